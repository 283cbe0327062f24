/*
 * Captures an activity's whole window as an image file by drawing its decor view into an offscreen
 * bitmap and handing that bitmap to ShareUtils to save.
 */
package com.quavivik.browser.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.share.ShareUtils;

import java.io.File;

public class ScreenShotUtil {

    /**
     * Draws the activity's window into a bitmap and writes it to out as JPEG (parent folders are
     * made). Returns false when the window has no size yet.
     */
    public static boolean takeScreenShotToMemory(ActionBarActivity activity, File out) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a window that is not yet laid out
        // is turned away here.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ShareUtils.saveBitmapToFile(bitmap, out.getAbsolutePath());
        // The bitmap is recycled once saved, which frees its pixel memory right away.
        bitmap.recycle();
        return out.exists();
    }
}
