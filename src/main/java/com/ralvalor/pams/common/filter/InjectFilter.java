/*
 * Screens every request's parameter values against a SQL pattern and a script or markup pattern
 * and rejects the request on the first match. For AJAX calls whose URL is outside the pass-through
 * prefixes, it then checks that an MD5 digest of the sorted, URL-encoded parameters equals the
 * request-integrity header. doFilter runs injectInput first, then the prefix check, then
 * checkQueryParameterComplete, which sorts pairs with getUrlParam and isMoreThan. The pass-through
 * prefixes are the static SafeFilters.fireURLList, which init loads if SafeFilters has not.
 * whiteList comes from this filter's init parameter, so init must run before doFilter.
 */
package com.ralvalor.pams.common.filter;

import com.ralvalor.pams.common.util.MD5Util;
import com.ralvalor.pams.common.util.Util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL注入和XSS攻击过滤器
 * 
 * 
 */
public class InjectFilter extends HttpServlet implements Filter {
	
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 5286703103846683570L;
	private static final Logger log = LoggerFactory.getLogger(InjectFilter.class);
	private static String sqlReg = "(?:')|(?:--)|(/\\*(?:.|[\\n\\r])*?\\*/)|(\\b(select|update|and|or|delete|insert|trancate|char|into|substr|ascii|declare|exec|count|alter|drop|execute|having)\\b)";
	/**
	 * The alternatives are plain substrings, not whole words, so any hit anywhere rejects the
	 * value. For example "description" matches through "script", "inputs" through "input", and any
	 * value holding "<", ">" or ".." is rejected.
	 */
	private static String jsReg = "(script|src[\r\n]*=[\r\n]*(.*?)|eval\\((.*?)\\)|iframe|e\u00adxpression\\((.*?)\\)|javascript:|vbscript:|onload(.*?)=|WEB-INF|web(.*?).xml|\\.\\.|Content-Type|alert(.*?)|onclick|ondblclick|onerror|onkeydown|onload|onmousedown|onmousemove|onmouseout|onmouseover|onmouseup|onresize|onselect|onsubmit|onunload|onfocus|input|onblur|onchange|onabort|onkeypress|onkeyup|<|>)";
	/**
	 * Both patterns are compiled once and shared; Pattern is immutable, so concurrent matcher()
	 * calls from different requests do not interfere.
	 */
	private static Pattern sqlPattern = Pattern.compile(sqlReg, Pattern.CASE_INSENSITIVE);
	private static Pattern jsPattern = Pattern.compile(jsReg, Pattern.CASE_INSENSITIVE);
	/**
	 * Comma-separated prefixes, relative to the context path, taken from the whiteList init
	 * parameter. Requests under them skip the injection scan but still face the pass-through and
	 * integrity checks below.
	 */
	private String whiteList;

