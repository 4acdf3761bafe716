/*
 * Wraps the process-wide Universal Image Loader. The first getInstance call configures the global
 * ImageLoader once and keeps it in the static mImageLoader. The display methods load a URL into an
 * ImageView in the background, loadImageAsyn blocks until it has a bitmap, and loadImage reports
 * through a listener. If configuration throws, mImageLoader stays null. The display methods then
 * do nothing, while loadImageAsyn and loadImage hit a NullPointerException that they catch,
 * returning null or nothing.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载带缓存
 */
public class ImageLoaderUtils {

    private static final String TAG = "ImageLoaderUtils";

    private static final int PRIORITY = Thread.MIN_PRIORITY + 1; // 线程优先级

    private static final int THREAD_COUNT = 4; // 开启的线程数目
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
     */
    private static final int DISC_CACHE_SIZE = 50 * 1024 * 1024; // 磁盘缓存最大值 50M
    /**
     * Connect timeout in milliseconds (5 s); the read timeout below is 300,000 ms, or 5 minutes.
     */
    private static final int CONNECTION_TIME_OUT = 5 * 1000; // 连接等待超时
    private static final int READ_TIME_OUT = 300 * 1000; // 数据读取超时

    private static ImageLoader mImageLoader;
    /**
     * volatile so that, under double-checked locking, another thread cannot see a reference to a
     * half-built instance.
     */
    private static volatile ImageLoaderUtils mInstance;

    @SuppressWarnings("deprecation")
    private ImageLoaderUtils(Context context) {

        try {

            // The pool has 4 threads at priority NORM_PRIORITY - 2 = 3. Memory keeps only one size
            // per image, in a weak-reference cache. Disk files are named by MD5 of the URI. LIFO
            // order loads the most recently requested images first.
            ImageLoaderConfiguration configuration =
                    new ImageLoaderConfiguration.Builder(context).threadPoolSize(THREAD_COUNT).threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory().memoryCache(
                                    new WeakMemoryCache()).diskCacheSize(DISC_CACHE_SIZE).diskCacheFileNameGenerator(
                                    new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                            .defaultDisplayImageOptions(getDefaultOptions()).imageDownloader(
                                    new BaseImageDownloader(context, CONNECTION_TIME_OUT, READ_TIME_OUT)).writeDebugLogs()
                            .build();
            ImageLoader.getInstance().init(configuration);
            mImageLoader = ImageLoader.getInstance();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Caches in memory and on disk and applies EXIF rotation. RGB_565 uses 2 bytes per pixel
     * instead of the 4 of ARGB_8888, at the cost of alpha. The view is cleared before loading, and
     * the image fades in over 300 ms.
     */
    private DisplayImageOptions getDefaultOptions() {

        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .decodingOptions(new BitmapFactory.Options()).resetViewBeforeLoading(true).displayer(
                                new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Same settings as the defaults, but with corners rounded by the given radius and no fade. A
     * new options object is built on every call.
     */
    public DisplayImageOptions getCornerOptions(int corner) {

        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .decodingOptions(new BitmapFactory.Options()).resetViewBeforeLoading(true).displayer(
                                new RoundedBitmapDisplayer(corner)).build();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static ImageLoaderUtils getInstance(Context mContext) {

        if (mInstance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderUtils(mContext);
                }
            }
        }
        return mInstance;
    }

    public void displayImage(ImageView iv, String imgUrl) {

        try {
            // A null listener means the library's default options from the configuration are used.
            displayImage(iv, imgUrl, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void displayImage(ImageView iv, String imgUrl, ImageLoadingListener listener) {
        try {
            if (mImageLoader != null) {
                mImageLoader.displayImage(imgUrl, iv, listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void displayCornetImage(ImageView iv, String imgUrl, int corner) {
        try {
            if (mImageLoader != null) {
                // Builds fresh rounded-corner options on every call rather than reusing them.
                mImageLoader.displayImage(imgUrl, iv, getCornerOptions(corner), null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public Bitmap loadImageAsyn(String uri) {
        Bitmap bitmap = null;
        try {
            // loadImageSync blocks the calling thread until the image is downloaded or cached and
            // decoded, and gives null if that fails.
            bitmap = mImageLoader.loadImageSync(uri);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    public void loadImage(String imgUrl, ImageLoadingListener listener) {
        try {
            mImageLoader.loadImage(imgUrl, listener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A no-op listener, so a caller can subclass it and override only the callbacks it needs.
     */
    public static class ImageloaderListenerImpl implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
