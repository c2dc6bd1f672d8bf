package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The grocer's warehouse: 仓库 asks for its goods (78) and dialog 70 opens with them beside the bag's pages;
 * on the 药品 page the left soft key's 放入 puts the 金疮药 in (79 with bag and slot), and they move from the bag into
 * the warehouse slot the reply names; 取出 takes the 灵芝 out (80), 丢弃 drops the 金疮药 (81), and 仓库扩容 with its
 * price's confirmation (181) grows the warehouse.
 */
public class DepotTest extends EconomyJobs {
	@Test
	public void goodsGoFromTheBagIntoTheWarehouse() throws Exception {
		toEconomy("world.rules");
		openGrocer();
		game.key(-2);
		game.key(-5);
		// 78 carries 507 as a 4-byte int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(507).array(), sent(2, 78).body);
		waitFor("the warehouse", 5000, () -> screen().State == 30 && screen().dialogId == 70);
		assertEquals("灵芝", world().depotNpcGoodsList[0].getName());
		game.waitMs(500);

		// Right, then down, then the left soft key: the 药品 page's menu with 放入.
		game.key(-4);
		game.key(-2);
		game.key(-6);
		game.waitMs(300);
		game.shot("depot-menu");
		game.key(-5);
		// 79 carries the bag and slot of the 金疮药.
		assertArrayEquals(new byte[] { 1, 1, 0 }, sent(2, 79).body);
		waitFor("the goods in the warehouse", 5000, () -> world().depotNpcGoodsList[1] != null);
		assertEquals("金疮药", world().depotNpcGoodsList[1].getName());
		// All 5 move, and the bag slot empties.
		assertEquals(5, world().depotNpcGoodsList[1].getNum());
		assertNull(world().pack.drugBagBlock[0]);
		game.shot("depot");

		// Down out of the page: the warehouse; the left soft key on 灵芝: 取出 丢弃 整理; 取出 (80 with its slot): they go
		// into the material bag's slot 2 the reply names.
		game.key(-2);
		game.key(-2);
		game.key(-2);
		// Focus 0 is the warehouse's box.
		waitFor("the warehouse's goods", 3000, () -> screen().ui.focus == 0);
		game.key(-6);
		// pageOfDialog 2 is the warehouse's menu.
		waitFor("the warehouse's menu", 3000, () -> screen().pageOfDialog == 2);
		game.key(-5);
		// 80: 1, then the warehouse slot 0 of the 灵芝.
		assertArrayEquals(new byte[] { 1, 0 }, sent(2, 80).body);
		waitFor("the 灵芝 taken", 5000, () -> world().depotNpcGoodsList[0] == null);
		assertEquals("灵芝", world().pack.materialBagBlock[2].getName());
		assertEquals(2, world().pack.materialBagBlock[2].getNum());

		// Right to the 金疮药, the menu's 丢弃 and its confirmation (81 with its slot): the warehouse slot empties.
		game.key(-4);
		game.key(-6);
		waitFor("the warehouse's menu", 3000, () -> screen().pageOfDialog == 2);
		game.key(-2);
		game.key(-5);
		waitFor("the confirmation", 3000, () -> screen().pageOfDialog == 3);
		game.key(-5);
		// 81 ends with the 金疮药's warehouse slot, 1.
		assertArrayEquals(new byte[] { 0, 1, 1 }, sent(2, 81).body);
		waitFor("the 金疮药 gone", 5000, () -> world().depotNpcGoodsList[1] == null);

		// Down to 仓库扩容, OK: the price (181 for the warehouse, 5); the alert's OK confirms (181, 5, 1) and the
		// warehouse grows to the 30 slots the answer names.
		for (int i = 0; i < 8 && screen().ui.focus != 1; i++) {
			game.key(-2);
		}
		assertEquals(1, screen().ui.focus);
		game.key(-5);
		// 181: 5 for the warehouse, then 0 to ask the price only.
		assertArrayEquals(new byte[] { 5, 0 }, sent(2, 181).body);
		waitFor("the price", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertTrue(world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content.startsWith("本次扩容需要"));
		game.shot("depot-enlarge");
		// The alert's OK is the left soft key here; it resends 181 with 1.
		game.key(-6);
		waitFor("the warehouse grown", 5000, () -> world().depotNpcGoodsList.length == 30);
		assertArrayEquals(new byte[] { 5, 1 }, last(181));
		// The box is rebuilt with 30 slots too, not only the list.
		assertEquals(30, screen().getUI_GoodsBox((byte) 0).getBoxs().length);
		game.shot("depot-enlarged");
	}
}
