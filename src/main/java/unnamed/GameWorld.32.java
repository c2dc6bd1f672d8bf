package unnamed;
import java.util.Vector;

// sendBuffer 变长缓冲，用于和请求和返回网络数据的组装操作
public class GameWorld {

    //   游戏主界面，显示玩家头像，人物，建筑物，以及一些屏幕特效
    public GScene scene=new GScene(this);
    //   主角
    GUser user = new GUser();

    public GameScreen screen;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    GoodsPayMenu commMenu;

    public static byte ONLOADING = 1;
    public int onLoadingtick = 0;
    boolean comeOnAttack = false;
    RoleSkillEffectData normalAttackAction;
    private byte[] normalAttackFind;
    RoleSkillEffectData[] normalAttackAction0;
    public short tradeType;
    public byte choiceOutfitFlag;//当前替换装备的类型(武器，衣服，装饰)
    public byte choiceOutfitPos;//当前替换装备的位置
    public byte choiceOutfitPosSacrifice;//选择祭祀装备
    public byte tradeFlag;
    public int choicedFunctionNPCId;//选择的功能型NPCId
    
    public byte loading = 0;
    Vector formMessage;
    Vector formMessageId;
    private byte useDrugTpye;
    public byte choiceState;//当前出售的背包类型
    
    boolean RoleDeathCommTitleMenuOn;//角色死亡，复活选项菜单是否显示
    
    public static int tickCounter;
    private byte chatTypeOnChatView;
    private byte chatIndex;

    public void setChatState(byte chatType, byte chatIndex) {
        this.chatTypeOnChatView = chatType;
        this.chatIndex = chatIndex;
    }

    public void setNormalAttackAction(byte classId) {
        byte pair = 0;
        // normalAttackFind holds pairs: the even index is a class id and the following odd index
        // is an index into normalAttackAction0. The loop does not stop at the first hit, so the
        // last matching pair wins. If no pair matches, index 0 is used.
        for (byte i = 0; i < normalAttackFind.length >> 1; i++) {
            if (normalAttackFind[i << 1] == classId) {
                pair = normalAttackFind[(i << 1) + 1];
            }
        }
        normalAttackAction = normalAttackAction0[pair];
    }

