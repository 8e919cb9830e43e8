/*
 * Implements the department lookup by passing the count SQL, SQL, values and page unchanged to the
 * shared BaseDao, with Department as the result class.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DepartmentDaoImpl implements DepartmentDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public List<Department> queryDepartmentListBySql(String countSql, String sql, Object[] values, Page page) {
		// Department carries @Entity, so BaseDao maps each row through the entity mapping. With a
		// null page the count query is skipped and every matching row is returned.
		return (List<Department>) this.baseDao.getListBySQL(countSql, sql, values, page, Department.class);
	}
}
