package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Mounts and riding (play/mounts.rules: the hero in 白衣客's team): 宠物坐骑 → 坐骑 opens dialog 181 on its
 * change view (659: a mount item previewed, then converted on alert 659); the groom 马夫 (510)'s 战骑升级 opens 181's level-up view (662, OK levels up), 战骑通灵 its amount form
 * (665), 战骑放生 its confirm (664), 五行洗炼 the money menu and 181's five-phase view (669: refresh, save), 战骑培养 181's
 * foster view (666), 战骑技能 181's skill and equip views (663), 技能升级 its
 * skill level-up view (667), 战骑携带 181's carry view (661: two mounts picked into the slots are carried, then the
 * carrying interrupted on alert 661), 战骑传承 181's inheritance view (708: two mounts picked, the preview, the
 * inheritance confirmed on alert 708); 马厩 asks for the stable (658) and dialog 181 shows the reply's mount; 0 on it asks for its info (668,
 * shown as 查看战骑); OK on it sends 658 (order 2, its id), and the server's 238 puts the hero on it (the horse drawn
 * under the hero); 白衣客's 上乘 asks to get on (634; 632 then seats 路人甲 behind 白衣客); the server's riding
 * invitation (634) from 白衣客 shows as an alert whose OK sends 627, and 白衣客 rides behind the hero; 取消同骑 in the
 * team list gets off (628); 骑乘 asks to ride along (634; 627 seats the hero behind 白衣客), and 取消同骑 there is
 * answered by 632, which sets the hero down.
 */
public class MountTest extends PetJobs {
	/** The right soft key backs out of the dialog and the menu's levels to the scene. */
	void toScene() {
		// At most four backs, each followed by 500 ms; it stops once the scene (state 10) shows.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
	}

	/** The groom 马夫 (510) beside the hero: a tap targets him, OK lists his functions (120); that row is chosen. */
	void groom(int row) {
		waitFor("the world", 3000, () -> screen().State == 10);
		// The tap is made only when 马夫 is not already targeted; it aims at his map point shifted
		// by the scene's window offset.
		if (world().scene.choicedSpriteId != 510) {
			game.tap(150 - world().scene.win_x, 355 - world().scene.win_y);
			waitFor("马夫 targeted", 3000, () -> world().scene.choicedSpriteId == 510);
		}
		game.key(-5);
		// State 18 is his function list; after it appears, each down moves one row.
		waitFor("his functions", 8000, () -> screen().State == 18);
		game.waitMs(300);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		game.key(-5);
	}

	/** Keys pressed one after another, a little apart. */
	void keys(int... codes) {
		for (int c : codes) {
			game.key(c);
			game.waitMs(150);
		}
	}

