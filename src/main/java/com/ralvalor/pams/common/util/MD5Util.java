/*
 * Hashes a string's UTF-8 bytes with MD5 through Spring's DigestUtils. A null input throws
 * NullPointerException.
 */
package com.ralvalor.pams.common.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5Util {

	/**
	 * <p>Discription:字符串按UTF-8取MD5摘要，返回小写十六进制</p>
	 */
	public static String encoderByPrueMd5(String str) {
		return DigestUtils.md5DigestAsHex(str.getBytes(StandardCharsets.UTF_8));
	}
}
