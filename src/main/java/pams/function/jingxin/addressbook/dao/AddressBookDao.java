package pams.function.jingxin.addressbook.dao;

import com.ralvalor.pams.common.util.Page;

import java.util.List;
import java.util.Map;

import pams.function.jingxin.addressbook.bean.DepBean;
import pams.function.jingxin.addressbook.bean.PersonBean;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.DepDetailSql;
import pams.function.jingxin.addressbook.entity.PersonDetail;

/**
 * Address-book queries, each paged by Page. The getPersons overloads differ by argument: a DepBean
 * gives rows as string maps, a PersonBean gives PersonDetail, and the three-argument form also
 * takes a key.
 */
public interface AddressBookDao {

	/**
	 * 根据行政区划内、预备队S、K和行政区划内班学员编码，查询全部直接下级部门中可用的部门
	 * 
	 * @param depBean
	 *            {synCode：同步码,includeDept：下级部门编码,currentDept：本级部门编码}
	 * @param page
	 */
	public List<DepDetail> getDeps(DepBean depBean, Page page);

	/**
	 * 根据行政区划内、预备队S、K和行政区划内班学员编码，向上查询该直属部门到组织机构根的所有层级的父部门
	 * 
	 * @param depBean
	 *            {synCode：同步码,includeDept：下级部门编码,currentDept：本级部门编码}
	 * @param page
	 */
	public List<DepDetail> getDepsUp(DepBean depBean, Page page);

	/**
	 * 根据行政区划内、预备队S、K和行政区划内班学员编码，查询根部门的所有下级节点。
	 * 
	 * @param depBean
	 *            {synCode：同步码,includeDept：下级部门编码,currentDept：本级部门编码}
	 * @param page
	 */
	public List<DepDetailSql> getDepsDown(DepBean depBean, Page page);

	/**
	 * 查询部门内人员变化--删除
	 * 
	 * @param personBean
	 *            {beginTime：开始同步时间；endTime：结束同步时间；nodeId：部门节点号}
	 * @param page
	 */
	public List<Map<String, String>> getPersonsDepChange(PersonBean personBean, Page page);

	/**
	 * 查询单位内人员变化
	 * 
	 * @param personBean
	 *            {beginTime：开始同步时间；endTime：结束同步时间；nodeId：部门节点号}
	 * @param page
	 */
	public List<Map<String, String>> getPersonsUnitChange(PersonBean personBean, Page page);

	/**
	 * 根据行政区划内、预备队S、K和行政区划内班学员编码和部门id，查询该部门下的所有人员，不包括部门下级。
	 * 
	 * @param depBean
	 *            {synCode：同步码,includeDept：下级部门编码,currentDept：本级部门编码,deptId:部门id}
	 * @param page
	 */
	public List<Map<String, String>> getPersons(DepBean depBean, Page page);

	/**
	 * 根据部门id、开始时间、结束时间查询该部门下的所有新增或修改过的人员信息。
	 * 
	 * @param personBean
	 *            {beginTime:开始同步时间,endTime:结束同步时间,deptId:部门id}
	 * @param page
	 * @return id,name,identifier 身份证号,deptid 部门节点,cnp,line,note 备注,person_type 人员类别字典：K级-2预备队、S级-1预备队、（0班学员）学员,当还是预备队时，查询此预备队是是否拥有班学员。
	 */
	public List<PersonDetail> getPersons(PersonBean personBean, Page page);

	/**
	 * 根据部门id、开始时间、结束时间查询该部门下的所有新增或修改过的公安部编码不为空的人员信息。
	 * 
	 * @param personBean
	 *            {beginTime:开始同步时间,endTime:结束同步时间,deptId:部门id}
	 * @param key
	 *            {C_PSB_CODE : 公安部要求 }
	 * @param page
	 *            {pageNo pageSize }
	 * @return id,name,C_PSB_CODE 公安部编码,identifier 身份证号,deptid 部门节点,cnp,line,note 备注,person_type
	 *         人员类别字典：K级-2预备队、S级-1预备队、（0班学员）学员,当还是预备队时，查询此预备队是是否拥有班学员。
	 */
	public List<PersonDetail> getPersons(PersonBean personBean, String key, Page page);
	
	
	/**
	 * 根据部门id、开始时间、结束时间查询该部门下的所有新增或修改过的人员信息。
	 * 
	 * @param personBean
	 *            {beginTime:开始同步时间,endTime:结束同步时间,deptId:部门id}
	 * @param page
	 */
	public List<PersonDetail> getPersonsForXJ(PersonBean personBean, Page page);
	
	

	/**
	 * 根据部门nodeid 、开始时间、结束时间查询该部门下的 人员变化（新增、修改、删除）。
	 * 
	 * @param personBean
	 *            {beginTime:开始同步时间,endTime:结束同步时间,deptId:部门nodeid，includeDept：下级部门编码，currentDept：本级部门编码，synCode：同步码}
	 * @param page
	 * @return id,name,identifier 身份证号,deptid 部门节点,cnp,line,note 备注,person_type
	 *         人员类别字典：K级-2预备队、S级-1预备队、（0班学员）学员,当还是预备队时，查询此预备队是是否拥有班学员。
	 */
	public List<Map<String, String>> getPersonsChange(PersonBean personBean, Page page);
	
	
	/**
	 * 根据部门nodeid 、开始时间、结束时间查询该部门下的 人员变化（新增、修改、删除）。
	 * d.id;d.dep_code;d.name;p.id;p.login_name;p.name;p.grade;p.dep_code;p.note;p.display_state depstate;p.flag;p.n_last_update_time updatetime
	 * @param personBean
	 * @param page
	 */
	public List<Map<String, String>> getChangePersonsByPersonid(PersonBean personBean, Page page);
	
	/**
	 * Has no documentation of its own. It takes the same PersonBean and Page pair as the other
	 * change queries and returns rows as string maps.
	 */
	public List<Map<String, String>> getDeletedPersons(PersonBean personBean, Page page);

	/**
	 * 获取当前最后的同步时间
	 */
	public String getLastUpdateTime();

}
