/*
 * Parses integers from underscore-separated strings and loads a whole file into memory behind a
 * BufferedReader.
 */
package app.push;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextParsingUtils {
	// 解析int类型变量（取下划线前的数字）
		public int parseLeadingInt (String str) {
			int result = 0;
			// For "12_34" split gives ["12","34"], so this returns 12; "12" alone gives one part
			// and also returns 12. A non-numeric or empty first part, as in "_5", throws
			// NumberFormatException.
			String splitStrings[] =str.split("_");
			if (null != splitStrings && splitStrings.length >= 1)
			{
				result = Integer.valueOf(splitStrings[0]).intValue (); // 字符串转整数
			}
			return result;
		}
		
		// 解析int类型变量（取下划线后的数字）
		public int parseTrailingInt (String str) {
			int result = 0;
			String splitStrings[] =str.split("_");
			// Needs exactly two parts: "12_34" gives 34, while "12" or "1_2_3" gives 0.
			if (null != splitStrings && splitStrings.length == 2)
			{
				result = Integer.valueOf(splitStrings[1]).intValue (); // 字符串转整数
			}
			return result;
		}	
		
		public static BufferedReader openReader(String sPath){
	        String content = null;
            BufferedInputStream bis = null;
            try {
            	bis = new BufferedInputStream(new FileInputStream(new File(sPath)),8192);
            	
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = bis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset and re-encoded with the same
                // charset further down.
                content = baos.toString();
                
                baos.close();
            } catch (Exception e) {
                // Any read failure is logged and leaves content null, so the method returns null.
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        	if(content==null)
        		return null;
        	
        	ByteArrayInputStream baips = new ByteArrayInputStream(content.getBytes());
        	
            // The reader works on an in-memory copy, so the file is already closed when the reader
            // is returned.
            return new BufferedReader(new InputStreamReader(baips));            
            
	    }
}
