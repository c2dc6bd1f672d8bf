package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;

public class GameWorld {
    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public boolean autoAttack;
    String StringDeathTitle;
    String DeathTitle;
    public Hashtable teamList;
    public GameScreen screen;
    public IoBuffer readBuffer;
    public AlertManager alertManager;

    static int userIntId;

    /**
     * Parses one skill-result packet; every field is read in a fixed order even when unused, so
     * skipping or reordering a read shifts all later fields and corrupts the rest of the packet.
     */
    private void processSpriteSkillResultMessage() {
        // Only bit 0 of the first byte matters; when set, the attack action list is applied to the
        // source even if no attack animation was started below.
        boolean bNeedSetSpriteAction = (readBuffer.getByte() & 0x00000001) != 0;
        int srcId = readBuffer.getInt();
        byte srcType = readBuffer.getByte();
        int dstId = readBuffer.getInt();
        byte dstType = readBuffer.getByte();

        // This short is read only to advance past it; removing the read misaligns every following
        // field.
        readBuffer.getShort();
        byte flags = readBuffer.getByte();
        short[] p2p = null;
        // Flags 0 and 1 carry a two-short position; any other flag value sends none, and p2p stays
        // null.
        if (flags == 0 || flags == 1) {
            p2p = new short[2];
            p2p[0] = readBuffer.getShort();
            p2p[1] = readBuffer.getShort();
        }
        int newHP = readBuffer.getInt();
        int newMP = readBuffer.getInt();
        GSprite sp = null;
        byte action = readBuffer.getByte();
        byte direction = readBuffer.getByte();
        boolean andEffect = false;
        // Whether the effect plays is decided by two separate settings: index 5 when the caster is
        // the local user (type 3 with the user's id), index 4 for any other caster.
        if (srcType == 3 && srcId == user.intId) {
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
                andEffect = true;
            }

        } else if (Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
            andEffect = true;
        }
        boolean bAttackAction = false;
        // The effect data reads its own section of the packet here, so this init must stay between
        // the direction byte and the target block.
        RoleSkillEffectData asd = new RoleSkillEffectData((byte) 1);
        asd.init(readBuffer);
        asd.addEffect = andEffect;
        if (true) {
            sp = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp != null) {
                // Flag 1 stores the received point as is, flag 0 stores the result of
                // GetCanMovep2p on it; p2p is non-null only for these two flags.
                if (flags == 1) {
                    sp.sanxianDesXY = p2p;
                } else if (flags == 0) {
                    sp.chongfengD = sp.GetCanMovep2p(p2p[0], p2p[1], false);
                }
                // A type 2 source is cast to GNPC, so every sprite stored under type 2 must be a
                // GNPC.
                if (srcType == 2) {
                    GNPC pet = (GNPC) sp;
                    pet.releaseMineControl();
                }
                if (sp.visible) {
                    // For the local user the current action is kept when actionType is 1 or the
                    // facing already matches, so the user's own animation is not restarted; every
                    // visible branch still marks an attack action.
                    if (srcType != 3 || srcId != user.intId) {
                        sp.setAction(action, direction);
                        bAttackAction = true;
                    } else if (sp.actionType == 1 || sp.dir == direction) {
                        bAttackAction = true;
                    } else {
                        sp.setAction(action, direction);
                        bAttackAction = true;
                    }
                }
            }

