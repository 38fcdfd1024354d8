/*
 * Converts a string to the Base64 text of its UTF-8 bytes and back. NO_WRAP keeps line breaks out
 * of the text, so decode(encode(s)) returns s. The checked encoding exception is rethrown
 * unchecked, because UTF-8 is always available on Java.
 */
package com.dranoto.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The format of the saved preferences: each value is kept as the Base64 text of its string.
 */
public class Base64Util {
	public static String encode(String value) {
		try {
			return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