	/**
	 * 
	 * <p>Discription:执行SQL注入和XSS拦截</p>
	 * @param request
	 * @param response
	 * @param filterchain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterchain) throws IOException,
			ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;

		String pathInfo = req.getPathInfo();
		// Rebuilds the path as context path plus servlet path plus path info, without the query
		// string. For example "/app" + "/user" + "/list.do" gives "/app/user/list.do", and the
		// prefix tests below compare against context path + prefix.
		String url = req.getContextPath() + req.getServletPath() + (pathInfo == null ? "" : pathInfo);

		// A non-blank result is the first offending parameter value; blank means the values passed
		// or the URL was whitelisted.
		String result = injectInput(req, url);
		if (StringUtils.isNotBlank(result)) {
			log.warn("参数含有注入攻击非法字符：" + result);

			// 非法字符，拒绝此次请求
			String ajaxSubmit = req.getHeader("X-Requested-With"); // 获取是否为ajax异步请求
			// AJAX calls that ask for a page (rtnDataType=page) are redirected like ordinary
			// requests. Other AJAX calls get 400 and an Inject-param header that the client can
			// test for.
			if (ajaxSubmit != null && ajaxSubmit.equals("XMLHttpRequest")) { // 判断页面是否为ajax异步请求
				if (request.getParameter("rtnDataType") != null && ("page".equals(request.getParameter("rtnDataType")))) {
					httpResponse.sendRedirect(req.getContextPath() + "/view/error/error.html");
				} else {
					httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST); // 返回状态码400
					httpResponse.addHeader("Inject-param", "Inject-param"); // 向要送往客户端的Http头信息添加一个值
				}
			} else {
				httpResponse.sendRedirect(req.getContextPath() + "/view/error/error.html");
			}
			// Returning without calling the chain ends the request here.
			return;
		}

		// URLs under a shared pass-through prefix continue at once, skipping the integrity check;
		// the injection scan above has already run for them.
		for (int i = 0; i < SafeFilters.fireURLList.length; i++) {
			if (url.startsWith(req.getContextPath() + SafeFilters.fireURLList[i])) {
				filterchain.doFilter(request, response);
				return;
			}
		}
		// Non-AJAX requests always pass this check, because checkQueryParameterComplete returns
		// true for them.
		if (!checkQueryParameterComplete(req)) {
			// 判断是否要求返回页面
			if (request.getParameter("rtnDataType") != null && ("page".equals(request.getParameter("rtnDataType")))) {
				// 参数被篡改，拒绝此次请求
				httpResponse.sendRedirect(req.getContextPath() + "/view/error/dataModification.html");
			} else {
				httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST); // 返回状态码400
				httpResponse.addHeader("data-falsified", "data be falsified");
			}
		} else {
			filterchain.doFilter(request, response);
		}
	}

	/**
	 * @param request
	 * @return true：系统动态参数已经完整  false：系统动态参数已经被篡改
	 */
	public boolean checkQueryParameterComplete(HttpServletRequest request) {
		// 只校验ajax异步请求
		if(request.getHeader("x-requested-with")!=null&&request.getHeader("x-requested-with").equalsIgnoreCase("XMLHttpRequest")){
				// Builds the digest input as follows: the key=value pairs are split on '&', sorted
				// by character code and rejoined with '&'. The result is URL-encoded as UTF-8 with
				// '+' turned into '%20', and its MD5 is compared with the header.
				try {
					String[] paramArray = getUrlParam(comboneRequestParameter(request).split("&"));
					StringBuilder parameterString =new StringBuilder();
					for(String s:paramArray){
						parameterString.append(s).append("&");
					}
					// Drops the trailing '&'. With no parameters the split yields one empty piece,
					// so the builder holds "&" before this and "" after it; the blank check then
					// skips the digest and the method returns true.
					parameterString = new StringBuilder(parameterString.substring(0, parameterString.length()-1));
					// If the header is absent, equals(null) is false, so a request that has
					// parameters but no header fails the check.
					String entryHeaderString = request.getHeader("request-integrity");
					if(StringUtils.isNotBlank(parameterString)){
						String entryParam 	= 	URLEncoder.encode(parameterString.toString(), "UTF-8");
						// js 中 ajax 对 + 解析错误，替换
						entryParam	= entryParam.replace("+", "%20");
						log.debug(entryParam);
								if(MD5Util.encoderByPrueMd5(entryParam).equals(entryHeaderString)){ // 请求头中的摘要与后台按参数重新计算的摘要一致
									return true;
								}else{
									return false;
								}
					}
				} catch (Exception e) {
					// Any exception during joining, encoding or hashing counts as a failed check,
					// and the request is treated as falsified.
					log.error(e.getMessage() + "请求参数完整性校验失败" ,e);
					return false;
				}
		}
		return true;
	}
	
	/**
	 * Bubble-sorts the array in place using isMoreThan and returns the same array; for example
	 * ["b=2","a=1"] becomes ["a=1","b=2"]. Because isMoreThan is false for empty entries, no
	 * element ever moves across an empty piece.
	 */
	private String[] getUrlParam( String[] keys){
		for(int i=0;i<keys.length-1;i++) { 
			for(int j=0;j<keys.length-i-1;j++) {
				String pre = keys[j];
				String next = keys[j+1];
				if(isMoreThan(pre,next)){
					 keys[j]=next;
					 keys[j+1]=pre;
				}
			} 
		}
		return keys;
	}
	
