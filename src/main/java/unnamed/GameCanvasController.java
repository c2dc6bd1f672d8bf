/*
 * Singleton that switches the MIDlet's display between the flash screen, main menu and game
 * screen, and owns the TCP link and the static connection flags. init runs startgameinit, which
 * prepares shared data and reads channel settings from a bundled resource. It then goes straight
 * to the main menu through doneFlash. Screens hand control back through the done methods.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class GameCanvasController {
	private static GameCanvasController canvasControllerInstance;
	private static boolean comeFromGameAP;
	private static Texter inputText = null;
	public static TcpNetwork network = null;
	public static boolean firstTcpDetect = true;
	public static boolean isFirstDetect = true;
	public static boolean isStartToConnectTcp = false;
	public static boolean isAuthenticate = false;
	public static boolean isError = false;
	public static boolean initend = false;


	private FlashScreen flashScreen;

	public GameScreen gameScreen;
	private GameMIDlet midlet;
	public MainMenu mainMenu;
	public IoBuffer readBuffer = new IoBuffer();
	public IoBuffer sendBuffer = new IoBuffer();


	private GameCanvasController() {
		isAuthenticate = true;
		midlet = GameMIDlet.getInstance();
	}
	/**
	 * Reads four UTF strings in order into Defaults: channels, game id, WAP URL and default
	 * reminder; a failure leaves later values unchanged.
	 */
	private void getChannelsFromFile(String path){
		try {
			DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
			if(dis==null||dis.available()<=0)return;
			Defaults.CHANNELS = dis.readUTF();
			Defaults.GameID=dis.readUTF();
			Defaults.wapGotoUrl= dis.readUTF();
			Defaults.default_remind=dis.readUTF();
		} catch (Exception e) {
		}
	}

	public static Texter getInputText() {
		return inputText;
	}

	public static GameCanvasController getInstance() {
		if (canvasControllerInstance == null) {
			canvasControllerInstance = new GameCanvasController();

		}
		return canvasControllerInstance;
	}

	public static boolean isComeFromGameAP() {
		return comeFromGameAP;
	}

	/**
	 * Clears the authenticated flag, then swaps the connection for one to addr; network must be
	 * non-null, which relink checks.
	 */
	private void linkTcpNet(String addr){
		try {
			isAuthenticate = false;
			network.stop();
			network = null;
			network = new TcpNetwork(this, addr);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public static void setComeFromGameAP(boolean comeFromGameAP) {
		GameCanvasController.comeFromGameAP = comeFromGameAP;
	}

	public void doneFlash() {
		flashScreen = null;
		if (mainMenu == null) {
			mainMenu = new MainMenu(this);
		}
		setCurrent(mainMenu);
		System.gc();
	}
	/**
	 * Returns from the game to the menu, resetting connection flags and selecting server id 1;
	 * common UI images reload only when a new menu is built.
	 */
	public void doneGameScreen(){
		isAuthenticate = true;
		firstTcpDetect = true;
		Defaults.HEAD_SERVERID = 1;
		comeFromGameAP = true;
		gameScreen = null;
		if(mainMenu == null)
		{
			Defaults.getCommonUIImage();
			mainMenu = new MainMenu(this);
		}
		setCurrent(mainMenu);
		System.gc();
	}


	/**
	 * Drops the menu so it can be collected, then shows the shared GameScreen.
	 */
	public void doneMainMenuScreen() {
		mainMenu = null;
		gameScreen = GameScreen.getInstance();
		setCurrent(gameScreen);
		Defaults.FromGameServer = false;
		System.gc();
	}


	public MainMenu getMainMenu() {
		return mainMenu;
	}

	public void init() {
		SoundPlayer.sSoundSwitch = false;
		GameCanvasController.getInstance().startgameinit();
		doneFlash();
	}

	/**
	 * Replaces any existing connection, keeping the new one only if TcpNetwork reports it open;
	 * returns whether a connection is held.
	 */
	public boolean linkAuthByTcp(){
		try {
			if(network!=null){
				network.stop();
				network = null;
			}
			TcpNetwork tcp = new TcpNetwork(this);
			if (TcpNetwork.tcpOpen) {
				network = tcp;
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		if(network != null)return true;
		else return false;
	}

	public void quitApp() {
		midlet.quitApp();
	}

	/**
	 * Reconnects only when a connection exists and isUrlGS accepts addr.
	 */
	public void relink(String addr) {
		if (network != null && network.isUrlGS(addr)) {
			linkTcpNet(addr);
		}
	}

	/**
	 * Sends message 99 carrying the single byte 1, only while authenticated.
	 */
	public void sendChannelInfo(TcpNetwork tcp) {
		if(isAuthenticate){
			sendBuffer.clearSend();
			sendBuffer.putByte((byte)1);
			tcp.SendData(99, sendBuffer.toBuffer());
		}
	}

	public void setCurrent(Displayable disp) {
		Display.getDisplay(midlet).setCurrent(disp);
	}

	public void startFlash() {
		if (flashScreen == null) {
			flashScreen = new FlashScreen();
		}
		setCurrent(flashScreen);
	}

	/**
	 * GDataManager must be set up before its read thread starts and before UI images load; initend
	 * marks completion.
	 */
	public void startgameinit() {
		GDataManager.init();
		GDataManager.startReadThread();
		Defaults.getCommonUIImage();
		GDataManager.cleanAllErrRes();
		inputText = new Texter();
        getChannelsFromFile("/Channels.bin");
		initend = true;
		}
}
