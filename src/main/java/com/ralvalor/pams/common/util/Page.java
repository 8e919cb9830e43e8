/*
 * Holds paging input and the count result. BaseDao reads pageNo and pageSize to compute the offset
 * and writes total. The defaults give page 1 of 10 rows.
 */
package com.ralvalor.pams.common.util;

/**
 * 分页信息：页码从1开始，总数由查询填入
 */
public class Page {

	private int pageNo = 1;
	private int pageSize = 10;
	private int total;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
