/*
 * Collects text and choice input for the game through one MIDP Form whose layout depends on a type
 * code. Three constructors fill the form: the first covers chat, social, account and single-value
 * prompts, the second covers auction search, auction pricing and money amounts, and the third an
 * item search. Each stores a type in typeN, registers itself as command listener and clears
 * gamescreen.mainRun. commandAction switches on the pressed Command and then on typeN, reads the
 * trimmed fields and validates them with helpers that blank the faulty field and raise an alert
 * through GameScreen. On success it hands the values to GameScreen, its gameWorld or a singleton
 * and usually calls showCanvas. For auction search, itemStateChanged appends and removes
 * sub-category ChoiceGroups and records in choiceDepth how many of them commandAction may read.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Registered as its own CommandListener by all three constructors but as ItemStateListener only by
 * the second and third, so itemStateChanged sees the auction category pickers and never the chat
 * horn checkbox.
 */
public class FormContr extends Form implements CommandListener, ItemStateListener, ItemCommandListener {

    /** Returned by parseInt for empty, malformed or negative input. */
    private static final int INT_ERROR = -1;
    /**
     * Type code fixed by the constructor; the same value drives both the layout built there and
     * the branch commandAction takes, so a new type needs a case in a constructor switch and in
     * the okCmd switch.
     */
    private int typeN = 0;
    /**
     * Type codes accepted by the constructors. The values are not contiguous and not declared in
     * order (29, 28, 35 and 36 come last), so switch cases should use these names rather than
     * numbers.
     */
    public static final byte TYPE_CHANAL = 1;
    public static final byte TYPE_PRIVATE = 2;
    public static final byte TYPE_TEAM = 3;
    public static final byte TYPE_ADD_FRIEND = 5;
    public static final byte TYPE_ADD_BLACKLIST = 6;
    public static final byte TYPE_BROTHER_FIRSTNAME = 7;
    public static final byte TYPE_EMAIL = 8;
    public static final byte TYPE_AUCTION = 9;
    public static final byte TYPE_GANG_MESSAGE = 10;
    public static final byte TYPE_GM = 11;
    public static final byte TYPE_GANG_INVITE = 12;
    public static final byte TYPE_GANG_NEW_NAME = 13;
    public static final byte TYPE_GANG_NEW_NICK_NAME = 14;
    public static final byte TYPE_AUCTION_PRICE_GOLD_INPUT = 15;
    public static final byte TYPE_GUEST_REGISTER = 16;
    public static final byte TYPE_SET_SECURITY_PW = 17;
    public static final byte TYPE_CLAN_NEW_NAME = 18;
    public static final byte TYPE_CLAN_MESSAGE = 19;
    public static final byte TYPE_CLAN_INVITE = 20;
    public static final byte TYPE_PET_RENAME = 21;
    public static final byte TYPE_ATTACH_MONEY = 22;
    public static final byte TYPE_TAKE_GIFT = 30;
    public static final byte TYPE_CITY_WAR_SIGN_UP_BIT = 31;
    public static final byte TYPE_QUESTION_ANSWER = 32;
    public static final byte TYPE_WEIBO_BIND = 33;
    public static final byte TYPE_CONTEST = 34;
    public static final byte TYPE_TOUCH_NUM_INPUT = 43;
    public static final byte TYPE_DELETE_ROLE = 44;
    public static final byte TYPE_ROLE_HORSE_PSYCHIC = 36;
    /**
     * The third constructor assigns 29 as a literal rather than through this constant, so the two
     * must stay equal.
     */
    public static final byte TYPE_BUSINESS_SKILL_SEARCH = 29;
    public static final byte TYPE_PALYER_TRADE_MONEY = 28;
    public static final byte TYPE_AUTO_HANGUP = 35;

    /**
     * Default confirm command, type 6 (Command.STOP) with priority 0. Several constructor branches
     * replace it with a differently labelled instance; commandAction compares commands by
     * identity, so any replacement has to happen before addCommand runs at the end of the
     * constructor.
     */
    private Command okCmd = new Command("发送", 6, 0);
    /**
     * Back command (type 2, Command.BACK) added by every layout; commandAction routes it to the
     * cancel switch.
     */
    private Command cancelCmd = new Command("返回", 2, 1);
    /**
     * Owning screen; results go to it, its gameWorld or singletons, and showCanvas on it closes
     * the form.
     */
    private final GameScreen gamescreen;
    /**
     * Each layout creates only the text fields it needs and keeps their numbers across types;
     * unused ones stay null, which commandAction turns into empty strings and isInputNull treats
     * as filled.
     */
    private TextField inPTF1;
    private TextField inPTF2;

    private TextField inPTF3;
    private TextField inPTF4;
    private TextField inPTF5;
    private TextField inPTF7;
    /**
     * pickChoice1 to pickChoice3 are the fixed pickers of the layouts that use them; in the
     * auction browse layout pickChoice4 to pickChoice6 are the second, third and fourth category
     * levels, appended and removed by itemStateChanged.
     */
    private ChoiceGroup pickChoice1;
    private ChoiceGroup pickChoice2;
    private ChoiceGroup pickChoice3;
    private ChoiceGroup pickChoice4;

    private ChoiceGroup pickChoice5;
    private ChoiceGroup pickChoice6;

    private ChoiceGroup pickChoice7;
    /**
     * Number of auction sub-levels (0 to 3) the user has changed since the level above last
     * changed. itemStateChanged sets it to 0, 1, 2 or 3 when pickChoice3, 4, 5 or 6 changes, so a
     * value n guarantees pickChoice4 through pickChoice(3 + n) exist, and commandAction reads only
     * those; an appended but untouched level is not read.
     */
    private int choiceDepth;
    // Auction browse categories; armour sub-types are looked up at index 33 + selection
    private final String[][] AUCTION_BROWSE_CLASS_STR = {
        {"不限", "装备", "药品", "原料", "任务", "宝物"},
        {"不限", "武器", "防具", "饰品"},
        {"不限", "药水", "药剂"},
        {"不限", "布", "皮", "铁", "木", "强化材料", "原料宝石", "特殊材料"},
        null,
        {"不限", "坐骑", "宝石", "附魔卷轴", "技能符", "时装", "图纸", "法宝包", "法宝技能石", "其他"},
        {"不限", "刀", "剑", "斧", "法剑", "羽扇", "法杖"},
        {"不限", "帽子", "上衣", "裤子", "鞋", "护腕", "腰带", "肩膀", "披风"},
        {"不限", "戒指", "饰品"},
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null,
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        {"不限", "布甲", "皮甲", "重甲"},
        null, null, null, null, null, null, null, null
    };
    /**
     * Sale durations shown in the price form; commandAction stores the chosen label, not its
     * index.
     */
    public static final String[] AUCTION_CHOICE_TIME = {"12小时", "24小时", "48小时"};
    /**
     * Durations in seconds, parallel to AUCTION_CHOICE_TIME: 12 h × 3600 = 43200, 24 h = 86400, 48
     * h = 172800.
     */
    public static final int[] SEND_CHOICE_TIME = {43200, 86400, 172800};
    /**
     * Options of the usable filter: index 0 leaves isAuctionItemUseful false, index 1 sets it
     * true.
     */
    private final String[] AUCTION_BROWSE_USEFUL_STR = {"全部", "是"};
    /**
     * Static, so it outlives the form: set from the horn checkbox when a channel 6 message is sent
     * and used to pre-tick that checkbox the next time a channel 6 form is built; 1 means ticked,
     * 0 not.
     */
    public static byte operateType = 0;
    private static final Command CMD_OK = new Command("确认", 5, 1);
    /**
     * When true, leaving a channel chat form by back or send also moves the screen to state 10;
     * the search constructor sets it false and the second constructor leaves the default.
     */
    private boolean DefaultState;
    /**
     * Chat channel from the first constructor, narrowed to byte; 1 adds a recipient field, 6 adds
     * the horn checkbox, and for the other channels it is passed as the channel to
     * sendChatMessage.
     */
    private byte index;


