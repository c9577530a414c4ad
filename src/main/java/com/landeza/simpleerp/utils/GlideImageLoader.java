/*
 * Loads images into ImageViews with Glide. Every load skips Glide's memory cache, and some
 * variants also take an error placeholder or a bitmap transformation. All instances and the static
 * load method share one static Context, so the most recently constructed loader decides which
 * Context Glide is bound to.
 */
package com.landeza.simpleerp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.landeza.simpleerp.utils.imageload.ImageLoader;

/**
 * 使用Glide实现的图片加载器
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Static, so each new instance overwrites it. The static load method needs some instance to
     * have been constructed first.
     */
    private static Context mContext;

    public GlideImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void load(ImageView view, Object url) {
        Glide.with(mContext).load(url).skipMemoryCache(true).into(view);
    }

    @Override
    public void load(ImageView view, Object url, int defaultImg) {
        Glide.with(mContext).load(url).skipMemoryCache(true).error(defaultImg).into(view);
    }

    public static void load(ImageView view, Object url, int defaultImg, BitmapTransformation transformaton) {
        Glide.with(mContext).load(url).skipMemoryCache(true).error(defaultImg).transform(transformaton).into(view);
    }


    @Override
    public void load(ImageView view, Object url, Object trans) {
        // trans must be a GlideCircleTransform; any other type throws ClassCastException at the
        // cast.
        Glide.with(mContext).load(url).skipMemoryCache(true).transform((GlideCircleTransform) trans).into(view);
    }


    public boolean clearCacheDiskSelf() {
        try {
            // clearDiskCache runs on a new thread. The true result only means the thread was
            // started, not that the cache is already empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(mContext).clearDiskCache();
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
