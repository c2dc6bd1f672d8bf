package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

import android.graphics.Bitmap;
import android.widget.CheckBox;

import stubs.server.GameServerStandIn;

/**
 * Chat. In the world a line from another player (路人甲, page 区域, with a position) has come
 * with the scene (10). The top bar's chat icon opens the chat view (state 21); `6` shows page 区域 and `#` the
 * input form of its channel, whose face picker adds a face code to the typed text; the line goes out as 160 (channel 5, the hero's id, the text) and comes back
 * on that page, its face code drawn as a face. OK on the other player's line opens the sender menu (tree 3 and
 * the position's own 76): 私聊 opens the private form with his name (160 on channel 1 with his name and id; the
 * line comes back on page 私聊),
 * 屏蔽频道 blocks his line's channel (3: chat settings, the channel's index; the answer turns it off),
 * 坐标传送 sends 8 with his position. `7` and `#` give the world channel's form with the horn box (160 on
 * channel 6 with the horn flag).
 */
public class ChatTest extends WorldJobs {
	@Test
	public void linesGoOutAndComeBackOnTheirPages() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		waitFor("the other player's line", 5000, () -> world.chatVector[5].size() == 1 && world.loading == GameWorld.NOLOADING
				&& world.funcMenuManager.size() == 4);
		ChatMessage other = (ChatMessage) world.chatVector[5].elementAt(0);
		assertEquals("路人甲", other.name);
		// assertEquals compares with equals. Here it checks that page 0's first line equals the
		// line on page 区域.
		assertEquals(other, world.chatVector[0].elementAt(0));

		game.tap(143, 20); // the top bar's chat icon
		waitFor("the chat view", 3000, () -> screen().State == 21);
		game.key(54); // 6: page 区域
		// Page 区域 is page 5, the same index its lines use in chatVector.
		assertEquals(5, screen().pageOfDialog);
		game.key(35);
		waitFor("the input form", 3000, () -> shown() instanceof FormContr);
		game.text("你好");
		game.command("表情"); // the face picker: 3 picks the third face, =02
		waitFor("the face picker", 3000, () -> (Boolean) get(screen(), "isFaceShow"));
		game.key(51);
		waitFor("the input form again", 3000, () -> shown() instanceof FormContr);
		game.command("发送");
		// The fields are read back in the order they were written: channel byte, hero id int, then
		// UTF text.
		DataInputStream line = body(sent(2, 160));
		assertEquals(5, line.readByte());
		assertEquals(hero().intId, line.readInt());
		assertEquals("你好=02", line.readUTF());
		waitFor("the line back on its page", 5000, () -> world.chatVector[5].size() == 2);
		ChatMessage mine = (ChatMessage) world.chatVector[5].elementAt(1);
		assertEquals("[区]青衫客:你好=02", mine.finalMessage);
		assertEquals(hero().intId, mine.spriteId);
		// The newest line is drawn at the top (y 60..76); its face code is a face from /ui/face1.png.
		game.waitMs(300);
		Bitmap shot = game.shot("chat-line");
		// The alpha byte is masked off, so only the RGB value 0xFAD23C is compared.
		assertTrue("a face in the line", hasColour(shot, 60, 76, 0xFAD23C));

