package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import stubs.server.GameServerStandIn.Request;

/**
 * Combat in the world (play/world.rules): 野狼 (5001) stands on scene 1; the hero holds a sword, 旋风斩 on key 1,
 * 蓄力斩 on key 2 and 金疮药 on key 3. A drug with its buff, the hero's death and relive, a short fight with its
 * reward, a skill that is not sent again while it cools down, and the auto-fight list.
 */
public class FightTest extends WorldJobs {

	List<Request> frames(int type) {
		// Every frame of this type on the game link, in the order sent.
		return game.server.received(2).stream().filter(r -> r.type == type).collect(Collectors.toList());
	}

	/** Presses 0 until 野狼 is the chosen target. */
	void chooseWolf() {
		// Each 0 moves to another target; six presses at most.
		for (int i = 0; i < 6 && world().scene.choicedSpriteId != 5001; i++) {
			game.key(48);
			game.waitMs(300);
		}
		assertEquals(5001, world().scene.choicedSpriteId);
		// The type is checked too, so another sprite with id 5001 would not pass.
		assertEquals(2, world().scene.choicedSpriteType);
	}

	@Test
	public void drugDeathReliveFightSkillAndAutoFight() throws Exception {
		toWorld("world.rules");
		GameWorld w = world();
		GUser hero = hero();
		waitFor("野狼 and the quick slots", 5000, () -> w.scene.npcs.get("5001") != null && w.quickUse1[7].QUICK_SKILL_ID == 7001);
		GNPC wolf = (GNPC) w.scene.npcs.get("5001");
		assertEquals("野狼", wolf.name);
		assertEquals(301, w.quickUse1[5].QUICK_SKILL_ID);
		assertEquals(5, w.pack.drugBagBlock[0].getNum());

		// Key 3: 金疮药 (131: bag -1, drug 7001); four left, 回春 on the hero, the slot cools down.
		game.key(51);
		// 131 body: a byte bag index of -1, then the drug id as a short.
		ByteBuffer drug = ByteBuffer.wrap(sent(2, 131).body);
		assertEquals(-1, drug.get());
		assertEquals(7001, drug.getShort());
		waitFor("回春 on the hero", 5000, () -> hero.getBuf((short) 11) != null);
		assertEquals(4, w.pack.drugBagBlock[0].getNum());
		RoleQuickUse drugSlot = (RoleQuickUse) w.quickUse1[7];
		// CDTIME below CD shows that the slot's cooldown has started.
		assertTrue(drugSlot.QUICK_SKILL_CDTIME < drugSlot.QUICK_SKILL_CD);

		// 0 chooses 野狼; key 2 starts charging 蓄力斩 (143 with skill 302), and 野狼's bite (137) kills the hero:
		// the death menu, and 回春 is gone.
		chooseWolf();
		game.key(50);
		ByteBuffer lead = ByteBuffer.wrap(sent(2, 143).body);
		// The skill id of 143 is a short at offset 3.
		lead.position(3);
		assertEquals(302, lead.getShort());
		waitFor("the death menu", 5000, () -> w.RoleDeathCommTitleMenuOn && hero.attr_baseHP == 0);
		assertTrue(w.DeathTitle, w.DeathTitle.startsWith("你被野狼杀死了"));
		assertArrayEquals(new String[] { "原地复活" }, w.userDeathMenu);
		// Death clears the 回春 buff.
		assertNull(hero.getBuf((short) 11));

		// OK picks 原地复活 (40 with its id 1); the hero stands again with full hp.
		game.key(-5);
		// The relive option's id 1 goes as the bytes 1, 0.
		assertArrayEquals(new byte[] { 1, 0 }, sent(2, 40).body);
		waitFor("the relive", 5000, () -> !w.RoleDeathCommTitleMenuOn && hero.attr_baseHP == hero.maxHp);

		// 0 and OK attack 野狼 (136: target 5001 of type 2, the normal attack 1); the result kills it, 140 sets the
		// hero's hp and mp, and the reward (139) brings 600 money.
		chooseWolf();
		game.key(-5);
		ByteBuffer attack = ByteBuffer.wrap(sent(2, 136).body);
		assertEquals(5001, attack.getInt());
		assertEquals(2, attack.get());
		// The skill id of 136 is a short at offset 12; the normal attack is 1.
		attack.position(12);
		assertEquals(1, attack.getShort());
		waitFor("野狼 dead and the reward", 5000, () -> wolf.attr_baseHP == 0 && hero.money == 600);
		assertEquals(2, wolf.actionType);
		assertFalse(w.autoAttack);
		assertEquals(3, w.scene.choicedSpriteType);
		assertEquals(110, hero.attr_baseHP);
		assertEquals(50, hero.attr_baseMP);

		// Key 1: 旋风斩 around the hero (136 with skill 301); it cools down for 5 s, and key 1 meanwhile sends nothing.
		int attacks = frames(136).size();
		game.key(49);
		waitFor("136 with 旋风斩", 5000, () -> frames(136).size() == attacks + 1);
		ByteBuffer skill = ByteBuffer.wrap(frames(136).get(attacks).body);
		// The target int here is the hero's own id, 103, since 旋风斩 strikes around the hero.
		assertEquals(103, skill.getInt());
		skill.position(12);
		assertEquals(301, skill.getShort());
		RoleQuickUse skillSlot = (RoleQuickUse) w.quickUse1[5];
		assertTrue(skillSlot.QUICK_SKILL_CDTIME < skillSlot.QUICK_SKILL_CD);
		// A second press while the slot cools; a second later the count must still be attacks + 1.
		game.key(49);
		game.waitMs(1000);
		assertEquals(attacks + 1, frames(136).size());

		// The left soft key, 4 系统, 1 自动战斗: dialog 15. OK on its first slot, right to 旋风斩, OK; the left soft key
		// twice submits (34: one slot, 0, a skill, 301), and the answer puts 旋风斩 into the list.
		game.key(-6);
		game.waitMs(600);
		// Digits 4, then 1, pick 系统 and then 自动战斗.
		game.key(52);
		game.waitMs(600);
		game.key(49);
		waitFor("the auto-fight list", 3000, () -> screen().State == 30 && screen().dialogId == 15);
		game.key(-5);
		game.waitMs(400);
		game.key(-4);
		game.waitMs(400);
		game.key(-5);
		game.waitMs(400);
		game.key(-6);
		game.waitMs(400);
		game.key(-6);
		// 34 body: byte slot count 1, byte 0, byte 0 for a skill, then the skill id as an int.
		ByteBuffer keymap = ByteBuffer.wrap(sent(2, 34).body);
		assertEquals(1, keymap.get());
		assertEquals(0, keymap.get());
		assertEquals(0, keymap.get());
		assertEquals(301, keymap.getInt());
		waitFor("旋风斩 in the auto-fight list", 5000, () -> w.quickUse1[0].QUICK_SKILL_ID == 301 && screen().State != 30);
		assertNotNull(game.shot("fight-test-autofight"));
	}
}
