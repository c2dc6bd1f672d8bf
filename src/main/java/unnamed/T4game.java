/*
 * Runs the account front end shown before the game: a main menu, login and registration, a paged
 * user agreement, account-security screens and a waiting screen that reports server replies. Each
 * request is built in the shared sendBuffer and handed to
 * Authenticate.getNetWorkInstance().SendData with a numeric id. Replies arrive through
 * processMessage, which reads recivedBuffer in a fixed field order and records the outcome in
 * httpResult (at times first parked in NetState) and in errAlert. draw and keyPressed both
 * dispatch on authCommon.screenId, so the waiting screen turns httpResult into an alert or a move
 * to another screen. setBuffer must run before any send or reply is handled, and after release the
 * instance cannot be used again.
 */
package unnamed;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import j2ab.android.app.J2ABMIDletActivity;
import j2ab.android.app.Sdk9u;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps the state that one frame hands to the next: the reply outcome, the current tip, the manual
 * page and the parsed server lists. Every screen change goes through authCommon, which is shared
 * through AuthenticateCommon.getInstance().
 */
public class T4game implements IAuthenticate, IAuthenticateForm {

    /**
     * Values of httpResult. 0 means no reply yet: drawWaiting keeps showing the connecting bar,
     * and onPressedwaitingWindowKey ignores keys until the value is above 0.
     */
    private static final byte HTTP_DEFAULT = 0;
    private static final byte HTTP_SUCCESS = 1;
    private static final byte HTTP_ACCOUNT = 2;
    private static final byte HTTP_ERROR = 3;
    private static final byte HTTP_QUIT_APP = 4;
    /**
     * Set when the loading bar fills with no reply, or by actionWhenHttpTimeOut while the waiting
     * screen is showing; any key on the waiting screen then returns to the main menu.
     */
    private static final byte HTTP_BAD_NET_ALERT = 0x0B;
    /**
     * Suggested updates offer both "下载" (download) and "进入游戏" (enter game), while forced updates
     * offer only the download command, so the player cannot go past a forced update.
     */
    private static final byte HTTP_UPDATE_SUGGSETED = 20;
    private static final byte HTTP_UPDATE_FORCED = 21;
    /**
     * Static, so getToken can read it without an instance; it stays empty until the first
     * registration request sets it.
     */
    private static String token = "";
    private AuthenticateCommon authCommon = null;
    private Authenticate authenticate = null;
    private IoBuffer sendBuffer;
    private IoBuffer recivedBuffer;
    private String recommend_name;
    private String[] user_info_default = null;
    private String[][] serverList = null;
    private String[][] serList = null;
    /**
     * Values of the first byte of most replies. After the message string, codes 2 and 3 carry an
     * update URL, and code 4 carries a suggested user name.
     */
    final byte RESULT_CODE_OK = 1;
    public static final byte Result_Code_Error = 0;
    final byte RESULT_CODE_REG_USER_EXISTING = 4;
    final byte Result_Code_warning_update_version = 2;//有更新,不强制
    final byte Result_Code_must_update_version = 3;
    /**
     * Holds a login outcome that has not yet been shown; -1 means nothing is held. processMessage
     * and processMyPlatformMessage move it into httpResult.
     */
    private byte NetState = -1;
    /**
     * Text shown in the error or update alert. It is cleared when the player dismisses an alert
     * raised through errActive.
     */
    public String errAlert = "";
    /**
     * Labels picked by each server entry's state byte: 0 smooth, 1 hot, 2 busy, 3 full, 4
     * maintenance. For example, state 2 shows "繁忙".
     */
    public final String[] serverState = new String[]{"通畅", "火爆", "繁忙", "满员", "维护"};
    /**
     * Static, so the count and last registered name outlive this instance; every registration
     * request sends the count, and sends the name only when the count is not 0.
     */
    public static byte RegistAgain = 0;
    public static String RegistName = "";
    /**
     * Tip drawn over the menu or login screen: 0 none, 3 asks for name and password, 10 offers a
     * retry after a network failure, 20 reports a repaired network and clears itself after 8
     * frames.
     */
    public byte subTipState = 0;
    /**
     * While true, keyPressed ignores every key and drawSignUpInfo draws a loading spinner; a
     * manual reply or a timeout clears it.
     */
    public boolean gettingManual = false;
    /**
     * Serves both as the loading spinner's frame counter and as the timer for the "repaired
     * network" tip, so sendGetManual resets it to 0 before a new wait.
     */
    private int MainMenuTick = 0;//移动动画
    /**
     * Once true, sendGetManual does not request the manual again and reuses the text already
     * received.
     */
    private boolean manualOk = false;
    /**
     * True when the manual reply had real text, so a manual screen is shown before registration;
     * false sends the player straight to registration.
     */
    public boolean manualScreen = false;
    /**
     * 使用说明文本
     */
    private String manualTitle = "";
    private int[] wapArea = new int[4];
    /**
     * wap链接
     */
    private String wapManual = "";
    /**
     * When true, the link is underlined, the "查看" (view) command is drawn, and key 48 opens the
     * link.
     */
    private boolean ifWapSelect = true;
    /**
     * Wrapped manual text; it is null until processGetManual receives non-blank text.
     */
    private TagString tagStr;
    public boolean isQuit = false;
    //http连接状态
    private volatile byte httpResult = HTTP_DEFAULT;
    /**
     * 每页显示的行数
     */
    private final int tagLineNum = (Defaults.CANVAS_H - 50) / Defaults.sfh;
    /**
     * Index of the first line on the current page; paging moves it by tagLineNum, so it stays a
     * multiple of tagLineNum.
     */
    private int tagStartIndex = 0;
    /**
     * Screen id of the manual. It is used both as a case in draw and keyPressed and as an argument
     * to setViewScreen.
     */
    private final byte USER_MANUAL = 0x58;
    private boolean isQuickReg = false;
    public String registname_ = "";
    /**
     * Static byte that the -34 reply overwrites.
     */
    public static byte registSeverCtrlFlog = 0;
    /**
     * False from the server-control request until any reply arrives. While false, the manual
     * screen shows a spinner and its accept key does nothing.
     */
    private boolean getSeverCtrlRealInfoOk = true;
    /**
     * 0 until the -5 reply arrives, then 1 if the reply reported success and 2 otherwise.
     */
    int userName_Bring_state = 0;
    int userName_Bring_frame = 0;

    /**
     * The IO buffers are not set here, so setBuffer must be called before anything sends or
     * parses.
     */
    public T4game(Authenticate auth) {
        authenticate = auth;
        user_info_default = new String[2];
        authCommon = AuthenticateCommon.getInstance();
    }

    /**
     * Appends the device fields as one '#'-joined string, in the order 2,1,0,3,4,5,4,5,5, each
     * followed by '#'. For example, entries {a,b,c,d,e,f} give "c#b#a#d#e#f#e#f#f#". getDeviceInfo
     * must therefore return at least six entries.
     */
    private void addDeviceInfo() {
        String[] info = J2ABMIDletActivity.getDeviceInfo();
        StringBuffer s = new StringBuffer();
        s.append(info[2] + "#").append(info[1] + "#").append(info[0] + "#").append(info[3] + "#").append(
                info[4] + "#").append(info[5] + "#").append(info[4] + "#").append(info[5]
                + "#").append(info[5] + "#");
        sendBuffer.putString(s.toString());
    }

