package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The friends list. 社交 > 好友 (function menu 13) asks for the list (46); the reply opens
 * dialog 13 with the GM entry on top, 白衣客 (online) and 路人甲 (offline), each labelled 好友. OK on 添加好友 opens the add-by-name form
 * (FormContr 5); the typed name goes out in 48 and the reply (48, the name copied from the request) puts the new
 * friend into the open list. OK on the new friend opens the online friend's menu; 7 (删除) sends 48 with her name
 * and drops her from the list.
 */
public class FriendsTest extends FriendJobs {
	@Test
	public void theListAddsATypedNameAndRemovesAFriend() throws Exception {
		toWorld("world.rules");
		social(1); // 好友
		// The list request carries 0 and then Defaults.linesOfScreen, so a change of screen layout
		// changes the expected body.
		assertArrayEquals(new byte[] { 0, Defaults.linesOfScreen }, sent(2, 46).body);
		waitFor("the friends list (dialog 13)", 5000, () -> screen().State == 30 && screen().dialogId == 13
				&& world().loading == GameWorld.NOLOADING);
		GameWorld world = world();
		Friend gm = (Friend) world.friendsList.elementAt(0);
		assertEquals(5, gm.relation);
		assertEquals(gm.name + ",白衣客,路人甲", names(world.friendsList));
		assertEquals(1, ((Friend) world.friendsList.elementAt(1)).online);
		assertEquals(0, ((Friend) world.friendsList.elementAt(2)).online);
		assertEquals("好友", screen().getUI_List(1).getItem(1)[1].getName()[0]);
		game.shot("friends-list");

		game.key(-5); // 添加好友
		waitFor("the add-friend form", 3000, () -> shown() instanceof FormContr);
		game.text("小青");
		game.command("发送");
		assertArrayEquals(nameBody(false, "小青"), sent(2, 48).body);
		waitFor("小青 in the list", 5000, () -> names(world.friendsList).contains("小青"));
		// The added name goes in right after the GM entry, not at the end; the whole order is
		// checked, not just presence.
		assertEquals(gm.name + ",小青,白衣客,路人甲", names(world.friendsList));
		assertEquals(4, screen().getUI_List(1).size());
		assertEquals("好友", screen().getUI_List(1).getItem(1)[1].getName()[0]);

		game.waitMs(500);
		// Down into the list and to 小青, its second row.
		for (int i = 0; i < 4 && !(screen().ui.focus == 1 && screen().getUI_List(1).GetCommand() == 1); i++) {
			game.key(-2);
			game.waitMs(200);
		}
		game.key(-5);
		waitFor("the online friend's menu", 3000, () -> screen().viewStateOfDialog == 2);
		game.shot("friends-menu");
		game.key(55); // 7: 删除
		// This is the second 48 the game sent; the first was the add. Add and delete differ only
		// in nameBody's flag.
		assertArrayEquals(nameBody(true, "小青"), nth(48, 2).body);
		assertEquals(gm.name + ",白衣客,路人甲", names(world.friendsList));
		// Deleting leaves the friends list open.
		assertTrue(screen().State == 30 && screen().dialogId == 13);
	}
}
