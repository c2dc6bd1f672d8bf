/*
 * Runs the in-game recharge and currency-exchange dialogs. It builds screens from binary UI
 * layouts, turns key and pointer input into server requests, and reads the server's replies back
 * into dialog state. The process* entry points read from attct.readBuffer in a fixed field order,
 * store values such as RechargeType, PKId, MaxInput and the SMS text, and build a GameUI. draw,
 * processkeyEvent and pointer then route by dialogId (-1 recharge, 120 query), and inside Query
 * and Recharges by the game world's channel id, to a generic or a channel-specific variant. Send
 * methods fill attct.sendBuffer and raise the loading state, and processMessage routes reply ids
 * to handlers that set viewStateOfDialog, which switches key handling from form input to
 * dismissing an alert.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class T4gameRecharge implements IRecharge {
   /**
    * Dialog ids held in dialogId; the rest of the class compares dialogId against the literals -1
    * and 120 rather than these names.
    */
   public static final short DIALOG_RECHARGE = -1;
   public static final short DIALOG_QUERYCHANGE = 120;
   /**
    * Loading-state values passed to attct.setLoadingState: sends raise ONLOADING, most replies
    * return to NOLOADING, and the exchange reply sets LOADINGBACK.
    */
   public static byte NOLOADING = 0;
   public static byte ONLOADING = 1;
   public static byte LOADINGBACK = 2;
   /**
    * The form most recently shown by showFormContr; each call replaces it.
    */
   private RechargeForm formcont;
   /**
    * 0 means the input form takes keys; 1 and 2 are set by reply handlers after success or
    * failure, and any non-zero value makes the draw methods overlay view_infor as an alert.
    */
   private byte viewStateOfDialog;
   /**
    * Read from a CARD charge-list reply and written into every card recharge request, so a card
    * request depends on that reply having arrived first.
    */
   int PKId;
   public short dialogId;
   public GameUI ui;
   public String worldAlertMessage;
   private String smstxt;
   private String smsUrl;
   /**
    * Upper limit for the exchange amount, read from service-list replies of kind 1 and kind 3.
    */
   int MaxInput;
   public String query_msg;
   public String query_log;
   String view_infor;
   public String[] ServiceIntro;
   public String[] ServiceList;
   public int[] ServiceListId;
   /**
    * Type tags sent by the server; the methods below compare against the same literal strings
    * rather than these fields.
    */
   final String Card;
   final String SMS;
   final String Mobile;
   final String NewMobile;
   final String Wap;
   final String BANK_TRANSFER;
   final String ONLINE_BANKING;
   final String BAORUAN;
   /**
    * Set from each charge-list reply; key handling and the new-mobile request read it to choose
    * the form variant and the type to send.
    */
   String RechargeType;
   /**
    * Copies of the last charge-list reply's type, amounts and message, kept after the dialog is
    * built; pointer reads chargeType to find the submit button.
    */
   public String[] chargeMoney;
   public String chargeType;
   public String chargeMsg;
   public Recharge attct;

   public T4gameRecharge(Recharge attct) {
      this.formcont = null;
      this.viewStateOfDialog = 0;
      this.worldAlertMessage = null;
      this.query_msg = "";
      this.query_log = "";
      this.view_infor = "充值成功！";
      this.ServiceIntro = null;
      this.ServiceList = null;
      this.ServiceListId = null;
      this.Card = "CARD";
      this.SMS = "SMS";
      this.Mobile = "CMCC_JAVA_DOWN";
      this.NewMobile = "CMCC_NEW_PLT";
      this.Wap = "WAP";
      this.BANK_TRANSFER = "BANK_TRANSFER";
      this.ONLINE_BANKING = "ONLINE_BANKING";
      this.BAORUAN = "BAORUAN";
      this.RechargeType = "";
      this.chargeType = "";
      this.chargeMsg = "";
      this.attct = attct;
   }

   // action: 0 = init, 1 = key event, 2 = draw
   private void Query(String message, String log, int channelId, int keyCode, Graphics g, int action) {
      // The listed channel ids get the read-only channel query screen; every other id gets the
      // exchange screen that has an amount box.
      switch(channelId) {
      case 60976:
      case 60977:
      case 61075:
      case 61076:
      case 61078:
      case 61079:
      case 61104:
      case 61105:
      case 61153:
      case 61154:
      case 61324:
      case 61358:
      case 61548:
      case 61549:
         switch(action) {
         case 0:
            this.initQueryChange_Channel(message, log, channelId);
            break;
         case 1:
            this.onPressedOfQueryChange_Channel(keyCode, channelId);
            break;
         case 2:
            this.draw_Query_Change_Channel(g, channelId);
            break;
         default:
            break;
         }
         break;
      default:
         switch(action) {
         case 0:
            this.initQueryChange(message, log);
            break;
         case 1:
            this.onPressedOfQueryChange(keyCode);
            break;
         case 2:
            this.draw_Query_Change(g);
            break;
         default:
            break;
         }
         break;
      }
   }

   // action: 0 = init, 1 = key event, 2 = draw
   private void Recharges(String type, String[] money, String msg, int channelId, int keyCode, Graphics g, int action) {
      // This list matches the one in Query except that it lacks 61324, so that channel gets the
      // channel query screen but the generic recharge screen.
      switch(channelId) {
      case 60976:
      case 60977:
      case 61075:
      case 61076:
      case 61078:
      case 61079:
      case 61104:
      case 61105:
      case 61153:
      case 61154:
      case 61358:
      case 61548:
      case 61549:
         switch(action) {
         case 0:
            this.initRechargeUIByBin_Channel(type, money, msg, channelId);
            break;
         case 1:
            this.onPressedOfRechargeState(keyCode, channelId);
            break;
         case 2:
            this.draw_RECHARGE_STATE_Channel(g, channelId);
            break;
         default:
            break;
         }
         break;
      default:
         switch(action) {
         case 0:
            this.initRechargeUIByBin(type, money, msg);
            break;
         case 1:
            this.onPressedOfRechargeState(keyCode);
            break;
         case 2:
            this.draw_RECHARGE_STATE(g);
            break;
         default:
            break;
         }
         break;
      }
   }

   /**
    * Draws the exchange dialog and, while a UI exists, sets isReactNumInput and copies input box
    * 3's bounds into PointerUtil on every frame, so pointer handling can find the numeric entry
    * box at its current position.
    */
   private void draw_Query_Change(Graphics g) {
      UtilGraphics.paintDialog_SplitFloating_H2(g, "天币兑换查询", 150);
      UtilGraphics.paintCommand((byte)4, (byte)1, g);
      if (this.ui != null) {
         this.ui.draw(g);
         PointerUtil.isReactNumInput = true;
         PointerUtil.inputX = this.getUI_InputBox(3).x;
         PointerUtil.inputY = this.getUI_InputBox(3).y;
         PointerUtil.inputW = this.getUI_InputBox(3).w;
         PointerUtil.inputH = this.getUI_InputBox(3).h;
      }

   }

   private void draw_Query_Change_Channel(Graphics g, int channelId) {
      UtilGraphics.paintDialog_SplitFloating_H2(g, "充值查询", 150);
      if (this.ui != null) {
         this.ui.draw(g);
      }

   }

   private void draw_RECHARGE_STATE(Graphics g) {
      UtilGraphics.paintDialog_SplitFloating_H2(g, "用户充值", 150);
      if (this.ui != null) {
         this.ui.draw(g);
         // A non-zero state means a reply has arrived, and the alert text in view_infor is drawn
         // over the form until a key dismisses it.
         if (this.viewStateOfDialog != 0) {
            UtilGraphics.paintAlert(g, this.view_infor, (byte)1);
         }
      }

   }

   private void draw_RECHARGE_STATE_Channel(Graphics g, int channelId) {
      UtilGraphics.paintDialog_SplitFloating_H2(g, "用户充值", 150);
      if (this.ui != null) {
         this.ui.draw(g);
         if (this.viewStateOfDialog != 0) {
            UtilGraphics.paintAlert(g, this.view_infor, (byte)1);
         }
      }

   }

   private UI_CommandButtom getUI_CommandButtom(int index) {
      return (UI_CommandButtom)(UI_CommandButtom)this.ui.getUI((byte)index);
   }

   /**
    * With no UI built, only key -7 does anything: it returns attct to state 3.
    */
   private void onPressedOfQueryChange(int keyCode) {
      if (this.ui == null) {
         if (keyCode == -7) {
            this.attct.setState((byte)3, true);
         }

      } else {
         // The key goes to the UI first, so the text typed into box 3 is already in ShowString
         // when it is checked below.
         this.ui.keyEvent(keyCode);
         // Keys -6 and -5 both submit the amount; -7 leaves the dialog.
         if (keyCode != -6 && keyCode != -5) {
            if (keyCode == -7) {
               this.attct.setState((byte)3, true);
            } else if (keyCode == -5 && this.ui.getAction().type == 2) {
               this.showFormContr(2);
            }
         } else {
            String input = this.getUI_InputBox(3).ShowString;
            if (UtilString.empty(input)) {
               this.attct.addMsg("请输入要兑换的天币数！");
            } else {
               // The box text is parsed as a whole number and checked against MaxInput: with
               // MaxInput 100, "150" and "0" only produce a message, while "40" sends
               // SendRecharge_Consume_Message(40), whose reply comes back as id 290.
               int amount = Integer.parseInt(input);
               if (amount > this.MaxInput) {
                  this.attct.addMsg("貌似没那么多天币哦！");
               } else if (amount <= 0) {
                  this.attct.addMsg("要想充值请到充值界面！");
               } else {
                  this.SendRecharge_Consume_Message(amount);
               }
            }
         }

      }
   }

   private void onPressedOfQueryChange_Channel(int keyCode, int channelId) {
      if (this.ui == null) {
         if (keyCode == -7) {
            this.attct.setState((byte)3, true);
         }

      } else {
         this.ui.keyEvent(keyCode);
         // The channel query screen has no input, so any of the three keys only returns attct to
         // state 3.
         if (keyCode == -7 || keyCode == -6 || keyCode == -5) {
            this.attct.setState((byte)3, true);
         }

      }
   }

   private void onPressedOfRechargeState(int keyCode) {
      if (this.ui == null) {
         // With no UI, any key moves attct to state 10.
         this.attct.setState((byte)10, true);
      } else {
         // account, card number, password, amount
         UI_InputBox[] boxes = new UI_InputBox[4];
         int idx;
         // The card layout holds account, card number, password and amount in input boxes 5 to 8,
         // read here into boxes[0..3]; for other types the array stays empty, so only CARD
         // branches read it.
         if (this.RechargeType.equals("CARD")) {
            for(idx = 0; idx < boxes.length; ++idx) {
               boxes[idx] = this.getUI_InputBox(idx + 5);
            }
         }

         // In state 0 the key edits the form before the submit checks, so the checks see text
         // typed by this same key.
         if (this.viewStateOfDialog == 0) {
            this.ui.keyEvent(keyCode);
            if (keyCode == -6) {
               if (this.RechargeType.equals("CARD")) {
                  // The account in boxes[0] is not checked here, because the card send replaces an
                  // empty account with Defaults.userInfo[0].
                  if (UtilString.empty(boxes[1].ShowString)) {
                     this.attct.addMsg("请输入卡号！");
                  } else if (UtilString.empty(boxes[2].ShowString)) {
                     this.attct.addMsg("请输入充值卡密码！");
                  } else if (UtilString.empty(boxes[3].ShowString)) {
                     this.attct.addMsg("请输入充值金额！");
                  } else {
                     this.SendRecharge_Card_Message(boxes[0].ShowString, boxes[1].ShowString, boxes[2].ShowString, boxes[3].ShowString);
                  }
               } else if (!this.RechargeType.equals("CMCC_NEW_PLT") && !this.RechargeType.equals("WAP")) {
                  // For SMS the number of messages to send comes from input box 1; empty or "0"
                  // only asks again, and a result of 0 from the SMS send counts as success.
                  String count = this.getUI_InputBox(1).ShowString;
                  if (!UtilString.empty(count) && !count.equals("0")) {
                     if (this.SendRecharge_SMS_Message(Integer.parseInt(count)) == 0) {
                        this.attct.addMsg("短信已经发送,请查看回复短信进行后继操作");
                     } else {
                        this.attct.addMsg("充值短信发送失败，请重新发送！");
                     }

                     // attct returns to state 3 whether the SMS send worked or not, after the
                     // matching message has been queued.
                     this.attct.setState((byte)3, false);
                  } else {
                     this.attct.addMsg("请输入发送短信数目");
                  }
               } else {
                  // New-platform and WAP recharges send the first command byte of the selected
                  // option in choice box 1.
                  this.SendRecharge_New_Mobile_PLT_Message(this.getUI_ChoiceBox(1).GetCommand()[0]);
               }
            } else if (keyCode == -7) {
               this.attct.setState((byte)3, false);
            } else if (keyCode == 35) {
               // '#' toggles the input mode of the focused box
               if (this.RechargeType.equals("CARD") && this.ui.focus == 5) {
                  boxes[this.ui.focus - 5].inputType = (byte)(1 - boxes[this.ui.focus - 5].inputType);
                  if (boxes[this.ui.focus - 5].inputType == 0) {
                     GameCanvasController.getInputText().setMunLock();
                  } else {
                     GameCanvasController.getInputText().clearMunLock();
                  }
               }
            } else if (keyCode == -5 && this.ui.getUI(this.ui.focus).type == 2) {
               this.showFormContr(1);
            }

            if (this.ui != null) {
               // The UI's pending action is cleared after every key in state 0, so an action such
               // as a pressed button is not acted on again by the next key.
               this.ui.clearAction();
            }
         } else if (this.viewStateOfDialog == 1) {
            // The success alert closes on -7, -5 or -6; it returns attct to state 3 and wipes all
            // four card fields, account included.
            if (keyCode == -7 || keyCode == -5 || keyCode == -6) {
               this.viewStateOfDialog = 0;
               this.attct.setState((byte)3, false);
               if (this.RechargeType.equals("CARD")) {
                  for(idx = 0; idx < boxes.length; ++idx) {
                     boxes[idx].ShowString = "";
                     boxes[idx].clearInput();
                  }
               }
            }
         } else if (this.viewStateOfDialog == 2 && (keyCode == -7 || keyCode == -6 || keyCode == -5)) {
            // After a failure the loop starts at index 1, so the account is kept while the card
            // number, password and amount are cleared for a retry.
            this.viewStateOfDialog = 0;
            if (this.RechargeType.equals("CARD")) {
               for(idx = 1; idx < boxes.length; ++idx) {
                  boxes[idx].ShowString = "";
                  boxes[idx].clearInput();
               }
            }
         }

      }
   }

   private void onPressedOfRechargeState(int keyCode, int channelId) {
      if (this.ui == null) {
         this.attct.setState((byte)10, true);
      } else {
         // card number, password, amount
         UI_InputBox[] boxes = new UI_InputBox[3];
         int idx;
         if (this.RechargeType.equals("CARD")) {
            for(idx = 0; idx < boxes.length; ++idx) {
               boxes[idx] = this.getUI_InputBox(idx + 4);
            }
         }

         if (this.viewStateOfDialog == 0) {
            this.ui.keyEvent(keyCode);
            if (keyCode == -6) {
               int messageId;
               if (this.RechargeType.equals("CARD")) {
                  if (UtilString.empty(boxes[0].ShowString)) {
                     this.attct.addMsg("请输入卡号！");
                  } else if (UtilString.empty(boxes[1].ShowString)) {
                     this.attct.addMsg("请输入充值卡密码！");
                  } else if (UtilString.empty(boxes[2].ShowString)) {
                     this.attct.addMsg("请输入充值金额！");
                  } else {
                     // message id used by each channel for card recharge
                     messageId = -1;
                     // Each channel id selects the request id for a card recharge, and
                     // processMessage routes the same ids back to
                     // processRecharge_Card_Message_Channel. For example, 61104 gives 629.
                     switch(channelId) {
                     case 60976:
                     case 60977:
                     case 61153:
                     case 61154:
                        messageId = 603;
                        break;
                     case 61075:
                     case 61076:
                     case 61078:
                     case 61079:
                        messageId = 623;
                        break;
                     case 61104:
                     case 61105:
                        messageId = 629;
                        break;
                     case 61358:
                        messageId = 649;
                        break;
                     case 61548:
                     case 61549:
                        messageId = 650;
                     }

                     // A channel without an id returns here, without sending anything and without
                     // the clearAction call below.
                     if (messageId == -1) {
                        System.out.println("不发送充值消息");
                        return;
                     }

                     // Channel 61358 uses the request that also carries the channel string and the
                     // server id; the other channels send the shorter card request.
                     if (channelId == 61358) {
                        this.Send_UC_JAVA_Recharge_Card_Message(boxes[0].ShowString, boxes[1].ShowString, boxes[2].ShowString, messageId);
                     } else {
                        this.SendRecharge_Card_Message(boxes[0].ShowString, boxes[1].ShowString, boxes[2].ShowString, messageId);
                     }
                  }
               } else if (!this.RechargeType.equals("CMCC_NEW_PLT") && !this.RechargeType.equals("WAP")) {
                  String count = this.getUI_InputBox(1).ShowString;
                  if (!UtilString.empty(count) && !count.equals("0")) {
                     if (this.SendRecharge_SMS_Message(Integer.parseInt(count)) == 0) {
                        this.attct.addMsg("短信已经发送,请查看回复短信进行后继操作");
                     } else {
                        this.attct.addMsg("充值短信发送失败，请重新发送！");
                     }

                     this.attct.setState((byte)3, false);
                  } else {
                     this.attct.addMsg("请输入发送短信数目");
                  }
               } else {
                  this.SendRecharge_New_Mobile_PLT_Message(this.getUI_ChoiceBox(1).GetCommand()[0]);
               }
            } else if (keyCode == -7) {
               this.attct.setState((byte)3, false);
            } else if (keyCode == 35) {
               // '#' toggles the input mode of the focused box
               if (this.RechargeType.equals("CARD") && this.ui.focus == 5) {
                  boxes[this.ui.focus - 5].inputType = (byte)(1 - boxes[this.ui.focus - 5].inputType);
                  if (boxes[this.ui.focus - 5].inputType == 0) {
                     GameCanvasController.getInputText().setMunLock();
                  } else {
                     GameCanvasController.getInputText().clearMunLock();
                  }
               }
            } else if (keyCode == -5 && this.ui.getUI(this.ui.focus).type == 2) {
               this.showFormContr(1);
            }

            if (this.ui != null) {
               this.ui.clearAction();
            }
         } else if (this.viewStateOfDialog == 1) {
            // Closing the success alert returns attct to state 3 and clears card number, password
            // and amount.
            if (keyCode == -7 || keyCode == -5 || keyCode == -6) {
               this.viewStateOfDialog = 0;
               this.attct.setState((byte)3, false);
               if (this.RechargeType.equals("CARD")) {
                  for(idx = 0; idx < boxes.length; ++idx) {
                     boxes[idx].ShowString = "";
                     boxes[idx].clearInput();
                  }
               }
            }
         } else if (this.viewStateOfDialog == 2 && keyCode == -7) {
            this.viewStateOfDialog = 0;
            if (this.RechargeType.equals("CARD")) {
               for(idx = 1; idx < boxes.length; ++idx) {
                  boxes[idx].ShowString = "";
                  boxes[idx].clearInput();
               }
            }
         }

      }
   }

   /**
    * The three query overloads and the three recharges overloads select init (0), key (1) or draw
    * (2). Each call reads the current world's Channel_ID, so routing follows the channel in effect
    * at that moment.
    */
   private void query(int keyCode) {
      this.Query("", "", this.attct.gs.gameWorld.Channel_ID, keyCode, (Graphics)null, 1);
   }

   private void query(String message, String log) {
      this.Query(message, log, this.attct.gs.gameWorld.Channel_ID, 0, (Graphics)null, 0);
   }

   private void query(Graphics g) {
      this.Query("", "", this.attct.gs.gameWorld.Channel_ID, 0, g, 2);
   }

   private void recharges(int keyCode) {
      this.Recharges("", (String[])null, "", this.attct.gs.gameWorld.Channel_ID, keyCode, (Graphics)null, 1);
   }

   private void recharges(String type, String[] money, String msg) {
      this.Recharges(type, money, msg, this.attct.gs.gameWorld.Channel_ID, 0, (Graphics)null, 0);
   }

   private void recharges(Graphics g) {
      this.Recharges("", (String[])null, "", this.attct.gs.gameWorld.Channel_ID, 0, g, 2);
   }

   /**
    * Only dialogId changes; both switch cases return without further effect.
    */
   private void setDialog(short dialogId) {
      this.dialogId = dialogId;
      switch(dialogId) {
      case 120:
         return;
      case -1:
         return;
      default:
      }
   }

   /**
    * Shows a new RechargeForm, built with a reference back to this object, as the current
    * Displayable in place of the game screen. Type 1 comes from the recharge form and type 2 from
    * the exchange query.
    */
   private void showFormContr(int formType) {
      this.formcont = null;
      this.formcont = new RechargeForm(formType, this);
      Display.getDisplay(GameMIDlet.getInstance()).setCurrent(this.formcont);
   }

   /**
    * The channel card request writes PKId, amount, card number and password, in that order, under
    * the id chosen from the channel map.
    */
   public boolean SendRecharge_Card_Message(String cardNo, String password, String amount, int messageId) {
      this.attct.setLoadingState(ONLOADING);
      this.attct.sendBuffer.clearSend();
      this.attct.sendBuffer.putInt(this.PKId);
      this.attct.sendBuffer.putString(amount);
      this.attct.sendBuffer.putString(cardNo);
      this.attct.sendBuffer.putString(password);
      return this.attct.network.SendData(messageId, this.attct.sendBuffer.toBuffer());
   }

   @Override
   public boolean SendRecharge_Card_Message(String account, String cardNo, String password, String amount) {
      this.attct.setLoadingState(ONLOADING);
      this.attct.sendBuffer.clearSend();
      // An empty account is replaced by the stored user name in Defaults.userInfo[0].
      if (account.equals("")) {
         this.attct.sendBuffer.putString(Defaults.userInfo[0]);
      } else {
         this.attct.sendBuffer.putString(account);
      }

      this.attct.sendBuffer.putString(cardNo);
      this.attct.sendBuffer.putString(password);
      this.attct.sendBuffer.putString(amount);
      this.attct.sendBuffer.putInt(this.PKId);
      return this.attct.network.SendData(289, this.attct.sendBuffer.toBuffer());
   }

   @Override
   public boolean SendRecharge_Consume_Message(int amount) {
      this.attct.setLoadingState(ONLOADING);
      this.attct.sendBuffer.clearSend();
      this.attct.sendBuffer.putInt(amount);
      return this.attct.network.SendData(290, this.attct.sendBuffer.toBuffer());
   }

   public boolean SendRecharge_New_Mobile_PLT_Message(byte choice) {
      this.attct.setLoadingState(ONLOADING);
      this.attct.sendBuffer.clearSend();
      // RechargeType is written first so that one request id, 299, serves both CMCC_NEW_PLT and
      // WAP.
      this.attct.sendBuffer.putString(this.RechargeType);
      this.attct.sendBuffer.putByte(choice);
      return this.attct.network.SendData(299, this.attct.sendBuffer.toBuffer());
   }

   public byte SendRecharge_SMS_Message(int count) {
      // A count of 0 or less returns 2 without sending. Otherwise the text and address from the
      // SMS charge-list reply are sent count times through SendSms, whose result the caller treats
      // as success only when it is 0.
      return count <= 0 ? 2 : (new SendSms()).sendMessage(this.smsUrl, this.smstxt, count);
   }

   public boolean Send_UC_JAVA_Recharge_Card_Message(String cardNo, String password, String amount, int messageId) {
      this.attct.setLoadingState(ONLOADING);
      this.attct.sendBuffer.clearSend();
      // Writes the channel string, PKId and the server id as text ahead of the card fields, under
      // the caller's message id.
      this.attct.sendBuffer.putString(Defaults.CHANNELS);
      this.attct.sendBuffer.putInt(this.PKId);
      this.attct.sendBuffer.putString(String.valueOf(Defaults.HEAD_SERVERID));
      this.attct.sendBuffer.putString(cardNo);
      this.attct.sendBuffer.putString(password);
      this.attct.sendBuffer.putString(amount);
      return this.attct.network.SendData(messageId, this.attct.sendBuffer.toBuffer());
   }

   @Override
   public void draw(Graphics g) {
      // Any dialogId other than -1 or 120 draws nothing.
      switch(this.dialogId) {
      case -1:
         this.recharges(g);
         break;
      case 120:
         this.query(g);
         break;
      default:
         break;
      }
   }

   public UI_ChoiceBox getUI_ChoiceBox(int index) {
      return (UI_ChoiceBox)(UI_ChoiceBox)this.ui.getUI((byte)index);
   }

   public UI_FunctionItem getUI_FunctionItem(int index) {
      return (UI_FunctionItem)(UI_FunctionItem)this.ui.getUI((byte)index);
   }

   /**
    * The index is narrowed to a byte; each layout file fixes which widget type sits at each index,
    * so asking for the wrong type throws ClassCastException at the cast.
    */
   public UI_InputBox getUI_InputBox(int index) {
      return (UI_InputBox)(UI_InputBox)this.ui.getUI((byte)index);
   }

   public UI_TextBox getUI_TextBox(int index) {
      return (UI_TextBox)(UI_TextBox)this.ui.getUI((byte)index);
   }

   /**
    * Builds the exchange screen: text boxes 0 and 1 show the reply message and log, label 2 and
    * number box 3 take the amount, and button 4 submits.
    */
   public void initQueryChange(String message, String log) {
      this.ui = new GameUI();
      this.ui.init("/data/ui/QueryChange.bin");
      this.getUI_TextBox(0).setString(message);
      this.getUI_TextBox(1).setString(log);
      this.getUI_InputBox(3).inputType = 0;
      this.getUI_FunctionItem(2).showText = "请输入要兑换的天币数:";
      this.getUI_CommandButtom(4).showText = "提交";
      this.ui.autoLayout();
   }

   public void initQueryChange_Channel(String message, String log, int channelId) {
      this.ui = new GameUI();
      this.ui.init("/data/ui/QueryChange_Channel.bin");
      this.getUI_TextBox(0).setString(message);
      this.getUI_TextBox(1).setString(log);
      this.ui.autoLayout();
   }

   /**
    * Any previous UI is dropped before a new one is built for the charge type, and commandType is
    * set before init loads the layout.
    */
   public void initRechargeUIByBin(String type, String[] money, String msg) {
      if (this.ui != null) {
         this.ui = null;
      }

      this.ui = new GameUI();
      this.ui.commandType = 2;
      if (type.equals("SMS")) {
         this.ui.init("/data/ui/sms_recharge.bin");
         this.getUI_InputBox(1).inputType = 0;
         this.getUI_TextBox(0).setString(msg);
         this.getUI_FunctionItem(2).showText = "发送短信条数:";
         this.getUI_CommandButtom(3).showText = "充值";
         this.ui.autoLayout();
      } else if (type.equals("CARD")) {
         this.ui.init("/data/ui/card_recharge.bin");
         this.getUI_TextBox(0).setString(msg);
         this.getUI_FunctionItem(1).showText = "帐号:";
         this.getUI_FunctionItem(2).showText = "卡号:";
         this.getUI_FunctionItem(3).showText = "密码:";
         this.getUI_FunctionItem(4).showText = "面额:";
         // The account box is pre-filled with the stored user name, so a user who leaves it
         // unchanged recharges their own account.
         this.getUI_InputBox(5).setString(Defaults.userInfo[0], true);
         this.getUI_CommandButtom(9).showText = "充值";
         this.ui.autoLayout();
      } else if (type.equals("CMCC_NEW_PLT") || type.equals("WAP")) {
         this.ui.init("/data/ui/NewMobile_recharge.bin");
         this.ui.autoLayout();
         this.getUI_CommandButtom(2).showText = "充值";
         this.getUI_TextBox(0).setString(msg);
         this.getUI_ChoiceBox(1).setChoice(money, null);
      }

      // Resetting to 0 makes a rebuilt dialog take form input, even if an alert was showing.
      this.viewStateOfDialog = 0;
   }

   public void initRechargeUIByBin_Channel(String type, String[] money, String msg, int channelId) {
      if (this.ui != null) {
         this.ui = null;
      }

      this.ui = new GameUI();
      this.ui.commandType = 2;
      if (type.equals("SMS")) {
         this.ui.init("/data/ui/sms_recharge.bin");
         this.getUI_InputBox(1).inputType = 0;
         this.getUI_TextBox(0).setString(msg);
         this.getUI_FunctionItem(2).showText = "发送短信条数:";
         this.getUI_CommandButtom(3).showText = "充值";
         this.ui.autoLayout();
      } else if (type.equals("CARD")) {
         this.ui.init("/data/ui/card_recharge_Channel.bin");
         this.getUI_TextBox(0).setString(msg);
         this.getUI_FunctionItem(1).showText = "卡号:";
         this.getUI_FunctionItem(2).showText = "密码:";
         this.getUI_FunctionItem(3).showText = "面额:";
         this.getUI_CommandButtom(7).showText = "充值";
         // The channel card layout has button 7 where the generic layout has button 9, because it
         // lacks the account row.
         this.getUI_InputBox(6).leng = 3;
         this.ui.autoLayout();
      } else if (type.equals("CMCC_NEW_PLT") || type.equals("WAP")) {
         this.ui.init("/data/ui/NewMobile_recharge.bin");
         this.ui.autoLayout();
         this.getUI_CommandButtom(2).showText = "充值";
         this.getUI_TextBox(0).setString(msg);
         this.getUI_ChoiceBox(1).setChoice(money, null);
      }

      this.viewStateOfDialog = 0;
   }

   @Override
   public int pointer() {
      int pointEvent;
      if (this.ui != null) {
         pointEvent = this.ui.pointEvent();
      } else {
         pointEvent = -1000;
      }

      switch(this.dialogId) {
      case -1:
         if (this.ui != null) {
            pointEvent = this.ui.pointEvent();
         }

         // The submit button's index depends on the charge type and the channel's layout: SMS uses
         // 3, new-platform and WAP use 2, and CARD uses 9 by default, 7 for most listed channels
         // and 5 for 61548 and 61549.
         String type = this.chargeType;
         // index of the submit button in the current layout
         byte button;
         if (type.equals("SMS")) {
            button = 3;
         } else if (type.equals("CARD")) {
            switch(this.attct.gs.gameWorld.Channel_ID) {
            case 60976:
            case 60977:
            case 61075:
            case 61076:
            case 61078:
            case 61079:
            case 61104:
            case 61105:
            case 61153:
            case 61154:
            case 61358:
               button = 7;
               break;
            case 61548:
            case 61549:
               button = 5;
               break;
            default:
               button = 9;
            }
         } else if (!type.equals("CMCC_NEW_PLT") && !type.equals("WAP")) {
            button = -1;
         } else {
            button = 2;
         }

         if (PointerUtil.isPointerInArea(this.getUI_CommandButtom(button).x, PointerUtil.releaseX, this.getUI_CommandButtom(button).y, PointerUtil.releaseY, this.getUI_CommandButtom(button).w, this.getUI_CommandButtom(button).h)) {
            pointEvent = -6;
         }
         break;
      case 120:
         // Channel query screens have no submit button or input box, so the raw event is returned.
         switch(this.attct.gs.gameWorld.Channel_ID) {
         case 60976:
         case 60977:
         case 61075:
         case 61076:
         case 61078:
         case 61079:
         case 61104:
         case 61105:
         case 61153:
         case 61154:
         case 61324:
         case 61358:
         case 61548:
         case 61549:
            return pointEvent;
         default:
            // A tap that PointerUtil reports as numeric input opens the entry form, the same as
            // pressing -5 on the exchange screen.
            if (PointerUtil.pointerInput()) {
               this.showFormContr(2);
            }

            if (PointerUtil.isPointerInArea(this.getUI_CommandButtom(4).x, PointerUtil.releaseX, this.getUI_CommandButtom(4).y, PointerUtil.releaseY, this.getUI_CommandButtom(4).w, this.getUI_CommandButtom(4).h)) {
               pointEvent = -6;
            }
            return pointEvent;
         }
      default:
         break;
      }

      return pointEvent;
   }

   /**
    * Reads the reply message, the charge type and a status int in that order; every read after
    * them depends on the type, so the order must match the server's.
    */
   public void processChargeList_Message(String chargeMsg) {
      String message = this.attct.readBuffer.getString();
      String type = this.attct.readBuffer.getString();
      this.RechargeType = type;
      this.chargeType = type;
      // Status 0 means the list is usable; any other status only shows the message.
      if (this.attct.readBuffer.getInt() == 0) {
         byte i = 0;
         String[] money = null;
         if (type.equals("SMS")) {
            this.smstxt = this.attct.readBuffer.getString();
            this.smsUrl = this.attct.readBuffer.getString();
            String[] noMoney = null;
            this.chargeType = type;
            this.chargeMoney = noMoney;
            this.chargeMsg = chargeMsg;
            this.recharges(type, (String[])null, chargeMsg);
            this.setDialog((short)-1);
         } else if (type.equals("CARD")) {
            this.PKId = this.attct.readBuffer.getInt();
            byte count = this.attct.readBuffer.getByte();
            // The count is a signed byte, so 0 or a negative count leaves money null. A count of 3
            // reads three amount strings.
            if (count > 0) {
               money = new String[count];

               for(; i < count; ++i) {
                  money[i] = this.attct.readBuffer.getString();
               }
            }

            this.chargeType = type;
            this.chargeMoney = money;
            this.chargeMsg = chargeMsg;
            this.recharges(type, money, chargeMsg);
            this.setDialog((short)-1);
         } else if (!type.equals("CMCC_NEW_PLT") && !type.equals("WAP")) {
            // Bank types open the received address in the browser and build no dialog, which is
            // why processLoadingBack skips them.
            if (type.equals("BANK_TRANSFER") || type.equals("ONLINE_BANKING")) {
               String url = this.attct.readBuffer.getString();
               Util.OpenIE(GameMIDlet.getInstance(), url);
            }
         } else {
            byte count = this.attct.readBuffer.getByte();
            // A count of 0 or less builds no dialog, and dialogId keeps its previous value.
            if (count > 0) {
               String[] choices = new String[count];

               for(; i < count; ++i) {
                  choices[i] = this.attct.readBuffer.getString();
               }

               this.chargeType = type;
               this.chargeMoney = choices;
               this.chargeMsg = chargeMsg;
               this.recharges(type, choices, chargeMsg);
               this.setDialog((short)-1);
            }
         }
      } else {
         this.attct.addMsg(message);
      }

   }

   @Override
   public void processLoadingBack(byte state) {
      // State 1 selects the query dialog; state 2 selects the recharge dialog unless the last
      // charge type was a bank type.
      switch(state) {
      case 1:
         this.setDialog((short)120);
         break;
      case 2:
         if (!this.RechargeType.equals("BANK_TRANSFER") && !this.RechargeType.equals("ONLINE_BANKING")) {
            this.setDialog((short)-1);
         }
         break;
      default:
         break;
      }
   }

   @Override
   public void processMessage(int messageId) {
      // The reply ids match the ids the send methods use: 289, 290 and 299, plus the per-channel
      // card ids.
      switch(messageId) {
      case 289:
         this.processRecharge_Card_Message();
         break;
      case 290:
         this.processRecharge_Consume_Message();
         break;
      case 299:
         this.processRecharge_New_Mobile_PLT_Message();
         break;
      case 603:
      case 623:
      case 629:
      case 649:
      case 650:
         this.processRecharge_Card_Message_Channel();
         break;
      default:
         break;
      }
   }

   public void processRecharge_Card_Message() {
      this.attct.setLoadingState(NOLOADING);
      // A status byte of 1 shows a fixed text in the alert; any other status reads the server's
      // reason string, so the string is read only on that path.
      if (this.attct.readBuffer.getByte() == 1) {
         this.viewStateOfDialog = 1;
         this.view_infor = "充值信息已经提交，请稍候到“查询&兑换元宝”中查看结果！";
      } else {
         this.viewStateOfDialog = 2;
         this.view_infor = this.attct.readBuffer.getString();
      }

   }

   public void processRecharge_Card_Message_Channel() {
      this.attct.setLoadingState(NOLOADING);
      // Unlike the generic handler, both outcomes read the alert text from the server.
      if (this.attct.readBuffer.getByte() == 1) {
         this.viewStateOfDialog = 1;
         this.view_infor = this.attct.readBuffer.getString();
      } else {
         this.viewStateOfDialog = 2;
         this.view_infor = this.attct.readBuffer.getString();
      }

   }

   public void processRecharge_Consume_Message() {
      // The exchange reply puts the loading state to LOADINGBACK instead of NOLOADING, and on
      // success and on failure it reads one message string.
      this.attct.setLoadingState(LOADINGBACK);
      if (this.attct.readBuffer.getByte() == 1) {
         this.worldAlertMessage = this.attct.readBuffer.getString();

         // On success the message replaces text box 0 of the current UI. A missing UI or a
         // different widget at index 0 throws a RuntimeException, which is only printed, so the
         // message below is still shown.
         try {
            ((UI_TextBox)this.ui.getUI((byte)0)).setString(this.worldAlertMessage);
         } catch (RuntimeException e) {
            e.printStackTrace();
         }
      } else {
         this.worldAlertMessage = this.attct.readBuffer.getString();
      }

      this.attct.addMsg(this.worldAlertMessage);
   }

   public void processRecharge_New_Mobile_PLT_Message() {
      this.attct.setLoadingState(NOLOADING);
      // Status 1 puts the dialog in state 1 with a fixed text; any other status puts it in state 2
      // with the server's string.
      if (this.attct.readBuffer.getByte() == 1) {
         this.viewStateOfDialog = 1;
         this.view_infor = "服务器出错，请重新尝试!";
      } else {
         this.viewStateOfDialog = 2;
         this.view_infor = this.attct.readBuffer.getString();
      }

   }

   @Override
   public void processServiveListMessage(byte kind, String chargeMsg) {
      // Kind 1 and kind 3 both read a message, a log and MaxInput and open the query screen; only
      // kind 1 also stores the message and log in query_msg and query_log. Kind 2 is a charge
      // list.
      if (kind == 1) {
         String message = this.attct.readBuffer.getString();
         String log = this.attct.readBuffer.getString();
         this.MaxInput = this.attct.readBuffer.getInt();
         this.query_msg = message;
         this.query_log = log;
         this.query(message, log);
      } else if (kind == 2) {
         this.processChargeList_Message(chargeMsg);
      } else if (kind == 3) {
         String message = this.attct.readBuffer.getString();
         String log = this.attct.readBuffer.getString();
         this.MaxInput = this.attct.readBuffer.getInt();
         this.query(message, log);
      }

   }

   @Override
   public void processkeyEvent(int keyCode) {
      // The 120 case falls through to the default return, which has no further effect.
      switch(this.dialogId) {
      case -1:
         this.recharges(keyCode);
         break;
      case 120:
         this.query(keyCode);
      default:
         return;
      }
   }

   @Override
   public void release() {
      if (this.ui != null) {
         this.ui.release();
      }

      this.attct = null;
      this.worldAlertMessage = null;
      this.viewStateOfDialog = 0;
      this.smstxt = null;
      this.smsUrl = null;
      this.chargeMoney = null;
   }

   /**
    * Clears only the three service arrays; the UI and the charge fields are left as they are.
    */
   public void releaseServiceList() {
      this.ServiceIntro = null;
      this.ServiceList = null;
      this.ServiceListId = null;
   }

   /**
    * showAlert, showCanvas and stopMainRun pass straight through to attct, so they also require
    * that release has not run.
    */
   public void showAlert(String text, int time) {
      this.attct.showAlert(text, time);
   }

   public void showCanvas() {
      this.attct.showCanvas();
   }

   public void stopMainRun() {
      this.attct.stopMainRun();
   }
}
