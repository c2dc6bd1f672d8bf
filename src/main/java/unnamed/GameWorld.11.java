package unnamed;
import java.util.Vector;

public class GameWorld {
    public static byte requestResFlag = (byte) 0;
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
    public static byte SPECIAL_SHOP = 0;
    public static byte typeLoginSucess = 1;
    public static boolean isQuited = false;
    byte PayGoodsSelected;
    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    String sceneName = "";
    public int sceneLoadingProgress;

    public GameScreen screen;
    public short gameScreenState;

    TcpNetwork network;
    public IoBuffer readBuffer;

    private short sceneId;
    String[] options;
    public QuickAction[] quickUse1 = new QuickAction[21];
    public boolean autoAttack;
    GoodsPay[] goodsPay;
    public Vector skillDetialIntro;

    public String gameTips;

    int activityId;

    public short dialogId;

    public byte returnTypeForJionSence;

    public boolean isColseOpenBoxAlert;

    public AlertManager alertManager;

    String DeathTitle;

    boolean RoleDeathCommTitleMenuOn;

    public byte[] roleGoosdsSortlist;

    byte autoAnswerNum;

    byte doubleScore;

    public String outfitStrengthen;

    public byte isSkip;

    public byte skipState;

    public int invitedRoleId;

    public byte choiceOutfitFlag;// 如果是1是相信信息页过来的，如果是0就是在背包

    public byte choiceOutfitPos;

