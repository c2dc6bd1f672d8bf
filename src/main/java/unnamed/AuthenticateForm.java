/*
 * Collects account credentials on an MIDP Form and, once they pass validation, hands them to an
 * IAuthenticateForm callback. The byte formType picks both the layout that initForm builds and the
 * validation branch that commandAction runs when OK is pressed. A failed check shows a timed Alert
 * and leaves the entered text in place. A passing check calls one of the callback's set methods,
 * or, for type 6, updates the AuthenticateCommon state. It then calls showCanvas, which returns
 * control to the callback and drops every reference the form holds. The Back command takes the
 * same exit after calling cancelCom.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Single-use form: once showCanvas has run, release has nulled its fields and commands, so a new
 * instance is needed for the next prompt.
 */
public class AuthenticateForm extends Form implements CommandListener, ItemStateListener {

	/**
	 * okCmd is created separately in each initForm case, while cancelCmd is created once in the
	 * constructor; commandAction tells them apart by reference.
	 */
	private Command okCmd, cancelCmd;
	/**
	 * What each of these fields holds depends on formType, and fields a type does not build stay
	 * null, so a validation branch may only read the fields its own initForm case created.
	 */
	private TextField inPTF, inPTF2, inPTF3, inPTF4, inPTF5;// 文本编辑框
	private StringItem description;// 描述
	/**
	 * Selects the layout in initForm and the validation branch in commandAction, so the two
	 * switches must stay in step.
	 */
	private byte formType;
	private ChoiceGroup choiceGroup;
	
	/**
	 * Read only by the type 6 form, both to choose its layout from fouce and to set its login
	 * state on success.
	 */
	private AuthenticateCommon ac = null;
	/**
	 * Receives the validated values through its set methods; it is also asked for prefill text by
	 * the type 4 form.
	 */
	private IAuthenticateForm af = null;
	/**
	 * Lookup table for isCharAndNum; it holds only lowercase letters and digits, so callers
	 * lowercase input first, which lets uppercase letters pass.
	 */
	private String[] CharAndNum = {
			"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", 
			"n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", 
			"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
		};
	
