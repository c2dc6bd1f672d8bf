package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 20, mounts and riding: 宠物坐骑 → 马厩 asks for the stable (658) and dialog 181 shows the reply's mount; OK on
 * it sends 658 (order 2, its id), and the server's 238 puts the hero on it (the horse drawn under the hero); the
 * server's riding invitation (634) from 白衣客 shows as an alert whose OK sends 627, and 白衣客 rides behind the hero.
 */
public class MountTest extends PetJobs {
	@Test
	public void theStablePutsTheHeroOnAHorseAndAnInvitationSeatsAnotherRider() throws Exception {
		enter("pets.rules");
		petsMenu(5);
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 0).putInt(103).putInt(0).put((byte) 0).array(), sent(2, 658).body);
		waitDialog(181);
		LightMount[] stable = (LightMount[]) get(BattleMounts.getInstance(), "mountsInStable");
		assertEquals(901, stable[0].id);
		assertEquals("踏雪", stable[0].name);
		assertEquals(4, (byte) get(BattleMounts.getInstance(), "maxStableSize"));
		game.shot("mount-1-stable");

		// OK on 踏雪: 658 order 2 with its id; it goes out, and the hero gets on (238: the horse object 2040).
		game.key(-5);
		waitFor("the second 658", 5000, () -> game.server.received(2).stream().filter(r -> r.type == 658).count() == 2);
		byte[] out = game.server.received(2).stream().filter(r -> r.type == 658).reduce((a, b) -> b).get().body;
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 2).putInt(103).putInt(901).put((byte) 0).array(), out);
		waitFor("踏雪 out", 5000, () -> stable[0].state == 1);
		waitFor("the hero on the horse", 5000, () -> hero().horseObjectData != null);
		assertEquals(1, hero().actionState);
		for (int i = 0; i < 3 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(300);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		game.waitMs(500);
		game.shot("mount-2-riding");

		// 白衣客's invitation (pushed): the alert's OK sends 627 (flag 1, 2001); 白衣客 sits behind the hero.
		waitFor("the invitation", 40000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && a.content.startsWith("白衣客邀请");
		});
		game.shot("mount-3-invitation");
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(2001).array(), sent(2, 627).body);
		waitFor("riding together", 5000, () -> hero().isRideOn && hero().anotherRiderSprite != null);
		assertEquals("白衣客", hero().anotherRiderSprite.name);
		assertTrue(hero().isOwnerRide);
		game.waitMs(500);
		assertNotNull(game.shot("mount-4-together"));
	}
}
