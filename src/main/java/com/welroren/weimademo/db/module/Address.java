/*
 * Entity that greenDAO maps to the ADDRESS table through AddressDao. GreenDaoManager fills it from
 * JSON with Gson, which matches JSON keys to these field names.
 */
package com.welroren.weimademo.db.module;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One region row of the ADDRESS table (res/raw/address.json): level 1 provinces, 2 cities,
 * 3 districts; parentid is the id of the region one level up (0 for a province).
 */
@Entity
public class Address {

    /**
     * A Long, so null means not yet stored: AddressDao then binds no key, and updateKeyAfterInsert
     * writes back the row id SQLite picked.
     */
    @Id
    private Long id;
    /**
     * The primitives level and parentid match NOT NULL columns; a value missing from the JSON
     * stays 0.
     */
    private int level;
    private long parentid;
    private String areaname;
    private String shortname;

    /**
     * The argument order follows the column order, and AddressDao.readEntity relies on it.
     */
    public Address(Long id, int level, long parentid, String areaname, String shortname) {
        this.id = id;
        this.level = level;
        this.parentid = parentid;
        this.areaname = areaname;
        this.shortname = shortname;
    }

    /**
     * No-argument constructor that Gson uses to create each row before setting its fields.
     */
    public Address() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
