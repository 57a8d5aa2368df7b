package com.QUAROVIA.Dhe.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One shared instance. Getting it sets Universal Image Loader up with the default configuration
 * when that has not been done yet, so callers may use ImageLoader.getInstance() right after.
 */
public class Methods {

    private static Methods methods;

    public static Methods getMethodsInstance(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (methods == null) {
            methods = new Methods();
        }
        return methods;
    }

    /**
     * Images are kept in memory and on disk, so callers find them later with getDiskCache().
     */
    public DisplayImageOptions ImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
