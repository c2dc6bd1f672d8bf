package unnamed;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

public class GameWorld {
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
    public GameScreen screen;
    public IoBuffer readBuffer;
    Pack pack = new Pack();
    GUser user = new GUser();
    public AlertManager alertManager;
    public String[][] renWuMessageOfNpc;
    public String[] outfitUpGradeNeedsName;
    public short[][] outfitUpGradeNeedsNum;
    public boolean tradedConfirm;
    public RoleQuestList roleQuestListBack;
    public RoleMisc[] tempOutFitMaterialOn;
    public byte loadBackState = 0;
    public int outfitUpGradeMoney;
    public int outfitUpGradeDiscountMoney;
    public short outfitUpGradeSuccessPlusRate;
    public short outfitUpGradeSuccessRate;
    public String outfitUpGradeDetail;
    public String questGoodsShowIntroName;
    public int questGoodsShowIntroIconId;
    public int questGoodsShowIntroColor;
    public short questGoodsShowlimitLevel;
    public boolean questGoodsShowBind;
    public String accpetCondition;
    public byte kongOnOutFit;
    public byte kongOnOutFitPos;
    public byte matilToKongPos;
    public byte choiceOutfitFlag;
    public byte choiceOutfitPos;

    /**
     * Handles the server's reply to an NPC lead or teleport request. 0 means success. Negative
     * codes map to fixed texts, and any other code is followed by server text.
     */
    private void processNpcLeadMessage() {
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        if (flag == 0) {//成功
            byte Npcdesi = readBuffer.getByte();
            switch (Npcdesi) {
                case 0:
                case 1:
                case 6:
                case 9:
                    setLoadingState(NOLOADING);
                    setState((short) 10);
                    break;
                // Only the money total changes here, and the loading and screen state are left as
                // they are.
                case 2:
                    user.money = readBuffer.getLong();
                    break;
                case 3:
                    //跨图处理
                    GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, SmallWorldId);
                    break;
            }

        } else {
            // Server control is released only on failure.
            setServerControl(false);
            String msg = "";
            switch (flag) {
                case -10:
                    msg = "仇人所在地图为特殊或和平地图，无法追踪";
                    break;
                case -9:
                    msg = "仇人追踪卡不足";
                    break;
                case -8:
                    msg = "传送坐标已失效";
                    break;
                case -7:
                    msg = "跑商过程中不能传送!";
                    break;
                case -6:
                    msg = "条件不满足限制进入!";
                    break;
                // An empty text means no alert is raised for -5.
                case -5:
                    msg = "";
                    break;
                case -4:
                    msg = "等级不够!";
                    break;
                case -3:
                    msg = "没有足够金钱!";
                    break;
                case -2:
                    msg = "没有轻功丹!";
                    break;
                case -1:
                    msg = "不能导航!";
                    break;
                // The server sends text only for codes not listed above, so the read must happen
                // only in this branch.
                default:
                    msg = readBuffer.getString();
                    break;
            }
            if (!msg.equals("")) alertManager.addMsg(msg);
        }
    }

    /**
     * Parses a quest description from the server. The reads must stay in exactly this order
     * because they follow the wire layout: mode, id, star level, name, level, type, order type,
     * accept and deliver texts, accept conditions, deliver conditions, rewards, then talk text.
     */
    private void processNpcMissionDesMessage() {
        setLoadingState(LOADINGBACK);
        getOrGiveMission = readBuffer.getByte();
        RoleQuest rq = new RoleQuest();
        rq.getOrGiveMission = getOrGiveMission;
        selectMissionId = readBuffer.getInt();
        rq.id = selectMissionId;
        curruntMissionStarLevel = readBuffer.getByte();
        rq.starLevel = curruntMissionStarLevel;
        renWuName = readBuffer.getString();
        rq.name = renWuName;
        rq.level = readBuffer.getShort();
        rq.type = readBuffer.getByte();
        orderType = readBuffer.getByte();
        rq.orderType = orderType;
        // For type 9 the server name is replaced by "[活]", and the level and type tags are added
        // after it.
        if (rq.type == 9) {
            renWuName = "[活]";
        }

        renWuName += ("[" + rq.level + "][");

        curruntMissionType = rq.type;
        // rq.type indexes QUEST_ITEM_NAMES directly, so it must be a valid index there.
        renWuName += (QuestConstants.QUEST_ITEM_NAMES[rq.type] + "]");

        String acceptDescri = readBuffer.getString();
        String deliverDescri = readBuffer.getString();
        acceptDescri = replaceRoleName(acceptDescri);//替换人物名字
        deliverDescri = replaceRoleName(deliverDescri);
        tagStr = new TagString(acceptDescri, 14202742, (short) 158);
        rq.acceptTagStr = tagStr;
        String[] test1 = UtilString.split(acceptDescri, 158);

        tagStr = new TagString(deliverDescri, 14202742, (short) 158);
        rq.completeTagStr = tagStr;
        String[] test2 = UtilString.split(deliverDescri, 158);

        byte acceptCondCount = readBuffer.getByte();
        String[][] acceptCondString = null;
        int tempCount = 0;
        if (acceptCondCount > 0) {
            acceptCondString = new String[acceptCondCount][];
            accpetCondition = "需要消耗：";
            for (int i = 0; i < acceptCondCount; i++) {
                String temp1 = readBuffer.getString();
                accpetCondition += (" " + temp1);
                acceptCondString[i] = UtilString.split(temp1, Defaults.CANVAS_W - 20);
                tempCount += acceptCondString[i].length;
            }
            // Adds one line for the "接受条件：" header that processNpcQuestPart1 writes before the
            // accept lines.
            tempCount += 1;
        } else {
            accpetCondition = null;
        }

        byte deliverCondCount = readBuffer.getByte();
        String[][] deliverCondString = null;
        int tempCount2 = 0;

        if (deliverCondCount > 0) {
            deliverCondString = new String[deliverCondCount][];
            int length = 0;
            for (int i = 0; i < deliverCondCount; i++) {
                String temp1 = readBuffer.getString();
                int temp1num1 = readBuffer.getInt();
                int temp1num2 = readBuffer.getInt();
                String sign = readBuffer.getString();

                // Progress appears only when the first number is non-zero, with the second number
                // first. For example, name "X", numbers 10 and 3, and sign "u" give "X  3/10 u". A
                // first number of 0 shows just "X" followed by two spaces.
                String temp = temp1 + "  " + (temp1num1 == 0 ? "" : (temp1num2 + "/" + temp1num1 + " " + sign));
                deliverCondString[i] = UtilString.split(temp, Defaults.CANVAS_W - 20);
                length += deliverCondString[i].length;
            }
            // Adds one line for the "完成条件：" header.
            tempCount2 += length + 1;
        }

        // Five rows per page for the accept and completion pages.
        byte six = 5;

        // Each call rebuilds renWuMessageOfNpc, so the result is saved into rq straight after each
        // call. The accept pages are saved before the call that builds the completion pages.
        processNpcQuestPart1(test1, tempCount2, tempCount, six, acceptCondString, deliverCondCount, deliverCondString);
        rq.acceptMsg = renWuMessageOfNpc;
        // Both pages reserve the same condition lines. Only the description text differs between
        // the accept and completion versions.
        processNpcQuestPart1(test2, tempCount2, tempCount, six, acceptCondString, deliverCondCount, deliverCondString);
        rq.completeMsg = renWuMessageOfNpc;

        getRewardData(rq);

        // This also replaces renWuMessageOfNpc, this time with the talk pages. The switch below
        // picks which set is finally shown.
        processNpcQuestPart2(rq);

        roleQuestListBack.addRoleQuest(rq);

        // -100 has no break, so it falls through and shows the talk pages, the same as 3. Any
        // other value leaves renWuMessageOfNpc as the talk pages set by processNpcQuestPart2, and
        // leaves tagStr as the talk tag string.
        switch (getOrGiveMission) {
            case -100: {
            }
            case 3: {
                renWuMessageOfNpc = rq.talkMsg;
                tagStr = rq.talkTagStr;
            }
            break;
            case 0: {
                renWuMessageOfNpc = rq.completeMsg;
                tagStr = rq.completeTagStr;
            }
            break;
            case 2: {
                renWuMessageOfNpc = rq.acceptMsg;
                tagStr = rq.acceptTagStr;
            }
            break;
        }
    }


    /**
     * Lays the description, then "接受条件：" plus the accept lines, then "完成条件：" plus the deliver
     * lines, into pages of LINES rows. The page count is the ceiling of size / LINES, with at
     * least one page. For example, size 12 with LINES 5 gives 3 pages, and size 0 gives 1 blank
     * page. Unused rows stay "" rather than null.
     */
    private void processNpcQuestPart1(String[] missionDesc, int tempCount2, int tempCount
            , int LINES, String[][] acceptCondString, byte deliverCondCount, String[][] deliverCondString) {
        // tempCount and tempCount2 already include one extra line each for their header. This
        // keeps the header in the total so the last page is not one row short.
        int size = tempCount + tempCount2 + missionDesc.length;
         if (size <= LINES) {
             renWuMessageOfNpc = new String[1][LINES];
        } else if (size % LINES == 0) {
             renWuMessageOfNpc = new String[size / LINES][LINES];
         } else {
             renWuMessageOfNpc = new String[size / LINES + 1][LINES];
         }
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }

        int jj = 0;
        int ii = 0;
        for (int i = 0; i < missionDesc.length; i++) {//处理描述
            // jj counts rows written so far. Every LINES rows, writing moves on to the next page,
            // and jj % LINES gives the row within that page.
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][(jj % LINES)] = missionDesc[i];
            jj++;
        }
        // The header and the accept lines are written only when the caller counted some accept
        // lines. In that case acceptCondString was filled by the same parse.
        if (tempCount > 0) {//处理接受条件生成的字符串
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][ (jj % LINES)] = "接受条件：";
            jj++;
            for (int j = 0; j < acceptCondString.length; j++) {
                for (int k = 0; k < acceptCondString[j].length; k++) {
                    if (jj > 0 && jj % LINES == 0) {
                        ii++;
                    }
                     renWuMessageOfNpc[ii][ (jj % LINES)] = acceptCondString[j][k];
                    jj++;
                }
            }
        }
        if (deliverCondCount > 0) {//处理完成条件生成的字符串
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][ (jj % LINES)] = "完成条件：";
            jj++;
            for (int j = 0; j < deliverCondString.length; j++) {
                for (int k = 0; k < deliverCondString[j].length; k++) {
                    if (jj > 0 && jj % LINES == 0) {
                        ii++;
                    }
                     renWuMessageOfNpc[ii][ (jj % LINES)] = deliverCondString[j][k];
                    jj++;
                }
            }
        }
    }

    /**
     * Splits the talk text at width 170 into pages of Defaults.linesOfScreen rows. Both rq.talkMsg
     * and renWuMessageOfNpc end up pointing to the same array.
     */
    private void processNpcQuestPart2(RoleQuest rq) {
        String talkDescri = readBuffer.getString();
        talkDescri = replaceRoleName(talkDescri);//替换人物名字
        tagStr = new TagString(talkDescri, 14202742, (short) 170);
        rq.talkTagStr = tagStr;
        String[] test3 = UtilString.split(talkDescri, 170);
        int size = test3.length;

        String[][] tempW;

        byte linesOfScreen = Defaults.linesOfScreen;

        if (size <= linesOfScreen) {
            tempW = new String[1][linesOfScreen];
        } else if (size % linesOfScreen == 0) {
            tempW = new String[size / linesOfScreen][linesOfScreen];
        } else {
            tempW = new String[size / linesOfScreen + 1][linesOfScreen];
        }
        for (int i = 0; i < tempW.length; i++) {
            for (int j = 0; j < tempW[i].length; j++) {
                tempW[i][j] = "";
            }
        }

        int jj = 0;
        int ii = 0;
        for (int i = 0; i < test3.length; i++) {
            if (jj > 0 && jj % linesOfScreen == 0) {
                ii++;
            }
            tempW[ii][(jj % linesOfScreen)] = test3[i];
            jj++;
        }
        renWuMessageOfNpc = tempW;
        rq.talkMsg = renWuMessageOfNpc;
    }

    int page = 0;


    private void processNpcQuestTalkMessage() {
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 0) {
            String talkDescri = readBuffer.getString();
            talkDescri = replaceRoleName(talkDescri);//替换人物名字
            int numTmp = readBuffer.getInt();
            // The function flag integer is read before the flag list that ReadNpcFlagFuction
            // reads. The wire order depends on this.
            setNPCFunctionFlag(numTmp, ReadNpcFlagFuction());
            String[] test3 = UtilString.split(talkDescri, 330);
            int size = test3.length;
            byte linesOfScreen = Defaults.linesOfScreen;
            // This is the index of the last page, counting from zero. For 7 lines at 5 per page it
            // is 1. For 0 lines it is also 0, because Java integer division truncates -1 / 5 to 0.
            page = ((size - 1) / linesOfScreen);

            if (size <= linesOfScreen) {
                renWuMessageOfNpc = new String[1][linesOfScreen];
            } else if (size % linesOfScreen == 0) {
                renWuMessageOfNpc = new String[size / linesOfScreen][linesOfScreen];
            } else {
                renWuMessageOfNpc = new String[size / linesOfScreen + 1][linesOfScreen];
            }
            for (int i = 0; i < renWuMessageOfNpc.length; i++) {
                for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                    renWuMessageOfNpc[i][j] = "";
                }
            }

            int jj = 0;
            int ii = 0;
            for (int i = 0; i < test3.length; i++) {
                if (jj > 0 && jj % linesOfScreen == 0) {
                    ii++;
                }
                renWuMessageOfNpc[ii][(jj % linesOfScreen)] = test3[i];
                jj++;
            }
        }
    }

    private void processOtherRoleTradeConfirmMessage() {
        tradedConfirm = true;
        alertManager.addMsg("对方已确认交易");
    }

    private void processOutFitBesetDetailMessage() {
        //装备镶嵌详细界面
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            //初始化工作
            tempOutFitMaterialOn = new RoleMisc[kongOnOutFit];

            byte is_clear = readBuffer.getByte();
            byte[] is_show = new byte[is_clear];

            if (is_clear > 0) {
                short[] temp = new short[is_clear];
                // Entries are filled by loop position i. The socket number read from the stream
                // goes only into is_show. Icon ids stay 0 for sockets without a gem.
                for (byte i = 0; i < is_clear; i++) {
                    byte kongIndex = readBuffer.getByte();
                    is_show[i] = kongIndex;
                    byte temp2 = readBuffer.getByte();
                    if (temp2 == 2) {//有宝石镶嵌
                        tempOutFitMaterialOn[i] = new RoleMisc();
                        tempOutFitMaterialOn[i].setId(readBuffer.getInt());
                        tempOutFitMaterialOn[i].setName(readBuffer.getString());
                        tempOutFitMaterialOn[i].setColor(readBuffer.getByte());
                        tempOutFitMaterialOn[i].setIconId(readBuffer.getShort());
                        temp[i] = tempOutFitMaterialOn[i].getIconId();
                    }
                }

                //获取镶嵌孔上物品图标
                getGoodsIcon((byte) 4, temp, true);
                // Runs only when the server sent at least one socket entry. loadBackState is still
                // reset to 0 below either way.
                screen.initXiangQianByBin(is_show);
            }

            loadBackState = 0;
        } else {
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
            loadBackState = 1;
        }
    }

    private void processOutFitBesetMessage() {
        //镶嵌装备
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            // The bag item is copied into the chosen socket, with count 0, before the bag count is
            // reduced. This way the socket entry does not depend on what the bag slot becomes
            // afterwards.
            tempOutFitMaterialOn[kongOnOutFitPos] = (RoleMisc) pack.miscBagBlock[matilToKongPos].clone();
            tempOutFitMaterialOn[kongOnOutFitPos].setNum(0);

            pack.delRoleMiscNum(matilToKongPos, (byte) 1);
            screen.ui2.setFocus((byte) 1);
            readSpriteUpdateProperty(user, 3);
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processOutFitRefiningDetialMessage() {
        //精炼装备详细信息
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            //装备精炼要显示的细节
            screen.refiningDetail = readBuffer.getString();
            // Flag 1 takes the item from the worn equipment and flag 0 takes it from the bag. Any
            // other value keeps the previous intro fields.
            if (choiceOutfitFlag == 1) {
                questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
            } else if (choiceOutfitFlag == 0) {
                questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
            }
            readOutFitDetail((byte) 2);
            if (GameScreen.showEquipmentIntroIndex < screen.refiningMinFocuseIndex) {
                GameScreen.showEquipmentIntroIndex = screen.refiningMinFocuseIndex;
            }
            // The intro index was clamped above, so this offset is never negative.
            byte index = (byte) (GameScreen.showEquipmentIntroIndex - screen.refiningMinFocuseIndex);
            screen.updataRefingIntro(0, index);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = 0;
            }
        }
    }

    private void processOutFitRefiningMessage() {
        //装备精炼
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        String msg = "";
        switch (flag) {
            case -3: {
                msg = "金钱不足";
                break;
            }
            case -2: {
                msg = "材料不足";
                break;
            }
            case -1: {
                msg = "信息不全";
                break;
            }
            // Success (0) and -4 share the same payload: changed material slots, new money, a
            // property-update flag, and a message. msg stays "", so neither of them adds a plain
            // alert at the end.
            case 0:
            case -4: {
                byte i, lieDeSize = readBuffer.getByte();
                byte i_pos;
                byte i_num;
                for (i = 0; i < lieDeSize; i++) {
                    i_pos = readBuffer.getByte();
                    i_num = readBuffer.getByte();
                    pack.setRoleGoodsNum((byte) 2, i_pos, i_num);
                }

                user.money = readBuffer.getLong();
                if (readBuffer.getBoolean()) {
                    readSpriteUpdateProperty(user, 3);
                }

                String msge = readBuffer.getString();

                // Requests fresh refining details for the same equipment, so the panel shows its
                // post-refine state.
                sendNpcFunctionOutfitRefiningDetialMessage(choiceOutfitFlag, choiceOutfitPos);

                if (!msge.equals("")) {
                    if (flag == 0) {
                        alertManager.addNomalAlert(msge, 509);
                    } else if (flag == -4) {
                        alertManager.addNomalAlert(msge, 509);
                    }
                }

                // The money box to update depends on which dialog is open: box 6 for dialog 3,
                // otherwise box 2.
                if (screen.dialogId == 3) {
                    screen.getUI_MoneyBox(6).money = user.money;
                } else
                    screen.getUI_MoneyBox(2).money = user.money;
                break;
            }
            case -5: {
                msg = "不能再精炼";
                break;
            }
            // This only switches the dialog view, and no message is shown.
            case -6: {
                screen.viewStateOfDialogL2 = 3;
                break;
            }
            // For unlisted codes the server appends its own text, so that extra string must be
            // read here to stay aligned.
            default: {
                msg = readBuffer.getString();
                break;
            }
        }
        if (!msg.equals("")) alertManager.addMsg(msg);
    }

    private void processOutFitUpGradeDetialMessage() {
        //装备升级详细信息
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            outfitUpGradeDetail = readBuffer.getString();
            outfitUpGradeSuccessRate = readBuffer.getShort();
            outfitUpGradeSuccessPlusRate = readBuffer.getShort();
            outfitUpGradeMoney = readBuffer.getInt();
            outfitUpGradeDiscountMoney = readBuffer.getInt();

            byte needsSize = readBuffer.getByte();
            // With zero needs, the earlier need arrays and intro fields stay as they were, and
            // readOutFitDetail is not called.
            if (needsSize > 0) {
                outfitUpGradeNeedsName = new String[needsSize];
                outfitUpGradeNeedsNum = new short[needsSize][2];
                for (byte i = 0; i < needsSize; i++) {
                    outfitUpGradeNeedsName[i] = readBuffer.getString();
                    outfitUpGradeNeedsNum[i][0] = readBuffer.getShort();
                    outfitUpGradeNeedsNum[i][1] = readBuffer.getShort();
                }
                if (choiceOutfitFlag == 1) {
                    questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                    questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                    questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                    questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                    questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
                } else if (choiceOutfitFlag == 0) {
                    questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                    questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                    questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                    questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                    questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
                }
                readOutFitDetail((byte) 1);
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = 0;
            }
        }
    }

    public int selectMissionId;
    public byte curruntMissionType;
    public byte curruntMissionStarLevel;
    public byte orderType;
    public String renWuName;
    public byte getOrGiveMission;
    public String SmallWorldId;
    public TagString tagStr;

}
