/*
 * Unit tests for EncodingFilter using Mockito mocks: a configured "encoding" init parameter is
 * applied to the request before the chain runs, an unsupported one is logged and raised as
 * ServletException with the chain skipped, and setFilterConfig picks up the parameter again.
 */
package com.cj.encflt;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.UnsupportedEncodingException;
import javax.servlet.*;
import org.junit.Test;

public class EncodingFilterTest {
    /**
     * JUnit builds a new test instance for each test, so these mocks and the filter start fresh
     * every time.
     */
    private final FilterConfig config = mock(FilterConfig.class);
    private final ServletRequest request = mock(ServletRequest.class);
    private final FilterChain chain = mock(FilterChain.class);
    private final EncodingFilter filter = new EncodingFilter();

    @Test
    public void setsEncodingThenRunsChain() throws Exception {
        when(config.getInitParameter("encoding")).thenReturn("UTF-8");
        filter.init(config);
        filter.doFilter(request, null, chain);
        verify(request).setCharacterEncoding("UTF-8");
        verify(chain).doFilter(request, null);
    }

    @Test
    public void unknownEncodingIsLoggedAndSkipsChain() throws Exception {
        ServletContext context = mock(ServletContext.class);
        when(config.getServletContext()).thenReturn(context);
        when(config.getInitParameter("encoding")).thenReturn("nope");
        // setCharacterEncoding returns void, so the failure is stubbed with doThrow rather than
        // when.
        doThrow(new UnsupportedEncodingException("nope")).when(request).setCharacterEncoding("nope");
        filter.init(config);
        assertThrows(ServletException.class, () -> filter.doFilter(request, null, chain));
        verify(context).log("nope");
        verifyNoInteractions(chain);
    }

    @Test
    public void setFilterConfigRereadsAndNullKeepsConfig() throws Exception {
        // The first read returns UTF-16 and every later read returns UTF-8, so the UTF-8 check
        // proves the parameter was read again after the first setFilterConfig while null left that
        // config in place.
        when(config.getInitParameter("encoding")).thenReturn("UTF-16", "UTF-8");
        filter.setFilterConfig(config);
        filter.setFilterConfig((FilterConfig) null);
        filter.doFilter(request, null, chain);
        verify(request).setCharacterEncoding("UTF-8");
    }
}
