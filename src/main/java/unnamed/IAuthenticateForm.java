/*
 * Contract for an account form that collects user input for login, registration, password, phone,
 * mail and identity binding, freezing and security-password requests, then shows itself, exposes
 * user info and can cancel a pending exchange. The FORM_TYPE bytes name each form kind; their
 * names pair with the setter methods below.
 */
package unnamed;

public interface IAuthenticateForm
{
	/**
	 * The form-type values are not in declaration order (21 comes after 26) but are all distinct,
	 * so each can be used as a switch label or lookup key without clashing.
	 */
	byte FORM_TYPE_LOGIN 				= 3;
	byte FORM_TYPE_USER_REGIST			= 4;
	byte FORM_TYPE_MODIFY_PASSWORD      = 5;
	byte FORM_TYPE_USER_REGIST_UC       = 18;
	byte FORM_TYPE_PHONE_BINDING		= 22;
	byte FORM_TYPE_PHONE_SLACKING		= 23;
	byte FORM_TYPE_MAIL_BINDING         = 24;
	byte FORM_TYPE_MAIL_SLACKING        = 25;
	byte FORM_TYPE_IDENTITY_BINDING		= 26;
	byte FORM_TYPE_SEEK_PASSWORD        = 21;
	byte FORM_TYPE_ACCOUNT_FROZEN       = 27;
	byte FORM_TYPE_INIT_SECURITY_PW     = 28;
	byte FORM_TYPE_SET_SECURITY_PW      = 29;
	byte FORM_TYPE_ACCOUNT_UNFREEZE     = 30;
	/**
	 * @Description:登陆
	 *  
	 */
	public abstract void setLogin(String userName, String password);
	/**
	 * @Description: 网站注册
	 *  
	 */
	public abstract void setUserRegist(String userName, String password, String extraPassword, byte isAdult, String puzzleString);
	
	/**
	 * @Description: 修改密码
	 *  
	 */
	public abstract void setModifyPassWord(String oldPassword, String newPassword, String confirmPassword, byte userLevel);
	
	/**
	 * @Description: 找回密码
	 *  
	 */
	public void setSeekPassWord(String userName,byte validateMode);
	
	/**
	 * @Description: 手机绑定
	 *  
	 */
	public void setPhoneBinding(String phoneNumber, String password, String authenticateCode);
	
	/**
	 * @Description: 手机解绑
	 *  
	 */
	public void setPhoneSlacking(String phoneNumber, String authenticateCode);
	
	/**
	 * @Description: 邮箱绑定
	 *  
	 */
	public void setMailBinding(String email, String password, String authenticateCode);
	
	/**
	 * @Description: 邮箱解绑
	 *  
	 */
	public void setMailSlacking(String email, String password);
	
	/**
	 * @Description: 身份绑定
	 *  
	 */
	public void setIdentityBinding(String realName, String idCardNumber, String idCardImagePath, String email, byte userLevel, String authenticateCode);
	
	/**
	 * @Description: 账号冻结
	 *  
	 */
	public void setAccountFrozen(String phoneNumber, String authenticateCode);
	
	/**
	 * @Description: 账号解冻
	 *  
	 */
	public void setAccountUnfreeze(String phoneNumber, String identityCardImagePath);
	
	/**
	 * @Description: 设置安全密码
	 *  
	 */
	public void setSetSecurityPW(String newPassword, String confirmPassword, String oldPassword);
	
	/**
	 * @Description: 修改安全密码
	 *  
	 */
	public void setModifySercurityPW(String oldPassword, String newPassword, String confirmPassword, byte userLevel);
	
	/**
	 * @Description: 获取用户信息
	 *  
	 */
	public String[] getUserInfo();
	
	/**
	 * @Description: 显示界面
	 *  
	 */
	public void showCanvas();
	
	/**
	 * @Description: 中止交互请求
	 *  
	 */
	public void cancelCom();
}
