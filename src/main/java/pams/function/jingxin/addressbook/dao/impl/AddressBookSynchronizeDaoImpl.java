/*
 * Implements address-book synchronization access on top of the shared BaseDao and the department
 * DAO. Person and department queries build Oracle SQL in a StringBuffer, appending a condition and
 * its value together for each non-blank field of SynQueryParamBean, so the ? marks and the values
 * array stay in the same order. Time windows use an exclusive start and an inclusive end on
 * N_LAST_UPDATE_TIME, and in the list and count queries a start time of "0" also keeps only rows
 * whose flag is '0'. Paged queries pass a count statement built from the same text, so totals
 * match the page filters. Rule and PersonImage records go through BaseDao's entity and HQL
 * methods.
 */
package pams.function.jingxin.addressbook.dao.impl;

import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.SyncPersonBean;
import pams.function.jingxin.addressbook.dao.AddressBookSynchronizeDao;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

@Repository
public class AddressBookSynchronizeDaoImpl implements AddressBookSynchronizeDao {

    /**
     * Runs raw SQL, HQL and entity create, update and delete for every method here except
     * getListByDep.
     */
    @Autowired
    private BaseDao baseDao;
    /**
     * Used only by getListByDep, whose paged query returns Department entities.
     */
    @Autowired
    private DepartmentDao depDao;

    /**
     * 根据开始时间和结束时间，查询同步人员信息
     */
    @Override
    public List<SynPersonBean> getListByPerson(SynQueryParamBean param, Page page) throws Exception {
    	 // Person id '0' and department id '9999999999' are always excluded. b and c are Oracle
    	 // outer joins (+), so persons with no mobile or no image row still appear; wm_concat
    	 // merges all of a person's mobiles into one comma list and substr(...,0,11) keeps its
    	 // first 11 characters.
    	 StringBuffer sb = new StringBuffer("select a.id \"id\",a.name \"name\",a.order_field \"orderField\",d.name \"deptName\",a.name_brief_spell \"name_brief_spell\",a.n_last_update_time \"updateTime\",a.comm_type \"comm_type\",a.smobile \"smobile\",a.code \"code\",a.identifier \"identifier\",a.dep_code \"dep_code\",a.dep_id  \"dep_id\",a.grade \"grade\",a.position \"position\",a.note \"note\",a.flag \"delete_flag\",a.sex \"sex\",a.police \"police\",a.office_phone \"office_phone\", a.display_state \"display_flag\", c.c_img_summary \"imgSummary\",c.c_old_img_summary \"oldImgSummary\",  substr(wm_concat(b.mobile), 0, 11)  \"mobile\" from t_person a, t_bims_mobile b,t_person_image c ,t_department d where a.id = b.person_id(+) and a.id = c.person_id(+) and a.dep_id = d.id and d.id <> '9999999999' and a.id<>'0'");
         List<String> list = new ArrayList<String>();
        // A null param adds no filters and lists every person outside the excluded ids.
        if (param != null) {
            if (StringUtils.isNotBlank(param.getId())) {
                sb.append(" and a.id = ?");
                list.add(param.getId());
            }
            if (StringUtils.isNotBlank(param.getCode())) {
                sb.append(" and a.code = ?");
                list.add(param.getCode());
            }
            // The window is (start, end]. Example: start 100 and end 200 append both conditions
            // with values ["100","200"]; a following run over (200,300] neither repeats nor skips
            // a row updated at 200.
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
            // With start time "0", only rows whose flag, returned as delete_flag, is '0' are kept,
            // in addition to the time filter.
            if (StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")) {
                sb.append("  and a.flag='0'");
            }

        }
        // Grouping is required by the wm_concat aggregate: each non-aggregated select column must
        // be listed, giving one row per person and image summary pair.
        sb.append("group by a.id,a.name,a.order_field,d.name,a.name_brief_spell, a.n_last_update_time,a.comm_type,a.smobile,a.code,a.identifier,a.dep_code,a.dep_id,a.grade,a.position,a.note,a.flag,a.sex,a.police,a.office_phone,a.display_state,a.name_brief_spell, c.c_img_summary,c.c_old_img_summary");
        String values[] = list.toArray(new String[]{});
        // Counting over the grouped query as a subquery makes the page total count persons, not
        // person-mobile join rows.
        String selectCount = "select count(1) from (" + sb.toString() + ")";
        return baseDao.getListBySQL(selectCount,sb.toString(),values,page,SynPersonBean.class);
    }


