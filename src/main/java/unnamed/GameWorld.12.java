package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Vector;

public class GameWorld
{

    /**
     * Loading states passed to setLoadingState. NOLOADING clears the loading state and LOADINGBACK
     * waits for the return.
     */
    public static byte NOLOADING = 0;//无加载
    public static byte LOADINGBACK = 2;//加载返回
    public String QuestTradeRoleName;
    public short QuestTradedGrade;
    public String[][] RolePropertyAddedName;
    public byte[][] RolePropertyAddedType;
    public String[][] RolePropertyAddedValue;
    public int[][] RolePropertyAddedValueColor;
    int[][] colorList;
    public GroupGang gang;
    public int[] idOfSeniorityPlayer;
    public byte maxPageNum;
    short[][] messegeId;
    public String[][] nameOfSeniorityPlayer;
    public byte sizeOfCurrentPage;
    String[][] strRoleAttriTitleDetails;
    String[] strRoleAttriTitleName;
    public TagString tagStr;
    /**
     * 玩家仓库信息
     */
    Pack pack = new Pack();
    /**
     * 自己所在当前的场景信息
     */
    public GScene scene = new GScene(this);
    /**
     * 自己角色的信息
     */
    GUser user = new GUser();
    RoleQuestList roleQuestList = new RoleQuestList();
    byte[] roleQuestTypeDailyNum = new byte[2];
    byte roleQuestListMaxNum = 0;//最大可接任务数
    Vector roleBufOn = new Vector();

    //加载选项
    public byte loadBackState = 0;
    /**
     * There are 21 quick-use slots, and the slot loop in processSKILL_PROPERTY_CHANGED assumes
     * this length.
     */
    public QuickAction[] quickUse1 = new QuickAction[21];
    public String jingLi;
    public RoleQuestList roleQuestListBack;
    byte SeniorityListColum;
    String[] SeniorityListTitle;
    byte SeniorityType;
    public RoleTradeObject roleTrade;
    public String TradeMessage;
    boolean playerTradeAll;
    public boolean tradeConfirm;
    public boolean tradedConfirm;
    public byte curruntMissionStarLevel;
    public String renWuName;
    public byte tradeGoodsPos;
    public byte tradeGoodsType;
    public String worldAlertMessage;
    public String[] atrrbuiteStringRongYuShuZhi;
    boolean RoleDeathCommTitleMenuOn;
    byte sampling;
    public GameScreen screen;
    /**
     * 数据的读取
     */
    public IoBuffer readBuffer;
    /**
     * 管理alert
     */
    public AlertManager alertManager;

    private void processRolePropertyMessage()
    {
        setLoadingState(LOADINGBACK);
        readUserAtrrbuiteList(user);
        readElmentAttr(readBuffer);
        user.unbindGoldCoin = readBuffer.getInt();
        user.goldCoin = readBuffer.getInt();
        user.skyMoney = readBuffer.getInt();
        user.title = readBuffer.getString();
        user.clanName = readBuffer.getString();
        user.gangName = readBuffer.getString();
        user.PeiOu = readBuffer.getString();
        // The number of strings read is fixed by the existing array length, which must match what
        // the server sends.
        for (byte i = 0; i < atrrbuiteStringRongYuShuZhi.length; i++)
        {
            atrrbuiteStringRongYuShuZhi[i] = readBuffer.getString();
        }
        // The list is cleared first so it holds only the entries from this message.
        roleBufOn.removeAllElements();
        byte bufCount = readBuffer.getByte();
        for (byte i = 0; i < bufCount; i++)
        {
            Buf buf = new Buf();
            buf.id = readBuffer.getShort();
            buf.num = readBuffer.getByte();
            buf.iconId = readBuffer.getShort();
            buf.name = readBuffer.getString();
            buf.time = readBuffer.getString();
            buf.canRemove = readBuffer.getBoolean();
            buf.UseState = readBuffer.getBoolean();
            buf.Use = readBuffer.getBoolean();
            roleBufOn.addElement(buf);
        }
        // Both shorts are read left to right, so the first value on the wire is the left side of
        // the "a/b" text. For example, 30 then 100 gives "30/100".
        jingLi = readBuffer.getShort() + "/" + readBuffer.getShort();
        // All three groups are reallocated on every message. A group with a count of zero is left
        // null.
        RolePropertyAddedType = new byte[3][];
        RolePropertyAddedName = new String[3][];
        RolePropertyAddedValue = new String[3][];
        RolePropertyAddedValueColor = new int[3][];
        for (byte i = 0; i < 3; i++)
        {
            byte addedCount = readBuffer.getByte();
            if (addedCount > 0)
            {
                RolePropertyAddedType[i] = new byte[addedCount];
                RolePropertyAddedName[i] = new String[addedCount];
                RolePropertyAddedValue[i] = new String[addedCount];
                RolePropertyAddedValueColor[i] = new int[addedCount];
                for (byte j = 0; j < addedCount; j++)
                {
                    RolePropertyAddedType[i][j] = readBuffer.getByte();
                    RolePropertyAddedName[i][j] = readBuffer.getString();
                    RolePropertyAddedValue[i][j] = readBuffer.getString();
                    RolePropertyAddedValueColor[i][j] = readBuffer.getInt();
                }
            }
        }
    }

