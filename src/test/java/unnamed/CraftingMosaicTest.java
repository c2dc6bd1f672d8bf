package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Mosaic (镶嵌, OutfitMosaic) at the smith (play/crafting.rules): dialog 171 opens on the outfit bag; OK on
 * 布衣 asks for its holes (605: slot 0) and the dragon with its four holes shows; 0 on the middle hole's gem shows
 * its detail; OK on the closed left hole and the confirmation punch it (606: slot 0, hole 0, action 0) and the
 * answer shows.
 */
public class CraftingMosaicTest extends CraftingJobs {
	@Test
	public void aHoleIsPunchedInTheBagsOutfit() throws Exception {
		toSmith();
		function(5, 1);
		waitDialog(171);
		game.waitMs(500);
		game.key(-5);
		assertArrayEquals(new byte[] { 0 }, sent(2, 605).body);
		waitFor("the dragon", 5000, () -> (Byte) get(OutfitMosaic.getInstance(), "dialog") == 1
				&& world().loading == GameWorld.NOLOADING);
		assertEquals(4, ((Object[]) get(OutfitMosaic.getInstance(), "jHoles")).length);
		game.waitMs(500);
		game.shot("crafting-mosaic-1");
		// Down to the middle hole's 红宝石: key 0 asks its detail (43), which takes nothing from the material bag's
		// 铁矿石 under the box's cursor; then left, back to the closed left hole.
		game.key(-2);
		game.key(48);
		assertEquals("红宝石", world().questGoodsShowIntroName);
		assertEquals(0, world().questGoodsShowlimitLevel);
		assertEquals(0, world().questGoodsShowIntroColor);
		assertEquals(false, world().questGoodsShowBind);
		waitFor("the detail", 5000, () -> world().loading == GameWorld.NOLOADING);
		game.shot("crafting-mosaic-1-gem");
		game.key(-7);
		game.key(-3);
		game.key(-5);
		waitFor("the confirmation", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("确定要打孔吗？", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0 }, sent(2, 606).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "打孔成功".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.shot("crafting-mosaic-2");
	}
}
