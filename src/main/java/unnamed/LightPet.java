/*
 * Draws a pet's state tag to the left of the sprite: "[战]" for state 1 and nothing for state 0 or
 * other values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LightPet extends AbstractLightSprite {
	public static final byte PETSTATE_REST = 0;// 休息

    public void drawLeftInfo(Graphics g, int x, int y) {
    	String state = "";
    	switch (this.state) {// 按状态画
    	case 0:
    		
    			break;
    		case 1:
    			state = "[战]";
    			break;
    	}
    	UtilGraphics.drawString(state, x,
    			y, 20,
    			-1, 14327619,
    			g);
    }
}
