/*
 * Looks up a message by key in the given MessageSource, with no arguments and the JVM default
 * locale.
 */
package com.ralvalor.pams.common.util;

import java.util.Locale;

import org.springframework.context.MessageSource;

public class MessageManager {

	/**
	 * <p>Discription:读取资源文件中的提示信息</p>
	 */
	public static String getProMessage(MessageSource source, String key) {
		return source.getMessage(key, null, Locale.getDefault());
	}
}
