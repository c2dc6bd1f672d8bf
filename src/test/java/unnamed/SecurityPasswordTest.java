package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/**
 * The security lock and the security password (play/world.rules): 系统 → 安全锁 → 开启 sends 531 (0); the
 * reply (336, 2) says there is no security password yet and offers 设置高级密码, which opens the password form
 * (FormContr 17). Two entries that differ are refused (密码不匹配！, the fields emptied, nothing sent); two equal
 * ones send 336 (the password, old password "") and the reply's note shows.
 */
public class SecurityPasswordTest extends ProgressJobs {
	@Test
	public void theLockAsksForAPasswordAMismatchIsRefusedAndAGoodOneIsSent() throws Exception {
		enter("world.rules");

		// -6 is the left soft key; 3, 7, 0 pick 系统, 安全锁, 开启 in turn.
		menu(-6, 3, 7, 0);
		assertArrayEquals(new byte[] { 0 }, sent(2, 531).body);
		waitFor("the offer", 5000, () -> "你还没有设置高级密码，设置后才能使用安全锁。".equals(alert(AlertObj.TYPE_ACTION)));
		game.waitMs(300);
		game.shot("security-1-offer");
		game.key(-6);
		waitFor("the password form", 3000, () -> shown() instanceof FormContr);

		type(0, "abc123");
		type(1, "abc124");
		game.command("发送");
		waitFor("the refusal", 3000, () -> shown() instanceof Alert);
		assertEquals("密码不匹配！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		game.shot("security-2-mismatch");
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		// The mismatch is refused in the client: no 336 reached the server.
		assertFalse(game.server.types(2).contains(336));

		type(0, "abc123");
		type(1, "abc123");
		game.command("发送");
		// The body is a 2-byte length and the bytes of the new password, then a 2-byte length 0
		// for the empty old one. For "abc123" that is 00 06, six bytes, 00 00: 10 bytes.
		byte[] pw = "abc123".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(ByteBuffer.allocate(4 + pw.length).putShort((short) pw.length).put(pw).putShort((short) 0).array(),
				sent(2, 336).body);
		waitFor("the note", 5000, () -> "高级密码设置成功，请牢记。".equals(alert(AlertObj.TYPE_ACTION)));
		game.waitMs(800);
		game.shot("security-3-set");
	}
}