    /**
     * Paints one page of the agreement with a current/total page counter, then the link below the
     * text, then the agree and back commands. Spinners show while the manual or the server-control
     * reply is still pending.
     */
    private void drawUserManual(Graphics g) {
        UtilGraphics.paintDialog(manualTitle, g);

        int centerX = Defaults.CANVAS_WW;
        int bottomY = Defaults.CANVAS_H - 55;

        if (tagStr != null) {
            int start = 10;
            // Last line index to paint, capped at the total line count. With 15 lines per page, 40
            // lines and a start of 30, the result is min(44, 40) = 40.
            int temp = tagStartIndex + tagLineNum - 1;
            if (temp > tagStr.getTotalLine()) {
                temp = tagStr.getTotalLine();
            }
            tagStr.paint(start, 35, tagStartIndex, temp, g, -1, false);
            // Page numbers: the current page is start / perPage + 1, and the total is rounded up.
            // With 40 lines at 15 per page, start 30 shows page 3, and the total is 40 / 15 + 1 =
            // 3 because 40 % 15 is 10.
            UtilGraphics.showNumberNormal(centerX - 10, bottomY,
                    tagStartIndex / tagLineNum + 1, g);
            if (tagStr.getTotalLine() <= tagLineNum) {
                UtilGraphics.showNumberNormal(centerX + 10, bottomY, 1, g);
            } else {
                if (tagStr.getTotalLine() % tagLineNum == 0) {
                    UtilGraphics.showNumberNormal(centerX + 10, bottomY,
                            tagStr.getTotalLine() / tagLineNum, g);
                } else {
                    UtilGraphics.showNumberNormal(centerX + 10, bottomY,
                            tagStr.getTotalLine() / tagLineNum + 1, g);
                }
            }
            g.setColor(0xFFFFFF);
            // A short diagonal stroke between the two numbers, so the counter reads as
            // current/total.
            g.drawLine(centerX + 0, bottomY + 5, centerX + 5, bottomY + 0);

            // The link sits under the last line of the whole text, which starts at y 35, not under
            // the last line of the page.
            int y = tagStr.getTotalLine() * Defaults.sfh + 35;
            g.setColor(0x73D3C8);
            g.drawString(wapManual, start, y, 0);
            wapArea[0] = 10;
            wapArea[1] = y;
            wapArea[2] = Defaults.sf.stringWidth(wapManual) + start;
            wapArea[3] = Defaults.sfh + y + 1;
            if (ifWapSelect) {
                g.setColor(0xFFFF00);
                g.drawLine(10, y + Defaults.sfh + 1,
                        Defaults.sf.stringWidth(wapManual) + start, y + Defaults.sfh + 1);
            }
        }

        UtilGraphics.paintCommand("同意", "返回", g);
        if (ifWapSelect) {
            UtilGraphics.paintAlertAtCommand("查看", g);
        }

        if (!manualOk) {
            UtilGraphics.paintLoading(g, MainMenuTick);
            MainMenuTick++;
            if (MainMenuTick > 0xFFFFFF) {
                MainMenuTick = 0;
            }
        }
        // Once any reply has set httpResult to a non-zero value, the server-control wait ends here
        // as well, even if the -34 reply never came.
        if (!getSeverCtrlRealInfoOk) {
            UtilGraphics.paintLoading(g, MainMenuTick);
            MainMenuTick++;
            if (MainMenuTick > 0xFFFFFF) {
                MainMenuTick = 0;
            }
            if (httpResult != 0) {
                getSeverCtrlRealInfoOk = true;
            }
        }
        if (isQuit) {
        }
    }

    /**
     * Renders the waiting screen from httpResult. With no reply it shows the connecting text until
     * the loading bar fills. Otherwise it chooses an alert, or moves screens, based on the screen
     * that started the request (authCommon.fromScreenId) and, from the main menu, on login_state.
     */
    private void drawWaiting(Graphics g) {
        boolean ifShowError = false;
        String err = "";
        boolean ifShowButton = false;
        if (httpResult == HTTP_SUCCESS) {
            // On success the bar is forced full before the branch below acts on the result.
            UtilGraphics.loading_leng_cur = UtilGraphics.loading_leng_max;
            UtilGraphics.paintLoadingWin(g);
        } else if (httpResult == HTTP_DEFAULT) {
            UtilGraphics.paintLoadingWin(g);
            int _addTick = 2;
            int _y_ = Defaults.CANVAS_HH - Defaults.sfh * _addTick;
            UtilGraphics.drawStringCutLine_with_bcolor("正在尝试网络连接",
                    Defaults.CANVAS_WW, _y_, Defaults.CANVAS_W - 30,
                    Defaults.TOP_HCENTER, 0, g.getColor(), g);
            // A full bar with still no reply counts as a bad network, and keys are unlocked so the
            // player can dismiss the alert.
            if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
                httpResult = HTTP_BAD_NET_ALERT;
                Defaults.lockKeyPress = false;
            }
            return;
        }
        // Reached for every result other than 0, so the connect tick is stopped once a reply or a
        // failure is known.
        Authenticate.netConectTick = -1;
        if (httpResult == HTTP_BAD_NET_ALERT) {
            ifShowError = true;
            err = "网络状况不好，请您尝试修复网络或稍后再试。";
        }
        switch (authCommon.fromScreenId) {
            case 1:
                if (authCommon.login_state == 0) {
                    switch (httpResult) {
                        case HTTP_SUCCESS:
                            // A quick login returns without server lists, while a normal login
                            // passes the lists parsed by processServerList.
                            if (Defaults.isUserQuickLogin) {
                                authenticate.ReturnBack(null, null, false);
                            } else {
                                authenticate.ReturnBack(serverList, serList, false);
                            }
                            break;
                        case HTTP_ACCOUNT:
                        case HTTP_ERROR:
                            ifShowError = true;
                            err = errAlert;
                            break;
                        case HTTP_UPDATE_SUGGSETED:
                            UtilGraphics.paintAlert(g, errAlert, "下载", "进入游戏");
                            break;
                        case HTTP_UPDATE_FORCED:
                            UtilGraphics.paintAlert(g, errAlert, "下载", null);
                            break;
                    }
                } else if (authCommon.login_state == 1) {
                    switch (httpResult) {
                        case HTTP_SUCCESS:
                            // A registration (login_state 1) that succeeds goes straight into a
                            // quick login with the new account and switches back to login mode.
                            authCommon.login_state = 0;
                            quickLogin();
                            break;
                        case HTTP_ACCOUNT:
                            ifShowError = true;
                            ifShowButton = true;
                            err = errAlert;
                            break;
                        case HTTP_ERROR:
                            ifShowError = true;
                            err = errAlert;
                            break;
                        case HTTP_UPDATE_SUGGSETED:
                            UtilGraphics.paintAlert(g, errAlert, "下载", "进入游戏");
                            break;
                        case HTTP_UPDATE_FORCED:
                            UtilGraphics.paintAlert(g, errAlert, "下载", null);
                            break;
                    }
                }
                break;
            // Cases 6, 7 and 8 move to screen 7 on success, passing 6, 9 or 8 as the screen being
            // left. Their failures show fixed texts: "获取失败" (fetch failed), "删除失败" (delete
            // failed), "创建失败" (create failed), and "角色名已存在" (role name exists).
            case 6:
                switch (httpResult) {
                    case HTTP_SUCCESS:
                        authCommon.setViewScreen((byte) 7, (byte) 6);
                        break;
                    case HTTP_ERROR:
                        ifShowError = true;
                        err = "获取失败";
                        break;
                }
                break;
            case 7:
                switch (httpResult) {
                    case HTTP_SUCCESS:
                        // A deletion both moves to screen 7 and shows "删除成功" (deleted) in the same
                        // frame.
                        authCommon.setViewScreen((byte) 7, (byte) 9);
                        ifShowError = true;
                        err = "删除成功";
                        break;
                    case HTTP_ERROR:
                        ifShowError = true;
                        err = "删除失败";
                        break;
                }
                break;
            case 8:
                switch (httpResult) {
                    case HTTP_SUCCESS:
                        authCommon.setViewScreen((byte) 7, (byte) 8);
                        break;
                    case HTTP_ERROR:
                        ifShowError = true;
                        err = "创建失败";
                        break;
                    case HTTP_ACCOUNT:
                        ifShowError = true;
                        err = "角色名已存在";
                        break;
                }
                break;
            // From the account-security screen, whatever errAlert holds is shown with the
            // one-button alert.
            case 19:
                ifShowButton = true;
                err = errAlert;
                break;
        }