    private byte iBackTrackState;
    /**
     * Builds the chat, social, account and single-value layouts. type selects the layout,
     * defaultstate is kept for the chat back and send paths, tempName prefills the recipient field
     * of addressed messages, and i is the chat channel. Unknown types get an empty form with only
     * the confirm and back commands, and no item state listener is registered here.
     */
    public FormContr(int type, boolean defaultstate, String tempName, GameScreen par, int i) {
        super("输入");
        typeN = type;
        gamescreen = par;

        DefaultState = defaultstate;
        index = (byte) i;
        String content;

        switch (typeN) {
            case TYPE_CHANAL:
                // Channel text comes from addString when it holds a draft, such as the one the
                // face and show commands save, and otherwise from gameWorld.tempChat.
                if (UtilString.empty(par.addString)) {
                    content = par.gameWorld.tempChat;
                } else {
                    content = par.addString;
                }
                // Cut to maxChatSize because an lcdui TextField rejects initial text longer than
                // its maximum size with IllegalArgumentException; 60 characters become the first
                // 50.
                if (content.length() > maxChatSize) {
                    content = content.substring(0, maxChatSize);
                }
                // The label is the channel name from ClientConstants.CHAT_CHANNEL at index i, so i
                // must be a valid index there.
                String lab = ClientConstants.CHAT_CHANNEL[i] + ":";
                // Channel 1 is addressed: a six-character recipient field prefilled with tempName
                // precedes the text.
                if (i == 1) {
                    inPTF1 = new TextField("发送给：", tempName, 6, 0);
                    inPTF2 = new TextField(lab, content, maxChatSize, 0);

                    append(inPTF1);
                    append(inPTF2);
                } else if (i == 6) {
                    inPTF2 = new TextField(lab, content, maxChatSize, 0);
                    pickChoice1 = new ChoiceGroup("请选择喇叭", 2, new String[]{"      使用小喇叭"}, null);
                    pickChoice1.setSelectedIndex(0, operateType == 1);
                    append(inPTF2);
                    append(pickChoice1);
                } else {
                    inPTF2 = new TextField(lab, content, maxChatSize, 0);
                    append(inPTF2);
                }
                break;

            case TYPE_PRIVATE:
                // Unlike the channel case there is no tempChat fallback, so addString must not be
                // null here; it is truncated for the same TextField size limit.
                content = par.addString;
                if (content.length() > maxChatSize) {
                    content = content.substring(0, maxChatSize);
                }
                inPTF1 = new TextField("发送给：", tempName, 6, 1024);
                inPTF2 = new TextField("输入信息:", content, maxChatSize, 0);
                append(inPTF1);
                append(inPTF2);
                break;
            case TYPE_TEAM:
                inPTF1 = new TextField("输入组队对象的名字:", null, 12, 0);
                append(inPTF1);
                break;
            // Account, password, confirmation and role name are prefilled with the stored values
            // followed by Defaults.userPhoneNum; the referrer field starts empty and is optional
            // on submit.
            case TYPE_GUEST_REGISTER:
                this.setTitle("游客注册");
                StringItem desc = new StringItem("说明：", "请输入注册相关信息（账号和密码必须由6-16位的数字或字母组成）");
                inPTF1 = new TextField("请输入帐号：", this.gamescreen.gameWorld.gUsername + Defaults.userPhoneNum, 16, 0);
                inPTF2 = new TextField("请输入密码：", this.gamescreen.gameWorld.gPassword + Defaults.userPhoneNum, 16, 0);
                inPTF3 = new TextField("请确认密码：", this.gamescreen.gameWorld.gPassword + Defaults.userPhoneNum, 16, 0);
                inPTF4 = new TextField("输入角色名称：", this.gamescreen.gameWorld.gRoleName + Defaults.userPhoneNum, 16, 0);
                inPTF5 = new TextField("输入推荐人(非必填)：", "", 12, 0);
                append(desc);
                append(inPTF1);
                append(inPTF2);
                append(inPTF3);
                append(inPTF4);
                append(inPTF5);
                break;
            // Two entries that commandAction requires to match, to consist of letters or digits,
            // and to be at least six characters long.
            case TYPE_SET_SECURITY_PW:
                this.setTitle("高级密码设置");
                StringItem setPwDesc = new StringItem("说明:", "为保护您的账号安全，请填写高级密码，用来修改密码、找回密码、重置手机号时使用。高级密码可以更改，但是忘记以后不能找回请牢记！！");
                inPTF1 = new TextField("输入高级密码：", "", 16, 0);
                inPTF2 = new TextField("确认高级密码：", "", 16, 0);
                append(setPwDesc);
                append(inPTF1);
                append(inPTF2);
                break;
            case TYPE_CLAN_NEW_NAME:
                inPTF1 = new TextField("家族名称输入：", "", 6, 0);
                okCmd = new Command("确认", 6, 0);
                append(inPTF1);
                break;
            case TYPE_CLAN_MESSAGE:
                inPTF1 = new TextField("家族留言：(最多50个字符)", "", maxChatSize, 0);
                append(inPTF1);
                break;
            case TYPE_CLAN_INVITE:
                inPTF1 = new TextField("玩家名称输入", "", 20, 0);
                append(inPTF1);
                break;
            case TYPE_PET_RENAME:
                this.setTitle("宠物改名");
                inPTF1 = new TextField("输入宠物昵称：", "", 6, 0);
                okCmd = new Command("确认", 6, 0);
                append(inPTF1);

                break;
            case TYPE_ADD_FRIEND:
                inPTF1 = new TextField("输入要添加为好友的玩家名字:", null, 12, 0);
                append(inPTF1);
                break;

            case TYPE_ADD_BLACKLIST:
                inPTF1 = new TextField("输入要添加到黑名单的玩家名字:", null, 12, 0);
                append(inPTF1);
                break;

            // The name is split into a two-character and a one-character field, each bounded by
            // its maximum size.
            case TYPE_BROTHER_FIRSTNAME:
                inPTF1 = new TextField("输入结义名字的前两个字:", null, 2, 0);
                inPTF2 = new TextField("输入结义名字的后一个字:", null, 1, 0);
                append(inPTF1);
                append(inPTF2);
                break;

            // Fields start from the draft kept on GameScreen, and a valid submit writes the
            // trimmed values back there, so reopening the form shows the last submitted mail.
            case TYPE_EMAIL:
                inPTF1 = new TextField("标题:", this.gamescreen.EMAIL_WRITE_title, 60, 0);
                inPTF2 = new TextField("接收人:", this.gamescreen.EMAIL_WRITE_name, 12, 0);
                inPTF3 = new TextField("正文:", this.gamescreen.EMAIL_WRITE_content, 150, 0);
                append(inPTF1);
                append(inPTF2);
                append(inPTF3);
                okCmd = new Command("确认", 6, 0);
                break;

            case TYPE_GANG_MESSAGE:
                inPTF1 = new TextField("帮派留言：(最多50个字符)", "", maxChatSize, 0);
                append(inPTF1);
                break;

            case TYPE_GM:
                inPTF1 = new TextField("发送给：", "GM", 12, 1024);
                inPTF2 = new TextField("输入信息:", null, maxChatSize, 0);
                append(inPTF1);
                append(inPTF2);
                break;

            case TYPE_GANG_INVITE:
                inPTF1 = new TextField("家族名称输入", "", 20, 0);
                append(inPTF1);
                break;

            case TYPE_GANG_NEW_NAME:
                inPTF1 = new TextField("帮派名称输入：", "", 6, 0);
                okCmd = new Command("确认", 6, 0);
                append(inPTF1);
                break;

            case TYPE_GANG_NEW_NICK_NAME:
                inPTF1 = new TextField("帮派代号输入：", "", 1, 0);
                okCmd = new Command("确认", 6, 0);
                append(inPTF1);
                break;
            case TYPE_TAKE_GIFT:
                inPTF1 = new TextField("输入领取奖励的串码", "", 20, 0);
                append(inPTF1);
                break;
            // The starting price, previous bid and usable gang money are read from the GangCityWar
            // singleton once, when the form is built; commandAction checks the bid against the
            // same singleton again at submit.
            case TYPE_CITY_WAR_SIGN_UP_BIT:
                inPTF1 = new TextField("输入竞价", "", 9, 32);

                StringItem rentDesc = new StringItem("竞价说明:", "攻城权的竞价采取暗拍机制，竞价无法查看其他帮派的出价，所有帮派的竞价金额，将在竞价完成后公布。");
                StringItem rentMoney = new StringItem("", "起拍价：" + GangCityWar.getInstance().signUpminBidNum);
                StringItem gangMoney = new StringItem("", "可用帮派资金：" + GangCityWar.getInstance().signUpcanUseGangMoney);
                StringItem beforeMoney = new StringItem("", "上次投注帮派资金：" + GangCityWar.getInstance().signUpbeforeBidNum);
                append(inPTF1);
                append(rentMoney);
                append(beforeMoney);
                append(gangMoney);
                append(rentDesc);
                break;

            case TYPE_QUESTION_ANSWER:
                this.setTitle("输入答案");
                inPTF1 = new TextField("", "", 20, 0);
                append(inPTF1);
                break;
            case TYPE_WEIBO_BIND:
                this.setTitle("绑定微博");
                inPTF1 = new TextField("微博账号：", "", 30, 0);
                inPTF2 = new TextField("微博密码：", "", 16, 0);
                append(inPTF1);
                append(inPTF2);
                append(new StringItem("", "用户名不能为中文汉字，只能是您登录新浪微博的邮箱名。如果您是通过御剑逍遥注册的新浪微博，用户名为您的手机号码，密码为手机号的后六位。"));
                break;
            case TYPE_CONTEST:
                inPTF1 = new TextField("请输入押注金额(单位金币)：", "", 6, 32);
                append(inPTF1);
                okCmd = new Command("确认", 6, 0);
                break;
            case TYPE_AUTO_HANGUP:
                inPTF1 = new TextField("挂机次数", "", 2, 32);
                append(inPTF1);
                okCmd = new Command("确认", 6, 0);
                break;
            // Shows getPsychicXiuwei() and getPyschicRatio() from BattleMounts above the amount
            // field; submit rejects amounts above the former.
            case TYPE_ROLE_HORSE_PSYCHIC:
                this.setTitle("战骑通灵");
                StringItem inItem = new StringItem("", "你有修为：" + BattleMounts.getInstance().getPsychicXiuwei());
                StringItem inItems = new StringItem("", "转化比率：" + BattleMounts.getInstance().getPyschicRatio());
                this.append(inItem);
                this.append(inItems);
                this.inPTF1 = new TextField("消耗修为", "", 10, 32);
                append(inPTF1);
                break;
            case TYPE_TOUCH_NUM_INPUT:
                inPTF1 = new TextField("请输入", "", 4, 32);
                append(inPTF1);
                break;
            // The typed text is stored unchecked in rolelogin.input_write_String on submit; this
            // class does not compare it with the word in the label.
            case TYPE_DELETE_ROLE:
                inPTF1 = new TextField("请输入'delete'", "", 6, 0);
                append(inPTF1);
                break;
            default:
                break;
        }
        // Both chat layouts get the item-show help text and the face, show and send commands
        // instead of okCmd, so their submit arrives as chatSendCmd.
        if (typeN == TYPE_CHANAL || typeN == TYPE_PRIVATE) {
            StringItem iteminfo = new StringItem("", "聊天频道中可以秀出你的物品，只要输入“/bag”+如下符号，即可编辑：？表示包裹号，！表示物品位置号。例如“/bag105”就代表武器包中左数第五个物品（包裹编号：1装备，2药品，3材料，4任务，5宝物）。输入“/坐标”或“/zb”，可以发送坐标到聊天频道。");
            this.append(iteminfo);

            this.addCommand(this.chatFaceCmd);
            this.addCommand(this.chatShowCmd);
            addCommand(chatSendCmd);
            addCommand(cancelCmd);
        } else {
            addCommand(okCmd);
            addCommand(cancelCmd);
        }
        setCommandListener(this);
        // Each constructor ends by clearing mainRun on the screen; nothing in this class sets it
        // back.
        gamescreen.mainRun = false;
    }

