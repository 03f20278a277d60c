/* Stand-in for OkHttp 3's Response as the copied OkHttp ConnectInterceptor (app/net/connect) returns it. */
package http;

public final class Response {
    public final Request request;
    public final int code;

    public Response(Request request, int code) {
        this.request = request;
        this.code = code;
    }
}
