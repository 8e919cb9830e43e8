/*
 * Implements the Mobile data access by handing each call to an injected BaseDao. Each method adds
 * only a cast of BaseDao's untyped result to Mobile or List<Mobile>, so query text and parameters
 * reach BaseDao unchanged.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.MobileDao;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.common.basedao.BaseDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MobileDaoImpl implements MobileDao {

	/**
	 * Set by Spring injection; every method dereferences it, so the bean must be wired before any
	 * call.
	 */
	@Autowired
	private BaseDao baseDao;
	
	@Override
	public Mobile queryMobileByHql(String hql, String[] params) {
		// A null result passes through the cast as null, while a non-Mobile object fails here with
		// ClassCastException.
		return (Mobile) this.baseDao.getObjectByHQL(hql, params);
	}

	@Override
	public List<Mobile> queryMobileListBySql(String sql, String[] params) {
		// Mobile.class is passed as the row type; the cast to List<Mobile> is unchecked, so
		// element types are not verified at this point.
		return (List<Mobile>) this.baseDao.getListBySQL(sql, params, Mobile.class);
	}
	/**
	 * 
	 * @see com.ralvalor.pams.bims.dao.MobileDao#addMobile(com.ralvalor.pams.bims.entity.Mobile)
	 */
	@Override
	public void addMobile(Mobile mobile) {
		// The entity is passed to BaseDao.create as given, with no checks here.
		this.baseDao.create(mobile);
	}

}
