package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Mail: menu 15 of the right soft key's tree opens the mailbox; 写邮件; the form takes the title, the
 * receiver and the text; the attachment dialog puts goods from the bag (the 铁矿石 of the material bag) into
 * the mail, the money form one gold; the mail is sent (211) with what was typed and chosen.
 */
public class MailWriteTest extends MailJobs {
	@Test
	public void aMailIsWrittenWithGoodsAndMoneyAndSent() throws Exception {
		toWorld("mail.rules");
		toWriteForm();
		type(0, "明日之约");
		type(1, "白衣客");
		type(2, "午时城门见");
		game.command("确认");
		// Back on the canvas, the receiver typed into the form shows in input box 2.
		waitFor("the write dialog again", 3000, () -> shown() instanceof Canvas);
		assertEquals("白衣客", screen().getUI_InputBox(2).ShowString);

		// Down to the attachment box, OK: the attachment dialog; right twice to the bag's 材料 page, down into
		// it, OK puts the 铁矿石 into the attachment box; the left soft key and its confirmation take it along.
		game.key(-2);
		game.key(-5);
		waitFor("the attachment dialog", 3000, () -> screen().dialogId == 132);
		// Two rights from the first page reach the bag's 材料 page.
		game.key(-4);
		game.key(-4);
		game.key(-2);
		game.key(-5);
		assertEquals("铁矿石", screen().getUI_GoodsBox(0).getBoxs()[0].getName());
		game.shot("mail-attachment");
		game.key(-6);
		// The second left soft key is the confirmation that takes the attachment along.
		game.key(-6);
		waitFor("the write dialog", 3000, () -> screen().dialogId == 131);
		assertEquals(1, screen().attachNum);

		// Down to 添加金钱, OK: the money form; one gold is 100.
		game.key(-2);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		waitFor("the money form", 3000, () -> shown() instanceof FormContr);
		type(0, "1");
		game.command("确认");
		waitFor("the write dialog again", 3000, () -> shown() instanceof Canvas);
		// One gold typed into the form becomes 100 in attaMoney.
		assertEquals(100, screen().attaMoney);
		game.shot("mail-write");

		// The left soft key and its confirmation send it: 211 with what was typed and chosen.
		game.key(-6);
		game.key(-6);
		DataInputStream mail = body(211);
		// The body order differs from the form's: receiver first, then title, then text.
		assertEquals("白衣客", mail.readUTF());
		assertEquals("明日之约", mail.readUTF());
		assertEquals("午时城门见", mail.readUTF());
		assertEquals(1, mail.readByte()); // one attachment: bag slot 0, type 2 (material), one of it
		assertArrayEquals(new byte[] { 0, 2, 0, 1 }, new byte[] { mail.readByte(), mail.readByte(), mail.readByte(), mail.readByte() });
		assertEquals(100, mail.readInt());
		// attachNum falls to 0 only once the reply arrives.
		waitFor("the attachments cleared by the reply", 5000, () -> screen().attachNum == 0);
	}
}
