package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Rankings: 排行榜 (menu 17) asks for the categories (274), the ranking menu (state 9) shows them; a
 * category asks for its rows (255) and dialog 47 lists them; OK on a gang's row asks for its info (264), which
 * shows; back, the clan category, OK on a clan's row asks for its info (538), which shows.
 */
public class RankingTest extends GroupJobs {
	@Test
	public void aCategoryListsItsRowsAndARowShowsItsGangOrClan() throws Exception {
		enter("world.rules");
		menu(-7, 4);
		// The categories must be asked for; sent fails if 274 never comes.
		sent(2, 274);
		waitFor("the ranking menu", 5000, () -> screen().State == 9);
		assertEquals("帮派排行", world().payGoodsMenu.MenuLv2[0][0]);
		press(-5, -5);
		// Rows asked per page: one less than the lines on the screen.
		byte page = (byte) (Defaults.linesOfScreen - 1);
		// The body of 255 is the category id as an int, the rows per page, then byte 0. The first
		// category's id is 1.
		assertArrayEquals(ByteBuffer.allocate(6).putInt(1).put(page).put((byte) 0).array(), sent(2, 255).body);
		waitDialog(47);
		assertEquals("帮派排行", screen().str_TitleOfSeniority);
		assertEquals("铁血帮", world().nameOfSeniorityPlayer[1][0]);
		game.shot("ranking-1-gangs");

		press(-5);
		// OK on the focused row sends that row's gang id, 701.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(701).array(), sent(2, 264).body);
		waitFor("the gang's info", 5000, () -> screen().viewStateOfDialog == 3);
		assertEquals("青云帮", world().gang.info[0][1]);
		assertEquals("李青云", world().gang.info[3][1]);
		game.shot("ranking-2-gang");

		// Back to the list, back to the menu; the clan category.
		press(-7, -7);
		waitFor("the ranking menu", 3000, () -> screen().State == 9);
		press(-2, -5);
		// The second 255 frame is the clan category's, with id 2. The page size is the same.
		assertArrayEquals(ByteBuffer.allocate(6).putInt(2).put(page).put((byte) 0).array(), nth(255, 2).body);
		// Both lists show in state 30; SeniorityType 2 marks the clan list.
		waitFor("the clans", 5000, () -> screen().State == 30 && world().SeniorityType == 2);
		press(-5);
		// A clan row asks with 538, not 264, again with the row's id as an int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 538).body);
		waitFor("the clan's info", 5000, () -> screen().viewStateOfDialog == 4);
		assertEquals("李家", world().otherClan.name);
		assertEquals("李青云", world().otherClan.masterName);
		game.shot("ranking-3-clan");
	}
}
