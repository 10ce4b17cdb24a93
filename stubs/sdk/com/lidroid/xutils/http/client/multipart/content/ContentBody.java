// Stand-in for xUtils 2 (com.lidroid.xutils) ContentBody: one part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {
    /** null for a text part. */
    public abstract String getFilename();

    public abstract String getMimeType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
