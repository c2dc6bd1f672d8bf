/*
 * Shows a centred popup with a word-wrapped label above a numbered option list. The constructor
 * sizes the box from the label line count plus the option count, capped at Defaults.linesOfScreen
 * rows. draw works out the visible window IndexStart..IndexEnd so the focused option stays on
 * screen. keyEvent moves the focus with wrap-around and maps digit keys to visible rows. On the
 * softkeys it uses the loadState bits to close the menu through gameworld.commTitleMenuOn and/or
 * send the focused index under cmd.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CommTitleMenu {
	String[] menu;
	int fouce;// 选中第几条
	int lableL;// 标签内容的行数
	int x;
	int IndexEnd;
	static int w;
	int linesOfScreen;
	String[] content;
	int hight;
	int IndexStart;

	int numFlag;
	int tickTime;
	int timeOn;

	GameWorld gameworld;
	String left = "确定";
	String right = "返回";
	byte loadState = 0;
	int cmd = 0;
	byte[] cmdlist;

	public CommTitleMenu(String lable, GameWorld gameworld, String[] infos) {
		// w is static, so every new instance resizes the box for all instances. The box is 60 px
		// narrower than the canvas and x centres it.
		w = Defaults.CANVAS_W - 60;
		x = Defaults.CANVAS_WW - (w >> 1);
		this.gameworld = gameworld;
		this.menu = infos;
		leng = menu.length;
		// The label wraps at w - 10 to leave 5 px of padding on each side.
		content = UtilString.split(lable, w - 10);
		lableL = content.length;
		// For example, 10 screen lines and a 3-line label leave 7 option rows.
		linesOfScreen = Defaults.linesOfScreen - lableL;// 可显示条目数（无分页）

		// 高度不超过屏幕可显示的行数
		if ((leng + lableL) >= Defaults.linesOfScreen) {
			hight = Defaults.linesOfScreen * Defaults.sfh;
		} else {
			hight = (leng + lableL) * Defaults.sfh;
		}

	}

	public void draw(Graphics g) {
		// 分页
		//欲显出的界面最大条目大于了屏幕能装下的条目数就翻页 leng为所有条目数
		if (leng > linesOfScreen) {
			// 翻页变指针随之变
			if (fouce + 1 > linesOfScreen) {// 防止指针超出屏幕
				// For example, with 7 rows and fouce 9, IndexStart is 3 and IndexEnd is 10, so
				// options 3..9 show with the focus on the last row.
				IndexStart = (byte) (fouce + 1 - linesOfScreen);
				IndexEnd = (byte) (IndexStart + linesOfScreen);
			} else {
				IndexStart = 0;
				IndexEnd = linesOfScreen;
			}
		} else {
			IndexStart = 0;
			IndexEnd = leng;
		}

		int y = (Defaults.CANVAS_H - hight) / 2;// 垂直居中
		UtilGraphics.paintFaceBox(x, y, w, hight + 10, 0x38555e, g);
		for (int i = 0; i < content.length; i++) {
			UtilGraphics.drawString(content[i], x + 5, y + 5+i*Defaults.sfh, Defaults.TOP_LEFT, 0, 0x73d3c8, g);
		}
		for (int i = IndexStart; i < IndexEnd; i++) {
			if (fouce == i) {
				g.setColor(0x6E5A3B);
				// Option rows are drawn below the label lines, offset by their position inside the
				// visible window.
				g.fillRect(x + 5, y + 5 + (i-IndexStart + lableL) * Defaults.sfh, w - 10, Defaults.sfh);
				// 序号从1开始
				UtilGraphics.drawString((i-IndexStart + 1) + "." + menu[i], x + 5,
						y + 5 + (i-IndexStart + lableL) * Defaults.sfh, Defaults.TOP_LEFT, 0, 0xffffff, g);
			} else {
				UtilGraphics.drawString((i-IndexStart + 1) + "." + menu[i], x + 5,
						y + 5 + (i-IndexStart + lableL) * Defaults.sfh, Defaults.TOP_LEFT, 0, 0xda9f43, g);
			}
		}
	}

	/**
	 * Set in the constructor from menu.length.
	 */
	int leng;

	public void keyEvent(int keyPressed) {
		if (keyPressed >= '1' && keyPressed <= '9') {
			// Digits '1' to '9' pick a visible row and then act as confirm (-5). For example, '3'
			// with IndexStart 4 focuses option 6 and confirms it.
			int n = keyPressed - '1';
			if (n < leng && n < linesOfScreen) {
				fouce = n + IndexStart;
				keyPressed = -5;
			}
		}
		// -1 上 -2 下
		if (keyPressed == -1) {
			if (fouce > 0) {// 指针向上
				fouce--;

			} else {
				// Pressing up on the first option wraps to the last one, and pressing down on the
				// last wraps to the first.
				fouce = leng - 1;
			}

		} else if (keyPressed == -2) {
			if (fouce < leng - 1) {// 指针向下
				fouce++;
			} else {
				fouce = 0;
			}

		} else if (keyPressed == -5 || keyPressed == -6) {
			if (left != null) {
				// Bit 4 closes the menu and increments gameworld.numFlag. Bit 2 sends flag true,
				// with bit 0 choosing loading.
				if ((((byte) (loadState >> 4)) & 0x1) == 1) {
					gameworld.commTitleMenuOn = false;
					gameworld.numFlag++;
				}
				if ((((byte) (loadState >> 2)) & 0x1) == 1) {
					sendMessage(true, (((byte) loadState) & 0x1) == 1);
				}
			}
		} else if (keyPressed == -7) {
			if (right != null) {
				// For the right softkey, bits 5, 3 and 1 play the roles that bits 4, 2 and 0 play
				// for the left.
				if ((((byte) (loadState >> 5)) & 0x1) == 1) {
					gameworld.commTitleMenuOn = false;
					gameworld.numFlag++;
				}
				if (((((byte) loadState) >> 3) & 0x1) == 1) {
					sendMessage(false, ((((byte) loadState) >> 1) & 0x1) == 1);
				}
			}

		}

	}

	/**
	 * The payload is flag, the focus index cast to a byte (so indices above 127 come out
	 * negative), then the cmdlist length and its bytes.
	 */
	private boolean sendMessage(boolean flag, boolean entityIsLeft) {
		if (entityIsLeft)
			gameworld.setLoadingState(gameworld.ONLOADING);
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putBoolean(flag);
		gameworld.sendBuffer.putByte((byte) fouce);
		gameworld.sendBuffer.putByte((byte) cmdlist.length);
		for (byte i = 0; i < cmdlist.length; i++) {
			gameworld.sendBuffer.putByte(cmdlist[i]);
		}
		return gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());
	}
}
