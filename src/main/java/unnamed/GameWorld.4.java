package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

public class GameWorld {
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	public byte MoveStartTime;
	Pack pack = new Pack();

	public GScene scene = new GScene(this);
	GUser user = new GUser();
	String sceneName = "";
	String name;
	RoleQuestList roleQuestList = new RoleQuestList();
	boolean comeOnAttack = false;// 是否在发动攻击
	public boolean autoAttack;
	public static int tarWinX = 0, tarWinY = 0;
	 static int caiJiFinalCD = 1, caiJiCDTime = 1; 

	public QuickAction[] quickUse1 = new QuickAction[21];

	public RoleQuickUse normalAttack;

	private byte tarWinGridX;
	private byte tarWinGridY;

	/**
	 * Parses the reward list of a quest from readBuffer and stores it both on this world
	 * (renWuJiangLiName, renWuJiangLiInt, wenAndWu) and on the quest. Fields are read in wire
	 * order, so every case must consume exactly the bytes the server sent for that type.
	 */
	private void getRewardData(RoleQuest quest) {
		byte wenCount = 0;
		byte wuCount = 0;
		byte listType = readBuffer.getByte();
		Vector name_V = new Vector();
		Vector int_V = new Vector();
		Vector wuPinName_V = new Vector();
		Vector wuPin_V = new Vector();
		Vector[] wupinType_V = null;
		// listType counts entries, not groups: list cases add len - 1 to t so that a group of len
		// items uses len slots of the count. Example: listType 4 with one type-6 group of 3 items
		// leaves one more entry to read.
		for (int t = 0; t < listType; t++) {
			byte type = readBuffer.getByte();
			switch (type) {
			case 1:// 经验
				int[] exp = new int[10];
				exp[0] = readBuffer.getShort();
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(exp);
				wenCount++;
				break;
			case 5:// 有高品质道具
			case 18:
				byte len = readBuffer.getByte();
				// An empty item group aborts the whole parse, so the quest's reward fields are
				// left unchanged.
				if (len <= 0) {
					return;
				}
				// Eight icon buckets indexed by goods type; a type of 8 or more would throw
				// ArrayIndexOutOfBoundsException.
				wupinType_V = new Vector[8];
				for (byte iconType = 0; iconType < wupinType_V.length; iconType++) {
					wupinType_V[iconType] = new Vector();
				}
				RoleGoods[] goods = new RoleGoods[len];
				for (byte i2 = 0; i2 < goods.length; i2++) {
					int[] wupin = new int[10];
					// Slot layout for item rows: 0 type, 1 id, 2 icon, 3 count, 4 color, 5 wire
					// byte, 6 bound, 7 use level, 8 job usable, 9 time limited.
					wupin[5] = readBuffer.getByte();// 获得道具的类型
					goods[i2] = functionReadRoleGoods(false);
					wupin[9] = (goods[i2].isLimitTime() ? 1 : 0);
					wupin[0] = goods[i2].getType();
					wupin[1] = goods[i2].getId();
					String goodsName = goods[i2].getName();
					wupin[2] = goods[i2].getIconId();
					wupin[4] = goods[i2].getColor(); // 颜色
					wupin[7] = goods[i2].getLimitUseLevel();
					wupin[8] = (goods[i2].isJobCanUse() ? 1 : 0);
					wupin[6] = (goods[i2].isBinded() ? 1 : 0);
					wupin[3] = goods[i2].getNum();
					// Color is kept only for type 0; every other goods type is shown with color 0.
					if (wupin[0] != 0) {
						wupin[4] = 0;
					}
					// Icon ids are stored as strings and parsed back to short below, so an icon id
					// outside the short range would throw NumberFormatException.
					wupinType_V[wupin[0]]
							.addElement(String.valueOf(wupin[2]));
					wuPinName_V.addElement(goodsName);
					wuPin_V.addElement(wupin);
					wuCount++;
				}
				t += len - 1;
				for (int iconType = 0; iconType < wupinType_V.length; iconType++) {
					int num = wupinType_V[iconType].size();
					if (num > 0) {
						short[] iconIDs = new short[num];
						for (int i2 = 0; i2 < iconIDs.length; i2++) {
							iconIDs[i2] = Short.parseShort((String) wupinType_V[iconType]
									.elementAt(i2));
						}
						// Icons are requested once per goods type with all ids of that type in one
						// call.
						getGoodsIcon((byte) iconType, iconIDs, true);
					}
				}
				break;
			case 6:// 限时经验
				len = readBuffer.getByte();
				if (len <= 0) {
					return;
				}
				for (byte i = 0; i < len; i++) {
					int[] exp_inc1 = new int[10];
					exp_inc1[5] = readBuffer.getByte();
					// Negative types mark non-item rows: -2 here, -1 for case 7.
					exp_inc1[0] = -2; // 限时经验
					exp_inc1[1] = readBuffer.getInt();
					wuPinName_V.addElement(readBuffer.getString());
					wuPin_V.addElement(exp_inc1);
					wuCount++;
				}
				t += len - 1;
				break;
			case 7:// 限时绑银
				len = readBuffer.getByte();
				if (len <= 0) {
					return;
				}
				for (byte i = 0; i < len; i++) {
					int[] exp_inc1 = new int[10];
					exp_inc1[5] = readBuffer.getByte();
					exp_inc1[0] =-1; // 限时绑银
					exp_inc1[1] = readBuffer.getInt();
					exp_inc1[3] = readBuffer.getByte();
					wuPinName_V.addElement(readBuffer.getString());
					// The short is read after the name string, so this order must match the wire
					// order.
					exp_inc1[2] = readBuffer.getShort();
					wuPin_V.addElement(exp_inc1);
					wuCount++;
				}
				t += len - 1;
				break;
			case 13:
				int[] tongQian = new int[10];
				tongQian[0] = readBuffer.getShort();// 铜钱
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(tongQian);
				wenCount++;
				break;
			case 8:// 任务名称
				renWuJiangLiTitle = readBuffer.getString();// 奖励消息
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(new int[10]);
				wenCount++;
				break;

			case 11:
				len = readBuffer.getByte();
				if (len > 0) {
					// one array is shared by all entries of this reward
					int[] mcId = new int[10];
					for (byte i = 0; i < len; i++) {
						String mcName = readBuffer.getString();
						mcId[0] = readBuffer.getInt();

						wuPinName_V.addElement(mcName);
						wuPin_V.addElement(mcId);
						// These entries go into the item list yet raise wenCount, not wuCount.
						wenCount++;
					}
					t += len - 1;
				}
				break;
				case 27:
					name_V.addElement(readBuffer.getString()); //积分提示
					int[] famer_jifen=new int[10];
					famer_jifen[0] = readBuffer.getInt(); //积分数
					int_V.addElement(famer_jifen);				
					// One reward adds two to wenCount, so wenCount can exceed the number of
					// entries in name_V.
					wenCount += 2;
					break;
				
			// Unknown types are assumed to carry one int; a type with a different layout would
			// desynchronise the rest of the read.
			default: // 政采物品，经验，铜钱
				int[] nTemp = new int[10];
				nTemp[0] = readBuffer.getInt();
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(nTemp);
				wenCount++;
				break;
			}

		}
		// Rows from name_V come first, then the item rows. t is a byte, so more than 127 rows
		// would overflow the index.
		int num = name_V.size() + wuPinName_V.size();
		renWuJiangLiName = new String[num];
		renWuJiangLiInt = new int[renWuJiangLiName.length][];
		wenAndWu = new byte[2];
		byte t = 0;
		for (int i = 0; i < name_V.size(); i++, t++) {
			renWuJiangLiName[t] = (String) name_V.elementAt(i);
			renWuJiangLiInt[t] = (int[]) (int[]) int_V.elementAt(i);
		}
		for (int i = 0; i < wuPinName_V.size(); i++, t++) {
			renWuJiangLiName[t] = (String) wuPinName_V.elementAt(i);
			renWuJiangLiInt[t] = (int[]) (int[]) wuPin_V.elementAt(i);
		}

		wenAndWu[0] = wenCount;
		wenAndWu[1] = wuCount;
		quest.renWuJiangLiInt = renWuJiangLiInt;
		quest.renWuJiangLiName = renWuJiangLiName;
		quest.wenAndWu = wenAndWu;

		// The pointer is sized by item rows from cases 5, 18, 6 and 7 only.
		screen.initMissonWupinPointer(wuCount);
	}

