/*
 * The game server's plain stand-in, not the game's server. It holds no game logic: it answers each frame
 * the client sends from rules that the run or test gives it, and records what the client sent.
 *
 * Wire format (checked against unnamed.TcpNetwork and unnamed.IoBuffer):
 *   client -> server: short 9253, short len, header, short type, body; len counts every byte after the
 *                     length field. Header: auth link one byte (netFlag 0 or 1); game link two bytes
 *                     (-1, HEAD_SERVERID). A first header byte of -1 marks the game header, so a link
 *                     needs no kind: each frame says which header it carries.
 *   server -> client: short 9253, short (bodyLength + 2), body. The body starts with the message id,
 *                     one byte on the auth link, a short on the game link; the rule writes it.
 *
 * Rules, one per line; '#' outside quotes starts a comment:
 *   include <file>                  the lines of another rules file stand here, its own includes too (the
 *                                   file and its @paths are taken relative to this file's folder, or the
 *                                   working folder).
 *   listen <port>                   opens a link on 127.0.0.1:<port> (0 = any free port). Links are
 *                                   numbered 1, 2, ... in the order of their listen lines, and the
 *                                   on/push lines that follow a listen line belong to its link.
 *   on <type>: <reply> | <reply>    each frame of this request type gets these replies, one frame each,
 *                                   in order. Several on lines for one type add their replies in order.
 *   on <type> x<hex>: <reply> | ...  the same for the frames of this type whose body starts with these
 *                                   bytes; they get these replies instead of the plain ones.
 *                                   Nothing after the colon: no reply. A type with no rule gets no reply.
 *   push <ms>: <reply> | <reply>    sent <ms> milliseconds after a client connects to the link.
 *   A reply is the frame body: fields separated by blanks, written big-endian:
 *     b<n> byte  h<n> short  i<n> int  l<n> long  (decimal, -n, or 0x hex)
 *     z<0|1|true|false> boolean (one byte)
 *     s"text"  short UTF-8 byte length + UTF-8 bytes, as IoBuffer.getString reads it (\" \\ \n escapes)
 *     x<hex>   raw bytes
 *     @<path>  the file's bytes (relative to the rules file's folder, or the working folder for a text)
 *     c<type>@<offset>"text"  the string (short length + bytes) at byte <offset> of the body of the latest
 *              request of <type> on this link, as the client sent it; "text" while there is none
 *   ${port:N} anywhere in an on/push line stands for the bound port of link N.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameServerStandIn {

	/** One frame the client sent. */
	public static final class Request {
		/** Link number (1-based, order of the listen lines), its port, and the connection's number on it. */
		public final int link, port, connection;
		/** Frame header: one byte (auth) or two bytes (-1, server id) (game). */
		public final byte[] header;
		public final int type;
		public final byte[] body;

		Request(int link, int port, int connection, byte[] header, int type, byte[] body) {
			this.link = link;
			this.port = port;
			this.connection = connection;
			this.header = header;
			this.type = type;
			this.body = body;
		}

		public String toString() {
			return "link " + link + " conn " + connection + " type " + type + " header "
					+ HexFormat.of().formatHex(header) + " body " + HexFormat.of().formatHex(body);
		}
	}

	private static final class Link {
		final int number;
		final ServerSocket socket;
		/** Replies by "type bodyPrefix" (the prefix in lower-case hex, "" for a plain on line). */
		final Map<String, List<List<Object>>> answers = new HashMap<>();
		final List<long[]> pushDelays = new ArrayList<>();
		final List<List<Object>> pushBodies = new ArrayList<>();
		int connections;

		Link(int number, ServerSocket socket) {
			this.number = number;
			this.socket = socket;
		}
	}

	/** A reply field that copies a string of the latest request of a type on the reply's link. */
	private static final class Copy {
		final int type, offset;
		final byte[] otherwise;

		Copy(int type, int offset, byte[] otherwise) {
			this.type = type;
			this.offset = offset;
			this.otherwise = otherwise;
		}
	}

	private static final Pattern PORT_REF = Pattern.compile("\\$\\{port:(\\d+)\\}");

	private final List<Link> links = new ArrayList<>();
	private final List<Request> received = new ArrayList<>();
	private final List<Socket> openSockets = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();
	private final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1, r -> {
		Thread t = new Thread(r, "stand-in pushes");
		t.setDaemon(true);
		return t;
	});
	private boolean stopped;

	private GameServerStandIn() {
	}

	/** Starts from a rules text; {@code @path} fields are relative to the working folder. */
	public static GameServerStandIn start(String rules) throws IOException {
		return start(rules, Paths.get(""));
	}

	/** Starts from a rules file (UTF-8); {@code @path} fields are relative to its folder. */
	public static GameServerStandIn start(Path rulesFile) throws IOException {
		Path dir = rulesFile.toAbsolutePath().getParent();
		return start(Files.readString(rulesFile, StandardCharsets.UTF_8), dir);
	}

	private static GameServerStandIn start(String rules, Path dir) throws IOException {
		GameServerStandIn server = new GameServerStandIn();
		try {
			server.load(rules, dir);
		} catch (IOException | RuntimeException e) {
			server.stop();
			throw e;
		}
		for (Link link : server.links)
			server.spawn("stand-in link " + link.number + " accept", () -> server.accept(link));
		return server;
	}

	/** The bound ports, in the order of the listen lines. */
	public int[] ports() {
		int[] p = new int[links.size()];
		for (int i = 0; i < p.length; i++)
			p[i] = links.get(i).socket.getLocalPort();
		return p;
	}

	/** The bound port of link {@code link} (1-based). */
	public int port(int link) {
		return links.get(link - 1).socket.getLocalPort();
	}

	/** Every frame received on link {@code link} (1-based) so far, oldest first. */
	public synchronized List<Request> received(int link) {
		List<Request> l = new ArrayList<>();
		for (Request r : received)
			if (r.link == link)
				l.add(r);
		return l;
	}

	/** The request types received on link {@code link} so far, oldest first. */
	public synchronized List<Integer> types(int link) {
		List<Integer> l = new ArrayList<>();
		for (Request r : received)
			if (r.link == link)
				l.add(r.type);
		return l;
	}

	/** Waits until a frame of {@code type} has come on {@code link}; returns the first one, or null on timeout. */
	public synchronized Request await(int link, int type, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		for (;;) {
			for (Request r : received)
				if (r.link == link && r.type == type)
					return r;
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return null;
			wait(left);
		}
	}

	/** Closes every link and connection and ends every thread of this server. */
	public void stop() {
		List<Thread> toJoin;
		synchronized (this) {
			stopped = true;
			for (Link link : links)
				closeQuietly(link.socket);
			for (Socket s : openSockets)
				closeQuietly(s);
			openSockets.clear();
			toJoin = new ArrayList<>(threads);
		}
		timer.shutdownNow();
		for (Thread t : toJoin) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	// ---- rules ----

	private void load(String rules, Path dir) throws IOException {
		loadLines(included(rules, dir).toArray(new String[0]), dir);
	}

	/** The lines of these rules, each include line replaced by the lines of its file (which may include). */
	private static List<String> included(String rules, Path dir) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line : rules.split("\r?\n", -1)) {
			String[] w = stripComment(line).trim().split("\\s+");
			if (w[0].equals("include") && w.length == 2)
				lines.addAll(included(Files.readString(dir.resolve(w[1]), StandardCharsets.UTF_8), dir));
			else
				lines.add(line);
		}
		return lines;
	}

	private void loadLines(String[] lines, Path dir) throws IOException {
		// First every listen line, so that ${port:N} can name any link.
		for (int n = 0; n < lines.length; n++) {
			String[] w = stripComment(lines[n]).trim().split("\\s+");
			if (w[0].equals("listen")) {
				if (w.length != 2 || !w[1].matches("\\d+"))
					throw bad(n, "listen <port>");
				ServerSocket ss = new ServerSocket();
				ss.setReuseAddress(true);
				try {
					ss.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }),
							Integer.parseInt(w[1])));
				} catch (IOException e) {
					ss.close();
					throw new IOException("rules line " + (n + 1) + ": " + e.getMessage(), e);
				}
				links.add(new Link(links.size() + 1, ss));
			}
		}
		Link link = null;
		int linkCount = 0;
		for (int n = 0; n < lines.length; n++) {
			String line = stripComment(lines[n]).trim();
			if (line.isEmpty())
				continue;
			String word = line.split("\\s+", 2)[0];
			if (word.equals("listen")) {
				link = links.get(linkCount++);
				continue;
			}
			if (!word.equals("on") && !word.equals("push"))
				throw bad(n, "unknown rule '" + word + "'");
			if (link == null)
				throw bad(n, "'" + word + "' before any listen line");
			int colon = line.indexOf(':');
			if (colon < 0)
				throw bad(n, word + " <number>: <reply> | ...");
			List<List<Object>> bodies;
			int number;
			String prefix = "";
			try {
				String[] head = line.substring(word.length(), colon).trim().split("\\s+");
				number = Integer.decode(head[0]);
				if (head.length > 1 && word.equals("on") && head[1].startsWith("x"))
					prefix = HexFormat.of().formatHex(HexFormat.of().parseHex(head[1].substring(1)));
				else if (head.length > 1)
					throw new IllegalArgumentException("on <type> x<hex>: ...");
				bodies = replies(substitutePorts(line.substring(colon + 1)), dir);
			} catch (RuntimeException | IOException e) {
				throw bad(n, e.getMessage());
			}
			if (word.equals("on")) {
				link.answers.computeIfAbsent(number + " " + prefix, k -> new ArrayList<>()).addAll(bodies);
			} else {
				for (List<Object> b : bodies) {
					link.pushDelays.add(new long[] { number });
					link.pushBodies.add(b);
				}
			}
		}
	}

	private static IllegalArgumentException bad(int line, String why) {
		return new IllegalArgumentException("rules line " + (line + 1) + ": " + why);
	}

	private String substitutePorts(String s) {
		Matcher m = PORT_REF.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			int n = Integer.parseInt(m.group(1));
			if (n < 1 || n > links.size())
				throw new IllegalArgumentException("no link " + n + " for " + m.group());
			m.appendReplacement(sb, String.valueOf(port(n)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Cuts a '#' comment that stands outside quotes. */
	private static String stripComment(String line) {
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted && c == '\\')
				i++;
			else if (c == '"')
				quoted = !quoted;
			else if (c == '#' && !quoted)
				return line.substring(0, i);
		}
		return line;
	}

	/** Splits "a b | c" into frame bodies; blanks and '|' inside quotes are kept. */
	private static List<List<Object>> replies(String text, Path dir) throws IOException {
		List<List<Object>> bodies = new ArrayList<>();
		if (text.trim().isEmpty())
			return bodies;
		List<String> fields = new ArrayList<>();
		StringBuilder tok = null;
		boolean quoted = false;
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '|';
			if (quoted && i < text.length()) {
				tok.append(c);
				if (c == '\\' && i + 1 < text.length())
					tok.append(text.charAt(++i));
				else if (c == '"')
					quoted = false;
			} else if (quoted) {
				throw new IllegalArgumentException("unterminated string");
			} else if (c == '|' || Character.isWhitespace(c)) {
				if (tok != null)
					fields.add(tok.toString());
				tok = null;
				if (c == '|') {
					if (fields.isEmpty())
						throw new IllegalArgumentException("empty reply");
					bodies.add(body(fields, dir));
					fields.clear();
				}
			} else {
				if (tok == null)
					tok = new StringBuilder();
				tok.append(c);
				quoted = c == '"';
			}
		}
		return bodies;
	}

	/** A reply's parts: fixed bytes, and Copy fields that are filled when it is sent. */
	private static List<Object> body(List<String> fields, Path dir) throws IOException {
		List<Object> parts = new ArrayList<>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (String f : fields) {
			String v = f.substring(1);
			switch (f.charAt(0)) {
			case 'c':
				int at = v.indexOf('@'), quote = v.indexOf('"');
				if (at < 0 || quote < at)
					throw new IllegalArgumentException("copy field c<type>@<offset>\"text\": " + f);
				byte[] text = unquote(v.substring(quote)).getBytes(StandardCharsets.UTF_8);
				ByteArrayOutputStream otherwise = new ByteArrayOutputStream();
				new DataOutputStream(otherwise).writeShort(text.length);
				otherwise.write(text);
				parts.add(bytes.toByteArray());
				bytes.reset();
				parts.add(new Copy(Integer.decode(v.substring(0, at)), Integer.parseInt(v.substring(at + 1, quote)),
						otherwise.toByteArray()));
				break;
			case 'b':
				out.writeByte((int) (long) Long.decode(v));
				break;
			case 'h':
				out.writeShort((int) (long) Long.decode(v));
				break;
			case 'i':
				out.writeInt((int) (long) Long.decode(v));
				break;
			case 'l':
				out.writeLong(Long.decode(v));
				break;
			case 'z':
				if (!v.equals("0") && !v.equals("false") && !v.equals("1") && !v.equals("true"))
					throw new IllegalArgumentException("bad boolean " + f);
				out.writeBoolean(v.equals("1") || v.equals("true"));
				break;
			case 's':
				byte[] s = unquote(v).getBytes(StandardCharsets.UTF_8);
				out.writeShort(s.length);
				out.write(s);
				break;
			case 'x':
				out.write(HexFormat.of().parseHex(v));
				break;
			case '@':
				out.write(Files.readAllBytes(dir.resolve(v)));
				break;
			default:
				throw new IllegalArgumentException("unknown field " + f);
			}
		}
		parts.add(bytes.toByteArray());
		// The client reads the frame length as a signed short.
		int size = 0;
		for (Object part : parts)
			size += part instanceof byte[] ? ((byte[]) part).length : ((Copy) part).otherwise.length;
		if (size + 2 > Short.MAX_VALUE)
			throw new IllegalArgumentException("reply of " + size + " bytes does not fit one frame");
		return parts;
	}

	/** The reply's bytes, its Copy fields filled from the requests received on the link so far. */
	private synchronized byte[] render(Link link, List<Object> parts) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof byte[]) {
				bytes.writeBytes((byte[]) part);
				continue;
			}
			Copy c = (Copy) part;
			byte[] copied = c.otherwise;
			for (Request r : received)
				if (r.link == link.number && r.type == c.type && r.body.length >= c.offset + 2) {
					int length = ((r.body[c.offset] & 0xff) << 8) | (r.body[c.offset + 1] & 0xff);
					copied = Arrays.copyOfRange(r.body, c.offset, Math.min(r.body.length, c.offset + 2 + length));
				}
			bytes.writeBytes(copied);
		}
		return bytes.toByteArray();
	}

	private static String unquote(String v) {
		if (!v.startsWith("\""))
			return v;
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < v.length() - 1; i++) {
			char c = v.charAt(i);
			if (c == '\\') {
				c = v.charAt(++i);
				if (c == 'n')
					c = '\n';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	// ---- connections ----

	private synchronized void spawn(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		threads.add(t);
		t.start();
	}

	private void accept(Link link) {
		try {
			for (;;) {
				Socket s = link.socket.accept();
				int number;
				synchronized (this) {
					if (stopped) {
						closeQuietly(s);
						return;
					}
					openSockets.add(s);
					number = ++link.connections;
				}
				spawn("stand-in link " + link.number + " conn " + number, () -> serve(link, s, number));
			}
		} catch (IOException e) {
			// the link was closed by stop()
		}
	}

	private void serve(Link link, Socket s, int number) {
		List<ScheduledFuture<?>> pushes = new ArrayList<>();
		try {
			s.setTcpNoDelay(true);
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			synchronized (this) {
				if (!stopped)
					for (int i = 0; i < link.pushBodies.size(); i++) {
						List<Object> b = link.pushBodies.get(i);
						pushes.add(timer.schedule(() -> send(out, render(link, b)), link.pushDelays.get(i)[0], TimeUnit.MILLISECONDS));
					}
			}
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			for (;;) {
				// Like the client, skip shorts until the frame mark.
				if (in.readShort() != 9253)
					continue;
				byte[] rest = new byte[in.readUnsignedShort()];
				in.readFully(rest);
				int h = rest.length > 0 && rest[0] == -1 ? 2 : 1;
				if (rest.length < h + 2)
					continue;
				int type = (short) (((rest[h] & 0xff) << 8) | (rest[h + 1] & 0xff));
				Request r = new Request(link.number, link.socket.getLocalPort(), number,
						Arrays.copyOfRange(rest, 0, h), type, Arrays.copyOfRange(rest, h + 2, rest.length));
				synchronized (this) {
					received.add(r);
					notifyAll();
				}
				// The rule whose body prefix matches longest; a plain rule matches every body.
				List<List<Object>> answer = null;
				String hex = HexFormat.of().formatHex(r.body);
				int matched = -1;
				for (Map.Entry<String, List<List<Object>>> e : link.answers.entrySet()) {
					String[] key = e.getKey().split(" ", -1);
					if (Integer.parseInt(key[0]) == type && hex.startsWith(key[1]) && key[1].length() > matched) {
						matched = key[1].length();
						answer = e.getValue();
					}
				}
				if (answer != null)
					for (List<Object> b : answer)
						send(out, render(link, b));
			}
		} catch (IOException e) {
			// the client closed the connection, or stop() did
		} finally {
			for (ScheduledFuture<?> f : pushes)
				f.cancel(false);
			synchronized (this) {
				openSockets.remove(s);
			}
			closeQuietly(s);
		}
	}

	private static void send(DataOutputStream out, byte[] body) {
		synchronized (out) {
			try {
				out.writeShort(9253);
				out.writeShort(body.length + 2);
				out.write(body);
				out.flush();
			} catch (IOException e) {
				// the connection is gone; its reader ends it
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
