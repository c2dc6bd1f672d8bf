/*
 * Implements a selectable text or image entry in a GameUI form. init reads a display mode, an
 * image index and three flags choosing how focus is shown: background fill, outline and highlight
 * text colour. It then skips four bytes. newText builds a plain text entry without a stream. Keys
 * go straight to GameUI. A tap reacts only while the inherited focus flag is set, and it returns
 * the id only when the entry already had focus.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_FunctionItem extends UI_Super {
    String showText;
    int showTextColor;
    int showTextFocusColor;
    byte showImageIndex;
    boolean isFocus = false;
    int showFocusBackColor;
    boolean fouceBack, fouceFont, fouceBound;
    byte showType;
    boolean needDrawFocusBar;
    int showTextFocusBoxColor;
    private GameUI ui;

    public UI_FunctionItem(GameUI Info) {
        super(Info);
        this.type = 1;
        this.ui = Info;
    }

    /**
     * Sets no width and leaves focus false, so such entries ignore taps and, since only init sets
     * needDrawFocusBar, draw no select bar.
     */
    public static UI_Super newText(GameUI ui, byte id, short x, short y, String show_text) {
        UI_FunctionItem bro = new UI_FunctionItem(ui);
        bro.id = id;
        bro.x = x;
        bro.y = y;
        bro.h = (short) Defaults.sfh;
        bro.focus = false;
        bro.showText = show_text;
        bro.showTextColor = ClientPalette.WHITE;
        return bro;
    }

    public void init(DataInputStream dis) {
        try {
            super.init(dis);
            showType = dis.readByte();
            showImageIndex = dis.readByte();
            fouceBound = dis.readBoolean();
            fouceFont = dis.readBoolean();
            fouceBack = dis.readBoolean();
            dis.readByte();
            dis.readByte();
            dis.readByte();
            dis.readByte();
            needDrawFocusBar = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void initSkin() {
        super.initSkin();
        showTextColor = 7586515;
        showTextFocusColor = 16777215;
        showFocusBackColor = ClientPalette.uifunctionitem_showFocusBackColor;
        showTextFocusBoxColor = 6178362;
    }

    public boolean isNeedDrawFocusBar() {
		return needDrawFocusBar;
	}

	public void setNeedDrawFocusBar(boolean needDrawFocusBar) {
		this.needDrawFocusBar = needDrawFocusBar;
	}

	public void setFocus(boolean focus) {
        this.isFocus = focus;
    }

    public void keyEvent(int keyCode) {
        ui.setFocus(this.id, keyCode);
        // After GameUI moves focus, any lose_focus value other than -1000 marks the UI at an edge.
        if (this.ui.lose_focus != -1000) {
            this.ui.setEdge(true);
        }

    }

    public byte pointEvent(int pointer_x, int pointer_y) {
        byte ret = -1;
        UI_Super ui_Super;
        int top = this.y - this.ui.focusY;
        int bottom = this.y + this.h - this.ui.focusY;
        int left = this.x;
        int right = this.x + this.w;

        if (PointerUtil.isPointerInArea(pointer_x, pointer_y, new int[]{left, top, right, bottom}) && this.focus) {
            // The first tap only focuses the entry; the id is returned on a tap made while it is
            // already focused.
            ret = this.isFocus ? this.id : -1;
            this.isFocus = true;
            // Read before setFocus, so this is the element that held focus until now; a type-10
            // one has showInside set.
            ui_Super = this.ui.getUI(this.ui.focus);
            this.ui.setFocus(this.id);
            if (ui_Super.type == 10) {
                ((UI_PageLable) ui_Super).showInside = true;
            }
            this.ui.setFocus(this.id);
            PointerUtil.clearReleasePointer();
        }
        return ret;
    }

    public void selfAdaption()
    {
    }
    
    public void release() {
        this.showText = null;
    }

    public void draw(Graphics g, short top_y) {
        if (showType == 0) {
            if (this.isFocus) {
                if (fouceBack) {
                    g.setColor(showFocusBackColor);
                    g.fillRect(x, y - top_y, w, h);
                }
                if (fouceBound) {
                    g.setColor(showTextFocusBoxColor);
                    g.drawRect(x, y - top_y, w, h);
                    // With an outline, text is drawn here in the normal colour and then redrawn
                    // below, where the later colour wins.
                    UtilGraphics.drawString(showText, this.x, this.y
                            - top_y, Defaults.TOP_LEFT, -1, showTextColor, g);
                }
                if (fouceFont) {
                	UtilGraphics.drawString(showText, this.x, this.y
                            - top_y, Defaults.TOP_LEFT, -1, showTextFocusColor, g);
                   
                } else {
                    UtilGraphics.drawString(showText, this.x, this.y
                            - top_y, Defaults.TOP_LEFT, -1, showTextColor, g);
                }

                // Only entries built through init have this set, so newText entries skip the bar.
                if (this.needDrawFocusBar) {
                	// The bar uses y minus top_y, like the rest of this drawing.
                	UtilGraphics.paintFunction_S_Select_Bar(g, x + 13, y - top_y, w, h);
                }
            } else {
            	UtilGraphics.drawString(showText, this.x, this.y - top_y, Defaults.TOP_LEFT, -1, showTextColor, g);
            }

        } else if (showType == 1)
        {
            g.drawImage(Defaults.UIImage[showImageIndex], this.x, this.y - top_y, Defaults.TOP_LEFT);
            // In image mode focus adds only an outline, drawn in the focus box colour.
            if (this.isFocus) {
                g.setColor(showTextFocusBoxColor);
                g.drawRect(this.x, this.y - top_y, this.w, this.h);
            }
        }

    }
}
