/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, because SimpleDateFormat instances are
 * not thread-safe.
 */
package com.ixvera.yangyu.util;

import java.text.SimpleDateFormat;

class DateFormatHolder extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
