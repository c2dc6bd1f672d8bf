// Stand-in for the UC game SDK's payment request: keeps what it was given.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	public boolean allowContinuousPay;
	public String customInfo, roleId, roleName, grade;
	public int serverId;

	public void setAllowContinuousPay(boolean b) {
		allowContinuousPay = b;
	}

	public void setCustomInfo(String s) {
		customInfo = s;
	}

	public void setServerId(int id) {
		serverId = id;
	}

	public void setRoleId(String s) {
		roleId = s;
	}

	public void setRoleName(String s) {
		roleName = s;
	}

	public void setGrade(String s) {
		grade = s;
	}
}
