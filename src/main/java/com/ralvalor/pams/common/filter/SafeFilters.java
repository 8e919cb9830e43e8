/*
 * Admits requests whose path starts with a context-relative prefix in fireURLList; every other
 * request needs a non-null "operator" session attribute. Without one, AJAX calls are redirected to
 * the time-out page when rtnDataType=page and get status 512 otherwise. Non-AJAX calls are
 * redirected to the login action. fireURLList is a public static array that init loads from the
 * common.filter.fireURL property and destroy sets to null; InjectFilter reads the same array.
 */
package com.ralvalor.pams.common.filter;

import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanInstantiationException;
import org.springframework.beans.BeanUtils;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
* 
*<p>Title: 资源拦截</p>
*	
*<p>Description: </p>
* @ClassName: SafeFilters
*/
public class SafeFilters implements Filter{
	
	private static final Logger log = LoggerFactory.getLogger(SafeFilters.class);
	/**
	 * 无需拦截的资源url集合
	 */
	public static String[] fireURLList;
	
	public void destroy() {
		fireURLList = null;
	}

	/**
	 * 
	 * <p>Discription:开始拦截</p>
	 * @param request
	 * @param response
	 * @param chain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
        // getSession() creates a session when none exists, so pass-through requests also get one.
        HttpSession session = httpRequest.getSession();
        String url = requestPath(httpRequest);
        // Only BeanInstantiationException is caught and logged; after it the request is not passed
        // on.
        try {
        	
        	// 放行无需拦截的资源
        		for (int i=0;i<fireURLList.length;i++) {
        			// The match is on the full path, e.g. context "/app" with entry "/css" passes
        			// "/app/css/a.css".
        			if(url.startsWith(httpRequest.getContextPath() + fireURLList[i])){
        				chain.doFilter(request, response);
        				return;
        			}	
        		}
        		Operator operator = (Operator) session.getAttribute("operator");
        		// Any non-null value under "operator" admits the request; its type is only cast,
        		// not checked further.
        		if(operator == null ){
        			// 判断页面是否为ajax异步请求
        			String ajaxSubmit = httpRequest.getHeader("X-Requested-With"); //获取是否为ajax异步请求
        			 if ( ajaxSubmit != null && ajaxSubmit.equals("XMLHttpRequest") ) {				//判断页面是否为ajax异步请求
        				 log.debug("#session已经过期!");
        				 // A new message source is built for each such AJAX request, reading the
        				 // "messageInfo" bundle for the safefilter.error.sessionOut text.
        				 ResourceBundleMessageSource rbm = BeanUtils.instantiate(ResourceBundleMessageSource.class);
        				 rbm.setBasename("messageInfo");
        				String msg =  MessageManager.getProMessage(rbm, "safefilter.error.sessionOut");
        	    		 ReturnResult returnResult = new ReturnResult();
        				 returnResult.setRtnCode("1");
        				 returnResult.setRtnMsg(msg);
        				 if(request.getParameter("rtnDataType") != null &&("page".equals(request.getParameter("rtnDataType")))) {
        					 httpResponse.sendRedirect(httpRequest.getContextPath() + "/view/error/timeOutError.html"); //跳转到会话超时页面
        				 } else {
        					 // Status 512 is outside the standard codes, which sets this case
        					 // apart from the 400 responses that InjectFilter sends.
        					 httpResponse.sendError(512);									//返回状态码512
        				 }
        			 }else{
        				 log.debug("#无session信息!");
        				 // Non-AJAX requests go to the login action even when no session had
        				 // existed before.
        				 httpResponse.sendRedirect(httpRequest.getContextPath()+"/login/loginControler/login.do"); //跳转到登录页面
        			 }
        			return;
        		} 
        		chain.doFilter(request, response);
        } catch (BeanInstantiationException e) {
        	log.error("#资源拦截失败",e);
        }
        
	}

    /**
     * Same path construction as in InjectFilter, so the prefix entries mean the same thing in both
     * filters.
     */
    private static String requestPath(HttpServletRequest request) {
        String pathInfo = request.getPathInfo();
        return request.getContextPath() + request.getServletPath() + (pathInfo == null ? "" : pathInfo);
    }

    /**
     * 初始化
     * @param config
     * @throws javax.servlet.ServletException
     */
    public void init(FilterConfig config) throws ServletException {
		Util util = new Util();
		// Loads the list on every init, replacing any list already set, whereas InjectFilter loads
		// it only when it is null.
		fireURLList = util.getProFile("common.filter.fireURL"); 
    }
}
