package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The NPC on scene 1 (play/world.rules): the server shows the village head (132) on cell (13,20); a tap targets
 * it, OK asks for its functions (120 with its id) and its function list opens (state 18) with the
 * talk entry first; choosing it asks for the talk (121) and the dialog shows what the village head says.
 */
public class NpcTest extends WorldJobs {
	@Test
	public void theZeroKeyTargetsTheNpcOkListsItsFunctionsAndItsTalkShows() throws Exception {
		toWorld("world.rules");
		// The scene keeps its NPCs under their ids as strings.
		waitFor("the village head", 5000, () -> world().scene.npcs.get("501") != null);
		GNPC npc = (GNPC) world().scene.npcs.get("501");
		assertEquals("村长", npc.name);
		// Cell (13,20) is (270, 410) on the map: 20 pixels a cell, plus 10 to the cell's middle.
		assertEquals(270, npc.mapX);
		assertEquals(410, npc.mapY);

		// A tap on the village head targets it (0 cycles through the sprites that can be hit only).
		game.tap(270, 395);
		waitFor("the village head targeted", 3000, () -> world().scene.choicedSpriteId == 501);
		assertEquals(2, world().scene.choicedSpriteType);
		game.key(-5);
		// The id as a 4-byte big-endian int (ByteBuffer's default order): 501 is 0,0,1,245.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(501).array(), sent(2, 120).body);
		waitFor("the function list", 5000, () -> screen().State == 18);
		assertEquals("村长", world().npcFunctionMenu[0]);
		assertEquals("村长：年轻人，有什么事？", world().npcFunctionMenu[1]);
		assertEquals(4, world().npcFunctionList.size());
		NpcQuest talk = (NpcQuest) world().npcFunctionList.elementAt(0);
		// The talk entry carries -100, unlike the server's function ids (13, 154).
		assertEquals(-100, talk.npcFunctionId);
		assertEquals("闲谈", talk.name);
		assertEquals(13, ((NpcQuest) world().npcFunctionList.elementAt(1)).npcFunctionId);
		assertEquals(154, ((NpcQuest) world().npcFunctionList.elementAt(3)).npcFunctionId);
		game.shot("npc-functions");

		// The talk entry (focused first): 121 with the NPC's id and the talk's id; the reply's text shows.
		game.key(-5);
		// Two big-endian ints, 8 bytes: the NPC's id, then the talk's id.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(501).putInt(1).array(), sent(2, 121).body);
		waitFor("the talk", 5000, () -> screen().State == 30 && screen().dialogId == 40);
		// The talk text comes in pieces; joined, it is the whole reply.
		String said = String.join("", world().renWuMessageOfNpc[0]);
		assertEquals("这里是新手村，往北走就是第二场景。村里有驿站，可送你去别处。", said);
		assertTrue(game.shot("npc-talk") != null);
	}
}
