/*
 * Extends SynPersonBean with fields for creation, lock state, error count, extra phones, password,
 * person type and jxFlag. One alias-driven query can therefore fill both the inherited and the new
 * properties.
 */
package pams.function.jingxin.addressbook.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 通讯录全量同步人员：在SynPersonBean的列之外还有创建信息、锁定状态、密码等
 */
public class SyncPersonBean extends SynPersonBean {

	/**
	 * createDate is java.util.Date, so a java.sql.Timestamp from a query can be assigned directly
	 * because it is a Date subclass.
	 */
	private Date createDate;
	private String creatorId;
	private String leaderLevel;
	private String clientLockState;
	/**
	 * errorTimes is BigDecimal, like orderField and updateTime in the parent.
	 */
	private BigDecimal errorTimes;
	private String mobilePersonal;
	private String mobileMultimediaMessage;
	/**
	 * password is an ordinary readable and writable string property. The alias transformer fills
	 * it whenever the query selects a column aliased password.
	 */
	private String password;
	private String personType;
	private String jxFlag;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getLeaderLevel() {
		return leaderLevel;
	}

	public void setLeaderLevel(String leaderLevel) {
		this.leaderLevel = leaderLevel;
	}

	public String getClientLockState() {
		return clientLockState;
	}

	public void setClientLockState(String clientLockState) {
		this.clientLockState = clientLockState;
	}

	public BigDecimal getErrorTimes() {
		return errorTimes;
	}

	public void setErrorTimes(BigDecimal errorTimes) {
		this.errorTimes = errorTimes;
	}

	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}

	public String getMobileMultimediaMessage() {
		return mobileMultimediaMessage;
	}

	public void setMobileMultimediaMessage(String mobileMultimediaMessage) {
		this.mobileMultimediaMessage = mobileMultimediaMessage;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getJxFlag() {
		return jxFlag;
	}

	public void setJxFlag(String jxFlag) {
		this.jxFlag = jxFlag;
	}
}
