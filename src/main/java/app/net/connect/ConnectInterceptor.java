/*
 * Gives each call its exchange before handing it further along the chain. Under the call's lock it
 * refuses a released call or one whose previous exchange is still open. Outside the lock, it asks
 * the exchange finder for a healthy connection and a codec and wraps them in an Exchange. It then
 * publishes that exchange under the lock again with both done flags cleared and proceeds.
 */
package app.net.connect;

import java.io.IOException;

import http.HttpClient;
import http.Interceptor;
import http.Request;
import http.Response;

import transport.ExchangeCodec;
import transport.InterceptorChain;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
    @Override
    public final Response intercept(InterceptorChain chain) {
        InterceptorChain realChain = chain;
        Request request = realChain.request;
        CallState call = realChain.call;
        // Only GET skips the extensive health checks; POST, for example, gets them.
        boolean doExtensiveHealthChecks = !request.method.equals("GET");
        synchronized (call.lock) {
            if (call.released) throw new IllegalStateException("released");
            if (call.exchange != null) {
                throw new IllegalStateException(
                        "cannot make a new request because the previous response is still open: "
                                + "please call response.close()");
            }
        }

        ExchangeFinder exchangeFinder = call.exchangeFinder;
        HttpClient client = call.client;
        ExchangeCodec resultConnection;
        try {
            resultConnection = exchangeFinder.findHealthyConnection(chain.connectTimeout, chain.readTimeout,
                    chain.writeTimeout, client.pingIntervalMillis, client.retryOnConnectionFailure,
                    doExtensiveHealthChecks).newCodec(client, chain);
        } catch (RouteException e) {
            // Failures are reported to the finder before rethrowing, and plain I/O errors are
            // wrapped into a RouteException.
            exchangeFinder.trackFailure();
            throw e;
        } catch (IOException e) {
            exchangeFinder.trackFailure();
            throw new RouteException(e);
        }
        Exchange connection = new Exchange(call, call.realCall, call.eventListener, call.exchangeFinder,
                resultConnection);

        synchronized (call.lock) {
            call.exchange = connection;
            call.requestDone = false;
            call.responseDone = false;
        }
        return realChain.proceed(request, call, connection);
    }
}
