/*
 * Supplies Glide with an LRU disk cache kept in the given directory.
 */
package com.ixvera.yangyu.util;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

class GlideDiskCacheFactory implements DiskCache.Factory {
    final MyGlideModule module;
    private final String cacheDirectory;

    GlideDiskCacheFactory(MyGlideModule myGlideModule, String cacheDirectory) {
        this.module = myGlideModule;
        this.cacheDirectory = cacheDirectory;
    }

    @Override
    public DiskCache build() {
        File cacheLocation = new File(cacheDirectory);
        // Creates any missing parent folders and ignores the result, so an existing directory is
        // fine; the size limit below is 100 × 1024 × 1024 bytes.
        cacheLocation.mkdirs();
        // 100 MB
        return DiskLruCacheWrapper.get(cacheLocation, 104857600);
    }
}
