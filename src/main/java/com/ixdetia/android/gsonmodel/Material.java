package com.ixdetia.android.gsonmodel;

/**
 * One material of a buy list: a name and its volume, as uploaded by PublishShareRequest.
 */
public class Material {

    private String name;
    private String volume;


    public String getName() {
        return name;
    }


    public String getVolume() {
        return volume;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setVolume(String volume) {
        this.volume = volume;
    }
}
