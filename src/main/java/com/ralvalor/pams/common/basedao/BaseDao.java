/*
 * Wraps the current Hibernate session for saving, updating, deleting and querying, and each public
 * method runs in a Spring transaction. Queries take HQL or native SQL plus values bound to ? in
 * array order. The paged variants first run a count query with any trailing order by stripped,
 * store that total in the Page, then fetch only the requested page. Native results come back as
 * column values, as entities, or as beans filled by column alias.
 */
package com.ralvalor.pams.common.basedao;

import com.ralvalor.pams.common.util.Page;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.hibernate.transform.ResultTransformer;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用DAO：基于Hibernate当前会话的增删改查，HQL与SQL的参数按?的顺序绑定
 */
@Repository
@Transactional
public class BaseDao {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Uses the session bound to the current transaction rather than opening a new one.
	 */
	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	public void create(Object object) {
		session().save(object);
	}

	public void update(Object object) {
		session().update(object);
	}

	public void delete(Object object) {
		session().delete(object);
	}

	public Object getObjectById(Class cls, Serializable id) {
		return session().get(cls, id);
	}

	/**
	 * 返回HQL查询的第一条记录，无记录时返回null
	 */
	public Object getObjectByHQL(String hql, Object[] values) {
		// setMaxResults(1) limits the database to one row, and first() then returns that row or
		// null.
		return first(bind(session().createQuery(hql), values).setMaxResults(1).list());
	}

	public List getListByHQL(String hql, Object[] values) {
		return bind(session().createQuery(hql), values).list();
	}

	/**
	 * 分页查询：countHql的结果写入page的总数，返回page所在页的记录
	 */
	public List getListByHQL(String countHql, String hql, Object[] values, Page page) {
		// The count runs before the page fetch, so page.getTotal() holds the full match count even
		// when the requested page is past the end.
		if (page != null) {
			page.setTotal(count(session().createQuery(withoutOrderBy(countHql)), values));
		}
		return paged(bind(session().createQuery(hql), values), page).list();
	}

	public Object getObjectBySQL(String sql, Object[] values) {
		// Fetches every matching row without a limit and returns the first, or null when none
		// matched.
		return first(bind(session().createNativeQuery(sql), values).list());
	}

	/**
	 * cls为null时返回列值；为实体时返回实体；否则按列别名设置到同名属性
	 */
	public List getListBySQL(String sql, Object[] values, Class cls) {
		return sqlQuery(sql, values, cls).list();
	}

	public List getListBySQL(String countSql, String sql, Object[] values, Page page, Class cls) {
		if (page != null) {
			page.setTotal(count(session().createNativeQuery(withoutOrderBy(countSql)), values));
		}
		return paged(sqlQuery(sql, values, cls), page).list();
	}

	public int updateBySql(String sql, Object[] values) {
		return bind(session().createNativeQuery(sql), values).executeUpdate();
	}

	private Query sqlQuery(String sql, Object[] values, Class cls) {
		NativeQuery query = session().createNativeQuery(sql);
		// Entity classes go through addEntity and are mapped by their entity mapping. Any other
		// class gets the alias transformer. With a null cls each row stays a single value or an
		// Object[].
		if (cls != null && cls.isAnnotationPresent(Entity.class)) {
			query.addEntity(cls);
		} else if (cls != null) {
			query.setResultTransformer(new AliasToPropertyTransformer(cls));
		}
		return bind(query, values);
	}

	/** HQL的?从0开始编号，SQL的?从1开始 */
	private static Query bind(Query query, Object[] values) {
		// With values {"x", 5}, a native query binds "x" to ?1 and 5 to ?2, while HQL binds them
		// to ?0 and ?1. A null values array binds nothing.
		int first = query instanceof NativeQuery ? 1 : 0;
		for (int i = 0; values != null && i < values.length; i++) {
			query.setParameter(first + i, values[i]);
		}
		return query;
	}

	private static int count(Query query, Object[] values) {
		// The count query must return exactly one numeric row. Casting to Number accepts whichever
		// numeric type HQL or the driver returns, and intValue narrows it to int.
		return ((Number) bind(query, values).uniqueResult()).intValue();
	}

	private static Query paged(Query query, Page page) {
		if (page != null) {
			// Pages start at 1: pageNo 3 with pageSize 10 skips (3-1)*10 = 20 rows and returns at
			// most 10.
			query.setFirstResult((page.getPageNo() - 1) * page.getPageSize()).setMaxResults(page.getPageSize());
		}
		return query;
	}

	/** 计数语句不需要排序，去掉末尾的order by */
	private static String withoutOrderBy(String countQuery) {
		// "select count(*) from t order by a.name, b desc" becomes "select count(*) from t". An
		// order by holding anything other than word characters, dots, commas or spaces, such as
		// parentheses, stays in place.
		return countQuery.replaceAll("(?i)\\s+order\\s+by\\s+[\\w.,\\s]*$", "");
	}

	private static Object first(List list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/** 列别名对应bean属性，没有同名属性的列（如分页的rownum_）略过 */
	private static class AliasToPropertyTransformer implements ResultTransformer {

		private static final long serialVersionUID = 1L;
		private final Class cls;

		AliasToPropertyTransformer(Class cls) {
			this.cls = cls;
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			// Each row creates a fresh instance through cls's no-arg constructor. Every alias that
			// matches a writable property name is set, and the rest, such as rownum_, are skipped.
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(BeanUtils.instantiateClass(cls));
			for (int i = 0; i < aliases.length; i++) {
				if (bean.isWritableProperty(aliases[i])) {
					bean.setPropertyValue(aliases[i], tuple[i]);
				}
			}
			return bean.getWrappedInstance();
		}

		@Override
		public List transformList(List list) {
			// Rows are already converted one by one in transformTuple, so the list is returned
			// unchanged.
			return list;
		}
	}
}
