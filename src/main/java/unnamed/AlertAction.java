/*
 * An action-type alert that hands both painting and the end-of-life decision to a shared
 * AlertProcess, passing itself so that process can read its id, type, npcId and flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AlertAction extends AlertObj {
	public int id;
	public int type;
	public int npcId;//活动点的动作有可能触发出导航也有可能是对话
	private AlertProcess actionAlertProcess;
	public byte me =0;// 是否是发起者，判断是否要执行 练书/捡起动作
	public byte subType =0;
	public AlertAction(AlertProcess actionAlertProcess, String content, int type, short showCycle) {
		super(AlertObj.TYPE_ACTION, content, AlertObj.CONTENTTYPE_TEXT, AlertObj.POPTYPE_IMMEDIATELY, showCycle, ClientPalette.WHITE);
		this.actionAlertProcess = actionAlertProcess;
		this.type = type;
	}

	@Override
	public void draw(Graphics g) {
		actionAlertProcess.draw(g, this);
	}

	@Override
	public boolean update() {
		// The base countdown runs first, and its result goes to the process, which returns the
		// final answer on whether to remove this alert.
		boolean result = super.update();
		return actionAlertProcess.tick(this, result);
	}
}
