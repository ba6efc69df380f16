/*
 * Turns a Serializable object into a string and back: Java serialization gives bytes, and each
 * byte becomes two letters from 'a' to 'p', high nibble first. Failures in either direction return
 * null instead of throwing.
 */
package com.rt.srs.mobile.object;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
	public static byte[] decodeBytes(String str) {
		// Two letters make one byte; with an odd length, charAt(i + 1) throws on the last pair,
		// and deserialize catches that and returns null.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i += 2) {
			char c = str.charAt(i);
			// Example: "fc" gives (5 << 4) + 2 = 0x52.
			bytes[i / 2] = (byte) ((c - 'a') << 4);
			c = str.charAt(i + 1);
			bytes[i / 2] += (c - 'a');
		}
		return bytes;
	}

	public static Object deserialize(String str) {
		if (str == null || str.length() == 0)
			return null;
		
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(decodeBytes(str));
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops the sign bits of a negative byte, so -1 (0xFF) becomes
			// "pp".
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ('a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ('a')));
		}
		return strBuf.toString();
	}

	public static String serialize(Serializable obj) {
		// A null object gives an empty string, which deserialize maps back to null.
		if(obj == null ) return "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(obj);
			oos.close();
			return encodeBytes(baos.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

}
