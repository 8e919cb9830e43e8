/*
 * Maps a row of T_CERT_AIR, linking an air certificate to a card id, a serial number and a person
 * id, with a source, a state and a delete flag. The key is kept if set and otherwise generated as
 * a hex UUID.
 */
package com.ralvalor.pams.scms.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 空中证书
 */
@Entity
@Table(name = "T_CERT_AIR")
public class CertAir {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	/**
	 * cardId and personId are plain string columns rather than mapped relations, so loading a
	 * CertAir never loads a card or person entity.
	 */
	@Column(name = "card_id")
	private String cardId;
	private String sn;
	@Column(name = "person_id")
	private String personId;
	private String source;
	private String state;
	/**
	 * deleteFlag is an ordinary string column. BaseDao.delete removes the row whatever the flag
	 * holds.
	 */
	@Column(name = "delete_flag")
	private String deleteFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
