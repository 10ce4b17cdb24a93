// Stand-in for xUtils 2 (com.lidroid.xutils) StringBody: a UTF-8 text part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringBody extends ContentBody {
    private final byte[] mContent;

    public StringBody(String text) throws UnsupportedEncodingException {
        mContent = text.getBytes("UTF-8");
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mContent);
    }
}
