// Stand-in for xUtils 2 (com.lidroid.xutils) DbException: a failed SQLite or reflection step of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