    private void processRoleQuestDescMessage()
    {
        setLoadingState(LOADINGBACK);
        loadBackState = 0;
        // A leading byte of 0 means the details follow. Any other value sets loadBackState to 1
        // and reads nothing more.
        if (readBuffer.getByte() == 0)
        {
            String questId = String.valueOf(readBuffer.getInt());
            curruntMissionStarLevel = readBuffer.getByte();
            String description = replaceRoleName(readBuffer.getString());
            tagStr = new TagString(description, 14202742, (short) 158);
            RoleQuest quest = (RoleQuest) roleQuestList.questList.get(questId);
            if (quest != null)
            {
                renWuName = "[" + (int) quest.level + "]" + quest.name + "["
                        + QuestConstants.QUEST_ITEM_NAMES[quest.type] + "]";
            } else
            {
                // loadBackState is set to 1 when the quest is not in the local list.
                loadBackState = 1;
            }
            getRewardData(quest);
        } else
        {
            loadBackState = 1;
        }
    }

    private void processRoleQuestListMessage()
    {
        roleQuestTypeDailyNum[0] = readBuffer.getByte();
        roleQuestTypeDailyNum[1] = readBuffer.getByte();
        roleQuestListMaxNum = readBuffer.getByte();
        byte questCount = readBuffer.getByte();
        // Each quest is parsed from the buffer and added to the list. The time limits are
        // refreshed once after the loop.
        for (int i = 0; i < questCount; i++)
        {
            RoleQuest functioRoleQuest = getFunctioRoleQuest();
            roleQuestList.addRoleQuest(functioRoleQuest);
        }
        rushMinLimitedTaskTime();
    }

    private void processRoleQuestRemoveMessage()
    {
        setLoadingState(LOADINGBACK);
        // true means the quest was abandoned. false keeps loadBackState at 1 and shows a message.
        if (readBuffer.getBoolean())
        {
            loadBackState = 0;
        } else
        {
            loadBackState = 1;
            alertManager.addMsg("\u653e\u5f03\u4efb\u52a1\u5931\u8d25");
        }
    }

    private void processRoleQuestUpDateMessage()
    {
        String questId = String.valueOf(readBuffer.getInt());
        byte state = readBuffer.getByte();
        byte conditionCount = readBuffer.getByte();
        int[] finishNums;
        if (conditionCount > 0)
        {
            finishNums = new int[conditionCount];
            for (byte i = 0; i < conditionCount; i++)
            {
                finishNums[i] = readBuffer.getInt();
            }
        } else
        {
            // Null is used only when the count is zero or less. The loop below is bounded by
            // conditionCount, so finishNums is never indexed in that case.
            finishNums = null;
        }
        RoleQuest quest = (RoleQuest) roleQuestList.questList.get(questId);
        // The backup list gets the same state as the live list, so both stay in step for this
        // quest.
        RoleQuest questBack = (RoleQuest) roleQuestListBack.questList.get(questId);
        if (questBack != null)
        {
            questBack.state = state;
        }
        if (quest != null)
        {
            quest.state = state;
            // The server's finish counts are indexed in step with quest.allreadyFinishNum, so the
            // quest's arrays must hold at least conditionCount entries. A message is shown only
            // for conditions whose count actually changed.
            for (byte i = 0; i < conditionCount; i++)
            {
                if (quest.allreadyFinishNum[i] != finishNums[i])
                {
                    quest.allreadyFinishNum[i] = finishNums[i];
                    alertManager.addMsg(quest.name + " " + quest.finishConditionName[i] + "  "
                            + quest.allreadyFinishNum[i] + "/" + quest.finishedTotalNum[i] + " "
                            + quest.finishConditionDanwei[i]);
                }
            }
            if (state == 1)
            {
                quest.isDeliverSelf = true;
                alertManager.addTagMsg("<#|c=0|a=|$>" + quest.name + "</#> \u5df2\u5b8c\u6210!");
                if (quest.type == 0)
                {
                    user.clearGuaJi();
                }
            } else if (state == 3)
            {
                alertManager.addTagMsg("<#|c=0|a=|$>" + quest.name + "</#> \u5931\u8d25!");
            }
            rushMinLimitedTaskTime();
        }
        // These two reads come after the quest update and are outside the quest null check. They
        // are always consumed, even when the quest is not in either list, so the buffer stays
        // aligned for what follows.
        setNPCFunctionFlag(readBuffer.getInt(), ReadNpcFlagFuction());
    }

