package com.ralvalor.pams.scms.util;

public class Strings {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