		// The focus stays on the other player's line: OK opens the sender menu for him.
		game.key(-5);
		assertEquals(1, screen().viewStateOfDialog);
		FunctionMenu[] menu = world.funcMenuManager.getMenuFunction();
		assertEquals(52, menu[0].getId());
		assertEquals(65, menu[1].getId());
		assertEquals(76, menu[2].getId());
		game.shot("chat-sender-menu");
		game.key(-2);
		game.key(-5); // 屏蔽频道: 区域 is the second chat setting
		// 3 carries the chat settings and the channel's index: 1 and 1 for 区域.
		assertArrayEquals(new byte[] { 1, 1 }, sent(2, 3).body);
		waitFor("区域 blocked", 3000, () -> !Defaults.testOpenSystemSet((byte) 1, (byte) 1));
		assertEquals("关闭", Defaults.sysSetList[1][1][1]);
		assertEquals("the menu stays", 1, screen().viewStateOfDialog);
		// Up from 屏蔽频道 (index 1) back to 私聊 (index 0).
		game.key(-1);
		game.key(-5); // 私聊
		waitFor("the private form", 3000, () -> shown() instanceof FormContr);
		// These tap coordinates depend on the private form's layout.
		game.tap(180, 135); // the text field under the name
		game.text("在吗");
		game.command("发送");
		line = body(nth(160, 2));
		assertEquals(1, line.readByte());
		assertEquals(hero().intId, line.readInt());
		assertEquals("在吗", line.readUTF());
		assertEquals("路人甲", line.readUTF());
		// 201 is the other player's id, the same one 8 carries below.
		assertEquals(201, line.readInt());
		waitFor("the private line on page 私聊", 5000, () -> world.chatVector[1].size() == 1);
		assertTrue(((ChatMessage) world.chatVector[1].elementAt(0)).finalMessage.contains("在吗"));

		// Two downs from 私聊 reach 坐标传送 (76) at index 2.
		game.key(-2);
		game.key(-2);
		game.key(-5); // 坐标传送
		// The fields are read back in order: byte 11, byte 0, his id 201, short 1, then the ints
		// 190 and 300.
		DataInputStream go = body(sent(2, 8));
		assertEquals(11, go.readByte());
		assertEquals(0, go.readByte());
		assertEquals(201, go.readInt());
		assertEquals(1, go.readShort());
		assertEquals(190, go.readInt());
		assertEquals(300, go.readInt());
		assertEquals("the transport closes the chat view", 10, screen().State);

		game.key(35);
		waitFor("the chat view", 3000, () -> screen().State == 21);
		game.key(55); // 7: page 世界
		game.key(35);
		waitFor("the world channel's form", 3000, () -> shown() instanceof FormContr);
		game.text("收购材料");
		game.tap(hornBox()[0], hornBox()[1]);
		game.shot("chat-horn");
		game.command("发送");
		line = body(nth(160, 3));
		assertEquals(6, line.readByte());
		assertEquals(hero().intId, line.readInt());
		assertEquals("收购材料", line.readUTF());
		assertEquals("the horn", 1, line.readByte());
	}

	/** Where the horn box of the shown form is, in window pixels. */
	int[] hornBox() {
		CheckBox box = find(game.activity.getWindow().getDecorView());
		int[] xy = new int[2];
		box.getLocationInWindow(xy);
		return new int[] { xy[0] + box.getWidth() / 2, xy[1] + box.getHeight() / 2 };
	}

	/**
	 * The search is depth-first and returns the first CheckBox met, or null if there is none.
	 */
	static CheckBox find(android.view.View v) {
		if (v instanceof CheckBox) {
			return (CheckBox) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				CheckBox b = find(((android.view.ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** The n-th frame (1-based) of this type the game sent on the game link. */
	GameServerStandIn.Request nth(int type, int n) {
		// This waits up to 5 s for at least n frames of the type, then skips n - 1 of them. For n
		// = 2 it skips one and returns the second.
		waitFor(n + " frames " + type, 5000, () -> game.server.received(2).stream().filter(r -> r.type == type).count() >= n);
		return game.server.received(2).stream().filter(r -> r.type == type).skip(n - 1).findFirst().get();
	}

	/**
	 * The stream reads the body's fields in the order they were written.
	 */
	static DataInputStream body(GameServerStandIn.Request r) {
		return new DataInputStream(new ByteArrayInputStream(r.body));
	}

	/** Whether a pixel of this colour lies in rows y0..y1 of the picture. */
	static boolean hasColour(Bitmap b, int y0, int y1, int rgb) {
		for (int y = y0; y < y1; y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if ((b.getPixel(x, y) & 0xFFFFFF) == rgb) {
					return true;
				}
			}
		}
		return false;
	}
}