    /**
     * Builds the auction search, auction price and money-amount layouts; tempName here is the form
     * title. This constructor also registers the item state listener that drives the auction
     * category chain.
     */
    public FormContr(String tempName, GameScreen par, int type) {
        super(tempName);
        this.gamescreen = par;
        typeN = type;
        iBackTrackState = 99;

        switch (typeN) {
            // Item order matters: these six items take form indices 0 to 5, and clearChoiceItem
            // relies on the category sub-levels sitting at indices 6, 7 and 8.
            case TYPE_AUCTION:
                inPTF1 = new TextField("名字：", "", 7, 0);
                this.inPTF2 = new TextField("最低等级", "", 3, 32);
                this.inPTF3 = new TextField("最高等级", "", 3, 32);

                // Quality and usable pickers are POPUP (type 4); their selected index and label
                // are copied to gameWorld on submit.
                pickChoice1 = new ChoiceGroup("品质", 4, ClientConstants.QUALITYTYPE_NAMES, null);

                pickChoice2 = new ChoiceGroup("可用", 4, AUCTION_BROWSE_USEFUL_STR, null);

                // Top category level, built from row 0 of AUCTION_BROWSE_CLASS_STR; its selection
                // index also picks the row for the next level.
                pickChoice3 = new ChoiceGroup("分类", 4, AUCTION_BROWSE_CLASS_STR[0], null);


                append(inPTF1);
                append(inPTF2);
                append(inPTF3);

                append(pickChoice1);
                append(pickChoice2);
                append(pickChoice3);

                break;

            // Prices are entered as gold and silver separately; the silver fields allow two digits
            // because commandAction combines them as gold × 100 + silver.
            case TYPE_AUCTION_PRICE_GOLD_INPUT:


                inPTF1 = new TextField("起拍价（金）", "", 6, 32);
                inPTF2 = new TextField("起拍价（银）", "", 2, 32);
                inPTF4 = new TextField("一口价（金）", "", 6, 32);
                inPTF5 = new TextField("一口价（银）", "", 2, 32);
                inPTF7 = new TextField("数量", "", 2, 32);
                pickChoice1 = new ChoiceGroup("时间", 4, AUCTION_CHOICE_TIME, null);

                append(inPTF1);
                append(inPTF2);
                append(inPTF4);
                append(inPTF5);
                append(pickChoice1);
                break;
            // Gold and silver fields shared by mail attachment money and trade money;
            // commandAction handles the two types separately.
            case TYPE_ATTACH_MONEY:
            case TYPE_PALYER_TRADE_MONEY:
                this.inPTF1 = new TextField("金：", "", 6, 32);
                this.inPTF2 = new TextField("银：", "", 2, 32);
                append(inPTF1);
                append(inPTF2);
                okCmd = new Command("确认", 6, 0);
                break;
            default:
                break;
        }

        addCommand(okCmd);
        addCommand(cancelCmd);
        // Only this constructor and the search one receive item state changes.
        setItemStateListener(this);
        setCommandListener(this);
        gamescreen.mainRun = false;
    }

