/*
 * Reads and writes CertAir records through the shared BaseDao, mostly with positional HQL that
 * keeps only rows whose deleteFlag is '0'. Single-record lookups return one mapped object and list
 * lookups return a list. listCertAir instead builds native SQL over the certificate and person
 * tables, then hands a count query, a row query, the collected values and the caller's Page to
 * BaseDao.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.CertInAirForm;
import com.ralvalor.pams.scms.dao.CertAirDao;
import com.ralvalor.pams.scms.entity.CertAir;
import com.ralvalor.pams.scms.util.Strings;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CertAirDaoImpl implements CertAirDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public void create(CertAir air) {
		// A null certificate is skipped silently, so callers get no error and nothing is written.
		if (null != air) {
			baseDao.create(air);
		}
	}

	@Override
	public CertAir findNotDelteByCardId(String cardId) {
		// Same query as findNotDeletesByCardId, but returned through getObjectByHQL as one object
		// rather than a list.
		String hql = "from CertAir where deleteFlag = '0' and cardId = ?";
		return (CertAir) baseDao.getObjectByHQL(hql, new Object[] { cardId });
	}

	@Override
	public List<CertAir> findNotDeletesByCardId(String cardId) {
		String hql = "from CertAir where deleteFlag = '0' and cardId = ?";
		return (List<CertAir>) baseDao.getListByHQL(hql, new Object[] { cardId });
	}

	@Override
	public List<CertAir> findByCardId(String cardId) {
		// Unlike the other lookups, this one has no deleteFlag filter, so destroyed certificates
		// are returned too.
		String hql = "from CertAir where cardId = ?";
		return (List<CertAir>) baseDao.getListByHQL(hql, new Object[] { cardId });
	}

	@Override
	public CertAir getByCardIdAndSN(String cardId, String sn) {
		String sql = "from CertAir where cardId=? and sn=? and deleteFlag = '0'";
		return (CertAir) baseDao.getObjectByHQL(sql, new Object[] { cardId, sn });
	}

	@Override
	public CertAir getBySn(String sn) {
		String sql = "from CertAir where sn = ? and deleteFlag = '0'";
		return (CertAir) baseDao.getObjectByHQL(sql,new Object[] {sn});
	}

	@Override
	public void updateCert(CertAir air) {
		baseDao.update(air);
	}

	@Override
	public List<CertAir> listCertAir(CertInAirForm form, Page page) {
		StringBuilder s = new StringBuilder();
		// Native SQL with table and column names, not HQL; the t.* rows are mapped back to CertAir
		// by getListBySQL. The FROM/WHERE text is shared by the count and row queries.
		s.append("from T_CERT_AIR t, t_person p");
		s.append(" where t.PERSON_ID = p.id and t.DELETE_FLAG = '0'");
		
		List<Object> values = new ArrayList<Object>();
		// Code and name are wrapped in % for a contains match, and each value is added to values
		// in the same order as its placeholder.
		if(StringUtils.isNotBlank(form.getCode())){
			s.append(" and p.code like ? ");
			values.add("%"+form.getCode()+"%");
		}
		if(StringUtils.isNotBlank(form.getName())){
			s.append(" and p.name like ?");
			values.add("%"+form.getName()+"%");
		}
		String state = form.getState();
		String ss = "";
		// Maps the form state to a list of stored states; for example "01" becomes "11,21,31" and
		// yields " and t.state in (11,21,31)". A blank or unknown state becomes "0".
		if(StringUtils.isNotBlank(state)){
			if("00".equals(state)){
				ss = "10,20,30";
			}else if("01".equals(state)){
				ss = "11,21,31";
			}else if("02".equals(state)){
				ss = "12,22,32";
			}else{
				ss = "0";
			}
		}else{
			ss = "0";
		}
		// Only the "0" fallback also restricts the source to '2', alongside " and t.state in (0)".
		if("0".equals(ss)){
			s.append(" and t.source = '2'");
		}
		if(Strings.isNotEmpty(ss)){
			s.append(" and t.state in (");
			s.append(ss);
			s.append(") ");
		}
		
		// A substring match, so any isContain value holding "true" selects the department subtree
		// from the CONNECT BY walk, or the controlled departments when no depId is given.
		if(form.getIsContain()!=null && form.getIsContain().contains("true")){
			if(StringUtils.isNotBlank(form.getDepId())){
				s.append(" and p.dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)");
				values.add(form.getDepId());
			} else{
				s.append(" and p.dep_id in ("+BimsUtil.getChildDepsSql(form.getControlDeps())+")");
			}
		}else{
			if(StringUtils.isNotBlank(form.getDepId())){
				s.append(" and p.dep_Id = ? ");
				values.add(form.getDepId());
			} else{
				s.append(" and p.dep_id in ("+BimsUtil.getChildDepsSql(form.getControlDeps())+")");
			}
		}
		
		String selectCount = "select count(1) " +s.toString();
		String sql = "select t.* " +s.toString();
		return (List<CertAir>) baseDao.getListBySQL(selectCount, sql, values.toArray(), page,CertAir.class);
	}

	//根据ID 查找 证书（未销毁）
	@Override
	public CertAir findById(String id) {
		String sql = "from CertAir where id=? and deleteFlag = '0'";
		return (CertAir) baseDao.getObjectByHQL(sql, new Object[] { id });
	}

}
