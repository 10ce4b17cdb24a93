// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: query params go into the URL; body params are sent form-encoded, or as multipart/form-data when a file or an entity is given.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<Object[]> mQueryParams = new ArrayList<Object[]>();
    private final List<Object[]> mBodyParams = new ArrayList<Object[]>();
    private boolean mHasFile;
    private MultipartEntity mBodyEntity;

    public void addQueryStringParameter(String name, String value) {
        mQueryParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        mBodyParams.add(new Object[]{name, file});
        mHasFile = true;
    }

    public void setBodyEntity(MultipartEntity entity) {
        mBodyEntity = entity;
    }

    /** The URL with the query parameters appended (null values are left out). */
    public String withQuery(String url) {
        String query = encode(mQueryParams);
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Neither this nor withQuery exists in xUtils RequestParams, which hands HttpClient an
     * HttpEntity instead; here the body goes straight into an HttpURLConnection.
     */
    public void writeBody(HttpURLConnection c) throws IOException {
        MultipartEntity entity = mBodyEntity;
        if (entity == null && mHasFile) {
            entity = new MultipartEntity();
            for (Object[] p : mBodyParams) {
                if (p[1] instanceof File) entity.addPart((String) p[0], new FileBody((File) p[1]));
                else if (p[1] != null) entity.addPart((String) p[0], new StringBody((String) p[1]));
            }
        }
        if (entity == null && mBodyParams.isEmpty()) return;
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", entity != null ? entity.getContentType()
                : "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            if (entity != null) entity.writeTo(out);
            else out.write(encode(mBodyParams).getBytes("UTF-8"));
        }
    }

    private static String encode(List<Object[]> params) {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : params) {
            if (p[1] == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(enc((String) p[0])).append('=').append(enc((String) p[1]));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
