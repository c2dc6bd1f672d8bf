package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte focusOfDialog = 0;

    public String[] AtrributeFlash;

    byte detailSkillOrGoods;

    public byte focusOfDialogL2 = 0;
    byte focusOfDialogL3 = 0;

    public GUser gameworld_user;

    UI_Menu menu;

    UI_Menu menu2;

    boolean showIntro;

    GameUI ui;

    public byte viewStateOfDialog;//打开的是哪个Dialog
    public byte viewStateOfDialogL2;

    public byte viewStateOfDialogL3;

    private final int sfh;

    private final int TOP_LEFT;

    public String chatContent;

    String alert4Dialog;

    public boolean isMissionDetail;

    public final String[] QUALITY_STR;
    /**
     * 宠物技能状态
     */
    private byte petSkillState;

    private Graphics g;

    private final int CANVAS_W;

    private final int CANVAS_WW;

    GameWorld gameWorld;

    private void draw2OfDialogOutFit(Graphics graphics) {
        // When an equipment detail is drawn, it replaces the whole pack screen for this frame.
        if (!paintIntroOfEquip(graphics)) {//绘制包裹装备详情
            UtilGraphics.paintDialog_SplitFloating_H2(graphics, "包裹", 150);
            UtilGraphics.paintPanel3(graphics,
                    Defaults.DIALOG_LEFTX + 2,
                    32,
                    150,
                    200);
            //装备评分
            UtilGraphics.paintStringInScrollType(graphics, "装备评分:" + gameworld_user.gearScoreSum,
                    Defaults.DIALOG_LEFTX + 10, 234, 130,
                    Defaults.sfh, 15, 0, Defaults.IntroColor[7], true);


            //左右物品框
            functionPaintRoleOutfitOnAndInpack(graphics);


            //指令绘制
            if (viewStateOfDialog == 0 || viewStateOfDialog == 1)
                UtilGraphics.paintAlertAtCommand("详情", graphics);

            //物品列表
            if (viewStateOfDialog != 13
                    && viewStateOfDialog != 14
                    )
                ui.draw(graphics);

            if (viewStateOfDialog == 2) {
                menu.draw(graphics);
            } else if (viewStateOfDialog == 3)//卸下确认
                UtilGraphics.paintAlert(graphics, "确定卸下？", (byte) 3);
            else if (viewStateOfDialog == 4) {
                UtilGraphics.paintAlert(graphics, "确定丢弃？", (byte) 3);
            } else if (viewStateOfDialog == 5) {
                menu.draw(graphics);
            } else if (viewStateOfDialog == 8) {
                UtilGraphics.paintAlert(graphics, gameWorld.worldAlertMessage, (byte) 3);
            } else if (viewStateOfDialog == 9) {//拆分物品数量输入框绘制
                // The split amount is capped by the count of the first goods on the focused page.
                functionPaintSaleInputNum("拆分物品", getUI_PageLable(ui.focus).getUI_Goods(0).getIndexGood().getNum(), chatContent, graphics);
            } else if (viewStateOfDialog == 7) {
                if (viewStateOfDialogL2 == 0 || viewStateOfDialogL2 == 1)
                    functionPaintQuestDetial(focusOfDialogL3, focusOfDialogL2, viewStateOfDialogL2, graphics);
            } else if (viewStateOfDialog == 10) {
                // menu may be null in this state, so it is checked before drawing. The upgrade
                // panel is drawn in every sub-state.
                if (viewStateOfDialogL2 == 0 && menu != null) {
                    menu.draw(graphics);
                }
                //升级装备
                drawShengJiZhuangBei(graphics, "包裹");
            } else if (viewStateOfDialog == 11) {
                //精炼装备
                drawRefinfing(graphics, "精炼");
            } else if (viewStateOfDialog == 12) {
                // Sub-state 1 asks for a number with no upper limit (-1). Sub-state 2 only shows
                // the world alert message.
                if (viewStateOfDialogL2 == 1) {
                    functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1, chatContent, graphics);
                } else if (viewStateOfDialogL2 == 2) {
                    UtilGraphics.paintAlert(graphics, gameWorld.worldAlertMessage, (byte) 0);
                }
            } else if (viewStateOfDialog == 13) {
                this.drawOutfitFusionChooseList(graphics, (byte) 0);
            } else if (viewStateOfDialog == 14) {
                this.drawOutfitFusionPreview(graphics);
            } else if (viewStateOfDialog == 119) {
                ShiZhuangCiXiuSet.getInstance().paint(graphics, viewStateOfDialog);
            } else {
                // 神器界面
                ShenQi.getInstance().paint(graphics, viewStateOfDialog);
            }
        }
    }

    /**
     * 绘制2级页面中的升级奖励列表
     */
    private void draw2OfDialogUpGradeList(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("升级奖励列表", graphics);
        Vector vector = gameWorld.UpGradeList;
        int length = vector.size();
        // Each list entry is a String array whose second element is the label. An empty list draws
        // only the frame.
        if (length > 0) {
            String[] lvls = new String[length];
            for (int i = 0; i < length; i++) {
                lvls[i] = ((String[]) (String[]) vector.elementAt(i))[1];
            }
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 5),
                    (short) 38, lvls, focusOfDialog, graphics,
                    Defaults.linesOfScreen, true);
        }
    }

    /**
     * 人物状态界面
     *
     * @param graphics
     */
    private void draw2PlayerAtrribute(Graphics graphics) {
        // Tab 4 first tries the goods or skill detail, which takes over the screen when shown. The
        // other tabs may show the attribute intro instead of the normal screen.
        if (ui.focus == 4) {
            if (paintIntroOfEquipOrSkill(graphics, (byte) 0, false)) { // 显示物品详细内容
                return;
            }
        } else {//绘制人物属性详情
            // The intro view returns early, so the attribute list and the role figure are not
            // drawn under it.
            if (showIntro) {
                UtilGraphics.paintFloatingDailog(this.gameWorld.questGoodsShowIntroName, graphics);

                UtilGraphics.drawStringCutLine(this.gameWorld.AtrrbuiteDetail, Defaults.DIALOG_LEFTX + 10, 37, 0x73d3c8, graphics);
                UtilGraphics.paintAlertAtCommand("商店", graphics);//左软键
                if (menu != null)
                    menu.draw(graphics);
                return;
            }
        }

        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "人物状态", 150);
        UtilGraphics.paintPanel3(graphics,
                Defaults.DIALOG_LEFTX + 2,
                32,
                150,
                200);

        UtilGraphics.paintAlertAtCommand("详情", graphics);

        if (ui != null) {
            if (ui.focus == 4)
            {

                // Sub-state 0 offers the detail command only when the first buff can be removed.
                // Sub-state 1 is the removal confirmation.
                if (viewStateOfDialogL3 == 0) {
                    Buf buf = null;
                    if (gameWorld.roleBufOn != null) {
                        if (gameWorld.roleBufOn.size() > 0)
                            buf = (Buf) gameWorld.roleBufOn.elementAt(0);
                    }
                    if (buf != null) {
                        if (buf.canRemove)
                            UtilGraphics.paintAlertAtCommand("详情", graphics);
                    }
                } else if (viewStateOfDialogL3 == 1) {
                    UtilGraphics.paintAlert(graphics, "确定移除buff？", "确定", "返回");
                }
            }
            // The tab UI is drawn after the confirmation alert, so it is painted over it.
            ui.draw(graphics);

        }

        // ui is dereferenced here without the null check used just above, so this line relies on
        // ui being set.
        if (ui.focus == 0) {
            // 属性；
            int x = Defaults.DIALOG_LEFTX + 150 + 10;
            int y = 40;

            // The total row count is the base attributes plus any added properties. It drives both
            // the scroll window and the scroll bar.
            int menu_count = gameWorld.atrrbuiteStringBase.length;
            // Without the added-property table the attribute list is not drawn at all, and this
            // also skips the role drawing at the end of the method.
            if (gameWorld.RolePropertyAddedType == null) {
                return;
            }
            if (gameWorld.RolePropertyAddedType[0] != null) {
                menu_count += gameWorld.RolePropertyAddedType[0].length;
            }
            // One screen line is kept back, so the list shows linesOfScreen - 1 rows.
            byte count_line = (byte) (Defaults.linesOfScreen - 1);
            // Returns the first row and the end row (exclusive) of the visible window, chosen so
            // that focusOfDialogL2 stays inside it.
            int[] startAndEnd = getScrollStartAndEnd(menu_count, count_line, focusOfDialogL2);
            int h = count_line * sfh;
            // Publishes the list area and first visible row so that pointer input can map a touch
            // to a row. These must match the y values used below.
            PointerUtil.titleMenuH = (short) h;
            PointerUtil.titleMenuW = (short) 220;
            PointerUtil.titleMenuX = (short) x;
            PointerUtil.titleMenuY = (short) (sfh * 1 + 40);
            PointerUtil.listStartLine = (byte) startAndEnd[0];
            for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
                // Rows start one line below y=40. The first visible row always sits at 40 + sfh
                // whatever the scroll offset.
                y = 40 + sfh
                        * (i + 1 - startAndEnd[0]);
                if (focusOfDialogL2 == i)
                    UtilGraphics.drawFocuseBar(graphics, x, y,
                            220, sfh);
                if (i == 0) {
                    String strFullHP = gameWorld.atrrbuiteStringBase[i] + "：";
                    int curHP = gameworld_user.attr_baseHP;
                    // HP shows red once current HP is at or below a fifth of max HP. With max 500,
                    // that is 100 or less. MP below uses the same rule.
                    int thousand = gameworld_user.maxHp / 5;
                    String[] strs = new String[4];
                    int[] paints = new int[4];
                    strs[0] = strFullHP;
                    paints[0] = 0x73d3c8;
                    strs[1] = String.valueOf(curHP);
                    if (curHP <= thousand)
                        paints[1] = 0xff0000;
                    else
                        paints[1] = 0x2d54c;
                    strs[2] = "/";
                    paints[2] = 0x73d3c8;
                    strs[3] = String.valueOf(gameworld_user.maxHp);
                    paints[3] = 0x2d54c;

                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 1) {
                    String strFullMP = gameWorld.atrrbuiteStringBase[i] + "：";
                    int curMP = gameworld_user.attr_baseMP;
                    int maxMP = gameworld_user.maxMp;
                    String[] strs = new String[4];
                    int[] paints = new int[4];
                    strs[0] = strFullMP;
                    paints[0] = 0x73d3c8;
                    strs[1] = String.valueOf(curMP);
                    if (curMP <= maxMP / 5)
                        paints[1] = 0xff0000;
                    else
                        paints[1] = 0x2192ff;
                    strs[2] = "/";
                    paints[2] = 0x73d3c8;
                    strs[3] = String.valueOf(maxMP);
                    paints[3] = 0x2192ff;
                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 2) {
                    String[] strs = new String[2];
                    int[] paints = new int[2];
                    strs[0] = gameWorld.atrrbuiteStringBase[i]
                            + "：";
                    if (gameworld_user.shuangBeiExp) {
                        paints[0] = Defaults.doubleExpColor[0];
                    } else {
                        paints[0] = 0x73d3c8;
                    }

                    strs[1] = String.valueOf(gameworld_user.getExp());
                    paints[1] = 0xc2a4;
                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 3) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameworld_user.getNextExp();
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 4) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                    UtilGraphics.drawString(gameWorld.jingLi, x + Defaults.sf.stringWidth(str), y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 5) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameWorld.user.gearScoreSum;
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 6) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    // The money value is placed after the width of the literal "金钱：" rather than
                    // the label actually drawn. The two line up only when that label has the same
                    // width.
                    UtilGraphics.paintMoney(graphics,
                            gameworld_user.money, x + Defaults.sf.stringWidth("金钱："),
                            y, false);
                } else if (i == 7) {// 元宝
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    UtilGraphics.paintMoneyOther(null,
                            gameworld_user.unbindGoldCoin, x + Defaults.sf.stringWidth("元宝："),
                            y, (byte) 2, 0x73d3c8,
                            graphics);
                } else if (i == 8) {
                    // 礼金
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    UtilGraphics.paintMoneyOther(null,
                            gameworld_user.goldCoin, x + Defaults.sf.stringWidth("礼金："),
                            y, (byte) 1, 0x73d3c8,
                            graphics);
                } else if (i == 9) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameWorld.user.clanName;
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                } else if (i < gameWorld.atrrbuiteStringBase.length) {

                    // Rows 0 to 9 each have their own branch above, so base attribute rows from
                    // index 10 on take their value from AtrributeFlash shifted by 10. Row 10 reads
                    // AtrributeFlash[0].
                    String str = gameWorld.atrrbuiteStringBase[i]
                            + "：" + AtrributeFlash[i - 10];
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i >= gameWorld.atrrbuiteStringBase.length) {
                    // Rows past the base attributes index the first row of the added-property
                    // arrays. With 12 base strings, row 12 reads entry 0.
                    int id = i - gameWorld.atrrbuiteStringBase.length;

                    // Type 1 draws the name as text. Any other type looks up an icon keyed by that
                    // name and draws the value just right of the icon's width.
                    if (gameWorld.RolePropertyAddedType[0][id] == 1) {
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedName[0][id], x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                        int wid = Defaults.sf
                                .stringWidth(gameWorld.RolePropertyAddedName[0][id]);
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedValue[0][id], x + wid, y,
                                TOP_LEFT, -1, gameWorld.RolePropertyAddedValueColor[0][id],
                                graphics);
                    } else {

                        Image img = (Image) GameWorld.iconHash.get(gameWorld.RolePropertyAddedName[0][id]);
                        graphics.drawImage(img, x, y, 0);
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedValue[0][id],
                                x + img.getWidth(), y, TOP_LEFT, -1,
                                gameWorld.RolePropertyAddedValueColor[0][id], graphics);
                    }
                }
            }
            UtilGraphics.drawScrolBar(menu_count, count_line, focusOfDialogL2,
                    CANVAS_W - 4, 40 + sfh * 1, count_line * Defaults.sfh,
                    graphics);
        }

        // The role figure is drawn last on every path that gets here, so it sits on top of the
        // panel and the list.
        int rolePaintX = Defaults.DIALOG_LEFTX + 90 - 20;
        int rolePaintY = sfh * 3 + 20 - 10;

        gameworld_user.drawOut(graphics, rolePaintX, rolePaintY, 2, gameworld_user.actionId);
    }

    /**
     * 称号界面
     *
     * @param graphics
     */
    private void draw2PlayerAttriTitle(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("称号", graphics);
        UtilGraphics.paintAlertAtCommand("详情", graphics);
        if (showIntro) {
            UtilGraphics.paintFloatingDailog("称号详细", graphics);
            int x = Defaults.DIALOG_LEFTX + 10;
            int y = 37;
            byte len = (byte) QUALITY_STR.length;
            for (byte i = 0; i < len; i++) {
                graphics.setColor(0xffffff);
                graphics.drawString(QUALITY_STR[i], x, y + Defaults.sfh * i, 0);
                // QUALITY_STR has one more entry than the title values paired with it, so the last
                // label is drawn alone, without a value.
                if (i < len - 1) {
                    graphics.setColor(ClientConstants.ChengHaoQualityColor[gameWorld.titleRareGrade]);
                    graphics.drawString(gameWorld.titleInfo[i], x + graphics.getFont().stringWidth(QUALITY_STR[i]), y + Defaults.sfh * i, 0);
                }
            }
            // The detail text starts on the line after the last quality label.
            UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, x, y + Defaults.sfh * len, 0x73d3c8, graphics);
        } else {
            UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
            UtilGraphics.drawString("称号积分：" + gameWorld.titleScore, CANVAS_WW, 32, Defaults.TOP_HCENTER, 136, 0x8dc63f, graphics);
            ui.draw(graphics);
            // The page indicator is drawn only when the server has reported at least one page.
            if (gameWorld.titleTotalPage >= 1) {
                UtilGraphics.paintPageNumberAndTriangle(graphics, (gameWorld.titleCrntPage), (gameWorld.titleTotalPage),
                        CANVAS_WW, 212, false);
            }
        }
    }

    /**
     * 任务列表界面
     *
     * @param graphics
     */
    private void draw2ViewMission(Graphics graphics) {

        // A goods or skill detail replaces the mission list entirely.
        if (paintIntroOfEquipOrSkill(graphics, detailSkillOrGoods, false)) {
            return;
        }

        UtilGraphics.paintFloatingDailog("任务列表", graphics);
        if (isMissionDetail) {//查看任务详情
            // The same focus index is passed for both the quest and the page position.
            functionPaintQuestDetial(focusOfDialogL2, focusOfDialogL2, viewStateOfDialogL2, graphics);
        } else {
            ui.draw(graphics);
        }

        //对话框
        if (viewStateOfDialog == 3) {
            if (menu2 != null) {
                menu2.draw(graphics);
            }
        } else if (menu != null) {
            menu.draw(graphics);//左右软件菜单
        }
        // A pending alert is drawn last so it covers the menus.
        if (!UtilString.empty(alert4Dialog))
            UtilGraphics.paintAlert(graphics, alert4Dialog,
                    (byte) 3);
    }

    /**
     * 答题计时器
     *
     * @param x
     * @param y
     * @param graphics
     */
    private void drawAnswerTime(int x, int y, Graphics graphics) {
        Font font = Defaults.sf;
        UIPainter.getInstance().drawPanel((byte) 30, 4, y + font.getHeight(), Defaults.CANVAS_W - 8, 2);
        byte time;
        // Reading time comes first. The answer limit is shown only once prepareTime has reached 0,
        // and the label below follows the same test.
        if (gameWorld.prepareTime > 0) {
            time = gameWorld.prepareTime;
        } else {
            time = gameWorld.limitTime;
        }
        int color = Palette.COLORS[4];
        // The accent colour applies above 5 seconds. At 5 or less the palette colour is used.
        if (time > 5) {
            color = 0xda9f43;
        }
        UtilGraphics.drawString("秒", CANVAS_W - 13, y, Defaults.RIGHT_TOP, -1, color, graphics);
        // The timer text is laid out right to left from CANVAS_W - 13. x holds the total width
        // already drawn, so each earlier piece ends where the next one begins.
        x = font.stringWidth("秒");
        UtilGraphics.drawString(time + "", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        x += font.stringWidth(String.valueOf(time));
        UtilGraphics.drawString("剩余时间 ", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        x += font.stringWidth("剩余时间 ");
        UtilGraphics.drawString(gameWorld.prepareTime > 0 ? "看题时间" : "答题时间", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        // x is reset because the ranking text is laid out left to right from x = 13.
        x = 0;
        UtilGraphics.drawString("当前排名:第", 13, y, 20, -1, 0xda9f43, graphics);
        x += font.stringWidth("当前排名:第");
        UtilGraphics.drawString(gameWorld.ranking, 13 + x, y, 20, -1, 0xda9f43, graphics);
        x += font.stringWidth(gameWorld.ranking);
        UtilGraphics.drawString("名", 13 + x, y, 20, -1, 0xda9f43, graphics);
    }

    /**
     * 绘制选项
     *
     * @param index    为1时逐个绘制带框的选项；为0时绘制第一项文字
     * @param x        绘制X位置
     * @param y        绘制Y位置
     * @param terraces 选项个数
     * @param posName  选项文字
     */
    private void drawChoiced(Graphics graphics,
                             byte index, short x, short y, byte terraces, String[] posName) {
        // Index 1 draws boxed options 20 px apart, and posName needs at least terraces entries.
        // Index 0 draws only the first text, wrapped. Any other index draws nothing.
        if (index == 1) {
            for (byte i = 0; i < terraces; i++) {
                graphics.setColor(Defaults.color[2]);
                graphics.drawRect(i * 20 + x, y, 15, sfh);
                UtilGraphics.drawString(posName[i], 8 + i * 20 + x, y,
                        17, -1, 0xff00, graphics);
            }
        } else if (index == 0) {
            UtilGraphics.drawStringCutLine(posName[0], x, y, 0x73d3c8, graphics);
        }
    }

    private void drawContestTime(Graphics graphics) {
        if (Contest.getInstance().time > 0) {
            // Seconds left = the stored countdown minus whole seconds elapsed since count was
            // taken. With time 30 and 12.5 s gone, the integer division gives 12, so 18 is shown.
            // Once it drops below 1 the countdown is cleared, so it stops drawing from the next
            // frame on.
            long last = Contest.getInstance().time - (Util.getTime() - Contest.getInstance().count) / 1000;
            if (last < 1) {
                Contest.getInstance().time = 0;
            }
            int y = Defaults.SceneHight - Defaults.sfh * 6 - 9;
            UtilGraphics.drawString("距下轮比赛:", Defaults.CANVAS_W - UtilString.stringWidth("距下轮比赛:") - 2, y - sfh, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, graphics);
            String word = "剩余" + last + "秒";
            UtilGraphics.drawString(word, Defaults.CANVAS_W - UtilString.stringWidth(word) - 2, y, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, graphics);
        }
    }

    private void drawDetailYaoBei() {
        paintIntroOfEquip(g);
    }

    /**
     * 绘制宠物技能界面
     *
     * @param graphics
     */
    private void drawDialogPetSkill(Graphics graphics) {
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "驯兽术", 180);
        drawPetSkill();
        // State 1 overlays the upgrade confirmation on the skill panel.
        if (petSkillState == 1) {
            int w = Defaults.CANVAS_WW - UtilString.stringWidth("升级需要:");
            int h = Defaults.CANVAS_HH;
            UtilGraphics.paintAlert(graphics, " 确认要升级此技能吗？", "确认", "返回", sfh);
            int left = UtilString.stringWidth("升级需要:") + w + 4;
            int more = h - (sfh >> 1);
        }
    }

    private void drawDialogProsperity(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("繁荣等级", graphics);
        // The detail view replaces the list, and the soft-key command is shown only with the list.
        if (showIntro) {
            UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, Defaults.DIALOG_LEFTX + 30, 33, 0x73d3c8, graphics);
        } else {
            UtilGraphics.paintAlertAtCommand("详情", graphics);//左软键
            ui.draw(graphics);
        }
    }
}
