/*
 * Declares persistence for Device cards: single-record save, update, delete and get, and lookups
 * by card number, enaasUserId, mobile and person. It also covers paged searches driven by
 * QueryForm or SynQueryParam, and state changes by card id or by person.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.io.Serializable;
import java.util.List;

/**
 * Device的DAO接口
 */
public interface DeviceDao {
	Device save(Device device);
	void update(Device device);
	void delete(Device device);
	Device get(Serializable id);
	Device getByCardNO(String cardNO);
	Device getByEnaasUserId(String enaasUserId);
	List<Device> getByMobile(String mobile);
	List<Device> getUsableByMobile(String mobile);
	Long getMaxLastUpdateTime();
	List<Device> query(QueryForm form, Page page);
	List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page);
	List<Device> getApproveCard();
	List<Device> queryByPersonId(String personId);
	List<Device> queryAllByPersonId(String personId);
	// 3：开通，4：暂停
	void updateState(String id, String state);
	void reBand(String id);
	/**
	 * updateBindingState targets cards by person id while updateBindingStateById targets one card
	 * by its id. The state comes first in both.
	 */
	void updateBindingState(String bindingState, String personId);
	void updateBindingStateById(String bindingState, String id);
	List<Device> queryWriteByPersonId(String personId);
	void updateBindStateAll(String bindState);
	List<Device> queryListBySql(String select);
	List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page);
	// flag为imei时按imei查询，否则按imsi查询
	List getImeisOrImsis(String imeiOrimsi, String flag);
	List<PersonImei> queryPersonImei(String userIds, String deps);
	/**
	 * timestamp is a primitive long, so a caller cannot pass null here.
	 */
	List<Device> queryVideoDeviceList(long timestamp, Page page);
}
