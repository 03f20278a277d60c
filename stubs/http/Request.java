/* Stand-in for OkHttp 3's Request as the copied OkHttp ConnectInterceptor (app/net/connect) reads it:
   the method as a field and the server it goes to. */
package http;

public final class Request {
    public final String method;
    public final String host;
    public final int port;

    public Request(String method, String host, int port) {
        this.method = method;
        this.host = host;
        this.port = port;
    }
}
