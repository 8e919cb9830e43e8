/*
 * Runs each servlet filter as web.xml configures it, on mock GET requests under the /pams context,
 * and checks whether the filter redirects, sets a status or header, or passes the request down the
 * chain. Every run reads the filter's init-params from web.xml, instantiates the class of the same
 * name from this package, and calls init and doFilter once. A request counts as passed when the
 * chain received it and the response still has status 200. The ajax helper marks a request with
 * X-Requested-With; the filters then answer with a status or header rather than a redirect, unless
 * rtnDataType=page is sent.
 */
package com.ralvalor.pams.common.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvalor.pams.common.util.MD5Util;
import com.ralvalor.pams.login.entity.Operator;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Each filter with the init-params that web.xml gives it, on requests to the /pams context. */
public class FiltersTest {

	/**
	 * Set by the two-argument run so that assertPassed inspects the chain of the latest run; the
	 * three-argument overload leaves it unchanged.
	 */
	private MockFilterChain chain;

	@Test
	public void injectFilterRefusesInjectionAndFalsifiedData() throws Exception {
		// A quote-based injection in a plain request is redirected to the error page, with the
		// context path prefixed.
		assertEquals("/pams/view/error/error.html", run("InjectFilter", request("/list.do", "id", "1' or '1'='1")).getRedirectedUrl());
		MockHttpServletResponse script = run("InjectFilter", ajax(request("/list.do", "name", "<script>")));
		assertEquals(400, script.getStatus());
		assertNotNull(script.getHeader("Inject-param"));
		assertPassed(run("InjectFilter", request("/interface/sync.do", "id", "1' or '1'='1")));
		assertEquals("/pams/view/error/error.html", run("InjectFilter", request("/list/interface/x.do", "id", "1' or '1'='1")).getRedirectedUrl());
		// An ajax request with no request-integrity header is reported through the data-falsified
		// header.
		assertEquals("data be falsified", run("InjectFilter", ajax(request("/list.do", "b", "2"))).getHeader("data-falsified"));

		// The integrity value is the MD5 of the URL-encoded query string with parameters sorted by
		// name. Parameter a is added after b yet comes first: "a=x y&b=2" encodes to
		// "a%3Dx%20y%26b%3D2", with the space as %20.
		MockHttpServletRequest signed = ajax(request("/list.do", "b", "2"));
		signed.addParameter("a", "x y");
		signed.addHeader("request-integrity", MD5Util.encoderByPrueMd5("a%3Dx%20y%26b%3D2"));
		assertPassed(run("InjectFilter", signed));
		// The header signs b=2 while the request sends b=3, so the digests differ.
		MockHttpServletRequest falsified = ajax(request("/list.do", "b", "3"));
		falsified.addHeader("request-integrity", MD5Util.encoderByPrueMd5("b%3D2"));
		assertEquals("data be falsified", run("InjectFilter", falsified).getHeader("data-falsified"));
		// With rtnDataType=page, the same mismatch becomes a redirect to the data-modification
		// page instead of a header.
		falsified.addParameter("rtnDataType", "page");
		assertEquals("/pams/view/error/dataModification.html", run("InjectFilter", falsified).getRedirectedUrl());
	}

	@Test
	public void refFilterPassesOnlyThisHostsReferer() throws Exception {
		MockHttpServletRequest foreign = request("/list.do");
		foreign.addHeader("Referer", "http://elsewhere.invalid/pams/");
		assertTrue(run("RefFilter", foreign).getRedirectedUrl().endsWith("/view/error/error.html"));
		// The local host address stands in for the server's own host in the Referer.
		String ip = InetAddress.getLocalHost().getHostAddress();
		MockHttpServletRequest naming = request("/list.do");
		// The address appearing only in the Referer's path is not enough; the test expects a
		// redirect.
		naming.addHeader("Referer", "http://elsewhere.invalid/" + ip + "/");
		assertTrue(run("RefFilter", naming).getRedirectedUrl().endsWith("/view/error/error.html"));
		MockHttpServletRequest own = request("/list.do");
		// The own address as the host, with a port, passes.
		own.addHeader("Referer", "http://" + ip + ":8080/pams/");
		assertPassed(run("RefFilter", own));
	}