    /**
     * 根据开始时间和结束时间，人员最大更新时间
     */
    @Override
    public List<BigDecimal> getPersonMaxUpdateTime(SynQueryParamBean param) throws Exception {
        StringBuffer sb = new StringBuffer("select max(a.n_last_update_time) n_last_update_time from  ");
        // type "0" reads t_person; any other value, including null, reads t_department, and the
        // filters below apply to whichever table is chosen.
        if("0".equals(param.getType())){
        	sb.append(" t_person a where  a.id <> '0' ");
        }else{
        	sb.append(" t_department a where  a.id <> '9999999999' ");	
        }
        
        List<String> list = new ArrayList<String>();
        if (param != null) {
            if (StringUtils.isNotBlank(param.getId())) {
                sb.append(" and a.id = ?");
                list.add(param.getId());
            }
            if (StringUtils.isNotBlank(param.getCode())) {
                sb.append(" and a.code = ?");
                list.add(param.getCode());
            }
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append(" and a.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append(" and a.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
        }
        String values[] = list.toArray(new String[]{});
        // Without a group by, max returns a single row, holding null when no row matches.
        return baseDao.getListBySQL(sb.toString(), values,null);
    }

    @Override
    public List<String> getAddressBookCheck(SynQueryParamBean param) throws Exception {
        // Builds one statement of union all parts: the person count, the department count, and the
        // larger of the two maximum update times. Each part repeats the start and end conditions,
        // so values holds the window once per part; for start 100 and end 200 it becomes
        // ["100","200"] four times.
        StringBuffer sb = new StringBuffer("select count(1) from t_person a where a.id <> '0' ");
        List<String> list = new ArrayList<String>();
        if (param != null) {
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append(" and a.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append(" and a.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
            if (StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")) {
                sb.append("  and a.flag='0'");
            }
        }
        sb.append(" union all select count(1) from t_department\tb\twhere b.id <> '9999999999' ");
        if (param != null) {
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append("  and b.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append("  and b.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
            if (StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")) {
                sb.append("  and b.flag='0'");
            }
        }
        // The max parts take the time window but no flag filter; the outer max over subquery c
        // picks the later of the person and department maxima.
        sb.append(" union all select max(n_last_update_time) from (select max(a.n_last_update_time) n_last_update_time from t_person a\twhere a.id <> '0' ");
        if (param != null) {
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
        }
        sb.append("union all select max(b.n_last_update_time) n_last_update_time from t_department b\t where  b.id <> '9999999999' ");
        if (param != null) {
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append("  and b.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append("  and b.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
        }
        // The values array follows the order the ? marks were appended, which is why the person
        // count, department count, person max and department max conditions are added in that
        // sequence.
        sb.append(") c");
        String values[] = list.toArray(new String[]{});
        return baseDao.getListBySQL(sb.toString(), values,null);
    }
    
    @Override
	public void updatePersonTime(SynQueryParamBean param) throws Exception {
    	List<String> list = new ArrayList<String>();
		// Date.getTime() writes the current time in epoch milliseconds into the statement text
		// instead of binding it.
		StringBuffer sb = new StringBuffer("update t_person a set a.n_last_update_time="+ new Date().getTime() + " where 1=1 ");
		 // code and id narrow the update; when both are blank only 1=1 remains and every t_person
		 // row is stamped.
		 if (StringUtils.isNotBlank(param.getCode())) {
             sb.append("  and a.code=?");
             list.add(param.getCode());
         }
		 if (StringUtils.isNotBlank(param.getId())) {
             sb.append("  and a.id=?");
             list.add(param.getId());
         }
		 String values[] = list.toArray(new String[]{});
		baseDao.updateBySql(sb.toString(), values);
	}

    /**
     * 根据开始时间和结束时间，查询增量同步部门
     */
    @Override
    public List<Department> getListByDep(SynQueryParamBean param, Page page) throws Exception {
        // The from and where text is shared by the count and the select, so both see the same
        // filters and the same values array.
        StringBuffer selecttab = new StringBuffer("from t_department b where b.id <> '9999999999' ");
        List<String> list = new ArrayList<String>();
        if (param != null) {
            if (StringUtils.isNotBlank(param.getStartTime())) {
                selecttab.append("  and b.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                selecttab.append("  and b.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
            if (StringUtils.isNotBlank(param.getId())) {
                selecttab.append(" and b.id = ?");
                list.add(param.getId());
            }
            if (StringUtils.isNotBlank(param.getCode())) {
                selecttab.append(" and b.code = ?");
                list.add(param.getCode());
            }
            if (StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")) {
                selecttab.append("  and b.flag='0'");
            }
        }


        String selectCount = "select count(*) " + selecttab.toString();
        // Ordering by update time and then id keeps the sequence stable across pages even when
        // several departments share an update time.
        String select = "select * " + selecttab.toString() + " order by b.N_LAST_UPDATE_TIME asc,b.id ";
        // list.toArray() gives an Object[] bound in the order the conditions were appended.
        return depDao.queryDepartmentListBySql(selectCount, select, list.toArray(), page);
    }

    @Override
    public void deleteRule(Rule rule) throws Exception {
        baseDao.delete(rule);
    }

    @Override
    public Rule getRule(String id) throws Exception {
        return (Rule) baseDao.getObjectById(Rule.class, id);
    }

    @Override
    public void addRule(Rule rule) throws Exception {
        baseDao.create(rule);
    }

    @Override
    public void updateRule(Rule rule) throws Exception {
        baseDao.update(rule);
    }

    @Override
    public List<Rule> queryRuleListBySql(String select) throws Exception {
        // Despite the method name, the text is run as HQL; the single-argument form passes no
        // bound values.
        return baseDao.getListByHQL(select,null);
    }

    @Override
    public List<Rule> queryRuleListBySql(String hql, String[] values) throws Exception {
        return baseDao.getListByHQL(hql, values);
    }

    @Override
    public List<PersonImage> getPersonImage(String personId) throws Exception {
        // A blank personId returns null rather than an empty list, so callers must check for null.
        if(StringUtils.isNotBlank(personId)){
            String selectHql = "from PersonImage as personImage where  personImage.personId=?";
            String[] values = new String[1];
            values[0] = personId;
            return baseDao.getListByHQL(selectHql, values);
        }else{
            return null;
        }
    }

    @Override
    public void addPersonImage(PersonImage personImage) throws Exception {
        baseDao.create(personImage);
    }

    @Override
    public void updatePersonImage(PersonImage personImage) throws Exception {
        baseDao.update(personImage);
    }

    @Override
    public List<SyncPersonBean> syncPersonList(SynQueryParamBean param,Page page) {
        StringBuffer sb = new StringBuffer();
        // Same joins and exclusions as getListByPerson, but the mobile list is not truncated and
        // extra person columns, including password, person_type and jx_flag, are returned for
        // SyncPersonBean.
        sb.append("select a.id \"id\",a.name \"name\",a.order_field \"orderField\",d.name \"deptName\",a.name_brief_spell \"name_brief_spell\",a.n_last_update_time \"updateTime\",a.comm_type \"comm_type\",a.smobile \"smobile\",a.code \"code\",a.identifier \"identifier\",a.dep_code \"dep_code\",a.dep_id  \"dep_id\",a.grade \"grade\",a.position \"position\",a.note \"note\",a.flag \"delete_flag\",a.sex \"sex\",a.police \"police\",a.office_phone \"office_phone\", a.display_state \"display_flag\", c.c_img_summary \"imgSummary\",c.c_old_img_summary \"oldImgSummary\",  wm_concat(b.mobile)  \"mobile\",a.create_date \"createDate\",a.creator_id \"creatorId\",a.leader_level \"leaderLevel\",a.client_lock_state \"clientLockState\",a.error_times \"errorTimes\",a.mobile_personal \"mobilePersonal\",a.mobile_multimedia_message \"mobileMultimediaMessage\",a.password \"password\",a.person_type \"personType\",a.jx_flag \"jxFlag\" from t_person a, t_bims_mobile b,t_person_image c ,t_department d where a.id = b.person_id(+) and a.id = c.person_id(+) and a.dep_id = d.id and d.id <> '9999999999' and a.id<>'0'");
        List<String> list = new ArrayList<String>();
        if (param != null) {
            if (StringUtils.isNotBlank(param.getId())) {
                sb.append(" and a.id = ?");
                list.add(param.getId());
            }
            if (StringUtils.isNotBlank(param.getCode())) {
                sb.append(" and a.code = ?");
                list.add(param.getCode());
            }
            if (StringUtils.isNotBlank(param.getStartTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME>?");
                list.add(param.getStartTime());
            }
            if (StringUtils.isNotBlank(param.getEndTime())) {
                sb.append("  and a.N_LAST_UPDATE_TIME<=?");
                list.add(param.getEndTime());
            }
            if (StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")) {
                sb.append("  and a.flag='0'");
            }

        }
        // Every non-aggregated column added to the select above must also appear here, or the
        // grouped query fails.
        sb.append("group by a.id,a.name,a.order_field,d.name,a.name_brief_spell, a.n_last_update_time,a.comm_type,a.smobile,a.code,a.identifier,a.dep_code,a.dep_id,a.grade,a.position,a.note,a.flag,a.sex,a.police,a.office_phone,a.display_state,a.name_brief_spell, c.c_img_summary,c.c_old_img_summary,a.create_date,a.creator_id,a.leader_level,a.client_lock_state,a.error_times,a.mobile_personal,a.mobile_multimedia_message,a.password,a.person_type,a.jx_flag");
        String values[] = list.toArray(new String[]{});
        String selectCount = "select count(1) from (" + sb.toString() + ")";
        // Count and page use the same text and values, as in getListByPerson.
        return baseDao.getListBySQL(selectCount,sb.toString(),values,page,SyncPersonBean.class);
    }
}
