/*
 * Holds air-certificate search filters as plain strings with no defaults, so any filter the caller
 * does not set stays null. Like QueryForm, it carries depId, isContain and controlDeps alongside
 * the certificate's own code, name and state.
 */
package com.ralvalor.pams.scms.bean;

/**
 * 空中证书查询条件
 */
public class CertInAirForm {

	private String code;
	private String name;
	private String state;
	private String depId;
	/**
	 * isContain is kept as text rather than a boolean, so callers compare it against string
	 * values.
	 */
	private String isContain;
	private String controlDeps;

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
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
}
