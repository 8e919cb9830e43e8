/*
 * Collects card search filters that DeviceDao.query and queryDeviceByImeiImsiIccid receive
 * together with a Page. Text filters are strings with no defaults, so an unset filter is null. The
 * two update-time bounds are boxed Longs, so an absent bound stays null rather than becoming 0.
 */
package com.ralvalor.pams.scms.bean;

/**
 * 卡查询条件
 */
public class QueryForm {

	private String code;
	private String name;
	private String mobile;
	/**
	 * personType, cardType, cardState and enaasState are strings, so state codes such as the 3 and
	 * 4 noted on DeviceDao.updateState are compared as text.
	 */
	private String personType;
	private String cardType;
	private String cardState;
	private String enaasState;
	/**
	 * depId and depName give two ways to name a department. BimsUtil.getDepIdByName offers a
	 * fragment that finds department ids by name through a bound like condition.
	 */
	private String depId;
	private String depName;
	private String isContain;
	/**
	 * controlDeps and controlPolice are single strings. BimsUtil turns comma-separated department
	 * and police lists into quoted SQL lists, for example "a,b" into 'a','b'.
	 */
	private String controlDeps;
	private String controlPolice;
	private String snPeriod;
	private String iccid;
	private String imei;
	private String imsi;
	/**
	 * The Long bounds line up with Device.timestamp, which maps n_last_update_time as a Long.
	 * DeviceDao.getMaxLastUpdateTime returns the same type.
	 */
	private Long minLastUpdateTime;
	private Long maxLastUpdateTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardState() {
		return cardState;
	}

	public void setCardState(String cardState) {
		this.cardState = cardState;
	}

	public String getEnaasState() {
		return enaasState;
	}

	public void setEnaasState(String enaasState) {
		this.enaasState = enaasState;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getIsContain() {
		return isContain;
	}

	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	public String getControlDeps() {
		return controlDeps;
	}

	public void setControlDeps(String controlDeps) {
		this.controlDeps = controlDeps;
	}

	public String getControlPolice() {
		return controlPolice;
	}

	public void setControlPolice(String controlPolice) {
		this.controlPolice = controlPolice;
	}

	public String getSnPeriod() {
		return snPeriod;
	}

	public void setSnPeriod(String snPeriod) {
		this.snPeriod = snPeriod;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public Long getMinLastUpdateTime() {
		return minLastUpdateTime;
	}

	public void setMinLastUpdateTime(Long minLastUpdateTime) {
		this.minLastUpdateTime = minLastUpdateTime;
	}

	public Long getMaxLastUpdateTime() {
		return maxLastUpdateTime;
	}

	public void setMaxLastUpdateTime(Long maxLastUpdateTime) {
		this.maxLastUpdateTime = maxLastUpdateTime;
	}
}
