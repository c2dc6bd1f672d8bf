/*
 * Contract for a recharge screen: drawing, key and pointer input, server and service-list message
 * handling, and two boolean-returning send methods for card and consume requests.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface IRecharge 
{
	public abstract void draw(Graphics g);
	public abstract void processMessage(int message);
	public abstract void processServiveListMessage(byte selectIndex, String idstring);
	public abstract void processLoadingBack(byte press);
	public abstract boolean SendRecharge_Card_Message(String idString, String serialNumber, String password, String cardType);
	public abstract boolean SendRecharge_Consume_Message(int price);
	public abstract void processkeyEvent(int key);
	public abstract int pointer();
	public abstract void release();
	
}
