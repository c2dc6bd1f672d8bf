package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import stubs.server.GameServerStandIn;

/**
 * Choose a server: the server list's row is chosen with the centre key, the client relinks to the
 * address it names, logs in there (277, answered), asks for the role list (20) and shows its two roles,
 * drawn from the figures in the jar.
 */
public class RoleListTest extends RoleJobs {
	@Test
	public void choosingTheServerShowsItsRoleList() throws Exception {
		start("login.rules");
		signIn();
		waitFor("the server list", 5000, () -> menuScreen() == 6);
		// Row 0 names the server's game-link port, so the relink reaches the test server.
		assertEquals("127.0.0.1:" + game.server.port(2), GameCanvasController.getInstance().mainMenu.serverList[0][2]);
		game.key(-5);

		// The relink: the game link's frames carry the chosen row's id as their server id.
		GameServerStandIn.Request login = sent(2, 277);
		assertArrayEquals(new byte[] { -1, 1 }, login.header);
		// The body of 277 is a short, 4 skipped bytes, the channel as UTF, the id as an int, then
		// the ucid as UTF.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(login.body));
		assertEquals(-1, in.readShort()); // resource version of a fresh install
		in.skipBytes(4); // client version 1.6.0, phone type
		assertEquals(Defaults.CHANNELS, in.readUTF());
		assertEquals(10001, in.readInt()); // ConstantsUC.id from the auth reply
		assertEquals("ucid-1", in.readUTF());

		assertArrayEquals(new byte[] { 0 }, sent(2, 20).body); // not a reselect
		waitFor("the role list", 5000, () -> screen().State == -10 && rolesScreen() == 7);
		RoleLogin roles = roles();
		assertEquals(2, roles.playerRoleNum);
		MiniPlayer first = (MiniPlayer) roles.playerRoleListWindow_list.elementAt(0);
		MiniPlayer second = (MiniPlayer) roles.playerRoleListWindow_list.elementAt(1);
		assertEquals("柳青", first.name);
		assertEquals(12, first.grade);
		assertEquals("临安城", first.mapName);
		assertEquals("无名氏", second.name);
		assertEquals(3, second.job);
		assertTrue(second.is_roll_name_illegal);
		// The role list holds four entries; the unused ones are null.
		assertNull(roles.playerRoleListWindow_list.elementAt(2));
		assertNull(roles.playerRoleListWindow_list.elementAt(3));
		// The figures come from the jar: the object and the body image are loaded, nothing is asked for (11).
		assertTrue(first.objectData.isReady());
		assertTrue(first.imageDataList[1].isReady());
		assertTrue(second.objectData.isReady());
		assertEquals(0, roles.playerRoleListWindow_focus);
		game.shot("role-list");
		// Checked after both figures are ready, so any request for them would already have come on
		// link 2.
		assertTrue(!game.server.types(2).contains(11));
	}
}
