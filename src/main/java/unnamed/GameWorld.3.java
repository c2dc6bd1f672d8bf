package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {
    public static Hashtable iconHash;
    public static int tickCounter;
    public static Hashtable quickIconH;
	public short gameScreenState;
	public AlertManager alertManager;
	Pack pack = new Pack();
	Vector commBulletinV;
	public String[][] goodsIntro;
	byte[][] introStringColor;
	Vector GPNGGroupDataV;
	public int[][] onSellGoodsPrice;
	public byte[][] onSellGoodsPriceType;
	public String[][] onSellGoodsConstraint;
	public QuickAction[] quickUse1 = new QuickAction[21];
    public boolean stillMove = false;
    public RoleQuickUse normalAttack;
    public byte quickLeadIndex;
	public Hashtable grupCD;
	boolean stop;
	boolean Attackflag;
	public byte changeFoucsType;
	public Hashtable teamList;
	public boolean goodsOfRole;
	public boolean isOutFitDetail;
	public GScene scene = new GScene(this);
	public byte questGoodsShowIntroType;
	byte sendGoodsDetialMessageType;
	public byte questGoodsShowIntroSubType;
	byte sendGoodsDetialMessageGoodsIndex;
	public byte showEquipmentIntroIndexMax;
	GUser user = new GUser();
	public GameScreen screen;
	public IoBuffer readBuffer;
	String name;
	private static byte[][] SPRITE_PROP_UPDATE_LIST;
    static int caiJiFinalCD = 1;
    static int caiJiCDTime = 1;

    static {
        GameWorld.iconHash = new Hashtable();
        GameWorld.quickIconH = new Hashtable();
    }

    private void SkillAction(final byte b, final byte b2, final int n, final byte b3, final int n2) {
        if (this.quickUse1[b].QUICK_SKILL_ID > 0) {
            this.stop = false;
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b];
            if (roleQuickUse.QUICK_SKILL_ACTIVE == 0) {
                if (roleQuickUse.QUICK_SKILL_LEADCD > 0) {
                    // With no channelled skill running (-1), or a different one running, any
                    // current channel is cleared and this skill starts channelling from time 0;
                    // pressing the skill that is already channelling does nothing.
                    if (this.quickLeadIndex == -1) {
                        this.clearSkillLead();
                        roleQuickUse.QUICK_SKILL_ACTIVE = 1;
                        roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                        this.heroSkillLead(b);
                        this.Attackflag = true;
                    }
                    else if (roleQuickUse.QUICK_SKILL_ID != this.quickUse1[this.quickLeadIndex].QUICK_SKILL_ID) {
                        this.clearSkillLead();
                        roleQuickUse.QUICK_SKILL_ACTIVE = 1;
                        roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                        this.heroSkillLead(b);
                        this.Attackflag = true;
                    }
                }
                else if (roleQuickUse.QUICK_SKILL_CDTIME >= roleQuickUse.QUICK_SKILL_CD) {
                    if (roleQuickUse.type == 5) {
                        this.sendUseMiscSkillMessage(b2, n, b, roleQuickUse.QUICK_SKILL_ID);
                    }
                    else {
                        this.heroSkillAttack(b, this.scene.getSpriteFromHash(n, b2), (byte)5);
                        this.sendAttackMessage(b, n, b2);
                    }
                    this.Attackflag = true;
                    this.setCDAfterSkillUse(b);
                }
            }
            else if (roleQuickUse.QUICK_SKILL_ACTIVE != 1 && roleQuickUse.QUICK_SKILL_ACTIVE == 2) {
                if (roleQuickUse.type == 5) {
                    this.sendUseMiscSkillMessage(b2, n, b, roleQuickUse.QUICK_SKILL_ID);
                }
                else {
                    this.heroSkillAttack(b, this.scene.getSpriteFromHash(n2, b3), (byte)5);
                    this.sendAttackMessage(b, n2, b3);
                }
                this.Attackflag = true;
                this.setCDAfterSkillUse(b);
            }
        }
    }

    private int getGrupCD(final int n) {
        final String s =(String)this.grupCD.get(String.valueOf(n));
        return (s != null) ? Integer.parseInt(s) : 0;
    }

    private void clearAllCD() {
        // Resets every cooldown to "ready" by setting the timer to its full value, and drops any
        // active or channelling state.
        this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
        for (byte b = 0; b < this.quickUse1.length; ++b) {
            // Only slots the test returns 0 for are cast to RoleQuickUse, which keeps the cast
            // from failing for other quick action types.
            if (this.testQuickAction(this.quickUse1[b]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b];
                roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            }
        }
    }

    /**
     * Clears any earlier gathering, then starts the timer at 0 against the node's gather time and
     * faces the user toward it.
     */
    private void StartCaiJi(final GCollection lastChoiceTempCennection) {
        this.clearCaiJi();
        this.setServerControl(false);
        caiJiFinalCD = lastChoiceTempCennection.caiJiTime;
        caiJiCDTime = 0;
        this.sendCaiJiMessage((byte)0);
        this.user.setActType((byte)4);
        this.user.setAction((byte)16, Util.getFaceDirection(this.user, lastChoiceTempCennection));
    }

    /**
     * Returns 100000 when the action was handled here or blocked, and -1 to -4 for IDs 3 to 6,
     * which the caller has to handle.
     */
    private int actionUse(int n) {
        int n2 = 100000;
        // The skill ID indexes the disable table directly, so it must be a valid index there.
        if (Defaults.disableFunction[this.quickUse1[n].QUICK_SKILL_ID]) {
            this.alertManager.addMsg("\u6b64\u529f\u80fd\u88ab\u5c4f\u853d\uff01");
            return n2;
        }
        switch (this.quickUse1[n].QUICK_SKILL_ID) {
            case 0: {
                this.screen.setDialog((short)0);
                break;
            }
            case 1: {
                this.screen.setDialog((short)16);
                break;
            }
            case 2: {
                this.screen.setDialog((short)17);
                break;
            }
            case 3: {
                n2 = -1;
                return n2;
            }
            case 4: {
                n2 = -2;
                return n2;
            }
            case 5: {
                n2 = -3;
                return n2;
            }
            case 6: {
                n2 = -4;
                return n2;
            }
            case 7: {
                if (this.user.isAutoHangUp()) {
                    this.alertManager.addMsg("\u60a8\u6b63\u5728\u6302\u673a\u4e2d\uff0c\u4e0d\u80fd\u79fb\u52a8");
                }
                else if (this.user.spriteState == 0) {
                    // Toggles continuous movement; only allowed when the sprite state is 0 and not
                    // in auto hang-up, and each change is sent to the server.
                    this.stillMove = !this.stillMove;
                    if (this.stillMove) {
                        this.user.setActType((byte)1);
                        this.user.setAction((byte)3, this.user.dir);
                        this.user.nowMoveTick = 0;
                        this.sendSpriteMoveMessage(this.user);
                    }
                    else {
                        this.user.setActType((byte)0);
                        this.user.setAction((byte)0, this.user.dir);
                        this.sendSpriteMoveMessage(this.user);
                    }
                }
                else {
                    this.alertManager.addMsg("\u6218\u6597\u72b6\u6001\u4e0d\u80fd\u4f7f\u7528");
                }
                break;
            }
            case 8: {
                this.sendGetRoleAttriTitleMessage();
                this.sendGetRolePropertyMessage();
                break;
            }
            case 9: {
                this.screen.setDialog((short)3);
                this.screen.gotoDialogFlag[2] = false;
                break;
            }
            case 10: {
                this.screen.setDialog((short)7);
                break;
            }
            case 11: {
                if (this.teamList.size() <= 0) {
                    this.alertManager.addMsg("\u4f60\u8fd8\u6ca1\u6709\u52a0\u5165\u961f\u4f0d");
                    break;
                }
                this.screen.setDialog((short)21);
                break;
            }
            case 12: {
                this.screen.gotoEmailFromMenu = false;
                this.setState((short)99);
                break;
            }
            case 13: {
                // The sprite list is rebuilt only when the focus type changes, so repeated presses
                // cycle through the same list.
                if (this.changeFoucsType != 1) {
                    this.scene.initSpritesList((byte)1);
                }
                this.scene.changeFoceWithSprites((byte)1);
                this.changeFoucsType = 1;
                break;
            }
            case 14: {
                if (this.changeFoucsType != 2) {
                    this.scene.initSpritesList((byte)2);
                }
                this.scene.changeFoceWithSprites((byte)2);
                this.changeFoucsType = 2;
                break;
            }
            case 15: {
                if (this.user.isAutoHangUp()) {
                    this.alertManager.addMsg("\u60a8\u6b63\u5728\u6302\u673a\u4e2d\uff0c\u4e0d\u80fd\u79fb\u52a8");
                }
                else if (this.user.autoAttackGuaJi == 0) {
                    this.user.setGuaJi(true);
                }
                else {
                    this.user.clearGuaJi();
                }
                break;
            }
            case 16: {
                this.sendChangeQuality();
                break;
            }
            case 17: {
                this.sendROLE_PET_LIST();
                break;
            }
            case 18: {
                LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
                break;
            }
            case 19: {
                this.screen.setDialog((short)126);
                break;
            }
        }
        return n2;
    }

    private void addBulletinToCommBulletinV(final CommBulletin value) {
        if (value != null) {
            this.commBulletinV.addElement(value);
        }
    }

    private RoleGoods addGoodsToPack(final boolean b) {
        final byte byte1 = this.readBuffer.getByte();
        final RoleGoods functionReadRoleGoods = this.functionReadRoleGoods(true);
        // Icons are not loaded in state 10.
        if (this.gameScreenState != 10) {
            getOneGoodIcon(functionReadRoleGoods.getType(), functionReadRoleGoods.getIconId());
        }
        final byte type = functionReadRoleGoods.getType();
        this.pack.addGoods(functionReadRoleGoods, byte1);
        if (type == 0) {
            if (functionReadRoleGoods.getColor() > 0) {
                this.addGetGoodsAlert(functionReadRoleGoods);
            }
            // Each first-time tip is shown once and the flag is written to storage under the
            // user's ID right away.
            if (!Defaults.testFirstTimeInGame(0, this.user.grade)) {
                this.addFirstTimeInGame((byte)2);
                Defaults.setFirstTimeInGame(0, true);
                GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
            }
        }
        else if (type == 4) {
            if (functionReadRoleGoods.getSubType0() == 1 && !Defaults.testFirstTimeInGame(1, this.user.grade)) {
                this.addFirstTimeInGame((byte)5);
                Defaults.setFirstTimeInGame(1, true);
                GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
            }
        }
        else if (type == 3) {
            this.addGetGoodsAlert(functionReadRoleGoods);
        }
        return functionReadRoleGoods;
    }

    private void UpdateGPNGGroupDataV() {
        // Only the first finished group is removed per call, and the index loop stops right after
        // removal, so shifting elements are never skipped within one pass.
        for (byte b = 0; b < this.GPNGGroupDataV.size(); ++b) {
            if (((GPNGGroupData)this.GPNGGroupDataV.elementAt(b)).testOver()) {
                this.GPNGGroupDataV.removeElementAt(b);
                break;
            }
        }
        // Only the first group of hash type 0 is merged into the icon table on each call.
        for (byte b2 = 0; b2 < this.GPNGGroupDataV.size(); ++b2) {
            final GPNGGroupData gpngGroupData = (GPNGGroupData)this.GPNGGroupDataV.elementAt(b2);
            if (gpngGroupData.HashType == 0) {
                GameWorld.iconHash = gpngGroupData.getImageMap(GameWorld.iconHash);
                break;
            }
        }
    }

    // Stops auto hang-up when the chosen NPC is the one of the main quest and only its last step remains.
    private void clearGuaJiByCilent() {
        if (this.scene.choicedSpriteType == 2) {
            GNPC gnpc = (GNPC)this.scene.choiceSprite;
            if (gnpc == null) {
                gnpc = (GNPC)this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
            }
            if (gnpc.relationState == 4) {
                final RoleQuest mainQuest = RoleQuestList.getMainQuest();
                if (mainQuest != null && !mainQuest.isDeliverSelf && mainQuest.npcName != null) {
                    final String s = gnpc.getName();
                    String substring = null;
                    // A name suffix starting at '[' is cut off before comparing with the quest NPC
                    // names; a '[' at index 0 is kept because only positions above 0 count.
                    if (gnpc.getName().indexOf(91) > 0) {
                        substring = s.substring(0, gnpc.getName().indexOf(91));
                    }
                    else {
                        substring = s;
                    }
                    boolean equals = false;
                    for (int b = 0; b < mainQuest.npcName.length; ++b) {
                        equals = substring.equals(mainQuest.npcName[b]);
                        if (equals) {
                            break;
                        }
                    }
                    if (equals && mainQuest.finishedTotalNum != null) {
                        int n = 0;
                        int n2 = 0;
                        for (int n3 = 0; n3 < mainQuest.allreadyFinishNum.length; ++n3) {
                            n += mainQuest.allreadyFinishNum[n3];
                            n2 += mainQuest.finishedTotalNum[n3];
                        }
                        // Hang-up stops only when the summed progress is exactly one short of the
                        // summed total, e.g. 4 of 5, so the last step is left for the player.
                        if (n == n2 - 1) {
                            this.user.clearGuaJi();
                        }
                    }
                }
            }
        }
    }

    private void funcRefreshAtrrbuiteFight() {
        for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; ++i) {
            this.setFightAttrbuite(i, SPRITE_PROP_UPDATE_LIST[i][0]);
        }
    }

    private void clearLead() {
        boolean b = false;
        for (byte b2 = 0; b2 < this.quickUse1.length; ++b2) {
            if (this.testQuickAction(this.quickUse1[b2]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b2];
                // When the channelled slot has no channel time, it ends right away and the user
                // goes back to idle.
                if (this.quickLeadIndex == b2 && roleQuickUse.QUICK_SKILL_LEADCD == 0) {
                    roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                    this.quickLeadIndex = -1;
                    this.user.removeLeadSE();
                    this.user.setActType((byte)0);
                    this.user.setAction((byte)0, this.user.dir);
                }
                if (roleQuickUse.QUICK_SKILL_ACTIVE == 1) {
                    b = true;
                    roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                    roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                }
            }
        }
        if (b) {
            this.user.setActType((byte)0);
            this.user.setAction((byte)0, this.user.dir);
        }
        // The lead index and lead effect are reset in every case, even when no slot was
        // channelling.
        this.quickLeadIndex = -1;
        this.user.removeLeadSE();
    }

    private void changeUserOutfitInUI(final RoleOutfit roleOutfit, final byte b) {
        for (byte b2 = 0; b2 < this.screen.EQUE_POST_MAP.length; ++b2) {
            if (this.screen.EQUE_POST_MAP[b2] == b) {
                this.screen.getUI_GoodsBox(0).setGood((byte)b2, roleOutfit);
                break;
            }
        }
    }

    // Checks the first five quick slots.
    private boolean canUseAutoAttackList() {
        boolean b = false;
        for (byte b2 = 0; b2 < 5; ++b2) {
            // The list is usable when any of the first five slots holds an ID of at least -1 and a
            // non-negative type.
            if (this.quickUse1[b2].QUICK_SKILL_ID >= -1 && this.quickUse1[b2].type >= 0) {
                b = true;
                break;
            }
        }
        return b;
    }

    private void fuctionReadGoodsListForAlert() {
        final byte byte1 = this.readBuffer.getByte();
        // The count of goods added to the pack is read only when there is at least one alert
        // entry.
        if (byte1 > 0) {
            for (byte b = 0; b < byte1; ++b) {
                this.readGetRoleGoodAlert();
            }
            final byte byte2 = this.readBuffer.getByte();
            for (byte b2 = 0; b2 < byte2; ++b2) {
                this.addGoodsToPack(true);
            }
        }
    }

    private void funcRemoveGoods() {
        final byte byte1 = this.readBuffer.getByte();
        for (int i = 0; i < byte1; ++i) {
            final byte byte2 = this.readBuffer.getByte();
            final byte byte3 = this.readBuffer.getByte();
            final byte byte4 = this.readBuffer.getByte();
            // Bag 0 deletes the item at that slot; other bags only set the new count from the
            // third byte.
            if (byte2 == 0) {
                this.pack.delGoodsFromPack(byte2, byte3);
            }
            else {
                this.pack.setRoleGoodsNum(byte2, byte3, byte4);
            }
        }
    }

    public static void getGoodsIcon(final byte b, final short[] array, final boolean b2) {
        getGoodsIcon(array, b2);
    }

    public static void getGoodsIcon(final short[] array, final boolean b) {
        if (array != null && array.length > 0) {
            // Icon IDs are grouped by thousands; the group of the first ID is used for the whole
            // array, so e.g. 12034 loads group 12, and all IDs are expected to share it.
            final int n = array[0] / 1000;
            final GPNGGroupData gpngGroupData = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(n), false);
            if (gpngGroupData != null) {
                // true stores into the general icon table, false into the quick-bar table.
                if (b) {
                    GameWorld.iconHash = gpngGroupData.getImageMap(Util.getTaxisId(array), GameWorld.iconHash);
                }
                else {
                    GameWorld.quickIconH = gpngGroupData.getImageMap(Util.getTaxisId(array), GameWorld.quickIconH);
                }
            }
        }
    }

    private Friend createGmFriend() {
        Friend friend = new Friend();
        friend.name = "\u5fa1\u5251\u900d\u9065GM";
        friend.online = 1;
        friend.id = 0;
        friend.relation = 5;
        friend.subRelation = -1;
        return friend;
    }

    private void founctionRoleMaterialDescMessage(final String s, final short n, final boolean b) {
        this.isOutFitDetail = false;
        final String[] split = UtilString.split(this.readBuffer.getString(), "\n");
        final Vector<String> vector = new Vector<String>();
        vector.addElement(s);
        vector.addElement("\u9700\u8981\u7b49\u7ea7\uff1a" + n);
        vector.addElement(String.valueOf(new StringBuilder().append(b ? (this.goodsOfRole ? "\u5df2" : "\u62fe\u53d6") : "\u975e").toString()) + "\u7ed1\u5b9a");
        final byte byte1 = this.readBuffer.getByte();
        if (byte1 > 0) {
            final StringBuffer sb = new StringBuffer();
            sb.append("\u804c\u4e1a\uff1a");
            for (byte b2 = 0; b2 < byte1; ++b2) {
                sb.append(" ");
                sb.append(ClientConstants.OCCUPATION_NAMES[this.readBuffer.getByte()]);
            }
            vector.addElement(sb.toString());
        }
        // The reads below must follow the message layout exactly: price, limit strings, extra
        // strings, duration, then the optional list for quest goods of type 4 and subtype 79.
        final int int1 = this.readBuffer.getInt();
        final byte byte2 = this.readBuffer.getByte();
        final String[] array = new String[byte2];
        for (byte b3 = 0; b3 < byte2; ++b3) {
            array[b3] = this.readBuffer.getString();
        }
        vector.addElement("\u552e\u4ef7\uff1a");
        // For goods opened from a shop list (type 11), the shop's own price list replaces the
        // single price in the message; the int is still read so the buffer stays aligned.
        if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex] != null) {
            final int length = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex].length;
            if (length > 0) {
                final byte[] array2 = this.onSellGoodsPriceType[this.sendGoodsDetialMessageGoodsIndex];
                final int[] array3 = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex];
                for (int i = 0; i < length; ++i) {
                    vector.addElement(String.valueOf(new StringBuilder("$").append(array2[i]).append(",").toString()) + array3[i]);
                }
            }
        }
        else {
            vector.addElement("$0," + int1);
        }
        final byte byte3 = this.readBuffer.getByte();
        final String[] array4 = new String[byte3];
        for (int j = 0; j < byte3; ++j) {
            array4[j] = this.readBuffer.getString();
        }
        final int int2 = this.readBuffer.getInt();
        if (int2 > 0) {
            vector.addElement("\u6301\u7eed\u65f6\u95f4\uff1a" + Util.getBufTime(int2));
        }
        for (byte b4 = 0; b4 < byte3; ++b4) {
            vector.addElement(array4[b4]);
        }
        if (array.length > 0) {
            for (int k = 0; k < byte2; ++k) {
                vector.addElement("\u4f7f\u7528\u9650\u5236\u6761\u4ef6\uff1a" + array[k]);
            }
        }
        if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex] != null) {
            final int length2 = this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex].length;
            if (length2 > 0) {
                vector.addElement("\u8d2d\u4e70\u9650\u5236\u6761\u4ef6");
                for (int l = 0; l < length2; ++l) {
                    vector.addElement(this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex][l]);
                }
            }
        }
        if (this.questGoodsShowIntroType == 4 && this.questGoodsShowIntroSubType == 79) {
            final byte byte4 = this.readBuffer.getByte();
            if (byte4 > 0) {
                for (byte b5 = 0; b5 < byte4; ++b5) {
                    vector.addElement(this.readBuffer.getString());
                }
            }
        }
        // The line count is cast to byte, so it is assumed to stay below 128.
        final byte b6 = (byte)vector.size();
        final String[] array5 = new String[b6];
        for (byte b7 = 0; b7 < b6; ++b7) {
            array5[b7] = vector.elementAt(b7);
        }
        // One colour entry per intro line, header lines plus split description lines; index 1 is
        // the level line, red-flagged (1) when the user's grade is below the required level n, and
        // index 2 is the binding line.
        this.introStringColor = new byte[1][(split == null ? 1 : split.length) + b6];
        this.introStringColor[0][1] = ((this.user.grade >= n) ? (byte)0 : (byte)1);
        this.introStringColor[0][2] = 2;
        // Lines from index 4 on (price, duration, extra text, limits) share colour 2; the first
        // four lines keep the colours set above.
        if (b6 > 4) {
            for (int n2 = 4; n2 < b6; ++n2) {
                this.introStringColor[0][n2] = 2;
            }
        }
        this.goodsIntro = new String[1][];
        this.goodsIntro[0] = UtilString.concat(array5, split);
        this.screen.showIntro = true;
        this.showEquipmentIntroIndexMax = this.getShowEquipmentIntroIndex();
    }

    private RoleQuest getFunctioRoleQuest() {
        final RoleQuest roleQuest = new RoleQuest();
        roleQuest.type = this.readBuffer.getByte();
        roleQuest.id = this.readBuffer.getInt();
        roleQuest.starLevel = this.readBuffer.getByte();
        roleQuest.name = this.readBuffer.getString();
        roleQuest.intro = this.readBuffer.getString();
        // The level is read as an unsigned byte, so 0xC8 gives 200 and not -56.
        roleQuest.level = (short)(this.readBuffer.getByte() & 0xFF);
        // Bits 0-3 of this byte hold the quest state and bits 5, 6 and 7 are flags, so a state
        // never exceeds 15 even when flag bits are set.
        final byte byte1 = this.readBuffer.getByte();
        roleQuest.state = (byte)(byte1 & 0xF);
        roleQuest.typeTime = Util.isTrueOnBit(byte1, 7);
        roleQuest.normalType = Util.isTrueOnBit(byte1, 6);
        roleQuest.shareFlag = Util.isTrueOnBit(byte1, 5);
        if (roleQuest.typeTime) {
            // The server sends the time limit as a short and it is multiplied by 10 to get client
            // ticks, so 30 becomes 300 ticks; the start tick and wall time are kept so elapsed
            // time can be measured from here.
            roleQuest.typeTimeTotalTick = this.readBuffer.getShort() * 10;
            roleQuest.startTimeTick = GameWorld.tickCounter;
            roleQuest.startTime = Util.getTime();
        }
        final byte byte2 = this.readBuffer.getByte();
        if (byte2 > 0) {
            roleQuest.initFinishCondition(byte2);
            for (byte b = 0; b < byte2; ++b) {
                roleQuest.finishConditionName[b] = this.readBuffer.getString();
                roleQuest.finishedTotalNum[b] = this.readBuffer.getInt();
                roleQuest.allreadyFinishNum[b] = this.readBuffer.getInt();
                roleQuest.finishConditionDanwei[b] = this.readBuffer.getString();
                // A reported count above its total is clamped, so progress never shows more than
                // 100%, e.g. 7 of 5 is stored as 5 of 5.
                if (roleQuest.allreadyFinishNum[b] > roleQuest.finishedTotalNum[b]) {
                    roleQuest.allreadyFinishNum[b] = roleQuest.finishedTotalNum[b];
                }
            }
        }
        final byte byte3 = this.readBuffer.getByte();
        if (byte3 > 0) {
            roleQuest.npcId = new byte[byte3];
            roleQuest.npcName = new String[byte3];
            roleQuest.npcXY = new short[byte3][3];
            for (byte b2 = 0; b2 < byte3; ++b2) {
                roleQuest.npcId[b2] = b2;
                roleQuest.npcName[b2] = this.readBuffer.getString();
                roleQuest.npcXY[b2][0] = this.readBuffer.getShort();
                roleQuest.npcXY[b2][1] = this.readBuffer.getShort();
                roleQuest.npcXY[b2][2] = this.readBuffer.getShort();
            }
        }
        return roleQuest;
    }

    public static void getOneGoodIcon(final byte b, final short n) {
        getGoodsIcon(b, new short[] { n }, true);
    }

    public static void getOneGoodIcon(final short n) {
        // The type passed on is the thousands part of the ID, e.g. 3050 gives 3; getGoodsIcon
        // ignores it and works out the group itself.
        getOneGoodIcon((byte)(n / 1000), n);
    }

    public static Image getIconImgFromHash(final short n) {
        return (Image)GameWorld.iconHash.get(String.valueOf(n));
    }
}