	@Test
	public void safeFiltersNeedAnOperator() throws Exception {
		assertEquals("/pams/login/loginControler/login.do", run("SafeFilters", request("/list.do")).getRedirectedUrl());
		// With no operator in the session, an ajax request gets status 512 instead of the login
		// redirect.
		assertEquals(512, run("SafeFilters", ajax(request("/list.do"))).getStatus());
		assertEquals("/pams/view/error/timeOutError.html", run("SafeFilters", ajax(request("/list.do", "rtnDataType", "page"))).getRedirectedUrl());
		// The error pages are reachable without a login.
		assertPassed(run("SafeFilters", request("/view/error/error.html")));
		assertEquals("/pams/login/loginControler/login.do", run("SafeFilters", request("/list/interface/x.do")).getRedirectedUrl());
		assertPassed(run("SafeFilters", loggedIn(request("/list.do"))));
	}

	@Test
	public void ssoFiltersForwardLogOutAndNeedAnOperator() throws Exception {
		// An interface path is forwarded to the same URL rather than passed to the chain, so
		// getForwardedUrl carries it.
		assertEquals("/interface/sync.do", run("SsoFilters", request("/interface/sync.do")).getForwardedUrl());
		assertEquals("/pams/login/loginControler/login.do", run("SsoFilters", request("/list/interface/x.do")).getRedirectedUrl());
		MockHttpServletRequest logout = loggedIn(request("/login/loginControler/loginOut.do"));
		assertEquals("/pams/login/loginControler/login.do", run("SsoFilters", logout).getRedirectedUrl());
		assertNull(logout.getSession(false));
		assertEquals("/pams/login/loginControler/login.do", run("SsoFilters", request("/list.do")).getRedirectedUrl());
		assertEquals(512, run("SsoFilters", ajax(request("/list.do"))).getStatus());
		assertPassed(run("SsoFilters", loggedIn(request("/list.do"))));
		try {
			// The chain throws, and the exception must propagate out of the filter rather than be
			// swallowed or turned into a response.
			run("SsoFilters", loggedIn(request("/list.do")), (req, res) -> { throw new IOException("down"); });
			fail("a failure downstream must reach the container");
		} catch (IOException expected) {
		}
	}

	private MockHttpServletResponse run(String filterName, MockHttpServletRequest request) throws Exception {
		// A fresh chain on each call keeps assertPassed from seeing a request from an earlier run.
		chain = new MockFilterChain();
		return run(filterName, request, chain);
	}

	private MockHttpServletResponse run(String filterName, MockHttpServletRequest request, FilterChain chain) throws Exception {
		MockFilterConfig config = new MockFilterConfig(filterName);
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		NodeList filters = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"))
				.getElementsByTagName("filter");
		for (int i = 0; i < filters.getLength(); i++) {
			Element filter = (Element) filters.item(i);
			if (filterName.equals(text(filter, "filter-name"))) {
				NodeList params = filter.getElementsByTagName("init-param");
				for (int j = 0; j < params.getLength(); j++) {
					config.addInitParameter(text((Element) params.item(j), "param-name"), text((Element) params.item(j), "param-value"));
				}
			}
		}
		Filter filter = (Filter) Class.forName(FiltersTest.class.getPackage().getName() + "." + filterName)
				.getDeclaredConstructor().newInstance();
		// init must run before doFilter so the filter sees its init-params.
		filter.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		return response;
	}

	private static String text(Element element, String tag) {
		// Takes the first element with the tag and trims it; a missing tag ends in a
		// NullPointerException.
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private void assertPassed(MockHttpServletResponse response) {
		// getRequest is non-null only if the filter called chain.doFilter; 200 is the mock
		// response's status when nothing set another.
		assertNotNull(chain.getRequest());
		assertEquals(200, response.getStatus());
	}

	private static MockHttpServletRequest request(String path, String... parameter) {
		// The request URI carries the context path, while the servlet path is the bare path the
		// filters match on.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/pams" + path);
		request.setContextPath("/pams");
		request.setServletPath(path);
		// Only the first name/value pair is used; no arguments means no parameter.
		if (parameter.length > 0) {
			request.addParameter(parameter[0], parameter[1]);
		}
		return request;
	}

	private static MockHttpServletRequest ajax(MockHttpServletRequest request) {
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		return request;
	}

	private static MockHttpServletRequest loggedIn(MockHttpServletRequest request) {
		// getSession() creates the session, and an Operator under "operator" is what the login
		// checks look for.
		request.getSession().setAttribute("operator", new Operator());
		return request;
	}
}