    /**
     * Removes the form items from index size + labelNum down to size + 1, skipping indices not
     * below the form's current item count; size() here is the Form method, not the parameter. With
     * the auction layout (pickers at 6, 7, 8), clearChoiceItem(5, 3) removes 8, 7 and 6,
     * clearChoiceItem(6, 2) removes 8 and 7, and clearChoiceItem(7, 1) removes 8.
     */
    private void clearChoiceItem(int size, int labelNum) {
        // Deleting from the highest index down keeps the lower indices valid while items are
        // removed.
        for (int i = size + labelNum; i > size; i--) {
            if (i < size()) {
                delete(i);
            }
        }

        // Drops the references to the removed pickers so the identity checks in itemStateChanged
        // no longer match them: labelNum 3 clears pickChoice4 to 6, 2 clears 5 and 6, 1 clears 6.
        if (size >= 5) {
            if (pickChoice4 != null && labelNum >= 3) {
                pickChoice4 = null;
            }

            if (pickChoice5 != null && labelNum >= 2) {
                pickChoice5 = null;
            }
            if (pickChoice6 != null && labelNum >= 1) {
                pickChoice6 = null;
            }
        }
        System.gc();
    }

    /**
     * Returns a new array one longer with 不限 at index 0 and the original entries shifted up, so
     * selection k stands for original entry k - 1 and 0 for no restriction; {A, B} becomes {不限, A,
     * B}.
     */
    private String[] getPopStringArray(String[] oldArray) {
        String[] newArray = new String[oldArray.length + 1];
        newArray[0] = "不限";
        System.arraycopy(oldArray, 0, newArray, 1, oldArray.length);
        return newArray;
    }

    /**
     * Builds an item search form with the type fixed to 29. posTypes lists 1-based codes into
     * OUTFIT_POS_NAMES; when it is null only the name and level fields appear and the three
     * pickers stay null.
     */
    public FormContr(GameScreen par, byte[] posTypes) {
        super("搜索");
        this.gamescreen = par;
        this.typeN = 29;
        this.DefaultState = false;
        inPTF1 = new TextField("物品名称：", "", 7, 0);
        this.inPTF2 = new TextField("最低等级", "", 3, 32);
        append(inPTF1);
        append(inPTF2);
        if (posTypes != null) {
            String[] buffAry = new String[posTypes.length + 1];
            buffAry[0] = "不限";
            byte i = 1;
            while (i < posTypes.length + 1) {
                // Code c maps to OUTFIT_POS_NAMES[c - 1], placed one slot later because slot 0
                // holds 不限; posTypes {3, 1} gives {不限, OUTFIT_POS_NAMES[2], OUTFIT_POS_NAMES[0]}.
                // A code of 0 or past the name table throws ArrayIndexOutOfBoundsException.
                buffAry[i] = ClientConstants.OUTFIT_POS_NAMES[posTypes[i - 1] - 1];
                i++;
            }

            // Occupation and quality lists get the same leading 不限 entry through
            // getPopStringArray.
            pickChoice1 = new ChoiceGroup("门派:", 4, getPopStringArray(ClientConstants.OCCUPATION_NAMES), null);
            pickChoice2 = new ChoiceGroup("种类:", 4, buffAry, null);
            pickChoice3 = new ChoiceGroup("品质:", 4, getPopStringArray(ClientConstants.QUALITYTYPE_NAMES), null);
            append(pickChoice1);
            append(pickChoice2);
            append(pickChoice3);

        } else {
            pickChoice1 = null;
            pickChoice2 = null;
            pickChoice3 = null;
        }

        addCommand(okCmd);
        addCommand(cancelCmd);
        setItemStateListener(this);
        setCommandListener(this);
        gamescreen.mainRun = false;
    }

    /**
     * Returns true when every character of str is one of the 36 entries in CharAndNum, lower-case
     * letters and digits; an empty string yields true. Callers lower-case the input first, so
     * upper-case letters pass. The scan does not stop at the first miss, but the result is the
     * same: "ab1" gives true, "a_b" false.
     */
    private boolean isCharAndNum(String str) {
        boolean right = true;
        String s;
        int i = 0;
        for (i = 0; i < str.length(); i++) {
            s = str.substring(i, i + 1);
            int k = 0;
            for (int j = 0; j < CharAndNum.length; j++) {
                if (s.equals(CharAndNum[j])) {
                    k = 1;
                    break;
                }
            }
            if (k == 0) {
                right = false;
            }
        }
        return right;
    }
    /**
     * Letters occupy indices 0 to 25 and digits 26 to 35; isNum relies on that split by starting
     * its search at 26.
     */
    private String[] CharAndNum = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    /**
     * The three chat commands use type 2 (Command.BACK), like cancelCmd; commandAction tells them
     * apart only by identity.
     */
    private Command chatFaceCmd = new Command("表情", 2, 1);
    private Command chatShowCmd = new Command("秀装", 2, 1);
    private Command chatSendCmd = new Command("发送", 2, 0);
    /**
     * Chat text limit used for field sizes and prefill truncation; the face and show handlers use
     * the literal 50 instead.
     */
    private final byte maxChatSize = 50;

