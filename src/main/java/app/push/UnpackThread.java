/*
 * Extracts a book's zip archive into the shared resource folder on a background thread and reports
 * to the controller's handler. Each entry path is checked against that folder before anything is
 * written, and .mp3 names become .hjmp3. On success the archive is deleted after MSG_DONE is sent;
 * on any exception the book's onUnpackFailed is called and no done message is sent.
 */
package app.push;

import android.os.Message;

import com.quavivik.contentframe.util.UserPreference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnpackThread extends Thread {
    final UnzipController owner;
	
    final File archive;	
	UnpackThread(UnzipController controller, File file) {
		super();
		
        owner = controller;
        archive = file;
	}
	
	public void run() {
		//解压缩开始
		String bookName = "";
		ZipInputStream zin = null;
		try {
    		// Strips the extension, so "novel.zip" gives "novel"; a name with no dot makes
    		// substring throw, which goes to the failure path.
    		bookName = archive.getName().substring(0, archive.getName().lastIndexOf("."));
			
	    	if(owner.progressBar != null)		    	
	    		owner.progressBar.setMax((int) ((archive.length() / owner.sizeFactor)/10000));///10000设置进度条的最大值
	    	
			
	        final String zipName = archive.getPath();
	        //解压缩后的存放文件夹
	        final String dirName = StoragePaths.rootDir+UserPreference.VALUE_BOOKS_NAME+"/res/";
	        
	        zin = new ZipInputStream(new FileInputStream(zipName));
	        long decompress = 0;
						
	        for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
	        	String dstPath = dirName;
	        	// Backslashes are converted so entries written with Windows separators still map
	        	// to subfolders.
	        	final String entryName = entry.getName().replace("\\", "/");
	        	if(entry.isDirectory()) {
	        		
	        		// Drops the trailing slash of a directory entry name.
	        		File makeFolder = new File (dstPath+File.separator+entryName.substring(0,entryName.length()-1));
	        		// Throws before the folder is made, so an entry such as ../x aborts the whole
	        		// extraction.
	        		checkInsideDir(dstPath, makeFolder);
	                makeFolder.mkdirs();
	        	} else {
		            File entryFile = new File(dstPath + "/" + entryName.replace(".mp3", ".hjmp3"));	
		            checkInsideDir(dstPath, entryFile);
    	            // An existing file is replaced rather than appended to.
    	            if (entryFile.exists()) {
    	            	entryFile.delete();
    	            }
                    FileUtil.createFile(entryFile);

    	            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryFile), 8192);      
		            try {
			            byte[] buff = new byte[8192];
			            // read returns -1 at the end of the current entry, not of the whole
			            // archive.
			            for (int len; (len = zin.read(buff)) != -1;) {
			            	//开始解压缩
			                out.write(buff, 0, len);
			                out.flush();
			                decompress += len;
			                
			                final Message msg = new Message();
			                msg.what = UnzipController.MSG_PROGRESS; //更新进度条
			                // Cumulative across all entries in 10000-byte units, sent once per
			                // buffer chunk.
			                msg.arg1 = (int) (decompress / 10000);
			                owner.handler.sendMessage(msg);
			            }
		            } finally {
			            out.close();
		            }
	        	}
	        }
	        zin.close();
	        
	        //解压缩结束  	    	
	        Message msg = new Message();
	        msg.obj = bookName;
	        msg.what = UnzipController.MSG_DONE;
	        owner.handler.sendMessage(msg);
	        
	        // The archive is deleted only after the done message has been queued.
	        archive.delete();
		} catch (Exception e) {
			if(owner.book != null)
				owner.book.onUnpackFailed();
			e.printStackTrace();
		} finally {
			if(zin != null) {
				try {
					zin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkInsideDir(String baseDir, File target) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Canonical paths resolve .. and symlinks, and the separator suffix keeps a sibling such
		// as res2 from passing as res.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + target.getPath());
		}
	}

}
