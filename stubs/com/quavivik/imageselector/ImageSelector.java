/*
 * Stand-in for the maker's image-picking library (com.quavivik.imageselector), which can't be
 * had: a plain dialog that lists the images in the device's pictures folder and hands up to the
 * given number of chosen paths to the callback.
 */
package com.quavivik.imageselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ImageSelector {

    public interface Callback {
        /** The chosen paths; an empty list when the user cancelled. */
        void onSuccess(ArrayList<String> imagePaths);

        void onFailure(String msg);
    }

    private static final ImageSelector INSTANCE = new ImageSelector();

    private volatile Callback mCallback;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Shows the dialog in a later turn of the main looper, so that a callback set just after this
     * call gets the answer. selectedPaths (may be null) are shown as chosen.
     */
    public void showPickImageDialog(final Context context, final ArrayList<String> selectedPaths, final int maxCount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(context, selectedPaths, maxCount);
            }
        });
    }

    private void show(Context context, ArrayList<String> selectedPaths, final int maxCount) {
        final ArrayList<File> images = new ArrayList<File>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        if (images.isEmpty()) {
            Callback callback = mCallback;
            if (callback != null) {
                callback.onFailure("No images in the pictures folder");
            }
            return;
        }
        String[] names = new String[images.size()];
        final boolean[] checked = new boolean[images.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = images.get(i).getName();
            checked[i] = selectedPaths != null && selectedPaths.contains(images.get(i).getAbsolutePath());
        }
        new AlertDialog.Builder(context)
                .setTitle("Choose up to " + maxCount)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked && count(checked) > maxCount) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        } else {
                            checked[which] = isChecked;
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<String> paths = new ArrayList<String>();
                        for (int i = 0; i < checked.length && paths.size() < maxCount; i++) {
                            if (checked[i]) {
                                paths.add(images.get(i).getAbsolutePath());
                            }
                        }
                        deliver(paths);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(new ArrayList<String>());
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void deliver(ArrayList<String> paths) {
        Callback callback = mCallback;
        if (callback != null) {
            callback.onSuccess(paths);
        }
    }

    private static int count(boolean[] checked) {
        int n = 0;
        for (boolean b : checked) {
            if (b) {
                n++;
            }
        }
        return n;
    }

    private static void collectImages(File dir, ArrayList<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isDirectory()) {
                collectImages(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                out.add(f);
            }
        }
    }
}
