package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Settings (play/world.rules): 系统 → 设置 opens dialog 30 with its pages 系统, 聊天, 显示
 * (/data/ui/SystemSet_Page.bin, rows from Defaults.sysSetList); on 系统, OK on 切磋 sends 3 (page 0, row 1) and
 * the row shows the state the reply gives (0: 关闭); on 显示, OK on 画面质量 asks for the next quality (268: 2)
 * and the reply's quality (低画质) is told; OK on 豪华特效 below it is refused on this device ("当前机型不支持豪华特效!": the
 * code asks ClientConstants.isSwitchLuxuryEffect about 61, which it never lists) and 619 is not sent.
 */
public class SettingsTest extends ProgressJobs {
	@Test
	public void aSettingToggledAndThePictureQuality() throws Exception {
		enter("world.rules");

		menu(-6, 3, 6);
		waitDialog(30);
		UI_List system = screen().getUI_ListInPageLabel((byte) 0, 0);
		// The 系统 page has 6 rows and the 显示 page (page 2) has 10.
		assertEquals(6, system.size());
		assertEquals(10, screen().getUI_ListInPageLabel((byte) 2, 0).size());
		assertEquals("打开", Defaults.sysSetList[0][1][1]);
		game.waitMs(300);
		game.shot("settings-1-system");

		// Down into the list, down to 切磋, OK: 3 (page 0, row 1); the reply turns it off.
		game.key(-2);
		game.waitMs(200);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		// Body: page 0, row 1 (切磋).
		assertArrayEquals(new byte[] { 0, 1 }, sent(2, 3).body);
		waitFor("切磋 off", 5000, () -> "关闭".equals(Defaults.sysSetList[0][1][1]));
		assertEquals(false, Defaults.sysSetBoolean[0][1]);
		game.waitMs(300);
		game.shot("settings-2-toggled");

		// Right twice: the page 显示; down eight rows to 画面质量 (中, the quality the client starts with), OK: 268
		// asks for the next one, 2 (低).
		game.key(-4);
		game.waitMs(200);
		game.key(-4);
		game.waitMs(200);
		// Focus 2 is the third page, 显示.
		waitFor("the page 显示", 3000, () -> screen().ui.focus == 2);
		// One down enters the list and seven more reach row 7 (画面质量), the row sysSetList[2][7]
		// holds.
		for (int i = 0; i < 8; i++) {
			game.key(-2);
			game.waitMs(100);
		}
		assertEquals("中", Defaults.sysSetList[2][7][1]);
		game.key(-5);
		assertArrayEquals(new byte[] { 2 }, sent(2, 268).body);
		waitFor("the quality told", 5000, () -> "低画质".equals(message()));
		assertEquals(2, GameScreen.screenQuilityIndex);
		game.shot("settings-3-quality");

		// One row further: row 8, 豪华特效.
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		waitFor("the refusal", 5000, () -> "当前机型不支持豪华特效!".equals(message()));
		// No 619 was sent, so the refusal happened in the client.
		assertEquals(0, count(619));
	}
}
