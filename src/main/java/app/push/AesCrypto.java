/*
 * Encrypts and decrypts strings with AES under a 128-bit key derived from a passphrase string,
 * passing the ciphertext around as hex text. encrypt and decrypt each run the passphrase through
 * deriveKey, so a value only decrypts when the same passphrase yields the same derived bytes both
 * times. Crypto failures reach the caller as the declared checked exceptions.
 */
package app.push;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    
    public static String encrypt(String strKey, String plainText) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	        
        // Generate a 128-bit key
        byte[] key = strKey.getBytes();
        // The passphrase bytes are never used as the key directly; they only seed the generator in
        // deriveKey, so a passphrase of any length yields a 16-byte AES key.
        key = deriveKey(key);
		
        // The plaintext data you want to encrypt
        byte[] data = plainText.getBytes();
        
        // Generate a symmetric key from the generated key
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES"); 
        
        // Now encrypt using the AES algorithm
        // Note, the default mode (ECB) and padding scheme (PKCS5Padding) is used.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec); 
        byte[] encryptedData = cipher.doFinal(data);
        
        // Hex output lets the ciphertext be stored as a string; decrypt parses it back at two
        // characters per byte.
        return StringUtil.toHex(encryptedData);
    }
    
    /**
     * Seeds a SHA1PRNG instance from the provider named "Crypto" with the passphrase bytes and
     * lets KeyGenerator draw a 128-bit key from it, so the key depends only on the seed that
     * generator receives.
     */
    private static byte[] deriveKey(byte[] keyData) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(keyData);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }
    
    public static String decrypt(String strKey, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        
    	// The same key and symmetric key spec as the one use for encryption.
    	byte[] key = strKey.getBytes(); 
    	key = deriveKey(key);
        
    	// The data we want to decrypt.
    	int len = encrypted.length() / 2;
    	byte[] encryptedData = new byte[len];
    	// Each byte takes two hex characters and len rounds down, so a trailing odd character is
    	// ignored; for example "ff" parses to 255 and byteValue turns it into -1.
    	for (int i = 0; i < len; i++) {
    		String hex = encrypted.substring(i * 2, i * 2 + 2);
    		Integer intData = Integer.valueOf(hex, 16);
    		encryptedData[i] = intData.byteValue();
    	}
        
    	SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    	
    	// This time we specify the decrypt mode.
    	Cipher cipher = Cipher.getInstance("AES");
    	cipher.init(Cipher.DECRYPT_MODE, keySpec);
    	byte[] decryptedData = cipher.doFinal(encryptedData);
    	
    	return new String(decryptedData);
    }
    
}
