/*
 * Shows a scrollable bulletin whose text TagString lays out, and lets keys step through the lines
 * and action tags. Two cursors drive it, both moved by keyEvent: tagLineIndex for the last visible
 * line and tagActionIndex for the selected tag. draw derives its visible window from them. Confirm
 * keys on a tag go through sendActionMessage with that tag's command and parameters. With no tags,
 * confirm keys follow the loadState bits via sendMessage, and commButtetinCloseDeal decides which
 * keys close the bulletin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 公用公告
public class CommBulletin {

    GameWorld gameworld;
    int timeOn;
    int tickTime;
    public String bulletin_title;
    TagString tag;
    /**
     * -1 when the text has no action tags. Otherwise it indexes tag.actionA, tag.actionStor and
     * tag.actionParam in parallel.
     */
    int tagActionIndex = 0;
    /**
     * Last visible line. The window spans lineOfScreen lines ending here, or the first
     * lineOfScreen lines while this is smaller than lineOfScreen.
     */
    int tagLineIndex = 5;
    byte[] cmdlist;
    String left = "确定";
    String right = "返回";
    /**
     * Uses the same bit layout as CommAlert.loadState: bits 4 and 5 close, 2 and 3 send, 0 and 1
     * enter loading, for left and right.
     */
    byte loadState = 0x00;
    int cmd = 0;
    int w = 360;
    int h = 260;
    /**
     * Field initializers run before the constructor body, so this and y use the default h of 260.
     * The constructor recomputes them when type 1 changes h.
     */
    int lineOfScreen = (h - 28 - 32 - 10) / Defaults.sfh;
    int x = Defaults.DIALOG_LEFTX + 5;
    byte type = 0;
    int y = (Defaults.CANVAS_H - 36 - h) >> 1;
    int numFlag;

    public CommBulletin(String title, String content, int timeOn,
                        GameWorld gameworld, byte type) {
        // The field is always -1 here; the caller's timeOn is passed only to TagString.
        this.timeOn = -1;

        this.type = type;
        // 浮动公告
        if (type == 1) {
            this.w = 360;
            this.h = 200;
            this.x = Defaults.DIALOG_LEFTX + 5;
            this.y = 32;
            this.lineOfScreen = (h) / Defaults.sfh;
        }
        this.bulletin_title = title;
        this.gameworld = gameworld;

        // Wraps the text to the box width minus 34 pixels, which is 326 for the default width of
        // 360.
        tag = new TagString(content, timeOn, (short) (w - 14 - 20));

        if (tag.actionA.length == 0) {
            tagActionIndex = -1;
        }
        tagLineIndex = this.lineOfScreen - 1;
    }

    private boolean sendActionMessage(int cmd, String[] queue, boolean leftFirst) {
        boolean sendFlag = false;
        if (queue != null) {
            // queue[0] holds the flag bits as decimal text. Byte.parseByte throws
            // NumberFormatException if it is not a number from -128 to 127.
            byte sendSetFlag = Byte.parseByte(queue[0]);

            if (leftFirst) {
                // 关闭标志位
                if (((sendSetFlag >> 4) & 0x1) == 0x1)
                    gameworld.commBulletinOn = false;
                // 刷新标志位
                if (((sendSetFlag >> 2) & 0x1) == 0x1)
                    sendFlag = true;

                // The loading bit is checked apart from the send bit, so a flag with bit 0 set but
                // not bit 2 enters loading without sending anything.
                if (((sendSetFlag) & 0x1) == 0x1)
                    gameworld.setLoadingState(GameWorld.ONLOADING);
            } else {
                // 关闭标志位
                if (((sendSetFlag >> 5) & 0x1) == 0x1)
                    gameworld.commBulletinOn = false;
                // 刷新标志位
                if (((sendSetFlag >> 3) & 0x1) == 0x1)
                    sendFlag = true;

                if (((sendSetFlag >> 1) & 0x1) == 0x1) {
                    // 等待状态;
                    gameworld.setLoadingState(GameWorld.ONLOADING);
                }
            }
            if (sendFlag) {
                gameworld.sendBuffer.clearSend();
                // Command 711 sends only the two parameter strings. Every other command sends the
                // side, the first parameter and the cmdlist entries, with a count of 0 when
                // cmdlist is null.
                if (cmd == 711) {
                    gameworld.sendBuffer.putString(queue[1]);
                    gameworld.sendBuffer.putString(queue[2]);
                } else {
                    gameworld.sendBuffer.putBoolean(leftFirst);
                    gameworld.sendBuffer.putString(queue[1]);
                    if (cmdlist == null) {
                        gameworld.sendBuffer.putByte((byte) 0);
                    } else {
                        gameworld.sendBuffer
                                .putByte((byte) cmdlist.length);
                        for (byte i = 0; i < cmdlist.length; i++) {
                            gameworld.sendBuffer.putByte(cmdlist[i]);
                        }
                    }
                }
                return gameworld.network.SendData(cmd, gameworld.sendBuffer
                        .toBuffer());
            }

        }
        // Reached when queue is null or the pressed side's send bit is clear.
        return false;
    }

    // 发送左/右键选择及命令列表；async为true时进入等待状态
    private boolean sendMessage(boolean leftFirst, boolean async) {
        if (async)
            gameworld.setLoadingState(GameWorld.ONLOADING);
        gameworld.sendBuffer.clearSend();
        gameworld.sendBuffer.putBoolean(leftFirst);

        // Unlike sendActionMessage, this does not guard against a null cmdlist.
        gameworld.sendBuffer.putByte((byte) cmdlist.length);
        for (byte i = 0; i < cmdlist.length; i++) {
            gameworld.sendBuffer.putByte(cmdlist[i]);
        }
        return gameworld.network.SendData(cmd, gameworld.sendBuffer
                .toBuffer());
    }

    public void commButtetinCloseDeal(int keyCode) {
        boolean dealFlag = false;
        // Without tags, any of the three keys closes. With tags, only -7 closes, since -6 and -5
        // then confirm the selected tag.
        if (tagActionIndex == -1) {
            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                dealFlag = true;
            }
        } else {
            if (keyCode == -7) {
                dealFlag = true;
            }
        }

        if (dealFlag)
            gameworld.closeCurCommButtetin();
    }

    public void draw(Graphics g) {

        if (type == 0 || type == 3) {

            UtilGraphics.paintDialog_Transparent(g, bulletin_title, x, y, Defaults.CANVAS_W - (x << 1), h);
            int top, bottom;
            if (tagLineIndex - (lineOfScreen - 1) < 0) {
                top = 0;
            } else {
                top = tagLineIndex - (lineOfScreen - 1);
            }

            if (tagLineIndex < lineOfScreen) {
                bottom = lineOfScreen - 1;
            } else {
                bottom = tagLineIndex;
            }

            tag.paint(x + 5, y + 28 + 5, top, bottom,
                    g, tagActionIndex, false);
            UtilGraphics.drawScrolBar(tag.getTotalLine()
                    - (bottom - top), 1, top, x + w - 28, y +
                    28 + 5, (bottom - top + 1) * Defaults.sfh, g);
        } else if (type == 1) {

            UtilGraphics.paintFloatingDailog(bulletin_title, g);
            int top, bottom;
            if (tagLineIndex - (lineOfScreen - 1) < 0) {
                top = 0;
            } else {
                top = tagLineIndex - (lineOfScreen - 1);
            }

            if (tagLineIndex < lineOfScreen) {
                bottom = lineOfScreen - 1;
            } else {
                bottom = tagLineIndex;
            }

            tag.paint(x, y + 5, top, bottom,
                    g, tagActionIndex, false);
            UtilGraphics.drawScrolBar(tag.getTotalLine()
                    - (bottom - top), 1, top, x + w - 28, y +
                    5, (bottom - top + 1) * Defaults.sfh, g);
        } else if (type == 2) {
            int top, bottom;
            if (tagLineIndex - (lineOfScreen - 1) < 0) {
                top = 0;
            } else {
                top = tagLineIndex - (lineOfScreen - 1);
            }

            if (tagLineIndex < lineOfScreen) {
                bottom = lineOfScreen - 1;
            } else {
                bottom = tagLineIndex;
            }
            tag.paint(x + 5, y + 3, top, bottom, g,
                    tagActionIndex, false);
            UtilGraphics.drawScrolBar(tag.getTotalLine()
                    - (bottom - top), 1, top, x + w - 28, y + 3, (bottom - top + 1)
                    * Defaults.sfh, g);
        }

    }

    public void keyEvent(int keyCode) {
        if (keyCode == -1 || keyCode == -3) {
            // Scrolling up is only possible once the window has moved off the top. Otherwise the
            // key just selects the previous tag.
            if (tagLineIndex > (lineOfScreen - 1)) {
                if (tagActionIndex != -1) {
                    if (tagActionIndex > 0) {
                        // The previous tag's last segment gives curLine, its line, which is
                        // element 3 of that segment's xyV entry.
                        int top = ((Integer) tag.actionA[tagActionIndex - 1]
                                .lastElement()).intValue();
                        int curLine = ((int[]) tag.xyV.elementAt(top))[3];
                        if (tagLineIndex > lineOfScreen - 1) {
                            // tagLineIndex - lineOfScreen is one above the window's top line. A
                            // tag above that scrolls one line; otherwise it is selected and the
                            // window moves so its line is last, or back to the top when curLine is
                            // 5 or less.
                            if (curLine < tagLineIndex - lineOfScreen) {
                                tagLineIndex--;
                            } else {
                                tagActionIndex--;
                                tagLineIndex = curLine <= 5 ? (lineOfScreen - 1)
                                        : curLine;
                            }
                        } else {
                            tagActionIndex--;
                            tagLineIndex = curLine <= 5 ? (lineOfScreen - 1)
                                    : curLine;
                        }
                    } else {
                        tagLineIndex--;
                    }
                } else {
                    tagLineIndex--;
                }
            } else {
                if (tagActionIndex != -1) {
                    if (tagActionIndex > 0) {
                        tagActionIndex--;
                    }

                }

            }

        } else if (keyCode == -2 || keyCode == -4) {
            // Scrolling down is only possible before the last line. At the bottom, the key just
            // selects the next tag.
            if (tagLineIndex < tag.getTotalLine() - 1) {
                if (tagActionIndex != -1) {
                    if (tagActionIndex < tag.actionA.length - 1) {
                        int top = ((Integer) tag.actionA[tagActionIndex + 1]
                                .firstElement()).intValue();
                        int curLine = ((int[]) tag.xyV.elementAt(top))[3];
                        if (tagLineIndex > lineOfScreen - 1) {
                            // When scrolled, a next tag starting more than one line below the
                            // bottom scrolls one line. A nearer tag is selected and the window
                            // moves down to the line of its last segment.
                            if (curLine > tagLineIndex + 1) {
                                tagLineIndex++;
                            } else {
                                tagActionIndex++;
                                tagLineIndex = ((int[]) tag.xyV
                                        .elementAt(((Integer) tag.actionA[tagActionIndex]
                                                .lastElement()).intValue()))[3];
                            }
                        } else {
                            if (curLine <= tagLineIndex) {
                                tagActionIndex++;
                                if (curLine >= lineOfScreen - 1) {
                                    tagLineIndex = ((int[]) tag.xyV
                                            .elementAt(((Integer) tag.actionA[tagActionIndex]
                                                    .lastElement()).intValue()))[3];
                                }
                            } else {
                                tagLineIndex++;
                            }
                        }
                    } else {

                        tagLineIndex++;
                    }
                } else {

                    tagLineIndex++;
                }
            } else {
                if (tagActionIndex != -1) {
                    if (tagActionIndex < tag.actionA.length - 1) {
                        tagActionIndex++;
                    }
                }
            }
        } else if (keyCode == -6 || keyCode == -5) {
            if (tagActionIndex != -1) {
                // Element 1 of the tag's actionStor entry is the command id, and its actionParam
                // entry supplies the flags and parameters.
                sendActionMessage(((short[]) tag.actionStor
                        .elementAt(tagActionIndex))[1],
                        (String[]) tag.actionParam.elementAt(tagActionIndex),
                        true);

            } else {
                // Type 3 ignores the confirm keys when it has no tags.
                if (type == 3) {

                } else if (left != null) {
                    // 关闭标志位
                    if (((loadState >> 4) & 0x1) == 0x1)
                        gameworld.commBulletinOn = false;
                    // 刷新标志位
                    if (((loadState >> 2) & 0x1) == 0x1)
                        sendMessage(true, ((loadState) & 0x1) == 0x1);
                }

            }
        } else if (keyCode == -7) {
            if (tagActionIndex != -1) {
                sendActionMessage(((short[]) tag.actionStor
                        .elementAt(tagActionIndex))[1],
                        (String[]) tag.actionParam.elementAt(tagActionIndex),
                        false);
            } else {
                if (type == 3) {

                } else if (right != null) {
                    // 关闭标志位
                    if (((loadState >> 5) & 0x1) == 0x1)

                        gameworld.commBulletinOn = false;
                    // 刷新标志位
                    if (((loadState >> 3) & 0x1) == 0x1)
                        sendMessage(false, ((loadState >> 1) & 0x1) == 0x1);

                }
            }
        }

    }

}
