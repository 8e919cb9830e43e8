/*
 * Checks that the Spring context builds the listed DAOs. It also checks that mobiles added through
 * MobileDao come back from both an HQL and a native SQL query.
 */
package com.ralvalor.pams.bims.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.DaoTestSupport;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.scms.dao.CertAirDao;
import com.ralvalor.pams.scms.dao.DeviceDao;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import pams.function.jingxin.addressbook.dao.AddressBookSynchronizeDao;

public class MobileDaoTest extends DaoTestSupport {

	@Autowired
	private MobileDao mobileDao;
	@Autowired
	private ApplicationContext context;

	@Test
	public void contextBuildsEveryDao() {
		// Each listed DAO type must resolve to exactly one bean: none means the DAO was not built,
		// and two would make autowiring by type ambiguous.
		for (Class<?> dao : new Class<?>[] { MobileDao.class, DepartmentDao.class, DeviceDao.class, CertAirDao.class, AddressBookSynchronizeDao.class }) {
			assertEquals(1, context.getBeansOfType(dao).size());
		}
	}

	@Test
	public void addedMobilesComeBackFromBothQueries() {
		Mobile first = mobile("13800000001", "mob-p1");
		mobileDao.addMobile(first);
		mobileDao.addMobile(mobile("13800000002", "mob-p1"));
		// addMobile writes the generated key back into the object it was given, so the id can be
		// read right after the call; the test expects 32 characters.
		assertTrue(first.getId().length() == 32);

		Mobile found = mobileDao.queryMobileByHql("from Mobile where mobile = ?", new String[] { "13800000001" });
		assertEquals(first.getId(), found.getId());
		// "order by mobile" fixes the order, so index 1 holds the larger number, 13800000002.
		List<Mobile> both = mobileDao.queryMobileListBySql("select * from t_bims_mobile where person_id = ? order by mobile", new String[] { "mob-p1" });
		assertEquals(2, both.size());
		assertEquals("13800000002", both.get(1).getMobile());
	}

	private static Mobile mobile(String number, String personId) {
		Mobile mobile = new Mobile();
		mobile.setMobile(number);
		mobile.setPersonId(personId);
		return mobile;
	}
}
