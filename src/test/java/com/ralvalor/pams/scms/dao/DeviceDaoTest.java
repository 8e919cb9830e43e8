/*
 * Checks DeviceDao against devices saved for persons inserted per test, each test under its own
 * person ids because the database is shared. The tests cover lookups by card number, user id,
 * mobile, person and IMEI/IMSI; writes of state and binding; the QueryForm search with department,
 * subtree, police, name and paging filters; and the sync lists keyed on update time. Results are
 * compared as sorted id lists, so query order matters only where paging is tested.
 */
package com.ralvalor.pams.scms.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.DaoTestSupport;
import com.ralvalor.pams.bims.dao.MobileDao;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DeviceDaoTest extends DaoTestSupport {

	@Autowired
	private DeviceDao deviceDao;
	@Autowired
	private MobileDao mobileDao;

	@Test
	public void cardsComeBackFromEachLookUp() {
		// The department dv6-dep is never inserted; the lookups here do not need it.
		person("dv6", "dv6-dep", "p6", 1);
		Mobile mobile = new Mobile();
		mobile.setMobile("13900000006");
		// The mobile is saved first so the devices can reference its row.
		mobileDao.addMobile(mobile);
		Device open = device("dv6", "3", "0", mobile);
		open.setHardNo("HardNo-6");
		open.setEnaasUserId("enaas-6");
		open.setImei("imei-6");
		open.setImsi("imsi-6");
		deviceDao.save(open);
		// save returns the device, which lets a device be built and saved in one expression.
		Device approved = deviceDao.save(device("dv6", "1", null, mobile));
		Device revoked = deviceDao.save(device("dv6", "2", "1", null));
		// save stamps the timestamp that the update-time queries compare against.
		assertNotNull(open.getTimestamp());

		// The stored number is "HardNo-6" and the lookup uses "hardno-6", so getByCardNO is
		// expected to ignore case.
		assertEquals(open.getId(), deviceDao.getByCardNO("hardno-6").getId());
		assertEquals(open.getId(), deviceDao.getByEnaasUserId("enaas-6").getId());
		// Two devices share the mobile, but only the open one (state "3", not revoked) counts as
		// usable.
		assertEquals(2, deviceDao.getByMobile("13900000006").size());
		assertEquals(ids(open), ids(deviceDao.getUsableByMobile("13900000006")));
		// The revoked device (revokeFlag "1") is left out here and included by queryAllByPersonId.
		assertEquals(ids(open, approved), ids(deviceDao.queryByPersonId("dv6")));
		assertEquals(3, deviceDao.queryAllByPersonId("dv6").size());
		assertEquals(ids(open), ids(deviceDao.queryWriteByPersonId("dv6")));
		// The approved list spans every test's rows, so only membership is checked.
		assertTrue(ids(deviceDao.getApproveCard()).contains(approved.getId()));
		// The second argument chooses whether the value is matched as an IMEI or an IMSI.
		assertEquals(1, deviceDao.getImeisOrImsis("imei-6", "imei").size());
		assertEquals(1, deviceDao.getImeisOrImsis("imsi-6", "imsi").size());
		assertEquals(3, deviceDao.queryListBySql("select * from t_device where person_id = 'dv6'").size());

		open.setSn("sn-6");
		deviceDao.update(open);
		assertEquals("sn-6", deviceDao.get(open.getId()).getSn());
		deviceDao.delete(revoked);
		assertNull(deviceDao.get(revoked.getId()));
	}

	@Test
	public void stateChangesAreWritten() {
		Device device = device("dv7", "2", "0", null);
		device.setImei("imei-7");
		deviceDao.save(device);
		// Moving to state "3" sets the open date and refreshes the timestamp, hence the >= check.
		deviceDao.updateState(device.getId(), "3");
		Device opened = deviceDao.get(device.getId());
		assertEquals("3", opened.getState());
		assertNotNull(opened.getOpenDate());
		assertTrue(opened.getTimestamp() >= device.getTimestamp());
		// State "4" sets the pause date.
		deviceDao.updateState(device.getId(), "4");
		assertNotNull(deviceDao.get(device.getId()).getPauseDate());
		deviceDao.reBand(device.getId());
		// isEmpty accepts null or "", since reBand may clear the IMEI either way.
		assertTrue(StringUtils.isEmpty(deviceDao.get(device.getId()).getImei()));

		// The first call selects devices by person id, the second by device id.
		deviceDao.updateBindingState("1", "dv7");
		assertEquals("1", deviceDao.get(device.getId()).getBindingState());
		deviceDao.updateBindingStateById("2", device.getId());
		assertEquals("2", deviceDao.get(device.getId()).getBindingState());
		// updateBindStateAll rewrites every device in the shared table, so no test may depend on
		// another's binding state.
		deviceDao.updateBindStateAll("0");
		assertEquals("0", deviceDao.get(device.getId()).getBindingState());
	}

	@Test
	public void searchHonoursTheForm() {
		department("dv8-top", null, 1);
		department("dv8-sub", "dv8-top", 1);
		person("dv8-a", "dv8-sub", "police-8a", 1);
		person("dv8-b", "dv8-top", "police-8b", 1);
		// a is in the sub-department and b in the top department.
		Device a = device("dv8-a", "3", "0", null);
		a.setSn("123456789012345");
		a.setIccid("iccid-8");
		deviceDao.save(a);
		Device b = deviceDao.save(device("dv8-b", "3", "0", null));

		// form takes depId, controlDeps, isContain and controlPolice; with isContain, depId
		// dv8-top covers dv8-sub too.
		assertEquals(ids(a, b), ids(query(form("dv8-top", null, "true", "all"), null)));
		// Without isContain, only the person directly in dv8-top matches.
		assertEquals(ids(b), ids(query(form("dv8-top", null, null, "all"), null)));
		assertEquals(ids(a, b), ids(query(form(null, "dv8-top", "true", "all"), null)));
		// controlPolice is a comma-separated list; police-x matches nobody, so only a is returned.
		assertEquals(ids(a), ids(query(form(null, "dv8-sub", null, "police-8a,police-x"), null)));
		QueryForm byName = form(null, "dv8-top", "true", "all");
		// The department name follows the support class's "dep " + id pattern, so "dep dv8-s"
		// matches dv8-sub and leaves out dv8-top.
		byName.setDepName("dep dv8-s");
		byName.setSnPeriod("0");
		// One below a's timestamp, so a falls within the minimum update time.
		byName.setMinLastUpdateTime(a.getTimestamp() - 1);
		assertEquals(ids(a), ids(query(byName, null)));

		Page page = new Page();
		// With one row per page, page 2 holds the second of the two rows, b, and the total still
		// counts both.
		page.setPageSize(1);
		page.setPageNo(2);
		assertEquals(ids(b), ids(query(form("dv8-top", null, "true", "all"), page)));
		assertEquals(2, page.getTotal());

		QueryForm byIccid = new QueryForm();
		byIccid.setIccid("iccid-8");
		assertEquals(ids(a), ids(deviceDao.queryDeviceByImeiImsiIccid(byIccid, new Page())));
	}

	@Test
	public void syncListsCardsChangedSinceTheLastTime() {
		person("dv9", "dv9-dep", "p9", 1);
		Device open = device("dv9", "3", "0", null);
		open.setIccid("iccid-9");
		deviceDao.save(open);
		Device written = deviceDao.save(device("dv9", "2", "0", null));
		// The maximum covers every device, so it is at least the latest save's timestamp.
		assertTrue(deviceDao.getMaxLastUpdateTime() >= written.getTimestamp());

		SynQueryParam param = new SynQueryParam();
		// lastTime is a string one below open's timestamp, so both devices saved after it are
		// included.
		param.setLastTime(String.valueOf(open.getTimestamp() - 1));
		// id is comma-separated; "nobody" matches no device and does not stop dv9 from matching.
		param.setId("dv9,nobody");
		Page page = new Page();
		assertEquals(ids(open, written), ids(deviceDao.querySynDeviceList(param, page)));
		assertEquals(2, page.getTotal());
		assertTrue(ids(deviceDao.queryVideoDeviceList(open.getTimestamp() - 1, new Page())).contains(open.getId()));
		// The test expects the returned row's imei field to carry the card's ICCID.
		assertEquals("iccid-9", deviceDao.queryPersonImei("dv9", null).get(0).getImei());
	}

	private List<Device> query(QueryForm form, Page page) {
		// A null page becomes a fresh Page, since the search requires one.
		return deviceDao.query(form, page == null ? new Page() : page);
	}

	private static QueryForm form(String depId, String controlDeps, String isContain, String controlPolice) {
		QueryForm form = new QueryForm();
		form.setDepId(depId);
		form.setControlDeps(controlDeps);
		form.setIsContain(isContain);
		form.setControlPolice(controlPolice);
		return form;
	}

	private static Device device(String personId, String state, String revokeFlag, Mobile mobile) {
		Device device = new Device();
		device.setPersonId(personId);
		device.setState(state);
		device.setRevokeFlag(revokeFlag);
		device.setMobile(mobile);
		return device;
	}

	private static List<String> ids(Device... devices) {
		// Sorting the ids makes comparisons independent of the order a query returns.
		return java.util.Arrays.stream(devices).map(Device::getId).sorted().collect(Collectors.toList());
	}

	private static List<String> ids(List<Device> devices) {
		return ids(devices.toArray(new Device[0]));
	}
}
