/*
 * Runs a background thread that posts one command at a time over HTTP and queues commands
 * requested while one is pending. sendRequest either wakes the thread with its command or appends
 * it to MessageCMD; run then posts the listener's send buffer and either pops the next queued
 * command or waits again. setListener must be called before start or sendRequest, because both
 * paths use the static listener. The token and the listener are static, so every instance shares
 * them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpNetWork implements Runnable {

	private Thread thread;
	private boolean runningOn = true;
	public byte cmdSend = 0;
	/**
	 * Count of requests not yet finished, including the one in flight; sendRequest raises it and
	 * run lowers it after each send.
	 */
	private int SendMessageNum = 0;
	/**
	 * Queued command ids kept as decimal strings, e.g. 12 is stored as "12" and parsed back to a
	 * byte by resetSendState.
	 */
	private Vector MessageCMD = new Vector();
	HttpConnection hcon = null;
	DataInputStream is = null;
	DataOutputStream os = null;
	private static IAuthenticate attct = null;
	private static String token = "";

	public HttpNetWork() {

	}

	public byte getCmdSend() {
		return cmdSend;
	}

	private void close() {

		try {
			if (is != null) {
				is.close();
				is = null;
			}

			if (os != null) {
				os.close();
				os = null;
			}
			if (hcon != null) {
				hcon.close();
				hcon = null;
			}
		} catch (IOException e) {
		}

	}

	/**
	 * Opens the fixed address in the URL with httpName as the path and passes the real host in the
	 * X-Online-Host header; returns null if opening throws.
	 */
	private HttpConnection openCMCCHttp(String httpName, String host) {
		HttpConnection hcon = null;
		try {
			hcon = (HttpConnection) Connector.open(Defaults.httpHead + "10.0.0.172:80" + httpName, Connector.READ_WRITE);
			hcon.setRequestProperty("X-Online-Host", host);
			hcon.setRequestProperty("Accept", "*/*");
		} 
		catch (Exception e) 
		{
			hcon = null;
		}
		return hcon;
	}

	private HttpConnection openHttp(String httpName) {
		HttpConnection hcon = null;
		try {
			hcon = (HttpConnection) Connector.open(Defaults.httpHead + httpName, Connector.READ_WRITE);
		} catch (Exception e) {
		}
		return hcon;
	}

	/**
	 * Pops the queue head into cmdSend after resetting the listener state; the queue must not be
	 * empty.
	 */
	private void resetSendState() {
		attct.changeHttpProcessState(IAuthenticate.HTTP_PROC_DEFAULT);
		cmdSend = (byte) Integer.parseInt((String) MessageCMD.elementAt(0));
		MessageCMD.removeElementAt(0);
	}

	public static String getToken() {
		StringBuffer tmp = new StringBuffer();
		tmp.append("?token=");
		tmp.append(token);
		return tmp.toString();
	}

	public static void setToken(String token) {
		HttpNetWork.token = token;
	}

	
	public static final int ERR_TICK_MAX_4_One_HTTP = 120;
	/**
	 * Only on the first tick since resetTimeListener does this build a new token from a fixed
	 * number, the time, the channel, free memory and the old token's identity hash, so repeated
	 * sends reuse one token until a reply arrives.
	 */
	private void startTimeListener() {
		Authenticate.isHttpListening = true;
		Authenticate.mainMenuTick = 0;
		Authenticate.isChangeConnectType = true;
		if( Authenticate.httpListenTick == 0 ){
			StringBuffer sb = new StringBuffer();
			sb.append(61);
			sb.append("_");
			sb.append(Util.getTime());					//当前时间
			sb.append("_");
			sb.append(Defaults.CHANNELS);		//渠道号
			sb.append("_");
			sb.append(Runtime.getRuntime().freeMemory());//可用内存
			sb.append("_");
			sb.append(System.identityHashCode(token));	//随机数
			setToken(sb.toString());
		}
		Authenticate.httpListenTick++; 
	}
	
	public void resetTimeListener() {
		Authenticate.isHttpListening = false;
		Authenticate.httpListenTick = 0;
		Authenticate.mainMenuTick = 0;
	}
	
	/**
	 * Blocks once before the loop unless a request is already pending, so nothing is sent until
	 * the first notify from sendRequest or stop.
	 */
	public void run() {
		isRunning = 1;
		synchronized (this) {
			if (SendMessageNum == 0 && runningOn) {
				waiting();
			}
		}
		while (runningOn) {
			synchronized (this) {
				if (!runningOn) {
					return;
				}
				if (!SendQeqRecvRep(attct.getSendBuffer())) {
					attct.changeHttpProcessState(IAuthenticate.HTTP_PROC_NOTIP);
				}
				if(SendMessageNum > 0)SendMessageNum--;
				if(MessageCMD.size() == 0){
					try {
						wait();
					} catch (InterruptedException e) {}
				}else{//继续下一次网络包的发送
					resetSendState();
				}
			}
		}
	}

	/**
	 * The body is a 2-byte length that counts the command byte plus msg, then cmdSend, then msg;
	 * e.g. a 10-byte msg goes out with length 11. The reply's 2-byte length and data are read
	 * fully but not kept, any exception leaves ok false, and close always runs.
	 */
	public boolean sendMessage(byte[] msg, int netChannelID) {
		
		Authenticate.netConectTick = 0;
		boolean ok = false;
		try {
			//开启网络监听
			startTimeListener();
			
			//http请求的后面加上token标志
			String _token = HttpNetWork.getToken();
			// If httpCon2 holds an '=' after its first character, the token is joined with '&'
			// first.
			if(Defaults.httpCon2.indexOf('=')>0)
				_token = "&" + _token; 
			
			if (netChannelID == 0) {
				hcon = openCMCCHttp(Defaults.httpCon2 +_token, Defaults.httpCon1);
			} else {
				hcon = openHttp(Defaults.httpCon1 + Defaults.httpCon2+_token);
			}
			hcon.setRequestMethod(HttpConnection.POST);
			os = hcon.openDataOutputStream();
			os.writeShort(msg.length + 1);
			os.writeByte(cmdSend);
			os.write(msg);
			is = hcon.openDataInputStream();
			short size = is.readShort();
			byte[] data = new byte[size];
			is.readFully(data, 0, size);
			ok = true;
			//解锁,接受到服务器回应
			Defaults.lockKeyPress = false;
			//解除请求等待
			resetTimeListener();
		} catch (Exception e) {
			//发送失败
		} finally {
			close();
		}
		return ok;
	}

	public synchronized boolean SendQeqRecvRep(byte[] msg) {

		Authenticate.netConectTick = 0;
		boolean ok = false;
		try {
			//开启网络监听
			sendMessage(msg, Defaults.netType);
			ok = true;
		} catch (Exception e) {
			//发送失败
		}
		return ok;
	}

	
	/**
	 * The first request sets cmdSend and wakes run; later ones wait in MessageCMD until run
	 * finishes the current send.
	 */
	public void sendRequest(byte cmdID) {
		
		if (SendMessageNum == 0 ) {
			SendMessageNum++;
			attct.changeHttpProcessState(IAuthenticate.HTTP_PROC_DEFAULT);
			cmdSend = cmdID;
			synchronized (this) {
				notify();
				isRunning = 2;
			}
		}else{
			SendMessageNum++;
			MessageCMD.addElement(Integer.toString(cmdID));
		}
	}

	public static byte isRunning = 0;

	public void setListener(IAuthenticate canvas) {
		attct = canvas;
	}

	public void start() {
		if (thread == null) {
			thread = new Thread(this);
		}
		thread.start();
	}

	/**
	 * notify wakes a waiting run so it sees runningOn false and returns.
	 */
	public void stop() {
		runningOn = false;
		synchronized (this) {
			notify();
		}
	}

	public void waiting() {
		synchronized (this) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}

}
