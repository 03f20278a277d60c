/* Stand-in for OkHttp 3's Transmitter, the state of one call that the copied OkHttp ConnectInterceptor
   (app/net/connect) reads and sets under its lock; realCall and eventListener are the real OkHttp types. */
package app.net.connect;

import http.HttpClient;
import okhttp3.Call;
import okhttp3.EventListener;

public final class CallState {
    public final Object lock = new Object();
    public final HttpClient client;
    public final Call realCall;
    public final EventListener eventListener;
    public final ExchangeFinder exchangeFinder;
    public boolean released;
    public Exchange exchange;
    public boolean requestDone;
    public boolean responseDone;

    public CallState(HttpClient client, Call realCall, EventListener eventListener, ExchangeFinder exchangeFinder) {
        this.client = client;
        this.realCall = realCall;
        this.eventListener = eventListener;
        this.exchangeFinder = exchangeFinder;
    }
}