    private void processRoleQuestbagMessage()
    {
        pack.maxQuestNum = readBuffer.getByte();
        // The quest bag is rebuilt at the size sent by the server. Each pos read below must be
        // less than maxQuestNum.
        pack.questBagBlock = new RoleQuestGood[pack.maxQuestNum];
        pack.initBagQuest();
        byte goodsCount = readBuffer.getByte();
        // The stored count is the number of filled slots, not the bag size.
        pack.currrentQuestNum = goodsCount;
        for (byte i = 0; i < goodsCount; i++)
        {
            byte pos = readBuffer.getByte();
            pack.questBagBlock[pos] = (RoleQuestGood) functionReadRoleGoods(false);
        }
    }

    private final void processRoleReliveRequestMessage()
    {
        setLoadingState(NOLOADING);
        byte result = readBuffer.getByte();
        // Result 1 restores full HP and MP and returns to state 10. Results 0 and -2 show the
        // server text. Result -1 consumes it silently.
        if (result == 0)
        {
            alertManager.addMsg(readBuffer.getString());
        } else if (result == 1)
        {
            user.attr_baseHP = user.maxHp;
            user.attr_baseMP = user.maxMp;
            user.visibleReady = true;
            RoleDeathCommTitleMenuOn = false;
            user.setAction((byte) 0, (byte) 2);
            user.setSpriteState((byte) 0);
            user.actionType = 0;
            user.addSpecialEffect(Defaults.commonEffectId, 2, user.getNowActionTransferFlag((byte) 0), 0, 0);
            setState((short) 10);
        } else if (result == -1)
        {
            // The string is read and discarded so that later reads start at the right offset.
            readBuffer.getString();
        } else if (result == -2)
        {
            alertManager.addNomalAlert(readBuffer.getString(), 40);
        }
    }

    private void processRoleSkillMessage()
    {
        // The count is a single byte, so at most 127 skills are read. The old list is cleared
        // first.
        short skillCount = (short) readBuffer.getByte();
        user.onSkillList.clear();
        for (byte i = 0; i < skillCount; i++)
        {
            readRoleSkill(readBuffer);
        }
    }

    private void processRoleTradeCheckGoods()
    {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1)
        {
            if (playerTradeAll)
            {
                RoleGoods goodsFromPack = pack.getGoodsFromPack(tradeGoodsType, tradeGoodsPos);
                byte tradeNum = Byte.parseByte(screen.chatContent);
                // The trade box count is reduced by passing the traded amount as a negative delta.
                screen.goodsBox4trade.changeNum(tradeGoodsPos, (byte) (0 - tradeNum));
                // A copy carries the traded amount, so the goods in the pack keep their own count.
                RoleGoods goods = goodsFromPack.clone();
                goods.setNum(tradeNum);
                roleTrade.addTradeGood(goods, tradeGoodsPos, tradeNum);
                // The pack slot is removed only once the remaining count has reached zero.
                if (goodsFromPack.getNum() == 0)
                {
                    pack.delGoodsFromPack(tradeGoodsType, tradeGoodsPos);
                }
            } else
            {
                screen.setTradeMoney();
            }
        } else
        {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processRoleTradeConfirmMessage()
    {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() > 0)
        {
            readBuffer.getByte();
            RoleGoods goods = functionReadRoleGoods(true);
            goods.setNum(readBuffer.getByte());
            byte pos = readBuffer.getByte();
            roleTrade.addTradedGood(goods, pos);
        }
        // The amount arrives as a 4-byte int and is widened to long, so it never exceeds the int
        // range.
        long money = readBuffer.getInt();
        roleTrade.tradedGoodsMoney = money;
        screen.setAnotherMoney(money);
        // The warning or dialog change depends on the flags as they stand before they are reset
        // below.
        if (tradedConfirm && !tradeConfirm)
        {
            alertManager.addMsg("\u5bf9\u65b9\u5df2\u53d6\u6d88\u786e\u8ba4\u4ea4\u6613");
        } else if (!tradedConfirm && tradeConfirm)
        {
            screen.viewStateOfDialog = 4;
        }
        // Any change to the other side's offer clears both confirmations, so each side has to
        // confirm again.
        tradeConfirm = false;
        tradedConfirm = false;
        screen.viewStateOfDialogL3 = 0;
    }

