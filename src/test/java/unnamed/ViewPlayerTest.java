package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 16, viewing another player (play/items.rules): the other role's menu (tree 2), 查看信息 asks for its data (54
 * with its id); the reply opens state 101 with RoleInfoView on it: its name, level and title, and its worn set.
 */
public class ViewPlayerTest extends PlayerJobs {

	@Test
	public void viewInfoShowsTheOtherRolesData() throws Exception {
		toWorld("items.rules");
		waitFor("the other role at (250, 330)", 8000,
				() -> other() != null && other().mapX == 250 && other().mapY == 330 && other().actionType == 0);
		openPlayerMenu();
		// 查看信息 is the seventh row.
		for (int i = 0; i < 6; i++) {
			game.key(-2);
			game.waitMs(200);
		}
		game.key(-5);
		assertEquals(2001, java.nio.ByteBuffer.wrap(sent(2, 54).body).getInt());
		waitFor("state 101", 5000, () -> screen().State == 101);
		RoleInfoView view = RoleInfoView.getInstance();
		GUser viewed = (GUser) get(view, "viewUser");
		assertEquals("白衣客", viewed.name);
		assertEquals("白玉剑", viewed.outFitOn[4].getName());
		String[] lines = (String[]) get(view, "otherAtrribute");
		assertTrue(Arrays.toString(lines), Arrays.asList(lines).contains("等级:5级"));
		assertTrue(Arrays.toString(lines), Arrays.asList(lines).contains("称号:江湖游侠"));
		game.waitMs(500);
		game.shot("view-player");
	}
}
