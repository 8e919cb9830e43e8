/*
 * Maps the t_person_image table: one row links a person id to an image summary and to the summary
 * that preceded it. The id is filled in on save by the generator class named below, so callers
 * leave it null before adding a row.
 */
package pams.function.jingxin.addressbook.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员头像摘要
 */
@Entity
@Table(name = "t_person_image")
public class PersonImage {

	/**
	 * The generator registered as "uuid" produces the key when the row is first saved, and
	 * Hibernate writes it back into this field.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	@Column(name = "person_id")
	private String personId;
	@Column(name = "c_img_summary")
	private String imgSummary;
	/**
	 * Holds the earlier summary beside the current one; the address book tests set it to the prior
	 * value before calling update, so the old and new summaries are both stored.
	 */
	@Column(name = "c_old_img_summary")
	private String oldImgSummary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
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
}
