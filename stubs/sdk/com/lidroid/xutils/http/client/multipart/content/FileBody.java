// Stand-in for xUtils 2 (com.lidroid.xutils) FileBody: a file part, sent with its name.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileBody extends ContentBody {
    private final File mFile;

    public FileBody(File file) {
        mFile = file;
    }

    @Override
    public String getFilename() {
        return mFile.getName();
    }

    @Override
    public String getMimeType() {
        // Guessed from the name here; xUtils FileBody(File) reports application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(mFile)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }
}
