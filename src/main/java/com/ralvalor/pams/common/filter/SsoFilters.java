/*
 * Guards requests under single sign-on. Paths matched by the sso.not.Filter.url setting are
 * forwarded internally, and the logout action invalidates the session and redirects to the
 * configured logoutUrl. Every other request needs an "operator" session attribute and is marked
 * with request attribute isSSO="true". Without an operator only the login action continues; AJAX
 * calls get 512 and other calls are redirected to login.
 */
package com.ralvalor.pams.common.filter;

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

public class SsoFilters implements Filter{
	
	private static final Logger log = LoggerFactory.getLogger(SsoFilters.class);

	
	/**
	 * Read from the logoutUrl init parameter in init and cleared in destroy.
	 */
	private String ssoLogoutUrl;

	public void destroy() {
		ssoLogoutUrl = null;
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
        // getSession() creates a session if none exists, so the logout branch always has one to
        // invalidate.
        HttpSession session = httpRequest.getSession();
        String pathInfo = httpRequest.getPathInfo();
        String url = httpRequest.getContextPath() + httpRequest.getServletPath() + (pathInfo == null ? "" : pathInfo);
        try {
        	Util util = new Util();
			// The path is made context-relative before matching and forwarding, e.g.
			// "/app/static/x.js" becomes "/static/x.js". The filter chain is not continued for
			// these requests.
			if(util.checkFilterUrl(url.substring(httpRequest.getContextPath().length()), "sso.not.Filter.url")){
				request.getRequestDispatcher(url.substring(httpRequest.getContextPath().length())).forward(request,
							response);
						return;
			}

        	//处理注销
        	if(url.contains("/login/loginControler/loginOut.do")){
        		session.invalidate();
				httpResponse.sendRedirect(ssoLogoutUrl);
        		return;
        	}
        	Operator operator = (Operator) session.getAttribute("operator");
			// Set before the operator check, so both admitted and rejected requests carry it for
			// the rest of this request.
			request.setAttribute("isSSO", "true");
				if(operator == null){
					// Without an operator only the login action continues, which keeps login
					// reachable.
					if(url.contains("/login/loginControler/login.do") || url.contains("/login/loginControler/loginOut.do")){
						
						chain.doFilter(request, response);
					}else{
							// 判断页面是否为ajax异步请求
						String xmlhttpreq = httpRequest.getHeader("x-requested-with");
						// Upper-casing makes the test accept any letter case of XMLHttpRequest.
						if(xmlhttpreq!=null)
							xmlhttpreq = xmlhttpreq.toUpperCase();
						boolean isAjaxReq = "XMLHTTPREQUEST".equals(xmlhttpreq);
						if(isAjaxReq){
							httpResponse.sendError(512);									//返回状态码512
						}else{
							httpResponse.sendRedirect(httpRequest.getContextPath()+"/login/loginControler/login.do"); //跳转到登录页面
						}
					}
				}else{
					chain.doFilter(request, response);
				}
        } catch (Exception e) {
        	log.error("#SSO资源拦截失败",e);
        	// Rethrows unchanged after logging; precise rethrow lets this compile, because the try
        	// body throws only IOException, ServletException or unchecked exceptions.
        	throw e;
        }
	}

	public void init(FilterConfig config) throws ServletException {

		// If the logoutUrl init parameter is absent, ssoLogoutUrl is null when the logout branch
		// redirects.
		this.ssoLogoutUrl = config.getInitParameter("logoutUrl");
    }
}
