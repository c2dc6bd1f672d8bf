/*
 * Opens one socket connection, either by trying two authentication endpoints in turn or by
 * connecting directly to a given server. It then starts a background thread that polls the input
 * stream, finds each framed packet and appends its payload to a growing receive buffer. The game
 * side empties that buffer with getBuffData into an IoBuffer, and the IoBuffer is chosen by the
 * authentication state. SendData writes packets framed with the same 9253 marker that the reader
 * looks for. The streams are static, so every instance shares them, and close nulls them and
 * discards any payload bytes that have not been drained.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class TcpNetwork {
	/**
	 * Holds the last URL tried, and is set to null when every polling attempt fails.
	 */
	public static String connection;
	public static boolean tcpOpen = true;
	public static boolean sendBlock = true;
	private SocketConnection sc;
	public static OutputStream dos;
	public static InputStream dis;
	public static DataInputStream is;
	public static DataOutputStream os;
	/**
	 * The polling loop alternates endpoints, so six attempts give each endpoint three tries.
	 */
	private static final int LOOP_TIMES = 6;
	int length;
	private byte[] recTemp;
	_MessageReciever messageReciever;
	final byte getBuffMaxOneTick = 10;
	final short getBuffMaxLength = 1024;
	public static short secneId = 100; // 场景当前ID
	public static byte firNet;
	
	public static byte TCP_NORMAL_STATE = 0; // 正常
	public static byte TCP_OUTPUT_ERR_STATE = 1; // 输出错误
	public static byte TCP_INPUT_ERR_STATE = 2; // 输入错误
	public static byte TCP_NOTCONNECTION_ERR_STATE = 3; // tcp停止
	public static byte TCP_OPEN = 4;
	public byte tcpState = 0;
	/**
	 * Starts at 10240 bytes and grows in 3072-byte steps; index counts the valid bytes in it.
	 */
	public byte[] recivedBuffer = new byte[10240];
	private int index = 0;
	
	private GameCanvasController gameConrol;
	
	// 通过认证服务器轮询连接
	public TcpNetwork(GameCanvasController gameConrol) {
		// On success both connection flags are cleared before start runs; on failure no streams or
		// thread exist.
		tcpOpen = opened();
		if (tcpOpen) {
			GameCanvasController.firstTcpDetect = false;
			GameCanvasController.isStartToConnectTcp = false;
			start(gameConrol);
		} else {
			System.out.println("TcpNetwork:认证轮询连接失败");
		}
	}

	// 直接连接指定服务器
	public TcpNetwork(GameCanvasController gameConrol, String serverIP) {
		connection = "socket://" + serverIP;
		tcpOpen = open(connection);
		if (tcpOpen) { 
			start(gameConrol); 
		}else{
			System.out.println("TcpNetwork:服务器直接连接失败");
		}
	}

	// 停止Socket连接时调用
	private void close() {
		if (messageReciever != null)
			this.messageReciever.release();// 线程停止
		messageReciever = null;
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
			}
		if (os != null)
			try {
				os.close();
			} catch (IOException e) {
			}
		if (dis != null)
			try {
				dis.close();
			} catch (IOException e) {
			}
		if (dos != null)
			try {
				dos.close();
			} catch (IOException e) {
			}
		if (sc != null)
			try {
				sc.close();
			} catch (IOException e) {
			}
		dis = null;
		is = null;
		dos = null;
		os = null;
		sc = null;
		index = 0;
	}

	private String getAuthUrl(boolean yd) {
		return yd ? "auth-primary.example:19002" : "auth-secondary.example:2888";
	}

	private IoBuffer getCurBuffer() {
		return GameCanvasController.isAuthenticate ? gameConrol.readBuffer : gameConrol.gameScreen.gameWorld.readBuffer;
	}

	/**
	 * Returns false and prints the trace on any exception; sc is assigned only when the open
	 * succeeds.
	 */
	private boolean open(String url) {
		boolean re = true;
		try {
			sc = (SocketConnection) Connector.open(url, Connector.READ_WRITE,
					false);
		} catch (Exception e) {
			re = false;
			e.printStackTrace();
		}
		return re;
	}

	// 通过轮询,看哪个通信商可以连接
	private boolean opened() {
		boolean re;
		for (byte t = 0; t < LOOP_TIMES; t++) {
			boolean yd = t % 2 == 0;
			connection = "socket://" + getAuthUrl(yd);
			if (open(connection)) {
				Defaults.netType = yd ? (byte) 2
						: (byte) 0;
				re = true;
				return re;
			}
		}
		connection = null;
		re = false;
		return re;
	}

	// 接收数据
	private final void recieveData() throws IOException {
		int i, k = 0;
		int s;
		// 跳过数据直到包头标记
		for (;;) {
			s = is.readShort();
			if (s == 9253) {
				break;
			}
		}
		this.length = is.readShort();
		this.length -= 2;
		if (this.length < 0) {
			this.length = 0;
			return;
		}
		// 开辟空间接收数据
		this.recTemp = new byte[length];
		if (length > 0) {
			for (i = 0; i != length;) {
				k = is.read(recTemp, i, length - i);
				if (k == -1) {
					break;
				}
				i += k;
			}
		}
		setBuffData();
		Defaults.tcpBytesPack++;
		// Any received packet, even an empty one, reopens sending.
		if (!sendBlock) {
			sendBlock = true;
		}
	}

	/**
	 * Grows the buffer until the packet fits, e.g. index 10000 plus length 500 exceeds 10240, so
	 * one step makes 13312 bytes; synchronized against getBuffData.
	 */
	private synchronized void setBuffData() {
		try {
			while (index + length > this.recivedBuffer.length) {
				int leng = this.recivedBuffer.length + 1024 * 3;
				byte newBuff[] = new byte[leng];
				System.arraycopy(this.recivedBuffer, 0, newBuff, 0,
						this.recivedBuffer.length);
				this.recivedBuffer = newBuff;
			}
			System.arraycopy(this.recTemp, 0, this.recivedBuffer, index,
					this.length);
			this.index += this.length;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.err.println("setBuffData="+e.getMessage());
		}
	}

	/**
	 * The thread starts in the constructor; release only nulls the thread reference, and run stops
	 * when the current thread no longer matches it.
	 */
	private class _MessageReciever implements Runnable {
		private Thread recieveThread;

		public _MessageReciever() {
			this.recieveThread = new Thread(this);
			this.recieveThread.start();
		}

		private void release() {
			this.recieveThread = null;

		}

		public final void run() {
			Thread thisThread = Thread.currentThread();
			while (thisThread == this.recieveThread) {
				try {
					// Stamped on every 100 ms pass, whether or not data arrived.
					Defaults.lastRecvedTime = Util.getTime();
					if ((is != null) && (is.available() > 0)) {
						recieveData();
					}
					synchronized (this) {
						this.wait(100);
					}
					Thread.yield();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Socket Connection is abort");
					// Any read failure marks an input error, ends the loop and tears the
					// connection down.
					tcpState = TCP_INPUT_ERR_STATE;
					this.recieveThread = null;
					stop();
				}
			}
		}
	}

	// 初始化
	private void start(GameCanvasController gameConrol) {
		try {
			this.tcpState = TCP_NORMAL_STATE;
			this.gameConrol = gameConrol;
			sc.setSocketOption(SocketConnection.KEEPALIVE, 0);
			sc.setSocketOption(SocketConnection.DELAY, 0);
			sc.setSocketOption(SocketConnection.LINGER, 5);
			is = sc.openDataInputStream();
			os = sc.openDataOutputStream();
			messageReciever = new _MessageReciever();
			this.tcpState = TCP_OPEN;
			Defaults.lastRecvedTime = Util.getTime();
			sendBlock = true;
			this.gameConrol.sendChannelInfo(this);
		} catch (Exception e) {
			stop();
			this.tcpState = TCP_NOTCONNECTION_ERR_STATE;
			GameCanvasController.isStartToConnectTcp = false;
			e.printStackTrace();
		}
	}

	// 发送数据
	public final boolean SendData(int type, byte[] data) {
		boolean re;
		if (!sendBlock) {
			re = false;
		} else if (os == null) {
			re = false;
		} else {
			try {
				if (GameCanvasController.isAuthenticate) {
					Authenticate.clearHttpProcessResult();
				}
				if (Defaults.isNeedChangePreHeadServerid) {
					Defaults.isNeedChangePreHeadServerid = false;
					Defaults.setPre_HEAD_SERVERID();
				}
				os.writeShort(9253);

				short len = (short) (data.length + 3);

				if (GameCanvasController.isAuthenticate) {
					int yd = Defaults.netType == 0 ? 0x01
							: 0x00;
					os.writeShort(len);
					os.writeByte((byte) yd);
				} else {
					os.writeShort((short) (len + 1));
					os.writeByte((byte) -1);
					os.writeByte(Defaults.HEAD_SERVERID);
				}

				os.writeShort((short) type);
				os.write(data);
				os.flush();
				re = true;
			} catch (IOException e) {
				tcpState = TCP_OUTPUT_ERR_STATE;
				e.printStackTrace();
				re = false;
			}
		}
		return re;
	}

	/**
	 * Hands the first index bytes to the current IoBuffer and resets index; with type 0 a buffer
	 * grown past 10240 bytes is replaced by a fresh one of that size.
	 */
	public synchronized void getBuffData(byte type) {
		if (index > 0) {
			IoBuffer curBuffer = getCurBuffer();
			curBuffer.setBuffer(recivedBuffer, index);
			index = 0;
			if (type == 0) {
				if (recivedBuffer.length > 1024 * 10) {
					recivedBuffer = new byte[10240];
				}
			}
		}
	}

	public boolean isUrlGS(String url) {
		return !UtilString.empty(url);
	}

	/**
	 * Called by the receiver on a read error and by start on failure.
	 */
	public void stop() {
		close();
	}

}
