/*
 * Delegates to commons-lang3: true for any non-null, non-empty string, whitespace included.
 */
package com.ralvalor.pams.scms.util;

import org.apache.commons.lang3.StringUtils;

public class Strings {

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}
}
