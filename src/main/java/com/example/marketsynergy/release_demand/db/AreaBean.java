package com.example.marketsynergy.release_demand.db;

/**
 * One row of the area table, taken as (id, city_id, area_name, name, code): area_name is joined into
 * the address, name is shown in the picker.
 */
public class AreaBean {
    private int id;
    private int cityId;
    private String citycode;
    private String name;
    private String areaCode;

    public AreaBean(int id, int cityId, String citycode, String name, String areaCode) {
        this.id = id;
        this.cityId = cityId;
        this.citycode = citycode;
        this.name = name;
        this.areaCode = areaCode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getName() {
        return name;
    }
}
