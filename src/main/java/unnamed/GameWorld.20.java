package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;

public class GameWorld {
    public static byte NOLOADING = (byte) 0;
    public static byte ONLOADING = (byte) 1;
    static int caiJiFinalCD = 1;
    static int caiJiCDTime = 1;
    public String[][] RolePropertyAddedName;
    public byte[][] RolePropertyAddedType;
    public String[][] RolePropertyAddedValue;
    public int[][] RolePropertyAddedValueColor;
    int[] auctionIdOfAuctionRoleGoods;
    RoleGoods[] auctionRoleGoods;
    public boolean[] autoSendBoolean;
    public String[][] autoSendStatus;
    int[] bidPriceOfAuctionRoleGoods;
    public int costOfAuction;
    int[] endTimeOfAuctionRoleGoods;
    Vector[] goodsFirstShuZiV;
    Vector[] goodsIntroIconV;
    Vector[] goodsIntroStringColorV;
    Vector[] goodsIntroStringV;
    Vector[] goodsSecondShuZiV;
    public byte[] goodsType;
    String[] nameOfAuctionBuyer;
    String[] nameOfAuctionSaler;
    int[] navigateNpcId;
    String[] navigateNpcName;
    short[] navigateSceneId;
    byte pageOfAuctionGoodsList;
    int[] salePriceOfAuctionRoleGoods;
    private short sendX;
    private short sendY;
    byte sizeInCurrentPageOfAuction;
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;
    public String[] str_AuctionSearchInf;
    private short userQuickAlertFlog;
    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    RoleQuestList roleQuestList = new RoleQuestList();
    byte[] roleQuestTypeDailyNum = new byte[2];
    private byte SkillKeyLastPressed = -1;
    public byte loading = 0;
    public QuickAction[] quickUse1 = new QuickAction[21];
    public int miscQuickUseTick;
    public RoleQuickUse normalAttack;
    public boolean autoAttack;
    public byte quickLeadIndex;
    public String[] playerListName;
    public short[] playerListGrade;
    public byte[] playerListJob;
    public byte[] playerListRelation;
    public int[] playerListIntID;
    Vector friendsList;
    public RoleQuestList roleQuestListBack;
    public RoleGoods[] depotNpcGoodsList;
    public String[][] postHouseName;
    public short[][] postHouseDate;
    public int[] postHouseMoney;
    public Vector skillDetialIntro;
    public Vector skillDetialColor;
    Vector formMessage;
    Vector formMessageId;
    public int[] NpcListId;
    public String[] NpcListNameInMap;
    public short[][] NpcListXYInMap;
    public byte[] NpcListFlag;
    public String[] NpcListFunctionName;
    public int[] instanceListId;
    public String[] instanceListName;
    public byte[] instanceOrFight;
    public String[] instanceListAlert;
    public boolean UpStringFlag;
    public int UpStringTickTime;
    public String upString;
    public Vector UpString;
    Vector GPNGGroupDataV;
    int numFlag;
    Vector commBulletinV;
    Vector commMenuV;
    Vector commAlertV;
    Vector commListV;
    Vector commFormV;
    Vector commTitleMenuV;
    public boolean commTitleMenuOn;
    public boolean commBulletinOn;
    public CommBulletin commButtetin;
    public boolean commMenuOn;
    public boolean commGoodsDetail;
    public boolean commSkillDetail;
    public boolean commAlertOn;
    public boolean commListOn;
    public boolean commFormOn;
    public GameScreen screen;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    public IoBuffer readBuffer;
    public AlertManager alertManager;

