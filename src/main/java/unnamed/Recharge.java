/*
 * Forwards every recharge operation to a T4gameRecharge created in the constructor with this
 * object, and exposes the network, buffers and game screen to it. setRecharge must be called
 * before the helpers that use gs, such as addMsg, setLoadingState, setState, showAlert, showCanvas
 * and stopMainRun. release tears down the delegate and the singleton so getInstance builds a new
 * pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Recharge implements IRecharge {
	private static Recharge instance = null;
	private Recharge() {
		// The delegate gets this object back so it can reach the shared fields and helper methods
		// below.
		attct = new T4gameRecharge(this);
	}
	public static Recharge getInstance(){
		if(instance == null){
			instance = new Recharge();
		}
		return instance;
	}
	
	private IRecharge attct = null;
	
	/**
	 * 发送充值卡
	 * @param card
	 * @param name
	 * @param pass
	 */
	@Override
	public boolean SendRecharge_Card_Message(String card, String name,
			String pass, String opter) {
		return attct.SendRecharge_Card_Message(card, name, pass, opter);
	}
	/**
	 * 发送确认消费
	 * @param money
	 */
	@Override
	public boolean SendRecharge_Consume_Message(int money) {
		return attct.SendRecharge_Consume_Message(money);
	}
	
	public void addMsg(String info) {
		gs.gameWorld.alertManager.addMsg(info);
	}

	@Override
	public  void draw(Graphics g2) {
		attct.draw(g2);
	}

	public TcpNetwork network;
	public IoBuffer sendBuffer;
	public IoBuffer readBuffer;
	/**
	 * Stores the connection and both buffers for the delegate to use when sending and reading
	 * recharge messages.
	 */
	public void getInto(TcpNetwork network, IoBuffer sendBuffer,
			IoBuffer readBuffer) {
		this.network = network;
		this.sendBuffer = sendBuffer;
		this.readBuffer = readBuffer;

	}

	public GameScreen gs;

	@Override
	public int pointer() {
		return attct.pointer();
	}

	@Override
	public void processLoadingBack(byte msgId) {
		attct.processLoadingBack(msgId);
	}

	@Override
	public void processMessage(int msgId) {
		attct.processMessage(msgId);
	}

	@Override
	public void processServiveListMessage(byte type, String content) {
		attct.processServiveListMessage(type, content);
	}

	@Override
	public void processkeyEvent(int key) {
		attct.processkeyEvent(key);
	}
	
	/**
	 * Releases the delegate before dropping references; fields set through getInto other than
	 * network stay assigned.
	 */
	@Override
	public void release() {
		attct.release();
		instance = null;
		attct = null;
		gs = null;
		network = null;
	}

	public void setLoadingState(byte loading) {
		gs.gameWorld.setLoadingState(loading);
	}

	public void setRecharge(GameScreen gs) {
		this.gs = gs;
	}

	public void setState(byte state, boolean bool) {
		gs.setState((short) state, bool);
	}

	public void showAlert(String info, int alerid) {
		gs.showAlert(info, alerid);
	}

	public void showCanvas() {
		gs.showCanvas();
	}

	public void stopMainRun() {
		gs.mainRun = false;
	}
}
