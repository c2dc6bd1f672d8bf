package unnamed;
import java.util.Vector;

public class GameWorld {

    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public int showStartTick;
    public static int tickCounter;
    public String questGoodsShowIntroName;
    public int questGoodsShowIntroIconId;
    public int questGoodsShowIntroColor;
    public short questGoodsShowlimitLevel;
    
    public boolean questGoodsShowBind;
    public String strOutfitFusionInfo[];
    public byte loadBackState = NOLOADING;
    public String[] questionListName;
    public String[] questionnaireDes;
    public int[] questionnaireId;
    public byte sacrificeSize;
    public byte[] sacrificeList;
        
    public byte xiangqianType;
    public RoleSkillEffectData[] normalAttackAction0;
    public int normalAttackHitDistance;
    public int normalAttackSkillId;
    private byte[] normalAttackFind;
    public byte titleRareGrade;
    public String sacrificeDes;
    public String[] titleInfo;
    public int outfitMoney;
    public byte choiceOutfitPos;
    public byte choiceOutfitPosSacrifice;
    public String AtrrbuiteDetail;
    /**
     * Width of the cross-chat area in pixels: the span between the first and seventh quick-use
     * skill slots, minus a 30 pixel margin.
     */
    public static final int CROSSCHAT_WIDTH = PointerUtil.QUICK_USE_SKILL_XY[6][0]
            - PointerUtil.QUICK_USE_SKILL_XY[0][0] - 30;
    public Vector curruntChat;
    public GroupClan otherClan;
    private int selectClanId;
    
    public void process_PROSPERITY_MESSAGE() {
        setLoadingState(NOLOADING);
        byte ecoNum = readBuffer.getByte();
        // Only a positive count replaces economyList; otherwise the old list stays and a notice is
        // shown.
        if (ecoNum > 0) {
            setLoadingState(LOADINGBACK);
            String[] ecoList = new String[ecoNum];
            for (int i = 0; i < ecoList.length; i++) {
                ecoList[i] = readBuffer.getString();
            }
            screen.economyList = null;
            screen.economyList = ecoList;
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg("这个世界的文明还没开始。");
        }
    }
    //活动问卷相关数据存放
    boolean curQuestInput;
    int curQuestionnaireId;
    int curQuestId;
    String question;
    String[] options;  
    
    public void process_QUESTIONNAIRE_ACTIVITY_MESSAGE() {
        setLoadingState(LOADINGBACK);
        curQuestInput = false;
        curQuestionnaireId = readBuffer.getInt();
        curQuestId = readBuffer.getInt();
        question = readBuffer.getString();
        byte len = readBuffer.getByte();
        options = new String[len];
        for (byte i = 0; i < options.length; ++i) {
            options[i] = readBuffer.getString();
            // The literal option "INPUT" marks a free-text answer; it is replaced by the prompt
            // text and the question is flagged for input.
            if (options[i].equals("INPUT")) {
                options[i] = "请输入您的答案";
                curQuestInput = true;
            }
        }
    }
    
    public void process_QUESTIONNAIRE_ANSWER_MESSAGE() {
        setLoadingState(LOADINGBACK);
        switch (readBuffer.getByte()) {
            // A correct answer returns at once, keeping the screen state and the question entry.
            case 1:
                //正确答案
                return;
            case 0:
                //错误答案
                alertManager.addNomalAlert(readBuffer.getString(),479);
                break;
            default:
                //提示性对话
                alertManager.addMsg(readBuffer.getString());
                break;
        }
        screen.setState((short) 10, true);
        //由这里答错或者提交trigger时去掉按钮
        releaseQuestionQuest();
    }
    
