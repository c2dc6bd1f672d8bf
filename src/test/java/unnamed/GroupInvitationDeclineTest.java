package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Declining what the server brings (play/groups.rules): 拒绝 (right soft key) on the gang's invitation (alert 98) sends 98
 * (refuse, the request's id, the gang's id) and on the clan's (alert 372) sends 372 (refuse, the inviter's id, the
 * clan's id); the hero stays in no gang and no clan.
 */
public class GroupInvitationDeclineTest extends GroupJobs {
	@Test
	public void aGangAndAClanInvitationAreDeclined() throws Exception {
		enter("groups.rules");
		waitFor("the gang's invitation", 5000, () -> action() != null && action().type == 98);
		game.key(-7); // 拒绝
		// 0 refuses, then request 2001 and gang 701.
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 0).putInt(2001).putInt(701).array(), sent(2, 98).body);
		waitFor("the clan's invitation", 5000, () -> action() != null && action().type == 372);
		game.key(-7); // 拒绝
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 0).putInt(2001).putInt(901).array(), sent(2, 372).body);
		// Give a join a moment to show before checking that none happened.
		game.waitMs(500);
		assertEquals(0, hero().gangId);
		assertEquals(0, hero().clanID);
	}
}
