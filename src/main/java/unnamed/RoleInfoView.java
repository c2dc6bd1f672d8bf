/*
 * Shows another player's details (equipment and attribute panel, pet, pet skills, gathered-gas
 * items or mount) behind a per-player function menu tree. A menu command reaches process(), which
 * stores the target and sends a request. The reply is parsed into fields by processMessage().
 * processLodingBack() then maps the same message id to a view type and calls init(). The type
 * field drives init(), draw() and keyProcess(), and back() returns a detail view to the tree and
 * the tree to the saved screen state. One shared instance holds all of this state until release().
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 查看玩家信息（包含自己）
 */
public final class RoleInfoView extends AbstractFunctionSet {
    
    /**
     * Value of type while the per-player menu tree is shown; back() switches any other view to it.
     */
    private static final byte TYPE_TREE = 5;// 菜单树
    
    /**
     * Created lazily by getInstance() and reset to null by release().
     */
    private static RoleInfoView instance;
    
    /** 预先的state */
    private short preState;    
    /** 正在查看的玩家id */
    private int roleId;
    /** 正在查看的玩家name */
    private String roleName; 
    /** 宠物技能列表 */
    private PetSkill[] petSkill;
    /** 查看其他 */
    private GUser viewUser;
    /** 其他属性面板 */
    private String[] otherAtrribute;
    /**角色宠物*/
    private static final byte TYPE_PET_INFO=1;
    /**角色宠物技能*/
    private static final byte TYPE_PET_SKILL=2;
    /**角色坐骑*/
    private static final byte TYPE_ROLE_BATTLE_MOUNT_INFO=4;
    /**角色基本信息*/
    private static final byte TYPE_ROLE_INFO=0;
    /**角色的技能信息*/
    private static final byte TYPE_ROLE_SKILL=3;
    
    /**
     * Holds one of the TYPE_ constants and selects the branch taken in init(), draw() and
     * keyProcess(). It is 0, TYPE_ROLE_INFO, until first set.
     */
    private byte type;

    private short preDialogId;
    
    /**
     * Private, so the only instance comes from getInstance().
     */
    private RoleInfoView() {
    	
    }
    
	/**
	 * Rotates entries through slot s: each d[i] in turn swaps with ss[s]. The old ss[s] lands at
	 * d[0], the old ss[d[0]] at d[1], and the old value at the last d ends up at s. Example:
	 * [A,B,C] with s=2 and d={0,1} gives [C,A,B]. A null ss or d, or an empty d, leaves ss
	 * unchanged. Every index must lie inside ss.
	 */
	private void SwitchPosition(String ss[], int s, int d[]) {
		if (ss == null||d==null||d.length<1)
			return;
		for (int i = 0; i < d.length; i++) {
			String temps = ss[d[i]];
			ss[d[i]] = ss[s];
			ss[s] = temps;
		}
	}
	
    private void drawPetInfo(Graphics g) {
    	gameWorld.petManager.drawPetDetails(g);
	}
    
    /**
     * 画其它人的宠物技能
     * @param g
     */
    private void drawPetSkill(Graphics g) {
       // While a skill intro popup is open, it is painted instead of the list.
       if(! screen.paintIntroOfSkill(g)){
           
           UtilGraphics.paintFloatingDailog("驯兽术", g);
           
           if (ui != null) {
               ui.draw(g);
               // The details prompt appears only when the focused list has at least one row.
               if(screen.getUI_List(ui.focus).size()>0)
            	   UtilGraphics.paintAlertAtCommand("详情", g);
           }
       }
                        
    }

    /**
     * 画对方的聚气信息
     * @param g
     */
    private void drawRoleSkill(Graphics g) {
       FateSystem.getInstance().drawGatherGas(g);
    }
    
