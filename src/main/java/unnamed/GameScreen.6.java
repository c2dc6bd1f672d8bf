package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that owns dialog state (focus, page, view state) and draws each dialog. The
 * draw2Dialog methods only read that state and lay out the screen, apart from the few layout
 * fields noted below.
 */
public class GameScreen extends GameCanvas
    implements Runnable, IViewText, SoftKeyBoardHolder
{

    public static byte focusOfDialog;
    public GUser gameworld_user;
    int shortCutX;
    int shortCutY;
    public byte focusOfList;
    public byte pageOfDialog;
    public byte pageOfDialogL2;
    byte detailSkillOrGoods;
    public byte viewStateOfDialog;
    public String chatContent;
    private int indexQuick;
    private String tipQuick;
    private byte topAletIntroTick;
    private int offerTagX;
    private int lableWidth;
    private int labelHeight;
    private int shortCutPageY;
    private int iconSpace;
    private int goods_x;
    private int goods_y;
    private String[] KuaiJieLableName;
    GameUI ui;
    UI_Menu menu;
    private final int TOP_LEFT;
    private final int sfh;
    private final int CANVAS_W;
    private final int CANVAS_WW;
    Pack userpack;
    GameWorld gameWorld;

    /**
     * Draws the gang battle list dialog. gameWorld.gangBattleType picks the title, so it must be 0
     * or 1 or indexing throws.
     */
    private void draw2DialogGangBattleList(Graphics graphics)
    {
        String titles[] = {
            "宣战列表", "约战列表"
        };
        UtilGraphics.paintFloatingDailog(titles[gameWorld.gangBattleType], graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            if(menu != null)
                menu.draw(graphics);
        }
        // curPageNum is passed minus one, so the page counter takes a zero-based page. A
        // curPageNum of 1 shows as the first of pageCounts pages.
        UtilGraphics.paintPageNumberAndTriangle(graphics, gameWorld.curPageNum - 1, gameWorld.pageCounts, Defaults.CANVAS_WW, Defaults.CANVAS_H - 16, false);
    }

    /**
     * Draws the gang list dialog with the same layout as the battle list, but the page indicator
     * sits at a fixed y of 225.
     */
    private void draw2DialogGangList(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("帮派列表", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            // The menu is drawn only when ui exists and after it, so it overlays the list.
            if(menu != null)
                menu.draw(graphics);
        }
        UtilGraphics.paintPageNumberAndTriangle(graphics, gameWorld.curPageNum - 1, gameWorld.pageCounts, Defaults.CANVAS_WW, 225, false);
    }

    /**
     * Draws the name and detail of the selected gang station activity on three rows. Each row is
     * sfh pixels below the one before, starting at sfh + 28.
     */
    private void draw2DialogGangStationActivityDetail(Graphics graphics)
    {
        UtilGraphics.paintDialog("帮派活动明细", graphics);
        UtilGraphics.drawString((new StringBuilder()).append("名称:").append(gameWorld.gangStationActivityName).toString(), 5, sfh + 28, TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString((new StringBuilder()).append("明细:").append(gameWorld.gangStationActivityDetail).toString(), 5, sfh * 2 + 28, TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString((new StringBuilder()).append("开启日期:").append(gameWorld.gangStationActivityName).toString(), 5, sfh * 3 + 28, TOP_LEFT, -1, 7590856, graphics);
    }

    private void draw2DialogGangStationActivityList(Graphics graphics)
    {
        UtilGraphics.paintDialog("帮派活动列表", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            if(menu != null)
                menu.draw(graphics);
        }
    }

    /**
     * Draws the station template list and the wrapped description for the highlighted entry.
     */
    private void draw2DialogGangStationTemplateList(Graphics graphics)
    {
        UtilGraphics.paintDialog("驻地选择", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            // The UI at index 0 is cast to UI_List, so this dialog's ui must hold a list there.
            int subId = ((UI_List)ui.getUI((byte)0)).getSub_Id();
            // The bounds check keeps a list longer than the description array from throwing.
            // Entries past the end show no description.
            if(subId < gameWorld.gangStationTemplateDesc.length)
                UtilGraphics.drawStringCutLine(gameWorld.gangStationTemplateDesc[subId], 5, 33, CANVAS_W - 10, Defaults.TOP_LEFT, -1, 6385235, graphics);
        }
        if(gameWorld.gangStationTemplateSize > 0);
    }

    /**
     * Draws the shortcut setup dialog. The left side is an 8-slot quick bar in 2 rows of 4. The
     * right side is a tabbed 5-column grid of skills, drugs, actions or misc items. An open item
     * intro replaces the whole dialog.
     */
    private void draw2DialogKuaiJie(Graphics graphics)
    {
        if(paintIntroOfEquipOrSkill(graphics, detailSkillOrGoods, true))
            return;
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "按键设置", 150);
        int quickBoxWidth = iconSpace * 4;
        int quickLeft = Defaults.DIALOG_LEFTX + 20;
        // shortCutX and shortCutY are stored for use outside this method, so they must be set on
        // every draw before the slots are laid out.
        shortCutX = quickLeft;
        shortCutY = 63;
        int quickRight = quickLeft + quickBoxWidth;
        if(pageOfDialogL2 != 2)
            UtilGraphics.paintAlertAtCommand("详情", graphics);
        UtilGraphics.paintFaceBox1Border(shortCutX - 5, 60, quickBoxWidth + 10, iconSpace * 2 + 10, 3224638, graphics);
        // quickUse_Skill_Misc picks which of the two swap icons to draw. Both are centred using
        // the width of the first, so the two images are expected to be the same width.
        if(gameWorld.quickUse_Skill_Misc)
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[0], shortCutX + iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, labelHeight * 2 + 63 + 5, false, false);
        else
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[1], shortCutX + iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, labelHeight * 2 + 63 + 5, false, false);
        UtilGraphics.paintCommandButton(graphics, "提交", (Defaults.DIALOG_LEFTX + (150 - Defaults.sfh * 3 >> 1)), ((232 - Defaults.sfh) - 30), 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + (150 - Defaults.sfh * 3 >> 1), (232 - Defaults.sfh) - 30, 100, Defaults.sfh);
        // Only 8 slots are shown, starting at getQuickuseStart(). quickUseShow1 must hold at least
        // start + 8 entries.
        int quickStart = gameWorld.getQuickuseStart();
        int quickEnd = quickStart + 8;
        for(int slot = quickStart; slot < quickEnd; slot++)
        {
            int slotIndex = slot - quickStart;
            int row = slotIndex / 4;
            UtilGraphics.drawQuickUseIconBlock((slotIndex % 4) * iconSpace + quickLeft, row * labelHeight + 63, graphics);
            // Slot type decides the icon. 0 is a skill, 1 a drug, 2 the normal attack (the weapon
            // in outFitOn[4], or the default icon when none is worn), 3 and 5 misc items, 4 an
            // action.
            if(gameWorld.quickUseShow1[slot].type == 0)
            {
                Object skillIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameworld_user.getOnSkill(gameWorld.quickUseShow1[slot].QUICK_SKILL_ID).iconId));
                if(skillIcon != null)
                    graphics.drawImage(((Image) (skillIcon)), quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, TOP_LEFT);
            } else
            if(gameWorld.quickUseShow1[slot].type == 1)
            {
                Image drugIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, drugIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, -1);
            } else
            if(gameWorld.quickUseShow1[slot].type == 2)
            {
                if(gameworld_user.outFitOn[4] == null)
                    graphics.drawImage(Defaults.defaultAttack, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, TOP_LEFT);
                else
                    UtilGraphics.drawIcon(graphics, (Image)gameWorld.quickIconH.get(String.valueOf(gameworld_user.outFitOn[4].getIconId())), quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
            } else
            if(gameWorld.quickUseShow1[slot].type == 3 || gameWorld.quickUseShow1[slot].type == 5)
            {
                Image miscIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, miscIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, -1);
            } else
            if(gameWorld.quickUseShow1[slot].type == 4)
            {
                Image actionIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, actionIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, 0);
            }
            // Slot numbers are shown from 1, so slotIndex 0 is labelled 1.
            UtilGraphics.showNumberNormal(quickLeft + 1 + (slotIndex % 4) * iconSpace, 64 + row * labelHeight, slotIndex + 1, graphics);
        }

        shortCutPageY = 34;
        int labelTop = sfh + 34 + 2;
        // The grid is centred in the 210-pixel right panel. With iconSpace 30 the leftover is 60,
        // so the grid starts 30 pixels past DIALOG_LEFTX + 150.
        goods_x = Defaults.DIALOG_LEFTX + 150 + ((210 - iconSpace * 5) >> 1);
        goods_y = labelTop + (iconSpace >> 1);
        int labelX = Defaults.DIALOG_LEFTX + 150 + 3;
        // offerTagX and lableWidth are kept for use outside this method; tab i starts at labelX +
        // i * 50.
        offerTagX = labelX;
        lableWidth = 50;
        for(int label = 0; label < KuaiJieLableName.length; label++)
        {
            boolean selected = pageOfDialogL2 == label && viewStateOfDialog == 1;
            UtilGraphics.paintPageLable2(graphics, KuaiJieLableName[label], labelX, 34, 200, 200 - 34 - 5, labelX + label * lableWidth, lableWidth, Defaults.sfh, pageOfDialogL2 == label, selected, false);
        }

        int itemCount = 0;
        if(pageOfDialogL2 == 0)
            itemCount = (byte)userpack.skill.length;
        else
        if(pageOfDialogL2 == 1)
            itemCount = userpack.maxDrugNum;
        else
        if(pageOfDialogL2 == 2)
            itemCount = (byte)userpack.acttion.length;
        else
        if(pageOfDialogL2 == 3)
            itemCount = userpack.maxMiscNum;
        int rowEnd;
        int rowStart;
        // Five rows are visible. The window stays at rows 0 to 4 until the focus reaches row 5.
        // After that the focused row is always the bottom one: focus 7 shows rows 3 to 7.
        if(focusOfDialog < 5)
        {
            rowEnd = 5;
            rowStart = 0;
        } else
        {
            rowEnd = focusOfDialog + 1;
            rowStart = rowEnd - 5;
        }
        for(int gridRow = rowStart; gridRow < rowEnd; gridRow++)
        {
            for(int col = 0; col < 5; col++)
            {
                // Item index is row * 5 + column, held in a byte, so it wraps past 127.
                byte itemIndex = (byte)(gridRow * 5 + col);
                int cellX = goods_x + iconSpace * col;
                int cellY = goods_y + (gridRow - rowStart) * iconSpace;
                if(itemIndex < itemCount)
                {
                    if(pageOfDialogL2 == 0)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        // The normal attack skill id shows the equipped weapon icon instead of a
                        // skill icon. A skill id of zero or below draws an empty cell.
                        if(userpack.skill[itemIndex] == Pack.NOMALATTACKID)
                        {
                            if(gameworld_user.outFitOn[4] == null)
                                graphics.drawImage(Defaults.defaultAttack, cellX + 2, cellY + 2, TOP_LEFT);
                            else
                                UtilGraphics.drawIcon(graphics, (Image)GameWorld.iconHash.get(String.valueOf(gameworld_user.outFitOn[4].getIconId())), cellX + 2, cellY + 2, gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
                        } else
                        if(userpack.skill[itemIndex] > 0)
                        {
                            Image skillImage = (Image)GameWorld.iconHash.get(String.valueOf(gameworld_user.getOnSkill(userpack.skill[itemIndex]).iconId));
                            if(skillImage != null)
                                graphics.drawImage(skillImage, cellX + 2, cellY + 2, TOP_LEFT);
                        }
                    } else
                    if(pageOfDialogL2 == 1)
                        paintGoodsIcon(cellX, cellY, graphics, userpack.drugBagBlock[itemIndex], false, false);
                    else
                    if(pageOfDialogL2 == 2)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        Image actionImage = (Image)GameWorld.iconHash.get(String.valueOf(ClientConstants.IMAGE_FUNCTION_ICONLIST[itemIndex]));
                        if(actionImage != null)
                            UtilGraphics.drawIcon(graphics, actionImage, cellX + 2, cellY + 2, 0);
                    } else
                    if(pageOfDialogL2 == 3)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        // Misc items that cannot be used leave the cell empty, so they cannot be
                        // picked for a shortcut.
                        if(userpack.miscBagBlock[itemIndex] != null && userpack.miscBagBlock[itemIndex].isMiscCanUse())
                            paintGoodsIcon(cellX, cellY, graphics, userpack.miscBagBlock[itemIndex], false, false);
                    }
                } else
                {
                    // Cells past itemCount are drawn as unopened blocks.
                    UtilGraphics.drawIconBlockNoOpen(cellX, cellY, graphics);
                }
            }

        }

        // The row count rounds up. 12 items need 3 rows, and the scroll bar appears only beyond 5
        // rows.
        int rowCount = itemCount / 5;
        if(itemCount % 5 != 0)
            rowCount++;
        if(rowCount > 5)
            UtilGraphics.drawScrolBar(rowCount, 5, focusOfDialog, (Defaults.DIALOG_LEFTX + 360) - 12, goods_y, 145, graphics);
        if(viewStateOfDialog == 0)
        {
            // In view state 0, pageOfDialog is the grid column and focusOfDialog is the grid row.
            // The selected item is column + row * 5.
            byte focusIndex = (byte)(pageOfDialog + focusOfDialog * 5);
            // The selection position is computed one cell down and right, then the highlight
            // subtracts iconSpace + 2 back. The intro text is anchored at the cell's lower-right
            // corner.
            int selX = goods_x + pageOfDialog * iconSpace + iconSpace;
            int selY = goods_y + iconSpace + (focusOfDialog - rowStart) * iconSpace;
            UtilGraphics.paintFunctionBlockSelect(selX - iconSpace - 2, selY - iconSpace - 2, graphics);
            if(testShowTopAletIntro())
            {
                if(pageOfDialogL2 == 1)
                    paintGoodsName(getGoodsFromPack((byte)1, focusOfDialog, pageOfDialog), selX, selY, graphics);
                else
                if(pageOfDialogL2 == 0)
                {
                    // Index 0 of the skill tab is taken to be the normal attack.
                    if(focusIndex == 0)
                        paintFunctionIntro("普通攻击", selX, selY, graphics, 7590856, null);
                    else
                    if(userpack.skill[focusIndex] > 0)
                        paintFunctionIntro(gameworld_user.getOnSkill(userpack.skill[focusIndex]).name, selX, selY, graphics, 7590856, null);
                } else
                if(pageOfDialogL2 == 2)
                    paintFunctionIntro(QuickAction.FUNCTION_NAME[focusIndex], selX, selY, graphics, 7590856, null);
                else
                if(pageOfDialogL2 == 3 && userpack.miscBagBlock[focusIndex] != null && userpack.miscBagBlock[focusIndex].isMiscCanUse())
                    paintGoodsName(getGoodsFromPack((byte)4, focusOfDialog, pageOfDialog), selX, selY, graphics);
            } else
            if(topAletIntroTick > 1 && topAletIntroTick < 80)
            {
                paintFunctionIntro("按中键设置快捷键", selX, selY, graphics, 7590856, null);
                topAletIntroTick++;
            }
        } else
        if(viewStateOfDialog == 2)
            UtilGraphics.paintAlert(graphics, tipQuick, (byte)3);
        else
        if(viewStateOfDialog == 4)
            UtilGraphics.paintAlert(graphics, "您还没有将技能正确的设置到快捷键上，点击确定系统将为您自动设置。", (byte)3);
        else
        if(viewStateOfDialog == 6)
            UtilGraphics.paintAlert(graphics, "您改变了快捷键设置但还未提交，是否同意系统为您提交保存设置？", (byte)3);
        else
        if(viewStateOfDialog == 3)
        {
            // View state 3 highlights a quick bar slot. indexQuick runs 0 to 7: column indexQuick
            // % 4, row indexQuick / 4.
            UtilGraphics.paintFunctionBlockSelect((indexQuick % 4) * iconSpace + quickLeft - 3, shortCutY + (indexQuick / 4) * labelHeight - 3, graphics);
            if(testShowTopAletIntro())
            {
                int quickIndex = indexQuick + gameWorld.getQuickuseStart();
                int boxX = (indexQuick % 4) * iconSpace + quickLeft;
                int introX = boxX + iconSpace;
                String s = "";
                if(gameWorld.quickUseShow1[quickIndex] != null)
                {
                    if(gameWorld.quickUseShow1[quickIndex].type == 0 || gameWorld.quickUseShow1[quickIndex].type == 2)
                    {
                        if(gameWorld.quickUseShow1[quickIndex].type == 2)
                            s = "普通攻击";
                        else
                            s = gameworld_user.getOnSkill(gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID).name;
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 4)
                    {
                        s = QuickAction.FUNCTION_NAME[gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID];
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 1)
                    {
                        // A drug shortcut whose item is no longer in the pack shows a used-up
                        // message instead of a name.
                        RoleDrug drug = (RoleDrug)userpack.getGoodsById((byte)1, gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        if(drug == null)
                            s = "此物品已经消耗完";
                        else
                            s = drug.getName();
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 3 || gameWorld.quickUseShow1[quickIndex].type == 5)
                    {
                        RoleMisc misc = (RoleMisc)userpack.getGoodsById((byte)4, gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        if(misc != null)
                            s = misc.getName();
                    }
                    // An empty name, such as a misc item missing from the pack, shows no intro.
                    if(!UtilString.empty(s))
                    {
                        int introY = shortCutY + iconSpace;
                        paintFunctionIntro(s, introX, introY + (indexQuick / 4) * labelHeight, graphics, 7590856, null);
                    }
                }
            }
        }
    }

    /**
     * Draws the storage box dialog. pageOfDialog picks the overlay: 1 or 2 draw the menu, 3 a
     * delete confirmation, 4 the split-quantity input. An open equipment intro replaces the
     * dialog.
     */
    private void draw2DialogNpcDepot(Graphics graphics)
    {
        if(paintIntroOfEquip(graphics))
            return;
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "储物箱", 150);
        UtilGraphics.paintPanel3(graphics, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        ui.draw(graphics);
        // The command button at index 8 is relabelled on every draw.
        UI_CommandButtom uicommandbuttom = getUI_CommandButtom(8);
        uicommandbuttom.showText = "\u64CD\u4F5C";
        if(pageOfDialog == 0)
        {
            byte focus = ui.focus;
            if(focus == 0)
            {
                if(getUI_GoodsBox(focus).getChoiceNum() != 0);
            } else
            if(focus > 1 && focus < 7 && getUI_GoodsBoxInPageLabel(focus, 0).getChoiceNum() != 0);
        } else
        if(pageOfDialog == 1 || pageOfDialog == 2)
            menu.draw(graphics);
        else
        if(pageOfDialog == 3)
        {
            String s = "是否确认删除此物品";
            UtilGraphics.paintAlert(graphics, s, (byte)3);
        } else
        if(pageOfDialog == 4)
        {
            String s1 = "拆分物品";
            // The split input is capped by the count of the first goods in the focused page label.
            functionPaintSaleInputNum(s1, getUI_PageLable(ui.focus).getUI_Goods(0).getIndexGood().getNum(), chatContent, graphics);
        }
    }

    private void draw2DialogNpcFunctionAchivement(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("称号积分奖励", graphics);
        ui.draw(graphics);
        UtilGraphics.paintCommand((byte)18, (byte)1, graphics);
        UtilGraphics.paintAlertAtCommand("详情", graphics);
    }

    /**
     * Draws the auto-pathfinding NPC list. In view state 1 a menu offers navigation, teleport or
     * back, and focusOfList is the highlighted option.
     */
    private void draw2DialogNpcListInMap(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("自动寻径", graphics);
        if(ui != null)
            ui.draw(graphics);
        if(viewStateOfDialog == 1)
        {
            String options[] = {
                "导航", "传送", "返回"
            };
            String tip = "选择传送会消耗一个轻功丹，但是会立即传送到目标NPC身边；选择寻径则会使人物自动行走到目标NPC身边，但是只有本场景内NPC有效。";
            UtilGraphics.paintMenu((short)((CANVAS_WW >> 1) - 15), (short)(CANVAS_WW + 20), tip, options, (short)focusOfList, graphics);
        }
    }
}
