/*
 * Declares a department lookup that runs caller-supplied native SQL, with positional values and an
 * optional Page, and returns Department rows.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

public interface DepartmentDao {
	List<Department> queryDepartmentListBySql(String countSql, String sql, Object[] values, Page page);
}
