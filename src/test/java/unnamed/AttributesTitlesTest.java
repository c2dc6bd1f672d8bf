package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 16, attributes and titles (play/items.rules): 角色 → 属性 asks for the world attributes (362) and the
 * properties (39), whose reply opens dialog 115 with its values (the name, the fight rows, the 声望 tree); 角色 →
 * 称号 asks for the titles (423, dialog 116); OK on the first one chooses it (425), and the title over the hero
 * becomes the reply's (426).
 */
public class AttributesTitlesTest extends WorldJobs {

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
		keys(-4);
		assertEquals(1, screen().ui.focus);
		game.shot("attributes-fight");

		// Back to the world; 角色, 称号 (second row): 423 for page 0, dialog 116 lists the titles.
		keys(-7);
		waitFor("the world", 3000, () -> screen().State == 10 || screen().State == 11);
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
		assertEquals(501, change.getInt());
		assertEquals(0, change.get());
		waitFor("the title over the hero", 5000, () -> "新手侠客".equals(hero().titleA));
		waitFor("the list again", 5000, () -> "已装载".equals(w.titleState[0]) && w.loading == GameWorld.NOLOADING);
		game.shot("attributes-title");
	}
}