    private void processRoleTradeDeletGoods()
    {
        // These flag checks run before the deletion is applied and before the flags are cleared.
        if (tradedConfirm && !tradeConfirm)
        {
            alertManager.addMsg("\u5bf9\u65b9\u5df2\u53d6\u6d88\u786e\u8ba4\u4ea4\u6613");
        } else if (!tradedConfirm && tradeConfirm)
        {
            screen.viewStateOfDialog = 4;
        }
        if (!readBuffer.getBoolean())
        {
            byte pos = readBuffer.getByte();
            roleTrade.clearTradedOne(pos);
        } else
        {
            roleTrade.clearTradedAll();
        }
        tradeConfirm = false;
        tradedConfirm = false;
        screen.viewStateOfDialogL3 = 0;
    }

    private void processRoleTradeMessage()
    {
        setLoadingState(NOLOADING);
        byte result = readBuffer.getByte();
        // Result 1 applies the money and received goods before releasing the trade. Result 0
        // releases without applying. Result -1 keeps the trade open and shows the message.
        if (result == 1)
        {
            user.money = readBuffer.getLong();
            byte alertCount = readBuffer.getByte();
            if (alertCount > 0)
            {
                for (byte i = 0; i < alertCount; i++)
                {
                    readGetRoleGoodAlert();
                }
            }
            byte goodsCount = readBuffer.getByte();
            for (byte i = 0; i < goodsCount; i++)
            {
                addGoodsToPack(true);
            }
            // The trade object is released and nulled after a finished trade, so later trade
            // messages need a new request.
            roleTrade.release();
            roleTrade = null;
            setState((short) 10);
        } else if (result == 0)
        {
            roleTrade.clearTradeAll();
            roleTrade.release();
            roleTrade = null;
            setState((short) 10);
            screen.showCanvas();
            alertManager.addMsg(readBuffer.getString());
        } else if (result == -1)
        {
            screen.viewStateOfDialogL3 = 2;
            TradeMessage = readBuffer.getString();
        }
    }

    private void processRoleTradeQuestMessage()
    {
        int requesterId = readBuffer.getInt();
        String requesterName = readBuffer.getString();
        short requesterGrade = readBuffer.getShort();
        QuestTradeRoleName = requesterName;
        QuestTradedGrade = requesterGrade;
        String message = requesterName + "\u8bf7\u6c42\u548c\u4f60\u4ea4\u6613\uff0c\u662f\u5426\u540c\u610f\uff1f";
        // The alert's id carries the requester's id so that the answer can be sent for that
        // player.
        AlertAction actionAlert = alertManager.getActionAlert(message, 201);
        actionAlert.id = requesterId;
        alertManager.addNomalAlert(actionAlert);
    }

    private void processRoleTradeQuestResultMessage()
    {
        if (readBuffer.getByte() == 1)
        {
            // The partner's name is not in this message. It comes from QuestTradeRoleName, which
            // was stored when the trade request arrived.
            String tradedName = QuestTradeRoleName;
            short tradedGrade = readBuffer.getShort();
            roleTrade = new RoleTradeObject(this);
            roleTrade.tradedName = tradedName;
            roleTrade.tradedGrade = tradedGrade;
            setState((short) 2);
            alertManager.addMsg(tradedName + "\u63a5\u53d7\u4f60\u7684\u4ea4\u6613\u8bf7\u6c42");
        } else
        {
            String message = readBuffer.getString();
            alertManager.addMsg(message);
        }
    }

