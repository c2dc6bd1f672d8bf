package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Achievements (play/world.rules): at 武师 (505), 成就奖励 asks for the rewards (525) and dialog 152 lists
 * them; OK on one takes it (526 with its id), after which the client asks for the list again. 成就 → 成就一 asks
 * for category 0 (704) and dialog 190 lists what the reply holds; OK asks for the 阅历 list (705), 0 on a row
 * with a reward asks for that reward (706) and its detail shows.
 */
public class AchievementTest extends ProgressJobs {
	@Test
	public void theAchievementsTheirExperienceAndAReward() throws Exception {
		enter("world.rules");

		// 武师's functions; 成就奖励 (the second).
		toTheTeacher();
		// Down once moves to 成就奖励, the second function.
		game.key(-2);
		game.waitMs(300);
		game.key(-5);
		sent(2, 525);
		waitDialog(152);
		// The reward list of the reply holds two rows.
		assertEquals(2, screen().getUI_List(screen().ui.focus).size());
		game.waitMs(500);
		game.shot("achieve-1-npc-rewards");
		game.key(-5);
		// The body is the reward id 11 as a four-byte big-endian int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(11).array(), sent(2, 526).body);
		// A second 525 shows that the list was asked for again after taking the reward.
		waitFor("the list asked again", 5000, () -> game.server.types(2).stream().filter(t -> t == 525).count() == 2);
		waitDialog(152);
		// Back: to the function list, then to the world.
		game.key(-7);
		waitFor("the function list", 5000, () -> screen().State == 18);
		game.waitMs(300);
		game.key(-7);
		waitFor("the world", 5000, () -> screen().State == 10);
		game.waitMs(500);

		menu(-6, 5, 0);
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 704).body);
		waitDialog(190);
		RoleAchievement a = RoleAchievement.getInstance();
		assertEquals("成就一", get(a, "achieveTitle"));
		assertArrayEquals(new String[] { "初出茅庐", "广结善缘" }, (String[]) get(a, "achieveName"));
		game.waitMs(500);
		game.shot("achieve-2-list");

		game.key(-5);
		assertArrayEquals(new byte[] { 0 }, sent(2, 705).body);
		waitFor("the 阅历 list", 5000, () -> screen().State == 30 && screen().dialogId == 190 && get(a, "achieve_expScore") != null);
		assertEquals("10", get(a, "achieve_expScore"));
		waitFor("its rows", 3000, () -> screen().ui != null && screen().getUI_List(0).size() == 2);
		game.waitMs(500);
		game.shot("achieve-3-experience");

		// 48 is the '0' key.
		game.key(48);
		// The body is a short length 4 followed by the id's bytes, which is writeUTF's form for
		// "1002".
		assertArrayEquals(ByteBuffer.allocate(6).putShort((short) 4).put("1002".getBytes()).array(), sent(2, 706).body);
		waitFor("the reward", 5000, () -> "金疮药".equals(get(a, "expPresentName")));
		game.waitMs(500);
		game.shot("achieve-4-reward");

	}
}
