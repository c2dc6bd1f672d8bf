package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import stubs.server.GameServerStandIn.Request;

/**
 * What the social tests share (friends, blacklist, enemies, nearby players): the right soft key's menu, 社交's
 * entries, and the bodies of 48 and 50 (bool remove, str name).
 */
public abstract class FriendJobs extends PlayerJobs {

	/** Waits for the function menus, opens the right soft key's menu, 社交, and chooses its entry by digit (1-5). */
	void social(int entry) {
		GameWorld world = world();
		waitFor("the function menus (441)", 5000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);
		// Four menu trees and loading done, then a further second before the right soft key.
		game.waitMs(1000);
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		game.key(-5); // 社交
		game.waitMs(300);
		// 48 + entry is the digit's key code: entry 1 gives 49.
		game.key(48 + entry);
	}

	/** The n-th frame (1-based) of this type the client sent on the game link. */
	Request nth(int type, int n) {
		waitFor(n + " frames " + type, 5000, () -> game.server.received(2).stream().filter(r -> r.type == type).count() >= n);
		// Waits for at least n frames, then skips n - 1; later frames of the type are ignored.
		return game.server.received(2).stream().filter(r -> r.type == type).skip(n - 1).findFirst().get();
	}

	/** bool, then str as IoBuffer writes it: the body of 48 and 50. */
	static byte[] nameBody(boolean remove, String name) {
		byte[] s = name.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(remove ? 1 : 0);
		// The length goes as two big-endian bytes before the UTF-8 bytes: 白衣客 is 9 bytes, so 0, 9.
		// Only the low 16 bits of the length are written.
		b.write(s.length >> 8);
		b.write(s.length);
		b.write(s, 0, s.length);
		return b.toByteArray();
	}

	static String names(java.util.Vector<?> friends) {
		StringBuilder b = new StringBuilder();
		for (Object o : friends) {
			// Names are joined with commas and no leading comma; an empty vector gives an empty
			// string.
			b.append(b.length() == 0 ? "" : ",").append(((Friend) o).name);
		}
		return b.toString();
	}
}
