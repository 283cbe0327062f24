/*
 * Builds a device fingerprint by joining the Android ID with several identifiers from DeviceUtils,
 * hashing them with MD5 and returning the requested number of hex characters. getDeviceHash
 * chooses the length, hashToHex trims or pads the 16-byte digest, and md5 produces it.
 */
package app.push;

import android.content.Context;
import android.provider.Settings;

import com.quavivik.common.util.DeviceUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceId {
    
    public static String getDeviceHash(Context context, int... num) {
        
        String andId = context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
        String tmId = DeviceUtils.getDeviceID(context);
        String macId = DeviceUtils.getMacAddress(context);
        String sId = DeviceUtils.getSerialNumber();
        String hash = andId + tmId + macId + sId;
        
        // The default length is 23 hex characters, and only the first vararg is read.
        int digit = 23;
        if (num != null && num.length > 0) {
            digit = num[0];
            // 負数の場合は桁数は存在しない
            if (digit < 0) {
                digit = 0;
            }
        }
        
        return hashToHex(hash, digit);
        
    }
    
    private static String hashToHex(String hash, int digit) {
        
        // 桁数が0以下の場合は、空の文字列を返す
        if (digit <= 0) {
            return "";
        }
        
        // Rounds up to whole bytes. For digit 23, byteDigit is 12, the last 12 digest bytes are
        // copied, hex gives 24 characters and substring keeps 23; for digit 40, byteDigit is 20,
        // so the 16 digest bytes are followed by four zero bytes.
        int byteDigit = (digit + 1) / 2;
        byte[] bhash = new byte[byteDigit];
        
        byte[] md5 = md5(hash);
        
        // 設定した桁数がMD5のサイズより大きい場合、MD5を先頭に置き残りを0で埋める
        int md5Size = md5.length;
        if (byteDigit > md5Size) {
            System.arraycopy(md5, 0, bhash, 0, md5Size);
            for (int i = 0; i < byteDigit - md5Size; i++) {
                bhash[md5Size + i] = 0;
            }
        }
        // 設定した桁数がMD5より小さい場合は下側を使う
        else {
            System.arraycopy(md5, md5Size - byteDigit, bhash, 0, byteDigit);
        }
        return StringUtil.toHex(bhash).substring(0, digit);
    }
    
    private static byte[] md5(String hash) {
        
        // 入力されたユニークデータから16バイトのハッシュを生成
        byte[] md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(hash.getBytes());
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
        return md5;
    }
    
}
