/*
 * Maps a row of t_bims_mobile, a phone number tied to a person through person_id. The string key
 * is kept when already set and generated otherwise.
 */
package com.ralvalor.pams.bims.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 手机号
 */
@Entity
@Table(name = "t_bims_mobile")
public class Mobile {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	private String mobile;
	/**
	 * Device refers to rows of this table through its mobile_id many-to-one link.
	 */
	@Column(name = "person_id")
	private String personId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
