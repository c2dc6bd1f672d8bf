package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

/**
 * Client-side builder for outgoing game requests. Most send methods reuse the single shared
 * sendBuffer, so each clears it first and must finish writing before SendData; a nested send from
 * inside another would overwrite the half-built payload.
 */
public class GameWorld {
    /**
     * Static, so the friend list chosen by sendFriendsListMessage2 is shared by every GameWorld
     * instance.
     */
    public static byte whichFriendList;
    public static byte NOLOADING = 0;
    public static byte ONLOADING = 1;
    public String[][] RolePropertyAddedName;
    public String[][] StringFightAtrrbuite;
    public byte[] changeMultiGoodsPos;
    public String[][] elementInfo;
    public byte[] goodsType;
    public boolean isAuctionItemUseful;
    public String[] str_AuctionSearchInf;
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public boolean sendACK = false;
    public byte flag;
    public int enemyId;
    public int sceneLoadingProgress;
    public String sceneLoadingInfo;
    public int PayGoodsMenuId;
    private String[] QualityView;
    public String tempChat;
    private long[] chat_startTime;
    public boolean isLockDeliverQuest;
    public boolean ClearAllTradeGoods;
    public byte ClearTradeGoodsPos;
    public boolean tradeConfirm;
    public boolean tradedConfirm;
    private int ServiceListChoicedId;
    public String questGoodsShowIntroName;
    public byte changeGoodsPos;
    public byte changeGoodsType;
    public String[] atrrbuiteStringBase;
    public String[] atrrbuiteStringRongYu;
    public GameScreen screen;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    public AlertManager alertManager;

    /**
     * The flag becomes the opposite of b1 when b1 is 0 or 1 (1 - 0 = 1, 1 - 1 = 0); any other b1
     * gives a value outside that pair.
     */
    public void sendApplyRideMessage(byte b, byte b1, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        sendBuffer.putInt(i);
        flag = (byte) (1 - b1);
        network.SendData(634, sendBuffer.toBuffer());
    }

