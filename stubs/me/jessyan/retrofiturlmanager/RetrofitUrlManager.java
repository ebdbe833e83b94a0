package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for RetrofitUrlManager (not served): a request that names a domain in its
 * "Domain-Name" header is sent to the base URL registered for that domain.
 */
public final class RetrofitUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private volatile boolean run = true;
    private volatile boolean debug;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void putDomain(String domainName, String url) {
        domains.put(domainName, HttpUrl.get(url));
    }

    /** Routes every request through {@link #processRequest} while running. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(run ? processRequest(chain.request()) : chain.request()));
    }

    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl base = domainName == null ? null : domains.get(domainName);
        if (base == null) {
            return request;
        }
        // Only the scheme, host and port come from the registered URL, so its path is dropped,
        // unlike RetrofitUrlManager, which prepends the base URL's path segments.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        if (debug) {
            System.out.println("RetrofitUrlManager: " + request.url() + " -> " + url);
        }
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
    }
}
