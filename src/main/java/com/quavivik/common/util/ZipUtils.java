/*
 * Extracts a zip archive into a directory and estimates an archive's unpacked size, both through
 * Apache Commons Compress. unzip streams the entries in order, creating directories and copying
 * file bytes, and drops any entry whose canonical path falls outside the target directory.
 * getSizeFromZipFile reads the archive's entry table instead and sums the recorded sizes of file
 * entries, falling back to the archive's own byte length when reading fails.
 */
package com.quavivik.common.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipUtils {

    /**
     * Chunk size in bytes for each read when copying an entry's data to disk.
     */
    final static private int BUFFER_SIZE = 1024;

    public static void func1() {
        new NullPointerException("");
        new IOException("");
        new IllegalArgumentException("");
        new ArithmeticException("");
    }

    /**
     * Throws IllegalAccessException when the archive yields no entries at all; I/O errors
     * propagate, and the input stream is closed on every path, but files already written stay on
     * disk.
     */
    public static void unzip(String zipFilePath, String targetPath) throws Exception {

        ZipArchiveInputStream zipInputStream =
                new ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));

        ZipArchiveEntry zipEntry;
        boolean validFlag = false;
        try {
            // 解压后的路径必须位于目标目录之内
            String targetCanonicalPath = new File(targetPath).getCanonicalPath() + File.separator;
            while ((zipEntry = zipInputStream.getNextZipEntry()) != null) {
                // Set for every entry, including ones skipped below, so only an archive with zero
                // entries triggers the error.
                validFlag = true;
                String entryName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    entryName = entryName.substring(0, entryName.length() - 1); // 去掉结尾的/
                    File directory = new File(targetPath + File.separator + entryName);
                    // Entries such as ../x resolve outside the target and are skipped silently
                    // rather than failing the whole extraction.
                    if (!directory.getCanonicalPath().startsWith(targetCanonicalPath)) {
                        continue;
                    }
                    directory.mkdirs();

                } else {

                    File outFile = new File(targetPath + File.separator + entryName);
                    if (!outFile.getCanonicalPath().startsWith(targetCanonicalPath)) {
                        continue;
                    }
                    // Parent directories are created here because an archive may list a file
                    // before, or without, an entry for its directory.
                    if (outFile.getParentFile() != null && !outFile.exists()) {
                        outFile.getParentFile().mkdirs();
                    }
                    // An existing file at this path is overwritten, since the output stream opened
                    // next truncates it.
                    outFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        byte[] buff = new byte[BUFFER_SIZE];
                        int readBytes = 0;

                        // The archive stream returns -1 at the end of the current entry, not of
                        // the whole archive, so this loop copies exactly one entry's bytes.
                        while ((readBytes = zipInputStream.read(buff)) != -1) {
                            fos.write(buff, 0, readBytes);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }

                }
            }
            if (!validFlag) {
                throw new IllegalAccessException("invalid zip file");
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Returns 0 for a null or empty path without touching the disk.
     */
    public static long getSizeFromZipFile(String zipFilePath) {
        if (TextUtils.isEmpty(zipFilePath)) {
            return 0;
        }
        long fileSize = 0;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(zipFilePath));
            Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
            while (entries.hasMoreElements()) {
                ZipArchiveEntry zipArchiveEntry = entries.nextElement();

                if (!zipArchiveEntry.isDirectory()) {
                    // Uncompressed sizes of file entries are summed; directory entries add
                    // nothing.
                    fileSize += zipArchiveEntry.getSize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing or non-zip file, falls back to the file's length on
            // disk, which is 0 for a missing file.
            fileSize = new File(zipFilePath).length();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileSize;
    }
}
