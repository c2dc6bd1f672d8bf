package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The gang station (play/gang.rules: the hero leads 青云帮). The steward's 进入驻地 asks to enter (465): its
 * notice shows and the hero comes into the station (scene 2). There 建筑升级 (466) and 驻地升级 (476) tell on a notice;
 * 驻地选择 lists the station templates (477, dialog 141) and OK on one changes to it (467); 驻地商店 asks for its goods
 * (478) and the shop opens; 帮派活动 asks for the gang's calendar (294, type 0; dialog 119) and 开启 opens an activity
 * (489); 进驻策略 asks for the policy (490), alert 490 asks and its OK changes it (482). 离开驻地 (468) takes the hero
 * back to scene 1.
 */
public class GangStationEnterTest extends GroupJobs {
	boolean msg(String text) {
		AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_MSG);
		return a != null && text.equals(a.content);
	}

	void inScene(String name) {
		// Arrival means the scene's name, the world state, loading done and the steward present in
		// the new scene.
		waitFor(name, 10000, () -> name.equals(world().scene.name) && screen().State == 10
				&& world().loading == GameWorld.NOLOADING && world().scene != null && world().scene.npcs.get("508") != null);
		// Give the new scene a second to settle before the next tap.
		game.waitMs(1000);
	}

	void back() {
		// At most five back presses, stopping at the world.
		for (int i = 0; i < 5 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
	}

	@Test
	public void enterUseAndLeaveTheStation() throws Exception {
		enter("gang.rules");
		waitFor("the gang", 5000, () -> hero().gangId == 601);
		steward(22);
		// The steward 508 and -1.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(508).putInt(-1).array(), sent(2, 465).body);
		inScene("青云帮驻地");
		game.shot("gang-14-station");

		steward(23);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(508).array(), sent(2, 466).body);
		waitFor("the notice", 5000, () -> msg("聚义厅升到2级。"));
		back();

		// 驻地选择: dialog 141 lists 山寨 and 水寨; OK on 水寨 changes to it.
		steward(24);
		sent(2, 477);
		waitDialog(141);
		assertEquals("水寨", world().gangStationTemplateName[1]);
		press(-2);
		game.shot("gang-15-templates");
		press(-5);
		// 水寨 sits at index 1 of the names, yet the body is 2.
		assertArrayEquals(new byte[] { 2 }, sent(2, 467).body);
		waitFor("the notice", 5000, () -> msg("驻地已改为水寨。"));
		back();

		steward(25);
		sent(2, 476);
		waitFor("the notice", 5000, () -> msg("驻地升到2级。"));
		back();

		steward(26);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(508).put((byte) 0).array(), sent(2, 478).body);
		// State 18 is the steward's functions; the shop is up once the screen has left it and
		// loading is done.
		waitFor("the shop", 5000, () -> screen().State != 18 && world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		game.shot("gang-16-shop");
		back();

		// 帮派活动: the gang's calendar; in Sunday's list OK, 开启 (the menu's first row).
		steward(27);
		// Type 0 and -1.
		assertArrayEquals(new byte[] { 0, -1 }, sent(2, 294).body);
		waitDialog(119);
		assertEquals("帮派篝火", world().ActivityDetail[0][0][0]);
		// Down to Sunday, OK on it, OK on 开启.
		press(-2, -5, -5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(21).array(), sent(2, 489).body);
		waitFor("the notice", 5000, () -> msg("帮派篝火已开启。"));
		// Opening marks the activity's entry in activityOpen.
		assertEquals(1, world().activityOpen[0][0]);
		game.shot("gang-17-activity");
		back();

		// 进驻策略: alert 490 asks; its OK sends the state back (482).
		steward(28);
		sent(2, 490);
		waitFor("the question", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && ((AlertAction) a).type == 490;
		});
		game.key(-6);
		assertArrayEquals(new byte[] { 1 }, sent(2, 482).body);
		waitFor("the notice", 5000, () -> msg("驻地已对外开放。"));
		back();

		steward(29);
		// 离开驻地 sends an empty body.
		assertEquals(0, sent(2, 468).body.length);
		inScene("第一场景");
	}
}
