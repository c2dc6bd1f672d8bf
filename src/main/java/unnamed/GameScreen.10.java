package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static int shopPage = 0;
    public static byte shopPageMax = 0;
    private int PageGoodsPageNumber_Y;
    /**
     * 当前选中控件焦点所在位置
     */
    public static byte focusOfDialog;
    public byte pageOfDialog;
    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    int activityQustionBottonY;
    private byte menuIndexStart;
    private byte menuIndexEnd;
    /**
     * 物品信息开始子项
     */
    public static byte showEquipmentIntroIndex;
    public byte refiningMinFocuseIndex;
    public String refiningMaterialsName;
    public short[] refiningMaterialsNum;
    public int[] refiningMoney;
    public int[] refiningDiscountMoney;
    public byte[] successRate;
    public byte[] successRate2;
    public short[] refingDGearScore;
    public String refiningDetail;
    /**
     * 帮派官职界面标题
     */
    public String str_TitleOfSeniority;

    public PetSkill[] petSkill;
    public byte petSkillMaxPage;
    public byte petSkillCurPage;
    private byte petSkillIndex;

    private Graphics g;

    GameWorld gameWorld;
    UI_Menu menu;

    GameUI ui;
    GameUI ui2;

    private final int sfh;

    /**
     * 逻辑适用窗体坐标
     */
    private final int CANVAS_W;
    private final int CANVAS_H;
    private final int CANVAS_WW;
    private final int CANVAS_HH;

    private final int TOP_LEFT;

    private int[] autoAnswerRect;
    private int[] doubleScoreRect;
    boolean isDouble;

    private void drawOfNpcFunctionState(Graphics g) {
        if (this.viewStateOfDialog == 0) {
            int width = Defaults.CANVAS_WW + 40;
            int dX = (this.CANVAS_W - width) / 2 + 15;
            String[] topTip = UtilString.split(gameWorld.npcFunctionMenu[1], CANVAS_WW + 20);
            // Rows left for options once the screen height in font rows has been reduced by the
            // split tip lines and three more rows for the title and margins. For example, a height
            // of 240 with sfh 20 and a two-line tip leaves 12 - 2 - 3 = 7 options. The value is
            // cast to byte, so a very tall screen or a very small font wraps around.
            byte maxOptionsPageXX = (byte) (Defaults.CANVAS_H / Defaults.sfh - topTip.length - 3);
            if (gameWorld.npcFunctionList.size() > maxOptionsPageXX) {
                // Once the focus passes the last visible row, the window slides so the focused
                // option sits on its bottom row. With 7 rows and the focus at 9, the rows shown
                // are 3 to 9 and the end index is 10.
                if (focusOfDialog + 1 > maxOptionsPageXX) {
                    menuIndexStart = (byte) (focusOfDialog + 1 - maxOptionsPageXX);
                    menuIndexEnd = (byte) (menuIndexStart + maxOptionsPageXX);
                } else {
                    menuIndexStart = 0;
                    menuIndexEnd = maxOptionsPageXX;
                }
            } else {
                menuIndexStart = 0;
                menuIndexEnd = (byte) gameWorld.npcFunctionList.size();
            }
            // 选项与提示的总高度
            int h = gameWorld.npcFunctionList.size() > maxOptionsPageXX ?
                    sfh * maxOptionsPageXX :
                    gameWorld.npcFunctionList.size() * sfh;
            // Room for the tip lines, one title row and 4 px of padding is added on top of the
            // option rows.
            h += (topTip.length + 1) * Defaults.sfh + 4;
            int dY = (Defaults.CANVAS_H - h - Defaults.sfh) / 2 - 10;
            UtilGraphics.paintDialogNoCommand(g, gameWorld.npcFunctionMenu[0], dX, dY, width, h + 10);
            int textY = dY + sfh;
            for (int i = 0; i < topTip.length; i++) {
                UtilGraphics.drawString(topTip[i], dX + 8, textY + sfh * i + 2, TOP_LEFT, 0x0, 14202742, g);
            }

            // 选项起始位置
            int startXX = textY + sfh * topTip.length;
            // The touch-hit area for the option rows is published here. Its height is filled in
            // after the loop from the final row position, so these two assignments must stay
            // before the loop.
            PointerUtil.titleMenuX = (short) dX;
            PointerUtil.titleMenuY = (short) (startXX + 2);
            for (int i = menuIndexStart;
                 i < menuIndexEnd;
                 i++) {
                // 编号
                int index = i == gameWorld.npcFunctionList.size() - 1 ? 0 : i - menuIndexStart + 1;
                // 绘制焦点条
                if (focusOfDialog == i) {
                    UtilGraphics.drawFocuseBar(g, dX + 5, startXX + 2, width - 3, sfh);
                }
                NpcQuest npcQuest = (NpcQuest) gameWorld.npcFunctionList.elementAt(i);
                // 选项文本内容
                if (focusOfDialog == i) {
                    UtilGraphics.drawString(index + "." + npcQuest.name, dX + 20, startXX + 2, TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
                } else {
                    UtilGraphics.drawString(index + "." + npcQuest.name, dX + 20, startXX + 2, TOP_LEFT, -1, 14327619, g);
                }
                // A flag icon is drawn only for negative function ids. The check for 3 inside this
                // branch can never match, so only -100 takes the fixed second icon cell.
                if (npcQuest.npcFunctionId < 0) {
                    if (npcQuest.npcFunctionId == 3 || npcQuest.npcFunctionId == -100) {
                        UtilGraphics.drawImageRegion(GNPC.flagImage, dX + 5, startXX + 5, 10, 0, 10, 13, g);
                    } else {
                        // Each icon cell is 10 px wide, so the source x is (id + 4) * 10. For
                        // example, id -3 selects cell 1 at x 10 and id -4 selects cell 0. Ids
                        // below -4 give a negative x.
                        UtilGraphics.drawImageRegion(GNPC.flagImage, dX + 5, startXX + 5, (npcQuest.npcFunctionId + 4) * 10, 0, 10, 13, g);
                    }
                }
                startXX += Defaults.sfh + 1;
            }
            // Each row advances sfh + 1, so the hit height is the number of visible rows times
            // (sfh + 1).
            PointerUtil.titleMenuH = (short) (startXX - PointerUtil.titleMenuY);
            PointerUtil.titleMenuW = (short) width;
            // 绘制滚动条
            int leftX = this.CANVAS_W - dX - 14 - 2;
            UtilGraphics.drawScrolBar(gameWorld.npcFunctionList.size(), maxOptionsPageXX, focusOfDialog, leftX, (topTip.length * sfh) + dY + (sfh + (sfh >> 1)), maxOptionsPageXX * sfh, g);
        }
    }

    private void drawOfNpcGuid(Graphics g) {
        String[] topTip = UtilString.split(gameWorld.npcFunctionMenu[1], this.CANVAS_W - 40);
        // The box height allows one row per menu string, one per tip line and two spare rows.
        int h = (gameWorld.npcFunctionMenu.length + topTip.length + 2) * sfh;

        UtilGraphics.paintFaceBox(15, (this.CANVAS_H - h) / 2, this.CANVAS_W - 30, h, 3691870, g);
        UtilGraphics.drawString(gameWorld.npcFunctionMenu[0], 15 + 5, (this.CANVAS_H - h) / 2 + 8, TOP_LEFT, 0x0, 14327619, g);
        for (int i = 0; i < topTip.length; i++) {
            UtilGraphics.drawString(topTip[i], 15 + 8, (this.CANVAS_H - h) / 2 + 8 + (i + 1) * sfh, TOP_LEFT, 0x0, 14327619, g);
        }
        // The command button is placed near the bottom-right corner of the box, which is centred
        // vertically.
        UtilGraphics.paintCommand(this.CANVAS_W - 20 - (sfh * 2) - 14, this.CANVAS_HH + h / 2 - (sfh) - 8, Defaults.CommandString[1], g, (byte) 1);
    }

    private void drawOfPlayerTalk(Graphics g) {
        gameWorld.funcMenuManager.draw(g);
    }

    private void drawOfDialogQuestionnaireList(Graphics g) {
        UtilGraphics.paintFloatingDailog("调查问卷", g);
        ui.draw(g);
        if (gameWorld.questionnaireId != null) {

        }
    }

    private void drawOfEMAIL_LIST_STATE(Graphics g) {
        menu.draw(g);
    }

    private void drawOfGuestRegisterState(Graphics g) {
        if (viewStateOfDialog == 1) {
            if (gameWorld.loadBackState == 0) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, "返回游戏", null);
            } else {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, "修改注册信息", "返回游戏");
            }
        }
    }

    private void drawQuestionState(int yk, int yk1, int selectColor, Graphics g) {
        Font sf = Defaults.sf;
        UtilGraphics.drawString("当前积分：" + String.valueOf(gameWorld.curScore), yk, yk1, Defaults.TOP_HCENTER, -1, 14327619, g);
    }

    private void drawOptions(int KW, int KY, int interval, Graphics g, String options) {
        if (options != null) {
            UtilGraphics.drawScrollStrInArea(g, options, KW, KY, Defaults.CANVAS_W - 200, 14327619, 3, 40);

            UI_ChoiceBox getui_box = getUI_ChoiceBox(0);
            // The box position is reassigned, and the sub-items recomputed, only when the wanted y
            // has changed. This avoids redoing the layout on every frame.
            if (getui_box.y != (short) (KY + interval * 3)) {
                getui_box.y = (short) (KY + interval * 3);
                getui_box.setSub_Y();
            }
            // The height is rounded down to a whole number of font rows up to a bottom of 204,
            // plus 20. For example, y 110, interval 22 and sfh 20 give 116 / 20 * 20 + 20 = 120.
            getui_box.h = (short) ((short) ((204 - getui_box.y + interval) / Defaults.sfh * Defaults.sfh) + 20);
            ui.h = 260;
            ui.draw(g);
        }
    }

    private void drawQeustionActivityFunction(int KW, int Ks, int interval, Graphics g) {
        activityQustionBottonY = Ks;
        byte narrowedKW = (byte) KW;
        Font sf = Defaults.sf;
        int strWidth = Defaults.hzWidth * 7;
        UIPainter.getInstance().drawPanel((byte) 30, 4, Ks + interval - 5, Defaults.CANVAS_W - 8, 2);
        UtilGraphics.paintCommand(KW + 15, Ks + interval, isDouble ? "双倍积分激活中" : "双倍积分 " + gameWorld.doubleScore + "次", g, (byte) 0);
        // The hit rectangles are allocated and their x bounds set only on the first call. Later
        // calls keep the first KW, but the y bounds are refreshed every frame.
        if (autoAnswerRect == null) {
            autoAnswerRect = new int[4];
            doubleScoreRect = new int[4];
            autoAnswerRect[0] = KW - strWidth - 15;
            doubleScoreRect[0] = KW + 15;
            autoAnswerRect[2] = autoAnswerRect[0] + strWidth;
            doubleScoreRect[2] = doubleScoreRect[0] + strWidth;
        }
        autoAnswerRect[1] = doubleScoreRect[1] = Ks + interval;
        // Index 3 holds the bottom edge, not a height: the top plus the font height plus 5.
        autoAnswerRect[3] = doubleScoreRect[3] = autoAnswerRect[1] + sf.getHeight() + 5;
        UtilGraphics.paintCommand(KW - strWidth - 15, Ks + interval, "自动答题 " + gameWorld.autoAnswerNum + "次", g, (byte) 0);
        UtilGraphics.paintCommandButton(g, "提交", 2, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(1, 2, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh);
        UtilGraphics.paintCommandButton(g, "返回", Defaults.CANVAS_W - 102, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(2, Defaults.CANVAS_W - 102, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh);

    }

    private void drawOfDialog_QUESTIONNAIRE_ACTIVITY(Graphics g) {
        UtilGraphics.paintFloatingDailog("调查问卷", g);
        drawOptions(Defaults.DIALOG_LEFTX + 3 + 10, 35, sfh + 2, g, gameWorld.question);
    }

    private void drawOfdialogQuestionQuest() {
        UtilGraphics.paintFloatingDailog("答题任务", g);
        if (gameWorld.questionQuest != null) {
            // focusOfDialog must be a valid index into questionQuest.
            drawOptions(Defaults.DIALOG_LEFTX + 3 + 10, 35, sfh + 2, g, gameWorld.questionQuest[focusOfDialog]);
        }
    }

    private void drawOfDIALOG_SENIORITY(Graphics g) {
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintFloatingDailog(str_TitleOfSeniority, g);
            if (gameWorld.sizeOfCurrentPage > 0) {
                if (ui2 != null) {
                    ui2.draw(g);
                }
                UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
                UtilGraphics.drawString(gameWorld.Discription[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes], CANVAS_WW, 32, Defaults.TOP_HCENTER, 136, 9291327, g);
            }
            UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog, gameWorld.maxPageNum, CANVAS_WW, 215, false);
        } else if (viewStateOfDialog == 3) {
            gameWorld.gang.draw2Dialog_INFO_inSeniority(g);
        } else if (viewStateOfDialog == 4) {
            if (gameWorld.otherClan != null) {
                gameWorld.otherClan.draw2Dialog_INFO_SENIORITY(g);
            }
        }
    }

    private void drawRefinfing(Graphics g, String title) {
        if (viewStateOfDialogL2 != 0) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, title, 180);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32, 182, 200);
            // The intro index is made relative to the first refinable focus and clamped at 0. It
            // is then used for every per-item array below, so all of them must be at least this
            // long.
            int goodsIndex = showEquipmentIntroIndex - refiningMinFocuseIndex;
            goodsIndex = goodsIndex < 0 ? 0 : goodsIndex;

            // A gear-score gain of zero or less means the item cannot be refined any further, so
            // the fixed message replaces the detail text.
            String[] goodsDescription = UtilString.split(refingDGearScore[goodsIndex] > 0 ?
                    refiningDetail : "已精炼到最大值", 180);
            int messageLineNum = goodsDescription.length; // 提示行数

            int offset_X = Defaults.DIALOG_LEFTX + 2 + 3;
            for (byte i = 0; i < messageLineNum; i++) {
                UtilGraphics.drawString(goodsDescription[i], offset_X, 42 + sfh * i, TOP_LEFT, -1, 14327619, g);
            }
            short messageLineBottom = (short) (42 + sfh * messageLineNum);
            // A rate of 0 is shown as "---". Otherwise the base rate and the bonus rate are shown
            // together, as in 30%＋5%.
            UtilGraphics.drawString("成功率:" + (successRate[goodsIndex] == 0 ? "---" : successRate[goodsIndex] + "%＋" + successRate2[goodsIndex] + "%"),
                    offset_X, messageLineBottom, 0x14, -1, 14327619, g);
            messageLineBottom += sfh;
            if (refiningMoney[goodsIndex] == 0) {
                UtilGraphics.drawString("需要: ---", offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                int moneyX = UtilString.stringWidth("需要: ---") + 10;
            } else {
                UtilGraphics.drawString("需要:", offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                int moneyX = UtilString.stringWidth("需要:") + 10;
                UtilGraphics.paintMoney(g, refiningMoney[goodsIndex], offset_X + moneyX, messageLineBottom, false);
                // The discount line is drawn only when a cost exists, and it pushes the following
                // rows down by one line.
                if (refiningDiscountMoney[goodsIndex] > 0) {
                    messageLineBottom += sfh;
                    UtilGraphics.drawString(" 繁荣折扣" + UtilString.getPercentageString(refiningDiscountMoney[goodsIndex]), offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                }
            }
            messageLineBottom += sfh;
            // refiningMaterialsNum holds two values: element 0 is shown first and element 1 after
            // the slash.
            UtilGraphics.drawString(refiningMaterialsName + ": " + refiningMaterialsNum[0] + "/" + refiningMaterialsNum[1], offset_X, messageLineBottom, 0x14, -1, 14327619, g);

            short right_H = (short) (200 - Defaults.sfh);
            offset_X = Defaults.DIALOG_LEFTX + 180;
            paintCutLine((short) offset_X, (short) 32, (short) 166, right_H, gameWorld.goodsIntro[0], g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
                    showEquipmentIntroIndex, gameWorld.introColor[0][0], gameWorld.introStringColor[0],
                    (byte) 0);
            UtilGraphics.paintCommandButton(g, "精炼", offset_X + 3, 204, Defaults.sfh * 2, Defaults.sfh, false);
            PointerUtil.setButtonCoordinate(1, offset_X + 3, 204, Defaults.sfh * 2, Defaults.sfh);
            UtilGraphics.paintMoney(g, gameWorld.user.money, Defaults.DIALOG_LEFTX + 360 - 5, 204, true);
            // State 3 shows a confirmation over the refining panel before bound materials are
            // used.
            if (viewStateOfDialogL2 == 3) {
                UtilGraphics.paintAlert(g, "您身上拥有绑定材料，使用绑定材料会使装备变为绑定装备，是否要使用？", "确定", "取消");
            }
        }
    }

    // 绘制商品页码：当前页 / 最大页
    private void drawPayGoodsPageNum(Graphics g) {
        g.setColor(ClientPalette.WHITE);
        // This short diagonal serves as the "/" between the current page and the maximum page.
        g.drawLine(CANVAS_WW - 2, PageGoodsPageNumber_Y + 10, CANVAS_WW + 3, PageGoodsPageNumber_Y + 0 + 5);
        // shopPage counts from 0 and is shown counting from 1.
        UtilGraphics.showNumberNormal(CANVAS_WW - 8, PageGoodsPageNumber_Y + 5, shopPage + 1, g);
        UtilGraphics.showNumberNormal(CANVAS_WW + 6, PageGoodsPageNumber_Y + 5, shopPageMax, g);
    }

    private void drawPetSkill() {
        if (ui != null) {
            ui.draw(g);
        }
        int x = Defaults.DIALOG_LEFTX + 180 + 5;
        UtilGraphics.paintPageNumberAndTriangle(g, petSkillCurPage, petSkillMaxPage, Defaults.DIALOG_LEFTX + 90,
                42 + 200 - sfh * 2, false);
        // petSkill must contain petSkillIndex. A missing icon is simply skipped.
        Image icon = (Image) GameWorld.iconHash.get(String.valueOf(petSkill[petSkillIndex].iconId));
        int y = 42 + 2;
        if (icon != null) {
            g.drawImage(icon, x, y, 0);
        }
        // 技能名称[主动/被动]
        UtilGraphics.paintStringInScrollType(g,
                petSkill[petSkillIndex].name + "[" + (petSkill[petSkillIndex].isPassive == 0 ? "主" : "被") + "]",
                x + 20, y, 150, Defaults.sfh, 10, 0, 7590856, true);
        UtilGraphics.drawString("当前等级:" + petSkill[petSkillIndex].curLevel, x, Defaults.sfh + 44, 0, -1,
                ClientPalette.YELLOW_ORANGE, g);
        // drawStringCutLine returns a line count. The upgrade row goes two rows below the result
        // text and starts from y 44 + 4.
        int upgradeY = (UtilGraphics.drawStringCutLine(petSkill[petSkillIndex].skillResult, x, Defaults.sfh * 2 + 44, 160,
                ClientPalette.GREEN_LIGHT, g) + 2) * Defaults.sfh + 44 + 4;
        String upgradeText;
        // When the upgrade need type is 1, the requirement is text. Otherwise a money amount is
        // drawn after the label.
        if (PetSkill.upgradeNeedType == 1) {
            upgradeText = "升级需要:" + PetSkill.upgradeStr;
        } else {
            int moneyX = UtilString.stringWidth("升级需要:") + x + 10;
            UtilGraphics.paintMoneyOther(null, PetSkill.money, moneyX, upgradeY, (byte) 2, 7590856, g);
            upgradeText = "升级需要:";
        }
        UtilGraphics.paintStringInScrollType(g, upgradeText, x, upgradeY, 170, Defaults.sfh, 10, 0, 7590856, true);
        int experienceY = upgradeY + Defaults.sfh;
        UtilGraphics.drawString("熟练度:", x, experienceY, 0, -1, 7590856, g);
        // 熟练度进度条，满值为 1000
        int barWidth = 180 - Defaults.sfh * 3;
        UtilGraphics.paintFacePlate(Defaults.sfh * 3 + x - 10, experienceY + (Defaults.sfh >> 2), barWidth, Defaults.sfh >> 1, 0, 0,
                ClientPalette.GRAY, -1, g);
        // Experience runs from 0 to 1000. For example, 250 with a bar width of 120 fills 30 px.
        // Values above 1000 overflow the bar.
        UtilGraphics.paintFacePlate(Defaults.sfh * 3 + x - 10, experienceY + (Defaults.sfh >> 2),
                petSkill[petSkillIndex].experience * barWidth / 1000, Defaults.sfh >> 1, 0, 0, ClientPalette.BLUE, -1, g);
        UtilGraphics.drawString(UtilString.getPercentageString(petSkill[petSkillIndex].experience, 1, (byte) 1),
                Defaults.sfh * 3 + x + barWidth / 2, experienceY, 17, -1, ClientPalette.WHITE, g);
    }

    private void drawPricesList(int x, int y, byte goodsIndex, byte labelMode) {
        int length = gameWorld.onSellGoodsPrice[goodsIndex].length;
        for (byte i = 0; i < length; i++) {
            byte moneyType = gameWorld.onSellGoodsPriceType[goodsIndex][i];
            // 钱不够时用红色显示
            int color;
            // The price is shown in red when it exceeds the player's holdings of that currency.
            // moneyType indexes moneyUserGot directly, so it must be in range.
            if (gameWorld.onSellGoodsPrice[goodsIndex][i] > gameWorld.moneyUserGot[moneyType]) {
                color = 16711680;
            } else {
                color = -1;
            }
            if (labelMode == 0) {
                UtilGraphics.drawString("售价：", Defaults.CANVAS_WW + x, y, Defaults.TOP_LEFT, -1,
                        ClientPalette.RED, g);
            }
            Image icon = null;
            int owned = gameWorld.moneyUserGot[moneyType];
            String typeName;
            // 以物品作为价格
            if (gameWorld.onSellGoodsPriceType[goodsIndex][i] == 5) {
                icon = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.priceGoodsIconId[goodsIndex][i]));
                typeName = gameWorld.pricestypename[goodsIndex][i];
                owned = gameWorld.priceGoodsUsergot[goodsIndex][i];
            } else {
                typeName = null;
            }
            // Each price row is drawn one line lower than the row before it. The owned amount
            // appears on the left and the price on the right, at the centre plus x.
            int rowY = sfh * i + y;
            UtilGraphics.paintMoneyOther(icon, (long) owned, x, sfh + rowY, moneyType, color, g, typeName);
            UtilGraphics.paintMoneyOther(icon, gameWorld.onSellGoodsPrice[goodsIndex][i], Defaults.CANVAS_WW + x,
                    sfh * i + y + sfh, moneyType, color, g, typeName);
        }
    }
}
