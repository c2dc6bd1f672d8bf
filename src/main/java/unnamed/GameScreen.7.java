package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen game canvas. Each draw2… method paints one dialog, and viewStateOfDialog (sometimes
 * viewStateOfDialogL2) picks which overlay, menu or alert is drawn on top of that dialog's base
 * layer.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
    GameUI               ui;
    boolean              showIntro;

    public static byte   focusOfDialog;
    public byte          focusOfDialogL2;
    public byte          pageOfDialog;
    public byte          viewStateOfDialog;
    public byte          viewStateOfDialogL2;

    private GWorldMap    worldMap;
    private String       worldMapName;
    private final int    CANVAS_WW;
    private final int    sfh;
    private final int    TOP_LEFT;
    /** 用于输入 */
    public String   chatContent;
    private Graphics g;

    public static byte showEquipmentIntroIndex = 0;
    UI_Menu     menu;
    UI_Menu     menu2;
    byte detailSkillOrGoods;

    GameWorld   gameWorld;

	private byte npcShopType;

	/** 当前在交易二级界面的标题名称 */
    public String goodsPayTitle;

	/**
	 * Shop purchase dialog. The equipment intro, when shown, replaces the whole dialog, so nothing
	 * else is painted in that case.
	 */
	private void draw2DialogPayGoods(Graphics g) {

        if (paintIntroOfEquip(g)) {
            return;
        }
        UtilGraphics.paintDialog_SplitFloating_H2(g, goodsPayTitle, 180);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 180, 200);

        // The closing-time countdown appears only for the special shop. The clock is right-aligned
        // so that it ends just left of its label, which is drawn right-aligned at x = DIALOG_LEFTX
        // + 179.
        if (GameWorld.SPECIAL_SHOP == 1) {
            UtilGraphics.drawString("距打烊还剩:", Defaults.DIALOG_LEFTX + 180 - 1,
                    174, Graphics.TOP | Graphics.RIGHT, -1,
                    -1, g);
            UtilGraphics.paintTimeClock(gameWorld.PayGoodsTime, g, Defaults.DIALOG_LEFTX
                            + 180 - 1 - Defaults.sf.stringWidth("距打烊还剩:"),
                    174 - sfh);
        }
        
        GoodsPay goodsPayItem = null;
        // The selected index is bounds-checked against goodsPay, so a stale or negative selection
        // draws no price rows instead of throwing.
        if((gameWorld.goodsPay != null) && (gameWorld.PayGoodsSelected >= 0) && (gameWorld.PayGoodsSelected < gameWorld
                .goodsPay.length))
            goodsPayItem = gameWorld.goodsPay[gameWorld.PayGoodsSelected];
        
        if (goodsPayItem != null) {
            // 这里要处理显示价钱
            int baseY = getUI_FunctionItem(1).y + 5;
            int baseX = Defaults.DIALOG_LEFTX + 6;
            byte cnt = goodsPayItem.getNumDisc();
            // Each price option takes a 20-pixel row starting 5 pixels below function item 1. For
            // example, with 3 options the rows sit at +5, +25 and +45. The left column shows the
            // sell price and the right column, starting at half the canvas width plus 6, shows the
            // player's own amount.
            for (int i = 0; i < cnt; ++i) {
                int drawX = baseX;
                int drawY = baseY + i * 20;
                Image img = null;
                byte moneyType = goodsPayItem.getDiscMoneyType()[i];
                String tip = null;
                // Only money type 5 carries its own icon and name, looked up in iconHash by icon
                // id. All other types pass a null image and a null tip.
                if(moneyType == 5)
                {
                    img = (Image) GameWorld.iconHash.get(String.valueOf(goodsPayItem.getDiscIconID()[i]));
                    tip = goodsPayItem.getDiscName()[i];
                }
                UtilGraphics.paintMoneyOther(img, goodsPayItem.getDiscSellMoney()[i], drawX,
                        drawY, (byte) moneyType, -1, g, tip);
                UtilGraphics.paintMoneyOther(img, (int) goodsPayItem.getDiscMyMoney()[i],
                        (Defaults.CANVAS_W >> 1) + 6, drawY, (byte) moneyType, -1, g, tip);
            }
        }
        ui.draw(g);        
        // 绘制窗口
        if (viewStateOfDialog == 1) {
            functionPaintSaleInputNum("购买"+((UI_GoodsBox)getUI_GoodsBox(ui.focus)).getIndexGood().getName()
                    , -1, chatContent, g);
        }else if (viewStateOfDialog == 2) {
        }else{
            // 显示详情按钮
            if(focusOfDialog*5 + pageOfDialog < gameWorld.goodsPay.length)
                UtilGraphics.paintAlertAtCommand("详情", g);
        }
    }

	private void draw2DialogPlayerList(Graphics g) {
        // 绘制上层窗口
        UtilGraphics.paintFloatingDailog("附近玩家", g);
        paintRoleRelationList((byte)2, g);
        // 提示框
        if (viewStateOfDialog == 1) {
            menu.draw(g);
        }else if (viewStateOfDialog == 3) {
            menu2.draw(g);
        }


    }
	/**
	 * Player-to-player trade. The upper box (y 38) holds this side's goods and the lower box (y
	 * 38+92+6 = 136) holds the other side's. Each box turns green once its side has confirmed.
	 */
	private void draw2DialogPlayerTrade(Graphics g) {
        if (paintIntroOfEquip(g)) {
            return;
        }

        UtilGraphics.paintDialog_SplitFloating_H2(g, "交易", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32, 150, 100);// 背景
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32+100, 150, 100);// 背景
        
        UtilGraphics.paintAlertAtCommand("详情", g);
        
        if(ui.getUI(ui.focus).type == 10){
        }


        int dy = 0;
        int X = Defaults.DIALOG_LEFTX + 11;

        // 物品摆放的背景
        if (gameWorld.tradeConfirm) {
            g.setColor(0x6A8C69);
            g.fillRect(X, 38, 128, 92);
            g.setColor(0x00ff00);
            g.drawRect(X + 1, 38 + 1, 128 - 2, 92 - 2);
            g.drawRect(X, 38, 128, 92);
        }

        dy = 38;
        dy = dy + 92 + 6;
        if (gameWorld.tradedConfirm) {
            g.setColor(0x6A8C69);
            g.fillRect(X, dy, 128, 92);
            g.setColor(0x00ff00);
            g.drawRect(X + 1, dy + 1, 128 - 2, 92 - 2);
            g.drawRect(X, dy, 128, 92);
        }

        RoleTradeObject roleTradeObject = gameWorld.roleTrade;

        if (ui != null) {
            ui.draw(g);
            // The money image and its selection frame are drawn over command button 10 after
            // ui.draw, so they stay on top of the button.
            g.drawImage(Defaults.tradeImageMon, getUI_CommandButtom(10).x, getUI_CommandButtom(10).y,
                    Graphics.LEFT | Graphics.TOP);
            if(ui.focus == 10){
            	g.drawImage(Defaults.tradeImageSel, getUI_CommandButtom(10).x, getUI_CommandButtom(10).y,
                        Graphics.LEFT | Graphics.TOP);
            }
        }

        // 绘制确定交易的边框
        if((ui.focus == 7) && (gameWorld.tradeConfirm == false)) {
            g.setColor(0xffff00);
            g.drawRect(3, 86, 110, 36);
        }

        // 绘制界面
        if (viewStateOfDialog == 2) {
            menu.draw(g);
        }else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, "确定取消本次交易？", (byte)3);
        }else if (viewStateOfDialog == 3) {
            functionPaintSaleInputNum("放入物品：", ((UI_GoodsBox)getUI_GoodsBoxInPageLabel
                    (ui.focus, 0)).getNum(), chatContent, g);
        }else if (viewStateOfDialog == 4) {
            UtilGraphics.paintAlert(g, "对方变更了物品或金钱，您希望：", "继续交易", "取消交易");
        }else if (viewStateOfDialog == 5) {
            UtilGraphics.paintAlert(g, "是否确认删除此物品", (byte)3);
        }

    }

	private void draw2DialogServiceInput(Graphics g) {
        if (viewStateOfDialog == 0) {
            functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1, chatContent, g);
        }else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte)0);
        }else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, "确定将" + chatContent + "个天币兑换为元宝吗？", (byte)3);
        }
    }

	private void draw2DialogServiceList(Graphics g) {
        int fx = 10;
        // The service list starts below the intro lines, at sfh per line plus 32. It shows
        // linesOfScreen minus the intro count minus 1 rows. If ServiceIntro is longer than
        // linesOfScreen - 1, the line count goes zero or negative.
        final int startH = sfh * gameWorld.ServiceIntro.length + 32;
        final int menuShowLine = Defaults.linesOfScreen - gameWorld.ServiceIntro.length -1;
        
        UtilGraphics.paintFloatingDailog(goodsPayTitle, g);
        
        for (int i = 0; i < gameWorld.ServiceIntro.length; i++) {
            String intro = gameWorld.ServiceIntro[i];
            UtilGraphics.drawString(intro, Defaults.DIALOG_LEFTX + fx, 32 + 5 + sfh * i,
                    TOP_LEFT, -1, 0xC0FEA6, g);
        }

        if (gameWorld.ServiceList != null) {
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + fx),
                   (short) startH, gameWorld.ServiceList, (byte) focusOfDialog, g, (byte)menuShowLine, true);
        }

        // 绘制界面
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
        }
    }

	private void draw2DialogSettings(Graphics g) {

        // This method draws to the field this.g, not to the parameter.
        UtilGraphics.paintFloatingDailog("系统设定", this.g);
        if (ui != null) {
            ui.draw(this.g);
        }
    }

	private void draw2DialogSkillList(Graphics g) {
        if (paintIntroOfSkill(g)) {
            return;
        }
        UtilGraphics.paintFloatingDailog("技能列表", g);
        UtilGraphics.paintAlertAtCommand("详情", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

	private void draw2DialogTeamList(Graphics g) {
        // 绘制上层窗口
        UtilGraphics.paintFloatingDailog("队伍成员", g);
        if (gameWorld.playerListName != null)
            paintRoleRelationList((byte) 4, g);
        if (viewStateOfDialog == 0) {

        } else if (viewStateOfDialog == 1) {
            menu.draw(g);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, "确定要离开队伍？", (byte) 3);
        } else if (viewStateOfDialog == 3) {
            menu.draw(g);
        } else if (viewStateOfDialog == 5) {
            menu2.draw(g);
        }
    }

	private void draw2DialogWorldMap(Graphics g) {
        if (worldMap != null) {
            UtilGraphics.paintFloatingDailog(worldMapName, g);
            worldMap.update();
            worldMap.draw(g);

            if (viewStateOfDialog == 1) {
                if(menu != null)
                    menu.draw(g);
            }
            if (showIntro) {
                // The scene intro box is 390 pixels wide and centred on the canvas, with 28-pixel
                // rows. The box height is (split lines + 3 header rows) * 28 plus 20 pixels of
                // padding. For example, 2 split lines give 5 * 28 + 20 = 160.
                final int H = 32;
                final int w = 390;
                final int fx = (Defaults.CANVAS_W - w) / 2;
                // Index 3 of ViewSceneIntro is the intro text wrapped to the box width less 10
                // pixels of padding on each side. Indices 0 to 2 are drawn unwrapped as header
                // rows.
                String[] ss = Util.splitStringOneScreen(gameWorld.ViewSceneIntro[3], w - 10 * 2, Defaults.sf);

                UtilGraphics.paintAlertBox(fx, H, w, (ss.length + 3) * 28 + 10*2, -2, g);
                // 前三行为场景信息, 之后为分行后的场景介绍
                for (byte i = 0; i < 3; i++) {
                    String s = gameWorld.ViewSceneIntro[i];
                    UtilGraphics.drawString(s, fx + 10, H + 10 + i * 28, Graphics.TOP | Graphics.LEFT,
                            -1, 0xC0FEA6, g);
                }

                for (int i = 0; i < ss.length; i++) {
                    String s = ss[i];
                    UtilGraphics.drawString(s, fx + 10, H + 10 + (i + 3) * 28, Graphics.TOP | Graphics.LEFT,
                            -1, 0xC0FEA6, g);
                }
            }
        }

    }

	private void draw2GetNpcMissionDes(Graphics g) {
        // When an equipment or skill intro is active, it replaces the mission description.
        if (paintIntroOfEquipOrSkill(g, detailSkillOrGoods, false)) {
            return;
        }
        if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
            NpcQuest quest = null;
            // The selected quest is fetched only when selectMissionPosInList is inside the list,
            // so quest stays null for an empty or out-of-range list.
            if (gameWorld.npcFunctionList.size() > 0
                    && gameWorld.selectMissionPosInList < gameWorld.npcFunctionList.size()) {
                quest = (NpcQuest) gameWorld.npcFunctionList.elementAt(gameWorld.selectMissionPosInList);
            }
            // When getOrGiveMission is 3, or the selected entry has npcFunctionId -100, this path
            // pages through renWuMessageOfNpc with focusOfDialog as the page index, instead of
            // showing the quest detail.
            if (gameWorld.getOrGiveMission != 3 && (quest == null || quest.npcFunctionId != -100)) {
                functionPaintQuestDetial(showEquipmentIntroIndex, focusOfDialog, viewStateOfDialog, g);
            } else {
                UtilGraphics.paintFloatingDailog(gameWorld.renWuName, g);
                for (int i = 0; i < gameWorld.renWuMessageOfNpc[focusOfDialog].length; i++) {
                    UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[focusOfDialog][i],
                            Defaults.DIALOG_LEFTX + 15, 35 + sfh * i, TOP_LEFT, -1, 0xDA9F43, g);
                }
                // 页码: 当前页 / 总页数
                int pageX = CANVAS_WW;
                int pageY = 260 - Defaults.sfh - 10;
                UtilGraphics.showNumberNormal(pageX - 10, pageY, focusOfDialog + 1, g);
                UtilGraphics.showNumberNormal(pageX + 10, pageY, gameWorld.renWuMessageOfNpc.length, g);
                g.setColor(0xffffff);
                g.drawLine(pageX + 0, pageY + 5, pageX + 5, pageY + 0);
            }
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, gameWorld.accpetCondition, (byte) 3);
        }
    }

	private void draw2NpcFunctionPostHouse(Graphics g){
        UtilGraphics.paintFloatingDailog("驿站", g);
        if(ui!=null)
            ui.draw(g);
        if (viewStateOfDialog==1) {
            // postHouseName[focusOfDialog][1] holds the transport cost shown in the confirmation.
            UtilGraphics.paintAlert(g, "传送花费"+gameWorld.postHouseName[focusOfDialog][1]+"确定么？", (byte)3);
        }
    }

	private void draw2NpcFunctionRefinfing(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2(g, "装备精炼", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        // The equipment grid is drawn only on the first sub-level. drawRefinfing always runs, so
        // it paints both the later steps and any overlay.
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);
        }
        drawRefinfing(g, "装备精炼");
    }

	private void draw2NpcFunctionRepair(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2(g, "装备修理", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        functionPaintRoleOutfitOnAndInpack(g);
        UtilGraphics.paintAlertAtCommand("详情", g);
        ui.draw(g);
        paintFunctionRoleOutFitInPack(g);
        if (viewStateOfDialogL2 == 1) {
            menu.draw(g);
        } else if (viewStateOfDialogL2 == 2) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
        }
    }

	private void draw2NpcFunctionShengJiZhuangBei(Graphics g) {
        String title = "强化装备" + getUpDateTypeName();
        UtilGraphics.paintDialog_SplitFloating_H2(g, title, 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);
            if (menu != null) {
                menu.draw(g);
            }
        }
        drawShengJiZhuangBei(g, title);
    }

	private void draw2NpcFunctionSkillStudy(Graphics g) {
        if (paintIntroOfSkill(g)) {
            return;
        }
        // The title indexes OCCUPATION_NAMES by the user's job, so job must be a valid index.
        UtilGraphics.paintFloatingDailog("NPC技能学习" + ClientConstants.OCCUPATION_NAMES[gameWorld.user.job], g);
        UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
        UtilGraphics.drawString("门派属性：" + gameWorld.occupationAttr, CANVAS_WW, 32,
                Defaults.TOP_HCENTER, 136, 0x8DC63F, g);
        if (ui != null) {
            ui.draw(g);
            // The details command is offered only when the focused list has entries.
            if (getUI_List(ui.focus).size() > 0) {
                UtilGraphics.paintAlertAtCommand("详情", g);
            }
        }
    }

	private void draw2NpcFunctionTalk(Graphics g){
        String[][] intro = gameWorld.npcTalk;
        byte len = (byte) intro.length;
        
        if (viewStateOfDialog == 0) {
            UtilGraphics.paintFloatingDailog("谈话", g);
            int fx = 10;
            // The focus bar is drawn before the text so the text stays readable over it. Rows are
            // sfh apart, starting at y 37. len is cast to byte, which assumes fewer than 128
            // topics.
            for (byte i = 0; i < len; i++) {
                if(focusOfDialog == i)
                    UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX + fx, 32 + 5 + sfh*i,
                                                              340, sfh);
                UtilGraphics.drawString(intro[i][0], Defaults.DIALOG_LEFTX + fx, 32
                        + 5 + sfh * i, Graphics.TOP | Graphics.LEFT, 0, 0xF3D7AE, g);
            }

        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintFloatingDailog(intro[focusOfDialog][0], g);

            paintEveryPage(intro[focusOfDialog][0], g, focusOfDialogL2);

        }
    }

	private void draw2NpcFunctionTrade(Graphics g) {
        // If an NPC attribute panel is open, the equipment intro is skipped and the trade dialog
        // is always drawn.
        if (!gameWorld.attrOpenNpc && paintIntroOfEquip(g)) {
            return;
        }
        // Command 3 reads "买入" when focus is on box 0 (the shop goods) and "卖出" when focus is on
        // any other box.
        if (ui.focus == 0) {
            getUI_CommandButtom(3).showText = "买入";
        } else {
            getUI_CommandButtom(3).showText = "卖出";
        }
        short tradeType = gameWorld.tradeType;
        UtilGraphics.paintDialog_SplitFloating_H2(g, ClientConstants.NPC_FUNCTION_NAMES[tradeType], 180);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 180, 200);
        byte index = getUI_GoodsBox(0).getIndex();
        drawPricesList(Defaults.DIALOG_LEFTX + 13, 228 - Defaults.sfh - 15, index, npcShopType);
        ui.draw(g);
        if (viewStateOfDialog == 3) {
            RoleGoods good = getUI_GoodsBox(0).getIndexGood();
            byte type = good.getType();
            String name = good.getName();
            // Type 0 goods are bought one at a time with a plain confirmation. Every other type
            // asks for a quantity first.
            if (type == 0) {
                UtilGraphics.paintAlert(g, "确定要买入" + good.getName(), (byte) 3);
            } else {
                functionPaintSaleInputNum("确定要买入" + name, -1, chatContent, g);
            }
        } else {
            if (viewStateOfDialog == 2) {
                UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);
                byte choiceNum = goodsBox.getChoiceNum();
                // When more than one cell is selected, the confirmation shows the cell count
                // instead of a single item name.
                if (choiceNum > 1) {
                    UtilGraphics.paintAlert(g, "确定要卖出这" + (int) choiceNum + "格中的物品得到"
                            + gameWorld.worldAlertMessage + "?", (byte) 3);
                } else {
                    UtilGraphics.paintAlert(g, "确定要卖出" + goodsBox.getIndexGood().getName() + "得到"
                            + gameWorld.worldAlertMessage + "?", (byte) 3);
                }
            }
            UtilGraphics.paintAlertAtCommand("详情", g);
        }
    }

	private void draw2OfDialogInstanceList(Graphics g) {
        // 绘制上层窗口
        String titile;
        // instanceFightType must be a valid index into instanceOrFightTitle.
        titile = ClientConstants.instanceOrFightTitle[gameWorld.instanceFightType] + "列表";
        UtilGraphics.paintFloatingDailog(titile, g);
        if (gameWorld.instanceListName != null) {
            final byte pageRow = Defaults.linesOfScreen;
            int fx = 10;
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + fx), (short) (33),
                    gameWorld.instanceListName, (byte) focusOfDialog, g, (byte) pageRow, true);

            if (viewStateOfDialog == 1) {
                menu.draw(g);
            } else if (viewStateOfDialog == 2) {
                // instanceListAlert is indexed in step with instanceListName by focusOfDialog.
                UtilGraphics.paintAlert(g, gameWorld.instanceListAlert[focusOfDialog], (byte) 3);
            }
        }
    }

}
