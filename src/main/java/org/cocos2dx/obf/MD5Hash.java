/*
 * Turns a string into its MD5 digest written in hex, and rethrows the checked missing-algorithm
 * exception as an unchecked one.
 */
package org.cocos2dx.obf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Hash
{
	// 32 lowercase hex digits
	public static String hashString(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			// Signum 1 reads the digest as unsigned, and %032x restores any leading zero digits
			// that BigInteger drops.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
