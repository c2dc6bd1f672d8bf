package unnamed;

import java.util.Vector;

public class GameWorld {

	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	Pack pack = new Pack();
	public boolean isOutFitDetail;
	public static boolean newJionGame = false;

	/**
	 * 从服务器传输而来的背包商品信息
	 */
	private void processGoods_Bag_TidyMessage() {
		setLoadingState(NOLOADING);

		// A result of 1 means the server accepted the move; the moved goods are removed from the
		// start slot first, and from the end slot too when actionType1 is 0, before the server's
		// list of slot and goods pairs is added back.
		if (readBuffer.getByte() == 1) {
			// 先删除正在移动的物品(从其原来位置)
			pack.delGoodsFromPack(actionGoodType, posStartAction);
			if (actionType1 == 0) {
				pack.delGoodsFromPack(actionGoodType, posEndAction);
			}
			// 再增加
			byte posNO = 0;
			// The count is a signed byte, so a count above 127 arrives negative and the loop adds
			// nothing.
			byte lenght = readBuffer.getByte();
			for (byte i = 0; i < lenght; i++) {
				posNO = readBuffer.getByte();
				RoleGoods g = functionReadRoleGoods(true);
				pack.addGoods(g, posNO);

			}
		} else {
			alertManager.addMsg("操作失败");
		}
	}

