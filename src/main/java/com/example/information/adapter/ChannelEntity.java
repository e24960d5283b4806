package com.example.information.adapter;

/**
 * One news channel (classification) shown in the channel grid.
 */
public class ChannelEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
