/*
 * Declares the service contract that the names tie to person records, their devices and mobiles,
 * spreadsheet import, and workflow user lookups. As an interface it holds signatures only. Several
 * operations come in overloaded pairs that differ by one extra String argument, such as
 * checkIdentifer, checkCode, getWorkFlowUserList and queryTreePersonList.
 */
package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.ImpPersonExcelBean;
import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.PersonExtraColumnBean;
import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.bean.QueryPersonExcelBean;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
* 
*<p>Title: 用户管理ServiceI层</p>
* @ClassName: UserManageService
*/
public interface UserManageService {
	
	/**
	 * Returns a String and declares no checked exception.
	 */
	String addUser(Person person);
	
	public String addUserAndDevice(Person person,QueryDeviceBean queryDevicebean);
	
	public void add(QueryPersonBean queryPersonBean,QueryDeviceBean queryDevicebean);
	
	public void updateUser(Person person);
	
	public void updateUserNotUpdateLastupdatetime(Person person);
	
	public void updateClientLoginTime(Person person);
	
	List<PersonUpdated> queryEditHistoryById(String id);
	
	public void deletePersonById(String personId);
	
	public void delete(String id);
	
	public Person queryPersonById(String id);
	
	/**
	 * Takes a filter bean, separate where and order strings and a Page, and returns entities.
	 */
	List<Person> queryPersonList(QueryPersonBean person, String where, String order, Page page);
	
	/**
	 * Has the same parameters as queryPersonList but returns QueryPersonBean rows instead of
	 * Person entities.
	 */
	List<QueryPersonBean> queryPersonList2(QueryPersonBean person, String where, String order, Page page);
	
	Person getUserByCode(String code);
	
	Person getUserByMobile(String mobile);
	
	List<Person> queryUserListByCode(List<String> codes);
	
	List<Person> queryUserListByMobile(List<String> mobiles);
	
	List<Person> queryUserListByIdentifier(List<String> identifiers);
	
	Mobile getMobile(String mobile);
	
	Person getUserByIdentifer(String identifer);
	
	/**
	 * Declares throws Exception, so every caller must catch or propagate a checked exception.
	 */
	void updatePersonForEdit(QueryPersonBean person,QueryDeviceBean devices,String c1) throws Exception;
	
	List<PersonExcel> queryPersonExcelList(QueryPersonExcelBean person,String idStr,Page page);
	
	public void saveSkin(String id,String skin);
	
	public void savaShortcutMenu(String id ,String shortcutMenu);
	
	/**
	 * Takes the uploaded file with a Set and three Lists of ImpPersonExcelBean, a raw Map, a user
	 * id and the servlet request; it declares throws Exception, so callers must handle it.
	 */
	public void importPerson(MultipartFile personFile, Set<ImpPersonExcelBean> personList, List<ImpPersonExcelBean> addPersonList, List<ImpPersonExcelBean> updatePersonList, List<ImpPersonExcelBean> impErrorPersonList,
			Map result, String userId, HttpServletRequest request) throws Exception;
	
	void deleteNoPersonMobile();
	
	public boolean checkIdentifer(String identifer);
	
	/**
	 * Overload of checkIdentifer with one more String argument; both forms return boolean.
	 */
	public boolean checkIdentifer(String identifer,String ids);
	
	public boolean checkCode(String code);
	
	/**
	 * Overload of checkCode with one more String argument.
	 */
	public boolean checkCode(String code,String id);
	
	void deleteDeviceByPersonId(String personId);
	
	List<Person> getWorkFlowUserList(String userId,String type,String dep);
	
	/**
	 * Overloads of this operation differ only by a leading String argument; all return
	 * List<Person>.
	 */
	List<Person> getWorkFlowUserList(String deptId,String userId,String type,String dep);
	
	List<Person> getWorkFlowUserListByDep(String deptId,String userId,String type,String dep);
	
	List<Person> getWorkFlowUserListByDepAndDepApply(String dep,String userId,String type,String dep2);
	
	List<Person> getWorkFlowUserListByGroupDep(String groupId,String userId,String type);
	
	public void saveControlDeptList(String userId,String deptIdStr,String type);
	
	public PersonBean getPersonById(String id);
	
	public Person getPersonByPersonId(String personId);
	
	public String getWorkFlowUser(String userId, String typeId);
	/**
	 * @param mobileNO
	 * @return
	 */
	public String checkMobileIsExist(String[] mobileNO);
	
	public boolean checkdelete(String personId);
	
	/**
	 * Returns an int, unlike the boolean check methods around it.
	 */
	public int checkCardCanEdit(String personId);
	/**
	 * @param personId
	 * @return 人员密盾绑定状态
	 */
	public String getBingDingState(String personId);
	
	public boolean judgePerson(String personId,String code);
	
	public List<Person> queryPersonListByNameOrCode(String name,String code,String deptId,Page page);
	
	public List<Person> querySynPersonList(SynQueryParam synQueryParam,Page page);
	
	public List<Person> querySynPersonListWithoutFuJing(SynQueryParam synQueryParam,Page page);
	
	public void updateUserDep(String type,String personId);
	
	public List<Person> queryPerson(QueryPersonBean person);
	
	public List<Person> queryNotCardPerson(QueryPersonBean person);
	
	public Person applyJwt(QueryPersonBean queryPersonBean,QueryDeviceBean queryDevicebean); 
	
	public List<TreePerson> queryTreePersonList(String deptId, String textOut);
	
	/**
	 * Overload that adds an order string to the two-argument form.
	 */
	public List<TreePerson> queryTreePersonList(String deptId, String textOut, String order);
	
	void changePersonDepByState();
	
	public List<PersonTerminal> queryUseImeiList(String personId);
	
	List<PersonExtraColumnBean> getPersonExtraByPersonId(String personId);
	
	/**
	 * Returns a map keyed by String, each holding a list of PersonExtraColumnBean, for a list of
	 * person ids.
	 */
	Map<String, List<PersonExtraColumnBean>> getPersonExtraByPersonIds(List<String> personIds);
}
