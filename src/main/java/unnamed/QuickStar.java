/*
 * Holds a shortcut entry together with a display timer. The constructor sets its identity, icon,
 * command type, flag, name, alert text and display length. Setters add NPC, quest, function, bag
 * and grid details. stopped() is called once per frame and reports when the display time has run
 * out.
 */
package unnamed;

public class QuickStar {
	private int npcId;
	private int questId;
	private int functionType = -1;
	private int cmdType = -1;
	private int id;
	private int iconId;
	private byte flag;
	private String name;

	private String alert;
	private byte bagType;
     private byte gridId;
     
	/**
	 * Frames counted so far; starts at 0 because the constructor does not set it.
	 */
	private short time;
	private short showTime;


	/**
	 * @param alert 当不为空时，表示弹出的警告
	 * @param time 显示的帧数，小于0时不结束
	 */
	public QuickStar(int id, int iconId, int type, byte flag, String name,
			String alert, short time) {
		this.id = id;
		this.iconId = iconId;
		// The constructor's type argument goes to cmdType and is what getType returns;
		// functionType stays -1 until setFunctionType.
		this.cmdType = type;
		this.flag = flag;
		this.name = name;
		this.alert = alert;
		this.showTime = time;
	}

	public String getAlert() {
		return alert;
	}

	public byte getBagType() {
		return bagType;
	}

	public byte getFlag() {
		return flag;
	}

	public int getFunctionType() {
		return functionType;
	}

	public byte getGridId() {
		return gridId;
	}

	public int getIconId() {
		return iconId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNpcId() {
		return npcId;
	}

	public int getQuestId() {
		return questId;
	}

	public int getType() {
		return cmdType;
	}

	public void setBagType(byte bagType) {
		this.bagType = bagType;
	}

	public void setFunctionType(int functionType) {
		this.functionType = functionType;
	}

	public void setGridId(byte gridId) {
		this.gridId = gridId;
	}

	public void setNpcId(int npcId) {
		this.npcId = npcId;
	}

	public void setQuestId(int questId) {
		this.questId = questId;
	}

	// 每帧调用，返回true时表示显示结束
	public boolean stopped() {
		// With showTime 3, the first three calls return false and the fourth returns true. A
		// negative showTime never ends the display. Later calls keep counting past showTime.
		if (showTime > -1) {
			if ((++time) > showTime)
				return true;
		}
		return false;
	}

}
