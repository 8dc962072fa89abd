/*
 * Decodes Base64 text, decrypts it with DES in CBC mode using the key's UTF-8 bytes as both key
 * and IV, and returns the plain text as UTF-8. Bad Base64, a wrong key or bad padding end in an
 * exception thrown to the caller.
 */
package org.lanreren.core.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decrypts text encrypted on the .NET side: DES/CBC/PKCS5Padding, key and IV both the key's UTF-8 bytes, Base64 text.
 */
public class CryptoTools {

	public static String DecryptDoNet(String message, String key) throws Exception {
		byte[] bytesrc = Base64.decode(message, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if there are fewer
		// than 8.
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
		// DES in CBC mode expects an 8-byte IV, so init can reject a key whose UTF-8 form has
		// another length.
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		// doFinal also strips the PKCS5 padding; a wrong key usually surfaces here as a padding
		// error.
		byte[] retByte = cipher.doFinal(bytesrc);
		return new String(retByte, "UTF-8");
	}
}
