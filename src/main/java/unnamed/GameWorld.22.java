package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {

	public static byte NOLOADING = 0, LOADINGBACK = 2;

	public int loadTypeMessageCommand = 0;

	public static Hashtable iconHash = new Hashtable();

	public IoBuffer readBuffer;

	Pack pack = new Pack();

	Vector[] goodsIntroIconV;

	Vector[] goodsIntroStringV;

	Vector[] goodsIntroStringColorV;

	Vector[] goodsFirstShuZiV;

	Vector[] goodsSecondShuZiV;

	public int[] petSkill_Id;

	public short[] petSkill_iconId;

	public String[] petSkill_name;

	public String[] petSkill_level;

	public GScene scene = new GScene(this);

	GUser user = new GUser();

	RoleQuestList roleQuestList = new RoleQuestList();

	byte[] roleQuestTypeDailyNum = new byte[2];

	byte roleQuestListMaxNum = 0;

	static int caiJiFinalCD = 1;

	static int caiJiCDTime = 1;

	Vector roleBufOn = new Vector();

	public boolean[] PicAlert = new boolean[2];

	public static boolean newJionGame = false;

	/******** server网络变量 *******/
	public boolean returnTypeForNet = true;

	String[][][] ActivityDetail; // 某个活动的详细信息

	byte activityType; // 活动类型

	int[][] activityIdList; // 某个活动时间的活动编号

	byte[][] activityState; // 某个活动时间下的活动状态

	String[][] activityDes;

	byte[][] activityOpen; // 当前活动是否开启

	int activityId;

	int questionId;

	String QuestionName;

	public byte loading = 0;

	boolean comeOnAttack = false; // 刚刚点击主动攻击的标志

	public boolean sendACK = false;

	/***** 活动参数 **********/

	long StopTime = 0; // 结束时间时间戳

	short AnswerTime = 0; // 活动题目限时

	/******** server网络变量 *******/

	public QuickAction[] quickUse1 = new QuickAction[21];

	private byte SkillKeyLastPressed = -1;

	public int miscQuickUseTick;

	public int normalAttackHitDistance;

	public boolean autoAttack;

	public byte changeFoucsType;

	public String[] playerListName;

	public String jingLi;

	public short[] playerListGrade;

	public byte[] playerListJob, playerListRelation;

	public int[] playerListIntID;

	int[][] introColor;

	public Hashtable teamList;

	public Vector curruntChat;

	public String[] playerMenuTitle;

	public GUser selectPlayer;

	public void initNewRole() {
		iconHash.clear();
		curruntChat.removeAllElements();
		teamList.clear();
		roleQuestTypeDailyNum = new byte[2];
		roleQuestListMaxNum = 0;
		roleQuestList = null;
		roleQuestList = new RoleQuestList();
		returnTypeForNet = true;
		loading = 0;
		loadTypeMessageCommand = 0;
		Defaults.lastRecvedTime = Util.getTime();
		sendACK = false;
		EMAIL_NEW_has = false;
		initChatVector();
		initGrupCD();
		initQuickUse();
		clearLead();
		clearAllCD();
		miscQuickUseTick = 20;
		pack = new Pack();
		screen.userpack = pack;
		autoAttack = false;
		PicAlert = new boolean[2];
		roleBufOn.removeAllElements();
	}

	public GameUI initPetSkillList() {
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);
		list.setTitle(new String[] { "技能名称", "等级" });
		if (petSkill_Id != null && petSkill_Id.length > 0) {
			getGoodsIcon((byte) 5, petSkill_iconId, true);
			int[] color2 = { 0xda9f43 };
			for (int i = 0; i < petSkill_Id.length; i++) {
				ListItem item[] = new ListItem[list.getColumn()];
				Image icon = Defaults.defaultAttack;
				if (petSkill_iconId[i] != -1) {
					icon = (Image) iconHash.get(String
							.valueOf(petSkill_iconId[i]));
				}
				for (int j = 0; j < list.getColumn(); j++) {
					item[j] = new ListItem(list);
					if (j == 0) {
						item[j].Init(icon, color2,
								new String[] { petSkill_name[i] }, null, -1, -1,
								null, false);
					} else {
						item[j].Init(null, color2,
								new String[] { petSkill_level[i] }, null, -1,
								-1, null, true);
					}
				}
				list.addChoice(item);
			}
		}
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
		return ui;
	}

	public void initPlayerList(byte listLength) {
		if (listLength > 0) {
			playerListName = new String[listLength];
			playerListGrade = new short[listLength];
			playerListJob = new byte[listLength];
			playerListRelation = new byte[listLength];
			playerListIntID = new int[listLength];
		}
	}

	public void initTempGoodsDetail(int goodsNum) {
		goodsIntroIconV = new Vector[goodsNum];
		goodsIntroStringV = new Vector[goodsNum];
		goodsIntroStringColorV = new Vector[goodsNum];
		goodsFirstShuZiV = new Vector[goodsNum];
		goodsSecondShuZiV = new Vector[goodsNum];
		introColor = new int[goodsNum][2];
		for (byte i = 0; i < goodsNum; i++) {
			goodsIntroIconV[i] = new Vector();
			goodsIntroStringV[i] = new Vector();
			goodsIntroStringColorV[i] = new Vector();
			goodsFirstShuZiV[i] = new Vector();
			goodsSecondShuZiV[i] = new Vector();
		}
	}

	public boolean isHero(GBaseSprite sprite) {
		return sprite.type == 3 && sprite.intId == user.intId;
	}

	/*************** 键盘的keyEvent ********************************/
	public void keyEvent(int keyCode, boolean pressed) {
		if (pressed) {
			if (user.isSuspend()) {
				return;
			}
			if (keyCode >= '1' && keyCode <= '8') {
				// Keys '1'..'8' map to slots 0..7 counted from getQuickuseStart(), so the start
				// plus 7 must stay below quickUse1.length (21).
				byte quickUseIndex = (byte) (keyCode - '1' + getQuickuseStart());

				// A negative result means the slot holds nothing usable. 0 is a role quick-use, 1
				// a misc item and 2 a mapped action; each branch below depends on that code.
				byte testResult = testQuickAction(quickUse1[quickUseIndex]);
				if (testResult <= -1) {
					return;
				}
				// A count of zero stops the key before any skill, drug or item message is sent.
				if (quickUse1[quickUseIndex].canUse == 0) {
					alertManager.addMsg("物品已经没有了");
					return;
				}
				// While auto-attack is on, the pressed slot is kept. A successful use in slots 5
				// and up resets it to -1.
				if (autoAttack) {
					SkillKeyLastPressed = quickUseIndex;
				}
				if (testResult == 0) { // 技能
					RoleQuickUse roleQuickUse = (RoleQuickUse) quickUse1[quickUseIndex];
					if (roleQuickUse.type == 0) {
						// With restrictions 1 and 2 both active, only skills whose
						// QUICK_SKILL_eff_hitOrSafe is nonzero may go through. With restriction 1
						// alone, every type-0 skill is blocked.
						if (user.isXianZhi(1) && user.isXianZhi(2)) {
							if (roleQuickUse.QUICK_SKILL_eff_hitOrSafe == 0) {
								return;
							}
						} else {
							if (user.isXianZhi(1)) {
								return;
							}
						}

						// This flag is set before useQuickSkill, so that call can already see an
						// attack the player started.
						comeOnAttack = true;
						if (useQuickSkill(quickUseIndex, false)) {
							// Only slots 5 and up switch on auto-attack after a non-buff skill.
							// Lower slots leave it unchanged.
							if (quickUseIndex >= 5) {
								if (!roleQuickUse.QUICK_SKILL_IsBuff) {
									autoAttack = true;
								}
								SkillKeyLastPressed = -1;
							}
						}
					} else if (roleQuickUse.type == 5) {
						if (user.isXianZhi(3))
							return;

						if (useQuickSkill(quickUseIndex, false)) {
							if (quickUseIndex >= 5) {
								SkillKeyLastPressed = -1;
							}
						}
					} else if (roleQuickUse.type == 1) {
						if (user.isXianZhi(3))
							return;

						if (this.useQuickDrug(quickUseIndex))
							SkillKeyLastPressed = -1;
					} else if (roleQuickUse.type == 2) {
						if (user.isXianZhi(2)) {
							return;
						} else {
							comeOnAttack = true;
							if (useQuickNomarlAttack(false)) {
								autoAttack = true;
								SkillKeyLastPressed = -1;
							}
						}
					}
				} else if (testResult == 1) { // misc
					if (user.isXianZhi(3)) {
						return;
					} else {
						// The counter works as a cooldown. Sending a misc use sets it to 0, and
						// another use is allowed only once it is back at exactly 20, the value
						// initNewRole sets.
						if (miscQuickUseTick == 20) {
							if (pack.testMiscCanUseById(
									quickUse1[quickUseIndex].QUICK_SKILL_ID,
									user.grade)) {
								sendUseMiscMessage(scene.choicedSpriteType,
										scene.choicedSpriteId, (byte) -1,
										(byte) 0,
										quickUse1[quickUseIndex].QUICK_SKILL_ID);
								// After the use message goes out, the loading state returns to
								// NOLOADING, so the send shows no loading screen.
								setLoadingState(NOLOADING);
								miscQuickUseTick = 0;
							} else {
								alertManager.addMsg("等级不够");
								return;
							}
						} else {
							return;
						}
					}
				} else if (testResult == 2) {
					// 100000 means the slot has no mapped key. Any other value replaces keyCode,
					// so the direction handling at the end of this method treats it like a real
					// key.
					int action = actionUse(quickUseIndex);
					if (action != 100000) {
						keyCode = action;
					}
				}
			} else if (keyCode == -5) {

				// While the role is performing an action under control type 0, the confirm key
				// does nothing here and only reaches the role through the check at the end of the
				// method.
				if (user.actionType != 0 && user.controlType == 0) {
					// 此时只交给角色处理按键
				} else if (scene.choicedSpriteType == 3
						&& scene.choicedSpriteId == user.intId) {
					scene.getCanHitSprites(false);
				} else if (scene.choicedSpriteType == 2) {
					GNPC npc = (GNPC) scene.npcs.get(String
							.valueOf(scene.choicedSpriteId));
					if (npc != null && npc.actionType != 2) {
						if (npc.canHit == 1) {
							if (!user.isXianZhi(2)) {
								autoAttack = true;
							}
						} else if (npc.Flag != null
								&& Util.testInterRound(npc.mapX, npc.mapY,
										user.mapX, user.mapY, 80)) {
							boolean canDialog = Util.testNpcFlag(npc.Flag,
									(byte) 4);
							if (npc.Flag.length != 1 || !canDialog) {
								sendGetNpcMissionListMessage(scene.choicedSpriteId);
							}
						}
					}
				} else if (scene.choicedSpriteType == 3) {

					if (scene.choicedSpriteId != user.intId) {
						GUser pUser = (GUser) scene.users.get(String
								.valueOf(scene.choicedSpriteId));

						if (pUser != null) {
							if (pUser.canHit == 0) { // 固定点击角色
								playerMenuTitle[0] = pUser.name;
								playerMenuTitle[1] = pUser.title;
								selectPlayer = pUser;
								screen.sprite_id = pUser.intId;
								setState((short) 16);
							} else if (pUser.canHit == 1) { // 敌对
								if (pUser.state != 2
										&& !user.isXianZhi(2)) {
									autoAttack = true;
								}
							}
						}
					}
				} else if (scene.choicedSpriteType == 9) {
					// The collection is used without a null check, so the focused id must exist in
					// scene.collection.
					GCollection collection = (GCollection) scene.collection
							.get(String.valueOf(scene.choicedSpriteId));
					if (user.spriteState == 0) {
						if (collection.canCaiJi == 1) {

							boolean dist = Util
									.testInterRound(collection.mapX,
											collection.mapY, user.mapX,
											user.mapY, normalAttackHitDistance);

							if (dist) {
								StartCaiJi(collection);
							} else {
								alertManager.addMsg("距离太远了，靠近些");
							}
						}
					}
				} else if (scene.choicedSpriteType == 8) {
					GBaseSprite s = scene.getSpriteFromHash(
							scene.choicedSpriteId, (byte) 8);

					if (s != null
							&& s.state != 2
							&& s.canHit != 0
							&& s.canHit == 1
							&& !user.isXianZhi(2)) {// 怪的状态为活着，敌对
						autoAttack = true;
					}
				}
			} else if (keyCode == '0') {
				// The sprite list is rebuilt only when the focus type actually changes. Focus then
				// moves to the next sprite of type 0.
				if (changeFoucsType != 0) {
					scene.initSpritesList((byte) 0);
				}
				scene.changeFoceWithSprites((byte) 0);
				changeFoucsType = 0;
				return;
			}
		} else {
			if (keyCode >= '1' && keyCode <= '8') {
				byte quickUseIndex = (byte) (keyCode - '1'
						+ this.getQuickuseStart());
				byte testResult = testQuickAction(quickUse1[quickUseIndex]);
				if (testResult == -1) {
					return;
				} else if (testResult == 2) {
					// On key release, only action ids 3..6 are passed on, so that their key-up
					// reaches the role.
					if (quickUse1[quickUseIndex].QUICK_SKILL_ID >= 3
							&& quickUse1[quickUseIndex].QUICK_SKILL_ID <= 6) {
						int action = actionUse(quickUseIndex);
						if (action != 100000) {
							keyCode = action;
						}
					}
				}
			}
		}
		// Keys -1..-4 cancel auto-attack, the skill lead and any gathering still in progress. The
		// confirm key -5 keeps them. Every key in -5..-1 is then passed to the role.
		if (keyCode <= -1 && keyCode >= -5) {
			if (keyCode != -5) {
				autoAttack = false;
				clearSkillLead();
				// Gathering counts as running while caiJiCDTime is below caiJiFinalCD. Both start
				// at 1, so nothing is cleared until a gather has begun.
				if (caiJiCDTime < caiJiFinalCD) {
					clearCaiJi();
				}
			}
			user.processKeyEvent(keyCode, pressed);
		}
	}

	/***************** 打开某场景 *************/
	public void loadScene(short sceneID) {
		scene.setId(sceneID);
		GDataManager.initObjectData(scene, false);
		user.scene = scene;
		user.setActType((byte) 0);
		user.setAction((byte) 0, user.dir);
		scene.win_g_upd = true;
		scene.choicedSpriteType = 3;
		scene.choicedSpriteId = user.intId;
		scene.listHead = null;
		Defaults.musicId = scene.musicId;
		// The old player is destroyed before playMid loads the new scene's music.
		Defaults.soundPlayer.destroy();
		playMid();
		user.clearGuaJi();
		// Walking is reset only when the control type is not 1.
		if (user.controlType != 1) {
			user.resetWalk();
		}
	}

	/**
	 * 依次在NPC、玩家、采集物中查找被点击的精灵，都未点中时移动角色
	 */
	public int onPointerSelectNPC() {
		// -1000 means no confirm key is produced. -5 is returned when a click on a sprite counts
		// as pressing the confirm key.
		int result = -1000;
		byte ret = -1;
		Enumeration e;
		boolean isSelected = false;
		e = scene.npcs.elements();
		while (e.hasMoreElements()) {
			ret = isSpriteClicked((GBaseSprite) e.nextElement());
			if (ret > -1) {
				if (ret == 1) {
					result = -5;
				}
				isSelected = true;
				break;
			}
		}
		if (!isSelected) {
			e = scene.users.elements();
			while (e.hasMoreElements()) {
				ret = isSpriteClicked((GBaseSprite) e.nextElement());
				if (ret > -1) {
					if (ret == 1) {
						result = -5;
					}
					isSelected = true;
					break;
				}
			}
		}
		if (!isSelected) {
			e = scene.collection.elements();
			while (e.hasMoreElements()) {
				ret = isSpriteClicked((GBaseSprite) e.nextElement());
				if (ret > -1) {
					if (ret == 1) {
						result = -5;
					}
					break;
				}
			}
		}
		// This test uses ret from the last sprite checked. A movement click happens only when that
		// sprite returned -1, which includes the case where every list was empty.
		if (ret == -1) {
			if (user.isAutoHangUp()) {
				alertManager.addMsg("您正在挂机中，不能移动");
			} else {
				onPointerMovePlayer();
			}
		}
		return result;
	}

	public void playMid() {
		if (Defaults.musicId >= 0) {
			Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
		}
	}

	public void processACTIVITY_CONFIRM_Message() {
		setLoadingState(LOADINGBACK);
		activityId = readBuffer.getInt();
		QuestionName = readBuffer.getString();
		int jv = readBuffer.getInt();
		int fjv = readBuffer.getInt();
		// The confirm popup shows energy as current/max, for example 30/100, and is tied to
		// command 428.
		alertManager.addNomalAlert("你是否参加活动【" + QuestionName + "】?精力值："
				+ jv + "/" + fjv, 428);
		autoAnswerNum = 0;
		doubleScore = 0;
	}

	public void processACTIVITY_JOIN_MESSAGE() {
		setLoadingState(NOLOADING);
		byte first = readBuffer.getByte();
		// A first-join flag of 1 shows the loading screen again after it was cleared.
		if (first == 1) {
			setLoadingState(LOADINGBACK);
		}
		jingLi = String.valueOf(readBuffer.getShort());
		alertManager.addMsg(readBuffer.getString());
	}

	public void processActivityMissionMessage() {
		setLoadingState(LOADINGBACK);
		// Java evaluates the operands left to right, so the first int read is the cost and the
		// second is the total.
		String s = "消耗精力值：" + readBuffer.getInt() + "/" + readBuffer.getInt();
		alertManager.addNomalAlert(s, 430);
	}

	/**
	 * 答活动题目
	 */
	public void processActivity_Answer_Message() {
		setLoadingState(NOLOADING);
		right = readBuffer.getByte();
		again = readBuffer.getByte();
		if (right == 1) {
			if (again == 0) {
				if (activityType == 3) {
					alertManager.addMsg("投注成功！");
				}
				screen.setState((short) 43, true);
			} else if (again == 1) {
				// A correct answer that allows another try moves on to the next question index.
				index++;
			} else if (again == 2) {
			}
		} else {
			if (again == 0) {
				alertManager.addMsg(readBuffer.getString());
				screen.setState((short) 43, true);
			}
		}
	}

	/**
	 * 获取活动列表
	 */
	public void processActivity_List_Message() {
		setLoadingState(LOADINGBACK);
		activityType = readBuffer.getByte();
		jingLi = String.valueOf(readBuffer.getShort());
		today = readBuffer.getByte();
		byte ShowDayNum = readBuffer.getByte();
		// The arrays are only reallocated when they are missing or too short, so longer arrays
		// from an earlier list are reused.
		if (ShowDayNum > 0
				&& (activityIdList == null || activityIdList.length < ShowDayNum)) {
			activityIdList = new int[ShowDayNum][];
			activityDes = new String[ShowDayNum][];
			activityState = new byte[ShowDayNum][];
			ActivityDetail = new String[ShowDayNum][][];
			activityOpen = new byte[ShowDayNum][];
		}
		if (ShowDayNum > 0) {
			if (activityType == 1 || activityType == 0) {
				for (byte ChangeId = 0; ChangeId < ShowDayNum; ChangeId++) {
					byte Time = readBuffer.getByte();
					byte Activity_num = readBuffer.getByte();
					// A day index outside the arrays stops parsing. The rest of the message stays
					// unread.
					if (Time < 0 || Time >= activityIdList.length) {
						return;
					}
					if (Activity_num > 0) {
						ActivityDetail[ChangeId] = new String[Activity_num][3];
						activityIdList[Time] = new int[Activity_num];
						activityDes[Time] = new String[Activity_num];
						activityState[Time] = new byte[Activity_num];
						activityOpen[Time] = new byte[Activity_num];
						readActivityOneDay(ChangeId, ActivityDetail[Time],
								Activity_num, activityState[ChangeId]);
					}
				}
			}
		}

	}

	/**
	 * 题目
	 */
	public void processActivity_Question_Message() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() > 0) {
			questionId = readBuffer.getInt();
			QuestionName = readBuffer.getString();
			byte LevelId = readBuffer.getByte();
			byte Grid = readBuffer.getByte();
			AnswerTime = readBuffer.getShort();
			if (AnswerTime > 0) {
				screen.OverTime = 1;
				// A limit of 30 seconds gives a stop time of now plus 30000 ms.
				StopTime = Util.getTime() + AnswerTime * 1000;
			}
			short hasMoney = readBuffer.getShort();
			byte OptionNumn = readBuffer.getByte();
			if (OptionNumn > 0) {
				String[] n = new String[OptionNumn];
				String[] qid = new String[OptionNumn];
				// Each option is sent as its id first, then its text.
				for (byte i = 0; i < OptionNumn; i++) {
					qid[i] = readBuffer.getString();
					n[i] = readBuffer.getString();
				}
				screen.InitActivity(Grid, LevelId, n, qid, hasMoney);
			}
			right = 1;
			screen.setDialog((short) 125);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}

	}

	/**
	 * 领取奖励
	 */
	public void processActivity_Takeout_Message() {
		String msg = null;
		setLoadingState(NOLOADING);
		right = readBuffer.getByte();
		if (right == 1) {
			msg = "领取成功！";
		} else if (right == 0) {
			msg = "活动过期！";
		} else if (right == -1) {
			msg = "活动已领取过了！";
		} else if (right == -2) {
			msg = "你输入的帐号密码错误！";
		} else if (right == -3) {
			msg = "背包已满！";

		} else {
			msg = "服务器出错，请重新尝试！";
		}
		alertManager.addMsg(msg);
	}

	public void processActivity_Type_Message() {
		setLoadingState(NOLOADING);
		byte num = readBuffer.getByte();
		if (num > 0) {
			payGoodsMenu = new GoodsPayMenu();
			payGoodsMenu.setGameScreen(screen);
			payGoodsMenu.type = 2;
			payGoodsMenu.MenuLv1 = new String[num];
			payGoodsMenu.MenuLv2 = new String[num][];
			payGoodsMenu.MenuLv1Next = new byte[num];
			payGoodsMenu.MenuLv1Id = new byte[num];
			payGoodsMenu.MenuLv2Id = new int[num][];
			payGoodsMenu.menuLv2Des = new String[num][];
			for (byte i = 0; i < num; i++) {
				payGoodsMenu.MenuLv1Id[i] = readBuffer.getByte();
				payGoodsMenu.MenuLv1[i] = readBuffer.getString();
				payGoodsMenu.MenuLv1Next[i] = readBuffer.getByte();
				// A next value of -1 means the entry has no submenu, and its level-2 arrays stay
				// null.
				if (payGoodsMenu.MenuLv1Next[i] != -1) {
					byte num2 = readBuffer.getByte();
					payGoodsMenu.MenuLv2Id[i] = new int[num2];
					payGoodsMenu.MenuLv2[i] = new String[num2];
					payGoodsMenu.menuLv2Des[i] = new String[num2];
					for (byte j = 0; j < num2; j++) {
						payGoodsMenu.MenuLv2Id[i][j] = readBuffer.getInt();
						payGoodsMenu.MenuLv2[i][j] = readBuffer.getString();
						payGoodsMenu.menuLv2Des[i][j] = readBuffer.getString();
					}
				}
			}
			payGoodsMenu.init();
			setLoadingState(LOADINGBACK);
		} else {
			alertManager.addMsg("当前没有活动");
		}
	}

	public CommBulletin popTopBulletinFromCommBulletinV() {
		CommBulletin commBulletin = null;
		// The newest bulletin is the last element. Reading it here does not remove it from the
		// vector.
		int sum = commBulletinV.size();
		if (sum > 0) {
			commBulletin = (CommBulletin) commBulletinV.elementAt(sum - 1);
		}
		// While newJionGame is set, bulletins are returned but not marked as on.
		if (commBulletin != null && !newJionGame) {
			commBulletinOn = true;
		}
		return commBulletin;
	}

	boolean EMAIL_NEW_has;

	public boolean commBulletinOn;

	byte index;

	byte today;

	byte right;

	byte again;

	byte autoAnswerNum;

	byte doubleScore;

	Vector commBulletinV;

	public GameScreen screen;

	public AlertManager alertManager;

	GoodsPayMenu payGoodsMenu;

}
