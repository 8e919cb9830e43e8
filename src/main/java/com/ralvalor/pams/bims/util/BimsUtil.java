/*
 * Builds SQL text for department and police-number conditions, turning comma-separated input into
 * quoted SQL string lists.
 */
package com.ralvalor.pams.bims.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 部门与警号条件的SQL片段
 */
public class BimsUtil {

	/**
	 * <p>Discription:给定部门（逗号分隔）及其全部下级部门的id</p>
	 */
	public static String getChildDepsSql(String deps) {
		// For deps "a,b" this yields start with id in ('a','b'), so the result holds those
		// departments plus every department reached below them through parent_id.
		return "select id from t_department connect by prior id = parent_id start with id in (" + quote(deps) + ")";
	}

	/**
	 * <p>Discription:名称匹配的部门id，名称条件由调用方以?绑定</p>
	 */
	public static String getDepIdByName() {
		return "select id from t_department where name like ?";
	}

	/**
	 * <p>Discription:在控警号（逗号分隔）</p>
	 */
	public static String getControlPoliceSql(String police) {
		return quote(police);
	}

	/** 逗号分隔的值逐个写成SQL字符串 */
	private static String quote(String values) {
		// Each ' is doubled first so a quote inside a value stays part of it. Then every comma
		// becomes ',' so x,y turns into 'x','y'. A null input is treated like an empty string.
		return "'" + StringUtils.defaultString(values).replace("'", "''").replace(",", "','") + "'";
	}
}
