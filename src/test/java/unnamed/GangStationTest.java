package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The gangs and their battles (play/gang.rules: the hero leads 青云帮). The steward's 帮派列表 asks for the
 * gangs (470) and dialog 137 lists them; on 铁血帮 宣战 declares war on it (475). 帮战列表 asks for the battles (471),
 * dialog 138 lists them and 支援 on a side supports it (473). 种植 shows the seeds (dialog 156) and OK plants one (544);
 * 浇水 (545) and 收获 (546); each answer shows on alert 221. 宣战 (menu 70) in the other player's menu declares war on
 * his gang (475).
 */
public class GangStationTest extends GroupJobs {
	boolean alert221(String text) {
		// Only the current action alert is looked at, and only type 221 with exactly this text
		// counts.
		AlertAction a = (AlertAction) world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
		return a != null && a.type == 221 && text.equals(a.content);
	}

	@Test
	public void declareWarOnAGangAndSupportABattle() throws Exception {
		enter("gang.rules");
		waitFor("the gang", 5000, () -> hero().gangId == 601);
		steward(13);
		// The short at bytes 1–2 of the 470 body must be 1; byte 0 is not checked.
		assertEquals(1, ByteBuffer.wrap(sent(2, 470).body).getShort(1));
		waitDialog(137);
		assertEquals("铁血帮", world().gangName[1]);
		game.waitMs(300);
		game.shot("gang-10-list");
		// The second row, OK, 宣战 (the menu's second row).
		press(-2, -5, -2, -5);
		// 0, 0, then gang 702. The player's 宣战 below sends 0, 1 and a player id (2001), so the
		// second byte tells which kind of id follows.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).put((byte) 0).putInt(702).array(), sent(2, 475).body);

		// Back to the functions: 帮战列表 (the next row).
		press(-7, -7);
		// Two backs, out of the gang list's menu and the list, back to the functions (State 18).
		waitFor("the functions", 3000, () -> screen().State == 18);
		game.waitMs(300);
		// The cursor is back at the top: 14 downs reach the row after 帮派列表 (row 13).
		for (int i = 0; i < 14; i++) {
			game.key(-2);
		}
		press(-5);
		assertEquals(1, sent(2, 471).body[0]);
		waitDialog(138);
		assertEquals("青云帮", world().gangDefenceName[0]);
		game.waitMs(300);
		game.shot("gang-11-battles");
		// OK on the battle, 支援 the defender (the menu's second row).
		press(-5, -2, -5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(701).array(), sent(2, 473).body);

		// 种植 (dialog 156, the seeds): OK plants the first (544); 浇水 (545) and 收获 (546) each tell on alert 221.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(15);
		waitDialog(156);
		game.waitMs(300);
		game.shot("gang-12-seeds");
		press(-5);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(508).put((byte) 0).array(), sent(2, 544).body);
		waitFor("the notice", 5000, () -> alert221("种子已播下。"));
		// One back closes the alert. After 浇水 it takes two, then a wait for the world.
		press(-7);
		steward(16);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(508).array(), sent(2, 545).body);
		waitFor("the notice", 5000, () -> alert221("浇水成功，作物长势喜人。"));
		press(-7, -7);
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(17);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(508).array(), sent(2, 546).body);
		waitFor("the notice", 5000, () -> alert221("收获了灵芝一株。"));
		game.shot("gang-13-harvest");

		// The other player's menu: 帮派 (the sixth row), 宣战 (menu 70, its third) declares war on his gang (475 with his id).
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		// The tap is in screen pixels: map point (250, 310) less the scene's scroll.
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 5000, () -> world().scene.choicedSpriteId == 2001);
		press(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		// Five downs and OK open 帮派 (the sixth row); two more downs and OK pick 宣战.
		for (int i = 0; i < 5; i++) {
			game.key(-2);
		}
		press(-5, -2, -2, -5);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).put((byte) 1).putInt(2001).array(), nth(475, 2).body);
	}
}
