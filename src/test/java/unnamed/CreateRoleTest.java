package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Create a role: an empty slot of the role list asks for the creation data (18); on the creation
 * screen the arrows pick job, sex and hair; an empty name is refused (the name form opens instead of a
 * request, and the form's OK on an empty field only shows a note); a typed name goes out with the choices
 * (16), and the new role the server returns is selected and joins the game (6).
 */
public class CreateRoleTest extends RoleJobs {
	@Test
	public void aRoleIsCreatedFromTheChosenLookAndATypedName() throws Exception {
		start("login.rules");
		toRoleList();

		// The third slot is empty: the centre key there asks for the creation data.
		game.key(-4);
		game.key(-4);
		game.key(-5);
		sent(2, 18);
		waitFor("the creation screen", 5000, () -> rolesScreen() == 8);
		RoleLogin roles = roles();
		// The creation data brings 12 base looks, and createQizi has to be ready before the arrows
		// are pressed.
		assertEquals(12, roles.roleOriginal.length);
		assertTrue(roles.createQizi.isReady());

		// Right: the next job; down, right: the other sex (male); down, right: the second hair.
		game.key(-4);
		game.key(-2);
		game.key(-4);
		game.key(-2);
		game.key(-4);
		assertEquals(1, roles.occupationIndex);
		assertEquals(0, roles.gender);
		assertEquals(1, roles.hair);
		// The painted look is the same object as the base look, not a copy; 1312 is its first
		// image id.
		assertSame(roles.roleOriginal[2], roles.paintRoleOriginal[2]);
		assertEquals(1312, roles.paintRoleOriginal[2].imageDataIdList[0]);
		game.shot("create-role");

		// No name yet: the left soft key opens the name form instead of sending 16.
		game.key(-6);
		// An empty name opens the form instead of sending 16.
		waitFor("the name form", 3000, () -> shown() instanceof RoleLogin.inputForm);
		game.command("确定");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入角色的名字！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		// After the note the form comes back, and 16 is still unsent.
		waitFor("the name form again", 4000, () -> shown() instanceof RoleLogin.inputForm);
		assertFalse(game.server.types(2).contains(16));

		game.text("红叶生");
		game.command("确定");
		waitFor("the creation screen again", 3000, () -> shown() instanceof Canvas);
		assertEquals("红叶生", roles.name);
		// A pause so the canvas is back before the left soft key sends 16.
		game.waitMs(600);
		game.key(-6);

		// 16's body: the name as UTF, job and sex as bytes, hair and face data ids as shorts.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent(2, 16).body));
		assertEquals("红叶生", in.readUTF());
		assertEquals(1, in.readByte()); // job
		assertEquals(0, in.readByte()); // male
		assertEquals(2, in.readShort()); // the second hair's data id
		assertEquals(1, in.readShort()); // the first face's data id

		// The server's new role (id 103) is selected and joins.
		waitFor("joining with the new role", 5000, () -> screen().State == 17);
		assertEquals("103", Defaults.playerInfo[Defaults.ROLEID]);
		assertEquals("红叶生", Defaults.playerInfo[Defaults.ROLENAME]);
		byte[] join = sent(2, 6).body;
		// The join request ends with the role id as a 4-byte int: 103.
		assertEquals(103, new DataInputStream(new ByteArrayInputStream(join, join.length - 4, 4)).readInt());
	}
}