    private void testAutoAttack() {
        // Auto-attack runs only while the hero has positive base HP.
        if (this.autoAttack && this.user.attr_baseHP > 0) {
            // A key pressed while auto-attacking takes priority once; the stored index is cleared
            // only when the skill or drug actually fires, so a failed use is retried on the next
            // frame.
            if (this.SkillKeyLastPressed != (byte) -1 && this.quickUse1[this.SkillKeyLastPressed].type != (byte) 2) {
                if (this.quickUse1[this.SkillKeyLastPressed].type == (byte) 0) {
                    if (useQuickSkill(this.SkillKeyLastPressed, false)) {
                        this.SkillKeyLastPressed = (byte) -1;
                        return;
                    }
                } else if (this.quickUse1[this.SkillKeyLastPressed].type == (byte) 1 && useQuickDrug(this.SkillKeyLastPressed)) {
                    this.SkillKeyLastPressed = (byte) -1;
                    return;
                }
            }
            if (this.autoAttack) {
                if (canUseAutoAttackList()) {
                    // try the first five quick slots for a usable skill, else fall back to a normal attack
                    byte b = (byte) (0 + 5);
                    byte index = (byte) 0;
                    boolean found = false;
                    while (index < b) {
                        if (this.quickUse1[index].QUICK_SKILL_ID >= -1 && this.quickUse1[index].type >= (byte) 0 && this.quickUse1[index].type == (byte) 0 && useQuickSkill(index, false)) {
                            found = true;
                            break;
                        }
                        index = (byte) (index + 1);
                    }
                    if (!found) {
                        useQuickNomarlAttack(false);
                    }
                    return;
                }
                useQuickNomarlAttack(false);
            }
        }
    }

    private void upDateFormMessage() {
        if (this.loading != NOLOADING) {
            return;
        }
        // Both queues must be non-empty before a form message is sent.
        if (this.formMessage.size() <= 0 || this.formMessageId.size() <= 0) {
            return;
        }
        sendFormMessage();
    }

