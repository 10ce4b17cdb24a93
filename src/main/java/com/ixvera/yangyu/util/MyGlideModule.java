/*
 * Glide module that replaces the disk cache with one built by GlideDiskCacheFactory on
 * AppConfig.IMAGE_CACHE_DIR; registerComponents adds nothing, so Glide's default components stay.
 */
package com.ixvera.yangyu.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.ixvera.yangyu.app.AppConfig;

/**
 * 图片磁盘缓存放在AppConfig.IMAGE_CACHE_DIR（需在manifest中以meta-data声明）
 */
public class MyGlideModule implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDiskCache(new GlideDiskCacheFactory(this, AppConfig.IMAGE_CACHE_DIR));
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
