/*
 * Carries the parameters of one quick-function request and runs it against the game world and
 * screen. The fields are filled either from a QuickStar by init or from a network buffer by
 * readFunction, and setters can change them one by one. processFunction then dispatches on
 * functionType: openDialog first tries to open a local screen, and only if that fails does
 * funtion2server send a request or open a screen. So init or readFunction, plus any
 * setNavigationResult call, must come before processFunction.
 */
package unnamed;

import java.util.Enumeration;

public class Controller {
	/**
	 * 功能类型
	 */
	private int functionType;
	/**
	 * npcID
	 */
	private int npcId;
	/**
	 * 任务ID
	 */
	private int questId;
	/**
	 * 格子位置
	 */
	private byte gridId;
	/**
	 * 背包类型
	 */
	private byte bagType;
	/**
	 * 动作ID
	 */
	private int actionId;
	/**
	 * 动作类型
	 */
	private int cmdType;

	/**
	 * 导航结果
	 */
	private boolean isNavigationResult = false;
	/**
	 * Both references are set in the constructor. screen holds the object gameWorld.screen pointed
	 * to at that moment, so a later change to that field is not seen here.
	 */
	private GameWorld gameWorld;
	private GameScreen screen;

	public Controller(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		screen = this.gameWorld.screen;
	}

	/**
	 * 需要与服务器交互的功能
	 * @return 未知的功能类型返回false
	 */
	private boolean funtion2server() {
		// The handled cases 1, 2, 3, 24, 25 and 28 return false, as does any unknown type. Cases
		// 27, 33 and 34 break to the final return true when guideManager is null, so they report
		// true either way.
		switch (getFunctionType()) {
		case 1:
			// 获取NPC任务列表及任务描述
			Enumeration nfe = this.gameWorld.npcFunctionList.elements();
			while (nfe.hasMoreElements()) {
				NpcQuest nq = (NpcQuest) nfe.nextElement();
				if (nq.npcFunctionId == -100) {
					this.gameWorld.sendGetNpcMissionListMessage(getNpcId());
				}
			}
			// The same -2 is stored as the trigger on gameWorld and passed as the byte argument of
			// the description request that follows.
			this.gameWorld.typeQusetDetailTrigger = -2;
			this.gameWorld.sendGetNpcMissionDesMessage(getNpcId(), getQuestId(), (byte) -2);
			return false;
		case 2:
			// 任务描述
			this.gameWorld.sendGetRoleQuestDescMessage(getQuestId());
			return false;

		case 3:
			// 发送任务快速指引
			screen.setActionId((byte) 9);
			screen.setQuestId(getQuestId());
			this.gameWorld.sendSpriteMoveMessage(this.gameWorld.user);
			this.gameWorld.send_QUEST_QUICK_LEAD_MESSAGE(getQuestId());
			screen.isFormQuickStarManager = true;
			if (this.gameWorld.starManager != null) {				
				this.gameWorld.starManager.back();
			}
			return false;

		case 4:
			// 请求强化界面
			short tempState = 7;

			switch (getBagType()) {
			case 0:

				tempState = 3;

				break;
			case 3:

				tempState = 5;

				break;
			case 1:

				tempState = 4;

				break;
			case 2:
				tempState = 6;
				break;

			case 4:
				tempState = 7;
				break;

			}
			screen.setDialog(tempState);
			// The page label index is bagType + 2. For example, bag type 1 selects label 3 and
			// puts its inner focus on gridId.
			screen.getUI_PageLable((byte) (getBagType() + 2)).setFocusInner(getGridId());
			return true;

		case 6:
			// 获取NPC学习技能列表
			this.gameWorld.sendNPC_SKILL_STUDY_LIST();
			return true;

		case 9:
			this.gameWorld.sendQUESTION_QUEST_MESSAGE(getQuestId());
			return true;

		case 11:

			// 发送获取称号列表
			this.gameWorld.sendROLE_TILE_LIST_Message();
			return true;

		case 14:
			return true;

		case 15:
			// 发送获取活动日历数据
			this.gameWorld.activityType = 1;
			this.gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(this.gameWorld.activityType, (byte) -1);
			return true;

		case 16:

			// 发送获取生活技能列表
			LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
			return true;

		case 17:
			// 对话
			this.gameWorld.sendNpcTalkDetailMessage(getQuestId());
			return true;

		case 19:
			this.gameWorld.sendChangeQuality();
			return true;

		case 20:
			// 宝宝界面
			this.gameWorld.sendROLE_PET_LIST();
			return true;
		case 22:
			// 宝宝技能
			this.gameWorld.send_PET_SKILL();
			return true;

		case 24:
			// 在线奖励
			AwardOnline.getInstance().send_GET_AWARD_ONLINE_LIST();
			return false;

		case 25:
			// 竞技信息查询
			this.gameWorld.send_CONTEST();
			return false;

		case 26:
			AchivementsSeven.getInstance().send_ACHIVEMENTS_SEVEN_MESSAGE((byte) -1);
			return true;

		case 27:
			// 开始指引
			if (this.gameWorld.guideManager != null) {
				this.gameWorld.guideManager.startUnit((byte) 18);
				return true;
			}
			break;

		case 28:
			// 自动挂机
			AutoHangUp.getInstance().showInfo();
			return false;

		case 29:
			RoleCheats.getInstance().send_CHEATS_VIEW();
			return true;

		case 33:
			// 开始指引
			if (this.gameWorld.guideManager != null) {
				this.gameWorld.guideManager.startUnit((byte) 21);
				return true;
			}
			break;

		case 34:
			// 开始指引
			if (this.gameWorld.guideManager != null) {
				this.gameWorld.guideManager.startUnit((byte) 22);
				return true;
			}
			break;

		default:
			return false;
		}
		return true;
	}

