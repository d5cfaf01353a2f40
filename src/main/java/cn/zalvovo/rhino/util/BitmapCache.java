/*
 * Memory cache that Volley's ImageLoader uses to look up and store decoded bitmaps by URL. Least
 * recently used entries are dropped once their total byte size goes over the limit set in the
 * constructor.
 */
package cn.zalvovo.rhino.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存，按字节数限制为可用内存的八分之一。
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // The limit is in bytes because sizeOf returns bytes; with a 256 MB heap ceiling it is 32
        // MB.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 100x100 ARGB_8888 bitmap has 400 bytes per row, which gives 40000 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
