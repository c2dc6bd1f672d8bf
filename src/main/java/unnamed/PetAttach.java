/*
 * Drives the pet attachment and soul-fusion dialogs through one lazily created instance. Each
 * outgoing request sets the loading state to ONLOADING, fills sendBuffer and sends under an id
 * from 715–718 or 729–732, and processMessage reads the matching reply from readBuffer into
 * fields. processLodingBack then picks dialogState for that reply, and draw, init, keyProcess and
 * pointer each dispatch on dialogState. Inside the attachment dialog, focusState decides whether
 * keys go to the pet frame, the skill row or the fragment pack. Per-pet data sits in parallel
 * arrays indexed by currentPage, so a 715 reply must fill them before the attachment dialog is
 * drawn.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import javax.microedition.lcdui.Graphics;

/**
 * Implements GIRenderManager so the pet animation drawn in drawPet can ask this object for its
 * image list and for clip drawing.
 */
public class PetAttach extends AbstractFunctionSet implements GIRenderManager
{
	/**
	 * Public static flag that starts true; clearPetAttatch sets it false when the player leaves
	 * for the main panel, and nothing in this class sets it back.
	 */
	public static boolean isPetAttach = true;
	
	//宠物附体对话框
	public static final byte DIALOG_ATTATCH = 0;
	
	//附灵技能升级对话框
	private static final byte DIALOG_SKILL_UPGRADE = 2;
	
	//技能详情对话框
	private static final byte DIALOG_SKILL_DETAIL=3;
	
	//宠物融魂对话框
	private static final byte DIALOG_PET_SOUL_FUSION = 4;
	
	//宠物列表对话框
	private static final byte DIALOG_PET_LIST = 1;
	
	//宠物融魂预览对话框
	private static final byte DIALOG_PET_SOUL_FUSION_PREVIEW = 5;
	
	//技能格子宽高
	private static final byte BLOCKWH = 28;
	
	/**当前页码对应的附体信息*/
	/**宠物id*/
	private int[] petId;
	/**
	 * 宠物动画Id
	 */
	private short[] petObjId;
	/**
	 * 宠物动画资源列表
	 */
	private GImageData[][] petImageData;
	/**
	 * 宠物动画资源
	 */
	private GObjectData[] petObjectData;
	/**宠物名字*/
	private String[] petName;
	/**宠物品质*/
	private byte[] petQuality;
	/**宠物魂固度*/
	private int[] petFixSoulValue;
	/**附灵技能大小*/
	private byte[] skillSizes;
	/**当前选择技能位置*/
	private byte[] skillIndex;
	/**当前附灵技能id*/
	private int [][] attatchSkillId;
	/**当前附灵技能图片id*/
	private int [][] attatchSkillImageId;
	/**当前附灵技能名字*/
	private String[][] attatchSkillName;
	/**当前附灵技能等级*/
	private byte [][] attatchSkillLevel;
	/**最多支持宠物的数量*/
	private byte maxPetSize;
	/**最多支持宠物背包的数量*/
	private byte maxPetPackSize;
	
	/**
	 * Top-left of the pet frame as last painted by drawPetsBlock; pointerPetBlock hit-tests taps
	 * against it, so before the first draw it tests at 0,0.
	 */
	private int frameX;
	private int frameY;
	/**当前的页树*/
	private byte currentPage = 0;
	/**
	 * Counts frames in which the pet was drawn; drawPet passes half of it as the animation frame,
	 * so the animation advances one frame every two draws.
	 */
	private int nowOutFrame=0;

	/**总的页树*/
	private byte totalPage=5;
	
	/**
	 * Size of the pet frame box, used both to paint it and to hit-test taps on it.
	 */
	private static final byte PET_FRAME_H = 70;
	private static final int PET_FRAME_W = 170;
	/**
	 * The one object handed out by getInstance; clear() sets it to null so the next getInstance
	 * builds a fresh object.
	 */
	private static PetAttach instance;
	
	//选择焦点
	private static final byte FOCUS_STATE_PET = 0;
	private static final byte FOCUS_STATE_SKILL = 1;
	private static final byte FOCUS_STATE_PACK = 2;
	/**
	 * focusState values for the attachment dialog; FOCUS_PACK_4_FUSION is instead compared with
	 * ui.focus in the fusion dialog, where it equals the id of the pack sprite box.
	 */
	private static final byte FOCUS_PACK_4_FUSION = 3;
	//点击前选中的技能索引
	private byte preIndex;
	//点击的技能索引
	private byte currentIndex;
	
	private static final byte OPEN_SOUL_UP_VIEW = 0;
	//是否是主动请求技能详情界面
	private boolean isForDetail = false;

	//当前对话框状态
	private byte dialogState = 0;
	//最大技能等级
	private static final byte MAX_SKILL_LEVEL = 10;
	//技能升级花费钱
	private long skillUpCost;
	/**
	 * Balance from the last 718 reply, painted as 余额 in the upgrade dialog using moneyType as its
	 * currency.
	 */
	private int leftMoney;
	private byte moneyType;
	/**
	 * Effect text for the current and next level from a 718 reply; an empty skillInfoNext hides
	 * the next-level block in the upgrade dialog.
	 */
	private String skillInfoNow;
	private String skillInfoNext;
	/**
	 * Level from the last 718 reply; the same reply also writes it into attatchSkillLevel for the
	 * selected skill.
	 */
	private byte skillLevel;
	
	/**
	 * Which part of the attachment dialog receives keys; it starts on the pet frame and
	 * clearPetAttatch puts it back there.
	 */
	private byte focusState = FOCUS_STATE_PET;
	
	//技能坐标
	private int blockSpace ;
	/**
	 * Skill row geometry, recomputed on each draw by drawAttatchedSkill and reused by
	 * pointerSkill, so taps are tested against the layout of the last frame drawn.
	 */
	private int skillW ;
	private int skillX ;
	private int skillY ;
	
	//附身菜单--添加
	public static final byte PET_ADD = 0;
	//附身菜单--移除
	private static final byte PET_REMOVE = 1;
	
	/**
	 * Result codes in a 717 reply: SOUL_UP_OK means the change was applied and the changed skill
	 * follows; NEED_CONFIRM means the server asks for confirmation and sends the index of the
	 * skill to replace.
	 */
	private static final byte SOUL_UP_OK = 1;
	private static final byte NEED_CONFIRM = 2;
	//附身菜单
	private static final String [] MENUE_ADD = {"添加"};
	/**
	 * keyMenu handles both one-entry menus under command PET_ADD and chooses between attaching and
	 * removing by the petId of the current page.
	 */
	private static final String [] MENUE_REMOVE = {"卸除"};
	
	//用于存储 碎片信息
	private int soulIndex;
	
	/**
	 * Skill index sent by the server with a NEED_CONFIRM reply and echoed back in the confirming
	 * 717 request; -1 when none is pending.
	 */
	private byte changeSkillIndex = -1;
	/**
	 * Last 717 result code; it is reset to -1 after each 717 request and when the player declines,
	 * so only the request right after a NEED_CONFIRM reply carries changeSkillIndex.
	 */
	private byte confirmState = -1;
	
	
	//添加或卸除宠物操作
	private static final byte ADD_OR_REMOVE_PET = 0;
	
	//宠物类型
	private static final byte PET_TYPE_OBLATION = 0; //宠物祭品
	private static final byte PET_TYPE_MASTER = 1;	//宠物主体		

	/**融魂界面Id*/
	private static final byte FOCUS_MASTER_AND_OBLATION = 1;
	/**
	 * Fusion slots, sized by the slot count of a 729 reply; index 0 is labelled 融魂祭品 and index 1
	 * 融魂主体, and preview and confirmation read these two entries.
	 */
	private LightPet []pet;
	/**
	 * Pack pets from a 729 reply; an entry whose read fails is left null.
	 */
	private LightPet []petPack;
	
	//交换2格子间的宠物是否成功
	private byte changeState;
	
