// Plain stand-in for the UC game SDK (sign-in, billing and user-centre services, which are not rebuilt
// here). It records what the game hands it and answers as a user who signs in but never pays:
// login calls back 0 with a session id it makes; pay answers unpaid; exitSDK answers -703 ("stay in
// the game"). Only a test's own call to setPayAnswer / setExitAnswer changes those answers.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	/** The answer of pay while no test has set another: the payment was not made. */
	public static final int PAY_UNPAID = -500;
	/** The answer of exitSDK while no test has set another: stay in the game. */
	public static final int EXIT_STAY = -703;

	private static final UCGameSDK SDK = new UCGameSDK();

	public GameParamInfo gameParamInfo;
	public UCLogLevel logLevel;
	public boolean debugMode;
	public UCOrientation orientation;
	public UCLoginFaceType loginFaceType;
	public UCCallbackListener<String> logoutListener;
	public boolean floatButtonShown;
	public double floatButtonX, floatButtonY;
	public int userCenterCalls;
	public int exitCalls;
	public PaymentInfo lastPayment;
	public String extendDataType;
	public JSONObject extendData;

	private String sid;
	private int loginCount;
	private int payCode = PAY_UNPAID;
	private OrderInfo payOrder;
	private int exitCode = EXIT_STAY;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	/** For tests only: the code (and order) that pay answers with from now on. */
	public void setPayAnswer(int code, OrderInfo order) {
		payCode = code;
		payOrder = order;
	}

	/** For tests only: the code that exitSDK answers with from now on. */
	public void setExitAnswer(int code) {
		exitCode = code;
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logLevel = level;
		debugMode = debug;
		gameParamInfo = info;
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		loginCount++;
		sid = "sid" + System.currentTimeMillis() + "_" + loginCount;
		listener.callback(0, sid);
	}

	public void logout() throws UCCallbackListenerNullException {
		sid = null;
	}

	public String getSid() {
		return sid;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation o) {
		orientation = o;
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		loginFaceType = type;
	}

	public void exitSDK() {
		exitCalls++;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		exitCalls++;
		if (listener != null) {
			listener.callback(exitCode, "exit");
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		userCenterCalls++;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		lastPayment = info;
		listener.callback(payCode, payCode == 0 ? payOrder : null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonShown = false;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
