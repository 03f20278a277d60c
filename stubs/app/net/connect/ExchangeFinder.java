/* Stand-in for OkHttp 3's ExchangeFinder as the copied OkHttp ConnectInterceptor (app/net/connect) calls
   it: keeps one socket connection to the server, reuses it while it is healthy and drops it after a
   failure. */
package app.net.connect;

import http.HttpClient;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import transport.ExchangeCodec;
import transport.InterceptorChain;

public final class ExchangeFinder {
    private final String host;
    private final int port;
    private Connection connection;

    public ExchangeFinder(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public Connection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis,
            boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException {
        if (connection != null && connection.isHealthy(doExtensiveHealthChecks)) return connection;
        // A plain socket to the one host and port; OkHttp pools connections, picks routes and
        // proxies and sets up TLS.
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), connectTimeout);
        socket.setSoTimeout(readTimeout);
        connection = new Connection(socket);
        return connection;
    }

    /** After a failure the connection is not reused. */
    public void trackFailure() {
        if (connection != null) connection.cancel();
        connection = null;
    }

    /** RealConnection: a socket to the server. */
    public static final class Connection implements ExchangeCodec {
        private final Socket socket;

        Connection(Socket socket) {
            this.socket = socket;
        }

        boolean isHealthy(boolean extensive) {
            if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) return false;
            return !extensive || socket.isConnected();
        }

        public ExchangeCodec newCodec(HttpClient client, InterceptorChain chain) throws SocketException {
            socket.setSoTimeout(chain.readTimeout);
            // The connection is its own codec here; OkHttp builds an HTTP/1 or HTTP/2 codec on it.
            return this;
        }

        @Override
        public void cancel() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
