package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 28, master and apprentice: 拜为师父 (menu 61) in the other player's menu asks to become its apprentice
 * (193) and the answer shows (alert 193); 帮派 → 师门列表 (menu 48) asks for the relations (450) and dialog 12
 * lists them; OK on the master's row, 召唤 summons it (452).
 */
public class MasterTest extends GroupJobs {
	AlertAction action() {
		return (AlertAction) world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
	}

	@Test
	public void askTheOtherPlayerToTeachListTheRelationsAndSummon() throws Exception {
		enter("world.rules");
		waitFor("the other role at (250, 330)", 8000, () -> PlayerJobs.other() != null && PlayerJobs.other().mapY == 330
				&& PlayerJobs.other().actionType == 0);
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 5000, () -> world().scene.choicedSpriteId == 2001);
		press(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		for (int i = 0; i < 13; i++) {
			game.key(-2);
		}
		press(-5);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(2001).put((byte) 0).array(), sent(2, 193).body);
		waitFor("the answer", 5000, () -> action() != null && action().type == 193);
		assertEquals("白衣客已收到你的拜师请求。", action().content);
		press(-5);
		waitFor("the world", 3000, () -> screen().State == 10 && action() == null);

		menu(-7, 5, 2);
		sent(2, 450);
		waitDialog(12);
		assertEquals(2, screen().viewStateOfDialog);
		assertEquals("白衣客", world().nameOfApprentice[0]);
		game.shot("master-1-relations");
		press(-5);
		waitFor("the row's menu", 3000, () -> screen().viewStateOfDialog == 3);
		press(-2, -5);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(2001).array(), sent(2, 452).body);
	}
}
