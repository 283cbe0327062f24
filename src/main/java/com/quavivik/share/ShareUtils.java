/*
 * Bitmap helpers for preparing share images. They save bitmaps to JPEG files and decode files or
 * streams with a sample size chosen from an estimated memory size. They also shrink bitmaps either
 * by dimensions (comp) or by encoded byte size (compressAndResizeBitmap), convert drawables and
 * measure pixel memory. loadThumbBitmap chains them: it loads the share image through
 * ShareManager, maps a network URL to its local path and decodes a sample bounded by
 * MAX_THUMBNAIL_SIZE. compressAndResizeBitmap recycles its input, so callers must not use that
 * bitmap afterwards.
 */
package com.quavivik.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.quavivik.common.util.FileUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.share.model.ShareModel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareUtils
{

	private static final String TAG = "Utils";

	/** 默认的微信分享图规范 */
	public static final int IMAGE_WIDTH = 480;
	public static final int IMAGE_HEIGHT = 480;

	/** 微信分享缩略图的最大尺寸 */
	public static final int MAX_THUMBNAIL_SIZE = 1024 * 32; // 缩略图最大为32*1024byte

	/**
	 * Writes the bitmap as JPEG at quality 100. It returns without writing when the bitmap is
	 * null, the path is empty or FileUtils.createFile gives null. Write errors are printed and
	 * close errors ignored.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path)
	{
		BufferedOutputStream os = null;
		try
		{
			if (bitmap == null || TextUtils.isEmpty(path))
			{
				return;
			}
			File file = FileUtils.createFile(path);
			if (file == null)
			{
				return;
			}
			os = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{

				}
			}
		}
	}

	public static Bitmap resizeBitmap(String bitmapPath, long maxSizeInByte)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bitmapPath, options);
		// The estimated decoded size assumes 4 bytes per pixel, as for ARGB_8888, so a 1000x1000
		// image gives 4,000,000 bytes.
		int bitmapSize = options.outWidth * options.outHeight * 4;

		Bitmap bitmap = null;

		if (bitmapSize <= maxSizeInByte)
		{
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(bitmapPath, options);
		}
		else
		{
			options.inJustDecodeBounds = false;
			// The division is integer division done before the square root. With 4,000,000 and
			// 32,768 it gives 122, whose square root is about 11.05, so inSampleSize becomes 12.
			options.inSampleSize = (int) Math.ceil(Math.sqrt(bitmapSize / maxSizeInByte));
			if (0 >= options.inSampleSize)
			{
				options.inSampleSize = 1;
			}
			bitmap = BitmapFactory.decodeFile(bitmapPath, options);
		}
		return bitmap;
	}

	/**
	 * Uses the same estimate and sampling rule as the file overload. The stream must support mark
	 * and reset, as ByteArrayInputStream does. A failed reset is only printed, and the second
	 * decode then reads from wherever the stream stopped.
	 */
	public static Bitmap resizeBitmap(InputStream inputStream, long maxSizeInByte)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds pass reads the stream, so it is rewound for the real decode.
		inputStream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(inputStream, null, options);
		try
		{
			inputStream.reset();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		int bitmapSize = options.outWidth * options.outHeight * 4;

		Bitmap bitmap = null;

		if (bitmapSize <= maxSizeInByte)
		{
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		}
		else
		{
			options.inJustDecodeBounds = false;
			options.inSampleSize = (int) Math.ceil(Math.sqrt(bitmapSize / maxSizeInByte));
			if (0 >= options.inSampleSize)
			{
				options.inSampleSize = 1;
			}
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		}
		return bitmap;
	}

	/**
	 * Re-encodes as JPEG, at quality 50 when quality 100 exceeds 1 MB. It then decodes the bytes
	 * back with an integer sample size taken from the IMAGE_WIDTH by IMAGE_HEIGHT box. A null
	 * input returns null.
	 */
	public static Bitmap comp(Bitmap image)
	{
		if (image == null)
		{
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length > 1024 * 1024)
		{
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// This bounds-only decode fills outWidth and outHeight but returns no pixels, so a fresh
		// stream over the same bytes is built for the real decode.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int hh = IMAGE_HEIGHT;
		int ww = IMAGE_WIDTH;
		// sample by the larger of the two ratios
		int be = w / ww;
		if (be <= h / hh)
		{
			be = h / hh;
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}

	/**
	 * Returns null when the input is null or no encoding fits. The input bitmap is recycled by
	 * compressAndResizeBitmap.
	 */
	public static Bitmap compressBitmap(Bitmap image)
	{
		Bitmap bitmap = null;

		byte[] data = compressAndResizeBitmap(image, MAX_THUMBNAIL_SIZE);
		if (data != null)
		{
			ByteArrayInputStream isBm = new ByteArrayInputStream(data);
			bitmap = BitmapFactory.decodeStream(isBm, null, null);
		}

		return bitmap;
	}

	public static byte[] compressAndResizeBitmap(Bitmap bitmap, int maxsize)
	{
		if (bitmap == null)
		{
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int quality = 100;
		// Tries qualities 100, 90 and so on down to 10, and the first pass repeats the quality-100
		// encode. It stops at the first encoding within maxsize or after quality 10.
		while (baos.toByteArray().length > maxsize && quality >= 10)
		{
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}
		// Every non-null input is recycled here, so only the encoded bytes remain usable.
		bitmap.recycle();

		byte[] result = baos.toByteArray();

		// If even quality 10 is too large, the result is a subsampled bitmap as JPEG at quality
		// 100. It is null if that bitmap is empty.
		if (result.length > maxsize)
		{
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			// Here maxsize becomes a decoded-memory budget at 4 bytes per pixel, not a JPEG byte
			// size.
			Bitmap thumbBmp = resizeBitmap(isBm, maxsize);

			int byteCount = ShareUtils.getBitmapSize(thumbBmp);
			if (byteCount > 0)
			{
				baos.reset();
				thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				result = baos.toByteArray();
			}
			else
			{
				result = null;
			}
		}

		return result;
	}

	public static boolean isNetworkAddress(String path)
	{
		boolean isAddress = false;

		if (!TextUtils.isEmpty(path))
		{
			// The check ignores case and surrounding whitespace, and only the http, https and ftp
			// schemes count.
			String lowerPath = path.trim().toLowerCase();
			isAddress = lowerPath.startsWith("http://") || lowerPath.startsWith("https://")
					|| lowerPath.startsWith("ftp://");
		}

		return isAddress;
	}

	public static Bitmap convertDrawable2Bitmap(Drawable drawable)
	{
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable)
		{
			// A BitmapDrawable yields its own bitmap, not a copy, so recycling the result also
			// affects the drawable.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		else
		{
			// Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic width and
			// height.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Retrieves the size of the bitmap's pixel data in bytes.
	 * 
	 * @param bitmap
	 * 
	 * @return Return the size of the bitmap in bytes, or 0 if it is null.
	 */
	@SuppressWarnings("deprecation")
	public static int getBitmapSize(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return 0;
		}
		// KitKat and later report the allocation size, which can exceed the pixel data of a reused
		// bitmap. Older versions use getByteCount or row bytes times height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static int getSizeOfPixInByte(Bitmap bitmap)
	{
		if (null == bitmap)
		{
			return 1;
		}
		// Divides the row stride by the width, so 400 row bytes over 100 pixels gives 4 for
		// ARGB_8888. A null bitmap yields 1 rather than 0.
		return bitmap.getRowBytes() / bitmap.getWidth();
	}

	public static Bitmap loadThumbBitmap(final Activity activity, ShareModel shareModel)
	{
		// Failures post their toast through runOnUiThread, so this method can run off the UI
		// thread.
		Bitmap shareBmp = ShareManager.loadBitmap(activity, shareModel.imageUrl);
		if (shareBmp == null)
		{
			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					ToastUtils.show(activity, activity.getString(R.string.msg_request_img_error));
				}
			});
		}

		// The bitmap from loadBitmap is only checked, and the returned bitmap is decoded again
		// from a path. For a network address that path is the local file from buildSharePicPath,
		// sampled to MAX_THUMBNAIL_SIZE. Each failed step shows a toast, so two can appear.
		String shareImagePath = shareModel.imageUrl;
		if (ShareUtils.isNetworkAddress(shareModel.imageUrl))
		{
			shareImagePath = ShareManager.buildSharePicPath(activity, shareModel.imageUrl);
		}
		shareBmp = ShareUtils.resizeBitmap(shareImagePath, MAX_THUMBNAIL_SIZE);
		if (shareBmp == null)
		{
			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					ToastUtils.show(activity, activity.getString(R.string.msg_request_img_error));
				}
			});
		}
		return shareBmp;
	}

}