    /**
     * 画人物信息（包括身上装备信息等）
     * 
     * @param g
     */
    private void drawRoleInfo(Graphics g) {
        // An open equipment intro replaces the whole panel, as in drawPetSkill.
        if(! screen.paintIntroOfEquip(g)){
            
            if (viewUser != null) {
            	UtilGraphics.paintDialog_SplitFloating_H2(g, viewUser.name+"信息",150);
                viewUser.drawOut(g, Device.outFit_roleX, Device.outFit_roleY,
                        2, 3);
            }
            if (ui != null) {
                ui.draw(g);
                // Only UI elements 0 and 1 get the details prompt.
                if(ui.focus==0 || ui.focus==1)
             	   UtilGraphics.paintAlertAtCommand("详情", g);
            }
        }

            
    }

    /**
     * After release(), the next call builds a fresh instance with every field at its default.
     */
    public static RoleInfoView getInstance() {
        if (instance == null) {
            instance = new RoleInfoView();
        }
        return instance;
    }

    /**
     * 初始化宠物技能列表
     */
    private void initPetSkill() {
    	
    	// Needs petSkill filled by process_OTHER_ROLE_PET_SKILL_LIST first. With a null petSkill
    	// the list stays empty and autoLayout is skipped.
    	initUI("/data/ui/commList2.bin");
        UI_List ui_List = (UI_List)ui.getUI((byte) 0);
        ui.setFocus(ui_List.id);  
        ui.commandType=GameUI.CMD_TYPE_BOTH;
        
        if(petSkill!=null){
            String[][] texts = new String[petSkill.length][ui_List.getColumn()];
    	    ui_List.setTitle(new String[]{"技能名称","等级"});
    	        	
            Image[][] images = new Image[texts.length][ui_List.getColumn()];
            
            boolean[] pageMode = new boolean[ui_List.getColumn()];
            for(byte i=0;i<ui_List.getColumn();i++){
                // Column 0 gets pageMode false, and every later column gets true.
                pageMode[i] = i>0;
            }
            
            for (byte i = 0; i < texts.length; i++) {
                texts[i][0] = petSkill[i].name;
                // The level column shows current over maximum; levels 3 and 10 give "3/10".
                texts[i][1] = petSkill[i].curLevel+"/"+petSkill[i].maxLevel;
                short iconId = petSkill[i].iconId;
                // Icons are cached in GameWorld.iconHash under the decimal icon id. A missing icon
                // is requested through getOneGoodIcon before the lookup. Only column 0 gets an
                // image.
                if(!GameWorld.iconHash.containsKey(String.valueOf(iconId)))
                {
                	GameWorld.getOneGoodIcon((byte) 5, iconId);
                }
                images[i][0] = (Image)GameWorld.iconHash.get(String.valueOf(iconId));
                
            }
            
            ui_List.init(images, texts, null, pageMode);
            
            ui.autoLayout();
            
        }
    }
    
    /**
     * 初始化人物装备信息
     */
    private void initRoleInfo() {
    	
        // Must run only after processViewOtherPlayerMessage has built viewUser and otherAtrribute,
        // because both are dereferenced here.
        initUI("/data/ui/OutfitOnbody.bin");
        screen.initOutfitOnBodyLR(viewUser.outFitOn);
        
        {
            String[] items = otherAtrribute;
            
            UI_List ui_List = screen.getUI_List(1); 
            ui_List.setBG_Color(-1);
            // Makes one row per attribute string, in the order left by SwitchPosition. Every
            // column of a row holds the same string, coloured 0x73d3c8.
            for (int i = 0; i < items.length; i++) {
                ListItem[] listItems = new ListItem[ui_List.getColumn()];
                for (int j = 0; j < ui_List.getColumn(); j++) {
                    listItems[j] = new ListItem(ui_List);
    
                    listItems[j].Init(null,new int[]{0x73d3c8},
                            new String[] { items[i] },
                            null, -1, -1, null, false);

                }
                ui_List.addChoice(listItems);
            }
            
        }
    
        ui.autoLayout();
    }
    
