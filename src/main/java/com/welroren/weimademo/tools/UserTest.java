/*
 * Endpoint URLs, each built at class load by appending a path to one of two base addresses read
 * from the system properties weima.host and weima.host2, with defaults when those are unset.
 */
package com.welroren.weimademo.tools;

public class UserTest {

    public static String COOKIE = "cookie";
    /**
     * Read once; HOST has no trailing slash, so its paths below begin with "/api" or "/Home".
     */
    public static String HOST = System.getProperty("weima.host", "http://server.example");
    /**
     * HOST2 ends with a slash, so its paths begin with "web/", and the two forms are not
     * interchangeable.
     */
    public static String HOST2 = System.getProperty("weima.host2", "http://server.example:3010/");
    /**
     * The fields are public and not final, but the concatenation runs only at class
     * initialization, so reassigning HOST or HOST2 later changes no URL already built.
     */
    public static String HUAN_XUN = HOST2 + "web/ips/openUser";
    public static String PUT_MONEY_WEB = HOST2 + "web/ips/withdrawal";
    public static String SEARCH_MONEY = HOST2 + "web/getUserFunds";
    /**
     * For example, with weima.host set, FIRST_ACCOUNT is that value followed by /api/user/redate.
     */
    public static String FIRST_ACCOUNT = HOST + "/api/user/redate";
    public static String MYQRCODE = HOST + "/api/store/qrUrl";
    public static String SHARE = HOST + "/api/store/invitationRegister";
    public static String ORDER_DETAILS = HOST + "/api/order/info";
    public static String CONSUME_BONUS = HOST + "/api/bonus";
    public static String MY_ORDER = HOST + "/api/order";
    public static String MY_FANS = HOST + "/api/user/fensi";
    public static String UPDATE_VERSION = HOST + "/api/System/checkUpdate";
    public static String MY_ECOSPHERE = HOST + "/api/user/offline";
    public static String GET_ACCOUNT = HOST + "/api/user/much_user";
    public static String CHOOSE_ACCOUNT = HOST + "/api/user/switch_user";
    public static String OPEN_ACOUNT= HOST2 + "web/getOpenUserStatus";
    public static String UPDATE_PASSWORD = HOST + "/api/user/edit_pass";
    public static String SEARCH_MY_BUSINESS = HOST + "/api/store";
    public static String EDIT_USER_INFO = HOST + "/api/user/edit";
    public static String UPDATE_HEAD = HOST + "/api/user/edit_photo";
    public static String MY_TURNOVER = HOST + "/api/financial";
    public static String MY_TURNOVER_ALL= HOST + "/api/financial/record";
    public static String MY_TURNOVER_PUT= HOST + "/api/financial/withdrawList";
    public static String MY_TURNOVER_DIVIDE= HOST + "/api/financial/commissionList";
    public static String MIAN_PAGE = HOST + "/api/index/home";
    public static String USER_INFO = HOST + "/api/user/info";
    public static String USER_AGREEMENT= HOST + "/Home/Store/pact";
    public static String USER_INFOMATION = HOST + "/api/store/plus";
    public static String USER_INFOMATION2 = HOST2+"web/uploadIdCardInfo";
    public static String USER_INFOMATION_EDIT = HOST + "/api/store/edit";
    public static String SHARE_MONEY= HOST2+"web/getUserFlowFunds";
    public static String SMS_CODE = HOST + "/api/Sms/code";
    public static String CODE_LOGIN = HOST + "/api/user/quick_login";
    public static String PWD_LOGIN = HOST + "/api/user/login";
    public static String MANAGEMENT_COST = HOST + "/api/store/payPlatformFee";
    public static String PUT_IMAGE = HOST + "/api/Upload/pictures";


}