    private void processRoleWorldPropertyMessage()
    {
        setLoadingState(LOADINGBACK);
        byte titleCount = readBuffer.getByte();
        if (titleCount > 0)
        {
            strRoleAttriTitleName = new String[titleCount];
            strRoleAttriTitleDetails = new String[titleCount][];
            messegeId = new short[titleCount][];
            colorList = new int[titleCount][];
            for (int i = 0; i < titleCount; i++)
            {
                byte detailCount = readBuffer.getByte();
                strRoleAttriTitleName[i] = readBuffer.getString();
                if (detailCount > 0)
                {
                    strRoleAttriTitleDetails[i] = new String[detailCount];
                    messegeId[i] = new short[detailCount];
                    colorList[i] = new int[detailCount];
                    for (int j = 0; j < detailCount; j++)
                    {
                        messegeId[i][j] = readBuffer.getShort();
                        strRoleAttriTitleDetails[i][j] = readBuffer.getString();
                        // Each detail line is built as "text  name  current/total".
                        strRoleAttriTitleDetails[i][j] += "  ";
                        byte popularity = readBuffer.getByte();
                        // The popularity byte is used as an index into both constant tables. It
                        // must be within their range.
                        colorList[i][j] = ClientConstants.POPULARITY_COLOR[popularity];
                        strRoleAttriTitleDetails[i][j] += ClientConstants.POPULARITY_NAME[popularity];
                        strRoleAttriTitleDetails[i][j] += "  ";
                        strRoleAttriTitleDetails[i][j] += readBuffer.getInt();
                        strRoleAttriTitleDetails[i][j] += "/";
                        strRoleAttriTitleDetails[i][j] += readBuffer.getInt();
                    }
                }
            }
        }
    }

    private void processSKILL_PROPERTY_CHANGED()
    {
        short skillId = readBuffer.getShort();
        byte castRadius = readBuffer.getByte();
        byte leadCd = readBuffer.getByte();
        int cdFinal = readBuffer.getInt();
        short consumeCastPoint = readBuffer.getShort();
        short consumeHp = readBuffer.getShort();
        // The limit 21 matches the length of quickUse1.
        for (byte slot = 0; slot < 21; slot++)
        {
            if (quickUse1[slot] != null && quickUse1[slot].QUICK_SKILL_ID == skillId)
            {
                QuickAction action = quickUse1[slot];
                if (action != null)
                {
                    RoleQuickUse use = (RoleQuickUse) action;
                    use.QUICK_SKILL_castRadius = (short) castRadius;
                    // Values from the server are in units of 100. For example, 15 becomes 1500.
                    use.QUICK_SKILL_LEADCD = leadCd * 100;
                    if (use.QUICK_SKILL_CDTIME >= use.QUICK_SKILL_CD)
                    {
                        use.QUICK_SKILL_CDFINAL = cdFinal * 100;
                    } else
                    {
                        use.QUICK_SKILL_CDFINAL = cdFinal * 100;
                    }
                    use.QUICK_SKILL_consumeCastPoint = consumeCastPoint;
                    use.QUICK_SKILL_consumeHP = consumeHp;
                }
            }
        }
    }

    private void processSPRITE_MOVE_OUT_OF_SCREEN()
    {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        //格子坐标按无符号字节读取
        short gridX = (short) (readBuffer.getByte() & 0xff);
        short gridY = (short) (readBuffer.getByte() & 0xff);
        scene.setOutSpriteGxGy(spriteId, spriteType, gridX, gridY);
    }

    private void processSPRITE_SPEED_MESSAGE()
    {
        sampling = 1;
    }

    private void processSPRITE_VIEW_OUT_OF_SCREEN()
    {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        // These coordinates are read as unsigned in the same way as in the move-out message.
        short gridX = (short) (readBuffer.getByte() & 0xff);
        short gridY = (short) (readBuffer.getByte() & 0xff);
        byte relationState = readBuffer.getByte();
        // The sprite is first removed from the visible hash, then re-added as an outer sprite only
        // if its type qualifies.
        scene.removeSpriteFromHash(spriteType, String.valueOf(spriteId));
        if (GScene.isOutSprite(spriteType))
        {
            GOuterSprite outSprite = scene.getOutSprite(spriteId, spriteType);
            if (outSprite == null)
            {
                // When no outer sprite exists for this id, one is taken from the pool.
                outSprite = (GOuterSprite) GDataManager.getFromPool((byte) 12);
            }
            outSprite.id = String.valueOf(spriteId);
            outSprite.type = spriteType;
            outSprite.gridX = gridX;
            outSprite.gridY = gridY;
            outSprite.relationState = relationState;
            if (spriteType == 2)
            {
                // NPC flags are read only for type 2, so the message carries them only for that
                // type.
                outSprite.setFlag(ReadNpcFlagFuction());
            }
            scene.addOutSprite(outSprite);
        }
    }

