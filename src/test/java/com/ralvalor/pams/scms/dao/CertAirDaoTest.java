/*
 * Checks CertAirDao lookups by card, serial number and id against certificates stored with
 * deleteFlag "0" or "1". It also checks listCertAir's filters on state, department, department
 * subtree and controlled departments, including the page total it fills in.
 */
package com.ralvalor.pams.scms.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvalor.pams.DaoTestSupport;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.CertInAirForm;
import com.ralvalor.pams.scms.entity.CertAir;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CertAirDaoTest extends DaoTestSupport {

	@Autowired
	private CertAirDao certAirDao;

	@Test
	public void certificatesComeBackFromEachLookUpAndTheList() {
		// ca-sub sits under ca-top, and the only person is in ca-sub, so every certificate belongs
		// to the subtree rather than to ca-top itself.
		department("ca-top", null, 1);
		department("ca-sub", "ca-top", 1);
		person("ca-p1", "ca-sub", "ca-police", 1);
		// Arguments are card id, serial, source, state and deleteFlag; "1" marks the second
		// certificate as deleted.
		CertAir live = cert("ca-card", "ca-sn1", "1", "10", "0");
		CertAir deleted = cert("ca-card", "ca-sn2", "1", "10", "1");
		CertAir applied = cert("ca-card2", "ca-sn3", "2", "0", "0");

		// The not-deleted lookups see only the first certificate, while findByCardId returns both
		// rows for the card.
		assertEquals(live.getId(), certAirDao.findNotDelteByCardId("ca-card").getId());
		assertEquals(1, certAirDao.findNotDeletesByCardId("ca-card").size());
		assertEquals(2, certAirDao.findByCardId("ca-card").size());
		assertEquals(live.getId(), certAirDao.getByCardIdAndSN("ca-card", "ca-sn1").getId());
		assertEquals(live.getId(), certAirDao.getBySn("ca-sn1").getId());
		// getBySn and findById return null for a deleted certificate rather than an empty result.
		assertNull(certAirDao.getBySn("ca-sn2"));
		assertNull(certAirDao.findById(deleted.getId()));

		live.setState("11");
		certAirDao.updateCert(live);
		assertEquals("11", certAirDao.findById(live.getId()).getState());
		Page page = new Page();
		// isContain "true" widens ca-top to its subtree, so the certificate in ca-sub is found and
		// page.getTotal() reports 1.
		assertEquals(live.getId(), list("01", "ca-top", "true", page).get(0).getId());
		assertEquals(1, page.getTotal());
		// Without isContain, only persons directly in ca-top count, and there are none.
		assertEquals(0, list("01", "ca-top", null, new Page()).size());
		assertEquals(0, list("00", "ca-top", "true", new Page()).size());
		// With no state filter, the test expects the applied certificate first.
		assertEquals(applied.getId(), list(null, "ca-sub", null, new Page()).get(0).getId());

		// The controlled-department filter with isContain and the person's code returns the
		// applied certificate first.
		CertInAirForm controlled = new CertInAirForm();
		controlled.setControlDeps("ca-top");
		controlled.setIsContain("true");
		controlled.setCode("ca-p1");
		assertEquals(applied.getId(), certAirDao.listCertAir(controlled, new Page()).get(0).getId());
	}

	private List<CertAir> list(String state, String depId, String isContain, Page page) {
		CertInAirForm form = new CertInAirForm();
		form.setState(state);
		form.setDepId(depId);
		form.setIsContain(isContain);
		return certAirDao.listCertAir(form, page);
	}

	private CertAir cert(String cardId, String sn, String source, String state, String deleteFlag) {
		CertAir cert = new CertAir();
		cert.setCardId(cardId);
		cert.setSn(sn);
		cert.setPersonId("ca-p1");
		cert.setSource(source);
		cert.setState(state);
		cert.setDeleteFlag(deleteFlag);
		certAirDao.create(cert);
		return cert;
	}
}
