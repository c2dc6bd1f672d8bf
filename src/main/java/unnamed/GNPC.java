/*
 * Runs a pooled non-player character on a scene. Each tick, commonUpdate handles movement and
 * one-shot control requests. visibleReadyUpdate runs the death slide and flash, the auto-move
 * timers and the proximity trigger against the scene's main user. drawName overlays the mission
 * icon chosen by setFlag, and release resets the NPC fields so a pooled instance can be reused.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GNPC extends GSprite {
	public static final byte FLAG_CANSAYSOMTHING = -1;
	/**
	 * Per-step death-slide offsets, indexed by deadTick after it is decremented, so deadTick must
	 * start between 1 and 6. X applies to dir 0 and 2; the _LEFT_RIGHT tables apply to dir 1 and
	 * 3.
	 */
	private static final byte[] X = { 1, 0, 0, 0, 1, 0 };
	private static final byte[] Y_DN = { 23, 3, 5, 8, 6, 0 };
	private static final byte[] Y_UP = { -8, -3, -5, -8, -6, 0 };
	private static final byte[] Y_LEFT_RIGHT = { -10, -8, 4, 4, 28, 0 };
	private static final byte[] X_LEFT_RIGHT = { 16, 15, 13, 10, 8, 0 };
	public static final byte showInfoWidth = 40;
	public static Image flagImage = null;
	public boolean mainUserInView;
	public byte isTrggerEvent = 0;
	public byte triggerActionId = -1;
	public short selfSEObjectId = -1;
	public short selfSEId = -1;
	public short targetSEObjectId = -1;
	public short targetSEId = -1;
	public String triggerWords = "";
	public byte[] Flag = null;
	public byte iconId;

	public GNPC() {
		type = 2;
		poolId = 2;
	}

	/**
	 * Vertical wins only when strictly larger, so ties go to the horizontal branch: (3,-5) gives
	 * 0, (5,5) gives 1 and (0,0) gives 3.
	 */
	public static byte getFaceDirection(int trex, int trey) {
		byte dir;

		if (Math.abs(trey) > Math.abs(trex)) {
			dir = trey > 0 ? (byte) 2 : (byte) 0;
		} else {
			dir = trex > 0 ? (byte) 1 : (byte) 3;
		}

		return dir;
	}

	/**
	 * Nine-slice draw: 4x4 corners, 2-pixel edge strips and a 2x2 centre tiled in 2-pixel steps.
	 * With boxW 20 the loop runs (12>>1)+1 = 7 columns and the last one spills under the right
	 * edge, so the corners are drawn last to cover it.
	 */
	private final void paintMissonBox(int boxX, int boxY, int boxW, int boxH, Graphics g) {
		Image NPCInfoBox = Defaults.MissionBox;
		if (NPCInfoBox == null) {
			NPCInfoBox = Util.createImage("ui/box.png");
		}
		for (int i = 0; i < ((boxW - 8) >> 1) + 1; i++) {
			for (int j = 0; j < ((boxH - 8) >> 1) + 1; j++) {
				UtilGraphics.drawImageRegion(g, NPCInfoBox, 4, 4, 2, 2, 0, boxX + 4 + (i << 1), boxY + 4 + (j << 1),
						Defaults.TOP_LEFT);
				UtilGraphics.drawImageRegion(g, NPCInfoBox, 0, 4, 4, 2, 0, boxX, boxY + 4 + (j << 1),
						Defaults.TOP_LEFT);
				UtilGraphics.drawImageRegion(g, NPCInfoBox, 6, 4, 4, 2, 0, boxX + boxW - 4, boxY + 4 + (j << 1),
						Defaults.TOP_LEFT);
			}
			UtilGraphics.drawImageRegion(g, NPCInfoBox, 4, 0, 2, 4, 0, boxX + 4 + (i << 1), boxY, Defaults.TOP_LEFT);
			UtilGraphics.drawImageRegion(g, NPCInfoBox, 4, 6, 2, 4, 0, boxX + 4 + (i << 1), boxY + boxH - 4,
					Defaults.TOP_LEFT);
		}
		UtilGraphics.drawImageRegion(g, NPCInfoBox, 0, 0, 4, 4, 0, boxX, boxY, Defaults.TOP_LEFT);
		UtilGraphics.drawImageRegion(g, NPCInfoBox, 6, 0, 4, 4, 0, boxX - 4 + boxW, boxY, Defaults.TOP_LEFT);
		UtilGraphics.drawImageRegion(g, NPCInfoBox, 0, 6, 4, 4, 0, boxX, boxY + boxH - 4, Defaults.TOP_LEFT);
		UtilGraphics.drawImageRegion(g, NPCInfoBox, 6, 6, 4, 4, 0, boxX - 4 + boxW, boxY + boxH - 4,
				Defaults.TOP_LEFT);
	}

	private final void paintMissonFont(int x, int y, byte ICONID, Graphics g) {
		Image NPCFont = Defaults.MissionFont;
		if (NPCFont == null) {
			NPCFont = Util.createImage("ui/MissionFont.png");
		}
		// Icon 0 joins the strip's first quarter with its right half, icon 2 takes the last three
		// quarters, and any other id draws nothing.
		if (ICONID == 0) {
			UtilGraphics.drawImageRegion(g, NPCFont, 0, 0, NPCFont.getWidth() >> 2, NPCFont.getHeight(), 0, x, y,
					Defaults.TOP_LEFT);
			UtilGraphics.drawImageRegion(g, NPCFont, NPCFont.getWidth() >> 1, 0, NPCFont.getWidth() >> 1, NPCFont
					.getHeight(), 0, x + (NPCFont.getWidth() >> 2), y, Defaults.TOP_LEFT);
		} else if (ICONID == 2) {
			UtilGraphics.drawImageRegion(g, NPCFont, NPCFont.getWidth() >> 2, 0, (NPCFont.getWidth() >> 2) * 3,
					NPCFont.getHeight(), 0, x, y, Defaults.TOP_LEFT);
		}
	}

	protected void commonUpdate() {
		if (actionType == 1) {
			moveNPC();
			if (!moved) {
				setActType((byte) 0);
				setAction((byte) 0, dir);
			}
			// Controls 6, 4 and 5 are one-shot requests that are cleared once handled. Control 6
			// restarts crazy movement, with a 50-tick stop, only when crazyMovePosIndex is not a
			// multiple of 20.
			if (controlType == 6) {
				controlType = 0;
				if (crazyMovePosIndex % 20 > 0) {
					crazyStopTick = 50;
					startCrazy();
				}
			}
			if (controlType == 4) {
				setSpeed(nSpeed, true, false);
				controlType = 0;
			} else if (controlType == 5) {
				controlType = 0;
			}
		}
		super.commonUpdate();
	}

	public void drawName(Graphics g) {
		super.drawName(g);
		int infoX = mapX - scene.screen_mapx;
		int infoY = mapY - scene.screen_mapy;
		if (visible && iconId != -1 && iconId <= 4) {
			int x = infoX - 5;
			// The icon sits 13 pixels above by1, plus one font height except in low quality, where
			// only the selected sprite gets that extra lift.
			int y = (infoY) + by1 - (10 + 3)
					- (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_LOW ? Defaults.sfh : 0);
			if (GameScreen.screenQuilityIndex == ClientConstants.SHOW_QUALITY_LOW) {
				if ((scene.choicedSpriteType == type) && (scene.choicedSpriteId == intId)) {
					y = y - Defaults.sfh;
				}
			}
			if (scene.lowLevel < 5 && (iconId == 2 || iconId == 0)) {
				int fontW = Defaults.MissionFont.getWidth() >> 2;
				// The box shows on 3 of every 8 ticks (remainders 5 to 7). The flag moves left of
				// the box space whether or not the box is drawn.
				if ((GameWorld.tickCounter % 8) > 4) {
					paintMissonBox(x - 2, y, fontW * 3 + 10, Defaults.MissionFont.getHeight() + 4, g);
					paintMissonFont(x + 5 - 2, y + 2, iconId, g);
				}
				x = x - 2 - (fontW + 6);
			}

			// Flags lie 10 pixels apart in flagImage, so icon 3 reads the 10x13 region at x 30.
			UtilGraphics.drawImageRegion(flagImage, x, y, iconId * 10, 0, 10, 13, g);

		}
	}

	protected void drawSelectIcon(int centerX, int centerY, Graphics g) {
		if (canHit == 1) {
			super.drawSelectIcon(centerX, centerY, g);
		} else {
			int interval = 17;
			// After drawing the head and frame 0, the clip is reset to the whole canvas so later
			// drawing is not confined.
			g.drawImage(Defaults.head_big_wanjia, centerX - 2, centerY - 3, 0);
			objectData.drawObjectFrame(g, 0, centerX + 71 + interval, centerY + 15, false, false, this, alpha, null);
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		}
	}

	protected void drawSelectLine(int centerX, int centerY, Graphics g) {
		if (canHit == 1) {
			super.drawSelectLine(centerX, centerY, g);
		}
	}

	public String getName() {
		String name = this.name;
		if (Flag != null) {
			// Values above 5 become bracketed short names, while values up to 4 are icons handled
			// by setFlag; this.name itself is unchanged.
			for (byte i = 0; i < Flag.length; i++) {
				if (Flag[i] > 5) {
					name += "[" + ClientConstants.getNPCShortName(Flag[i]) + "]";
				}
			}
		}
		return name;
	}

	protected void visibleReadyUpdate() {
		super.visibleReadyUpdate();
		if (actionType == 2) {
			// Slide phase: each call takes one step along the facing and stops early when hitTest
			// reports a blocked spot. At 0 it switches to the flash phase with 4 ticks.
			if (deadFlash == -1) {
				deadTick--;
				int ttX, ttY;
				if (dir == 2) {
					ttY = mapY - Y_DN[deadTick];
					ttX = mapX - X[deadTick];
				} else if (dir == 0) {
					ttY = mapY - Y_UP[deadTick];
					ttX = mapX - X[deadTick];
				} else if (dir == 1) {
					ttY = mapY - Y_LEFT_RIGHT[deadTick];
					ttX = mapX - X_LEFT_RIGHT[deadTick];
				} else if (dir == 3) {
					ttY = mapY - Y_LEFT_RIGHT[deadTick];
					ttX = mapX + X_LEFT_RIGHT[deadTick];
				} else {
					ttY = ttX = 0;
				}
				if (hitTest(ttX, ttY) == 0) {
					mapY = (short) ttY;
					mapX = (short) ttX;
				} else {
					deadTick = 0;
				}
				if (deadTick <= 0) {
					nowFrame = 1;
					deadFlash = 0;
					deadTick = 4;
				}
			} else {
				if (deadTick > 0) {
					// deadFlash goes 0,1,0,1 as deadTick counts 4 to 1. At 0 the NPC is hidden,
					// auto-attack on it is cancelled if it was selected, and it idles with no
					// queued actions or effects.
					deadFlash = (byte) (deadTick % 2);
					deadTick--;
				} else {
					deadFlash = -1;
					visibleReady = false;
					if ((intId == scene.choicedSpriteId) && (type == scene.choicedSpriteType))
						scene.gameWorld.autoAttack = false;
					setActType((byte) 0);
					actionType = 0;
					setAction((byte) 0, dir);
					clearActionList();// 清楚之前积有动作
					cleanSpecialEffect();// 清空身上所有特效
				}
			}
		}

		// Type 1 starts an auto move after 30 idle updates; tickAutoMove is not reset here. Type 2
		// waits 100 updates, then drops the old target.
		if (autoControlType == 1) {
			if (actionType == 0) {
				tickAutoMove++;
				if (tickAutoMove >= 30) {
					if (!isXianZhi(0)) {
						initAutoMove();
					}
				}
			}
		} else if (autoControlType == 2) {
			if (controlTick < 100) {
				controlTick++;
			} else if (!isXianZhi(0)) {
				autoMovePos = null;
				initAutoMove();
			}
		}

		GUser mainUser = scene.user;
		// The main user counts as in view inside a 121x121 box centred on this NPC, edges
		// included. mainUserInView makes the trigger fire once per entry and the revert happen
		// once per exit.
		if (mainUser.mapX >= mapX - 60 && mainUser.mapY >= mapY - 60 && mainUser.mapX <= mapX + 60
				&& mainUser.mapY <= mapY + 60) {
			if (!mainUserInView) {
				if (isTrggerEvent == 1) {
					if (triggerActionId != -1) {
						if (actionType == 0) {
							setAction(triggerActionId, dir);
						}
					}
					if (!UtilString.empty(this.triggerWords)) {
						ChatMessage npcTriggerMessage = new ChatMessage();
						npcTriggerMessage.type = 7;
						npcTriggerMessage.name = this.name;
						npcTriggerMessage.initHightColorGoods(0);
						npcTriggerMessage.initMessage(this.triggerWords);
						npcTriggerMessage.scrollType = 2;
						npcTriggerMessage.specialType = 0;
						scene.gameWorld.processChatMessageTo((byte) 7, npcTriggerMessage);
					}
				}
				mainUserInView = true;
			}
		} else {
			if (mainUserInView) {
				if (isTrggerEvent == 1 && triggerActionId != -1) {
					// The revert happens only while the trigger action is still playing.
					if (actionType == triggerActionId) {
						setAction((byte) 0, dir);
					}
				}
				mainUserInView = false;
			}
		}
		if (moved) {
			moved = false;
		}
	}

	public void release() {
		super.release();
		Flag = null;
		autoControlType = 0;
		isTrggerEvent = 0;
		triggerActionId = -1;
		selfSEObjectId = -1;
		selfSEId = -1;
		targetSEObjectId = -1;
		targetSEId = -1;
		mainUserInView = false;
		triggerWords = null;
	}

	/**
	 * Only the first flag can set the icon, and only when it is at most 4; otherwise iconId stays
	 * -1 and no flag is drawn.
	 */
	public void setFlag(byte[] other) {
		Flag = other;
		iconId = -1;
		if (Flag != null) {
			if (Flag[0] <= 4) {
				iconId = Flag[0];
			}
		}
	}
}