    private void processSRoleLevelUpMessage()
    {
        byte spriteType = readBuffer.getByte();
        int spriteId = readBuffer.getInt();
        short grade = readBuffer.getShort();
        int maxHp = readBuffer.getInt();
        int castPoint = readBuffer.getInt();
        GSprite spriteFromHash = (GSprite) scene.getSpriteFromHash(spriteId, spriteType);
        if (spriteFromHash != null)
        {
            spriteFromHash.grade = grade;
            spriteFromHash.attr_baseHP = maxHp;
            spriteFromHash.maxHp = maxHp;
            spriteFromHash.resetCastPoint(castPoint);
            // The effect position is raised by the sprite height (by2 - by1) above mapY.
            spriteFromHash.onLevelUp(spriteFromHash.grade, spriteFromHash.mapX,
                    (short) (spriteFromHash.mapY - (spriteFromHash.by2 - spriteFromHash.by1)), spriteFromHash.type);
        }
    }

    private void processSYSTEM_GUID_MESSAGE()
    {
        addFirstTimeInGame(readBuffer.getByte());
    }

    private void processSeeGangInfoMessage()
    {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getBoolean())
        {
            // An id of -1 marks this gang as one being viewed rather than the player's own.
            gang.id = -1;
            gang.nickName = readBuffer.getString();
            gang.name = readBuffer.getString();
            gang.coreClanname = readBuffer.getString();
            gang.masterName = readBuffer.getString();
            gang.level = readBuffer.getByte();
            gang.size = readBuffer.getShort();
            gang.bankRoll = readBuffer.getInt();
            gang.dailyBankRoll = readBuffer.getInt();
            gang.info = new String[][]{{"\u5e2e\u6d3e\u540d\u79f0", gang.name},
                    {"\u5e2e\u6d3e\u4ee3\u53f7", gang.nickName}, {"\u6838\u5fc3\u5bb6\u65cf", gang.coreClanname},
                    {"\u5e2e\u6d3e\u5e2e\u4e3b", gang.masterName}, {"\u5e2e\u6d3e\u7b49\u7ea7", gang.level + "\u7ea7"},
                    {"\u5e2e\u6d3e\u4eba\u6570", (int) gang.size + "\u4e2a"},
                    {"\u5e2e\u6d3e\u7ecf\u8d39", String.valueOf(gang.bankRoll)},
                    {"\u7ef4\u62a4\u7ecf\u8d39", String.valueOf(gang.dailyBankRoll)}};
        } else
        {
            // On failure this overrides the LOADINGBACK state set at the start.
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processSeniorityMessage()
    {
        setLoadingState(LOADINGBACK);
        SeniorityType = readBuffer.getByte();
        sizeOfCurrentPage = readBuffer.getByte();
        // When the page is empty, the page count, columns, titles and rows keep their previous
        // values.
        if (sizeOfCurrentPage > 0)
        {
            maxPageNum = readBuffer.getByte();
            SeniorityListColum = readBuffer.getByte();
            //是否带有标题行
            if (readBuffer.getByte() == 1)
            {
                SeniorityListTitle = new String[SeniorityListColum];
                for (byte i = 0; i < SeniorityListColum; i++)
                {
                    SeniorityListTitle[i] = readBuffer.getString();
                }
            } else
            {
                SeniorityListTitle = null;
            }
            idOfSeniorityPlayer = new int[sizeOfCurrentPage];
            // Each row has exactly SeniorityListColum strings, read in the same order as the
            // titles.
            nameOfSeniorityPlayer = new String[sizeOfCurrentPage][SeniorityListColum];
            for (int i = 0; i < sizeOfCurrentPage; i++)
            {
                idOfSeniorityPlayer[i] = readBuffer.getInt();
                for (byte j = 0; j < SeniorityListColum; j++)
                {
                    nameOfSeniorityPlayer[i][j] = readBuffer.getString();
                }
            }
        }
    }

    private void processServiceAddPackMaxNumMessage()
    {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1)
        {
            String message = "\u672c\u6b21\u6269\u5bb9\u9700\u8981" + Util.getYuanBao(readBuffer.getShort(), 0);
            alertManager.addNomalAlert(message, 181);
        } else
        {
            alertManager.addMsg("\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u94b1\uff01");
        }
    }

    private void processServiveInputChoiceMessage()
    {
        setLoadingState(LOADINGBACK);
        worldAlertMessage = readBuffer.getString();
    }

}