	/** 白衣客 (at (250,330)) tapped, OK opens his menu (tree 2), 8 坐骑, that many rows down, OK. */
	void otherMenu(int downs) {
		waitFor("the world", 3000, () -> screen().State == 10);
		// The scene's users are keyed by the id as a string.
		waitFor("白衣客 at (250, 330)", 8000, () -> world().scene.users.get("2001") != null
				&& ((GUser) world().scene.users.get("2001")).mapY == 330);
		if (world().scene.choicedSpriteId != 2001) {
			// The tap aims at y 310, 20 above his y of 330.
			game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
			waitFor("白衣客 selected", 3000, () -> world().scene.choicedSpriteId == 2001);
		}
		game.waitMs(500);
		game.key(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		// Key 56 is the digit 8, 坐骑 in his menu.
		game.key(56);
		for (int i = 0; i < downs; i++) {
			game.key(-2);
		}
		game.key(-5);
	}

	@Test
	public void theStablePutsTheHeroOnAHorseAndAnInvitationSeatsAnotherRider() throws Exception {
		enter("mounts.rules");
		// 白衣客's team invitation: 接受 (63); the hero is in his team.
		waitFor("the team's invitation", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			// Alert type 58 is the team invitation, and the left soft key (-6) accepts it.
			return a instanceof AlertAction && ((AlertAction) a).type == 58;
		});
		game.key(-6);
		waitFor("the team", 5000, () -> world().teamList.size() == 2);
		game.waitMs(500);
		// 坐骑 (menu 102): dialog 181 opens on its change view (战骑转化, the bag's mount items).
		petsMenu(4);
		waitDialog(181);
		// Dialog 181's view index, as the asserts below show: 0 change, 3 level-up, 7 five-phase,
		// 4 foster, 9 skill, 10 equip, 8 skill level-up, 5 carry, 6 carrying, 11 inheritance, 12
		// preview.
		assertEquals(0, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		// Right to 踏雪灵符 (slot 1); OK previews (659 order 0, slot 1) and the reply's mount shows; OK again (order 2)
		// brings alert 659, whose OK converts it (order 1).
		game.key(-4);
		waitFor("slot 1", 3000, () -> screen().getUI_GoodsBox(0).getIndex() == 1);
		game.key(-5);
		// The 659 body is a byte order and an int slot: order 0 previews, 2 asks for the alert, 1
		// converts.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(1).array(), sent(2, 659).body);
		waitFor("the preview", 5000, () -> get(BattleMounts.getInstance(), "mount") != null);
		assertEquals("可转化为战骑踏雪", get(BattleMounts.getInstance(), "changeInfo"));
		game.waitMs(300);
		game.shot("mount-0a-change");
		game.key(-5);
		waitFor("the change alert", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.equals("确定把踏雪灵符转化为战骑吗？");
		});
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 2).putInt(1).array(), last(659));
		game.key(-6);
		// Three 659s have gone out: the preview, the ask and the conversion.
		waitFor("the third 659", 3000, () -> count(659) == 3);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(1).array(), last(659));
		waitFor("converted", 5000, () -> get(BattleMounts.getInstance(), "mount") == null);
		toScene();

		// 马夫's 战骑升级 (137): 662 (order 0, his id); dialog 181's level-up view with the reply's lines; OK levels up
		// (662 order 1) and the view shows the new lines.
		groom(0);
		// Every groom request carries his id 510 after the order byte.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(510).array(), sent(2, 662).body);
		waitDialog(181);
		assertEquals(3, (byte) get(BattleMounts.getInstance(), "dialog"));
		assertEquals("踏雪 三阶", ((String[]) get(BattleMounts.getInstance(), "levelupDesc"))[0]);
		game.waitMs(300);
		game.key(-5);
		waitFor("the level up", 5000, () -> "踏雪 四阶".equals(((String[]) get(BattleMounts.getInstance(), "levelupDesc"))[0]));
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(510).array(), last(662));
		assertEquals(200, (int) get(BattleMounts.getInstance(), "cost"));
		game.shot("mount-0-levelup");
		toScene();

		// 战骑通灵 (134): 665 (order 0, his id, 0); the amount form; 100 sends 665 (order 1, his id, 100).
		groom(1);
		// The 665 body is 9 bytes: order, his id and the amount, which is 0 before the form is
		// filled.
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 0).putInt(510).putInt(0).array(), sent(2, 665).body);
		waitFor("the amount form", 3000, () -> shown() instanceof FormContr);
		game.text("100");
		game.command("发送");
		waitFor("the second 665", 3000, () -> count(665) == 2);
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(510).putInt(100).array(), last(665));
		toScene();

		// 五行洗炼 (138): 669 (order 4, his id, type 0); two money types: the menu; OK on the first: 669 (order 0) opens
		// 181's five-phase view with 踏雪 (its icon from /wuxing.png); the left soft key refreshes (order 1), OK asks to
		// save (alert 669), and its OK saves (order 2).
		groom(3);
		// Order 4 asks for the money menu; the trailing byte is the money type, 0.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 4).putInt(510).put((byte) 0).array(), sent(2, 669).body);
		waitDialog(181);
		assertEquals(7, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		game.key(-5);
		// Two 669s and isWuxingMenu false together show that the money menu was left for the
		// five-phase view.
		waitFor("the five-phase view", 5000, () -> count(669) == 2 && !(boolean) get(BattleMounts.getInstance(), "isWuxingMenu")
				&& get(BattleMounts.getInstance(), "wuxing") != null);
		assertEquals(0, last(669)[0]);
		assertArrayEquals(new int[] { 10, 20, 30, 40, 50 }, (int[]) get(BattleMounts.getInstance(), "wuxing"));
		game.waitMs(500);
		game.shot("mount-0b-wuxing");
		game.key(-6);
		waitFor("refreshed", 5000, () -> (boolean) get(BattleMounts.getInstance(), "wuxingRefreshed"));
		// The refresh changed the first value from 10 to 15.
		assertEquals(15, ((int[]) get(BattleMounts.getInstance(), "wuxing"))[0]);
		game.key(-5);
		waitFor("the save prompt", 3000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.startsWith("五行属性已经刷新");
		});
		game.key(-6);
		// Saving clears the refreshed flag, and the request goes out as order 2.
		waitFor("saved", 5000, () -> !(boolean) get(BattleMounts.getInstance(), "wuxingRefreshed"));
		assertEquals(2, last(669)[0]);
		toScene();

		// 战骑培养 (136): 666 (order 0, his id, 0); 181's foster view lists the ways; OK on the first: 666 (1, his id, 1).
		groom(4);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).putInt(510).put((byte) 0).array(), sent(2, 666).body);
		waitDialog(181);
		assertEquals(4, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		game.key(-5);
		waitFor("the second 666", 3000, () -> count(666) == 2);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 1).putInt(510).put((byte) 1).array(), last(666));
		// A positive forsterTime shows the fostering clock is running.
		waitFor("fostering", 5000, () -> (long) get(BattleMounts.getInstance(), "forsterTime") > 0);
		game.waitMs(300);
		game.shot("mount-0c-foster");
		toScene();

		// 战骑技能 (139): 663 (order 0, his id, 0); 181's skill view (its row of two); OK on the row: 663 (1, his id,
		// row 0), and 181's equip view.
		groom(5);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).putInt(510).put((byte) 0).array(), sent(2, 663).body);
		waitDialog(181);
		assertEquals(9, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		game.key(-5);
		// OK on row 0 switches to the equip view (10).
		waitFor("the equip view", 5000, () -> (byte) get(BattleMounts.getInstance(), "dialog") == 10);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 1).putInt(510).put((byte) 0).array(), last(663));
		assertEquals("踏云", ((Icon[]) get(BattleMounts.getInstance(), "skillSetup"))[0].getNameString());
		game.waitMs(300);
		game.shot("mount-0d-skills");
		toScene();

		// 技能升级 (132): 667 (order 0, his id, 0); 181's skill level-up view; OK on 踏云: 667 (1, his id, 801), and its
		// next fee (200) comes back.
		groom(6);
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 0).putInt(510).putInt(0).array(), sent(2, 667).body);
		waitDialog(181);
		assertEquals(8, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		game.key(-5);
		waitFor("the second 667", 3000, () -> count(667) == 2);
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(510).putInt(801).array(), last(667));
		// The fee for 踏云's next level, 200, comes from the reply.
		waitFor("the next fee", 5000, () -> ((int[][]) get(BattleMounts.getInstance(), "skilllvlFee"))[0][0] == 200);
		toScene();

		// 战骑携带 (133): 661 (order 4, his id, 0, 0); 181's carry view: two empty slots over the candidates 踏雪, 乌骓.
		groom(7);
		// The 661 body is 13 bytes: order, his id, then the main and helper mount ids, each 0
		// while its slot is empty.
		assertArrayEquals(ByteBuffer.allocate(13).put((byte) 4).putInt(510).putInt(0).putInt(0).array(), sent(2, 661).body);
		waitDialog(181);
		assertEquals(5, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		// Down to the candidates, OK puts 踏雪 into the main slot; right to the helper slot, down, right twice to 乌骓,
		// OK; the left soft key carries them (661 order 0) and 181 shows the carrying view with its clock.
		keys(-2, -5, -4, -2, -4, -4, -5);
		LightMount[] carried = (LightMount[]) get(BattleMounts.getInstance(), "carryMounts");
		assertEquals(901, carried[0].id);
		assertEquals(902, carried[1].id);
		game.shot("mount-0e-carry");
		game.key(-6);
		waitFor("the carrying view", 5000, () -> (byte) get(BattleMounts.getInstance(), "dialog") == 6);
		// The carried ids are 901 (踏雪, main) and 902 (乌骓, helper).
		assertArrayEquals(ByteBuffer.allocate(13).put((byte) 0).putInt(510).putInt(901).putInt(902).array(), last(661));
		assertTrue((long) get(BattleMounts.getInstance(), "carryTime") > 0);
		game.waitMs(300);
		game.shot("mount-0f-carrying");
		// The left soft key asks to interrupt (alert 661); its OK sends 661 order 1, and the carry view comes back.
		game.key(-6);
		waitFor("the interrupt alert", 3000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.startsWith("中断将无法收获经验");
		});
		game.key(-6);
		waitFor("the third 661", 3000, () -> count(661) == 3);
		// The interrupt keeps both ids; only the order changes to 1.
		assertArrayEquals(ByteBuffer.allocate(13).put((byte) 1).putInt(510).putInt(901).putInt(902).array(), last(661));
		waitFor("the carry view again", 5000, () -> (byte) get(BattleMounts.getInstance(), "dialog") == 5);
		toScene();

		// 战骑传承 (147): 708 (order 0, his id, 0, 0); 181's inheritance view. OK goes down to the candidates, OK on
		// 踏雪 puts it into the offering slot; right, OK, right to 乌骓, OK: the target; the left soft key asks for
		// the preview (708 order 1), 181 shows it; OK (order 2, ok 0) brings alert 708, whose OK inherits (ok 1), and
		// the client asks for the view again (order 0).
		groom(8);
		assertArrayEquals(ByteBuffer.allocate(13).put((byte) 0).putInt(510).putInt(0).putInt(0).array(), sent(2, 708).body);
		waitDialog(181);
		assertEquals(11, (byte) get(BattleMounts.getInstance(), "dialog"));
		game.waitMs(300);
		keys(-5, -5, -4, -5, -4, -5);
		game.key(-6);
		waitFor("the preview", 5000, () -> (byte) get(BattleMounts.getInstance(), "dialog") == 12);
		assertArrayEquals(ByteBuffer.allocate(13).put((byte) 1).putInt(510).putInt(901).putInt(902).array(), last(708));
		assertEquals("乌骓", ((LightMount[]) get(BattleMounts.getInstance(), "carryMountsFor2"))[0].name);
		assertEquals("乌骓将升到三阶", ((String[]) get(BattleMounts.getInstance(), "infoString2"))[0]);
		game.waitMs(300);
		game.shot("mount-0g-inherit");
		game.key(-5);
		waitFor("the inherit alert", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.equals("传承后踏雪将消失，确定吗？");
		});
		// The order-2 body adds a 14th byte, ok: 0 before the alert, 1 after it.
		assertArrayEquals(ByteBuffer.allocate(14).put((byte) 2).putInt(510).putInt(901).putInt(902).put((byte) 0).array(), last(708));
		game.key(-6);
		// Five 708s: the view, the preview, the ask, the confirmation and the view again.
		waitFor("the view asked again", 5000, () -> count(708) == 5);
		assertArrayEquals(ByteBuffer.allocate(14).put((byte) 2).putInt(510).putInt(901).putInt(902).put((byte) 1).array(),
				game.server.received(2).stream().filter(r -> r.type == 708).skip(3).findFirst().get().body);
		assertEquals(0, last(708)[0]);
		waitFor("the inheritance view again", 5000, () -> (byte) get(BattleMounts.getInstance(), "dialog") == 11);
		toScene();

		// 马厩 (menu 101): the stable.
		petsMenu(5);
		// The 658 body is 10 bytes: order 0, the role id 103, mount id 0 and a trailing byte 0.
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 0).putInt(103).putInt(0).put((byte) 0).array(), sent(2, 658).body);
		waitDialog(181);
		LightMount[] stable = (LightMount[]) get(BattleMounts.getInstance(), "mountsInStable");
		assertEquals(901, stable[0].id);
		assertEquals("踏雪", stable[0].name);
		assertEquals(4, (byte) get(BattleMounts.getInstance(), "maxStableSize"));
		game.shot("mount-1-stable");

		// 0 on 踏雪: its info (668: the role's id, the mount's id); RoleInfoView shows 查看战骑 with the reply's lines.
		game.key(48);
		// The 668 body holds the role id 103 and the mount id 901.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(103).putInt(901).array(), sent(2, 668).body);
		waitFor("the mount's info", 5000, () -> screen().State == 101);
		assertArrayEquals(new String[] { "踏雪 三阶战骑", "五行：火", "灵气：50" },
				(String[]) get(BattleMountsInfo.getInstance(), "infoString"));
		game.waitMs(300);
		game.shot("mount-1b-info");
		// The right soft key goes back to the stable.
		game.key(-7);
		waitDialog(181);
		game.waitMs(300);

		// OK on 踏雪: 658 order 2 with its id; it goes out, and the hero gets on (238: the horse object 2040).
		game.key(-5);
		waitFor("the second 658", 5000, () -> game.server.received(2).stream().filter(r -> r.type == 658).count() == 2);
		// reduce((a, b) -> b) keeps the last 658 received.
		byte[] out = game.server.received(2).stream().filter(r -> r.type == 658).reduce((a, b) -> b).get().body;
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 2).putInt(103).putInt(901).put((byte) 0).array(), out);
		// State 1 marks 踏雪 as taken out of the stable.
		waitFor("踏雪 out", 5000, () -> stable[0].state == 1);
		waitFor("the hero on the horse", 5000, () -> hero().horseObjectData != null);
		assertEquals(1, hero().actionState);
		toScene();
		game.waitMs(500);
		game.shot("mount-2-riding");

		// 白衣客's menu (tree 2), 上乘 (menu 92, 坐骑's second row): 634 (byte -1, byte 1 ask to get on his horse, int
		// his id).
		otherMenu(1);
		// The 634 body is byte -1, byte 1 (ask to get on) and his id, 6 bytes.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) -1).put((byte) 1).putInt(2001).array(), sent(2, 634).body);
		// The scene hears that 白衣客 took 路人甲 on (632): 路人甲 rides behind him.
		GUser other = (GUser) world().scene.users.get("2001");
		// 632 is pushed by the server; 路人甲 is drawn as the rider behind 白衣客.
		waitFor("路人甲 behind 白衣客", 5000, () -> other.isRideOn && other.anotherRiderSprite != null);
		assertEquals("路人甲", other.anotherRiderSprite.name);
		waitFor("the world", 3000, () -> screen().State == 10);

		// 白衣客's invitation (pushed): the alert's OK sends 627 (flag 1, 2001); 白衣客 sits behind the hero.
		waitFor("the invitation", 80000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.startsWith("白衣客邀请");
		});
		game.shot("mount-3-invitation");
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(2001).array(), sent(2, 627).body);
		waitFor("riding together", 5000, () -> hero().isRideOn && hero().anotherRiderSprite != null);
		assertEquals("白衣客", hero().anotherRiderSprite.name);
		// The hero owns the horse, and 白衣客 is the passenger.
		assertTrue(hero().isOwnerRide);
		game.waitMs(500);
		assertNotNull(game.shot("mount-4-together"));

		// 社交 > 队伍: the team list (dialog 21); OK on 白衣客, 取消同骑 (the seventh row of a member's menu): 628
		// (bool not the owner 0, int the other rider 2001); the answer (628) ends the shared ride.
		menu(-7, 0, 1);
		waitDialog(21);
		game.waitMs(300);
		game.key(-5);
		game.waitMs(300);
		// Six downs reach the seventh row of a member's menu, 取消同骑.
		for (int i = 0; i < 6; i++) {
			game.key(-2);
		}
		game.key(-5);
		// The first byte is 0 because the hero owns the ride.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(2001).array(), sent(2, 628).body);
		waitFor("off the shared ride", 5000, () -> !hero().isRideOn && hero().anotherRiderSprite == null);
		waitFor("the world", 3000, () -> screen().State == 10);
		game.waitMs(500);
		game.shot("mount-5-off");

		// 骑乘 (menu 91, 坐骑's first row): 634 (byte -1, byte 0 ask to ride along, int his id); 白衣客 agrees (627, not
		// the owner): the hero sits behind him.
		otherMenu(0);
		waitFor("the second 634", 3000, () -> count(634) == 2);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) -1).put((byte) 0).putInt(2001).array(), last(634));
		// This time 白衣客 owns the horse, so isOwnerRide must be false.
		waitFor("on 白衣客's horse", 5000, () -> hero().isRideOn && hero().anotherRiderSprite != null && !hero().isOwnerRide);
		assertEquals("白衣客", hero().anotherRiderSprite.name);
		waitFor("the world", 3000, () -> screen().State == 10);
		// 取消同骑 in the team list: 628 (bool not the owner 1, int 2001); the server's 632 (host 2001, rider the hero,
		// off) sets the hero down.
		menu(-7, 0, 1);
		waitDialog(21);
		game.waitMs(300);
		game.key(-5);
		game.waitMs(300);
		for (int i = 0; i < 6; i++) {
			game.key(-2);
		}
		game.key(-5);
		waitFor("the second 628", 3000, () -> count(628) == 2);
		// The first byte is 1 now that the hero is not the owner.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(2001).array(), last(628));
		waitFor("set down", 5000, () -> !hero().isRideOn && hero().anotherRiderSprite == null);
		// Being set down also drops the hero's horse object.
		assertEquals(null, hero().horseObjectData);
		assertTrue(!((GUser) world().scene.users.get("2001")).isRideOn);
		waitFor("the world", 3000, () -> screen().State == 10);
		game.waitMs(500);
		game.shot("mount-6-set-down");

		// 马夫's 战骑放生 (140): alert 664; its OK sends 664 (his id), and the note (664) closes back to the scene.
		groom(2);
		waitFor("the release alert", 3000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.startsWith("放生会让你永远失去它");
		});
		game.key(-6);
		// The release body is only his id, 4 bytes.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(510).array(), sent(2, 664).body);
		waitFor("the world", 5000, () -> screen().State == 10);
	}
}
