/*
 * Carries address-book sync filters as strings only. The window bounds and type arrive as text and
 * must be converted before any numeric comparison, and unset fields are null.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 通讯录同步查询参数：时间窗口(startTime, endTime]、人员或部门的id与编码、类型（0为人员）
 */
public class SynQueryParamBean {

	private String id;
	private String code;
	private String startTime;
	private String endTime;
	/**
	 * type is a String, so a check for persons must compare it with "0" using equals.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
