package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import stubs.server.GameServerStandIn;

/**
 * Five-phase refresh (五相洗练) at the smith (play/crafting.rules): the function asks which outfits can be
 * refreshed (693: view, none yet) and dialog 186 opens on the outfit bag; OK on 布衣 asks for its values (693: view,
 * slot 0) and the refresh page opens; OK and the confirmation refresh it (693: refresh, slot 0) and the new values
 * and the message show.
 */
public class CraftingWuXingTest extends CraftingJobs {
	@Test
	public void theBagsOutfitIsRefreshed() throws Exception {
		toSmith();
		function(7, 145);
		// 0 is the view action, -1 that no outfit is chosen yet.
		assertArrayEquals(new byte[] { 0, -1 }, sent(2, 693).body);
		waitDialog(186);
		game.waitMs(500);
		game.shot("crafting-wuxing-1");
		game.key(-5);
		// The second 693 is 布衣's view; view and refresh share the type, so the requests are
		// counted.
		waitFor("the refresh page", 5000, () -> game.server.types(2).stream().filter(t -> t == 693).count() == 2
				&& world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		// wuxing is read by its private name; 30 is 布衣's value before the refresh.
		assertEquals(30, ((int[]) get(WuXingXiLianSet.getInstance(), "wuxing"))[0]);
		game.shot("crafting-wuxing-2");
		game.key(-5);
		waitFor("the confirmation", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.key(-5);
		waitFor("the refresh", 5000, () -> game.server.types(2).stream().filter(t -> t == 693).count() == 3);
		List<GameServerStandIn.Request> all = game.server.received(2);
		// The third 693 is the refresh itself: action 1, slot 0.
		assertArrayEquals(new byte[] { 1, 0 }, all.stream().filter(r -> r.type == 693).skip(2).findFirst().get().body);
		// The refresh raises wuxing[0] from 30 to 45.
		waitFor("the new values", 5000, () -> ((int[]) get(WuXingXiLianSet.getInstance(), "wuxing"))[0] == 45);
		assertEquals("五相洗炼完成", world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content);
		game.shot("crafting-wuxing-3");
	}
}
