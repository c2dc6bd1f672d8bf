/*
 * Runs a MIDlet inside an Android activity. onCreate sets up the window, starts the game SDK and
 * shows a splash layout. The first onResume starts a thread that waits until the splash view has a
 * width, then loads the MIDlet class named in jad.properties and starts it. Pause and destroy are
 * passed on to the MIDlet. As the Toolkit, it reports screen size from the splash view and runs
 * work on the thread that created the activity, using the shared static lock.
 */
package j2ab.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.evvevia.yujian.uc.R;

import j2ab.android.io.LogOutputStream;
import j2ab.android.lcdui.Toolkit;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class J2ABMIDletActivity extends Activity implements Toolkit {
	/**
	 * Set by the constructor to the newest instance; the SDK calls and listeners pass it as their
	 * activity.
	 */
	public static J2ABMIDletActivity DEFAULT_ACTIVITY;
	/**
	 * The INFO_ constants are indexes into devicesInfo and match the slots that setDeviceInfo
	 * fills, for example INFO_MODEL 4 reads Build.MODEL.
	 */
	public static final byte INFO_CPU = 3;
	public static final byte INFO_IMEI = 0;
	public static final byte INFO_MODEL = 4;
	public static final byte INFO_NETWORK_OPERATOR = 2;
	public static final byte INFO_PHONE_NUM = 1;
	public static final byte INFO_VERSION_RELEASE = 5;
	/**
	 * Written only by initScreen, which runs on configuration changes, so these stay 0 until the
	 * first change.
	 */
	public static int displayWidth;
	public static int displayHeight;
	public static int orientation;

	View splash;
	private Menu menu;
	/**
	 * Monitor that invokeAndWait callers wait on and that posted work notifies.
	 */
	public static Object  lock = new Object();
	private static String[] devicesInfo = new String[6];

	public J2ABMIDletActivity() {
		DEFAULT_ACTIVITY = this;
	}

	/**
	 * Shows the splash on a later pass of the main looper rather than inside the caller.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			setContentView(splash);
			setTheme(R.style.MyTheme);
		};
	};

	private static final String SYSTEM_ERR = "System.err";
	private static final String SYSTEM_OUT = "System.out";
	private static final String JAD_PROPERTIES = "jad.properties";
	private static final String MIDLET_PROPERTY = "midlet";
	private static final float TARGET_HEAP_UTILIZATION = 0.8F;

	private Handler handler;
	private View defaultView;
	private MIDlet midlet;
	private boolean midletStarting;
	private Thread eventThread;

	/**
	 * Order matters: device info and log redirection come before the splash is inflated, and the
	 * splash becomes defaultView, which the screen-size methods read. With splash false, the
	 * zero-delay message defers setContentView to the handler.
	 */
	public void create(boolean splash) {
		setDeviceInfo();
		System.setErr(new PrintStream(new LogOutputStream(SYSTEM_ERR)));
		System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));
		this.splash = getLayoutInflater().inflate(R.layout.splash, null, true);
		defaultView = this.splash;

		if (!splash) {
			mHandler.sendEmptyMessageDelayed(0, 0);
		} else {
			setContentView(defaultView);
			setTheme(R.style.MyTheme);
		}

	}

	/**
	 * Throws instead of returning null when the properties or the class cannot be loaded. The
	 * MIDlet statics are set before newInstance so the MIDlet constructor can already see the
	 * activity, toolkit and properties.
	 */
	private MIDlet createMIDlet() {
		Properties jad = new Properties();
		try {
			jad.load(getClass().getResourceAsStream("/" + JAD_PROPERTIES));
		} catch (Exception e) {
			throw new RuntimeException("error loading " + JAD_PROPERTIES, e);
		}

		String midletClassName = jad.getProperty(MIDLET_PROPERTY);
		// The MIDlet class name also serves as the record store application name.
		RecordStore.setApplicationName(midletClassName);
		ClassLoader cl = getClassLoader();	
		MIDlet.DEFAULT_ACTIVITY = this;	
		MIDlet.DEFAULT_TOOLKIT = this;
		MIDlet.DEFAULT_APPLICATION_PROPERTIES = jad;
		MIDlet midlet;
		try {
			Class<?> midletClass = Class.forName(midletClassName, true, cl);
			midlet = (MIDlet) midletClass.newInstance();
		} catch (Exception exception) {
			throw new RuntimeException("unable to load class " + midletClassName, exception);
		}
		// An options menu created before the MIDlet existed was kept in the menu field; it is
		// handed over once and cleared.
		if (menu != null) {
			midlet.setMenu(menu);
			menu = null;
		}
		return midlet;
	}

	/**
	 * Returns the array itself, so callers share the same slots.
	 */
	public static String[] getDeviceInfo() {
		return devicesInfo;
	}

	private void initScreen() {
		Display d = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = d.getWidth();
		displayHeight = d.getHeight();
		orientation = d.getOrientation();
	}

	/**
	 * Logs every entry under path and recurses into each one by appending its name to path.
	 */
	private void list(String path, AssetManager am) throws IOException {
		String[] assets = am.list(path);
		Log.v(getClass().getName(), "found " + assets.length + " assets for " + path);
		for (int i = 0; i < assets.length; i++) {
			String asset = assets[i];
			Log.v(getClass().getName(), "asset " + i + "=" + asset);
			list(path + asset, am);
		}
	}
	
	
	/**
	 * Runs when Sdk9u.sdkHandle receives a message. The callback sets callback on every result;
	 * only status 0 copies the SDK sid into ConstantsUC.name, clears the password and sets code
	 * and order.
	 */
	private void sdkStartAndroidUc(){
		try{
			UCGameSDK.defaultSDK().login(DEFAULT_ACTIVITY, new UCCallbackListener<String>() {
				public void callback(int statuscode, String sid) {
					
					Sdk9u.getInstance().callback = true ;  
				    if (statuscode == 0) {
						ConstantsUC.name = UCGameSDK.defaultSDK().getSid();
						ConstantsUC.password = "";
						Sdk9u.getInstance().code = 0 ;
						Sdk9u.getInstance().order = true ;
				    }										
				}
						
			});
			}catch(UCCallbackListenerNullException e)
			{
				e.printStackTrace();
			}
		
	}
	
	/**
	 * Slot 1 gets a masked placeholder when the line number is null; the other telephony slots are
	 * stored as returned.
	 */
	private void setDeviceInfo(){
		TelephonyManager phoneMgr=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		devicesInfo[0] = phoneMgr.getDeviceId(); // IMEI
		devicesInfo[1] = phoneMgr.getLine1Number(); // number
		if(devicesInfo[1] == null){
			devicesInfo[1] = "*******";
		}
		devicesInfo[2] = phoneMgr.getNetworkOperatorName(); // NetworkOperator
		devicesInfo[3] = Build.CPU_ABI;  	 //  CPU
		devicesInfo[4] = Build.MODEL; 		 //  model
		devicesInfo[5] = Build.VERSION.RELEASE; // VERSION RELEASE
		
		
	}

	public View getDefaultView() {
		return defaultView;
	}

	/**
	 * Reads the laid-out splash view, so it is 0 before the first layout pass.
	 */
	@Override
	public int getScreenWidth() {

		return defaultView.getWidth();
	}

	@Override
	public int getScreenHeight() {
		return defaultView.getHeight();
	}

	@Override
	public void sendBackKeyDown() {
	}

	/**
	 * On the event thread the runnable runs at once, since posting and waiting there would block
	 * the thread that must run it. Elsewhere the caller holds lock while posting, then wait
	 * releases it so the posted wrapper can enter. The one-slot array lets the inner class set the
	 * flag, and the loop covers spurious wakeups. On interrupt the method returns, possibly before
	 * the runnable ran.
	 */
	@Override
	public void invokeAndWait(final Runnable runnable) {

		if (Thread.currentThread() == eventThread) {
			runnable.run();
		} else {
			final boolean[] done = { false };
			Runnable r = new Runnable() {
				public void run() {
					synchronized (lock) {
						runnable.run();
						done[0] = true;
						lock.notifyAll();
					}
				}
			};
			synchronized (lock) {
				handler.post(r);
				try {
					while (!done[0]) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	@Override
	public Handler getHandler() {

		return handler;
	}

	/**
	 * sdkHandle and handler are created here so their messages run on the main thread, which is
	 * also recorded as eventThread. requestWindowFeature must come before any setContentView,
	 * which create(true) performs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();	
		// 接受线程传递的信息 修改主线界面    
        Sdk9u.getInstance().sdkHandle = new Handler() {
      	  @Override
      	  public void handleMessage(Message msg) {
      		  super.handleMessage(msg);
      		  sdkStartAndroidUc();      		  
      	  }
          };
		
		
		handler = new Handler();
		eventThread = Thread.currentThread();
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	createUCApp();
		create(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		// Only the first resume starts creating the MIDlet, so later resumes create none.
		if (midlet == null && !midletStarting) {
			midletStarting = true;
			// Polls every 500 ms until the splash has a width, so getScreenWidth returns real
			// values when the MIDlet starts. The MIDlet is then created and started on this
			// background thread; errors from createMIDlet leave the thread uncaught.
			new Thread() {

				@Override
				public void run() {
					while (defaultView.getWidth() == 0) {
						try {
							sleep(500);
							System.out.println("W:" + defaultView.getWidth() + ",H:" + defaultView.getHeight()
									 + ",MW:" + defaultView.getMeasuredWidth()
									+ ",MH:" + defaultView.getMeasuredHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					final MIDlet mid = createMIDlet();
					midlet = mid;
					if (midlet != null) {
								try {
									mid.doStartApp();
								} catch (Exception e) {
									e.printStackTrace();
								}
					}

				}

			}.start();

		}

	}

	/**
	 * The MIDlet is destroyed before the process is killed; any failure is rethrown.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (midlet != null) {
				midlet.doDestroyApp(true);
				midlet = null;
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			throw new RuntimeException("unable to destroy", e);
		}

		super.onDestroy();
	}

	/**
	 * Forwards the pause to a running MIDlet and rethrows any failure as a RuntimeException.
	 */
	@Override
	protected void onPause() {
		try {
			if (midlet != null) {
				midlet.doPauseApp();
			}
			Log.d("javalzy", "Debug.stopMethodTracing()");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("unable to freeze app", e);
		}

		super.onPause();
	}

	/**
	 * Logs the new orientation and refreshes the static display size fields.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.d("", "********this is a portrait");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d("", "this is a landscape *************");
		}
		initScreen();
	}
	
	public View inflate(int id) {
		return getLayoutInflater().inflate(id, null, false);
	}

	/**
	 * Replaces the whole window content with the view of the given Displayable.
	 */
	public void setCurrentDisplay(Displayable displayable) {
		setContentView(displayable.getView());

	}
	@Override
	public void setDefualTypeface(TextView text)
	{
		
	}

	/**
	 * Until the MIDlet exists, the menu is stored for createMIDlet to hand over.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (midlet != null) {
			midlet.setMenu(menu);
		} else {
			this.menu = menu;
		}
		return super.onCreateOptionsMenu(menu);
	}

	public MIDlet getMIDlet() {
		return midlet;
	}

	
	
	public void setContentView(View view) {
		super.setContentView(view);
		
	}
	
	/**
	 * Registers the logout listener, then sets a landscape orientation, game parameters and widget
	 * login UI before initSDK. On logout code 0 the exit flow opens and the activity finishes at
	 * once, without waiting for its callback. In that callback -702 logs out and ends the process,
	 * while -703 and any other code do nothing. Code -2 only logs out. Init status -100 finishes
	 * the activity.
	 */
	public void createUCApp(){
		try {
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
					public void callback(int code, String msg) {
						Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg+code);
							if (code == 0) {
								UCGameSDK.defaultSDK().exitSDK(DEFAULT_ACTIVITY,new UCCallbackListener<String>(){
								public void callback(int code, String msg) {
										switch (code) {
										case -703:
											break;
										case -702:
											try {
												UCGameSDK.defaultSDK().logout();
											} catch (UCCallbackListenerNullException e) {
												e.printStackTrace();
											}
										System.exit(0);
											break;
										default:
											break;
										}	
								}
									});
								J2ABMIDletActivity.this.finish();	
							}
							if(code==-2){
								try {
									UCGameSDK.defaultSDK().logout();
								} catch (UCCallbackListenerNullException e) {
							}
							}

				}
		});
				} catch (UCCallbackListenerNullException e) {
				}
					
		 		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
				// 初始化参数实例
		GameParamInfo gpi = new GameParamInfo();
		// 设置游戏cp号
		gpi.setCpId(607);
		// 设置游戏id
		gpi.setGameId(75603);
		// 设置渠道id
		gpi.setChannelId(2);
		gpi.setFeatureSwitch(new FeatureSwitch(true, false));
		// 设置游戏中区服id
		gpi.setServerId(1087);
		
		// 选择登陆框的皮肤样式
		UCLoginFaceType ucLoginFaceType = UCLoginFaceType.USE_WIDGET;
		UCGameSDK.defaultSDK().setLoginUISwitch(ucLoginFaceType);

		try {
			UCGameSDK.defaultSDK().initSDK(this,
					UCLogLevel.DEBUG,
					false, gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							System.out.println("initSDKmsg:" + msg
									+ " code = " + statuscode);
							switch (statuscode) {
							case -100:
								J2ABMIDletActivity.this.finish();
								break;
								default:
								break;
							}
						}													  					
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
		
	}
	 
	
	/**
	 * Status -200 or -10 finishes the activity; any other status is only printed.
	 */
	public void login(){
		try {
			UCGameSDK.defaultSDK().login(J2ABMIDletActivity.this,new UCCallbackListener<String>(){
				public void callback(int statuscode, String msg) {		
					System.out.println("login_msg = " + msg + "  code = " + statuscode);
					switch(statuscode){
				    case -200:
				     J2ABMIDletActivity.this.finish();
				     break;
				    case -10:
				    	J2ABMIDletActivity.this.finish();
					}
					}
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}	
	}
	
	/**
	 * The back key is consumed and opens the SDK exit flow. In its callback -702 removes the
	 * floating button and ends the process; any other code leaves the game running. Other keys get
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e){
	    if(keyCode==KeyEvent.KEYCODE_BACK){	
	    	      UCGameSDK.defaultSDK().exitSDK(DEFAULT_ACTIVITY,new UCCallbackListener<String>(){
				public void callback(int code, String msg) {
						switch (code) {
						case -703:
							break;
						case -702:
							UCGameSDK.defaultSDK().destoryFloatButton(DEFAULT_ACTIVITY);

							System.exit(0);
							break;
						default:
							break;
						}	
				}
					});
	       return true;	     
	    }	
		return super.onKeyDown(keyCode, e);
	}

}
