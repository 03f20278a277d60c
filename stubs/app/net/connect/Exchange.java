/* Stand-in for OkHttp 3's Exchange, which the copied OkHttp ConnectInterceptor (app/net/connect) creates:
   one request and response carried by a codec. */
package app.net.connect;

import okhttp3.Call;
import okhttp3.EventListener;
import transport.ExchangeCodec;

public final class Exchange {
    public final CallState transmitter;
    public final Call call;
    public final EventListener eventListener;
    public final ExchangeFinder finder;
    public final ExchangeCodec codec;

    public Exchange(CallState transmitter, Call call, EventListener eventListener, ExchangeFinder finder, ExchangeCodec codec) {
        this.transmitter = transmitter;
        this.call = call;
        this.eventListener = eventListener;
        this.finder = finder;
        this.codec = codec;
    }
}
