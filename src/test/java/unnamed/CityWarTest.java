package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The city war (play/gang.rules: the hero leads 青云帮). The steward's 攻城报名 asks for the sign-up (550) and
 * dialog 160 shows the schedule; OK opens the bid form (31), whose amount goes out (551). 攻城名单 asks for the gangs
 * signed up (552) and dialog 161 lists them. The urban war: 城池宣战 lists the cities (321 -> 719, dialog 192); a
 * bid too big for an int is refused (请输入整数., nothing sent) and one typed into its form goes out for the city
 * (719); 城池传送 lists where to go (321 -> 722, dialog 201) and OK asks to go (722).
 */
public class CityWarTest extends GroupJobs {
	@Test
	public void bidForTheCityAndListTheGangs() throws Exception {
		enter("gang.rules");
		waitFor("the gang", 5000, () -> hero().gangId == 601);
		steward(18);
		sent(2, 550);
		waitDialog(160);
		// Dialog 160 showing means the sign-up reply has set the minimum bid, 2000.
		assertEquals(2000, GangCityWar.getInstance().signUpminBidNum);
		game.waitMs(300);
		game.shot("gang-14-city-war");
		press(-5);
		waitFor("the bid form", 3000, () -> shown() instanceof FormContr);
		game.shot("gang-15-bid");
		game.text("3000");
		game.command("发送");
		// The bid goes out as a bare big-endian int: 3000 is 00 00 0B B8.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(3000).array(), sent(2, 551).body);
		waitFor("the dialog again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);

		// At most four right soft keys back to the world (state 10), so a stuck screen fails in
		// waitFor instead of looping.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(19);
		sent(2, 552);
		waitDialog(161);
		game.waitMs(300);
		game.shot("gang-16-city-war-gangs");

		// 城池宣战 (148, the server's own function: 321) lists the cities (719) on dialog 192; OK opens the bid form and
		// its amount goes out for the city (719).
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(20);
		// 321: the function id as a short, a zero byte, then the steward's id 508 as an int, seven
		// bytes in all.
		assertArrayEquals(ByteBuffer.allocate(7).putShort((short) 148).put((byte) 0).putInt(508).array(), sent(2, 321).body);
		waitDialog(192);
		game.waitMs(300);
		game.shot("gang-17-urban-war");
		press(-5);
		waitFor("the bid form", 3000, () -> shown() instanceof javax.microedition.lcdui.Form);
		// Ten digits, more than an int holds: refused with a note, nothing goes out, the list is back.
		game.text("9999999999");
		game.command("确定");
		waitFor("the note", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas
				&& world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "请输入整数.".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.waitMs(500);
		// No 719 has gone out, so the refused bid sent nothing and the list, dialog 192, is back.
		assertEquals(0, count(719));
		assertEquals(192, screen().dialogId);
		press(-5);
		waitFor("the bid form", 3000, () -> shown() instanceof javax.microedition.lcdui.Form);
		game.text("4000");
		game.command("确定");
		// 719: a byte 1, then the amount as an int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(4000).array(), sent(2, 719).body);

		// 城池传送 (152: 321) lists where the hero may go (722) on dialog 201; OK asks to go to 洛阳 (722).
		waitFor("the list again", 5000, () -> shown() instanceof javax.microedition.lcdui.Canvas && screen().dialogId == 192);
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(21);
		// The second 321 of the run, the first being 城池宣战's; same layout, function 152.
		assertArrayEquals(ByteBuffer.allocate(7).putShort((short) 152).put((byte) 0).putInt(508).array(), nth(321, 2).body);
		waitDialog(201);
		game.waitMs(300);
		game.shot("gang-18-urban-war-go");
		press(-5);
		// 722: bytes 0 and 1, then the steward's id 508 as an int.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).put((byte) 1).putInt(508).array(), sent(2, 722).body);
	}
}