	/**
	 * 读取商品详细，按商品类型分别处理
	 */
	private void processGoodsDetailMessage() {

		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 0) {
			// The sub-goods arrays are cleared first so a detail without sub-goods never shows the
			// previous item's list.
			questGoodsShowIntroSubGoodsTypes = null;
			questGoodsShowIntroSubGoodsIDs = null;
			questGoodsShowIntroSubGoodsSize = 0;
			questGoodsShowIntroType = readBuffer.getByte();
			if (questGoodsShowIntroType == 0) {
				readOutFitDetail((byte) 0);
			}
			// 处理属于天命系统的详细读取
			else if (questGoodsShowIntroType == 5) {
				FateSystem.getInstance().processFATE_DETAIL();
			}
			else if (questGoodsShowIntroType == 7) {
				DragonPictureSet.readDetailOfSoulOutFit(readBuffer, this);
			}
			else if (questGoodsShowIntroType == 6) {
				PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
			} else {
				// 处理其他商品说明
				if (questGoodsShowIntroType == 4) {
					questGoodsShowIntroSubType = readBuffer.getByte();
					if (questGoodsShowIntroSubType == 11) {
						questGoodsShowIntroSubGoodsSize = readBuffer.getByte();
						if (questGoodsShowIntroSubGoodsSize > 0) {
							questGoodsShowIntroSubGoodsTypes = new byte[questGoodsShowIntroSubGoodsSize];
							questGoodsShowIntroSubGoodsIDs = new int[questGoodsShowIntroSubGoodsSize];
							for (int fori = 0; fori < questGoodsShowIntroSubGoodsSize; fori++) {
								questGoodsShowIntroSubGoodsTypes[fori] = readBuffer.getByte();
								questGoodsShowIntroSubGoodsIDs[fori] = readBuffer.getInt();
							}
						}
						questGoodsShowIntroGoodsID = readBuffer.getInt();
						questGoodsShowIntroGoodsType = questGoodsShowIntroType;

					}
				}
				founctionRoleMaterialDescMessage(questGoodsShowIntroName,
						questGoodsShowlimitLevel, questGoodsShowBind);
				// 加入图标
				introColor = new int[1][2];
				introColor[0][0] = questGoodsShowIntroIconId;
				introColor[0][1] = 0;
			}

		} else {

			// Result -2 means the other player is offline; any other non-zero result means there
			// is nothing to show.
			if (result == -2)
				alertManager.addMsg("对方不在线不能查看");
			else
				alertManager.addMsg("没有可显示的属性");
		}
	}

	/**
	 * 他人身上的装备信息
	 */
	private void processGET_GOODSSPY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		isOutFitDetail = false;
		goodsOfRole = false;
		introColor = new int[1][2];
		introColor[0][0] = questGoodsShowIntroIconId;
		introColor[0][1] = 0;
		String detail = readBuffer.getString();
		String[] baseDetail = UtilString.split(detail, "\n");

		Vector database = new Vector();
		database.addElement(questGoodsShowIntroName);
		database.addElement("商品等级：" + questGoodsShowlimitLevel);
		// Since goodsOfRole was just set to false, a bound item always shows the pick-up binding
		// text here.
		database.addElement((questGoodsShowBind ? goodsOfRole ? "已" : "拾取"
				: "非")
				+ "绑定");
		byte size = (byte) database.size();
		String[] goodsIntroTitle = new String[size];
		for (byte fori = 0; fori < size; fori++) {
			goodsIntroTitle[fori] = (String) database.elementAt(fori);
		}
		// The colour table is sized for the three title lines plus the detail lines, or one extra
		// slot when split returns null; e.g. three titles and four detail lines give eight
		// columns.
		introStringColor = new byte[introColor.length][goodsIntroTitle.length
				+ (baseDetail == null ? 1 : baseDetail.length)];
		// Column 1 is the level line, marked 0 when the user's grade meets the limit and 1
		// otherwise; column 2 is the bind line.
		introStringColor[0][1] = (user.grade >= questGoodsShowlimitLevel) ? (byte) 0
				: (byte) 1;
		introStringColor[0][2] = 2;
		goodsIntro = new String[1][];
		goodsIntro[0] = UtilString.concat(goodsIntroTitle,
						baseDetail);
		screen.showIntro = true;
		// 计算装备详细总页数
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
		GameScreen.showEquipmentIntroIndex = 0;
	}

	/**
	 * Builds a two-level pay menu from the buffer; cmd 3 carries extra fields (a leading flag and
	 * short, per-entry load ids, a command list and a timer) and queues the menu in commMenuV,
	 * while cmd 0, 1 and 2 replace payGoodsMenu and end with a channel id string.
	 */
	private void processGetPayGoodsMenuListMessage(byte cmd) {
		if (npcOrMenuPay == 0) {
			npcOrMenuPay = 1;
		}
		GoodsPayMenu menuV = new GoodsPayMenu();
		
		menuV.type = cmd;
		if (cmd == 3) {
			if(readBuffer.getBoolean())
			{
				setLoadingState(NOLOADING);
			}
			
			menuV.cmd = readBuffer.getShort();
		}
		int Use_num;
		byte MenuSize;
		MenuSize = readBuffer.getByte();
		menuV.MenuLv1 = new String[MenuSize];
		menuV.MenuLv2 = new String[MenuSize][];
		menuV.MenuLv1Next = new byte[MenuSize];
		menuV.MenuLv1Id = new byte[MenuSize];
		menuV.MenuLv2Id = new int[MenuSize][];
		Discription = new String[MenuSize][];
		if (cmd == 3) {
			menuV.MenuLv1LoadId = new byte[MenuSize];
			menuV.MenuLv2LoadId = new byte[MenuSize][];
		}
		for (byte fori = 0; fori < MenuSize; fori++) {
			menuV.MenuLv1[fori] = readBuffer.getString();
			menuV.MenuLv1Next[fori] = readBuffer.getByte();
			// The id is read as a four-byte int but kept as a byte, so only its low eight bits
			// survive; a value of 300 is stored as 44.
			menuV.MenuLv1Id[fori] = (byte) readBuffer.getInt();
			if (cmd == 3) {
				menuV.MenuLv1LoadId[fori] = readBuffer.getByte();
			}
			Use_num = readBuffer.getByte();
			menuV.MenuLv2[fori] = new String[Use_num];
			menuV.MenuLv2Id[fori] = new int[Use_num];
			Discription[fori] = new String[Use_num];
			if (cmd == 3) {
				menuV.MenuLv2LoadId[fori] = new byte[Use_num];
			}
			for (byte forj = 0; forj < Use_num; forj++) {
				menuV.MenuLv2[fori][forj] = readBuffer.getString();
				// 只有类型1带有描述
				if (cmd == 1) {
					Discription[fori][forj] = readBuffer.getString();
				}
				menuV.MenuLv2Id[fori][forj] = readBuffer.getInt();
				if (cmd == 3) {
					menuV.MenuLv2LoadId[fori][forj] = readBuffer.getByte();
				}
			}
		}
		if (cmd == 0 || cmd == 1 || cmd == 2) {
			setLoadingState(LOADINGBACK);
			payGoodsMenu = menuV;
		} else if (cmd == 3) {
				menuV.setGameScreen(screen);
				menuV.init();
				menuV.cmdlist = readCommCmdList();
				// 读取定时器
				menuV.timeOn = readBuffer.getInt();
				commMenuV.addElement(menuV);
		}
		if (cmd != 3) {
			// Integer.parseInt throws NumberFormatException if the server sends an empty or
			// non-numeric string, and that happens after payGoodsMenu has already been replaced.
			Channel_ID = Integer.parseInt(readBuffer.getString());
		}
	}

	private void processGetOutfitImageMessage() {
		setLoadingState(LOADINGBACK);
		outfitImageId = readBuffer.getShort();

		byte len = readBuffer.getByte();

		// Every position byte must be consumed to keep the buffer aligned, but only the last one
		// stays in outfitPos.
		for (byte fori = 0; fori < len; fori++) {
			outfitPos = readBuffer.getByte();
		}
	}

	private void processGetAnotherSprite(GSprite sprite, int intID, String ID,
			byte type, byte datatype) {
		if (type == 3) {
			GUser user = new GUser();
			// user was just created with new, so it is never null here and the pool branch never
			// runs; every call takes one of the two else branches.
			if (user == null) {
				user = (GUser) GDataManager.getFromPool((byte) 3);
				user.scene = scene;
				user.id = ID;
				user.intId = intID;
				user.visibleReady = true;
			} else if (user.visibleReady && user.actionType == 2) {
				user.canDeathRelive = true;
			} else {
				user.visibleReady = true;
				user.actionType = 0;
			}
			user.name = readBuffer.getString();
			user.sex = readBuffer.getByte();
			user.setJob(readBuffer.getByte());
			user.visible = true;
			short objectDataId = readBuffer.getShort();
			user.setOutlineFlag(readBuffer.getByte());
			user.setWeaponType(readBuffer.getByte());
			user.setObjectDataId(objectDataId);

			// read out fit DataList
			byte spriteSize_int8 = readBuffer.getByte();
			// Each outfit effect entry is two bytes, passed in read order to
			// readOutfitSpecialEffectDataList.
			for (byte fori = 0; fori < spriteSize_int8; fori++) {
				readOutfitSpecialEffectDataList(user,
						readBuffer.getByte(), readBuffer
								.getByte());
			}

			byte spriteSize = readBuffer.getByte();
			user.initImageDataList(spriteSize);
			for (byte fori = 0; fori < spriteSize; fori++) {
				user.setImageData(readBuffer.getShort(),
						fori);
			}
			sprite.anotherRiderSprite = user;
		}
		// For types other than 3, anotherRiderSprite must already be set on the sprite, since it
		// is used below without a check.
		sprite.anotherRiderId = intID;
		sprite.anotherRiderSprite.setObjectDataId(sprite.anotherRiderSprite.objectDataId);
		sprite.anotherRiderSprite.setAction(sprite.actionId, datatype);
		sprite.isRideOn = true;
	}

	/**
	 * On success the loading state stays at LOADINGBACK while the alert is shown; on failure it is
	 * cleared before the message.
	 */
	private void processGongZiCommitMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			alertManager.addNomalAlert(readBuffer.getString(), 87);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiDetialMessage() {
		setLoadingState(LOADINGBACK);
		byte itemSize = readBuffer.getByte();
		GongZiJiLu = new String[itemSize];
		byte fori = 0;
		while (fori < itemSize) {
			GongZiJiLu[fori] = readBuffer.getString();
			++fori;
		}
		ServiceList = null;
		ServiceListId = null;
	}

	private void processGongZiGetMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			alertManager.addNomalAlert(readBuffer.getString(), 86);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiInfoMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			functionCutInfoEveryPage(readBuffer.getString());
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processFunction_dis_en_Message() {
		byte ops = readBuffer.getByte();
		for (byte i = 0; i < ops; i++) {
			byte j = readBuffer.getByte();
			boolean disabled = readBuffer.getBoolean();
			// Indexes outside disableFunction are read and dropped so the rest of the list stays
			// aligned.
			if (j >= 0 && j < Defaults.disableFunction.length) {
				Defaults.disableFunction[j] = disabled;
			}
		}
	}

	private void processGameBulletin() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			isClientRequestBulletin = false;
			String cmd = readBuffer.getString();
			addBulletinToCommBulletinV(new CommBulletin("公告板", cmd, 0xffffff,
					this, (byte) 3));
		} else {
			// 没有公告时，仅在客户端主动请求时提示
			if (isClientRequestBulletin) {
				isClientRequestBulletin = false;
				alertManager.addMsg("暂无公告");
			}
			newJionGame = false;
		}
	}

	private void processGameBulletinItem() {
		setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		String cmd = readBuffer.getString();
		// An empty or null body adds nothing; otherwise the new bulletin is queued and the top of
		// the queue becomes the current one.
		if (cmd != null && !"".equals(cmd)) {
			addBulletinToCommBulletinV(new CommBulletin(title, cmd, 0xffffff,
					this, (byte) 3));
			commButtetin = null;
			commButtetin = popTopBulletinFromCommBulletinV();
		}
	}

	private void processGameBulletin_1() {
		setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		String cmd = readBuffer.getString();
		addBulletinToCommBulletinV(new CommBulletin(title, cmd, 0xffffff, this,
				(byte) 3));
	}

	private void processGuestAlertMessage() {
		setLoadingState(NOLOADING);
		alertManager.addNomalAlert(readBuffer.getString(), 278);
	}

	private void processGuestLoginMessage() {
		// On success the guest flag and the four account fields are stored in userInfo slots 3 to
		// 7 before the screen changes state.
		if (readBuffer.getByte() == 1) {
			Defaults.userInfo[3] = "1";
			Defaults.userInfo[4] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[5] = readBuffer.getString();
			Defaults.userInfo[6] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[7] = readBuffer.getString();
			screen.setState((short) 31, true);
		} else {
			screen.backLongin();
		}
	}

	private void processGuestRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 1) {
			loadBackState = 0;
			user.name = gRoleName;
			Defaults.userInfo[3] = "0";
			Defaults.userInfo[0] = gUsername;
			Defaults.userInfo[1] = gPassword;
			// Slot 2 takes the value of slot 4 before slots 4, 5 and 6 are cleared, so this order
			// must stay.
			Defaults.userInfo[2] = Defaults.userInfo[4];
			Defaults.isGuest = false;
			Defaults.userInfo[4] =
				Defaults.userInfo[6] = Defaults.userInfo[5] = "";

			GDataManager.writeUserDataToRMS();
			AuthenticateCommon.remenber = true;
			worldAlertMessage = "注册成功";
		} else {
			// Each known failure code clears only the field it rejects so the user can retry; an
			// unknown code sets loadBackState 1 with no message.
			loadBackState = 1;
			if (result == -5) {
				worldAlertMessage = "用户名不合法！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (result == -3) {
				worldAlertMessage = "用户名已存在！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (result == -4) {
				worldAlertMessage = "角色名已存在！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (result == -1) {
				worldAlertMessage = "角色名为空！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (result == -2) {
				worldAlertMessage = "密码为空！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			}
		}
	}

	private void processHideArmet() {
		setLoadingState(LOADINGBACK);
		byte hide = readBuffer.getByte();
		screen.gameworld_user.isHideHeld = hide == 1;
	}

	private void processInstanceListIdMessage() {
		setLoadingState(LOADINGBACK);
		instanceListId = null;
		instanceListName = null;
		instanceOrFight = null;
		instanceListAlert = null;
		if (readBuffer.getByte() == 0) {
			setLoadingState(NOLOADING);
			alertManager.addMsg("暂不开放");
		} else {
			meOrTeam = readBuffer.getByte();
			byte size = readBuffer.getByte();
			if (size > 0) {
				instanceOrFight = new byte[size];
				instanceListId = new int[size];
				instanceListName = new String[size];
				instanceListAlert = new String[size];
				for (short i = 0; i < size; i++) {
					instanceOrFight[i] = readBuffer.getByte();
					instanceListId[i] = readBuffer.getInt();
					instanceListName[i] = readBuffer.getString();
					instanceListAlert[i] = readBuffer.getString();
					// A non-empty requirement text is prefixed with "需要 "; an empty one stays
					// empty.
					if (!instanceListAlert[i].equals("")) {
						instanceListAlert[i] = "需要 " + instanceListAlert[i];
					}
				}
			}
		}
	}

	public GameScreen screen;

	public IoBuffer readBuffer;

	public GScene scene = new GScene(this);

	public AlertManager alertManager;

	GUser user = new GUser();

	public byte loadBackState = 0;

	byte[][] introStringColor;
	
	GoodsPayMenu payGoodsMenu;
	
	int[][] introColor;

	byte actionGoodType;

	byte actionType1;

	byte posStartAction;

	byte posEndAction;

	String[][] Discription;

	String gUsername;

	String gPassword;

	String gRoleName;

	byte meOrTeam;

	public int Channel_ID;

	public String[] ServiceList;

	public int[] ServiceListId;

	public String[] GongZiJiLu;

	public boolean goodsOfRole;
	public byte npcOrMenuPay;

	public int[] instanceListId;

	public String[] instanceListName;

	public byte[] instanceOrFight;
	public String[] instanceListAlert;

	public byte showEquipmentIntroIndexMax;

	public byte questGoodsShowIntroType;
	public byte questGoodsShowIntroSubType;
	public byte questGoodsShowIntroSubGoodsSize;
	public byte questGoodsShowIntroGoodsType;
	public int questGoodsShowIntroGoodsID;
	public int[] questGoodsShowIntroSubGoodsIDs;
	public byte[] questGoodsShowIntroSubGoodsTypes;
	public String questGoodsShowIntroName;
	public int questGoodsShowIntroIconId;
	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;

	public String[][] goodsIntro;

	short outfitImageId;

	byte outfitPos;

	public String worldAlertMessage;

	Vector commMenuV;

	public CommBulletin commButtetin;

	private boolean isClientRequestBulletin;

}
