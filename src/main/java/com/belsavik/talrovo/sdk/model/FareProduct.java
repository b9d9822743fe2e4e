package com.belsavik.talrovo.sdk.model;

/**
 * A fare product as FareProductJsonConverter reads it: size, fare type, name and strapline.
 */
public class FareProduct {

    private Integer size;
    private String fareType;
    private String name;
    private String strapline;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrapline() {
        return strapline;
    }

    public void setStrapline(String strapline) {
        this.strapline = strapline;
    }
}