	//融魂交换宠物预览界面所使用的参数。
	//技能图标id
	private int [] skillIconId4Fusion;
	//技能等级id
	private byte [] skillLevel4Fusion;
	
	/**
	 * Slot chosen in the fusion box and pack cell chosen in the pack box; switchPetForFusion swaps
	 * the two once a 732 reply reports success, and -1 means nothing is chosen.
	 */
	private byte curPetPos = -1;
	private byte curPetPackPos = -1;
	/**
	 * Pack pet picked for the pending 732 request.
	 */
	private LightPet petInPack = null;
	
	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private PetAttach(){
	}
	
	/**
	 * 清除附灵界面信息
	 */
	private void clearPetAttatch(){
		// The page is reset first, so the selection reset below clears page 0 rather than the page
		// that was showing.
		currentPage = 0;	
		//取消技能选择
		skillIndex[currentPage] = 0;
		focusState = FOCUS_STATE_PET;
		
		// Cleared together with the page and focus when leaving for the main panel.
		isPetAttach = false;
	}
	
	/*
	 * 显示已装备的技能
	 */
	private void drawAttatchedSkill(Graphics graphics,int subY){
		// Centres the skill row in a 180-pixel column right of the pet frame; e.g. 3 skills give
		// skillW = 2*36+28 = 100, so the row starts (180-100)/2 = 40 pixels into the column.
		blockSpace = BLOCKWH+8;
		skillW = (skillSizes[currentPage]-1)*blockSpace+BLOCKWH;
		skillY = 63;
		skillX = Defaults.DIALOG_LEFTX+180;
		skillX = skillX+((180-skillW)>>1);
		
		for(int i=0;i<skillSizes[currentPage];i++){
			UtilGraphics.drawIconBlock(skillX+blockSpace*i, skillY, graphics);
			// Image ids are read only for skills with id > 0, so an empty slot keeps id 0 and
			// shows just its cell outline; the array is null for a page without skills.
			if(attatchSkillImageId[currentPage]!=null && attatchSkillImageId[currentPage][i]>0){
				short goodsImageId = (short)attatchSkillImageId[currentPage][i];
				byte skillLevel = attatchSkillLevel[currentPage][i];
				// Two skill levels share one quality colour: levels 1–2 use index 0, 3–4 index 1,
				// and so on up to 9–10 with index 4.
				int COLOR = ClientConstants.QUALITYCOLOR[(skillLevel-1)/2];
				screen.paintRoleGoodsIcon(String.valueOf(goodsImageId), skillX+blockSpace*i, skillY, graphics, COLOR, COLOR, -1, false,false);
			}
		}
		
		if(focusState==FOCUS_STATE_SKILL){
			// The selection outline and the name popup follow skillIndex of the current page and
			// are drawn only while the skill row has focus.
			int x2 = skillX+skillIndex[currentPage]*blockSpace;
			UtilGraphics.paintFunctionBlockSelect(x2-3, skillY-3, graphics);
			
			if(attatchSkillName[currentPage]!=null){
				screen.paintFunctionIntro(attatchSkillName[currentPage][skillIndex[currentPage]], x2+BLOCKWH, skillY+BLOCKWH, graphics, -1, null);
				UtilGraphics.paintAlertAtCommand("详情",graphics);
			}
			
			
		}
	}
	
	/**显示默认的对话框*/
	private void drawDialogAttatch(Graphics graphics){
		// When paintIntroOfEquip returns true, the dialog body is skipped for that frame.
		if(!screen.paintIntroOfEquip(graphics)){
			UtilGraphics.paintDialog_SplitFloating_H2(graphics, "宠物附体", 180);
			
			// subY starts below the title and moves past the 75-pixel pet area; pet details and
			// the hint are drawn only for a page whose pet id is above 0.
			int subY = BLOCKWH+5;
			//宠物图框
			drawPetsBlock(graphics,subY,Defaults.DIALOG_LEFTX, 5);
			subY+=75;
			//当有当前页的附灵技能显示信息
			if(petId[currentPage]>0){
				int infoY = drawPetsInfo(graphics,subY)+Defaults.sfh;	
				UtilGraphics.drawStringCutLine("选择附魂技能点击确定键可为技能升级",Defaults.DIALOG_LEFTX+5, infoY,172, 7590856,graphics);
			}			
			
			
			
			if(ui!=null){
				ui.draw(graphics);
				// The goods box focus mirrors focusState, so the pack shows as focused only while
				// it receives keys.
				UI_GoodsBox goodsBox = screen.getUI_GoodsBox(0);
				if(focusState==FOCUS_STATE_PACK){
					goodsBox.setFocus(true);
					
					UtilGraphics.paintAlertAtCommand("详情",graphics);
				}else{
					goodsBox.setFocus(false);
				}
			}
			// Painted after the pack so the skill name popup lies over it, and the menu is painted
			// last so it lies over everything.
			drawAttatchedSkill(graphics, subY);
			
			if(menu!=null){
				menu.draw(graphics);
			}		
		}		
	}
	
	/**
	 * 初始化界面
	 */
	private void initDiloagPetAttatch(){
		initPackOfAttatchSoul();
	}
	
	/**
	 * 初始化附魂用的背包
	 */
	private void initPackOfAttatchSoul(){
		// Builds a goods box over the player's misc bag in the right half of the dialog, with
		// 32-pixel cells from y 108 down to 200, and adds it to the fresh ui.
		initUI("data/ui/SinglePack.bin");
		UI_GoodsBox goodsBox = new UI_GoodsBox(ui);
		
		goodsBox.w = 180;
		goodsBox.id = 0;
		goodsBox.setBlockWH((byte)32);
		goodsBox.y = 108;
		goodsBox.x = (short)(Defaults.DIALOG_LEFTX+180+3);
		goodsBox.h = (short)(200-goodsBox.y);
		goodsBox.setGameScreen(screen);
		goodsBox.setBoxs(screen.userpack.miscBagBlock);
		int size = screen.userpack.miscBagBlock.length;
		goodsBox.setFocus(false);
		ui.addItem(goodsBox);
		ui.isFocusCleared = true;
		//只能选择碎片
		for(byte i=0;i<size;i++){
			RoleMisc roleMisc = screen.userpack.miscBagBlock[i];
			if(roleMisc!=null&&roleMisc.getSubType0()!=78){
				goodsBox.setDisable(i, true);
			}
		}
	}
	
	/**
	 * Handles the 715 reply; processLodingBack then opens dialog 196 in the attachment state.
	 */
	private void processMessPET_FIXED_SOUL_DETAIL(){
		setLoadingState(GameWorld.LOADINGBACK);
		
		readAttatchedPetInfo(readBuffer);
	}
	
