package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Vector;

public class GameWorld {
   

    public static byte NOLOADING = 0;

    public static byte LOADINGBACK = 2;

    public int choicedFunctionNPCId;

    public String[] npcFunctionMenu;

    public String[][] npcTalk;

    public Vector npcFunctionList;

    
    boolean[][] onSellGoodsIsSatisfied;

    boolean[] onSellGoodsIsUnavailableforMe;

    public RoleGoods[] depotNpcGoodsList;//NPC仓库

    public String[][] pricestypename, onSellGoodsConstraint;//价格名称

    public byte[][] onSellGoodsPriceType;//类型

    public short[][] priceGoodsIconId, priceGoodsUsergot;

    public int[][] onSellGoodsPrice;//货币数值

    public RoleGoods[] onSellGoods;//出售物品
    
    int[] moneyUserGot;
    
    public byte choiceOutfitFlag;

    public byte choiceState;

    public boolean PurchaseSuccess = false;

    public String worldAlertMessage;

    public byte loadBackState = 0;

    public byte loadBackType = 0;

    byte[] limitSize;

    public byte changeGoodsType;

    Pack pack = new Pack();

    public byte[] changeMultiGoodsPos;

    byte depositrate;//仓库利率

    public short postHouseDate[][];

    public String postHouseName[][];

    public int postHouseMoney[];

    public byte postHouseSize;

    public GScene scene = new GScene(this);

    public boolean NpcMissionComeInFromList;

    public int selectMissionId;

    public byte selectMissionPosInList;

    Vector npcListInScene;

    GUser user = new GUser();
    
    public GameScreen screen;
    
    public IoBuffer readBuffer;
    
    public AlertManager alertManager;
    
    private void processMiscUseMessage() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte flag = this.readBuffer.getByte();

