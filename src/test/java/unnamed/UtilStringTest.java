package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * UtilString's rules, measured with the game font (Defaults.sf, a bridge Font, so Robolectric).
 */
@RunWith(j2ab.android.app.BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class UtilStringTest {

	/**
	 * The lines are joined to check that wrapping neither loses nor adds a character.
	 */
	private static String join(String[] lines) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			sb.append(lines[i]);
		}
		return sb.toString();
	}

	@Test
	public void breakCharStartsALineAndEachPieceIsWrappedToTheWidth() {
		// w is the width of four full-width characters.
		int w = UtilString.stringWidth("一二三四");
		// Each break char starts a line, so empty pieces and a trailing break give "" lines.
		assertArrayEquals(new String[] { "甲乙", "丙", "", "丁", "" }, UtilString.split("甲乙|丙||丁|", w, '|'));
		// A piece wider than w wraps within its own piece; no line runs past w or loses a character.
		String[] lines = UtilString.split("一二三四五六七八九十/壹", w, '/');
		assertEquals("一二三四五六七八九十壹", join(lines));
		assertEquals(4, lines.length);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], UtilString.stringWidth(lines[i]) <= w);
		}
		assertEquals("壹", lines[3]);
		// Null text gives one line holding a single space.
		assertArrayEquals(new String[] { " " }, UtilString.split(null, w, '|'));
	}

	@Test
	public void fixedPointAndPercentValuesKeepTheirDigitsAndSign() {
		// The digits count shifts the point: 1234 with 2 gives 12.34, 5 gives 0.05, and the sign
		// is kept.
		assertEquals("12.34", UtilString.getFloatString(1234, 2));
		assertEquals("0.05", UtilString.getFloatString(5, 2));
		assertEquals("-0.05", UtilString.getFloatString(-5, 2));
		assertEquals("-1.5", UtilString.getFloatString(-15, 1));
		assertEquals("10.0", UtilString.getFloatString(100, 1));
		assertEquals("7", UtilString.getFloatString(7, 0));
		assertEquals("30%", UtilString.getPercentageString(30));
		// A property value: the size only (callers put the sign), "%" for type 1.
		assertEquals("25.0%", UtilString.getPercentageString(250, 1, 1));
		assertEquals("2.5%", UtilString.getPercentageString(-25, 1, 1));
		assertEquals("30", UtilString.getPercentageString(-30, 0, 0));
	}

	@Test
	public void replaceTakesEveryMatchOnceFromTheLeftAndIndentsHelpText() {
		assertEquals("a//b//c", UtilString.replace("a/b/c", "/", "//"));
		// Matches are taken from the left without overlap: "aaa" has one "aa", so it gives "ba".
		assertEquals("ba", UtilString.replace("aaa", "aa", "b"));
		// Help text: each blank tag a full-width space, each newline tag a new line.
		assertArrayEquals(new String[] { "\u3000甲", "乙" },
				UtilString.indentStr("[$blank$]甲[$newline$]乙", "[$blank$]", "[$newline$]", 300));
		assertEquals(0, UtilString.indentStr("", "[$blank$]", "[$newline$]", 300).length);
		String s = "abc";
		// With no match, or an empty pattern, the same instance comes back.
		assertSame(s, UtilString.replace(s, "z", "y"));
		assertSame(s, UtilString.replace(s, "", "y"));
	}

	@Test
	public void chatFaceMarksStayWholeAcrossWrappedLines() {
		// /em01 becomes =00 and /em10 becomes =09, a two-digit number one lower.
		assertEquals("hi=00x=09=25", UtilString.replaceChatFaceWithFlog("hi/em01x/em10/jin"));

		// As Bubble and ChatMessage do it: a width that ends the first line inside "=01".
		String text = UtilString.replaceChatFaceWithFlog("甲乙丙/em02丁戊");
		assertEquals("甲乙丙=01丁戊", text);
		// A width of "甲乙丙=0" cuts the mark; refreashChatFaceFlog moves the cut part to the next
		// line.
		String[] lines = UtilString.refreashChatFaceFlog(UtilString.split(text, UtilString.stringWidth("甲乙丙=0")));
		assertEquals("甲乙丙", lines[0]);
		assertTrue(lines[1], lines[1].startsWith("=01"));
		assertEquals(text, join(lines));

		// Only a cut "=" or "=N" moves, and only when it and the next line make a mark 00 to 29.
		assertArrayEquals(new String[] { "ab", "=12x" }, UtilString.refreashChatFaceFlog(new String[] { "ab=", "12x" }));
		// 35 is above 29, so nothing moves.
		assertArrayEquals(new String[] { "x=3", "5y" }, UtilString.refreashChatFaceFlog(new String[] { "x=3", "5y" }));
		// A whole mark at a line's end stays.
		assertArrayEquals(new String[] { "a=12", "b" }, UtilString.refreashChatFaceFlog(new String[] { "a=12", "b" }));
		// "b" is not a digit, so the "=" stays.
		assertArrayEquals(new String[] { "a=", "b1" }, UtilString.refreashChatFaceFlog(new String[] { "a=", "b1" }));
		assertNull(UtilString.refreashChatFaceFlog(null));
	}
}
