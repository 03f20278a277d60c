/* Stand-in for OkHttp's RouteException (okhttp3.internal.connection): a failure to reach the server,
   unchecked, as the copied OkHttp ConnectInterceptor (app/net/connect) throws it. */
package app.net.connect;

import java.io.IOException;

public final class RouteException extends RuntimeException {
    public RouteException(IOException cause) {
        super(cause);
    }
}
