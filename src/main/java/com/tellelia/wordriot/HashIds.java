package com.tellelia.wordriot;

import org.hashids.Hashids;

/** Board's hash of letters, made by the hashids library. */
public class HashIds extends Hashids {

	public HashIds(String salt, int minHashLength) {
		super(salt, minHashLength);
	}
}
