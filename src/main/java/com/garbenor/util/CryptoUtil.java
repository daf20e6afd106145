/*
 * Static helpers that hash a string to lowercase hex SHA-1 and decode Base64 text with AES, either
 * in CBC mode with an all-zero IV or in ECB mode. sha1 and decryptAes catch every exception and
 * return an empty string or null instead of throwing.
 */
package com.garbenor.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static String sha1(String str){
		MessageDigest digest;
		String rstr = "";
		try {
			digest = MessageDigest.getInstance("SHA-1");
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();
			
			// Create Hex String
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 gives "ff"
				// rather than "ffffffff"; a one-digit result such as "a" gets a leading zero, so
				// each byte adds exactly two characters and a SHA-1 result is 40 long.
				String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
				if (shaHex.length() == 1){
					rstr += "0";
					rstr += shaHex;
				}else{
					rstr += shaHex;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rstr;
	}
	
	public static String decryptAes(String key, String base64Data){
        String result = null;
		try {
			byte[] encryptData = Base64.decode(base64Data, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The IV is zero bytes of the cipher's block size (16 for AES), so the data decrypts
			// correctly only if it was encrypted with the same zero IV.
			IvParameterSpec  param = new IvParameterSpec(new byte[cipher.getBlockSize()]);
			// The key string's bytes are the raw AES key, so their length must be 16, 24 or 32 or
			// init throws and null is returned.
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, param);
			byte[] decryptedData = cipher.doFinal(encryptData);
			result = new String(decryptedData, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		} 
        return result;
    }
	
	 public static String decryptAesEcb(String content, String key) { 
		 byte[] byteContent = null;
		 try { 
			 SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			 // 创建密码器 
			 Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); 
			 // 初始化 
			 cipher.init(Cipher.DECRYPT_MODE, skeySpec); 
			 // The input is decoded with the commons-codec Base64 rather than the
			 // android.util.Base64 used in decryptAes.
			 byte[] input = org.apache.commons.codec.binary.Base64.decodeBase64(content.getBytes());
			 byteContent = cipher.doFinal(input); 
		 } catch (Exception e){
			 System.out.println(e.toString()); 
		 }
		 
		 return new String(byteContent);
	 }
}
