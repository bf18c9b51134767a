/*
 * A servlet filter that sets each request's character encoding to the value of the "encoding" init
 * parameter, then passes the request down the chain. The encoding is read from the filter config
 * by init or setFilterConfig and held in a field shared by all requests, so one of those must run
 * before doFilter.
 */
package com.cj.encflt;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

/**
 * Sets request encoding property
 */
public class EncodingFilter extends HttpServlet implements Filter  {
    private FilterConfig filterConfig;
    /**
     * Stays null until a config is applied, and also if the parameter is absent.
     */
    private String encoding = null;
    private static final String ENCODING = "encoding";

    public EncodingFilter() {
        super();
    }
    
    public void init(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
        encoding = this.filterConfig.getInitParameter(ENCODING);
        System.out.println("EncodingFilter ver. 1.2 (c) Example Vendor info@vendor.example");
    }

    // Intentionally does nothing.
    public void setFilterConfig(final String filterConfigString) {
    }

    /**
     * A null argument keeps the stored config and rereads the encoding from it.
     */
    public void setFilterConfig(FilterConfig aFilterConfig) {
        if (aFilterConfig != null) {
            this.filterConfig = aFilterConfig;
        }
        encoding = this.filterConfig.getInitParameter(ENCODING);
        System.out.println("EncodingFilter ver. 1.2 (c) Example Vendor info@vendor.example");
    }
    
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws ServletException {
        try {
            // Applied before the chain runs so that later parameter or body reads decode with this
            // charset.
            request.setCharacterEncoding(encoding);
            chain.doFilter(request, response);
        }
        catch (Exception e) {
            // Any failure, including an unknown encoding, skips the rest of the chain, is logged
            // and rethrown.
            filterConfig.getServletContext().log(e.getMessage());
            // Wrapping keeps the original exception as the cause, since only ServletException may
            // be thrown here.
            throw new ServletException(e);
        }
    }

    public void destroy() {
    }

}
