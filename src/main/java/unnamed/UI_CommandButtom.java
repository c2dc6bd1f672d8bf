/*
 * Implements a button that reads its command type, display mode, string-table index and image
 * index from the layout stream. It draws a framed command label or outlined text, then an image
 * when the image index is not -1. Key presses go straight to GameUI's focus handling. A tap inside
 * its bounds focuses it, returns its id and clears the pointer's release state through
 * PointerUtil.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_CommandButtom extends UI_Super
{
	public String showText;
	byte ShowType = 0;
	/**
	 * Index into Defaults.CommandString; -1 means the label comes from showText instead.
	 */
	byte CommandStringId = -1;
	byte imageId;
	byte commandType = 0;
	boolean isFocus = false;
	private int backColor;
	private int frontColor;
	private GameUI ui;
	public UI_CommandButtom(GameUI Info)
	{
		super(Info);
		this.ui = Info;
		this.type = 11;
	}

	public void init(DataInputStream dis)
	{
		try
		{
			// A read failure is only printed, leaving the remaining fields at their defaults.
			super.init(dis);
			commandType = dis.readByte();
			ShowType = dis.readByte();
			CommandStringId = dis.readByte();
			 
			imageId = dis.readByte();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public void initSkin()
	{
		backColor = ClientPalette.uicommandbutton_backColor;
		frontColor = ClientPalette.uicommandbutton_frontColor;
	}

	public void setFocus(boolean focus)
	{
		this.isFocus = focus;
	}
	public void keyEvent(int keyCode)
	{
		ui.setFocus(this.id, keyCode);
	}

	public byte pointEvent(int pointer_x, int pointer_y)
	{
		byte ret = -1;
		int top = this.y - this.ui.focusY;
		int bottom = this.y + this.h - this.ui.focusY;
		int left = this.x;
		int right = x + this.w;
		if (PointerUtil.isPointerInArea(pointer_x, pointer_y, new int[]{left, top, right,
				bottom}))
		{
			this.ui.setFocus(this.id);
			ret = this.id;
			PointerUtil.clearReleasePointer();
		}
		return ret;
	}
	
	public void release()
	{
	}

	public void draw(Graphics g, short top_y)
	{
		if (ShowType == 0)//先判断commandStingid是否有效,再判断showtext
		{
			if (CommandStringId != -1)
			{
				UtilGraphics.paintCommand(Defaults.CommandString[CommandStringId], x, y
						- top_y, w, h, g, false);
			} else if (showText != null)
			{
				// Width comes from character count: 4 characters with hzWidth 12 give 48 + 6 = 54.
				// Only this path passes isFocus; the table label is always drawn unfocused.
				UtilGraphics.paintCommand(showText, x, y - top_y,
						showText.length() * Defaults.hzWidth
								+ (Defaults.hzWidth >> 1), h, g,
						isFocus);
			}
		} else if (ShowType == 1)
		{
			UtilGraphics.drawString(Defaults.CommandString[CommandStringId], x,
					y - top_y, Defaults.TOP_LEFT, ClientPalette.diloagButtomFontOutColor,
					ClientPalette.diloagButtomFontInColor, g);
		}
		// The image is drawn over the label at the same origin.
		if (imageId != -1)
		{
			g.drawImage(Defaults.UIImage[imageId], x, y - top_y, Defaults.TOP_LEFT);
			
		}
	}

	public void selfAdaption()
	{
	}
}
