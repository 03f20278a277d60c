/* Stand-in for OkHttp 3's Interceptor in the form the copied OkHttp ConnectInterceptor (app/net/connect)
   implements: it gets the chain itself. */
package http;

import transport.InterceptorChain;

public interface Interceptor {
    Response intercept(InterceptorChain chain);
}
