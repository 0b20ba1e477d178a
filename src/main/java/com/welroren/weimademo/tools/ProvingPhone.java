package com.welroren.weimademo.tools;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits, starting with 13 to 19.
 */
public class ProvingPhone {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean provingPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
