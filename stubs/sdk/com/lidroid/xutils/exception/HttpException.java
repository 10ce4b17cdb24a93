// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException: an HTTP status >= 300 or an I/O failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
