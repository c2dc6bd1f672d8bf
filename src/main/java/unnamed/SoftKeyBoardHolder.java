/*
 * Receives the key press and release codes sent by SoftKeyboard.
 */
package unnamed;

public interface SoftKeyBoardHolder {

	public void invokeKeyPressed(int keyRel);
	
	public void invokeKeyReleased(int keyRel);
	
}
