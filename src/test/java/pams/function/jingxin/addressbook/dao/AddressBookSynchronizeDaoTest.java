/*
 * Checks the address book sync DAO's reads over update-time windows given as strings. All rows use
 * stamps from 5000 up, so other tests' rows stay out of these windows. It also covers the person
 * max-time and check queries, the bump of a person's update time, and storage of rules and person
 * images.
 */
package pams.function.jingxin.addressbook.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.DaoTestSupport;
import com.ralvalor.pams.common.util.Page;

import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.SyncPersonBean;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

/** Persons and departments of these tests are stamped within (5000, 5999]. */
public class AddressBookSynchronizeDaoTest extends DaoTestSupport {

	@Autowired
	private AddressBookSynchronizeDao dao;

	@Test
	public void personSyncReadsTheTimeWindow() throws Exception {
		// ab-p3 is stamped outside the window, and ab-p4's department ab-gone is never inserted.
		department("ab-dep", null, 5100);
		person("ab-p1", "ab-dep", "ab-1", 5100);
		person("ab-p2", "ab-dep", "ab-2", 5200);
		person("ab-p3", "ab-dep", "ab-3", 6500);
		person("ab-p4", "ab-gone", "ab-4", 5150);
		// flag '1' on ab-p2 surfaces below as delete_flag "1".
		jdbc().update("update t_person set flag = '1' where id = 'ab-p2'");
		// ab-p1 gets two mobiles, which the two person queries return differently.
		jdbc().update("insert into t_bims_mobile (id, mobile, person_id) values ('ab-m1', '13700000001', 'ab-p1'), ('ab-m2', '13700000002', 'ab-p1')");
		dao.addPersonImage(image("ab-p1", "sum-1"));

		Page page = new Page();
		List<SynPersonBean> persons = dao.getListByPerson(window("5000", "5999"), page);
		persons.sort(Comparator.comparing(SynPersonBean::getId));
		// Only ab-p1 and ab-p2 come back: ab-p3 is outside the window and ab-p4 has no department
		// row.
		assertEquals(2, page.getTotal());
		assertEquals("ab-p1", persons.get(0).getId());
		assertEquals("dep ab-dep", persons.get(0).getDeptName());
		assertEquals("sum-1", persons.get(0).getImgSummary());
		assertEquals(11, persons.get(0).getMobile().length());
		assertEquals("1", persons.get(1).getDelete_flag());
		// With an id given and a start time of "0", the test expects no rows, though ab-p2 lies in
		// the window.
		SynQueryParamBean fromZero = window("0", "5999");
		fromZero.setId("ab-p2");
		assertEquals(0, dao.getListByPerson(fromZero, new Page()).size());

		// The end time is inclusive: the window 5000–5100 holds only ab-p1, stamped 5100.
		List<SyncPersonBean> full = dao.syncPersonList(window("5000", "5100"), new Page());
		assertEquals(23, full.get(0).getMobile().length());
		// "1" is the person_type the support insert always writes.
		assertEquals("1", full.get(0).getPersonType());

		SynQueryParamBean maxOfPersons = window("5000", "5999");
		// With type "0", the flagged ab-p2 counts, so the maximum is 5200; without it, the maximum
		// is ab-p1's 5100.
		maxOfPersons.setType("0");
		assertEquals(5200, dao.getPersonMaxUpdateTime(maxOfPersons).get(0).intValue());
		assertEquals(5100, dao.getPersonMaxUpdateTime(window("5000", "5999")).get(0).intValue());
		List<?> check = dao.getAddressBookCheck(window("5000", "5999"));
		// The first value, 3, counts ab-p1, ab-p2 and ab-p4, whose stamps lie in the window
		// whatever their department. The values that follow are expected to be 1 and 5200.
		assertEquals(3, ((Number) check.get(0)).intValue());
		assertEquals(1, ((Number) check.get(1)).intValue());
		assertEquals(5200, ((Number) check.get(2)).intValue());

		SynQueryParamBean byCode = new SynQueryParamBean();
		byCode.setCode("code-ab-p3");
		// The person is found by code; the new stamp exceeds the old 6500.
		dao.updatePersonTime(byCode);
		assertTrue(jdbc().queryForObject("select n_last_update_time from t_person where id = 'ab-p3'", Long.class) > 6500);
	}

	@Test
	public void departmentSyncReadsTheTimeWindow() throws Exception {
		department("ab-d1", null, 5700);
		department("ab-d2", "ab-d1", 5800);
		Page page = new Page();
		page.setPageSize(1);
		// With one row per page, the first page holds the earlier department, and the total counts
		// both.
		assertEquals("ab-d1", dao.getListByDep(window("5600", "5999"), page).get(0).getId());
		assertEquals(2, page.getTotal());
	}

	@Test
	public void rulesAreStored() throws Exception {
		Rule rule = new Rule();
		rule.setName("ab-rule");
		dao.addRule(rule);
		rule.setContent("all");
		dao.updateRule(rule);
		assertEquals("all", dao.getRule(rule.getId()).getContent());
		// queryRuleListBySql takes HQL, either with the value inline or bound to a positional ?
		// from the array.
		assertEquals(1, dao.queryRuleListBySql("from Rule where name = 'ab-rule'").size());
		assertEquals(1, dao.queryRuleListBySql("from Rule where name = ?", new String[] { "ab-rule" }).size());
		dao.deleteRule(rule);
		assertNull(dao.getRule(rule.getId()));
	}

	@Test
	public void personImagesAreStored() throws Exception {
		PersonImage image = image("ab-img", "old");
		dao.addPersonImage(image);
		image.setOldImgSummary("old");
		image.setImgSummary("new");
		dao.updatePersonImage(image);
		assertEquals("new", dao.getPersonImage("ab-img").get(0).getImgSummary());
		// A person id with no image gives null rather than an empty list.
		assertNull(dao.getPersonImage(" "));
	}

	/**
	 * Start and end are passed as strings, as the bean stores them.
	 */
	private static SynQueryParamBean window(String startTime, String endTime) {
		SynQueryParamBean param = new SynQueryParamBean();
		param.setStartTime(startTime);
		param.setEndTime(endTime);
		return param;
	}

	private static PersonImage image(String personId, String summary) {
		PersonImage image = new PersonImage();
		image.setPersonId(personId);
		image.setImgSummary(summary);
		return image;
	}
}
