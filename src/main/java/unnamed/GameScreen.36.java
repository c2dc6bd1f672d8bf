package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that owns the screen state machine (State plus viewStateOfDialog) and turns the key
 * or pointer input it has stored into actions on the shared GameWorld.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte focusOfDialog;
    private static GameScreen gameScreen;
    public static byte showEquipmentIntroIndex;
    private int chatPageLabW;
    private String[] firGame;
    public GUser gameworld_user;
    private boolean isReSeclectActor;
    UI_Menu menu;
    UI_Menu menu2;
    public byte pageOfDialog;
    boolean showIntro;
    private GUser tmpUser;
    GameUI ui;
    GameUI ui2;
    public byte viewStateOfDialog;
    private GWorldMap worldMap;
    private String worldMapName;
    private final int sfh;
    private volatile int keyCode;
    private volatile boolean pressed;
    short State;
    public String chatContent;
    private byte inputType;
    private FormContr formcont;
    private boolean isFaceShow;
    private boolean isEquipmentShow;
    public int attaMoney;
    private String[] mapName;
    private short worldMapDataId;
    int vectorStartNum;
    int vectorEndNum;
    String EMAIL_WRITE_title;
    String EMAIL_WRITE_name;
    String EMAIL_WRITE_content;
    private final int CANVAS_W;
    GameWorld gameWorld;
    private Texter inputText;
    Pack userpack;

    // keyCode -1000 means that no key is waiting to be handled
    private void processKeyEvent() {
        // Overlays are checked in a fixed priority order, with equipment view first and then face
        // dialog, role death menu, detail views, alerts, menus, bulletin, lists and the first-join
        // screen. Each one consumes the key and returns so that nothing under it also reacts.
        // Reordering these blocks changes which layer gets the key.
        if (keyCode != -1000 && !Defaults.lockKeyPress) {
            if (gameWorld.loading == GameWorld.NOLOADING) {
                if (pressed) {
                    if (isEquipmentShow) {
                        pressedEquip();
                        // The key is cleared before each early return so that the same key is not
                        // handled again on the next call.
                        keyCode = -1000;
                        return;
                    }

                    if (isFaceShow) {
                        pressedOfDialogFace();
                        keyCode = -1000;
                        return;
                    }

                    // These returns skip the reset of keyCode at the bottom, so the key stays
                    // pending after backLongin. Any code added after that call still sees the key.
                    if (State == 100 && (keyCode == -6 || keyCode == -5 || keyCode == -7)) {
                        backLongin();
                        return;
                    }

                    // The role death menu only takes keys while State is 10. Key 35 also opens
                    // chat view state 21 after the menu has handled the key.
                    if (gameWorld.RoleDeathCommTitleMenuOn && State == 10) {
                        onPressedOfRoleDeath();
                        if (keyCode == 35) {
                            setState((short) 21, true);
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commGoodsDetail) {
                        // The detail handler's return value decides whether the detail view stays
                        // open, so returning false closes it.
                        gameWorld.commGoodsDetail = pressedIntroOfEquipOrSkill();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commSkillDetail) {
                        gameWorld.commSkillDetail = pressedIntroOfEquipOrSkill();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commAlertOn) {
                        // An overlay flag that is set while its object is null is turned off here,
                        // so input cannot get stuck on a layer that cannot handle it.
                        if (gameWorld.commAlert != null) {
                            gameWorld.commAlert.KeyEvent(keyCode);
                        } else {
                            gameWorld.commAlertOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commMenuOn) {
                        if (gameWorld.commMenu != null) {
                            gameWorld.commMenu.keyPressed(keyCode);
                        } else {
                            gameWorld.commMenuOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commTitleMenuOn) {
                        if (gameWorld.commTitleMenu != null) {
                            gameWorld.commTitleMenu.keyEvent(keyCode);
                        } else {
                            gameWorld.commTitleMenuOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commBulletinOn) {
                        onPressedBULLETIN_STATE();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commListOn) {
                        if (gameWorld.commList != null) {
                            gameWorld.commList.keyEvent(keyCode);
                        } else {
                            gameWorld.commListOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.isFirstTimeJoinGame) {
                        // Only the soft keys and select (-6, -5, -7) dismiss the first-join
                        // screen. Every other key is swallowed while it shows.
                        if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                            firGame = null;
                            gameWorld.isFirstTimeJoinGame = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    // A positive inputType means text input is active, so the state handlers below
                    // are skipped and the key is only cleared.
                    if (inputType <= 0) {
                        if (State == 24) {
                            gameWorld.recharge.processkeyEvent(keyCode);
                        } else if (State == -10) {
                            if (gameWorld.rolelogin != null) {
                                gameWorld.rolelogin.tick(keyCode);
                            }
                        } else if (State == 31) {
                            if (gameWorld.loginGameFlag == 0) {
                                if (keyCode == -7 || keyCode == -5 || keyCode == -7) {
                                    backLongin();
                                    return;
                                }
                            }
                        } else if (State == 17 || State == 40 || State == 22) {
                            if (viewStateOfDialog == 1 && (keyCode == -6 || keyCode == -5 || keyCode == -7)) {
                                backLongin();
                                return;
                            }
                        } else if (State == 5) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                setState((short) 10, true);
                            }
                        } else if (State == 100) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                backLongin();
                                return;
                            }
                        } else if (State == -12) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                backLongin();
                                return;
                            }
                        } else if (State == 23) {
                            onPressedOfGuestRegister();
                        } else if (State == 30) {
                            onPressedOfDialogState();
                        } else if (State == 21) {
                            onPressedOfChatViewState();
                        } else if (State == 10 || State == 4) {
                            gameWorld.keyEvent(keyCode, pressed);
                            onPressedOfDefaultState();
                        } else if (State == 11) {
                            if (viewStateOfDialog == 0) {
                                gameWorld.funcMenuManager.keyPressed(keyCode);
                            } else if (viewStateOfDialog == 1) {
                                if (keyCode == -7 || keyCode == -5 || keyCode == -6) {
                                    viewStateOfDialog = 0;
                                }
                            } else if (viewStateOfDialog == 2) {
                                if (keyCode == -6 || keyCode == -5) {
                                    gameWorld.sendQuitGameMessage(false);
                                } else if (keyCode == -7) {
                                    viewStateOfDialog = 0;
                                }
                            } else if (viewStateOfDialog == 3) {
                                if (keyCode == -6 || keyCode == -5) {
                                    viewStateOfDialog = 2;
                                } else if (keyCode == -7) {
                                    viewStateOfDialog = 0;
                                }
                            }
                        } else if (State == 101) {
                            RoleInfoView.getInstance().keyProcess(keyCode, (short) 101);
                        } else if (State == 3) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 9) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 43) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 16) {
                            onPressedOfPlayerTalk();
                        } else if (State == 18) {
                            onPressedOfNpcFunction();
                        } else if (State == 20) {
                            onPressedOfNpcGuid();
                        } else if (State == 99) {
                            onPressedEMAIL_LIST_STATE();
                        } else if (State == 42) {
                            if (gameWorld.firstBulletin != null) {
                                gameWorld.firstBulletin.keyEvent(keyCode);
                                // When a bulletin action is tagged, only -7 leaves the bulletin.
                                // Without a tag, -5 leaves it as well. Leaving clears newJionGame
                                // and returns to State 10.
                                if (gameWorld.firstBulletin.tagActionIndex != -1) {
                                    if (keyCode == -7) {
                                        GameWorld.newJionGame = false;
                                        setState((short) 10, true);
                                    }
                                } else if (keyCode == -7 || keyCode == -5) {
                                    GameWorld.newJionGame = false;
                                    setState((short) 10, true);
                                }
                            }
                        } else if (State == 12) {
                            gameWorld.starManager.keyPressed(keyCode);
                        }
                    }
                } else if (State == 10) {
                    gameWorld.keyEvent(keyCode, pressed);
                }
            }
            keyCode = -1000;
        }

        // The guide manager runs on every call, even when no key is pending. By then keyCode has
        // usually been reset to -1000.
        if (gameWorld.guideManager != null) {
            gameWorld.guideManager.keyProcess(keyCode);
        }
    }

    private void processPointerEvent() {
        // Pointer input is only turned into a key when no key is pending. Handlers below write
        // keyCode, and processKeyEvent then consumes it, so a tap is applied through the same key
        // path.
        if (keyCode != -1000) {
            return;
        }

        if (isEquipmentShow) {
            if (ui != null && ui.isSwitchToPageLable()) {
                // Page label ids are offset by 2 from the pack type that getPackIcon expects. For
                // example, label id 3 loads pack type 1.
                getPackIcon((byte) (getUI_PageLable(ui.focus).id - 2));
            }
            return;
        }

        if (isFaceShow) {
            pointerOfDialogFace();
            return;
        }

        if (gameWorld.isFirstTimeJoinGame) {
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - sfh, Defaults.CANVAS_H - 50 - Defaults.sfh * 3,
                    Defaults.hzWidth * 2, sfh * 2)) {
                keyCode = -7;
            }
            return;
        }

        // Pointer input is ignored while the world is loading. This matches the loading check on
        // the key path.
        if (gameWorld.loading != GameWorld.NOLOADING) {
            //加载中禁止点击
            return;
        }

        // Outside chat view, a tap on the role death button becomes key 35. That is the same key
        // that opens chat from the death menu.
        if (gameWorld.RoleDeathCommTitleMenuOn && State != 21) {
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - Defaults.sfh * 3,
                    242, Defaults.sfh * 6, Defaults.sfh)) {
                keyCode = 35;
            }
            return;
        }

        // These overlays take no pointer input, so taps are swallowed until the overlay is closed
        // by a key.
        if (gameWorld.commGoodsDetail) {
            return;
        }

        if (gameWorld.commSkillDetail) {
            return;
        }

        if (gameWorld.commAlertOn) {
            return;
        }

        if (gameWorld.commMenuOn) {
            if (gameWorld.commMenu != null) {
                keyCode = gameWorld.commMenu.pointer();
            } else {
                gameWorld.commMenuOn = false;
            }
            return;
        }

        if (gameWorld.commTitleMenuOn) {
            return;
        }

        if (gameWorld.commBulletinOn) {
            return;
        }

        if (gameWorld.commListOn) {
            return;
        }

        if (inputType > 0) {
            return;
        }

        if (State == -10) {
            keyCode = gameWorld.rolelogin.pointer();
            return;
        }

        if (State == 31) {
            return;
        }

        if (State == 17 || State == 40 || State == 22) {
            return;
        }

        if (State == 5
                || State == 100
                || State == -12
                || State == 23) {
            return;
        }

        if (State == 24) {
            keyCode = gameWorld.recharge.pointer();
            return;
        }

        if (State == 30) {
            pointerOfDialog();
            return;
        }

        if (State == 21) {
            // This is the number of whole message rows between the header rows and the footer. For
            // example, with a canvas height of 320 and sfh of 16, it gives (320 - 112) / 16 = 13
            // rows.
            int email_list_num = (Defaults.CANVAS_H - (28 + 84)) / Defaults.sfh;
            if (viewStateOfDialog == 0) {
                if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else if (PointerUtil.isPointerInArea(0, 28, CANVAS_W, 28)) {
                    // The tab is picked from the release x coordinate divided by the label width.
                    // Focus resets to 0 only when the page actually changes.
                    byte t = (byte) (PointerUtil.releaseX / chatPageLabW);
                    if (pageOfDialog != t) {
                        focusOfDialog = 0;
                        pageOfDialog = t;
                    }
                } else if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 50, Defaults.CANVAS_H - 28, 100, Defaults.sfh)) {
                    keyCode = 35;
                } else if (PointerUtil.isPointerInArea(0, 28 + 28, CANVAS_W, email_list_num * Defaults.sfh)) {
                    byte tag_email_focus_index = -1;
                    Vector vector = gameWorld.chatVector[pageOfDialog];
                    // Visible messages run from vectorEndNum up to vectorStartNum inclusive. When
                    // both are 0, nothing is treated as visible.
                    if (this.vectorEndNum != 0 || vectorStartNum != 0) {
                        for (int i = this.vectorEndNum; i <= vectorStartNum; i++) {
                            if (vector.elementAt(i) != null) {
                                ChatMessage temp = ((ChatMessage) vector.elementAt(i));
                                if (temp != null) {
                                    if (temp.isPointed()) {
                                        tag_email_focus_index = (byte) i;
                                        break;
                                    }
                                }
                            }
                        }

                        // The first tap on a message focuses it. A second tap on the message that
                        // already has focus acts as key -6.
                        if (tag_email_focus_index != -1) {
                            if (focusOfDialog != tag_email_focus_index) {
                                focusOfDialog = tag_email_focus_index;
                            } else {
                                keyCode = -6;
                            }
                        }
                    }
                }
            } else if (viewStateOfDialog == 1) {
                if (!showIntro) {
                    keyCode = gameWorld.funcMenuManager.pointer();
                } else if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else {
                    keyCode = -1000;
                }
            } else if (viewStateOfDialog == 3) {
                if (!showIntro) {
                    keyCode = gameWorld.funcMenuManager.pointer();
                } else if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else {
                    keyCode = -1000;
                }
            }
            return;
        }

        if (State == 10
                || State == 4) {
            keyCode = pointerOfDefaultState();
            return;
        }

        if (State == 11) {
            if (viewStateOfDialog == 0) {
                keyCode = gameWorld.funcMenuManager.pointer();
            }
            return;
        }

        if (State == 3) {
            keyCode = gameWorld.payGoodsMenu.pointer();
            return;
        }

        if (State == 9) {
            keyCode = gameWorld.payGoodsMenu.pointer();
            return;
        }

        if (State == 43) {
            if (!gameWorld.commBulletinOn) {
                keyCode = gameWorld.payGoodsMenu.pointer();
            }
            return;
        }

        if (State == 16) {
            keyCode = gameWorld.funcMenuManager.pointer();
            return;
        }

        if (State == 101 && RoleInfoView.getInstance().isMenu()) {
            keyCode = gameWorld.funcMenuManager.pointer();
            return;
        }

        if (State == 18) {
            keyCode = pointerOfNpcFunction();
        }
    }

    //盒子方法
    private void readyKuaiJieIconGoods(byte viewItem) {
        // Icon loading starts from an empty iconHash with page and focus at 0. viewItem 0 loads
        // slot 4 of the outfit plus the icons of the skills in use. Values 1 to 3 load pack 1, the
        // function icons or pack 4.
        pageOfDialog = 0;
        focusOfDialog = 0;
        GameWorld.iconHash.clear();
        if (viewItem == 0) {
            if (gameworld_user.outFitOn[4] != null) {
                GameWorld.getOneGoodIcon((byte) 0, gameworld_user.outFitOn[4].getIconId());
            }

            // The array is sized from onSkillList before enumerating it, so the list must not
            // change during this loop.
            short[] skillIds = new short[gameworld_user.onSkillList.size()];
            int i = 0;
            for (Enumeration en = gameworld_user.onSkillList.elements(); en.hasMoreElements(); ) {
                skillIds[i] = ((RoleSkill) en.nextElement()).iconId;
                i++;
            }
            GameWorld.getGoodsIcon((byte) 5, skillIds, true);
        } else if (viewItem == 1) {
            getPackIcon((byte) 1);
        } else if (viewItem == 2) {
            GameWorld.getGoodsIcon((byte) 6, ClientConstants.IMAGE_FUNCTION_ICONLIST, true);
        } else if (viewItem == 3) {
            getPackIcon((byte) 4);
        }
    }


    private void readyWorldMap(boolean at_war_city) {
        // mapName is indexed from 1 by worldMapDataId, so a data id of 0 is out of range.
        this.worldMapName = this.mapName[this.worldMapDataId - 1];

        if(at_war_city)
        {
            // In a war city, world map data "1" and mapName[0] are always used, and the location
            // is set by type 0 with the data id. In any other case, the location is set by type 1
            // with the scene id.
            this.worldMapName = this.mapName[0];

            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, "1", false);
            worldMap.setWorldLocationByType(0,this.worldMapDataId);
        }
        else
        {
            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, String.valueOf(this.worldMapDataId), false);
            worldMap.setWorldLocationByType(1,gameWorld.scene.intId);
        }
    }


    private void release() {
        // The loop is stopped before world and UI resources are released. Clearing the static
        // instance makes the next getter build a new screen.
        this.stop();

        if (gameWorld.scene.mapBuffer != null) {
            gameWorld.scene.mapBuffer.releaseImgBuffer();
        }

        gameWorld.release();

        Defaults.releaseGameUI();

        FunctionSetManager.getInstance().release();
        ShenQi.getInstance().clear();
        ShiZhuangCiXiuSet.getInstance().clear();

        gameScreen = null;
    }

    private void releaseNpc() {
        if (gameWorld.npcName != null) {
            for (int i = 0; i < gameWorld.npcName.length; i++) {
                gameWorld.npcName[i] = null;
            }
            gameWorld.npcName = null;
        }

        if (gameWorld.npcFlag != null) {
            for (int i = 0; i < gameWorld.npcFlag.length; ++i) {
                gameWorld.npcFlag[i] = 0;
            }
            gameWorld.npcFlag = null;
        }

        if (gameWorld.npcId != null) {
            for (int i = 0; i < gameWorld.npcId.length; ++i) {
                gameWorld.npcId[i] = 0;
            }
            gameWorld.npcId = null;
        }

        if (gameWorld.npcFunctionId != null) {
            for (int i = 0; i < gameWorld.npcFunctionId.length; ++i) {
                gameWorld.npcFunctionId[i] = 0;
            }
            gameWorld.npcFunctionId = null;
        }

        gameWorld.attrOpenBack = false;
        gameWorld.attrOpenNpc = false;
    }

    /**
     * This tears down the current role and returns to role selection (State -10). A new RoleLogin
     * is created and isReSeclectActor is marked. The scene id becomes -1 so that the next scene
     * loads again.
     */
    private void reloadRole() {

        FunctionSetManager.getInstance().release();
        gameworld_user.gearScoreSum = 0;
        gameWorld.canDrawAwardImage = false;

        gameWorld.scene.release();
        gameWorld.scene.intId = -1;

        gameworld_user.release();
        gameWorld.funcMenuManager.setCrntMenuTreeId((byte)-1);
        gameWorld.starManager.releaseCache();
        isReSeclectActor = true;
        gameWorld.rolelogin = new RoleLogin(gameWorld);
        Defaults.soundPlayer.destroy();
        setState((short) -10, true);

        Defaults.getCommonUIImage();
    }


    private void resetEmailWriteContent() {
        this.EMAIL_WRITE_name = "";
        this.EMAIL_WRITE_content = "";
        this.EMAIL_WRITE_title = "";
        this.attaMoney = 0;

    }

    private void resetEmailWriteContentExceptName() {
        this.EMAIL_WRITE_content = "";
        this.EMAIL_WRITE_title = "";
    }


    private void resetUI() {
        if (ui != null) {
            ui.release();
            ui = null;
        }

        if (ui2 != null) {
            ui2.release();
            ui2 = null;
        }

        if (menu != null) {
            menu.release();
            menu = null;
        }

        if (menu2 != null) {
            menu2.release();
            menu2 = null;
        }

        if (tmpUser != null) {
            tmpUser.release();
            tmpUser = null;
        }
    }


    private void runUItest() {

    }


    /**
     * Prepares inputText for this screen, starting empty and limited to max characters. numLock
     * switches number-only input on or off.
     */
    private void setInput(int max, boolean numLock) {
        inputText.setInputModeViewXY(300, 400);
        inputText.enable = true;
        inputText.text = this;
        inputText.setText("");
        inputText.setInputLength(max);
        if (numLock) {
            inputText.setMunLock();
        } else {
            inputText.clearMunLock();
        }
    }

    /**
     * Reorders sorted in place so that slot i holds the old sorted[source[i]]. Slots from
     * source.length up to the end are set to null. Null or empty arrays, or a source longer than
     * sorted, leave sorted unchanged. The copy goes through tmp so that indices read later still
     * see the original order.
     */
    private void sortGoods(byte[] source, Object[] sorted) {

        if (source == null || sorted == null) {
            return;
        }

        int sourceLen = source.length;
        int sortedLen = sorted.length;

        if (sourceLen < 1 || sortedLen < 1 || sourceLen > sortedLen) {
            return;
        }

        //临时存
        Object[] tmp = new Object[sortedLen];
        for (int i = 0; i < sourceLen; ++i) {
            tmp[i] = sorted[source[i]];

        }

        System.arraycopy(tmp, 0, sorted, 0, sourceLen);

        for (int j = sourceLen; j < sortedLen; ++j) {
            sorted[j] = null;
        }


    }

    private void sortPackGoods() {
        // typeRoleGoodsSort picks the bag, with 0 to 4 for the pack sections and 5 for the depot.
        // Any other value does nothing.
        byte type = gameWorld.typeRoleGoodsSort;
        byte[] sorting = gameWorld.roleGoosdsSortlist;

        switch (type) {
            case 0://装备
            {
                sortGoods(sorting, userpack.outFitBagBlock);
            }
            break;
            case 1://药水
            {
                sortGoods(sorting, userpack.drugBagBlock);
            }
            break;
            case 2: {
                sortGoods(sorting, userpack.materialBagBlock);
            }
            break;
            case 3: {
                sortGoods(sorting, userpack.questBagBlock);
            }
            break;
            case 4: {
                sortGoods(sorting, userpack.miscBagBlock);
            }
            break;
            case 5://仓库
            {
                sortGoods(sorting, gameWorld.depotNpcGoodsList);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Clamps the amount typed for a split to the size of the selected stack, and writes the result
     * back into the input. Integer.parseInt throws on input that is not numeric.
     */
    private void splitItems(String total) {

        UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);

        if (goodsBox == null) {
            this.chatContent = "";
            return;
        }

        RoleGoods goodSel = goodsBox.getIndexGood();

        if (goodSel == null) {
            this.chatContent = "";
            return;
        }

        if (!UtilString.empty(total)) {
            int count = Integer.parseInt(total);
            if (count > goodSel.getNum()) {
                gameWorld.alertManager.addMsg("输入数量超过本身数量");
                this.chatContent = String.valueOf(goodSel.getNum());
                this.inputText.setText(this.chatContent);
            } else {
                this.chatContent = total;
            }
        } else {
            this.chatContent = total;
        }


    }

    private void startMain() {
        this.formcont = null;
        GDataManager.SystemGC();
    }


    /**
     * 炼化
     */
    private void startMeltingVerify() {
        // Focus 0 uses the goods box of the focused page directly. Other pages take the first
        // goods of their page label.
        byte type = ui.focus;
        UI_GoodsBox ui_goodB = null;
        if (type == 0) {
            ui_goodB = getUI_GoodsBox(ui.focus);
        } else {
            ui_goodB = getUI_PageLable(ui.focus).getUI_Goods(0);
        }

        byte index = ui_goodB.getIndex();
        RoleGoods goodSel = ui_goodB.getIndexGood();
        if (goodSel != null) {
            gameWorld.send_ROLE_OUTFIT_FUSION_CHOOSELIST(getItemType(ui.focus), getItemBlockId(ui.focus, index));
        }
        focusOfDialog = 0;
    }

    /**
     * 装备精炼
     */
    private void startRefing() {
        byte type = ui.focus;
        UI_GoodsBox ui_goodB = null;
        if (type == 0) {
            ui_goodB = getUI_GoodsBox(ui.focus);
        } else {
            ui_goodB = getUI_PageLable(ui.focus).getUI_Goods(0);
        }
        byte index = ui_goodB.getIndex();
        RoleGoods goodSel = ui_goodB.getIndexGood();
        if (goodSel != null) {
            // The intro index is reset before the refining detail request is sent, so the reply is
            // shown from its first entry.
            GameScreen.showEquipmentIntroIndex = 0;
            gameWorld.sendNpcFunctionOutfitRefiningDetialMessage(getItemType(ui.focus), getItemBlockId(ui.focus, index));
        }

    }
}
