/*
 * Wraps one IAuthenticate implementation, held in the static attct, that drives login and server
 * selection. The constructor installs a T4game and shows the main canvas. Input, drawing,
 * messages, timeouts and release are forwarded to attct. Methods such as BackRole, ReturnBack,
 * FlushScreen and showForm move MainMenu between screens and set the connection target. Static
 * fields hold shared HTTP-listening and timing state. attct is set only between construction and
 * release(), so the static helpers and forwards work only in that window.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 认证管理总成类
 */
final public class Authenticate {
	//认证方式
	public static IAuthenticate attct = null;
	//描述authenticate执行的方法已经运行完毕
	public static boolean messageDone = false;
	//http侦听是否已经启动
	public static boolean isHttpListening = false;
	//http连接请求超时监听
	public static byte httpListenTick = 0;
	//http连接请求超时监听最长时间
	public static byte maxHttpListenTick = Authenticate.MAX_HTTP_LISTEN_SWITH; 
	//用户点击网络类型之后,认证步骤开始执行后的时间监测
	public static short netConectTick = -1;
	//是否为有无线与中国移动之间进行切换
	public static boolean isChangeConnectType = false;
	public static int mainMenuTick = 0;
	
	private  static TcpNetwork network = null;	
	private MainMenu mainMenu =  null;
	//网络访问超时的最大时间,超过此设定时间仍然无返回则关闭http获取模块
	public final static byte MAX_HTTP_LISTEN_SWITH = 3;
	private byte CMDbuffer = 0;	//是否为选择有线网络
	
	/**
	 * 认证模块的总控构造函数
	 */
	public Authenticate(MainMenu mainMenu) {
		// Must be assigned before showCanvas(), which calls through mainMenu.
		this.mainMenu = mainMenu;
		//初始化默认的网络连接方式
		attct = new T4game(this);		
		showCanvas();			
	}
	
	/**
	 * Resets the current implementation's HTTP process state to 0.
	 */
	public static void clearHttpProcessResult(){
		attct.changeHttpProcessState((byte) 0);
	}
	
	//获得网络管理类
	public static TcpNetwork getNetWorkInstance(){
		return (network == null) ? null : network;
	}
	
	/*
	 * 切换认证方式
	 * */
	public static final void switchNet()
	{
		//认证方式一定是语音和木兰方式的其中一种
		//当为木兰时,则切换成语音方式
		if(Defaults.netType == 0)		//木兰
		{
			// Toggles between 0 and 2; any value other than 0 becomes 0.
			Defaults.netType  = 2; // 切换成语音
		}
		else
		{
			Defaults.netType  = 0; // 切换成木兰
		}
	}
		
	/**显示木兰的选择角色页面**/
	public void BackRole(String[][] asPlayerList, String[][] asServerList) {
		
		// Takes the first player row: column 0 is parsed as the server id and narrowed to byte,
		// and column 2 is appended to the socket URL. A non-numeric id throws
		// NumberFormatException.
		Defaults.HEAD_SERVERID = (byte) Integer.parseInt(asPlayerList[0][0]);
		TcpNetwork.connection = "socket://" + asPlayerList[0][2];
		
		// Moves to screen 9 before releasing the key-press lock.
		mainMenu.setViewScreen((byte) 9, (byte) 6);
		 //释放指针锁
        Defaults.lockKeyPress = false;	
	}
	
	/**显示木兰的服务器列表页面**/
	public void BackToServerList() {
		attct.LoginGame();
	}
	
	/**刷新主屏幕**/
	public void FlushScreen() {
		mainMenu.flushGraphics();		
	}

	/**初始化默认设置**/
	public void InitDefaultState() {
		attct.InitDefaultState();
	}
	
	/**返回游戏列表**/
	public void ReturnBack(String[][] asPlayerList, String[][] asServerList, boolean isError) {
		        // On error only the screen changes to 13, and the key-press lock stays set.
		        // Otherwise the lists are loaded before showing screen 6.
		        if(isError) {	//服务器列表有错
		        	//转换到服务器错误屏幕
		        	mainMenu.setViewScreen((byte) 13, (byte) -8);
		        } else {	//文件正常
		        	mainMenu.initServerList(asPlayerList, asServerList);
		        	//转移到服务器列表页
		        	mainMenu.setViewScreen((byte) 6, (byte) -8);
		        	//释放指针锁
		        	Defaults.lockKeyPress = false;
		        }
	}


		
		public void actionWhenHttpTimeOut() {
			attct.actionWhenHttpTimeOut();			
		}			
		
		/**收到服务器回应开启认证模块**/
		public void getInto(TcpNetwork network_, IoBuffer b_, IoBuffer bb_) {
			// Stored statically so getNetWorkInstance() returns it from here on; the buffers go to
			// the implementation.
			network = network_;
			
			attct.setBuffer(b_, bb_);
		}
		
		/**收取键盘按键处理**/
		public void keyPressed(int code_) {
			attct.keyPressed(code_);
		}
			
		//处理消息
		public void processCommondId(int commandId_) {
			attct.processMessage(commandId_);
		}			
		/**处理页面输入**/
		public int processUIPointer() {
			return attct.processUIPointer();
		}			
		/**释放内存**/
		public void release() {
			//释放所有属性
			attct.release();
			//置空属性
			attct = null;
			// After this, forwarding methods would dereference null until a new Authenticate is
			// built.
			mainMenu = null;
		}	
		
		public void setChinaMoblieOrChinaUni(){
		}
		
		/**显示MAIN Canvas**/
		public void showCanvas() {
			mainMenu.showCanvas();
		}
		
		
		/*
		 * 显示自定义的Form显示在表单上
		 * 参数：
		 * IAuthenticateForm afa 表单监听
		 * AuthenticateCommon ac 表单的数据对象
		 * */
		/**显示自定义FORM**/
		public void showForm(IAuthenticateForm afa, AuthenticateCommon ac, byte type,String imgName) {
			// Clears the main loop's run flag before the form replaces the current Display.
			MainMenu.normalRun = false;
			AuthenticateForm af = new AuthenticateForm(afa, ac, type,imgName);
			Display.getDisplay(GameMIDlet.getInstance()).setCurrent(af);
		}

		public boolean detectTcpNetWork() {
			return mainMenu.detectTcpNetWork();
		}
		   
		 //画背景画面（非帧循环发），初始化时执行<BR>
		public void draw(Graphics g) {
			attct.draw(g);			
		}
		
		//画动画（帧循环发）<BR>
		public void drawAni(Graphics g) {
			attct.drawAni(g);
		}
}
