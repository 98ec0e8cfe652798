// Stand-in for xUtils 2's RequestParams (the library is not served here): a request's query string.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Only query parameters here; xUtils 2 also carries headers and bodies.
 */
public class RequestParams {
    private final StringBuilder query = new StringBuilder();

    public void addQueryStringParameter(String name, String value) {
        query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    public String appendTo(String url) {
        return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
    }
}
