package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {

    public static Hashtable quickIconH = new Hashtable();

    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public boolean quickUse_Skill_Misc = true;

    public QuickAction[] quickUse1 = new QuickAction[21];
    public QuickAction[] quickUseShow1 = new QuickAction[21];
    public byte quickLeadIndex;
    RoleSkillEffectData normalAttackAction;
    
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;

    Vector friendsList;

    byte[][] introStringColor;

    public short[][] goodsIntroIcon;
    public int[][][] goodsIntroFirstShuZi;
    public int[][][] goodsIntroSecondShuZi;
    public byte showEquipmentIntroIndexMax;

    public RoleGoods[] depotNpcGoodsList;
    public Hashtable teamList;

    public GUser viewUser;

    public String[][] renWuMessageOfNpc;

    public String[][] goodsIntro;
    Vector[] goodsIntroStringV;
    Vector[] goodsIntroStringColorV;
    Vector[] goodsIntroIconV;
    Vector[] goodsFirstShuZiV;
    Vector[] goodsSecondShuZiV;
    private short[] selfResult;
    private short[] enemyResult;
    private String[] battleInfoName;
    private short[] killNum_gangStationBattleResultDetail;
    private String[] gangName_gangStationBattleResultDetail;
    public String[] roleName_gangStationBattleResultDetail;
    public int[] roleId_gangStationBattleResultDetail;
    Vector GPNGGroupDataV;
    
    public void functionCutInfoEveryPage(String aimStr) {
        // The text is split into lines 340 pixels wide, then grouped into pages of
        // Defaults.linesOfScreen lines each. For example, 7 lines with 3 per screen give 3 pages,
        // and the last page holds one line.
        String[] Aim = UtilString.split(aimStr, 340);
        int m = Aim.length;
        int n = Defaults.linesOfScreen;
        int y = 0;
        int x = 0;
        renWuMessageOfNpc = null;
        // The page count is rounded up. Text that fits on one screen still gets one full page of n
        // rows.
        if (m <= n) {
            renWuMessageOfNpc = new String[1][n];
        } else if (m % n == 0) {
            renWuMessageOfNpc = new String[m / n][n];
        } else if (m % n != 0) {
            renWuMessageOfNpc = new String[m / n + 1][n];
        }
        // Every cell starts as an empty string, so the unused rows on the last page draw as blank
        // and never as null.
        for (y = 0; y < renWuMessageOfNpc.length; y++) {
            for (x = 0; x < renWuMessageOfNpc[y].length; x++) {
                renWuMessageOfNpc[y][x] = "";
            }
        }
        x = 0;
        y = 0;
        for (int i = 0; i < Aim.length; i++) {
            // Each time x reaches a multiple of n, the next page starts. Then x % n gives the row
            // within that page.
            if (x > 0 && x % n == 0) {
                y++;
            }
            renWuMessageOfNpc[y][x % n] = Aim[i];

            x++;
        }
    }
    
    public void functionGetQuickUseIcon(boolean flag) {
        byte startIndex = 0;
        Vector[] allIconIDs = new Vector[ClientConstants.GOOGS_PNG.length];

        for (byte i = 0; i < (byte) allIconIDs.length; i++) {
            allIconIDs[i] = new Vector();
        }

        for (byte i = 0; i < (byte) 21; i++) {
            // without the flag the first five slots are skipped
            if (flag) {
                startIndex = 0;
            } else {
                startIndex = 5;
            }
            if (i < startIndex) {
                continue;
            }
            // Type 2 always shows the item in outfit slot 4. Its icon is added only once, however
            // many slots hold that type.
            if (quickUse1[i].type == 2) {
                if (user.outFitOn[4] != null) {
                    if (allIconIDs[0].size() <= (byte) 0) {
                        allIconIDs[0].addElement(String.valueOf(user.outFitOn[4].getIconId()));
                    }
                }
            } else if (quickUse1[i].type == 0) {
                allIconIDs[5].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 1) {
                allIconIDs[1].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 3) {
                allIconIDs[4].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 5) {
                // For type 5, a value of -1 in QUICK_OTHOR_ICONID means there is no separate icon.
                // The skill icon is then used, from the same group as type 3.
                if (quickUse1[i].QUICK_OTHOR_ICONID == -1) {
                    allIconIDs[4].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
                } else {
                    allIconIDs[5].addElement(String.valueOf(quickUse1[i].QUICK_OTHOR_ICONID));
                }
            } else if (quickUse1[i].type == 4) {
                allIconIDs[6].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            }
        }
        for (byte i = 0; i < (byte) allIconIDs.length; i++) {
            // Counts are held in a byte, so a group is assumed to hold fewer than 128 ids. With 21
            // slots this always holds.
            byte icNum = (byte) allIconIDs[i].size();
            if (icNum <= (byte) 0) {
                continue;
            }
            byte needDown = 0;
            for (byte j = 0; j < (byte) icNum; j++) {
                // A group is requested only when at least one of its ids is missing from
                // quickIconH. When a request is made, every id in that group is passed, not just
                // the missing ones.
                if (!quickIconH.containsKey((String) allIconIDs[i].elementAt(j))) {
                    needDown++;
                }
            }
            if (needDown <= (byte) 0) {
                continue;
            }
            short[] haveIds = new short[icNum];
            for (byte j = 0; j < (byte) icNum; j++) {
                haveIds[j] = Short.parseShort((String) allIconIDs[i].
                        elementAt(j));
            }
            getGoodsIcon(i, haveIds, false);
        }
    }

    public RoleGoods functionReadRoleGoods(boolean mtype) {
        byte type = readBuffer.getByte();
        RoleGoods res = RoleGoods.newInstance(type);
        if (res != null) {
            res.read(readBuffer);
        }
        return res;
    }

    public IoBuffer readBuffer;

    public void generateOutFitDetail(int arrayLength) {
        goodsIntro = null;
        introStringColor = null;

        goodsIntroIcon = null;

        goodsIntroFirstShuZi = null;
        goodsIntroSecondShuZi = null;

        goodsIntro = new String[arrayLength][];
        introStringColor = new byte[arrayLength][];
        goodsIntroIcon = new short[arrayLength][];
        goodsIntroFirstShuZi = new int[arrayLength][][];
        goodsIntroSecondShuZi = new int[arrayLength][][];

        // The goodsIntro vectors are parallel: entry n of each describes the same line. All of
        // them need at least arrayLength groups, and the colour and icon entries must be numeric
        // strings.
        for (byte m = 0; m < arrayLength; m++) {
            int size1 = goodsIntroStringV[m].size();
            goodsIntro[m] = new String[size1];
            introStringColor[m] = new byte[size1];
            goodsIntroIcon[m] = new short[size1];
            goodsIntroFirstShuZi[m] = new int[size1][];
            goodsIntroSecondShuZi[m] = new int[size1][];
            for (int n = 0; n < (int) size1; n++) {
                goodsIntro[m][n] = (String) goodsIntroStringV[m].
                        elementAt(n);
                introStringColor[m][n] = Byte.parseByte(
                        (String) goodsIntroStringColorV[m].elementAt(n));
                goodsIntroIcon[m][n] = Short.parseShort(
                        (String) goodsIntroIconV[m].elementAt(n));

                goodsIntroFirstShuZi[m][n] = (int[]) goodsFirstShuZiV[m].
                        elementAt(n);
                goodsIntroSecondShuZi[m][n] = (int[])
                        goodsSecondShuZiV[m].elementAt(n);
            }
        }
        // This must run after goodsIntro is rebuilt, because the index is read from it.
        showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
    }

    public void getIcon(byte type, short[] iconId, byte who) {
        GPNGGroupData tmpPNGGData = null;
        if (iconId != null) {
            if (who == 0) {
                tmpPNGGData = (GPNGGroupData) GDataManager.
                        getObjectData(GDataManager.DATATYPE_PNGGROUP,
                                String.valueOf(ClientConstants.GOOGS_PNG[type]), false);
            }
            tmpPNGGData.setImageMap(Util.getTaxisId(iconId), who);
            
            // Earlier data for the same owner is cleared before the new group is stored.
            cleanGPNGGroupDataV(who);
            GPNGGroupDataV.addElement(tmpPNGGData);
        }
    }

    public short[] getAllOutFitIconId() {
        short[] have = null;
        short[] have1 = pack.getGoodsIcon((byte) 0);
        short[] have2 = getOutFitOnIconId();
        // Pack icons come first, then equipped ones. When only one source has icons, that array
        // itself is returned and not a copy.
        if (have1 != null || have2 != null) {
            if (have1 != null && have2 != null) {
                have = new short[have1.length + have2.length];
                System.arraycopy(have1, 0, have, 0, have1.length);
                System.arraycopy(have2, 0, have, have1.length, have2.length);

            } else if (have1 != null) {
                have = have1;
            } else if (have2 != null) {
                have = have2;
            }
        }
        return have;
    }

    public byte getQuickuseStart() {
        // Skill mode starts at slot 5 and the other mode at slot 13, so each group is 8 slots wide
        // after the first five.
        byte start_index = (byte) ((quickUse_Skill_Misc ? 0 : 1) * 8 + 5);
        return start_index;
    }

    public byte getChangeQuickUseNum() {
        byte count = 0;

        for (byte i = 0; i < (byte) quickUse1.length; i++) {
            // Slots where testQuickAction returns -2 are not counted. Every other slot is compared
            // with its snapshot by skill id and type, so quickUseShow1[i] must be set for those
            // slots.
            if (testQuickAction(quickUse1[i]) != -2) {
                if (quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID || quickUse1[i].type != quickUseShow1[i].type) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * A true mtype copies the live slots into quickUseShow1 as a snapshot. A false mtype writes
     * the snapshot back and then drops it, so each restore can happen only once.
     */
    public void getOrSetQuickUse(boolean mtype) {
        for (byte i = 0; i < (byte) quickUse1.length; i++) {
            if (testQuickAction(quickUse1[i]) != -1) {
                if (mtype) {
                    quickUseShow1[i] = new QuickAction();

                    quickUseShow1[i].type = quickUse1[i].type;
                    quickUseShow1[i].QUICK_SKILL_ID = quickUse1[i].QUICK_SKILL_ID;
                    quickUseShow1[i].QUICK_SKILL_ICONID = quickUse1[i].
                            QUICK_SKILL_ICONID;
                    quickUseShow1[i].canUse = quickUse1[i].canUse;
                } else {
                    if (quickUseShow1[i] != null) {

                        quickUse1[i].type = quickUseShow1[i].type;
                        quickUse1[i].QUICK_SKILL_ID = quickUseShow1[i].
                                QUICK_SKILL_ID;
                        quickUse1[i].QUICK_SKILL_ICONID =
                                quickUseShow1[i].QUICK_SKILL_ICONID;
                        quickUse1[i].canUse = quickUseShow1[i].canUse;

                        quickUseShow1[i] = null;
                    }

                }
            } else {
                // Slots that testQuickAction marks -1 get an empty placeholder, so later
                // comparisons never hit null.
                quickUseShow1[i] = new QuickAction();
            }
        }
    }

    public short[] getOutFitOnIconId() {
        return getPlayerOutfitIconId(user);
    }

    public short[] getViewPlayerOutfitIconId() {
        return getPlayerOutfitIconId(viewUser);
    }

    public short[] getPlayerOutfitIconId(GUser user1) {
        short[] have = null;
        // The first pass counts the equipped slots so the result array has exact size. The method
        // returns null, not an empty array, when nothing is equipped.
        byte size = 0;
        for (byte k = 0; k < 21; k++) {
            if (user1.outFitOn[k] != null) {
                size++;
            }
        }
        if (size > 0) {
            have = new short[size];

            for (byte k = 0, i = 0; k < 21; k++) {
                if (user1.outFitOn[k] != null) {
                    have[i++] = user1.outFitOn[k].getIconId();
                }
            }
        }
        return have;
    }

    public short getQuickUserIconId(byte type, int id) {
        short iconId = -1;
        if (type == 2) {
            if (user.outFitOn[4] != null) {
                iconId = user.outFitOn[4].getIconId();
            }
        } else if (type == 1) {
            iconId = pack.getDrugIconIdByDrugId(id);
        } else if (type == 0) {
            // For type 0 the skill must be present in getOnSkill. Any type other than 0, 1 or 2
            // keeps -1.
            iconId = user.getOnSkill(id).iconId;
        }
        return iconId;
    }

    public void getRoleGoodsIcon(RoleGoods[] goodsList) {
        if (goodsList == null) {
            return;
        }
        // goods grouped by their type
        Vector[] goodsByType = new Vector[5];
        int len = goodsList.length;
        for (int i = 0; i < 5; i++) {
            goodsByType[i] = new Vector();
        }
        for (int i = 0; i < len; i++) {
            if (goodsList[i] != null) {
                // getType must return a value from 0 to 4, because it is used as an index into the
                // five groups.
                goodsByType[goodsList[i].getType()].addElement(goodsList[i]);
            }
        }
        for (int i = 0; i < 5; i++) {
            byte icNum = (byte) goodsByType[i].size();
            if (icNum <= (byte) 0) {
                continue;
            }
            short[] haveIds = new short[icNum];
            for (byte j = 0; j < icNum; j++) {
                haveIds[j] = ((RoleGoods) goodsByType[i].elementAt(j)).getIconId();
            }
            getGoodsIcon((byte) i, haveIds, true);
        }
    }

    public byte getShowEquipmentIntroIndex() {
        byte maxLen;
        // The result is the index of the last row in the longest of up to three columns. Any other
        // column count gives -1, and so does a single empty column.
        if (goodsIntro.length == 1) {
            maxLen = (byte) goodsIntro[0].length;
        } else if (goodsIntro.length == 2) {
            maxLen = (byte) Math.max(goodsIntro[0].length, goodsIntro[1].length);
        } else if (goodsIntro.length == 3) {
            maxLen = (byte) Math.max(goodsIntro[0].length, goodsIntro[1].length);
            if (maxLen < goodsIntro[2].length) {
                maxLen = (byte) goodsIntro[2].length;
            }
        } else {
            maxLen = 0;
        }
        return (byte) (maxLen - 1);
    }

    public boolean haveCommBulletin() {
        return commBulletinV.size() > 0;
    }
    Vector commBulletinV;

    short[] getPos(GSprite sprite, short lineLength) {
        short[] pos = new short[2];
        // Direction 0 offsets towards smaller y, 2 towards larger y, 3 towards smaller x and 1
        // towards larger x. Any other direction leaves the position at 0,0.
        if (sprite.dir == 0) {
            pos[1] = (short) (sprite.mapY
                    - lineLength);
            pos[0] = sprite.mapX;
        } else if (sprite.dir == 2) {
            pos[1] = (short) (sprite.mapY + lineLength);
            pos[0] = sprite.mapX;
        } else if (sprite.dir == 3) {
            pos[0] = (short) (sprite.mapX
                    - lineLength);
            pos[1] = sprite.mapY;
        } else if (sprite.dir == 1) {
            pos[0] = (short) (sprite.mapX + lineLength);
            pos[1] = sprite.mapY;
        }
        return pos;
    }

    public void heroUseMedicament(short drugid) {
        user.setActType((byte) 0);
        user.setAction((byte) 0, user.dir);
        clearSkillLead();
        clearCaiJi();
    }

    public void heroSkillAttack(int index, GBaseSprite obj, byte contex) {
        if (obj == null) {
            return;
        }

        RoleQuickUse quick = (RoleQuickUse) quickUse1[index];
        // The hero turns towards the target only for skills without an area around the hero.
        if (quick.QUICK_SKILL_aroundRadius <= 0) {
            user.dir = Util.getFaceDirection(user, obj);
        }
        quick.skillEffect.reset();

        if (quick.QUICK_SKILL_eff_hitOrSafe == 1) {
            if (quick.QUICK_SKILL_aroundRadius > 0) {
                // Around-hero skills start their target list with a null entry before the nearby
                // sprites are added.
                quick.skillEffect.target.addElement(null);
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else if (quick.QUICK_SKILL_affectRadius > 0) {
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else {
                if (quick.QUICK_SKILL_affectLimit == 0) {
                    quick.skillEffect.target.addElement(user);
                } else if (quick.QUICK_SKILL_affectLimit == 1) {
                    // With limit 1, a target of type 2 makes the skill land on the hero instead.
                    if (obj.type == 2) {
                        quick.skillEffect.target.addElement(user);
                    } else {
                        quick.skillEffect.target.addElement(obj);
                    }
                } else if (quick.QUICK_SKILL_affectLimit == 4) {
                    // With limit 4, the skill lands on the chosen sprite only if its id is in
                    // teamList. Otherwise it lands on the hero.
                    if (teamList.contains(obj.id)) {
                        quick.skillEffect.target.addElement(obj);
                    } else {
                        quick.skillEffect.target.addElement(user);
                    }
                }
            }
        } else {
            if (quick.QUICK_SKILL_aroundRadius > 0) {
                quick.skillEffect.target.addElement(null);
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else {
                if (quick.QUICK_SKILL_affectLimit == 0) {
                    quick.skillEffect.target.addElement(user);
                } else {
                    // An area centred on the chosen sprite lists that sprite first, then the
                    // sprites gathered around it.
                    if (quick.QUICK_SKILL_affectRadius > 0) {
                        quick.skillEffect.target.addElement(obj);
                        setEffectSprites(quick.QUICK_SKILL_affectLimit,
                                quick.QUICK_SKILL_affectRadius,
                                quick.QUICK_SKILL_aroundRadius, obj,
                                quick.skillEffect,
                                quick.QUICK_SKILL_eff_hitOrSafe);
                    } else {
                        quick.skillEffect.target.addElement(obj);
                    }
                }
            }
        }
        user.setAttackActionList(quick.skillEffect);
    }

    public void heroAttack(int index) {
        // no new attack while in action 13 of action type 1, or in action type 5
        if ((user.actionType == 1 && user.actionId == 13)
                || (user.actionType == 5)) {
            return;
        }

        // The current action, the skill lead and gathering are cleared before the target is read
        // and the attack list is replaced.
        user.setAction((byte) 0, user.dir);
        clearSkillLead();
        clearCaiJi();
        GSprite target = (GSprite) this.scene.getSpriteFromHash(scene.choicedSpriteId,
                scene.choicedSpriteType);
        user.dir = Util.getFaceDirection(user, target);

        normalAttackAction.reset();
        normalAttackAction.target.addElement(target);
        user.setAttackActionList(normalAttackAction);

    }
    
    public void initHole(){
        // The hole array must already exist with at least three entries.
        for(int i=0; i<3; i++){
            hole[i] = new Hole();
        }
    }
    
    public Hole[] hole;

    public void heroSkillLead(byte leadIndex) {
        // The slot index and the chosen sprite are stored so that the lead can be finished later
        // against the same target, even if the selection changes.
        this.quickLeadIndex = leadIndex;

        GSprite target = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId,
                this.scene.choicedSpriteType);
        user.dir = Util.getFaceDirection(user, target);
        RoleSkillEffectData tmpQuickAttackAction = ((RoleQuickUse) quickUse1[
                leadIndex]).skillEffect;
        EffectData skillEff = tmpQuickAttackAction.getEffectData((byte) 0);

        user.setActType((byte) 4);
        // Without effect data, the lead message is still sent but the hero's action is not
        // changed.
        if (skillEff != null) {
            user.setAction(skillEff.skillActionId, user.dir);
        }
        this.sendAttackLeadMessage((short) quickUse1[leadIndex].QUICK_SKILL_ID);
        skillLeadChoicedSpriteId = scene.choicedSpriteId;
        skillLeadChoicedSpriteType = scene.choicedSpriteType;
        // An object data id of -1 means the lead has no visual effect.
        if (skillEff != null && skillEff.skillActionObjectDataId != -1) {
            Vector skillLead = user.addSpecialEffect(skillEff.skillActionObjectDataId, skillEff.skillActionSpecialEffectDataId, user.getNowActionTransferFlag((byte) 0), 2, 0);
            user.setLeadSE(skillLead);
        }

    }

    public void initFriendsList() {
        byte i;
        for (i = 0; i < 18; i++) {
            Friend aim = new Friend();
            aim.name = "\u963f\u5fb7" + i;
            // The first eight friends cycle through relations 1 to 4. The rest have relation 0.
            // Friends 5 and 15 to 17 are online.
            if (i < 8) {
                aim.relation = (byte) ((i % 4) + 1);
            } else {
                aim.relation = 0;
            }
            if (i == 5) {
                aim.online = 1;
            } else if (i > 14) {
                aim.online = 1;
            } else {
                aim.online = 0;
            }
            friendsList.addElement(aim);
        }

    }

    /**
     * Every slot starts empty until goods are filled in.
     */
    public void initDepotNpcGoods(int num) {
        depotNpcGoodsList = new RoleGoods[num];
        for (int i = 0; i < num; i++) {
            depotNpcGoodsList[i] = null;
        }
    }

    public void initGeniusTreeIcon(GGeniusTreeData gGeniusTreeData) {
        getGoodsIcon((byte) 5, gGeniusTreeData.getTreeIconId(), true);
    }

    public GameUI initGangBattleResultDailog() {
        GameUI resultDetail = new GameUI();
        resultDetail.init("/data/ui/commList3.bin");
        // The rows come from battleInfoName. selfResult and enemyResult must be at least as long
        // as it. Without names, only an empty layout is returned.
        if (battleInfoName != null && battleInfoName.length > 0) {
            UI_List list3 = (UI_List) resultDetail.getUI((byte) 0);
            String infoList3[][] = new String[battleInfoName.length][list3.getColumn()];
            list3.setTitle(new String[]{"  ", "\u6211\u65b9", "\u654c\u65b9"});
            for (byte i = 0; i < infoList3.length; i++) {
                infoList3[i][0] = battleInfoName[i];
                infoList3[i][1] = selfResult[i] + "";
                infoList3[i][2] = enemyResult[i] + "";
            }
            list3.init((Image[][]) null, infoList3, (int[][]) null, null);
            resultDetail.setFocus(list3.id);
            resultDetail.commandType = 2;
        }
        resultDetail.autoLayout();
        return resultDetail;
    }

    public GameUI initGangBattleResultDeitail() {
        GameUI resultDetail = new GameUI();
        resultDetail.init("/data/ui/commList3.bin");
        // Rows are counted from the role ids. The name, gang and kill arrays must be at least that
        // long.
        if (roleId_gangStationBattleResultDetail != null && roleId_gangStationBattleResultDetail.length > 0) {
            UI_List list3 = (UI_List) resultDetail.getUI((byte) 0);
            String infoList3[][] = new String[roleId_gangStationBattleResultDetail.length][list3.getColumn()];
            list3.setTitle(new String[]{"\u540d\u79f0", "\u5e2e\u6d3e", "\u51fb\u6740"});
            for (byte i = 0; i < infoList3.length; i++) {
                infoList3[i][0] = roleName_gangStationBattleResultDetail[i];
                infoList3[i][1] = gangName_gangStationBattleResultDetail[i];
                infoList3[i][2] = killNum_gangStationBattleResultDetail[i] + "";
            }
            list3.init((Image[][]) null, infoList3, (int[][]) null, null);
            resultDetail.setFocus(list3.id);
            resultDetail.commandType = 2;
        }
        resultDetail.autoLayout();
        return resultDetail;
    }
    
    public final String getUpdatingDataIndexInfoString() {
        return "\u672a\u77e5\u8d44\u6e90";
    }
}
