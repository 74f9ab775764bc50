// Stand-in for the media library's HTTP data source factory: request headers, user agent and redirect limits.
package http;

import datasource.HeaderStore;

public final class HttpRequest {
    public final int maxRedirects;
    public final boolean allowCrossProtocolRedirects;
    public final HeaderStore requestProperties = new HeaderStore();
    public String userAgent;

    public HttpRequest(int maxRedirects, boolean allowCrossProtocolRedirects) {
        this.maxRedirects = maxRedirects;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
