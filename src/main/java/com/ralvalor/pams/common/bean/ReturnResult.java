/*
 * Carries a return code and a message as two plain strings. Nothing here limits which codes are
 * used.
 */
package com.ralvalor.pams.common.bean;

/**
 * 返回结果：返回码与提示信息
 */
public class ReturnResult {

	private String rtnCode;
	private String rtnMsg;

	public String getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnMsg() {
		return rtnMsg;
	}

	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}
}
