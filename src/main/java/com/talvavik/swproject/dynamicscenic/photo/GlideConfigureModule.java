/*
 * Global Glide setup applied when Glide builds its singleton. It decodes to RGB_565, sizes the
 * bitmap pool and memory cache from the heap limit, and caps the disk cache at 10 MB.
 * registerComponents adds nothing, so Glide keeps its default loaders.
 */
package com.talvavik.swproject.dynamicscenic.photo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideConfigureModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel, so a
        // 1000 by 1000 image takes about 2 MB rather than 4 MB.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator(context);
        int memoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int bitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The pool and the cache each get an eighth of the heap limit; with a 256 MB maxMemory
        // that is 32 MB each, 64 MB together.
        int bitmapPool = maxMemory / 8;
        int memoryCache = maxMemory / 8;
        builder.setBitmapPool(new LruBitmapPool(bitmapPool));
        builder.setMemoryCache(new LruResourceCache(memoryCache));
        // 1024 * 1024 * 10 is 10,485,760 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 10));
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 1024 * 1024 * 10));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
