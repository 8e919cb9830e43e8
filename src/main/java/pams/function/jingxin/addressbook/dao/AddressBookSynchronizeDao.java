/*
 * Declares the address-book synchronization data access: paged person and department queries over
 * a last-update-time window, summary counts and maximum update times, stamping a person's update
 * time, and persistence of Rule and PersonImage records. Query methods take a SynQueryParamBean
 * whose blank fields add no condition.
 */
package pams.function.jingxin.addressbook.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.Page;

import java.math.BigDecimal;
import java.util.List;

import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.SyncPersonBean;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

public interface AddressBookSynchronizeDao {

	public List<SynPersonBean> getListByPerson(SynQueryParamBean list,Page page) throws Exception;
	public List<BigDecimal> getPersonMaxUpdateTime(SynQueryParamBean list) throws Exception;
	public List<String> getAddressBookCheck(SynQueryParamBean list) throws Exception;
	/**
	 * 更新人员时间
	 * @param list
	 * @throws Exception
	 */
	public void updatePersonTime(SynQueryParamBean list) throws Exception;

	public List<Department> getListByDep(SynQueryParamBean list,Page page) throws Exception;

	public void deleteRule(Rule rule) throws Exception;

	public Rule getRule(String id) throws Exception;

	public void addRule(Rule rule) throws Exception;

	public void updateRule(Rule rule) throws Exception;

	/**
	 * Both overloads take query text that the implementation runs as HQL, not SQL; the values
	 * array fills its positional parameters in order.
	 */
	public List<Rule> queryRuleListBySql(String sql) throws Exception;

	public List<Rule> queryRuleListBySql(String sql, String[] values) throws Exception;

	public List<PersonImage> getPersonImage(String personId) throws Exception ;

	public void addPersonImage(PersonImage personImage) throws Exception;

	public void updatePersonImage(PersonImage personImage) throws Exception;

	public List<SyncPersonBean> syncPersonList(SynQueryParamBean list, Page page);

}
