package com.velrivel.ActivityClasses.Util;

import android.util.Base64;

import com.velrivel.ActivityClasses.CollectionFunctions;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the values the server hides, such as server_sync_time. The 16
 * character key comes from the setting "aes.key"; the server uses the same one.
 */
public class AESEncrypt {
	static String TAG = "AESEncrypt";

	/**
	 * @param encrypted Base64 text of the cipher bytes
	 * @return the plain text, or "" when it can't be decrypted
	 */
	public static String decrypt(String encrypted) {
		try {
			String key = System.getProperty("aes.key", "adcall-sync-key1");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(encrypted.trim(), Base64.DEFAULT));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "decrypt failed: " + e);
			return "";
		}
	}
}
