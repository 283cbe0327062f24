/*
 * Checks ZipUtils.unzip and ZipUtils.getSizeFromZipFile against archives built during the test in
 * a JUnit temporary folder. The temporary folder is created before each test and deleted after it.
 * The zip helper writes each name and content pair as an entry. Each test then unzips into a fresh
 * folder and checks the files on disk.
 */
package com.quavivik.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Takes name and content pairs, where a null content writes an entry with no bytes, as used
     * for folder names ending in a slash. An odd number of arguments fails on the missing content.
     * Every call creates archive.zip, and TemporaryFolder.newFile refuses an existing file, so one
     * test can build only one archive.
     */
    private File zip(String... namesAndContents) throws Exception {
        File zip = tmp.newFile("archive.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if (namesAndContents[i + 1] != null) {
                    out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipsFolderAndFilesAndMeasuresThem() throws Exception {
        File zip = zip("book/", null, "book/page.txt", "hello", "cover.txt", "abc");
        File target = tmp.newFolder("out");

        ZipUtils.unzip(zip.getPath(), target.getPath());

        assertTrue(new File(target, "book").isDirectory());
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "book/page.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("abc", new String(Files.readAllBytes(new File(target, "cover.txt").toPath()), StandardCharsets.UTF_8));
        // The expected eight is the two file contents, five bytes for hello and three for abc,
        // with the folder entry adding nothing.
        assertEquals(8, ZipUtils.getSizeFromZipFile(zip.getPath()));
    }

    @Test
    public void unzipSkipsEntryThatLeavesTheTarget() throws Exception {
        // Resolved against inner, the first name would land in the temporary root beside it, which
        // is where the first assertion looks.
        File zip = zip("../escaped.txt", "bad", "kept.txt", "ok");
        File target = tmp.newFolder("inner");

        ZipUtils.unzip(zip.getPath(), target.getPath());

        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertTrue(new File(target, "kept.txt").isFile());
    }
}
