package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 字符串工具：判空、按游戏字体量宽、按像素宽度分行、数值格式化与聊天表情标记。
 * Widths are measured with Defaults.sf, the game font, unless a font is given. The wrapping and
 * delimiter splitting are those of Util (splitStringOneScreen, split).
 */
public class UtilString
{
	/** The full-width space that stands for one blank tag of the help text. */
	private static final String INDENT_BLANK = "\u3000";

	/**
	 * True for null and for "". A string of spaces is not empty.
	 */
	public static boolean empty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * 字符串在游戏字体下的像素宽度
	 */
	public static int stringWidth(String s)
	{
		return Defaults.sf.stringWidth(s);
	}

	/**
	 * Height of a label drawn upright, one character per row of Defaults.sfh pixels.
	 */
	public static int stringHight(String s)
	{
		return s.length() * Defaults.sfh;
	}

	public static int charWidth(char c)
	{
		return Defaults.sf.charWidth(c);
	}

	/**
	 * Wraps s to width pixels of the game font (Util.splitStringOneScreen).
	 */
	public static String[] split(String s, int width)
	{
		return Util.splitStringOneScreen(s, width, Defaults.sf);
	}

	public static String[] split(String s, int width, Font f)
	{
		return Util.splitStringOneScreen(s, width, f);
	}

