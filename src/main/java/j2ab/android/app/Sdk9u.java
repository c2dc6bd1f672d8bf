/*
 * Single shared holder of SDK login state and role data, plus the handler the activity installs to
 * start login; sendTo9uSdk sends the role fields to the SDK as JSON.
 */
package j2ab.android.app;

import android.os.Handler;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;

public class Sdk9u {
	private static Sdk9u sdk = new Sdk9u();

	public String userName;  // 用户名字
	public String password;  // 用户密码
	public int code = 0 ;  // 9u 回调标识
	public boolean callback = false;  //  9u 回调标识
	public boolean process = false;  //  9u 回调的玩家选择了
	public boolean oldUser = false;    //  9u 回调老玩家登录
	public boolean order = false ;    //  9u sdk 初始化登录
	//  9uSdk 传递的角色信息
	public String roleName = null;   
	public String roleId = null;
	public String roleLevel = null;
	public int zoneId = -1;
	public String zoneName = null;
	
	/**
	 * Set in the activity's onCreate; any message posted to it starts the SDK login on the main
	 * thread.
	 */
	public Handler sdkHandle ;

	public static Sdk9u getInstance() {
		return sdk;
	}
	
/**
 * Unset role fields are sent as they are, for example zoneId -1; any exception while building or
 * submitting is swallowed.
 */
public void  sendTo9uSdk(){
		
		 try {
			 JSONObject data = new JSONObject();
			 	data.put("roleId", roleId);              //用户角色ID
				data.put("roleName", roleName);        //角色名称
				data.put("roleLevel",roleLevel);        //角色等级
				data.put("zoneId", zoneId);                 //所在区服ID
				data.put("zoneName", zoneName);       //所在服务器名称
			    UCGameSDK.defaultSDK().submitExtendData("loginGameRole",data);
			
			} catch (Exception e) {
			}
	}
	

}
