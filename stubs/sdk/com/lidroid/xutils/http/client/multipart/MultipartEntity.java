// Stand-in for xUtils 2 (com.lidroid.xutils) MultipartEntity: parts written as a real multipart/form-data body.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {
    /**
     * A UUID-based boundary; xUtils, like httpmime, draws 30 to 40 random characters instead.
     */
    private final String mBoundary = UUID.randomUUID().toString().replace("-", "");
    private final List<String> mNames = new ArrayList<String>();
    private final List<ContentBody> mBodies = new ArrayList<ContentBody>();

    public void addPart(String name, ContentBody body) {
        mNames.add(name);
        mBodies.add(body);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < mNames.size(); i++) {
            ContentBody body = mBodies.get(i);
            String fileName = body.getFilename();
            out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + mNames.get(i) + "\""
                    + (fileName == null ? "" : "; filename=\"" + fileName + "\"")
                    + "\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
            body.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
    }
}