        if (flag == 0) {
            String serverAlert = this.readBuffer.getString();
            this.alertManager.addMsg(serverAlert);
        } else {
            // On a nonzero flag, goods are removed before the result fields are read. The rt and
            // id values are read only to consume them from the stream.
            this.funcRemoveGoods();
            byte rt = this.readBuffer.getByte();
            int id = this.readBuffer.getInt();
            String s = this.readBuffer.getString();
            if (!s.equals("")) {
                this.alertManager.addMsg(s);
            }
        }
    }

    private void processMultiHouseChangeMessage() {
        int hostId = this.readBuffer.getInt();
        // If the host is not in the scene hash, the user's own paired rider is used. If neither
        // exists, the rest of the message is not read.
        GSprite riderSprite = (GSprite) this.scene.getSpriteFromHash(hostId, (byte) 3);
        if (riderSprite == null) {
            riderSprite = this.user.anotherRiderSprite;
        }
        if (riderSprite != null) {
            riderSprite.isOwnerRide = true;
            int userId = this.readBuffer.getInt();
            String userName = String.valueOf(userId);
            byte highlv = this.readBuffer.getByte();
            boolean isvis = this.readBuffer.getBoolean();
            if (!isvis) {
                riderSprite.isRideOn = false;
                riderSprite.anotherRiderSprite = null;
                // The local user is dismounted only when the id matches and the user is currently
                // riding.
                if (userId == this.user.intId && this.user.isRideOn) {
                    this.user.isRideOn = false;
                    this.user.anotherRiderSprite = null;
                    this.user.setActType((byte) (0));
                    this.user.setAction((byte) (0), (byte) (2));
                    this.user.setHorse((byte) (-1), -1);
                }
            } else {
                // The user id is passed as the name because no name is sent in this message.
                this.processGetAnotherSprite(riderSprite, userId, userName, highlv, riderSprite.dir);
            }
        }
    }        

    private void processNpcFunctionBindRelivePosMessage() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.alertManager.addMsg("成功绑定复活点");
        } else {
            this.alertManager.addMsg("绑定复活点不成功");
        }
    }

    private void processNpcFunctionDepotDelet() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte rt = this.readBuffer.getByte();

        if (rt == 1) {
            byte needConfirm = this.readBuffer.getByte();
            // When confirmation is needed, nothing is removed yet. The names of the listed depot
            // slots are gathered into a prompt, shown as alert 81.
            if (needConfirm == 1) {
                int size = this.readBuffer.getByte();
                this.worldAlertMessage = "";
                for (byte i_rt = 0; i_rt < size; ++i_rt) {
                    byte tempindexPos = this.readBuffer.getByte();
                    this.worldAlertMessage = this.worldAlertMessage
                            + this.depotNpcGoodsList[tempindexPos].getName() + " ";
                }
                this.worldAlertMessage = this.worldAlertMessage
                        + "是已经打孔或者强化过的装备,或者是您亲手打造的装备.是否确认丢弃";
                this.alertManager.addNomalAlert(this.worldAlertMessage, 81);
            } else {
                // Without confirmation, the slots chosen on the client are cleared locally and no
                // positions are read from the message.
                for (byte i_rt = 0; i_rt < this.changeMultiGoodsPos.length; ++i_rt) {
                    this.depotNpcGoodsList[this.changeMultiGoodsPos[i_rt]] = null;
                }
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNPC_NAVIGATION() {
        Defaults.lockKeyPress = false;
        // A fresh controller is used for each navigation reply, and key presses are unlocked
        // before it runs.
        Controller tc = new Controller(this);
        tc.setNavigationResult(true);
        tc.readAndProcess(this.readBuffer);
    }

    private void processNpcFunctionDepotGoodsList() {
        // LOADINGBACK is used here. The replies that only alter items use NOLOADING.
        setLoadingState(GameWorld.LOADINGBACK);
        byte ttumpesize = this.readBuffer.getByte();
        initDepotNpcGoods(ttumpesize);
        byte ttempSize = this.readBuffer.getByte();
        for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
            byte tempindexPos = this.readBuffer.getByte();
            // Slot positions come from the server and index straight into the array sized just
            // above.
            this.depotNpcGoodsList[tempindexPos] = functionReadRoleGoods(true);
        }
    }

    private void processNpcFunctionDepotPutIn() {
        setLoadingState(GameWorld.NOLOADING);
        boolean temcanPuOut = this.readBuffer.getBoolean();
        if (temcanPuOut) {
            byte ttempSize = this.readBuffer.getByte();
            RoleGoods tempGoods;
            for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
                byte tempindexPos = this.readBuffer.getByte();
                byte tempPackIndex = this.readBuffer.getByte();
                byte tempNumber = this.readBuffer.getByte();

                // The pack item is cloned before its count is changed. The original stays in the
                // pack until the bulk delete below.
                tempGoods = this.pack.getGoodsFromPack(this.changeGoodsType, tempPackIndex).clone();
                tempGoods.setNum(tempNumber);
                this.depotNpcGoodsList[tempindexPos] = tempGoods;
            }

            // Removal uses the slots chosen on the client in changeMultiGoodsPos, not the pack
            // indexes the server sent.
            this.pack.delGoodsFromPack(this.changeGoodsType, this.changeMultiGoodsPos);
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNpcFunctionDepotGetOut() {
        setLoadingState(GameWorld.NOLOADING);
        byte temsuccess = this.readBuffer.getByte();
        if (temsuccess == 1) {
            byte ttempSize = this.readBuffer.getByte();
            RoleGoods tempGoods;
            for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
                byte tempindexPos = this.readBuffer.getByte();
                byte tempDepotIndexPos = this.readBuffer.getByte();
                byte tempNumber = this.readBuffer.getByte();
                // The depot item is cloned before the depot slots are cleared below. Clearing
                // first would leave null here.
                tempGoods = this.depotNpcGoodsList[tempDepotIndexPos].clone();
                tempGoods.setNum(tempNumber);
                this.pack.addGoods(tempGoods, tempindexPos);
            }

            byte size = (byte) this.changeMultiGoodsPos.length;
            for (byte i_rt = 0; i_rt < size; ++i_rt) {
                // Reads are strictly in wire order. Each entry is a byte, a string, an int amount,
                // then a short that serves as the sort key.
                this.depotNpcGoodsList[this.changeMultiGoodsPos[i_rt]] = null;
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNpcFunctionPostHouseMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        this.clearPosetHouseData();
        this.postHouseSize = this.readBuffer.getByte();
        if (this.postHouseSize > 0) {
            // Records are staged in temporary arrays so the public postHouse arrays can be filled
            // in sorted order afterwards.
            this.postHouseDate = new short[this.postHouseSize][2];
            this.postHouseMoney = new int[this.postHouseSize];
            this.postHouseName = new String[this.postHouseSize][2];
            int sort[][] = new int[this.postHouseSize][2];
            String postHouseDateDestH[][] = new String[this.postHouseSize][2];
            short postHouseDateDestD[][] = new short[this.postHouseSize][2];
            int postHouseMoneyTemp[] = new int[this.postHouseSize];
            for (byte i_rt = 0; i_rt < this.postHouseSize; ++i_rt) {
                postHouseDateDestD[i_rt][0] = (short) this.readBuffer.getByte();
                postHouseDateDestH[i_rt][0] = this.readBuffer.getString();
                postHouseMoneyTemp[i_rt] = this.readBuffer.getInt();
                postHouseDateDestH[i_rt][1] = Util.getMoney(postHouseMoneyTemp[i_rt]);
                postHouseDateDestD[i_rt][1] = this.readBuffer.getShort();
                // Each sort row is [key, original index], so moving a row during the sort keeps
                // its index with it.
                sort[i_rt][1] = i_rt;
                sort[i_rt][0] = postHouseDateDestD[i_rt][1];
            }
            int insert, insertposition;
            // This is an ascending insertion sort on the key, and it is stable. Example: keys 30,
            // 10, 30 end up as indexes 1, 0, 2. A size of 1 skips the loop.
            for (int i = 1; i < this.postHouseSize; ++i) {
                insert = sort[i][0];
                insertposition = sort[i][1];
                int j = i;
                // The j <= 0 check stops the shift at the front, so sort[j - 1] never reads index
                // -1.
                while (sort[j - 1][0] > insert) {
                    sort[j][0] = sort[j - 1][0];
                    sort[j][1] = sort[j - 1][1];
                    --j;
                    if (j <= 0) {
                        break;
                    }
                }
                sort[j][0] = insert;
                sort[j][1] = insertposition;
            }


            // Each row of date and name is shared by reference with the staged array, not copied.
            for (byte i_rt = 0; i_rt < this.postHouseSize; ++i_rt) {
                this.postHouseDate[i_rt] = postHouseDateDestD[sort[i_rt][1]];
                this.postHouseMoney[i_rt] = postHouseMoneyTemp[sort[i_rt][1]];
                this.postHouseName[i_rt] = postHouseDateDestH[sort[i_rt][1]];
            }
        } else {
            this.alertManager.addMsg("传送列表为空");
        }
    }

    private void processNpcFunctionRepairQuestMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte rt = this.readBuffer.getByte();
        // A value of -1 is the quote step: type 0 carries a cost to confirm, -1 means nothing
        // needs repair, and -2 means not enough money. Any other value is the result of the repair
        // itself.
        if (rt == -1) {
            byte temType = this.readBuffer.getByte();
            if (temType == 0) {
                this.loadBackState = 0;
                int pri = this.readBuffer.getInt();
                this.worldAlertMessage = "修理需要花费"
                        + Util.getMoney(pri);
            } else {
                this.loadBackState = 1;
                if (temType == -1) {
                    this.alertManager.addMsg("不需要修理");
                } else if (temType == -2) {
                    this.alertManager.addMsg("金钱不足");
                }
                this.screen.viewStateOfDialogL2 = 0;
            }
        } else {
            byte accumulate = this.readBuffer.getByte();
            if (accumulate == 0) {
                this.loadBackState = 0;
                long gamblingmoney = this.readBuffer.getLong();
                // The money box and the user's money are set together so the display matches the
                // new balance.
                this.screen.getUI_MoneyBox(2).money = this.user.money = gamblingmoney;
                this.alertManager.addMsg("修理成功");
                this.readSpriteUpdateProperty(this.user, 3);
            }
        }
    }

    private void processNpcFunctionTalkMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        // The talk list is reset first, so a failed reply or a size of 0 leaves it null.
        this.npcTalk = null;
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.loadBackState = 0;
            byte talkSize = this.readBuffer.getByte();
            if (talkSize > 0) {
                this.npcTalk = new String[talkSize][2];
                for (byte i_rt = 0; i_rt < talkSize; ++i_rt) {
                    this.npcTalk[i_rt][0] = this.readBuffer.getString();
                    this.npcTalk[i_rt][1] = this.readBuffer.getString();
                }
            }
        } else {
            this.loadBackState = 1;
        }
    }

    private void processNpcFunctionTradeBuyMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte buyType = this.readBuffer.getByte();
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.loadBackState = 0;
            long gamblingmoney = this.readBuffer.getLong();
            byte moneyTemType = this.readBuffer.getByte();
            // The money array is sized by the count byte, so a count of 0 gives an empty array.
            this.moneyUserGot = new int[moneyTemType];
            for (byte i_rt = 0; i_rt < this.moneyUserGot.length; ++i_rt) {
                this.moneyUserGot[i_rt] = this.readBuffer.getInt();
            }
            // Only buy type 1 updates goods, the purchase flag and money. Other types read the
            // same fields but do not apply them.
            if (buyType == 1) {
                this.PurchaseSuccess = true;
                this.fuctionReadGoodsListForAlert();
                this.user.money = gamblingmoney;
                if (this.screen.getUI_MoneyBox(2) != null) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                }
            }
        } else {
            this.loadBackState = 1;
            if (rt == -1) {
                this.alertManager.addMsg("信息不全");
            } else if (rt == -2) {
                String seaveErrorMessage = this.readBuffer.getString();
                this.alertManager.addMsg(seaveErrorMessage);
            } else if (rt == -3) {
                this.alertManager.addMsg("包裹不足");
            }
        }
    }

    private void processNpcFunctionTradeListMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        // A true mirror flag skips the whole payload and marks the load as failed.
        boolean mirror = this.readBuffer.getBoolean();
        if (!mirror) {
            this.depositrate = this.readBuffer.getByte();
            byte moneyTemType = this.readBuffer.getByte();
            this.moneyUserGot = new int[moneyTemType];
            for (byte i_rt = 0; i_rt < moneyTemType; ++i_rt) {
                this.moneyUserGot[i_rt] = this.readBuffer.getInt();
            }
            this.loadBackType = this.readBuffer.getByte();
            byte temPulbesize = this.readBuffer.getByte();
            if (temPulbesize > 0) {
                this.onSellGoods = new RoleGoods[temPulbesize];
                this.onSellGoodsPriceType = new byte[temPulbesize][];
                this.onSellGoodsConstraint = new String[temPulbesize][];
                this.onSellGoodsPrice = new int[temPulbesize][];
                this.onSellGoodsIsUnavailableforMe = new boolean[temPulbesize];
                this.onSellGoodsIsSatisfied = new boolean[temPulbesize][];
                this.pricestypename = new String[temPulbesize][];
                this.priceGoodsIconId = new short[temPulbesize][];
                this.priceGoodsUsergot = new short[temPulbesize][];
                this.limitSize = new byte[temPulbesize];
                byte temPriceTypeSize;
                for (byte i_rt = 0; i_rt < temPulbesize; ++i_rt) {

                    // The flag is stored negated, so true here means the item cannot be bought by
                    // this user.
                    this.onSellGoodsIsUnavailableforMe[i_rt] = !this.readBuffer.getBoolean();
                    this.onSellGoods[i_rt] = this.functionReadRoleGoods(false);
                    this.getOneGoodIcon(this.onSellGoods[i_rt].getType(), this.onSellGoods[i_rt].getIconId());
                    this.limitSize[i_rt] = this.readBuffer.getByte();
                    // With a limit size of 0 or less, the constraint and satisfied rows stay null
                    // for this item.
                    if (this.limitSize[i_rt] > 0) {
                        // Slot 0 holds the item name, and slots 1..n hold one requirement text
                        // each. Example: limitSize 2 gives three strings and two satisfied flags.
                        this.onSellGoodsConstraint[i_rt] = new String[this.limitSize[i_rt] + 1];
                        this.onSellGoodsIsSatisfied[i_rt] = new boolean[this.limitSize[i_rt]];
                        this.onSellGoodsConstraint[i_rt][0] = this.onSellGoods[i_rt].getName();
                        for (byte j_rt = 0; j_rt < this.limitSize[i_rt]; ++j_rt) {
                            this.onSellGoodsIsSatisfied[i_rt][j_rt] = this.readBuffer.getBoolean();
                            this.onSellGoodsConstraint[i_rt][j_rt + 1] = this.readBuffer.getString();
                        }
                    }
                    // Each price entry is read in a fixed order that depends on its type: the type
                    // byte, then a name if the type is above 2, then an int price. Type 5 then
                    // adds an icon short, a name, a short price and a short for the held count.
                    temPriceTypeSize = this.readBuffer.getByte();
                    if (temPriceTypeSize > 0) {
                        this.onSellGoodsPriceType[i_rt] = new byte[temPriceTypeSize];
                        this.onSellGoodsPrice[i_rt] = new int[temPriceTypeSize];
                        this.pricestypename[i_rt] = new String[temPriceTypeSize];
                        this.priceGoodsIconId[i_rt] = new short[temPriceTypeSize];
                        this.priceGoodsUsergot[i_rt] = new short[temPriceTypeSize];
                        for (byte j_rt = 0; j_rt < temPriceTypeSize; ++j_rt) {
                            this.onSellGoodsPriceType[i_rt][j_rt] = this.readBuffer.getByte();
                            if (this.onSellGoodsPriceType[i_rt][j_rt] > 2) {
                                this.pricestypename[i_rt][j_rt] = this.readBuffer.getString();
                            }
                            this.onSellGoodsPrice[i_rt][j_rt] = this.readBuffer.getInt();
                            // For type 5 the int read just above is replaced by the later short,
                            // and the name is read a second time and overwrites the first one.
                            // Both fields must still be consumed to stay aligned with the stream.
                            if (this.onSellGoodsPriceType[i_rt][j_rt] == 5) {
                                this.priceGoodsIconId[i_rt][j_rt] = this.readBuffer.getShort();
                                this.pricestypename[i_rt][j_rt] = this.readBuffer.getString();
                                this.getOneGoodIcon(this.priceGoodsIconId[i_rt][j_rt]);
                                this.onSellGoodsPrice[i_rt][j_rt] = this.readBuffer.getShort();
                                this.priceGoodsUsergot[i_rt][j_rt] = this.readBuffer.getShort();
                            }
                        }
                    }
                }
                this.loadBackState = 0;
            } else {
                this.loadBackState = 1;
            }
        } else {
            this.loadBackState = 1;
        }
    }

    private void processNpcFunctionTradeSaleMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte rt = this.readBuffer.getByte();
        if (rt == 1) {
            this.loadBackState = 0;
            byte temSucceData = this.readBuffer.getByte();
            // A value of -1 is a price quote kept in worldAlertMessage. Change type 1 also asks
            // for confirmation through alert 76.
            if (temSucceData == -1) {
                long tempMoney = this.readBuffer.getLong();
                this.worldAlertMessage = Util.getMoney(tempMoney);
                byte chageType = this.readBuffer.getByte();
                if (chageType == 1) {
                    this.choiceState = 0;
                    this.alertManager.addNomalAlert("所选物品打造（强化、镶嵌）过，确定要售出吗？", 76);
                }
            } else if (temSucceData == 1) { //售出物品成功
                long sucessInMoney = this.readBuffer.getLong();
                this.user.money = sucessInMoney;
                byte sizeGoods = this.readBuffer.getByte();
                for (int i_rt = 0; i_rt < sizeGoods; i_rt++) {
                    byte temPackIndex = this.readBuffer.getByte();
                    this.pack.delGoodsFromPack(this.choiceOutfitFlag, temPackIndex);
                }
                if (this.screen.getUI_MoneyBox(2) != null) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                }
                // The long balance is narrowed to int here. Element 0 must already exist from an
                // earlier trade list reply.
                this.moneyUserGot[0] = (int) this.user.money;
            }
        } else {
            this.loadBackState = 1;
            String seaveErrorMessage = this.readBuffer.getString();
            this.alertManager.addMsg(seaveErrorMessage);
        }
    }

    private void processNpcFunctionListMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        this.npcFunctionList.removeAllElements();
        // The function list is cleared first, so entries from an earlier NPC never mix with this
        // reply.
        String serverMessage = replaceRoleName(this.readBuffer.getString());        
        GNPC npc = ((GNPC) this.scene.npcs.get(String.valueOf(choicedFunctionNPCId)));
        this.npcFunctionMenu = new String[2];
        this.npcFunctionMenu[0] = "";
        if (npc != null) {
            this.npcFunctionMenu[0] = npc.name;
        }
        this.npcFunctionMenu[1] = serverMessage;

        byte hintMissionSize;
        int censusMissionSize = 0;
        byte qi;
        NpcQuest quest;
        // The server always sends exactly five quest groups, in this order. Group index maps to
        // the function id -4, -100, -101, -2 or -1.
        for (byte i_rt = 0; i_rt < 5; ++i_rt) {
            hintMissionSize = this.readBuffer.getByte();
            censusMissionSize += hintMissionSize;
            if (hintMissionSize > 0) {
                for (byte i = 0; i < hintMissionSize; ++i) {
                    quest = new NpcQuest();
                    if (i_rt == 0) {
                        quest.npcFunctionId = -4;
                    } else if (i_rt == 1) {
                        quest.npcFunctionId = -100;
                    } else if (i_rt == 2) {
                        quest.npcFunctionId = -101;
                    } else if (i_rt == 3) {
                        quest.npcFunctionId = -2;
                    } else if (i_rt == 4) {
                        quest.npcFunctionId = -1;
                    }
                    quest.id = this.readBuffer.getInt();
                    quest.name = this.readBuffer.getString();
                    // Only groups 0, 3 and 4 carry an extra byte. Reading it for other groups
                    // would shift every later field.
                    if (i_rt == 3 || i_rt==0||i_rt==4) {
                        qi = this.readBuffer.getByte();
                        quest.ZhuXian = qi;
                        // The tag from QUEST_ITEM_NAMES is added to the name only when the value
                        // is 0.
                        if (quest.ZhuXian == 0) {
                            quest.name += "["
                                    + QuestConstants.QUEST_ITEM_NAMES[quest.ZhuXian] + "]";
                        }
                    }
                    this.npcFunctionList.addElement(quest);
                }
            }
        }
        short functionSize = this.readBuffer.getShort();
        byte qiMySelf = 0;
        for (byte i = 0; i < functionSize; ++i) {
            quest = new NpcQuest();
            quest.npcFuntionFlag = this.readBuffer.getByte();
            quest.npcFunctionId = this.readBuffer.getShort();
            quest.name = this.readBuffer.getString();
            // Entries with function id -1 are still fully read, so the stream stays aligned, but
            // they are not listed or counted.
            if (quest.npcFunctionId != -1) {
                this.npcFunctionList.addElement(quest);
                ++qiMySelf;
            }
        }
        //add return
        if (npcFunctionList.size() > 0) {
            quest = new NpcQuest();
            quest.npcFunctionId = 154;
            quest.name = "返回";
            this.npcFunctionList.addElement(quest);
        }
        // When the list was opened from the mission list and holds exactly one quest and no
        // functions, the quest at index 0 is opened directly instead of showing the menu.
        if (censusMissionSize == 1 && qiMySelf == 0 && this.NpcMissionComeInFromList) {
            NpcQuest misson = (NpcQuest) this.npcFunctionList.elementAt(0);
            if (misson.npcFunctionId == -100) {
                this.sendNpcTalkDetailMessage(misson.id);
                this.selectMissionPosInList = 0;
            } else if (misson.npcFunctionId == -3 || misson.npcFunctionId == -4) {
                this.sendGetNpcMissionDesMessage(this.choicedFunctionNPCId, misson.id, (byte) 0);
                this.selectMissionId = misson.id;
                this.selectMissionPosInList = 0;
            } else {
                this.setState((short) 18);
            }
        } else if ((censusMissionSize > 0 || qiMySelf > 0)) {
            this.setState((short) 18);
        } else {
            this.setState((short) 10);
        }
        qi = (byte) (censusMissionSize + qiMySelf);
    }

    class NpcList {

        int NpcListId; //编号
        String NpcListNameInMap; //NPC名称
        short NpcListXInMap; //X坐标
        short NpcListYInMap; //Y坐标
        byte NpcListFlag; //图标类型
        String NpcListFunctionName;
    }

    private void processNpcLeadListInSceneMessage() {
        int reMapNum = this.readBuffer.getByte();
        // A value of 0 means add NPC entries to the scene list. Any other value means remove the
        // entries with the given ids.
        if (reMapNum == 0) {
            int NpcListNumber = this.readBuffer.getByte();
            if (NpcListNumber > 0) {
                for (byte i_rt = 0; i_rt < NpcListNumber; ++i_rt) {
                    NpcList tmpList = new NpcList();
                    tmpList.NpcListId = this.readBuffer.getInt();
                    tmpList.NpcListNameInMap = this.readBuffer.getString();
                    tmpList.NpcListXInMap = this.readBuffer.getShort();
                    tmpList.NpcListYInMap = this.readBuffer.getShort();
                    tmpList.NpcListFlag = -1;
                    tmpList.NpcListFunctionName = "";
                    byte[] tempNumNpc = this.ReadNpcFlagFuction();
                    byte colorLv = this.readBuffer.getByte();
                    if (tempNumNpc != null) {
                        for (byte j = 0; j < tempNumNpc.length; ++j) {
                            if (tempNumNpc[j] >= 0
                                    && tempNumNpc[j] < ClientConstants.NPC_FLAG_NAMES.length) {
                                String md = ClientConstants.getNPCShortName(tempNumNpc[j]);
                                if (!md.equals("")) {
                                    // Each name is prepended, so the final text lists the short
                                    // names in reverse order of arrival.
                                    tmpList.NpcListFunctionName = "[" + md + "]" + tmpList.NpcListFunctionName;
                                }
                            }
                            if (tempNumNpc[j] == 45) {
                                tmpList.NpcListFlag = 5;
                            }
                        }
                        // The first flag value wins when it is 2 or less, even over the 5 set by
                        // flag 45. This line reads index 0, so a non-null array is expected to
                        // have at least one entry.
                        if (tempNumNpc[0] <= 2) {
                            tmpList.NpcListFlag = tempNumNpc[0];
                        } else if (tmpList.NpcListFlag != 5 && !UtilString.empty(tmpList.NpcListFunctionName)) {
                            tmpList.NpcListFlag = 6; //功能
                        }
                    }
                    // A positive color level takes priority over all earlier flag choices: level 2
                    // gives flag 7 and level 1 gives flag 8. The level is also used as an index
                    // into SPRITE_QUALITY_NAMES_NICK.
                    if (colorLv > 0) {
                        tmpList.NpcListFunctionName = ClientConstants.SPRITE_QUALITY_NAMES_NICK[colorLv] + tmpList.NpcListFunctionName;
                        if (colorLv == 2) {
                            tmpList.NpcListFlag = 7;
                        } else if (colorLv == 1) {
                            tmpList.NpcListFlag = 8;
                        }
                    }
                    this.npcListInScene.addElement(tmpList);
                }
            }
        } else {
            int NpcListNumber = this.readBuffer.getByte();
            byte j_rt = 0;
            int tempId;
            if (NpcListNumber > 0) {
                for (byte i_rt = 0; i_rt < NpcListNumber; ++i_rt) {
                    tempId = this.readBuffer.getInt();
                    j_rt = 0;
                    // Only the first entry with a matching id is removed. An id that is not found
                    // is ignored.
                    while (j_rt < this.npcListInScene.size()) {
                        if (((NpcList) this.npcListInScene.elementAt(j_rt)).NpcListId == tempId) {
                            this.npcListInScene.removeElementAt(j_rt);
                            break;
                        }
                        ++j_rt;
                    }
                }
            }
        }
    }
}
