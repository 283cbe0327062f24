/*
 * Appends a timestamped message and a separator line to a log file in the external storage
 * directory. It writes only in debug mode, with write permission, mounted storage and enough
 * space. Any failure is swallowed, and its trace is printed only under the debug flag.
 */
package app.push;

import android.content.Context;

import com.quavivik.common.util.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileLogger {
	/**
	 * 将日志信息追加写入外部存储中的日志文件
	 */
	public static void writeLogFile(Context context, String msg) {
		boolean beforeFilter = PostStore.isDebug()
				&& DeviceUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
				&& StorageUtil.isExternalMounted()
				&& StorageUtil.hasEnoughSpace();
		if (beforeFilter) {
			// The directory path is joined to the file name directly, with no separator added
			// here.
			String path = StorageUtil.externalDirPath + "BISDK.log";
			DebugLog.logDebug("path:" + path);
			File file = new File(path);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file, true);
				writeLine(fos, DeviceUtils.getCurrentTime() + ":");
				writeLine(fos, msg);
				writeLine(fos, "---" + "   ---" + "   ---" + "   ---" + "   ---" + "   ---" + "   ---");
				// The finally block closes the stream again; a second close on a FileOutputStream
				// has no effect.
				fos.close();
			} 
			catch (FileNotFoundException e) {
				if (DebugFlags.DEBUG) {
					e.printStackTrace();
				}
			} 
			catch (IOException e) {
				if (DebugFlags.DEBUG) {
					e.printStackTrace();
				}
			}
			finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						if (DebugFlags.DEBUG) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * The bytes use the platform default charset.
	 */
	private static void writeLine(FileOutputStream out, String line) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append(line).append("\n");
		out.write(sb.toString().getBytes());
	}
}
