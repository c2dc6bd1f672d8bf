package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText, SoftKeyBoardHolder {
	private final int sfh;
	GameWorld gameWorld;
	Pack userpack;

	short State;
    private volatile int keyCode;
    private volatile boolean pressed;

	//宠物技能列表显示
	private byte petSkillIndex;
	public PetSkill[] petSkill;
	private final int CANVAS_W;
	private final int TOP_LEFT;
	public final String[] skillActionType;
	public static byte showEquipmentIntroIndex = 0;
	GameUI ui, ui2;
	public RoleGoods[] recieveGoods;
	public byte[] recieveGridId;
	private int[] inputArea;

	//宠物技能列表显示
	public void initPetSkillList(){
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List list = getUI_List(0);
		list.setTitle(new String[] { "技能名称","等级" });
		if (petSkill != null) {
			ListItem[] li;
			String[] t;
			int idx;
			int[] color = new int[] { 0xDA9F43 };
			for (int j = 0; j < petSkill.length; j++) {
				//在hash表里根据id去找skill的图片. 如果没有就试着去下载.
				if(petSkill[j].iconId > -1) {
					if (!gameWorld.iconHash.containsKey(String.valueOf(petSkill[j].iconId)))
						gameWorld.getOneGoodIcon((byte) 5, petSkill[j].iconId);
				}
				li = new ListItem[list.getColumn()];
				t = new String[]{petSkill[j].name+"["+skillActionType[petSkill[j].isPassive]+"]"};

				for (idx = 0; idx < list.getColumn(); idx++) {
					li[idx] = new ListItem(list);
					if (idx == 0) {
						li[idx].Init((Image) gameWorld.iconHash.get(String.valueOf(petSkill[j].iconId)),color, t, null, -1,-1, null, false);
					} else {
						li[idx].Init(null,color, new String[]{petSkill[j].curLevel + "/" + petSkill[j].maxLevel}, null, -1,-1, null, true);
					}
				}
				list.addChoice(li);
			}
		}
		list.setColumn_W(new short[] { 130, 50 }, (short) (140 + 40));
		list.setX((short) (Defaults.DIALOG_LEFTX+5));
		list.setSub_Id(petSkillIndex);
		ui.setFocus(list.id);
		ui.commandType = 2;
	}

	/**
	 * Clears every receive slot. recieveGridId must be at least as long as recieveGoods.
	 */
	public void initReciveBox() {
		byte i;
		for (i = 0; recieveGoods != null && i < recieveGoods.length; i++) {
			recieveGoods[i] = null;
			recieveGridId[i] = -1;
		}
	}

	/**
	 * Opens the socketing UI. The gem box shows the misc bag with every slot greyed out except
	 * goods of subtype 23.
	 */
	public void initXiangQianByBin(byte[] holeColor) {
		ui2 = new GameUI();
		ui2.init("/data/ui/Beset.bin");
		UI_GoodsBox goodsbox = (UI_GoodsBox) ui2.getUI((byte) 1);
		goodsbox.setBoxs(this.gameWorld.tempOutFitMaterialOn);
		goodsbox.color_of_hole = holeColor;
		goodsbox.setGameScreen(this);
		((UI_FunctionItem) ui2.getUI((byte) 0)).showText = "选择孔洞";
		((UI_FunctionItem) ui2.getUI((byte) 2)).showText = "选择宝石";
		goodsbox = (UI_GoodsBox) ui2.getUI((byte) 3);
		goodsbox.setBoxs(this.userpack.miscBagBlock);

		RoleMisc goods;
		for (byte i = 0; i < goodsbox.getBoxs().length; i++) {
			goods = this.userpack.miscBagBlock[i];
			if (goods == null || goods.getSubType0() != 23) {
				goodsbox.setDisable(i, true);
			}
		}

		goodsbox.setGameScreen(this);
		UI_MoneyBox money = (UI_MoneyBox) ui2.getUI((byte) 4);
		money.money = this.gameWorld.user.money;
		ui2.autoLayout();
	}

	@Override
	public void invokeKeyPressed(int keyCode) {
		this.keyPressed(keyCode);
	}

	@Override
	public void invokeKeyReleased(int keyCode) {
		this.keyReleased(keyCode);
	}

	/**
	 * Same check as isNothingDailog, except that an open form also counts as a dialog here.
	 */
	public boolean isInDefaultStateAndNotHaveDailog() {
		return this.State == 10 && !this.gameWorld.commTitleMenuOn && !this.gameWorld.commBulletinOn
				&& !this.gameWorld.commMenuOn && !this.gameWorld.commGoodsDetail
				&& !this.gameWorld.commSkillDetail && !this.gameWorld.commAlertOn
				 && !this.gameWorld.commListOn && !this.gameWorld.commFormOn;
	}

	public boolean isLoadingState() {
		return this.State == 40 || this.State == 17
				|| this.State == 22 || this.State == 5;
	}

	public boolean isNothingDailog() {
		return this.State == 10
				&& (!this.gameWorld.commListOn && !this.gameWorld.commBulletinOn
						&& !this.gameWorld.commTitleMenuOn && !this.gameWorld.commMenuOn
						&& !this.gameWorld.commAlertOn && !this.gameWorld.commGoodsDetail
						&& !this.gameWorld.commSkillDetail);
	}

	public boolean isPointerOnEmail(int pointerX, int pointerY) {
		return PointerUtil
				.isPointerInArea(PointerUtil.QUICK_USE_EMAILX - 10, pointerX,
						PointerUtil.QUICK_USE_EMAILY - 10, pointerY, 30, 30);
	}

	public boolean isPointerOnInputArea() {
		return PointerUtil.isPointerInArea(this.inputArea[0], this.inputArea[1],
				this.inputArea[2], this.inputArea[3]);
	}

	public boolean isPointerOnStar(int pointerX, int pointerY) {
		return PointerUtil
				.isPointerInArea(PointerUtil.QUICK_USE_STARX, pointerX,
						PointerUtil.QUICK_USE_STARY, pointerY, 45, 40);
	}

	public boolean isPressed() {
		return this.pressed;
	}

	@Override
	public void keyPressed(int keyCode) {
		// While the guide is active, keys pass through its filter, which can replace the stored
		// code.
		if (this.gameWorld.guideManager == null || !this.isGuideKeyFilterOn()) {
			this.keyCode = keyCode;
		} else {
			this.keyCode = this.gameWorld.guideManager.keyFilter(keyCode);
		}
		this.pressed = true;
	}

	@Override
	public void keyReleased(int keyCode) {
		if (this.State == 10) {
			if (this.gameWorld.guideManager == null || !this.isGuideKeyFilterOn()) {
				this.keyCode = keyCode;
			} else {
				this.keyCode = this.gameWorld.guideManager.keyFilter(keyCode);
			}

			// On a first join the pressed flag is left set after release.
			if (!this.gameWorld.isFirstTimeJoinGame) {
				this.pressed = false;
			}

		} else if (keyCode == -1000) {
			this.pressed = false;
			this.keyCode = keyCode;
		}
	}
	void onPressedBULLETIN_STATE() {
		if (gameWorld.commButtetin == null) {
			this.gameWorld.commBulletinOn = false;
		} else {
			this.gameWorld.commButtetin.keyEvent(this.keyCode);
			this.gameWorld.commButtetin.commButtetinCloseDeal(this.keyCode);
		}
	}
	public void paintColorStringInArea(Graphics g, int areaX, int areaY, int areaW, int areaH) {
		paintColorStringInArea(g, areaX, areaY, areaW, areaH, gameWorld.questGoodsShowIntroIconId,
				gameWorld.skillDetialIntro, gameWorld.skillDetialColor, showEquipmentIntroIndex, true);
	}

	/**
	 * With constraint text for this code, line 0 takes the goods colour and each later line is
	 * green or red by whether its condition, at index i - 1, is met.
	 */
	public void paintConstraint(RoleGoods goods, int code, int paintX,
			int paintY, Graphics g) {
		String[] c = this.gameWorld.onSellGoodsConstraint[code];
		if (c != null) {
			int[] temp = new int[c.length];
			temp[0] = getRoleGoodsColor(goods);
			for (int i = 1; i < c.length; i++)
				temp[i] = this.gameWorld.onSellGoodsIsSatisfied[code][i - 1] ? ClientPalette.GREEN
						: ClientPalette.RED;
			UtilGraphics.paintFunctionIntro(g, c, paintX, paintY, temp);
		} else {
			paintGoodsName(goods, paintX, paintY, g);
		}
	}

	public void paintCutLine(short X0, short Y0, short W, short H, String[] s,
			Graphics g, int textcolor, int selectedpetIntrIndex, int questGoodsId,
			byte[] listColorIndex, byte action) {
		short X = (short) (X0 + 5);
		short Y = (short) (Y0 + 2);
		W = (short) (W - 10);
		H = (short) (H - 4);
		int length = s.length;
		// Number of text rows that fit in the inner height after the 2-pixel top and bottom
		// insets.
		byte h = (byte) (H / this.sfh);// 要画的行数

		// Clamps the focus to the last entry. An empty s gives -1 here, and only the scroll bar is
		// drawn.
		selectedpetIntrIndex = (selectedpetIntrIndex >= s.length ? s.length - 1
				: selectedpetIntrIndex);
		if (length > 0) {
			// lineIndex[i] is the total number of wrapped lines up to and including entry i.
			// Entries 0 and 1 always count as one line each, whatever their text width, because
			// both are drawn on a single row below.
			int[] lineIndex = new int[length];
			for (int i = 0; i < length; i++) {
				String[] ts = UtilString.split(s[i], W);
				if (i == 0) {
					lineIndex[i] = 1;
				} else if (i == 1) {
					lineIndex[i] = 2;
				} else {
					lineIndex[i] = lineIndex[i - 1] + ts.length;
				}
			}
			// The focused entry's cumulative line count picks the window: when it ends past the h
			// visible rows, indexOffset is how many lines scroll off the top. Example: h = 5,
			// lineIndex = {1, 2, 4, 7}, focus on entry 3 gives index 7 and indexOffset 2.
			int index = lineIndex[selectedpetIntrIndex];
			int firstItem, lastItem;// 要画的第一项和最后一项
			int lineNumToPaintInFirst;// 第一项中要画的行数
			int indexOffset;
			if (index > h) {
				indexOffset = index - h;
			} else {
				indexOffset = 0;
			}
			if (indexOffset == 0) {
				lineNumToPaintInFirst = lineIndex[0];
				// Without scrolling, rh is the lesser of the total line count and h, and lastItem
				// becomes the first entry whose cumulative count reaches rh.
				int rh = lineIndex[lineIndex.length - 1] < h ? lineIndex[lineIndex.length - 1]
						: h;
				lastItem = 0;
				for (int i = 0; i < lineIndex.length; i++) {
					if (rh > lineIndex[i]) {
						continue;
					}
					lastItem = i;
					break;
				}
				firstItem = 0;
			} else {
				firstItem = 0;
				lineNumToPaintInFirst = 0;
				// Finds the first entry not wholly scrolled away and how many of its trailing
				// lines stay visible. With lineIndex = {1, 2, 4, 7} and indexOffset 2, entry 2 is
				// first and keeps 4 - 2 = 2 lines.
				for (int i = 0; i < lineIndex.length; i++) {
					if (indexOffset < lineIndex[i]) {
						firstItem = i;
						lineNumToPaintInFirst = lineIndex[i] - indexOffset;
						break;
					}
				}
				// When scrolled, drawing stops at the focused entry so it sits on the bottom
				// visible row.
				lastItem = selectedpetIntrIndex;
			}
			String[] tempArray;
			int yy = 0;
			for (int i = firstItem; i <= lastItem; i++) {
				if (i == 1) {
					// Entry 1 is never wrapped, matching the fixed single line given it in
					// lineIndex.
					tempArray = new String[] { s[1] };
				} else {
					tempArray = UtilString.split(s[i], W);
				}
				if (selectedpetIntrIndex == i) {
					if (i == 0) {
						UtilGraphics.drawFocuseBar(g,
								(int) (X + 28 + 4), (int) Y + (5 + this.sfh * yy) - 1,
								(int) W - 28 - 6,
								(int) tempArray.length * this.sfh
										+ 4);
					} else {
						UtilGraphics.drawFocuseBar(g, X + 1, Y + (5 + this.sfh * yy) - 1,
								W - 2, tempArray.length * this.sfh + 4);
					}
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0xDA9F43);
				}
				if (i == 0) {
					g.setColor(0xDA9F43);
					if (questGoodsId != -1)
						if(textcolor != -1 ) {
							paintRoleGoodsIcon(String.valueOf(questGoodsId),
									(int) X + 2, (int) Y + 3, g, textcolor,
									textcolor, -1, true, false);
						}else{
							paintRoleGoodsIcon(String.valueOf(questGoodsId),
								(int) X + 5, (int) Y + 6, g, 0, 0, -1, true, false);
						}
					// Lines starting with the enhancement-level prefix are drawn by
					// drawStrongLevelTag instead of as plain text.
					if (tempArray[0].startsWith("强化等级:")) {
						drawStrongLevelTag(g, tempArray[0], X + 5, Y + 10);
					} else {
						if (questGoodsId == -1 && PetCombine.isPetCombinePreview
								&& PetCombine.NewPetIntroLeft != null) {

							UtilGraphics.drawString(PetCombine.NewPetIntroLeft[0],
									(int) X + 5, (int) Y + 5,
									20, -1, 0xDA9F43, g);
							UtilGraphics.drawString(tempArray[0],
									(int) X + 5 + PetCombine.NewPetIntroLeft[0].length()
											* Defaults.hzWidth, (int) Y + 5,
									20, -1, textcolor, g);
						} else {
							UtilGraphics.drawString(tempArray[0], (int) X + 5 + 23,
									(int) Y + 5, 20, -1, textcolor, g);
						}
					}
					yy += 1;
				} else {
					// A "$type,amount" entry is drawn as money. The text between "$" and the comma
					// is the money type and the rest is the amount, so "$2,150" paints 150 of type
					// 2 on one row.
					if (s[i].startsWith("$")) {
						int index1 = s[i].indexOf(',');
						int value = Integer.parseInt(s[i]
								.substring(index1 + 1));
						byte mtype = (byte) Integer.parseInt(s[i].substring(1,
								index1));
						UtilGraphics.paintMoneyOther(null, value, X + 5, Y + 5
								+ this.sfh * yy, mtype,
								ClientConstants.QUALITYCOLOR[this.gameWorld.introColor[0][1]], g);
						yy += 1;
					} else {
						int tempIconStartX = X + 5;
						if (this.gameWorld.isOutFitDetail && !PetCombine.isPetCombinePreview) {
							if (i == firstItem) {//画第一项的后面滚动的几项
								// Only the last lineNumToPaintInFirst wrapped lines of a partly
								// scrolled first entry are drawn, starting from the top row. yy is
								// then set to that count so later entries continue below them.
								for (int j = tempArray.length - lineNumToPaintInFirst; j < tempArray.length; j++) {
									int tempX = X + 5;
									int tempY = Y + 5 + (j - (tempArray.length - lineNumToPaintInFirst))
											* this.sfh;
									if (this.gameWorld.goodsIntroIcon[action][i] != -1) {
										tempX += 20;
									}
									if (tempArray[j].startsWith("强化等级:")) {
										String tt = tempArray[j];
										drawStrongLevelTag(g, tt, X + 5, tempY + 5);
									} else {
										UtilGraphics.drawString(tempArray[j],
												tempX, tempY, 20,
												-1, Defaults.IntroColor[listColorIndex[i]],
												g);
										// The optional numbers are drawn right after the text, 3
										// pixels apart, as "first" or "first/second". Each is
										// coloured by the second element of its pair, and a value
										// of -1 leaves it out.
										int tX = tempX + Defaults.sf.stringWidth(tempArray[j]) + 3;
										if (this.gameWorld.goodsIntroFirstShuZi[action][i][0] != -1) {
											UtilGraphics
													.drawString(
															String.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]),
															tX,
															tempY,
															this.TOP_LEFT,
															-1,
															Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroFirstShuZi[action][i][1]],
															g);
											tX += Defaults.sf.stringWidth(String
													.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]));
										}
										if (this.gameWorld.goodsIntroSecondShuZi[action][i][0] != -1) {
											UtilGraphics.drawString("/", tX,
													tempY, this.TOP_LEFT, -1,
													0xDA9F43, g);
											tX += Defaults.sf.stringWidth("/");
											UtilGraphics
													.drawString(
															String.valueOf(this.gameWorld.goodsIntroSecondShuZi[action][i][0]),
															tX,
															tempY,
															this.TOP_LEFT,
															-1,
															Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroSecondShuZi[action][i][1]],
															g);
										}
									}
								}
								yy = lineNumToPaintInFirst;
							} else {

								for (int j = 0; j < tempArray.length; j++) {
									// Lines that would fall below the h visible rows are skipped,
									// though yy still advances by the full wrapped length.
									if (j + yy < h) {
										int tempX = X + 5;
										int tempY = Y + 5 + (j + yy)
												* this.sfh;
										if (this.gameWorld.goodsIntroIcon[action][i] != -1) {
											// An icon id of -1 means no icon and no indent. -2
											// keeps the 28-pixel indent but draws nothing, and -10
											// draws a coloured block in place of a goods icon.
											if (this.gameWorld.goodsIntroIcon[action][i] != -2) {
												if (this.gameWorld.goodsIntroIcon[action][i] != -10) {
													paintRoleGoodsIcon(
															String.valueOf(this.gameWorld.goodsIntroIcon[action][i]),
															tempX,
															tempY,
															g,
															Defaults.map_color_hole[6],
															Defaults.map_color_hole[6],
															-1, true, false);
												} else {
													UtilGraphics
															.drawIconBlockColorful(
																	tempX - 2,
																	tempY, g,
																	(byte) 6);
												}
											}
											tempX += 28;
										}
										if (tempArray[j].startsWith("强化等级:")) {
											drawStrongLevelTag(g, tempArray[j],
													X + 5, tempY + 5);
										} else {
											UtilGraphics.drawString(tempArray[j],
													tempX, tempY, 20,
													-1, Defaults.IntroColor[listColorIndex[i]],
													g);
											int tX = tempX
													+ Defaults.sf
															.stringWidth(tempArray[j])
													+ 3;
											if (this.gameWorld.goodsIntroFirstShuZi[action][i][0] != -1) {
												UtilGraphics
														.drawString(
																String.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]),
																tX,
																tempY,
																this.TOP_LEFT,
																-1,
																Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroFirstShuZi[action][i][1]],
																g);
												tX += Defaults.sf.stringWidth(String
														.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]));
											}
											if (this.gameWorld.goodsIntroSecondShuZi[action][i][0] != -1) {
												UtilGraphics.drawString("/", tX,
														tempY, this.TOP_LEFT,
														-1, 0xDA9F43, g);
												tX += Defaults.sf
														.stringWidth("/");
												UtilGraphics
														.drawString(
																String.valueOf(this.gameWorld.goodsIntroSecondShuZi[action][i][0]),
																tX,
																tempY,
																this.TOP_LEFT,
																-1,
																Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroSecondShuZi[action][i][1]],
																g);
											}
										}
									}
								}
								yy += tempArray.length;
							}
						} else {
							if (i == firstItem) {//画第一项的后面滚动的几项
								for (int j = tempArray.length - lineNumToPaintInFirst; j < tempArray.length; j++) {
									if(PetCombine.isPetCombinePreview
											&& PetCombine.NewPetIntroLeft != null) {
										int len = PetCombine.NewPetIntroLeft[i].length() * Defaults.hzWidth;
										UtilGraphics.drawString(PetCombine.NewPetIntroLeft[i],
														(int)X + 5, (int)Y + 5,20, -1,0xDA9F43, g);
										UtilGraphics.drawString(tempArray[j],
												(int)X + 5 + len, (int)Y + 5 + (j + yy) * this.sfh,
												20, -1,ClientConstants.PETCOMBINE_PREVIEW_COLOR[listColorIndex[i]], g);
									}else {
										UtilGraphics.drawString(tempArray[j],
												tempIconStartX,
												Y + 5 + (j - (tempArray.length - lineNumToPaintInFirst))
														* this.sfh,
												20, -1,
												Defaults.IntroColor[listColorIndex[i]], g);
									}
								}
								yy = lineNumToPaintInFirst;
							} else {
								for (int j = 0; j < tempArray.length; j++) {
									if (j + yy < h) {
										if (tempArray[j].startsWith("强化等级:")) {
											drawStrongLevelTag(g, tempArray[j],
													X + 5, Y + 10
															+ (j + yy)
															* this.sfh);
										} else {
											if (PetCombine.isPetCombinePreview
													&& PetCombine.NewPetIntroLeft != null) {

												UtilGraphics.drawString(
														PetCombine.NewPetIntroLeft[i],
														(int) X + 5,
														(int) Y + 5 + (j + yy)
																* this.sfh,
														20, -1,
														ClientConstants.PETCOMBINE_PREVIEW_COLOR[9],
														g);
												UtilGraphics
														.drawString(
																tempArray[j],
																(int) X
																		+ 5
																		+ PetCombine.NewPetIntroLeft[i]
																				.length()
																		* Defaults.hzWidth,
																(int) Y + 5 + (j + yy)
																		* this.sfh,
																20,
																-1,
																ClientConstants.PETCOMBINE_PREVIEW_COLOR[listColorIndex[i]],
																g);
											} else {
												UtilGraphics.drawString(
														tempArray[j], (int) X
																+ 5, (int) Y + 5
																+ (j + yy)
																* this.sfh,
														20, -1,
														ClientConstants.QUALITYCOLOR[listColorIndex[i]],
														g);
											}
										}
									}
								}
								yy += tempArray.length;
							}
						}
					}
				}
			}
		}
		UtilGraphics.drawScrolBar(length, h, selectedpetIntrIndex,
				CANVAS_W - 4, Y, H - 1, g);
	}

	public void paintFunctionIntro(String intro, int paintOffsetX,
			int paintOffsetY, Graphics g, int boundaryColor) {
		String[] info = Util.splitStringOneScreen(intro, 330, Defaults.sf);
		int w = Defaults.sf.stringWidth(info[0]) + 4;
		// The panel is kept inside 340 pixels horizontally and between 5 and about 230 pixels
		// vertically. When it would run past the bottom, it is lifted to end one text row above
		// 226.
		if (paintOffsetX + w > 340) {
			paintOffsetX = 340 - w;
		}
		if (paintOffsetY <= 5) {
			paintOffsetY = 5;
		} else if (Defaults.sfh * info.length + paintOffsetY + 4 > 230) {
			paintOffsetY = 226 - Defaults.sfh * (info.length + 1);
		}
		UIPainter.getInstance().drawPanel((byte) 7, paintOffsetX, paintOffsetY,
				w, Defaults.sfh * info.length + 4);
		g.setColor(boundaryColor);
		for (byte i = 0; i < info.length; i++) {
			UtilGraphics.drawString(info[i], paintOffsetX + 2, paintOffsetY
					+ Defaults.sfh * i + 1, Defaults.TOP_LEFT, -1,
					boundaryColor, g);
		}
	}

	public void paintFunctionIntro(String intro, int paintOffsetX,
			int paintOffsetY, Graphics g,
			int boundaryColor, RoleGoods goods) {
		paintFunctionIntro(intro, paintOffsetX, paintOffsetY, g, boundaryColor, goods, true);
	}

}