	/*
	 * 读取宠物信息流
	 */
	private void readAttatchedPetInfo(IoBuffer buffer){
		//宠物数量
		byte number = buffer.getByte();
		//只要宠物不为0，即可打开宠物窗口
		if(number>0){
			// Arrays are reallocated only for a positive count; a count of 0 keeps the arrays of
			// the previous reply.
			petId = new int[number];
			petImageData = new GImageData[number][];
			petObjectData = new GObjectData[number];
			petObjId = new short[number];
			skillSizes = new byte[number];
			skillIndex = new byte[number];
			attatchSkillId = new int[number][];
			attatchSkillImageId = new int[number][];
			attatchSkillName = new String[number][];
			attatchSkillLevel = new byte[number][];
			petName = new String[number];
			petQuality = new byte[number];
			petFixSoulValue = new int[number];
		}
		
		//当前是否附体中的宠物
		for(byte i=0;i<number;i++){
			// A pet id of -1 marks an empty slot: only its skill count follows, so its skill
			// arrays stay null and its other entries keep their defaults.
			petId[i] = buffer.getInt();
			if(petId[i]==-1){
				skillSizes[i] = buffer.getByte();
				continue;
			}
			petObjId[i] = buffer.getShort();
			// The image list length comes first; a length of 0 leaves the page's image list null.
			byte length = buffer.getByte();
			if(length>0){
				petImageData[i] = new GImageData[length];
				for(int j=0;j<length;j++){
					short imageId = buffer.getShort();
					// An image id of 0 or less leaves a null entry in the list.
					if(imageId>0)
						petImageData[i][j] = (GImageData)GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imageId), false);
				}
			}
			petObjectData[i] = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,String.valueOf(petObjId[i]), false);
			
			// Skill arrays are created only for a positive count; for a skill id of 0 or less
			// nothing more is read, leaving image id 0, a null name and level 0 in that cell.
			skillSizes[i] = buffer.getByte();
			byte skillSize = skillSizes[i];
			if(skillSizes[i]>0){
				attatchSkillId[i] = new int[skillSize];
				attatchSkillImageId[i] = new int[skillSize];
				attatchSkillName[i] = new String[skillSize];
				attatchSkillLevel[i] = new byte[skillSize];
			}
			
			for(byte j=0;j<skillSize;j++){
				attatchSkillId[i][j] = buffer.getInt();
				if(attatchSkillId[i][j]>0){
					attatchSkillImageId[i][j] = buffer.getInt();
					attatchSkillName[i][j] = buffer.getString();
					attatchSkillLevel[i][j] = buffer.getByte();
				}
			}
			// After the skills come the soul-fix value, the name and the quality in that order,
			// which must match the reply layout.
			petFixSoulValue[i] = buffer.getInt();
			petName[i] = buffer.getString();
			petQuality[i] = buffer.getByte();
		}
	}
	
	/**
	 * Requests the attachment details with an empty body.
	 */
	public boolean sendPET_FIXED_SOUL_DETAIL_Message(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(715, sendBuffer.toBuffer());
	}
	
	/**
	 * Body is operate byte, position byte and pet id; keyMenu sends operate 1 with the current
	 * page as position to remove that page's pet.
	 */
	public boolean sendPET_FIXED_SOUL_ADD_Message(byte operate,byte position,int petId){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(operate);
		sendBuffer.putByte(position);
		sendBuffer.putInt(petId);
		return network.SendData(716, sendBuffer.toBuffer());
	}
	
	/**
	 * 请求宠物列表
	 */
	private boolean sendPetListMessage(){
		// Message 394 with a body of 1; keyMenu sends it for an empty page.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte((byte)1);
		return network.SendData(394, sendBuffer.toBuffer());
	}
	
	/**
	 * The 716 reply is a result byte and a message, and the message is shown whatever the result.
	 */
	private void processMessagePET_FIXED_SOUL_ADD(){
		setLoadingState(GameWorld.LOADINGBACK);
		byte result = readBuffer.getByte();
		if(result==1){
			String message = readBuffer.getString();
			gameWorld.alertManager.addMsg(message);
		}else{
			String message = readBuffer.getString();
			gameWorld.alertManager.addMsg(message);
		}
		
	}
	
	/**
	 * @param operater 0：第一次请求详情
	 * 								1：确认升级
	 * @param petId
	 * @param skillId
	 * @param index 
	 * @return
	 */
	private boolean sendPET_FIXED_SOUL_UP_Message(byte operater,int petId,int skillId, byte index){
		// Body is operation byte, pet id, skill id and slot index; keyFocusSkill sends 0 to fetch
		// the view data and keySkillUpgrade sends 1 to upgrade.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(operater);
		sendBuffer.putInt(petId);
		sendBuffer.putInt(skillId);
		sendBuffer.putByte(index);
		return network.SendData(718, sendBuffer.toBuffer());
	}
	
	/**
	 * Reply layout: cost as long, current and next effect text, level byte, currency byte, balance
	 * int, message string.
	 */
	private void processMessagePET_FIXED_SOUL_UP(){
		setLoadingState(GameWorld.LOADINGBACK);
		IoBuffer buffer = readBuffer;
		
		skillUpCost = buffer.getLong();
		skillInfoNow = buffer.getString();
		skillInfoNext = buffer.getString();
		skillLevel = buffer.getByte();
		// Writing the level back keeps the skill row colour in step with the upgrade.
		attatchSkillLevel[currentPage][skillIndex[currentPage]] = skillLevel;
		moneyType = buffer.getByte();
		leftMoney = buffer.getInt();
		// The returned balance is the user's unbind gold only when that is the currency (元宝).
		if (moneyType == QuestConstants.REWARD_ITEM_TYPE_UNBINDMONEY)
			screen.gameWorld.user.unbindGoldCoin = leftMoney;
		String msg = buffer.getString();
		// An empty message shows nothing.
		if(!msg.equals("")){
			screen.gameWorld.alertManager.addMsg(msg);
		}
	}
	
	/**
	 * -5/-6 open the one-entry menu, -3/-4 page within 0 to totalPage-1, -7 closes the menu or
	 * leaves, and -2 moves focus to the skill row.
	 */
	private void keyFocusPet(int key){
		switch(key){
			case -5:	
			case -6:{
				//调用菜单
				if(petId[currentPage]<=0){
					initMenu(MENUE_ADD);
				}else{
					initMenu(MENUE_REMOVE);
				}			
				break;
			}
			// With totalPage 5, page 4 is the last one, since 4+1 is not below 5.
			case -4:{
				//下一页
				if(currentPage+1<totalPage){
					//当前没在最后面,跳到下一页去
					currentPage +=1;
				}
				break;
			}
			case -3:{
				if(currentPage>=1){
					//当前没在最前面，跳到前一页去
					currentPage-=1;
				}
				break;
			}		
			case -7:{
				if(menu!=null){
					//关闭菜单
					menu = null;
				}else{
					//返回主面板
					screen.setState((short)11, true);
					// Leaving also resets the page, the skill selection and the focus.
					clearPetAttatch();
				}
				break;
			}
			case -2:{
				
				focusState = FOCUS_STATE_SKILL;
				break;
			}
		}
	}
	
	/**
	 * 
	 * @desc 菜单选项
	 */
	private void keyMenu(int key){	
		// The menu takes the key first, then its current command decides: -2 closes it.
		menu.keyEvent(key);
		switch(menu.getCommand()){
			case -2:{
				menu = null;	
				break;
			}
			case PET_ADD:{
				//精灵id依附
				//发送精灵列表信息，用于生成精灵列表
				if(petId[currentPage]<=0){
					// Empty page: ask for the pet list and raise PetManager.isfromPetAttatch. Page
					// with a pet: send a removal with operate 1 for this page.
					sendPetListMessage();
					//进入精灵列表取完成寄灵
					PetManager.isfromPetAttatch = true;
				}else{
					//卸除宠物
					sendPET_FIXED_SOUL_ADD_Message((byte)1, currentPage, petId[currentPage]);
				}				
				break;
			}
		}
	}
	
	/**
	 * -1 goes back to the pet frame and -2 moves to the pack's first cell. -3/-4 step through the
	 * skills, and -3 on the first skill falls back to the pet frame. Each focus change resets the
	 * selection to 0.
	 */
	private void keyFocusSkill(int key){
		switch(key){
			case -1:{
				//焦点设置到宠物头上
				focusState = FOCUS_STATE_PET;
				//取消技能选择
				skillIndex[currentPage] = 0;
				break;
			}
			case -2:{
				
				focusState = FOCUS_STATE_PACK;
				//取消技能选择
				skillIndex[currentPage] = 0;
				
                // The pack cursor is put on cell 0 whenever focus enters the pack from the skill
                // row.
                UI_GoodsBox ui_GoodsBox = screen.getUI_GoodsBox(0);
                ui_GoodsBox.setIndex((byte)0);
				break;
			}
			case -3:{
				//转移选则的索引到左边
				if(skillIndex[currentPage]>=1){
					skillIndex[currentPage]--;
				}else{
					//到最左边的时候，焦点回到宠物头
					//取消技能选择
					
					focusState = FOCUS_STATE_PET;
					skillIndex[currentPage] = 0;
				}
				break;
			}
			case -4:{
				//转移选则的索引到右边
				if(skillIndex[currentPage]+1<skillSizes[currentPage]){
					skillIndex[currentPage]++;
				}
				break;
			}
			case -5:
			case -6:{
				//请求技能升级详情
				int petId_1 = petId[currentPage];
				if(petId_1>0){
					byte index = skillIndex[currentPage];
					int skill_id = attatchSkillId[currentPage][index];
					if(skill_id>0){
						sendPET_FIXED_SOUL_UP_Message((byte)0,petId[currentPage], skill_id, index);
					}
				}
				break;
			}
				
			case -7:{
				//跳回默认选项
				if(menu!=null){
					//关闭菜单
					menu = null;
				}else{
					//返回主面板
					screen.setState((short)11, true);
					clearPetAttatch();
				}
				break;
			}
			// Key '0' asks for the same 718 data but sets isForDetail, so processLodingBack opens
			// the detail dialog instead of the upgrade one; keySkillDetail clears the flag again.
			case '0':{
				//请求技能详情
				int petId_1 = petId[currentPage];
				if(petId_1>0){
					byte index = skillIndex[currentPage];
					int skill_id = attatchSkillId[currentPage][index];
					if(skill_id>0){
						sendPET_FIXED_SOUL_UP_Message((byte)0,petId[currentPage], skill_id, index);
					}
				}
				isForDetail = true;
				break;
			}
		}
	}
	
	/**
	 * @param soulIndex  碎片索引
	 */
	private void setSoulIndex(int soulIndex){
		this.soulIndex = soulIndex;
	}
	
	/**
	 * @return 碎片索引 0~
	 */
	private int getSoulIndex(){
		return this.soulIndex;
	}
	
	/**
	 * @param miscId	碎片索引
	 * @param petId	宠物id
	 * @param sumFlag
	 * @return
	 */
	private boolean sendPET_FIXED_SOUL_CHANGE_SKILL_Message(int miscId,int petId, byte sumFlag){
		// Body is fragment index, pet id and sumFlag, then the skill index to replace when the
		// last 717 reply asked for confirmation, else -1. keyFocusPack passes 0 for a first
		// request and processAlert passes NEED_CONFIRM.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(miscId);
		sendBuffer.putInt(petId);
		sendBuffer.putByte(sumFlag);
		//需要确认时带上技能索引
		if(confirmState==NEED_CONFIRM){
			//技能索引
			sendBuffer.putByte(changeSkillIndex);
		}else{
			sendBuffer.putByte((byte)-1);
		}
		// Cleared right after use, so the next request is a first request again unless another
		// confirmation arrives.
		confirmState = -1;
		return network.SendData(717, sendBuffer.toBuffer());
	}
	
	/**
	 * With NEED_CONFIRM the next byte is the skill to replace, and the message appears as a yes/no
	 * alert whose answer comes back through processAlert under id 717. Otherwise it is a plain
	 * notice, and with SOUL_UP_OK the changed slot index and its new id, image id, name and level
	 * follow and overwrite the current page's skill.
	 */
	private void processMessagePET_FIXED_SOUL_CHANGE_SKILL(){
		setLoadingState(GameWorld.LOADINGBACK);
		this.confirmState = readBuffer.getByte();
		String message = readBuffer.getString();
		if(confirmState==NEED_CONFIRM){
			changeSkillIndex = readBuffer.getByte();
			gameWorld.alertManager.addNomalAlert(message, 717);
		}else{
			screen.gameWorld.alertManager.addMsg(message);
		}
		if(confirmState == SOUL_UP_OK){
			byte index = readBuffer.getByte();
			//技能id
			attatchSkillId[currentPage][index] = readBuffer.getInt();
			//技能图片id
			attatchSkillImageId[currentPage][index] = readBuffer.getInt();
			
			//当前附灵技能名字
			attatchSkillName[currentPage][index] = readBuffer.getString();
			//当前附灵技能等级
			attatchSkillLevel[currentPage][index] = readBuffer.getByte();
		}		
	}
	
	/**
	 * @param alertId
	 * @param isSelectYes
	 */
	@Override
	public void processAlert(int alertId, boolean isSelectYes){
		// Yes on alert 717 resends the change with the stored fragment index and the confirm flag;
		// No drops the pending confirmation.
		if(isSelectYes){
			switch(alertId){
				//用于快速更换技能
				case 717:{
					sendPET_FIXED_SOUL_CHANGE_SKILL_Message(getSoulIndex(),petId[currentPage],(byte)NEED_CONFIRM);
					break;
				}
			}
		}else{
			switch(alertId){
				//用于快速更换技能
				case 717:{
					confirmState = -1;
					break;
				}
			}
		}
	}	
	
	/**
	 * 绘画技能升级界面
	 * @param graphics
	 */
	private void drawDialog_Skill_Upgrade(Graphics graphics){
		// Shows the current page's selected skill with the data of the latest 718 reply; its
		// colour comes from the stored level as in the skill row.
		UtilGraphics.paintFloatingDailog("附魂升级",graphics);
		
		int goodId = attatchSkillImageId[currentPage][skillIndex[currentPage]];
		String skillName = attatchSkillName[currentPage][skillIndex[currentPage]];
		gameWorld.getOneGoodIcon((short)goodId);
		int x = Defaults.DIALOG_LEFTX+5;
		int y = 31;
		byte quality = attatchSkillLevel[currentPage][skillIndex[currentPage]];
		int COLOR_FONT = ClientConstants.QUALITYCOLOR[(quality-1)/2];
		screen.paintRoleGoodsIcon(String.valueOf(goodId), x, y, graphics, COLOR_FONT, COLOR_FONT, -1, false,false);
		
		//显示技能名称
		UtilGraphics.drawString(graphics, skillName,x+BLOCKWH+3, y, Defaults.TOP_LEFT,-1,-1,-1);
		
		// The width of levelStr is measured first so the 花费 label goes 5 pixels after it and the
		// cost right after the label, all on one line.
		String label = "花费:";
		int lenLabel = UtilString.stringWidth(label);
		y+=Defaults.sfh;
		//显示技能等级
		String levelStr = "等级:"+skillLevel+"/"+MAX_SKILL_LEVEL;
		int x2 = x+UtilString.stringWidth(levelStr)+5;
		UtilGraphics.drawString(graphics, label,x2, y, Defaults.TOP_LEFT,-1,-1,-1);
		UtilGraphics.drawString(graphics, levelStr,x, y, Defaults.TOP_LEFT,-1,-1,-1);
		UtilGraphics.paintMoneyOther(null, skillUpCost,x2+lenLabel,y,(byte)moneyType, 65280, graphics);
				
		y+=Defaults.sfh;
		label = "余额:";
		lenLabel = UtilString.stringWidth(label);
		UtilGraphics.drawString(graphics, label,x, y, Defaults.TOP_LEFT,-1,-1,-1);
		UtilGraphics.paintMoneyOther(null, leftMoney,x+lenLabel,y,(byte)moneyType, 65280, graphics);
		
		y+=Defaults.sfh;
		//显示当前效果
		UtilGraphics.drawString(graphics, "当前效果:",x, y, Defaults.TOP_LEFT,-1,-1,-1);
		y+=Defaults.sfh;
		
		// drawStringCutLine returns the number of wrapped lines, which sets where the next-level
		// block starts.
		int lines = UtilGraphics.drawStringCutLine(skillInfoNow,x, y, 340, Defaults.TOP_LEFT,COLOR_FONT,COLOR_FONT,graphics);
		//有下一级效果时显示
		if(!skillInfoNext.equals("")){
			y += lines*Defaults.sfh;
			//显示下一级效果
			UtilGraphics.drawString(graphics, "下一级效果:",x, y, Defaults.TOP_LEFT,-1,-1,-1);
			y+=Defaults.sfh;
			UtilGraphics.drawStringCutLine(skillInfoNext,x,y, 340, Defaults.TOP_LEFT,COLOR_FONT,COLOR_FONT,graphics);
		}
		
	}
	/**
	 * Same header as the upgrade dialog but without cost and balance; the effect text starts two
	 * text lines below the name.
	 */
	private void drawDialogSkillDetail(Graphics graphics) { 
		UtilGraphics.paintFloatingDailog("详情",graphics);
		
		int goodId = attatchSkillImageId[currentPage][skillIndex[currentPage]];
		String skillName = attatchSkillName[currentPage][skillIndex[currentPage]];
		gameWorld.getOneGoodIcon((short)goodId);
		int x = Defaults.DIALOG_LEFTX+5;
		int y = 31;
		
		byte quality = attatchSkillLevel[currentPage][skillIndex[currentPage]];
		int COLOR_FONT = ClientConstants.QUALITYCOLOR[(quality-1)/2];
		screen.paintRoleGoodsIcon(String.valueOf(goodId), x, y, graphics, COLOR_FONT, COLOR_FONT, -1, false,false);
		
		//显示技能名称
		UtilGraphics.drawString(graphics, skillName,x+BLOCKWH+3, y, Defaults.TOP_LEFT,-1,-1,-1);
		
		//显示当前效果
		y+=Defaults.sfh*2;
		UtilGraphics.drawString(graphics, "当前效果:",x, y, Defaults.TOP_LEFT,-1, -1, -1);
		y+=Defaults.sfh;
		
		UtilGraphics.drawStringCutLine(skillInfoNow,x, y, 355, Defaults.TOP_LEFT, COLOR_FONT, COLOR_FONT, graphics);
	}
	
	/**
	 * -7 returns to the attachment dialog. -5/-6 show a notice at MAX_SKILL_LEVEL (10) and
	 * otherwise send operation 1, whose reply refreshes this dialog's fields and the stored level.
	 */
	private void keySkillUpgrade(int key){
		//当前技能升级
		switch(key){
			case -7:{
				setDialogState(DIALOG_ATTATCH);
				break;
			}
			case -6:
			case -5:{
				//发送升级技能
				if(attatchSkillLevel[currentPage][skillIndex[currentPage]]>=MAX_SKILL_LEVEL){
					screen.gameWorld.alertManager.addMsg("已达到最高等级");
				}else{
					sendPET_FIXED_SOUL_UP_Message( (byte)1,petId[currentPage], attatchSkillId[currentPage][skillIndex[currentPage]], skillIndex[currentPage]);
				}
				break;
			}
		}
	}
	
	/**
	 * Both close keys clear isForDetail before going back, so the next 718 reply opens the upgrade
	 * dialog.
	 */
	private void keySkillDetail(int key){
		switch(key){
			case -7:{
				isForDetail = false;
				//跳回默认选项
				setDialogState(DIALOG_ATTATCH);
				break;
			}
			case -6:
			case -5:{
				isForDetail = false;
				//跳回默认选项
				setDialogState(DIALOG_ATTATCH);
				break;
			}
		}
	}
	
	/**
	 * Tests the pet frame, then the skill row, then the pack. The last two are skipped while a
	 * menu is open or if PointerUtil.isReactDir became true. A result of -1000 means not handled
	 * and sets isReactDir.
	 */
	private int pointerDialogAttatch(){
		PointerUtil.isReactDir = false;
		int keyEvent = pointerPetBlock();
		if(keyEvent==-1000&&menu==null&&!PointerUtil.isReactDir){
			keyEvent = pointerSkill();
			if(keyEvent == -1000){
				keyEvent = pointerPack();
			}
		}
		if(keyEvent==-1000){
			PointerUtil.isReactDir=true;
		}
		return keyEvent;
	}
	
	/**
	 * 背包区域的点击，首次点击只切换焦点
	 * @return 按键值，-1000表示未处理
	 */
	private int pointerPack(){
		// A tap the ui handles while focus is elsewhere only moves focus to the pack and returns
		// -1000; any other result is returned unchanged and leaves the focus as it was.
		int keyEvent = ui.pointEvent();
		if(keyEvent!=-1000&&focusState!=FOCUS_STATE_PACK){
			focusState = FOCUS_STATE_PACK;
			keyEvent = -1000;
		}else if(keyEvent==-1000&&focusState==FOCUS_STATE_PACK){
			focusState = FOCUS_STATE_PACK;
		}else if(keyEvent!=-1000||focusState==FOCUS_STATE_PACK){
			focusState = FOCUS_STATE_PACK;
		}
		return keyEvent;
	}
	
	/**
	 * @return 按键值，-1000表示未处理
	 */
	private int pointerPetBlock(){
		// A tap on the pet frame acts as -5 only when the frame already has focus; the first tap
		// just takes focus.
		int keyEvent = -1000;
		if(PointerUtil.isPointerInArea(frameX, frameY, PET_FRAME_W, PET_FRAME_H)){
			//当前点的是宠物框
			if(focusState == FOCUS_STATE_PET){
				keyEvent = -5;
			}else{
				focusState = FOCUS_STATE_PET;
			}
		}
		return keyEvent;
	}
	
	/**
	 * On an unfocused row a tap focuses the tapped skill; on the focused row a tap on the already
	 * selected skill returns -5, the code keyFocusSkill treats as confirm. Only the first cell hit
	 * counts.
	 */
	private int pointerSkill(){
		int keyEvent = -1000;
		int x;
		for(int i=0;i<skillSizes[currentPage];i++){
			x = skillX+blockSpace*i;
			if(PointerUtil.isPointerInArea(x, skillY, BLOCKWH, BLOCKWH)){
				//判断是否在技能范围内
				if(focusState==FOCUS_STATE_SKILL){
					preIndex = skillIndex[currentPage];
					currentIndex = (byte)i;
					skillIndex[currentPage] = (byte)i;
					if(preIndex == currentIndex){
						//再次点击同一个技能时视为确定
						keyEvent = -5;
					}
				}else{
					focusState = FOCUS_STATE_SKILL;
					skillIndex[currentPage] = (byte)i;
					preIndex = skillIndex[currentPage];
				}
				break;
			}
		}
		return keyEvent;
	}
	
	/**
	 * Records the frame position for hit-testing, then paints the box, the current page's pet at
	 * x+95, the focus outline, and the page indicator under the box.
	 */
	private void drawPetsBlock(Graphics graphics,int y,int x,int page){
		int x2 = x+5;
		int x1 = x2+90;
		frameX = x2;
		frameY = y;
		//画背景颜色框
		UtilGraphics.paintBoxSmall(x2, y+2, PET_FRAME_W, PET_FRAME_H, 3224638, graphics);
		
		drawPet(graphics,x1 ,y+35,petObjectData[currentPage]);
		if(focusState==FOCUS_STATE_PET){
			UtilGraphics.drawRect(x2,y+2 , PET_FRAME_W, PET_FRAME_H, (byte)1, graphics);
		}
		
		UtilGraphics.paintPageNumberAndTriangle(graphics, currentPage, totalPage, x1, y+PET_FRAME_H+3, false);
	}
	
	private void drawPet(Graphics graphics,int x1 ,int y1,GObjectData objectData){
		// An empty page (id -1) passes the id test but has no object data, so nothing is drawn and
		// the frame counter does not advance.
		if(petId[currentPage]!=0&&objectData!=null&&objectData.isReady()){
			// Passes this object as render manager, so getImageList and renderImageClip supply the
			// images for the frame.
			objectData.drawActionAnimFrame(graphics, 0, 3, (byte)-1, 1, nowOutFrame>>1, x1, y1+(objectData.boundH>>1), false,false,this,(byte)0);
			nowOutFrame++;
		}
	}
	
	/*
	 * 显示当前宠物信息，返回最后一行的y坐标
	 */
	private int drawPetsInfo(Graphics graphics,int y){
		//顯示精灵名字
		int x = Defaults.DIALOG_LEFTX+5;
		// Three lines: name, quality and soul-fix value. The quality word is drawn in the label
		// colour with its label, then drawn again in its quality colour starting after the label's
		// width. Returns the y of the last line.
		UtilGraphics.drawString(petName[currentPage],x, y, Defaults.TOP_LEFT, -1, 7590856, graphics);
		
		//顯示精灵品質
		y+= Defaults.sfh;
		UtilGraphics.drawString("品质:"+ClientConstants.QUALITY_STR[petQuality[currentPage]],x, y, Defaults.TOP_LEFT,-1,7590856,graphics);
		UtilGraphics.drawString(ClientConstants.QUALITY_STR[petQuality[currentPage]],x+UtilString.stringWidth("品质:"), y, Defaults.TOP_LEFT,-1,ClientConstants.QUALITYCOLOR[petQuality[currentPage]],graphics);
		//显示精灵魂固度
		y+=Defaults.sfh;
		UtilGraphics.drawString("魂固度:"+petFixSoulValue[currentPage],x, y, Defaults.TOP_LEFT,-1,7590856,graphics);
		
		return y;
	}
	
	@Override
	public void draw(Graphics graphics, short terrainState) {
		// Dispatches on dialogState; any state not listed, such as DIALOG_PET_LIST, draws nothing.
		switch(dialogState){
			case DIALOG_ATTATCH:{
				drawDialogAttatch(graphics);
				break;
			}
			case DIALOG_SKILL_UPGRADE: {
				drawDialog_Skill_Upgrade(graphics);
				break;
			}
			case DIALOG_SKILL_DETAIL:{
				drawDialogSkillDetail(graphics);
				break;
			}
			case DIALOG_PET_SOUL_FUSION:{
				drawDialogPetSoulFusion(graphics);
				break;
			}
			case DIALOG_PET_SOUL_FUSION_PREVIEW:{
				drawDialogFusionPreview(graphics);
				break;
			}
			default:{
				break;
				
			}
		}
	}
	
	
	@Override
	public void init(short terrainState) {
		// A ui is built only for the attachment and the two fusion dialogs; the skill dialogs draw
		// directly without one.
		switch(dialogState){
			case DIALOG_ATTATCH:{
				initDiloagPetAttatch();		
				break;
			}
			case DIALOG_PET_SOUL_FUSION:{
				initDilaogPetSoulFusion();
				break;
			}
			case DIALOG_PET_SOUL_FUSION_PREVIEW:{
				initDialogPetSoulFusionPreview();
				break;
			}
		}
	}
	
	
	/**
	 * Touch input is handled only in the attachment dialog; every other state returns -1000
	 * (unhandled).
	 */
	public int pointer() {
		int keyEvent = -1000;
		switch(dialogState){
			case DIALOG_ATTATCH:{
				keyEvent = pointerDialogAttatch();
				break;
			}
		}
		
		return keyEvent;
	}
		
	
	/**
	 * @param buttonId
	 * @param terrainState
	 */
	@Override
	public void keyProcess(int buttonId, short terrainState) {
		switch(dialogState){
			case DIALOG_ATTATCH:{
				keyPetAttatch(buttonId);
				break;
			}
			case DIALOG_SKILL_DETAIL:{
				keySkillDetail(buttonId);
				break;
			}
			case DIALOG_SKILL_UPGRADE:{
				keySkillUpgrade(buttonId);
				break;
			}
			case DIALOG_PET_SOUL_FUSION:{
				keyPetSoulFusion(buttonId);
				break;
			}
			case DIALOG_PET_SOUL_FUSION_PREVIEW:{
				keyPetFusionPreview(buttonId);
				break;
			}
		}
	}
	
	/**
	 * 按当前焦点分发按键
	 * @param buttonId
	 */
	private void keyPetAttatch(int buttonId){
		// With a menu open, keys on the pet focus go to the menu instead of paging.
		switch(focusState){
			case FOCUS_STATE_PET:{
				if(menu!=null){
					keyMenu(buttonId);
				}else{
					keyFocusPet(buttonId);
				}
				break;
			}
			case FOCUS_STATE_SKILL:{
				keyFocusSkill(buttonId);
				break;
			}
			case FOCUS_STATE_PACK:{
				keyFocusPack(buttonId);
				break;
			}
		}
	}
	
	/**
	 * @desc 背包焦点按键处理
	 */
	private void keyFocusPack(int key){
		// Runs only when the item intro does not take the key. The index and sub type are read
		// before the key reaches the box, so the actions below use the cell focused before this
		// key.
		if(!screen.pressedIntroOfEquipOrSkill()){
			UI_GoodsBox ui_GoodsBox = screen.getUI_GoodsBox(0);
			byte index = ui_GoodsBox.getIndex();
			byte subType0 = 0;
			setSoulIndex(index);
			if(ui_GoodsBox.getIndexGood()!=null){
				subType0 = ui_GoodsBox.getIndexGood().getSubType0();
			}
			//在背包第一行按上时不交给背包处理
			if(key!=-1||ui_GoodsBox.lineIndex!=0){
				ui.keyEvent(key);				
			}
			if(key!=-1){
				isPackTop = false;
			}
			switch(key){
				case -1:{
					if(isPackTop){
						focusState = FOCUS_STATE_SKILL;
						isPackTop = false;
					}
					break;
				}
				case -7:{
					if(menu!=null){
						//关闭菜单
						menu = null;
					}else{
						//返回主面板
						screen.setState((short)11, true);
						clearPetAttatch();
					}
					break;
				}
				case -6:
				case -5:
				{
					
					// Confirm needs an index inside the misc bag and a pet on the current page; a
					// non-fragment cell then does nothing, and failing either check shows a notice
					// asking to add a pet.
					if(index<screen.userpack.maxMiscNum&&petId[currentPage]>0){
						if(subType0 == 78) {
							sendPET_FIXED_SOUL_CHANGE_SKILL_Message(index,petId[currentPage],(byte)0);
						} 
						
					}else{
						gameWorld.alertManager.addMsg("请添加宠物后进行操作");
					}
					
					break;
				}
				// '0' on a fragment requests its detail and resets
				// GameScreen.showEquipmentIntroIndex and screen.isOutfit for the intro.
				case 48:{
					if(index<screen.userpack.maxMiscNum&&subType0 == 78){
						gameWorld.sendGoodsDetailMessage((byte)0, (byte)4, index);
						GameScreen.showEquipmentIntroIndex = 0;
						screen.isOutfit = false;
					}

					break;
				}
			}
			if(ui_GoodsBox.lineIndex==0){
				isPackTop = true;
			}
		}
	}
	
	/**
	 * True when the last key left the pack cursor on row 0; keyFocusPack uses it to let a second
	 * up leave the pack.
	 */
	boolean isPackTop = false;

	/**
	 * @Description:融魂对话框按键
	 * @param key
	 */
	private void keyPetSoulFusion(int key){
		if(this.ui!=null){
			byte index = this.ui.focus;
			// In the slot box: -7 releases the fusion data and returns to the previous screen
			// state. -6 asks for the preview when both slots exist and slot 1 (主体) holds a pet. -5
			// remembers the chosen slot and moves focus to the pack box.
			if(index == FOCUS_MASTER_AND_OBLATION){
				UI_SpriteBox spriteBox = (UI_SpriteBox)this.ui.getUI(index);
				
				switch(key){
					case -7:{
						releaseDIALOG_PET_SOUL_FUSION();
						screen.setState(screen.PreState, true);
						break;
					}
					case -6:{
						//预览融魂结果
						if(pet[0]!=null&&pet[1]!=null&&pet[1].id>0){
							sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_VIEW(pet[1].id);
						}
						break;
					}
					case -5:{
						curPetPos = (byte)spriteBox.getIdx();
						this.ui.setFocus(FOCUS_PACK_4_FUSION);
						break;
					}
					default:{
						this.ui.keyEvent(key);
						break;
					}
				}
			}else if(index == FOCUS_PACK_4_FUSION){
				// In the pack box: -7 goes back to the slot box, and -5/-6 ask the server to put
				// the chosen pack pet into the chosen slot; the local swap waits for a successful
				// 732 reply.
				UI_SpriteBox spriteBox = (UI_SpriteBox)this.ui.getUI(index);
				
				switch(key){
					case -7:{
						this.ui.setFocus(FOCUS_MASTER_AND_OBLATION);
						break;
					}
					case -6:
					case -5:{
						curPetPackPos = (byte)spriteBox.getIdx();
						// petInPack is updated only for a real cell; the request also needs a
						// chosen slot and a pack pet with id > 0.
						if(curPetPackPos!=-1){
							petInPack = petPack[curPetPackPos];
						}
						//请求交换位置中的宠物和背包中的宠物
						if(curPetPos!=-1&&curPetPackPos!=-1&&petInPack!=null&&petInPack.id>0){
							sendMessagePET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE(curPetPos, petInPack.id);
						}
						break;
					}
					default:{
						this.ui.keyEvent(key);
						break;
					}
				}
			}
		}		
	}
	
	/**
	 * 宠物融魂预览界面
	 * @param key
	 */
	private void keyPetFusionPreview(int key){
		// -7 drops the preview data and rebuilds the fusion dialog from the pet arrays still held.
		// Confirm sends the 主体 id (pet[1]) then the 祭品 id (pet[0]), and both must be above 0.
		switch(key){
			case -7:{
				releaseDIALOG_PET_SOUL_FUSION_PREVIEW();
				initDilaogPetSoulFusion();
				setDialogState(DIALOG_PET_SOUL_FUSION);
				break;
			}
			case -6:
			case -5:{
				//确认融魂
				if(pet[0]!=null&&pet[1]!=null&&pet[1].id>0&&pet[0].id>0){
					sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE(pet[1].id,pet[0].id);
				}
				break;
			}
		}
	}
	
	/**融魂界面绘画*/
	private void drawDialogPetSoulFusion(Graphics graphics){
		// Command 46 is painted only while the slot box has focus.
		UtilGraphics.paintFloatingDailog("宠物融魂", graphics);
		if(ui!=null){
			ui.draw(graphics);
			byte index = ui.focus;
			if(index == FOCUS_MASTER_AND_OBLATION){
				UtilGraphics.paintCommand((byte)46, (byte)-1, graphics);
			}
		}
	}
	
	/**融魂预览界面绘画*/
	private void drawDialogFusionPreview(Graphics graphics){
		UtilGraphics.paintFloatingDailog("融魂预览", graphics);
		UtilGraphics.drawString(graphics, "融魂结果预览", Defaults.CANVAS_WW, BLOCKWH+15,Defaults.TOP_HCENTER,-1,0xff00,-1);
		if(ui!=null){
			ui.draw(graphics);
			//显示融魂后的技能
			int num = skillIconId4Fusion.length;
			int w = (num-1)*(BLOCKWH+15)+BLOCKWH;
			int x = Defaults.CANVAS_WW-(w>>1);
			int y = ui.y+ui.h+10;
			for(int i=0;i<skillIconId4Fusion.length;i++){
				UtilGraphics.drawIconBlock(i*(BLOCKWH+15)+x, y, graphics);
				if(skillIconId4Fusion[i]>0){
					short goodsImageId = (short)skillIconId4Fusion[i];
					byte skillLevel = skillLevel4Fusion[i];
					int COLOR = ClientConstants.QUALITYCOLOR[(skillLevel-1)/2];
					screen.paintRoleGoodsIcon(String.valueOf(goodsImageId), i*(BLOCKWH+15)+x, y, graphics, COLOR, COLOR, -1, false,false);
				}
			}
		}
	}
	
	/**
	 * @Description:初始化宠物融魂窗口
	 */
	private void initDilaogPetSoulFusion(){
		// Loads the depot layout, drops its items 1 to 4, and adds the slot box (id 1, two
		// columns) on top with the pack box (id 3) below it, overlapping by 20 pixels. Cell height
		// is a quarter of the scene minus 20, e.g. 60 for a 320-pixel scene.
		initUI("/data/ui/petDepot.bin");
		ui.deleteItem(1);
		ui.deleteItem(3);
		ui.deleteItem(2);
		ui.deleteItem(4);
		ui.y = (short)(10+BLOCKWH);
		ui.h = (short)(Defaults.SceneHight-ui.y);
		ui.x = (short)Defaults.DIALOG_LEFTX;
		short blockWidth = (short)(Defaults.hzWidth*7);
		short separation = 10;
		short mainModuleHeight = (short)(Defaults.SceneHight/4-separation-separation);
		
		//融魂主体与祭品
		UI_SpriteBox spriteBoxMaster = new UI_SpriteBox(ui);
		spriteBoxMaster.id = 1;
		spriteBoxMaster.x = (short)Defaults.DIALOG_LEFTX;
		spriteBoxMaster.y = ui.y;
		spriteBoxMaster.w = 360;
		// One row of cells, whose height scales with the scene (a fixed 102 showed no row on tall screens).
		spriteBoxMaster.h = (short)(mainModuleHeight+20);
		
		spriteBoxMaster.setAlert(new String[]{"融魂祭品","融魂主体"});
		
		spriteBoxMaster.init(maxPetSize, (byte)2, blockWidth, mainModuleHeight, pet);
		spriteBoxMaster.setCustumable(true);
		
		//背包宠物栏
		UI_SpriteBox spriteBoxPack = new UI_SpriteBox(ui);
		spriteBoxPack.id = 3;
		spriteBoxPack.x = (short)Defaults.DIALOG_LEFTX;
		
		spriteBoxPack.y = (short)(spriteBoxMaster.y+spriteBoxMaster.h-20);
		
		spriteBoxPack.w = 360;
		
		spriteBoxPack.h = (short)(mainModuleHeight*2);
		spriteBoxPack.init(maxPetPackSize, (byte)2, blockWidth, mainModuleHeight, petPack);
		spriteBoxPack.setCustumable(true);
		
		spriteBoxMaster.dnFocusIndex = -1;
		spriteBoxPack.upFocusIndex = -1;
		spriteBoxPack.dnFocusIndex = -1;
		spriteBoxMaster.upFocusIndex = -1;
		
		ui.addItem(spriteBoxPack);
		ui.addItem(spriteBoxMaster);
		// Keys start in the slot box.
		ui.setFocus(spriteBoxMaster.id);
	}
	
	
	/**
	 * 初始化融魂预览对话框
	 */
	private void initDialogPetSoulFusionPreview(){
		// Shows only pet[1], the 主体 slot, in one 180-pixel cell centred on the canvas;
		// drawDialogFusionPreview draws the predicted skills below this ui.
		initUI("/data/ui/petDepot.bin");
		ui.deleteItem(1);
		ui.deleteItem(3);
		ui.deleteItem(2);
		ui.deleteItem(4);
		ui.y = (short)(30+BLOCKWH);
		ui.w = 360;
		ui.h = 130;
		
		//融魂主体
		UI_SpriteBox spriteBoxMaster = new UI_SpriteBox(ui);
		spriteBoxMaster.id = 1;
		spriteBoxMaster.y = (short)(30+ui.y);
		spriteBoxMaster.w = 180;
		spriteBoxMaster.x = (short)(Defaults.CANVAS_W-spriteBoxMaster.w>>1);
		spriteBoxMaster.h = 100;
		
		spriteBoxMaster.init((byte)(1), (byte)(1), (short)180, (short)80, new LightPet[]{pet[1]});

		spriteBoxMaster.setCustumable(true);
		
		ui.addItem(spriteBoxMaster);
	}
	
	
	
	/**
	 * 用于融魂界面
	 * @return
	 */
	private boolean sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL(){
		// Sent by function 153 with an empty body; processLodingBack opens the fusion dialog once
		// the reply has been read.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(729, sendBuffer.toBuffer());
	}
	
	/**
	 * @Description:用于融魂界面
	 */
	private void processMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL(){
		// Layout: slot count, pack capacity, then a count and that many pets. pet is created empty
		// with the slot count, and a count of 0 keeps the previous petPack.
		setLoadingState(GameWorld.LOADINGBACK);
		IoBuffer ioBuffer = readBuffer;
		maxPetSize = ioBuffer.getByte();
		if(maxPetSize>0){
			pet = new LightPet[maxPetSize];
		}
		maxPetPackSize = ioBuffer.getByte();
		byte num = ioBuffer.getByte();
		if(num>0){
			
			petPack = new LightPet[num];
			for(int i=0;i<num;i++){
				petPack[i] = new LightPet();
				if(petPack[i].read(ioBuffer) == false){
					petPack[i] = null;
				}
			}
		}
	}
	
	/**
	 * Positions go back to -1 so a later swap cannot use indices from an earlier session.
	 */
	private void releaseDIALOG_PET_SOUL_FUSION(){
		pet = null;
		petPack = null;
		
		curPetPackPos = -1;
		curPetPos = -1;
	}
	
	/**
	 * Dropped when leaving the preview; a new 730 reply refills both arrays.
	 */
	private void releaseDIALOG_PET_SOUL_FUSION_PREVIEW(){
		skillIconId4Fusion = null;
		skillLevel4Fusion = null;
	}
	
	/**
	 * Body is the 主体 pet id, then the 祭品 pet id; the reply is a single message.
	 */
	private boolean  sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE(int masterEosId,int oblationEosId){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(masterEosId);
		sendBuffer.putInt(oblationEosId);
		return network.SendData(731, sendBuffer.toBuffer());
	}
	
	private void processMessagePET_FIXED_SOUL_SKILL_EXCHANGE(){
		setLoadingState(GameWorld.LOADINGBACK);
		String message = readBuffer.getString();
		gameWorld.alertManager.addMsg(message);
	}
	
	/**
	 * Reads a count, then that many pairs of icon id and level. drawDialogFusionPreview reads
	 * these arrays, and processLodingBack switches to the preview only after this reply.
	 */
	private void processPET_FIXED_SOUL_SKILL_EXCHANGE_VIEW(){
		setLoadingState(GameWorld.LOADINGBACK);
		IoBuffer ioBuffer = readBuffer;
		
		byte length = ioBuffer.getByte();
		skillIconId4Fusion = new int[length];
		skillLevel4Fusion = new byte[length];
		for(int i=0;i<length;i++){
			skillIconId4Fusion[i] = ioBuffer.getInt();
			skillLevel4Fusion[i] = ioBuffer.getByte();
		}
	}
	
	/**
	 * @param eosId 融魂主体宠物的id
	 * @return
	 */
	private boolean  sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_VIEW(int eosId){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(eosId);
		return network.SendData(730, sendBuffer.toBuffer());
	}
	
	
	/**
	 * Body is the slot index, then the id of the pack pet to place there.
	 */
	private boolean  sendMessagePET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE(byte index,int eosId){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(index);
		sendBuffer.putInt(eosId);
		return network.SendData(732, sendBuffer.toBuffer());
	}
	
	/**
	 * @desc 选择融魂位置的返回结果
	 */
	private void processPET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE(){
		setLoadingState(GameWorld.LOADINGBACK);
		// processLodingBack swaps the pets locally only when this value is 1.
		changeState = readBuffer.getByte();
		String message = readBuffer.getString();
		gameWorld.alertManager.addMsg(message);
	}
	
	//融魂交换宠物
	private void switchPetForFusion(byte oldIndex,byte newIndex){
		
		// Swaps the slot and pack entries in place and gives focus back to the slot box; e.g. slot
		// 1 holding A and pack cell 4 holding B end with B in slot 1 and A in cell 4. Either index
		// -1 skips the swap.
		if(oldIndex==-1||newIndex==-1){
			return;
		}
		
		LightPet oldPet = pet[oldIndex];
		
		pet[oldIndex] = petPack[newIndex];
		
		petPack[newIndex] = oldPet;
		ui.setFocus(FOCUS_MASTER_AND_OBLATION);
	}
	
	@Override
	public void processMessage(int messageId) {
		// Reads each reply body; processLodingBack handles the dialog changes for the same ids.
		switch (messageId) {
			case 715:{
				processMessPET_FIXED_SOUL_DETAIL();
				break;
			}			
			case 716:{
				processMessagePET_FIXED_SOUL_ADD();
				break;
			}
			case 718:{
				processMessagePET_FIXED_SOUL_UP();
				break;
			}
			
			case 717:{
				//碎片更换技能
				processMessagePET_FIXED_SOUL_CHANGE_SKILL();
				break;
			}
			case 729:{
				//融魂界面信息
				processMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL();
				break;
			}
			case 730:{
				//融魂预览窗口信息
				processPET_FIXED_SOUL_SKILL_EXCHANGE_VIEW();
				break;
			}
			case 731:{
				//融魂结果
				processMessagePET_FIXED_SOUL_SKILL_EXCHANGE();
				break;
			}	
			case 732:{
				//选择融魂宠物后返回的交换信息
				processPET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE();
				break;
			}
		}
	}
	
	@Override
	public void processLodingBack(int messageId){
		// 715, 729 and 730 also open dialog 196 on the screen; 717 and 731 change no state here.
		switch (messageId) {
			case 715:{
				setDialogState(DIALOG_ATTATCH);
				screen.setDialog((short)196);
				break;
			}			
			case 716:{
				setDialogState(DIALOG_ATTATCH);
				break;
			}
			case 718:{
				if(isForDetail)
					setDialogState(DIALOG_SKILL_DETAIL);
				else
					setDialogState(DIALOG_SKILL_UPGRADE);
				break;
			}
			//打开界面窗口
			case 729:{
				setDialogState(DIALOG_PET_SOUL_FUSION);
				screen.setDialog((short)196);
				break;
			}
			case 730:{
				setDialogState(DIALOG_PET_SOUL_FUSION_PREVIEW);
				screen.setDialog((short)196);
				break;
			}
			case 732:{
				// A failed exchange leaves both pet arrays unchanged.
				if(changeState==1){
					//交换融魂位置中的宠物和背包中的宠物
					switchPetForFusion(curPetPos,curPetPackPos);
				}
				break;
			}
		}
	}

	public void setDialogState(byte dialogState){
		this.dialogState = dialogState;
	}
	
	/**
	 * Created lazily on first call and again after clear() has nulled it.
	 */
	public static PetAttach getInstance(){
		if(instance==null){
			instance = new PetAttach();
		}
		return instance;
	}
	
	@Override
	public GImageData[] getImageList() {
		// Supplies the current page's image list to the pet animation; it is null for an empty
		// page or one sent without images.
		return petImageData[currentPage];
	}


	
	public byte getPetPage(){
		return currentPage;
	}


	@Override
	public void renderImageClip(Graphics graphics, GImageData GImageData,
			int clip_type, int x, int y, int nFrame, int nAdjust_x,
			int nAdjust_y, byte b_reverse) {
		// Bit value 2 of b_reverse becomes the first flip flag and bit value 1 the second when
		// drawing the clip.
		GImageData.drawClip(graphics, x, y, nFrame, (b_reverse & 2) != 0, (b_reverse & 1) != 0, (byte)0);
	}


	@Override
	protected void clear() {
		// Also nulls the instance, so getInstance creates a new object next time, and resets the
		// page data arrays and the pending confirmation.
		super.clear();
		
		instance = null;
		
		petId = null;
		attatchSkillId = null;
		attatchSkillImageId = null;
		attatchSkillLevel = null;
		attatchSkillName = null;
		skillIndex = null;
		skillSizes = null;
		skillInfoNow = null;
		skillInfoNext = null;
		changeSkillIndex = -1;
		confirmState = -1;
	}


	
	
	@Override
	public boolean function(short functionId) {
		boolean res = true;
		// Only function 153 is handled: it requests the fusion data and returns true, while any
		// other id returns false.
		switch(functionId) {
		case 153: {
			sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL();
			break;
		}
		default: {
			res = false;
		}
		}
		return res;
	}

}
