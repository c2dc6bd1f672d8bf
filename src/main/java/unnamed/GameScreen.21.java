package unnamed;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public GUser gameworld_user;

    public byte viewStateOfDialog;
    private final int sfh;
    private final int TOP_LEFT;

    /** 显示QuickUse的冷却 */
    private void paintQuickActionCD(int x, int y, int size,
                                    QuickAction action) {
        if (action.type == 2) {
            // A type-2 action times its cooldown with the shared normal-attack counters, not with
            // the action's own fields.
            if (gameWorld.normalAttack.QUICK_SKILL_CDTIME < gameWorld.normalAttack.QUICK_SKILL_CD) {
                //将冷却需要的时间与实际已经消耗的时间做比较
                g.setColor(0xFD9B0B);
                // The clip keeps the oversized arc (the oval is 10 px wider than the icon) inside
                // the icon square, so the arc reads as a shading over the icon rather than a disc
                // around it.
                g.setClip(x + 2, y + 2, size, size);
                // The sweep angle is elapsed*360/total minus 360, so it is zero or negative and
                // the arc shrinks as the cooldown runs. With CDTIME 30 of CD 120 the sweep is
                // -270, covering three quarters of the icon. Integer division truncates, so the
                // arc moves in whole-degree steps.
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 9, 270,
                        360
                        * gameWorld.normalAttack.QUICK_SKILL_CDTIME
                        / (gameWorld.normalAttack.QUICK_SKILL_CD)
                        - 360);
            }
        } else if (gameWorld.testQuickAction(action) == 0) {
            RoleQuickUse
                    qUse = (RoleQuickUse) action;
            if (qUse.QUICK_SKILL_CDTIME < qUse.QUICK_SKILL_CD) {
                g.setColor(0xFD9B0B);
                g.setClip(x + 2, y + 2, size, size);
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 10, 270,
                        360
                        * qUse.QUICK_SKILL_CDTIME
                        / (qUse
                        .QUICK_SKILL_CD)
                        - 360);
            }
        } else if (action.type == 3) {
            // The misc cooldown is a fixed 20 ticks. With miscQuickUseTick at 5 the sweep is
            // 360*5/20-360 = -270.
            if (gameWorld.miscQuickUseTick < 20) {
                g.setColor(0xFD9B0B);
                g.setClip(x + 2, y + 2, size, size);
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 10, 270, 360 * gameWorld.miscQuickUseTick / 20 - 360);
            }
            g.setClip(0, 0, CANVAS_W, CANVAS_H);
        }
        // The clip is always restored to the full canvas on exit, since every cooldown branch
        // narrows it to the icon.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
    }

    private void paintQuickLeading(Graphics g) {
        int time = 1;
        int timemax = 1;
        boolean canShow = false;
        if (gameWorld.quickLeadIndex != -1) {
            RoleQuickUse
                    qUse = (RoleQuickUse) gameWorld.quickUse1[gameWorld.quickLeadIndex];
            time = qUse.QUICK_SKILL_LEADTIME;
            timemax = qUse.QUICK_SKILL_LEADCD;
            canShow = true;
        }
        // The gathering timer is checked second, so while it runs it replaces any channelled-skill
        // values picked above.
        if (GameWorld.caiJiCDTime < GameWorld.caiJiFinalCD) {
            time = GameWorld.caiJiCDTime;
            timemax = GameWorld.caiJiFinalCD;
            canShow = true;
        }
        if (!canShow) {
            return;
        }
        // This guards the divisions below against a zero or negative maximum.
        if (timemax <= 0) {
            return;
        }
        int x = CANVAS_WW - 40;
        int y = CANVAS_HH + 50;
        g.setColor(0x2C2831);
        g.fillRect(x, y, 82, 9);
        g.setColor(0x0376C2);
        g.fillRect(x, y + 1, 82, 7);
        g.setColor(0x1c1404);
        g.fillRect(x, y + 2, 82, 5);
        g.setColor(0x03722B);
        // The fill scales to 80 px, and 82 px for the highlight line. With time 30 and timemax 60
        // the bar is 40 px wide.
        g.fillRect(x, y + 2, (time * 80) / timemax, 5);
        g.setColor(0x05A23A);
        g.fillRect(x, y + 3, (time * 80) / timemax, 3);
        g.setColor(0x31FD93);
        g.fillRect(x - 1, y + 4, (time * 82) / timemax, 1);
        // The end caps are the left and right 10x9 halves of yinchangImg, drawn just outside the
        // 80 px bar.
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 0, 0, 10, 9, 0,
                CANVAS_WW - 40 - 10, CANVAS_HH + 50, TOP_LEFT);
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 10, 0, 10, 9, 0,
                CANVAS_WW - 40 + 80, CANVAS_HH + 50, TOP_LEFT);
    }

    private void paintQuickUse(Graphics graphics) {
        if (State == 10) {
            if (gameWorld.commButtetin != null) {
                return;
            }
            int y = Defaults.CANVAS_H - 50;
            drawExp(PointerUtil.QUICK_USE_SKILL_BACK_X + 3, y + 40,
                    graphics);
            paintTopMenu(graphics);
            byte template_index = (byte) 0;
            template_index = gameWorld.getQuickuseStart();                 //选用哪个模板
            // The shortcut bar always shows eight slots taken from quickUse1, starting at the
            // template offset. Slot j reads its screen position from QUICK_USE_SKILL_XY[j].
            byte end = (byte) (template_index + 8);
            for (byte i = template_index; i < end; i++) {
                byte j = (byte) (i - template_index);
                // i never exceeds end inside this loop, so this check never skips a slot.
                if (i > end) {
                    continue;
                }
                int x = PointerUtil.QUICK_USE_SKILL_XY[j][0];
                int y_1 = PointerUtil.QUICK_USE_SKILL_XY[j][1];
                graphics.setColor(0x2C2D32);
                graphics.fillArc(x, y_1, 35, 35, 0, 360);
                paintQuickUseIcon(x + 3, y_1 + 3, 25,
                        gameWorld.quickUse1[i]);
                if (quickSelect == j) {
                    graphics.drawImage(Defaults.quickIconSelect1, x - 7, y_1 - 7, 0);
                } else {
                    graphics.drawImage(Defaults.quickIconSelect0, x, y_1, 0);
                }
                // 快捷键编号
                if (j < 9) {
                    UtilGraphics.showNumberNormal(x + 3, y_1 + 3, j + 1, graphics);
                }
            }
            // Index 8 of QUICK_USE_SKILL_XY is the position of the skill/misc toggle button, just
            // past the eight slots.
            graphics.drawImage(Defaults.quickIconChange[gameWorld.quickUse_Skill_Misc ? 0
                    : 1],
                    PointerUtil.QUICK_USE_SKILL_XY[8][0],
                    PointerUtil.QUICK_USE_SKILL_XY[8][1], 20);
        }
    }

    private void paintQuickUseIcon(int x, int y, int size,
                                   QuickAction action) {
        if (action == null) {
            return;
        }
        paintQuickUseIconImage(x, y, action);
        paintQuickActionCD(x, y, size, action);
    }

    private void paintQuickUseIconImage(int x, int y,
                                        QuickAction action) {
        int cenX = x + 2;
        int cenY = y + 2;
        Image img;
        if (action.type == 0) {
            RoleQuickUse qUse = (RoleQuickUse) action;
            img = (Image) gameWorld.quickIconH.get(qUse.QUICK_SKILL_ICONID + "");
            if (img != null) {
                RoleOutfit[] outFitOn = gameworld_user.outFitOn;
                // A skill icon is drawn in colour only when it is off cooldown, usable, allowed
                // for the current weapon type and job, and outFitOn[4] is filled. Otherwise it is
                // drawn in greyscale.
                if ((qUse.QUICK_SKILL_CDTIME >= qUse.QUICK_SKILL_CD)
                        && testSkillCanUse(action)
                        && (qUse.testWuQiXianZhi(gameworld_user
                        .getWeaponType()))
                        && (qUse.testJobXianZhi(gameworld_user.job))
                        && (outFitOn[4] != null)) {
                    g.drawImage(img, cenX, cenY, TOP_LEFT);
                } else {
                    UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                            img.getWidth(), img.getHeight());
                }
            }
        } else if (action.type == 1) {
            // A drug icon id of -1 means the pack does not hold this drug. In that case canUse is
            // set to 0 and the icon is greyed.
            short id = userpack.getDrugIconIdByDrugId(action.QUICK_SKILL_ID);
            img = (Image) gameWorld.quickIconH.get(action.QUICK_SKILL_ICONID + "");
            if (id != -1) {
                if (action.canUse == 0) {
                    action.canUse = 1;
                }
                // A type-1 action is cast to RoleQuickUse here to read its cooldown.
                if (((RoleQuickUse) action).QUICK_SKILL_CDTIME < ((RoleQuickUse) action).QUICK_SKILL_CD) {
                    UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0, img.getWidth(), img.getHeight());
                } else {
                    int drugNum = userpack.getDrugTotalNum(action.QUICK_SKILL_ID);
                    UtilGraphics.drawIcon(g, img, cenX, cenY, userpack.getDrugFillColorByDrugId(action.QUICK_SKILL_ID));

                    // A count of 100 or more does not fit in two digits, so two white dashes are
                    // drawn instead. Single digits move 6 px right so they stay right-aligned with
                    // two-digit counts.
                    if (drugNum >= 100) {
                        g.setColor(0xFFFFFF);
                        //绘制 ...
                        g.fillRect(cenX + 6, cenY + 11, 4, 2);
                        g.fillRect(cenX + 11, cenY + 11, 4, 2);
                    } else if (drugNum < 10) {
                        UtilGraphics.showNumberNormal(cenX + 11, cenY + 10, drugNum, g);
                    } else {
                        UtilGraphics.showNumberNormal(cenX + 5, cenY + 10, drugNum, g);
                    }
                }
            } else {
                action.canUse = 0;
                UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                        img.getWidth(), img.getHeight());
            }
        } else if (action.type == 2) {
            // With outFitOn[4] empty, the normal attack shows the default attack image. Otherwise
            // it shows that equipment's icon, tinted by its use level divided by 20.
            if (gameworld_user.outFitOn[4] == null) {
                if ((gameWorld.normalAttack.QUICK_SKILL_CDTIME >= gameWorld.normalAttack.QUICK_SKILL_CD)
                        && testSkillCanUse(null)) {
                    UtilGraphics.drawImageRegion(Defaults.defaultAttack, cenX, cenY, 0, 0, Defaults.defaultAttack.getWidth(), Defaults.defaultAttack.getHeight(), g);
                } else {
                    UtilGraphics.drawImageBlackWhite(Defaults.defaultAttack, g,
                            cenX, cenY, 0, 0, Defaults.defaultAttack
                                    .getWidth(), Defaults.defaultAttack
                                    .getHeight());
                }
            } else {
                img = (Image) gameWorld.quickIconH.get(gameworld_user.outFitOn[4]
                        .getIconId()
                        + "");
                if (img != null) {
                    if ((gameWorld.normalAttack.QUICK_SKILL_CDTIME >= gameWorld.normalAttack.QUICK_SKILL_CD)
                            && testSkillCanUse(null)) {
                        UtilGraphics.drawIcon(g, img, cenX, cenY,
                                (gameworld_user.outFitOn[4].getLimitUseLevel() / 20));
                    } else {
                        UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0,
                                0, img.getWidth(), img.getHeight());
                    }
                }
            }
        } else if (action.type == 3
                || action.type == 5) {
            short miscNum = userpack.getMiscNumById(action.QUICK_SKILL_ID);
            short totalIconid;
            // QUICK_OTHOR_ICONID of -1 means no alternate icon, so the skill icon id is used.
            if (action.QUICK_OTHOR_ICONID == -1) {
                totalIconid = action.QUICK_SKILL_ICONID;
            } else {
                totalIconid = action.QUICK_OTHOR_ICONID;
            }
            img = (Image) gameWorld.quickIconH.get(totalIconid + "");
            UtilGraphics.drawIcon(g, img, cenX, cenY, 0);
            // canUse tracks stock: it is set to 1 when the item is present and to 0 when the count
            // reaches zero.
            if (miscNum > 0) {
                if (action.canUse == 0) {
                    action.canUse = 1;
                }
                if (miscNum >= 100) {
                    g.setColor(0xFFFFFF);
                    //绘制 ...
                    g.fillRect(cenX + 6, cenY + 11, 4, 2);
                    g.fillRect(cenX + 11, cenY + 11, 4, 2);
                } else if (miscNum < 10) {
                    UtilGraphics.showNumberNormal(cenX + 11, cenY + 10, miscNum, g);
                } else {
                    UtilGraphics.showNumberNormal(cenX + 5, cenY + 10, miscNum, g);
                }
            } else {
                action.canUse = 0;
                UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                        img.getWidth(), img.getHeight());
            }
        } else if (action.type == 4) {
            img = (Image) gameWorld.quickIconH.get(action.QUICK_SKILL_ICONID + "");
            UtilGraphics.drawIcon(g, img, cenX, cenY, 0);
        }
    }

    private void paintRoleFuctionMenu(byte[] menu, byte selectItem,
                                      int focusItem, Graphics g) {
        int h = sfh * menu.length + 20;
        int y = (CANVAS_H - h) >> 1;
        int w = sfh * 4 + 10;
        int x = CANVAS_WW - (w >> 1);
        g.setColor(0x596C53);
        g.drawRect(x - 13, y - 7, w + 25, h + 13);
        g.setColor(0x718363);
        g.drawRect(x - 13, y - 6, w + 25, h + 11);
        g.setColor(0x11332A);
        g.drawRect(x - 13, y - 8, w + 25, h + 15);
        UtilGraphics.paintFacePlate(x - 12, y - 5, w + 24, h + 10, 5, 12,
                0x234C6A, 0x467287, g);
        g.setColor(0x467287);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        UtilGraphics.paintMenuBoxBorder(x - 12, y - 7, w + 24, h + 14, -1, g);
        for (int i = 0; i < menu.length; i++) {
            // Labels are numbered 1..n-1, and the last entry is labelled 0, which matches a key
            // layout where 0 follows 9.
            int drawIndex = i + 1;
            if (drawIndex == menu.length) {
                drawIndex = 0;
            }

            if (focusItem == i) {
                UtilGraphics.drawSingleColorRect(g, x + 5, y + 10
                        + Defaults.sfh * i, w - 10, sfh);
                // The entry equal to selectItem is always drawn in the cannot-select colour,
                // whether or not it has focus.
                if (menu[i] == selectItem) {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, TOP_LEFT, -1,
                            ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, 20,
                            -1, 0xFFFFFF, g);
                }
            } else {
                if (menu[i] == selectItem) {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, TOP_LEFT, -1,
                            ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, 20,
                            -1, 0xFFFFFF, g);
                }
            }
        }
        // The menu rectangle is stored for pointer hit-testing, so it must be kept in step with
        // the drawing geometry above.
        PointerUtil.titleMenuX = (short) x;
        PointerUtil.titleMenuY = (short) (y + 10);
        PointerUtil.titleMenuW = (short) w;
        PointerUtil.titleMenuH = (short) (sfh * menu.length);
        PointerUtil.isReactFunctionMenu = true;
    }

    private void paintRoleRelationList(byte state, Graphics g) {
        if (ui2 != null) {
            ui2.draw(g);
        }
    }

    private void paintSmallMap(Graphics g) {
        int smpx = (short) (CANVAS_W - 64);
        int smpy = (short) sfh;
        gameWorld.scene.drawSmallMapWithMap(g, (short) (smpx + 2),
                (short) (smpy + 1));
        // The scene may change the clip while drawing the map, so it is reset before the frame is
        // drawn.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);

        g.drawImage(Defaults.smapframe, smpx - 4, smpy - 5, 0);
        /** 邮箱提醒 *****/
        if (gameWorld.EMAIL_NEW_has) {
            // The new-mail icon alternates every 3 ticks, giving a 6-tick blink cycle.
            if (gameworld_tickCounter % 6 < 3) {
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 0,
                        9, 9, 0, smpx + 1, smpy + 47, TOP_LEFT);
            } else {
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9,
                        9, 9, 0, smpx + 1, smpy + 47, TOP_LEFT);
            }
        } else {
            UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9, 9,
                    9, 0, smpx + 1, smpy + 47, TOP_LEFT);
        }
        paintMapName(0, g);
    }

    private void paintTeam(Graphics g, short y) {
        if (gameWorld.teamList.size() > 0) {
            Enumeration en = gameWorld.teamList.elements();
            int spanNum = 0;
            while (en.hasMoreElements()) // 画队员状态
            {
                if (gameWorld.isBigTeam) {
                    // At most 9 teammates are listed in a big team and 4 otherwise. The local user
                    // is skipped and does not count toward the limit.
                    if (spanNum >= 9) {
                        break;
                    }
                } else {
                    if (spanNum >= 4) {
                        break;
                    }
                }

                TeamRole teamRole = (TeamRole) en.nextElement();
                if (teamRole.id != gameworld_user.intId) {
                    if (Defaults.testOpenSystemSet((byte) 2, (byte) 1)) {
                        // Row spacing depends on system setting (2,1): sfh+7 per row, or a fixed
                        // 15 px.
                        teamRole.drawSelected(12, (int) (y + sfh
                                + (7 + sfh) * spanNum), g);
                        ++spanNum;
                    } else {
                        teamRole.drawSelected(12, (int) (y + sfh * 1
                                + 15 * spanNum), g);
                        ++spanNum;
                    }
                }
            }
        }
    }

    private void paintUpString(Graphics g) {
        if (gameWorld.UpStringFlag) {
            UtilGraphics
                    .drawString(
                            gameWorld.upString,
                            CANVAS_WW
                                    - (Defaults.sf
                                    .stringWidth(gameWorld.upString) >> 1),
                            CANVAS_HH - (gameWorld.UpStringTickTime * 7),
                            20, 0,
                            ClientPalette.FontColor, g);
            gameWorld.UpStringTickTime++;
        }
        // After 10 frames the current text is dropped from the queue and the next queued one, if
        // any, is started.
        if (gameWorld.UpStringTickTime > 10) {
            gameWorld.UpStringFlag = false;
            gameWorld.UpStringTickTime = 0;
            if (gameWorld.UpString.size() > 0) {
                gameWorld.UpString.removeElementAt(0);
            }
            if (gameWorld.UpString.size() > 0) {
                gameWorld.setUpString((String) gameWorld.UpString.elementAt(0));
            }
        }
    }

    private int Email_RECEIVE_page_focus;
    UI_Menu menu;

    //----------------------------------------收件箱------------------------------------------------------
    private void paint_EMAIL_RECEIVE_MENU(Graphics g) {
        menu.draw(g);
    }

    // 收件箱正文显示
    String EMAIL_RECEIVE_state1_title, EMAIL_RECEIVE_state1_from, EMAIL_RECEIVE_state1_name;
    GameUI ui;

    private void paint_EMAIL_RECEIVE_READING(Graphics g) {
        if (!paintIntroOfEquip(g)) {
            UtilGraphics.paintFloatingDailog("收件箱", g);
            UtilGraphics.paintAlertAtCommand("详情", g);
            g.setColor(0xE0C6A2);
            int x = Defaults.DIALOG_LEFTX + 5; // 会话标题
            UtilGraphics.drawString("标题：" + EMAIL_RECEIVE_state1_title, x, 32, 0, -1, 0xDA9F43, g);
            UtilGraphics.drawString(EMAIL_RECEIVE_state1_from + EMAIL_RECEIVE_state1_name, x, 32 + sfh, 0, -1, 0xDA9F43, g);
            if ( email_Object.isLock )
            	g.drawImage (OneRow_EMAIL_RECEIVE.email_img_lock, CANVAS_W - 2, 32 + 5, 24);
            ui.draw(g);
            switch (viewStateOfDialog) {
                case 1:
                    menu.draw(g);
                    break;
                case 2:
                    UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                                            (byte) 3);
                    break;
            }
        }
    }

    private Email_Menu_list[] email_Menu_Receive;

    /**
     * 绘制邮件列表
     */
    private void paint_EMAIL_RECEIVE_list(Graphics g) {
        UtilGraphics.paintFloatingDailog("收件箱", g);
        // With an empty list only the dialog frame is drawn. Otherwise the page index must stay
        // within the array.
        if (email_Menu_Receive.length != 0) {
            email_Menu_Receive[Email_RECEIVE_page_focus].paint(g);
            UtilGraphics.paintPageNumberAndTriangle(g,
                                                    Email_RECEIVE_page_focus, email_Menu_Receive.length, Defaults.CANVAS_WW, 260
                                                                                                                             - Defaults.sfh - 4 - 8, false);
        }

    }

    public static int quickSelect = -1;
    private Graphics g;
    private final int CANVAS_W;
    private final int CANVAS_HH;
    private final int CANVAS_H;
    private final int CANVAS_WW;
    GameUI ui2;
    GameWorld gameWorld;

    public OneRow_EMAIL_RECEIVE email_Object;

    short State;

    Pack userpack;

    private int gameworld_tickCounter;


}
