package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.CertInAirForm;
import com.ralvalor.pams.scms.entity.CertAir;

import java.util.List;

public interface CertAirDao {
	void create(CertAir air);
	// 根据cardId 查找 未销毁的证书
	CertAir findNotDelteByCardId(String cardId);
	// 根据cardId 查找 未销毁的证书
	List<CertAir> findNotDeletesByCardId(String cardId);
	// 根据cardId 查找 证书
	List<CertAir> findByCardId(String cardId);
	// 根据cardId 和sn查找 证书
	CertAir getByCardIdAndSN(String cardId, String sn);
	// 根据sn 查找 证书
	CertAir getBySn(String sn);
	void updateCert(CertAir saveCertAir);
	List<CertAir> listCertAir(CertInAirForm certInAirForm, Page page);
	//根据ID 查找 证书（未销毁）
	CertAir findById(String id);

}
