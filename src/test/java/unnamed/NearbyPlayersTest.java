package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Nearby players and the other player's menu. 社交 > 附近玩家 (function menu 10) opens dialog 42,
 * built from the scene's roles: 白衣客 (level 5); OK on him and 4 (加为好友) send 48 with his name. On the scene his
 * own menu (tree 2): 3 (社交) and 1 (加为好友, menu 55) send 48 and, the menu staying, 4 (加入黑名单, menu 64) sends 50
 * with it.
 */
public class NearbyPlayersTest extends FriendJobs {
	@Test
	public void theNearbyListAndThePlayerMenuAddHim() throws Exception {
		toOtherPlayer();
		social(3); // 附近玩家
		waitFor("the nearby players (dialog 42)", 3000, () -> screen().State == 30 && screen().dialogId == 42);
		GameWorld world = world();
		assertArrayEquals(new String[] { "白衣客" }, world.playerListName);
		assertEquals(5, world.playerListGrade[0]);
		assertEquals(1, ((UI_List) screen().ui2.getUI(screen().ui2.focus)).size());
		game.shot("nearby-players");
		// OK on the only row, 白衣客, opens his menu over the list (viewStateOfDialog 1).
		game.key(-5);
		waitFor("the player's menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.key(52); // 4: 加为好友
		assertArrayEquals(nameBody(false, "白衣客"), sent(2, 48).body);

		game.key(-7); // out of the list, the function menu, back to the scene
		waitFor("the function menu", 3000, () -> screen().State == 11);
		game.key(-7);
		game.key(-7);
		waitFor("the scene", 3000, () -> screen().State == 10);
		openPlayerMenu();
		game.key(51); // 3: 社交
		game.key(49); // 1: 加为好友 (55)
		// The second 48 of this test; the first came from the nearby list, with the same body.
		assertArrayEquals(nameBody(false, "白衣客"), nth(48, 2).body);
		// The menu stays after 加为好友, so 4 chooses from it without opening it again.
		game.key(52); // 4: 加入黑名单 (64)
		assertArrayEquals(nameBody(false, "白衣客"), sent(2, 50).body);
	}
}
