package com.welroren.weimademo.model;

import java.io.Serializable;

/**
 * One region (province, city or district) as part of a Store or an AreaInfo.
 */
public class Area implements Serializable {

    private String areaname;
    private String shortname;

    public String getAreaname() {
        return areaname;
    }

    public String getShortname() {
        return shortname;
    }
}
