// Stand-in for the media library's request properties and default data source: one class for both; as the
// data source it reads http/https uris (OkHttp) with the configured headers, and file uris and plain paths.
package datasource;

import android.content.Context;

import http.HttpRequest;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HeaderStore {
    /** Request properties: the headers sent with every request, and their snapshot (null until taken). */
    public Map<String, String> cache;
    public final Map<String, String> defaults = new HashMap<>();
    /** Data source: the HTTP settings it reads with. */
    public final HttpRequest upstream;

    public HeaderStore() {
        this.upstream = null;
    }

    public HeaderStore(Context context, HttpRequest upstream) {
        this.upstream = upstream;
    }

    public synchronized Map<String, String> snapshot() {
        if (cache == null) {
            cache = Collections.unmodifiableMap(new HashMap<>(defaults));
        }
        return cache;
    }

    /** Reads the whole resource; an HTTP status outside 2xx is an IOException "HTTP <code>". */
    public byte[] read(String uri, boolean followRedirects) throws IOException {
        String lower = uri.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            File file = lower.startsWith("file:") ? new File(URI.create(uri)) : new File(uri);
            return Files.readAllBytes(file.toPath());
        }
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        HttpUrl url = HttpUrl.get(uri);
        for (int redirects = 0; ; redirects++) {
            Request.Builder request = new Request.Builder().url(url).headers(Headers.of(upstream.requestProperties.snapshot()));
            if (upstream.userAgent != null) {
                request.header("User-Agent", upstream.userAgent);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                String location = response.header("Location");
                HttpUrl next = response.isRedirect() && location != null ? url.resolve(location) : null;
                if (next != null && followRedirects && redirects < upstream.maxRedirects) {
                    if (!next.scheme().equals(url.scheme()) && !upstream.allowCrossProtocolRedirects) {
                        throw new IOException("Cross-protocol redirect to " + next);
                    }
                    url = next;
                    continue;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().bytes();
            }
        }
    }
}
