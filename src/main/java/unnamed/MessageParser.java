/*
 * Splits a chat line into text runs and image markers, each written as "=" plus two digits from 00
 * to 29, and works out every piece's x offset with the font Defaults.sf. draw then paints the
 * pieces from a given origin: text char by char, codes below 25 from the face strip and the rest
 * from the coin strip, chosen by each piece's flag and type.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MessageParser
{
	private Vector subMessageVector;

	public MessageParser(String s)
	{
		subMessageVector = new Vector();
		parse(s);
	}

	private void parse(String s)
	{
		// Only the first "=" is checked here: if there is none, or it sits in the last two chars,
		// no marker can follow it, so the whole string becomes one text piece at offset 0.
		if(s.indexOf("=") == -1 || s.indexOf("=") == s.length() - 1 || s.indexOf("=") == s.length() - 2)
		{
			subMessageVector.addElement(new SubMessage(s, 0));
			return;
		}
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;
		for(int j1 = 0; j1 < s.length();)
		{
			// A marker needs two chars after the "=", so an "=" in the last two positions is left
			// as text.
			if(s.charAt(j1) != '=' || j1 >= s.length() - 2)
			{
				j1++;
				continue;
			}
			l = -1;
			try
			{
				l = Integer.parseInt(s.substring(j1 + 1, j1 + 3));
			}
			catch(NumberFormatException e)
			{
				l = -1;
			}
			// Codes outside 00-29, or digits that do not parse such as "=7x", stay plain text, and
			// the scan moves on by one char.
			if(l < 0 || l >= 30)
			{
				j1++;
				continue;
			}
			String s1 = s.substring(i, j1);
			subMessageVector.addElement(new SubMessage(s1, j));
			k = j + Defaults.sf.stringWidth(s1);
			if(l < 25)
				subMessageVector.addElement(new SubMessage(0, l, k));
			else
				subMessageVector.addElement(new SubMessage(1, l, k));
			// Each marker takes the width of "=00" in the font, whatever its image size, before
			// the next text piece starts.
			j = k + Defaults.sf.stringWidth("=00");
			i = j1 + 3;
			// For "hi=05yo": "hi" goes at 0, the face marker goes after it, i becomes 5, and the
			// tail "yo" is added after the loop.
			j1 += 2;
		}

		if(i < s.length())
		{
			String s2 = s.substring(i, s.length());
			subMessageVector.addElement(new SubMessage(s2, j));
		}
	}

	public void draw(int i, int j, Graphics g)
	{
		int k = subMessageVector.size();
		for(int i1 = 0; i1 < k; i1++)
		{
			SubMessage subMessage = (SubMessage)subMessageVector.elementAt(i1);
			if(subMessage.getFlag() == 0)
			{
				char ac[] = subMessage.getContent().toCharArray();
				int i2 = ac.length;
				int j2 = 0;
				for(int k2 = 0; k2 < i2; k2++)
				{
					// Text advances by UtilString.charWidth, not by the Defaults.sf width that
					// parse used for the offsets.
					g.drawChar(ac[k2], i + subMessage.getOffX() + j2, j, 0);
					j2 += UtilString.charWidth(ac[k2]);
				}

			}
			else
			if(subMessage.getFlag() == 1)
				if(subMessage.getType() == 0)
				{
					UtilGraphics.drawImageRegion(Defaults.chatFaceImg[0], i + subMessage.getOffX(), j, subMessage.getFaceId() * 18, 0, 18, 16, g);
				}
			    else
				{
					if(subMessage.getType() == 1)
						UtilGraphics.drawImageRegion(Defaults.moneyCoin, i + subMessage.getOffX(), j, (subMessage.getFaceId() - 20) * 12, 0, 12, 12, g);
				}
		}

	}
}
