/*
 * Thin wrappers that start a Glide load tied to the given context into an ImageView; they differ
 * only in placeholder, cropping and whether the caller is told about the bitmap.
 */
package com.ixvera.yangyu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixvera.yangyu.R;

/**
 * Glide图片加载。Glide把请求存在view的默认tag上，app自己的tag都放在R.id.glide_tag_id下，互不冲突
 */
public class GlideUtil {

	public interface ImageLoadingListener {
		void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);
	}

	public static void load(Context context, String url, ImageView view) {
		Glide.with(context).load(url).into(view);
	}

	public static void load(Context context, int resId, ImageView view) {
		Glide.with(context).load(resId).into(view);
	}

	public static void load_head(Context context, String url, ImageView view) {
		// The same avatar drawable serves as both placeholder and error image, and dontAnimate
		// skips the fade so the image swaps in directly.
		Glide.with(context).load(url).placeholder(R.drawable.head_no_pic)
				.error(R.drawable.head_no_pic).dontAnimate().into(view);
	}

	public static void load_c(Context context, String url, ImageView view) {
		Glide.with(context).load(url).centerCrop().into(view);
	}

	public static void loadWithCallback(Context context, final String url, final ImageView view,
			final ImageLoadingListener listener) {
		// asBitmap makes the target receive a Bitmap; the overridden onResourceReady lets the base
		// target set it on the view before notifying the listener.
		Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(view) {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
				super.onResourceReady(resource, animation);
				// Called only on success; no failure hook is overridden, so a failed load never
				// reaches the listener.
				listener.onLoadingComplete(url, view, resource);
			}
		});
	}
}
