package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 15, jewellery inlay (饰品镶嵌, dialog 168) at the smith (play/crafting.rules): the outfit bag with only the
 * ornaments to choose; OK on the 玉佩 (slot 2) asks for its holes (583: 0, slot 2) and the hole list shows.
 */
public class CraftingInlayTest extends CraftingJobs {
	@Test
	public void theOrnamentsHolesShow() throws Exception {
		toSmith();
		function(4, 119);
		waitDialog(168);
		game.waitMs(500);
		game.key(-4);
		game.waitMs(200);
		game.key(-4);
		game.waitMs(300);
		assertEquals("玉佩", screen().getUI_GoodsBox(0).getIndexGood().getName());
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 2 }, sent(2, 583).body);
		waitFor("the holes", 5000, () -> GameScreen.xiangqianState == 1);
		assertEquals(2, world().xiangQianHoles);
		game.shot("crafting-inlay");
	}
}
