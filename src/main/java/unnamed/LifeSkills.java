/*
 * Runs the game's life-skill screens. One is a role dialog (id 140) that goes from skill types to
 * sub-categories, then to the recipe list, then to a recipe's preview or detail, where the player
 * can make the item. The other is an NPC dialog (id 136) that lists skills to study. Each send_*
 * method sets the loading state and sends a numbered request. processMessage routes each reply by
 * the same number to a process_* handler, which fills the shared arrays. A handler either sets
 * LOADINGBACK, so that processLodingBack opens the dialog and init builds it, or switches the
 * sub-state directly through setSubState. The state field then picks which draw and key handler
 * runs, and preState records where the detail view returns to.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A lazily created singleton. clear() releases every cached array and drops the instance, so the
 * next getInstance() call builds a fresh object with default field values.
 */
public class LifeSkills extends AbstractFunctionSet {
	/**
	 * keyStateList compares skillType against this limit, and STR_SKILL_SHOW_DES has exactly this
	 * many entries. Raising it would let STATE_LIST_SHOW index past that array.
	 */
	private static final byte MAX_SIKLL_KIND = 3;// 有操作界面的技能种类数

	/**
	 * Values of state. State 8 is shared by both dialogs, because both route it to the same detail
	 * drawing and key handling.
	 */
	private static final byte STATE_LIST = 0;
	private static final byte STATE_LIST_SHOW = 1;
	private static final byte STATE_LIST_MAKE = 2;
	private static final byte STATE_MAKE_PREVIEW = 3;
	private static final byte STATE_NPC_LIST = 4;
	private static final byte STATE_MAKE_MENU = 5;
	private static final byte STATE_SKILL_PREVIEW = 8;

	/**
	 * Sent as the type byte of request 456. The reply carries its own byte that selects the
	 * preview or the detail state.
	 */
	private static final byte TYPE_MAKE_PREVIEW = 0x00;
	private static final byte TYPE_SKILL_DETAIL = 0x01;

	// 技能类型
	private static final byte SKILL_BUILD = 0;
	private static final byte SKILL_ALCHEMY = 1;
	private static final byte SKILL_MATERIAL = 2;

	// 炼丹、材料合成子类的图标
	private static final short[][] ICON_ID_LIST= {{1027,1014,6101},
															{6023,6022,6021}};


	// 打造界面各格子对应的装备部位
	private static final byte[] MAP_OUTFITS=new byte[]{
		4, 0, 5, 1, 6, 7, 2, 3, 12, 8, 10, 16, 17, 18, 19, 20
	};

	// 宠物装备位置
	private static final byte PET_OUTFIT_POS_HAMLET = 16;
	private static final byte PET_OUTFIT_POS_ARMOR = 17;
	private static final byte PET_OUTFIT_POS_NECKLACE = 18;
	private static final byte PET_OUTFIT_POS_CALW = 19;
	private static final byte PET_OUTFIT_POS_HEART = 20;

	// 炼丹、材料合成的子类名称
	private static final String[][] STR_ALCHRY = {
		{"恢复药剂","属性药剂","特殊药剂" },
		{"草药","木材","矿石"}};

	// 装备类型名称
	private static final String[] STR_OUTFITS= {
		"武器", "头部", "肩部", "胸部",	"腕部", "腰部", "腿部", "脚部", "披风", "戒指", "饰品",	"兽盔", "兽甲", "颈环", "爪套", "兽心"
	};

	/**
	 * Indexed by the focused row's sub id in drawStateList. Because the role list rows follow
	 * STR_SKILL_NAME order, row i shows description i.
	 */
	private static final String[] STR_SKILL_DES={
		"可以制造各种武器、护甲、饰品等装备，消耗矿石、木材等材料",
		"可以制造丹药，消耗草药等材料",
		"可以将基础的矿石、木材、草药等合成更高级的材料",
		"可以采集地图上的矿石、木材、草药，获得打造、炼丹的材料"
    };


	// 技能名称
	private static final String[] STR_SKILL_NAME={
        "打造", "炼丹","材料合成","采集"
		};
	/**
	 * Indexed by skillType while drawing STATE_LIST_SHOW. Only 3 entries are needed, because that
	 * state is reached only when skillType < MAX_SIKLL_KIND.
	 */
	private static final String[] STR_SKILL_SHOW_DES={
		"您需要打造哪个部位的装备",
		"您需要炼制什么类型的丹药",
		"您需要合成什么类型的材料",
	};

	/**
	 * The current sub-state, one of the STATE_* values. It is written only in setSubState.
	 */
	private byte state;
	/**
	 * skillName, skillId, skillFlag and skillCost are parallel arrays sized by the count in the
	 * latest list reply. skillCost is filled only by the NPC list reply.
	 */
	private String[] skillName;
	private int[] skillId;
	/**
	 * NPC技能列表中为掌握情况，制造列表中为可制造数量
	 */
	private byte[] skillFlag;
	private int[] skillCost;
	private Image []imgShow;
	/**
	 * crntPage is the zero-based page sent with list requests. maxPage is the page total from the
	 * reply, and key paging wraps modulo maxPage.
	 */
	private byte crntPage;
	private byte maxPage;

	/**
	 * Highlighted entry of the material menu, 0 to 2. Entries 0 and 1 are sent directly as the
	 * make operation byte.
	 */
	private byte menuIdx;

	private static LifeSkills instance;

	/**
	 * After clear() has nulled instance, this call creates a new object, so references kept from
	 * before point at a released object.
	 */
	public static LifeSkills getInstance() {
		if (instance == null)
			instance = new LifeSkills();
		return instance;
	}

	private LifeSkills() {

	}


	/**
	 * Drops only the list arrays. The detail rows live on until clearDetailData.
	 */
	private void clearSkillData(){
		skillCost = null;
		skillFlag = null;
		skillId = null;
		skillName = null;
	}
	public void setCrntPage(byte crntPage) {
		this.crntPage = crntPage;
	}

	/**
	 * Full teardown used when a dialog is left. Besides the arrays it drops the singleton itself.
	 */
	protected void clear() {
		super.clear();
		strSkillLvl = null;
		strSkillTypeName = null;
		imgShow = null;
		clearSkillData();
		clearDetailData();
		instance = null;
	}