	/**
	 * Each row holds a byte type and a short id; a negative count throws
	 * NegativeArraySizeException.
	 */
	private short[][] getUpdateResourceDataList(IoBuffer readBuffer) {
		short count = readBuffer.getShort();
		short[][] dataList = new short[count][2];
		for (int i = 0; i < count; i++) {
			dataList[i][0] = readBuffer.getByte();
			dataList[i][1] = readBuffer.getShort();
		}
		return dataList;
	}

	public IoBuffer readBuffer;

	private long[] chat_startTime;

	public Vector[] chatVector;

	public RoleQuestList roleQuestListBack;

	public GameScreen screen;

	private short userQuickAlertFlog;

	private short sceneId;

	public AlertManager alertManager;

	public GuideManager guideManager;

	public Vector staticResList;

	public String renWuJiangLiTitle;

	public String[] renWuJiangLiName;

	public int[][] renWuJiangLiInt;

	public byte[] wenAndWu;

	Vector npcListInScene;

	int[] navigateNpcId;

	String[] navigateNpcName;

	short[] navigateSceneId;

	byte pageOfAuctionGoodsList;

	byte sizeInCurrentPageOfAuction;

	RoleGoods[] auctionRoleGoods;

	int[] auctionIdOfAuctionRoleGoods;

