// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

/** "socket://host:port" is a java.net.Socket, "http://..." an HttpURLConnection, "sms://..." a stand-in. */
public class Connector {
	public static final int READ_WRITE = 3;

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException {
		return open(name, mode, false);
	}

	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (name.startsWith("socket://")) {
			String address = name.substring("socket://".length());
			int colon = address.lastIndexOf(':');
			if (colon < 0)
				throw new ConnectionNotFoundException(name);
			return new SocketConn(new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
		}
		if (name.startsWith("http://") || name.startsWith("https://"))
			return new HttpConn((HttpURLConnection) new URL(name).openConnection());
		if (name.startsWith("sms://"))
			return new SmsConnection();
		throw new ConnectionNotFoundException(name);
	}

	private static class SocketConn implements SocketConnection {
		private final Socket socket;

		SocketConn(Socket socket) {
			this.socket = socket;
		}

		public void setSocketOption(byte option, int value) throws IOException {
			// Option ids other than these three and negative values are silently dropped or
			// clamped to zero here, unlike MIDP's SocketConnection, which throws
			// IllegalArgumentException for an unknown option or a negative value.
			switch (option) {
			case DELAY: // 0 asks for no delay (Nagle off)
				socket.setTcpNoDelay(value == 0);
				break;
			case LINGER: // seconds; 0 turns lingering off
				socket.setSoLinger(value > 0, Math.max(value, 0));
				break;
			case KEEPALIVE:
				socket.setKeepAlive(value != 0);
				break;
			}
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(socket.getInputStream());
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			return new DataOutputStream(socket.getOutputStream());
		}

		public void close() throws IOException {
			socket.close();
		}
	}

	private static class HttpConn implements HttpConnection {
		private final HttpURLConnection http;

		HttpConn(HttpURLConnection http) {
			this.http = http;
		}

		public void setRequestMethod(String method) throws IOException {
			http.setRequestMethod(method);
		}

		public void setRequestProperty(String key, String value) {
			http.setRequestProperty(key, value);
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(http.getInputStream());
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			http.setDoOutput(true);
			return new DataOutputStream(http.getOutputStream());
		}

		public void close() {
			http.disconnect();
		}
	}
}
