package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/**
 * Delete and rename: the role whose name the server marked illegal offers "rename" first; the new
 * name goes out as 303 and the success prompt's back key reloads the list (20). Deleting the other role
 * asks for the word "delete" (no security password is set), typed into the form a tap on the input opens;
 * 22 goes out, and after the server's answer the list holds the remaining role only.
 */
public class DeleteRenameRoleTest extends RoleJobs {
	@Test
	public void theIllegalNameIsRenamedAndTheOtherRoleDeleted() throws Exception {
		start("login.rules");
		toRoleList();
		RoleLogin roles = roles();

		// Rename: the second role's menu starts with "修改名称".
		game.key(-4);
		game.key(-5);
		// The illegal name puts 修改名称 first, ahead of 删除角色 in third place.
		assertEquals("修改名称", roles.menu.menuString[0]);
		assertEquals("删除角色", roles.menu.menuString[2]);
		game.key(-5);
		waitFor("the name form", 3000, () -> shown() instanceof RoleLogin.inputForm);
		game.text("白衣客");
		game.command("确定");
		// 303: the role id 102 as an int, then the new name.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent(2, 303).body));
		assertEquals(102, in.readInt());
		assertEquals("白衣客", in.readUTF());
		// rolesScreen 9 with httpProcessOk 6 is the rename's success prompt.
		waitFor("the rename prompt", 3000, () -> rolesScreen() == 9 && roles.httpProcessOk == 6);
		game.waitMs(600);
		game.shot("rename-role");
		game.key(-7);
		// A 20 sent after the 303 shows the back key reloaded the list.
		waitFor("the list again", 3000, () -> game.server.types(2).lastIndexOf(20) > game.server.types(2).indexOf(303));
		waitFor("the role list", 3000, () -> rolesScreen() == 7);

		// Delete the first role: its menu's second entry, then "delete" typed into the form.
		game.key(-3);
		game.key(-5);
		game.key(-2);
		game.key(-5);
		waitFor("the confirmation", 3000, () -> rolesScreen() == 12);
		assertEquals("删除角色将无法寻回，请输入delete再确认。", roles.input_msg);
		// A tap 20 pixels into the input box, at half its height, opens the form.
		game.tap(PointerUtil.inputX + 20, PointerUtil.inputY + PointerUtil.inputH / 2);
		waitFor("the input form", 3000, () -> shown() instanceof FormContr);
		game.text("delete");
		game.command("发送");
		// 发送 fills input_write_String; the left soft key then sends 22.
		waitFor("the typed word", 3000, () -> "delete".equals(roles.input_write_String));
		game.waitMs(600);
		game.key(-6);
		in = new DataInputStream(new ByteArrayInputStream(sent(2, 22).body));
		assertEquals(101, in.readInt());
		// An empty string follows the id, since no security password is set.
		assertEquals("", in.readUTF());

		waitFor("the list without it", 5000, () -> rolesScreen() == 7 && roles.playerRoleNum == 1);
		MiniPlayer left = (MiniPlayer) roles.playerRoleListWindow_list.elementAt(0);
		assertEquals("the list fetched after the rename shows the new name", "白衣客", left.name);
		// The list keeps its 4 slots; slot 1 is now empty and the focus stays on the remaining
		// role.
		assertNull(roles.playerRoleListWindow_list.elementAt(1));
		assertEquals(4, roles.playerRoleListWindow_list.size());
		assertSame(left, roles.getFocusedRoll());
		game.shot("delete-role");
	}
}