    public void process_QUESTIONNAIRE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte projectNum = readBuffer.getByte();
        // With no projects the previous arrays are kept as they were.
        if (projectNum > 0) {
            questionnaireId = new int[projectNum];
            questionnaireDes = new String[projectNum];
            questionListName = new String[projectNum];
            for (int i = 0; i < projectNum; i++) {
                questionnaireId[i] = readBuffer.getInt();
                questionnaireDes[i] = readBuffer.getString();
                questionListName[i] = questionnaireDes[i];
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION(int alertId) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        String result = readBuffer.getString();
        // Codes -1 to 1 show a plain message, 2 opens a dialog with the caller's alert id; any
        // other code shows nothing, but the string has been read either way.
        switch (loadBackState) {
            case -1:
            case 0:
            case 1: {
                alertManager.addMsg(result);
                break;
            }
            case 2: {
                alertManager.addNomalAlert(result, alertId, 0);
                break;
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION_CHOOSELIST() {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        switch (loadBackState) {
            case 1: {
                sacrificeDes = readBuffer.getString();
                sacrificeList = null;
                sacrificeSize = readBuffer.getByte();
                // A size of zero or less leaves sacrificeList null while sacrificeSize keeps the
                // value read.
                if (sacrificeSize > 0) {
                    sacrificeList = new byte[sacrificeSize];
                    for (int i = 0; i < sacrificeList.length; i++) {
                        sacrificeList[i] = readBuffer.getByte();
                    }
                }
                break;
            }
            default: {
                alertManager.addMsg(readBuffer.getString());
                break;
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION_PREVIEW(byte subCmd) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        switch (loadBackState) {
            case 1: {
                strOutfitFusionInfo = null;
                byte allInfoCounts = readBuffer.getByte();
                // A count of zero or less leaves strOutfitFusionInfo null rather than empty.
                if (allInfoCounts > 0) {
                    strOutfitFusionInfo = new String[allInfoCounts];
                    for (int i = 0; i < strOutfitFusionInfo.length; i++) {
                        strOutfitFusionInfo[i] = readBuffer.getString();
                    }
                }
                xiangqianType = readBuffer.getByte();
                outfitMoney = readBuffer.getInt();
                questGoodsShowIntroColor = readBuffer.getByte();
                // Both lookups use the slots chosen earlier in choiceOutfitPos and
                // choiceOutfitPosSacrifice; the name, icon, level and bind flag shown come from
                // the first item, the "+N" upgrade suffix from the second.
                RoleGoods tempfather = pack.getGoodsFromPack(subCmd, choiceOutfitPos);
                RoleGoods templatte = pack.getGoodsFromPack(subCmd, choiceOutfitPosSacrifice);
                questGoodsShowIntroName = tempfather.getName();
                questGoodsShowIntroIconId = tempfather.getIconId();
                questGoodsShowlimitLevel = tempfather.getLimitUseLevel();
                questGoodsShowBind = tempfather.isBinded();
                // subCmd 0 reads the role outfit detail; any other value reads the rest of the
                // message as pet outfit detail, so the read order must match the sender.
                if (subCmd == 0) {
                    if (templatte.getUpGrade() > 0) {
                        questGoodsShowIntroName += "+" + templatte.getUpGrade();
                    }
                    readOutFitDetail((byte) 0);
                } else {
                    PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
                }
                break;
            }
            default: {
                alertManager.addMsg(readBuffer.getString());
                break;
            }
        }
    }
    
    public void process_ROLE_TITLE_DETAIL_Message() {
        setLoadingState(NOLOADING);
        titleRareGrade = readBuffer.getByte();
        // titleInfo must already hold at least three slots; this method never allocates it.
        titleInfo[0] = readBuffer.getString();
        titleInfo[1] = readBuffer.getString();
        titleInfo[2] = readBuffer.getString();
        byte AtrrbuiteNumber = readBuffer.getByte();
        AtrrbuiteDetail = "";
        for (int i = 0; i < AtrrbuiteNumber; i++) {
            // Attributes are joined with a trailing "|" after each, so two attributes give "a|b|".
            AtrrbuiteDetail += readBuffer.getString();
            AtrrbuiteDetail += "|";
        }
        screen.showIntro = true;
    }
    
    public void process_SPRITE_ACTION() {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        byte actionType = readBuffer.getByte();
        byte direct_action = readBuffer.getByte();
        // Bits 5-6 of the packed byte carry the direction (0-3) and bits 0-4 the action (0-31);
        // e.g. 0x45 gives direct 2, action 5. Bit 7 is ignored.
        byte direct = (byte) ((direct_action >> 5) & 0x03);
        byte action = (byte) (direct_action & 0x1f);
        GSprite sprite = (GSprite) scene.getSpriteFromHash(spriteId, spriteType);
        // Only sprites of type 3 take the action; an unknown id or another type leaves the whole
        // message without effect.
        if (sprite != null && sprite.type == 3) {
            sprite.setActType(actionType);
            sprite.setAction(action, direct);
        }
    }
    
    public void process_TIMEBAR() {
        screen.timeAdd = readBuffer.getByte();
        screen.deadTime = readBuffer.getShort();
        screen.timeCalculate = 0;
    }
    
    public void process_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(NOLOADING);
        alertManager.addMsg(readBuffer.getString());
    }
    
    public void process_clanInfo_Message() {
        if (readBuffer.getBoolean()) {
            setLoadingState(LOADINGBACK);
            otherClan = new GroupClan(this);
            // The clan id is not in the message, so the id saved in selectClanId when the request
            // was made is used.
            otherClan.id = selectClanId;
            otherClan.readClanInfo(readBuffer);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }
    
    public void putCrossChatInto(ChatMessage cm) {
        // Works on a copy re-wrapped to the cross-chat width, so the caller's message keeps its
        // own line breaks.
        ChatMessage ccm = cm.copy();
        ccm.initMessage(ccm.finalMessage.substring(0), CROSSCHAT_WIDTH, Defaults.sfMicro);
        showStartTick = tickCounter;
        byte comstk = GameScreen.showChatMessageLine;
        int chatLen = curruntChat.size();
        if (chatLen > 0) {
            int strLen = 0;
            for (int i = 0; i < chatLen; i++) {
                strLen += ((ChatMessage) curruntChat.elementAt(i)).message.length;
            }
            // d is how many lines the buffer would overflow by once the new message is added,
            // counting every line of every held message. E.g. limit 5, held 3+2 lines, new 2 lines
            // gives d = 2.
            int d = strLen + ccm.message.length - comstk;
            
            // 先判断当前的信息长度是否比可容纳行数要长
            if (d > 0) {
                // If the overflow alone fills the limit, no old line can stay on screen, so the
                // buffer is emptied and the loop below does nothing.
                if (d >= comstk) {
                    curruntChat.removeAllElements(); // 超过可容纳行数，只好删除所有信息
                }
                int accStr = 0;// 累计去掉的字符串长度
                
                //删除相应的行数
                while (curruntChat.size() > 0) {
                    ChatMessage cm_ = (ChatMessage) curruntChat.elementAt(0);
                    int bh = cm_.message.length;
                    accStr += bh;
                    // The message where the running total first passes d is kept but trimmed: with
                    // d = 2 and a first message of 3 lines, paintStart becomes 3 - (3 - 2) = 2, so
                    // its first two lines are hidden. A message that ends exactly at d is removed
                    // whole.
                    if (accStr > d) {
                        // Line counts are stored as bytes, so a message longer than 127 lines
                        // would wrap here.
                        cm_.paintEnd = (byte) bh;
                        cm_.paintStart = (byte) (bh - (accStr - d));
                        break;
                    } else {
                        curruntChat.removeElementAt(0);
                    }
                }
            }
        }
        curruntChat.addElement(ccm);
    }
    
    public void putRoleSkill(RoleSkill roleSkill) {
        // Only action type 0 is added to the pack; every skill is stored in the user's skill map
        // by its string id, replacing any earlier one with that id.
        if (roleSkill.actionType == 0) {
            pack.addSkill(roleSkill.id);
        }
        user.onSkillList.put(roleSkill.stringId, roleSkill);
    }
    
    public void readRoleSkill(IoBuffer readBuffer) {
        boolean simplePack = readBuffer.getBoolean();
        if (simplePack) {
            short skillId = readBuffer.getShort();
            // 先更新攻击范围和属性而已
            normalAttackSkillId = skillId;
            normalAttackHitDistance = readBuffer.getShort();
            byte nn = readBuffer.getByte();
            // nn is a signed byte; a count above 127 arrives negative and the array allocation
            // throws.
            normalAttackAction0 = new RoleSkillEffectData[nn];
            // Pairs of bytes: even index holds the byte read from the buffer, odd index the
            // position of its effect in normalAttackAction0, so a lookup on the first can find the
            // second.
            normalAttackFind = new byte[nn * 2];
            for (byte i = 0; i < nn; ++i) {
                normalAttackFind[i * 2] = readBuffer.getByte();
                normalAttackFind[i * 2 + 1] = i;
                normalAttackAction0[i] = new RoleSkillEffectData((byte) 0);
                normalAttackAction0[i].init(readBuffer);
            }
            // Must run after both arrays are filled, since it selects the action from them for the
            // current weapon type.
            this.setNormalAttackAction(user.getWeaponType());
            Pack.NOMALATTACKID = skillId;
            pack.skill[0] = skillId;
        } else {
            RoleSkill tempSkill = new RoleSkill();
            tempSkill.init(readBuffer);
            // Full skills go through putRoleSkill, which also adds type-0 skills to the pack's
            // skill list.
            this.putRoleSkill(tempSkill);
        }
    }
    public GameScreen screen;
    public IoBuffer readBuffer;
    public AlertManager alertManager;
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
}
