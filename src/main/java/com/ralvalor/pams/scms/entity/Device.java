/*
 * Maps a row of t_device: one card with its hardware number, enaasUserId, owner, type, states, SIM
 * identifiers and its open, pause and binding dates. mobile is the only mapped relation, a
 * many-to-one link to Mobile through mobile_id; personId stays a plain string. The id is kept if
 * set before saving, otherwise generated as a hex UUID.
 */
package com.ralvalor.pams.scms.entity;

import com.ralvalor.pams.bims.entity.Mobile;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 卡（密盾）
 */
@Entity
@Table(name = "t_device")
public class Device {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	@Column(name = "hard_no")
	private String hardNo;
	@Column(name = "enaas_user_id")
	private String enaasUserId;
	@ManyToOne
	@JoinColumn(name = "mobile_id")
	private Mobile mobile;
	/**
	 * Mobile carries its own personId, so the card's owner and the number's owner are stored in
	 * separate columns. This mapping does not keep them in step.
	 */
	@Column(name = "person_id")
	private String personId;
	private String type;
	@Column(name = "use_type")
	private String useType;
	/**
	 * state, enaasState and bindingState are separate strings. The DeviceDao note gives 3 for open
	 * and 4 for paused as values passed to updateState.
	 */
	private String state;
	private String revokeFlag;
	@Column(name = "enaas_state")
	private String enaasState;
	@Column(name = "binding_state")
	private String bindingState;
	private String sn;
	private String iccid;
	private String cardId;
	private String imei;
	private String imsi;
	@Column(name = "open_date")
	private Date openDate;
	@Column(name = "pause_date")
	private Date pauseDate;
	@Column(name = "binding_date")
	private Date bindingDate;
	/**
	 * The field is named timestamp but maps n_last_update_time, the same column name Department
	 * uses. QueryForm's min and max bounds are Longs to match it.
	 */
	@Column(name = "n_last_update_time")
	private Long timestamp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHardNo() {
		return hardNo;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	public String getEnaasUserId() {
		return enaasUserId;
	}

	public void setEnaasUserId(String enaasUserId) {
		this.enaasUserId = enaasUserId;
	}

	public Mobile getMobile() {
		return mobile;
	}

	public void setMobile(Mobile mobile) {
		this.mobile = mobile;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRevokeFlag() {
		return revokeFlag;
	}

	public void setRevokeFlag(String revokeFlag) {
		this.revokeFlag = revokeFlag;
	}

	public String getEnaasState() {
		return enaasState;
	}

	public void setEnaasState(String enaasState) {
		this.enaasState = enaasState;
	}

	public String getBindingState() {
		return bindingState;
	}

	public void setBindingState(String bindingState) {
		this.bindingState = bindingState;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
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

	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getPauseDate() {
		return pauseDate;
	}

	public void setPauseDate(Date pauseDate) {
		this.pauseDate = pauseDate;
	}

	public Date getBindingDate() {
		return bindingDate;
	}

	public void setBindingDate(Date bindingDate) {
		this.bindingDate = bindingDate;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
