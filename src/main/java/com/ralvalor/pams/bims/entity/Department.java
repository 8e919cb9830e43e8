/*
 * Maps one row of t_department to a JPA entity with a string key, a name, a code, a parent link, a
 * flag and a Long update time. Plain getters and setters carry every field.
 */
package com.ralvalor.pams.bims.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 部门
 */
@Entity
@Table(name = "t_department")
public class Department {

	/**
	 * UuidGenerator keeps an id that was set before saving and generates a hex UUID only when none
	 * is set.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	private String name;
	private String code;
	/**
	 * parentId holds another department's id. BimsUtil walks this column with connect by prior id
	 * = parent_id to gather sub-departments.
	 */
	@Column(name = "parent_id")
	private String parentId;
	private String flag;
	@Column(name = "n_last_update_time")
	private Long lastUpdateTime;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
