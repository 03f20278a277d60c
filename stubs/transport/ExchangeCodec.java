/* Stand-in for OkHttp 3's ExchangeCodec, which the copied OkHttp ConnectInterceptor (app/net/connect)
   gets from a connection: the codec of one request and response on it. */
package transport;

public interface ExchangeCodec {
    /** Stops the exchange by closing what carries it. */
    void cancel();
}
