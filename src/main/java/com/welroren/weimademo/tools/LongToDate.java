/*
 * Formats a timestamp with the given SimpleDateFormat pattern, treating it as milliseconds or
 * seconds according to its digit count.
 */
package com.welroren.weimademo.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LongToDate {

    public static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String timeStr;
        // A 13-digit value is in milliseconds, a shorter one in seconds.
        if (String.valueOf(millSec).length() == 13) {
            Date date = new Date(millSec);
             timeStr= sdf.format(date);

        } else {
            // For example, the 10-digit 1600000000 becomes 1600000000000 ms; negative values and
            // values of 14 or more digits also land here.
            Date date = new Date(millSec * 1000L);
             timeStr= sdf.format(date);

        }
        return timeStr;

    }

}