    public boolean send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(int mailId, byte attachIndex) {
        // sendBuffer is shared by all these senders, so each one clears it before writing its
        // fields.
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        sendBuffer.putByte(attachIndex);
        return network.SendData(436, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_DELETE(Vector mailIds) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The number of ids is sent as one byte. Each element is turned into an int through its
        // toString form, so a non-numeric element throws NumberFormatException before anything is
        // sent.
        sendBuffer.putByte((byte) mailIds.size());
        for (int i = 0; i < mailIds.size(); i++) {
            sendBuffer.putInt(Integer.parseInt(mailIds.elementAt(i).toString()));
        }
        return network.SendData(213, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_LOCK(int mailId, boolean lock) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(212, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_READ(int mailId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(210, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_RECEIVE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(209, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_SEND_BACK_Message(int mailId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(437, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_WRITE(String title, String receiver, String content, byte goodsCount, RoleGoods[] goods, byte[] goodsPos, int money,
            byte moneyType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putString(receiver);
        sendBuffer.putString(title);
        sendBuffer.putString(content);
        sendBuffer.putByte(goodsCount);
        // goodsCount is written as given and is not recounted. The loop writes one entry for each
        // non-null element of goods. The caller must keep goodsCount equal to the number of
        // non-null elements, and goodsPos must be at least as long as goods.
        if (goodsCount > 0) {
            // 只发送非空的附件
            for (int i = 0; i < goods.length; i++) {
                if (goods[i] != null) {
                    sendBuffer.putByte(goodsPos[i]);
                    sendBuffer.putByte(goods[i].getType());
                    sendBuffer.putShort(goods[i].getNum());
                }
            }
        }
        sendBuffer.putInt(money);
        sendBuffer.putByte(moneyType);
        return network.SendData(211, sendBuffer.toBuffer());
    }

    public boolean send_ENTER_GANG_STATION_MESSAGE(int buildingType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // choicedFunctionNPCId must already hold the selected function NPC, since many senders
        // here write it without checking.
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(buildingType);
        return network.SendData(465, sendBuffer.toBuffer());
    }

    public boolean send_FUNCTION_COMMON_MEESAGE(short index, short msgtype) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(index);
        sendBuffer.putShort(msgtype);
        return network.SendData(539, sendBuffer.toBuffer());
    }

    public boolean send_GANG_HARVEST() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(546, sendBuffer.toBuffer());
    }

    public boolean send_GANG_LIST_MESSAGE(short startPageNum) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The page size sent is the number of lines on screen, so list replies fit one screen.
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(startPageNum);
        return network.SendData(470, sendBuffer.toBuffer());
    }

    public boolean send_GANG_PLANT(byte plantType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(plantType);
        return network.SendData(544, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(int activityinfoId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(activityinfoId);
        return network.SendData(488, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        // (byte) 255 is -1 as a Java byte. It is passed as the upper argument together with 0.
        return this.SendACTIVITY_CALENDAR_LIST_MESSAGE((byte) 0, (byte) 255);
    }

    private int gangActivityId;

    public boolean send_GANG_STATION_ACTIVITY_START_MESSAGE(int gangActivityId) {
        setLoadingState(GameWorld.ONLOADING);
        // The id is kept so later handling can refer to the activity that was started.
        this.gangActivityId = gangActivityId;// 设置活动ID
        sendBuffer.clearSend();
        sendBuffer.putInt(((int) gangActivityId));
        return network.SendData(489, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_DECLARE_MESSAGE(byte currentOrAll, byte selectOrDeclare, int selectedID) {
        sendBuffer.clearSend();
        sendBuffer.putByte(currentOrAll);
        sendBuffer.putByte(selectOrDeclare);
        sendBuffer.putInt(((int) selectedID));
        return network.SendData(475, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_INFO_MESSAGE(byte did, int gangid, int flag) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(did);
        sendBuffer.putInt(((int) gangid));
        sendBuffer.putInt(flag);
        return network.SendData(472, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_LIST_MESSAGE(byte dtype, short page) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(dtype);
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(page);
        return network.SendData(471, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_RESULT_DETAIL(byte flag, byte dtype, short point) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putByte(dtype);
        sendBuffer.putShort(point);
        return network.SendData(535, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ENTER_POLICY(byte value) {
        sendBuffer.clearSend();
        sendBuffer.putByte(value);
        return network.SendData(482, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ENTER_POLICY_STATE() {
        sendBuffer.clearSend();
        return network.SendData(490, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(476, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_SHOP_LIST_MESSAGE(byte shoptype, short equiporML) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(shoptype);
        // tradeType and tradeFlag are stored locally for handling the reply. Of the two, only
        // shoptype goes on the wire.
        this.tradeType = equiporML;
        this.tradeFlag = shoptype;
        return network.SendData(478, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(477, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(533, sendBuffer.toBuffer());
    }

    public boolean send_GANG_SUPPORT_MESSAGE(int buildingType) {
        sendBuffer.clearSend();
        sendBuffer.putInt(buildingType);
        return network.SendData(473, sendBuffer.toBuffer());
    }

    public boolean send_GANG_WATER() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(545, sendBuffer.toBuffer());
    }

    public boolean send_GET_GENIUS_TREE_Message(short geniusId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(geniusId);
        return network.SendData(287, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_APPLY_TITLE_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(242, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_CHANGE_Message(int honourType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(honourType);
        return network.SendData(240, sendBuffer.toBuffer());
    }

    public boolean send_LEAVE_GANG_STATION_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(468, sendBuffer.toBuffer());
    }

    public boolean send_MARRY_HALL_LIST_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(392, sendBuffer.toBuffer());
    }


    public boolean send_MARRY_SHOW_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(510, sendBuffer.toBuffer());
    }


    public boolean send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW(byte level) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(level);
        return network.SendData(626, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(577, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE(byte choiceState, byte choiceOutfitFlag, byte array[]) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceState);
        sendBuffer.putByte(choiceOutfitFlag);
        // The entry count is written as a single byte. The loop runs on that same truncated value,
        // so the count written and the number of entries written always agree.
        byte length = (byte) array.length;
        sendBuffer.putByte(length);
        for (int i = 0; i < length; i++) {
            sendBuffer.putByte(array[i]);
        }
        sendBuffer.putInt(choicedFunctionNPCId);
        // The chosen bag type and outfit type are kept after sending so the reply can be
        // interpreted.
        this.choiceState = choiceState;
        this.choiceOutfitFlag = choiceOutfitFlag;
        return network.SendData(511, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(585, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_TOWER_START_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(578, sendBuffer.toBuffer());
    }

    public boolean send_NPC_HONOUR_INFO_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(239, sendBuffer.toBuffer());
    }
    public boolean send_OCCUPATION_POSTHOUSE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(515, sendBuffer.toBuffer());
    }

    public boolean send_OPEN_QUEST_GROUP_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(507, sendBuffer.toBuffer());
    }
    public boolean send_PET_SKILL() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The page fields are read from screen, so screen must be set before this call.
        sendBuffer.putByte(screen.petSkillCurPage);
        sendBuffer.putByte(screen.petSkillOnePage);
        return network.SendData(589, sendBuffer.toBuffer());
    }

    public boolean send_PET_SKILL_UPGRADE(int skillId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(590, sendBuffer.toBuffer());
    }

    public boolean send_PET_ZHUANSHENG(int skillId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(591, sendBuffer.toBuffer());
    }
    public boolean send_Pet_GrowUp(int petId) {
        sendBuffer.clearSend();
        sendBuffer.putInt((int) petId);
        sendBuffer.putByte((byte) 1);
        return network.SendData(548, sendBuffer.toBuffer());
    }
    public boolean send_QUEST_QUICK_LEAD_MESSAGE(int cmdId) {
        // The hero's position is sent first so it reaches the server before the quick-lead command
        // that follows it.
        sendSpriteMoveMessage(user);
        sendBuffer.clearSend();
        sendBuffer.putInt(cmdId);
        return network.SendData(504, sendBuffer.toBuffer());
    }

    public boolean send_REWARD_INFO(int messageId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // Only messageId varies; the surrounding byte and int fields are always sent as zero.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putInt(messageId);
        sendBuffer.putInt(0);
        sendBuffer.putByte((byte) 0);
        return network.SendData(582, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_MOVE_LIST() {
        sendBuffer.clearSend();
        return network.SendData(549, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION(boolean userFlag) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(choiceOutfitPosSacrifice);
        sendBuffer.putBoolean(userFlag);
        return network.SendData(581, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION_CHOOSELIST(byte stfType, byte currentXls) {
        // These selections are stored before sending; the fusion preview and fusion requests reuse
        // choiceOutfitPos.
        this.choiceOutfitFlag = stfType;
        this.choiceOutfitPos = currentXls;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(stfType);
        sendBuffer.putByte(currentXls);
        return network.SendData(579, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION_PREVIEW(byte position) {
        // The sacrifice position must be stored before the two bytes are written, because the
        // write reads the field rather than the parameter.
        this.choiceOutfitPosSacrifice = position;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);//原装备
        sendBuffer.putByte(choiceOutfitPosSacrifice);//被祭祀的
        return network.SendData(580, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_INLAY(byte equipType, byte equipPos, byte bagType, byte bagIndex, byte hole) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(equipType);
        sendBuffer.putByte(equipPos);
        sendBuffer.putByte(bagType);
        sendBuffer.putByte(bagIndex);
        sendBuffer.putByte(hole);
        return network.SendData(584, sendBuffer.toBuffer());
    }

    public boolean send_SHIPIN_XIANGQIAN_CHAKAN(byte currentSlect) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte(currentSlect);
        return network.SendData(583, sendBuffer.toBuffer());
    }

    public boolean send_SPRITE_ACTION(int actionId, int direction, int actionType) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) actionId);
        // Packs two fields into one byte: direction in the low 5 bits, actionType shifted above
        // them. For example, actionType 2 and direction 3 give 2*32+3 = 67. A direction of 32 or
        // more spills into the actionType bits, and the sum is truncated to 8 bits by the cast.
        sendBuffer.putByte((byte) ((actionType << 5) + direction));
        return network.SendData(516, sendBuffer.toBuffer());
    }

    public boolean send_UNBIND_GOODSITEM_Message(byte type, byte index) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(index);
        return network.SendData(560, sendBuffer.toBuffer());
    }

    public boolean send_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(466, sendBuffer.toBuffer());
    }

    public void send_WEIBO_BIND_MESSAGE(String sinaAccountId, String accountName) {
        // Uses its own buffer rather than sendBuffer because the bytes are queued through
        // setFormMessage and are not sent now. The shared sendBuffer is cleared and refilled by
        // every other send call.
        IoBuffer request = new IoBuffer();
        request.clearSend();
        request.putString(sinaAccountId);
        request.putString(accountName);
        setFormMessage(570, request.toBuffer());
    }

    public boolean send_clanInfo_Message(int clanId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(clanId);
        // The clan id is kept alongside the request for use when the reply arrives.
        this.selectClanId = clanId;
        return network.SendData(538, sendBuffer.toBuffer());
    }

    public boolean send_guide_info_message() {
        sendBuffer.clearSend();
        return network.SendData(625, sendBuffer.toBuffer());
    }

    public void sendcommMenuActionMessage(boolean state, int activityId, byte index) {
        // The caller's index becomes the loading state directly, rather than always ONLOADING.
        setLoadingState(index);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(state);
        sendBuffer.putInt(activityId);
        // The cmdlist length is written as one byte, followed by one byte per entry.
        sendBuffer.putByte((byte) commMenu.cmdlist.length);
        for (byte i = 0; i < commMenu.cmdlist.length; i++) {
            sendBuffer.putByte(commMenu.cmdlist[i]);
        }
        // The message id comes from commMenu.cmd rather than a fixed number. commMenu must be set,
        // with cmdlist filled in, before this is called.
        network.SendData(commMenu.cmd, sendBuffer.toBuffer());
    }

    public boolean sendheroReliveQuestMessage(byte animation, byte direction) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(animation);
        sendBuffer.putByte(direction);
        return network.SendData(40, sendBuffer.toBuffer());
    }

    public boolean sendheroUseMedicamentMessage(byte pos, int fromBag) {
        // A pos of -1 still sends the message but does not enter the loading state.
        if (pos != -1) {
            setLoadingState(GameWorld.ONLOADING);
        }
        // The slot is remembered before sending so the reply can be matched to the kind of drug
        // used.
        useDrugTpye = pos;
        sendBuffer.clearSend();
        byte animation = pos;
        sendBuffer.putByte(animation);
        // fromBag is narrowed to a short. Values outside the short range wrap.
        short direction = (short) fromBag;
        sendBuffer.putShort(direction);
        // The scene's fps value is appended after the two item fields.
        sendBuffer.putShort(scene.fps);
        return network.SendData(131, sendBuffer.toBuffer());
    }

    /**
     * Automatic actions (skill lead, gathering, auto walk, crazy mode, idle mode) are cleared and
     * the hero is reset to action 0. The stopped position is then sent before the screen state
     * changes.
     */
    public void setDeath() {
        clearSkillLead();
        clearCaiJi();
        user.setSpriteState((byte) 0);
        user.controlType = 0;//显示遥感
        screen.clearAutoWalk();
        user.clearCrazy();
        user.clearGuaJi();
        user.resetWalk();
        user.clearBuffEffet();
        
        user.actionType = 0;
        user.setAction((byte)0, user.dir);
        sendSpriteMoveMessage(user);
        comeOnAttack = false;
        user.visibleReady = false;
        // While dialog 130 is open, a screen already in state 30 is left as it is. In every other
        // case the screen switches to state 10.
        if (screen.dialogId == 130) {
            if (screen.State != 30) {
                screen.setState((short) 10, true);//状态切换
            }
        } else {
            screen.setState((short) 10, true);//状态切换
        }
        // Marks the revive menu as shown and resets list focus to its first entry.
        RoleDeathCommTitleMenuOn = true;
        screen.focusOfList=0;
    }

    public void setFormMessage(int i, byte[] messagebtye) {
        int[] j = {i,
            0};
        // Messages queued with one of these ids get 1 as the second field of their id pair; every
        // other id gets 0. The three-argument overload below sets this field from the caller
        // instead.
        if (i == 211 || i == 254 || i == 229 || i == 273 || i == 46 || i == 302 || i == 306 || i == 380) {
            j[1] = 1;
        }
        // formMessageId and formMessage are appended in step, so the same index in both refers to
        // the same queued message. Anything that removes entries must remove from both lists.
        formMessageId.addElement(j);
        formMessage.addElement(messagebtye);
    }

    public void setFormMessage(int i, byte[] messagebtye, int shiguang) {
        int[] j = {i,
            shiguang};
        formMessageId.addElement(j);
        formMessage.addElement(messagebtye);
    }

    public void setLoadingState(byte state) {
        if (state == GameWorld.ONLOADING) {
            // Records the tick at which loading started, so elapsed loading time can be measured
            // against tickCounter. Any other state clears this tick to 0.
            onLoadingtick = tickCounter;
        } else {
            onLoadingtick = 0;
        }
        loading = state;
    }

    public void setServerControl(boolean enable) {
        // Enabling server control always hides the joystick and clears any walk in progress.
        if (enable) {
            user.controlType = 1;//隐藏遥感
            user.resetWalk();
        } else {
            // When control is released, a control type of 0 or 117 is left untouched. Only other
            // values are reset to 0, with walking cleared.
            if (user.controlType != 0 && user.controlType != 117) {
                user.resetWalk();
                user.controlType = 0;
            }
        }
    }

    private  int selectClanId;
}