	/**
	 * Called when the detail view is left with key -7, so the next detail reply rebuilds every row
	 * array.
	 */
	private void clearDetailData(){
		createGoods = null;
		needGoods = null;
		suffix = null;
		txt = null;
		txtColor = null;
	}
	/**
	 * Only dialogs 140 and 136 draw anything. Inside each, the current state picks the screen.
	 */
	public void draw(Graphics g, short dialogId) {
		switch (dialogId) {
		case 140:
			drawDialogRoleLifeSkill(g);
			break;
		case 136:
			drawDialogNpcLifeSkillList(g);
			break;
		default:
			break;
		}
	}



	

	/**
	 * String ids 95, 120 and 121 all open the NPC study list from page 0. The id itself is sent as
	 * the NPC function id and kept for paging. Any other id returns false.
	 */
	public boolean function(short stringId) {
		boolean isRight = true;
		switch (stringId) {
			case 95://生活技能学习
			case 120:
			case 121:
				crntPage = 0;
				send_NPC_LIFE_SKILL_LIST_MESSAGE(stringId);
				break;
			default:
				isRight = false;
				break;
		}
		return isRight;
	}

	


	/**
	 * Dialog 140 starts at the top list, which needs strSkillLvl from reply 588. Dialog 136 builds
	 * from the arrays filled by reply 459.
	 */
	public void init(short dialogId) {
		switch (dialogId) {
		case 140:
			setSubState(STATE_LIST, true);
			break;
		case 136:
			initDialogNpcLifeSkillList();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the NPC table with a name column and a cost column. Each row gets a single-entry
	 * color array: one color when skillFlag is 2, another when it is 1, and the default otherwise.
	 */
	private void initDialogNpcLifeSkillList() {
		setSubState(STATE_NPC_LIST,true);

		initUI("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);
		String[][] s;
		int[][] color;
		s = (String[][]) Array.newInstance(String.class, new int[] {
				skillName.length, list.getColumn() });
		color = (int[][]) Array.newInstance(int.class, new int[] {
				skillName.length, list.getColumn() });
		list.setTitle(new String[] { "名称", "等级" });
		// The second column takes the remainder so the two widths always sum to list.w. For
		// example, w 101 gives columns of 50 and 51.
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[] { w, (short) (list.w-w)}, list.w);

		for (byte i = 0; i < s.length; i = (byte) (i + 1)) {
			color[i]=new int[]{1301831};
			s[i][0]=skillName[i];
			if(2 == skillFlag[i]){
				color[i]=new int[]{12648102};
			}else if(1 == skillFlag[i]){
				color[i]=new int[]{16711680};
			}
			// The cost is wrapped in the list's inline markup rather than shown as a plain number.
			s[i][1]="<$|0*"+skillCost[i]+"|>";
		}

		list.highLightType = false;
		list.init((Image[][]) null, s, color, null);
		ui.setFocus(list.id);

		ui.commandType = GameUI.CMD_TYPE_BOTH;

		ui.autoLayout();
	}

	/**
	 * Key routing mirrors draw: the dialog id picks the dialog, then the state picks the handler.
	 */
	public void keyProcess(int key, short dialogId) {
		switch (dialogId) {
		case 140:
			keyDialogRoleLifeSkill(key);
			break;
		case 136:
			keyDialogNpcLifeSkillList(key);
			break;
		default:
			break;
		}
	}

	private void keyDialogNpcLifeSkillList(int key) {
		switch (state) {
		case STATE_NPC_LIST:
			keyStateNpcList(key);
			break;
		case STATE_SKILL_PREVIEW:
			keyStateSkillPreview(key);
			break;
		default:
			break;
		}
	}


	// 组合类型、分组和序号：0文本，1制造出的物品，2所需物品
	private short getSourse(byte type ,byte fenzu	){
		short tempColor = 0;
		switch (type) {
		case 0:
			tempColor=(short)( tempColor | ((fenzu & 0x0f)<<8) );
			break;
		case 1:case 2:
			tempColor=(short)(tempColor|(1<<12));
			// The cast binds before the shift, so the group value is shifted into bits 8 to 11 and
			// then ORed in.
			tempColor=(short)(tempColor| (byte)((type-1)&0x0f)<<8);
			tempColor=(short)(tempColor | ((byte)fenzu & 0xff));
			break;
		}
		return tempColor;
	}

	/**
	 * Decodes bits 12 to 15: 0 for a text row, 1 for a goods row.
	 */
	private int getFontOrGoodType(short _type){
		return ((_type >>12)&0x0f);
	}

	/**
	 * Decodes bits 8 to 11. For goods rows, 0 selects createGoods and 1 selects needGoods. For
	 * text rows, 1 means the row is indented.
	 */
	private int getFenZuType(short _type){
		return ((_type >>8)&0x0f);
	}
	/**
	 * Decodes the low byte, the index into createGoods or needGoods.
	 */
	private int getGoodTypeIndex(short _type){
		return _type&0xff;
	}

	/**
	 * The key goes to the list first so that getSub_Id reflects the moved selection. Paging wraps:
	 * with maxPage 3, -4 on page 2 gives 3 % 3 = 0, and -3 on page 0 gives (-1 + 3) % 3 = 2. The
	 * page is then re-requested with the stored function id.
	 */
	private void keyStateNpcList(int key) {
		ui.keyEvent(key);
		UI_List list = (UI_List) ui.getUI(ui.focus);
		final short command=list.getSub_Id();
		switch (key) {
		case -7:
			clear();
			setState((short) 18);
			break;
		case -6:
		case -5:
			byte _clientId=skillFlag[command];
			send_NPC_LIEF_SKILL_STUDY_MESSAGE(skillId[command]);

			break;
		case -4:
			crntPage=(byte)(++crntPage%maxPage);
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
			break;
		case -3:
			crntPage=(byte)((--crntPage+maxPage)%maxPage);
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
			break;
		case 48:
			send_ROLE_CREATE_DETAIL_MESSAGE(skillId[command], TYPE_SKILL_DETAIL);
			break;
		default:
			break;
		}
	}

	/**
	 * The NPC and role detail views share the same scroll, back and item-detail handling.
	 */
	private void keyStateSkillPreview(int key) {
		keyProudceDetail(key);
	}



	public void processAlert(int uiID, boolean isSelectEnable) {
	}

	/**
	 * Called once a reply has set LOADINGBACK. Reply 459 opens the NPC dialog and reply 588 opens
	 * the role dialog, whose init then builds the tables.
	 */
	public void processLodingBack(int stringId) {
		switch (stringId) {
		case 459:
			screen.setDialog((short) 136);
			break;
		case 588:// 获取角色现有的生活技能列表
			screen.setDialog((short) 140);
			break;
		default:
			break;
		}
	}

	/**
	 * Command ids match the ids used by the send_* methods, so each request's reply reaches its
	 * own handler.
	 */
	public void processMessage(int command) {
		switch (command) {
		case 453:
			process_ROLE_LIFE_SKILLS_LIST_MESSAGE();
			break;
		case 456:
			process_ROLE_CREATE_DETAIL_MESSAGE();
			break;
		case 457:
			process_ROLE_CREATE_MAKE_MESSAGE();
			break;
		case 459:
			process_NPC_LIFE_SKILL_LIST_MESSAGE();
			break;
		case 460:
			process_NPC_LIEF_SKILL_STUDY_MESSAGE();
			break;
		case 588:
			process_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
			break;
		default:
			break;
		}
	}


	/**
	 * 获取角色现有的生活技能列表
	 *
	 * @return 是否发送成功
	 */
	public boolean send_ROLE_LIFE_SKILLS_LIST_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(skillType);// 技能大类 0打造技能，1炼丹技能，2材料技能，3采集技能
		sendBuffer.putByte(skillSubType);// 技能小类
		sendBuffer.putByte(crntPage);
		return network.SendData(453,
				sendBuffer.toBuffer());
	}

	/**
	 * 获取NPC功能菜单生活技能
	 *
	 * @param NPC_FUNCTION_ID
	 *            NPC功能ID
	 * @return 是否发送成功
	 */
	public boolean send_NPC_LIFE_SKILL_LIST_MESSAGE(short NPC_FUNCTION_ID) {
		setLoadingState(GameWorld.ONLOADING);
		this.npcFunctionId=NPC_FUNCTION_ID;
		sendBuffer.clearSend();
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);// npc entitiesId
		sendBuffer.putShort(NPC_FUNCTION_ID);// npc functionID
		sendBuffer.putByte(crntPage);// 查询的当前页下标
		return network.SendData(459,
				sendBuffer.toBuffer());

	}
	/**
	 * 学习生活技能
	 *
	 * @param skill_DbId
	 *            技能id
	 * @return 是否发送成功
	 */
	public boolean send_NPC_LIEF_SKILL_STUDY_MESSAGE(int skill_DbId) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);// 实体ID
		sendBuffer.putInt(skill_DbId);// 技能id
		return network.SendData(460,
				sendBuffer.toBuffer());
	}

	
	/**
	 * The skill of the last detail request. Make requests (457) reuse it, so making always targets
	 * the recipe last previewed.
	 */
	private int skillIdSelected;
	/**
	 * 制造详细信息
	 *
	 * @param skillId
	 *            技能id
	 * @param type
	 *            0制造预览，1技能详情
	 * @return 是否发送成功
	 */
	public boolean send_ROLE_CREATE_DETAIL_MESSAGE(int skillId, byte type) {
		this.skillIdSelected=skillId;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(skillId);// 技能id
		sendBuffer.putByte(type);
		return network.SendData(456,
				sendBuffer.toBuffer());
	}

	/**
	 * 制造
	 *
	 * @param operation
	 *            制造操作
	 * @return 是否发送成功
	 */
	public boolean send_ROLE_CREATE_MAKE_MESSAGE(byte operation) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(operation);// 制造操作
		sendBuffer.putInt(skillIdSelected);// 技能id
		return network.SendData(457,
				sendBuffer.toBuffer());
	}

	


	/**
	 * txt, txtColor and suffix are parallel detail-row arrays of one length, filled by
	 * readCrateDetail. suffix holds the packed tags from getSourse.
	 */
	private String[] txt;
	private int[] txtColor;
	private RoleGoods[] createGoods = null;
	private RoleGoods[] needGoods = null;
	private short[] suffix;
	private String[] strSkillTypeName;
	private String[] strSkillLvl;

	/**添加一行显示文本及其分组信息*/
	private void addTxt(int i, String _b,int color, byte suffix1,byte suffix2 ){
		txt[i] = _b;
		txtColor[i]=color;
		suffix[i] = getSourse(suffix1,suffix2);
	}

	private void drawDialogNpcLifeSkillList(Graphics g) {
		switch (state) {
			case STATE_NPC_LIST:
				drawStateNpcList(g);
				break;
			case STATE_SKILL_PREVIEW:
				drawStateSkillPreview(g);
				break;
			default:
				break;
		}
	}

	/**
	 * STATE_MAKE_MENU draws the preview first, so the menu appears over the recipe details.
	 */
	private void drawDialogRoleLifeSkill(Graphics g) {
		switch (state) {
			case STATE_LIST:
				drawStateList(g);
				break;
			case STATE_LIST_SHOW:
				drawStateListShow(g);
				break;
			case STATE_LIST_MAKE:
				drawStateListMake(g);
				break;
			case STATE_MAKE_PREVIEW:
				drawStateMakePreview(g);
				break;
			case STATE_MAKE_MENU:
				drawStateMakePreview(g);
				drawStateMakeMenu(g);
				break;
			case STATE_SKILL_PREVIEW:
				drawStateSkillPreview(g);
				break;
		}
	}

	/**
	 * 绘制带底框的说明文字
	 */
	private void drawInfo(Graphics g, String info, int y, int h) {
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX+2, y, 356, h,
				2048595, g);
		UtilGraphics.drawStringCutLine(info, Defaults.DIALOG_LEFTX+2+10, y + 2, 7590856, g);
	}

    /**
     * The selected detail row. It also drives scrolling, and it is reset to 0 whenever rows are
     * rebuilt or left.
     */
    private byte produceIndex=0;
	/**
	 * While an equipment intro is open, only that intro is drawn. Otherwise a window of
	 * linesOfScreen + 2 rows is drawn, starting at 0 until the selection passes the bottom. For
	 * example, with 10 visible rows and produceIndex 12, the offset is 3 and rows 3 to 12 are
	 * drawn, with the selected row last. Shorter lists are drawn whole.
	 */
	private void drawProduceDetail(Graphics g) {
		if(screen.paintIntroOfEquip(g))
			return;
		int x=Defaults.DIALOG_LEFTX+2;
		int localIndex = 0;
		byte xDelta = (byte) (Defaults.linesOfScreen+2);
		byte localOffset = 0;
		if(txt.length > xDelta)
		{
			if(produceIndex + 1 > xDelta)
			{
				localOffset = (byte) (produceIndex + 1 - xDelta);
				xDelta += localOffset;
			}
		}
		else
		{
			xDelta = (byte) txt.length;
		}
		int deltaY=33;
		for(byte index = localOffset ; index < xDelta ; index++)
		{
			final int suffixrin = getFontOrGoodType(suffix[index]);
			final int  fenZuType = getFenZuType(suffix[index]);
			int rectX=x;
			// Group-1 text rows and goods rows are indented 30 px. Goods rows also get their icon
			// at the unindented x.
			if(suffixrin== 0 && fenZuType == 1)
			{
				rectX+=30;
			}
			else if(suffixrin == 1)//道具
			{
				rectX+=30;
				int type = getGoodTypeIndex(suffix[index]);
				// 制造出的为0，所需材料为1
				short iconId = 0;
				boolean canUse = false;
				// Made items are checked against the player's grade for the usable look. Needed
				// materials are always drawn as usable.
				if (fenZuType == 0){
					iconId = createGoods[type].getIconId();
					canUse = createGoods[type].testCanUse(gameWorld.user.grade);
				}
				else{
					iconId = needGoods[type].getIconId();
					canUse = true;
				}
				screen.paintRoleGoodsIcon(String.valueOf(iconId), x, deltaY+localIndex*Defaults.sfh, g, txtColor[index],txtColor[index],
						-1, canUse, false);
				// 查看
				if(index==produceIndex){
					UtilGraphics.paintAlertAtCommand(
							"详情", g);
				}
			}
			// Empty rows are not drawn, but they still take up a line because localIndex still
			// advances.
			if(!UtilString.empty(txt[index])){
				if(index==produceIndex){
					UtilGraphics.drawRect(g, rectX-1, deltaY+localIndex*Defaults.sfh-1, Defaults.sf.stringWidth(txt[index])+2, Defaults.sfh+2, 
							3226458, 1788253, 3695209);
				}
				UtilGraphics.drawString(txt[index], rectX, deltaY+localIndex*Defaults.sfh, Defaults.TOP_LEFT, -1,txtColor[index], g);
			}
			localIndex++;
		}
		
		
		
	}
	/**
	 * The description box sits just above y 260, is two font lines tall, and follows the focused
	 * row's sub id.
	 */
	private void drawStateList(Graphics g) {
		UtilGraphics.paintFloatingDailog("技艺", g);
		if (ui != null) {
			ui.draw(g);
		}
		final int btH= Defaults.sfh*2+2;
		int code=((UI_List)ui.getUI(ui.focus)).getSub_Id();
		drawInfo(g, STR_SKILL_DES[code], 260-btH, btH);

	}

	/**初始化可制造列表*/
	private void initStateListMake() {
		initUI("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);
		String[][] s;
		int[][] color = null;
		list.setTitle(new String[] { "名称", "可制造数量"  });
		short w = (short) (list.w >> 1);
		// The name column takes the remainder of an odd width.
		list.setColumn_W(new short[] {(short) (list.w - w), w }, list.w);

		s = (String[][]) Array.newInstance(String.class,
				new int[] { skillName.length, list.getColumn() });

		for (byte i = 0; i < s.length; i = (byte) (i + 1)) {
			s[i][0] = skillName[i];
			s[i][1] = String.valueOf(skillFlag[i]);
		}

		list.init((Image[][]) null, s, color, null);
		ui.setFocus(list.id);

		ui.commandType = GameUI.CMD_TYPE_BOTH;

		ui.autoLayout();
	}

	/**可制造列表界面*/
	private void drawStateListMake(Graphics g) {
		UtilGraphics.paintFloatingDailog(STR_SKILL_NAME[skillType],
				g);
		if (ui != null) {
			ui.draw(g);
			UtilGraphics.paintPageNumberAndTriangle(g,
					crntPage, maxPage, Defaults.CANVAS_WW, 
					226 ,	false);
			UtilGraphics.paintAlertAtCommand("详情", g);

		}


	}
	/**
	 * Key -7 returns to the sub-category grid without re-initialising it, so the grid keeps its
	 * focus and images. Confirm asks for a make preview, key 48 asks for the skill detail, and
	 * paging re-requests the same type and sub-type.
	 */
	private void keyStateListMake(int event) {
		ui.keyEvent(event);

		UI_List list = (UI_List) ui.getUI(ui.focus);
		final short command=list.getSub_Id();
		switch (event) {
			case -7:
				clearSkillData();
				setSubState(STATE_LIST_SHOW, false);
				break;
			case -6:
			case -5:
				send_ROLE_CREATE_DETAIL_MESSAGE(skillId[command], TYPE_MAKE_PREVIEW);
				break;
			case 48:
				send_ROLE_CREATE_DETAIL_MESSAGE(skillId[command], TYPE_SKILL_DETAIL);
				break;
			case -4:
				crntPage=(byte)(++crntPage%maxPage);
				send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
				break;
			case -3:
				crntPage=(byte)((--crntPage+maxPage)%maxPage);
				send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
				break;
			default:
				break;
		}
	}

	/**
	 * Grid geometry is recorded on every draw so that pointerOfStateListShow can hit-test the last
	 * drawn layout.
	 */
	private int listShowX;
	private int listShowY;
	private int listAllShowW;
	private int listAllShowH;
	private int listCurShowW;
	private int listCurShowH;
	/**
	 * Draws focusMax cells in rows of COLUMN, each 360 / COLUMN wide and two font lines high. The
	 * hit area height is (focusMax / COLUMN + focusMax % COLUMN) rows: 16 outfits in 4 columns
	 * give 4 rows, and 3 potion types in 1 column give 3 rows.
	 */
	private void drawStateListShow(Graphics g) {
		UtilGraphics.paintFloatingDailog(STR_SKILL_NAME[skillType],
				g);
		int h = Defaults.sfh + 10;
		 drawInfo(g, STR_SKILL_SHOW_DES[skillType],
				28 + 5, h -5);

		final int x = Defaults.DIALOG_LEFTX +20,
				w = 360 / COLUMN,
				y = 28 + h;
		final int	wholeH = Defaults.sfh * 2;//单个对象高度
		// 列表背景
		UtilGraphics.paintFaceBox(x -20 +2, y,
				356, 260
				- y - 28, 2048595, g);
		int i, j, k;
		int newY = y + 4;

		listShowX =x;
		listShowY = newY;
		listAllShowW = Defaults.CANVAS_W;
		listAllShowH =  ((focusMax / COLUMN + focusMax % COLUMN ) * (wholeH));
		listCurShowW= w;
		listCurShowH=wholeH;
		// 逐行
		for (i = 0; i < focusMax; i += COLUMN) {
			// 逐列
			for (j = 0; j < COLUMN; j++) {
				if (i + j < focusMax) {

					final int x1 = x + w * j;

					// The cell's row is i / COLUMN. i advances by COLUMN, so k = i + j is the
					// cell's linear index.
					final int y1 = newY + (i / COLUMN) * wholeH;
					k = i + j;
					// 名称前的图标底
					UtilGraphics.drawIconBlock(x1, y1, g);

					// Crafting cells show the background for the mapped equipment position.
					// Alchemy and material cells show the icon loaded into imgShow at the same
					// index.
					switch(skillType){
						case SKILL_BUILD:
							UtilGraphics.drawOutfitBackImg(x1+4,y1,MAP_OUTFITS[k],g);
							break;
						case SKILL_ALCHEMY: case SKILL_MATERIAL:
							g.drawImage(imgShow[k], x1+2, y1+2, 0);
							break;
					}
					UtilGraphics.drawString(strSkillTypeName[k], x1 + 28,
							y1,
							0, -1,
							14327619, g);
					
				 
					// 焦点边框
					if (focus == k) {
						UtilGraphics.drawRect(x1, y1, (byte)1, g);
					}
				}
			}
		}

	}

	/**
	 * Key -7 rebuilds the top list. Confirm sets the sub-type: crafting uses the mapped position
	 * (focus 2 gives MAP_OUTFITS[2] = 5), while the others use the cell index. Up and down move by
	 * a full row with wrap: focus 14 with COLUMN 4 and 16 cells moves down to 18 % 16 = 2.
	 */
	private void keyStateListShow(int key) {
		switch (key) {
			case -7:
				setSubState(STATE_LIST, true);
				break;
			case -6:
			case -5:
				skillSubType = skillType == SKILL_BUILD ? MAP_OUTFITS[focus] : focus;
				crntPage = 0;
				send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
				break;
			case -4:
				focus = (byte) (++focus % focusMax);
				break;
			case -3:
				focus = (byte) ((--focus + focusMax) % focusMax);
				break;
			case -2:
				focus = (byte) ((focus + COLUMN) % focusMax);
				break;
			case -1:
				focus = (byte) ((focus - COLUMN + focusMax) % focusMax);
				break;
			default:
				break;
		}
	}



	/**
	 * 制造预览
	 */
	private void drawStateMakePreview(Graphics g) {
		UtilGraphics.paintFloatingDailog("详情", g);
		drawProduceDetail( g);
	}
	/**
	 * Confirm asks the server to make the item with operation 2. The reply may instead ask for the
	 * material type. Every other key scrolls, goes back or opens item details.
	 */
	private void keyStateMakePreview(int key){
		switch (key) {
			case -6:
			case -5:
				send_ROLE_CREATE_MAKE_MESSAGE((byte) 2);
				break;
			default:
				keyProudceDetail( key);
				break;
		}
	}



	/** 制作菜单：选择非绑定材料或者无所谓*/
	private void drawStateMakeMenu(Graphics g) {
		final String []list=new String[]{"非绑定材料","无所谓","返回"};
		UtilGraphics.paintMenu((short) 20, (short) (Defaults.CANVAS_W - 40),
				"您有绑定材料，请选择使用材料类型", list, menuIdx, g);
	}




	/** 技能详情 */
	private void drawStateSkillPreview(Graphics g) {
		UtilGraphics.paintFloatingDailog("详情", g);
		drawProduceDetail( g);
	}

	/**
	 * The page indicator sits two font lines above y 260, below the table.
	 */
	private void drawStateNpcList(Graphics g) {
		UtilGraphics.paintFloatingDailog("生活技能学习列表", g);
		if (ui != null) {
			ui.draw(g);
				UtilGraphics.paintPageNumberAndTriangle(g,
						crntPage, maxPage, Defaults.CANVAS_WW,
						260 - Defaults.sfh*2 + 3
						,
						false);
			UtilGraphics.paintAlertAtCommand("详情", g);
		}
	}




	/**
	 * The row count comes from the server's level strings, and names are taken from STR_SKILL_NAME
	 * by row. Row index therefore equals skill type, which keyStateList relies on, and the server
	 * count must not exceed its 4 names.
	 */
	private void initDialogRoleLifeSkill() {

		initUI("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);
		final int[][] color = null;
		list.setTitle(new String[] { "名称", "等级" });
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[] {w, (short) (list.w - w)}, list.w);

		String[][] s;
		s = (String[][]) Array.newInstance(String.class,
				new int[] { strSkillLvl.length, list.getColumn() });

		for (byte i = 0; i < s.length; i = (byte) (i + 1)) {
			s[i][0] = STR_SKILL_NAME[i];
			s[i][1] = strSkillLvl[i];
		}
		list.init((Image[][]) null, s, color, null);
		ui.setFocus(list.id);

		ui.commandType = GameUI.CMD_TYPE_BOTH;

		ui.autoLayout();
	}


	/**
	 * When haveInitAlew is true, the target state's data and UI are rebuilt. When it is false,
	 * only the state changes and existing data is kept, which is what the back paths use. For the
	 * two detail states, the state being left is saved in preState so that key -7 returns there.
	 */
	private void setSubState(byte state, boolean haveInitAlew) {
		if (haveInitAlew) {
			switch (state) {
				case STATE_MAKE_PREVIEW:
				case STATE_SKILL_PREVIEW:
					preState = this.state;
					break;
				default:
					break;
			}
			switch (state) {
				case STATE_LIST:
					strSkillTypeName=null;
					imgShow=null;
					initDialogRoleLifeSkill();
					break;
				case STATE_LIST_SHOW:
					initStateListShow();
					break;
				case STATE_LIST_MAKE:
					initStateListMake();
					break;
				case STATE_MAKE_PREVIEW:
				case STATE_SKILL_PREVIEW:
					preState = this.state;
					break;
				case STATE_MAKE_MENU:
					menuIdx = 0;
					break;
			}
		}
		// Assigned after any rebuild, so the code above still sees the old state when saving
		// preState.
		this.state = state;


	}

	private void keyDialogRoleLifeSkill(int key) {
		switch (state) {
			case STATE_LIST:
				keyStateList(key);
				break;
			case STATE_LIST_SHOW:
				keyStateListShow(key);
				break;
			case STATE_LIST_MAKE:
				keyStateListMake(key);
				break;
			case STATE_MAKE_PREVIEW:
				keyStateMakePreview(key);
				break;
			case STATE_MAKE_MENU:
				keyStateMakeMenu(key);
				break;
			case STATE_SKILL_PREVIEW:
				keyStateSkillPreview(key);
				break;
			default:
				break;
		}

	}

	/**
	 * An open equipment intro takes the key first. Up and down wrap over txt.length. Key -7 drops
	 * the rows and returns to preState without a rebuild. Key 48 on a goods row requests details
	 * of the made or needed item according to its group.
	 */
	private void keyProudceDetail(int key) {
		if(screen.pressedIntroOfEquipOrSkill())
		{
			return;
		}
		switch (key) {
		case -1:
			produceIndex = (byte)((--produceIndex+txt.length)%txt.length);
			break;
		case -2:
			produceIndex = (byte)(++produceIndex%txt.length);
			break;
		case -7:
			clearDetailData();
			setSubState(preState, false);
			produceIndex = 0;
			break;

		case 48:
		{
			final int suffixrin = getFontOrGoodType(suffix[produceIndex]);
			if (suffixrin != 0)//文本为0，物品为1
			{
				final byte fentuan = (byte)getFenZuType(suffix[produceIndex]);
				// 制造出的为0，所需材料为1
				final byte type = (byte)getGoodTypeIndex(suffix[produceIndex]);
				if (fentuan == 0){
					RoleGoods roleGoods = createGoods[type];
					gameWorld.sendGoodsDetail1Message(roleGoods);
				}
				else{
					RoleGoods roleGoods = needGoods[type];
					gameWorld.sendGoodsDetail1Message(roleGoods);
				}
				break;
			}
			break;
		}
		default:
			break;
		}

	}

	/** 选择材料类型的菜单 */
	private void keyStateMakeMenu(int key) {
		final byte count=3;//非绑定材料、无所谓、返回
		switch (key) {
			case -1:
				menuIdx = (byte) (((--menuIdx)+count)%count);
				break;
			case -2:
				menuIdx = (byte) (++menuIdx%count);
				break;
			case -6:
			case -5:
				switch (menuIdx) {
					case 2:// 返回
						setSubState(STATE_MAKE_PREVIEW, false);
						break;
					default:
						send_ROLE_CREATE_MAKE_MESSAGE(menuIdx);
						break;
				}
				break;
			case -7:
				setSubState(STATE_MAKE_PREVIEW, false);
				break;
			default:
				break;
		}


	}
	/**
	 * Key -7 tears everything down and leaves the feature. Confirm takes the row's sub id as the
	 * skill type. Any other key is passed to the list for navigation.
	 */
	private void keyStateList(int key) {
		switch (key) {
			case -7:
				clear();
				screen.back2GameOrMenu();
				break;
			case -6:
			case -5:
				UI_List list = (UI_List) ui.getUI(ui.focus);
				final short code=list.getSub_Id();
				 skillType = (byte) code;
                if (skillType < MAX_SIKLL_KIND) {
                    setSubState(STATE_LIST_SHOW, true);
                }
                else {
					addMsg("被动技能没有操作");
				}
				break;
			default:
				ui.keyEvent(key);
				break;
		}
	}


	/**
	 * Also sent as the first byte of request 453, and used to index STR_SKILL_NAME and
	 * STR_SKILL_SHOW_DES.
	 */
	private byte skillType;		//技能类型（对应后台） 打造、炼丹等

	/**
	 * The state that the detail view returns to. setSubState writes it on entering either detail
	 * state.
	 */
	private byte preState;

	/**
	 * For crafting this is an equipment position from MAP_OUTFITS. Otherwise it is the grid index.
	 */
	private byte skillSubType; //子技能类型（对应后台） 武器、头部、肩部等

	/**
	 * focus is the linear index of the selected grid cell, which stays below focusMax. COLUMN is
	 * the number of cells per grid row.
	 */
	private byte focus;
	private byte focusMax;
	private byte COLUMN;
	
	/**
	 * Crafting shows the 16 outfit names in 4 columns. Alchemy and material show a 3-entry row
	 * from STR_ALCHRY in a single column, with icons loaded from the matching ICON_ID_LIST row. In
	 * both cases, focus restarts at the first cell.
	 */
	private void initStateListShow() {
		switch (skillType) {
			case SKILL_BUILD:

				Defaults.createPosImge(true);

				strSkillTypeName=STR_OUTFITS;
				COLUMN=4;
				break;
			case SKILL_ALCHEMY:case SKILL_MATERIAL:

				int count =0;
				count=(skillType-1);
				strSkillTypeName=STR_ALCHRY[count];
				COLUMN=1;
				imgShow=new Image[ICON_ID_LIST[count].length];
				for (int i = 0; i < ICON_ID_LIST[count].length; i++) {
                    imgShow[i] = Util
                            .getImageFromPngGroup(ICON_ID_LIST[count][i]);
                }
				break;
		}
		focus = 0;
		focusMax = (byte) strSkillTypeName.length;
	}



	/**
	 * Kept so that paging and refresh after study query the same NPC function.
	 */
	private short npcFunctionId;// 刷新NPC技能列表用

		
	
	
	/**
	 * Returns a key code for the caller to apply, or -1000 when a pointer release causes no key.
	 * Only the sub-category grid handles pointers.
	 */
	public int pointerOfRoleLifeSkill() {
		int code=-1000;
		switch (state) {
		case STATE_LIST_SHOW:
			code=pointerOfStateListShow();
			break;
		default:
			break;
		}
		return code;
	}
	
	
	
	
	/**
	 * Converts the release point into a cell index: column (x - listShowX) / cell width plus row
	 * (y - listShowY) / cell height times COLUMN. For example, with 4 columns, one cell right and
	 * one row down gives 1 + 4 = 5. An index past the end is clamped to the last cell. A tap on
	 * the focused cell returns -5, the confirm key; a tap on another cell only moves focus.
	 */
	public int pointerOfStateListShow() {
		int code=-1000;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;
		if (PointerUtil.isPointerInArea(listShowX,
				listShowY, listAllShowW, listAllShowH)) {// 先确定点在区域内
			 byte index = (byte) ((x- listShowX)
					/ listCurShowW + (y -listShowY)
					/ listCurShowH * COLUMN);
			if (index >= focusMax) {
				index = (byte) (focusMax - 1);
			}
			if (index == focus) {
				code=-5;
			} else {
				focus = index;
			}
		}
		return code;
	}	

	/**
	 * The reply is a success flag, the page total, the row count, then name, id, cost and flag for
	 * each row. On failure the server's text is shown.
	 */
	private void process_NPC_LIFE_SKILL_LIST_MESSAGE() {
		if(readBuffer.getBoolean())
		{
			byte currentPage = readBuffer.getByte();
			maxPage = currentPage;// 总页数
			byte count=readBuffer.getByte();
			if(count>0)
			{
				// LOADINGBACK is set only when there are entries, so the dialog opens through
				// processLodingBack. An empty page clears the loading state instead.
				setLoadingState(GameWorld.LOADINGBACK);
				skillName = new String[count];
				skillId = new int[count];
				skillCost = new int[count];
				skillFlag = new byte[count];
				for (int i = 0; i < count; i++) {
					skillName[i] = readBuffer.getString();// 技能名
					skillId[i]=readBuffer.getInt();// 生活技能id
					skillCost[i] = readBuffer.getInt();// 学习费用
					skillFlag[i] = readBuffer.getByte();// 掌握情况
				}
			}
			else
			{
				setLoadingState(GameWorld.NOLOADING);
			}
		}else{
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}

	}

	
	
	/**
	 * Loading ends first. A successful study re-requests the current NPC page so that the mastery
	 * colors update.
	 */
	private void process_NPC_LIEF_SKILL_STUDY_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		boolean ok = readBuffer.getBoolean();
		if (ok) {
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
		}
		addMsg(readBuffer.getString());
	}

	

	/**
	 * Success carries the page total and rows of id, name and craftable count, in a different
	 * field order from the NPC reply. A count of 0 leaves the screen unchanged. Otherwise the make
	 * list is rebuilt, which also happens after paging.
	 */
	private void process_ROLE_LIFE_SKILLS_LIST_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		boolean canBuild=readBuffer.getBoolean();
		if(canBuild)
		{
			maxPage=readBuffer.getByte();// 总页数
			int count=readBuffer.getByte();// 技能ID集合大小
			if(count>0)
			{
				skillId=new int[count];
				skillName=new String[count];
				skillFlag=new  byte[count];
				for (int i = 0; i < skillId.length; i++) {
					skillId[i]=readBuffer.getInt();
					skillName[i]=readBuffer.getString();
					skillFlag[i]=readBuffer.getByte();
				}
				setSubState(STATE_LIST_MAKE, true);
			}
		}else{
			addMsg(readBuffer.getString());
		}
	}


	
	/**
	 * The level strings become the rows of the top list. LOADINGBACK lets processLodingBack open
	 * dialog 140, whose init builds the table. An empty reply just ends loading.
	 */
	private void process_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE() {
		final int count=readBuffer.getByte();// 角色技能等级集合大小
		if(count>0)
		{
			setLoadingState(GameWorld.LOADINGBACK);
			strSkillLvl = new String[count];
			for (int i = 0; i < strSkillLvl.length; i++) {
				strSkillLvl[i] = readBuffer.getString();
			}
		}
		else
		{
			setLoadingState(GameWorld.NOLOADING);
		}
	}
	
	
		
	/**
	 * A first byte of 1 allows the view, and the second byte picks preview or skill detail. The
	 * state is switched before the payload is read because readCrateDetail adds the
	 * craftable-count row only in the preview state.
	 */
	private void process_ROLE_CREATE_DETAIL_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		final byte canBuild=readBuffer.getByte();
		if(canBuild==1)
		{
			//预览界面
			if(0==readBuffer.getByte()){
				setSubState(STATE_MAKE_PREVIEW, true);
			}else{
				setSubState(STATE_SKILL_PREVIEW, true);
			}
			readCrateDetail(readBuffer);

		}else{
			addMsg("不能制造");
		}

	}

	/**
	 * 读取制造详细信息
	 */
	private void readCrateDetail(IoBuffer readBuffer) {
		String createDetailTxt = readBuffer.getString();
		String detailTxt[] = UtilString.split(createDetailTxt, 302, '|');
		int len = detailTxt.length;
		byte needGoodsCount= readBuffer.getByte();// 需要物品的数目
		len += needGoodsCount;
		int init =0;
		String []strNeedNum = new String[needGoodsCount];
		short[] intNeedNum =new short[needGoodsCount];
		if (needGoodsCount > 0) {
			needGoods = new RoleGoods[needGoodsCount];
			strNeedNum = new String[needGoodsCount];
			intNeedNum = new short[needGoodsCount];
			for(byte i = 0 ; i < needGoodsCount ; i++)
			{
				RoleGoods tempRoleGoods = gameWorld
						.functionReadRoleGoods(false);
				needGoods[i] = tempRoleGoods;
				// 取图标
				GameWorld.getOneGoodIcon(tempRoleGoods.getType(), tempRoleGoods.getIconId());
				// Java evaluates the reads left to right, so the first short is the owned amount.
				// process_ROLE_CREATE_MAKE_MESSAGE later rewrites exactly that part.
				strNeedNum[i] = readBuffer.getShort() + "/"+readBuffer.getShort();
				strNeedNum[i] = "("+strNeedNum[i]+")";
				intNeedNum[i] = readBuffer.getShort();
			}
		}
		byte canMakeGoodsCount = readBuffer.getByte();// 制造出的物品数目
		len += canMakeGoodsCount;
		if (canMakeGoodsCount > 0) {
			createGoods = new RoleGoods[canMakeGoodsCount];
			for (int i = 0; i < canMakeGoodsCount; i++) {
				RoleGoods tempRoleGoods = gameWorld
						.functionReadRoleGoods(false);
				createGoods[i] = tempRoleGoods;
				// 取图标
				GameWorld.getOneGoodIcon(tempRoleGoods.getType(), tempRoleGoods.getIconId());
			}
		}
		final byte haveStep = readBuffer.getByte();
		String[] strProcess;
		String[] processColor;
		if(haveStep > 0){
            Vector process1 = new Vector();
            Vector processColor1 = new Vector();
			for(byte i = 0 ;i < haveStep;i++)
			{
				String str = readBuffer.getString();// 每步制造描述
				// init is reused here to hold the step's color: red when the flag is 0, green
				// otherwise.
				init = readBuffer.getByte();
				if(init == 0)
				{
					init = Defaults.C_RED_BUSY;
				}
				else
				{
					init = Defaults.C_GREEN_FREE;
				}
				String[] temp = UtilString.split(str, 320);
				for (int j = 0; j < temp.length; j++) {
					process1.addElement(temp[j]);
					// A Vector holds objects, so each color is stored as its decimal string and
					// parsed back with Integer.parseInt when the step rows are written.
					processColor1.addElement(String.valueOf(init));
				}

			}
			len= len +process1.size();
			strProcess = new String[process1.size()];
			process1.copyInto(strProcess);
			processColor = new String[processColor1.size()];
			processColor1.copyInto(processColor);

		}else {
			strProcess = null;
			processColor = null;
		}

		boolean isBinding = (readBuffer.getByte()== 0 ? false : true);
		String exstTime=readBuffer.getString();
		// 绑定状态与“需要物品”两行
		len=len+2;
		// For example, in preview, 2 detail lines, 3 needed goods, 1 made item, 2 step lines, the
		// two fixed rows, the count row and a time row give 2+3+1+2+2+1+1 = 12 rows.
		if(state==STATE_MAKE_PREVIEW){
			len=len+1;
		}
		if (!UtilString.empty(exstTime)) {
			len++;// 有剩余时间
		}
		txt = new String[len];//显示行的总数目
		txtColor = new int[len];
		suffix = new short[len];
		byte index=0;
		if(state==STATE_MAKE_PREVIEW)
		{
		// The count comes from skillFlag at the make list's current command, so it matches the
		// recipe row that was opened.
		addTxt(index,"现有材料可制造:"+skillFlag[screen.getUI_List(0).GetCommand()],
                7590856, (byte) 0, (byte) 1);
		index+=1;
		}

		String str;
		int col;
		//制造结果显示
		for(init = 0;init < canMakeGoodsCount;init++,index = (byte) (index + 1))
		{
			RoleGoods roleGoods = createGoods[init];
			str = roleGoods.getWholeName();
			col = ClientConstants.QUALITYCOLOR[roleGoods.getColor()];
			// Made goods are tagged as type 1 with their index, which decodes to group 0, the
			// createGoods array.
			addTxt(index,str,col,(byte) 1,(byte)init);

		}

		
		
		
		// 是否绑定
		str=isBinding?"绑定":"非绑定";
		addTxt(index,str, 7590856, (byte) 0, (byte) 0);
		index++;
		
		// 制造过程
		if(strProcess!=null&&processColor!=null)
		{
			for (int i = 0; i < strProcess.length; i++) {
				addTxt(index,strProcess[i],Integer.parseInt(processColor[i]), (byte) 0, (byte) 1);
				index++;
			}
		}
		for(int i = 0 ; i < detailTxt.length;i++,i = (byte) i)
		{
			str = detailTxt[i];
			col = Defaults.C_WORD_UNSELECT;
			addTxt(index,str,col, (byte) 0, (byte) 1);
			index++;
		}
        // 需要物品
		str = "需要物品:";
		col = 7590856;
		// The header uses group 0, so it is not indented, unlike the step and detail lines above
		// it.
		addTxt(index++,str, col, (byte) 0, (byte) 0);

		for(int i = 0 ; i < needGoodsCount ;i++,i = (byte) i)
		{
			RoleGoods roleGoods = needGoods[i];
			str = roleGoods.getName()+ strNeedNum[i];
			col = ClientConstants.QUALITYCOLOR[roleGoods.getColor()];
			 // Needed goods are tagged as type 2, which decodes to group 1, the needGoods array.
			 // They are the last rows before the optional time row, which the make reply relies on
			 // to find them.
			 addTxt(index,str,col,(byte) 2,(byte)i);
			index++;
		}

		

		
		// 剩余时间
		if (!UtilString.empty(exstTime)) {
			str = "剩余时间：" + exstTime;
			col = 7590856;

			addTxt(index++,str, col, (byte) 0, (byte) 0);
		}
		produceIndex=0;
		
    }



	/**
	 * Operation 1 is success and 0 is failure with a server message. Any other value opens the
	 * material-type menu. On success, row 0 is overwritten with the new craftable count, which
	 * assumes the preview layout where row 0 is that count row.
	 */
	private void process_ROLE_CREATE_MAKE_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		final byte operate=readBuffer.getByte();
		if(operate==1){//成功
			short curNum=readBuffer.getShort();
			String str="现有材料可制造:"+curNum;
			txt[0]=str;
			boolean isGetNewGoods;
			isGetNewGoods=readBuffer.getByte()>0;
			if(isGetNewGoods){
				byte num=readBuffer.getByte();// 制造出的新物品数量
				RoleGoods temp=gameWorld.
						functionReadRoleGoods(false);
				// Made goods are added to the pack with the received quantity and announced with a
				// tagged message.
				gameWorld.pack.addGoods(temp, num);
				str="获得 <#|c="+(temp.getColor()+17)+"|a=|$>"+temp.getName()+"</#>";
				gameWorld.alertManager.addTagMsg(str);
			}

			// 制造后需求
			byte count=readBuffer.getByte();// 更新的所需物品数量

			// The updated needed-goods rows are the last count rows, one row earlier when a time
			// row ends the list. For example, 12 rows, count 3 and a trailing time row give offset
			// 8, so rows 8 to 10 are updated.
			int offset = txt.length-count;
			if(txt[txt.length-1].startsWith("剩余"))// 末行为剩余时间
			{
				offset--;
			}
			for(byte i = 0 ;i <count ;i++ )
			{
				final short haveNum = readBuffer.getShort();
				readBuffer.getShort();
				 // Each row reads "name(have/need)". Only the text after "(" and before "/" is
				 // replaced. The second short in the reply is read and skipped.
				 final String [] temp = UtilString.split(txt[offset+i], "(");

				temp[1]="("+haveNum+"/"+UtilString.split(temp[1], "/")[1];

				txt[offset+i] = temp[0]+temp[1];
			}
			// 更新列表中的可制造数量
			final byte count1=readBuffer.getByte();
			UI_List list = screen.getUI_List(0);
			// New craftable counts are written by index from 0 into both the make list's second
			// column and skillFlag, so that reopening the preview shows current values.
			for(byte i =0; i<count1;i++)
			{
				short cost=readBuffer.getShort();// 更新后可制造数目

				list.setValue((short) i, 1, String.valueOf(cost));
				skillFlag[i]=(byte) cost;
			}
			// Stays in the preview without a rebuild, keeping the updated rows and the selection.
			setSubState(STATE_MAKE_PREVIEW, false);
		}else if(operate==0){
			String str=readBuffer.getString();
			addMsg(str);
		}else{
			setSubState(STATE_MAKE_MENU, true);
		}
		
	}
	


	/**
	 * The request has an empty body. Reply 588 supplies the level strings for the top list.
	 */
	public boolean send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(588,
				sendBuffer.toBuffer());
	}

}
