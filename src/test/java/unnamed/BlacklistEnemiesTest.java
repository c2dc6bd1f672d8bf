package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The blacklist and the enemies. 社交 > 黑名单 (function menu 51) asks for the blacklist (49),
 * which opens dialog 14 with 捣乱者; OK on 添加黑名单 opens the add-by-name form (FormContr 6), whose typed name goes
 * out in 50 and joins the list; OK on 捣乱者 and OK on 删除 send 50 with his name and drop him. 社交 > 仇人列表 (86)
 * asks for the enemies (51): dialog 20 with 白衣客 (online, level 5, 剑客) and 恶霸 (offline); on 白衣客, 3 (血仇悬赏)
 * and OK use the revenge scroll on him (674).
 */
public class BlacklistEnemiesTest extends FriendJobs {
	@Test
	public void theBlacklistAddsAndRemovesAndTheEnemiesShow() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		social(4); // 黑名单
		// 49 carries an empty body.
		assertEquals(0, sent(2, 49).body.length);
		waitFor("the blacklist (dialog 14)", 5000, () -> screen().State == 30 && screen().dialogId == 14
				&& world.loading == GameWorld.NOLOADING);
		assertEquals("捣乱者", names(world.friendsList));

		game.key(-5); // 添加黑名单
		waitFor("the add-to-blacklist form", 3000, () -> shown() instanceof FormContr);
		game.text("恶人");
		game.command("发送");
		assertArrayEquals(nameBody(false, "恶人"), sent(2, 50).body);
		// names() joins the list's names with commas, in list order.
		waitFor("恶人 in the list", 5000, () -> names(world.friendsList).equals("捣乱者,恶人"));
		assertEquals(2, screen().getUI_List(1).size());
		game.shot("blacklist");

		game.waitMs(500);
		// Down into the list, to 捣乱者, its first row.
		for (int i = 0; i < 3 && !(screen().ui.focus == 1 && screen().getUI_List(1).GetCommand() == 0); i++) {
			game.key(-2);
			game.waitMs(200);
		}
		game.key(-5); // 删除, 返回
		waitFor("the blacklist menu", 3000, () -> screen().viewStateOfDialog == 2);
		game.key(-5); // 删除
		// This is the second 50. nameBody's flag is false for the add and true for the removal.
		assertArrayEquals(nameBody(true, "捣乱者"), nth(50, 2).body);
		// The drop is checked without waiting, right after the 删除 key.
		assertEquals("恶人", names(world.friendsList));

		game.key(-7); // back to 社交's entries
		waitFor("the function menu", 3000, () -> screen().State == 11);
		game.key(53); // 5: 仇人列表
		// The second byte follows Defaults.linesOfScreen, so this body changes with it.
		assertArrayEquals(new byte[] { 0, Defaults.linesOfScreen }, sent(2, 51).body);
		waitFor("the enemies (dialog 20)", 5000, () -> screen().State == 30 && screen().dialogId == 20
				&& world.loading == GameWorld.NOLOADING);
		assertEquals("白衣客,恶霸", names(world.enemyList));
		Friend enemy = (Friend) world.enemyList.elementAt(0);
		assertEquals(5, enemy.level);
		assertEquals("剑客", enemy.job);
		game.shot("enemies");
		game.key(-5);
		waitFor("the online enemy's menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.key(51); // 3: 血仇悬赏
		waitFor("the scroll's question", 3000, () -> screen().viewStateOfDialog == 6);
		game.key(-5);
		// int enemyId 2001, bool use 1
		assertArrayEquals(new byte[] { 0, 0, 7, (byte) 0xd1, 1 }, sent(2, 674).body);
	}
}
