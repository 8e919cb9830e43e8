package com.ralvalor.pams;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The web app's Spring context on the database that the settings choose (the Oracle stand-in for
 * the tests). Test classes share one database, so each uses ids and times of its own.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class DaoTestSupport {

	@Autowired
	private DataSource dataSource;

	protected JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	protected void department(String id, String parentId, long updateTime) {
		jdbc().update("insert into t_department (id, name, code, parent_id, n_last_update_time) values (?, ?, ?, ?, ?)", id,
				"dep " + id, "code-" + id, parentId, updateTime);
	}

	protected void person(String id, String depId, String police, long updateTime) {
		jdbc().update("insert into t_person (id, name, code, dep_id, police, n_last_update_time, person_type) values (?, ?, ?, ?, ?, ?, '1')",
				id, "name " + id, "code-" + id, depId, police, updateTime);
	}
}
