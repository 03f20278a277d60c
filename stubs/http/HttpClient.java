/* Stand-in for OkHttp 3's OkHttpClient with the two settings the copied OkHttp ConnectInterceptor
   (app/net/connect) reads as fields. */
package http;

public final class HttpClient {
    public final int pingIntervalMillis;
    public final boolean retryOnConnectionFailure;

    public HttpClient(int pingIntervalMillis, boolean retryOnConnectionFailure) {
        this.pingIntervalMillis = pingIntervalMillis;
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }
}
