/*
 * Runs the pre-game menu canvas. The constructor starts a thread that loops about every 100 ms.
 * Each pass, tick() turns key and pointer input into one key code, hands it to the handler for the
 * current screen id and parses any bytes received over TCP through Authenticate; draw() then
 * paints that screen and flushes. setViewScreen is the only method that changes screenId; it
 * records the screen being left and runs per-screen setup. Much of the flow state lives in static
 * flags on Defaults and GameCanvasController, and done() stops the loop, frees menu resources and
 * hands control back to the controller.
 */
package unnamed;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import j2ab.android.app.ConstantsUC;
import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainMenu extends GameCanvas implements Runnable {
	/**
	 * Picks the first screen from static flags. Returning from a game server opens screen -8
	 * marked as coming from -9 and, unless a quick registration just happened, reconnects by TCP
	 * and asks for the server list. The other cases open screen 15, screen -8 or the splash
	 * screen. The graphics are fetched and shared with UIPainter before anything can draw, and the
	 * thread is started last, once every field is set.
	 */
	protected MainMenu(GameCanvasController gameCanvasController) {
		super(false);
		this.setFullScreenMode(true);
		this.graphics = this.getGraphics();

		UIPainter.getInstance().setGraphics(this.graphics);

		// Resetting the receive timestamp keeps processMessage's 70-second silence check from
		// firing on the first passes.
		Defaults.lastRecvedTime = Util.getTime();
		this.controller = gameCanvasController;
		this.attct = new Authenticate(this);

		if (Defaults.FromGameServer) {
			this.setViewScreen((byte) -8, (byte) -9);
			if (!Defaults.isUserQuickRegister) {
				if (this.getTcpLink()) {
					this.attct.BackToServerList();
				}
			} else {
				// After a quick registration, both flags are cleared and input is unlocked; while
				// lockKeyPress is set, tick dispatches no keys.
				Defaults.lockKeyPress = false;
				Defaults.isUserQuickRegister = false;
			}
		} else if (Defaults.gotoChinaMobileMoney) {
			this.setViewScreen((byte) 15, (byte) -8);
			Defaults.gotoChinaMobileMoney = false;
		} else if (GameCanvasController.isComeFromGameAP()) {
			this.setViewScreen((byte) -8, (byte) 11);
			GameCanvasController.setComeFromGameAP(false);
		} else {
			this.setViewScreen(FLASHSCREEN, FLASHSCREEN);
			// Only the splash path records the canvas size into Defaults as the resolution.
			Defaults.setResolutionRatio(this.getWidth(), this.getHeight());
		}

		new Thread(this).start();
	}

    /**
     * KEY_NULL means no pending key. tick resets keyCode to it at the end of every pass, so each
     * stored key is handled in at most one pass.
     */
    private static final int KEY_NULL = -1000;
    public static boolean normalRun = true;
    public static boolean isOnMenu = true;
    private CommBulletin reminder;
    /**
     * screenId selects the branch taken in draw, processUIEvent and processUIPointer; fromScreenId
     * is the screen that was left on the last setViewScreen call.
     */
    private byte screenId = 16, fromScreenId = -8;
    private GameUI ui = null;
    private String alert_msg = "";
    /**
     * Cycles 0 to 79 because run wraps it at 0x4f. drawFullImage shows the hint while currentTick
     * % 15 < 10, so it is visible for 10 of every 15 frames.
     */
    private byte currentTick = 0;
    /**
     * These fields are volatile because UI callbacks write keyCode and pressed, and stop() writes
     * running, while the loop thread reads them.
     */
    private volatile boolean running = true;
    /**
     * run counts this down once per frame; the pass that brings it to zero sets normalRun so
     * drawing resumes.
     */
    private byte disPlayDelay = 0;
    private volatile int keyCode = KEY_NULL;
    private Authenticate attct = null;
    /**
     * tick steps this through 0 to 121 and then back to 0.
     */
    private byte showOnTick = 40;
    private volatile boolean pressed = false;
    /**
     * One row per server. selectCurServerLogin reads column 0 as the id, 1 as the name, 2 as the
     * address and 5 as a message that blocks login when it is non-empty.
     */
    public String[][] serverList = (String[][]) null;
    private int serverIndex = -1;
    /**
     * Set to 1 when the chosen row carries a message; drawServerList shows that message until
     * paintMsg sets this back to 0.
     */
    private int serverState = -1;
    private boolean soundStop = false;
    /**
     * Counts frames on the waiting screens. The frame that brings it to 2 calls done(). Entering
     * screen 22 resets it to 0.
     */
    private int loginGameSendCommandCnt = 0;
    /**
     * Splash screen id; also used as a switch case label in draw.
     */
    private final byte FLASHSCREEN = 126;
    private Image flashImg = null;
    private int flashCount = 0;
    byte msg_frame = 0;
    private Graphics graphics;
    private GameCanvasController controller;

    /**
     * Because + and - bind tighter than >>, the game image top is (H - imgH) >> 1 and the logo top
     * is (H - imgH + 20) >> 1, which is 10 px lower. For example, H=480 and imgH=400 give 40 and
     * 50.
     */
    private void drawFullImage(Graphics g) {
        g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(Defaults.imageMenuLogo, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() + 20 >> 1, Graphics.TOP | Graphics.HCENTER);

        g.drawImage(Defaults.imageMenuNoMoney, Defaults.CANVAS_W, 0, Graphics.RIGHT | Graphics.TOP);
        g.setColor(0x0);
        attct.drawAni(g);

        // blinking hint
        if (currentTick % 15 < 10){
        	// Drawn Defaults.sfh * 3 above the bottom edge.
        	UtilGraphics.drawString(g, "\u70b9\u51fb\u4efb\u610f\u5730\u65b9\u8fdb\u5165\u6e38\u620f",Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.sfh * 3, Defaults.TOP_HCENTER, 0x0, 0xfff600, 1);
        }
    }

    /**
     * Shown as screen 22 after a server was chosen and relinked. It paints the alert every frame
     * and calls done() on the frame that raises the counter to 2.
     */
    private void drawInfoGameScreenWaiting(Graphics g) {
        UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
        UtilGraphics.paintAlert(g, "\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u5019...", (String) null, (String) null);
        if (this.loginGameSendCommandCnt < 2) {
            this.loginGameSendCommandCnt++;
            if (this.loginGameSendCommandCnt == 2) {
                 this.done();
            }
        }
    }

    /**
     * Fills the whole canvas first so nothing from the previous screen shows around the frame and
     * alert.
     */
    private void drawNetAlert(Graphics g, String message, byte alertType) {
        g.setColor(0x1F4253);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        UtilGraphics.paintMainMenuFrame(g);
        UtilGraphics.paintAlert(g, message, alertType);
    }

    private void drawNetQuestMenu(Graphics g) {
        UtilGraphics.paintDialog("\u9009\u62e9\u8fde\u7f51\u65b9\u5f0f", g);
        UtilGraphics.drawStringCutLine("\u8bf7\u786e\u8ba4\u8054\u7f51\u65b9\u5f0f\uff0cCMNET\u548c\u8054\u901a\u7528\u6237\u8bf7\u9009\u62e9\u4e92\u8054\u7f51", 18, Defaults.CANVAS_HH, Defaults.CANVAS_W - 26, 20, -1, 0x73d3c8, g);
        UtilGraphics.paintCommand("\u79fb\u52a8\u68a6\u7f51", "\u4e92\u8054\u7f51", g);
    }

    private void drawQuitCheckWindows(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        UtilGraphics.drawString("\u786e\u8ba4\u9000\u51fa\uff1f", Defaults.CANVAS_WW - (Defaults.sf.stringWidth("\u786e\u8ba4\u9000\u51fa\uff1f") >> 1), Defaults.CANVAS_HH - Defaults.sf.stringWidth("\u786e"), Defaults.TOP_LEFT, -1, 0xffffff, g);
        UtilGraphics.paintCommand("\u662f", "\u5426", g);
    }

    private void drawQuitWindows(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        g.setColor(0xffffff);
        UtilGraphics.paintCommand("\u786e\u8ba4", "\u9000\u51fa", g);
        this.reminder.draw(g);
    }

    /**
     * The game image may be null here, so it is guarded; ui is null until initServerList builds
     * the list. While serverState is 1, the selected row's column-5 message is painted over the
     * list.
     */
    private void drawServerList(Graphics G) {
        if (Defaults.imageGameImage != null) {
            G.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
        }
        UtilGraphics.paintMasteMenuDialogWithYun("\u9009\u62e9\u670d\u52a1\u5668", G);
        UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, G);
        if (this.ui != null) {
            this.ui.draw(G);
        }
        if (this.serverState == 1) {
            this.paintMsg(G, this.serverList[this.serverIndex][5]);
        }
        UtilGraphics.paintFullScreenUPDNarrow(G);
    }

    /**
     * Runs after every screen's own drawing. While a TCP connection is being started, it paints
     * the wait alert and flushes at once. On the first detection it then feeds key -6 through
     * keyPressed and processUIEvent and clears keyCode, so tick does not handle that key a second
     * time. After a failed link it overlays the error alert instead.
     */
    private void drawTcpWating(Graphics g) {
        if (GameCanvasController.isStartToConnectTcp) {
            drawNetAlert(g, "\u8fde\u63a5\u4e2d\u8bf7\u7a0d\u5019...", (byte) -1);
            flushGraphics();
            if (GameCanvasController.isFirstDetect) {
                GameCanvasController.isFirstDetect = false;
                keyPressed(-6);
                processUIEvent();
                keyCode = KEY_NULL;
            }
        } else if (GameCanvasController.isError) {
            drawNetAlert(g, "\u7f51\u7edc\u6545\u969c\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", (byte) 1);
        }
    }

    /**
     * Tears the menu down only when the waiting screen was entered from screen 6. Once the loading
     * bar's current length reaches its maximum, it overlays a network alert and
     * onPressedwaitingWindowKey starts accepting keys.
     */
    private void drawWaitingWindow(Graphics g) {
        UtilGraphics.paintLoadingWin(g);
        if ((fromScreenId == 6) && loginGameSendCommandCnt < 2) {
            loginGameSendCommandCnt++;
            if (loginGameSendCommandCnt == 2) {
                 this.done();
            }
        }
        if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
            UtilGraphics.paintAlert(g, "\u7f51\u7edc\u72b6\u51b5\u4e0d\u597d\uff0c\u8bf7\u60a8\u5c1d\u8bd5\u4fee\u590d\u7f51\u7edc\u6216\u7a0d\u540e\u518d\u8bd5\u3002", (byte) 0);
        }
    }

    /**
     * On success it hands the controller's network and both buffers to Authenticate. On failure it
     * re-arms both detection flags, so the next detectTcpNetWork call starts over, and sets
     * isError, so drawTcpWating shows the error. It returns true only when isError stayed false.
     */
    private boolean getTcpLink() {
        GameCanvasController.isError = false;
        if (GameCanvasController.getInstance().linkAuthByTcp()) {
            attct.getInto(GameCanvasController.network, controller.sendBuffer, controller.readBuffer);
        } else {
            GameCanvasController.firstTcpDetect = true;
            GameCanvasController.isFirstDetect = true;
            GameCanvasController.isStartToConnectTcp = false;
            GameCanvasController.isError = true;
        }
        System.out.println("GameCanvasController.isError" + GameCanvasController.isError);
        return !GameCanvasController.isError;
    }

    private boolean isKeyNULL() {
        return this.keyCode == KEY_NULL;
    }

    /**
     * Keys -6 and -5 move on to screen 14 and -7 goes back to -8, both recorded as coming from 13;
     * other keys are ignored.
     */
    private void onPressOfQuitCheck(int keyCode_using) {
        if (keyCode_using == -6 || keyCode_using == -5) {
            setViewScreen((byte) 14, (byte) 13);
        } else if (keyCode_using == -7) {
            setViewScreen((byte) -8, (byte) 13);
        }
    }

    /**
     * Keys -6 and -5 pass Defaults.wapGotoUrl to UtilGraphics.openIe, -7 quits, and any other key
     * goes to the reminder bulletin built when screen 14 was entered.
     */
    private void onPressOfQuitWindow(int keyCode_using) {
        if (keyCode_using == -6 || keyCode_using == -5) {
            UtilGraphics.openIe(GameMIDlet.getInstance(), Defaults.wapGotoUrl);
        } else if (keyCode_using == -7) {
            quite();
        } else {
            this.reminder.keyEvent(keyCode_using);
        }
    }

    /**
     * Any real key leaves the title screen. User data is read from RMS before the switch, so it is
     * loaded before screen -8's setup runs.
     */
    private void onPressedAnyKey(int keyCode_using) {
        if (keyCode_using != KEY_NULL) {
            GDataManager.readUserDataFromRMS();
            setViewScreen((byte) -8, (byte) 16);
        }
    }

    /**
     * The selected row is read only when the list reports an action (actionType not -1), and only
     * -6 or -5 logs in with it. Key -7 releases the list and returns to -8 whether or not an
     * action was reported.
     */
    private void onPressedGameServerListWindowKey(int keyCode_using) {
        if (this.ui.actionType != -1) {
            this.serverIndex = ((UI_List) (UI_List) this.ui.getAction()).GetCommand();
            if (keyCode_using == -6 || keyCode_using == -5) {
                selectCurServerLogin(this.serverIndex);
            }
        }
        if (keyCode_using == -7) {
            if (this.ui != null) {
                this.ui.release();
                this.ui = null;
            }
            setViewScreen((byte) -8, (byte) 6);
        }
    }

    /**
     * Confirming returns to -8 with 11 recorded as the origin, since screenId is read before
     * setViewScreen changes it. It also re-arms TCP detection so detectTcpNetWork starts a new
     * attempt.
     */
    private void onPressedOfAlertBox(int keyCode_using) {
        if (keyCode_using == -6 || keyCode_using == -5) {
            setViewScreen((byte) -8, this.screenId);
            GameCanvasController.firstTcpDetect = true;
            GameCanvasController.isFirstDetect = true;
        }
    }

    /**
     * Once the bar is full, any key re-enters screen 9 marked as coming from 6. setViewScreen
     * resets the bar to 0, and drawWaitingWindow then handles screen 9 as entered from 6.
     */
    private void onPressedwaitingWindowKey(int keyCode_using) {
        if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
            setViewScreen((byte) 9, (byte) 6);
        }
    }

    private void openDraw() {
        normalRun = true;
    }

    /**
     * Counts frames in msg_frame: the message shows for frames 1 to 12 and clears on the 13th,
     * after which serverState is reset only while the server list is on screen.
     */
    private void paintMsg(Graphics g, String msg){
        this.msg_frame++;
        if(this.msg_frame < 13){
            UtilGraphics.paintAlert(g, msg);
        }else{
            this.msg_frame = 0;
            if(this.screenId == 6){
                this.serverState = 0;
            }
        }
    }

    /**
     * On the server list, taps on the full-screen up and down arrows become key codes -1 and -2.
     */
    private void pointerOfServerList() {
        if (PointerUtil.isPointerUpArrow_FullScreen()) {
            this.keyCode = -1;
        }else if (PointerUtil.isPointerDownArrow_FullScreen()) {
            this.keyCode = -2;
        }
    }

    private void processMessage() {
        if (GameCanvasController.network != null) {
            // drop the link when the socket broke or nothing arrived for 70 seconds
            if (TcpNetwork.tcpOpen
                    && ((controller.network.tcpState != TcpNetwork.TCP_NORMAL_STATE) && (controller.network.tcpState != TcpNetwork.TCP_OPEN) || (Util
                            .getTime() - Defaults.lastRecvedTime >= 70000))) {
                setViewScreen((byte) 11, this.screenId);
                TcpNetwork.sendBlock = false;
                TcpNetwork.tcpOpen = false;
                return;
            }

            // getBuffData fills readBuffer. Each command id is read as one byte and passed to
            // processCommondId until the read index reaches the length. An exception stops
            // parsing, and clearRecived still discards the rest of the batch.
            controller.network.getBuffData((byte) 0);
            if (controller.readBuffer.length > 0) {
                try {
                    while (controller.readBuffer.getIndex() < controller.readBuffer.length) {
                        byte id = controller.readBuffer.getByte();
                        UtilGraphics.println("[\u5904\u7406\u6d88\u606f]Menu.processMessage():id=" + id);
                        attct.processCommondId(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                controller.readBuffer.clearRecived();
            }
        }
    }

    /**
     * Screens without a case here, such as 22 and the splash, ignore keys.
     */
    private void processUIEvent() {
        switch (this.screenId) {
          case 16:
            this.onPressedAnyKey(this.keyCode);
            break;
          
          case 13:
        	        this.onPressOfQuitCheck(this.keyCode);
        	        break;
        	      
          case 14:
            this.onPressOfQuitWindow(this.keyCode);
            break;
          
          case -8:
            this.attct.keyPressed(this.keyCode);
            break;
          
          case 6:
            this.onPressedGameServerListWindowKey(this.keyCode);
            break;
          case 11:
            this.onPressedOfAlertBox(this.keyCode);
            break;
          case 9:
              this.onPressedwaitingWindowKey(this.keyCode);
              break;
        }
    }

    private void processUIKeyEvent() {
        if (this.ui != null) {
            this.ui.keyEvent(this.keyCode);
        }
    }

	/**
	 * On -8, Authenticate supplies a key code only when none was found yet. On 6, the arrow taps
	 * override the code. On 16, any tap inside the canvas loads user data, sets netType to 2 and
	 * opens -8.
	 */
	private void processUIPointer() {
		switch (screenId) {
		case -8:
			if (keyCode == KEY_NULL) {
				keyCode = attct.processUIPointer();
			}
			break;
		case 6:
			pointerOfServerList();
			break;
		case 16:
			if (!PointerUtil.isPointerInArea(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H)) {
				return;
			}
			GDataManager.readUserDataFromRMS();
			Defaults.netType = 2;
			attct.setChinaMoblieOrChinaUni();
			setViewScreen((byte) -8, (byte) 16);
			break;
		}
   }

	/**
	 * Starts the SDK login. Callback code 0 stores the SDK session id as the user name, with an
	 * empty password, in ConstantsUC and Defaults.userInfo and opens screen -8; other codes are
	 * only printed. A null-listener exception is caught and printed.
	 */
	private void sdkStartAndroidUc() {
		try {
			UCGameSDK.defaultSDK().login(J2ABMIDletActivity.DEFAULT_ACTIVITY,
					new UCCallbackListener<String>() {
						public void callback(int code, String login_msg) {
							System.out.println("login_msg = "
									+ login_msg + "  code = " + code);
							switch (code) {
							case 0:
								ConstantsUC.name = UCGameSDK.defaultSDK()
										.getSid();
								ConstantsUC.password = "";
								setViewScreen((byte) -8, (byte) 16);
								Defaults.userInfo[0] = ConstantsUC.name;
								Defaults.userInfo[1] = ConstantsUC.password;
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	private void sdkStateLogin() {
		sdkStartAndroidUc();
	}

    /**
     * A non-empty column 5 blocks login and shows that message instead. Otherwise column 0 is
     * parsed and cast to byte as the server id, so 200 would become -56. Column 1 becomes the
     * default name and column 2 is passed to relink. The screen then becomes 22 and the list
     * widget is released.
     */
    private void selectCurServerLogin(int serverIndex) {
        if (!(this.serverList[serverIndex][5].equals(""))) {
            this.serverState = 1;
        } else {
            Defaults.HEAD_SERVERID = (byte) Integer.parseInt(this.serverList[serverIndex][0]);
            Defaults.setHEAD_SERVERID((byte) Integer.parseInt(this.serverList[serverIndex][0]));
            Defaults.DEFAULT_SERVER_NAME = this.serverList[serverIndex][1];
            String ip = this.serverList[serverIndex][2];
     
            GameCanvasController.getInstance().relink(ip);
            
            setViewScreen((byte) 22, (byte) 6);
            if (this.ui != null) {
                this.ui.release();
                this.ui = null;
            }
        }
    }
    
    /**
     * Pointer input is resolved in order: bottom button, then alert button or the UI's own pointer
     * handling, then the per-screen rules in processUIPointer, then direction arrows, then the
     * bottom button again. Most later steps fill keyCode only while it is still KEY_NULL. Any code
     * found marks the key as pressed.
     */
    private void tick() {
        if (this.showOnTick <= 0x78) {
            this.showOnTick++;
        } else {
            this.showOnTick = 0;
        }
        if (PointerUtil.isReactPointerEvent()) {
            if (PointerUtil.isReactBottomButton) {
                this.keyCode = PointerUtil.isPointBottomButtom();
            }
            if (this.keyCode == KEY_NULL) {
                if (PointerUtil.isReactAlertButton) {
                    this.keyCode = PointerUtil.isPointAlertButtom();
                }else if(this.ui != null){
                    this.keyCode = this.ui.pointEvent();
                }
                this.processUIPointer();
            }
            if (PointerUtil.isReactDir) {
                if (this.keyCode == KEY_NULL) {
                    this.keyCode = PointerUtil.dirArrowClick();
                }
            }
            if (PointerUtil.isReactBottomButton) {
                if (this.keyCode == KEY_NULL) {
                    this.keyCode = PointerUtil.isPointBottomButtom();
                }
            }

            if (this.keyCode != KEY_NULL) {
                this.pressed = true;
            }
        }
        
        // keyReleased stores its code but clears pressed, so only presses reach the handlers;
        // lockKeyPress holds back all dispatch.
        if (this.keyCode != KEY_NULL && this.pressed && !Defaults.lockKeyPress) {
            this.processUIKeyEvent();
            this.processUIEvent();
        }

        // Pointer state is cleared and messages are processed on every pass, whether or not a key
        // was handled.
        PointerUtil.clearReleasePointer();
        this.processMessage();
        this.keyCode = KEY_NULL;
    }

    /**
     * Returns true at once when no detection is pending. On the first detection it only raises
     * isStartToConnectTcp and returns false, which lets drawTcpWating paint the wait alert and
     * feed the -6 press. Later calls try getTcpLink directly and return its result.
     */
    public boolean detectTcpNetWork() {
        if (!GameCanvasController.firstTcpDetect) {
            return true;
        }
        if (GameCanvasController.isFirstDetect) {
            GameCanvasController.isStartToConnectTcp = true;
        } else {
            return this.getTcpLink();
        }
        return false;
    }

    /**
     * Stops the loop first, so it ends after the current pass. It then frees the loading images,
     * input text, server list, Authenticate state and UI images before the controller takes over.
     */
    public void done() {
        this.stop();
        Authenticate.messageDone = false;
        UtilGraphics.loading1 = null;
        UtilGraphics.loading2 = null;
        GameCanvasController.getInputText().text = null;
        this.serverList = (String[][]) null;
        this.attct.release();
        GDataManager.SystemGC();
        Defaults.releaseUIImg();
        GameCanvasController.getInstance().doneMainMenuScreen();
    }

    /**
     * After the screen's own case, drawTcpWating may paint a TCP alert over it.
     */
    public void draw() {
        this.graphics.setFont(Defaults.sf);
        switch (this.screenId) {
          case 16:
            this.drawFullImage(graphics);
            break;
          
          case 13:
        	        this.drawQuitCheckWindows(this.graphics);
        	        break;
        	      
          case 14:
            this.drawQuitWindows(this.graphics);
            break;
          case 6:
            this.drawServerList(this.graphics);
            break;
          case 11:
            UtilGraphics.paintAlert(this.graphics, "\u7f51\u7edc\u6545\u969c\uff0c\u70b9\u51fb\u786e\u5b9a\u91cd\u65b0\u8fde\u63a5", (byte) 0);
            break;
          case 9:
              this.drawWaitingWindow(this.graphics);
              break;
          case 22:
              this.drawInfoGameScreenWaiting(this.graphics);
              break;
          case -8:
            this.attct.draw(this.graphics);
            break;
          case FLASHSCREEN:
        	  // The first frame only loads the image, so a loaded image is drawn on frames 2 to
        	  // 11, ten frames in all.
        	  flashCount++;
        	  if(flashImg == null){
        		  flashImg = Util.createImage("/flashimg_c.png");
        		  System.out.println("not exists flashImage OR not flashScreen state!!");
        	  }else{
        		  graphics.setColor(0x0);
        		  graphics.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        		  // Centres the image: (W - w) >> 1, so W=480 and w=300 give x=90.
        		  graphics.drawImage(flashImg, Defaults.CANVAS_W-flashImg.getWidth()>>1, Defaults.CANVAS_H-flashImg.getHeight()>>1, Graphics.LEFT|Graphics.TOP);
        	  }
        	  // leave the splash when the image is missing or after ten frames
        	  if(flashImg == null || flashCount > 10){
        		  setViewScreen((byte) 16, FLASHSCREEN);
        		  flashImg = null;
        		  flashCount = 0;
        	  }
            break;
        }
        this.drawTcpWating(this.graphics);
    }

    /**
     * Marking the origin as -9 matters later: entering screen 9 from -9 asks Authenticate for the
     * list again.
     */
    public void getServerlist() {
        setViewScreen((byte) -8, (byte) -9);
        attct.BackToServerList();
    }

    /**
     * Music is destroyed only on screen -8 with sound on. soundStop records that, so showNotify
     * restarts it only after such a stop.
     */
    protected void hideNotify() {
        if (SoundPlayer.sSoundSwitch && this.screenId == -8) {
            Defaults.soundPlayer.destroy();
            this.soundStop = true;
        }
    }

    /**
     * A null roleInfo leaves the current list and serverList untouched. Otherwise any old list UI
     * is released and a new one is loaded from the layout file, then sized and filled with one row
     * per roleInfo entry.
     */
    public void initServerList(String[][] ServerList, String[][] roleInfo) {
        if (roleInfo != null) {
            this.serverList = ServerList;
            if (this.ui != null) {
                this.ui.release();
            }
            this.ui = null;
            this.ui = new GameUI();
            this.ui.init("/data/ui/commList2.bin");
            // This local ui is the list widget and shadows the field that holds the whole GameUI.
            UI_List ui = (UI_List) (UI_List) this.ui.getUI((byte) 0);
            this.ui.autoLayout();
            ui.w = 300;
            ui.h = 200;
            // x = (W - 300) >> 1, so W=480 gives 90; y centres the 200-px list within the root
            // UI's height.
            ui.x =(short) (Defaults.CANVAS_W - ui.w >> 1);
            ui.y =(short) ((this.ui.h - ui.h) / 2);
            ui.setTitle(new String[]{"\u670d\u52a1\u5668", "\u89d2\u8272"});
            for (int i = 0; i < roleInfo.length; i++) {
                ListItem[] list = new ListItem[ui.getColumn()];
                for (int j = 0; j < ui.getColumn(); j++) {
                    if (j == 0) {
                        list[j] = new ListItem(ui);
                        // Column 0 shows roleInfo[i][0] followed by roleInfo[i][2] in parentheses,
                        // and the other columns show roleInfo[i][j] as is.
                        list[j].Init(null, new int[]{Defaults.C_BROWN_NORMAL},
                                new String[]{roleInfo[i][j] + "(" + roleInfo[i][2] + ")"}, null, -1, -1, null, j != 0);
                    } else {
                        list[j] = new ListItem(ui);
                        list[j].Init(null, new int[]{Defaults.C_BROWN_NORMAL}, new String[]{roleInfo[i][j]}, null, -1, -1, null, j != 0);
                    }
                }
                ui.addChoice(list);
            }
            this.ui.setFocus(ui.id);
            this.ui.commandType = 2;
        }
    }

    /**
     * Also records the key for long-press tracking in Util; keyReleased resets that tracking.
     */
    public void keyPressed(int keyCode) {
        this.keyCode = keyCode;
        Util.setLongPressKeyCode(this.keyCode);
        this.pressed = true;
    }

    public void keyReleased(int keyCode) {
        this.keyCode = keyCode;
        Util.initLongPress();
        this.pressed = false;
    }

    protected void pointerDragged(int x, int y) {
        PointerUtil.drag(x, y);
    }

    /**
     * Stores the press point and starts the drag there; isReleased stays false until
     * pointerReleased sets it.
     */
    protected void pointerPressed(int pointX, int pointY) {
        PointerUtil.pointX = pointX;
        PointerUtil.pointY = pointY;
        PointerUtil.dragX = pointX;
        PointerUtil.dragY = pointY;
        PointerUtil.isReleased = false;
    }

    protected void pointerReleased(int releaseX, int y) {
        PointerUtil.releaseX = releaseX;
        PointerUtil.releaseY = y;
        PointerUtil.clearPressPointer();
        PointerUtil.isReleased = true;
    }

    /**
     * Ends the loop, exits the SDK, then quits through the controller.
     */
    public void quite() {
        this.running = false;
        UCGameSDK.defaultSDK().exitSDK();
        GameCanvasController.getInstance().quitApp();
    }

    public void run() {
        while ( this.running) {
            if ( this.currentTick == 0x4f) {
                 this.currentTick = 0;
            } else {
                 this.currentTick++;
            }
            
            long start = Util.getTime();
            this.tick();
            // No frame is drawn while normalRun is false, or after stop() was called during this
            // pass's tick.
            if (this.running && normalRun) {
                this.draw();
                flushGraphics();
            }
            if ( this.disPlayDelay > 0) {
                 this.disPlayDelay--;
                if ( this.disPlayDelay == 0) {
                    this.openDraw();
                }
            }

            // one frame every 100 ms at most
            long sleep = Util.getTime() - start;
            try {
                if (sleep < 100L) {
                    synchronized (this) {
                        // Waits out the rest of the 100 ms, so 30 ms of work waits 70 ms; longer
                        // passes only yield. An interrupt is swallowed and the loop continues.
                        this.wait(100L - sleep);
                    }
                } else {
                    Thread.yield();
                }
            } catch (InterruptedException e) {
           }
        }
    }

    /**
     * Every switch resets the loading bar and then runs per-screen setup. Screen -8 reinitialises
     * Authenticate. Screen 9 resets the tick and, when coming from -9, requests the server list.
     * Screen 6 may log straight into the first server or finish the menu under quick-login flags.
     * Screen 14 builds the reminder, and screen 22 resets the counter that triggers done().
     */
    public void setViewScreen(byte screenID, byte screenIDOfFrom) {
        this.screenId = screenID;
        this.fromScreenId = screenIDOfFrom;
        UtilGraphics.loading_leng_cur = 0;
        switch (this.screenId) {
            case -8:
                Authenticate.messageDone = false;
                this.attct.InitDefaultState();
                break;
          
            case 9:
                this.currentTick = 0;
                if ( this.fromScreenId == -9) {
                    this.attct.BackToServerList();
                }
                break;
              
          case 6:
         	  if (Defaults.isSelectFilsetServerQuickLogin) {
         		  Defaults.isSelectFilsetServerQuickLogin = false;
         		  selectCurServerLogin(0);
         	  }
         	  if(Defaults.isUserQuickLogin){
         		  done();
         	  }
         	  break;
          case 14:
        	  this.reminder = new CommBulletin((String) null, Defaults.default_remind, 14202742, (GameWorld) null, (byte) 2);
         	break;
          case 22:
              this.loginGameSendCommandCnt = 0;
              break;
        }
    }

    /**
     * Makes this canvas the current screen on the MIDlet's display.
     */
    public void showCanvas() {
        Display currentDisplay = Display.getDisplay(GameMIDlet.getInstance());
        currentDisplay.setCurrent(this);
     }

    protected void showNotify() {
        if (SoundPlayer.sSoundSwitch && this.screenId == -8 && this.soundStop) {
            Defaults.soundPlayer.playMIDI("/mid/0.mid");
            this.soundStop = false;
        }
    }

    /**
     * Only clears the flag; run ends after its current pass.
     */
    public void stop() {
        this.running = false;
    }
}
