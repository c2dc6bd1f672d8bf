/*
 * Shows a one-line text field whose editing is done by the shared input text object from
 * GameCanvasController. Gaining focus binds that object to this box with the current text, the
 * length limit and the numeric lock. Losing focus clears and unbinds it. The input object sends
 * edits back through refreshView, and draw paints the panel, a blinking cursor and the text, shown
 * as stars when inputType is 2.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_InputBox extends UI_Super implements IViewText {
	/**
	 * 0 sends keys to the input object; any other value only passes focus on.
	 */
	byte actionType = 0;
	/**
	 * 输入类型
	 */
	byte inputType = 1;
	/**
	 * 输入内容的最大字数
	 */
	public byte leng;

	private int stringColor;

	private int stringColorFocus;

	private int BoxFillColor;
	private int BoxBoundColor;
	private int intputFouce;

	String ShowString = "";
	/**
	 * Frames since a character was added in star mode; while it is below 40 the last character
	 * shows unmasked.
	 */
	private byte showOnTick = 40;

	/**
	 * Prebuilt star string that stars() slices whenever n fits within its length.
	 */
	String xx = "******************";

	/** 文本框是否处于获得焦点的状态 */
	boolean IsFocus = false;

	private GameUI ui;

	public UI_InputBox(GameUI g) {
		super(g);
		ui = g;
		this.type = 2;
	}

	public void init(DataInputStream dis) {
		try {
			super.init(dis);
			actionType = dis.readByte();
			inputType = dis.readByte();
			leng = dis.readByte();
			// Four trailing bytes are read and discarded so the stream stays aligned.
			dis.readByte();
			dis.readByte();
			dis.readByte();
			dis.readByte();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSkin() {
		
		intputFouce = ClientPalette.uiinputbox_intputFouce;
		BoxBoundColor = 0x566a3a;
		BoxFillColor = 0x25312f;
		stringColor = ClientPalette.uiinputbox_stringColor;
		stringColorFocus = ClientPalette.uiinputbox_stringColorFocus;
	}

	public void clearAction() {
	}

	@Override
	public void keyEvent(int input) {
		byte action = actionType;
		if (action == 0) {
			// Up or down with text already entered moves focus on, but the key still goes to the
			// input object.
			if ((GameCanvasController.getInputText().inputed) && (input == -1 || input == -2)) {
				// when input panel is going to up or down, set the focus
				// further
				ui.setFocus(id, input);
			}
			GameCanvasController.getInputText().onKeyInput(input);
		} else {
			ui.setFocus(id, input);
		}
	}

	public void release() {
	}

	public void draw(Graphics g, short paintmove) {
		GameCanvasController.getInputText().paint(g);

		g.setClip(x, y - paintmove, w, h);
		if (showOnTick < 40) {
			showOnTick++;
		}

		UIPainter.getInstance().drawPanel((byte) 20, x, y - paintmove, w, h);
		// 输入框中没有文字时，输入焦点框显示在框中起始点
		// 输入框中光标闪烁
		if (IsFocus) {
			// When the text is wider than the box, it scrolls left one pixel per frame and wraps
			// back in place of the blinking cursor.
			if (maxDrawWidth > 0) {

				if (crntDrawCursor < maxDrawWidth) {
					crntDrawCursor++;
				} else {
					crntDrawCursor = 0;
				}

			} else if (GameUI.tick % 6 < 3) {
				// 输入框光标闪动的时间
				int inputTextWidth = this.inputType == 2 ? ShowString.length() * UtilString.stringWidth("*") : UtilString.stringWidth(ShowString);
				g.setColor(intputFouce);
				g.fillRect(4 + inputTextWidth + x, y + 3 - paintmove, 2, h - 6 - 6);
			}
		}

		// 以 Star 的形势输入显示
		if (inputType == 2) {
			if (showOnTick < 40) {
				UtilGraphics.drawString(
						stars(ShowString.length() > 0 ? ShowString.length() - 1 : 0) + (ShowString.length() >= 1 ? ShowString.substring(ShowString.length() - 1) : ""), x + 4, y - 2 - paintmove, Defaults.TOP_LEFT, -1,
						IsFocus ? stringColorFocus : stringColor, g);
			} else {
				// One star is drawn for each character of the text.
				UtilGraphics.drawString(stars(ShowString.length()), x + 4, y - 2 - paintmove, Defaults.TOP_LEFT, -1, IsFocus ? stringColorFocus : stringColor, g);
			}

		} else {
			UtilGraphics.drawString(ShowString, x + 4 - crntDrawCursor, y - 2 - paintmove, Defaults.TOP_LEFT, -1, IsFocus ? stringColorFocus : stringColor, g);

		}

		ui.resetClip(g);
	}

	private int crntDrawCursor = 0;
	private int maxDrawWidth = 0;

	private String stars(int n) {
		if (n <= xx.length()) {
			return xx.substring(0, n);
		}
		StringBuffer sb = new StringBuffer(n);
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	@Override
	public byte pointEvent(int px, int py) {
		if (PointerUtil.isPointerInArea(px, py, new int[] { x, y - ui.focusY, x + w, y + h - ui.focusY })) {
			if (focus) {
				ui.setFocus(id);
			}
			return id;
		} else {
			return -1;
		}
	}

	@Override
	public void selfAdaption() {
	}

	/** 设置显示内容 */
	public void setString(String s, boolean b) {
		ShowString = s;
		if (b) {
			GameCanvasController.getInputText().setText(s);
		}
		crntDrawCursor = 0;
		// e.g. w 100 with wider text gives a scroll range of 120.
		if (UtilString.stringWidth(ShowString) > w) {
			maxDrawWidth = w + 20;
		} else {
			maxDrawWidth = 0;
		}
	}

	/** 刷新显示内容 */
	public void refreshView(String content) {
		if (inputType == 2) {
			// Longer text in star mode means a character was added, so its last character is shown
			// for 40 frames.
			if (ShowString.length() < content.length()) {
				showOnTick = 0;
			}
		}
		ShowString = content;
	}

	public void setFocus(boolean f) {
		if (f) {
			setInput(ShowString, inputType, leng);
		} else {
			clearInput();
		}
		IsFocus = f;
	}

	/** 设置输入框 */
	public void setInput(String content, byte inputType, int leng) {
		GameCanvasController.getInputText().enable = true;
		GameCanvasController.getInputText().text = this;
		GameCanvasController.getInputText().setInputLength(leng);
		GameCanvasController.getInputText().setText(content);

		// inputType 0 turns the numeric lock on; any other type turns it off.
		if (inputType == 0) {
			GameCanvasController.getInputText().setMunLock();
		} else {
			GameCanvasController.getInputText().clearMunLock();
		}
		crntDrawCursor = 0;
	}

	/** 清空输入框 */
	public void clearInput() {
		GameCanvasController.getInputText().clearText();
		GameCanvasController.getInputText().enable = false;
		GameCanvasController.getInputText().text = null;
	}

}
