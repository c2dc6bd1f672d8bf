/*
 * A single shared screen handler that draws a dialog with a fixed text. Any key sends it back to
 * the previous state, and its other callbacks do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DialogDeamon extends AbstractFunctionSet {
	
	private static DialogDeamon instance;

	private DialogDeamon() {
	}

	public static DialogDeamon getInstance(){
		// The instance is created on the first call, and later calls return that same object.
		if(instance==null){
			instance=new DialogDeamon();
		}
		return instance;
	}

	@Override
	public void draw(Graphics g, short state_draw) {
		UtilGraphics.paintDialog("游戏状态机守护神", g);
	}

	@Override
	public boolean function(short state_button) {
		// Returns false for every button state.
		return false;
	}

	@Override
	public void init(short state_init) {
		
	}

	@Override
	public void keyProcess(int key, short state_keyProcess) {
		back2Pre();
	}

	@Override
	public void processAlert(int alertstate, boolean isResposeBackPage) {
		
	}

	@Override
	public void processLodingBack(int commandPos) {
		
	}

	@Override
	public void processMessage(int state) {
		
	}

}
