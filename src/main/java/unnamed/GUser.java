/*
 * Models a player character on the map: stats, equipment, fates and skills, plus walking, path
 * following, a GuaJi auto-attack loop and a pet that trails behind. Key input flows through
 * processKeyEvent, which ends GuaJi first, then may refuse the key, prompt through keyOnLead, or
 * pass it on to onKeyPressed or onKeyReleased. Each frame commonUpdate moves the sprite, either by
 * direction through moveByDir or along queued destinations, then drives petControl before the base
 * update. Action, weapon and outline changes only set objectChange, and updateData rebuilds the
 * animation object once through changeObject before the base data update runs.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GUser extends GSprite {

	/**
	 * Shown by processKeyEvent when any key other than -5 arrives while isAutoHangUp() is true.
	 */
	public static final String ALERT_AUTO_HANGUP = "您正在挂机中，不能移动";

	/**
	 * Id passed to the alert manager together with the prompt that keyOnLead raises.
	 */
	public static final int ALERT_USER_SUSPEND = 999999;

	/**
	 * Grade limit for keyOnLead: the main hero above this grade is never prompted and keys pass
	 * straight through.
	 */
	private static final int SUSPEND_LEVEL = 2;

	/**
	 * Radius handed to Util.testInterRound in setGuaJi; outside it, measured from GuaJiX/GuaJiY,
	 * the hero first walks back to that anchor before attacking.
	 */
	static final int disGuaJi = 135;

	private long exp = 20;

	private long nextExp = 100;

	public byte sex;

	public short canUsedPoint = 10;

	public boolean ChouDi = false;

	public String title = "平民";

	public int gangId;

	public String gangName = "无";

	public String gangNickName = "";

	public String PeiOu = "无";

	public boolean shuangBeiExp = false;

	public int nationHonor;

	/**
	 * GuaJi state: 1 while the auto-attack loop runs. setGuaJi(true) sets it, clearGuaJi resets it
	 * to 0, and while it is 1 hitTest ignores transfer areas.
	 */
	byte autoAttackGuaJi = 0;

	/**
	 * Indexed by outfit position, 21 slots; slot 4 is read as the weapon by setRoleOutfit and
	 * getFitObject. outfitSEState runs in parallel, each slot a Vector of short[] effect records
	 * consumed by renderImageClip.
	 */
	public RoleOutfit[] outFitOn = new RoleOutfit[21];
	public Vector[] outfitSEState = new Vector[21];

	public int[] atrribuiteHash1 = new int[85];
	public short[] atrribuiteHash2 = new short[85];

	public boolean isMainHero = false;

	/**
	 * Dirty flag for the animation object. Several setters raise it and updateData clears it
	 * through changeObject, so a burst of changes in one frame costs a single lookup.
	 */
	private boolean objectChange = false;

	/**
	 * Opposite of each of the four directions (0 and 2, 1 and 3), used by onKeyPressed to detect a
	 * reversing key.
	 */
	protected static byte[] DIR_NEGATIVE_LIST = { 2, 3, 0, 1 };

	public boolean isHideHeld = false;

	public byte gangDuty;

	/**
	 * The sprite kind written to type here is the value 3 that commonUpdate and drawSelectIcon
	 * compare against; every outfit slot gets its own empty effect list.
	 */
	public GUser() {
		type = 3;
		layer = 1;
		store = 1;
		poolId = 3;

		for (int i = 0; i < outFitOn.length; i++) {
			outFitOn[i] = null;
			outfitSEState[i] = new Vector();
		}
		for (int i = 0; i < roleFates.length; i++) {
			roleFates[i] = null;
		}
		fateSEState = new Vector();
		controlType = 0;
		alpha = 0;
	}

	/**
	 * Any turn sets rightHand back to true so moveByDir again tries the odd-indexed side
	 * directions.
	 */
	protected void onDirChanged(byte dir) {
		rightHand = true;
	}

	protected void onActionChanged(byte oldActionId) {
		super.onActionChanged(oldActionId);

		objectChange = true;
	}

	protected void onActionStateChanged(byte oldActionStateId) {
		objectChange = true;
	}

	/**
	 * Picks the object id from Defaults.PlayerObj: row (job << 1) + sex, column (actionState - 1,
	 * floored at 0) * 7 + weapon type + 1. Example: job 2, sex 1, actionState 3, weapon 2 gives
	 * row 5, column 2*7+2+1 = 17. For common actions a fixed id (148, or 151, or 104 for the
	 * female actionState 2 action 16 case) is tried first.
	 */
	private void changeObject() {
		if (!supportChangeImage) {
			objectChange = false;
			return;
		}
		short objectId;
		if (Defaults.isCommAction(actionId)) { // 动作为索招，进入战斗等
			if (sex == 0) {
				objectId = 148;
			} else {
				objectId = 151;
			}
			if (actionState == 2 && actionId == 16) {
				if (sex == 0) {
					objectId = 148;
				} else {
					objectId = 104;
				}
			}
			// The fixed id is kept only when an object is already loaded and it differs from that
			// one; otherwise the table id is used.
			if (objectData == null || objectId == objectData.intId) {
				objectId = Defaults.PlayerObj[(job << 1) + sex][(actionState - 1 == -1 ? 0
						: (actionState - 1))
						* 7 + getWeaponType() + 1];
			}
		} else {
			objectId = Defaults.PlayerObj[(job << 1) + sex][(actionState - 1 == -1 ? 0
					: (actionState - 1))
					* 7 + getWeaponType() + 1];
		}
		// Loading happens only when the id changes, so repeated calls with the same state reload
		// nothing.
		if (objectData == null || objectId != objectData.intId) {
			setObjectDataId(objectId);
		}

		objectChange = false;
	}

	/**
	 * Returns 0 for free ground as the base does. For the main hero under direct or MOVE2POINTER
	 * control, free ground inside a transfer area stops the hero, sends the move and scene-change
	 * messages (skipped in screen state 40) and returns 2, which moveByDir treats as stop. With
	 * GuaJi active the area is ignored and 0 stands.
	 */
	@Override
	protected int hitTest(int _mapX, int _mapY) {
		int r = super.hitTest(_mapX, _mapY);
		if (r == 0) {
			if (isMainHero
					&& (controlType == 0 || controlType == MOVE2POINTER)) {
				GTransferArea ta = scene.isInTransferAreaG(scene.sceneX2GridX(_mapX), scene.sceneY2GridY(_mapY));
				if (ta != null) {
					if (autoAttackGuaJi != 1) {
						scene.gameWorld.stillMove = false;
						if (scene.gameWorld.gameScreenState != 40) {
							setActType((byte) 0);
							setAction((byte) 0, dir);
							nowMoveTick = 0;
							scene.gameWorld.sendSpriteMoveMessage(this);
							scene.gameWorld.sendChangeSceneMessage(ta.id);
						}
						r = 2; // 进入传送区
					}
				}
			}
		}
		return r;
	}

	/**
	 * Only one lead effect is kept: the previous one is removed from the sprite before the new one
	 * is stored.
	 */
	public void setLeadSE(GSEObject se) {
		removeLeadSE();
		leadSE = se;
	}

	private GSEObject leadSE;

	public void removeLeadSE() {
		if (null != leadSE) {
			removeSpecialEffect(leadSE);
			leadSE = null;
		}
	}

	public Vector fateSEState = new Vector();

	/**
	 * Packs the icon ids of the non-null entries among the first 15 of fate to the front of a
	 * 15-element array; slots after the last packed one stay 0. fate must have at least 15
	 * entries.
	 */
	public short[] getFateIcon(RoleFate[] fate) {
		short[] rtn = new short[15];
		byte count = 0;
		for (int i = 0; i < 15; i++) {
			if (fate[i] != null) {
				rtn[count] = fate[i].getIconId();
				count++;
			}
		}
		return rtn;
	}

	private int time = 0;

	private byte lastDir = -1;

	/**
	 * Counter advances only while effects exist; once it passes 32 (the 33rd call) it resets and
	 * every record in fateSEState is spawned, using seInfo[0] and seInfo[1].
	 */
	private void drawUserFateSE(Graphics g) {
		int count = fateSEState.size();
		if (count != 0) {
			short[] seInfo;
			time++;
			if (time > 32) { // 8 * 4
				time = 0;
				for (int j = 0; j < count; j++) {
					seInfo = (short[])fateSEState.elementAt(j);
					// 效果    
					addSpecialEffect(seInfo[0], seInfo[1],getNowActionTransferFlag((byte)0), 0, 0);
				}
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		drawUserFateSE(g);
		super.draw(g);
	}

	public GSprite guajiChoice = null;

	/**
	 * Nothing runs while suspended, not even petControl or the base update. Movement logic is
	 * skipped only when GuaJi is on and the selected quick lead skill has a positive lead time.
	 * Walking either steps by direction (main hero, control 0) or follows queued destinations,
	 * resetting controlType when they run out; idle with GuaJi on re-targets, returns to the
	 * anchor or attacks.
	 */
	protected void commonUpdate() {
		if (isSuspend) {
			return;
		}
		// 当有技能引导的时候，不进行挂机处理
		if (autoAttackGuaJi != 1
				|| scene.gameWorld.quickLeadIndex <= -1
				|| ((RoleQuickUse) scene.gameWorld.quickUse1[scene.gameWorld.quickLeadIndex]).QUICK_SKILL_LEADTIME <= 0) {
			if (actionType == 1) {
				if (isMainHero && controlType == 0) {
					moveByDir();
					nowMoveTick += GameScreen.lastFrameTimeTaken;
					// Position is reported to the server once the summed lastFrameTimeTaken
					// reaches 1000, then the sum restarts.
					if (nowMoveTick >= 1000) {
						scene.gameWorld.sendSpriteMoveMessage(this);
						nowMoveTick = 0;
					}
				} else {
					moveNPC();
					if (!moved) {
						setActType((byte) 0);
						setAction((byte) 0, dir);

						// Control types 4, 5 and 6 end when movement stops; 4 also restores the
						// normal speed nSpeed.
						if (controlType == 4) {
							setSpeed(nSpeed, true);
							controlType = 0;
						} else if (controlType == 5) {
							controlType = 0;
						}
						if (controlType == 6) {
							controlType = 0;

							// crazyMovePosIndex % 20 is non-zero when the last leg stopped short
							// of a full 20 points; startCrazy then resumes after a 50-tick pause.
							if (crazyMovePosIndex % 20 > 0) { // 当一次移动时，只移动了不足20个移动点时
								crazyStopTick = 50;// 现在暂停一会
								startCrazy();
							}
						}
					}
					if (controlType == 1 && isMainHero) {
						nowMoveTick += GameScreen.lastFrameTimeTaken;
						if (nowMoveTick >= 1000) {
							scene.gameWorld.sendSpriteMoveMessage(this);
							nowMoveTick = 0;
						}
					}
					// Approaching a target for the scene's own user: each frame the attack
					// (skillPos -1) or quick skill is tried with true, and only on success is it
					// repeated with false, the hero idled and autoAttack set.
					if (controlType == 3
							&& intId == scene.user.intId) {
						if (skillPos == -1) {
							if (scene.gameWorld.useQuickNomarlAttack(true)) {
								setActType((byte) 0);
								setAction((byte) 0, dir);
								scene.gameWorld.sendSpriteMoveMessage(this);
								scene.gameWorld.useQuickNomarlAttack(false);
								scene.gameWorld.autoAttack = true;
								controlType = 0;
								leftStep = 0;
							}
						} else {
							if (scene.gameWorld.useQuickSkill(skillPos, true)) {
								setActType((byte) 0);
								setAction((byte) 0, dir);
								scene.gameWorld.sendSpriteMoveMessage(this);
								scene.gameWorld.useQuickSkill(skillPos, false);
								scene.gameWorld.autoAttack = true;
								controlType = 0;
								leftStep = 0;
							}
						}
					}
				}
			} else if (actionType == 0 && autoAttackGuaJi == 1
					&& this.isMainHero) {
				// Selected sprite is the hero itself: go back to the anchor, or once standing on
				// it exactly, run setGuaJi(false) to find a target.
				if (scene.choicedSpriteId == intId
						&& scene.choicedSpriteType == 3) {// 挂机位置为自己
					if (GuaJiX == mapX && GuaJiY == mapY) {
						this.setGuaJi(false);
					} else {

						setMoveDestPos(GuaJiX, GuaJiY, (byte) 3);
						controlType = 5;
						guajiChoice = null;
					}
				} else if (guajiChoice != null
						&& guajiChoice.type == scene.choicedSpriteType
						&& guajiChoice.intId == scene.choicedSpriteId) {
					// Remembered target still selected: if the attack can start, setGuaJi(false)
					// handles it; otherwise walk toward the target under control 3 using a normal
					// attack.
					if (((skillPos == -1 && scene.gameWorld
							.useQuickNomarlAttack(true)) || ((skillPos > -1 && scene.gameWorld
							.useQuickSkill(skillPos, true)))))
						this.setGuaJi(false);
					else {
						setMoveDestPos(guajiChoice.mapX, guajiChoice.mapY, (byte) 3);
						controlType = 3;
						skillPos = -1;
					}
				} else {
					this.setGuaJi(false);
				}
			}
		}
		// Runs even when the GuaJi lead-skill check above skipped movement.
		petControl();
		super.commonUpdate();
	}

	/**
	 * Length of the pet trail ring, in points.
	 */
	private final byte PATH_SIZE = 20;

	/**
	 * Ring of hero positions for the pet, x and y interleaved, allocated on first use and dropped
	 * by release.
	 */
	private short[] path = null;

	/**
	 * Clears queued destinations and control state and reports the current position before a new
	 * path is laid.
	 */
	private void initPath() {
		DestPos.removeAllElements();
		controlType = 0;
		moved = false;
		leftStep = 0;
		scene.gameWorld.sendSpriteMoveMessage(this);
	}

	/**
	 * Parses comma-separated decimal numbers as grid x,y pairs, scales each by 20 and adds the
	 * offset, then queues every pair after the first. Example: "3,4,5,6" with offsets 0,0 gives
	 * 60,80,100,120 and queues only (100,120). A null string changes nothing.
	 */
	public void setPath(String pathStr, int offsetX, int offsetY) {
		if (pathStr != null) {
			initPath();
			actionType = 1;
			controlType = MOVE2POINTER;
			int[] points = new int[pathStr.length()];
			int last = 0;
			for (int j = 0; j < pathStr.length(); j++) {
				char c = pathStr.charAt(j);
				if (',' != c) {
					// Digits accumulate into the current number: "12" becomes 1, then 1*10+2.
					points[last] = c - '0' + points[last] * 10;
				} else {
					last++;
				}
			}
			int count = last + 1;
			for (int j = 0; j < count; j++) {
				if (j % 2 != 0) {
					points[j] = points[j] * 20 + offsetY;
				} else {
					points[j] = points[j] * 20 + offsetX;
				}
			}
			// 跳过第一个坐标点
			for (int j = 2; j < count; j += 2) {
				addDestPos(points[j], points[j + 1]);
			}
		}
	}

	/**
	 * -1 means no pet; otherwise the id is looked up with sprite type 8.
	 */
	public int petId = -1;

	/**
	 * Write index into path; followIndex is the read index of the next point handed to the pet.
	 */
	private byte pathIndex = 0;

	private byte followIndex = 0;

	/**
	 * Lag in trail points the pet must fall behind before it is sent the next point.
	 */
	private final byte INDEX_DIFF = 3;

	/**
	 * Number of calls between idle repositionings of the pet.
	 */
	private final short STOP_DURATION = 20;

	private byte stopTick = 0;

	/**
	 * Leaves a pet under control 1 alone. While walking, each call records the hero position and
	 * sends the pet the oldest unread point when the lag reaches INDEX_DIFF or the pet is over 24
	 * pixels off on either axis. Lag wraps: pathIndex 1 and followIndex 18 give 20 - 17 = 3. While
	 * idle, remaining points are flushed and a resting pet is repositioned every STOP_DURATION
	 * calls.
	 */
	public void petControl() {
		if (petId != -1) {
			GPet pet = (GPet) scene.getSpriteFromHash(petId, (byte) 8);
			if (pet != null
					&& pet.controlType != 1) {
				if (actionType == 1) {
					if (path == null) {
						path = new short[PATH_SIZE * 2];
					}
					// The point is written before pathIndex moves on, so pathIndex always names
					// the next free slot.
					path[(pathIndex << 1)] = mapX;
					path[(pathIndex << 1) + 1] = mapY;

					pathIndex = ++pathIndex < PATH_SIZE ? pathIndex : 0;

					int pathIndexDiff = 0;
					if (pathIndex >= followIndex) { // pathIndex 为主人当前已经走过的点的数量
						pathIndexDiff = pathIndex - followIndex;
					} else {
						pathIndexDiff = PATH_SIZE - (followIndex - pathIndex);
					}
					int difX = mapX - pet.mapX;
					int difY = mapY - pet.mapY;
					if (pathIndexDiff >= INDEX_DIFF
							|| Math.abs(difX) > 24
							|| Math.abs(difY) > 24) {
						short petMoveX = 0;
						short petMoveY = 0;
						// The point handed to the pet is shifted 10 pixels left for directions 0
						// and 2, 10 down for 1 and 3, and any other direction sends the pet to
						// (0,0).
						if (dir == 2 || dir == 0) {
							petMoveX = (short) (path[followIndex << 1] - 10);
							petMoveY = path[(followIndex << 1) + 1];
						} else if (dir == 1 || dir == 3) {
							petMoveX = path[followIndex << 1];
							petMoveY = (short) (path[(followIndex << 1) + 1] + 10);
						} else {
							petMoveX = petMoveY = 0;
						}
						pet.addDestPos(petMoveX, petMoveY);
						followIndex = ++followIndex < PATH_SIZE ? followIndex
								: 0;
					}
				} else if (actionType == 0) {
					int pathIndexDiff = 0;
					if (pathIndex >= followIndex) { // pathIndex 为主人当前已经走过的点的数量
						pathIndexDiff = pathIndex - followIndex;
					} else {
						pathIndexDiff = PATH_SIZE - (followIndex - pathIndex);
					}
					if (pathIndexDiff >= INDEX_DIFF) {
						pet.addDestPos(path[followIndex << 1], path[(followIndex << 1) + 1]);
						followIndex = ++followIndex < PATH_SIZE ? followIndex : 0;
					}

					// Repositioning only happens once the pet has no queued points and no steps
					// left.
					if (pet.DestPos.size() == 0 && pet.leftStep == 0) {
						if (stopTick <= 0) {
							stopTick = STOP_DURATION;
							int difX = mapX - pet.mapX;
							int difY = mapY - pet.mapY;
							// A bias of 0 leaves the pet where it is. Otherwise x goes 10+bias
							// past the hero on the side away from the pet, and y does the same for
							// an even bias but stays on the pet's side for an odd one. Example:
							// hero (100,100), pet (80,90), bias 4 gives (114,114); bias 3 gives
							// (113,87).
							int bias = Util.random(10);
	
							if (bias > 0) {
								int petMoveX = ((difX > 0) ? (mapX + 10 + bias)
										: (mapX - 10 - bias));
								int petMoveY = 0;
								if (bias % 2 == 0) {
									petMoveY = ((difY > 0) ? (mapY + 10 + bias)
											: (mapY - 10 - bias));
								} else {
									petMoveY = ((difY > 0) ? (mapY - 10 - bias)
											: (mapY + 10 + bias));
								}
								pet.setMoveDestPos(petMoveX, petMoveY, (byte) 3);
							}
						} else {
							--stopTick;
						}
					}
				}
			}
		}
	}

	/**
	 * Rewinding both indices makes the pet ignore earlier trail points; setActType does the same
	 * on any action-type change.
	 */
	public void resetPetFollow() {
		pathIndex = 0;
		followIndex = 0;
	}

	/**
	 * Main hero under control 1: on the last step with no destinations left, the position and move
	 * list are sent, control goes back to the client and suspension ends. GuaJi then starts if a
	 * hittable sprite is selected with canHit 1, neither auto hang-up nor GuaJi is on.
	 */
	protected void updataDestPos() {
		super.updataDestPos();
		if (isMainHero && controlType == 1) {
			if (DestPos.size() == 0 && leftStep == 1) {
				scene.gameWorld.sendSpriteMoveMessage(this);
				scene.gameWorld.send_ROLE_MOVE_LIST();
				scene.gameWorld.setServerControl(false);
				setSuspend(false);
				if (scene.getCanHitSprites(true)
						&& ((GSprite) scene.getSpriteFromHash(
								scene.choicedSpriteId,
								scene.choicedSpriteType)).canHit == 1) {
					if (!this.isAutoHangUp() && autoAttackGuaJi == 0) {// 并非自动挂起来的
						setGuaJi(true);
					}
				}
			}
		}
	}

	public boolean isSuspend() {
		return isSuspend;
	}

	public void setSuspend(boolean isSuspend) {
		this.isSuspend = isSuspend;
	}

	private boolean isSuspend = false;

	/**
	 * Returns true when the key press must be swallowed. The main hero above SUSPEND_LEVEL is
	 * never prompted; otherwise isSuspend becomes whether the sprite is under control 1 and, if
	 * so, the continue-walking prompt is raised with ALERT_USER_SUSPEND.
	 */
	private boolean keyOnLead() {
		boolean rtn;
		if (grade > SUSPEND_LEVEL && (this.isMainHero || isSuspend)) {
			rtn = false;
		} else {
			isSuspend = (controlType == 1);
			if (isSuspend) {
				scene.gameWorld.alertManager.addNomalAlert(
						"主人，我们正在赶路中，是否继续前行？", ALERT_USER_SUSPEND);
			}
			rtn = isSuspend;
		}
		return rtn;
	}

	/**
	 * Keys -1, -2, -3, -4 map to directions 0, 2, 3, 1. Pressing drops queued destinations. With
	 * stillMove on, the same or opposite direction stops the hero and any other turns and walks;
	 * without it the hero always walks and a speech bubble is closed.
	 */
	public void onKeyPressed(int keyCode) {
		
		byte oldDir = dir;
		int newDir;

		if (keyCode == -1) {
			newDir = 0;
		} else if (keyCode == -2) {
			newDir = 2;
		} else if (keyCode == -3) {
			newDir = 3;
		} else if (keyCode == -4) {
			newDir = 1;
		} else {
			newDir = -1;
		}
		
		// -5 leaves movement untouched, so control state and queued destinations survive it.
		if (keyCode == -5) {
			return;
		}
		
		controlType = 0;
		leftStep = 0;
        DestPos.removeAllElements();
		
		if (scene.gameWorld.stillMove) {
			if (oldDir == newDir || oldDir == DIR_NEGATIVE_LIST[newDir]) {
				scene.gameWorld.stillMove = false;
				setActType((byte) 0);
				setAction((byte) 0, (byte) newDir);
				scene.gameWorld.sendSpriteMoveMessage(this);
				
			} else {
				setActType((byte) 1);
				setAction((byte) 3, (byte) newDir);
				nowMoveTick = 0;
				scene.gameWorld.sendSpriteMoveMessage(this);
			}
			
        } else {
            setActType((byte) 1);
            setAction((byte) 3, (byte) newDir);
            nowMoveTick = 0;
            if (bubble != null) {
                bubble.close();
            }
            scene.gameWorld.sendSpriteMoveMessage(this);
        }

	}
	/**
	 * Releasing an arrow stops walking and reports the position, except with stillMove on, where
	 * walking continues after release.
	 */
	public void onKeyReleased(int keyCode) {
		if ((keyCode == -1 || keyCode == -2
				|| keyCode == -3 || keyCode == -4)
				&& !scene.gameWorld.stillMove) {
			if (actionType != 0) {
				controlType = 0;
				setActType((byte) 0);
				setAction((byte) 0, dir);
				scene.gameWorld.sendSpriteMoveMessage(this);
			}
		}

	}

	/**
	 * Order matters: GuaJi ends on any key first, even one later refused; isXianZhi(0) then blocks
	 * all input, auto hang-up blocks every key but -5, presses may be swallowed by keyOnLead, and
	 * releases are ignored while suspended.
	 */
	public void processKeyEvent(int keyCode, boolean pressed) {
		clearGuaJi();
		if (this.isXianZhi(0)) {
			return;
		}
		// 自动挂机中
		if (keyCode != -5 && isAutoHangUp()) {
			scene.gameWorld.alertManager.addMsg(ALERT_AUTO_HANGUP);
			return;
		}
		if (pressed) {
			if (keyOnLead())
				return;
			onKeyPressed(keyCode);

		} else {
			if (isSuspend) // 如果是任务寻路
				return;
			onKeyReleased(keyCode);
		}
	}

	/**
	 * Only acts when GuaJi is on: forgets the target and leaves the hero idle under direct
	 * control.
	 */
	public void clearGuaJi() {
		if (autoAttackGuaJi == 1) {
			guajiChoice = null;
			autoAttackGuaJi = 0;
			controlType = 0;
			leftStep = 0;
			setActType((byte) 0);
			setAction((byte) 0, dir);
		}
	}

	public String clanName;

	public int gearScoreSum;

	public boolean HongMing = false;

	public void setJob(byte job) {
		this.job = job;

	}

	public byte job;

	public long money;

	public int skyMoney;

	public long xiuWei;

	public long maxXiuWei;

	public long danTian;

	public int goldCoin;

	public int unbindGoldCoin;

	public int gangHonor;

	public short GuaJiX;

	public short GuaJiY;

	public byte attackSpeed;

	public static final byte MOVE2POINTER = 117;

	public short viewRadius;

	/**
	 * The local guajiChoice shadows the field of the same name. The target is the selected sprite
	 * (reset with spriteState 1) or scene.getGuaJiAttackSprite(), but a remembered target that is
	 * visibleReady and not in action type 2 wins and is reselected. A reset also stores the
	 * current position as the anchor and turns GuaJi on. Without a target the hero only idles and
	 * the GuaJi state is unchanged.
	 */
	public void setGuaJi(boolean isReset) {
		GSprite guajiChoice = null;

		if (isReset && spriteState == 1) {
			guajiChoice = (GSprite) scene.getSpriteFromHash(
					scene.choicedSpriteId, scene.choicedSpriteType);
		}
		if (guajiChoice == null) {
			guajiChoice = scene.getGuaJiAttackSprite();
		}
		if (this.guajiChoice != null && this.guajiChoice.visibleReady == true
				&& this.guajiChoice.actionType != 2) { // 优先打锁起来的怪
			guajiChoice = this.guajiChoice;
			scene.choicedSpriteId = guajiChoice.intId;
			scene.choicedSpriteType = guajiChoice.type;
		} else {
			this.guajiChoice = guajiChoice;
		}
		if (guajiChoice != null) {
			if (isReset) {
				leftStep = 0;
				setActType((byte) 0);
				setAction((byte) 0, dir);
				autoAttackGuaJi = 1;
				GuaJiX = mapX;
				GuaJiY = mapY;
				scene.gameWorld.clearSkillLead();
			}
			// Outside disGuaJi of the anchor the hero walks back first under control 5; inside,
			// the attack starts at once or the hero approaches under control 3.
			if (!Util.testInterRound(GuaJiX, GuaJiY, mapX, mapY, disGuaJi)) {
				setMoveDestPos(GuaJiX, GuaJiY, (byte) 3);
				controlType = 5;

			} else {
				if (skillPos == -1) {
					if (scene.gameWorld.useQuickNomarlAttack(true)) {
						setActType((byte) 0);
						setAction((byte) 0, dir);
						scene.gameWorld.useQuickNomarlAttack(false);
						scene.gameWorld.autoAttack = true;
						controlType = 0;
						leftStep = 0;
					} else {
						setMoveDestPos(guajiChoice.mapX, guajiChoice.mapY, (byte) 3);
						controlType = 3;
					}
				} else {
					if (scene.gameWorld.useQuickSkill(skillPos, true)) {
						setActType((byte) 0);
						setAction((byte) 0, dir);
						scene.gameWorld.useQuickSkill(skillPos, false);
						scene.gameWorld.autoAttack = true;
						controlType = 0;
						leftStep = 0;
					} else {
						setMoveDestPos(guajiChoice.mapX, guajiChoice.mapY, (byte) 3);
						controlType = 3;
						skillPos = -1;
					}
				}
			}
		} else {// 没有敌人可打
			leftStep = 0;
			setActType((byte) 0);
			setAction((byte) 0, dir);
		}
	}

	/**
	 * Only the upper bound and a present image list are checked before the image is set.
	 */
	public void setImageData(short objectDataId, int imageNOPosId) {
		if (imageDataList == null
				|| imageNOPosId >= imageDataIdList.length){
			return;
		}
		_setImageData(objectDataId, imageNOPosId);
	}

	/**
	 * Refuses negative positions, sprites without image change, positions 5 and 6, and any
	 * position but 4 when outlineType is 1.
	 */
	public void changeImageData(short objectDataId, int imageNOPosId) {
		if (imageDataList == null
				|| imageNOPosId >= imageDataIdList.length
				|| imageNOPosId < 0
				|| !supportChangeImage	
				|| imageNOPosId == 5
				|| imageNOPosId == 6
				|| (outlineType == 1 && imageNOPosId != 4)){
			return;
		}
		_setImageData(objectDataId, imageNOPosId);
	}

	/**
	 * The animation object is rebuilt before the base data update so it sees the current action.
	 */
	protected boolean updateData() {
		if (objectChange) {
			changeObject();
		}
		return super.updateData();
	}

	/**
	 * A non-empty gang nickname is prefixed in brackets, for example "[abc]" + name.
	 */
	@Override
	public String getName() {
		String name = this.name;
		if (!UtilString.empty(gangNickName)) {
			return "[" + gangNickName + "]" + name;
		}
		return name;
	}

	/**
	 * Own hero: head_big is drawn and the first object frame is clipped into a 35x35 box beside
	 * it; other players get head_big_wanjia. The clip is restored to the full canvas in both
	 * branches.
	 */
	protected void drawSelectIcon(int leftX, int rightX, Graphics g) {
		if (type == 3
				&& this.intId == scene.user.intId) {
			g.drawImage(Defaults.head_big, leftX - 35, rightX - 3, 0);
			g.setClip(leftX - 35, rightX - 6, 35, 35);
			objectData.drawObjectFrame(g, 0, leftX - 17, rightX + 14,
					false, false, this, alpha, null);
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		} else {
			g.drawImage(Defaults.head_big_wanjia, leftX - 2, rightX - 3, 0);
			objectData.drawObjectFrame(g, 0, leftX + 88, rightX + 15,
					false, false, this, alpha, null);
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		}
	}

	/**
	 * Empty body, so a GUser draws nothing here.
	 */
	protected void drawSelectLine(int selectLineA_x, int selectLineA_top,
			Graphics g) {

	}

	/**
	 * After the clip is drawn, spawns outfit effects over it. The image part maps to an outfit
	 * slot through OUTFIT_IMAGEPOS_MAPPING (-1 means none); nothing spawns under isXianZhi(6),
	 * outlineType 1 or a quality index above SHOW_QUALITY_HIGH.
	 */
	public void renderImageClip(Graphics g, GImageData img, int part,
			int clipId, int reverse, int rotate, int renderX, int renderY,
			byte flipFlags) {
		super.renderImageClip(g, img, part, clipId, reverse, rotate, renderX,
				renderY, flipFlags);

		if(!isXianZhi(6)){
			if (outlineType != 1
					&& GameScreen.screenQuilityIndex <= ClientConstants.SHOW_QUALITY_HIGH) {
				byte outfitPos = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[part];
				if (outfitPos != -1) {
					Vector outfitEffect = outfitSEState[outfitPos];
					int count = outfitEffect.size();
					if (count != 0) {
						// Bit 2 of flipFlags flips x, bit 1 flips y.
						boolean FlipX = (flipFlags & 2) != 0;
						boolean FlipY = (flipFlags & 1) != 0;

						// Each clip takes 6 bytes: [2] height, [3] width, [4] and [5] offsets. A
						// flip mirrors the offset: width 10, x offset 3 flipped gives -(10-1)-3 =
						// -12.
						int id = clipId * 6;
						byte clipWidth = img.clips[id + 3];
						byte clipHeight = img.clips[id + 2];
						int xoffset = FlipX ? (0 - (clipWidth - 1) - img.clips[id
								+ 4])
								: img.clips[id + 4];
						int yoffset = FlipY ? (0 - (clipHeight - 1) - img.clips[id
								+ 5])
								: img.clips[id + 5];

						// seInfo: 0 特效id, 1 层次, 2 间隔帧数, 3 计时
						for (int j = 0; j < count; j++) {
							short[] seInfo = (short[]) outfitEffect.elementAt(j);

							// seInfo[3] counts renders; when it reaches the interval seInfo[2] and
							// the id is not -1, an effect is spawned over the clip and the count
							// restarts at 0.
							seInfo[3]++;

							if (seInfo[3] >= seInfo[2]
									&& seInfo[0] != -1) {
								GSEObject obj = addSpecialEffect(
										seInfo[0],
										seInfo[1],
										Util.random(10), 0, 0);
								if(obj != null){
									obj.type = 1;
									obj.setOffsetPos(renderX + xoffset
											+ offsetOX, renderY + yoffset
											+ offsetOY, clipWidth, clipHeight);
								}

								seInfo[3] = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Besides the base release, empties skills, outfits, fates and all effect lists and forgets
	 * the GuaJi target, pet and trail, so the instance can be reused.
	 */
	public void release() {
		super.release();
		onSkillList.clear();
		for (byte i = 0; i < outFitOn.length; i++) {
			outFitOn[i] = null;
			outfitSEState[i].removeAllElements();
		}
		for (byte i = 0; i < roleFates.length; i++) {
			roleFates[i] = null;
		}
		if (fateSEState != null) {
			fateSEState.removeAllElements();
		}
		guajiChoice = null;
		petId = -1;
		path = null;
		objectChange = false;
		removeLeadSE();
	}

	/**
	 * Only flags the level-up effect. For the own user, level 3 raises hint 4, and without a bound
	 * phone every level from 15 that is a multiple of 5 raises hint 8.
	 */
	public void onLevelUp(short level, short x, short y) {
		isAboutToAddLevelUpEff = true;
		if (intId == scene.user.intId) {
			if (level == 3) {
				scene.gameWorld.addFirstTimeInGame((byte) 4);
			} else if (level >= 15 && !Defaults.userPhoneBind) {
				if (level == 15) {
					scene.gameWorld.addFirstTimeInGame((byte) 8);
				} else if (level % 5 == 0) {
					scene.gameWorld.addFirstTimeInGame((byte) 8);
				}
			}
		}
	}

	/**
	 * Hands the effect to the base level-up with this sprite's type.
	 */
	public void addLevelUpEff(short addBufferNum, short x, short y) {
		super.onLevelUp(addBufferNum, x, y, type);
	}

	public void setOutlineFlag(byte outlineFlag) {
		super.setOutlineFlag(outlineFlag);
		if (supportChangeImage) {
			objectChange = true;
		}
	}

	/**
	 * Without image change the given object id is used as is; with it, the weapon worn in slot 4
	 * is applied and the object is rebuilt on the next update.
	 */
	public void getFitObject(short objectId, byte outlineFlag) {
		setOutlineFlag(outlineFlag);
		if (!supportChangeImage) {
			setObjectDataId(objectId);
		} else {
			if (outFitOn[4] != null) { // 穿上武器
				setWeapon(outFitOn[4]
						.getSubTypeHigh());
			}
		}
	}

	public void setWeapon(byte weaponState) {
		super.setWeapon(weaponState);
		objectChange = true;
	}

	/**
	 * Also stores the id in the static heroObjDataId, shared by every GUser, so the last call from
	 * any instance wins.
	 */
	public void setObjectDataId(short heroObjDataId) {
		super.setObjectDataId(heroObjDataId);
		GUser.heroObjDataId = heroObjDataId;
	}

	/**
	 * Unlinks the hero from the scene's sprite lists, drops effects and blood lists and resets its
	 * position to 0,0 and hidden.
	 */
	public void releaseMainHero() {
		distancenext = null;
		distancepre = null;
		this.cleanSpecialEffect();
		this.bloodUp.removeAllElements();
		this.bloodStor.removeAllElements();
		this.mapY = 0;
		this.mapX = 0;
		this.gridY = 0;
		this.gridX = 0;
		super.pre = null;
		this.next = null;
		this.gnext = null;
		this.gpre = null;
		this.visible = false;
		this.moved = false;
	}

	public int badName = 0; // 恶名

	public int clanID = -1;

	public int clanDuty = 0;

	public int clanHonor = 0;

	/**
	 * Only the own user gets a chat line, and only when system setting (1,5) is open; moneyExp is
	 * appended only when positive.
	 */
	public void setExpUp(long addExp, int moneyExp, short x, short y) {
		if ((intId == scene.user.intId)
				&& Defaults.testOpenSystemSet((byte) 1, (byte) 5)) {
			ChatMessage msg = new ChatMessage();
			msg.type = 7;
			msg.name = "";
			msg.initHightColorGoods(0);
			StringBuilder tmp = new StringBuilder();
			tmp.append("你获得了").append(addExp).append("点经验。");
			if (moneyExp > 0) {
				tmp.append("繁荣等级加成，额外获得").append(moneyExp).append("点经验。");
			}
			msg.initMessage(tmp.toString());
			scene.gameWorld.putCrossChatInto(msg);
		}

	}

	/**
	 * A current value above the new maximum is clamped to it: base 120 with ep 100 leaves both at
	 * 100.
	 */
	public void setMaxEp(int ep) {
		if (attr_baseEP > ep) {
			this.maxEp = ep;
			this.attr_baseEP = ep;
		}else{
			this.maxEp = ep;
		}
	}

	public void setMaxRp(int rp) {
		if (attr_baseRP > rp) {
			this.maxRp = rp;
			this.attr_baseRP = rp;
		}else{
			this.maxRp = rp;
		}
	}

	public void setCastPoint(int current) {
		this.attr_baseMP = current;
	}

	public void setCastPoint(int current, int max) {
		this.attr_baseMP = current;
		this.setMaxMp(max);
	}

	public void setMaxCastPoint(int max) {
		setMaxMp(max);
	}

	/**
	 * Any real change of action type rewinds the pet trail and the idle timer.
	 */
	public boolean setActType(byte type) {
		boolean isChangeAc = super.setActType(type);
		if (isChangeAc) {
			stopTick = 0;
			pathIndex = 0;
			followIndex = 0;
		}
		return isChangeAc;
	}

	/**
	 * -1 refills MP to the current maximum; any other value becomes both maximum and current MP.
	 */
	public void resetCastPoint(int max) {
		if (max == -1) {// 将蓝恢复至满
			attr_baseMP = maxMp;
		} else {
			this.maxMp = max;
			attr_baseMP = max;
		}
	}

	public long getExp() {
		return this.exp;
	}

	public long getNextExp() {
		return this.nextExp;
	}

	public void setExp(long currentExp) {
		this.exp = currentExp;
	}

	public void setNextExp(long nextExp) {
		this.nextExp = nextExp;
	}

	int maxEp = 100;

	int maxRp = 100;

	int attr_baseEP = 0;

	int attr_baseRP = 0;

	/**
	 * No floor is applied; callers check hasEnoughCastPoint first.
	 */
	public void cast(int mpDeta) {
		attr_baseMP -= mpDeta;
	}

	public boolean hasEnoughCastPoint(int mp) {
		return mp <= attr_baseMP;
	}

	public boolean Duel = false;

	/**
	 * Keyed by the skill id as a String; getOnSkill(int) converts with String.valueOf.
	 */
	public Hashtable onSkillList = new Hashtable();

	public RoleSkill getOnSkill(int id) {
		return getOnSkill(String.valueOf(id));
	}

	public RoleSkill getOnSkill(String id) {
		RoleSkill rs;
		rs = (RoleSkill) onSkillList.get(id);
		return rs;
	}

	// 每个方向依次尝试的移动方向
	protected static byte DIRORDER[][] = { { 0, 4, 7, 1, 3 },
			{ 1, 5, 4, 2, 0 }, { 2, 6, 5, 3, 1 }, { 3, 7, 6, 0, 2 },
			{ 4, 1, 0, 5, 7 }, { 5, 2, 1, 6, 4 }, { 6, 3, 2, 7, 5 },
			{ 7, 0, 3, 4, 6 } };

			/**
			 * Diagonal speeds are taken from speed when the instance is created, 0.9 and 1.8 times
			 * it (speed 10 gives 9 and 18), and do not follow later speed changes.
			 */
			protected int FP_speedY225 = speed * 9 / 10;

			protected int FP_speedX225 = speed * 18 / 10;

	/**
	 * Tries the entries of DIRORDER[dir] in order, facing direction first; odd entries are tried
	 * only while rightHand is true. Each try scales the velocity by frame time, caps the step at
	 * 19 pixels and hit-tests: 0 moves and stops the search, 2 (transfer area) stops without
	 * moving. Success on an even entry after the first clears rightHand, so later frames skip the
	 * odd entries.
	 */
	protected final void moveByDir() {

		byte[] dirs;
		dirs = DIRORDER[dir];

		moved = false;

		for (int i = 0; i < 5; i++) {
			if ((i & 1) <= 0 || rightHand) {
				byte dirIndex = dirs[i];
				if (dirIndex == 0) {
					FP_nowSpeedY = -FP_speed;
					FP_nowSpeedX = 0;
				} else if (dirIndex == 1) {
					FP_nowSpeedX = FP_speed;
					FP_nowSpeedY = 0;
				} else if (dirIndex == 2) {
					FP_nowSpeedX = 0;
					FP_nowSpeedY = FP_speed;
				} else if (dirIndex == 3) {
					FP_nowSpeedX = -FP_speed;
					FP_nowSpeedY = 0;
				} else if (dirIndex == 4) {
					FP_nowSpeedX = FP_speedX225;
					FP_nowSpeedY = -FP_speedY225;
				} else if (dirIndex == 6) {
					FP_nowSpeedX = -FP_speedX225;
					FP_nowSpeedY = FP_speedY225;
				} else if (dirIndex == 7) {
					FP_nowSpeedX = -FP_speedX225;
					FP_nowSpeedY = -FP_speedY225;
				} else if (dirIndex == 5) {
					FP_nowSpeedX = FP_speedX225;
					FP_nowSpeedY = FP_speedY225;
				}
				// Rounded scaling by frame time: FP_speed 32 at a frame time of 50 gives
				// (1600+50)/100 = 16, one pixel after the >> 4.
				FP_nowSpeedX = (FP_nowSpeedX * GameScreen.lastFrameTimeTaken + 50)
						/ 100;
				FP_nowSpeedY = (FP_nowSpeedY * GameScreen.lastFrameTimeTaken + 50)
						/ 100;

				int _mapX, _mapY, nFP_mapX, nFP_mapY;

				nFP_mapX = FP_nowSpeedX + FP_mapX;
				nFP_mapY = FP_nowSpeedY + FP_mapY;
				// Positions are fixed point with 4 fraction bits, so >> 4 gives pixels.
				_mapX = nFP_mapX >> 4;
				_mapY = nFP_mapY >> 4;

				// 每帧移动不超过19个像素
				if (Util.abs(_mapX - mapX) > 19) {
					int tmp;
					if (_mapX > mapX)
						tmp = mapX + 19;
					else
						tmp = mapX - 19;
					_mapX = tmp;
					nFP_mapX = _mapX << 4;
				}
				if (Util.abs(_mapY - mapY) > 19) {
					if (_mapY - mapY > 0)
						_mapY = mapY + 19;
					else
						_mapY = mapY - 19;
					nFP_mapY = _mapY << 4;
				}

				int r = hitTest(_mapX, _mapY);

				if (r == 0) {
					if (i == 0) {
						rightHand = true;
					} else {
						if ((i & 1) == 0) {
							if (rightHand) {
								rightHand = false;
							}
						}
					}
					moved = true;
					FP_mapX = nFP_mapX;
					FP_mapY = nFP_mapY;
					setPos1(_mapX, _mapY);
					// The server hears about a move only when the direction actually taken
					// changes, and that restarts the periodic report timer.
					if (lastDir != dirIndex) {
						scene.gameWorld.sendSpriteMoveMessage(this);
						nowMoveTick = 0;
						lastDir = dirIndex;
					}
					return;
				} else if (r == 2) { // 进入传送区
					return;
				}
			}
		}
	}

	/**
	 * Samples the straight line to the destination in steps of about FP_speed2 and fails on the
	 * first sample where hitTest is non-zero. Each step covers 1/steps of what remains, so the
	 * last sample lands on the destination exactly: 160 over 4 steps moves 40, then 120/3 = 40,
	 * and so on. hitTest runs with its transfer-area handling for the main hero.
	 */
	public boolean testCanMovep2p(int destX, int destY) {
		if (mapX == destX && mapY == destY) {
			return true;
		}
		int fpDestX = destX << 4;
		int fpDestY = destY << 4;
		int fpX = FP_mapX;
		int fpY = FP_mapY;
		int difX = fpDestX - fpX;
		int difY = fpDestY - fpY;
		int steps = MathFP.toInt(MathFP.sqrt(MathFP.toFP((difX * difX + difY * difY) / FP_speed2)));
		if (steps == 0) {
			return true;
		}
		// 沿直线逐步检测是否有阻挡
		while (steps > 0) {
			fpX += (fpDestX - fpX) / steps;
			fpY += (fpDestY - fpY) / steps;
			steps--;
			if (hitTest(fpX >> 4, fpY >> 4) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * For the main hero the view follows: the window is placed so the hero sits WW2 across and WH2
	 * + USER_POS down, and a background map, if any, scrolls at one fifth of the hero position.
	 */
	protected void setPos1(int _mapX, int _mapY) {
		super.setPos1(_mapX, _mapY);
		if (isMainHero) {
			scene.setWinPos(mapX - scene.WW2, mapY - scene.WH2
					- Device.USER_POS);
			if(scene.backMapId != -1){
				scene.backGScene.setWinPos(mapX / 5 - scene.WW2, mapY / 5 - scene.WH2);
			}
		}
	}

	public RoleFate[] roleFates = new RoleFate[15];

	/**
	 * Keeps gearScoreSum in step with the slots by subtracting the old piece's score and adding
	 * the new one's. Changing slot 4 on the own user also updates the normal attack action for the
	 * new weapon type.
	 */
	public void setRoleOutfit(int outfitPos, RoleOutfit roleOutfit) {
		if (roleOutfit == null) {
			gearScoreSum -= (outFitOn[outfitPos].getGearScore());
		} else {
			if (outFitOn[outfitPos] == null && roleOutfit != null) {
				gearScoreSum += roleOutfit.getGearScore();
			} else if (outFitOn[outfitPos] != null && roleOutfit != null) {
				gearScoreSum -= (outFitOn[outfitPos].getGearScore());
				gearScoreSum += roleOutfit.getGearScore();
			}
		}

		outFitOn[outfitPos] = roleOutfit;

		if (scene != null) {
			if (outfitPos == 4
					&& intId == scene.gameWorld.user.intId) {
				scene.gameWorld.setNormalAttackAction(getWeaponType());
			}
		}
	}

	public void setRoleFate(int fatePos, RoleFate roleFate) {
		roleFates[fatePos] = roleFate;
	}

	/**
	 * Blocks movement keys in processKeyEvent and keeps updataDestPos from starting GuaJi.
	 */
	private boolean autoHangUp = false;

	public boolean isAutoHangUp() {
		return autoHangUp;
	}

	public void setAutoHangUp(boolean hangUp) {

		autoHangUp = hangUp;
	}

	/**
	 * Stops walking immediately: steps, timer and queued destinations are cleared, the hero idles
	 * in its current direction and any bubble closes.
	 */
	public void resetWalk() {
		leftStep = 0;
		nowMoveTick = 0;
		if (DestPos != null && DestPos.size() > 0) {
			DestPos.removeAllElements();
		}
		setActType((byte) 0);
		setAction((byte) 0, dir);
		if (bubble != null) {
			bubble.close();
		}
	}

	/**
	 * Set true by onLevelUp.
	 */
	boolean isAboutToAddLevelUpEff = false;

}
