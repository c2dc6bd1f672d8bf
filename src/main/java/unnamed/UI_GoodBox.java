/*
 * Implements a slot showing one RoleGoods item in a GameUI form. init reads the starting focus,
 * whether the slot is open, and a subtype. setGameScreen must supply a GameScreen before the slot,
 * the item or its name are drawn; only the focus frame is drawn without it. Each draw advances a
 * tick that setFocus(true) resets to 0, so the item name shows for the first 40 frames of focus
 * and then stays hidden. Keys go to GameUI, and a tap inside the bounds focuses the slot and
 * returns its id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_GoodBox extends UI_Super {
    RoleGoods GoodItem = null;
    boolean isFocus = false;
    boolean isOpen = false;
    byte subType = 0;
    GameScreen gs = null;
    static final byte topAletIntroMaxTick = 40;
    static final byte topAletIntroMinTick = 1;
    /**
     * Stops at 42, past the show window, so long focus cannot overflow the byte.
     */
    private byte topAletIntroTick = 0;
    private GameUI ui;

    public UI_GoodBox(GameUI Info)
	{
        super(Info);
        this.type = 7;
        this.ui = Info;
    }

    public void init(DataInputStream dis) {
        try {
            super.init(dis);
            isFocus = dis.readBoolean();
            isOpen = dis.readBoolean();
            subType = dis.readByte();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setFocus(boolean focus) {
        this.isFocus = focus;
        if (this.isFocus) {
            this.topAletIntroTick = 0;
        }
    }

    public void setGameScreen(GameScreen s) {
        this.gs = s;
    }

    public void keyEvent(int keyCode) {
        ui.setFocus(this.id, keyCode);
    }

    public byte pointEvent(int pointer_x, int pointer_y) {
        byte ret = -1;
        int top = this.y - this.ui.focusY;
        int bottom = this.y + this.h - this.ui.focusY;
        int left = this.x;
        int right = this.x + this.w;

        if (PointerUtil.isPointerInArea(pointer_x, pointer_y, new int[]{left, top, right, bottom}))
		{
            ui.setFocus(this.id);
            ret = this.id;
            PointerUtil.clearReleasePointer();
        }
        return ret;
    }

    public void release() {
        GoodItem = null;
    }

    public void draw(Graphics g, short top_y) {
        // Ticks before testing, so the first frame after focus reads 1, the lowest value that
        // shows the name.
        topAletIntroTick();
        if (this.isOpen) {
            if (GoodItem != null) {
                if (gs != null) {
                    // An open slot shows the item icon 2 pixels in, or an empty block with no
                    // item; a closed slot shows the not-open block.
                    gs.paintGoodsIcon(x + 2, y - top_y, g, GoodItem, false, false);
                }
            } else {
                if (gs != null) {
                    UtilGraphics.drawIconBlock(x, y - top_y, g);
                }
            }
        } else {
            if (gs != null) {
                UtilGraphics.drawIconBlockNoOpen(x, y - top_y, g);
            }
        }
        if (isFocus) {
            // The selection frame is drawn whenever focused, even without a GameScreen.
            UtilGraphics.paintFunctionBlockSelect(x + 1, y - top_y + 1, g);
            if (gs != null && this.testShowTopAletIntro()) {
                // The name is drawn only once a game screen has been set.
                gs.paintGoodsName(GoodItem, x + 20, y - top_y, g);
            }
        }

    }

    private boolean testShowTopAletIntro() {
        if (this.topAletIntroTick >= this.topAletIntroMinTick && this.topAletIntroTick <= this.topAletIntroMaxTick) {
            return true;
        }
        return false;
    }

    private void topAletIntroTick() {
        // The counter rises from 0 to 42 and stays there until setFocus(true) resets it.
        if (this.topAletIntroTick < this.topAletIntroMaxTick + 2) {
            this.topAletIntroTick++;
        }
    }
    
    public void selfAdaption(){}
}
