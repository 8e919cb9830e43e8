/*
 * Redirects to the error page any request whose Referer header names a host that does not equal
 * this machine's local address string. All other requests, including those with no Referer,
 * continue down the chain.
 */
package com.ralvalor.pams.common.filter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefFilter implements Filter {
	
	private static final Logger log = LoggerFactory.getLogger(RefFilter.class);


	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse)servletResponse;

		
		String referer =   httpRequest.getHeader("Referer");
		
		
		InetAddress address = InetAddress.getLocalHost();
		String ip = address.getHostAddress();
		//referer不为空且其主机不是本机ip地址时拦截
        if (null!=referer && !ip.equals(new URL(referer).getHost())){
        	log.error("#权限拦截失败 "+referer+":"+ip);
            httpResponse.sendRedirect(new StringBuilder().append(httpRequest.getContextPath())
                    .append("/")
                    .append("/view/error/error.html").toString());
            return;
        }
		
		// Reached only when the Referer is absent or its host equals the local address.
		filterChain.doFilter(servletRequest, servletResponse);

	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		
	}
}