	/**
	 * 判断前一个参数是否大于后一个参数
	 * @param pre
	 * @param next
	 * @return
	 */
	private boolean isMoreThan(String pre,String next){
		// 按照字符编码值逐位比较
		if(null == pre || null == next || "".equals(pre) || "".equals(next)) return false;
		// Compares char codes position by position, and on a common prefix the longer string is
		// greater. For example "ab" vs "a" is true and "a" vs "ab" is false. Equal strings give
		// false, so equal pairs are never swapped.
		char[] c_pre = pre.toCharArray();
		char[] c_next = next.toCharArray();
		int minSize = Math.min(c_pre.length, c_next.length);
		for(int i=0;i<minSize;i++){
			if(c_pre[i]>c_next[i]){
				return true;
			}else if(c_pre[i]<c_next[i]){
				return false;
			}else{
				continue;
			}
		}
		if(c_pre.length>c_next.length){
			return true;
		}else{
			return false;
		}
	}
	

	/**
	 * 格式化参数为字符串
	 * @param request
	 * @return
	 */
	public String comboneRequestParameter(HttpServletRequest request) {
		// Joins every value of every parameter as key=value, skipping the "_" parameter. The
		// values are used as the container decoded them, in the map's iteration order, which
		// getUrlParam later replaces with a sorted order.
		Map map = request.getParameterMap();
		StringBuilder resultString = new StringBuilder();
		int index=0;
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, Object[]> element = (Map.Entry<String, Object[]>) iter.next();
			if("_".equals(element.getKey()))
				continue;
			// A key with several values adds one pair per value, e.g. a=1&a=2.
			for (int j = 0; j < element.getValue().length; j++) {
				// index only records that the first pair has been written, so '&' precedes every
				// later pair and never the first.
				if(index==0){
					index++;
				}else{
					resultString.append("&");
				}
				resultString.append(element.getKey() + "=" + element.getValue()[j]);
			}
		}
		return resultString.toString();
	}

	/**
	 * 
	 * <p>Discription:判断是否包含注入字符</p>
	 * @param request
	 * @param url
	 * @return
	 */
	private String injectInput(ServletRequest request, String url) {

			// A URL under any whitelisted prefix returns "" at once, so none of its parameters are
			// scanned.
			for (String whiteUrl : whiteList.split(",")) {
				if (url.startsWith(((HttpServletRequest) request).getContextPath() + whiteUrl))
					return "";
			}
			Enumeration e = request.getParameterNames();
			String[] values;
			while (e.hasMoreElements()) {
				String attributeName = (String) e.nextElement();
				// The password parameter is never scanned, so its value may contain quotes or SQL
				// words.
				if ("password".equals(attributeName))
					continue;
				values = request.getParameterValues(attributeName);
				for (String attributeValue : values) {
					if (StringUtils.isBlank(attributeValue))
						continue;
					// The script check runs before the SQL check; the first failing value is
					// returned and scanning stops.
					if (!jsValidate(attributeValue))
						return attributeValue;
					if (!sqlValidate(attributeValue))
						return attributeValue;

				}
			}
		return "";
	}

	/**
	 * 
	 * <p>
	 * Discription:验证是否包含SQL注入关键字
	 * </p>
	 * 
	 * @param input
	 * @return
	 */
	private static boolean sqlValidate(String input) {
		// find() looks for a match anywhere in the value, not a match of the whole value.
		Matcher m = sqlPattern.matcher(input);
		if (m.find()) {
			log.warn("未通过sql注入校验：" + input);
			return false;
		}
		return true;
	}

	/**
	 * 
	 * <p>
	 * Discription:验证是否包含js注入关键字
	 * </p>
	 * 
	 * @param input
	 * @return
	 */
	private static boolean jsValidate(String input) {
		Matcher m = jsPattern.matcher(input);
		if (m.find()) {
			log.warn("未通过js注入校验：" + input);
			return false;
		}
		return true;
	}

	public void init(FilterConfig fConfig) throws ServletException {
		// Loads the shared prefixes only if SafeFilters.init has not already set them, so either
		// filter may initialise first; both read the common.filter.fireURL property.
		if (SafeFilters.fireURLList == null) {
			Util util = new Util();
			SafeFilters.fireURLList = util.getProFile("common.filter.fireURL");
		}
		this.whiteList = fConfig.getInitParameter("whiteList");
	}
}
