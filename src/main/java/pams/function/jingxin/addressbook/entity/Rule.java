/*
 * Maps the t_rule table of address book sync rules: a generated id, a name, and free-form content
 * that the tests add, update, query by name and delete.
 */
package pams.function.jingxin.addressbook.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 通讯录同步规则
 */
@Entity
@Table(name = "t_rule")
public class Rule {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "com.ralvalor.pams.common.basedao.UuidGenerator")
	private String id;
	private String name;
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