	/**
	 * Splits s at every brk, then wraps each piece to width pixels. Every brk starts a new line,
	 * so two brk in a row give an empty line and a trailing brk gives a last empty line
	 * ("a|b|" gives "a", "b", "").
	 */
	public static String[] split(String s, int width, char brk)
	{
		if (s == null)
		{
			// A null string goes to the width wrap as it is, so what null gives is whatever
			// Util.splitStringOneScreen gives.
			return split(s, width);
		}
		Vector lines = new Vector();
		int start = 0;
		while (true)
		{
			int end = s.indexOf(brk, start);
			String piece = end == -1 ? s.substring(start) : s.substring(start, end);
			String[] wrapped = split(piece, width);
			for (int i = 0; i < wrapped.length; i++)
			{
				lines.addElement(wrapped[i]);
			}
			if (end == -1)
			{
				break;
			}
			// The next piece starts after the brk. A brk as the last char makes start equal the
			// length, so the next pass wraps "" and adds the last empty line.
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Splits at each delimiter (Util.split); "" gives null.
	 */
	public static String[] split(String s, String delimiter)
	{
		return Util.split(s, delimiter);
	}

	/**
	 * a followed by b. A null array counts as empty; both null give null.
	 */
	public static String[] concat(String[] a, String[] b)
	{
		if (a == null)
		{
			return b;
		}
		if (b == null)
		{
			return a;
		}
		String[] result = new String[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * A fixed-point value as a decimal: v divided by 10 to the power decimals, with exactly
	 * decimals digits after the point. 1234 with 2 gives "12.34", 5 with 2 gives "0.05", -15 with
	 * 1 gives "-1.5" and 7 with 0 gives "7".
	 */
	public static String getFloatString(int v, int decimals)
	{
		if (decimals <= 0)
		{
			return String.valueOf(v);
		}
		// The sign is taken off in long, so Integer.MIN_VALUE gives 2147483648 and not a negative
		// int again.
		long abs = v < 0 ? -(long) v : v;
		long unit = 1;
		for (int i = 0; i < decimals; i++)
		{
			unit *= 10;
		}
		// The remainder loses leading zeros: 5 with 2 decimals gives "5" here, and the padding
		// below makes it "05".
		String fraction = String.valueOf(abs % unit);
		while (fraction.length() < decimals)
		{
			fraction = "0" + fraction;
		}
		return (v < 0 ? "-" : "") + (abs / unit) + "." + fraction;
	}

	/**
	 * A rate given in whole percent: 30 gives "30%".
	 */
	public static String getPercentageString(int v)
	{
		return v + "%";
	}

	/**
	 * A property value as SPRITE_PROP_VALUETYPE describes it: the size of v with digits decimal
	 * places (getFloatString), followed by "%" when type is 1. The sign is left out, since the
	 * callers put "+" or "-" in front of a change themselves. 250 with type 1 and 1 digit gives
	 * "25.0%", -30 with type 0 and 0 digits gives "30".
	 */
	public static String getPercentageString(int v, int type, int digits)
	{
		// The sign is dropped here, since getFloatString would put a "-" in front of a negative v.
		String s = getFloatString(v < 0 ? -v : v, digits);
		return type == 1 ? s + "%" : s;
	}

	/**
	 * Help text to lines: each newlineTag starts a new line, each blankTag becomes a full-width
	 * space, and every line is wrapped to width pixels.
	 */
	public static String[] indentStr(String s, String blankTag, String newlineTag, int width)
	{
		String[] paragraphs = split(s, newlineTag);
		// Util.split gives null for "", so empty help text gives no lines.
		if (paragraphs == null)
		{
			return new String[0];
		}
		Vector lines = new Vector();
		for (int i = 0; i < paragraphs.length; i++)
		{
			// Blank tags are turned into full-width spaces before wrapping, so the spaces count
			// toward the width.
			String[] wrapped = split(replace(paragraphs[i], blankTag, INDENT_BLANK), width);
			for (int j = 0; j < wrapped.length; j++)
			{
				lines.addElement(wrapped[j]);
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Turns every chat face code of Defaults.smallFace into the "=NN" mark at the same index of
	 * Defaults.smallFaceReplace, the form UtilGraphics.drawStringWithImage draws as an icon.
	 */
	public static String replaceChatFaceWithFlog(String s)
	{
		for (int i = 0; i < Defaults.smallFace.length; i++)
		{
			// Codes are replaced in array order. A code that is also part of a later code is
			// therefore replaced first.
			s = replace(s, Defaults.smallFace[i], Defaults.smallFaceReplace[i]);
		}
		return s;
	}

	/**
	 * Mends face marks that wrapping cut in two: when a line ends with the start of a "=NN" mark
	 * ("=" or "=N") and the next line holds the rest, that start moves to the front of the next
	 * line, so each mark is drawn whole. The array is changed in place and returned.
	 */
	public static String[] refreashChatFaceFlog(String[] lines)
	{
		if (lines == null)
		{
			return null;
		}
		for (int i = 0; i < lines.length - 1; i++)
		{
			String line = lines[i];
			String next = lines[i + 1];
			int mark = line.lastIndexOf('=');
			// length - mark is 1 for a trailing "=" and 2 for "=N". At 3 or more the '=' has two
			// chars after it on this line, so nothing is cut.
			if (mark == -1 || line.length() - mark > 2)
			{
				continue;
			}
			String head = line.substring(mark);
			String joined = head + next;
			// The length check makes sure substring(1, 3) exists. For "ab=1" then "2cd", joined is
			// "=12cd", and "12" is a code, so the lines become "ab" and "=12cd".
			if (joined.length() >= 3 && isFaceCode(joined.substring(1, 3)))
			{
				lines[i] = line.substring(0, mark);
				lines[i + 1] = joined;
			}
		}
		return lines;
	}

	/** Two digits naming one of the 30 marks drawStringWithImage draws (00 to 29). */
	private static boolean isFaceCode(String digits)
	{
		char c0 = digits.charAt(0);
		char c1 = digits.charAt(1);
		if (c0 < '0' || c0 > '9' || c1 < '0' || c1 > '9')
		{
			return false;
		}
		// "29" gives 29 and passes. "30" and up fail.
		return (c0 - '0') * 10 + (c1 - '0') < 30;
	}

	/**
	 * Every from in s replaced by to, scanning left to right; the replacement is not searched
	 * again. An empty from leaves s as it is.
	 */
	public static String replace(String s, String from, String to)
	{
		// An empty from would match at every index without ever moving ahead.
		if (from.length() == 0)
		{
			return s;
		}
		int index = s.indexOf(from);
		if (index == -1)
		{
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int start = 0;
		while (index != -1)
		{
			sb.append(s.substring(start, index)).append(to);
			// The search goes on after the match, so the replacement is never scanned. "aaa" with
			// "aa" to "b" gives "ba".
			start = index + from.length();
			index = s.indexOf(from, start);
		}
		sb.append(s.substring(start));
		return sb.toString();
	}

	/**
	 * Sets a[i] to v and returns the array; an array too short for i (or null) is first copied
	 * into one of length i + 1.
	 */
	public static String[] replaceStrAt(String[] a, int i, String v)
	{
		if (a == null || i >= a.length)
		{
			String[] grown = new String[i + 1];
			if (a != null)
			{
				System.arraycopy(a, 0, grown, 0, a.length);
			}
			a = grown;
		}
		a[i] = v;
		return a;
	}
}
