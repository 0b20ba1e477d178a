/*
 * Shared constants: result states 0, 1 and 2, and the key strings of a server reply's JSON fields,
 * spelled exactly as the reply must carry them.
 */
package com.welroren.weimademo.model;

public class JsonDict {
    //网络请求成功
    public static final int SUCC = 0;
    //网络请求失败
    public static final int FAIL = 1;
    //到底啦
    public static final int NO_MORE_DATA = 2;
    //总页数
    public static final String TOTAL_PAGE = "totalPages";
    //状态码
    public static final String CODE = "code";
    //返回true false
    public static final String SUCCESS = "success";
    //返回的信息
    public static final String MESAGE = "message";
    //返回的数据
    public static final String DATA = "data";
}
