package unnamed;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
	public static int tickCounter;

	public GScene scene = new GScene(this);
	GUser user = new GUser();

	public short gameScreenPreState;
	public short gameScreenState;

	public GuideManager guideManager;
	
	public boolean returnTypeForNet = true;

	boolean stop = false;

	public int sceneLoadingProgress;
	public String sceneLoadingInfo;

	public int showStartTick;

	static int caiJiFinalCD = 1;
	static int caiJiCDTime = 1;

	public GameScreen screen;
	TcpNetwork network;
	public RoleLogin rolelogin;
	public AlertManager alertManager;



	public void setState(short state) {
		// States 17 and 22 drop the login object and reset the scene loading progress before the
		// screen switches. Every other state keeps rolelogin.
		if (state == 17
				|| state == 22) {
			rolelogin = null;
			sceneLoadingProgress = 0;
			sceneLoadingInfo = "装载场景...";
		}
		// The previous state is saved before the overwrite, so gameScreenPreState always holds the
		// state that was just left.
		gameScreenPreState = gameScreenState;
		gameScreenState = state;
		screen.setState(gameScreenState, true);
	}

	public void setTeamRoleHPMP(GSprite target) {
		// Only sprites of type 3 are cast to GUser here. teamList is keyed by sprite id, and a
		// missing entry is ignored.
		if (target == null || teamList == null || target.type != 3) {
			return;
		}
		TeamRole teamRole = (TeamRole)teamList.get(target.id);
		if (teamRole != null) {
			teamRole.setAttr((GUser)target);
		}
	}

	// 队伍 数组 列表
	public Hashtable teamList;
	
	// 技能
	public QuickAction[] quickUse1 = new QuickAction[21];
	public RoleQuickUse normalAttack;
	
	// 技能、普通攻击 使用
	boolean comeOnAttack = false;
	// 开启设置 自动 寻径
	public boolean stillMove = false;
	
	//自动寻径攻击距离
	public int normalAttackHitDistance;

	public boolean UpStringFlag = false;
	public int UpStringTickTime;

	public String upString;

	public void setUpString(String text) {
		upString = text;
		UpStringFlag = true;
		UpStringTickTime = 0;
	}

	// 停止自动寻径，并通知服务器站立
	public void stopAutoWalk() {
		// If auto-walk is already off this returns at once, so no extra stand message is sent to
		// the server.
		if (!stillMove) {
			return;
		}
		stillMove = false;
		if (user != null) {
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
			sendSpriteMoveMessage(user);
		}
	}

	// type 0: 主动技能前摇, type 1: 类型5的前摇
	public void stopLeadSkill(byte type) {
		// Only a positive lead index is checked. -1 marks no lead, and index 0 is never cleared
		// here.
		if (quickLeadIndex > 0) {
			RoleQuickUse quickUse = (RoleQuickUse) quickUse1[quickLeadIndex];
			boolean needClear = false;
			if (quickUse != null) {
				if (type == 0) {
					needClear = quickUse.type == 0;
				} else if (type == 1) {
					needClear = quickUse.type == 5;
				}
			}
			if (needClear) {
				clearLead();
			}
		}
	}

	public void stopUserMove() {
		if (user != null && user.controlType != 1 && user.actionType == 1) {
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
		}
	}

	public boolean testCanChangeMap() {
		if (user == null) {
			return true;
		}
		// Map change is blocked while spriteState is 1, actionType is 2, or autoAttackGuaJi is 1.
		// With no user it is always allowed.
		return user.spriteState != 1 && user.actionType != 2 && user.autoAttackGuaJi != 1;
	}

	// 显示开始后每100帧为一档，300帧后返回-1
	public byte testChatOn() {
		// Example: 150 ticks after showStartTick gives 150 / 100 = 1, and 299 ticks gives 2. From
		// 300 ticks onward the result is -1, and a tickCounter wrap makes the difference negative,
		// so the division can return 0 or a negative band.
		if (tickCounter - showStartTick < 300) {
			return (byte) ((tickCounter - showStartTick) / 100);
		}
		return (byte) -1;
	}

	public boolean testFirstSkillOnQuickBox() {
		return true;
	}

	/**
	 * This maps an action type to a group: types 0-2 and 5 go to 0, type 3 to 1, type 4 to 2, and
	 * anything else to -1.
	 */
	public byte testQuickAction(QuickAction action) {
		byte result = -1;
		if ((action.type >= 0 && action.type <= 2) || action.type == 5) {
			result = 0;
		} else if (action.type == 3) {
			result = 1;
		} else if (action.type == 4) {
			result = 2;
		}
		return result;
	}

	// ===== 消息队列,公共模型 ===== //
	Vector commBulletinV;
	Vector commMenuV;
	Vector commAlertV;
	Vector commListV;
	Vector commFormV;
	Vector commTitleMenuV;

	CommAlert commAlert;
	CommList commList;
	GoodsPayMenu commMenu;
	CommTitleMenu commTitleMenu;
	public CommBulletin commButtetin;

	public boolean commTitleMenuOn;
	public boolean commBulletinOn;
	public boolean commMenuOn;
	public boolean commAlertOn;
	public boolean commListOn;
	public boolean commFormOn;

	/**
	 * Each queue shows at most one item at a time, taken from the head. An item with timeOn <= 0
	 * stays until something else clears its On flag.
	 */
	void upDateCommMessage() {
		if (!commTitleMenuOn) {
			if (commTitleMenuV.size() > 0) {
				commTitleMenu = (CommTitleMenu) commTitleMenuV.elementAt(0);
				commTitleMenuOn = true;
				commTitleMenuV.removeElementAt(0);
			}
		} else {
			if (commTitleMenu.timeOn > 0) {
				commTitleMenu.tickTime += GameScreen.lastFrameTimeTaken;
				if (commTitleMenu.tickTime > commTitleMenu.timeOn) {
					commTitleMenuOn = false;
					commTitleMenu = null;
				}
			}
		}

		if (!commBulletinOn) {
			if (commBulletinV.size() > 0) {
				commButtetin = popTopBulletinFromCommBulletinV();
			}
		} else {
			if (commButtetin.timeOn > 0) {
				commButtetin.tickTime += GameScreen.lastFrameTimeTaken;
				if (commButtetin.tickTime > commButtetin.timeOn) {
					commBulletinOn = false;
					commButtetin = null;
				}
			}
		}
		if (!commMenuOn) {
			if (commMenuV.size() > 0) {
				commMenu = (GoodsPayMenu) commMenuV.elementAt(0);
				commMenuOn = true;
				commMenuV.removeElementAt(0);
			}
		} else {
			if (commMenu.timeOn > 0) {
				commMenu.tickTime += GameScreen.lastFrameTimeTaken;
				if (commMenu.tickTime > commMenu.timeOn) {
					commMenuOn = false;
					commMenu = null;
				}
			}
		}
		if (!commAlertOn) {
			if (commAlertV.size() > 0) {
				commAlert = (CommAlert) commAlertV.elementAt(0);
				commAlertOn = true;
				commAlertV.removeElementAt(0);
			}
		} else {
			if (commAlert.timeOn > 0) {
				commAlert.tickTime += GameScreen.lastFrameTimeTaken;
				if (commAlert.tickTime > commAlert.timeOn) {
					commAlertOn = false;
					commAlert = null;
				}
			}
		}

		if (!commListOn) {
			if (commListV.size() > 0) {
				commList = (CommList) commListV.elementAt(0);
				commListOn = true;
				commListV.removeElementAt(0);
			}
		} else {
			if (commList.timeOn > 0) {
				commList.tickTime += GameScreen.lastFrameTimeTaken;
				if (commList.tickTime > commList.timeOn) {
					commListOn = false;
					commList = null;
				}
			}
		}
		if (!commFormOn) {
			if (commFormV.size() > 0) {
				commForm commform = (commForm) commFormV.elementAt(0);
				screen.showCommAlert(commform);
				commFormOn = true;
				commFormV.removeElementAt(0);
			}
		} else {
			// The form queue times the alert held by the screen, not its own item. On timeout it
			// restores the canvas before dropping the alert.
			if (screen.commAlert.timeOn > 0) {
				screen.commAlert.tickTime += GameScreen.lastFrameTimeTaken;
				if (screen.commAlert.tickTime > screen.commAlert.timeOn) {
					commFormOn = false;
					screen.showCanvas();
					screen.commAlert = null;
				}
			}
		}

		// These loops age items that are still waiting in the queues, so a message can expire
		// before it is ever shown. Stepping i back after a removal keeps the next element from
		// being skipped.
		for (byte i = 0; i < commTitleMenuV.size(); i++) {
			CommTitleMenu alert = (CommTitleMenu) commTitleMenuV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commTitleMenuV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commMenuV.size(); i++) {
			GoodsPayMenu alert = (GoodsPayMenu) commMenuV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commMenuV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commBulletinV.size(); i++) {
			CommBulletin alert = (CommBulletin) commBulletinV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commBulletinV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commFormV.size(); i++) {
			commForm alert = (commForm) commFormV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commFormV.removeElementAt(i--);
					continue;
				}
			}
		}
		for (byte i = 0; i < commAlertV.size(); i++) {
			CommAlert alert = (CommAlert) commAlertV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commAlertV.removeElementAt(i--);
					continue;
				}
			}
		}
		for (byte i = 0; i < commListV.size(); i++) {
			CommList alert = (CommList) commListV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commListV.removeElementAt(i--);
					continue;
				}
			}
		}
	}

	public void update() {

		// tickCounter wraps to 0 after 0xffffff (16777215), so tick differences such as
		// tickCounter - showStartTick go negative for one cycle after the wrap.
		if (tickCounter == 0xffffff)
			tickCounter = 0;
		else
			tickCounter++;
		
		// 网络连接包
		if ((gameScreenState > 0 || gameScreenState == -10)
				&& network != null && network.tcpOpen) {
			// Any TCP state other than open or normal ends the frame before messages, scene,
			// cooldowns or queues are updated, and returnTypeForNet is set to false.
			if (network.tcpState != TcpNetwork.TCP_OPEN && network.tcpState != TcpNetwork.TCP_NORMAL_STATE) {
				returnTypeForNet = false;
				return;
			}
			// 70000 ms with nothing received is treated as lost, and the frame stops here. At
			// 40000 ms sendBlock is only cleared and the update goes on.
			if (Util.getTime() - Defaults.lastRecvedTime >= 70000) {
				returnTypeForNet = false;
				return;
			}
			if (Util.getTime() - Defaults.lastRecvedTime >= 40000) {
				TcpNetwork.sendBlock = false;
			}
		}
		
		// Messages are handled before the scene update, so the scene update sees this frame's
		// server changes.
		processMessage();
		if (scene != null) {
			scene.update();
		}

		if (user != null) {
			if (user.guajiChoice != null && !user.guajiChoice.visibleReady) {
				user.guajiChoice = null;
			}
		}

		updateCD();

		// The gather timer runs only while caiJiCDTime is below caiJiFinalCD. It is clamped to the
		// final value, so the completion message and clearCaiJi run once per countdown.
		if (caiJiCDTime < caiJiFinalCD) {
			caiJiCDTime += GameScreen.lastFrameTimeTaken;
			if (caiJiCDTime >= caiJiFinalCD) {
				caiJiCDTime = caiJiFinalCD;
				sendCaiJiMessage((byte) 1);
				clearCaiJi();
			}
		}

		testAutoAttack();

		// 资源更新
		sendUpdateResourceRequest();

		UpdateGPNGGroupDataV();

		upDateFormMessage();

		upDateCommMessage();

		if (user != null && user.isAboutToAddLevelUpEff
				&& screen.isInDefaultStateAndNotHaveDailog()) {
			user.addLevelUpEff(user.grade, user.mapX,
					(short) (user.mapY - (user.by2 - user.by1)));
			user.isAboutToAddLevelUpEff = false;
		}
	
		if (guideManager != null) {
			guideManager.update();
		}
	}
	
	// 技能前摇目标ID
	public int skillLeadChoicedSpriteId;
	// 技能前摇目标TYPE
	public byte skillLeadChoicedSpriteType;
	//技能频摇状态下的技能位置
	public byte quickLeadIndex;

	// 普通攻击到了范围内，执行攻击动作
	public boolean useQuickNomarlAttack(boolean cheat) {
		// No attack is made while a skill lead is active. Only -1 means idle.
		if (quickLeadIndex != -1) {
			return false;
		}
		GPet pet = null;
		GUser other = null;
		GNPC npc = null;
		if (scene.choicedSpriteType == 2) {
			npc = (GNPC) scene.npcs.get(String.valueOf(scene.choicedSpriteId));
			if (npc == null || npc.actionType == 2 || npc.canHit != 1) {
				return false;
			}
			// 判断距离
			if (Util.testInterRound(npc.mapX, npc.mapY, user.mapX, user.mapY,
					normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				// While the cooldown has not finished, the method falls through and returns false.
				if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack((short) normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
				user.controlType = 4;
				if (comeOnAttack) {
					user.setMoveDestPos(npc.mapX, npc.mapY, (byte) 3);
					
				}
				user.skillPos = -1;
			}
		} else if (scene.choicedSpriteType == 3) {
			if (scene.choicedSpriteId == user.intId) {
				// 点到自己 跳过
				return false;
			} else {
				other = (GUser) scene.users.get(String.valueOf(scene.choicedSpriteId));
				if (other == null)
					return false;
			}
			// 判断距离
			if (other.canHit == 1
					&& Util.testInterRound(other.mapX, other.mapY, user.mapX,
							user.mapY, normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				// A player target in state 2 is not attacked but still counts as in range, so the
				// method returns false with no lock.
				if (other.state == 2) {
					// 点到死亡的目标
				} else if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack(normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
			}
		} else if (scene.choicedSpriteType == 8) {
			pet = (GPet) scene.pet.get(String.valueOf(scene.choicedSpriteId));
			if (pet == null || pet.actionType == 2 || pet.canHit != 1) {
				return false;
			}
			// 判断距离
			if (Util.testInterRound(pet.mapX, pet.mapY, user.mapX, user.mapY,
					normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack((short) normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
				user.controlType = 3;
				if (comeOnAttack) {
					user.setMoveDestPos(pet.mapX, pet.mapY, (byte) 3);
				}
				user.skillPos = -1;
			}
		}
		return false;
	}

	boolean Attackflag = false;

	public boolean useQuickSkill(byte index, boolean cheat) {

		// 不可攻击的类型
		if (scene.choicedSpriteType == 9) {
			return false;
		}

		if (quickLeadIndex != -1) {
			return false;
		}

		RoleQuickUse quickUse = (RoleQuickUse) quickUse1[index];
		// 主动 && 武器为空
		if (quickUse.type == 0) {
			if (user.outFitOn[4] == null) {
				return false;
			}
		}
		// stop stays true unless the out-of-range branch clears it. When it stays true, the lead
		// is cleared and the hero is set back to standing after the cast.
		stop = true;
		Attackflag = false;
		// 条件判断 ==========================

		// 战斗状态限制
		boolean can = false;
		if (quickUse.QUICK_SKILL_cannotUseWhenAttack == 1
				&& (user.spriteState == 1)) {
			can = true;
		}

		// The alert flag is read before it is updated, so each failure message shows once when a
		// condition first fails and not again every frame.
		boolean alertOfQuick = isAlertedOfQuick((byte) 1);
		setAlertFlogOfQuick((byte) 1, can);
		if (can) {
			if (!alertOfQuick) {
			alertManager.addMsg("战斗中不能使用！");
			}
			return false;
		}

		// 蓝限制
		can = (user.attr_baseMP >= quickUse.QUICK_SKILL_consumeCastPoint);

		alertOfQuick = isAlertedOfQuick((byte) 2);
		setAlertFlogOfQuick((byte) 2, !can);
		if (!can) {
			if (!alertOfQuick) {
				alertManager.addMsg("内力值不足");
			}
			return false;
		}

		// 红限制
		can = (user.attr_baseHP >= quickUse.QUICK_SKILL_consumeHP);

		alertOfQuick = isAlertedOfQuick((byte) 3);
		setAlertFlogOfQuick((byte) 3, !can);
		if (!can) {
			if (!alertOfQuick) {
			alertManager.addMsg("血量不足！");
			}
			return false;
		}

		// 武器限制
		can = quickUse.testWuQiXianZhi(user.getWeaponType());

		alertOfQuick = isAlertedOfQuick((byte) 4);
		setAlertFlogOfQuick((byte) 4, !can);
		if (can) {
		} else {
			if (!alertOfQuick) {
				alertManager.addMsg("武器类型不符合！");
			}
			return false;
		}

		// The job check reuses alertOfQuick from the weapon check and stores its flag with the
		// opposite sense, so this message depends on the weapon result.
		can = quickUse.testJobXianZhi(user.job);
		setAlertFlogOfQuick((byte) 5, can);
		if (!can) {
			if (!alertOfQuick) {
				alertManager.addMsg("你的职业不能使用！");
			}
			return false;
		}

		// Area skills with a radius above 0 are cast on the user itself, with no target or range
		// check.
		if (quickUse.QUICK_SKILL_aroundRadius > 0) {
			// 不判断距离 直接放
			SkillAction(index, user.type, user.intId, user.type, user.intId);
		} else {// ============================需要施法的
			if (quickUse.QUICK_SKILL_targetLimit == 0) {
				SkillAction(index, scene.choicedSpriteType,
						scene.choicedSpriteId, skillLeadChoicedSpriteType,
						skillLeadChoicedSpriteId);
			} else {
				GSprite choiceTarget = (GSprite) scene.getSpriteFromHash(
						scene.choicedSpriteId, scene.choicedSpriteType);
				// For an active lead skill (LEADCD > 0 and ACTIVE 2) the stored lead target is
				// used in place of the current selection. A lead type of 9 means no target.
				if (quickUse.QUICK_SKILL_LEADCD > 0
						&& quickUse.QUICK_SKILL_ACTIVE == 2) {
					if (skillLeadChoicedSpriteType == 9) {
						choiceTarget = null;
					} else {
						choiceTarget = (GSprite) scene.getSpriteFromHash(
								skillLeadChoicedSpriteId,
								skillLeadChoicedSpriteType);
					}
				}
				if (choiceTarget == null) {
					return false;
				}
				if (choiceTarget.actionType == 2) {
					return false;
				}
				if (quickUse.QUICK_SKILL_eff_hitOrSafe == 0) {
					if (choiceTarget.canHit == 0) {
						return false;
					}
				}

				if (Util.testInterRound(choiceTarget.mapX,
						choiceTarget.mapY, user.mapX, user.mapY,
						quickUse.QUICK_SKILL_castRadius)) {
					if (cheat) {
						return true;
					}
					SkillAction(index, scene.choicedSpriteType,
							scene.choicedSpriteId, skillLeadChoicedSpriteType,
							skillLeadChoicedSpriteId);
				} else {
					if (cheat) {
						return false;
					}
					user.controlType = 4;
					// Skills with targetLimit 3 lock the target but never path toward it.
					if (quickUse.QUICK_SKILL_targetLimit != 3) {
						if (comeOnAttack) {
							user.setMoveDestPos(choiceTarget.mapX,
									choiceTarget.mapY, (byte) 3);
						}
					}
					user.skillPos = index;
					stop = false;
				}
			}
		}

		if (stop) {
			clearSkillLead();
			quickUse.QUICK_SKILL_ACTIVE = 0;
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
		}

		// Attackflag is reset at the start of this method. Any true result has to come from
		// SkillAction.
		return Attackflag;
	}

	// 地图上的NPC列表项
	class NpcList {
		byte NpcListFlag;
		String NpcListFunctionName;
		int NpcListId;
		String NpcListNameInMap;
		short NpcListXInMap;
		short NpcListYInMap;
	}

}