    private void updateCD() {
        // This tick stops at 20, so it never overflows however long the game runs.
        if (this.miscQuickUseTick < 20) {
            this.miscQuickUseTick++;
        }
        // Cooldown time grows by the last frame's duration and is clamped to the cooldown length,
        // so a value equal to the cooldown means ready.
        if (this.normalAttack.QUICK_SKILL_CDTIME < this.normalAttack.QUICK_SKILL_CD) {
            this.normalAttack.QUICK_SKILL_CDTIME += GameScreen.lastFrameTimeTaken;
            if (this.normalAttack.QUICK_SKILL_CDTIME >= this.normalAttack.QUICK_SKILL_CD) {
                this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
            }
        }
        // Slots are walked in index order; a channel that finishes here fires its skill within the
        // same frame.
        for (byte b = (byte) 0; b < this.quickUse1.length; b++) {
            if (this.quickUse1[b] != null) {
                if (testQuickAction(this.quickUse1[b]) == (byte) 0) {
                    RoleQuickUse use = (RoleQuickUse) this.quickUse1[b];
                    // A slot marked as channelling whose channel time is zero ends the channel at
                    // once and returns the hero to action 0 in the current facing.
                    if (this.quickLeadIndex == b && use.QUICK_SKILL_LEADCD == 0) {
                        use.QUICK_SKILL_ACTIVE = (byte) 0;
                        this.quickLeadIndex = (byte) -1;
                        this.user.removeLeadSE();
                        this.user.setActType((byte) 0);
                        this.user.setAction((byte) 0, this.user.dir);
                    }
                    if (use.QUICK_SKILL_ACTIVE == (byte) 1) {
                        if (use.QUICK_SKILL_LEADTIME < use.QUICK_SKILL_LEADCD) {
                            use.QUICK_SKILL_LEADTIME += GameScreen.lastFrameTimeTaken;
                            if (use.QUICK_SKILL_LEADTIME >= use.QUICK_SKILL_LEADCD) {
                                use.QUICK_SKILL_LEADTIME = use.QUICK_SKILL_LEADCD;
                            }
                        }
                        // When the channel time reaches its length, the lead is cleared before the
                        // skill is used with state 2, so the skill goes off as a normal cast and
                        // not as a new channel.
                        if (use.QUICK_SKILL_LEADTIME >= use.QUICK_SKILL_LEADCD) {
                            this.quickLeadIndex = (byte) -1;
                            clearLead();
                            use.QUICK_SKILL_ACTIVE = (byte) 2;
                            useQuickSkill(b, false);
                        }
                    } else if (use.QUICK_SKILL_ACTIVE == (byte) 2 || use.QUICK_SKILL_ACTIVE == (byte) 3 || use.QUICK_SKILL_ACTIVE == (byte) 0) {
                        if (use.QUICK_SKILL_CDTIME < use.QUICK_SKILL_CD) {
                            use.QUICK_SKILL_CDTIME += GameScreen.lastFrameTimeTaken;
                        }
                        if (use.QUICK_SKILL_CDTIME >= use.QUICK_SKILL_CD) {
                            use.QUICK_SKILL_CDTIME = use.QUICK_SKILL_CD;
                            use.QUICK_SKILL_ACTIVE = (byte) 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the move or skill may go ahead; sendX and sendY end up holding the position
     * to report with the skill.
     */
    private boolean useMoveOrLimitSkill(int i, GBaseSprite gBaseSprite) {
        RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[i];
        byte skillLeadChoicedSpriteType;
        int skillLeadChoicedSpriteId;
        // a channelled skill keeps the target chosen when channelling began
        if (roleQuickUse.QUICK_SKILL_LEADCD > 0) {
            skillLeadChoicedSpriteType = this.skillLeadChoicedSpriteType;
            skillLeadChoicedSpriteId = this.skillLeadChoicedSpriteId;
        } else {
            skillLeadChoicedSpriteType = this.scene.choicedSpriteType;
            skillLeadChoicedSpriteId = this.scene.choicedSpriteId;
        }
        // A skill with no move and no cooldown reset reports the hero's current tile.
        if (roleQuickUse.QUICK_SKILL_Move == (byte) 0 && roleQuickUse.QUICK_SKILL_RestCD == (byte) 0) {
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }
        if (roleQuickUse.QUICK_SKILL_RestCD == (byte) 1) {
            resetSkillCD(roleQuickUse.QUICK_SKILL_RestCD_List, roleQuickUse.QUICK_SKILL_RestCD_Type, roleQuickUse.QUICK_SKILL_MiscSkill_ID);
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }
        boolean z;
        // Target type 9 refuses the skill outright, before any move handling.
        if (skillLeadChoicedSpriteType == (byte) 9) {
            z = false;
        } else if (roleQuickUse.QUICK_SKILL_Move == (byte) 1) {
            if (roleQuickUse.skill_Move_Type != (byte) 0 && roleQuickUse.skill_Move_Type != (byte) 1) {
                if (roleQuickUse.skill_Move_Type == (byte) 1) {
                    if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 1) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 2) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 3) {
                        z = true;
                    } else {
                        z = true;
                    }
                } else if (roleQuickUse.skill_Move_Type == (byte) 2) {
                    if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                        // Here the target sprite is used without a null check, so this branch
                        // expects the target to still be in the scene hash.
                        GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
                        short[][] path = this.user.GetCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY, true);
                        // The first point of the reachable path becomes both the reported position
                        // and sanxianDesXY.
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        z = true;
                    } else {
                        if (roleQuickUse.skill_Move_Action_Type == (byte) 1) {
                            short[] pos = getPos(this.user, roleQuickUse.Skill_Move_Dis);
                            short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], true);
                            this.sendX = path[0][0];
                            this.sendY = path[0][1];
                            this.user.sanxianDesXY = path[0];
                        }
                        z = true;
                    }
                } else {
                    z = true;
                }
            } else {
                if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                    GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    // With no target in the scene the charge is allowed and the hero's own tile is
                    // reported.
                    if (spriteFromHash == null) {
                        z = true;
                    } else {
                        // A charge goes ahead only if a path to the target exists; the last point
                        // of that path is the reported landing spot.
                        z = this.user.testCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY);
                        if (z) {
                            short[][] GetCanMovep2p = this.user.GetCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY, false);
                            this.user.chongfengD = GetCanMovep2p;
                            this.user.dir = Util.getFaceDirection(this.user, spriteFromHash);
                            this.sendX = GetCanMovep2p[GetCanMovep2p.length - 1][0];
                            this.sendY = GetCanMovep2p[GetCanMovep2p.length - 1][1];
                        }
                    }
                } else if (roleQuickUse.skill_Move_Action_Type != (byte) 1) {
                    z = true;
                } else {
                    // Action type 1 charges toward a point Skill_Move_Dis ahead of the hero
                    // instead of toward a sprite.
                    short[] pos = getPos(this.user, roleQuickUse.Skill_Move_Dis);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    z = this.user.testCanMovep2p(pos[0], pos[1]);
                    if (z) {
                        short[][] GetCanMovep2p = this.user.GetCanMovep2p(pos[0], pos[1], false);
                        this.user.chongfengD = GetCanMovep2p;
                        this.sendX = GetCanMovep2p[GetCanMovep2p.length - 1][0];
                        this.sendY = GetCanMovep2p[GetCanMovep2p.length - 1][1];
                    }
                }
                // On this path the attack is sent twice, once here and once after the branch.
                heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
            }
            heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
        } else {
            heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
            z = true;
        }
        return z;
    }

    private boolean useQuickDrug(int i) {
        RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[i];
        // Fails at once for an empty slot (id at most 0) or one still cooling down.
        if (roleQuickUse.QUICK_SKILL_ID <= 0 || roleQuickUse.QUICK_SKILL_CDTIME < roleQuickUse.QUICK_SKILL_CD) {
            return false;
        }
        if (this.pack.testDrugCanUseByID(roleQuickUse.QUICK_SKILL_ID, this.user.grade)) {
            heroUseMedicament((short) roleQuickUse.QUICK_SKILL_ID);
            sendheroUseMedicamentMessage((byte) -1, roleQuickUse.QUICK_SKILL_ID);
            setCDAfterSkillUse((byte) i);
            return true;
        }
        // The "level too low" alert is shown only the first time; bit 0 of the quick alert flag is
        // set afterwards to keep it quiet.
        boolean isTrueOnBit = Util.isTrueOnBit(this.userQuickAlertFlog, (byte) 0);
        setAlertFlogOfQuick((byte) 0, true);
        if (!isTrueOnBit) {
            this.alertManager.addMsg("等级不够！");
        }
        // A failed drug use drops the pending auto-attack key so it is not retried every frame.
        if (this.autoAttack && this.SkillKeyLastPressed == i) {
            this.SkillKeyLastPressed = (byte) -1;
        }
        return false;
    }

    private void verifyGuide() {
        // For heroes at grade 30 or below whose value is under the limit, three strings are read
        // and thrown away so the buffer stays in step.
        if (this.user.grade <= 30 && this.readBuffer.getInt() < 262143) {
            this.readBuffer.getString();
            this.readBuffer.getString();
            this.readBuffer.getString();
        }
    }

    public void ReleaseRolePropertyAdded() {
        this.RolePropertyAddedType = (byte[][]) null;
        this.RolePropertyAddedName = (String[][]) null;
        this.RolePropertyAddedValue = (String[][]) null;
        this.RolePropertyAddedValueColor = (int[][]) null;
    }

    public boolean SendACTIVITY_CALENDAR_LIST_MESSAGE(byte b, byte b2) {
        // Each request puts the world in loading state; upDateFormMessage sends nothing while
        // loading.
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(b);
        this.sendBuffer.putByte(b2);
        return this.network.SendData(294, this.sendBuffer.toBuffer());
    }

    public boolean SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE(byte b) {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(480, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Draw_Gambling_Message(int i) {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(i);
        return this.network.SendData(345, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Type_Message() {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(297, this.sendBuffer.toBuffer());
    }

    public void Send_UC_BUY_COIN(String str, String str2, String str3) {
        this.sendBuffer.clearSend();
        this.sendBuffer.putString(str);
        this.sendBuffer.putString(str2);
        this.sendBuffer.putString(str3);
        this.network.SendData(649, this.sendBuffer.toBuffer());
    }

    public void addChatSystemMessage(String str) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = (byte) 7;
        chatMessage.name = "";
        chatMessage.initHightColorGoods((byte) 0);
        chatMessage.initMessage(str);
        chatMessage.scrollType = (byte) 2;
        chatMessage.specialType = (byte) 0;
        processChatMessageTo((byte) 7, chatMessage);
    }

    public void addFirstTimeInGame(byte b) {
    }

    public void addGetGoodsAlert(RoleGoods roleGoods) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = 7;
        chatMessage.name = "";
        chatMessage.initHightColorGoods((byte) 1);
        chatMessage.goods[0] = roleGoods;
        chatMessage.goodsId[0] = roleGoods.getId();
        chatMessage.HString[0] = roleGoods.getName();
        if (roleGoods.getType() == (byte) 0) {
            chatMessage.color[0] = ClientConstants.QUALITYCOLOR[roleGoods.getColor()];
        }
        if (roleGoods.getType() == (byte) 3) {
            chatMessage.initMessage("你获得了任务物品" + roleGoods.getName());
        } else {
            chatMessage.initMessage("你获得了物品" + roleGoods.getName());
        }
        processChatMessageSave((byte) 7, chatMessage);
        processChatMessageSave((byte) 0, chatMessage);
        putCrossChatInto(chatMessage);
    }

    public void addGoodsVector(byte b, short s, String str, byte b2, int[] iArr, int[] iArr2) {
        this.goodsIntroIconV[b].addElement(String.valueOf(s));
        this.goodsIntroStringV[b].addElement(str);
        this.goodsIntroStringColorV[b].addElement(String.valueOf(b2));
        if (iArr == null) {
            // Missing number pairs are stored as {-1, -1}, so every entry in the five vectors
            // stays aligned by index.
            iArr = new int[]{-1, -1};
        }
        if (iArr2 == null) {
            iArr2 = new int[]{-1, -1};
        }
        this.goodsFirstShuZiV[b].addElement(iArr);
        this.goodsSecondShuZiV[b].addElement(iArr2);
    }

    public void addSkillDetial(String str, int i) {
        this.skillDetialIntro.addElement(str);
        this.skillDetialColor.addElement(new Integer(i));
    }

    public void addUpString(String str) {
        this.UpString.addElement(str);
        // Only the first string queued while idle is shown at once; later ones wait in UpString.
        if (!this.UpStringFlag) {
            if (this.UpString.size() > 0) {
                this.upString = (String) this.UpString.elementAt(0);
            }
            this.UpStringFlag = true;
            this.UpStringTickTime = 0;
        }
    }

    public void autoSendSet(byte b, boolean z) {
        // Indexes past the status table are ignored; autoSendBoolean is assumed to be at least as
        // long.
        if (b < this.autoSendStatus.length) {
            this.autoSendBoolean[b] = z;
            this.autoSendStatus[b][1] = z ? "打开" : "关闭";
        }
    }

    public void cleanGPNGGroupDataV(byte b) {
        byte index = (byte) 0;
        // The index moves on only when nothing is removed, because removal shifts the next element
        // into the current slot.
        while (index < this.GPNGGroupDataV.size()) {
            GPNGGroupData gPNGGroupData = (GPNGGroupData) this.GPNGGroupDataV.elementAt(index);
            if (gPNGGroupData.HashType == b) {
                gPNGGroupData.clean();
                this.GPNGGroupDataV.removeElementAt(index);
            } else {
                index++;
            }
        }
    }

    public void clearActivityNavigate() {
        this.navigateSceneId = null;
        this.navigateNpcId = null;
        this.navigateNpcName = null;
    }

    public void clearAllAlert() {
        if (this.alertManager != null) {
            this.alertManager.clearAllAlert();
        }
        this.UpString.removeAllElements();
        this.UpStringFlag = false;
        this.UpStringTickTime = 0;
    }

    public void clearAuctionGoodsListData() {
        this.auctionRoleGoods = null;
        this.nameOfAuctionSaler = null;
        this.bidPriceOfAuctionRoleGoods = null;
        this.salePriceOfAuctionRoleGoods = null;
        this.endTimeOfAuctionRoleGoods = null;
        this.auctionIdOfAuctionRoleGoods = null;
        this.nameOfAuctionBuyer = null;
        this.pageOfAuctionGoodsList = (byte) 0;
        this.sizeInCurrentPageOfAuction = (byte) 0;
        this.costOfAuction = -1;
        System.gc();
    }

    public void clearAuctionItemInformation() {
        this.str_AuctionSearchInf = null;
        this.goodsType = null;
        System.gc();
    }

    void clearCaiJi() {
        caiJiCDTime = 1;
        caiJiFinalCD = 1;
        this.user.setActType((byte) 0);
        this.user.actionType = 0;
        this.user.setAction((byte) 0, this.user.dir);
        // The server is told about the reset to action 0 as well, so it sees the gather as ended.
        send_SPRITE_ACTION(0, 0, this.user.dir);
    }

    void clearCommMessage() {
        this.commTitleMenuOn = false;
        this.commBulletinOn = false;
        this.commMenuOn = false;
        this.commGoodsDetail = false;
        this.commSkillDetail = false;
        this.commAlertOn = false;
        this.commListOn = false;
        this.commFormOn = false;
        this.numFlag = 0;
        this.commBulletinV.removeAllElements();
        this.commMenuV.removeAllElements();
        this.commAlertV.removeAllElements();
        this.commListV.removeAllElements();
        this.commFormV.removeAllElements();
        this.commTitleMenuV.removeAllElements();
    }

    public void clearFriendList() {
        this.friendsList.removeAllElements();
    }

    public void clearInstanceList() {
        this.instanceListId = null;
        this.instanceListName = null;
        this.instanceOrFight = null;
        this.instanceListAlert = null;
    }

    public void clearNpcList() {
        this.NpcListId = null;
        this.NpcListNameInMap = null;
        this.NpcListXYInMap = (short[][]) null;
        this.NpcListFlag = null;
        this.NpcListFunctionName = null;
    }

    public void clearPlayerList() {
        this.playerListName = null;
        this.playerListGrade = null;
        this.playerListJob = null;
        this.playerListRelation = null;
        this.playerListIntID = null;
    }

    public void clearPosetHouseData() {
        this.postHouseName = (String[][]) null;
        this.postHouseDate = (short[][]) null;
        this.postHouseMoney = null;
    }

    public void clearSkillLead() {
        this.quickLeadIndex = (byte) -1;
        this.user.removeLeadSE();
        for (byte b = (byte) 0; b < this.quickUse1.length; b++) {
            if (testQuickAction(this.quickUse1[b]) == (byte) 0) {
                RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[b];
                if (roleQuickUse.QUICK_SKILL_ACTIVE == (byte) 1) {
                    roleQuickUse.QUICK_SKILL_LEADTIME = (short) 0;
                    roleQuickUse.QUICK_SKILL_ACTIVE = (byte) 0;
                }
            }
        }
    }

    /**
     * Closing drops the top bulletin and shows the next one; the bulletin panel turns off once the
     * stack is empty.
     */
    public void closeCurCommButtetin() {
        this.commButtetin = null;
        delTopBulletinFromCommBulletinV();
        this.commButtetin = popTopBulletinFromCommBulletinV();
        if (this.commButtetin == null) {
            this.commBulletinOn = false;
        }
    }

    public void delTopBulletinFromCommBulletinV() {
        // The last element is the top of the bulletin stack.
        int size = this.commBulletinV.size();
        if (size > 0) {
            this.commBulletinV.removeElementAt(size - 1);
        }
    }

    public void deletRoleQuestInList(int i) {
        String valueOf = String.valueOf(i);
        // The quest must exist in questList, or the cast result is null and normalType throws;
        // removing a normal quest adds one to the daily count.
        if (((RoleQuest) this.roleQuestList.questList.get(valueOf)).normalType) {
            this.roleQuestTypeDailyNum[0]++;
        }
        this.roleQuestList.delRoleQuest(valueOf);
        // The quest is removed from both the live list and the backup so they stay matched.
        this.roleQuestListBack.delRoleQuest(valueOf);
        rushMinLimitedTaskTime();
    }

    public void depotNpcGoodsListAddNum(int i) {
        if (this.depotNpcGoodsList != null) {
            // The new size must be at least the old length or arraycopy throws; extra slots stay
            // null, e.g. growing 20 to 30 adds 10 empty slots.
            RoleGoods[] goodsList = new RoleGoods[i];
            for (int i2 = 0; i2 < i; i2++) {
                goodsList[i2] = null;
            }
            System.arraycopy(this.depotNpcGoodsList, 0, goodsList, 0, this.depotNpcGoodsList.length);
            this.depotNpcGoodsList = goodsList;
        }
    }

    public void funcRefreshAtrrbuite() {
        funcRefreshAtrrbuiteFight();
        // The flash text holds title, gang name and PeiOu in that order, after the fight
        // attributes are refreshed.
        this.screen.AtrributeFlash = new String[]{this.user.title, this.user.gangName, this.user.PeiOu};
    }
}
