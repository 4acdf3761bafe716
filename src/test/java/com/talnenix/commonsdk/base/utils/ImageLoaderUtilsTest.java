/*
 * Writes a 20 by 10 PNG into the cache dir and loads it through ImageLoaderUtils in three ways. It
 * goes into an ImageView with rounded corners, through a listener, and by a blocking call on a
 * separate thread. waitFor runs the main looper until both of the first two results are in.
 */
package com.talnenix.commonsdk.base.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talnenix.SdkTestBase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** ImageLoaderUtils on a local image file. */
public class ImageLoaderUtilsTest extends SdkTestBase {

    /** Rounded display, sync load and listener load of a file URI. */
    @Test
    public void loadsLocalImage() throws Exception {
        // A real file, so the loader decodes actual PNG bytes.
        File file = new File(app.getCacheDir(), "img.png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        String uri = "file://" + file.getAbsolutePath();
        ImageLoaderUtils utils = ImageLoaderUtils.getInstance(app);

        ImageView round = new ImageView(app);
        utils.displayCornetImage(round, uri, 8);
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        utils.loadImage(uri, new ImageLoaderUtils.ImageloaderListenerImpl() {
            @Override
            public void onLoadingComplete(String u, View v, Bitmap b) {
                loaded.set(b);
            }
        });
        // Both loads are pending together; the poll ends only when both are done.
        waitFor(() -> round.getDrawable() != null && loaded.get() != null);
        assertTrue(round.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        // Width 20 and, below, height 10 come from createBitmap(20, 10).
        assertEquals(20, loaded.get().getWidth());

        AtomicReference<Bitmap> sync = new AtomicReference<>();
        // Runs the blocking call on its own thread, joined for at most 10 s; if it takes longer,
        // sync stays null and the height check throws.
        Thread t = new Thread(() -> sync.set(utils.loadImageAsyn(uri)));
        t.start();
        t.join(10000);
        assertEquals(10, sync.get().getHeight());
    }
}
