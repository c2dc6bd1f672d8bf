package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The team check (play/world.rules): 社交 > 队伍 (menu 11) with no team says so and opens no dialog. */
public class TeamNoTeamTest extends TeamJobs {
	@Test
	public void theTeamMenuWithoutATeam() throws Exception {
		toTeamWorld("world.rules");
		// The right soft key's menu: choose its first row, then go one row down at the next level
		// and choose.
		menu(-7, 0, 1);
		waitShown("你还没有在队伍中");
		assertFalse(teamDialog());
		assertEquals(0, world().teamList.size());
	}
}