    @Override
    public void commandAction(Command c, Displayable d) {
        String tempStr1, tempStr2, tempStr3, tempStr4, tempStr5, tempStr7;
        tempStr1 = inPTF1 != null ? (inPTF1.getString() != null ? inPTF1.getString().trim() : "") : "";
        tempStr2 = inPTF2 != null ? (inPTF2.getString() != null ? inPTF2.getString().trim() : "") : "";
        tempStr3 = inPTF3 != null ? (inPTF3.getString() != null ? inPTF3.getString().trim() : "") : "";
        tempStr4 = inPTF4 != null ? (inPTF4.getString() != null ? inPTF4.getString().trim() : "") : "";
        tempStr5 = inPTF5 != null ? (inPTF5.getString() != null ? inPTF5.getString().trim() : "") : "";
        tempStr7 = inPTF7 != null ? (inPTF7.getString() != null ? inPTF7.getString().trim() : "") : "";
        // Confirm path, used by the non-chat layouts.
        if (c == okCmd) {
            switch (typeN) {
                case TYPE_PRIVATE:
                    if (isInputNull(inPTF1, "请输入发送内容!") || isInputNull(inPTF2, "请输入发送对象！")) {
                        return;
                    }
                    gamescreen.gameWorld.sendChatMessage(
                            (byte) 1,
                            tempStr2,
                            tempStr1,
                            gamescreen.sprite_id);
                    gamescreen.showCanvas();
                    break;

                // Team, friend and blacklist cases share one pattern: require a name, refuse the
                // player's own name (compared with the raw field text), then send the trimmed
                // name.
                case TYPE_TEAM:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (isInputEauals(inPTF1, this.gamescreen.gameWorld.user.name, "不可以向自己发出组队邀请!")) {
                        return;
                    }
                    gamescreen.gameWorld.sendAddPlayerInTeamMessage1(tempStr1);
                    gamescreen.showCanvas();
                    break;

                case TYPE_ADD_FRIEND:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (isInputEauals(inPTF1, this.gamescreen.gameWorld.user.name, "不可以加自己进好友列表")) {
                        return;
                    }
                    gamescreen.gameWorld.sendAddFriendMessage1(true, tempStr1);
                    gamescreen.showCanvas();
                    break;

                case TYPE_ADD_BLACKLIST:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (isInputEauals(inPTF1, this.gamescreen.gameWorld.user.name, "不可以加自己进黑名单")) {
                        return;
                    }
                    gamescreen.gameWorld.sendAddBlackListMessage1(true, tempStr1);
                    gamescreen.showCanvas();
                    break;

                // Mail needs title, recipient and body in that order, and the recipient must not
                // be the player; only then is the draft copied to GameScreen and setEmailContents
                // called.
                case TYPE_EMAIL:

                    if (isInputNull(inPTF1, "请输入标题！")) {
                        return;
                    }
                    if (isInputNull(inPTF2, "请输入收件人！")) {
                        return;
                    }
                    if (isInputNull(inPTF3, "请输入正文！")) {
                        return;
                    }
                    if (isInputEauals(inPTF2, this.gamescreen.gameWorld.user.name, "不能给自己发邮件！")) {
                        return;
                    }

                    gamescreen.EMAIL_WRITE_title = tempStr1;
                    gamescreen.EMAIL_WRITE_name = tempStr2;
                    gamescreen.EMAIL_WRITE_content = tempStr3;
                    gamescreen.setEmailContents();
                    gamescreen.showCanvas();
                    break;

                // Empty level fields are stored as "-1", meaning no bound; a given level is
                // checked to be a non-negative int, at most 60 and, for the maximum, not below the
                // minimum. With minimum 10 and maximum 5 the maximum field is blanked and the
                // search is not sent.
                case TYPE_AUCTION:
                    gamescreen.gameWorld.str_AuctionSearchInf[0] = tempStr1;
                    if (inPTF2.getString().equals("")) {
                        gamescreen.gameWorld.str_AuctionSearchInf[1] = "-1";
                        if (inPTF3.getString().equals("")) {
                            gamescreen.gameWorld.str_AuctionSearchInf[2] = "-1";
                        } else if (parseInt(tempStr3) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF3);
                        } else if (parseInt(tempStr3) > 60) {
                            showAlert("输入的等级过大，请重新输入！", inPTF3);
                            return;
                        } else if (parseInt(tempStr3) < parseInt(tempStr2)) {
                            showAlert("输入的最大等级小于最小等级，请重新输入！", inPTF3);
                            return;
                        } else {
                            gamescreen.gameWorld.str_AuctionSearchInf[2] = tempStr3;
                        }
                    } else if (parseInt(tempStr2) == INT_ERROR) {
                        showAlert("输入不能小于0，请重新输入！", inPTF2);
                    } else if (parseInt(tempStr2) > 60) {
                        showAlert("输入的等级过大，请重新输入！", null);
                        inPTF2.setString("");
                        return;
                    } else {
                        gamescreen.gameWorld.str_AuctionSearchInf[1] = tempStr2;
                        if (inPTF3.getString().equals("")) {
                            gamescreen.gameWorld.str_AuctionSearchInf[2] = "-1";
                        } else if (parseInt(tempStr3) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF3);
                            return;
                        } else if (parseInt(tempStr3) > 60) {
                            showAlert("输入的等级过大，请重新输入！", inPTF3);
                            return;
                        } else if (parseInt(tempStr3) < parseInt(tempStr2)) {
                            showAlert("输入的最大等级小于最小等级，请重新输入！", inPTF3);
                            return;
                        } else {
                            gamescreen.gameWorld.str_AuctionSearchInf[2] = tempStr3;
                        }
                    }
                    // Results are keyed by both label and index: str_AuctionSearchInf[3] to [7]
                    // hold the quality and category labels, goodsType[4] the quality index and
                    // goodsType[0] to [3] the category indices.
                    gamescreen.gameWorld.str_AuctionSearchInf[3] = pickChoice1.getString(pickChoice1.getSelectedIndex());
                    gamescreen.gameWorld.goodsType[4] = (byte) pickChoice1.getSelectedIndex();
                    if (pickChoice2.getSelectedIndex() == 0) {
                        gamescreen.gameWorld.isAuctionItemUseful = false;
                    } else {
                        gamescreen.gameWorld.isAuctionItemUseful = true;
                    }

                    gamescreen.gameWorld.str_AuctionSearchInf[4] = pickChoice3.getString(pickChoice3.getSelectedIndex());
                    gamescreen.gameWorld.goodsType[0] = (byte) pickChoice3.getSelectedIndex();
                    // choiceDepth guards the reads of pickChoice4 to 6; levels above the depth are
                    // sent as empty labels.
                    if (choiceDepth >= 1) {
                        gamescreen.gameWorld.str_AuctionSearchInf[5] = pickChoice4.getString(pickChoice4.getSelectedIndex());
                        gamescreen.gameWorld.goodsType[1] = (byte) pickChoice4.getSelectedIndex();
                        if (choiceDepth >= 2) {
                            gamescreen.gameWorld.str_AuctionSearchInf[6] = pickChoice5.getString(pickChoice5.getSelectedIndex());
                            gamescreen.gameWorld.goodsType[2] = (byte) pickChoice5.getSelectedIndex();
                            if (choiceDepth >= 3) {
                                gamescreen.gameWorld.str_AuctionSearchInf[7] = pickChoice6.getString(pickChoice6.getSelectedIndex());
                                gamescreen.gameWorld.goodsType[3] = (byte) pickChoice6.getSelectedIndex();
                            } else {
                                gamescreen.gameWorld.str_AuctionSearchInf[7] = "";
                            }
                        } else {
                            gamescreen.gameWorld.str_AuctionSearchInf[6] = "";
                            gamescreen.gameWorld.str_AuctionSearchInf[7] = "";
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionSearchInf[5] = "";
                        gamescreen.gameWorld.str_AuctionSearchInf[6] = "";
                        gamescreen.gameWorld.str_AuctionSearchInf[7] = "";

                    }

                    gamescreen.gameWorld.sendAuctionGoodsListMessage1();
                    gamescreen.showCanvas();
                    break;

                // Each of the five price and quantity fields is either empty, stored as "0", or
                // must parse as a non-negative int and is stored trimmed. Slots 2 and 5 are fixed
                // at "0" and slot 6 takes the chosen duration label.
                case TYPE_AUCTION_PRICE_GOLD_INPUT:

                    int mathPrice = 0, mathBuyoutPrice = 0;
                    if (!inPTF1.getString().equals("")) {
                        if (parseInt(tempStr1) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF1);
                            return;
                        }
                        this.gamescreen.gameWorld.str_AuctionPriceInf[0] = inPTF1.getString().trim();
                    } else {
                        this.gamescreen.gameWorld.str_AuctionPriceInf[0] = "0";
                    }
                    if (!inPTF2.getString().equals("")) {
                        if (parseInt(tempStr2) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF2);
                            return;
                        }
                        this.gamescreen.gameWorld.str_AuctionPriceInf[1] = inPTF2.getString().trim();
                    } else {
                        this.gamescreen.gameWorld.str_AuctionPriceInf[1] = "0";
                    }
                    this.gamescreen.gameWorld.str_AuctionPriceInf[2] = "0";

