package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Mail: the write form (FormContr type 8) refuses a mail without a receiver, and nothing is sent. */
public class MailEmptyReceiverTest extends MailJobs {
	@Test
	public void theWriteFormRefusesAnEmptyReceiver() throws Exception {
		toWorld("mail.rules");
		toWriteForm();
		// Fields 0 and 2 are filled; field 1, the receiver, stays empty.
		type(0, "明日之约");
		type(2, "午时城门见");
		game.command("确认");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入收件人！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		// No 211 means no mail was sent.
		assertFalse(game.server.types(2).contains(211));
	}
}