	/**
	 * af and ac are used during construction (type 4 calls af.getUserInfo, type 6 reads ac.fouce),
	 * so they must be non-null for those types.
	 */
	public AuthenticateForm(IAuthenticateForm af, AuthenticateCommon ac, byte formType, String formName) {
		super(formName);
		
		this.formType = formType;
		this.ac = ac;
		this.af = af;
		// Must exist before initForm runs, because the initForm cases that build a form add
		// cancelCmd.
		cancelCmd = new Command("返回", Command.BACK, 1);
		initForm();
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) {
		// Each branch is an if/else chain, so only the first failing check raises an alert and
		// nothing is submitted until every check passes.
		if (c == okCmd) {
			if (formType == 3) {					
				// The blank test trims but later tests use the raw text, so " abc12" passes this
				// step and then fails the character check on the space.
				if (inPTF.getString().trim().equals("") || inPTF2.getString().trim().equals("")) {
					showAlert("用户名和密码不能为空", 2000);
				} else if (!isCharAndNum(inPTF.getString().toLowerCase()) || !isCharAndNum(inPTF2.getString().toLowerCase())) {
					showAlert("非法字符，用户名和密码只能为数字和英文组合。", 2000);
				} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6) {
					showAlert("用户名和密码的长度为6～16", 2000);
				} else {
					String sUsername = inPTF.getString();
					String sPassword = inPTF2.getString();
					// Values are sent untrimmed, exactly as typed, which the character check has
					// already limited to letters and digits.
					af.setLogin(sUsername, sPassword);
					showCanvas();
				}
			} else if (formType == 4) {
				
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if ((inPTF2.getString().trim().equals("")) || (inPTF3.getString().trim().equals(""))) {
					showAlert("密码不能为空", 2000);
				} else if (!inPTF2.getString().equals(inPTF3.getString())) {
					showAlert("两次输入的密码不一致。", 2000);
				}  else if (!isCharAndNum(inPTF.getString().toLowerCase()) || !isCharAndNum(inPTF2.getString().toLowerCase())) {
					showAlert("非法字符，账号和密码只能为数字和英文组合。", 2000);
				} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6) {
					showAlert("账号和密码的长度为6～16位。", 2000);
				} else {
						
					String trueName = "";
					byte idType = 0;
					String idNum = "";
					
					boolean ret = true;
					// The identity fields are required only when this flag is 1, matching
					// initForm, which appends them only then; otherwise trueName and idNum go out
					// as "" and idType as 0.
					if (Defaults.registSeverCtrlFlog == 1) { 
						if (inPTF4.getString().trim().equals("")) {
							showAlert("请输入您的真实姓名", 2000);
							ret = false;
						} else if (inPTF5.getString().trim().equals("")) {
							showAlert("请输入证件号", 2000);
							ret = false;
						} else {
							trueName = inPTF4.getString();
							// Adds one to the popup index, so the three options map to 1, 2 and 3;
							// for example, choosing the third option gives index 2 and idType 3.
							idType = (byte) (choiceGroup.getSelectedIndex() + 1);
							idNum = inPTF5.getString();
						}
					}
					
					// ret stays true when the flag is off, or when both identity fields are
					// filled.
					if (ret) {
						af.setUserRegist(inPTF.getString(), inPTF2.getString(), trueName, idType, idNum);
						showCanvas();
					}
				}
			} else if (formType == 18) {
				// The type 18 form builds no account field, so only inPTF3 is validated, and the
				// account argument below is passed as "".
				if ((inPTF3.getString().trim().equals(""))) {
					showAlert("密码不能为空", 2000);
				} else if (!isCharAndNum(inPTF3.getString().toLowerCase())) {
					showAlert("非法字符，密码只能为数字和英文组合。", 2000);
				} else if (inPTF3.getString().length() < 6) {
					showAlert("密码的长度为6～16位。", 2000);
				} else {
					
					String trueName = "";
					byte idType = 0;
					String idNum = "";
					
					boolean ret = true;
					// Same identity rule as the type 4 branch, so the flag must still be 1, as it
					// was when initForm ran, for inPTF4 and inPTF5 to have been shown.
					if (Defaults.registSeverCtrlFlog == 1) { 
						if (inPTF4.getString().trim().equals("")) {
							showAlert("请输入您的真实姓名", 2000);
							ret = false;
						} else if (inPTF5.getString().trim().equals("")) {
							showAlert("请输入证件号", 2000);
							ret = false;
						} else {
							trueName = inPTF4.getString();
							idType = (byte) (choiceGroup.getSelectedIndex() + 1);
							idNum = inPTF5.getString();
						}
					}
					
					if (ret) {
						af.setUserRegist("", inPTF3.getString(), trueName, idType, idNum);
						showCanvas();
					}
				}
			} else if (formType == 5) {
				if (inPTF.getString().trim().equals("") || inPTF2.getString().trim().equals("") || 
						inPTF3.getString().trim().equals("") || inPTF4.getString().trim().equals("")) {
					showAlert("用户名和密码不能为空", 2000);
				} else if (!inPTF3.getString().equals(inPTF4.getString())) {
					showAlert("两次输入的密码不一致！", 2000);
				} else if (!isCharAndNum(inPTF.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF2.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF3.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF4.getString().toLowerCase())) {
					showAlert("非法字符，用户名和密码只能为数字和英文组合。", 2000);
				} else if (inPTF.getString().length() < 6 || inPTF3.getString().length() < 6 || inPTF2.getString().length() < 6) {
					showAlert("用户名和密码的长度为6～16", 2000);
				} else {
					af.setModifyPassWord(inPTF.getString(), inPTF2.getString(), inPTF3.getString(), (byte) 0);
					showCanvas();
				}
				
			} else if (formType == 6) {
				// showCanvas() releases the fields, so keep our own reference
				AuthenticateCommon common = ac;
				// With fouce 2, initForm never created inPTF, so this path reads only inPTF2 and
				// applies no minimum length.
				if (common.fouce == 2) {
					if (inPTF2.getString().trim().equals("")) {
						showAlert("用户名和密码不能为空", 2000);
					} else if (!isCharAndNum(inPTF2.getString().toLowerCase())) {
						showAlert("非法字符，用户名和密码只能为数字和英文组合。", 2000);
					} else {
						// Unlike the other types, nothing is passed to af here; a successful entry
						// only sets login_state and switches the view using the current screenId.
						showCanvas();
						common.login_state = 1;
						common.setViewScreen((byte) 1, common.screenId);
					}
				} else {
					if (inPTF.getString().trim().equals("") || inPTF2.getString().trim().equals("")) {
						showAlert("用户名和密码不能为空", 2000);
					} else if (!isCharAndNum(inPTF.getString().toLowerCase()) || !isCharAndNum(inPTF2.getString().toLowerCase())) {
						showAlert("非法字符，用户名和密码只能为数字和英文组合。", 2000);
					} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6) {
						showAlert("用户名和密码的长度为6～16", 2000);
					} else {
						showCanvas();
						common.login_state = 1;
						common.setViewScreen((byte) 1, common.screenId);
					}
				}
				
