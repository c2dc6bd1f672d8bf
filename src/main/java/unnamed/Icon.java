/*
 * Holds one icon read from an IoBuffer in a fixed field order and draws it inside a 28-pixel cell
 * framed by its grid style. state decides both brightness and highlight: 0 draws the image in
 * black and white, 1 and 2 draw it normally, and 2 also adds the activated frame. equip copies
 * another icon into this slot and marks the source activated; unequip empties the slot. Static
 * helpers release arrays of icons and clear activation by id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Icon implements IDrawable
{
	private short id;
	private Image image;
	private short iconId;
	private String nameString;
	
	private byte gridStyle;
	private byte level;
	/**
	 * Values seen here are 0 (off), 1 (on), 2 (on and activated), and -1 after unequip;
	 * setActivated changes only state, not on.
	 */
	private byte state;
	private boolean on;
	
	/**
	 * Compares only gridStyle; both icons must be non-null.
	 */
	public static boolean isMatched(Icon icon1, Icon icon2)
	{
		return icon1.gridStyle == icon2.gridStyle;
	}
	
	public static void releaseArray(Icon[] icons)
	{
		for(int i=0; icons != null && i<icons.length; i++)
		{
			if(icons[i] != null)
			{
				icons[i].release();
				icons[i] = null;
			}
		}
	}
	
	public static void releaseArrays(Icon[][] icons)
	{
		for(int i=0; icons != null && i<icons.length; i++)
		{
			releaseArray(icons[i]);
		}
	}
	
	public void init(short id, short iconId, String nameString, byte level, byte gridStyle, byte state)
	{
		this.id = id;
		this.iconId = iconId;
		this.nameString = nameString;
		this.level = level;
		this.gridStyle = gridStyle;
		this.state = state;
		
		// An iconId of 0 or less loads no image, and the image field keeps its prior value.
		if(this.iconId > 0)
			this.image = Util.getImageFromPngGroup(this.iconId);

		switch(state)
		{
			case 0:
				this.on = false;
				break;
			case 1:
			case 2:
				this.on = true;
				break;
		}
	}

	public void read(IoBuffer ioBuff)
	{
		// Java evaluates arguments left to right, so the buffer is read as id, iconId, name,
		// level, gridStyle, state in that order.
		init(ioBuff.getShort(),ioBuff.getShort(), ioBuff.getString(),
			 ioBuff.getByte(), ioBuff.getByte(), ioBuff.getByte());
	}
	
	public void release()
	{
		this.image = null;
		this.nameString = null;
	}
	
	public void setActivated(boolean activated)
	{
		state = (byte)(activated ? 2 : 1);
	}
	
	public boolean isActivated()
	{
		return state == 2;
	}
	
	public static void setNotActivated(Icon[][] icons, short id)
	{
		for(int i=0; icons != null && i<icons.length; i++)
		{
			for(int j=0; icons[i] != null && j<icons[i].length; j++)
			{
				if(icons[i][j] == null)
					continue;
				
				if(id == icons[i][j].getId())
				{
					icons[i][j].setActivated(false);
				}
			}
		}
	}
	
	public short getId()
	{
		return id;
	}
	
	public boolean isOn()
    {
    	return on;
    }
	
	public int getWidth()
	{
		return 0;
	}

	public int getHeight()
	{
		return 0;
	}
	
	/**
	 * Copies every field except gridStyle, so the slot keeps its own frame style; the source is
	 * then marked activated.
	 */
	public void equip(Icon src)
	{
		if(src == null)
			return;
		
		image 		= src.image;
		state 		= src.state;
		id 			= src.id;
		iconId 	    = src.iconId;
		level 		= src.level;
		on   		= src.on;
		nameString  = src.nameString;
		
		src.setActivated(true);
	}
	
	public void unequip()
	{
		image 		= null;
		state 		= -1;
		id 			= -1;
		iconId 		= -1;
		level 		= 0;
		on   		= false;
		nameString  = null;
	}

	public void draw(Graphics g, int x, int y)
	{
		UtilGraphics.drawBlocksImg(g, gridStyle, x, y);
		
		if(isActivated())
			UtilGraphics.drawBlocksImg(g, (byte)0, x, y);
		
		if(image != null)
		{
			// Subtraction binds before the shift, so this is (28 - width) / 2 + x; e.g. a 20-pixel
			// image starts at x + 4.
			int rx = (28
				   - image.getWidth() >> 1) + x;
			int ry = (28
				   - image.getHeight() >> 1) + y;
			
			if(on)
			{
				g.drawImage(image, rx, ry, 0);
			}
			else
			{
				UtilGraphics.drawImageBlackWhite(image, g, rx, ry, 0, 0, image.getWidth(),image.getHeight());
			}
		}
	}
	
	public void drawLeftInfo(Graphics g, int x, int y)
	{
		
	}

	public void drawRightInfo(Graphics g, int x, int y)
	{
		
	}

	public void drawDownInfo(Graphics g, int x, int y)
	{
		// Levels of 0 or less draw nothing; otherwise the number sits 10 pixels above y.
		if(level > 0)
		{
			y -= 10;
			UtilGraphics.showNumberNormal(x, y, level, g);
		}
	}

	public short getIconId()
	{
		return iconId;
	}
	
	public byte getLevel() 
	{
		return level;
	}

	public void setLevel(byte level)
	{
		this.level = level;
	}

	public String getNameString()
	{
		return nameString;
	}
}
