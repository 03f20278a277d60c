/* Stand-in for OkHttp 3's RealInterceptorChain in the form the copied OkHttp ConnectInterceptor
   (app/net/connect) reads it: fields for the request, the call and the timeouts, and a proceed that
   hands the request to the next interceptor with the call's exchange. */
package transport;

import app.net.connect.CallState;
import app.net.connect.Exchange;
import http.Interceptor;
import http.Request;
import http.Response;
import java.util.List;

public final class InterceptorChain {
    public final List<Interceptor> interceptors;
    public final int index;
    public final Request request;
    public final CallState call;
    public final Exchange exchange;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public InterceptorChain(List<Interceptor> interceptors, int index, Request request, CallState call, Exchange exchange,
            int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
        this.exchange = exchange;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public Response proceed(Request request, CallState call, Exchange exchange) {
        // OkHttp 3 throws AssertionError here instead.
        if (index >= interceptors.size()) throw new IllegalStateException("no interceptor left for " + request.method);
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request, call, exchange,
                connectTimeout, readTimeout, writeTimeout);
        // Returns even null; OkHttp's chain throws on a null response or a second proceed from a
        // network interceptor.
        return interceptors.get(index).intercept(next);
    }
}