                    if (!inPTF4.getString().equals("")) {
                        if (parseInt(tempStr4) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF4);
                            return;
                        }
                        this.gamescreen.gameWorld.str_AuctionPriceInf[3] = inPTF4.getString().trim();
                    } else {
                        this.gamescreen.gameWorld.str_AuctionPriceInf[3] = "0";
                    }
                    if (!inPTF5.getString().equals("")) {
                        if (parseInt(tempStr5) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF5);
                            return;
                        }
                        this.gamescreen.gameWorld.str_AuctionPriceInf[4] = inPTF5.getString().trim();
                    } else {
                        this.gamescreen.gameWorld.str_AuctionPriceInf[4] = "0";
                    }
                    this.gamescreen.gameWorld.str_AuctionPriceInf[5] = "0";
                    this.gamescreen.gameWorld.str_AuctionPriceInf[6] = pickChoice1.getString(pickChoice1.getSelectedIndex());

                    if (!inPTF7.getString().equals("")) {
                        if (parseInt(tempStr7) == INT_ERROR) {
                            showAlert("输入不能小于0，请重新输入！", inPTF7);
                            return;
                        }
                        this.gamescreen.gameWorld.str_AuctionPriceInf[7] = inPTF7.getString().trim();
                    } else {
                        this.gamescreen.gameWorld.str_AuctionPriceInf[7] = "0";
                    }
                    // Both prices are converted to silver as gold × 100 + silver: start 3 gold 50
                    // silver gives 350, buyout 5 gold gives 500. The strings were checked above,
                    // so these Integer.parseInt calls see only non-negative ints or "0".
                    mathPrice += Integer.parseInt(this.gamescreen.gameWorld.str_AuctionPriceInf[0]) * 100 + Integer.parseInt(this.gamescreen.gameWorld.str_AuctionPriceInf[1]);
                    mathBuyoutPrice = Integer.parseInt(this.gamescreen.gameWorld.str_AuctionPriceInf[3]) * 100 + Integer.parseInt(this.gamescreen.gameWorld.str_AuctionPriceInf[4]);

                    // At least one of the two prices must be non-zero.
                    if (mathPrice == 0 && mathBuyoutPrice == 0) {
                        showAlert("请输入价格!", null);
                        return;
                    }
                    // A buyout must be strictly above the start price or zero: start 350 with
                    // buyout 300 or 350 is rejected, buyout 0 is accepted. The totals go into
                    // money boxes 3 and 4 of the UI.
                    if (mathBuyoutPrice > mathPrice || mathBuyoutPrice == 0) {
                        ((UI_MoneyBox) gamescreen.ui.getUI((byte) 3)).money = mathPrice;
                        ((UI_MoneyBox) gamescreen.ui.getUI((byte) 4)).money = mathBuyoutPrice;
                    } else {
                        showAlert("一口价不能小于竞标价，请重新输入!", null);
                        return;
                    }
                    gamescreen.showCanvas();
                    break;

                // Gang and clan invite, bulletin and naming cases only require non-empty text; the
                // invite and bulletin cases send at once, while the naming cases only store the
                // text on the gang or clan object.
                case TYPE_GANG_INVITE:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.gang.send_INVITE_Message1(tempStr1);
                    gamescreen.showCanvas();
                    break;

                case TYPE_GANG_MESSAGE:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.gang.message = tempStr1;
                    this.gamescreen.gameWorld.gang.send_UPDATE_BULLETIN_Message();


                    gamescreen.showCanvas();
                    break;

                case TYPE_GANG_NEW_NAME:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.gang.inputName = tempStr1;
                    gamescreen.showCanvas();
                    break;

                case TYPE_GANG_NEW_NICK_NAME:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.gang.inputNickName = tempStr1;
                    gamescreen.showCanvas();
                    break;

                case TYPE_CLAN_MESSAGE:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.clan.message = tempStr1;
                    this.gamescreen.gameWorld.clan.send_UPDATE_BULLETIN_Message();


                    gamescreen.showCanvas();
                    break;

                case TYPE_CLAN_INVITE:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.clan.send_INVITE_Message1(tempStr1);
                    gamescreen.showCanvas();
                    break;

                case TYPE_CLAN_NEW_NAME:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.clan.inputName = tempStr1;
                    gamescreen.showCanvas();
                    break;

                // Checks run in this order: account, password and role name must be filled, the
                // confirmation must equal the password, account and password must be letters or
                // digits after lower-casing, and both must have at least six characters. Each
                // failure blanks the fields concerned and leaves the form open; the referrer is
                // sent as entered, even empty.
                case TYPE_GUEST_REGISTER:
                    if (isInputNull(inPTF1, "请输入帐号和密码！")) {
                        return;
                    } else if (isInputNull(inPTF2, "请输入帐号和密码！")) {
                        return;
                    } else if (isInputNull(inPTF4, "请输入角色名称！")) {
                        return;
                    }

                    if (!tempStr2.equals(tempStr3)) {
                        inPTF2.setString("");
                        inPTF3.setString("");
                        showAlert("密码不匹配！", null);
                    } else {
                        if (!isCharAndNum(tempStr1.toLowerCase()) || !isCharAndNum(tempStr2.toLowerCase())) {
                            inPTF1.setString("");
                            inPTF2.setString("");
                            showAlert("非法字符！帐号和密码只能是英文和数字", null);
                        } else {
                            if (tempStr1.length() < 6 || tempStr2.length() < 6) {
                                inPTF1.setString("");
                                inPTF2.setString("");
                                showAlert("帐号和密码应该大于6位", null);
                            } else {
                                gamescreen.gameWorld.sendGuestRegist(tempStr1, tempStr2, tempStr4, tempStr5, "");
                                gamescreen.showCanvas();
                            }
                        }
                    }
                    break;

                // Same rules as registration, applied to two password entries; only the first is
                // sent.
                case TYPE_SET_SECURITY_PW:
                    if (isInputNull(inPTF1, "请输入！") || isInputNull(inPTF2, "请输入！")) {
                        return;
                    }
                    if (!tempStr1.equals(tempStr2)) {
                        inPTF1.setString("");
                        inPTF2.setString("");
                        showAlert("密码不匹配！", null);
                    } else {
                        if (!isCharAndNum(tempStr1.toLowerCase()) || !isCharAndNum(tempStr2.toLowerCase())) {
                            inPTF1.setString("");
                            inPTF2.setString("");
                            showAlert("非法字符！帐号和密码只能是英文和数字", null);
                        } else {
                            if (tempStr1.length() < 6 || tempStr2.length() < 6) {
                                inPTF1.setString("");
                                inPTF2.setString("");
                                showAlert("密码为6～16位", null);
                            } else {
                                this.gamescreen.gameWorld.sendSetSecurityPW(tempStr1, "");
                                gamescreen.showCanvas();
                            }
                        }
                    }
                    break;

                case TYPE_PET_RENAME:
                    if (this.isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    // The untrimmed field text is sent here, unlike most other cases.
                    gamescreen.gameWorld.sendROLE_PET_RENAME(inPTF1.getString());
                    gamescreen.showCanvas();
                    break;

                // Gold and silver are parsed before the empty check. The && means the silver field
                // is checked only when gold is empty, so the form returns only when both are
                // empty; when neither parses an alert follows, and a single unparsable one counts
                // as 0.
                case TYPE_ATTACH_MONEY:

                    int attachjin = parseInt(tempStr1);
                    int attachyin = parseInt(tempStr2);
                    if ((isInputNull(inPTF1, "请输入！") && isInputNull(inPTF2, "请输入！"))) {
                        return;
                    }
                    if (attachjin == INT_ERROR && attachyin == INT_ERROR) {
                        showAlert("请确保金币或银币输入值大于0!", inPTF1);
                        return;
                    }
                    if (attachjin == INT_ERROR) {
                        tempStr1 = "0";
                    } else {
                        if (attachyin == INT_ERROR) {
                            tempStr2 = "0";
                        }
                    }
                    // Total in silver: gold 2 and silver 30 make 230, which must not exceed
                    // user.money; it is stored on GameScreen and shown in money box 6.
                    int inttemp1 = parseInt(tempStr1) * 100;
                    int inttemp2 = parseInt(tempStr2);

                    int jinyinbi = inttemp1 + inttemp2;
                    if (jinyinbi > gamescreen.gameWorld.user.money) {
                        showAlert("你没有这么多钱!", null);
                        return;
                    } else {
                        this.gamescreen.attaMoney = jinyinbi;
                        this.gamescreen.getUI_MoneyBox(6).money = this.gamescreen.attaMoney;
                    }
                    gamescreen.showCanvas();


                    break;
                // Trade money: the amount entered before is rebuilt from chatContentArray, slot 0
                // as gold × 100 plus slots 1 and 2, so the new amount can be compared with it.
                case TYPE_PALYER_TRADE_MONEY:

                    int moneyjin = parseInt(tempStr1);
                    int moneyyin = parseInt(tempStr2);
                    if ((isInputNull(inPTF1, "请输入！") && isInputNull(inPTF2, "请输入！"))) {
                        return;
                    }
                    if (moneyjin == INT_ERROR && moneyyin == INT_ERROR) {
                        showAlert("请确保金币或银币输入值大于0!", inPTF1);
                        return;
                    }
                    if (moneyjin == INT_ERROR) {
                        tempStr1 = "0";
                    } else if (moneyyin == INT_ERROR) {
                        tempStr2 = "0";
                    }

                    long moneyHistoryDynamic = 0;
                    if (!UtilString.empty(this.gamescreen.chatContentArray[0])) {
                        moneyHistoryDynamic = (Long.parseLong(this.gamescreen.chatContentArray[0]) * 100);
                    }
                    if (!UtilString.empty(this.gamescreen.chatContentArray[1])) {
                        moneyHistoryDynamic += Long.parseLong(this.gamescreen.chatContentArray[1]);
                    }

                    if (!UtilString.empty(this.gamescreen.chatContentArray[2])) {
                        moneyHistoryDynamic += Long.parseLong(this.gamescreen.chatContentArray[2]);
                    }
                    // Gold is limited to six digits and silver to two, so the int result stays at
                    // most 99,999,900 + 99 before widening to long.
                    long moneyDynamic = parseInt(tempStr1) * 100 + parseInt(tempStr2);
                    if (moneyDynamic > gamescreen.gameWorld.user.money) {
                        inPTF2.setString("");
                        showAlert("你没有这么多钱!", inPTF1);
                        return;
                    } else if (this.gamescreen.gameWorld.roleTrade != null) {
                        this.gamescreen.gameWorld.roleTrade.tradeGoodsMoney = moneyDynamic;
                        this.gamescreen.chatContentArray[0] = tempStr1;
                        this.gamescreen.chatContentArray[1] = tempStr2;
                        // A trade check message is sent only when the amount changed; entering 2
                        // gold 30 silver against a stored 230 just refreshes the display through
                        // setTradeMoney.
                        if (moneyHistoryDynamic != moneyDynamic) {
                            gamescreen.gameWorld.sendTradeCheckMessage((byte) 0, (byte) 0, moneyDynamic, false, (byte) 0);
                        } else {
                            this.gamescreen.setTradeMoney();
                        }
                    }
                    gamescreen.showCanvas();
                    break;
                case TYPE_TAKE_GIFT:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.send_ACTIVITY_TAKE_GIFT_MESSAGE1(inPTF1.getString());
                    gamescreen.showCanvas();
                    break;
                // A bid must parse as a non-negative int and pass three checks in order: not above
                // usable gang money, not below the previous bid, not below the starting price; the
                // first failing check gives the alert.
                case TYPE_CITY_WAR_SIGN_UP_BIT:
                    int bit = parseInt(tempStr1);
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (bit == INT_ERROR) {
                        showAlert("请确保金币或银币输入值大于0!", inPTF1);
                        return;
                    }
                    GangCityWar rent = GangCityWar.getInstance();
                    if (bit > rent.signUpcanUseGangMoney) {
                        showAlert("你没有这么多钱!", inPTF1);
                        return;
                    }
                    if (bit < rent.signUpbeforeBidNum) {
                        showAlert("低于上次竞标价", inPTF1);
                        return;
                    }
                    if (bit < rent.signUpminBidNum) {
                        showAlert("低于最低竞标价", inPTF1);
                        return;
                    }
                    rent.send_CWAR_SIGNUP_SUBMIT_Message(bit);
                    gamescreen.showCanvas();
                    break;
                case TYPE_QUESTION_ANSWER:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE(
                            (byte) 1, (byte) 4, tempStr1);
                    gamescreen.showCanvas();
                    break;
                case TYPE_WEIBO_BIND:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    } else if (isInputNull(inPTF2, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.send_WEIBO_BIND_MESSAGE(this.inPTF1.getString(), this.inPTF2.getString());
                    gamescreen.showCanvas();
                    break;
                case TYPE_CONTEST:
                    // The stake is entered in gold and multiplied by 100 before the money check
                    // and the send; 12 becomes 1200.
                    int moneyContest = parseInt(tempStr1);
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (moneyContest == INT_ERROR) {
                        showAlert("请确保金币或银币输入值大于0!", inPTF1);
                        return;
                    }
                    if (moneyContest == INT_ERROR) {
                        tempStr1 = "0";
                    }
                    int moneyHistContest = parseInt(tempStr1) * 100;
                    if (moneyHistContest > gamescreen.gameWorld.user.money) {

                        showAlert("你没有这么多钱!", null);
                        return;
                    } else {
                        Contest contest = Contest.getInstance();
                        contest.send_Elimination(
                                contest.index, moneyHistContest, gamescreen.gameWorld.user.intId);
                        this.gamescreen.showCanvas();
                    }
                    break;
                case TYPE_AUTO_HANGUP:
                    // The count is narrowed to byte; the two-digit field keeps it at 99 or less,
                    // inside byte range.
                    int nums = parseInt(tempStr1);
                    if (this.isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (nums == INT_ERROR) {
                        showAlert("请确保金币或银币输入值大于0!", inPTF1);
                        return;
                    } else {
                        AutoHangUp.getInstance().setNum((byte) nums);
                        AutoHangUp.getInstance().send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
                        gamescreen.showCanvas();
                    }

                    break;
                // The amount must be a non-negative int no larger than the current
                // getPsychicXiuwei value.
                case TYPE_ROLE_HORSE_PSYCHIC:
                    int psychic = parseInt(tempStr1);
                    if (this.isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (psychic == INT_ERROR) {
                        showAlert("输入不能小于0，请重新输入！", inPTF1);
                        return;
                    } else if (psychic > BattleMounts.getInstance().getPsychicXiuwei()) {
                        showAlert("修为不够", inPTF1);
                        return;
                    } else {
                        BattleMounts.getInstance().send_ROLE_HORSE_PSYCHIC((byte) 1, psychic);
                        gamescreen.showCanvas();
                    }
                    break;
                // In screen State -10 the text goes to rolelogin.input_write_String and no
                // showCanvas call is made here; in other states it goes to GameCanvasController's
                // input text and refreshView, and dialog 179 also sets the auto hang-up count from
                // it.
                case TYPE_TOUCH_NUM_INPUT:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    if (gamescreen.State == -10) {
                        gamescreen.gameWorld.rolelogin.input_write_String = tempStr1;
                    } else {
                        GameCanvasController.getInputText().setText(tempStr1);
                        gamescreen.refreshView(tempStr1);

                        if (gamescreen.dialogId == 179) {
                            int nums1 = parseInt(tempStr1);
                            if (!isInputNull(inPTF1, "请输入！")) {
                                if (nums1 == INT_ERROR) {
                                    showAlert("请确保金币或银币输入值大于0!", inPTF1);
                                } else {
                                    AutoHangUp.getInstance().setNum((byte) nums1);
                                    AutoHangUp.getInstance().send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
                                }
                            }
                        }
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_DELETE_ROLE:
                    if (isInputNull(inPTF1, "请输入！")) {
                        return;
                    }
                    gamescreen.gameWorld.rolelogin.input_write_String = tempStr1;
                    gamescreen.showCanvas();
                    break;
                default:
                    break;
            }
        } else if (c == cancelCmd) {
            switch (typeN) {
                case TYPE_CHANAL:
                    gamescreen.showCanvas();
                    if (this.DefaultState) {
                        gamescreen.setState((short) 10, true);
                    }
                    break;
                case TYPE_GUEST_REGISTER:
                    gamescreen.showCanvas();
                    gamescreen.setState((short) 10, true);
                    break;
                default:
                    gamescreen.resetUIOutEquip();
                    gamescreen.showCanvas();
                    break;
            }

        }
        else if (c == chatFaceCmd) {
            // Read as TYPE_PRIVATE || (TYPE_CHANAL && index == 1), since && binds tighter; only
            // addressed chats save the recipient.
            if (this.typeN == FormContr.TYPE_PRIVATE || this.typeN == FormContr.TYPE_CHANAL && this.index == 1) {
                gamescreen.toName = tempStr1;
            }
            gamescreen.fromType = this.typeN;
            gamescreen.chatIndex = this.index;
            // The draft is kept on GameScreen along with the type and channel; text over 50
            // characters is cut to its first 44, so 51 characters leave 44.
            gamescreen.addString = tempStr2.length() > 50 ? tempStr2.substring(0, 50 - 6) : tempStr2;
            gamescreen.setFaceShow();
            gamescreen.showCanvas();
        } else if (c == chatShowCmd) {
            if (this.typeN == FormContr.TYPE_PRIVATE || this.typeN == FormContr.TYPE_CHANAL && this.index == 1) {
                gamescreen.toName = tempStr1;
            }

            gamescreen.chatIndex = this.index;
            gamescreen.addString = tempStr2.length() > 50 ? tempStr2.substring(0, 50 - 6) : tempStr2;
            gamescreen.fromType = this.typeN;
            gamescreen.setEquip();
            gamescreen.gotoEquipSelect();
            gamescreen.showCanvas();
        } else if (c == chatSendCmd) {

            switch (this.typeN) {
                case FormContr.TYPE_PRIVATE:
                    if (isInputNull(inPTF2, "请输入发送内容!")) {
                        return;
                    }

                    // An empty recipient only raises an alert; the selection state is still
                    // cleared and the form closed.
                    if (!isInputNull(inPTF1, "请输入发送对象！")) {
                        gamescreen.gameWorld.sendChatMessage(
                                (byte) 1,
                                tempStr2,
                                inPTF1.getString(),
                                gamescreen.sprite_id);
                    }

                    GameScreen.clearSelectState();

                    gamescreen.resetUIOutEquip();
                    gamescreen.showCanvas();
                    break;
                case FormContr.TYPE_CHANAL:

                    if (isInputNull(inPTF2, "请输入发送内容!")) {
                        return;
                    }

                    // Channel 1 is addressed and passes 0 as the last sendChatMessage argument
                    // where the private form passes sprite_id; other channels send to the channel
                    // index with a null recipient.
                    if (index == 1) {

                        if (!isInputNull(inPTF1, "请输入发送对象！")) {
                            gamescreen.gameWorld.sendChatMessage(
                                    (byte) 1,
                                    tempStr2,
                                    tempStr1,
                                    0);
                        }
                    } else {
                        // The horn choice is saved to the static operateType before sending so the
                        // next channel 6 form starts with it.
                        if (this.index == 6) {
                            operateType = pickChoice1.isSelected(0) ? (byte) 1 : (byte) 0;
                        }
                        gamescreen.gameWorld.sendChatMessage(
                                index,
                                tempStr2,
                                null,
                                0);
                    }
                    GameScreen.clearSelectState();
                    gamescreen.showCanvas();
                    if (this.DefaultState) {
                        gamescreen.setState((short) 10, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when every character is a digit, by matching against CharAndNum from index 26;
     * it stops at the first non-digit, then alerts and blanks ptf. An empty string yields true.
     */
    private boolean isNum(String input, TextField ptf) {
        boolean nums = true;
        String s;
        int i = 0;
        for (i = 0; i < input.length(); i++) {
            s = input.substring(i, i + 1);
            int k = 0;
            for (int j = 26; j < CharAndNum.length; j++) {

                if (s.equals(CharAndNum[j])) {
                    k = 1;
                    break;
                }

            }
            if (k == 0) {
                nums = false;
                break;
            }
        }
        if (!nums) {
            showAlert("只能输入数字,不能含有其他字符", ptf);
        }
        return nums;
    }

    /**
     * Returns the value of input when it is a non-negative int and INT_ERROR otherwise: "42" gives
     * 42 and "0" gives 0, while "-5", "4a" and a value past int range (NumberFormatException) give
     * -1. Input that UtilString.empty reports as empty also gives -1.
     */
    private int parseInt(String input) {
        int nums = INT_ERROR;
        if (!UtilString.empty(input)) {
            try {
                if (Integer.parseInt(input) >= 0) {
                    nums = Integer.parseInt(input);
                }
            } catch (NumberFormatException e) {
            }
        }
        return nums;
    }

    /**
     * Returns true, alerting and blanking the field, only when the field exists and
     * UtilString.empty reports its text empty; an absent field counts as filled.
     */
    private boolean isInputNull(TextField ptf, String remindInfo) {
        if (ptf == null) {
            return false;
        } else if (UtilString.empty(ptf.getString())) {
            showAlert(remindInfo, ptf);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact, case-sensitive comparison of the raw field text with str; on a match the field is
     * blanked and an alert shown. ptf must not be null.
     */
    private boolean isInputEauals(TextField ptf, String str, String remindInfo) {
        if (ptf.getString().equals(str)) {
            showAlert(remindInfo, ptf);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared failure reporting: blanks the field when one is given so the user retypes it, then
     * asks GameScreen to show the message, passing 2000 as its second argument.
     */
    private void showAlert(String remindInfo, TextField ptf) {
        if (ptf != null) {
            ptf.setString("");
        }
        this.gamescreen.showAlert(remindInfo, 2000);
    }

    public void commandAction(Command c, Item i) {
        switch (typeN) {
            case TYPE_CHANAL:
                if (c == CMD_OK && i == this.pickChoice7) {
                }
                break;
            default:
                break;
        }
    }

    public void itemStateChanged(Item i) {
        switch (typeN) {
            case TYPE_CHANAL:
                if (i == this.pickChoice7) {
                }
                break;

            // Auction browse keeps a chain of category pickers; a change at one level removes
            // every deeper level, then appends the next level when the table has a row for it and
            // the choice is not 不限.
            case TYPE_AUCTION:
                // Top level: its index selects the row directly; 装备 (index 1) opens row 1, while
                // 任务 (index 4) has a null row and opens nothing.
                if (i == this.pickChoice3) {
                    int mainID = pickChoice3.getSelectedIndex();
                    String lab = pickChoice3.getString(mainID);
                    this.clearChoiceItem(5, 3);
                    choiceDepth = 0;
                    if (!(AUCTION_BROWSE_CLASS_STR[mainID] == null || lab.equals("不限"))) {
                        pickChoice4 = new ChoiceGroup(lab, 4, AUCTION_BROWSE_CLASS_STR[mainID], null);
                        append(pickChoice4);
                    }
                } else if (i == this.pickChoice4) {
                    int mainID = pickChoice4.getSelectedIndex();
                    String lab = pickChoice4.getString(mainID);
                    // Keeps pickChoice4 but removes levels three and four.
                    this.clearChoiceItem(6, 2);
                    choiceDepth = 1;
                    // The sub-category row is the sub selection plus five times the main selection,
                    // so main 1 with sub 1 reads AUCTION_BROWSE_CLASS_STR[6]; rows from 33 on are
                    // the fourth level's, and they, null rows and "不限" add no further level.
                    mainID += pickChoice3.getSelectedIndex() * 5;
                    if (!(mainID >= 33 || AUCTION_BROWSE_CLASS_STR[mainID] == null || lab.equals("不限"))) {
                        pickChoice5 = new ChoiceGroup(lab, 4, AUCTION_BROWSE_CLASS_STR[mainID], null);
                        append(pickChoice5);
                    }
                } else if (i == this.pickChoice5) {
                    int mainID = pickChoice5.getSelectedIndex();
                    String lab = pickChoice5.getString(mainID);
                    this.clearChoiceItem(7, 1);
                    choiceDepth = 2;
                    if (pickChoice5.getLabel().equals("防具") && !(lab.equals("不限"))) {
                        if (AUCTION_BROWSE_CLASS_STR[33 + mainID] != null) {
                            pickChoice6 = new ChoiceGroup(lab, 4, AUCTION_BROWSE_CLASS_STR[33 + mainID], null);
                            append(pickChoice6);
                        }
                    }
                } else if (i == this.pickChoice6) {
                    choiceDepth = 3;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the first three text fields; only layouts that created all three (registration,
     * mail, auction search) can take this call, any other throws NullPointerException.
     */
    public void setInPTF123(String username, String password, String password2) {
        this.inPTF1.setString(username);
        this.inPTF2.setString(password);
        this.inPTF3.setString(password2);
    }
}
