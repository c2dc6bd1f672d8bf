/*
 * Implements a scrolling list of text rows that can work in single-pick or multi-pick mode.
 * setChoice supplies the rows and fills ChoiceNum, where -1 means unpicked. keyEvent and
 * pointEvent move the highlighted row Sub_Id and toggle picks. draw paints each row below the
 * scroll offset Sub_Y, and GetCommand turns the picks into an array of row indices. In multi mode
 * a limit set through setTotalNum keeps picks in the command slots in the order they were made.
 * Keys and drawing do nothing until setChoice has supplied rows.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_ChoiceBox extends UI_Super
{
	public static final byte TYPE_SINGLE = 0;
	public static final byte TYPE_MULTIPLE = 1;
	boolean isFocus;
	/**
	 * Highlighted row; -1 means no row is highlighted, which jumpUp sets when leaving upward
	 * inside a nested UI.
	 */
	byte Sub_Id = 0;
	String[] ChoiceId;
	String[] ChoiceTxt;
	/**
	 * Per-row pick state: -1 is unpicked, and picking writes the row's own index, which GetCommand
	 * relies on to rebuild picks in row order.
	 */
	byte[] ChoiceNum;
	byte[] ChoiceImage;
	byte ChoiceType;
	/**
	 * Y of row 0 before subtracting ui.focusY; scrolling shifts it by whole or partial rows so the
	 * highlighted row stays inside the box.
	 */
	short Sub_Y;
	/**
	 * Multi-mode slots holding picked rows in pick order, -1 marking a free slot; allocated only
	 * by setTotalNum.
	 */
	private byte[] command;
	private byte TotalNum = 0;
	/**
	 * Lowest command slot that may be free; lowered when a pick is removed so the next pick reuses
	 * the gap.
	 */
	private byte Index = 0;
	/**
	 * Single mode: each center press that does not confirm sets this to 1, so a later press on the
	 * already picked row confirms.
	 */
	private byte SelectNum = 0;
	private int font_focus;
	private int font_nofocus;
	private int multiple_borderC;
	private int multiple_fillC;
	public boolean shorwFocuseBack;
	private int single_border1;
	private int single_border2;
	private int single_fill;

	private GameUI ui;

	public UI_ChoiceBox(GameUI Info)
	{
		super(Info);
		this.ui = Info;
		this.type = 9;
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		try
		{
			// After the mode byte, two byte pairs are skipped, then a count and that many more
			// pairs; a read failure is swallowed and the setup below still runs.
			ChoiceType = dis.readByte();
			if (ChoiceType == TYPE_SINGLE)
			{
				isConfirmed = false;
			}
			byte ChoiceCount = 2;
			for (int i = 0; i < ChoiceCount; i++)
			{
				dis.readByte();
				dis.readByte();
			}
			ChoiceCount = dis.readByte();
			for (int i = 0; i < ChoiceCount; i++)
			{
				dis.readByte();
				dis.readByte();
			}
		} catch (IOException ex)
		{

		}
		setSub_Y();
		// Keeps 14 pixels right of the rows free; draw widens its clip by the same 14 to paint the
		// scroll bar at x + w.
		w = (short) (w - 14);
	}

	public void initSkin()
	{
		super.initSkin();
		font_nofocus = 7586515;
		font_focus = 16777215;
		single_border1 = 7586515;
		single_border2 = 16777215;
		single_fill = 8947848;
		multiple_borderC = 7586515;
		multiple_fillC = 7586515;
	}

	public void setFocus(boolean focus)
	{
		this.isFocus = focus;
		// Restores a -1 highlight to row 0 on regaining focus, but only for the element whose id
		// is 0.
		if ((this.isFocus) && (this.id == 0) && (this.Sub_Id == -1))
		{
			this.Sub_Id = 0;
		}
	}

	public void keyEvent(int keyCode)
	{
		if (ChoiceTxt == null)
		{
			return;
		}
		// 上
		if (keyCode == -1)
		{
			if (this.Sub_Id > 0)
			{
				this.Sub_Id = (byte) (this.Sub_Id - 1);
				// Scrolls when the new row's top is above the box top: with sfh 20, box top 100
				// and Sub_Y 60, moving to row 1 gives 80 < 100, so Sub_Y becomes 80; reaching row
				// 0 snaps Sub_Y to the box top.
				if (this.Sub_Id * Defaults.sfh + this.Sub_Y < this.y - ((UI_Super) super.ui).focusY)
				{
					if (this.Sub_Id == 0)
					{
						this.Sub_Y = (short) (this.y - ((UI_Super) super.ui).focusY);
					} else
					{
						this.Sub_Y = (short) (this.Sub_Y + Defaults.sfh);
					}
				}
			} else
			{
				jumpUp(keyCode);
			}
		} else // 下
		if (keyCode == -2)
		{
			if (this.Sub_Id < ChoiceTxt.length - 1)
			{
				this.Sub_Id = (byte) (this.Sub_Id + 1);

				// Scrolls when the new row's bottom passes the box bottom; the last row moves only
				// sfh - h % sfh, so with h 50, sfh 20 and three rows, reaching row 2 sets Sub_Y to
				// -10 and its bottom lands on 50.
				if ((this.Sub_Id + 1) * Defaults.sfh + this.Sub_Y > this.y + this.h - ((UI_Super) super.ui).focusY)
				{
					if (this.Sub_Id + 1 == ChoiceTxt.length)
					{
						this.Sub_Y = (short) (this.Sub_Y - (Defaults.sfh - this.h % Defaults.sfh));
					} else
					{
						this.Sub_Y = (short) (this.Sub_Y - Defaults.sfh);
					}
				}
			} else
			{
				// Moving down past the last row passes focus on and scrolls back to the top.
				jumpDown(keyCode);

				setSub_Y();
			}
		} else
		{
			if ((keyCode == -3) || (keyCode == -4))
			{
				ui.setFocus(this.id, keyCode);
			} else
			{
				// 中心
				if (keyCode != -5 && keyCode != -6)
				{
					// 可以立即执行
					if (keyCode == -7)
					{
						this.isConfirmed = true;
					}
				} else
				{
					// 点击复选多项
					if ((this.ChoiceType == TYPE_SINGLE))
					{
						// 单项复选
						for (byte i5 = 0; i5 < this.ChoiceNum.length; i5 = (byte) (i5 + 1))
						{
							// Every row is rewritten so only Sub_Id stays picked, and SelectNum
							// changes inside the loop. With rows [0,-1,-1] and Sub_Id 1, a first
							// press gives [-1,1,-1]; a second press confirms at row 1 because row
							// 0 has just set SelectNum to 1 again.
							if ((this.isFocus) && (this.ChoiceNum[i5] == this.Sub_Id)
									&& SelectNum == 1)
							{
								this.isConfirmed = true;
								SelectNum = 0;
							} else if (this.Sub_Id == i5)
							{
								this.ChoiceNum[i5] = this.Sub_Id;
								SelectNum = 1;
							} else
							{
								this.ChoiceNum[i5] = -1;
								SelectNum = 1;
							}
						}

					} else //多项复选
					{
						// Pressing on a picked row unpicks it; once its command slot is found and
						// freed the method returns, skipping the slot-filling step.
						if (ChoiceNum[Sub_Id] != -1)
						{
							ChoiceNum[Sub_Id] = -1;
							if (TotalNum > 0)
								for (byte k = 0; k < TotalNum; k = (byte) (k + 1))
								{
									if (command[k] == Sub_Id)
									{
										command[k] = -1;
										if (Index > k && command[k] == -1)
										{
											Index = k;
										}
										return;
									}
								}
						} else
						{
							ChoiceNum[Sub_Id] = Sub_Id;
						}
						if (TotalNum > 0)
						{
							// Finds the first free slot from Index. With TotalNum 2 and command
							// [3,-1], Index stops at 1, becomes 2, and slot 1 takes the row; when
							// all slots are used Index reaches TotalNum + 1, so the new pick is
							// undone and Index returns to TotalNum.
							while (Index < TotalNum && command[Index] != -1)
								Index++;
							Index++;
							if (Index <= TotalNum)
							{
								if (command[Index - 1] != -1)
								{
									ChoiceNum[command[Index - 1]] = -1;
								}
								command[Index - 1] = Sub_Id;
							} else
							{
								ChoiceNum[Sub_Id] = -1;
								Index = TotalNum;
							}
						}
					}

				}
			}
		}
	}

	public byte pointEvent(int pointer_x, int pointer_y)
	{
		// Any tap inside the box takes focus; a tap on another row moves the highlight, and only a
		// tap on the highlighted row returns this element's id.
		byte ret = -1;
		int top = this.y - this.ui.focusY;
		int bottom = this.y + this.h - this.ui.focusY;
		int left = this.x;
		int right = x + this.w;
		if (PointerUtil.isPointerInArea(pointer_x, pointer_y, new int[]{left, top, right,
				bottom}))
		{
			this.ui.setFocus(this.id);
			this.isFocus = true;
			byte menuIndex = getMenuIndex(pointer_y);
			if (menuIndex != -1)
			{
				if (menuIndex < this.ChoiceTxt.length)
				{
					if (menuIndex != this.Sub_Id)
					{
						this.Sub_Id = menuIndex;
					} else
					{
						ret = this.id;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * With a down neighbour, a nested UI marks its edge and queues that neighbour, while a
	 * top-level one lets GameUI move focus; without one the highlight wraps to row 0.
	 */
	private void jumpDown(int keyCode)
	{
		if (-1 != this.dnFocusIndex)
		{
			if (this.ui.getDepth() > 0)
			{
				this.ui.setEdge(true);
				this.ui.setNextID(this.dnFocusIndex);
			} else
				ui.setFocus(id, keyCode);
		} else
		{
			this.Sub_Id = 0;

			this.ui.setFocus(this.id, keyCode);
		}
	}

	private void jumpUp(int keyCode)
	{
		// With no up neighbour, a nested UI marks its edge and drops the highlight, while at top
		// level it wraps to the last row; otherwise it resets to row 0. GameUI is then asked to
		// move focus.
		if (-1 == this.upFocusIndex)
		{
			if (this.ui.getDepth() > 0)
			{
				this.ui.setEdge(true);
				this.Sub_Id = -1;
			} else
			{
				this.Sub_Id = (byte) (this.ChoiceTxt.length - 1);
			}
		} else
		{
			this.Sub_Id = 0;
		}
		this.ui.setFocus(this.id, keyCode);
	}

	private byte getMenuIndex(int Pointer_y)
	{
		// Row under the pointer counted from Sub_Y: with Sub_Y 100 and sfh 20, a tap at 145 gives
		// row 2. The local y shadows the field.
		int y = this.Sub_Y;
		int relativeY = Pointer_y - y;

		return (byte) (relativeY / Defaults.sfh);
	}

	/**
	 * Drops the row data but keeps scroll, pick limit and highlight, unlike clearAction, which
	 * also resets those.
	 */
	public void release()
	{
		this.ChoiceTxt = null;
		this.ChoiceImage = null;
		this.ChoiceNum = null;
		this.command = null;
	}

	public void draw(Graphics g, short top_y)
	{
		if (ChoiceTxt == null)
			return;

		// Puts Sub_Y into screen space by adding back focusY and removing the caller's top_y.
		int j = this.Sub_Y + this.ui.focusY - top_y;
		g.setClip(this.x, this.y - top_y, this.w, this.h);
		int index = 0;
		int num = 0;
		for (int i = 0; i < this.ChoiceTxt.length; i++)
		{
			drawChoiceBox(g, this.x, (short) j, this.ChoiceType, ChoiceNum[i],
					(byte) 20, (byte) Defaults.sfh);
			if ((isFocus) && (Sub_Id == i))
			{
				if (shorwFocuseBack)
				{
					UtilGraphics.drawFocuseBar(g, x, y - top_y + Defaults.sfh * i, w, h);
				}
				g.setColor(this.font_focus);

			} else
			{
				g.setColor(this.font_nofocus);
			}
			
			// Text wider than w - 20 wraps onto extra lines, each advancing j by one row height;
			// the 20-pixel pick marker sits beside the first line.
			String[] ms = UtilString.split(ChoiceTxt[i], this.w - 20);
			for (int ii = 0; ii < ms.length; ii++)
			{				
				UtilGraphics.drawString(ms[ii], this.x + 20, j,
						0, -1, g.getColor(), g);
				
			
				j += Defaults.sfh;
				// num counts all wrapped lines and index counts lines in rows from Sub_Id onward;
				// both feed the scroll bar.
				num++;

				if (Sub_Id <= i)
					index++;
			}
		}
		g.setClip(this.x, this.y - top_y, this.w + 14, this.h);
		UtilGraphics.drawScrolBar(num, this.h / Defaults.sfh, index, this.x + this.w,
				this.y - top_y, this.h, g);

		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	private void drawChoiceBox(Graphics g, short x, short y, byte type,
			byte state, byte w, byte h)
	{
		// Panel style 0 or 1 in single mode, 2 or 3 in multi mode, the higher one when picked,
		// placed 3 pixels below the row top.
		if (type == TYPE_SINGLE)
		{
			if (state != -1)
			{
				UIPainter.getInstance().drawPanel((byte) 1, x, y + 3, w, h);
			} else
			{
				UIPainter.getInstance().drawPanel((byte) 0, x, y + 3, w, h);
			}
		} else
		{
			if (state != -1)
			{
				UIPainter.getInstance().drawPanel((byte) 3, x, y + 3, w, h);
			} else
			{
				UIPainter.getInstance().drawPanel((byte) 2, x, y + 3, w, h);
			}
		}

	}

	public void clearAction()
	{
		this.ChoiceTxt = null;
		this.ChoiceImage = null;
		this.ChoiceNum = null;

		this.command = null;
		this.Sub_Y = (short) (this.y - this.ui.focusY);
		this.TotalNum = 0;
		this.Index = 0;
		Sub_Id = 0;
	}

	public void setSub_Y()
	{
		this.Sub_Y = (short) (this.y - this.ui.focusY);
	}

	public byte[] GetCommand()
	{
		byte[] com = null;
		byte[] ccc = null;
		if (ChoiceNum == null)
		{
			com = null;
		} else
		{
			// Single mode returns the first picked row; with none picked it falls through to the
			// rules below.
			if (ChoiceType == TYPE_SINGLE)
			{
				for (byte j = 0; j < ChoiceNum.length; j = (byte) (j + 1))
				{
					if (ChoiceNum[j] == -1)
						continue;
					else
					{
						ccc = new byte[1];
						ccc[0] = (byte) j;
						return ccc;
					}
				}
			}
			if (TotalNum > 0)
			{
				// Returns the command array itself, in pick order, with -1 in unused slots.
				com = command;
			} else
			{

				// A local count shadowing the field. Picks are gathered in row order: ChoiceNum
				// [-1,1,-1,3] yields [1,3], each found value plus one being where the next search
				// starts.
				byte TotalNum = 0;
				for (byte i = 0; i < ChoiceNum.length; i = (byte) (i + 1))
				{
					if (ChoiceNum[i] != -1)
					{
						TotalNum = (byte) (TotalNum + 1);
						continue;
					}
				}
				if (TotalNum == 0)
				{
					com = null;
				} else
				{
					com = new byte[TotalNum];
					byte valueIndex = 0;
					for (byte i = 0; i < com.length; i = (byte) (i + 1))
					{
						for (byte j = valueIndex; j < ChoiceNum.length; j = (byte) (j + 1))
						{
							if (ChoiceNum[j] == -1)
								continue;
							else
							{
								com[i] = ChoiceNum[j];
								valueIndex = (byte) (com[i] + 1);
								break;
							}
						}
					}
				}
			}

		}
		return com;
	}

	public int setChoice(String[] contents, byte[] images)
	{
		// Null contents return 1 and change nothing; a length mismatch with images also returns 1
		// but the rows stay set. Single mode starts with row 0 picked.
		if (contents == null)
		{
			return 1;
		}
		this.ChoiceTxt = contents;
		this.ChoiceImage = images;
		this.ChoiceNum = new byte[contents.length];
		for (int i = 0; i < contents.length; i++)
		{
			if ((ChoiceType == TYPE_SINGLE) && (i == 0))
				ChoiceNum[i] = 0;
			else
				this.ChoiceNum[i] = -1;
		}
		if (this.ChoiceImage != null)
		{
			if (this.ChoiceTxt.length != this.ChoiceImage.length)
			{
				return 1;
			}
		}
		return 0;
	}

	public void setChoice(String[] contents, byte[] images, byte index)
	{
		this.setChoice(contents, images);
		// Moves the single pick to index; any value but -1 counts as picked, so 0 is enough, and
		// with index 0 row 0 stays picked.
		ChoiceNum[0] = -1;
		ChoiceNum[index] = 0;
	}

	public void setTotalNum(byte TotalNun)
	{
		// A zero or negative limit leaves the previous limit and command array in place.
		if (TotalNun > 0)
		{
			this.TotalNum = TotalNun;
			this.command = new byte[TotalNun];
			for (byte i = 0; i < TotalNun; i = (byte) (i + 1))
			{
				command[i] = -1;
			}
		}
	}

	public void selfAdaption()
	{
	}
}
