package app.push;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    
    public static String md5(String data) {
        String calculatedDigest = "";
        try {
            // Get a MD5 instance
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            
            byte[] digest = md.digest();
            
            String digestStr = StringUtil.toHex(digest);
            
            calculatedDigest = digestStr;
        } catch (NoSuchAlgorithmException e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
        return calculatedDigest;
    }
    
}
