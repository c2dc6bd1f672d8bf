package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 22, the grocer's warehouse: 仓库 asks for its goods (78) and dialog 70 opens with them beside the bag's pages;
 * on the 药品 page the left soft key's 放入 puts the 金疮药 in (79 with bag and slot), and they move from the bag into
 * the warehouse slot the reply names.
 */
public class DepotTest extends EconomyJobs {
	@Test
	public void goodsGoFromTheBagIntoTheWarehouse() throws Exception {
		toEconomy("world.rules");
		openGrocer();
		game.key(-2);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(507).array(), sent(2, 78).body);
		waitFor("the warehouse", 5000, () -> screen().State == 30 && screen().dialogId == 70);
		assertEquals("灵芝", world().depotNpcGoodsList[0].getName());
		game.waitMs(500);

		game.key(-4);
		game.key(-2);
		game.key(-6);
		game.waitMs(300);
		game.shot("depot-menu");
		game.key(-5);
		assertArrayEquals(new byte[] { 1, 1, 0 }, sent(2, 79).body);
		waitFor("the goods in the warehouse", 5000, () -> world().depotNpcGoodsList[1] != null);
		assertEquals("金疮药", world().depotNpcGoodsList[1].getName());
		assertEquals(5, world().depotNpcGoodsList[1].getNum());
		assertNull(world().pack.drugBagBlock[0]);
		game.shot("depot");
	}
}
