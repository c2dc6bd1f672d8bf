package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Gangs and clans, what the server brings (play/groups.rules): a gang's invitation (98) shows as alert 98; 接受
 * (left soft key) sends 98 (accept, the request's id, the gang's id) and the hero is in that gang; a clan's
 * invitation (372) shows as alert 372; 接受 sends 372 (accept, the inviter's id, the clan's id) and the hero is in
 * that clan; an offer to pass on a skill (368) shows as alert 368 and 接受 sends 365 (accept, the hero's id). At the
 * gang steward the gang is dismissed (103), confirmed on alert 103.
 */
public class GroupInvitationTest extends GroupJobs {
	@Test
	public void aGangAndAClanInvitationAreAcceptedThenTheGangDismissed() throws Exception {
		enter("groups.rules");
		waitFor("the gang's invitation", 5000, () -> action() != null && action().type == 98);
		assertEquals("李青云邀请你加入帮派青云帮", action().content);
		game.shot("groups-gang-invitation");
		game.key(-6); // 接受
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(2001).putInt(701).array(), sent(2, 98).body);
		// The gang id is set right after 98 goes out, with no wait.
		assertEquals(701, hero().gangId);

		waitFor("the clan's invitation", 5000, () -> action() != null && action().type == 372);
		assertEquals("白衣客邀请你加入家族白家", action().content);
		game.key(-6); // 接受
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(2001).putInt(901).array(), sent(2, 372).body);
		assertEquals(901, hero().clanID);

		// The other player offers to pass on his skill (368): alert 368; 接受 sends 365 (accept, the hero's id).
		waitFor("the skill transfer", 5000, () -> action() != null && action().type == 368);
		assertEquals("白衣客准备给你传功!是否接受", action().content);
		game.key(-6); // 接受
		// 1 accepts, then the hero's id 103.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(103).array(), sent(2, 365).body);

		// The gang steward's 解散帮派 asks (103), alert 103 confirms (103 again) and the hero has no gang.
		steward(9);
		assertArrayEquals(new byte[] { 0 }, sent(2, 103).body);
		waitFor("the question", 5000, () -> action() != null && action().type == 103);
		game.key(-6);
		// The second 103 carries 1, the confirmation.
		assertArrayEquals(new byte[] { 1 }, nth(103, 2).body);
		waitFor("no gang", 5000, () -> hero().gangId == 0);
	}
}
