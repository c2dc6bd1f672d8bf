/*
 * A single-field input form shown over the recharge screen. The constructor sizes a TextField from
 * the owner's focused input box and pauses the owner's main loop. On send, commandAction validates
 * the trimmed text, copies it into the shared input text and into that box, then returns to the
 * canvas. Both modes read and write the box at recharge.ui.focus, so the focus set in the
 * constructor decides where the text lands.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class RechargeForm extends Form implements CommandListener, ItemStateListener {

	/**
	 * Sentinel returned by parseInt for text that is empty, not a number, or negative.
	 */
	private static final int INT_ERROR = -1;

	private Command okCmd = new Command("发送", Command.STOP, 0); // 发送命令
	private Command cancelCmd = new Command("返回", Command.BACK, 1);// 返回命令

	public static final byte TYPE_RECHARGE_INPUT = 1;//充值时输入文字。
	public static final byte TYPE_QUERYCHANGE_INPUT = 2;//输入数量。

	private T4gameRecharge recharge;

	private int typeN = 0;

	// 输入用的文本框
	private TextField inPTF1;

	// 可输入的字符表，下标26起为数字
	private String CharAndNum[] = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p",
			"q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	public RechargeForm(int n,T4gameRecharge recharge) {
		
		super("输入");
		this.recharge = recharge;
		this.typeN = n;
		// Both input types share one branch; any other n leaves the form with no text field, so
		// commandAction then works on an empty string.
		switch (typeN) {
		//充值
		case TYPE_RECHARGE_INPUT:
		case TYPE_QUERYCHANGE_INPUT:
		{
			byte leng;
			int type = 32;
			if(typeN == TYPE_RECHARGE_INPUT){
				
				// Focus 5 gets an unrestricted field; every other recharge box keeps constraint
				// 32.
				if(recharge.ui.focus == 5)
					type = TextField.ANY;
				UI_InputBox box = this.recharge.getUI_InputBox(recharge.ui.focus);
				if(box!=null)
					leng = box.leng;
				else
					leng = 4;
			}
			else{
				// The quantity mode always targets box 3, so the focus is moved before the box
				// length is read and stays there for commandAction.
				this.recharge.ui.setFocus((byte) 3);
				UI_InputBox box = this.recharge.getUI_InputBox(recharge.ui.focus);
				if(box!=null)
					leng = box.leng;
				else
					leng = 4;
				
			}
			
			// The maximum size is the box's leng, or 4 when the owner has no box for the focus.
			inPTF1 = new TextField("请输入", "", leng, type);
			append(inPTF1);
		}
			break;
		}

		this.addCommand(okCmd);
		this.addCommand(cancelCmd);
		this.setItemStateListener(this);
		this.setCommandListener(this);
		// Pauses the owner's main loop while the form is up.
		this.recharge.stopMainRun();

	}

	/**
	 * Returns true only when the field exists and its text is empty, after clearing it and showing
	 * the warning; a null field counts as filled.
	 */
	private boolean isInputNull(TextField tf, String warning) {
		if (tf != null) {
			if (UtilString.empty(tf.getString())) {
				showAlert(warning, tf);
				return true;
			}
		}
		return false;
	}

	// 判断是否是数字
	private boolean isNum(String value, TextField tf) {
		// Each character must match one of the digit entries from index 26 on: "12a" stops at 'a'
		// and fails, while an empty string passes because the loop never runs.
		boolean flag = true;
		for (int n = 0; n < value.length(); ++n) {
			String temp = value.substring(n, n + 1);
			boolean p = false;
			for (int y = 26; y < CharAndNum.length; ++y) {
				if (temp.equals(CharAndNum[y])) {
					p = true;
					break;
				}
			}

			if (!p) {
				flag = false;
				break;
			}
		}
		// 输入错误
		if (!flag) {
			showAlert("只能输入数字,不能含有其他字符", tf);
			return flag;
		}
		return flag;
	}



	// 字符转换成数字
	private int parseInt(String str) {
		// "42" gives 42, while "-3", "abc" and values past the int range all give INT_ERROR.
		int temp = INT_ERROR;
		if (!UtilString.empty(str)) {
			try {
				if (Integer.parseInt(str) >= 0) {
					temp = Integer.parseInt(str);
				}
			} catch (NumberFormatException ex) {
			}
		}
		return temp;
	}


	// 释放资源
	private void release() {
		// After this the form has no owner, so it must not receive further commands.
		recharge = null;
	}

	// 对话框
	private void showAlert(String str, TextField tf) {
		// Clears the field so the user retypes from scratch, then asks the owner to show the
		// message with duration 2000.
		if (tf != null)
			tf.setString("");
		recharge.showAlert(str, 2000);
	}

	@Override
	public void commandAction(Command c, Displayable dis) {
		String s;
		if(inPTF1!=null){
			if(inPTF1.getString()!=null)
				s = inPTF1.getString().trim();
			else
				s = "";
		}
		else
			s = "";
		if (c == okCmd) {
			switch (typeN) {

			case TYPE_RECHARGE_INPUT: {// 充值时确认输入
				if (!this.isInputNull(inPTF1, "请输入！")) {
					UI_InputBox box = this.recharge.getUI_InputBox(recharge.ui.focus);
					// Boxes with inputType 0 accept digits only; any other type takes the text as
					// typed.
					if(box.inputType == 0){
						if (this.isNum(s, inPTF1)) {
							//将输入内容显示到输入框。
							GameCanvasController.getInputText().setText(s);
							box.refreshView(s);
							recharge.showCanvas();
						}
					}
					else{
						GameCanvasController.getInputText().setText(s);
						box.refreshView(s);
						recharge.showCanvas();
					}
				}
			}
				break;
			case TYPE_QUERYCHANGE_INPUT: {// 输入数量。
				if (!this.isInputNull(inPTF1, "请输入！")) {
					// Zero is accepted; only negative or unparsable text is rejected.
					if(parseInt(s)==INT_ERROR){
						this.showAlert("输入不能小于0，请重新输入！", inPTF1);
					}
					else{
						this.recharge.getUI_InputBox(recharge.ui.focus).ShowString = s;
						GameCanvasController.getInputText().setText(s);
						recharge.showCanvas();
					}
		
				}
			}
				break;

			}
		} else if (c == cancelCmd) {
			recharge.showCanvas();
			this.release();
		}
	}

	@Override
	public void itemStateChanged(Item item) {

	}
}
