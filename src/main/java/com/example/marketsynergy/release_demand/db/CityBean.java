package com.example.marketsynergy.release_demand.db;

/**
 * One row of the city table: id, province_id, code, city_name (joined into the address), name (shown in the picker).
 */
public class CityBean {
    private String provincecode;
    private String name;

    public CityBean(int id, int provinceId, String cityCode, String provincecode, String name) {
        this.provincecode = provincecode;
        this.name = name;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public String getName() {
        return name;
    }
}
