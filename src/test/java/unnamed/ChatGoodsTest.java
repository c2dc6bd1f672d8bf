package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/**
 * A chat line that shows goods (play/chatgoods.rules): 白衣客's line on 区域 carries one 灵芝. OK on it opens
 * the sender menu, to which the client adds 查看物品 (menu 66); that lists the line's goods, and OK on 灵芝 asks for
 * its detail (43: detail type 9, the goods type, then the sender's id and the goods' id, in the order the code
 * writes them); the answer shows the detail with its description.
 */
public class ChatGoodsTest extends WorldJobs {
	@Test
	public void theSenderMenuShowsTheLinesGoods() throws Exception {
		toWorld("chatgoods.rules");
		GameWorld world = world();
		// chatVector[5] holds page 区域, and both lines must be there before the icon is tapped.
		waitFor("both lines", 5000, () -> world.chatVector[5].size() == 2 && world.loading == GameWorld.NOLOADING
				&& world.funcMenuManager.size() == 4);
		ChatMessage line = (ChatMessage) world.chatVector[5].elementAt(1);
		assertEquals("灵芝", line.goods[0].getName());
		game.waitMs(1000);

		// These tap coordinates depend on the top bar's layout.
		game.tap(143, 20); // the top bar's chat icon
		waitFor("the chat view", 3000, () -> screen().State == 21);
		game.key(54); // 6: page 区域, the focus on the newest line
		game.key(-5);
		assertEquals(1, screen().viewStateOfDialog);
		FunctionMenu[] menu = world.funcMenuManager.getMenuFunction();
		// 查看物品 (66) is the third entry, which is why two downs come next.
		assertEquals(66, menu[2].getId());
		game.key(-2);
		game.key(-2);
		game.key(-5); // 查看物品: the line's goods
		waitFor("the goods list", 3000, () -> screen().viewStateOfDialog == 3);
		game.shot("chat-goods-list");
		game.key(-5);
		// 1 + 1 + 4 + 4 = 10 bytes: detail type 9, goods type 2, the sender's id 2001 and the
		// goods' id 5101, both big-endian.
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 9).put((byte) 2).putInt(2001).putInt(5101).array(), sent(2, 43).body);
		waitFor("the detail", 5000, () -> screen().showIntro && world.goodsIntro != null);
		String[] detail = world.goodsIntro[0];
		// The message prints the whole detail if the first row is wrong.
		assertEquals(Arrays.toString(detail), "灵芝(1级)", detail[0]);
		assertEquals("$0,50", detail[4]); // the price
		assertEquals("百年灵芝，可入药。", detail[detail.length - 1]);
		game.shot("chat-goods-detail");
	}
}
