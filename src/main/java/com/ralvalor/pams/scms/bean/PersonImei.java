/*
 * Pairs a user id with an IMEI string. DeviceDao.queryPersonImei returns a list of these.
 */
package com.ralvalor.pams.scms.bean;

/**
 * 人员与卡号
 */
public class PersonImei {

	private String userId;
	private String imei;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
