/*
 * Shows a pet in the pet-combine screen: the sprite and its lower info are shifted left by three
 * font heights from the dialog's left edge, and the info lines read after the base data are listed
 * beside it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LightPet4PetCombine extends AbstractLightSprite {
	private static final int COLOR_MASTER = 15466636;
	private static final int COLOR_VICE = 14327619;

	public String[] petInfo;

	public void draw(Graphics g, int x, int y) {
		super.draw(g, (short)Defaults.DIALOG_LEFTX - Defaults.sfh * 3 + x, y);
	}

	public void drawDownInfo(Graphics g, int x, int y) {
		super.drawDownInfo(g, (short)Defaults.DIALOG_LEFTX - Defaults.sfh * 3 + x, y);
	}

	public void drawLeftInfo(Graphics g, int x, int y) {
		// Lines are spaced one font height plus 2 pixels apart; the first line uses COLOR_MASTER
		// and the others COLOR_VICE.
		int h = Defaults.sfh + 2;
		x += (short) Defaults.DIALOG_LEFTX - Defaults.sfh;
		if(petInfo == null) {
			return;
		}
		for(int i = 0; i < petInfo.length; i++) {
			UtilGraphics.drawString(petInfo[i], x, y + h * i,
					20, -1,
					i == 0 ? COLOR_MASTER : COLOR_VICE, g);
		}
	}

	public boolean read(IoBuffer buff) {
		boolean flag = super.read(buff);
		if(flag) {
			byte num = buff.getByte();
			// When the count is zero or less, petInfo keeps whatever it held before.
			if(num > 0) {
				petInfo = new String[num];
				for(int i = 0; i < num; i++) {
					petInfo[i] = buff.getString();
				}
			}
		}
		return flag;
	}

	public void release() {
		super.release();
		petInfo = null;
	}

}