	String[] nameOfAuctionSaler;

	String[] nameOfAuctionBuyer;

	int[] bidPriceOfAuctionRoleGoods;

	int[] salePriceOfAuctionRoleGoods;

	int[] endTimeOfAuctionRoleGoods;

	public String[] str_AuctionPriceInf;

	public int costOfAuction;

	public int bitMoney;

	public int beatMonty;

	private void initChatVector() {
		// Requires chatVector to hold at least 8 slots, and CHAT_VECTORSIZE to have 8 entries.
		for (byte i = 0; i < 8; i++) {
			chatVector[i] = new Vector(ClientConstants.CHAT_VECTORSIZE[i], 1);
		}
	}

	private void initGrupCD() {
		normalAttack.QUICK_SKILL_ID = -1;
		normalAttack.QUICK_SKILL_CDFINAL = normalAttack.QUICK_SKILL_CD = normalAttack.QUICK_SKILL_CDTIME = 2000;
	}

	private void initQuickUse() {
		for (byte i = 0; i < quickUse1.length; i++) {
			quickUse1[i] = new QuickAction();
		}
	}

	private void initScene() {
		// The old scene is released before the new one is loaded, and the name is set after
		// loading.
		scene.release();
		loadScene(sceneId);
		scene.name = sceneName;
		npcListInScene.removeAllElements();
	}

	private boolean isAlertedOfQuick(byte index) {
		// The mask keeps the low 16 bits so a negative short is tested as unsigned.
		return Util.isTrueOnBit(userQuickAlertFlog & 0xffff, index);
	}

	private boolean isSendChatMessageOk(byte chat_index) {
		// Channel 6 skips the resend delay when FormContr.operateType is 1.
		if (chat_index == 6 && FormContr.operateType == 1) {
			return true;
		}
		return Util.getTime() - chat_startTime[chat_index] >= ClientConstants.CHAT_REPEAT_TIME_LIMITS[chat_index];
	}

	// 1: the chosen sprite was clicked again, 0: pointer inside the sprite, -1: pointer outside
	private byte isSpriteClicked(GBaseSprite sprite) {
		int cur_choicedSpriteId = scene.choicedSpriteId;
		byte cur_choicedSpriteType = scene.choicedSpriteType;
		int width = sprite.boundX2 - sprite.boundX1;
		int height = sprite.boundY2 - sprite.boundY1;
		int x = sprite.boundX1 - scene.win_x;
		int y = sprite.boundY1 - scene.win_y;
		// Small sprites get a hit box of at least 35 by 35 centred on them. Example: width 21
		// gives dif 14, x moves left 7.
		if (width < 35) {
			int dif = 35 - width;
			x -= dif >> 1;
			width = 35;

		}
		if (height < 35) {
			int dif = 35 - height;
			y -= dif >> 1;
			height = 35;
		}
		if (PointerUtil.isPointerInArea(x, y, width, height)) {
			if (sprite.canSelect == 1) {
				scene.choicedSpriteId = sprite.intId;
				scene.choicedSpriteType = sprite.type;
				// Only a second click on the already chosen sprite returns 1; the first click just
				// selects it.
				if (cur_choicedSpriteId == scene.choicedSpriteId
						&& cur_choicedSpriteType == scene.choicedSpriteType) {
					if (sprite.canHit == 1) {
						comeOnAttack = true;
					}
					return 1;
				}
			}
			return 0;
		}
		return -1;
	}

