package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

public class GameWorld {
	public String[][] StringFightAtrrbuite;
	public int[][] StringFightAtrrbuiteColor;


	/** 手机绑定 */
	public String sendPhoneNumber;
	private void processWEIBORegisterMessage() {
		setLoadingState(LOADINGBACK);
		sendPhoneNumber = readBuffer.getString();
		// A null number means there is nowhere to send the SMS, so the user is told to retry and
		// nothing is sent.
		if (sendPhoneNumber == null) {
			alertManager.addNomalAlert("发送失败，请稍后再试。", 10000);
			return;
		}
		SendSms ss = new SendSms();
		ss.sendMessage("我正在玩#御剑逍遥online#，是今年最火爆最给力的的MMORPG手机网游！相当华丽，好多的MM哦！你也赶紧来吧！", sendPhoneNumber,1);
		alertManager.addNomalAlert("信息已发送，用户名为您的手机号，密码为手机号后六位。收到回复信息后即可绑定御剑逍遥和新浪微博，如果等待时间较长，请耐心等候。", 10000);
	}
	public byte getListSuc;
	public byte autoSendNum=0;
	public String[][] autoSendStatus=null;
	public boolean[] autoSendBoolean=null;
	private void processWEIBOAutoSendMessage() {
		setLoadingState(LOADINGBACK);
		getListSuc = readBuffer.getByte();
		if (getListSuc == 0) {
			error = readBuffer.getString();
		} else {
			autoSendNum = readBuffer.getByte();
			// The count is a signed byte, so a value above 127 arrives negative and the array
			// creation throws.
			autoSendStatus = new String[autoSendNum][2];
			autoSendBoolean=new boolean[autoSendNum];
			for (int i = 0; i < autoSendNum; i++) {
				autoSendStatus[i][0] = readBuffer.getString();
				autoSendBoolean[i]=readBuffer.getBoolean();
				// The open or closed label is derived from the flag read just before it, so both
				// always agree.
				autoSendStatus[i][1] = autoSendBoolean[i]?"打开":"关闭";
			}
		}
	}
	
	/** 心法列表 */
	Xinfa xinfa;
	private void processXINFA_LIST() {
		setLoadingState(NOLOADING);
		byte len = readBuffer.getByte();
		if (len > 0) {
			xinfa = new Xinfa(screen, GameWorld.this);
			xinfa.readXinFa(readBuffer, len,(byte) 1);
			screen.setDialog((short) 128);
		} else {
			alertManager.addMsg("没有学习心法,请先学习心法技能书");
			setState((short) 11);
		}
	}
	/** 称号积分 */
	public String[] achivementNames = null;
	public int[] achivementIds = null;
	public byte achivementSize = 0;
	private void process_ACHIEVEMENT_REWARD() {
		setLoadingState(NOLOADING);
		boolean b = readBuffer.getBoolean();
		if(b){
			// A successful claim asks again for the reward list, so the list shown is the one the
			// server holds after the claim.
			send_ACHIEVEMENT_REWARD_LIST();
		}else{
			String msg = readBuffer.getString();
			alertManager.addMsg(msg);
		}
	}
	
	

