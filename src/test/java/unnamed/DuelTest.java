package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Combat with the other role: 切磋 (menu 57, keys 4 战斗 and 1 in tree 2) sends 114 (invite, the role's id); the
 * server's 115 starts the countdown (state 4), 116 warns that the duel ground is left, 117 tells the result
 * (a system line; the duel flags drop). 强制攻击 (menu 58, keys 4 and 2) sends 112 with the role's id and goes back to
 * the world; the server's 144 makes the role hostile, so OK now attacks it (auto-attack on).
 */
public class DuelTest extends PlayerJobs {
	@Test
	public void duelThenForceAttack() throws Exception {
		toOtherPlayer();
		GameWorld world = world();
		GUser other = other();
		openPlayerMenu();

		game.key(52); // 战斗
		game.key(49); // 切磋
		// 114: 1 for the invite, then the role id 2001 as an int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(2001).array(), sent(2, 114).body);
		waitFor("the duel countdown", 3000, () -> screen().State == 4);
		// The countdown starts at 3 seconds or less.
		assertTrue(world.duelSecond > 0 && world.duelSecond <= 3);
		game.shot("duel-countdown");
		Set<String> seen = new HashSet<>();
		// Both texts need not be current at once, so every MSG and SYSRADIO text seen is kept.
		waitFor("the warning and the result line", 10000, () -> {
			for (byte type : new byte[] { AlertObj.TYPE_MSG, AlertObj.TYPE_SYSRADIO }) {
				AlertObj a = world.alertManager.getCurAlert(type);
				if (a != null) {
					seen.add(a.content);
				}
			}
			return seen.contains("你已经超出了决斗的地域范围！5秒后不返回将输掉！") && seen.contains("[系]白衣客战胜了青衫客");
		});
		// The result clears both roles' duel flags.
		assertFalse(world.user.Duel || other.Duel);
		waitFor("the world after the countdown", 5000, () -> screen().State == 10);

		// The hero walks next to it (cell (12,17), 14 pixels off); the role is still selected, so a tap on it
		// counts as OK and opens its menu again.
		game.tap(245 - world.scene.win_x, 345 - world.scene.win_y);
		waitFor("the hero at cell (12,17)", 6000, () -> world.user.mapX == 240 && world.user.mapY == 340 && world.user.actionType == 0);
		game.tap(263 - world.scene.win_x, 295 - world.scene.win_y);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		game.key(52); // 战斗
		game.key(50); // 强制攻击
		assertArrayEquals(ByteBuffer.allocate(4).putInt(2001).array(), sent(2, 112).body);
		waitFor("the role hostile (144)", 3000, () -> other.canHit == 1);
		// 112 returns to the world at once, before any answer.
		assertEquals(10, screen().State);
		assertEquals(1, other.relationState);
		game.key(-5); // hostile and within reach: OK starts attacking it
		waitFor("the attack on it", 3000, () -> world.autoAttack);
		assertEquals(2001, world.scene.choicedSpriteId);
	}
}
