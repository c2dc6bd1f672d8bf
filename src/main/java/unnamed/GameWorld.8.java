package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import j2ab.android.app.Sdk9u;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
    public static byte requestResFlag = 0;
    public Recharge recharge;
    public static byte NOLOADING = (byte) 0;
    public static byte LOADINGBACK = (byte) 2;
    public static byte typeLoginErr = 2;
    TcpNetwork network;
    public IoBuffer readBuffer;
    public int loadTypeMessageCommand = 0;
    public byte loadBackState = 0;

    public RoleLogin rolelogin;
    public short dialogId;
    public short gameScreenState;
    public byte returnTypeForJionSence;
    public Vector staticResList;
    public Vector removeResList;
    public short NewResVersion;
    public Hashtable updatingDataIndexInfoMap;
    public String resUpdataInfo;
    public int loadResMaxNum;
    public byte loginGameFlag;
    public static boolean newJionGame = false;
    public String loginAlertMessage;
    public boolean isFirstTimeJoinGame;
    private String upGradeName;
    public byte choiceMaterialPos;
    public int qiangHuaMatetrialMaxNum;
    public String worldAlertMessage;
    public GameScreen screen;
    public GroupGang gang;
    boolean isMerryCheckingPassed;
    boolean isInMarryChecking;
    public boolean isPassiveMarry;
    public AlertManager alertManager;
    public GroupClan clan;
    static int userIntId;
    int selectSkillid;
    int numFlag;
    Pack pack = new Pack();
    Vector friendsList;
    public GScene scene = new GScene(this);
    boolean isDivorce;
    int daKongMoney;
    GUser user = new GUser();

    /**
     * Handles the join-game reply. Its fields are read strictly in stream order, so no read may be
     * added, removed or moved without a matching change on the server.
     */
    private void processJoinGameRspMessage() {
        byte flag = readBuffer.getByte();
        if (flag == 0) {
            numFlag = 0;
            GDataManager.writeUserDataToRMS();
            if (user == null) {
                user = new GUser();
            }
            screen.gameworld_user = user;
            gang = new GroupGang(this);
            clan = new GroupClan(this);
            if (Defaults.isGuest) {
                user.id = Defaults.userInfo[6];
                user.intId = Integer.parseInt(Defaults.userInfo[6]);
            } else {
                user.id = Defaults.playerInfo[0];
                user.intId = Integer.parseInt(user.id);
            }
            userIntId = user.intId;
            GDataManager.readFirstTimeInGame(user.intId);
            user.viewRadius = 100;
            user.isMainHero = true;
            user.setJob(readBuffer.getByte());
            user.sex = readBuffer.getByte();
            short intId = readBuffer.getShort();
            String roleName = readBuffer.getString();
            if (Defaults.isGuest) {
                user.name = Defaults.userInfo[7];
            } else {
                // The role name from the server is also written back into the player info array;
                // guests keep the locally stored name.
                user.name = Defaults.playerInfo[Defaults.ROLENAME]
                        = roleName;
            }
            user.title = readBuffer.getString();
            user.clanID = readBuffer.getInt();
            user.gangId = readBuffer.getInt();
            user.gangNickName = readBuffer.getString();
            user.attr_baseHP = readBuffer.getInt();
            user.setCastPoint(readBuffer.getInt());
            user.petId = readBuffer.getInt();
            // This reads further user fields from the stream, so it must stay between the pet id
            // and the grade.
            readSpriteUpdateProperty(user, 3);
            user.grade = (short)readBuffer.getUnsignedByte();
            verifyGuide();
            user.setExp(readBuffer.getLong());
            // A fresh character is recognised by grade 1 with zero experience, and only when this
            // session created the character.
            if (user.grade == 1 && user.getExp() == 0 && RoleLogin.isCreateNewPlayer) {
                RoleLogin.isCreateNewPlayer = false;

                if (Defaults.isUserQuickRegister) {
                    Defaults.isUserQuickRegister = false;
                    isFirstTimeJoinGame = true;
                }

            }
            user.setNextExp(readBuffer.getLong());
            user.money = readBuffer.getLong();
            // The server sends a presence flag for each of the 21 outfit slots; an empty slot
            // carries only that boolean, so skipping ahead keeps the buffer aligned.
            for (int j = 0; j < 21; j++) {
                if (!readBuffer.getBoolean()){
                    continue;
                }
                // This byte is read and dropped so the goods record that follows starts at the
                // right offset.
                readBuffer.getByte();
                user.setRoleOutfit(j, (RoleOutfit) functionReadRoleGoods(true));
                // Only slot 4 carries an extra weapon-type byte after its goods record.
                if (j == 4) {
                    user.outFitOn[j].setWeaponTyte(readBuffer.getByte());
                }
                readOutfitSpecialEffectDataList(user, (byte) j, (byte) 1);
            }
            // The short read earlier is used here, after all outfit slots have been consumed.
            user.getFitObject(intId, readBuffer.getByte());
            
            // The appearance count is a signed byte, so a value above 127 reads as negative and
            // the loop below then reads no ids.
            byte imageImpactCount = this.readBuffer.getByte();
            user.visible = true;
            // When appearance data already exists, the ids are still read so the buffer stays
            // aligned, but they are not stored.
            boolean isAppearanceExist = user.imageDataIdList != null;
            if (!isAppearanceExist)
                user.initImageDataList(imageImpactCount);
            for (int j = 0; j < imageImpactCount; j++) {
                short appearanceId = this.readBuffer.getShort();
                if (!isAppearanceExist)
                    user.setImageData(appearanceId, j);
            }
            user.visible = false;
            newJionGame = true;
            byte fateSize = readBuffer.getByte();
            // Each fate slot is prefixed by a presence flag, just like the outfit slots.
            for (int i = 0; i < fateSize; i++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    user.setRoleFate(i, (RoleFate) functionReadRoleGoods(true));
                }
            }

         String    channels = readBuffer.getString();
         String    wapUrl = readBuffer.getString();

            // Empty strings from the server leave the current defaults in place.
            if (!UtilString.empty(channels)) {
                Defaults.CHANNELS = channels;
            }
            if (!UtilString.empty(wapUrl)) {
                Defaults.wapGotoUrl = wapUrl;
            }
            screen.gameworld_user.isHideHeld = readBuffer.getBoolean();
            send_guide_info_message();
            sendFRechargeMsg();

            // The role details go to the SDK only after the join succeeds, so it never receives a
            // half-filled user.
            Sdk9u.getInstance().roleName = user.name;
            Sdk9u.getInstance().roleId = user.id;
            Sdk9u.getInstance().roleLevel =String.valueOf(user.grade);
            Sdk9u.getInstance().zoneId = Defaults.HEAD_SERVERID;
            Sdk9u.getInstance().zoneName = Defaults.DEFAULT_SERVER_NAME;
            Sdk9u.getInstance().sendTo9uSdk();
            return;

        }
        // Failure codes 9 and 10 carry an extra string; the other codes carry nothing more, so
        // nothing else is read for them.
        if (flag == 1) {
            loginAlertMessage = "此用户不存在";
        } else if (flag == 2) {
            loginAlertMessage = "用户名密码错误";
        } else if (flag == 3) {
            loginAlertMessage = "角色不存在";
        } else if (flag == 4) {
            loginAlertMessage = "此用户已经在线";
        } else if (flag == 5) {
            loginAlertMessage = "客户端版本号太低";
        } else if (flag == 6) {
            loginAlertMessage = "服务器人数已满";
        } else if (flag == 7) {
            loginAlertMessage = "服务器已关闭";
        } else if (flag == 8) {
            loginAlertMessage = "角色已被永久封停";
        } else if (flag == 9) {
            loginAlertMessage = "角色已被暂时封停，解封时间为"+readBuffer.getString();
        } else if (flag == 10) {
            loginAlertMessage = readBuffer.getString();
        }
        // Every non-zero flag, including unknown codes, ends up as a login error.
        returnTypeForJionSence = typeLoginErr;
    }

    private void processLimitSkillMessage() {
        byte type = readBuffer.getByte();
        int id = readBuffer.getInt();
        GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
        int value = readBuffer.getInt();

        if (sprite != null){
            sprite.setSpecialState(value);
        }

    }

    /**
     * Parses the login reply and, when resources have changed, sorts each changed entry into
     * memory resources, stored resources or a removal list.
     */
    private void processLoginGameMessage() {
        int l = 0;
        loadResMaxNum = 0;
        if (readBuffer.getByte() == 1) {
            staticResList = GDataManager.getStaticResList();
            if (staticResList == null) {
                staticResList = new Vector();
            }
            byte resFlag = readBuffer.getByte();
            if (resFlag == 0) {
                loginGameFlag = 1;
            } else if (resFlag == 1) {
                requestResFlag = 1;
                NewResVersion = readBuffer.getShort();

             resUpdataInfo = readBuffer.getString();
                // The entry count is read as a short, so a negative value means no entries are
                // processed.
                l = readBuffer.getShort();
                for (int k = 0; k < l; k++) {
                    byte infoByte1 = readBuffer.getByte();
                    short s = readBuffer.getShort();
                    // low 4 bits: resource type; bits 4-6: flags
                    byte type = (byte) (infoByte1 & 0xf);
                    boolean isMemory = ((infoByte1 >> 4) & 1) == 1;
                    boolean isMemoryRes = ((infoByte1 >> 5) & 1) == 1;
                    boolean update = ((infoByte1 >> 6) & 1) == 1;
                    // Entries with both memory bits set are kept in memory. An updated entry has
                    // its static-list record modified; a new one is appended only when no matching
                    // record was found.
                    if (isMemory && isMemoryRes) {
                        GDataManager.updataMomeryRes(type, s, update);
                        if(update){
                            modifyStaticResList(type, s, true);
                        }else{
                        if (!modifyStaticResList(type, s, false)) {
                            short[] a = {type, s};
                            staticResList.addElement(a);
                        }
                    }
                    }else if(isMemory){

                    GDataManager.updataRmsReadyRes(type, s, update);
                }else{
                    short[] a = { type, s };
                    removeResList.addElement(a);
                }
                }
                // The progress total counts the pending updates plus the removals.
                loadResMaxNum = updatingDataIndexInfoMap.size() + removeResList.size();
                loginGameFlag = -2;
            }
            // This byte follows the resource block in both branches, so it is read last.
            screen.curStateOfSecurityPW=readBuffer.getByte();
        } else {
            loginGameFlag = 0;
        }
    }

    /**
     * Handles a skill point result: a positive state is the new skill level. Level 1 adds a new
     * skill copied from the currently selected one, and higher levels only raise the stored level.
     */
    private void processMagicGeniusChangeMessage() {
        setLoadingState(LOADINGBACK);
        byte state = readBuffer.getByte();
        if (state > 0) {
            user.canUsedPoint--;
            if (state == 1) {
                // Name, icon and max level are copied from the existing entry, so that entry must
                // be present for level 1.
                RoleSkill skill = user.getOnSkill(selectSkillid);
                RoleSkill newSkill = new RoleSkill();
                newSkill.id = (short) selectSkillid;
                newSkill.stringId = String.valueOf(selectSkillid);
                newSkill.actionType = readBuffer.getByte();
                newSkill.iconId = skill.iconId;
                newSkill.name = skill.name;
                newSkill.maxLevel = skill.maxLevel;
                // Only skills with action type 0 go into the pack's skill list.
                if (newSkill.actionType == 0) {
                    pack.addSkill(newSkill.id);
                }
                if ((pack.getSkillNum() == 3) && (user.grade <= 10))
                    addFirstTimeInGame((byte) 3);
                newSkill.level = state;
                user.onSkillList.put(newSkill.stringId, newSkill);
                if ((user.onSkillList.size() == 1) && (user.grade <= 10))
                    addFirstTimeInGame((byte) 1);
            } else {
                RoleSkill skill = user.getOnSkill(selectSkillid);
                skill.level = state;
            }
        } else {
            alertManager.addMsg("不能加点！");
        }
    }

    private void processMagicGeniusDetailMessage() {
        setLoadingState(NOLOADING);
        if(readBuffer.getByte()==1)
            processSkillDetail();
        else
            alertManager.addMsg("没有详细信息");
    }

    /**
     * Handles the blacklist reply. Any exception is swallowed, which leaves the buffer wherever
     * the failing read stopped.
     */
    private void processMangeBlackListMessage() {
        try{
        byte rsp = readBuffer.getByte();
        if (rsp == 0) {
            byte opCode = readBuffer.getByte();
            int friendId = readBuffer.getInt();
            String name = readBuffer.getString();
            String relatinoString = "";

            if (opCode == 0) {
                // 添加
                relatinoString = "添加";
                // The online byte is always read to keep the buffer aligned, even when the
                // blacklist dialog is not open and no list item is built.
                if (gameScreenState != 30 || dialogId != 14) {
                    readBuffer.getByte();
                } else {
                Friend friend = new Friend();
                friend.id = friendId;
                friend.name = name;
                friend.relation = 1;
                friend.online = readBuffer.getByte();
                friendsList.addElement(friend);

                // Returning here skips the success alert, even though the friend has already been
                // added to the list.
                if (screen.ui == null) {
                    return;
                }
                UI_List ui = (UI_List) screen.ui.getUI((byte) 1);
                ListItem[] items = new ListItem[ui.getColumn()];
                for (int i = 0; i < ui.getColumn(); i++) {
                    items[i] = new ListItem(ui);
                    items[i].Init(null, new int[] { friend.online == 1 ? 0xFFFFFF
 : 0x888888 }, new String[] { i == 0 ? friend.name : "屏蔽" }, null, -1, -1, null, i == 0 ? false : true);
                }

                ui.addChoice(items);
                }

            } else {
                // 删除
                relatinoString = "删除";
            }

            alertManager.addMsg("成功" + relatinoString + "黑名单" + name);

        } else if (rsp == -1) {
            alertManager.addMsg("已经添加过");
        } else if (rsp == -2) {
            alertManager.addMsg("人物不存在");
        } else if (rsp == -3) {
            alertManager.addMsg("你的黑名单空间已满");
        } else if (rsp == -4) {
            alertManager.addMsg("你无法将自己添加进黑名单");
        } else if (rsp == -5) {
            alertManager.addMsg("不能将好友加入黑名单");
        }
    } catch (Exception e) {
    }
    }

    /**
     * Handles the friend reply. A new friend is shown only while the friends dialog is open;
     * otherwise only the alert appears.
     */
    private void processMangeFriendsMessage() {
        byte rsp = readBuffer.getByte();
        if (rsp == 0) {
            byte opCode = readBuffer.getByte();
            int friendId = readBuffer.getInt();
            String name = readBuffer.getString();
            byte relation = readBuffer.getByte();
            byte subRelation = readBuffer.getByte();
            byte state = readBuffer.getByte();

            String relatinoString = "";

            if (opCode == 0) {
                // 添加
                relatinoString = "添加";
                if (gameScreenState == 30 && dialogId == 13) {
                Friend friend = new Friend();
                friend.id = friendId;
                friend.name = name;
                friend.relation = relation;
                friend.online = state;
                friend.subRelation=subRelation;

                if (screen.ui == null) {
                    return;
                }
                UI_List ui = (UI_List) screen.ui.getUI((byte) 1);
                ListItem[] items = new ListItem[ui.getColumn()];
                for (int i = 0; i < ui.getColumn(); i++) {
                    items[i] = new ListItem(ui);
                    // index into the relation name table
                    byte relations=friend.relation;
                    // Relation 2 maps to name index 2 or 3 and relation 4 maps to 4 or 5,
                    // depending on the sub-relation; other relations use their own value as the
                    // index.
                    if(friend.relation==2){
                    	if(friend.subRelation==5){
                    		relations=2;
                    	}else{
                    		relations=3;
                    	}
                    }else if(friend.relation==4){
                    	if(friend.subRelation==7){
                    		relations=4;
                    	}else{
                    		relations=5;
                    	}
                    }

                    items[i].Init(null, new int[] { friend.online == 1 ? 0xFFFFFF : 0x888888 }, new String[] { i == 0?friend.name:ClientConstants.RELATION_NAME[0][relations] }, null, -1, -1, null, i == 0 ? false : true);
                }

               //根据好友上线排序
                if (friend.online != 0) {

                    int index = 0;
                    short length=(short)friendsList.size();
                 // The byte counter limits the search to the first 127 entries; past that it wraps
                 // negative.
                 for (byte i = 0;i < length;i++) {
                 Friend tmp = (Friend) friendsList.elementAt(i);
                        if(tmp.relation==0){
                        	index++;
                        if (tmp.online == 0) {
                            friendsList.insertElementAt(friend, i);
                            ui.InsertChoice(items,i);
                            break;
                        } else if (tmp.online == 1){
                            friendsList.insertElementAt(friend, i);
                            ui.InsertChoice(items,i);
                           break;
                        }
                        }


                    }
                   if(index==0){
                       friendsList.addElement(friend);
                       ui.addChoice(items);
                   }
                } else {
                    friendsList.addElement(friend);
                    ui.addChoice(items);
                }
                }
            } else {
                // 删除
                relatinoString = "删除";
            }

            alertManager.addMsg("成功" + relatinoString + "好友" + name);
        } else if (rsp == -1) {
            alertManager.addMsg("已经添加过本好友");
        } else if (rsp == -2) {
            alertManager.addMsg("人物不存在");
        } else if (rsp == -3) {
            alertManager.addMsg("你的好友空间已满");
        } else if (rsp == -4) {
            alertManager.addMsg("不能将黑名单内的玩家加为好友");
        } else if (rsp == -5) {
            alertManager.addMsg("你无法将自己添加为好友");
       } else if (rsp == -6){
            alertManager.addMsg("你无法将仇人添加为好友");
        }
    }

    private void processMarrayAcceptMessage() {
        setLoadingState(LOADINGBACK);

        isInMarryChecking = readBuffer.getBoolean();
       readBuffer.getByte();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * State 0 or 1 carries a message and sets the check result; any other value reads nothing more
     * and marks the loading result as failed.
     */
    private void processMarryCheckMessage() {
        setLoadingState(LOADINGBACK);
       isInMarryChecking = readBuffer.getBoolean();
        byte state = readBuffer.getByte(); // 0:失败 1:成功
        if (state == 0) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = false;
        } else if (state == 1) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = true;
        } else {
            loadBackState = 1;
        }
    }

    private void processMarryDivorceMessage() {
        setLoadingState(LOADINGBACK);

        isDivorce = readBuffer.getBoolean();
        isInMarryChecking = readBuffer.getBoolean();

        byte isAlertResult = readBuffer.getByte();
        String msg = readBuffer.getString();

        // The alert pops up only when requested and no marriage check is in progress; otherwise
        // the message is kept for the world dialog.
        if (1 == isAlertResult && !isInMarryChecking) {
            alertManager.addNomalAlert(msg, 192);
        } else {
            worldAlertMessage = msg;
        }
    }

    private void processMarryInviteMessage() {
        setLoadingState(LOADINGBACK);

        isPassiveMarry = true;
        isInMarryChecking = readBuffer.getBoolean();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * Builds the synthesis prompt from the material in the chosen slot, so the selected slot must
     * hold an item.
     */
    private void processMatetialUpGradeDetailMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            loadBackState = 0;
            daKongMoney = readBuffer.getInt();
            byte failCount = readBuffer.getByte();
            qiangHuaMatetrialMaxNum = readBuffer.getShort();
            upGradeName = readBuffer.getString();
            worldAlertMessage = "你可以将"
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + "合成" + upGradeName + ",每" + failCount
                    + "个" + pack.materialBagBlock[choiceMaterialPos].getName()
                    + "可合成1个" + upGradeName + "，并且有一定几率额外再获得1个" + upGradeName;
            if (daKongMoney > 0)
                worldAlertMessage += "，花费" + Util.getMoney(daKongMoney);
            worldAlertMessage += "。请选择要合成" + upGradeName + "多少个";
        } else {
            loadBackState = 1;
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processMatetialUpGradeMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            byte length = readBuffer.getByte();
            // Each entry holds a slot and a new count for bag type 2; the count is a signed byte,
            // so a negative length skips the loop.
            for (byte i = 0; i < length; i++) {
                pack.setRoleGoodsNum((byte) 2, readBuffer.getByte(),
                        readBuffer.getByte());
            }
            user.money = readBuffer.getLong();

            byte addgoodsSize = readBuffer.getByte();
            for (int i = 0; i < addgoodsSize; i++) {
                addGoodsToPack(false);
            }
            worldAlertMessage = "恭喜你生成了"
                    + readBuffer.getUnsignedByte() + "个" + upGradeName;
            GameWorld.getGoodsIcon((byte)2,pack.getGoodsIcon((byte) 2),true);
            // The money box is refreshed only while dialog 3 is open.
            if (screen.dialogId == 3) {
                screen.getUI_MoneyBox(6).money = user.money;
            }
        } else {
            worldAlertMessage = readBuffer.getString();
        }
    }

    /**
     * Drains every message in the buffer. Each handler must consume exactly its own payload, or
     * the next command id will be read from the wrong offset.
     */
    private void processMessage() {

        if (network == null)
            return;
        network.getBuffData(requestResFlag);

        if (readBuffer.length <= 0)
            return;

        try {
            while (readBuffer.getIndex() < readBuffer.length) {
                short msgCommand = readBuffer.getShort();
                loadTypeMessageCommand = msgCommand;
                // These frequent command ids are left out of the log.
                if(msgCommand!=1&&msgCommand!=11&&msgCommand!=160&&msgCommand!=133&&msgCommand!=140)
                UtilGraphics.println("[处理消息]GameWorld.processMessage():id="+msgCommand);

                // Other handlers see each command as well; GameWorld processes it after them, and
                // the loading state is updated after each message.
                if (gameScreenState == -10)
                    rolelogin.processMessage(msgCommand);

                if (recharge != null)
                    recharge.processMessage(msgCommand);
                processMessageCommand(msgCommand);
                screen.processLoadingBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readBuffer.clearRecived();
    }

}