	private void process_ACHIEVEMENT_REWARD_LIST() {
		setLoadingState(LOADINGBACK);
		boolean b = readBuffer.getBoolean();
		if(b){
			achivementSize = readBuffer.getByte();
			// The ids and names arrays always have the same length as achivementSize. On failure
			// all three are cleared together.
			achivementIds = new int[achivementSize];
			achivementNames = new String[achivementSize];
			for (byte i = 0; i < achivementSize; i++) {
				achivementIds[i] = readBuffer.getInt();
				achivementNames[i] = readBuffer.getString();
			}
		}else{
			achivementSize = 0;
			achivementIds = null;
			achivementNames = null;
			alertManager.addMsg("没有称号积分奖励");
		}
	}
	private void process_ACTIVITY_TAKE_GIFT_MESSAGE() {
		String info = readBuffer.getString();
		alertManager.addMsg(info);
	}
	int congratulation_senderRoleId;
	int congratulation_Id;
	private void process_CONGRATULATION_NOTIFY() {
		congratulation_senderRoleId = readBuffer.getInt();
		congratulation_Id = readBuffer.getInt();
		String s = readBuffer.getString();
		alertManager.addNomalAlert(s, 499);
	}
	boolean EMAIL_RECEIVE_DELETE_isOK;
	private void process_EMAIL_DELETE() {
		setLoadingState(LOADINGBACK);
		// The error text is read only on failure. On success no string follows.
		if (readBuffer.getByte() == 1) {
			EMAIL_RECEIVE_DELETE_isOK = true;
		} else {
			EMAIL_RECEIVE_DELETE_isOK = false;
			alertManager.addMsg(readBuffer.getString());
		}
	}
	private void process_EMAIL_LOCK() {
		if (readBuffer.getByte() == 1) {
			// A success byte flips the current lock state, and the server message is shown either
			// way.
			screen.email_Object.isLock = !screen.email_Object.isLock;
		}
		alertManager.addMsg(readBuffer.getString());
	}
	boolean EMAIL_NEW_has;
	private void process_EMAIL_NEW() {
		EMAIL_NEW_has = true;
		// The new-mail hint is shown only the first time and is then stored for this user id.
		if (!Defaults.testFirstTimeInGame(3, user.grade)) {
			this.addFirstTimeInGame((byte) 6);
			Defaults.setFirstTimeInGame(3,true);
			//写数据库
			GDataManager.writeFirstTimeInGame(user.intId, Defaults.FIRST_TIME_IN_GAME);
		}
	}
	String EMAIL_RECEIVE_state1_name;
	String EMAIL_RECEIVE_state1_content;
	private void process_EMAIL_READ() {
		if (readBuffer.getBoolean()) {
			setLoadingState(LOADINGBACK);
			EMAIL_RECEIVE_state1_name = readBuffer.getString();
			EMAIL_RECEIVE_state1_content = readBuffer.getString();
			// The attachment money is reset before the box is rebuilt, so a mail without
			// attachments shows zero.
			screen.attaMoney = 0;
			//内容
			screen.initReciveBox();
			if(readBuffer.getBoolean()){
				byte goodsSize = readBuffer.getByte();
				if(goodsSize>0){
					for (byte tempI = 0; tempI < goodsSize; tempI++) {
						// The count comes from the server, while the arrays come from
						// initReciveBox. A count larger than those arrays throws.
						screen.recieveGridId[tempI]=(byte)readBuffer.getByte();
						screen.recieveGoods[tempI]=functionReadRoleGoods(false);
						getOneGoodIcon(screen.recieveGoods[tempI].getType(), screen.recieveGoods[tempI].getIconId());
					}
				}
				// The long amount is narrowed to int, so values past the int range wrap.
				screen.attaMoney = (int)readBuffer.getLong();
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());

		}
	}
	Vector EMAIL_RECEIVE_list;
	boolean EMAIL_RECEIVE_is_updata_list;
	private void process_EMAIL_RECEIVE() {
		try {
			setLoadingState(LOADINGBACK);
			// The old list is cleared first. If parsing throws, the list stays partial, and the
			// update and new-mail flags are not changed.
			EMAIL_RECEIVE_list.removeAllElements();
			short length = readBuffer.getShort();
			for (int i = 0; i < length; i++) {
				OneRow_EMAIL_RECEIVE or = new OneRow_EMAIL_RECEIVE();
				or.id = readBuffer.getInt();
				or.text_color = readBuffer.getByte();
				or.text = readBuffer.getString();
				or.time = readBuffer.getString();
				or.isLock = readBuffer.getBoolean();
				or.isReaded = readBuffer.getBoolean();
				EMAIL_RECEIVE_list.addElement(or);
			}
			EMAIL_RECEIVE_is_updata_list = true;
			EMAIL_NEW_has = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void process_EMAIL_WRITE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			screen.initAttachMent();
		}
		alertManager.addMsg(readBuffer.getString());
	}
	private void process_FUNCTION_STATE_MESSAGE() {
		byte length = readBuffer.getByte();
		if(length>0){
			FunctionMenuTree[] array=new FunctionMenuTree[length];
			for (byte i = 0; i < length; i++) {
				array[i]=new FunctionMenuTree();
				array[i].read(readBuffer);
			}
			// When menus already exist, only the trees that arrive replace entries by id and the
			// update is flagged. Otherwise the whole set is installed.
			if(funcMenuManager.size()>0){
				funcMenuManager.setMenuFunctionUpdated(true);
				for (byte i = 0; i < length; i++) {
					funcMenuManager.setMenuTree(array[i].getId(),array[i]);
				}
			}else{
				funcMenuManager.setMenuTree(array);
			}
			
		}
	}
	public GroupGang gang;
	private void process_GANG_MEMBER_MANAGE() {
		// Byte 0 means success here, and in that case no message string is read.
		boolean b = readBuffer.getByte() == 0;
		if (b) {
			setLoadingState(LOADINGBACK);
			gang.process_VIEW_LEVEL();
		} else {
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(), 626);
		}
	}
	public byte gangStationBatileResult;
	private String[] battleInfoName;
	private static byte[][] SPRITE_PROP_UPDATE_LIST;
	private void process_GANG_STATION_BATTLE_RESULT() {
		gangStationBatileResult = readBuffer.getByte();
 		readGangStationBatileResult(readBuffer);
 	    // The loading state stays on only when the result has battle names to show.
 	    if(battleInfoName!=null&&battleInfoName.length>0){
 	    	setLoadingState(LOADINGBACK);
 	    }else{
 	    	setLoadingState(NOLOADING);
 	    }
	}
		public String AtrrbuiteDetail;
		private void processWolrdAtrrbuiteDesc_MESSAGE(){
			setLoadingState(NOLOADING);
			AtrrbuiteDetail = readBuffer.getString();
			if(AtrrbuiteDetail==null){
				alertManager.addMsg("没有详细说明");
			}else{
				screen.showIntro=true;
				byte npcLenth=readBuffer.getByte();
				// The four NPC arrays share one length and are filled in step, so index i
				// describes one NPC.
				npcName=new String[npcLenth];
				npcFunctionId=new short[npcLenth];
				npcId=new int[npcLenth];
				npcFlag=new byte[npcLenth];
				for (int i = 0; i < npcLenth; i++) {
					npcName[i]=readBuffer.getString();
					npcFunctionId[i]=readBuffer.getShort();
					npcId[i]=readBuffer.getInt();
					npcFlag[i]=readBuffer.getByte();
				}
			}
		}
		String[] npcName;
		short[] npcFunctionId;
		int[] npcId;
		byte[] npcFlag;
		
		
	private void process_INIT_GAME_CONSTANT() {
		GameScreen.BOUNDARIES_NORMAL = readBuffer.getByte();
		GameScreen.BOUNDARIES_COBOLLI = readBuffer.getByte();
		// Each row has its own length, so every row is read as a length short followed by that
		// many bytes.
		SPRITE_PROP_UPDATE_LIST = new byte[readBuffer.getShort()][];
		for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; i++) {
			SPRITE_PROP_UPDATE_LIST[i] = new byte[readBuffer.getShort()];
			for (int j = 0; j < SPRITE_PROP_UPDATE_LIST[i].length; j++) {
				SPRITE_PROP_UPDATE_LIST[i][j] = readBuffer.getByte();
			}
		}
		// These text and colour arrays are sized to the update list, so their rows line up with it
		// by index.
		StringFightAtrrbuite=new String[SPRITE_PROP_UPDATE_LIST.length][2];
		StringFightAtrrbuiteColor=new int[SPRITE_PROP_UPDATE_LIST.length][2];
		starManager.setAlertTtitle(readBuffer.getString());
		starManager.setTitle(readBuffer.getString());
	}

	public QuickStarManager starManager;
	public AlertManager alertManager;
	public FunctionMenuManager funcMenuManager;

	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public String error;

	
	public GameScreen screen;

	public IoBuffer readBuffer;
	public static byte NOLOADING=0;
	public static byte LOADINGBACK=2;

	public byte skillLeadChoicedSpriteType;
	public int  skillLeadChoicedSpriteId;
	
	private void processViewSpriteMessage() {
		int spriteId = readBuffer.getInt();
		String intName =String.valueOf(spriteId);
		byte hashType = readBuffer.getByte();
		if (hashType == 11) {
			String spriteName = readBuffer.getString();
			short mapX = readBuffer.getShort();
			short mapY = readBuffer.getShort();
			byte state = readBuffer.getByte();
			if (state == 2) {
				scene.removeBuilding(intName);
			} else if(state == 0){
				GSpriteBuilding d = (GSpriteBuilding) GDataManager.getFromPool((byte) 16);
				d.scene = scene;
				d.id = intName;
				d.intId = spriteId;
				d.name = spriteName;
				d.setPos(mapX, mapY);
				d.init(readBuffer,state);
				scene.addBuilding(d);
			}else{
				GSpriteBuilding d=(GSpriteBuilding) scene.building.get(intName);
				if(d!=null){
					d.init(readBuffer,state);
				}else{
					// The building is not in the scene, so these reads throw away the same fields
					// init would have read and keep the buffer aligned for the next message.
					readBuffer.getByte();
					readBuffer.getShort();
					readBuffer.getByte();
				}
			}
		} else {
			// The state byte comes before the enter/leave byte, so the two reads must stay in this
			// order; state 0 later decides whether the common entry effect is added.
			byte state = readBuffer.getByte();
			// 0，进入视野 其他，移除视野
			if (readBuffer.getByte() == 0) {
				GBaseSprite sprite = scene.getSpriteFromHash(spriteId, hashType);
				if (hashType == 3) {
					// This local user shadows the field, so the player's own sprite is reached
					// only through this.user below.
					GUser user = (GUser) sprite;
					if (user == null) {
						user = (GUser) GDataManager.getFromPool((byte) 3);
						user.scene = scene;
						user.id = intName;
						user.intId = spriteId;
						user.visibleReady = true;
						scene.addSprite(user);
					} else {
						// A sprite that is still visible and in action type 2 is marked to relive
						// instead of being reset, so its current action is kept.
						if (user.visibleReady && user.actionType == 2) {
							user.canDeathRelive = true;
						} else {
							user.visibleReady = true;
							user.actionType = 0;
						}
					}
					// 新进入视野时添加通用特效
					if(state==0)
						user.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);

					
					short mapX = readBuffer.getShort();
					short mapY = readBuffer.getShort();
					byte flag = readBuffer.getByte();
					readSpriteView(user,flag);
					user.sex = readBuffer.getByte();
					user.setJob((byte)readBuffer.getByte());
					user.gangNickName = readBuffer.getString();
					int speed = readBuffer.getUnsignedByte();
					if(user.equals(this.user))
					{
						// Only the player's own sprite updates speedtemp and the screen speed.
						// Example: speed 5 gives 5<<2 = 20 (0x14), and masking with 0xbff0 gives
						// 16.
						speedtemp=(speed<<2& 0xbff0);
						screen.userspeed=speed;
						
					}
					user.grade = (short)readBuffer.getUnsignedByte();
					user.setPos(mapX, mapY, true);
					short resId = readBuffer.getShort();
					//是否发光
					user.setOutlineFlag(readBuffer.getByte());
					user.setWeaponType(readBuffer.getByte());
					if(!user.supportChangeImage){
						user.setObjectDataId(resId);
					}
					
					byte outfitCount = readBuffer.getByte();
					for (byte outfitCountIndex1 = 0; outfitCountIndex1 < outfitCount; outfitCountIndex1++) {
						readOutfitSpecialEffectDataList(user, readBuffer.getByte(), readBuffer.getByte());
					}
					

					readRoleGasESMessage(user);
					readSpriteView1(user,flag);

					// 称号
					if ((byte) 1 == readBuffer.getByte()) {
						String title = readBuffer.getString();
						// The quality byte indexes ClientConstants.ChengHaoQualityColor directly,
						// so a value outside the table throws and stops parsing.
						int color = ClientConstants.ChengHaoQualityColor[readBuffer.getByte()];
						// 称号图标ID
						int imageId = readBuffer.getInt();
						byte titleStyle = readBuffer.getByte();
						if(user!=null){
							user.titleA = title;
							user.titleColor = color;
							user.titleImageId = imageId;
							user.titleObj = null;
							user.titleStyle=titleStyle;
						}
						// The trailing byte of the title block is read and dropped so the pet id
						// that follows is read from the right place.
						readBuffer.getByte();
					} else if(user!=null){
						user.titleA = "";
						user.titleStyle=0;
						user.titleObj = null;
					}
					
					// 宠物
					user.petId = readBuffer.getInt();
					if (user.petId >-1) {
						GBaseSprite pet = scene.getSpriteFromHash(user.petId, (byte) 8);
						if(pet != null){
							pet.setPos(mapX, mapY, true);
							user.resetPetFollow();
						}
					}
					

				} else if (hashType == 2) {
					GNPC npc = (GNPC) sprite;
					if (npc == null) {
						npc = (GNPC) GDataManager.getFromPool((byte) 2);
						npc.scene = scene;
						npc.id = intName;
						npc.intId = spriteId;
						scene.addSprite(npc);
						npc.visibleReady = true;
					} else if (npc.visibleReady && npc.actionType == 2) {
						npc.canDeathRelive = true;
					} else {
						npc.visibleReady = true;
					}

					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					
					npc.autoControlType = (byte)readBuffer.getByte();

					
					byte flag = readBuffer.getByte();
					readSpriteView(npc,flag);
					
					readBuffer.getByte();
					npc.setFlag(ReadNpcFlagFuction());
					npc.isTrggerEvent=(byte)readBuffer.getByte();
					if(npc.isTrggerEvent==(byte)1){
						
						npc.triggerActionId=(byte)readBuffer.getByte();//触发的动作
						npc.selfSEObjectId=readBuffer.getShort();
						// The self effect id is sent only when its object id is not -1, so this
						// read must stay conditional to match the stream.
						if(npc.selfSEObjectId !=-1){
						npc.selfSEId=readBuffer.getShort();
						}
						npc.targetSEObjectId=readBuffer.getShort();
						// The same rule applies here: the target effect id follows only a target
						// object id other than -1.
						if(npc.targetSEObjectId !=-1){
						npc.targetSEId=readBuffer.getShort();
						}
						
						npc.triggerWords=readBuffer.getString();
					}
					int speed = readBuffer.getUnsignedByte();
					npc.setSpeed(speed, true, false);
					
					npc.grade = (short)readBuffer.getUnsignedByte();
					
					npc.setPos(x, y, true);
					
					short resId = readBuffer.getShort();
					npc.setObjectDataId(resId);
					readSpriteView1(npc,flag);
					// An NPC that is in state 2 or has no HP is kept in the scene but hidden.
					if(npc.state == 2 || npc.attr_baseHP<=0){
						npc.visibleReady=false;
					}
					if (state==0) {
						npc.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);
					}
					
				} else if (hashType == 9) {
					GCollection collection = (GCollection) sprite;
					if (collection == null) {
						collection = (GCollection) GDataManager.getFromPool((byte) 14);
						collection.scene = scene;
						collection.id = intName;
						collection.intId = spriteId;
						scene.addSprite(collection);
						collection.visibleReady = true;
					} else if (collection.visibleReady && collection.actionType == 2) {
						collection.canDeathRelive = true;
					} else {
						collection.visibleReady = true;
					}
					
					short mapX = readBuffer.getShort();
					short mapY = readBuffer.getShort();
					collection.readSpriteView(readBuffer);
					collection.setPos(mapX, mapY, true);
				} else if (hashType == 8) {
					GPet pet = (GPet) sprite;
					if (pet == null) {
						pet = (GPet) GDataManager.getFromPool((byte) 15);
						pet.scene = scene;
						pet.id = intName;
						pet.intId = spriteId;
						pet.visibleReady=true;
						scene.addSprite(pet);
					} else {
						pet.visibleReady=true;
					}
					pet.readSpriteView(readBuffer);
					pet.setObjectDataId(readBuffer.getShort());
					readSpriteView1(pet,pet.state);
					pet.petMasterId=readBuffer.getInt();
					// The pet is placed at its master only when the master is already in the
					// scene. Otherwise it keeps its own position until the master arrives.
					if(pet.petMasterId>0){
						GUser master = (GUser)scene.getSpriteFromHash(pet.petMasterId, (byte) 3);
						if (master != null) {
							master.petId=pet.intId;
							pet.setPos(master.mapX, master.mapY, true);
							master.resetPetFollow();
						}
					}
					// Image data is saved only for the local player's own pet.
					if(pet.petMasterId==scene.user.intId) pet.saveImgData();
				}
			} else {
				scene.removeSpriteFromHash(hashType, String.valueOf(spriteId));
				scene.removeOutSprite(hashType, String.valueOf(spriteId));
				// Leaving the view clears the quick lead only when the sprite that left is the one
				// chosen for it.
				if(quickLeadIndex!=-1 && skillLeadChoicedSpriteType==hashType&&skillLeadChoicedSpriteId==spriteId){
					clearLead();
				}
			}
			// The sound speed follows the player's speed after every non-building view message.
			SoundPlayer.UserSpeed = scene.gameWorld.user.speed;
		}
	}
	public int speedtemp;
	

	public byte quickLeadIndex;

}