    private void processOutFitUpGradeMessage() {
        String alertString = "";

        this.setLoadingState((byte) (GameWorld.NOLOADING));
        byte state = this.readBuffer.getByte();
        switch (state) {
            case -1:
                alertString = "信息不全";
                break;
            case -8:
                alertString = "强化方式错误";
                break;
            case -2:
                alertString = "材料不足";
                break;
            case -3:
                alertString = "金钱不足";
                break;
            case -4:
            // In Java -0 is the same int as 0, so this label is the plain success code; states -4,
            // 0 and -7 share one payload layout and only differ in the alerts and dialog resets
            // that follow.
            case -0:
            case -7:
                // The payload order is fixed: changed goods, money, upgrade level, a
                // property-update flag, then a tip string; every field must be read even when
                // unused, or later reads shift.
                byte goodsNum = this.readBuffer.getByte();
                for (byte i = (byte) (0); i < goodsNum; i++) {
                    byte type = this.readBuffer.getByte();
                    byte pos = this.readBuffer.getByte();
                    byte num = this.readBuffer.getByte();
                    this.pack.setRoleGoodsNum((byte) (type), pos, num);
                }

                this.user.money = this.readBuffer.getLong();

                byte number = this.readBuffer.getByte();
                // choiceOutfitFlag picks which array choiceOutfitPos indexes: 0 means the bag
                // block, 1 means the equipped outfit; any other value leaves the level unapplied.
                if (this.choiceOutfitFlag == 0) {
                    this.pack.outFitBagBlock[this.choiceOutfitPos]
                            .setUpGrade(number);
                } else if (this.choiceOutfitFlag == 1) {
                    this.user.outFitOn[this.choiceOutfitPos]
                            .setUpGrade(number);
                }

                boolean bool = this.readBuffer.getBoolean();
                if (bool) {
                    this.readSpriteUpdateProperty(this.user, (byte) 3);
                }

                String upgradeTips = this.readBuffer.getString();
                if (state == -0) {
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(
                                upgradeTips,
                                154);

                        // These two extra fields are only present when state is 0 and the tip is
                        // non-empty, so they must stay inside this check to keep the buffer
                        // aligned.
                        outfitStrengthen = this.readBuffer.getString();
                        isSkip = this.readBuffer.getByte();// 是否跳过
                        if (isSkip == 1) {
                            skipState = this.readBuffer.getByte();
                        } else if (!outfitStrengthen.equals("")) {
                            this.alertManager.addNomalAlert(
                                    outfitStrengthen,
                                    154);
                        }
                    }
                } else if (state == -4) {
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(
                                upgradeTips,
                                154);
                    }
                } else if (state == -7) {
                    this.screen.viewStateOfDialogL2 = 0;
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(upgradeTips,
                                154);
                    }
                    if (this.screen.dialogId == 3) {
                        this.screen.viewStateOfDialog = 0;
                    }
                }

                // State -7 closes the second-level dialog above, so the detail view is not
                // refreshed for it.
                if (state != -7) {
                    this.screen.rushUpdateDetial();
                }
                // Dialog 53 shows its money in box 2; every other dialog uses box 6.
                if (this.dialogId == 53) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                } else {
                    this.screen.getUI_MoneyBox(6).money = this.user.money;
                }

                break;
            case -6:
                this.screen.viewStateOfDialogL2 = 7;
                break;
            case -5:
                this.alertManager.addNomalAlert(
                        "不能再升级",
                        154);
                this.screen.viewStateOfDialogL2 = 0;
                this.screen.updateType = -1;
                if (this.screen.dialogId == 3) {
                    this.screen.viewStateOfDialog = 0;
                }
                break;
            default:
                alertString = this.readBuffer.getString();
                break;
        }

        // Runs for every state; states that only set dialogs leave alertString empty, so what
        // addMsg shows then depends on how it treats an empty string.
        this.alertManager.addMsg(alertString);

    }

    private void processOutfitDismantleMessage() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        String alertString = this.readBuffer.getString();

        this.alertManager.addMsg(alertString);
    }

    private void processPET_CONTROLLER_CHANGE() {
        int intId = this.readBuffer.getInt();
        byte type = this.readBuffer.getByte();

        GPet sprite = (GPet) (this.scene.getSpriteFromHash(intId, (byte) (8)));
        if (sprite != null) {
            sprite.setControlType(type);
        }
    }

    private void processPayGoodsBackMessage() {
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));

        String alertString = this.readBuffer.getString();

        this.alertManager.addMsg(alertString);

        // When cost is not 1 nothing more is read, so the goods list and special-shop fields are
        // only sent after a successful purchase.
        byte cost = this.readBuffer.getByte();
        if (cost == 1) {
            this.goodsPay[PayGoodsSelected].refresh(this.readBuffer);
            // Every shop entry is updated from the purchased one so all of them show the same
            // remaining money.
            for (int i = 0; i < this.goodsPay.length; i++) {
                this.goodsPay[i].refreshMyMoneyBy(this.goodsPay[PayGoodsSelected]);
            }
            this.user.money = this.goodsPay[PayGoodsSelected].getUserMeony(this.user.money);
        } else {
            return;
        }

        this.fuctionReadGoodsListForAlert();

        // The special shop appends one id and count; an id not in the list falls back to entry 0,
        // which assumes goodsPay is non-empty.
        if (GameWorld.SPECIAL_SHOP == 1) {
            int goodId = this.readBuffer.getInt();
            byte goodNum = this.readBuffer.getByte();
            int i = 0;
            for (i = 0; i < this.goodsPay.length; i++) {
                if (this.goodsPay[i].getGoods().getId() == goodId) {
                    break;
                }
            }
            // 未找到时取第一个
            if (i >= this.goodsPay.length) {
                i = 0;
            }
            this.goodsPay[i].getGoods().setNum(goodNum);
        }
    }

    private void processQUESTION_ACTIVITY_END() {

        String alertString = this.readBuffer.getString();

        this.alertManager.addNomalAlert(alertString,
                427);

        this.options = null;

        // Only when the screen is in state 30 with dialog 130 open does the end of the activity
        // close it and return to state 10, dropping both UI layers.
        if (this.gameScreenState == 30) {
            if (this.screen.dialogId == 130) {
                this.screen.setState((short) 10, true);
                this.screen.ui = null;
                this.screen.ui2 = null;
            }
        }
    }

    private void processQUESTION_ACTIVITY_START() {
        this.activityId = this.readBuffer.getInt();
        autoAnswerNum = this.readBuffer.getByte();
        doubleScore = this.readBuffer.getByte();
    }

    CommBulletin questChainDetail;

    private void processQuestChainDetailMessage() {
        // A flag of 1 carries the chain text and opens a bulletin; any other value carries an
        // error message instead.
        if (this.readBuffer.getByte() == 1) {
            this.setLoadingState((byte) (GameWorld.LOADINGBACK));
            this.questChainDetail = new CommBulletin(
                    "查看",
                    this.readBuffer.getString(),
                    0xd8b776,
                    this,
                    (byte) 1);
        } else {
            this.setLoadingState((byte) (GameWorld.NOLOADING));
            this.alertManager.addMsg(this.readBuffer.getString());

        }
    }

    private void processQuitGame() {
        Defaults.default_remind = this.readBuffer.getString();
        // The remind text is read before the network stops, since the buffer belongs to the
        // current message.
        this.network.stop();
        Defaults.soundPlayer.destroy();
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));
    }

    public String AtrrbuiteDetail;

    private void processROLE_AtrrbuiteDesc_MESSAGE() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));
        byte flag = this.readBuffer.getByte();
        if (flag == 1) {
            this.AtrrbuiteDetail = this.readBuffer.getString();
            this.screen.showIntro = true;

        } else {
            this.alertManager
                    .addMsg("没有详细说明");
        }
    }

    public String questGoodsShowIntroName;

    public byte showEquipmentIntroIndexMax;

    private void processROLE_BUFFDETAIL_MESSAGE() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        byte flag = this.readBuffer.getByte();
        if (flag == 1) {
            this.removeSkillDetial();
            this.addSkillDetial(this.questGoodsShowIntroName, Defaults.IntroColor[0]);
            this.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[4]);
            this.screen.showIntro = true;
            // Index of the last intro line, e.g. a name plus one text line gives size 2 and a max
            // of 1; this assumes the intro list is never empty after the two adds.
            this.showEquipmentIntroIndexMax = (byte) (this.skillDetialIntro.size() - (1));
        } else {
            this.alertManager
                    .addMsg("没有详细说明");
        }
    }

    private void processROLE_DIRECTION_MESSAGE() {
        // 仅读取数据，不做处理
        this.readBuffer.getInt();
        this.readBuffer.getInt();
        this.readBuffer.getInt();
    }

    public byte typeRoleGoodsSort;

    private void processROLE_GOODS_SORT_MESSAGE() {
        String desc = "";
        if (this.readBuffer.getBoolean()) {
            this.setLoadingState((byte) (GameWorld.LOADINGBACK));
            this.typeRoleGoodsSort = this.readBuffer.getByte();

            byte goodsNum = this.readBuffer.getByte();
            // A count of zero or less keeps the previous sort list instead of replacing it.
            if (goodsNum > 0) {

                this.roleGoosdsSortlist = new byte[goodsNum];
                for (int i = 0; i < goodsNum; i++) {
                    this.roleGoosdsSortlist[i] = this.readBuffer.getByte();
                }
            }
        } else {
            this.setLoadingState((byte) (GameWorld.NOLOADING));
        }
        // The description string follows both branches, so it is always read.
        desc = this.readBuffer.getString();
        this.alertManager.addMsg(desc);
    }

    private void processRefreshOtherSpritesImageList() {
        byte typeId = this.readBuffer.getByte();
        int intId = this.readBuffer.getInt();
        byte type = this.readBuffer.getByte();
        short id = this.readBuffer.getShort();

        GSprite sprite = (GSprite) (this.scene.getSpriteFromHash(
                intId, typeId));
        // Type 3 sprites carry extra bytes: an optional weapon id when type is 4 and an effect
        // count, which are read even when the sprite is not found.
        if (typeId == 3) {
            GUser other = (GUser) sprite;
            if (type == 4) {
                byte weaponId = this.readBuffer.getByte();
                if (other != null) {
                    other.setWeapon(weaponId);
                }
            }
            readOutfitSpecialEffectDataList(other, type, this.readBuffer
                    .getByte());
        }
        // The cast assumes any found sprite is a GUser, whatever typeId was sent.
        if (sprite != null) {
            ((GUser) (sprite)).changeImageData(id, type);
        }

        readSpriteUpdateProperty(sprite, typeId);
    }

    private void processRefreshSkillCDMessage() {
        byte quickUseNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < quickUseNum; i++) {
            byte index = this.readBuffer.getByte();
            // Out-of-range slots are skipped; the loop still advances because the index byte was
            // already read.
            if (index < 0 || index >= this.quickUse1.length) {
                continue;
            }
            RoleQuickUse roleQuickUse = (RoleQuickUse) (this.quickUse1[index]);
            // Setting the remaining cooldown to the full cooldown restarts the timer for that
            // skill.
            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
        }
    }

    private void processRelationTeleportMessage() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        byte num = this.readBuffer.getByte();
        // A count of 0 means failure with a message; otherwise a second byte chooses between a
        // follow-up result and an invitation carrying the inviter's role id.
        if (num == 0) {
            String alertString = this.readBuffer.getString();

            this.alertManager.addMsg(alertString);
        } else if (this.readBuffer.getByte() == 1) {
            num = this.readBuffer.getByte();
            if (num == 0) {
                String alertString = this.readBuffer.getString();

                this.alertManager.addMsg(alertString);
            }
        } else {
            this.invitedRoleId = this.readBuffer.getInt();

            String alertString = this.readBuffer.getString();

            this.alertManager
                    .addNomalAlert(
                            alertString,
                            452);
        }
    }

    private void processRemoveGoodsFromPack() {
        byte changeNum = this.readBuffer.getByte();
        // Each change starts with a type byte: 0 adds a new item with a pickup alert, 1 sets a
        // stack count, 2 removes a slot, 3 adds an item silently.
        for (byte i = (byte) (0); i < changeNum; i++) {
            String alertString = "";
            byte changeType = this.readBuffer.getByte();
            new RoleGoods();
            if (changeType == 0) {
                byte index = this.readBuffer.getByte();
                RoleGoods goods = this.functionReadRoleGoods(true);
                this.pack.addGoods(goods, index);
                // Icons are fetched only outside state 10.
                if (this.gameScreenState != 10) {
                    getOneGoodIcon(goods.getType(), goods.getIconId());
                }
                if (goods.getType() == 0) {
                    alertString = "获得 <#|c=" + (goods.getColor() + 17) + "|a=|$>" + goods.getName() + "</#>";
                } else if (goods.getType() == 5) {
                    alertString = "一股 <#|c=" + (goods.getColor() + 17) + "|a=|$>" + goods.getName()
                            + "</#>之气流入气海";
                } else if (goods.getType() != 3) {
                    alertString = "获得 <#|c=0|a=|$>" + goods.getName() + "</#>x" + (int) goods.getNum();
                }
            } else if (changeType == 1) {
                byte bagType = this.readBuffer.getByte();
                byte index = this.readBuffer.getByte();
                byte num = this.readBuffer.getByte();
                try {
                    RoleGoods goodsFromPack = this.pack.getGoodsFromPack(bagType, index);
                    if (bagType == 0) {
                        this.pack.delGoodsFromPack(bagType, index);
                    } else if (goodsFromPack.getType() != 3) {
                        // The gain is the new count minus the old one, e.g. old 3, new 5 gives x2;
                        // a loss shows no alert.
                        short addNum = (short) (num - goodsFromPack.getNum());
                        if (addNum == 0) {
                            // A zero change returns from the whole method, so later entries in
                            // this batch are left unread.
                            return;
                        }
                        if (addNum > 0) {
                            alertString = "获得 <#|c=0|a=|$>" + goodsFromPack.getName() + "</#>x" + (int) addNum;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is written even if the lookup above failed, since the exception is
                // caught only to log it.
                this.pack.setRoleGoodsNum(bagType, index, num);
            } else if (changeType == 2) {
                byte bagType = this.readBuffer.getByte();
                byte index = this.readBuffer.getByte();
                this.pack.delGoodsFromPack(bagType, index);
            } else if (changeType == 3) {
                new RoleGoods();
                byte index = this.readBuffer.getByte();
                RoleGoods goods = this.functionReadRoleGoods(true);
                this.pack.addGoods(goods, index);
                if (this.gameScreenState != 10) {
                    getOneGoodIcon(goods.getType(), goods.getIconId());
                }
            }
            if (!UtilString.empty(alertString) && !this.isColseOpenBoxAlert) {
                this.alertManager.addTagMsg(alertString);
            }
        }
    }

    public byte changeGoodsType;

    public String worldAlertMessage;

    private void processRemoveGoodsMessage() {
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));
        if (this.readBuffer.getByte() == 1) {
            // True means the item needs confirmation before dropping; the warning is appended to
            // any text already in worldAlertMessage.
            if (this.readBuffer.getBoolean()) {
                this.worldAlertMessage = this.worldAlertMessage
                        + "这是已经打孔或者强化过的装备,或者是您亲手打造的装备.是否确认丢弃";
                this.alertManager.addNomalAlert(this.worldAlertMessage, 38);
            } else {
                byte goodsNum = this.readBuffer.getByte();
                // Math.max guards the allocation against a negative count, which the loop then
                // skips.
                byte[] indexes = new byte[Math.max(0, goodsNum)];
                for (byte i = (byte) (0); i < goodsNum; i++) {
                    indexes[i] = this.readBuffer.getByte();
                }
                this.pack.delGoodsFromPack(this.changeGoodsType, indexes);
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processRideRoleViewMessage() {
        setLoadingState((byte) NOLOADING);
        this.user.isOwnerRide = readBuffer.getBoolean();

        byte action = readBuffer.getByte();
        int spriteId = readBuffer.getInt();// 精灵Id
        // The sprite id doubles as the display name here.
        String playerName = spriteId + "";
        byte helmet = readBuffer.getByte();
        processGetAnotherSprite(user, spriteId, playerName, helmet, action);

    }

    private void processRingQuestSkipMessage() {
        setLoadingState((byte) NOLOADING);
        byte state = readBuffer.getByte();
        if (state != 1) {
            String content = readBuffer.getString();
            alertManager.addNomalAlert(content,
                    333);
        }
    }

    private void processRoleDrugbagMessage() {
        this.pack.maxDrugNum = this.readBuffer.getByte();
        // The bag is rebuilt at the new size before filling, so slots missing from the message
        // stay as initBagDrug leaves them.
        this.pack.drugBagBlock = new RoleDrug[Math.max(0, this.pack.maxDrugNum)];
        this.pack.initBagDrug();
        byte currentDrugNum = this.readBuffer.getByte();
        this.pack.currrentDrugNum = currentDrugNum;
        for (byte i = (byte) (0); i < currentDrugNum; i++) {
            byte index = this.readBuffer.getByte();

            // The drug record is read even for an invalid index so the buffer stays aligned.
            RoleDrug drug = (RoleDrug) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.drugBagBlock.length) {
                this.pack.drugBagBlock[index] = drug;
            }
        }
    }

    private void processRoleEnterSceneMessage() {
        byte state = this.readBuffer.getByte();
        if (state == 1) {
            // Flag 2 marks that scene resources are being requested; the ready message later
            // resets it to 0.
            requestResFlag = 2;
            setLoadingState((byte) NOLOADING);
            this.sceneId = this.readBuffer.getShort();
            this.sceneName = this.readBuffer.getString();
            ClientPalette.SMALL_MAP_COLOR_INDEX = this.readBuffer.getByte();
            // The join return type is reset only when entering state 40 from another state.
            if (this.gameScreenState != 40) {
                this.returnTypeForJionSence = (byte) (0);
                this.setState((short) 40);
            }

            this.gameTips = readBuffer.getString();
            processUpdateSceneResourceList();

        } else {
            // Any state other than 1 keeps the current scene and just places the user at the sent
            // position.
            this.setLoadingState((byte) NOLOADING);
            this.user.setPos(
                    this.readBuffer.getShort(),
                    this.readBuffer.getShort(), true);
            this.user.setActType((byte) 0);
            this.user.setAction((byte) 0,
                    (byte) 2);
            this.autoAttack = false;
            this.scene.choicedSpriteType = 3;
            this.scene.choicedSpriteId = this.user.intId;
            this.scene.listHead = null;
            this.user.visibleReady = true;
            this.setState((short) 10);
        }
    }

    private void processRoleEnterSceneReadyMessage() {
        byte ready = this.readBuffer.getByte();
        if (ready != 0) {
            GameWorld.requestResFlag = 0;
            boolean isDead = this.readBuffer.getBoolean();
            // A dead role is hidden and gets the death menu; the killer name comes only when type
            // is 1.
            if (isDead) {
                RoleDeathCommTitleMenuOn = true;
                this.screen.focusOfList = (byte) 0;
                this.user.visibleReady = false;// 如果死亡就看不到自己的形象,
                byte type = this.readBuffer.getByte();
                if (type == 1) {
                    this.DeathTitle = this.readBuffer.getString();
                    this.DeathTitle = "你被"
                            + this.DeathTitle
                            + "杀死了.如不进行任何操作，系统将在10分钟后为您断开游戏链接以节省GPRS流量.";
                }
            } else {

                this.user.visibleReady = true;
                RoleDeathCommTitleMenuOn = false;
            }
            this.user.setPos(this.readBuffer.getShort(),
                    this.readBuffer.getShort(), true);
            this.user.actionType = 0;
            this.user.setAction((byte) 0,
                    (byte) 2);

            // Death data is read here, between the position and the buff refresh, to match the
            // message order.
            readRoleDeath();
            // Buff effects are refreshed only for a living role.
            if (!isDead) {
                this.user.refreshBufEffcet();
            }
            this.scene.setUser(this.user);
            this.autoAttack = false;

            this.scene.choicedSpriteType = 3;
            this.scene.choicedSpriteId = this.user.intId;
            this.scene.listHead = null;

            this.returnTypeForJionSence = GameWorld.typeLoginSucess;
            GameWorld.isQuited = false;

            this.setLoadingState((byte) NOLOADING);

            sceneLoadingProgress = 0;

        }
    }

    private final void processRoleEnterSceneRequestMessage() {
        this.setLoadingState((byte) NOLOADING);

        byte tag = this.readBuffer.getByte();
        if (tag == 0) {
            this.alertManager.addMsg(this.readBuffer.getString());
        }// 成功不做处理，
    }

    private void processRoleFatebagMessage() {
        byte type = this.readBuffer.getByte();
        // Only type 5 carries fate bag contents; other types are ignored and read nothing more.
        if (type == 5) {
            this.pack.maxFateNum = this.readBuffer.getByte();
            this.pack.fateBagBlock = new RoleFate[Math.max(0, this.pack.maxFateNum)];
            this.pack.initBagFate();
            byte currentFateNum = this.readBuffer.getByte();
            this.pack.currentFateNum = currentFateNum;
            for (byte i = (byte) (0); i < currentFateNum; i++) {
                byte index = this.readBuffer.getByte();

                RoleFate fate = (RoleFate) (this
                        .functionReadRoleGoods(false));
                if (index >= 0 && index < this.pack.fateBagBlock.length) {
                    this.pack.fateBagBlock[index] = fate;
                }
            }
        }
    }

    private void processRoleGasEsMessage() {
        readRoleGasESMessage(user);
    }

    private void processRoleKeyMapMessage() {
        byte quickUseNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < quickUseNum; i++) {
            byte index = this.readBuffer.getByte();

            QuickAction action = (QuickAction) (this
                    .readRoleQuickAction(true, index));
            // Actions are read before the bounds check so an out-of-range slot still consumes its
            // data.
            if (index >= 0 && index < this.quickUse1.length) {
                this.quickUse1[index] = action;
            }
        }

        this.functionGetQuickUseIcon(false);
    }

    private void processRoleMaterialbagMessage() {
        this.pack.maxMaterialNum = this.readBuffer.getByte();
        this.pack.materialBagBlock = new RoleMaterial[Math.max(0, this.pack.maxMaterialNum)];
        this.pack.initBagMaterial();
        byte currrentMaterialNum = this.readBuffer.getByte();
        this.pack.currrentMaterialNum = currrentMaterialNum;
        for (byte i = (byte) (0); i < currrentMaterialNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleMaterial material = (RoleMaterial) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.materialBagBlock.length) {
                this.pack.materialBagBlock[index] = material;
            }
        }
    }

    private void processRoleMiscBagMessage() {
        this.pack.maxMiscNum = this.readBuffer.getByte();
        this.pack.miscBagBlock = new RoleMisc[Math.max(0, this.pack.maxMiscNum)];
        this.pack.initBagMisc();
        byte currrentMiscNum = this.readBuffer.getByte();
        this.pack.currrentMiscNum = currrentMiscNum;
        for (byte i = (byte) (0); i < currrentMiscNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleMisc misc = (RoleMisc) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.miscBagBlock.length) {
                this.pack.miscBagBlock[index] = misc;
            }
        }
    }

    private void processRoleOutFitBagMessage() {
        byte maxChange = this.readBuffer.getByte();
        this.pack.initBagOutFit(maxChange);
        byte usedNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < usedNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleOutfit temp = (RoleOutfit) (this.functionReadRoleGoods(true));

            this.pack.addGoods(temp, index);
        }
    }

}
