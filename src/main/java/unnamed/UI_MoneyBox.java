/*
 * Displays an amount of money inside a clipped UI box, split into a hundreds part and a remainder,
 * each normally followed by a 12x12 icon cut from a shared icon strip. The layout depends on
 * showType, which init reads from the stream. init also sets isRefresh, so the next draw runs
 * countMoneyInf to choose line counts, split strings or scrolling before anything is painted. On
 * later frames draw only measures the width again. In single-line mode 0, draw itself moves a
 * horizontal scroll offset one pixel per frame.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UI_MoneyBox extends UI_Super {

	/**
	 * Set by init so that the next draw recomputes the layout once and then clears it.
	 */
	boolean isRefresh;
	private boolean isScroll;
	/**
	 * 1 or 2 text rows, chosen by countMoneyInf for show types 0, 2, 3 and 4.
	 */
	byte lines;
	long money;
	/**
	 * Pixels the mode-0 line has been shifted left; it goes from -10 up to the point where the
	 * remaining text fits.
	 */
	private short scrollOffX;
	byte showType;
	private int textColor;
	/**
	 * Measured content width: both number strings plus 36 pixels of icon space.
	 */
	private short wontentW;
	/**
	 * Frames spent holding the scroll at its end position before it restarts.
	 */
	private byte waitTime = 0;
	private GameUI ui;
	String[] strMoney;
	private Image img;

	public UI_MoneyBox(GameUI gu) {
		super(gu);
		ui = gu;

		type = 6;
		strMoney = new String[1];

		{
			// Builds the coin icon strip before its image is taken, so img is set before any draw.
			Defaults.createMoneyIcon(true);
			img = Defaults.moneyCoin;
		}
	}

	/**
	 * Must run after showType, w and money are set, because every case measures the current
	 * getGold and getSilver strings against w.
	 */
	void countMoneyInf() {
		switch (showType) {
			case 0:
				lines = 1;
				wontentW = (short) (Defaults.sf.stringWidth(getGold()
						+ getSilver()) + 36);
				if (wontentW > w) {
					isScroll = true;
					scrollOffX = 0;
					waitTime = 0;
				}
				break;
			case 1:
				// Mode 1 uses text units in place of icons: one string if it fits in w - 2,
				// otherwise gold and silver go into separate array slots, one per line.
				if (Defaults.sf.stringWidth(getGold() + "\u91D1" + getSilver()
						+ "\u94F6") < w - 2) {
					strMoney = new String[] { getGold()
							+ "\u91D1" + getSilver() + "\u94F6" };
				} else {
					strMoney = UtilString.replaceStrAt(strMoney, 0, getGold()
							+ "\u91D1");
					strMoney = UtilString.replaceStrAt(strMoney, (byte) (0 + 1),
							getSilver() + "\u94F6");
				}
				break;
			case 2:
				// 24 pixels here cover two 12-pixel icons; if the line does not fit, draw splits
				// gold and silver onto two rows.
				if (Defaults.sf.stringWidth(getGold() + getSilver()) + 24 < w
						- 2)
					lines = 1;
				else
					lines = 2;
				break;
			case 3:
				if (Defaults.sf.stringWidth(getGold() + getSilver()) + 24 < w
						- 2)
					lines = 1;
				else
					lines = 2;
				break;
			case 4:
				lines = 1;
				break;
		}
	}

	@Override
	public void draw(Graphics g, short topY) {
		// The clip keeps scrolled or wide text inside the box; resetClip at the end undoes it for
		// the rest of the UI.
		g.setClip(x, y - topY, w, h);
		if (isRefresh) {
			countMoneyInf();
			isRefresh = false;
		} else {
			// Width is measured again each frame so a money change can switch scrolling on, but
			// the offset is not reset here.
			wontentW = (short) (Defaults.sf.stringWidth(getGold() + getSilver()) + 36);
			if (wontentW > w) {
				isScroll = true;
			}
		}
		switch (showType) {
			case 0:
				int i = x;
				int gcX = y - topY;
				if (lines != 1) {
					UtilGraphics.drawString(getGold(), i, y - topY,
							Defaults.TOP_LEFT, -1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 0, 0, 12, 12, g);

					gcX += Defaults.sfh;
					i = x;
					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 12, 0, 12, 12, g);
				} else {
					// Example: wontentW 150 and w 100 give one pixel per frame until scrollOffX is
					// 70 (150 - 70 = 80 = w - 20), then 10 held frames, then a restart at -10,
					// which starts the text slightly right of x.
					if (isScroll) {
						if ((wontentW - scrollOffX) > w - 20) {
							scrollOffX++;
						} else {
							waitTime++;
							if (waitTime >= 10) {
								scrollOffX = -10;
								waitTime = 0;
							}
						}
						i = i - scrollOffX;
					}
					UtilGraphics.drawString(getGold(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					// The icon source x picks a cell in the icon strip: 0 and 12 for mode 0, 24
					// and 36 for mode 2, 48 and 60 for mode 3, and 84 for mode 4.
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 0, 0, 12, 12, g);
					i += 12;
					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 12, 0, 12, 12, g);
				}
				break;
			case 1:
				// Each strMoney entry is drawn one font height below the one before.
				for (i = 0; i < strMoney.length; i++) {
					UtilGraphics.drawString(strMoney[i], x, y - topY
							+ Defaults.sfh * i, Defaults.TOP_LEFT, -1,
							textColor, g);
				}
				break;
			case 2:
				i = x;
				gcX = y - topY;
				if (lines != 1) {
					UtilGraphics.drawString(getGold(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 24, 0, 12, 12, g);

					gcX += Defaults.sfh;
					i = x;
					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 36, 0, 12, 12, g);
				} else {
					UtilGraphics.drawString(getGold(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 24, 0, 12, 12, g);
					i += 12;
					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 36, 0, 12, 12, g);
				}
				break;

			case 3:
				i = x;
				gcX = y - topY;

				if (lines != 1) {
					UtilGraphics.drawString(getGold(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 48, 0, 12, 12, g);

					gcX += Defaults.sfh;
					i = x;
					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 60, 0, 12, 12, g);

					break;
				} else {
					UtilGraphics.drawString(getGold(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getGold());
					UtilGraphics.drawImageRegion(img, i, gcX + 3, 48, 0, 12, 12, g);
					i += 12;

					UtilGraphics.drawString(getSilver(), i, gcX, Defaults.TOP_LEFT,
							-1, textColor, g);
					i += Defaults.sf.stringWidth(getSilver());
					UtilGraphics
							.drawImageRegion(img, i, gcX + 3, 60, 0, 12, 12, g);
					break;

				}
			case 4:
				i = x;
				gcX = y - topY;
				// Mode 4 shows the raw money value with a single icon and no gold/silver split.
				UtilGraphics.drawString(money + "", i, gcX, Defaults.TOP_LEFT,
						-1, textColor, g);
				i += Defaults.sf.stringWidth(money + "");
				UtilGraphics.drawImageRegion(img, i, gcX + 3, 84, 0, 12, 12, g);
		}
		ui.resetClip(g);
	}

	/**
	 * Hundreds part of money, e.g. 12345 gives "123".
	 */
	String getGold() {
		return Long.toString(money / 100);
	}

	/**
	 * Remainder below 100, e.g. 12345 gives "45"; there is no zero padding, so 12305 gives "5".
	 */
	String getSilver() {
		return Long.toString(money % 100);
	}

	/**
	 * After the base fields, reads the show type and skips two more bytes. An IOException is
	 * printed and swallowed, leaving any fields not yet read at their old values.
	 */
	@Override
	public void init(DataInputStream dis) {
		try {
			super.init(dis);
			showType = dis.readByte();
			dis.readByte();
			dis.readByte();
			isRefresh = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSkin() {
		textColor = ClientPalette.uimoneybox_textColor;
	}

	@Override
	public void keyEvent(int keyType) {
		// Passes the key to the owning GameUI so it can move focus away; the box itself reacts to
		// no keys.
		if (focus) {
			ui.setFocus(id, keyType);
		}
	}

	@Override
	public byte pointEvent(int pointX, int pointY) {
		// Taps are ignored; -1 tells the caller nothing was hit.
		return -1;
	}

	@Override
	public void release() {
		strMoney = null;
		img = null;
	}

	@Override
	public void selfAdaption() {
	}

	@Override
	public void setFocus(boolean focus) {
		this.focus = focus;
	}
}
