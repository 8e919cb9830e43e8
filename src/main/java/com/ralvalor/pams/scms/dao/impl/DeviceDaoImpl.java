/*
 * Persists and queries Device records and their binding, state and update-time columns through the
 * injected BaseDao. save, update and delete stamp the entity with the current epoch milliseconds
 * before delegating. The SQL updates write the same kind of value into n_last_update_time, so
 * getMaxLastUpdateTime, the time-window filters in query and the timestamp filters in the sync and
 * video queries can pick out changed rows. The search methods build a WHERE clause and a list of
 * positional values in matching order, then pass a count query, a row query and the Page to
 * BaseDao.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Device的DAO接口的实现类
 */
@Repository
public class DeviceDaoImpl implements DeviceDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public Device save(Device device) {
        // 设置时间同步时间戳,每次修改时
        device.setTimestamp(new Date().getTime());
        // The timestamp is set before create, so the inserted row already carries it.
        baseDao.create(device);
        return device;
    }

    @Override
    public void update(Device device) {
        // 设置时间同步时间戳,每次修改时
        device.setTimestamp(new Date().getTime());
        baseDao.update(device);
    }

    @Override
    public void delete(Device device) {
        // 设置时间同步时间戳,每次修改时
        device.setTimestamp(new Date().getTime());
        // The timestamp is still set on an entity that is being removed.
        baseDao.delete(device);
    }

    @Override
    public Device get(Serializable id) {
        return (Device) baseDao.getObjectById(Device.class, id);
    }

    @Override
    public Device getByCardNO(String cardNO) {
        // upper() on both sides makes the hardNo match case-insensitive.
        return (Device) baseDao.getObjectByHQL("from Device where upper(hardNo)=upper(?)", new String[] { cardNO });
    }

    @Override
    public Device getByEnaasUserId(String enaasUserId) {
        return (Device) baseDao.getObjectByHQL("from Device where enaasUserId=?", new String[] { enaasUserId });
    }

    @Override
    public List<Device> getByMobile(String mobile) {
        return (List<Device>) baseDao.getListByHQL("select a from Device a,Mobile b where a.mobile.id=b.id and b.mobile=?",
                new String[] { mobile });
    }

    @Override
    public List<Device> getUsableByMobile(String mobile) {
        // "Usable" means not revoked and state not '0'.
        String hql = "select a from Device a,Mobile b where a.mobile.id=b.id and a.revokeFlag <> '1' and a.state <> '0' and b.mobile=?";
        return (List<Device>) baseDao.getListByHQL(hql, new String[] { mobile });
    }

    @Override
    public Long getMaxLastUpdateTime() {
        /**
         * 对oracle 数据库，此方法中SQL 需要返回BigDecimal类型 不能直接返回long类型
         */
        String sql = " select max(n_last_update_time) from t_device";
        BigDecimal lastUpdateTime = (BigDecimal) baseDao.getObjectBySQL(sql, null);
        // max() over an empty table is NULL, so null here means there are no devices, not a time
        // of zero.
        if (null == lastUpdateTime) {
            return null;
        }
        return lastUpdateTime.longValue();
    }

    @Override
    public List<Device> query(QueryForm form, Page page) {
        // Native SQL joining each device to its person, so the filters below can mix device and
        // person columns.
        StringBuilder selectb = new StringBuilder("from t_device device,t_person person where device.person_id=person.id ");
        // 是否查询注销的卡或者flag不是1的卡
        if ("11".equals(form.getCardState())) {
            selectb.append(" and (device.revokeFlag='1')");
        } else if (!"all".equalsIgnoreCase(form.getCardState())) {
            selectb.append(" and (device.revokeFlag<>'1' or device.revokeFlag is null)");
        }
        // 过滤掉被删除的人员数据
        selectb.append(" and person.flag='0'");

        List<String> list = new ArrayList<String>();
        if (form != null) {
            // From here on, each filter that takes a value appends one '?' and adds one entry to
            // list in the same position.
            if (StringUtils.isNotBlank(form.getCode())) {
                selectb.append(" and person.code like ? ");
                list.add("%" + form.getCode() + "%");
            }
            if (StringUtils.isNotBlank(form.getName())) {
                selectb.append(" and person.name like ?");
                list.add("%" + form.getName() + "%");
            }
            // 加入根据手机号查询
            if (StringUtils.isNotBlank(form.getMobile())) {
                selectb.append(" and device.mobile_id =(select id from t_bims_mobile where mobile=?)");
                list.add(form.getMobile());
            }
            if (StringUtils.isNotBlank(form.getPersonType())) {
                selectb.append(" and person.person_type = ?");
                list.add(form.getPersonType());
            }
            if (StringUtils.isNotBlank(form.getCardType())) {
                selectb.append(" and device.type=?");
                list.add(form.getCardType());
            }
            // A non-blank cardState other than "all" also filters device.state; with "11" this is
            // combined with the revoked-only clause above.
            if (StringUtils.isNotBlank(form.getCardState()) && !"all".equalsIgnoreCase(form.getCardState())) {
                selectb.append(" and device.state=?");
                list.add(form.getCardState());
            }
            if (StringUtils.isNotBlank(form.getEnaasState())) {
                selectb.append(" and device.enaas_state=?");
                list.add(form.getEnaasState());
            }
            if (StringUtils.isNotBlank(form.getDepName())) {
                // The clause from BimsUtil.getDepIdByName takes one value, the department name
                // wrapped in % for a contains match.
                selectb.append(" and person.dep_id in (" + BimsUtil.getDepIdByName() + ")");
                list.add("%" + form.getDepName() + "%");
            }
            // 1、查询部门和子部门，需以父部门为主
            // 2、如果未携带父部门则查询在控部门及子部门
            if (form.getIsContain() != null && form.getIsContain().contains("true")) {
                if (StringUtils.isNotBlank(form.getDepId())) {
                    selectb.append("and person.dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)");
                    list.add(form.getDepId());
                } else {
                    selectb.append("and person.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")");
                }
            } else {
                if (StringUtils.isNotBlank(form.getDepId())) {
                    selectb.append("and person.dep_Id = ? ");
                    list.add(form.getDepId());
                } else {
                    selectb.append("and person.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")");
                }
            }
            // 按警号查询
            if (!"all".equals(form.getControlPolice())) {
                selectb.append("and person.police in (" + BimsUtil.getControlPoliceSql(form.getControlPolice()) + ")");
            }
            // The window is half-open: rows strictly after the minimum and up to and including the
            // maximum. The numbers are put into the SQL text rather than into list.
            if (form.getMinLastUpdateTime() != null) {
                selectb.append(" and device.n_last_update_time > " + form.getMinLastUpdateTime());
            }
            if (form.getMaxLastUpdateTime() != null) {
                selectb.append(" and device.n_last_update_time <= " + form.getMaxLastUpdateTime());
            }
            if (StringUtils.isNotBlank(form.getSnPeriod())) {
                String snPeried = form.getSnPeriod();
                // snPeriod "0" keeps serial numbers of length 15 and "1" keeps length 32. nvl maps
                // a null sn to '' before length is taken. Other values add no filter.
                if ("0".equals(snPeried)) {
                    selectb.append(" and length(nvl(device.sn,'')) = 15 ");
                } else if ("1".equals(snPeried)) {
                    selectb.append(" and length(nvl(device.sn,'')) = 32 ");
                }
            }
        }
        String selectCount = " select count(*) " + selectb.toString();
        // Only the row query is ordered by person code; the count query uses the same FROM/WHERE
        // without ordering.
        String select = " select device.* " + selectb.toString() + " order by person.code ";
        String[] values = null;
        // With no parameters, null is passed instead of an empty array.
        if (list.size() > 0) {
            values = list.toArray(new String[0]);
        }

        return (List<Device>) baseDao.getListBySQL(selectCount, select, values, page, Device.class);
    }

    @Override
    public List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page) {
        StringBuilder selectb = new StringBuilder("from t_device where 1=1");
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotBlank(form.getIccid())) {
            // A single iccid value is matched against both the iccid and cardid columns, so it is
            // added twice to fill both placeholders. With no criteria, "1=1" leaves the query
            // unfiltered.
            selectb.append("  and (iccid=? or cardid=?)");
            list.add(form.getIccid());
            list.add(form.getIccid());
        }
        if (StringUtils.isNotBlank(form.getImei())) {
            selectb.append(" and imei=?");
            list.add(form.getImei());
        }
        if (StringUtils.isNotBlank(form.getImsi())) {
            selectb.append(" and imsi=?");
            list.add(form.getImsi());
        }

        String[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new String[0]);
        }
        String selectCount = "select count(*) " + selectb.toString();
        String select = "select * " + selectb.toString();
        return (List<Device>) baseDao.getListBySQL(selectCount, select, values, page, Device.class);
    }

    @Override
    public List<Device> getApproveCard() {
        String sql = "from Device where state='1'  and (revokeFlag<>'1' or revokeFlag is null)";
        return (List<Device>) baseDao.getListByHQL(sql, null);
    }

    @Override
    public List<Device> queryByPersonId(String personId) {
        return (List<Device>) baseDao.getListByHQL("from Device where personId=?  and (revokeFlag<>'1' or revokeFlag is null)", new String[] { personId });
    }

    @Override
    public List<Device> queryAllByPersonId(String personId) {
        return (List<Device>) baseDao.getListByHQL("from Device where personId=? ", new String[] { personId });
    }

    @Override
    public void updateState(String id, String state) {
        long nowtime = new Date().getTime();
        // Only states "3" and "4" write anything: "3" records open_date and "4" records
        // pause_date, both from the database clock. Other states change nothing.
        if ("3".equals(state)) {
            baseDao.updateBySql("update t_device set state=?,open_date=sysdate,n_last_update_time=? where id=?", new Object[] { state, nowtime, id });
        }
        if ("4".equals(state)) {
            baseDao.updateBySql("update t_device set state=?,pause_date=sysdate,n_last_update_time=? where id=?", new Object[] { state, nowtime, id });
        }
    }

    @Override
    public void reBand(String id) {
        long nowtime = new Date().getTime();
        // Clears the bound imei and imsi and bumps n_last_update_time so the change is seen by
        // time-based queries.
        baseDao.updateBySql("update t_device set imei='',imsi='',n_last_update_time=? where id=?", new Object[] { nowtime, id });
    }

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public void updateBindingState(String bindingState, String personId) {
        long nowtime = new Date().getTime();
        // Applies to every device of the person. Each binding change also clears imei and imsi.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where person_id=?", new Object[] {
                bindingState, nowtime, personId });
    }

    @Override
    public void updateBindingStateById(String bindingState, String id) {
        long nowtime = new Date().getTime();
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where id=?", new Object[] {
                bindingState, nowtime, id });
    }

    @Override
    public List<Device> queryWriteByPersonId(String personId) {
        // Keeps devices in states 2, 3 or 4 that are not revoked.
        return (List<Device>) baseDao.getListByHQL(
                "from Device where personId=? and (state ='2' or state='3' or state='4') and (revokeFlag<>'1' or revokeFlag is null)",
                new String[] { personId });
    }

    @Override
    public void updateBindStateAll(String bindState) {
        long nowtime = new Date().getTime();
        // No WHERE clause, so every row in t_device is rebound and its imei and imsi are cleared.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? ", new Object[] { bindState, nowtime });
    }

    @Override
    public List<Device> queryListBySql(String select) {
        // The given SQL runs as-is, with no parameters.
        return (List<Device>) baseDao.getListBySQL(select, null, Device.class);
    }

    @Override
    public List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page) {
        List<Object> list = new ArrayList<Object>();
        String sql = "from Device where timestamp > ? ";
        // lastTime must be a decimal long; Long.parseLong throws NumberFormatException on null or
        // non-numeric input.
        list.add(Long.parseLong(synQueryParam.getLastTime()));

        if (StringUtils.isNotBlank(synQueryParam.getUseType())) {
            sql += " and useType= ?";
            list.add(synQueryParam.getUseType());
        }
        if (StringUtils.isNotBlank(synQueryParam.getCardType())) {
            sql += " and type= ?";
            list.add(synQueryParam.getCardType());
        }
        if (StringUtils.isNotBlank(synQueryParam.getId())) {
            // Builds one placeholder per comma-separated id. For example, "a,b" gives "?,?," and
            // then "?,?" after the trailing comma is trimmed, so the clause is personId in (?,?).
            String[] userIdArray = synQueryParam.getId().split(",");
            String userIdsSql = "";
            for (String userId : userIdArray) {
                userIdsSql += "?,";
                list.add(userId);
            }
            userIdsSql = userIdsSql.substring(0, userIdsSql.length() - 1);
            sql += " and personId in (" + userIdsSql + ")";
        }
        // Ascending timestamp order lets a caller page forward and use the last timestamp seen as
        // the next lastTime.
        sql += " order by timestamp asc";

        String selectCount = "select count(*) " + sql;
        Object[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new Object[0]);
        }
        return (List<Device>) baseDao.getListByHQL(selectCount, sql, values, page);
    }

    @Override
    public List getImeisOrImsis(String imeiOrimsi, String flag) {

        // Only the exact flag "imei" searches imei, and every other value searches imsi. A null
        // flag throws NullPointerException.
        if (flag.equals("imei")) {
            return baseDao.getListByHQL("from Device where imei=?", new String[] { imeiOrimsi });
        } else {
            return baseDao.getListByHQL("from Device where imsi=?", new String[] { imeiOrimsi });
        }

    }

    @Override
    public List<PersonImei> queryPersonImei(String userIds, String deps) {
        // The quoted aliases keep the mixed-case names userId and imei for mapping to PersonImei;
        // the imei field is filled from the iccid column.
        StringBuffer selectb = new StringBuffer(
                "select p.id as \"userId\",d.iccid as \"imei\"  from t_person p, t_device d where p.id=d.person_id and d.iccid is not null ");
        List<String> values = new ArrayList<String>();
        if (StringUtils.isNotBlank(userIds)) {
            String[] userIdArray = userIds.split(",");
            String userIdsSql = "";
            for (String userId : userIdArray) {
                userIdsSql += "?,";
                values.add(userId);
            }
            userIdsSql = userIdsSql.substring(0, userIdsSql.length() - 1);
            // Builds one placeholder per comma-separated id, the same way as querySynDeviceList.
            selectb.append("and p.id in (" + userIdsSql + ")");
        }
        if (StringUtils.isNotBlank(deps)) {
            selectb.append("and p.dep_id in (" + BimsUtil.getChildDepsSql(deps) + ")");
        }
        String[] params = null;
        if (values.size() > 0) {
            params = values.toArray(new String[0]);
        }
        return (List<PersonImei>) baseDao.getListBySQL(selectb.toString(), params, PersonImei.class);
    }

    @Override
    public List<Device> queryVideoDeviceList(long timestamp, Page page) {
        List<Object> list = new ArrayList<Object>();
        String sql = "from Device where timestamp > ? and state = '3' ";
        // list always holds this timestamp, so values below is never null. Only devices in state
        // '3' are returned, oldest change first.
        list.add(timestamp);

        sql += " order by timestamp asc";

        String selectCount = "select count(*) " + sql;
        Object[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new Object[0]);
        }
        return (List<Device>) baseDao.getListByHQL(selectCount, sql, values, page);
    }

}
