/*
 * Declares Mobile lookups by HQL or SQL with positional String parameters, and the insertion of
 * one Mobile.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.Mobile;

import java.util.List;

public interface MobileDao {
	Mobile queryMobileByHql(String hql,String[] params);
	List<Mobile> queryMobileListBySql(String sql,String[] params);
	void addMobile(Mobile mobile);
}