	/**
	 * 对界面的处理
	 * @return 是否打开了界面
	 */
	private boolean openDialog() {
		// Only types 7, 8, 10, 12, 13, 18 and 23 open something here. None of these appears in
		// funtion2server, so every other type returns false and moves on to that method.
		boolean returnValue = false;
		switch (functionType) {
		case 7:
			screen.setDialog((short) 15);
			returnValue = true;
			break;
		case 8:
			screen.setDialog((short) 36);
			returnValue = true;
			break;
		case 10:
			screen.setDialog((short) 126);
			returnValue = true;
			break;
		case 12:
			// 聊天
			screen.setState((short) 21, true);
			screen.pageOfDialog = 1;
			screen.refreshChatType();
			returnValue = true;
			break;
		case 13:
			// 邮箱
			screen.gotoEmailFromMenu = false;
			screen.setState((short) 99, true);
			returnValue = true;
			break;
		case 18:
			screen.showFormContr(17, true, null, 0);
			returnValue = true;
			break;
		case 23:
			screen.setDialog((short) 168);
			returnValue = true;
			break;
		}
		return returnValue;
	}

	/**
	 * 获得动作ID
	 * @return
	 */
	public int getActionId() {
		return actionId;
	}

	public byte getBagType() {
		return bagType;
	}

	/**
	 * 获得指令类型
	 * @return
	 */
	public int getCmdType() {
		return cmdType;
	}

	public int getFunctionType() {
		return functionType;
	}

	public byte getGridId() {
		return gridId;
	}

	public int getNpcId() {
		return npcId;
	}

	public int getQuestId() {
		return questId;
	}

	/**
	 * 初始化参数
	 */
	public void init(QuickStar quickStar) {
		actionId = quickStar.getId();
		cmdType = quickStar.getType();
		functionType = quickStar.getFunctionType();
		npcId = quickStar.getNpcId();
		questId = quickStar.getQuestId();
		bagType = quickStar.getBagType();
		gridId = quickStar.getGridId();
		isNavigationResult = false;
	}

	/**
	 * 对界面或者命令的处理
	 */
	public boolean processFunction() {
		// Opening a dialog returns true at once. Otherwise funtion2server always runs, and the
		// result is true only if it returns true and the navigation flag is also set.
		return openDialog() ? true : funtion2server() && isNavigationResult;
	}

	/**
	 * 读取并处理功能命令
	 * @param in
	 */
	public void readAndProcess(IoBuffer in) {
		// readFunction does not reset the navigation flag, and the boolean from processFunction is
		// ignored here.
		readFunction(in);
		processFunction();
	}

	/**
	 * 读取功能命令
	 * @param in
	 */
	public void readFunction(IoBuffer in) {
		// After the leading int, the extra fields read depend on the type. Types with no case read
		// nothing more, and the fields they don't read keep their earlier values.
		functionType = in.getInt();
		switch (functionType) {
		case 1:
		case 17:
			npcId = in.getInt();
			questId = in.getInt();
			gameWorld.choicedFunctionNPCId = npcId;
			break;
		case 2:
			// 任务描述
			questId = in.getInt();
			break;
		case 3:
			// 任务追踪
			questId = in.getInt();
			break;
		case 4:
			// 请求强化界面
			bagType = in.getByte();
			gridId = in.getByte();
			break;
		case 5:
		case 6:
			npcId = in.getInt();
			gameWorld.choicedFunctionNPCId = npcId;
			break;
		case 9:
			npcId = in.getInt();
			questId = in.getInt();
			gameWorld.choicedFunctionNPCId = npcId;
			break;
		case 24:
			// Type 24 reads nothing more from the buffer. It only sets the flag on gameWorld.
			gameWorld.canDrawAwardImage = true;
			break;
		default :
		}
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public void setBagType(byte bagType) {
		this.bagType = bagType;
	}

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	public void setFunctionType(int functionType) {
		this.functionType = functionType;
	}

	public void setGridId(byte gridId) {
		this.gridId = gridId;
	}

	public void setNavigationResult(boolean isSetResult) {
		this.isNavigationResult = isSetResult;
	}

	public void setNpcId(int npcId) {
		this.npcId = npcId;
	}

	public void setQuestId(int questId) {
		this.questId = questId;
	}
}