	/**
	 * Despite the name, a match is removed only when addOrRemove is true; nothing is ever added.
	 * Returns whether the entry existed.
	 */
	private boolean modifyStaticResList(byte type, short id,
			boolean addOrRemove) {
		short[] data;
		for (byte i = 0; i < staticResList.size(); i++) {
			data = (short[]) staticResList.elementAt(i);
			if (data[0] == type && data[1] == id) {
				if (addOrRemove) {
					staticResList.removeElementAt(i);
				}
				return true;
			}
		}
		return false;
	}

	private void onPointerMovePlayer() {
		user.clearGuaJi();
		autoAttack = false;
		comeOnAttack = false;
		 clearSkillLead();
		 // Gathering is cancelled only while its cooldown is still running.
		 if (caiJiCDTime < caiJiFinalCD) {
		 clearCaiJi();
		 }

		// Any automatic movement is stopped, and the server is told the position, before the new
		// path is set.
		if (user.controlType != 0) {
			if (user.bubble != null) {
				user.bubble.close();
			}
			user.controlType = 0;
			user.leftStep = 0;
			user.DestPos.removeAllElements();
			sendSpriteMoveMessage(user);
		}

		byte tarWinGridX_temp = (byte) scene
				.sceneX2GridX(PointerUtil.releaseX);
		byte tarWinGridY_temp = (byte) scene
				.sceneY2GridY(PointerUtil.releaseY);
		// tarWinGridX holds a window-relative grid cell but is compared with an absolute one; a
		// path is searched only when they differ.
		if (tarWinGridX != scene.win_gx + tarWinGridX_temp
				|| tarWinGridY != scene.win_gy + tarWinGridY_temp) {
			tarWinGridX = tarWinGridX_temp;
			tarWinGridY = tarWinGridY_temp;
			tarWinX = scene.gridX2SceneX(tarWinGridX) + scene.win_x;
			tarWinY = scene.gridY2SceneY(tarWinGridY) + scene.win_y;

			// A* runs in window-relative byte grid coordinates, so the offsets must fit in a byte.
			byte src_X = (byte) (user.gridX
					- scene.win_gx);
			byte src_Y = (byte) (user.gridY
					- scene.win_gy);
			user.setPath(CompactAStar.findPath(src_X, src_Y, tarWinGridX,
					tarWinGridY, scene), scene.win_x, scene.win_y);

		}

	}

	private void processACKMessage() {
		byte ack = readBuffer.getByte();
		// Low nibble holds the move start time and the high nibble the time state. Example: 0x25
		// gives 5 and state 2. The shift is signed, so a high bit set makes the state negative.
		MoveStartTime = (byte) (ack & 0xf);
		GDataManager.TimeState = (byte) (ack >> 4);
		if (GDataManager.TimeState == 2 || GDataManager.TimeState == 3) {
			screen.NowTime = Util.getTime();
		}
		sendACKMessage();
	}

	private void processACTIVITY_CALENDAR_INFO_MESSAGE() {
		setLoadingState(NOLOADING);
		screen.tagStr = new TagString(readBuffer.getString(), 0xd8b776, (short) 330);

		byte len = readBuffer.getByte();
		// When len is 0 the previous navigation arrays are kept.
		if (len > 0) {
			navigateSceneId = new short[len];
			navigateNpcId = new int[len];
			navigateNpcName = new String[len];

			for (int t = 0; t < len; t++) {
				navigateSceneId[t] = readBuffer.getShort();
				navigateNpcId[t] = readBuffer.getInt();
				navigateNpcName[t] = readBuffer.getString();
			}
		}
		screen.viewStateOfDialog = 1;
	}

	private void processALERT_MESSAGE() {
		setLoadingState(NOLOADING);
		String msg = readBuffer.getString();
		alertManager.addNomalAlert(msg, 221);
	}

