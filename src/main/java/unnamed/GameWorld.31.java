package unnamed;
import java.util.Vector;

/**
 * Client side of the game protocol. Every send method clears the single shared sendBuffer and
 * writes fields in wire order, so two sends must never overlap. Reordering puts changes the
 * message format.
 */
public class GameWorld {
    public static byte requestResFlag = 0;
    public static byte  NOLOADING = 0;
    public static byte ONLOADING = 1;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public RoleTradeObject roleTrade;
    int upGradeListChoiceIndex;
    boolean playerTradeAll;
    public boolean tradeConfirm;
    public boolean tradedConfirm;
    public byte tradeGoodsPos;
    public byte tradeGoodsType;
    public int choicedFunctionNPCId;
    public GUser selectPlayer;
    private short sendX;
    private short sendY;
    public GameScreen screen;
    boolean isBigTeam;
    PetManager petManager;
    public byte systemSetType;
    public byte systemSetIndex;
    String newPetName;
    int congratulation_senderRoleId;
    int congratulation_Id;
    int petIdAboutToChange;
    public byte MoveStartTime;
    public AlertManager alertManager;

    boolean isTeacher;
    byte sampling;
    byte titleCrntPage;
    private Vector updateRequestDataIndexInfoList;

    /**
     * Payload is a -1 marker byte followed by the pet id in petIdAboutToChange, which must be set
     * before calling.
     */
    public boolean sendROLE_PET_DROP() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)-1);
        sendBuffer.putInt(petIdAboutToChange);
        return network.SendData(397, sendBuffer.toBuffer());
    }

    /**
     * Sends the same 394 payload as sendROLE_PET_LIST2equip; the two differ only in the static
     * PetManager.is2equip flag set here.
     */
    public boolean sendROLE_PET_LIST() {
        PetManager.is2equip = false;
        PetManager petManager = this.petManager;
        PetManager.isfromPetAttatch = false;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)0);
        return network.SendData(394, sendBuffer.toBuffer());
    }

    public boolean sendROLE_PET_LIST2equip() {
        PetManager.is2equip = true;
        PetManager petManager = this.petManager;
        PetManager.isfromPetAttatch = false;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)0);
        return network.SendData(394, sendBuffer.toBuffer());
    }

    /**
     * The name is kept in newPetName so it is still available after the request has gone out.
     */
    public boolean sendROLE_PET_RENAME(String petName) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petIdAboutToChange);
        sendBuffer.putString(petName);
        newPetName = petName;
        return network.SendData(400, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TILE_LIST_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(titleCrntPage);
        return network.SendData(423, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TITLE_CHANGE_Message(int tileId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(tileId);
        sendBuffer.putByte(titleCrntPage);
        return network.SendData(425, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TITLE_DETAIL_Message(int tileId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(tileId);
        return network.SendData(424, sendBuffer.toBuffer());
    }

    /**
     * The second flag is written only when the first is true, so the payload is either
     * boolean+int+boolean or boolean+int.
     */
    public boolean sendRelantionTeleportMessage(boolean flag, boolean flag1, int intId) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(intId);
        if (flag) {
            sendBuffer.putBoolean(flag1);
        } else {
            alertManager.addMsg("召唤已发出");
        }

        return network.SendData(452, sendBuffer.toBuffer());
    }

    public boolean sendRequestRolePetSkillList(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        return network.SendData(513, sendBuffer.toBuffer());
    }

    public boolean sendRingQuestDetail() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(332, sendBuffer.toBuffer());
    }

    public boolean sendRingQuestOpen() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        alertManager.addMsg("开启跑环任务请求已发送");
        return network.SendData(331, sendBuffer.toBuffer());
    }

    /**
     * The flag goes before the NPC id; choicedFunctionNPCId must already be set.
     */
    public boolean sendRingQuestSkip(boolean flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(choicedFunctionNPCId);
        alertManager.addMsg("跳过跑环任务请求已发送");
        return network.SendData(333, sendBuffer.toBuffer());
    }

    /**
     * Sends the inverse of isOwnerRide, so the value is true when the user is not the owner of the
     * ride.
     */
    public void sendRoleRideGetOffMessage() {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(!user.isOwnerRide);
        sendBuffer.putInt(user.anotherRiderId);
        network.SendData(628, sendBuffer.toBuffer());
    }

    public boolean sendRoleRideMessage(byte flag, int petId) {
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putInt(petId);
        return network.SendData(627, sendBuffer.toBuffer());
    }

    public boolean sendRoleRollMessage(int max, boolean achieve) {
        sendBuffer.clearSend();
        sendBuffer.putInt(max);
        sendBuffer.putBoolean(achieve);
        return network.SendData(72, sendBuffer.toBuffer());
    }

    public boolean sendSALE_OUTFIT_BYQUALITY(byte qulity, boolean flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(qulity);
        sendBuffer.putBoolean(flag);
        return network.SendData(265, sendBuffer.toBuffer());
    }

    /**
     * Resets sampling to 0 each time a speed report is sent.
     */
    public boolean sendSPRITE_SPEED_MESSAGE(byte btype) {
        sendBuffer.clearSend();
        sendBuffer.putByte(btype);
        sendBuffer.putLong(Util.getTime());
        sendBuffer.putInt(user.speed);
        sampling = 0;
        return network.SendData(262, sendBuffer.toBuffer());
    }

    public boolean sendSeeGangInfoMessage(int gangId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(gangId);
        return network.SendData(264, sendBuffer.toBuffer());
    }

    /**
     * Page size is one less than Defaults.linesOfScreen, e.g. 8 lines give 7 entries per page.
     */
    public boolean sendSeniorityListMessage(int startIndex, byte page) {
        byte pagesize = (byte) (Defaults.linesOfScreen - 1);
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(startIndex);
        sendBuffer.putByte(pagesize);
        sendBuffer.putByte(page);
        return network.SendData(255, sendBuffer.toBuffer());
    }

    public boolean sendSeniorityMenuListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(274, sendBuffer.toBuffer());
    }

    public boolean sendSetSecurityLockState(byte state) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(state);
        return network.SendData(531, sendBuffer.toBuffer());
    }

    public boolean sendSetSecurityPW(String pw, String oldPW) {
        sendBuffer.clearSend();
        sendBuffer.putString(pw);
        sendBuffer.putString(oldPW);
        return network.SendData(336, sendBuffer.toBuffer());
    }

    public boolean sendShareMissionMessage(int missionId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(missionId);
        return network.SendData(320, sendBuffer.toBuffer());
    }

    /**
     * Packs world coordinates of up to 12 bits each into three bytes. For x = 0x234 and y = 0x156,
     * moveXY = 0x12 (x high bits 2 in the low nibble, y high bits 1 in the high nibble), moveX =
     * 0x34 and moveY = 0x56. Bits above 0xFFF are dropped.
     */
    public boolean sendSpriteMoveMessage(GUser tempUser) {
        sendBuffer.clearSend();
        int tempMapX = GScene.sceneX2WorldX(tempUser.mapX);
        int tempMapY = GScene.sceneY2WorldY(tempUser.mapY);

        // high bits of x in the low nibble, high bits of y in the high nibble
        byte moveXY = (byte) (((tempMapX & 0xF00) >> 8) | ((tempMapY & 0xF00) >> 4));
        sendBuffer.putByte(moveXY);

        byte moveX = (byte) (tempMapX & 0xFF);
        sendBuffer.putByte(moveX);

        byte moveY = (byte) (tempMapY & 0xFF);
        sendBuffer.putByte(moveY);

        // The top three bits hold dir (0..7). The low bits hold the action, and bit 0x10 is set
        // when MoveStartTime is nonzero.
        byte dirandaction;
        if (MoveStartTime != 0) {
            dirandaction = (byte) ((tempUser.dir << 5 & 0xE0) | (tempUser.actionId | 0x10));
        } else {
            dirandaction = (byte) ((tempUser.dir << 5 & 0xE0) | (tempUser.actionId & 0xF));
        }

        sendBuffer.putByte(dirandaction);
        // The timestamp is appended only in the MoveStartTime case, matching the 0x10 bit. It is
        // masked to 31 bits so the int is never negative.
        if (MoveStartTime != 0) {
            sendBuffer.putInt((int) (Util.getTime() & 2147483647L));
        }

        return network.SendData(133, sendBuffer.toBuffer());
    }

    /**
     * The chosen type and index are stored after being written, so they stay available after the
     * send.
     */
    public boolean sendSystemSetChangeMessage(byte systemSetType, byte systemSetIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(systemSetType);
        sendBuffer.putByte(systemSetIndex);
        this.systemSetType = systemSetType;
        this.systemSetIndex = systemSetIndex;
        return network.SendData(3, sendBuffer.toBuffer());
    }

    /**
     * Uses the same message id 365 as the invite. The accept form carries a boolean plus the
     * user's own id; the invite carries only the target's id.
     */
    public boolean sendTRANSFER_ACCEPT_MESSAGE(boolean agree) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(agree);
        sendBuffer.putInt(user.intId);
        return network.SendData(365, sendBuffer.toBuffer());
    }

    /**
     * selectPlayer must be non-null here.
     */
    public boolean sendTRANSFER_INVITE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(selectPlayer.intId);
        alertManager.addMsg("传功邀请以发送");
        return network.SendData(365, sendBuffer.toBuffer());
    }

    public boolean sendTeacherAcceptMessage(byte replyType, int roleId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(isTeacher);
        sendBuffer.putByte(replyType);
        sendBuffer.putInt(roleId);
        return network.SendData(195, sendBuffer.toBuffer());
    }

    public boolean sendTeacherFinishMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(197, sendBuffer.toBuffer());
    }

    public boolean sendTeacherGroupListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(450, sendBuffer.toBuffer());
    }

    public boolean sendTeacherInfoMessage(boolean isTeacher) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(isTeacher);
        return network.SendData(200, sendBuffer.toBuffer());
    }

    public boolean sendTeacherListMessage(byte min, byte max) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(min);
        sendBuffer.putByte(max);
        return network.SendData(199, sendBuffer.toBuffer());
    }

    public boolean sendTeacherRegistMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(198, sendBuffer.toBuffer());
    }

    /**
     * Index 0 of relationNames is used when isTeacher is true and index 1 otherwise; the id and
     * flag are written in the same order as the check.
     */
    public boolean sendTeacherSelectCheckMessage(int id, boolean isTeacher) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        sendBuffer.putBoolean(isTeacher);
        String relationNames[] = {"收徒", "拜师"};
        alertManager.addMsg("已经发送" + relationNames[(isTeacher ? 0 : 1)] + "请求，等待对方同意");
        return network.SendData(193, sendBuffer.toBuffer());
    }

    public boolean sendTeacherUnchainMessage(int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        return network.SendData(196, sendBuffer.toBuffer());
    }

    public boolean sendTeamChangeLeaderMessage(int roleId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(57, sendBuffer.toBuffer());
    }

    public boolean sendTeamDisbandMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(60, sendBuffer.toBuffer());
    }

    public boolean sendTeamRemoveMemberMessage(byte flag, int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putInt(id);
        return network.SendData(59, sendBuffer.toBuffer());
    }

    /**
     * Returns false without sending anything when the team is already a big team.
     */
    public boolean sendTeamUpgradeMessage() {
        if (isBigTeam) {
            alertManager.addMsg("已经是团队");
            return false;
        }
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(344, sendBuffer.toBuffer());
    }

    /**
     * Money is written as an int, so only its low 32 bits are sent. With playerTradeAll the
     * payload is boolean, money, type, index, slot and lock byte; without it, only boolean and
     * money.
     */
    public boolean sendTradeCheckMessage(byte tradeType, byte tradeIndex, long money, boolean playerTradeAll, byte isLockeds) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(playerTradeAll);
        this.playerTradeAll = playerTradeAll;

        byte tradePosition = -1;
        if (playerTradeAll) {
            // Returns before any trade state changes when there is no free slot (-1).
            tradePosition = roleTrade.testAddTradeGood();
            if (tradePosition == -1) {
                alertManager.addMsg("你交易的物品超出限制");
                return false;
            }
            if (tradeConfirm) {
                alertManager.addMsg("你已取消确认交易");
            }

            // Adding goods withdraws both sides' confirmation, so the trade has to be confirmed
            // again.
            tradeConfirm = false;
            tradedConfirm = false;
            setLoadingState(ONLOADING);
            tradeGoodsType = tradeType;
            tradeGoodsPos = tradeIndex;
            sendBuffer.putInt((int) money);
            sendBuffer.putByte(tradeType);
            sendBuffer.putByte(tradeIndex);
            sendBuffer.putByte(tradePosition);
            sendBuffer.putByte(isLockeds);
        } else {
            tradeConfirm = false;
            sendBuffer.putInt((int) money);
        }

        return network.SendData(203, sendBuffer.toBuffer());
    }

    /**
     * Writes the count of filled slots first, then one type/position pair per filled slot in slot
     * order, then the money as a long. Six slots are scanned, so roleTrade.tradeGoods must hold at
     * least six entries. Empty slots are skipped, so the count can be 0.
     */
    public boolean sendTradeConfirmMessage() {
        sendBuffer.clearSend();
        byte postions = 0;

        byte i;
        for (i = 0; i < 6; ++i) {
            if (roleTrade.tradeGoods[i] != null) {
                ++postions;
            }
        }

        sendBuffer.putByte((byte) postions);

        for (i = 0; i < 6; ++i) {
            if (roleTrade.tradeGoods[i] != null) {
                sendBuffer.putByte(roleTrade.tradeGoods[i].getType());
                sendBuffer.putByte(roleTrade.tradeGoodsPos[i]);
            }
        }

        sendBuffer.putLong(roleTrade.tradeGoodsMoney);
        tradeConfirm = true;
        return network.SendData(204, sendBuffer.toBuffer());
    }

    /**
     * Declining clears both confirmations; accepting sets only the local one.
     */
    public boolean sendTradeMessage(boolean state) {
        if (state) {
            tradeConfirm = true;
        } else {
            tradeConfirm = false;
            tradedConfirm = false;
        }

        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(state);
        return network.SendData(205, sendBuffer.toBuffer());
    }

    /**
     * Only the message short is sent; the choice index stays local in upGradeListChoiceIndex.
     */
    public boolean sendUpGradeListChoiceMessage(short messages, int choiceIndex) {
        setLoadingState(ONLOADING);
        upGradeListChoiceIndex = choiceIndex;
        sendBuffer.clearSend();
        sendBuffer.putShort(messages);
        return network.SendData(250, sendBuffer.toBuffer());
    }

    public boolean sendUpdateBuffMessage(byte replyType, short skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(replyType);
        sendBuffer.putShort(skillId);
        return network.SendData(347, sendBuffer.toBuffer());
    }

    /**
     * Each id string is parsed as a decimal int and sent as a short, so values above 32767 wrap
     * and non-numeric ids throw NumberFormatException. The count is also sent as a short.
     */
    public boolean sendUpdateResMessage(Vector result) {
        sendBuffer.clearSend();
        sendBuffer.putByte(requestResFlag);
        int size = result.size();
        sendBuffer.putShort((short)size);

        for (int i = 0; i < size; ++i) {
            DataIndexInfo resInfo = (DataIndexInfo)result.elementAt(i);
            sendBuffer.putByte(resInfo.getDataType());
            sendBuffer.putShort((short) Integer.parseInt(resInfo.id));
        }

        return network.SendData(11, sendBuffer.toBuffer());
    }

    /**
     * An empty list sends nothing. The list is cleared only after its contents have been written,
     * so each pending entry goes out once.
     */
    public void sendUpdateResourceRequest() {
        if (updateRequestDataIndexInfoList.size() != 0) {
            sendUpdateResMessage(this.updateRequestDataIndexInfoList);
            updateRequestDataIndexInfoList.removeAllElements();
        }
    }

    /**
     * The flag byte carries TimeStateInChat in its high nibble. The trailing field depends on that
     * state: 1 adds the elapsed time since ChatTime as a long, 2 adds the current time as a long,
     * 3 adds userspeed as an int, and any other value adds nothing.
     */
    public boolean sendUseMiscMessage(byte hasBeastId, int space, byte beastId, byte useNum, int selectedItemIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(hasBeastId);
        sendBuffer.putInt(space);
        sendBuffer.putByte(beastId);
        sendBuffer.putInt(selectedItemIndex);
        sendBuffer.putByte((byte) (ChatMessage.TimeStateInChat << 4 & 240));
        if (ChatMessage.TimeStateInChat == 1) {
            sendBuffer.putLong(Util.getTime() - ChatMessage.ChatTime);
        } else if (ChatMessage.TimeStateInChat == 2) {
            sendBuffer.putLong(Util.getTime());
        } else if (ChatMessage.TimeStateInChat == 3) {
            sendBuffer.putInt(screen.userspeed);
        }
        // The state is reset after use, so only the first following message carries the extra
        // field.
        ChatMessage.TimeStateInChat = 0;
        return network.SendData(207, sendBuffer.toBuffer());
    }

    /**
     * Same message id 207 as sendUseMiscMessage. The flag byte here also has bit 0 set next to the
     * TimeStateInChat nibble.
     */
    public boolean sendUseMiscSkillMessage(byte type, int spriteId, int useSkillSize, int skillId) {
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(spriteId);
        sendBuffer.putByte((byte) -1);
        sendBuffer.putInt(skillId);
        sendBuffer.putByte((byte) (1 | ChatMessage.TimeStateInChat << 4 & 240));
        GBaseSprite sprite = scene.getSpriteFromHash(spriteId, type);
        // An unknown sprite is sent as position (0, 0).
        if (sprite != null) {
            sendBuffer.putShort(sprite.mapX);
            sendBuffer.putShort(sprite.mapY);
        } else {
            sendBuffer.putShort((short) 0);
            sendBuffer.putShort((short) 0);
        }

        // sendX and sendY are written after this call, so they carry whatever values it leaves.
        useMoveOrLimitSkill(useSkillSize, sprite);
        sendBuffer.putShort(sendX);
        sendBuffer.putShort(sendY);
        // Unlike sendUseMiscMessage, state 2 sends screen.NowTime rather than the current time.
        if (ChatMessage.TimeStateInChat == 1) {
            sendBuffer.putLong(Util.getTime() - ChatMessage.ChatTime);
        } else if (ChatMessage.TimeStateInChat == 2) {
            sendBuffer.putLong(screen.NowTime);
        } else if (ChatMessage.TimeStateInChat == 3) {
            sendBuffer.putInt(screen.userspeed);
        }

        ChatMessage.TimeStateInChat = 0;
        return network.SendData(207, sendBuffer.toBuffer());
    }

    public boolean sendViewSceneInfoMessage(short sceneId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(sceneId);
        return network.SendData(15, sendBuffer.toBuffer());
    }

    public boolean sendWEIBOChangeMessage(byte operation) {
        sendBuffer.clearSend();
        sendBuffer.putByte(operation);
        return network.SendData(572, sendBuffer.toBuffer());
    }

    public boolean sendWorldAtrrbuiteDesc(short worldId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(worldId);
        return network.SendData(363, sendBuffer.toBuffer());
    }

    /**
     * The buffer is cleared before the loading state is set, but the payload stays empty either
     * way.
     */
    public boolean sendXINFA_LIST() {
        sendBuffer.clearSend();
        setLoadingState(ONLOADING);
        return network.SendData(405, sendBuffer.toBuffer());
    }

    public boolean send_ACHIEVEMENT_REWARD(int rewardId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(rewardId);
        return network.SendData(526, sendBuffer.toBuffer());
    }

    public boolean send_ACHIEVEMENT_REWARD_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(525, sendBuffer.toBuffer());
    }

    /**
     * Builds its payload in a fresh IoBuffer and passes it to setFormMessage, leaving the shared
     * sendBuffer untouched.
     */
    public void send_ACTIVITY_TAKE_GIFT_MESSAGE1(String formName) {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putString(formName);
        setFormMessage(293, buffer.toBuffer());
    }

    /**
     * Does not put the client into the loading state. Both ids are zeroed after being written, so
     * a repeated call sends zeros.
     */
    public boolean send_CONGRATULATION_CONFIRM() {
        setLoadingState(NOLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(congratulation_senderRoleId);
        sendBuffer.putInt(congratulation_Id);
        congratulation_senderRoleId = 0;
        congratulation_Id = 0;
        return this.network.SendData(500, sendBuffer.toBuffer());
    }

    public boolean send_CONTEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(597, sendBuffer.toBuffer());
    }

    public boolean send_CREATE_GANG_STATION_MESSAGE(byte count) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(count);
        return network.SendData(467, sendBuffer.toBuffer());
    }
}
