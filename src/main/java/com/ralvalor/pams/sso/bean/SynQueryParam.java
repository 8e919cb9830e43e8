/*
 * Every filter, lastTime included, is a String, so any conversion to a number or time happens
 * where the value is used. DeviceDao.querySynDeviceList takes it together with a Page.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 卡同步查询参数：上次同步时间、用途、卡类型、人员id（逗号分隔）
 */
public class SynQueryParam {

	private String lastTime;
	private String useType;
	private String cardType;
	private String id;

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
