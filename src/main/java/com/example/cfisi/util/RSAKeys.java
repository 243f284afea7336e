/*
 * Creates, stores and reloads RSA keys. The constructor makes a 2048-bit key pair, and the save
 * methods write each key's encoded bytes to a file. The static loaders read those bytes back,
 * whole, and rebuild keys with a `KeyFactory`. The private key uses the PKCS#8 format that JCA
 * private keys encode to, and the public key uses the X.509 format.
 */
package com.example.cfisi.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import net.iharder.Base64;

public class RSAKeys {

	/**
	 * Set by the constructor and the setters; the save methods read them and throw
	 * `NullPointerException` if either was set to null.
	 */
	Key publicKey, privateKey;
	
	public RSAKeys() throws NoSuchAlgorithmException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		KeyPair kp = kpg.generateKeyPair();
		publicKey = kp.getPublic();
		privateKey = kp.getPrivate();
	}
	
	public void savePrivateKey(String fileName) throws IOException {
		OutputStream os = new FileOutputStream(fileName);
		os.write(privateKey.getEncoded());
		os.close();
	}

	public void savePublicKey(String fileName) throws IOException {
		OutputStream os = new FileOutputStream(fileName);
		os.write(publicKey.getEncoded());
		os.close();
	}
	
	/**
	 * Collects every byte until end of stream, then copies them into an exact-size array and
	 * closes the stream; an empty stream gives a zero-length array.
	 */
	public static byte[] loadKey(InputStream inputStream) throws IOException {
		 // easy way (but dirty way) to read input stream values
		List<Byte> byteList = new ArrayList<Byte>();
		// Only a read buffer; key files larger than 2048 bytes are read over several passes of the
		// loop.
		byte[] byteA = new byte[2048];
		int readInt;
		while ((readInt = inputStream.read(byteA)) != -1) {
		    for (int i = 0;i<readInt;i++) 
		        byteList.add(byteA[i]);
		}

		inputStream.close();
		byte[] b = new byte[byteList.size()];
		int i = 0;
		for (byte aByteList: byteList ) {
		    b[i] = aByteList;
		    i++;
		}
		return b;
	}
	
	
	/**
	 * The stream is opened here but closed inside `loadKey`.
	 */
	public static byte[] loadKey(String fileName) throws IOException {
		InputStream in = new FileInputStream(fileName);
		return loadKey(in);
	}
	
	public static PrivateKey loadPrivateKey(String fileName) throws IOException,InvalidKeySpecException,NoSuchAlgorithmException {
		 //load data
        Util util = new Util();
        // `getStream` returns null for an absent resource, and `loadKey` then throws
        // `NullPointerException` on the first read.
        InputStream in = util.getStream(fileName);
        byte[] b = loadKey(in);
        
        //create private key
        KeyFactory kf = KeyFactory.getInstance("RSA");
        // A key that is not PKCS#8 DER bytes makes this throw `InvalidKeySpecException`.
        PrivateKey privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(b));
        return privateKey;
	}


	
	public static PublicKey loadPublicKey(InputStream inputStream) throws IOException,InvalidKeySpecException,NoSuchAlgorithmException {
		
	    byte[] b = loadKey(inputStream);
	    
	    //create public key
	    KeyFactory kf = KeyFactory.getInstance("RSA");
	    PublicKey publicKey = kf.generatePublic(new X509EncodedKeySpec(b));
	    
	    return publicKey;
	}
	
	
	/**
	 * Reads from the file system, whereas `loadPrivateKey` reads from the classpath.
	 */
	public static PublicKey loadPublicKey(String fileName) throws IOException,InvalidKeySpecException,NoSuchAlgorithmException {

		InputStream in = new FileInputStream(fileName);
	    return loadPublicKey(in);
	}
	

	
    /**
     * Generates a pair, writes it to "private-key" and "public-key" in the working directory, then
     * prints the in-memory and reloaded bytes in Base64 side by side; matching lines show the
     * files were written and read back unchanged.
     */
    public static void main(String[] args) {
        try {
            
            RSAKeys keys = new RSAKeys();
            keys.savePrivateKey("private-key");
            keys.savePublicKey("public-key");
            
            byte[] b1 = keys.getPrivateKey().getEncoded();
            byte[] b2 = loadKey("private-key");
            System.out.println("orig private key: " + Base64.encodeBytes(b1));
            System.out.println("load private key: " + Base64.encodeBytes(b2));
            System.out.println();
            b1 = keys.getPublicKey().getEncoded();
            b2 = loadKey("public-key");
            System.out.println("orig public key: " + Base64.encodeBytes(b1));
            System.out.println("load public key: " + Base64.encodeBytes(b2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * @return the privateKey
	 */
	public Key getPrivateKey() {
		return privateKey;
	}

	/**
	 * @param privateKey the privateKey to set
	 */
	public void setPrivateKey(Key privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * @return the publicKey
	 */
	public Key getPublicKey() {
		return publicKey;
	}

	/**
	 * @param publicKey the publicKey to set
	 */
	public void setPublicKey(Key publicKey) {
		this.publicKey = publicKey;
	}
}
