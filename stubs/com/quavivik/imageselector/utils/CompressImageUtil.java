/*
 * Stand-in for the maker's image-picking library (com.quavivik.imageselector.utils), which can't
 * be had: makes a smaller JPEG copy of an image for upload.
 */
package com.quavivik.imageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivik.common.util.SecurityUtils;
import com.quavivik.framework.app.RunTimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a copy of the image at path, scaled down by powers of two to at most 1280 pixels a
     * side, as a JPEG into the application's cache folder.
     *
     * @return the copy's path, or "" when the image can't be read or the copy can't be written
     */
    public static String compressFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File out = new File(RunTimeManager.instance().getApplicationContext().getCacheDir(),
                "compress_" + SecurityUtils.MD5.get32MD5String(path) + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return "";
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