    /**
     * Only b values 0, 1 and 3 set the intro name; any other b still sends the request but leaves
     * questGoodsShowIntroName unchanged.
     */
    public boolean sendAtrrbuiteDesc(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        // Indexes past the base table continue into row b of RolePropertyAddedName. For example,
        // with 10 base entries, b1 = 12 reads RolePropertyAddedName[0][2].
        if (b == 0) {
            if (b1 < atrrbuiteStringBase.length) {
                questGoodsShowIntroName = atrrbuiteStringBase[b1];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - atrrbuiteStringBase.length];
            }
        } else if (b == 1) {
            // For b = 1 the index runs through three ranges in order: fight attributes, then
            // element info, then added names. With 8 fight and 4 element entries, b1 = 9 reads
            // elementInfo[1][0] and b1 = 13 reads RolePropertyAddedName[1][1].
            if (b1 < StringFightAtrrbuite.length) {
                questGoodsShowIntroName = StringFightAtrrbuite[b1][0];
            } else if ((b1 >= StringFightAtrrbuite.length) && (b1 < StringFightAtrrbuite.length + elementInfo.length)) {
                questGoodsShowIntroName = elementInfo[b1 - StringFightAtrrbuite.length][0];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - StringFightAtrrbuite.length - elementInfo.length];
            }
        } else if (b == 3) {
            if (b1 < atrrbuiteStringRongYu.length) {
                questGoodsShowIntroName = atrrbuiteStringRongYu[b1];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - atrrbuiteStringRongYu.length];
            }
        }

        return network.SendData(337, sendBuffer.toBuffer());
    }

    /**
     * The cached auction list is cleared before the request goes out, so the reply fills an empty
     * list. This matches the other auction list requests.
     */
    public boolean sendAuctionBidListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(231, sendBuffer.toBuffer());
    }

    public boolean sendAuctionBidMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(230, sendBuffer.toBuffer());
    }

    public boolean sendAuctionBuyMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(232, sendBuffer.toBuffer());
    }

    public boolean sendAuctionGetGoodsPriceMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(279, sendBuffer.toBuffer());
    }

    public boolean sendAuctionGoodsCheck(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);

        return network.SendData(244, sendBuffer.toBuffer());
    }

    /**
     * The field order must match what the server reads: the search text, four type bytes, two
     * optional shorts, one more type byte, and the usable flag.
     */
    public boolean sendAuctionGoodsListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        sendBuffer.putString(str_AuctionSearchInf[0]);
        sendBuffer.putByte(goodsType[0]);
        sendBuffer.putByte(goodsType[1]);
        sendBuffer.putByte(goodsType[2]);
        sendBuffer.putByte(goodsType[3]);
        // An empty text field is sent as -1. Non-empty text goes through Short.parseShort, which
        // throws NumberFormatException on non-numeric or out-of-range input (above 32767), and
        // nothing has been sent at that point.
        if (str_AuctionSearchInf[1].length() == 0) {
            sendBuffer.putShort((short) -1);
        } else {
            sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
        }
        if (str_AuctionSearchInf[2].length() == 0) {
            sendBuffer.putShort((short) -1);
        } else {
            sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
        }
        sendBuffer.putByte(goodsType[4]);
        sendBuffer.putByte(isAuctionItemUseful ? (byte) 1 : 0);

        clearAuctionGoodsListData();

        return network.SendData(229, sendBuffer.toBuffer());
    }

    /**
     * Builds the same payload as sendAuctionGoodsListMessage, but in its own buffer and passed to
     * setFormMessage instead of being sent directly. It does not set the loading state.
     */
    public void sendAuctionGoodsListMessage1() {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putString(str_AuctionSearchInf[0]);
        buffer.putByte(goodsType[0]);
        buffer.putByte(goodsType[1]);
        buffer.putByte(goodsType[2]);
        buffer.putByte(goodsType[3]);
        if (str_AuctionSearchInf[1].length() == 0) {
            buffer.putShort((short) -1);
        } else {
            buffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
        }
        if (str_AuctionSearchInf[2].length() == 0) {
            buffer.putShort((short) -1);
        } else {
            buffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
        }
        buffer.putByte(goodsType[4]);
        buffer.putByte(isAuctionItemUseful ? (byte) 1 : 0);

        clearAuctionGoodsListData();
        setFormMessage(229, buffer.toBuffer());
    }

    public boolean sendAuctionPageGoodsListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(236, sendBuffer.toBuffer());
    }

    public boolean sendAuctionSaleListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(235, sendBuffer.toBuffer());
    }

    public boolean sendAuctionSaleMessage(byte b, byte b1, byte b2, int i, int i1, int i2) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        sendBuffer.putByte(b2);
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putInt(i2);

        clearAuctionGoodsListData();

        return network.SendData(233, sendBuffer.toBuffer());
    }

    public boolean sendAuctionTakeOutListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(245, sendBuffer.toBuffer());
    }

    public boolean sendAuctionTakeOutMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(237, sendBuffer.toBuffer());
    }

    public boolean sendAuctionUnSaleMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(234, sendBuffer.toBuffer());
    }

    public boolean sendAutoAddQuickUseMessage() {
        sendBuffer.clearSend();

        return network.SendData(314, sendBuffer.toBuffer());
    }

    public boolean sendBattleFieldInfoMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        // A reset request (b = 1) clears the loading state right away and shows a notice instead
        // of waiting for a reply. The request is still sent.
        if (b == 1) {
            setLoadingState(NOLOADING);
            alertManager.addMsg("重置请求已发送");
        }

        return network.SendData(325, sendBuffer.toBuffer());
    }

    public boolean sendBindRelivePos() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(66, sendBuffer.toBuffer());
    }

    public boolean sendBlackListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(49, sendBuffer.toBuffer());
    }

    public boolean sendBufDetailMessage(byte b, int i) {
        // The equipment intro index is reset before the request so the reply's detail view starts
        // from its first entry.
        GameScreen.showEquipmentIntroIndex = 0;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);

        return network.SendData(247, sendBuffer.toBuffer());
    }

    /**
     * The parameters go out in reverse order, b1 first and then b.
     */
    public boolean sendChangeOutFit(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b1);
        sendBuffer.putByte(b);

        return network.SendData(24, sendBuffer.toBuffer());
    }

    public boolean sendChangeQuality() {
        setLoadingState(ONLOADING);

        // sendACK is set before sending, and nothing in this method clears it.
        sendACK = true;
        sendBuffer.clearSend();
        // Asks for the next quality level and wraps to 0 after the last one. For example, with 3
        // levels and current index 2, (2 + 1) % 3 = 0. The notice uses the same index, so
        // QualityView needs at least SHOW_QUALITY_NUM entries.
        sendBuffer.putByte((byte) ((GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM));
        alertManager.addMsg(
                "已经发送切换" + QualityView[(GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM]
                        + "请求，稍后生效！");

        return network.SendData(268, sendBuffer.toBuffer());
    }

    public boolean sendChangeRoleName(String s, int i) {
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putString(s);

        return network.SendData(303, sendBuffer.toBuffer());
    }

    public boolean sendChangeSceneMessage(byte b) {
        // The current selection is cleared and the loading progress reset to 0 before the scene
        // change goes out.
        scene.resetSelect();
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        sceneLoadingProgress = 0;
        return network.SendData(45, sendBuffer.toBuffer());
    }

    /**
     * Chat is rate-limited per channel: b indexes both chat_startTime and CHAT_REPEAT_TIME_LIMITS,
     * so b must be inside both arrays.
     */
    public boolean sendChatMessage(byte b, String s, String s1, int i) {
        if (!isSendChatMessageOk(b)) {
            long l = Util.getTime() - chat_startTime[b];
            // Shows the remaining wait rounded up to whole seconds. For example, with a 5000 ms
            // limit and 1200 ms elapsed, (5000 - 1200) / 1000 + 1 = 4.
            alertManager.addMsg(
                    "发送过于频繁请 " + ((ClientConstants.CHAT_REPEAT_TIME_LIMITS[b] - l) / 1000L + 1L) + " 秒后再发送.");

            return false;
        }

        // The timestamp is recorded only for a message that is accepted, so rejected attempts do
        // not extend the wait.
        chat_startTime[b] = Util.getTime();
        Cache4UserChat.getInstance().add(s);
        tempChat = s;

        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putByte(b);
        buffer.putInt(user.intId);
        buffer.putString(s);

        // Extra fields depend on the channel: channel 1 adds a target name and an int, channel 5
        // adds the selected sprite, and channel 6 adds the form operation type. Other channels
        // send only the base fields.
        switch (b) {
            case 1:
                buffer.putString(s1);
                buffer.putInt(i);
                break;

            case 5:
                buffer.putByte(scene.choicedSpriteType);
                buffer.putInt(scene.choicedSpriteId);
                break;

            case 6:
                buffer.putByte(FormContr.operateType);
                break;

        }
        // Chat goes through setFormMessage in its own buffer, not through the shared sendBuffer.
        setFormMessage(160, buffer.toBuffer());
        return true;
    }


    public boolean sendChoiceServiceInputMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(179, sendBuffer.toBuffer());
    }

    public boolean sendChoiceServiceListMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);
        sendBuffer.putInt(i);
        // The chosen id is remembered so sendCommitServiceListMessage can send it back together
        // with PayGoodsMenuId.
        ServiceListChoicedId = i;

        return network.SendData(177, sendBuffer.toBuffer());
    }

    public boolean sendComm_NpcFuction_Request_Message(short sID, byte type) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(sID);
        sendBuffer.putByte(type);
        sendBuffer.putInt(scene.choicedSpriteId);

        return network.SendData(321, sendBuffer.toBuffer());
    }

    public boolean sendCommitServiceInputMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);

        return network.SendData(180, sendBuffer.toBuffer());
    }

    public boolean sendCommitServiceListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);
        sendBuffer.putInt(ServiceListChoicedId);

        return network.SendData(178, sendBuffer.toBuffer());
    }

    public boolean sendCoordInateTransport(byte b, int i, short word0, int i1, int i2) {
        // The user != null check runs first so testCanChangeMap is called only when a user exists.
        if ((user != null) && (!testCanChangeMap())) {
            alertManager.addMsg("战斗状态不能使用");
            return false;
        }

        sceneLoadingProgress = 0;
        sendBuffer.clearSend();
        // The constant 11 is the first byte of the message-8 payload, ahead of the caller's
        // fields.
        sendBuffer.putByte((byte) 11);
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        sendBuffer.putShort(word0);
        sendBuffer.putInt(i1);
        sendBuffer.putInt(i2);

        return network.SendData(8, sendBuffer.toBuffer());
    }

    public boolean sendDebug(byte type, byte b, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);

        return network.SendData(208, sendBuffer.toBuffer());
    }

    public boolean sendDeityAttrackStartMessage() {
        sendBuffer.clearSend();

        return network.SendData(113, sendBuffer.toBuffer());
    }

    /**
     * The positions and type are kept in fields so they are available when the reply arrives. The
     * count is cast to a byte, so more than 127 positions would turn negative and the loop would
     * send none.
     */
    public boolean sendDeletGoodsFromPack(byte index, byte[] positions, byte srcPos) {
        setLoadingState(ONLOADING);

        changeMultiGoodsPos = positions;
        changeGoodsType = index;
        sendBuffer.clearSend();
        sendBuffer.putShort(scene.intId);
        sendBuffer.putInt(user.intId);
        sendBuffer.putByte(srcPos);
        sendBuffer.putByte(index);
        byte count = (byte) positions.length;
        sendBuffer.putByte(count);
        for (byte pos = 0; pos < count; pos++) {
            sendBuffer.putByte(positions[pos]);
        }

        return network.SendData(38, sendBuffer.toBuffer());
    }

    /**
     * Any change to the trade goods clears both confirmations. The position byte is sent only when
     * a single item is removed (z false).
     */
    public boolean sendDeletTradeGoodsMessage(boolean z, byte b) {
        tradeConfirm = false;
        tradedConfirm = false;
        sendBuffer.clearSend();
        sendBuffer.putBoolean(z);
        ClearAllTradeGoods = z;
        if (!z) {
            sendBuffer.putByte(b);
            ClearTradeGoodsPos = b;
        }

        return network.SendData(206, sendBuffer.toBuffer());
    }

    public boolean sendDeliverMissionMessage(int i, int i1, byte b) {
        // Returns true without sending while an earlier delivery is still locked. Nothing in this
        // method releases the lock.
        if (isLockDeliverQuest) {
            return true;
        }

        isLockDeliverQuest = true;
        // The user is stopped locally and the idle action is reported to the server before the
        // delivery request goes out.
        user.setActType((byte) 0);
        user.actionType = 0;
        user.setAction((byte) 0, user.dir);
        send_SPRITE_ACTION(0, 0, user.dir);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putByte(b);
        screen.setState((short) 10, true);

        return network.SendData(123, sendBuffer.toBuffer());
    }

    public boolean sendEnemyListMessage(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);

        return network.SendData(51, sendBuffer.toBuffer());
    }

    public boolean sendEnemyOperate(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(enemyId);

        return network.SendData(52, sendBuffer.toBuffer());
    }

    public boolean sendEnterInstanceMessage(int i, byte b, int i1, byte b1) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putByte(b1);

        return network.SendData(12, sendBuffer.toBuffer());
    }

    /**
     * Marks loading as complete (100) before telling the server the scene is ready.
     */
    public boolean sendEnterSceneReadyMessage() {
        sendBuffer.clearSend();
        sceneLoadingProgress = 100;
        sceneLoadingInfo = "初始化场景...";

        return network.SendData(10, sendBuffer.toBuffer());
    }

    public boolean sendFUMOMessage(byte b, boolean z, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b1);
        sendBuffer.putByte(changeGoodsPos);
        sendBuffer.putByte(b);
        sendBuffer.putBoolean(z);

        return network.SendData(341, sendBuffer.toBuffer());
    }

    public void sendFaBaoDepotExtendMessage(byte b) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        network.SendData(326, sendBuffer.toBuffer());
    }

    public boolean sendFightForceAttackMessage(int i) {
        // A user with HongMing set is refused locally, and nothing is sent.
        if (user.HongMing) {
            alertManager.addMsg("你不能再次杀戮了！");
            return false;
        }
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(112, sendBuffer.toBuffer());
    }

    public boolean sendFightInterchangeMessage(boolean z, int i, boolean z1) {
        // Only a new request (z true) is checked against system setting (0, 1). A reply to someone
        // else's request (z false) also carries the accept flag z1.
        if (z && !Defaults.testOpenSystemSet((byte) 0, (byte) 1)) {
            alertManager.addMsg("你已经关闭了切磋开关，不能请求切磋！");
            return false;
        }
        sendBuffer.clearSend();
        sendBuffer.putBoolean(z);
        if (z) {
            sendBuffer.putInt(i);
            // The waiting notice is skipped while auto hang-up is active.
            if (!user.isAutoHangUp()) {
                alertManager.addMsg("请求已经发出等待对方同意");
            }
        } else {
            sendBuffer.putInt(i);
            sendBuffer.putBoolean(z1);
        }
        return network.SendData(114, sendBuffer.toBuffer());
    }

    public boolean sendFollowPlayer(byte b, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        return network.SendData(319, sendBuffer.toBuffer());
    }

    public boolean sendFormulaLevelListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(218, sendBuffer.toBuffer());
    }

    public boolean sendFriendPastureMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(660, sendBuffer.toBuffer());
    }

    public boolean sendFriendsListMessage(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);


        return network.SendData(46, sendBuffer.toBuffer());
    }

    public void sendFriendsListMessage1(byte b, byte b1) {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putByte(b);
        buffer.putByte(b1);

        setFormMessage(46, buffer.toBuffer());
    }

    /**
     * Same message 46 as sendFriendsListMessage, but it also records which list the reply is for
     * in the static whichFriendList.
     */
    public boolean sendFriendsListMessage2(byte b, byte b1, byte b2) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        whichFriendList = b2;

        return network.SendData(46, sendBuffer.toBuffer());
    }

    public boolean sendFuChou(int i, boolean z) {
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putBoolean(z);

        return network.SendData(674, sendBuffer.toBuffer());
    }

    public boolean sendGMMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(253, sendBuffer.toBuffer());
    }

    public boolean sendGetGoodsPayMenuMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(173, sendBuffer.toBuffer());
    }
}
