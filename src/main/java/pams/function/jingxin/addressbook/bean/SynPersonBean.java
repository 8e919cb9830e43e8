/*
 * Receives one row of an address-book sync query. BaseDao's alias transformer sets each column
 * whose alias equals a property name and drops columns without one. Fields spelled with
 * underscores, such as dep_id, are therefore filled only by exactly those aliases. orderField and
 * updateTime are BigDecimal, so a query must return them as that type or one the bean wrapper can
 * convert.
 */
package pams.function.jingxin.addressbook.bean;

import java.math.BigDecimal;

/**
 * 通讯录同步人员，属性名即查询的列别名
 */
public class SynPersonBean {

	private String id;
	private String name;
	private BigDecimal orderField;
	private String deptName;
	/**
	 * The underscore survives into the accessor names (getName_brief_spell), so the bean property
	 * and its matching column alias are both name_brief_spell.
	 */
	private String name_brief_spell;
	/**
	 * updateTime is BigDecimal while SynQueryParamBean's startTime and endTime are strings, so
	 * comparing them needs a conversion first.
	 */
	private BigDecimal updateTime;
	private String comm_type;
	/**
	 * smobile and mobile are separate properties, and each is filled only by its own alias.
	 */
	private String smobile;
	private String code;
	private String identifier;
	private String dep_code;
	private String dep_id;
	private String grade;
	private String position;
	private String note;
	/**
	 * delete_flag, display_flag and sex are strings, so any flag values are compared as text.
	 */
	private String delete_flag;
	private String sex;
	private String police;
	private String office_phone;
	private String display_flag;
	/**
	 * imgSummary and oldImgSummary are both plain strings. The bean holds whatever the query or
	 * caller sets and does not compare them.
	 */
	private String imgSummary;
	private String oldImgSummary;
	private String mobile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getOrderField() {
		return orderField;
	}

	public void setOrderField(BigDecimal orderField) {
		this.orderField = orderField;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getName_brief_spell() {
		return name_brief_spell;
	}

	public void setName_brief_spell(String name_brief_spell) {
		this.name_brief_spell = name_brief_spell;
	}

	public BigDecimal getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(BigDecimal updateTime) {
		this.updateTime = updateTime;
	}

	public String getComm_type() {
		return comm_type;
	}

	public void setComm_type(String comm_type) {
		this.comm_type = comm_type;
	}

	public String getSmobile() {
		return smobile;
	}

	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getDep_code() {
		return dep_code;
	}

	public void setDep_code(String dep_code) {
		this.dep_code = dep_code;
	}

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getOffice_phone() {
		return office_phone;
	}

	public void setOffice_phone(String office_phone) {
		this.office_phone = office_phone;
	}

	public String getDisplay_flag() {
		return display_flag;
	}

	public void setDisplay_flag(String display_flag) {
		this.display_flag = display_flag;
	}

	public String getImgSummary() {
		return imgSummary;
	}

	public void setImgSummary(String imgSummary) {
		this.imgSummary = imgSummary;
	}

	public String getOldImgSummary() {
		return oldImgSummary;
	}

	public void setOldImgSummary(String oldImgSummary) {
		this.oldImgSummary = oldImgSummary;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