	private void processAcceptMissionMessage() {
		setLoadingState(LOADINGBACK);
		// Status 0 carries the quest; any other status carries only a message.
		if (readBuffer.getByte() == 0) {
			RoleQuest quest = getFunctioRoleQuest();
			roleQuestList.addRoleQuest(quest);

			((RoleQuest) roleQuestListBack.questList
					.get(String.valueOf(quest.id))).state = quest.state;
			alertManager.addMsg("你已经领取了" + quest.name + "任务");
			rushMinLimitedTaskTime();
			if (guideManager != null) {
				guideManager.setQuestName(quest.name);
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}

	}

	private void processAddFriendCueMessage() {
		name = readBuffer.getString();
		alertManager.addNomalAlert(name + "已加你为好友，是否加" + name
				+ "为好友？", 491);
	}

	private void processAddOrDelSkill() {
		byte type = readBuffer.getByte();
		byte num = readBuffer.getByte();
		// Type 1 adds skills. Any other type removes the listed ids, unequips them, and clears
		// skill shortcuts that point at them.
		if (type == 1) {
			for (byte i = 0; i < num; i++) {
				RoleSkill skill = new RoleSkill();
				skill.init(readBuffer);

				putRoleSkill(skill);
			}
		} else {
			short skillId;
			String skillIdS;
			RoleSkill onSkill;
			for (byte i = 0; i < num; i++) {
				skillId = readBuffer.getShort();
				skillIdS = String.valueOf(skillId);
				onSkill = user.getOnSkill(skillIdS);
				if (onSkill != null) {
					if (onSkill.actionType == 0) {
						pack.delSkill(skillId);
					}
					user.onSkillList.remove(skillIdS);
				}
				for (byte index = 0; index < quickUse1.length; index++) {
					if (testQuickAction(quickUse1[index]) == 0
							&& quickUse1[index].type == 0
							&& skillId == quickUse1[index].QUICK_SKILL_ID) {
						quickUse1[index].type = -1;
					}
				}

			}
		}

	}

	private void processAfterFight() {
		long exp = readBuffer.getLong();
		// The gain is shown as the difference before the new total is stored, so these two calls
		// must stay in this order.
		user.setExpUp(exp - user.getExp(), (byte) 0, user.mapX, user.mapY);
		user.setExp(exp);
	}

	private void processAuctionBidListMessage() {
		setLoadingState(LOADINGBACK);

		pageOfAuctionGoodsList = readBuffer.getByte();
		// Moves the focus back onto the last page when it lies past the page count.
		if (pageOfAuctionGoodsList >= 1 && GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();

		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (byte i = 0; i < sizeInCurrentPageOfAuction; i++) {
				// Leading byte is skipped for each row.
				readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionBidMessage() {
		setLoadingState(LOADINGBACK);
		byte msg = readBuffer.getByte();
		String goodsName = readBuffer.getString();
		if (msg == 1) {
			user.money = readBuffer.getLong();
			alertManager.addMsg("竞标" + goodsName + "成功。如果您的竞标被超过或购买成功都会收到邮件及附件。");
			screen.viewStateOfDialog = 0;
			sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
		} else if (msg == -1) {
			alertManager.addMsg("抱歉，不能竞标自己竞标过的物品！");
		} else if (msg == -2) {
			alertManager.addMsg("抱歉，不能竞标自己拍卖的物品！");
		} else if (msg == -3) {
			alertManager.addMsg("金钱不足！");
		} else {
			alertManager.addMsg("抱歉，该物品已经被购买或撤销。");
		}
	}

	private void processAuctionBuyMessage() {
		setLoadingState(LOADINGBACK);
		byte operateResult = readBuffer.getByte();
		if (operateResult == 1) {
			byte success = readBuffer.getByte();
			if (success == 1) {
				String goodsName = readBuffer.getString();
				alertManager.addMsg("一口价" + goodsName
						+ "成功。请在飞鸽传书中查询邮件及附件。");
				screen.viewStateOfDialog = 0;
				sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
			} else {
				// On failure one status byte is skipped; money and gold are read in both cases.
				readBuffer.getByte();
			}
			user.money = readBuffer.getLong();
			user.unbindGoldCoin = readBuffer.getInt();

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processAuctionGetGoodsPriceMessage() {
		setLoadingState(LOADINGBACK);
		String auctionMoney = Util.getMoney(readBuffer.getInt());
		// Requires str_AuctionPriceInf to hold at least 7 entries.
		String str = "拍卖该物品" + str_AuctionPriceInf[6] + "需要手续费" + auctionMoney
				+ "是否继续？";
		alertManager.addNomalAlert(str, 232, 1);
	}

	private void processAuctionGoodsCheckMessage() {
		setLoadingState(LOADINGBACK);

		// A cost of -1 marks the goods as not buyable; the prices are reset first so a refusal
		// does not leave stale values.
		costOfAuction = -1;
		bitMoney = 0;
		beatMonty = 0;
		byte canBuy = readBuffer.getByte();
		if (canBuy == 1) {
			costOfAuction = readBuffer.getInt();
			bitMoney = readBuffer.getInt();
			beatMonty = readBuffer.getInt();
		}
	}
    
}
