/*
 * Checks whether external storage is mounted and has at least 10 MB free, and exposes its root
 * path with a trailing slash, computed once at class load.
 */
package app.push;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtil {
	
	public static final String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	/**
	 * 必要な最小空き容量（10MB）
	 */
	private static final long MINIMUM_SPACE_BYTES = 10 * 1024 * 1024;
	
	public static boolean isExternalMounted() {
		boolean mounted = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			mounted = true;
		}
		return mounted;
	}

	/**
	 * 外部ストレージに十分な空き容量があるか
	 */
	public static boolean hasEnoughSpace() {
		return getAvailableBytes() >= MINIMUM_SPACE_BYTES;
	}
	
	private static long getAvailableBytes() {
		final String path = Environment.getExternalStorageDirectory().toString();
		long space = 0;
		try {
			final StatFs stat = new StatFs(path);
			// The cast to long comes before the multiply, so 1,000,000 free blocks of 4096 bytes
			// give 4,096,000,000 instead of overflowing an int.
			space = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (RuntimeException ex) {
			// 取得できない場合は0
		}
		return space;
	}
	
}
