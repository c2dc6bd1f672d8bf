/*
 * Callback contract HttpNetWork relies on: it takes each request body from getSendBuffer and
 * reports progress through changeHttpProcessState with the two state bytes declared here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface IAuthenticate 
{
    public static final byte HTTP_PROC_DEFAULT = 0;
    public static final byte HTTP_PROC_NOTIP = 11;
	public abstract void LoginGame();
	public abstract void draw(Graphics g);
	public abstract void drawAni(Graphics g);
	public abstract void actionWhenHttpTimeOut();
	public abstract void InitDefaultState();
	public abstract void release();
	public abstract void keyPressed(int keycode);
	public abstract void processMessage(int receiveCMD);
	public abstract int processUIPointer();
	public abstract byte[] getSendBuffer();
	public abstract void setBuffer(IoBuffer iosend, IoBuffer iorece );
	public abstract void changeHttpProcessState(byte state);
}