    /**
     * 
     * 按键逻辑：查看宠物
     * @param key
     */
    private void keyPetInfo(int key){
    	// The pet panel sees the key first. Only a key it does not consume (false) can close the
    	// view, and only if that key is -6, -5 or -7.
    	if(!gameWorld.petManager.keyPetDetails(key)){
    		if(key==-6 || key==-5 || key==-7){
            	 back() ;
            }
    	}
			
	}  
    /**
     * 
     * 按键逻辑：查看宠物技能
     * @param key
     */
    private void keyPetSkill(int key) {
        
        // An open intro popup takes keys first. Otherwise the list handles the key before
        // getSub_Id, so the selection already reflects this key press.
        if(!screen.pressedIntroOfEquipOrSkill()){
        	ui.keyEvent(key);
        	short subId = screen.getUI_List(0).getSub_Id();
            switch(key)
            {
                case -7 :
                    back();

                    break;
                case 48 :
                	// Key 48 requests the selected skill's details. Its name and icon are stored
                	// in gameWorld so that process_OTHER_ROLE_PET_SKILL_INFO can title the popup
                	// with them.
                	if(petSkill!=null&&petSkill[subId]!=null)
                	{
                		send_OTHER_ROLE_PET_SKILL_INFO(roleId,(short) petSkill[subId].skillId);
                        gameWorld.questGoodsShowIntroName  = petSkill[subId].name;
                        gameWorld.questGoodsShowIntroIconId = petSkill[subId].iconId;
                        gameWorld.questGoodsShowIntroColor = 0;
                	}
                    
                    break;
             
            }
        }

    }

    /**
     * 
     * 按键逻辑：查看角色技能
     * @param key
     */
    private void keyRoleSkill(int key) {
    	// back() runs only when the gather-gas handler returns true and the key is -7.
    	if(FateSystem.getInstance().keyProcess_gatherGas(key,false))
    	{
    		if(key==-7)
    			back();
    	}
    }
    
    
    /**
     * 按键逻辑：查看角色信息（包括身上装备信息等）
     * 
     * @param key
     */
    private void keyRoleInfo(int key) {
        if(! screen.pressedIntroOfEquipOrSkill()){
            switch(key)
            {
                case -7 :
                    back();
                    break;
                default :
                	// 查看别人的装备
                    screen.pressedFunctionOfShowOutFitOn(false,  viewUser.intId);
                    break;
             
            }
        }
        
    }

    /**
     * 
     * 按键逻辑：查看树
     * 
     * @param key
     */
    private void keyTree(int key) {
    	// After back(), which has already cleared roleId and roleName, the key is still passed to
    	// the menu manager.
    	if (key==-7)
			back();
    	gameWorld.funcMenuManager.keyPressed(key);
    }
    
    
    private void processSeeOtherFateMessage() {
    	// Reply layout: an online flag, then 15 slots, each a presence flag followed by a goods
    	// record when set. Absent slots stay null. An offline reply carries nothing more and shows
    	// a fixed notice.
    	if(readBuffer.getBoolean())
        {
    		setLoadingState(GameWorld.LOADINGBACK);
        	//查看别人寻宝情况
    		FateSystem.gather_state_drawOther=true;
			RoleFate[] bagGoodsList = new RoleFate[15];
			for (int i = 0; i < 15; i++) {
				if (readBuffer.getBoolean()) {
					bagGoodsList[i] = (RoleFate) gameWorld
							.functionReadRoleGoods(true);
				} else {
					bagGoodsList[i] = null;
				}
			}
			// The static draw flag is set before the items are read, and the items are handed over
			// together with roleId.
			FateSystem.getInstance().initOthersGatherGas(roleId, bagGoodsList);
        }
        else
        {
        	setLoadingState(GameWorld.NOLOADING);
        	addMsg("对方不在线不能查看");
        }
	}

	private void processSeePetInfo() {
		 // On failure the reply carries its own message text, unlike the fixed notice in the other
		 // handlers. On success readPetInfo consumes the rest of the buffer.
		 if(readBuffer.getBoolean())
	        {
			 setLoadingState(GameWorld.LOADINGBACK);
			 PetManager.isViewSelf=false;
				gameWorld.petManager.readPetInfo(readBuffer);
	        }
	        else
	        {
	        	setLoadingState(GameWorld.NOLOADING);
	        	addMsg(readBuffer.getString());
	        }
	}

