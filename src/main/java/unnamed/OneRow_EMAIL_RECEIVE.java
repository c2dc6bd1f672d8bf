/*
 * Draws one row of a received-mail list: an optional focus bar, a read or unread icon and a lock
 * icon at the right edge, the subject in a sender-type color cut to seven chars, and a time
 * string. The icons and colors are static and are copied from Defaults when the class is first
 * loaded.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class OneRow_EMAIL_RECEIVE
{

	OneRow_EMAIL_RECEIVE()
	{
		bg_color = 0x4b4b4b;
		wS = 400;
		id = 0;
		text_color = -1;
		text = "[\u7CFB] \u65E0\u4FE1\u606F";
		time = "00/00";
		isLock = true;
		isReaded = false;
		isMarked = false;
		color_text = 0;
	}

	private void paintrow(Graphics g, int startx, int starty)
	{
		if(isReaded)
			read = email_img_readed;
		else
			read = email_img_readno;
		// Icons are placed from the right edge wS, not from startx.
		g.drawImage(read, wS - read.getWidth() - 7, starty, 0);
		if(isLock)
		{
			lock = email_img_lock;
			g.drawImage(lock, wS - 2, starty + 5, Defaults.RIGHT_TOP);
		}
		// text_color 4 uses color_system, 5 uses color_strange, and any other value uses
		// color_friend.
		if(text_color == 4)
			color_text = color_system;
		else
		if(text_color == 5)
			color_text = color_strange;
		else
			color_text = color_friend;
		// The subject is clipped to 158x23, then the clip goes back to the full canvas so the time
		// and later drawing are not cut.
		g.setClip(startx, starty, 158, 23);
		// A ten-char subject shows its first seven chars followed by "..".
		if(text.length() > 7)
			UtilGraphics.drawString(text.substring(0, 7) + "..", startx + 3, starty, 0, -1, color_text, g);
		else
			UtilGraphics.drawString(text, startx + 3, starty, 0, -1, color_text, g);
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		UtilGraphics.drawString(time, wS - read.getWidth() - 10, starty, Defaults.RIGHT_TOP, -1, color_text, g);
	}

	void paint(Graphics g, int startx, int starty, boolean selected)
	{
		if(selected)
			UtilGraphics.drawFocuseBar(g, startx, starty + 2, 360 - Defaults.DIALOG_LEFTX + 5, Defaults.sfh);
		paintrow(g, startx, starty);
	}

	static Image email_img_lock;
	static Image email_img_readed;
	static Image email_img_readno;
	static Image email_img_time;
	int bg_color;
	int wS;
	int id;
	int text_color;
	String text;
	String time;
	boolean isLock;
	boolean isReaded;
	boolean isMarked;
	Image lock;
	Image read;
	static int color_system;
	static int color_strange;
	static int color_friend;
	int color_text;

	/**
	 * Runs at class load, so the Defaults images must already be loaded before any row is first
	 * used.
	 */
	static 
	{
		email_img_lock = Defaults.email_img_lock;
		email_img_readed = Defaults.email_img_readed;
		email_img_readno = Defaults.email_img_readno;
		email_img_time = Defaults.email_img_time;
		color_system = 0xffff00;
		color_strange = -1;
		color_friend = 0xffffff;
	}
}
