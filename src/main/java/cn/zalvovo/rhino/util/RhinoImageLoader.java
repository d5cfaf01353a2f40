/*
 * Loads images for ImageViews through one process-wide instance. The Volley ImageLoader is created
 * on first use and then reused. Each ImageView stores its pending ImageContainer in a tag, and a
 * new display call cancels that container before starting the next request. The short overloads
 * pass a size of 0 and the default drawable.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import cn.zalvovo.rhino.R;
import sydelio.sydelio.manager.FalconRequestManager;

/**
 * 图片加载：经 Volley ImageLoader 走共用的请求队列，内存缓存为 BitmapCache。地址为空时显示默认图；
 * 同一 ImageView 再次加载时取消上一次的请求，以免复用的列表行显示旧图。
 */
public class RhinoImageLoader {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls produce a
     * single instance.
     */
    private static RhinoImageLoader sInstance;
    private ImageLoader mImageLoader;

    public static synchronized RhinoImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new RhinoImageLoader();
        }
        return sInstance;
    }

    public void display(Context context, ImageView imageView, String url) {
        // Uses 0 as the loading image, meaning none, and the default drawable for errors.
        display(context, imageView, url, 0, R.drawable.img_qs_mrt, R.drawable.img_qs_mrt);
    }

    public void display(Context context, ImageView imageView, String url, int loadingResId, int errorResId) {
        display(context, imageView, url, 0, loadingResId, errorResId);
    }

    /**
     * @param size 解码的最大宽高（像素），0 为原图大小
     */
    public void display(Context context, ImageView imageView, String url, int size, int loadingResId, int errorResId) {
        // The tag key R.id.image_request is the only place a pending request is tracked, so
        // nothing else should write to that tag.
        ImageLoader.ImageContainer previous = (ImageLoader.ImageContainer) imageView.getTag(R.id.image_request);
        if (previous != null) {
            previous.cancelRequest();
        }
        // An empty or null URL shows the error image right away and sends no request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorResId);
            return;
        }
        if (mImageLoader == null) {
            // Uses the application context so that the shared request queue does not keep a
            // reference to the activity.
            mImageLoader = new ImageLoader(FalconRequestManager.getInstance().initRequestQueue(context.getApplicationContext()), new BitmapCache());
        }
        // The same size is passed as both maximum width and maximum height; 0 means the image is
        // decoded at full size.
        imageView.setTag(R.id.image_request, mImageLoader.get(url, ImageLoader.getImageListener(imageView, loadingResId, errorResId), size, size));
    }
}
