package com.example.marketsynergy.release_demand.db;

/**
 * One row of the area table, taken as (id, city_id, area_name, name, code): area_name is joined into
 * the address, name is shown in the picker.
 */
public class AreaBean {
    private String citycode;
    private String name;

    public AreaBean(int id, int cityId, String citycode, String name, String areaCode) {
        this.citycode = citycode;
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getName() {
        return name;
    }
}
