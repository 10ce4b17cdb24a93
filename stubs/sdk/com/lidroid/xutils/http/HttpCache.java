// Stand-in for xUtils 2 (com.lidroid.xutils) HttpCache: a small in-memory cache of GET answers by full URL, clearable.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpCache {
    public static final long DEFAULT_EXPIRY = 60 * 1000;
    private final Map<String, Object[]> mMap = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            // Capped at 100 entries; xUtils bounds its cache by total result length instead.
            return size() > 100;
        }
    };

    public synchronized void clear() {
        mMap.clear();
    }

    public synchronized String get(String url) {
        Object[] e = mMap.get(url);
        return e == null || (Long) e[1] < System.currentTimeMillis() ? null : (String) e[0];
    }

    public synchronized void put(String url, String result, long expiry) {
        if (expiry > 0) mMap.put(url, new Object[]{result, System.currentTimeMillis() + expiry});
    }
}
