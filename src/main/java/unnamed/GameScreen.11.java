package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 这个类管理游戏的画面
 */
public class GameScreen extends GameCanvas implements Runnable,
        IViewText, SoftKeyBoardHolder {
    /** 全局对话框状态*/
    public byte viewStateOfDialog;
    /**  全局对话框状态2*/
    public byte viewStateOfDialogL2;
    /**  全局对话框状态3*/
    public byte viewStateOfDialogL3;
    private final int sfh;
    private final int TOP_LEFT;
    /** 当前的焦点*/
    public static byte focusOfDialog; // 焦点的位置
    public static byte showEquipmentIntroIndex;
    public static int xiangqianState = 0;
    public static int xiangqianIndex = 0;
    public static int xiangqianStoneIndex = 0;
    String[] eMAIL_MENU;
    public String chatContent;
    public byte timeAdd;
    public short deadTime;
    private int totalTimeBarLen;
    // 计时刻度
    public int timeCalculate;
    // 实际的逻辑库
    GameWorld gameWorld;
    // 依赖的完全的User模型
    Pack userpack;
    // 选中项
    public byte pageOfDialog;
    boolean showIntro;
    GameUI ui;
    UI_Menu menu;
    String waitQuestion;
    byte subStringIndex;
    String reslut;
    private Graphics g;
    private final int CANVAS_W;
    private final int CANVAS_WW;

    private void drawShengJiZhuangBei(final Graphics g, final String title) {
        // viewStateOfDialogL2 at 0 hides the upgrade panel. In that case only the L3 result alert
        // below can draw.
        if (viewStateOfDialogL2 != 0) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, title, 180);
            UtilGraphics.paintPanel3(
                g,
                Defaults.DIALOG_LEFTX,
                32, 182, 200);
            // The upgrade details are wrapped at 160 pixels. The money and material lines below
            // move down by the number of wrapped lines.
            final String[] details = UtilString.split(
                gameWorld.outfitUpGradeDetail, 160);
            final int len = details.length;
            final int beginX = Defaults.DIALOG_LEFTX;

            for (byte i = 0; i < len; i++) {
                UtilGraphics.drawString(details[i], beginX,
                    Defaults.sfh * i + 42, TOP_LEFT,
                    -1, 0xDA9F43, g);
            }
            // 装备的需求信息
            short infoY = (short) (sfh * len + 42);
            UtilGraphics.drawString("成功率:", beginX + 10,
                sfh * len + 38, 20, -1,
                14327619, g);
            UtilGraphics.drawString(
                UtilString
                    .getPercentageString(gameWorld.outfitUpGradeSuccessRate)
                        + "＋"
                        + UtilString
                            .getPercentageString(gameWorld.outfitUpGradeSuccessPlusRate),
                beginX + 10,
                sfh * len + 36 + Defaults.sfh, 20,
                -1, 14327619, g);
            infoY += Defaults.sfh * 2;
            UtilGraphics.drawString("需要:", beginX, infoY, 20,
                -1, 14327619, g);
            final int needWidth = UtilString.stringWidth("需要:") + 3;
            UtilGraphics.paintMoney(g, gameWorld.outfitUpGradeMoney,
                beginX + needWidth, infoY, false);
            if (gameWorld.outfitUpGradeDiscountMoney > 0) {
                infoY += Defaults.sfh;
                UtilGraphics.drawString(" 繁荣折扣"
                        + UtilString
                            .getPercentageString(gameWorld.outfitUpGradeDiscountMoney),
                    beginX + 40, infoY, 20, -1,
                    14327619, g);
            }
            infoY += Defaults.sfh;
            final String[] text = gameWorld.outfitUpGradeNeedsName;
            for (byte i = 0; i < text.length; i++) {
                // Each material shows the count held and the count needed from its [0] and [1]
                // entries. outfitUpGradeNeedsNum needs at least as many rows as there are names.
                UtilGraphics.drawString(text[i] + ": "
                        + gameWorld.outfitUpGradeNeedsNum[i][0] + "/"
                        + gameWorld.outfitUpGradeNeedsNum[i][1], beginX,
                    sfh * i + infoY, 20, -1,
                    14327619, g);
            }
            final int beOriginX = Defaults.DIALOG_LEFTX + 180;
            UtilGraphics.paintFaceBox(beOriginX + 3, 32 + 2, 166 + 8,
                86 - 1, 0x1F4253, g);
            // The two boxes compare the item before (index 0) and after (index 1).
            // introColor[n][1] selects the quality colour.
            paintCutLine((short) beOriginX, (short) 32, (short) 166,
                (short) 86, gameWorld.goodsIntro[0], g,
                ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
                showEquipmentIntroIndex, gameWorld.introColor[0][0],
                gameWorld.introStringColor[0], (byte) 0);
            UtilGraphics.paintFaceBox(beOriginX + 3, 32 + 86 + 2 + 2, 166 + 8,
                86 - 2, 0x1F4253, g);
            paintCutLine((short) beOriginX, (short) (32 + 86 + 2),
                (short) 166, (short) 86, gameWorld.goodsIntro[1], g,
                ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]],
                showEquipmentIntroIndex, gameWorld.introColor[1][0],
                gameWorld.introStringColor[1], (byte) 0);
            UtilGraphics.paintCommandButton(g, "强化", beOriginX + 3,
                207, Defaults.sfh * 2,
                Defaults.sfh, false);
            // Button slot 1 is given the same rectangle as the painted button so that touches
            // match it.
            PointerUtil.setButtonCoordinate(1, beOriginX + 3,
                207, Defaults.sfh * 2,
                Defaults.sfh);
            UtilGraphics.paintMoney(g, gameWorld.user.money,
                Defaults.DIALOG_LEFTX + 360 - 5, 208, true);
            // State 7 places the bound-material confirmation over the panel.
            if (viewStateOfDialogL2 == 7) {
                UtilGraphics
                    .paintAlert(
                        g,
                        "您身上拥有绑定材料，使用绑定材料会使装备变为绑定装备，是否要使用？",
                        "确定", "取消");
            }
        }

        if (viewStateOfDialogL3 == 3) {
            // The strengthen result alert is shown only when it has a message.
            if (!gameWorld.outfitStrengthen.equals("")) {
                UtilGraphics.paintAlert(g, gameWorld.outfitStrengthen,
                    (byte) 0);
            }
        }
    }

    /** 画原石属性*/
    private void drawStoneProperty() {
        final int disLineY = Defaults.sfh + 4;
        final int disX = Defaults.DIALOG_LEFTX + 5;
        final int disHoleY = Defaults.TOP_KUANG_HEIGHT + disLineY * 2 - 8;
        PointerUtil.s_iMenuX = disX;
        PointerUtil.s_iMenuY = disHoleY;
        PointerUtil.s_iMenuWidth = 172;
        PointerUtil.s_iMenuHeight = disLineY * gameWorld.xiangQianHoles;
        PointerUtil.s_iMenuSpace = disLineY;
        // States 2 and 8 show one selected stone in detail. All other states list every hole. The
        // pointer menu area is set first in both cases, one row of disLineY per hole.
        if (xiangqianState == 2 || xiangqianState == 8) {
            // An imgIconId of -1 or lower means no icon. In that case the default attack image is
            // drawn instead. An icon missing from iconHash is skipped.
            if (gameWorld.hole[xiangqianStoneIndex].imgIconId > -1) {
                final Image image = (Image) GameWorld.iconHash.get(String
                    .valueOf(gameWorld.hole[xiangqianStoneIndex].imgIconId));
                if (image != null) {
                    g.drawImage(
                        image,
                        disX,
                        Defaults.TOP_KUANG_HEIGHT
                                + xiangqianStoneIndex,
                        0);
                }
            } else {
                g.drawImage(Defaults.defaultAttack, disX,
                    Defaults.TOP_KUANG_HEIGHT, TOP_LEFT);
            }
            g.setColor(ClientPalette.GREEN_LIGHT);
            UtilGraphics.paintStringInScrollType(g, ""
                    + gameWorld.hole[xiangqianStoneIndex].name, disX + 28,
                Defaults.TOP_KUANG_HEIGHT, 332, disLineY, 10, 0,
                0xFFFFFF, true);

        } else {
            for (int i = 0; i < gameWorld.xiangQianHoles; i++) {
                if (!gameWorld.hole[i].equiped) {
                    g.setColor(0xFFFFFF);
                    g.drawString("未铸魂",
                        disX + 28,
                        disHoleY + i * disLineY, 0);
                } else {
                    if (gameWorld.hole[i].imgIconId > -1) {
                        final Image image = (Image) GameWorld.iconHash
                            .get(String.valueOf(gameWorld.hole[i].imgIconId));
                        if (image != null) {
                            g.drawImage(image, disX, disHoleY + i
                                    * disLineY, 0);
                        }
                    } else {
                        g.drawImage(Defaults.defaultAttack, disX,
                            disHoleY + i * disLineY, TOP_LEFT);
                    }
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    UtilGraphics.paintStringInScrollType(g, ""
                            + gameWorld.hole[i].name, disX + 28, disHoleY
                            + i * disLineY, 152, disLineY, 10, 0,
                        0xFFFFFF, true);
                }
            }
        }
        g.setColor(ClientPalette.GREEN_LIGHT);
        // States 2 and 8 list each effect as its current name, an arrow, and the equipped name.
        // The names are offset by the width of the first one.
        switch (xiangqianState) {
            case 2 :
            case 8 :
                int tmpPropertyX = Defaults.DIALOG_LEFTX + 5;
                int tmpPropertyY = Defaults.TOP_KUANG_HEIGHT
                        + disLineY * 5 - 10;
                for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
                    int len = Defaults.sf
                        .stringWidth(gameWorld.hole[xiangqianStoneIndex].texiaoName[i]);
                    g.setColor(ClientPalette.WHITE);
                    g.drawString(
                        ""
                                + gameWorld.hole[xiangqianStoneIndex].texiaoName[i],
                        tmpPropertyX,
                        tmpPropertyY + i * disLineY, 0);
                    g.drawString("-->", tmpPropertyX + len - 5,
                        tmpPropertyY + i * disLineY, 0);
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    g.drawString(
                        ""
                                + gameWorld.hole[xiangqianStoneIndex].equipedTexiaoName[i],
                        tmpPropertyX + len + 28, tmpPropertyY + i
                                * disLineY, 0);
                }

                break;
            case 1 :
            case 4 :
                String tip = "点击确定选择进行铸魂";
                // An empty hole offers casting. A filled hole offers upgrade or breaking and lists
                // its current effects below the hole rows.
                if (gameWorld.hole[xiangqianStoneIndex].equiped) {
                    tip = "点击确定选择进行升级或敲碎";
                    for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
                        g.drawString(
                            ""
                                    + gameWorld.hole[xiangqianStoneIndex].texiaoName[i],
                            disX + 5, disHoleY
                                    + (i + 3) * disLineY, 0);
                    }

                }
                UtilGraphics
                    .drawStringCutLine(
                        tip,
                        Defaults.DIALOG_LEFTX
                                + 180
                                + 90,
                        130 - Defaults.sfh, 170, 17, 0,
                        ClientPalette.GREEN_LIGHT, g);
                break;
            case 3 :
                // State 3 shows the effects of the stone in the focused bag cell. The cell is
                // matched to a stone by gridIndex. If the cell is empty, the method returns before
                // drawing anything.
                final UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);

                if (goodsBox.getIndexGood() == null) {
                    return;
                }
                for (int i = 0; i < gameWorld.stone.length; i++) {
                    if (goodsBox.getIndex() == gameWorld.stone[i].gridIndex) {
                        for (int j = 0; j < gameWorld.stone[i].texiaoLen; j++) {
                            g.drawString(
                                ""
                                        + gameWorld.stone[i].texiaoName[j],
                                disX,
                                disHoleY + (j + 3) * disLineY - 3, 0);
                        }
                    }
                }
            // Case 3 falls through to here, and this only breaks.
            default :
                break;
        }
    }

    /** 画移攻条*/
    private void drawTimeBar() {
        // The bar is drawn only while a count runs; timeAdd picks the direction (1 shrinks, 2
        // grows) and deadTime is the length in tenths, so the count runs to deadTime * 10 ticks.
        if (timeAdd != 0 && deadTime != 0) {

            final int DX = Defaults.CANVAS_W - 64 - 15; // 左边距
            // 绘制时间条
            g.setColor(0x2C2831);
            // In the last 30 ticks the background turns red on 4 of every 6 frames (timeCalculate
            // % 6 is 0 to 3), which makes it flash.
            if (timeCalculate < 30) { // 计时小于30时闪烁报警
                if (timeCalculate % 6 < 4) {
                    g.setColor(0xFF0000);
                }
            }

            // 8 / 2 is integer 4, so the three frames are totalTimeBarLen - 4 pixels tall,
            // starting at y = 13.
            g.fillRect(DX, 5 + 8,
                8 + 1, totalTimeBarLen
                        - 8 / 2);
            g.setColor(0x0376C2);
            g.fillRect(DX + 1, 5 + 8, 8 - 1,
                totalTimeBarLen - 8 / 2);
            g.setColor(0x1C1404);
            g.fillRect(DX + 2, 5 + 8, 8 - 3,
                totalTimeBarLen - 8 / 2);
            if (timeAdd == 1) {
                g.setColor(0x31FD93);
                // The fill starts 34 pixels tall and drops from the top. For example, with
                // deadTime 5 and timeCalculate 25, the top moves down 25 * 34 / 50 = 17 pixels,
                // leaving 17. deadTime is non-zero here because of the check above.
                g.fillRect(DX + 2, timeCalculate * 34
                            / (deadTime * 10) + 13,
                    8 - 3, 34
                            - timeCalculate * 34
                            / (deadTime * 10));
            }
            // 向上进度
            if (timeAdd == 2) {
                g.setColor(0x31FD93);
                // Mirror of the case above: the fill grows upward from y = 47 (34 + 13). At 25 of
                // 50 ticks it is 17 pixels tall.
                g.fillRect(DX + 2, 34 + 13 - timeCalculate
                        * 34
                        / (deadTime * 10),
                    8 - 3, 34
                            * timeCalculate
                            / (deadTime * 10));
            }
            // The two 10x9 halves of yinchangImg cap the top and bottom ends of the bar.
            UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 0,
                0, 10, 9, 4, DX,
                5, TOP_LEFT);
            UtilGraphics.drawImageRegion(g, Defaults.yinchangImg,
                10, 0, 10, 9,
                4, DX, 5
                        + totalTimeBarLen, TOP_LEFT);
            // The count advances once per paint, so the bar's speed depends on the frame rate.
            // Reaching the end clears timeAdd, which hides the bar until it is set again.
            timeCalculate++;
            if (timeCalculate >= deadTime * 10) {
                timeAdd = 0;
                timeCalculate = 0;
            }
        }
    }

    /**
     * 绘制闯关的波数和剩余时间
     */
    private void drawTowerInfo(Graphics g, byte style) {
        if (gameWorld.towerEndTime > 0) {
            // 计算剩余时间
            long timer = gameWorld.towerEndTime
                    - ((Util.getTime() - gameWorld.towerTimer) / 1000);
            // Clearing towerEndTime stops the panel from the next frame on. This frame still draws
            // the current value, which can be 0 or below.
            if (timer < 1) {
                gameWorld.towerEndTime = 0;
            }
            // The wave line sits one font height above the time line, and both are right-aligned 2
            // pixels from the canvas edge.
            int towerInfoY = Defaults.SceneHight - Defaults.sfh * 4;
            String wave = "波数" + gameWorld.towerCrntWave + "/"
                    + gameWorld.towerMaxWave;
            UtilGraphics.drawString(wave,
                Defaults.CANVAS_W - UtilString.stringWidth(wave) - 2,
                towerInfoY - sfh, Defaults.TOP_LEFT, -1,
                ClientPalette.FaceBoxSmallBound, g);
            String remain = "剩余" + timer + "秒";
            UtilGraphics.drawString(remain,
                Defaults.CANVAS_W - UtilString.stringWidth(remain) - 2,
                towerInfoY, Defaults.TOP_LEFT, -1,
                ClientPalette.FaceBoxSmallBound, g);
        }
    }

    /** 分享到微薄的自动发送设置*/
    private void drawWEIBOAutoSend(Graphics g) {
        UtilGraphics.paintFloatingDailog("系统设定", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

    /**
     * States 2 and 8 use a full floating dialog. Other states use the split layout, with the item
     * icon, name and hole focus bar on the left.
     */
    private void drawXiangQianState1() {
        if (xiangqianState == 2 || xiangqianState == 8) {
            UtilGraphics.paintFloatingDailog("腰饰背饰铸魂", g);
        } else {
            UtilGraphics.paintDialog_SplitFloating_H2(g, "腰饰背饰铸魂",
                180);
        }

        final int disLineY = Defaults.sfh + 4;
        final int disLineX = Defaults.DIALOG_LEFTX + 5;
        if (xiangqianState != 2 && xiangqianState != 8) {
            paintGoodsIcon(disLineX, Defaults.TOP_KUANG_HEIGHT, g,
                userpack.outFitBagBlock[xiangqianIndex], false, true);
            paintGoodsName(userpack.outFitBagBlock[xiangqianIndex],
                disLineX + 25,
                Defaults.TOP_KUANG_HEIGHT, g, false);
            UtilGraphics.paintFaceBoxSmall(disLineX,
                Defaults.TOP_KUANG_HEIGHT + disLineY * 2 - 10,
                172, disLineY * 3, 0x1F4253, g);
            // 绘制焦点条
            UtilGraphics.drawFocuseBar(g, disLineX + 2,
                Defaults.TOP_KUANG_HEIGHT
                        + (xiangqianStoneIndex + 2) * disLineY - 8,
                160, disLineY - 2);
        }

        g.setColor(0xFFFFFF);
        g.drawString("装备评分:"
                + userpack.outFitBagBlock[xiangqianIndex].getGearScore(),
            disLineX, Defaults.TOP_KUANG_HEIGHT + disLineY - 2, 0);
        // Only state 1 sets grey. Other states use the colour for items that cannot be selected.
        if (xiangqianState == 1) {
            g.setColor(0x808080);
        } else {
            g.setColor(ClientPalette.CanNotSelectColor);
        }
    }

    private void draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(final Graphics g) {
        UtilGraphics.paintFloatingDailog("工资记录", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

    private void draw_LABORAGE_INFO_NPC_FUNCTION(final Graphics g) {
        // 显示工资的说明页
        paintEveryPage("工资说明", g, focusOfDialog);

    }

    private void draw_Loading1(final Graphics g) {
        // State 0 is the loading animation and state 1 is the login alert. Any other value draws
        // nothing.
        if (viewStateOfDialog == 0) {
            paintLoading2(g);
        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.loginAlertMessage,
                (byte) 0);
        }
    }

    /**
     * When an equipment detail is open, the method draws only that detail.
     */
    private void drawofdialogEmailAttachment(final Graphics g) {
        // 正在显示装备详情时不画
        if (paintIntroOfEquip(g)) {
            return;
        } else {

            UtilGraphics.paintDialog_SplitFloating_H2(g, "添加附件",
                150);
            UtilGraphics.paintPanel3(g,
                Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
            UtilGraphics.paintAlertAtCommand("详情", g);
            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintCommandButton(g, "确定",
                Defaults.DIALOG_LEFTX + 25, 232 - Defaults.sfh * 2
                        - 10, 100,
                Defaults.sfh, false);
            PointerUtil.setButtonCoordinate(1,
                Defaults.DIALOG_LEFTX + 25, 232 - Defaults.sfh * 2 - 10,
                100, Defaults.sfh);
            // States 1 and 2 show the same alert. State 3 asks how many of the focused cell's
            // items to split into the attachment box.
            if (viewStateOfDialog == 1) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                    (byte) 3);
            } else if (viewStateOfDialog == 2) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                    (byte) 3);
            } else if (viewStateOfDialog == 3) {
                // The item count comes from the focused cell on label page 0.
                functionPaintSaleInputNum(
                    "拆分物品放入附件箱里：", getUI_GoodsBoxInPageLabel(
                        ui.focus, 0).getNum(),
                    chatContent, g);
            }
        }
    }

    private void drawofdialogEmailSendbox(final Graphics g) {
        // 正在显示装备详情时不画
        if (paintIntroOfEquip(g)) {
            return;
        }
        UtilGraphics.paintFloatingDailog(eMAIL_MENU[1], g);
        // ui is used here without a null check, unlike the other dialogs.
        ui.draw(g);
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                (byte) 3);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                (byte) 3);
        }
    }

    private void drawofdialogMarryHallList(Graphics g) {
        UtilGraphics.paintFloatingDailog("礼堂列表", g);
        if (ui != null) {
            // While the intro is shown, the list and menu are not drawn.
            if (showIntro) {
                UtilGraphics.paintFloatingDailog(
                    gameWorld.questGoodsShowIntroName, g);
                // 内容
                UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail,
                    Defaults.DIALOG_LEFTX + 10, 37,
                    0x73D3C8, g);
                return;
            } else {
                ui.draw(g);
            }
        }
        if (menu != null) {
            menu.draw(g);
        }
    }

    private void drawofdialogQuestionActivity(final Graphics g) {
        UtilGraphics.paintDialog(gameWorld.QuestionName, g);
        final int leftX = Defaults.DIALOG_LEFTX + 13;
        final int LineHeight = Defaults.sfh;
        switch (pageOfDialog) {
            case 0 :
                // 绘制时间

                drawAnswerTime(leftX, 35, g);
                // 选项重画
                int diaLogDownY = 35 + LineHeight;
                if (gameWorld.limitTime > 0) {
                    if (gameWorld.isAnswered) {
                        short vaildY = (short) (Defaults.CANVAS_H
                                - 36
                                - LineHeight * 3 - diaLogDownY - 8);
                        UtilGraphics.paintFaceBox1Border(13,
                            diaLogDownY + 5, CANVAS_W - 13 * 2, vaildY,
                            -1, g);
                        diaLogDownY += LineHeight;
                        // Above 3 units of limitTime the player has answered but the result is not
                        // yet shown.
                        if (gameWorld.limitTime > 3) {
                            // 表示正在等待答题结果
                            UtilGraphics.drawString("请等待答题结果",
                                CANVAS_WW, diaLogDownY,
                                Defaults.TOP_HCENTER, -1,
                                0xDA9F43, g);
                        } else {
                            // With 3 or fewer units of limitTime left, the answer result is shown
                            // and the pending score is copied into curScore. This happens again on
                            // every frame of that window.
                            gameWorld.curScore = gameWorld.tempScore;
                            UtilGraphics.drawString(reslut, CANVAS_WW,
                                diaLogDownY, Defaults.TOP_HCENTER,
                                -1, 0xDA9F43, g);
                            UtilGraphics.drawString(waitQuestion
                                .substring(0, subStringIndex), CANVAS_WW,
                                diaLogDownY + 2 * LineHeight,
                                Defaults.TOP_HCENTER, -1,
                                0xDA9F43, g);
                        }
                    } else {
                        // Until the player answers, the options take three lines, so the next
                        // block moves down by 3 * LineHeight.
                        drawOptions(leftX, diaLogDownY, LineHeight, g,
                            gameWorld.question);
                        diaLogDownY += 3 * LineHeight;
                    }
                    // 绘制答题状态栏
                    short stateY = (short) (Defaults.CANVAS_H
                            - 36
                            - LineHeight * 3 - 2);
                    drawQuestionState(Defaults.CANVAS_W >> 1,
                        Defaults.CANVAS_H - Defaults.sfh - 4,
                        LineHeight, g);
                    // 绘制活动功能
                    drawQeustionActivityFunction(Defaults.CANVAS_W >> 1, stateY
                            + (LineHeight + 2), LineHeight, g);
                } else {
                    // 绘制活动功能
                    short stateY = (short) (Defaults.CANVAS_H
                            - 36 - 2 * LineHeight
                            - 2);
                    drawQeustionActivityFunction(Defaults.CANVAS_W >> 1, stateY,
                        LineHeight, g);
                    UtilGraphics.paintAlert(g, waitQuestion.substring(
                        0, subStringIndex), null, null);
                }
                // This animates the waiting text. The shown prefix grows by one character per
                // frame and goes back to 4 characters once the index reaches the string length.
                // For example, with length 7 it shows 4, 5, 6, then 4 again. The string must be
                // longer than 4 characters for substring to work.
                subStringIndex = ++subStringIndex >= waitQuestion
                    .length() ? (byte) 4 : subStringIndex;
                break;
            case 1 :
                UtilGraphics.paintAlert(g, "是否退出活动", (byte) 3);
                break;
        }
        // The answer timer is updated after drawing, on every page, including the exit
        // confirmation.
        updateAnswerTime();
    }

}
