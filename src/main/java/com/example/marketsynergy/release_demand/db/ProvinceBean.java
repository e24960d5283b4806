package com.example.marketsynergy.release_demand.db;

/**
 * One row of the province table: id, code, pro_name, pro_name2 (the name shown).
 */
public class ProvinceBean {
    private String pro_name;
    private String pro_name2;

    public ProvinceBean(int id, String code, String pro_name, String pro_name2) {
        this.pro_name = pro_name;
        this.pro_name2 = pro_name2;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPro_name2() {
        return pro_name2;
    }
}
