/*
 * Loads pams.properties from the classpath once, when the class loads, and reads comma-separated
 * values from it, for example to test URL prefixes.
 */
package com.ralvalor.pams.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统配置文件 pams.properties
 */
public class Util {

	private static final String PRO_FILE = "pams.properties";
	private static final Properties PROPERTIES = new Properties();

	static {
		// If the file is absent, getResourceAsStream returns null and load throws, so class
		// initialisation fails. An IOException is rethrown as IllegalStateException.
		try (InputStream in = Util.class.getClassLoader().getResourceAsStream(PRO_FILE)) {
			PROPERTIES.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("无法读取" + PRO_FILE, e);
		}
	}

	/**
	 * <p>Discription:读取配置项，按逗号拆分</p>
	 */
	public String[] getProFile(String key) {
		String value = PROPERTIES.getProperty(key);
		// A missing key gives an empty array. split keeps spaces, so "a, b" yields "a" and " b".
		return value == null ? new String[0] : value.split(",");
	}

	/**
	 * <p>Discription:url（应用内路径）是否以配置项中的某个地址开头</p>
	 */
	public boolean checkFilterUrl(String url, String key) {
		for (String filterUrl : getProFile(key)) {
			// Matching is by prefix only, so an entry /login also matches /loginPage.
			if (url.startsWith(filterUrl)) {
				return true;
			}
		}
		return false;
	}
}
