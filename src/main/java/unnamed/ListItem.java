/*
 * ListItem holds one row of a list (name segments with per-segment colors, an optional icon and
 * detail data) and paints it into a row rectangle. The constructor must run first because it
 * copies the list's highlight mode, which Init reads. Init stores the data and measures the total
 * name width. draw compares that width with the row width to center the name or, when highlighted
 * and too wide, scroll it horizontally one pixel per call. It then draws a checkbox and restores
 * the caller's clip.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ListItem {
  /**
   * Segments are parallel to Color and HighColor; segment i is painted with entry i.
   */
  private String[] name = null;
  public int[] Color = null;
  public int[] HighColor = null;
  private Image icon = null;
  String[] NameDetail = null;
  String[] DetailKey = null;
  int DefaultColor = -1, keyColor = -1;
  private boolean Center = false;
  /**
   * Horizontal scroll offset in pixels, kept between draw calls.
   */
  private int tick = 0;
  /**
   * Sum of stringWidth over non-null name segments; computed only in Init.
   */
  private int NameLen;
  Vector StringV, xyV, Str, Str_xy;
  public boolean selectFlag = false;

  /**
   * Must precede Init, since Init decides from hightLightType whether HighColor gets its own
   * array.
   */
  public ListItem(UI_List list) {
    hightLightType = list.highLightType;
  }

  /**
   * Returns the pixels the caller should advance x by. Text without two '|' bars is drawn plain
   * and its width is returned. For "$|2*150|": type "$", inner "2*150", money type 2, amount 150,
   * result stringWidth("150")+24. Any other type, an inner text of two characters or fewer, or a
   * row outside the clip returns 0.
   */
  private int drawListItemTagStr(String name_color, int x, int y, int color, Graphics g) {
    if (name_color != null) {
      int start = name_color.indexOf("|");
      if (start == -1) {
        g.drawString(name_color, x, y, 0);
        return Defaults.sf.stringWidth(name_color);
      }
      String type = name_color.substring(0, start);
      start++;

      int end = name_color.indexOf("|", start);
      if (end == -1) {
        g.drawString(name_color, x, y, 0);
        return Defaults.sf.stringWidth(name_color);
      }
      if ("$".equals(type)) {
        // Only paints when the 20-pixel-high row lies fully inside the vertical clip.
        if ((y >= g.getClipY()) && ((y + 20) <= (g.getClipY() + g.getClipHeight()))) {
          if ((end > 0) && ((end - start) > 2)) {
            int iconLen = 0, money = 0;
            type = name_color.substring(start, end);

            // Inner text must be "<byte>*<integer>"; both parts go through parse calls.
            start = type.indexOf("*");
            byte moneyType = Byte.parseByte(type.substring(0, start));
            type = type.substring(start + 1);

            iconLen = Defaults.sf.stringWidth(type);
            money = Integer.parseInt(type);

            UtilGraphics.paintMoneyOther(null, money, x, y, moneyType,
                    color, g);
            return iconLen + 24;
          }
        }
      }
    }
    return 0;
  }
  private boolean hightLightType = false;

  public void Init(Image i, int[] Color,
          String[] name, String nameDetail, int keyColor, int DefaultColor,
          String[] DetailKey, boolean center) {
    icon = i;
    this.Color = Color;
    // Without highlight mode HighColor is the same array as Color, so setColor and setHighColor
    // then change both.
    HighColor = Color;
    if (hightLightType && (Color != null)) {
      HighColor = new int[Color.length];
      for (byte j = 0; j < HighColor.length; j++) {
        HighColor[j] = 0xffffff;
      }
    }
    this.name = name;
    if (nameDetail != null) {
      NameDetail = UtilString.split(nameDetail, "$#");
    } else {
      NameDetail = null;
    }
    this.DefaultColor = DefaultColor;
    this.keyColor = keyColor;
    this.DetailKey = DetailKey;
    Center = center;
    // With no name there is nothing to color or detail, so both are cleared and draw paints only
    // the icon.
    if (this.name == null) {
      NameDetail = null;
      this.Color = null;
    } else {
      NameLen = 0;
      for (int j = 0; j < this.name.length; j++) {
        if (this.name[j] != null) {
          NameLen += Defaults.sf.stringWidth(this.name[j]);
        }
      }
    }

    // New empty vectors are made only when detail text exists; otherwise earlier vectors stay.
    if (NameDetail != null) {
      StringV = new Vector();
      xyV = new Vector();
      Str = new Vector();
      Str_xy = new Vector();
    }
  }

  // Draws each segment in its own color; "<$|...>" tags are drawn via drawListItemTagStr.
  private void paintColorTagString(int x, int y, String[] s, int[] color,
          Graphics g) {
    // color must have at least as many entries as s.
    for (byte i = 0; i < s.length; i++) {
      if (s[i] == null) {
        continue;
      }
      int index = 0;
      int start;
      while (true) {
        // Each pass draws the plain text before a "<$|" tag, then the tag, then resumes after its
        // '>'.
        start = s[i].indexOf("<$|", index);
        if (start < 0) {
          start = index;
          break;
        }
        if (start > index) {
          String text = s[i].substring(index, start);
          UtilGraphics.drawString(text, x, y, Defaults.TOP_LEFT, -1, color[i], g);
          x += Defaults.sf.stringWidth(text);
        }
        int end = s[i].indexOf(">", start);
        // With no closing '>', start still marks the tag, so the rest of the segment is drawn as
        // plain text below.
        if (end <= 0) {
          break;
        }
        String str = s[i].substring(start + 1, end);
        x += drawListItemTagStr(str, x, y, color[i], g);
        index = end + 1;
      }
      // Trace "ab<$|1*5|>cd": "ab" drawn, tag "$|1*5|" handled, index 10, no further tag so
      // start=10 and "cd" is drawn.
      if (start < s[i].length()) {
        String str = s[i].substring(start);
        UtilGraphics.drawString(str, x, y, Defaults.TOP_LEFT, -1, color[i], g);
        x += Defaults.sf.stringWidth(str);
      }
    }
  }

  private void paintChoice(int x, int y, int w, int h, boolean use,
          boolean select, Graphics g) {
    if (select) {
      g.setColor(0x0000ff);
      g.drawRect(x, y, w, h);
      if (use) {
        g.setColor(Defaults.C_WORD_SELECT);
        // The tick is a 12x12 glyph centered in the box; each stroke is doubled one pixel apart
        // for thickness.
        g.drawLine(x + (w - 12 >> 1), y + (h - 12 >> 1) + 7,
                x + 5 + (w - 12 >> 1), y + (h - 12 >> 1) + 12);
        g.drawLine(x + (w - 12 >> 1), y + (h - 12 >> 1) + 6,
                x + 5 + (w - 12 >> 1), y + (h - 12 >> 1) + 11);
        g.drawLine(x + 5 + (w - 12 >> 1), y + (h - 12 >> 1) + 12,
                x + 12 + (w - 12 >> 1), y + (h - 12 >> 1) + 3);
        g.drawLine(x + 5 + (w - 12 >> 1), y + (h - 12 >> 1) + 11,
                x + 12 + (w - 12 >> 1), y + (h - 12 >> 1) + 2);

      }
    }
  }

  public void draw(Graphics g, short x, short y, short width, short height,
          int times, boolean highLight) {
    int x1 = g.getClipX();
    int y1 = g.getClipY();
    int w1 = g.getClipWidth();
    int h1 = g.getClipHeight();

    // Narrows the clip to the row's width but keeps the caller's vertical clip.
    g.setClip(x, y1, width, h1);
    // Scrolling waits until times exceeds 20, and a non-highlighted row always resets it.
    if (times <= 20) {
      tick = 0;
    } else {
      tick++;
    }
    if (highLight == false) {
      tick = 0;
    }

    if (name != null && Color != null) {
      int space = 0;
      if (icon != null) {
        if (highLight) {
          if (NameLen > (width - icon.getWidth())) {
            g.drawImage(icon, x, y + (height - icon.getHeight() >> 1) - 3, 0);
            g.setClip(x + icon.getWidth() + 1, y, width - icon.getWidth() - 1,
                    height);
            // Overflow is NameLen-width+iconWidth. Example: NameLen 150, width 100, icon 20 gives
            // 70. Ticks 0..70 scroll left, ticks 71..89 hold at offset 70, and tick 90 resets to
            // 0.
            if (tick <= (NameLen - width + icon.getWidth())) {
              paintColorTagString(x + icon.getWidth() - tick + 1, y, name,
                      HighColor, g);
            } else {
              if ((tick - (NameLen - width + icon.getWidth())) >= 20) {
                tick = 0;
                paintColorTagString(x + icon.getWidth() - tick + 1, y, name,
                        HighColor, g);
              } else {
                paintColorTagString(x + icon.getWidth()
                        - (NameLen - width + icon.getWidth()) + 1, y, name,
                        HighColor, g);
              }
            }
          } else {
            if (Center) {
              // Centers icon and name together in the row; the extra 1 is the gap after the icon.
              space = (width - icon.getWidth() - NameLen - 1 >> 1);
            }
            g.drawImage(icon, x + space, y + (height - icon.getHeight() >> 1)
                    - 3, Graphics.LEFT | Graphics.TOP);

            paintColorTagString(x + icon.getWidth() + space + 1, y, name,
                    HighColor, g);
          }
        } else {
          // Unhighlighted names never scroll; an overlong name is centered not at all and simply
          // clipped.
          if (NameLen <= (width - icon.getWidth() - 1)) {
            if (Center) {
              space = (width - icon.getWidth() - NameLen - 1 >> 1);
            }
          }
          g.drawImage(icon, x + space, y + (height - icon.getHeight() >> 1) - 3,
                  0);
          paintColorTagString(x + icon.getWidth() + space + 1, y, name, Color,
                  g);
        }
      } else {
        if (highLight == false) {
          if (NameLen <= width) {
            if (Center) {
              space = width - NameLen >> 1;
            }
          }
          paintColorTagString(x + space, y, name, Color, g);
        } else {

          // Same scroll, hold and reset cycle as the icon case, without the icon width.
          if (NameLen > width) {
            if (tick <= (NameLen - width)) {
              paintColorTagString(x - tick, y, name, HighColor, g);
            } else {
              if ((tick - (NameLen - width)) >= 20) {
                tick = 0;
                paintColorTagString(x - tick, y, name, HighColor, g);
              } else {
                paintColorTagString(x - (NameLen - width), y, name, HighColor, g);
              }
            }
          } else {
            if (Center) {
              space = width - NameLen >> 1;
            }
            paintColorTagString(x + space, y, name, HighColor, g);
          }
        }
      }

    } else {
      // Rows lacking name or colors show only the icon, centered both ways when Center is set.
      if (icon != null) {
        if (Center) {
          g.drawImage(icon, x + (width - icon.getWidth() >> 1), y
                  + (height - icon.getHeight() >> 1) - 3, 0);
        } else {
          g.drawImage(icon, x, y + (height - icon.getHeight() >> 1) - 3,
                  0);
        }
      }
    }

    // The checkbox x comes from Defaults.DIALOG_LEFTX, not from x, so it sits at a fixed column
    // for every row.
    paintChoice(Defaults.DIALOG_LEFTX + 360 - 25, y + 2, 13, 13, use,
            selectFlag, g);
    g.setClip(x1, y1, w1, h1);
  }
  public boolean use = false;

  public void setChoice(boolean use, boolean selectFlag) {
    this.use = use;
    this.selectFlag = selectFlag;
  }

  /**
   * Expects exactly four vectors, in the order strings, positions, strings, positions; otherwise
   * nothing changes.
   */
  public void setKeyString(Vector v[]) {
    if (NameDetail == null) {
      return;
    }
    if (v.length != 4) {
      return;
    }
    StringV = v[0];
    xyV = v[1];
    Str = v[2];
    Str_xy = v[3];
  }

  /**
   * Wraps the text as a single segment; Color, HighColor and NameLen keep the values Init gave
   * them.
   */
  public void setName(String name) {
    this.name = new String[]{name};
  }

  /**
   * Requires Color to be non-null, i.e. Init called with colors and a name.
   */
  public void setColor(int color) {
    for (byte i = 0; i < Color.length; i++) {
      Color[i] = color;
    }
  }

  public void setHighColor(int color) {
    for (byte i = 0; i < HighColor.length; i++) {
      HighColor[i] = color;
    }
  }

  public String[] getName() {
    return this.name;
  }

  /**
   * Afterwards draw paints only the checkbox; HighColor and NameLen are left untouched.
   */
  public void release() {
    name = null;
    Color = null;
    icon = null;
    NameDetail = null;
    StringV = null;
    xyV = null;
    Str = null;
    Str_xy = null;
    DetailKey = null;
  }
}