	/**
     * 查看其它玩家信息消息
     */
    private void processViewOtherPlayerMessage() {
    	// The fields must be read in the reply's exact order: sex byte, job byte, level short,
    	// title, red-name short, family and post, gang and post, a raw string, partner, an int,
    	// two ints, a long, an int, the string kept for slot 14, then 21 equipment slots.
    	if(!readBuffer.getBoolean())
        {
        	setLoadingState(GameWorld.NOLOADING);
        	addMsg("对方不在线不能查看");
        }
        else
        {
        	setLoadingState(GameWorld.LOADINGBACK);
            viewUser = null;
            viewUser = new GUser();       
            viewUser. visible = true;
            viewUser. name = roleName;
            viewUser. intId = roleId;
            viewUser.scene = gameWorld.scene;
            // Fifteen lines: 0 to 12 come straight from the reply. Slot 13 (gear score) and slot
            // 14 (the string read into caimi) are filled after the equipment loop.
            otherAtrribute = new String[15];
            byte sex = readBuffer.getByte();
            viewUser.sex = sex;
            // sex and occ index the name arrays directly, so they must be valid indices.
            otherAtrribute[0] ="性别:"+ ClientConstants.SEX_NAMES[sex];
            byte occ = readBuffer.getByte();
            viewUser.setJob(occ);
            otherAtrribute[1] ="门派:"+ ClientConstants.OCCUPATION_NAMES[occ];
            otherAtrribute[2] ="等级:"+ readBuffer.getShort() + "级";
            otherAtrribute[3] ="称号:"+ readBuffer.getString();
            otherAtrribute[4] ="红名值:"+ readBuffer.getShort() + " ";
            otherAtrribute[5] ="家族/职务:"+ readBuffer.getString()+"/"+
                    readBuffer.getString();
            otherAtrribute[6] ="帮派/职务:"+ readBuffer.getString()+"/"+
                    readBuffer.getString();
            otherAtrribute[7] =readBuffer.getString();
            otherAtrribute[8] ="伴侣:"+readBuffer.getString();
            otherAtrribute[9] ="内功伤害:"+readBuffer.getInt();
            otherAtrribute[10] ="外功攻强:"+readBuffer.getInt()
            +"--"+readBuffer.getInt();
            otherAtrribute[11] ="功力值:"+readBuffer.getLong();
            otherAtrribute[12] ="元气值:"+readBuffer.getInt();
            
			// Read here because it comes before the equipment in the stream, but placed in slot 14
			// later.
			String caimi = readBuffer.getString();
            
            /** 当前的装备 */
            for (byte i = 0; i < 21; i++) {
                // A slot byte of 1 means one skipped byte followed by an outfit record. Any other
                // value marks an empty slot with nothing more to read.
                if (readBuffer.getByte() == 1) {
                    readBuffer.getByte();
                    viewUser.setRoleOutfit(i, (RoleOutfit)gameWorld.functionReadRoleGoods(true));
                }
            }
            
            
                GameWorld.getGoodsIcon((byte) 0, gameWorld.getPlayerOutfitIconId(viewUser),true);
                viewUser.getFitObject(readBuffer.getShort(), readBuffer.getByte());	
                // gearScoreSum is read only after all 21 slots and getFitObject have been
                // processed.
                otherAtrribute[13] ="装备评分:"+viewUser.gearScoreSum;
                otherAtrribute[14] = "秘笈收集："+caimi;
            
            // Net effect of the three calls, by original slot: 13→0, 11→1, 12→2, 9→3, 10→4, 2→5, 6
            // stays, 5→7, 7→8, 0→9, 8→10, 1→11, 3→12, 4→13, 14 stays.
            SwitchPosition( otherAtrribute,13,new int[]{0,9,3,12,2,5,7,10,4});
            SwitchPosition(otherAtrribute, 11,new int[]{1});
            SwitchPosition(otherAtrribute, 10,new int[]{8});
            
            // Trailing image data: a count byte, then that many shorts.
            int len = readBuffer.getByte();
            viewUser.initImageDataList(len);
            for (int i = 0; i < len; i++) {
                viewUser.setImageData(readBuffer.getShort(),i);
            }
            
            viewUser.updateData();
            
          
			// 标记初始化完成
			viewUser.initState = GSprite.INIT_STATE_INITED;
        }
    }
    /**
     * 查看其它玩家宠物技能信息消息
     */
    private void process_OTHER_ROLE_PET_SKILL_INFO() {

    	// Loading ends before the flag is checked, so both outcomes clear it.
    	setLoadingState(GameWorld.NOLOADING);
    	if(readBuffer.getBoolean())
		{
	
		// This local shadows the type field, so the current view type is unchanged.
		byte type = readBuffer.getByte();
		byte curLevel = readBuffer.getByte();
		byte maxLevel = readBuffer.getByte();
		String info  = readBuffer.getString();
		
		
		String typeName = "主动技能";
		// A value of 0 means an active skill; any other value means passive.
		if (type != 0)
			typeName = "被动技能";
		gameWorld.removeSkillDetial();
		gameWorld.addSkillDetial(gameWorld.questGoodsShowIntroName,
				Defaults.IntroColor[0]);
		gameWorld.addSkillDetial("等级:" + curLevel+"/"+maxLevel, Defaults.IntroColor[4]);
		gameWorld.addSkillDetial(typeName, Defaults.IntroColor[2]);
		gameWorld.addSkillDetial("技能效果：", Defaults.IntroColor[0]);
		gameWorld.addSkillDetial(info, Defaults.IntroColor[3]);
		
		screen.showIntro = true;
		// Index of the last detail line, e.g. 4 for a list of five. showEquipmentIntroIndex was
		// reset to 0 when the request was sent.
		gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro
				.size() - 1);
		}
		else
		addMsg(readBuffer.getString());
    
    }
	
    /**
     * 查看其它玩家宠物技能信息
     */
    private void process_OTHER_ROLE_PET_SKILL_LIST() {
    	// A count above zero is followed by that many records (int id, short icon, name string,
    	// byte level, byte max level). Zero or less is followed by a message string, and the
    	// earlier petSkill array is kept.
    	int sum = readBuffer.getByte();
        
    	if (sum > 0) {
    		setLoadingState(GameWorld.LOADINGBACK);
			petSkill = new PetSkill[sum];
			for (int i = 0; i < sum; i++) {
			    
                petSkill[i] = new PetSkill();
                PetSkill skill = petSkill[i];
    			
    			skill.skillId = readBuffer.getInt();
    			skill.iconId = readBuffer.getShort();
    			skill.name = readBuffer.getString();
    			skill.curLevel = readBuffer.getByte();
    			skill.maxLevel = readBuffer.getByte();
			}
			
		}
		else
		{
			addMsg(readBuffer.getString());
			setLoadingState(GameWorld.NOLOADING);
		}
        
    }
    /**
     * 查看其它玩家寻宝情况信息消息
     */
    private boolean sendViewOtherPlayerFateInfoMessage() {
    	// Every request follows the same steps: set loading on, clear the shared sendBuffer, write
    	// the target id, then send. The message id (643 here) matches a case in processMessage.
    	// Returns SendData's result.
    	setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(
        		643, sendBuffer.toBuffer());
	}
    /**
     * 查看其它玩家宠物信息消息
     */
    private boolean sendViewOtherPlayerPetInfoMessage() {
    	setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(
        		514, sendBuffer.toBuffer());
	}
    /**
     * 查看其它玩家信息消息
     */
    private boolean sendViewRoleInfoMessage() {
    	setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(
        		54, sendBuffer.toBuffer());
    }
    /**
     * 查看其它宠物技能内容
     * */
    private boolean send_OTHER_ROLE_PET_SKILL_INFO(int roleid,short skillId) {
    	// Resets the intro line index so the new popup starts at its first line. The skill id is
    	// written after the role id.
    	GameScreen.showEquipmentIntroIndex = 0;
    	setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleid);
        sendBuffer.putShort(skillId);
        return network.SendData(
		        601, sendBuffer.toBuffer());
	
    }
    /**
     * 查看其它宠物技能列表
     * */
    private boolean send_OTHER_ROLE_PET_SKILL_LIST() {
    	setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(
        		594, sendBuffer.toBuffer());
    }
    
    
    /**
     * 返回逻辑
     */
    public void back() {
        
        // clear() runs first on every call, including the recursive one.
        clear();
        
        // In tree mode the saved screen state is restored. From a detail view, type becomes
        // TYPE_TREE. A preState of 30 then reopens screen.dialogId, and 18 calls back() again,
        // which now restores screen.State. Any other preState leaves screen.State unchanged.
        switch (type) {
            /** 树形返回逻辑 */
            case TYPE_TREE:
                
                screen.State = preState;
                
                break;
 
            default :
                
                type = TYPE_TREE;
                /** 弹出框里返 */
                if (preState == 30) {
                    
                    screen.setDialogState(screen.dialogId);
                    
                } else if (preState == 18) {
                    
                    back();
                }
                
                break;
        }
    }
    
    /**
     * 清空内存
     */
    protected void clear() {
        // viewUser, type and preState survive clear(); back() depends on preState.
        super.clear();
        otherAtrribute = null;
        petSkill = null;
        roleId = 0;
        roleName = null;
    }

    public void draw(Graphics g, short state) {
        switch (type) {
        case TYPE_ROLE_INFO:
            drawRoleInfo(g);
            break;
        case TYPE_PET_INFO:
            drawPetInfo(g);
            break;
        case TYPE_ROLE_SKILL:
        	drawRoleSkill(g);
        	break;
        case TYPE_PET_SKILL:
        	drawPetSkill(g);
        	break;
        case TYPE_ROLE_BATTLE_MOUNT_INFO:
            BattleMountsInfo.getInstance().drawInfo(g);
            break;
 
        case TYPE_TREE:
            
            // The screen saved in preState is repainted under the menu: 10 and 16 use the default
            // view, 21 the chat view, and anything else the dialog view.
            switch (preState) {
            case 10:
                screen.drawOfDefaultState(g);
                break;
            case 16:
                screen.drawOfDefaultState(g);
                break;
            case 21:
                screen.drawOfChatViewState(g);
                break;
            
            default:

                screen.drawOfDialogState(g);
                break;
            } 
            
            gameWorld.funcMenuManager.draw(g);
            break;
            
        }

    }

    /**
     * 功能类回调
     * */
	public boolean function(short id) {
		// Returns false for ids not handled here. Case 144 passes 0 and choicedFunctionNPCId, the
		// reverse of the argument order in case 105 of process().
		boolean isTrue = true;
		switch (id) {
		case 144:
			BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(0,gameWorld.choicedFunctionNPCId);
			break;

		default:
			isTrue = false;
			break;
		}
		return isTrue;

	}

    public void init(short state) {
        // preState is captured only when arriving from another screen. A re-entry while already in
        // 101, as from processLodingBack, keeps the first saved state. Example: opened from 21,
        // preState becomes 21 and stays 21 through later init calls.
        if (screen.State != 101) {
            preState = screen.State;
            screen.State = 101;
        }
        
        // TYPE_PET_INFO and TYPE_ROLE_SKILL need no setup here, because their data is prepared
        // while the reply is parsed.
        switch (type) {
            /** 查看角色信息 */
            case TYPE_ROLE_INFO:

                initRoleInfo();

                break;
                /** 查看宠物技能 */
            case TYPE_PET_SKILL:
            	initPetSkill();
            		
                break;
                /**查看坐骑信息*/
            case TYPE_ROLE_BATTLE_MOUNT_INFO:
            	BattleMountsInfo.getInstance().initInfo();
            	
                break;

                /** 菜单树 */
            case TYPE_TREE:

            	gameWorld.funcMenuManager.setMenuTree((byte) 4,true);
            	gameWorld.funcMenuManager.initTreeMenu();
            	// Binds the menu to the target stored by lockAndInit or process.
            	gameWorld.funcMenuManager.lockRole(roleName,roleId);
                
                break;
        }
        
    }
    
    public boolean isMenu(){
        return type == TYPE_TREE; 
    }

    /**
     * 按键响应
     * 
     * @param key
     */
    public void keyProcess(int key, short state) {
        switch (type) {
            case TYPE_ROLE_INFO:

                keyRoleInfo(key);
                break;
            case TYPE_ROLE_BATTLE_MOUNT_INFO:
            	BattleMountsInfo.getInstance().keyInfo(key);
                break;
            case TYPE_PET_INFO:

                keyPetInfo(key);
                break;
            case TYPE_PET_SKILL:

                keyPetSkill(key);
                break;
            case TYPE_ROLE_SKILL:

                keyRoleSkill(key);
                break;

            case TYPE_TREE:

                keyTree(key);

                break;
        }
        
    }
    
    /**
     * 锁定某人并初始化
     * @param name
     * @param intId
     */
    public void lockAndInit(String name,int intId){
        // Entry point: stores the target and opens its menu tree.
        roleName = name;
        roleId = intId;
        
        type = TYPE_TREE;
        
        init((short)101);
    }

    public void process(int messageID, String playerName, int playerId) {
        // The target is overwritten for every id, including ids with no case. Each case only sends
        // a request; the view changes when the reply arrives.
        roleId = playerId;
        roleName = playerName;
        switch (messageID) {
        // 查看角色信息
        case 105:BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(playerId, 0);break;
        case 89:sendViewRoleInfoMessage();break;
        case 90:sendViewOtherPlayerPetInfoMessage();break;
        case 98:sendViewOtherPlayerFateInfoMessage();break;
        case 88:send_OTHER_ROLE_PET_SKILL_LIST();break;
        
        }
    }

    public void processAlert(int messageID, boolean alertTishi_canceled) {
        
    }
    /**
     * 处理响应
     */
    public void processLodingBack(int messageId) {
    	// This local shadows the field. The value -1 marks ids that do not switch views, such as
    	// 601, whose detail popup overlays the current view.
    	byte type;
        switch (messageId) {
        case 668:
        	type=TYPE_ROLE_BATTLE_MOUNT_INFO;
        	break;
        case 54:type=TYPE_ROLE_INFO;break;
        case 514:type=TYPE_PET_INFO;break;
        case 643:;type=TYPE_ROLE_SKILL;break;
        case 594:;type=TYPE_PET_SKILL;break;
        default:
        	type=-1;
        	break;
        }
        if(type>-1)
        {
        	this.type=type;
        	init((short)101);
        }

    }

    public void processMessage(int messageId) {
        /**
         * 处理数据
         */
        switch (messageId) {
        // Mount info is parsed by BattleMountsInfo; processLodingBack sets its view type.
        case 668:
        	BattleMountsInfo.getInstance().process_ROLE_HORSE_INFO();
        	break;
            case 54:
                /** 读取查询此人的信息 */
                processViewOtherPlayerMessage();
                break;
            case 514:
                /** 读取查询此人的宠物信息 */
            	processSeePetInfo();
                break;
            case 643:
                /** 读取查询此人的寻宝信息 */
            	processSeeOtherFateMessage();
                break;
            case 594:
                /** 读取查询此人的宠物技能列表 */
            	process_OTHER_ROLE_PET_SKILL_LIST();
                break;
            case 601:
                /** 读取查询此人的技能详情 */
            	process_OTHER_ROLE_PET_SKILL_INFO();
                break;
                
        }
        
    }
    
    public void release() {
        super.release();
        // The next getInstance() builds a fresh instance, and FateSystem is released as well.
        instance = null;
        FateSystem.getInstance().release();
    }
}
