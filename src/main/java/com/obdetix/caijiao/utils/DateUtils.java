package com.obdetix.caijiao.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are kept as epoch milliseconds in strings, either plain ("1470182400000") or in
 * exponent form ("1.4701824E12").
 */
public class DateUtils {

    /**
     * A null or empty string gives the current time.
     */
    public static Date String2Date(String dateString) {
        return TextUtils.isEmpty(dateString) ? new Date() : new Date(DateString2Long(dateString));
    }

    public static long DateString2Long(String dateString) {
        return TextUtils.isEmpty(dateString) ? System.currentTimeMillis() : new BigDecimal(dateString).longValue();
    }

    /**
     * Year and month, e.g. "2016.08".
     */
    public static String DateString2ShowStringWithoutDay(String dateString) {
        return new SimpleDateFormat("yyyy.MM", Locale.getDefault()).format(String2Date(dateString));
    }
}