				// The login state and view screen are set only when the input above was accepted.
				
			} else if (formType == 28) {
				
				// The four empty checks come first, each with its own message, so the user is told
				// which field is missing before any format check runs.
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("密码不能为空", 2000);
				} else if (inPTF3.getString().trim().equals("")) {
					showAlert("请输入您的高级密码", 2000);
				} else if (inPTF4.getString().trim().equals("")) {
					showAlert("请确定您的高级密码", 2000);
				} else if (!isCharAndNum(inPTF.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF2.getString().toLowerCase())
						|| !isCharAndNum(inPTF3.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF4.getString().toLowerCase())) {
					showAlert("非法字符，用户名和密码只能为数字和英文组合。", 2000);
				} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6
						|| inPTF3.getString().length() < 6 || inPTF4.getString().length() < 6) {
					showAlert("用户名和密码的长度为6～16。", 2000);
				} else if (!inPTF3.getString().equals(inPTF4.getString())) {
					showAlert("两次输入的高级密码不一致。", 2000);
				} else if (inPTF2.getString().equals(inPTF4.getString())) {
					showAlert("密码和高级密码不能相同。", 2000);
				}else {
					af.setSetSecurityPW(inPTF.getString(), inPTF2.getString(), inPTF3.getString());
					showCanvas();
				}
		
			} else if (formType == 29) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("旧高级密码不能为空", 2000);
				} else if (inPTF3.getString().trim().equals("")) {
					showAlert("请输入你的新高级密码", 2000);
				} else if (inPTF4.getString().trim().equals("")) {
					showAlert("请确定您的新高级密码", 2000);
				} else if (!inPTF3.getString().equals(inPTF4.getString())) {
					showAlert("两次输入的新高级密码不一致！", 2000);
				} else if (!isCharAndNum(inPTF.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF2.getString().toLowerCase())
						|| !isCharAndNum(inPTF3.getString().toLowerCase())
						|| !isCharAndNum(inPTF4.getString().toLowerCase())) {
					showAlert("非法字符，账号和密码只能为数字和英文组合。", 2000);
				}else if (inPTF.getString().length() < 6 || inPTF3.getString().length() < 6 
						|| inPTF2.getString().length() < 6) {
					showAlert("账号和密码的长度为6～16", 2000);
				} 
				else {
					af.setModifySercurityPW(inPTF.getString(), inPTF2.getString(), inPTF3.getString(), (byte) 1);
					showCanvas();
				}
			} else if (formType == 21) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else {
					// The popup index is sent without an offset, so the two options arrive as 0
					// and 1, unlike the identity types, which add one.
					af.setSeekPassWord(inPTF.getString(), (byte)choiceGroup.getSelectedIndex());
					showCanvas();
				}
			} else if (formType == 22) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("高级密码不能为空", 2000);
				} else if (inPTF3.getString().equals("")) {
					showAlert("手机号不能为空", 2000);
				} else if (inPTF4.getString().equals("")) {
					showAlert("请确认手机号", 2000);
				}else if(inPTF3.getString().length() != 11) {
					showAlert("手机号不正确", 2000);
				}else if (!inPTF3.getString().trim().equals(inPTF4.getString().trim()))
					showAlert("两次输入的手机号不一致", 2000);
				else if (!isCharAndNum(inPTF.getString().toLowerCase()) 
						|| !isCharAndNum(inPTF2.getString().toLowerCase())) {
					showAlert("非法字符，账号、高级密码只能为数字和英文组合。", 2000);
				} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6) {
					showAlert("账号、高级密码的长度为6～16", 2000);
				} else {
					af.setPhoneBinding(inPTF.getString(), inPTF2.getString(), inPTF3.getString());
					showCanvas();
				}
			} else if(formType == 23) {
				if(inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if(inPTF2.getString().trim().equals("")) {
					showAlert("请输入账号的高级密码", 2000);
				} else {
					af.setPhoneSlacking(inPTF.getString(), inPTF2.getString());
					showCanvas();
				}
			} else if (formType == 24) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("高级密码不能为空", 2000);
				} else {
					// This branch applies no character check; the email fields accept up to 50
					// characters, and only their presence and matching are tested.
					if (inPTF3.getString().trim().equals("") || inPTF4.getString().trim().equals("")) {
						showAlert("邮箱不能为空", 2000);
					} else if (inPTF.getString().length() < 6 || inPTF2.getString().length() < 6) {
						showAlert("用户名和密码的长度为6～16", 2000);
					} else if (!inPTF3.getString().trim().equals(inPTF4.getString().trim())) {
						showAlert("两次输入的邮箱不一致。", 2000);
					} else {
						af.setMailBinding(inPTF.getString(), inPTF2.getString(), inPTF3.getString());
						showCanvas();
					}
				}
			} else if (formType == 25) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("高级密码不能为空", 2000);
				} else {
					af.setMailSlacking(inPTF.getString(), inPTF2.getString());
					showCanvas();
				}
			} else if (formType == 26) {
				if (inPTF.getString().trim().equals("")) {
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")) {
					showAlert("密码不能为空", 2000);
				} else if (inPTF3.getString().trim().equals("")) {
					showAlert("高级密码不能为空", 2000);
				} else if (inPTF4.getString().trim().equals("")) {
					showAlert("请输入您的真实姓名", 2000);
				} else if (inPTF5.getString().trim().equals("")) {
					showAlert("证件号不能为空", 2000);
				} else {
					// Only presence is checked for these six inputs; the certificate type is the
					// popup index plus one, as in registration.
					af.setIdentityBinding(inPTF.getString(), inPTF2.getString(), inPTF3.getString(), inPTF4.getString(), 
							(byte)(choiceGroup.getSelectedIndex() + 1), inPTF5.getString());
					showCanvas();
				}
			} else if (formType == 27) {
				if (inPTF.getString().trim().equals("")){
					showAlert("账号不能为空", 2000);
				} else if (inPTF2.getString().trim().equals("")){
					showAlert("请输入账号绑定的证件号码", 2000);
				} else {
					af.setAccountFrozen(inPTF.getString(), inPTF2.getString());
					showCanvas();
				}
			} else if (formType == 30) {
				if (inPTF.getString().trim().equals("")){
					showAlert("账号不能为空。", 2000);
				} else if (inPTF2.getString().trim().equals("")){
					showAlert("请输入账号绑定的证件号码", 2000);
				} else {
					af.setAccountUnfreeze(inPTF.getString(), inPTF2.getString());
					showCanvas();
				}
			}
		} else if (c == cancelCmd) {
			// cancelCom is called before showCanvas because showCanvas releases af.
			af.cancelCom();
			showCanvas();
		}
	}
	
	/**
	 * Lays out the fields for formType and adds the OK and Back commands, with this form as
	 * listener; it is called once, from the constructor.
	 */
	public void initForm() {
		// A formType with no matching case leaves the form empty, with no commands and no listener
		// attached.
		switch (formType) {

		case 3://登录帐号
			okCmd = new Command("确定", Command.STOP, 1);
			
			// MIDP TextField throws IllegalArgumentException when the initial text is longer than
			// the maximum size, so prefilled user info must fit in 16 characters.
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入密码：", Defaults.userInfo[1], 16, TextField.ANY);

			append(inPTF);
			append(inPTF2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 4://注册
			// af must return at least two entries: the account and a password used to prefill both
			// password fields.
			String[] tmp = af.getUserInfo();
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", tmp[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入密码：", tmp[1], 16, TextField.ANY);
			inPTF3 = new TextField("请确认密码：", tmp[1], 16, TextField.ANY);
			inPTF4 = new TextField("请输入真实姓名:", "", 16, TextField.ANY);
			description = new StringItem("说明:", "请确认您的帐号和密码，只能由6~16位数字或字母组成");
			inPTF5 = new TextField("请输入证件号：", "", 18, TextField.ANY);
			String[] groupItem = {"身份证", "军官证", "护照"};
			// The choice group and identity fields are always created, but they are appended only
			// when the server flag is 1.
			choiceGroup = new ChoiceGroup("选择证件类型", ChoiceGroup.POPUP, groupItem, null);
			
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			if (Defaults.registSeverCtrlFlog == 1) {
				append(inPTF4);
				append(choiceGroup);
				append(inPTF5);
			}
				
			append(description);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 18://快速注册
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF3 = new TextField("请确认密码：", "", 16, TextField.ANY);
			inPTF4 = new TextField("请输入真实姓名:", "", 16, TextField.ANY);
			description = new StringItem("说明:", "请确认您的密码，只能由6~16位数字或字母组成");
			inPTF5 = new TextField("请输入证件号：", "", 18, TextField.ANY);
			String[] groupItem2 = {"身份证", "军官证", "护照"};
			choiceGroup = new ChoiceGroup("选择证件类型", ChoiceGroup.POPUP, groupItem2, null);
			
			append(inPTF3);
			if (Defaults.registSeverCtrlFlog == 1) {
				append(inPTF4);
				append(choiceGroup);
				append(inPTF5);
			}
			append(description);
				
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			
			break;
		case 6:		
			okCmd = new Command("确定", Command.STOP, 1);
			
			// commandAction re-reads ac.fouce, so it must not change between building the form and
			// pressing OK, or the branch would read an inPTF that was never created.
			if (ac.fouce != 2) {
				inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			}
			
			if (ac.fouce == 2) {
				inPTF2 = new TextField("输入新密码：", "", 16, TextField.ANY);
			}
			else {
				inPTF2 = new TextField("输入密码：", "", 16, TextField.ANY);
			}
			
			if (ac.fouce != 2) {
				append(inPTF);
			}
			
			append(inPTF2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 5:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("输入旧密码：", "", 16, TextField.ANY);
			inPTF3 = new TextField("输入新密码:", "", 16, TextField.ANY);
			inPTF4 = new TextField("请确认新密码:", "", 16, TextField.ANY);
			description = new StringItem("说明:", "请确认您的账号和密码，只能由6~16位数字或字母组成.");
			
			append(description);
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 7:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("账号(必填)：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("游戏密码(必填)：", "", 16, TextField.ANY);
			inPTF3 = new TextField("高级密码(必填):", "", 16, TextField.ANY);
			inPTF4 = new TextField("确认高级密码(必填):", "", 16, TextField.ANY);
			description = new StringItem("说明:", "高级密码是用来冻结账号、找回密码、重置绑定手机号等作用。"
					+ "请您牢记自己的高级密码，一旦忘记则不能找回。");
			append(description);
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 9:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("输入旧高级密码：", "", 16, TextField.ANY);
			inPTF3 = new TextField("输入新高级密码", "", 16, TextField.ANY);
			inPTF4 = new TextField("请确认新高级密码", "", 16, TextField.ANY);
			description = new StringItem("说明:", "请确认您的账号和密码，只能由6~16位数字或字母组成。"
					+ "请牢记您修改的新高级密码，一旦丢失将无法找回。切记！");
			append(description);
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 28:	//设置高级密码
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入密码：", "", 16, TextField.ANY);
			inPTF3 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			inPTF4 = new TextField("请确认高级密码：", "", 16, TextField.ANY);
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 29:	//修改高级密码
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入旧高级密码：", "", 16, TextField.ANY);
			inPTF3 = new TextField("请输入新高级密码：", "", 16, TextField.ANY);
			inPTF4 = new TextField("请确认新高级密码：", "", 16, TextField.ANY);
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 21: //找回密码
			okCmd = new Command("确定", Command.STOP, 1);
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			String[] groupItem1 = {"手机找回", "邮箱找回"};
			choiceGroup = new ChoiceGroup("找回方式：", ChoiceGroup.POPUP, groupItem1, null);
			
			append(inPTF);
			append(choiceGroup);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 22:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY); 
			inPTF2 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			// A limit of 11 matches the exact-length rule for phone numbers in commandAction.
			inPTF3 = new TextField("请输入手机号：", "", 11, TextField.ANY);
			inPTF4 = new TextField("请确认手机号：", "", 11, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			
			break;
		case 23:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 24:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY); 
			inPTF2 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			// Email fields allow up to 50 characters, not the 16 used for account fields.
			inPTF3 = new TextField("请输入邮箱地址:", "", 50, TextField.ANY);
			inPTF4 = new TextField("请确认邮箱地址:", "", 50, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 25:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY); 
			inPTF2 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 26:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入密码：", "", 16, TextField.ANY);
			inPTF3 = new TextField("请输入高级密码：", "", 16, TextField.ANY);
			inPTF4 = new TextField("请输入真实姓名:", "", 16, TextField.ANY);
			inPTF5 = new TextField("请输入证件号：", "", 18, TextField.ANY);
			String[] groupItem3 = {"身份证", "军官证", "护照"};
			choiceGroup = new ChoiceGroup("选择证件类型", ChoiceGroup.POPUP, groupItem3, null);
			
			append(inPTF);
			append(inPTF2);
			append(inPTF3);
			append(inPTF4);
			append(choiceGroup);
			append(inPTF5);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 27:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入证件号：", "", 18, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 30:
			okCmd = new Command("确定", Command.STOP, 1);
			
			inPTF = new TextField("请输入账号：", Defaults.userInfo[0], 16, TextField.ANY);
			inPTF2 = new TextField("请输入证件号码：", "", 18, TextField.ANY);
			
			append(inPTF);
			append(inPTF2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			
			break;
		}
	}

	/**
	 * Returns true only if every one-character substring appears in CharAndNum; for example,
	 * "abc12" gives true and "ab_1" gives false at the underscore.
	 */
	private boolean isCharAndNum(String inStr) {
		boolean ret = true;
		// The loop keeps scanning after a mismatch, and an empty string returns true, which is why
		// callers test for blank input first.
		for (int i=0; i<inStr.length(); i++) {
			String ch = inStr.substring(i, i + 1);
			boolean isMach = false;
			for (int j=0; j<CharAndNum.length; j++) {
				if (ch.equals(CharAndNum[j])) {
					isMach = true;
					break;
				}
			}
			if (!isMach) {
				ret = false;
			}
		}
		return ret;
	}
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.ItemStateListener#itemStateChanged(javax.microedition.lcdui.Item)
	 */
	public void itemStateChanged(Item arg0) {
		
	}
	
	/**
	 * Nulls every reference, including CharAndNum, so no method of this form may be called
	 * afterwards.
	 */
	public void release() {
		ac = null;
		af = null;
		okCmd= null;
		cancelCmd= null;
		inPTF= null;
		inPTF2= null;
		inPTF3= null;
		inPTF4= null;
		inPTF5= null;
		description= null;
		choiceGroup = null;
		CharAndNum = null;
	}
	
	/**
	 * An Alert set without a next Displayable returns, under MIDP, to the screen that was current
	 * before it (this form), so the user can correct the input.
	 */
	public void showAlert(String content, int lastTime) {
		Alert alert = new Alert("");
		alert.setString(content);
		alert.setTimeout(lastTime);
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(alert);
	}
	
	/**
	 * af.showCanvas must run before release, which nulls af; normalRun is set in between.
	 */
	public void showCanvas() {
		af.showCanvas();
		MainMenu.normalRun = true;
		release();
	}
}