            GSprite dstSprite = (GSprite) scene.getSpriteFromHash(dstId, dstType);
            if (dstSprite != null && dstSprite.visible) {
                // The primary target slot is always filled, with null when the target is absent or
                // hidden, so the first element of the target list is always the primary slot.
                asd.target.addElement(dstSprite);
            } else {
                asd.target.addElement(null);
            }
        } else {
            sp = null;
        }

        // The count is a signed byte, so a count of 128 or more reads as negative and the loop
        // runs zero times.
        byte len = readBuffer.getByte();
        boolean liveeffect = false;
        for (int i = 0; i < len; i++) {
            int intId = readBuffer.getInt();
            byte intType = readBuffer.getByte();
            // Records that the caster appears in its own result list; then the caster's HP and MP
            // come from that entry, and the trailing newHP and newMP are ignored.
            if ((intId == srcId) && (intType == srcType)) {
                liveeffect = true;
            }
            byte effect = readBuffer.getByte();
            int num = readBuffer.getInt();
            int mp = readBuffer.getInt();
            int hp = readBuffer.getInt();
            int rageNum = readBuffer.getInt();
            boolean hasFactionName = readBuffer.getByte() == 1;
            String factionName = "";
            // The faction name is present on the wire only when the flag is 1 and the caster type
            // is 8 or 3; with another caster type the string is not read even when the flag is
            // set.
            if (hasFactionName && (srcType == 8 || srcType == 3)) {
                factionName = readBuffer.getString();
            }
            // This branch applies only to the local user losing HP to someone else: a self-cast
            // entry never raises the warning or switches the selection.
            if (intId == user.intId && intType == 3 && hp < user.attr_baseHP && (srcId != intId || intType != srcType)) {
                if (sp != null && (gameScreenState == 21 || gameScreenState == 30))
                    alertManager.addTopScroll("注意！你正在受到" + sp.name + "攻击");
                // While the user has selected itself and the automatic attack mode value is 0,
                // selection moves to the attacker.
                if (scene.choicedSpriteId == user.intId && scene.choicedSpriteType == 3) {
                    if (user.autoAttackGuaJi == 0) {
                        scene.choicedSpriteId = srcId;
                        scene.choicedSpriteType = srcType;
                    }
                }
            }
            GSprite sp2 = (GSprite) scene.getSpriteFromHash(intId, intType);
            // 通用状态设置
            readSpriteUpdateProperty(sp2, intType);
            if (sp2 != null) {
                if (sp2.visible) {
                    asd.target.addElement(sp2);
                }
                short offsetY = sp2.boundY1;
                // Damage numbers show only when the local user, a teammate, the user's pet, or the
                // user or a teammate as caster is involved; other fights update HP silently.
                if (((intType == 3 && (intId == user.intId || teamList.containsKey(String.valueOf(intId)))) ||
                        (srcType == 3 && (srcId == user.intId ||
                                teamList.containsKey(String.valueOf(srcId)))) ||
                        (srcType == 8 && srcId == user.petId))) {
                    // 是否需要显示伤害值
                    boolean causeDamageData = true;
                    // Damage dealt by teammates other than the user depends on display setting
                    // index 2.
                    if (srcType == 3 && srcId != user.intId && teamList.containsKey(String.valueOf(srcId))) {
                        causeDamageData = Defaults.testOpenSystemSet((byte) 2, (byte) 2);
                    }

                    if (causeDamageData) {
                        if (effect == 0) {
                            sp2.setMiss(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 4) {
                            // For effect 4 a positive num shows as a critical number raised by
                            // Defaults.sfh, and a negative num is shown as its absolute value; mp
                            // is handled the same way with its sign mirrored.
                            if (num > 0) {
                                sp2.setBaoJi(num, sp2.mapX, (short) (offsetY - Defaults.sfh), -1, srcType);
                            } else if (num < 0) {
                                sp2.setBooldUp(0 - num, sp2.mapX, offsetY, (byte) 1, (byte) 2, -1, srcType);
                            }
                            if (mp < 0) {
                                sp2.setBooldUp(0 - mp, sp2.mapX, offsetY, (byte) 1, (byte) 1, -1, srcType);
                            } else if (mp > 0) {
                                sp2.setBaoJi(mp, sp2.mapX, (short) (offsetY - Defaults.sfh), -1, srcType);
                            }
                        } else if (effect == 1) {
                            sp2.setShanBi(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 2) {
                            sp2.setGeDang(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 3) {
                            sp2.setZhaoJia(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 6) {
                            sp2.setXiShou(sp2.mapX, offsetY, -1, srcType);
                            //直接设置吸收
                        } else if (effect == 8) {
                            sp2.setDiKang(sp2.mapX, offsetY, -1, srcType);
                            //设置抵抗
                        } else if (effect == 7) {
                            sp2.setHuoMian(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 9) {
                            sp2.setMianYi(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect != 10) {
                            if (num > 0) {
                                sp2.setBooldUp(num, sp2.mapX, offsetY, (byte) -1, (byte) 0, -1, srcType);
                            } else if (num < 0) {
                                sp2.setBooldUp(0 - num, sp2.mapX, offsetY, (byte) 1, (byte) 2,
                                        -1, srcType);
                            }
                        }
                        // MP changes show only on the local user, so other players' MP loss is
                        // never displayed.
                        if (intType == 3 && intId == user.intId) {
                            if (mp < 0) {
                                sp2.setBooldUp(0 - mp, sp2.mapX, offsetY, (byte) 1, (byte) 1, -1, srcType);
                            } else if (mp > 0) {
                                sp2.setBooldUp(mp, sp2.mapX, offsetY, (byte) 1, (byte) 3, -1, srcType);
                            }
                        }
                    }
                }
                // HP is stored as sent, including negative values; the dead branch below clamps it
                // to zero.
                sp2.attr_baseHP = hp;
                sp2.setCastPoint(rageNum);
                // 处理组队消息
                setTeamRoleHPMP(sp2);
                if (hp <= 0) {
                    sp2.attr_baseHP = 0;
                    // Compared with the static userIntId rather than user.intId, so shaking
                    // depends on that static being kept in step with the user.
                    if (srcId == userIntId) {
                        // 震屏
                        if (Defaults.sysSetBoolean[2][5])
                            scene.shakeOn = true;
                    }
                    // Death of the local user builds a title that adds StringDeathTitle after the
                    // killer's name, and with no known killer uses StringDeathTitle alone.
                    if (intType == 3 && intId == user.intId) {
                        GSprite sprite = (GSprite) scene.getSpriteFromHash(srcId, srcType);
                        if (sprite != null) {
                            if (srcType == 3 || srcType == 8) {
                                DeathTitle = "你被" + factionName + sprite.name + "杀死了";
                            } else {
                                DeathTitle = "你被" + sprite.name + "杀死了";
                            }
                            DeathTitle += StringDeathTitle;
                        } else {
                            DeathTitle = StringDeathTitle;
                        }
                        DeathTitle += ".如不进行任何操作，系统将在10分钟后为您断开游戏链接以节省GPRS流量.";
                        clearLead();
                        autoAttack = false;
                        clearAllCD();
                        setDeath();
                    } else {
                        if (intId == skillLeadChoicedSpriteId && intType == skillLeadChoicedSpriteType) {
                            clearLead();
                        }
                        if (intId == scene.choicedSpriteId && intType == scene.choicedSpriteType) {
                            scene.resetSelect();
                            scene.gameWorld.autoAttack = false;
                        }
                    }
                    // 只在屏幕范围内播放死亡动作
                    if (sp2.mapX <= scene.win_x ||
                            sp2.mapX >= scene.win_x2 ||
                            sp2.mapY <= scene.win_y ||
                            sp2.mapY >= scene.win_y2) {
                        sp2.setActType((byte) 0);
                        sp2.setAction((byte) 0, sp2.dir);
                        sp2.visibleReady = false;
                    } else {
                        sp2.setState((byte) 2);
                        sp2.setAction((byte) 4, Util.getFaceDirection(sp2, scene.getSpriteFromHash(srcId, srcType)));
                        sp2.setActType((byte) 2);
                    }
                }
            }
        }

        // When the caster had no entry in the list, its HP and MP come from the values read before
        // the list.
        if (!liveeffect) {
            GSprite sp2 = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp2 != null) {
                sp2.attr_baseHP = newHP;
                sp2.attr_baseMP = newMP;
                setTeamRoleHPMP(sp2);
                if (sp2.attr_baseHP <= 0) {
                    sp2.attr_baseHP = 0;
                    if (srcType == 3 && srcId == user.intId) {
                        clearLead();
                        autoAttack = false;
                        clearAllCD();
                    } else {
                        if (srcId == skillLeadChoicedSpriteId && srcType == skillLeadChoicedSpriteType) {
                            clearLead();
                        }
                        if (srcId == scene.choicedSpriteId &&
                                srcType == scene.choicedSpriteType) {
                            scene.resetSelect();
                            scene.gameWorld.autoAttack = false;
                        }
                    }
                    // 只在屏幕范围内播放死亡动作
                    if (sp2.mapX <= scene.win_x ||
                            sp2.mapX >= scene.win_x2 ||
                            sp2.mapY <= scene.win_y ||
                            sp2.mapY >= scene.win_y2) {
                        sp2.setActType((byte) 0);
                        sp2.setAction((byte) 0, sp2.dir);
                        sp2.visibleReady = false;
                    } else {
                        sp2.setState((byte) 2);
                        sp2.setAction((byte) 4, sp2.dir);
                        sp2.setActType((byte) 2);
                    }
                }
            }
        }
        // Looked up again because sp may refer to a sprite that has since been replaced in the
        // scene hash.
        if (bAttackAction || bNeedSetSpriteAction) {
            sp = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp != null) {
                sp.setAttackActionList(asd);
            }
        }
        if (srcType == 3) {
            // This local variable hides the user field, so removeLeadSE acts on the caster found
            // in the scene, not the local user.
            GUser user = (GUser) scene.getSpriteFromHash(srcId, srcType);
            if (user != null) {
                user.removeLeadSE();
            }
        }
        // 是否有死亡事件
        if (readBuffer.getBoolean()) {
            readRoleDeath();
        }
    }

    private void processSpriteUpGradeMessage() {
        //升级
        int intId = readBuffer.getInt();
        // No null check: an id missing from scene.users throws on the first field write.
        GUser particularGUser = (GUser) scene.users.get(String.valueOf(intId));
        byte len = readBuffer.getByte();
        // Each entry is a byte and a short that are read only to skip them.
        for (byte i = 0; i < len; i++) {
            readBuffer.getByte();
            readBuffer.getShort();
        }
        // HP is reset to full on level up; the short limits both values to 32767.
        particularGUser.attr_baseHP = particularGUser.maxHp = readBuffer.getShort();
        particularGUser.resetCastPoint(readBuffer.getShort());
        particularGUser.setExp(readBuffer.getLong());
        particularGUser.setNextExp(readBuffer.getLong());
    }

    private void processSuitCreateMessage() {
        setLoadingState(LOADINGBACK);
        byte typeCreateGoodsItem = readBuffer.getByte();
        // Cleared first, so a failure or a zero count leaves no stale items from an earlier craft.
        createGoodsItem = null;
        if (typeCreateGoodsItem == 1) {
            // 创建物品成功
            numberOfCreateGoodsItem = readBuffer.getByte();
            if (numberOfCreateGoodsItem > 0) {
                createGoodsItem = new RoleGoods[numberOfCreateGoodsItem];
                gridIdOfCreateGoodsItem = new byte[numberOfCreateGoodsItem];
                for (int i = 0; i < numberOfCreateGoodsItem; i++) {
                    gridIdOfCreateGoodsItem[i] = readBuffer.getByte();
                    createGoodsItem[i] = functionReadRoleGoods(false);
                    pack.addGoods(createGoodsItem[i], gridIdOfCreateGoodsItem[i]);
                }
            }
            logOfCreateGoodsItem = "打造成功！";
        } else {
            // 创建物品失败
            String message = readBuffer.getString();
            logOfCreateGoodsItem = "打造失败，" + message + "。";
        }
    }

    private void processSystemErrorMessage() {
        byte type = readBuffer.getByte();
        String message = readBuffer.getString();
        if (type == 0) {
            // 弹出式错误提示
            alertManager.addMsg(message);
        } else if (type == 1) {
            // 消息数据
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.type = 7;
            chatMsg.name = "";
            chatMsg.initHightColorGoods(0);
            chatMsg.initMessage(message);
            putCrossChatInto(chatMsg);
        }
    }

    private void processSystemSet() {
        // Index 8 on screen 2 is switched off before the server list is applied; it stays off
        // unless the list turns it on again.
        if (8 < Defaults.sysSetBoolean[2].length) {
            Defaults.systemSet((byte) 2, (byte) 8, (byte) 0);
        }

        byte len = readBuffer.getByte();
        for (byte i = 0; i < len; i++) {
            byte screenType = readBuffer.getByte();
            byte index = readBuffer.getByte();
            byte state = readBuffer.getByte();
            // Without luxury effect 61, index 8 on screen 2 is forced off whatever state the
            // server sends.
            if (!ClientConstants.isSwitchLuxuryEffect((byte) 61) && screenType == 2 && index == 8) {
                state = 0;
            }
            Defaults.systemSet(screenType, index, state);
        }
        // The sound entry is always rewritten from the local switch, overriding any server value
        // for screen 0 index 0.
        Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
    }

    private void processSystemSetChange() {
        setLoadingState(NOLOADING);
        byte cutState = readBuffer.getByte();
        // For the sound entry the current setting is inverted: true turns sound off and false
        // turns it on, and the player is destroyed in both cases before any replay.
        if (systemSetType == 0 && systemSetIndex == 0) {
            if (Defaults.sysSetBoolean[0][0]) {
                SoundPlayer.sSoundSwitch = false;
                Defaults.soundPlayer.destroy();
            } else {
                //响起音效
                SoundPlayer.sSoundSwitch = true;
                Defaults.soundPlayer.destroy();
                playMid();
            }
            Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
        }

        Defaults.systemSet(systemSetType, systemSetIndex, cutState);
        // 界面跟着状态发生变化
        UI_List list = screen.getUI_ListInPageLabel(systemSetType, 0);
        if (list != null) {
            list.setValue((short) systemSetIndex, 1, Defaults.sysSetList[systemSetType][systemSetIndex][1]);
        }
    }

    private void processTeacherAcceptMessage() {
        setLoadingState(LOADINGBACK);
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC3);
    }

    private void processTeacherFinishMessage() {
        setLoadingState(LOADINGBACK);
        readBuffer.getByte();
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC5);
    }

    private void processTeacherGroupListMessage() {
        setLoadingState(LOADINGBACK);
        numberOfApprentice = 0;
        screen.TYPE_WINDOW = 2;
        // A result of 0 means failure with a message; any other value carries the apprentice list.
        short result = readBuffer.getByte();
        if (result == 0) {
            String message = readBuffer.getString();
            alertManager.addMsg(message);
        } else {
            // The count is a byte; with zero, numberOfApprentice is 0 and the arrays from an
            // earlier list are left in place.
            numberOfApprentice = readBuffer.getByte();
            if (numberOfApprentice > 0) {
                idOfApprentice = new int[numberOfApprentice];
                nameOfApprentice = new String[numberOfApprentice];
                relationOfApprentice = new byte[numberOfApprentice];
                online = new byte[numberOfApprentice];
                for (byte i = 0; i < numberOfApprentice; i++) {
                    idOfApprentice[i] = readBuffer.getInt();
                    nameOfApprentice[i] = readBuffer.getString();
                    relationOfApprentice[i] = readBuffer.getByte();
                    online[i] = readBuffer.getByte();
                }
            }
        }
    }

    private void processTeacherInfoMessage() {
        isTeacher = readBuffer.getBoolean();
        setLoadingState(LOADINGBACK);
        String message = "";
        if (isTeacher) {
            // 徒弟菜单
            numberOfApprentice = readBuffer.getByte();
            if (numberOfApprentice > 0) {
                idOfApprentice = new int[numberOfApprentice];
                nameOfApprentice = new String[numberOfApprentice];
                levelOfApprentice = new short[numberOfApprentice];
                professionOfApprentice = new byte[numberOfApprentice];
                for (int i = 0; i < numberOfApprentice; i++) {
                    idOfApprentice[i] = readBuffer.getInt();
                    nameOfApprentice[i] = readBuffer.getString();
                    levelOfApprentice[i] = readBuffer.getShort();
                    professionOfApprentice[i] = readBuffer.getByte();
                }
            } else {
                message = "您还没收徒呢。";
                alertManager.addMsg(message);
            }
        } else {
            // 师父菜单
            if (readBuffer.getByte() == 1) {
                // 需要解除师徒关系
                message = "选择叛师您和您的师父将得不到任何奖励，是否决定与"
                        + readBuffer.getString() + "解除师徒关系？";
                targetId = readBuffer.getInt();
                stateOfAlert = 0;
            } else {
                message = readBuffer.getString();
                targetId = 0;
                stateOfAlert = 1;
            }
            alertManager.addNomalAlert(message, 0xC8);
        }
    }

    private void processTeacherInviteMessage() {
        isTeacher = readBuffer.getBoolean();
        int targetId = readBuffer.getInt();
        inviterName = readBuffer.getString();
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC2, targetId);
    }

    private void processTeacherListMessage() {
        setLoadingState(LOADINGBACK);
        numberOfMaster = readBuffer.getInt();
        screen.TYPE_WINDOW = 0;
        if (numberOfMaster > 0) {
            totalPageOfTeacherList = readBuffer.getShort();
            idOfMaster = new int[numberOfMaster];
            nameOfMaster = new String[numberOfMaster];
            levelOfMaster = new short[numberOfMaster];
            professionOfMaster = new byte[numberOfMaster];
            for (int i = 0; i < numberOfMaster; i++) {
                idOfMaster[i] = readBuffer.getInt();
                nameOfMaster[i] = readBuffer.getString();
                levelOfMaster[i] = readBuffer.getShort();
                professionOfMaster[i] = readBuffer.getByte();
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg("师父列表为空");
        }
    }

    private void processTeacherRegistMessage() {
        setLoadingState(LOADINGBACK);
        // The string is on the wire only when the first byte is not 1.
        String message = readBuffer.getByte() == 1 ? "你已经在收徒者名单中登记，请等待拜师的有缘人。" : readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC6);
    }

    private void processTeacherSelectCheckMessage() {
        setLoadingState(LOADINGBACK);
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC1);
    }

    byte[] online;
    int targetId;
    boolean isTeacher;
    int stateOfAlert;
    String inviterName; // 邀请者的名字
    int numberOfMaster; // 师徒列表个数
    short totalPageOfTeacherList;
    int[] idOfMaster;
    String[] nameOfMaster; // 师徒列表的名字
    short[] levelOfMaster; // 师徒列表的等级
    byte[] professionOfMaster; // 师徒列表的职业
    byte numberOfApprentice; // 师徒列表个数
    int[] idOfApprentice;
    String[] nameOfApprentice; // 师徒列表的名字
    short[] levelOfApprentice;
    byte[] professionOfApprentice; // 师徒列表的职业
    byte[] relationOfApprentice; // 表示门徒中的导师还是徒弟
    byte numberOfCreateGoodsItem;
    RoleGoods[] createGoodsItem; // 创建的物品
    byte[] gridIdOfCreateGoodsItem; // 创建的物品所在的格子
    String logOfCreateGoodsItem; // 锻造对话
    public byte systemSetType;
    public byte systemSetIndex;
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;

    public short gameScreenState;
    /**
     * These two constants are mutable statics; changing them changes every loading state set in
     * this class.
     */
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;

}
