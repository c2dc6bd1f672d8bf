package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Attributes and titles (play/items.rules): 角色 → 属性 asks for the world attributes (362) and the
 * properties (39), whose reply opens dialog 115 with its values (the name, the fight rows, the 声望 tree); 角色 →
 * 称号 asks for the titles (423, dialog 116); OK on the first one chooses it (425), and the title over the hero
 * becomes the reply's (426). The other tabs: a 战斗 row's description (337); 声望's place with its description and
 * prestige shop (363), whose list opens (75, dialog 110) and closes back into 115; 状态's buff, its detail (247) and its
 * removal (347).
 */
public class AttributesTitlesTest extends WorldJobs {

	/**
	 * 300 ms after each key lets the game act on it before the next one.
	 */
	void keys(int... codes) {
		for (int k : codes) {
			game.key(k);
			game.waitMs(300);
		}
	}

	@Test
	public void theAttributesShowAndATitleChosenGoesOverTheHero() throws Exception {
		toWorld("items.rules");
		GameWorld w = world();
		// Four function menu entries and no loading show that the world's replies are all in.
		waitFor("the world settled", 5000, () -> w.funcMenuManager.size() == 4 && w.loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// The left soft key, 角色 (first row), 属性 (first row): 362 and 39, then dialog 115.
		keys(-6, -5, -5);
		sent(2, 362);
		sent(2, 39);
		waitFor("dialog 115", 5000, () -> screen().State == 30 && screen().dialogId == 115);
		assertEquals("名称：青衫客", screen().getUI_FunctionItem(5).showText);
		assertEquals(120, hero().maxHp);
		assertEquals("外功攻击", w.StringFightAtrrbuite[5][0]);
		assertEquals("：35", w.StringFightAtrrbuite[5][1]);
		assertEquals("江湖声望", w.strRoleAttriTitleName[0]);
		game.shot("attributes-base");
		// Right moves from the first tab to the fight tab, focus 1.
		keys(-4);
		assertEquals(1, screen().ui.focus);
		game.shot("attributes-fight");

		// Down into the fight rows, 0: the row's description (337: page 1, row 0) shows; a key closes it.
		keys(-2, 48);
		// The body is page 1, row 0.
		assertArrayEquals(new byte[] { 1, 0 }, sent(2, 337).body);
		waitFor("the description", 5000, () -> screen().showIntro);
		assertEquals("此项属性影响角色的战斗能力。", w.AtrrbuiteDetail);
		game.shot("attributes-desc");
		keys(-5);
		// Closing the description also clears it.
		assertNull(w.AtrrbuiteDetail);

		// Up, right: 声望; down into the tree (江湖声望 open), down to 新手村, 0: its description (363, id 1)
		// with its prestige shop; OK asks for the shop's list (75: 杂货商 507, flag 10), which opens (dialog 110).
		keys(-1, -4, -2, -2, 48);
		assertEquals(2, screen().ui.focus);
		assertArrayEquals(new byte[] { 0, 1 }, sent(2, 363).body);
		waitFor("the prestige", 5000, () -> screen().showIntro && w.npcName != null);
		assertEquals("杂货商", w.npcName[0]);
		game.shot("attributes-prestige");
		keys(-5);
		// The body is the NPC id 507 as an int, then the flag byte 10.
		ByteBuffer shop = ByteBuffer.wrap(sent(2, 75).body);
		assertEquals(507, shop.getInt());
		assertEquals(10, shop.get());
		waitFor("the prestige shop", 5000, () -> screen().dialogId == 110 && w.loading == GameWorld.NOLOADING);
		game.shot("attributes-shop");
		keys(-7);
		waitFor("dialog 115 again", 5000, () -> screen().dialogId == 115);
		game.shot("attributes-back");

		// Back on 声望 with its description; 返回 closes it; right twice: 状态, the buff list with 回春; down to it, 0: its
		// detail (247: type -1, which a buff read from 39 keeps, id 11); 返回 closes it; OK asks to remove it, OK again
		// sends 347 (0 remove, 11); the note comes back.
		assertEquals(2, screen().ui.focus);
		assertTrue(screen().showIntro);
		keys(-7, -4, -4);
		assertEquals(4, screen().ui.focus);
		assertEquals("回春", ((Buf) w.roleBufOn.elementAt(0)).name);
		keys(-2, 48);
		ByteBuffer buff = ByteBuffer.wrap(sent(2, 247).body);
		// The body is the type byte -1, then the buff id 11 as an int.
		assertEquals(-1, buff.get());
		assertEquals(11, buff.getInt());
		waitFor("the buff's detail", 5000, () -> screen().showIntro && w.skillDetialIntro.contains("每3秒回复10点气血。"));
		game.shot("attributes-buff");
		keys(-7, -5, -5);
		assertArrayEquals(new byte[] { 0, 0, 11 }, sent(2, 347).body);
		waitFor("the note", 5000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "回春已取消".equals(w.alertManager.getCurAlert(AlertObj.TYPE_MSG).content));

		// Back to the world; 角色, 称号 (second row): 423 for page 0, dialog 116 lists the titles.
		keys(-7);
		waitFor("the world", 3000, () -> screen().State == 10 || screen().State == 11);
		// How many backs reach the scene varies, so the loop repeats until state 10.
		while (screen().State != 10) {
			keys(-7);
		}
		keys(-6, -5, -2, -5);
		assertEquals(0, sent(2, 423).body[0]);
		waitFor("dialog 116", 5000, () -> screen().State == 30 && screen().dialogId == 116);
		assertEquals("新手侠客", w.titleName[0]);
		// OK chooses the first: 425 with its id and the page; 新手侠客 goes over the hero.
		keys(-5);
		ByteBuffer change = ByteBuffer.wrap(sent(2, 425).body);
		// The body is the title id 501 as an int, then the page byte 0.
		assertEquals(501, change.getInt());
		assertEquals(0, change.get());
		waitFor("the title over the hero", 5000, () -> "新手侠客".equals(hero().titleA));
		waitFor("the list again", 5000, () -> "已装载".equals(w.titleState[0]) && w.loading == GameWorld.NOLOADING);
		game.shot("attributes-title");
	}
}
