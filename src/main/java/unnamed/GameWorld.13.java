package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;

public class GameWorld {

	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;

	Pack pack = new Pack();
	public int userTitleId;
	public String nextDutyName;
	public int nextDutyNeedLevel;
	public int nextDutyNeedHonour;
	public byte loadBackType = 0;
	public String[] ServiceIntro;
	public String[] ServiceList;
	public int[] ServiceListId;
	public short dialogId;
	public RoleGoods depotNpcGoodsList[];
	public byte quickAddPackMaxNumType;
	public String worldAlertMessage;
	public AlertManager alertManager;
	public IoBuffer readBuffer;
	public GameScreen screen;
	public Recharge recharge;
	public boolean isFirstTimeJoinGame;

	//SceneData
	public GScene scene = new GScene(this);// 场景角色数据

	//UserStartData
	GUser user = new GUser();

	Vector commBulletinV;// 游戏公告

	//SpecialEffect
	SceneEffect sceneEffect;

	private void processServiveInputCommitMessage() {
		setLoadingState(NOLOADING);
		String s = readBuffer.getString();
		alertManager.addMsg(s);
	}

	private void processServiveListChoiceMessage() {
		setLoadingState(LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			worldAlertMessage = readBuffer.getString();
		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServiveListCommitMessage() {
		setLoadingState(NOLOADING);
		byte succeed = readBuffer.getByte();
		String message = readBuffer.getString();
		alertManager.addMsg(message);
		if (succeed == 1) {
			//导入金币  
			user.unbindGoldCoin = readBuffer.getInt();
			// The wire order is coins, page index, then the new maximum. The bag grows by the new
			// maximum minus the current count, so a page with 20 blocks and a new maximum of 30
			// gains 10.
			int targetPageIndex = readBuffer.getByte();
			byte maxnum = readBuffer.getByte();

			//根据窗口类型判断
			if (dialogId == 70) {
				if (quickAddPackMaxNumType == 5) {
					depotNpcGoodsListAddNum(maxnum);
					// When quickAddPackMaxNumType is 5 while in dialog 70, the depot list grows
					// instead of a bag page.
					screen.getUI_GoodsBox(0).setBoxs(depotNpcGoodsList);
				} else {
					byte nowNum = pack.getMaxBagBlockNumBy((byte) targetPageIndex);
					pack.addBagBlockNum((byte) targetPageIndex, maxnum - nowNum);
					RoleGoods[] packInventory = pack.getGoodsFromPackBy((byte) targetPageIndex);
					// Bag page N is shown under page label N + 2.
					UI_GoodsBox ui_goodsbox = screen.getUI_GoodsBoxInPageLabel((byte) (targetPageIndex + 2), 0);
					if (ui_goodsbox != null) {
						ui_goodsbox.setBoxs(packInventory);
					}
				}
			} else {
				byte nowNum = pack.getMaxBagBlockNumBy((byte) targetPageIndex);
				pack.addBagBlockNum((byte) targetPageIndex, maxnum - nowNum);

				//仓库是由服务器初始的
				if (dialogId != 33) {
					RoleGoods[] packInventory = pack.getGoodsFromPackBy((byte) targetPageIndex);
					UI_GoodsBox ui_goodsbox = screen.getUI_GoodsBoxInPageLabel((byte) (targetPageIndex + 2), 0);
					if (ui_goodsbox != null) {
						ui_goodsbox.setBoxs(packInventory);
					}
				}
			}
		}
	}

	private void processServiveListMessage() {
		setLoadingState(LOADINGBACK);
		// The previous lists are cleared before the new ones are parsed, even if the request
		// failed.
		releaseServiceList();

		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			loadBackType = readBuffer.getByte();
			String intro = readBuffer.getString();

			if (loadBackType == 0) {
				// The intro is split at a width of 340 for display. Lists are allocated only for a
				// positive count, so a count of 0 leaves the arrays as released just before.
				ServiceIntro = UtilString.split(intro, 340);
				byte count = readBuffer.getByte();

				if (count > 0) {
					ServiceList = new String[count];
					ServiceListId = new int[count];
					for (byte index = 0; index < count; index++) {
						ServiceListId[index] = readBuffer.getInt();
						ServiceList[index] = readBuffer.getString();
					}
				}
			} else {
				// Any load-back type other than 0 hands the intro over to the recharge flow.
				recharge.processServiveListMessage(loadBackType, intro);
			}

		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_GM_BULLETIN_Message() {
		boolean isin = readBuffer.getBoolean();
		if (isin) {
			setLoadingState(NOLOADING);
		}
		String newId = readBuffer.getString();
		byte type = readBuffer.getByte();
		String touch = readBuffer.getString();
		int timeOut = readBuffer.getInt();
		CommBulletin bulletin = new CommBulletin(newId, touch, timeOut, this,
				type);

		bulletin.loadState = readBuffer.getByte();

		String leftStr = readBuffer.getString();
		// An empty button label becomes null.
		bulletin.left = UtilString.empty(leftStr) ? null : leftStr;

		String rightStr = readBuffer.getString();
		bulletin.right = UtilString.empty(rightStr) ? null : rightStr;

		bulletin.cmd = readBuffer.getShort();
		bulletin.cmdlist = readCommCmdList();
		bulletin.timeOn = readBuffer.getInt();

		// Bulletins are parsed in full but kept only when this is not the first join.
		if (!isFirstTimeJoinGame)
			commBulletinV.addElement(bulletin);
	}

	private void processServive_HONOUR_APPLY_TITLE_Message() {
		setLoadingState(LOADINGBACK);
		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			send_NPC_HONOUR_INFO_Message();
			alertManager.addMsg("申请成功");
		} else {
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_HONOUR_CHANGE_Message() {
		setLoadingState(NOLOADING);
		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			user.grade = readBuffer.getShort();
			setLoadingState(NOLOADING);
			send_NPC_HONOUR_INFO_Message();
			alertManager.addMsg("兑换成功");
		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_NPC_HONOUR_INFO_Message() {
		setLoadingState(LOADINGBACK);
		user.title = readBuffer.getString();
		user.setExp(readBuffer.getLong());
		user.nationHonor = readBuffer.getInt();
		userTitleId = readBuffer.getInt();
		nextDutyName = readBuffer.getString();
		nextDutyNeedLevel = readBuffer.getInt();
		nextDutyNeedHonour = readBuffer.getInt();
	}

	private void processSpriteBadNameChangeMessage() {
		//处理恶名值变化消息
		short badName = readBuffer.getShort();
		if (user != null) {
			user.badName = badName;
			// A value of 10 or more turns the name red.
			user.HongMing = badName >= 10;
		}
	}

	private void processSpriteBufMessage() {
		byte changeType = readBuffer.getByte();
		int targetSpriteId = readBuffer.getInt();
		byte targetSpriteType = readBuffer.getByte();
		short bufId = readBuffer.getShort();
		byte bufType = 0;
		byte bufNum = 1;
		byte oldNum = 0;
		short iconId = 0;
		String name = null;
		EffectData sd = new EffectData();

		// Types 0 and 3 add a buf, 1 changes its stack count, and 2 removes it. Only types 0 and 3
		// carry the full buf payload, so the reads here must match the change type exactly.
		if (changeType == 0 || changeType == 3) {
			bufType = readBuffer.getByte();
			bufNum = readBuffer.getByte();
			iconId = readBuffer.getShort();
			name = readBuffer.getString();
			sd = readBuffEffectData();
		} else if (changeType == 1) {
			oldNum = readBuffer.getByte();
			bufNum = readBuffer.getByte();
		}
		GSprite sprite = null;
		if (targetSpriteType == 3 && targetSpriteId == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(targetSpriteId, targetSpriteType);
		}
		if (sprite != null) {
			if (changeType == 2) {
				Buf buf = sprite.getBuf(bufId);
				if (buf != null) {
					buf.clearEffect(sprite);

					//移除的BUF也需要提示在BUF信息栏里面
					if ((buf.type & 15) == 1 && isHero(sprite)) {
						alertManager.addMsg(buf.name + "效果消失");
					}
					sprite.removeBuf(bufId);
				}
			} else if (changeType == 0 || changeType == 3) {
				Buf buf = new Buf();
				buf.id = bufId;
				buf.type = bufType;
				buf.num = bufNum;
				buf.iconId = iconId;
				buf.name = name;
				buf.UseState = false;
				buf.Use = false;
				// The gain message is shown only for type 0, so type 3 adds the buf without
				// announcing it.
				if ((bufType & 15) == 1 && changeType == 0 && isHero(sprite)) {
					alertManager.addMsg("获得" + name + "效果");
				}
				if (sprite.visible && sd.skillActionObjectDataId != -1) {
					boolean b = false;
					if (targetSpriteType == 3 && targetSpriteId == user.intId) {
						b = Defaults.testOpenSystemSet((byte) 2, (byte) 5);
					} else {
						b = Defaults.testOpenSystemSet((byte) 2, (byte) 4);
					}
					if (b) {
						buf.initEffcet(sprite, sd.skillActionObjectDataId, sd.skillActionSpecialEffectDataId);
					}
				}
				sprite.addBuf(buf);
			} else if (changeType == 1) {
				Buf buf = sprite.getBuf(bufId);
				if (buf != null) {
					if ((buf.type & 15) == 1 && isHero(sprite)) {
						if (oldNum == 1) {
							// The wire count is zero-based, so bufNum 2 is shown as 3 layers. When
							// oldNum is 1 the stack is taken as decreasing; any other value is
							// taken as increasing.
							alertManager.addMsg(buf.name + "效果减少到" + (bufNum + 1) + "层");
						} else {
							alertManager.addMsg(buf.name + "效果增加到" + (bufNum + 1) + "层");
						}
					}
					buf.num = bufNum;
				}
			}
		}
		// The trailing property update is read even when the sprite was not found, which keeps the
		// buffer aligned.
		readSpriteUpdateProperty(sprite, targetSpriteType);
	}

	private void processSpriteCanHitChangeMessage() {
		short size = readBuffer.getShort();
		for (short i = 0; i < size; i++) {
			int intId = readBuffer.getInt();
			byte type = readBuffer.getByte();
			byte canSelect = readBuffer.getByte();
			byte canHit = readBuffer.getByte();
			byte relationState = readBuffer.getByte();
			if (type == 3 && intId == user.intId) {
				// Reaching the player's own entry stops the loop. Any later entries are left
				// unread in the buffer.
				break;
			}
			GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
			if (sprite != null) {
				sprite.canSelect = canSelect;
				sprite.canHit = canHit;
				sprite.relationState = relationState;
			}
		}
	}

	private void processSpriteGiftMessage() {
		readBuffer.getByte();
		readBuffer.getInt();
		String str1 = readBuffer.getString();
		readBuffer.getByte();
		readBuffer.getInt();
		String str2 = readBuffer.getString();
		String str3 = readBuffer.getString();
		alertManager.addMsg(str1 + "送给" + str2 + str3);

		//鲜花特效处理
		if (readBuffer.getByte() == 5) {//type为5是鲜花

			//高画质下才显示鲜花效果
			if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_LOW) {
				byte shootType = readBuffer.getByte();
				sceneEffect.setTypeEffect(shootType);
				byte offsetX = readBuffer.getByte();
				byte offsetY = readBuffer.getByte();
				// The second argument is offsetY multiplied by GUtil.FPS, which turns it into a
				// frame count. For example, 3 at 15 FPS gives 45.
				sceneEffect.set(offsetX, offsetY * GUtil.FPS, true);
			} else {
				readBuffer.getByte();
				readBuffer.getByte();
				readBuffer.getByte();
			}

		}
		// This int is read for every gift, whatever its type, and always last.
		sceneEffect.InitFlower((byte) 0, readBuffer.getInt());
	}

	private void processSpriteHorseChangedMessage() {
		byte type = readBuffer.getByte();
		int intId = readBuffer.getInt();
		byte horseType = readBuffer.getByte();
		short horseMonsterDataId = readBuffer.getShort();

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
		if (sprite != null) {
			sprite.setHorse(horseType, horseMonsterDataId);
			if (sprite.type == 3) {
				((GUser) sprite).setHorse(horseType, horseMonsterDataId);
			}
		}
		readSpriteUpdateProperty(sprite, type);
	}

	private void processSpriteHpMpMessage() {
		int intId = readBuffer.getInt();
		byte type = readBuffer.getByte();
		int attr_baseHP = readBuffer.getInt();
		int attr_baseMP = readBuffer.getInt();
		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
		if (sprite != null) {
			sprite.attr_baseHP = attr_baseHP;
			sprite.attr_baseMP = attr_baseMP;
		}
		// The pet happiness byte is present only for type 8, and it is read even when the sprite
		// is missing.
		if (type == 8) {
			byte happyness = readBuffer.getByte();
			if (sprite != null) {
				((GPet) sprite).happyness = happyness;
			}
		}
	}

	private void processSpriteMoveMessage() {
		int intId = readBuffer.getInt();

		// The two shorts pack a type and a coordinate each: the high 4 bits of the first are the
		// sprite type, the high 4 bits of the second are the control type, and the low 12 bits of
		// each are X and Y. For example, 0x3064 gives sprite type 3 and X 100.
		int tempXY = readBuffer.getShort();
		int ToX = readBuffer.getShort();
		byte Spritetype = (byte) ((tempXY >> 12) & 0x000F);
		byte controlType = (byte) ((ToX >> 12) & 0x000F);
		int Xf = tempXY & 0x0FFF;
		int Yf = ToX & 0x0FFF;

		int override;
		int id;
		readBuffer.getByte();

		if (controlType == 1) {
			override = readBuffer.getByte();
			// When the control type is 1, three more bytes follow. The low nibble of the first
			// byte and the whole second byte form a 12-bit id. The high nibble of the first byte,
			// shifted left by 4 and then joined with the third byte, forms override. These bytes
			// must be read even though neither value is used afterwards.
			id = (((override & 0xFF) & 0x0F) << 8) | ((readBuffer.getByte()) & 0xFF);
			override = ((override & 0xFF) >> 4) << 4;
			override = (override << 4) | ((readBuffer.getByte()) & 0xFF);
		}

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, Spritetype);
		if (sprite != null) {
			if (Spritetype == 2) {
				((GNPC) sprite).releaseMineControl();
			} else if (Spritetype == 3) {
				if (intId == user.intId) {
					switch (controlType) {
						case 0:
							user.controlType = 0;
							break;
						case 1:
							user.controlType = 7;
							break;
						case 2:
							user.setPos(Xf, Yf, true);
							setLoadingState(NOLOADING);
							user.controlType = 0;
							break;
					}

					if (user.controlType == 0) {

						if (user.autoAttackGuaJi == 1) {
							sendSpriteMoveMessage(user);
						}

						// If the player's own sprite ends up with control type 0, the method
						// returns here. So the server destination is never queued for the player,
						// and in that case the client keeps its own position.
						return;
					}
				} else {
					sprite.controlType = controlType;
					((GUser) sprite).removeLeadSE();
					sprite.setActType((byte) 0);
					sprite.setAction((byte) 0, sprite.dir);
				}
			} else {
				sprite.controlType = controlType;
			}
			sprite.addDestPos(Xf, Yf);
			sprite.nowMoveTick = 0;
		}
	}

	private void processSpriteOutlineChangedMessage() {
		byte type = readBuffer.getByte();
		int intId = readBuffer.getInt();
		GSprite sprite = null;
		// The player is matched by id alone, without checking the type. The sprite is dereferenced
		// without a null check, so an id that is not in the scene hash throws here.
		if (intId == user.intId) {
			sprite = user;

		} else {
			sprite = (GSprite) scene.getSpriteFromHash(intId, type);

		}
		byte weaponData = readBuffer.getByte();
		short objectDataId = readBuffer.getShort();
		// The outline flag is read before the weapon or object id is applied, as the wire order
		// requires.
		sprite.setOutlineFlag(readBuffer.getByte());

		//如果不能换装 就把objectDataId重新设置回来
		if (!sprite.supportChangeImage) {
			sprite.setObjectDataId(objectDataId);
		} else {
			sprite.setWeapon(weaponData);
		}
		// The image list is resized first, then filled with exactly size shorts.
		byte size = readBuffer.getByte();
		sprite.initImageDataList(size);
		for (int i = 0; i < size; i++) {
			sprite.setImageData(readBuffer.getShort(), i);
		}
	}

	private void processSpriteRewardMessage() {
		readRewardData();
	}

	private void processSpriteSkillMessage() {
		//战斗数据信息
		int intId = readBuffer.getInt();
		byte spriteType = readBuffer.getByte();
		byte actTypeNow = readBuffer.getByte();
		byte actIdNow = readBuffer.getByte();
		byte actDirNow = readBuffer.getByte();

		//引导技能id，此处不使用
		readBuffer.getShort();

		//只使用第一个特效数据，其余的只读出
		EffectData effectData = new EffectData();
		byte size = readBuffer.getByte();
		// Every effect record must be read to advance the buffer, but only index 0 is kept. A size
		// of 0 leaves the default EffectData.
		for (byte i = 0; i < size; i++) {
			if (i == 0) {
				effectData.init(readBuffer);
			} else {
				new EffectData().init(readBuffer);
			}
		}

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, spriteType);

		if (sprite != null) {
			if (spriteType == 2) {
				((GNPC) sprite).releaseMineControl();
			}
			if (sprite.visible) {
				sprite.setActType(actTypeNow);
				sprite.setAction(actIdNow, actDirNow);
				boolean b = false;
				if (spriteType == 3 && intId == user.intId) {
					b = Defaults.testOpenSystemSet((byte) 2, (byte) 5);
				} else {
					b = Defaults.testOpenSystemSet((byte) 2, (byte) 4);
				}
				if (b) {
					if (effectData.skillActionObjectDataId != -1) {
						//引导类技能可能出现特效用2 否则用0
						if (spriteType == 3) {
							((GUser) sprite).setLeadSE(sprite.addSpecialEffect(effectData.skillActionObjectDataId,
									effectData.skillActionSpecialEffectDataId,
									sprite.getNowActionTransferFlag((byte) 0), 2, 0));
						} else {
							sprite.addSpecialEffect(effectData.skillActionObjectDataId,
									effectData.skillActionSpecialEffectDataId,
									sprite.getNowActionTransferFlag((byte) 0), 0, 0);
						}
					}
				}
			}
		}
	}
}
