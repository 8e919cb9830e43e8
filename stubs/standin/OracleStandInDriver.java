package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.AggregateFunction;

/**
 * Stand-in for the Oracle server, for the tests and the README's start: a JDBC driver for URLs
 * jdbc:standin:NAME that opens an in-memory H2 database in Oracle mode, with old-style (+) outer
 * joins (the JVM runs with h2.oldStyleOuterJoin=true, which pom.xml sets), a WM_CONCAT aggregate,
 * and the schema created once from the project's pams-schema.sql.
 * H2 has no CONNECT BY, so each "select X from T connect by prior A = B start with COND" is
 * rewritten into a recursive WITH before H2 sees the statement. The WITH pairs every row of T (its
 * A) with the rows below it, and COND, which may name A alone, picks the start rows outside the
 * WITH: H2 1.4.197 loses bound values that stand inside one.
 */
public class OracleStandInDriver implements Driver {

	private static final String PREFIX = "jdbc:standin:";
	private static final Pattern CONNECT_BY = Pattern.compile(
			"select\\s+(\\w+)\\s+from\\s+(\\w+)\\s+connect\\s+by\\s+prior\\s+(\\w+)\\s*=\\s*(\\w+)\\s+start\\s+with\\s+([^()]*(?:\\([^()]*\\))?)",
			Pattern.CASE_INSENSITIVE);
	private static final Set<String> CREATED = new HashSet<String>();
	private static final org.h2.Driver H2 = new org.h2.Driver();

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection h2 = H2.connect("jdbc:h2:mem:" + url.substring(PREFIX.length()) + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
		synchronized (CREATED) {
			if (CREATED.add(url)) {
				try (Statement statement = h2.createStatement()) {
					statement.execute("CREATE AGGREGATE WM_CONCAT FOR \"" + WmConcat.class.getName() + "\"");
					statement.execute("RUNSCRIPT FROM 'classpath:/pams-schema.sql'");
				}
			}
		}
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class }, (proxy, method, args) -> {
			if (method.getName().startsWith("prepare") && args[0] instanceof String) {
				args[0] = rewrite((String) args[0]);
			}
			try {
				return method.invoke(h2, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	/** Oracle's CONNECT BY PRIOR ... START WITH as a recursive WITH in the same place. */
	static String rewrite(String sql) {
		Matcher m = CONNECT_BY.matcher(sql);
		StringBuffer out = new StringBuffer();
		for (int n = 0; m.find(); n++) {
			String cte = "cb" + n;
			String x = m.group(1), table = m.group(2), prior = m.group(3), parent = m.group(4);
			m.appendReplacement(out, Matcher.quoteReplacement("with recursive " + cte + "(" + prior + ", k, v) as (select " + prior + ", " + prior
					+ ", " + x + " from " + table + " union all select " + cte + "." + prior + ", t." + prior + ", t." + x + " from " + table + " t, "
					+ cte + " where t." + parent + " = " + cte + ".k) select v from " + cte + " where " + m.group(5)));
		}
		m.appendTail(out);
		return out.toString();
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** Oracle's WM_CONCAT: the group's non-null values joined by commas, or null. */
	public static class WmConcat implements AggregateFunction {

		private StringBuilder values;

		@Override
		public void init(Connection conn) {
		}

		@Override
		public int getType(int[] inputTypes) {
			return Types.VARCHAR;
		}

		@Override
		public void add(Object value) {
			if (value != null) {
				values = values == null ? new StringBuilder() : values.append(',');
				values.append(value);
			}
		}

		@Override
		public Object getResult() {
			return values == null ? null : values.toString();
		}
	}
}
