/*
 * Encrypts text with a hybrid scheme: `encode` makes a fresh 128-bit AES key and encrypts the
 * UTF-8 text with AES/CBC. It then encrypts both the key and the IV with an RSA public key and
 * packs the three Base64 values into one newline-separated string, which is itself Base64-encoded
 * and broken into 60-character lines. `decode` reverses these steps with the RSA private key
 * loaded through `RSAKeys`, so it succeeds only when that private key matches the public key used
 * to encode.
 */
package com.example.cfisi.util;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

public class Encrypt {
	
	/**
	 * PKCS#1 v1.5 padding lets a 2048-bit key encrypt at most 245 bytes per call, which is ample
	 * for the 16-byte key and the 16-byte IV.
	 */
	public static final String RSA_SCHEME = "RSA/ECB/PKCS1Padding";
	public static final String CHARSET = "UTF8";
	
	
	/**
	 * Reads the public key from the file "public-key", resolved against the working directory
	 * rather than the classpath.
	 */
	public static String encode(String str) throws NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, IOException, InvalidKeySpecException {
		PublicKey publicKey = RSAKeys.loadPublicKey("public-key");
		String finalString = encode(str, publicKey);
		return finalString;
	}
	
	public static String encode(String str, PublicKey publicKey) throws NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, IOException, InvalidKeySpecException {

		// create an AES key		
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		SecureRandom random = new SecureRandom();
		// A 128-bit size yields a 16-byte key from `generateKey`.
		keyGen.init(128, random);
		keyGen.getAlgorithm();
		
		// create an AES cipher
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// get an AES key
		SecretKey key = keyGen.generateKey();
		
		// initialize an AES cipher with an AES key
		aes.init(Cipher.ENCRYPT_MODE, key);
		// Initialising without an IV makes the cipher pick a random one; it must travel with the
		// ciphertext or decryption cannot start.
		byte[] aesIv = aes.getIV();
		System.out.println("aesIv: " + aesIv.length);
		
		// create an RSA cipher
		Cipher rsa = Cipher.getInstance(RSA_SCHEME);
		
		// initialize an RSA cipher with an RSA public key to encrypt
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		
		// encrypt AES key, IV with RSA key
		
		byte[] encryptedKey = rsa.doFinal(key.getEncoded());
		// `doFinal` resets the RSA cipher, so the same instance can encrypt the IV next; each
		// result is as long as the modulus, for example 256 bytes for a 2048-bit key.
		byte[] encryptedIv = rsa.doFinal(aesIv);
		System.out.println("ENCRYPTED KEY LENGTH: " + encryptedKey.length);
		
		
		String aesKeyBase64 = Base64.encodeBytes(encryptedKey);
		String aesIvBase64 = Base64.encodeBytes(encryptedIv);
		
		// encrypt original string with AES
		
		byte[] encryptedBytes = aes.doFinal(str.getBytes(CHARSET));
		String encryptedString = Base64.encodeBytes(encryptedBytes);
		
		

		//store encrypted key, IV, and string in one String
		
		String toReturn = Base64.encodeBytes((aesKeyBase64+"\n"+aesIvBase64+"\n"+encryptedString).getBytes(CHARSET));
		// Line breaks are added only after the outer Base64 step, so they separate 60-character
		// chunks, not the key, IV and text parts.
		return splitString(toReturn);
		
		
	}

	/**
	 * Expects the output of `encode`; if the decoded text has fewer than two newline-separated
	 * parts, reading `stringParts[1]` throws `ArrayIndexOutOfBoundsException`.
	 */
	public static String decode( String base64String) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException, IOException {
		
		
		Cipher rsa = Cipher.getInstance(RSA_SCHEME);
		// Unlike `encode`, the key is found on the classpath through `Util.getStream`.
		PrivateKey privateKey = RSAKeys.loadPrivateKey("private-key");
		
		
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		
		byte[] bytes = Base64.decode(base64String);
		String decodedString = new String(bytes, CHARSET);

		String[] stringParts = decodedString.split("\\n");
		String keyBase64 = stringParts[0];
		String ivBase64 = stringParts[1];
		
		System.out.println("KEY: " + keyBase64);
		System.out.println("IV:  " + ivBase64);
		
		
		String decryptedStringBase64 = "";
		// Any parts after the second are joined without separators and treated as the ciphertext.
		for (int i =2;i<stringParts.length;i++) {
			decryptedStringBase64 +=stringParts[i];
		}

		byte[] decodedEncryptedString = Base64.decode(decryptedStringBase64);
		
		
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] decodedIv = Base64.decode(ivBase64);
		byte[] decodedKey = Base64.decode(keyBase64);
		System.out.println("IV LENGTH: " + decodedIv.length);
		
		
		// The IV and key are RSA-decrypted back to their 16 raw bytes before use.
		decodedIv = rsa.doFinal(decodedIv);
		decodedKey = rsa.doFinal(decodedKey);
		SecretKey theKey = new SecretKeySpec(decodedKey,"AES");
		IvParameterSpec IvSpec = new IvParameterSpec(decodedIv);
		
		aes.init(Cipher.DECRYPT_MODE, theKey, IvSpec);
		byte[] decrypted = aes.doFinal(decodedEncryptedString);

		return new String(decrypted, CHARSET);

	}
	
	/**
	 * Breaks the string into lines of 60 characters, the last one shorter; for example, 130
	 * characters give lines of 60, 60 and 10, with no trailing newline, and an empty string stays
	 * empty.
	 */
	private static String splitString(String str) {
		String splitString = "";
		int i = 0; 
		while ( i < str.length()) {
			if (i != 0) splitString = splitString + "\n";
			
			if (i+60 > str.length()) {
				splitString = splitString + str.substring(i,str.length());
				i = str.length();
			} else {
				splitString = splitString + str.substring(i,i+60);
				i = i +60;
			}
		}
		return splitString;
	}
}