        // Chooses the alert style: both flags together with success show only "进入游戏"; both with
        // failure use style 3; error alone uses style 0; button alone uses style 1; otherwise an
        // alert with no commands is drawn.
        if (ifShowError && ifShowButton) {
            if (httpResult == HTTP_SUCCESS) {
                UtilGraphics.paintAlert(g, err, null, "进入游戏");
            } else {
                UtilGraphics.paintAlert(g, err, (byte) 3);
            }
        } else if (ifShowError) {
            UtilGraphics.paintAlert(g, err, (byte) 0);
        } else if (ifShowButton) {
            UtilGraphics.paintAlert(g, err, (byte) 1);
        } else {
            UtilGraphics.paintAlert(g, err, null, null);
        }
    }

    /**
     * Returns "token=" followed by the time of the last registration request, or an empty string
     * if none was sent.
     */
    public static String getToken() {
        return token;
    }

    /**
     * Handles keys on the main menu while its inner UI has focus, in login mode only. An open tip
     * is closed by -5, -6 or -7. Otherwise -5 or -6 on a pending action of type 0 with id 0 starts
     * the platform SDK login.
     */
    private void onPressedLogin(int key_code) {
        UI_Super action;
        if (authCommon.login_state == 0) {
            // While a tip is open, these three keys only close it and the UI action is not run.
            if (subTipState == 3 || subTipState == 10 || subTipState == 20) {
                if (key_code == -7 || key_code == -5 || key_code == -6) {
                    subTipState = 0;
                }
            } else {
                if (authCommon.ui.actionType >= 0) {
                    if (key_code == -6 || key_code == -5) {
                        //检测功能区域
                        switch (authCommon.ui.actionType) {
                            case 0:
                                action = authCommon.ui.getAction();
                                if (action != null) {
                                    switch (action.id) {
                                        case 0:
                                            sdkStateLogin();
                                            break;
                                    }
                                } else {
                                    // With no action to run, the method returns before
                                    // clearAction, so the pending action type stays set.
                                    return;
                                }
                                break;
                        }
                        if (authCommon.ui != null) {
                            authCommon.ui.clearAction();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the main-menu entry chosen through getMasteFunctionId. Entry 0 starts registration
     * through the manual, 2 starts a quick login, 3 opens sub-menu 4, 4 opens help, 6 leaves
     * through ReturnBack, 7 opens the platform user centre, and 8 switches the network and shows
     * the repaired tip.
     */
    private void onPressedMaseteMenuKey(int key_code) {
        switch (key_code) {
            case 0:
                if (authenticate.detectTcpNetWork()) {
                    isQuickReg = false;
                    sendGetManual();
                    // Set after sendGetManual, which may already have moved the player to the
                    // waiting or manual screen.
                    authCommon.register2serverList = true;
                }
                break;
            case 2:
                // Quick login also needs Defaults.isAllowUserQuickLogin; without it, or without a
                // network, the key does nothing.
                if (authenticate.detectTcpNetWork() && Defaults.isAllowUserQuickLogin) {
                    sendUserQuickLogin();
                    Defaults.isUserQuickLogin = true;
                    authCommon.setViewScreen((byte) 9, (byte) 1);
                    releasMainMenu();
                }
                break;
            case 3:
                // Resetting cleanOldRMSType and tempTick before FlushScreen gives sub-menu 4 a
                // fresh start every time it opens.
                authCommon.subMasteMenuState = 4;
                GDataManager.cleanOldRMSType = 0;
                authCommon.tempTick = 0;
                authenticate.FlushScreen();
                break;
            case 4:
                authCommon.setViewScreen((byte) 4, (byte) 1);
                break;
            case 6:
                authenticate.ReturnBack(null, null, true);
                break;
            case 7:
                // The SDK call is posted to the activity's Handler, so it runs on the thread that
                // owns that handler and not on the thread handling the key.
                J2ABMIDletActivity.DEFAULT_ACTIVITY.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // UC账户中心的调用方法
                            UCGameSDK.defaultSDK().enterUserCenter(J2ABMIDletActivity.DEFAULT_ACTIVITY,
                                    new UCCallbackListener<String>() {
                                        @Override
                                        public void callback(int statuscode, String data) {
                                            // 进入用户中心的回调，不需要在这里处理。
                                        }
                                    });
                        } catch (UCCallbackListenerNullException e) {
                        }
                    }
                });

                break;
            case 8:
                subTipState = 20;
                Authenticate.switchNet();
                break;
        }
    }

    /**
     * Any key on the account-security screen returns to the main menu, passing 1 as the screen
     * being left.
     */
    private void onPressedSecurityWindow(int key_code) {
        authCommon.setViewScreen((byte) 1, (byte) 1);
    }

    /**
     * Keys on the manual screen. -7 goes back to the screen it came from, and -6 accepts (quit or
     * register) once the server-control reply is in. -1 or -3 pages up and -2 or -4 pages down.
     * 48, the MIDP code for the 0 key, opens the link.
     */
    private void onPressedUserManual(int key) {
        if (key == -7) {
            authCommon.setViewScreen(authCommon.fromScreenId,
                    USER_MANUAL);
        }
        // Accepting before the -34 reply arrives is ignored, so registration cannot start before
        // registSeverCtrlFlog is known.
        if (key == -6 && getSeverCtrlRealInfoOk) {
            if (isQuit) {
                GameMIDlet.getInstance().quitApp();
            } else {
                toRegister();
            }
        }
        // Paging stops at the ends. With 40 lines at 15 per page, the start goes 0, 15, 30; at 30,
        // 45 is not below 40, so it stays put.
        if (key == -1 || key == -3) {
            if (tagStartIndex > 0) {
                tagStartIndex -= tagLineNum;
            }
        } else if (key == -2 || key == -4) {
            if (tagStartIndex + tagLineNum < tagStr.getTotalLine()) {
                tagStartIndex += tagLineNum;
            }
        } else if (key == 48) {
            if (ifWapSelect) {
                try {
                    // platformRequest hands the URL to the device; any exception it throws is
                    // swallowed and the key does nothing.
                    GameMIDlet.getInstance().platformRequest(wapManual);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Keys on the waiting screen once a result exists. A bad network returns to the main menu; an
     * update result offers download, or lets a suggested update continue; other results act by
     * login_state when the request came from the main menu, and otherwise return to the origin
     * screen.
     */
    private void onPressedwaitingWindowKey(int keycode) {
        // 0 means still waiting and -1 can arrive from NetState; in both cases no key acts.
        if (httpResult > 0) {
            if (httpResult == HTTP_BAD_NET_ALERT) {
                httpResult = 0;
                authCommon.login_state = 0;
                authCommon.setViewScreen((byte) 1, (byte) 9);
            } else if (httpResult == HTTP_UPDATE_SUGGSETED) {
                if (keycode == -6
                        || keycode == -5) {                    //下载
                    Util.OpenIE(GameMIDlet.getInstance(), Defaults.wapUpdateUrl);
                } else if (keycode == -7) {
                    // Skipping a suggested update during a quick login sets success, so the next
                    // drawWaiting frame leaves through ReturnBack without lists.
                    if (Defaults.isUserQuickLogin) {
                        httpResult = HTTP_SUCCESS;
                    } else {
                        authenticate.ReturnBack(serverList, serList, false);
                    }
                }
            } else if (httpResult == HTTP_UPDATE_FORCED) {
                if (keycode == -6
                        || keycode == -5) {//下载
                    Util.OpenIE(GameMIDlet.getInstance(), Defaults.wapUpdateUrl);
                }
            } else {
                // Requests made from the main menu are handled by mode below; every other origin
                // simply returns to the screen it came from.
                if (authCommon.fromScreenId == 1) {//主界面发出
                    if (keycode == -6
                            || keycode == -5) {
                        // A result of 4 quits the application from the waiting screen.
                        if (httpResult == HTTP_QUIT_APP) {
                            GameMIDlet.getInstance().quitApp();
                        } else if (authCommon.login_state == 1) {//注册
                            if (httpResult != HTTP_SUCCESS) {//等于http失败时才能注册
                                // The suggested name from a "user exists" reply fills the form
                                // once and is then emptied, so a later retry starts with a blank
                                // name.
                                if (httpResult == HTTP_ACCOUNT && recommend_name != null) {
                                    user_info_default[0] = recommend_name;
                                    recommend_name = "";
                                } else {
                                    user_info_default[0] = "";
                                }
                                authenticate.showForm(this, authCommon,
                                        (byte) 18,
                                        "UC帐号注册");
                                authCommon.setViewScreen((byte) 1, (byte) 9);
                                authCommon.login_state = 1;
                            }
                        } else if (authCommon.login_state == 0) {//登录
                            if (httpResult == HTTP_ACCOUNT
                                    || httpResult == 3) {
                                authCommon.setViewScreen((byte) 1, (byte) 9);
                            }
                        }
                    } else if (keycode == -7) {
                        if (authCommon.login_state == 1) {
                            if (httpResult != HTTP_SUCCESS) {
                                user_info_default[0] = "";
                                user_info_default[1] = "";
                                authenticate.showForm(this, authCommon,
                                        (byte) 18,
                                        "UC帐号注册");
                                authCommon.setViewScreen((byte) 1, (byte) 9);
                                authCommon.login_state = 1;
                            } else {
                                if (httpResult == HTTP_SUCCESS) {
                                    authCommon.login_state = 0;
                                    quickLogin();
                                } else if (httpResult == HTTP_ERROR) {
                                    authCommon.setViewScreen((byte) 1, (byte) 9);
                                }
                            }
                        }
                    } else if (keycode != -1000) {
                        if (httpResult == HTTP_SUCCESS) {
                            authCommon.login_state = 0;
                        }
                    }
                } else {
                    authCommon.setViewScreen(authCommon.fromScreenId, (byte) 9);
                }
            }
        }
    }

    /**
     * Hit-tests a tap on the horizontal main menu, where each entry is 74 pixels wide and the band
     * is 80 pixels tall. The first tap on an entry focuses it, a second tap on the same entry
     * returns -5 to select it, and anything else returns -1000.
     */
    private int pointerMASTEMENU_WINDOW() {
        int flag = -1000;
        int[][] itemDates = Defaults.MAINMENU_ITEM_TEXT;
        if (PointerUtil.isPointerInArea(Device.MAINMENU_MENU_X - 5,
                Device.MAINMENU_MENU_Y, itemDates.length * 74, 80)) {
            authCommon.masteMenuFocus = 1;
            if (authCommon.ui != null) {
                authCommon.ui.clearAction();
                authCommon.ui.clearFocus();
            }
            // Column under the release point. For example, a release 160 pixels right of
            // MAINMENU_MENU_X gives 160 / 74 = 2, the third entry.
            int num = (PointerUtil.releaseX - Device.MAINMENU_MENU_X) / 74;
            if (num == authCommon.menuVerticalIndex) {
                flag = -5;
            } else {
                authCommon.menuVerticalIndex = num;
            }
        } else {
            authCommon.masteMenuFocus = 0;
            authCommon.menuVerticalIndex = -1;
        }
        return flag;
    }

    /**
     * Maps a tap on the security screen to a key: the arrows give -1 or -2. A tap on the row
     * already focused gives -6, and a tap on another row focuses it, refreshes its description and
     * returns -1000.
     */
    private int pointerOfAccountSecurity() {
        int key = -1000;
        if (PointerUtil.isPointerUpArrow_FullScreen()) {
            key = -1;
        } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
            key = -2;
        } else {
            // The row is the visible index plus the scroll offset; -1 means no row was hit.
            byte ifCancel = (byte) (PointerUtil.getMenuIndex(true) + PointerUtil.s_iMenuScrollIndex);
            if (ifCancel != -1) {
                if (ifCancel == authCommon.fouce) {
                    key = -6;
                } else {
                    authCommon.fouce = ifCancel;
                    updataSecurityInfo();
                }
            }
        }
        return key;
    }

    /**
     * The result byte is read only to skip it; every reply is shown as an account result carrying
     * the server text.
     */
    private void processChangePW() {
        recivedBuffer.getByte();
        httpResult = HTTP_ACCOUNT;
        errAlert = recivedBuffer.getString();
    }

    /**
     * Code 1 carries a ready-made name and password, and registration is sent at once with them.
     * Any other code skips the message string and opens an empty registration form.
     */
    private void processGetDefaultuser() {
        byte result = recivedBuffer.getByte();
        if (result == 1) {
            Defaults.isUserQuickRegister = true;
            String nameString = recivedBuffer.getString();
            String pwdString = recivedBuffer.getString();
            user_info_default[0] = nameString;
            user_info_default[1] = pwdString;
            setUserRegist(user_info_default[0], user_info_default[1], "", (byte) 0, "");
        } else {
            Defaults.isUserQuickRegister = false;
            recivedBuffer.getString();
            user_info_default[0] = "";
            user_info_default[1] = "";
            authenticate.showForm(this, authCommon,
                    (byte) 18, "UC账号注册");
        }
    }

    /**
     * Reads the title, the text and the link host. Text that starts with a space means there is no
     * manual, and registration follows directly once the server-control flag arrives. The
     * server-control request is sent next, whichever way the text went.
     */
    private void processGetManual() {
        subTipState = 0;
        manualTitle = recivedBuffer.getString();
        String text = recivedBuffer.getString();
        if (text.charAt(0) == ' ') {
            manualScreen = false;
        } else {
            manualScreen = true;
            authCommon.setViewScreen(USER_MANUAL,
                    authCommon.screenId == 9 ? authCommon.fromScreenId : authCommon.screenId);
            tagStr = new TagString(text, 2, (short) (Defaults.CANVAS_W - 12));
        }
        // The reply holds the link without a scheme, so the HTTP scheme is prepended.
        wapManual = "http://" + recivedBuffer.getString();
        manualOk = true;
        sendGetServerCtrlFlog();
    }

    /**
     * Stores the flag and ends both waits. When no manual screen is shown, registration starts
     * here, because no accept key will trigger it.
     */
    private void processGetServerCtrlFlog() {
        gettingManual = false;
        registSeverCtrlFlog = recivedBuffer.getByte();
        getSeverCtrlRealInfoOk = true;
        if (!manualScreen) {
            toRegister();
        }
    }

    /**
     * Code 1 stores the address and body used to look up the phone number, then sends request 9;
     * any other code disables the lookup and moves to the main menu with 16 as the screen being
     * left.
     */
    private void processGetWhiteListURLMessage() {
        byte b = recivedBuffer.getByte();
        if (b == 1) {
            Defaults.httpIPPort = recivedBuffer.getString();
            Defaults.httpBody = recivedBuffer.getString();
            Defaults.getPhoneNum = true;
            sendGetPhoneNumIP();
        } else {
            Defaults.getPhoneNum = false;
            authCommon.setViewScreen((byte) 1, (byte) 16);
        }
    }

    /**
     * Replies -8 and -16. On success the head server id is read as an int and cut to a byte, so
     * 300 becomes 44, and the connection is relinked. Update replies carry a URL, and a suggested
     * update also carries a full server list.
     */
    private void processGuestQuickLogin() {
        byte ret_type = recivedBuffer.getByte();
        if (ret_type == RESULT_CODE_OK) {
            byte head_serverid = (byte) recivedBuffer.getInt();
            Defaults.setHEAD_SERVERID(head_serverid);
            String link = recivedBuffer.getString();
            GameCanvasController.getInstance().relink(link);
            httpResult = HTTP_SUCCESS;
        } else {
            errAlert = recivedBuffer.getString();
            if (ret_type == Result_Code_warning_update_version) {
                Defaults.wapUpdateUrl = recivedBuffer.getString();
                httpResult = HTTP_UPDATE_SUGGSETED;
                processServerList();
            } else if (ret_type == Result_Code_must_update_version) {
                Defaults.wapUpdateUrl = recivedBuffer.getString();
                httpResult = HTTP_UPDATE_FORCED;
            } else {
                httpResult = HTTP_ACCOUNT;
            }
        }
    }

    /**
     * Reply 23 reads the phone number and releases the login outcome parked in NetState. That
     * outcome may be -1, which leaves the waiting screen's keys inactive.
     */
    private void processMyPlatformMessage() {
        Defaults.userPhoneNum = recivedBuffer.getString();
        httpResult = NetState;
        Authenticate.messageDone = true;
    }

    /**
     * Reply -39 to the quick registration. On success the issued name and password replace
     * Defaults.userInfo, the server list is read, and a quick login with that account starts
     * immediately. Failures map to update, existing-user or error results as in processMessage
     * case -2.
     */
    private void processNEW_QUICK_REGIST_MSG() {
        byte ret_type = recivedBuffer.getByte();
        if (ret_type == RESULT_CODE_OK) {
            Defaults.isUserQuickRegister = true;
            RegistAgain++;
            if (RegistAgain > 127) {
                RegistAgain = 127;
            }
            Defaults.userInfo[0] = recivedBuffer.getString();
            Defaults.userInfo[1] = recivedBuffer.getString();
            processServerList();
            httpResult = HTTP_SUCCESS;
            authCommon.login_state = 0;
            quickLogin();
        } else {
            Defaults.isUserQuickRegister = false;
            errAlert = recivedBuffer.getString();
            if (ret_type == Result_Code_warning_update_version) {
                Defaults.wapUpdateUrl = recivedBuffer.getString();
                httpResult = HTTP_UPDATE_SUGGSETED;
                processServerList();
            } else if (ret_type == Result_Code_must_update_version) {
                Defaults.wapUpdateUrl = recivedBuffer.getString();
                httpResult = HTTP_UPDATE_FORCED;
            } else if (ret_type == RESULT_CODE_REG_USER_EXISTING) {
                recommend_name = recivedBuffer.getString();
                httpResult = HTTP_ACCOUNT;
            } else if (ret_type == Result_Code_Error) {
                authCommon.errActive = true;
                httpResult = HTTP_ERROR;
            }
        }
    }

    /**
     * Records only whether the -5 reply reported success; nothing else is read.
     */
    private void processPHONO_BRING() {
        byte ret_type = recivedBuffer.getByte();
        if (ret_type == RESULT_CODE_OK) {
            userName_Bring_state = 1;
        } else {
            userName_Bring_state = 2;
        }
    }

    /**
     * Reads the shared tail of login and registration replies. It reads the phone-bind flag, an
     * int id, the server count, then per server the id, name, address, state byte, progress byte
     * and extra text, and finally three strings for ConstantsUC.
     */
    private void processServerList() {
        Defaults.userPhoneBind = recivedBuffer.getBoolean();
        Defaults.userInfo[2] = String.valueOf(recivedBuffer.getInt());
        // Without "remember", the save runs while the name and password are blank and the
        // in-memory values are put back afterwards, so the session keeps them while storage does
        // not.
        if (AuthenticateCommon.remenber) {
            GDataManager.writeUserDataToRMS();// 保存默认用户
        } else {
            String oName = Defaults.userInfo[0];
            String oPass = Defaults.userInfo[1];
            Defaults.userInfo[0] = "";
            Defaults.userInfo[1] = "";
            GDataManager.writeUserDataToRMS();// 保存默认用户
            Defaults.userInfo[0] = oName;
            Defaults.userInfo[1] = oPass;
        }
        // Row columns are id, name, address, state label, progress and extra text; serList keeps
        // name, progress and state label for display. For example, a count of 2 gives two rows in
        // each.
        serverList = new String[recivedBuffer.getInt()][6];
        serList = new String[serverList.length][3];
        try {
            for (int i = 0; i < serverList.length; i++) {
                int id = recivedBuffer.getInt();
                String name = recivedBuffer.getString();
                String address = recivedBuffer.getString();
                byte state = recivedBuffer.getByte();
                byte progress = recivedBuffer.getByte();
                String other = recivedBuffer.getString();

                serverList[i][0] = String.valueOf(id);
                serverList[i][1] = name;
                serverList[i][2] = address;
                // Any exception while parsing, such as a state byte outside 0 to 4, ends the loop.
                // Rows already filled stay, later rows stay null, and the ConstantsUC strings are
                // not read.
                serverList[i][3] = serverState[state];
                serverList[i][4] = String.valueOf(progress);
                serverList[i][5] = other;

                serList[i][0] = name;
                serList[i][1] = String.valueOf(progress);
                serList[i][2] = serverState[state];
            }
            j2ab.android.app.ConstantsUC.id = recivedBuffer.getString();
            j2ab.android.app.ConstantsUC.ucid = recivedBuffer.getString();
            j2ab.android.app.ConstantsUC.sid = recivedBuffer.getString();
        } catch (Exception e) {
        }
    }

    /**
     * Replies -27 to -31 share one shape: a skipped result byte and a message. Raising errActive
     * makes draw overlay the message with an OK command until a key clears it.
     */
    private void processShouJiBangDing() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    private void processShouJiJieBang() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    /**
     * Reply -22. Code 0 falls back to a normal login with the same account. Codes 1 and 2 read the
     * phone-bind flag, the id, a one-byte head server id, the relink address and the role id, and
     * code 1 then reads the ConstantsUC strings. Code 3 reads only the message and the URL.
     */
    private void processUserQuickLogin() {
        byte ret_type = recivedBuffer.getByte();
        // The fallback sends request 1 and clears the quick-login flag, so drawWaiting later
        // returns with server lists.
        if (ret_type == Result_Code_Error) {
            recivedBuffer.getString();
            httpResult = HTTP_ACCOUNT;
            Defaults.isUserQuickLogin = false;
            sendLoginMessage();
            authCommon.setViewScreen((byte) 9, (byte) 1);
        } else if (ret_type == Result_Code_warning_update_version) {
            errAlert = recivedBuffer.getString();
            Defaults.wapUpdateUrl = recivedBuffer.getString();
            Defaults.userPhoneBind = recivedBuffer.getBoolean();
            Defaults.userInfo[2] = Integer.toString(recivedBuffer.getInt());
            byte head_serverid = recivedBuffer.getByte();
            Defaults.setHEAD_SERVERID(head_serverid);
            String link = recivedBuffer.getString();
            GameCanvasController.getInstance().relink(link);
            Defaults.User_Quick_Login_Role_ID = recivedBuffer.getInt();
            Defaults.playerInfo[0] = Integer.toString(Defaults.User_Quick_Login_Role_ID);
            httpResult = HTTP_UPDATE_SUGGSETED;
        } else if (ret_type == RESULT_CODE_OK) {
            Defaults.userPhoneBind = recivedBuffer.getBoolean();
            Defaults.userInfo[2] = Integer.toString(recivedBuffer.getInt());
            byte head_serverid = recivedBuffer.getByte();
            Defaults.setHEAD_SERVERID(head_serverid);
            String link = recivedBuffer.getString();
            GameCanvasController.getInstance().relink(link);
            Defaults.User_Quick_Login_Role_ID = recivedBuffer.getInt();
            Defaults.playerInfo[0] = Integer.toString(Defaults.User_Quick_Login_Role_ID);
            j2ab.android.app.ConstantsUC.id = recivedBuffer.getString();
            j2ab.android.app.ConstantsUC.ucid = recivedBuffer.getString();
            j2ab.android.app.ConstantsUC.sid = recivedBuffer.getString();
            httpResult = HTTP_SUCCESS;
        } else if (ret_type == Result_Code_must_update_version) {
            errAlert = recivedBuffer.getString();
            Defaults.wapUpdateUrl = recivedBuffer.getString();
            httpResult = HTTP_UPDATE_FORCED;
        }
    }

    private void processYouXiangBangDing() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    private void processYouXiangJieBang() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    /**
     * Replies -20, -21 and -33 have no result byte and count as success, so the alert is shown by
     * both draw and drawWaiting.
     */
    private void processZhangHaoDongJie() {
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
        httpResult = HTTP_SUCCESS;
    }

    private void processZhangHaoJieDong() {
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
        httpResult = HTTP_SUCCESS;
    }

    private void processZhaoHuiMiMa() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    private void processZhengJianBangDing() {
        recivedBuffer.getByte();
        errAlert = recivedBuffer.getString();
        authCommon.errActive = true;
    }

    /**
     * Dropping the menu button images and resetting the frame lets the main menu rebuild them when
     * it is drawn again.
     */
    private void releasMainMenu() {
        authCommon.imgMainMenuBtn = null;
        authCommon.imgMainMenuBtn = null;
        authCommon.frame = 0;
    }

    /**
     * Polls the result of the platform SDK login, called at the start of every frame from draw. On
     * success it sends the login with the SDK account and drops the menu UI. With process set it
     * only copies the SDK credentials.
     */
    private void sdk0() {
        if (Sdk9u.getInstance().order) {
            // Screen 0x10 is set for every SDK result, including failures; a login that goes out
            // then moves on to the waiting screen (9), which shows the reply's outcome.
            authCommon.screenId = 0x10;
            if (Sdk9u.getInstance().callback && Sdk9u.getInstance().code == 0) {
                Defaults.userInfo[0] = j2ab.android.app.ConstantsUC.name;
                Defaults.userInfo[1] = j2ab.android.app.ConstantsUC.password;
                sendLoginMessage();
                authCommon.setViewScreen((byte) 9, (byte) 1);
                authCommon.ui.clearAction();
                authCommon.ui = null;
            }
            if (Sdk9u.getInstance().process) {
                Defaults.userInfo[0] = Sdk9u.getInstance().userName;
                Defaults.userInfo[1] = Sdk9u.getInstance().password;
            }
            // Clearing the order flag makes each SDK result handled once.
            Sdk9u.getInstance().order = false;
        }
    }

    /**
     * Used for both the account password and the security password; the caller's type byte tells
     * them apart, and the reply comes back as -14 or -17.
     */
    private void sendChangePasscodeMessage(
            String se_current, String se_new, String se_again, byte type) {
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putString(se_current);
        sendBuffer.putString(se_new);
        sendBuffer.putString(se_again);
        Authenticate.getNetWorkInstance().SendData(
                14, sendBuffer.toBuffer());
    }

    private void sendGetDefaultUserMessage() {
        sendBuffer.clearSend();
        Authenticate.getNetWorkInstance().SendData(
                13, sendBuffer.toBuffer());
    }

    /**
     * Requests the manual (32) only the first time and waits on screen 9; later calls reuse the
     * stored outcome and go straight to the manual or to registration.
     */
    private void sendGetManual() {
        MainMenuTick = 0;
        if (!manualOk) {
            sendBuffer.clearSend();
            Authenticate.getNetWorkInstance().SendData(
                    32, sendBuffer.toBuffer());
            authCommon.setViewScreen((byte) 9,
                    authCommon.screenId);
        } else {
            if (manualScreen) {
                authCommon.setViewScreen(USER_MANUAL, authCommon.screenId);
            } else {
                toRegister();
            }
        }
    }

    private void sendGetPhoneNumIP() {
        sendBuffer.clearSend();
        Authenticate.getNetWorkInstance().SendData(9,
                sendBuffer.toBuffer());
    }

    /**
     * Clearing the flag before sending blocks the manual's accept key until a reply arrives.
     */
    private void sendGetServerCtrlFlog() {
        getSeverCtrlRealInfoOk = false;
        sendBuffer.clearSend();
        Authenticate.getNetWorkInstance().SendData(34,
                sendBuffer.toBuffer());
    }

    private void sendInitSecurityPW(String se_password,
                                    String se_repeatpassword, String se_hint) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putString(se_password);
        sendBuffer.putString(se_repeatpassword);
        sendBuffer.putString(se_hint);
        Authenticate.getNetWorkInstance().SendData(
                20, sendBuffer.toBuffer());
    }

    /**
     * Login request 1: network type, four fixed bytes, channel, name, password, phone number, the
     * isABB flag and the device string. Quick login (22) sends the same layout.
     */
    private void sendLoginMessage() {
        sendBuffer.clearSend();
        sendBuffer.putByte(Defaults.netType);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putString(Defaults.CHANNELS);
        sendBuffer.putString(Defaults.userInfo[0]);
        sendBuffer.putString(Defaults.userInfo[1]);
        sendBuffer.putString(Defaults.userPhoneNum);
        sendBuffer.putBoolean(GameScreen.isABB());
        addDeviceInfo();
        Authenticate.getNetWorkInstance().SendData(1,
                sendBuffer.toBuffer());
    }

    /**
     * Request 23 always targets head server 1. A pending phone-number update sends only the flag
     * false and the number, and clears the pending flag so the next call takes the full branch.
     * Otherwise it sends the flag true, device entry 4 (or "null"), a fixed byte, the version tag
     * with name, the phone number and the device string.
     */
    private void sendMyPlatformMessage() {
        Defaults.setHEAD_SERVERID((byte) 1);
        Defaults.isNeedChangePreHeadServerid = true;
        sendBuffer.clearSend();
        sendBuffer.putBoolean(!Defaults.UpdatePhoneNum);
        if (Defaults.UpdatePhoneNum) {
            Defaults.UpdatePhoneNum = false;
            sendBuffer.putString(Defaults.userPhoneNum);
            Authenticate.getNetWorkInstance().SendData(
                    23, sendBuffer.toBuffer());
        } else {
            String imsi = J2ABMIDletActivity.getDeviceInfo()[4];
            if (imsi != null)
                sendBuffer.putString(imsi);
            else
                sendBuffer.putString("null");

            sendBuffer.putByte((byte) 61);
            String _version = Defaults.getVersion();
            // The last two characters of the version are replaced by a fixed suffix. For example,
            // "1.0.05" becomes "1.0.10122117".
            _version = _version.substring(0, _version.length() - 2) + "10122117";
            sendBuffer.putString(_version + "#" + Defaults.userInfo[0]);
            sendBuffer.putString(Defaults.userPhoneNum);
            addDeviceInfo();
            Authenticate.getNetWorkInstance().SendData(
                    23, sendBuffer.toBuffer());
        }
    }

    /**
     * Quick registration request 39 uses the same header as registration but sends no name or
     * password; the trailing zero byte and empty string fill the remaining fields.
     */
    private void sendNEW_QUICK_REGIST_MSG() {
        sendBuffer.clearSend();
        sendBuffer.putByte(Defaults.netType);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putBoolean(GameScreen.isABB());
        sendBuffer.putByte(RegistAgain);//第几次注册,为0的话,没有RegistName
        if (RegistAgain != 0) {
            sendBuffer.putString(RegistName);
        }
        sendBuffer.putString(Defaults.CHANNELS);
        sendBuffer.putString(Defaults.userPhoneNum);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putString("");

        Authenticate.getNetWorkInstance().SendData(39,
                sendBuffer.toBuffer());
    }

    private void sendRegiserMessage(String se_name, String se_password,
                                    String se_phone, byte se_sex, String se_email) {
        sendBuffer.clearSend();
        sendBuffer.putByte(Defaults.netType);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putBoolean(GameScreen.isABB());
        sendBuffer.putByte(RegistAgain);
        if (RegistAgain != 0) {
            sendBuffer.putString(RegistName);
        }
        sendBuffer.putString(Defaults.CHANNELS);
        // The name is kept so that a successful -2 reply can store it as RegistName.
        registname_ = se_name;
        sendBuffer.putString(se_name);
        sendBuffer.putString(se_password);
        sendBuffer.putString(Defaults.userPhoneNum);
        sendBuffer.putString(se_phone);
        sendBuffer.putByte(se_sex);
        sendBuffer.putString(se_email);
        addDeviceInfo();
        // The token is renewed with each registration request and is read through getToken.
        token = "token=" + Util.getTime();
        Authenticate.getNetWorkInstance().SendData(
                2, sendBuffer.toBuffer());
    }

    private void sendShouJiBangDing(String se_phone, String se_code,
                                    String se_password) {
        sendBuffer.clearSend();
        sendBuffer.putString(se_phone);
        sendBuffer.putString(se_code);
        sendBuffer.putString(se_password);
        Authenticate.getNetWorkInstance().SendData(
                27, sendBuffer.toBuffer());
    }

    private void sendShouJiJieBang(String se_phone, String se_code) {
        sendBuffer.clearSend();
        sendBuffer.putString(se_phone);
        sendBuffer.putString(se_code);
        Authenticate.getNetWorkInstance().SendData(
                28, sendBuffer.toBuffer());
    }

    private void sendUserQuickLogin() {
        sendBuffer.clearSend();
        sendBuffer.putByte(Defaults.netType);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putString(Defaults.CHANNELS);
        sendBuffer.putString(Defaults.userInfo[0]);
        sendBuffer.putString(Defaults.userInfo[1]);
        sendBuffer.putString(Defaults.userPhoneNum);

        sendBuffer.putBoolean(GameScreen.isABB());
        addDeviceInfo();
        Authenticate.getNetWorkInstance().SendData(22,
                sendBuffer.toBuffer());
    }

    private void sendYouXiangBangDing(String se_email, String se_code,
                                      String se_password) {
        sendBuffer.clearSend();
        sendBuffer.putString(se_email);
        sendBuffer.putString(se_code);
        sendBuffer.putString(se_password);
        Authenticate.getNetWorkInstance().SendData(
                29, sendBuffer.toBuffer());
    }

    private void sendYouXiangJieBang(String se_email, String se_code) {
        sendBuffer.clearSend();
        sendBuffer.putString(se_email);
        sendBuffer.putString(se_code);
        Authenticate.getNetWorkInstance().SendData(
                30, sendBuffer.toBuffer());
    }

    private void sendZhangHaoDongJie(String se_current, String se_password) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putString(se_current);
        sendBuffer.putString(se_password);
        Authenticate.getNetWorkInstance().SendData(
                21, sendBuffer.toBuffer());
    }

    private void sendZhangHaoJieDong(String se_current, String se_password) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 6);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);
        sendBuffer.putString(se_current);
        sendBuffer.putString(se_password);
        Authenticate.getNetWorkInstance().SendData(
                33, sendBuffer.toBuffer());
    }

    private void sendZhaoHuiMiMa(String se_current, byte type) {
        sendBuffer.clearSend();
        sendBuffer.putString(se_current);
        sendBuffer.putByte(type);
        Authenticate.getNetWorkInstance().SendData(
                26, sendBuffer.toBuffer());
    }

    private void sendZhengJianBangDing(String name, String sfz, String mobile,
                                       String mobileCode, byte sex, String email) {
        sendBuffer.clearSend();
        sendBuffer.putString(name);
        sendBuffer.putString(sfz);
        sendBuffer.putString(mobile);
        sendBuffer.putString(mobileCode);
        sendBuffer.putByte(sex);
        sendBuffer.putString(email);
        Authenticate.getNetWorkInstance().SendData(
                31, sendBuffer.toBuffer());
    }

    /**
     * Switches to registration mode. Quick registration sends request 39 and shows the waiting
     * screen if it is not already up; otherwise an empty registration form opens.
     */
    private void toRegister() {
        authCommon.login_state = 1;
        if (isQuickReg) {
            sendNEW_QUICK_REGIST_MSG();
            if (authCommon.screenId != 9) {
                authCommon.setViewScreen((byte) 9, authCommon.screenId);
            }
        } else {
            user_info_default[0] = "";
            user_info_default[1] = "";
            authenticate.showForm(this, authCommon,
                    (byte) 18, "UC账号注册");
        }
    }

    /**
     * Splits the focused entry's description at width 170 and shows at most
     * Device.lines_of_security lines. For example, 7 pieces with a limit of 5 give an index of 5.
     */
    private void updataSecurityInfo() {
        authCommon.description_current = UtilString.split(
                authCommon.descriptions[authCommon.fouce], 170);
        if (authCommon.description_current.length > Device.lines_of_security) {
            authCommon.security_description_index = Device.lines_of_security;
        } else {
            authCommon.security_description_index = authCommon.description_current.length;
        }
    }

    /**
     * Entry point to the main menu. It marks a first visit, runs the network check, and opens
     * screen 1 with the current screen passed as the one being left.
     */
    @Override
    public void InitDefaultState() {
        authCommon.firstInMainMenu = true;
        GameCanvasController.isFirstDetect = false;
        authenticate.detectTcpNetWork();
        authCommon.setViewScreen((byte) 1, authCommon.screenId);
    }

    @Override
    public void LoginGame() {
        authCommon.setViewScreen((byte) 9, (byte) 3);
        sendLoginMessage();
    }

    /**
     * A timeout while the manual loads shows the retry tip and releases the key lock; a timeout on
     * the waiting screen shows the bad-network alert; on any other screen it does nothing.
     */
    @Override
    public void actionWhenHttpTimeOut() {
        if (gettingManual) {
            subTipState = 10;
            gettingManual = false;
        } else if (authCommon.screenId == 9) {
            httpResult = HTTP_BAD_NET_ALERT;
        }
    }

    /**
     * Cancelling returns to login mode and, if waiting, to the screen that started the request.
     */
    @Override
    public void cancelCom() {
        authCommon.login_state = 0;
        if (authCommon.screenId == 9) {
            authCommon.setViewScreen(authCommon.fromScreenId,
                    (byte) 9);
        }
    }

    /**
     * Lets outside code set the outcome directly, including values such as 4 that no reply handler
     * here produces.
     */
    @Override
    public void changeHttpProcessState(byte result) {
        httpResult = result;
    }

    /**
     * Paints the current screen by id, after first handling any SDK login result. Screen 18 paints
     * nothing and sends a login after a 10-frame delay, and an errActive alert is drawn over
     * whichever screen is shown.
     */
    @Override
    public void draw(Graphics g) {
        sdk0();
        switch (authCommon.screenId) {
            case 3:
                authCommon.drawLogin(g);
                if (subTipState == 3) {
                    UtilGraphics.paintAlert(g, "请输入用户名和密码", (byte) 1);
                } else if (subTipState == 20) {
                    UtilGraphics.paintAlert(g, "成功修复网络", null, null);
                    if (MainMenuTick < 8) {
                        MainMenuTick++;
                    } else {
                        subTipState = 0;
                        MainMenuTick = 0;
                    }
                }
                drawSignUpInfo(g);
                break;
            case 1:
                drawMasterMenu(g);
                break;
            case 4:
                authCommon.drawHelp(g);
                break;
            case 19:
                authCommon.drawAccountSecurity(g);
                break;
            case USER_MANUAL:
                drawUserManual(g);
                break;
            case 9:
                drawWaiting(g);
                break;
            case 18:
                // With fromGameTick at 0, ten frames count it up to 10 and the eleventh sends the
                // login; the screen then changes, so the login is sent once.
                if (authCommon.fromGameTick < 10) {
                    authCommon.fromGameTick++;
                } else {
                    sendLoginMessage();
                    authCommon.setViewScreen((byte) 9, (byte) 3);
                }
                break;
            case 5:
                authCommon.drawAbout(g);
                break;
        }
        if (authCommon != null) {
            if (authCommon.errActive) {
                UtilGraphics.paintAlert(g, errAlert, "确定", null);
            }
        }
    }

    @Override
    public void drawAni(Graphics g) {
        authCommon.drawAni(g);
    }

    public void drawMasterMenu(Graphics g) {
        authCommon.paintMasteMenu(g);
        drawSignUpInfo(g);
    }

    /**
     * Draws the tip chosen by subTipState over the menu or login screen, with the loading spinner
     * on top while the manual is being fetched.
     */
    public void drawSignUpInfo(Graphics g) {
        switch (subTipState) {
            case 3:
                UtilGraphics.paintAlert(g, "请输入用户名和密码", (byte) 1);
                break;
            case 10:
                UtilGraphics.paintAlert(g, "网络不好，点击确认将会重新尝试注册", (byte) 0);
                break;
            // The tip stays for 8 frames of MainMenuTick and then clears itself, with no key
            // needed.
            case 20:
                UtilGraphics.paintAlert(g, "成功修复网络", null, null);
                if (MainMenuTick < 8) {
                    MainMenuTick++;
                } else {
                    subTipState = 0;
                    MainMenuTick = 0;
                }
                break;
        }
        if (gettingManual) {
            UtilGraphics.paintLoading(g, Authenticate.mainMenuTick);
        }
    }

    @Override
    public byte[] getSendBuffer() {
        return sendBuffer.toBuffer();
    }

    @Override
    public String[] getUserInfo() {
        return user_info_default;
    }

    /**
     * Routes a key to the current screen, after two gates: while the manual loads every key is
     * dropped, and while an errActive alert is up, -5, -6 or -7 only close it.
     */
    @Override
    public void keyPressed(int keyCode) {
        if (gettingManual) {
            return;
        }
        if (authCommon.errActive) {
            if (keyCode == -5
                    || keyCode == -6) {
                if (authCommon.screenId == 1) {
                    // On the main menu, login_state 6 means the alert was a network choice, so
                    // confirming it adopts the focused entry as Defaults.netType.
                    if (authCommon.login_state == 6) {
                        Defaults.netType = authCommon.fouce;
                        authCommon.login_state = 0;
                    }
                }
                errAlert = "";
                authCommon.errActive = false;
            }
            if (keyCode == -7) {
                errAlert = "";
                authCommon.errActive = false;
            }
            // The waiting screen is the one exception: the same key that closed the alert also
            // reaches its handler.
            if (authCommon.screenId != 9) {
                return;
            }
        }
        switch (authCommon.screenId) {
            case 1:
                // Menu keys act only with no tip and no sub-menu open; masteMenuFocus 0 sends the
                // key to the inner login UI, and any other value sends it to the menu strip.
                if (subTipState == 0
                        && authCommon.subMasteMenuState == 0) {
                    if (authCommon.masteMenuFocus == 0) {
                        onPressedLogin(keyCode);
                    } else {
                        byte masteMenuKey = authCommon.getMaseteMenuKey(keyCode);
                        if (masteMenuKey != -1) {
                            byte type = authCommon.getMasteType();
                            int keyMenuId = authCommon.getMasteFunctionId(type, masteMenuKey);
                            onPressedMaseteMenuKey(keyMenuId);
                        }
                    }
                } else {
                    // With a tip open, only the three command keys close it; a sub-menu state of
                    // its own absorbs every key here.
                    if (subTipState != 0) {
                        if (keyCode == -6
                                || keyCode == -5
                                || keyCode == -7) {
                            subTipState = 0;
                        }
                    }
                }
                break;
            case 19:
                onPressedSecurityWindow(keyCode);
                break;
            case 9:
                onPressedwaitingWindowKey(keyCode);
                break;
            case 4:
                authCommon.onPressedHelp(keyCode);
                break;
            case 5:
                authCommon.onPressedAbout(keyCode);
                break;
            case USER_MANUAL:
                // Manual keys are handled only while detectTcpNetWork reports a connection.
                if (authenticate.detectTcpNetWork()) {
                    onPressedUserManual(keyCode);
                }
                break;
        }
    }

    /**
     * Dispatches a reply by flag. The cases mirror the SendData ids used here, mostly negated (32
     * and -32, 39 and -39); 23 and 24 keep their own sign, and pairs such as -1 and -6 share one
     * handler.
     */
    @Override
    public void processMessage(int flag) {
        switch (flag) {
            case 24:
                processGetWhiteListURLMessage();
                break;
            case -5:
                processPHONO_BRING();
                break;
            case -6:
            case -1: {
                // A first entry into the game (FIRST_TIME_IN_GAME 0) sends request 23 and leaves
                // the outcome parked until reply 23; later logins apply it at the end of this
                // case.
                boolean repeatLogin = Defaults.FIRST_TIME_IN_GAME != 0;
                if (Defaults.FIRST_TIME_IN_GAME == 0) {
                    sendMyPlatformMessage();
                } else {
                    // NetState may still hold an outcome parked earlier; it is moved into
                    // httpResult here, then reset to -1 so it is applied at most once.
                    if (NetState != -1) {
                        httpResult = NetState;
                    }
                    NetState = -1;
                }
                // Same reply layout as registration: code 1 is followed by the server list. Other
                // codes carry a message, with an update URL for 2 and 3, and a server list as well
                // for 2.
                byte ret_type = recivedBuffer.getByte();
                if (ret_type == RESULT_CODE_OK) {
                    processServerList();
                    // The outcome is parked in NetState rather than httpResult;
                    // processMyPlatformMessage, or the check below on a repeat login, copies it
                    // into httpResult.
                    NetState = HTTP_SUCCESS;
                    if (Defaults.isSelectFilsetServerQuickLogin) {
                        authCommon.menuVerticalIndex = 0;
                    }
                    // Success hands the lists back at once; the waiting screen shows the stored
                    // outcome later.
                    authenticate.ReturnBack(serverList, serList, false);
                } else {
                    errAlert = recivedBuffer.getString();
                    if (ret_type == Result_Code_warning_update_version) {
                        Defaults.wapUpdateUrl = recivedBuffer.getString();//更新版本提示
                        processServerList();
                        NetState = HTTP_UPDATE_SUGGSETED;
                    } else if (ret_type == Result_Code_must_update_version) {
                        Defaults.wapUpdateUrl = recivedBuffer.getString();//更新版本提示
                        NetState = HTTP_UPDATE_FORCED;
                    } else if (ret_type == Result_Code_Error) {
                        NetState = HTTP_ACCOUNT;
                    }
                }
                // Codes not listed above leave NetState at -1 on a repeat login, so httpResult
                // keeps its old value.
                if (repeatLogin && NetState != -1) {
                    httpResult = NetState;
                    NetState = -1;
                }
                break;
            }
            case -7:
            case -2: {
                // Registration reply -2 or -7. Success counts the registration, remembers the
                // name, and stores the issued name and password before the server list. Failures
                // set an update, existing-user or error result.
                byte ret_type = recivedBuffer.getByte();
                if (ret_type == RESULT_CODE_OK) {
                    RegistAgain++;
                    if (RegistAgain > 127) {
                        RegistAgain = 127;
                    }
                    RegistName = registname_;
                    // The first string after the code is read only to skip it.
                    recivedBuffer.getString();
                    Defaults.userInfo[0] = recivedBuffer.getString();
                    Defaults.userInfo[1] = recivedBuffer.getString();
                    processServerList();
                    httpResult = HTTP_SUCCESS;
                } else {
                    errAlert = recivedBuffer.getString();
                    if (ret_type == Result_Code_warning_update_version) {
                        Defaults.wapUpdateUrl = recivedBuffer.getString();
                        httpResult = HTTP_UPDATE_SUGGSETED;
                        processServerList();
                    } else if (ret_type == Result_Code_must_update_version) {
                        Defaults.wapUpdateUrl = recivedBuffer.getString();
                        httpResult = HTTP_UPDATE_FORCED;
                    } else if (ret_type == RESULT_CODE_REG_USER_EXISTING) {
                        recommend_name = recivedBuffer.getString();
                        httpResult = HTTP_ACCOUNT;
                    } else if (ret_type == Result_Code_Error) {
                        authCommon.errActive = true;
                        httpResult = HTTP_ERROR;
                    }
                }
                break;
            }
            case -22:
                processUserQuickLogin();
                break;
            case -13:
                processGetDefaultuser();
                break;
            // Both password-change replies share one parser.
            case -17:
            case -14:
                processChangePW();
                break;
            case 23:
                processMyPlatformMessage();
                break;
            case -32:
                processGetManual();
                break;
            case -34:
                processGetServerCtrlFlog();
                break;
            // Guest quick-login replies share one parser.
            case -16:
            case -8:
                processGuestQuickLogin();
                break;
            case -39:
                processNEW_QUICK_REGIST_MSG();
                break;
            case -26:
                processZhaoHuiMiMa();
                break;
            case -27:
                processShouJiBangDing();
                break;
            case -28:
                processShouJiJieBang();
                break;
            case -29:
                processYouXiangBangDing();
                break;
            case -30:
                processYouXiangJieBang();
                break;
            case -31:
                processZhengJianBangDing();
                break;
            case -33:
                processZhangHaoJieDong();
                break;
            case -21:
            case -20:
                processZhangHaoDongJie();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a pointer event into a key code, -1000 when nothing maps. The inner UI is asked first;
     * on the main menu the menu strip is hit-tested only when the UI did not consume the tap, and
     * otherwise the strip loses focus.
     */
    @Override
    public int processUIPointer() {
        int keyCode = -1000;
        if (authCommon.ui != null) {
            keyCode = authCommon.ui.pointEvent();
        }
        switch (authCommon.screenId) {
            case 1:
                if (keyCode == -1000) {
                    keyCode = pointerMASTEMENU_WINDOW();
                } else {
                    authCommon.masteMenuFocus = 0;
                    authCommon.menuVerticalIndex = -1;
                }
                break;
            case 4:
                authCommon.pointerHELPWINDOW();
                break;
            case 5:
                authCommon.pointerABOUTWINDOW();
                break;
            case 19:
                keyCode = pointerOfAccountSecurity();
                break;
        }
        return keyCode;
    }

    /**
     * Sends quick login 22 with the current Defaults.userInfo, shows the waiting screen and frees
     * the menu images. The first-server flag set here makes a later login reply select the first
     * menu column.
     */
    public void quickLogin() {
        sendUserQuickLogin();
        Defaults.isUserQuickLogin = true;
        authCommon.setViewScreen((byte) 9, (byte) 1);
        releasMainMenu();
        Defaults.isSelectFilsetServerQuickLogin = true;
    }

    /**
     * Drops every cached list, text and reference. authCommon is released before it is nulled, so
     * any later draw, key or reply on this instance will fail on the null references.
     */
    @Override
    public void release() {
        serverList = null;
        serList = null;
        user_info_default = null;
        wapArea = null;
        wapManual = null;
        registname_ = null;
        recommend_name = null;
        tagStr = null;
        authCommon.release();
        authenticate = null;
        authCommon = null;
    }

    /**
     * Clears any old SDK result before asking the SDK handler (message 0) to start a login, so
     * sdk0 acts only on the new result.
     */
    public void sdkStateLogin() {
        Sdk9u.getInstance().order = false;
        Sdk9u.getInstance().sdkHandle.sendEmptyMessage(0x00);
    }

    public void sendGetWhiteListURLMessage() {
        sendBuffer.clearSend();
        Authenticate.getNetWorkInstance().SendData(24,
                sendBuffer.toBuffer());

    }

    @Override
    public void setAccountFrozen(String se_previous, String se_again) {
        sendZhangHaoDongJie(se_previous, se_again);
    }

    @Override
    public void setAccountUnfreeze(String se_current, String se_password) {
        sendZhangHaoJieDong(se_current, se_password);
    }

    @Override
    public void setBuffer(IoBuffer sendBuffer, IoBuffer recivedBuffer) {
        this.sendBuffer = sendBuffer;
        this.recivedBuffer = recivedBuffer;
    }

    @Override
    public void setIdentityBinding(String name, String id, String mobile,
                                   String code, byte sex, String email) {
        sendZhengJianBangDing(name, id, mobile, code, sex, email);
    }

    /**
     * Fills the login boxes with the given account and moves focus to element 5 of the login UI.
     */
    @Override
    public void setLogin(String name, String password) {
        Defaults.userInfo[0] = name;
        Defaults.userInfo[1] = password;
        authCommon.getInputBox(0).setString(Defaults.userInfo[0], true);
        authCommon.getInputBox(1).setString(Defaults.userInfo[1], false);
        authCommon.ui.setFocus((byte) 5);
    }

    @Override
    public void setMailBinding(String se_email, String se_code,
                               String se_password) {
        sendYouXiangBangDing(se_email, se_code, se_password);
    }

    @Override
    public void setMailSlacking(String se_email, String se_code) {
        sendYouXiangJieBang(se_email, se_code);
    }

    /**
     * The waiting screen is opened with 1 as the screen being left, so the -14 or -17 result is
     * shown through drawWaiting's main-menu branch as an account alert.
     */
    @Override
    public void setModifyPassWord(String se_current, String se_new,
                                  String se_again, byte type) {
        sendChangePasscodeMessage(se_current, se_new, se_again, type);
        authCommon.setViewScreen((byte) 9, (byte) 1);
    }

    /**
     * Passes 19 as the screen being left, so drawWaiting shows the reply text with the one-button
     * alert used for the security screen.
     */
    @Override
    public void setModifySercurityPW(String se_current, String se_new,
                                     String se_again, byte operatorType) {
        sendChangePasscodeMessage(se_current, se_new, se_again, operatorType);
        authCommon.setViewScreen((byte) 9, (byte) 19);
    }

    @Override
    public void setPhoneBinding(String se_mobile, String se_code,
                                String se_password) {
        sendShouJiBangDing(se_mobile, se_code, se_password);
    }

    @Override
    public void setPhoneSlacking(String se_mobile, String se_code) {
        sendShouJiJieBang(se_mobile, se_code);
    }

    @Override
    public void setSeekPassWord(String se_current, byte countryCode) {
        sendZhaoHuiMiMa(se_current, countryCode);
    }

    @Override
    public void setSetSecurityPW(String se_passWord, String se_verifyPassWord,
                                 String se_hintAnswer) {
        sendInitSecurityPW(se_passWord, se_verifyPassWord, se_hintAnswer);
    }

    /**
     * Keeps the entered account as the form's defaults, so a failed attempt can refill it.
     * screenId is forced to 1 first, so the waiting screen is opened with 1 as the screen being
     * left, whichever screen opened the form.
     */
    @Override
    public void setUserRegist(String se_name, String se_password,
                              String se_phone, byte se_sex, String se_email) {
        user_info_default[0] = se_name;
        user_info_default[1] = se_password;
        sendRegiserMessage(se_name, se_password, se_phone, se_sex, se_email);
        authCommon.screenId = 1;
        authCommon.setViewScreen((byte) 9, authCommon.screenId);
    }

    @Override
    public void showCanvas() {
        authenticate.showCanvas();
    }

}
