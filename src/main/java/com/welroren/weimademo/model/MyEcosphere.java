/*
 * Read-only holder for one ecosphere member. areainfo nests AreaInfo, which nests Area objects, so
 * each level can be null.
 */
package com.welroren.weimademo.model;

/**
 * A member of the user's ecosphere.
 */
public class MyEcosphere {

    private String head;
    private String nickname;
    private AreaInfo areainfo;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public AreaInfo getAreainfo() {
        return areainfo;
    }
}
