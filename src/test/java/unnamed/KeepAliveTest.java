package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import stubs.server.GameServerStandIn;

/**
 * Staying online: in the world with no other traffic, the server's ACK (1, TimeState 2) makes the
 * client note its clock and answer 1 with it; the server's speed request (262) makes it answer 262 with its
 * frame bits, the time and the hero's speed. The link stays open and the hero in the world.
 */
public class KeepAliveTest extends WorldJobs {
	@Test
	public void theClientAnswersTheServersAckAndSpeedRequest() throws Exception {
		toWorld("world.rules");
		// The clock the client notes on the ACK must lie within 20 s of this time.
		long before = System.currentTimeMillis();
		// play/world.rules pushes 1 at 15 s and 262 at 16 s after the client joined the game server.
		GameServerStandIn.Request ack = game.server.await(2, 1, 20000);
		assertNotNull("no answer to the server's ACK", ack);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(ack.body));
		assertEquals(2, in.readByte());
		long noted = in.readLong();
		// The answer carries exactly the client's NowTime, the clock it noted on the ACK.
		assertEquals(screen().NowTime, noted);
		assertTrue(Math.abs(noted - before) < 20000);

		GameServerStandIn.Request speed = game.server.await(2, 262, 5000);
		assertNotNull("no answer to the server's speed request", speed);
		in = new DataInputStream(new ByteArrayInputStream(speed.body));
		in.readByte(); // the frame bits
		// The speed answer comes after the ACK answer, so its time is not earlier than the noted
		// one.
		assertTrue(in.readLong() >= noted);
		assertEquals(100, in.readInt()); // the join reply's speed
		assertEquals(0, world().sampling);

		game.waitMs(1000);
		assertEquals(10, screen().State);
		assertEquals(TcpNetwork.TCP_OPEN, world().network.tcpState);
		// The single speed request is answered exactly once.
		assertEquals(1, game.server.types(2).stream().filter(t -> t == 262).count());
	}
}
