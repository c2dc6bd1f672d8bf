/*
 * Implements a scrollable multi-column list widget for a GameUI screen. Each row is a ListItem
 * array kept in Container, and one column, HaveVectorOfOther, may carry detail text that opens as
 * a box under the selected row. init reads the layout from a stream, and setTitle fixes the title
 * height and the visible row count. addChoice or the table-style init methods then add rows.
 * keyEvent, pointEvent and doListAction move Sub_Id; scrollVertical then recomputes the detail box
 * height and the vertical offset and lays out the highlighted detail text through initHighColor.
 * draw paints the title, the visible rows starting at startId, the focus bar, the detail panel, a
 * scroll bar and a timed alert, so Sub_Id, Sub_Y, myFocusY and startId must stay consistent
 * between these calls.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Rows are drawn from the shared Container and selected through Sub_Id. The widget type code 8 is
 * set in the constructor.
 */
public class UI_List extends UI_Super {
   /**
    * Has the same value that startShowAlert loads into topAlertCount. draw decrements the count
    * before drawTopAlert checks it, so from 40 the counts 39 and 38 are hidden and the alert shows
    * for the 37 frames from 37 down to 1.
    */
   private static final byte TOPALERT_TIME = 40;
   private boolean isFocus = false;
   /**
    * Number of text lines in the selected row's detail, set by scrollVertical and drawExpandBox. 0
    * means no detail box is drawn.
    */
   private byte Sub_Line = 0;
   /**
    * Screen y used as the base for the detail text layout. It starts at y - ui.focusY + Title_H
    * and is shifted by the navigation code so the selection and its detail stay inside the widget.
    */
   short Sub_Y;
   /**
    * Index of the selected row in Container. It is -1 when nothing is selected or the list was
    * emptied.
    */
   private byte Sub_Id = -1;
   /**
    * First row drawn. It is recomputed so that a selection beyond the first showRowNum rows ends
    * up as the last visible row.
    */
   private int startId = 0;
   private byte showRowNum;
   private byte borderH = 0;
   short Title_H;
   private String[] Title;
   private byte Column;
   private short[] Column_W;
   /**
    * Inset added to the first column's x and taken from the width of every column except the last.
    */
   int offerX = 5;
   private short temp_Column_W;
   private boolean HaveTitle;
   private GameUI ui;
   private int BG_Color;
   private int Title_BG_Color;
   private int BODER1_COLOR;
   private int BODER2_COLOR;
   private int BODER3_COLOR;
   private int Title_Color;
   private int Focus_Color;
   private int List_BG_Color;
   /**
    * Per-column template items built by init(DataInputStream) and released by release. These are
    * not the rows in Container.
    */
   private ListItem[] item;
   /**
    * Scratch reference to the cell currently being handled. drawDetailPanl reads it, so draw must
    * set it before calling that method.
    */
   private ListItem listItem_;
   /**
    * Rows of the list. Each element is a ListItem[] whose length equals Column.
    */
   Vector Container;
   /**
    * Vertical shift, zero or negative, applied to all rows so the selected row and its detail box
    * fit inside the shown height.
    */
   private short myFocusY;
   /**
    * Top of the selected row relative to the list body after myFocusY is applied. pointEvent
    * builds its hit areas from it.
    */
   private short currentFocusY;
   private short lineSpace;
   /**
    * Column index whose cells carry NameDetail, or -1 when none do. addChoice and InsertChoice set
    * it to the last such column of the added row.
    */
   private byte HaveVectorOfOther;
   private final byte detailBorderH;
   private final byte scrollW;
   /**
    * Pixel height of the open detail box. scrollVertical resets it to 0 when the selected row has
    * no detail.
    */
   private short detailBoxHeight;
   private byte detailBoxMaxLine;
   /**
    * Auto-scroll offset of long detail text. It grows by 2 px per frame after the wait below runs
    * out.
    */
   private short offsetY_detailExpend;
   /**
    * Frames left before auto-scroll starts. resetOfferY_detailExpend sets it back to 50.
    */
   private short waiTime_detailExpend;
   private boolean drawExpandBox;
   /**
    * One alert string per row, indexed by Sub_Id.
    */
   private String[] topAlert;
   private byte topAlertCount;

   /**
    * Fixes the detail box limits (5 lines until scrollVertical recomputes it) and the auto-scroll
    * start state before any layout is read.
    */
   public UI_List(GameUI Father) {
      super(Father);
      this.detailBorderH = 3;
      this.scrollW = 9;
      this.detailBoxMaxLine = 5;
      this.offsetY_detailExpend = 0;
      this.waiTime_detailExpend = 50;
      this.drawExpandBox = false;
      super.type = 8;
      this.ui = Father;
   }

   /**
    * Only acts when the list has no rows. Focus goes to the first existing neighbour in the order
    * up, down, left, right, passed as -1 to -4, and with no neighbour the widget just drops its
    * own focus.
    */
   private void ReturnFocus() {
      if(this.Container == null || this.Container.size() == 0) {
         if(super.upFocusIndex != -1) {
            this.ui.setFocus(super.id, -1);
         } else if(super.dnFocusIndex != -1) {
            this.ui.setFocus(super.id, -2);
         } else if(super.lfFocusIndex != -1) {
            this.ui.setFocus(super.id, -3);
         } else if(super.rtFocusIndex != -1) {
            this.ui.setFocus(super.id, -4);
         } else {
            this.setFocus(false);
         }

      }
   }

   /**
    * Base of the list body on screen: the widget top minus the UI scroll offset, plus the title
    * height.
    */
   private void calcSub_Y() {
      this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
   }

   /**
    * Paints the detail box below the selected row. id is the visible slot, already clamped by draw
    * to showRowNum - 1, and the cell comes from listItem_.
    */
   private void drawDetailPanl(Graphics g, int id, int y1) {
      if(this.listItem_.NameDetail != null) {
         // Top of the box, just below the selected row. For example Title_H 28, y1 100, myFocusY
         // 0, slot 2 and lineSpace 28 give 28 + 100 + 0 + 84 = 212.
         int demo_detailH = this.Title_H + y1 + this.myFocusY + (id + 1) * this.lineSpace;
         // The width is w + 9 minus both borders, reduced by 9 when the list has more rows than
         // fit and a scroll bar is drawn.
         UtilGraphics.drawRoundRect(g, super.x + this.borderH, demo_detailH, super.w + 9 - this.borderH * 2 - (this.Container.size() > this.showRowNum?9:0), this.detailBoxHeight, this.BODER1_COLOR, this.BODER2_COLOR, this.List_BG_Color);
         // Auto-scroll only runs when the text has more lines than the box shows. After the
         // 50-frame wait it moves 2 px per frame, and once the offset reaches the box height it
         // restarts from 0. A 118 px box wraps after 59 steps.
         if(this.Sub_Line > this.detailBoxMaxLine) {
            if(this.waiTime_detailExpend > 0) {
               --this.waiTime_detailExpend;
            } else {
               this.offsetY_detailExpend = (short)(this.offsetY_detailExpend + 2);
               if(this.detailBoxHeight - this.offsetY_detailExpend <= 0) {
                  this.resetOfferY_detailExpend();
               }
            }
         }

         // The current clip is saved here and restored at the end, because the caller's row loop
         // relies on its own list clip.
         int key = g.getClipX();
         int h = g.getClipY();
         int w = g.getClipWidth();
         int clipH = g.getClipHeight();
         // The clip is replaced, not intersected, with the box interior, inset 3 px at the top and
         // bottom, so scrolled text cannot spill over neighbouring rows.
         g.setClip(super.x, demo_detailH + 3, super.w, this.detailBoxHeight - 6);

         int temp;
         // Plain segments laid out earlier by initHighColor, lifted by the auto-scroll offset.
         for(temp = 0; temp < this.listItem_.Str.size(); ++temp) {
            UtilGraphics.drawString((String)this.listItem_.Str.elementAt(temp), ((short[])this.listItem_.Str_xy.elementAt(temp))[0], ((short[])this.listItem_.Str_xy.elementAt(temp))[1] - this.offsetY_detailExpend, 0, -1, this.listItem_.DefaultColor, g);
         }

         // Key segments are drawn in keyColor and underlined one lineSpace below their top, the
         // same length as the text.
         if(this.listItem_.StringV.size() > 0) {
            for(temp = 0; temp < this.listItem_.StringV.size(); ++temp) {
               UtilGraphics.drawString((String)this.listItem_.StringV.elementAt(temp), ((short[])this.listItem_.xyV.elementAt(temp))[0], ((short[])this.listItem_.xyV.elementAt(temp))[1] - this.offsetY_detailExpend, 0, -1, this.listItem_.keyColor, g);
               g.setColor(ClientPalette.MISSION_DETAIL_UNDERLINE);
               g.drawLine(((short[])this.listItem_.xyV.elementAt(temp))[0], ((short[])this.listItem_.xyV.elementAt(temp))[1] + this.lineSpace - this.offsetY_detailExpend, ((short[])this.listItem_.xyV.elementAt(temp))[0] + Defaults.sf.stringWidth((String)this.listItem_.StringV.elementAt(temp)), ((short[])this.listItem_.xyV.elementAt(temp))[1] + this.lineSpace - this.offsetY_detailExpend);
            }
         }

         // Skips entry 0, which is the wrapped text drawn above, and the last entry, which holds
         // the level.
         for(temp = 1; temp < this.listItem_.NameDetail.length - 1; ++temp) {
            UtilGraphics.drawString(this.listItem_.NameDetail[temp], super.x + 5, (this.Sub_Line - this.listItem_.NameDetail.length + temp) * this.lineSpace + demo_detailH + 2 - this.offsetY_detailExpend, 0, -1, this.listItem_.DefaultColor, g);
         }

         // the last detail entry holds the level shown as an icon
         byte level = (byte)Integer.parseInt(this.listItem_.NameDetail[this.listItem_.NameDetail.length - 1]);
         // The icon sits on the last detail line, 10 px lower, and moves with the auto-scroll.
         int detailY = (this.Sub_Line - 1) * this.lineSpace + demo_detailH - this.offsetY_detailExpend + 10;
         // The icon is drawn only while its 10 px fit above the bottom edge of the box.
         if(detailY + 10 <= demo_detailH + this.detailBoxHeight) {
            UtilGraphics.paintLevelIcon(g, super.x + 5, detailY, level, -1);
         }

         g.setClip(key, h, w, clipH);
      }
   }

   /**
    * Alternative detail rendering that uses a UIPainter panel positioned from Sub_Y instead of
    * myFocusY. It only draws when the row is the focused selection, and it records the state in
    * the drawExpandBox flag.
    */
   private void drawExpandBox(Graphics g, int id) {
      ListItem tempItem;
      if(this.HaveVectorOfOther >= 0 && this.Sub_Id == id && this.isFocus) {
         this.drawExpandBox = true;
         tempItem = ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther];
         if(tempItem.NameDetail != null) {
            // Line count is the wrapped lines of entry 0 plus the remaining entries. A first entry
            // wrapping to 3 lines with 3 entries gives 5 lines, so the panel is 5 * lineSpace + 4
            // px high.
            this.Sub_Line = (byte)(Util.splitStringOneScreen(tempItem.NameDetail[0], super.w - 15, Defaults.sf).length + tempItem.NameDetail.length - 1);
            UIPainter.getInstance().drawPanel((byte)7, super.x, this.Sub_Y + (id + 1) * this.lineSpace, super.w - 5, this.Sub_Line * this.lineSpace + 4);

            int i;
            for(i = 0; i < tempItem.Str.size(); ++i) {
               UtilGraphics.drawString((String)tempItem.Str.elementAt(i), ((short[])tempItem.Str_xy.elementAt(i))[0], ((short[])tempItem.Str_xy.elementAt(i))[1], 0, -1, tempItem.DefaultColor, g);
            }

            if(tempItem.StringV.size() > 0) {
               for(i = 0; i < tempItem.StringV.size(); ++i) {
                  UtilGraphics.drawString((String)tempItem.StringV.elementAt(i), ((short[])tempItem.xyV.elementAt(i))[0], ((short[])tempItem.xyV.elementAt(i))[1], 0, -1, tempItem.keyColor, g);
                  g.setColor(16776960);
                  short x1 = ((short[])tempItem.xyV.elementAt(i))[0];
                  short y1 = ((short[])tempItem.xyV.elementAt(i))[1];
                  g.drawLine(x1, this.lineSpace + y1, ((short[])tempItem.xyV.elementAt(i))[0] + Defaults.sf.stringWidth((String)tempItem.StringV.elementAt(i)), ((short[])tempItem.xyV.elementAt(i))[1] + this.lineSpace);
               }
            }

            // Entries 1 onward are stacked line by line directly below the wrapped first entry.
            for(i = 1; i < tempItem.NameDetail.length; ++i) {
               UtilGraphics.drawString(tempItem.NameDetail[i], super.x + 5, this.Sub_Y + (id + 1) * this.lineSpace + (this.Sub_Line - tempItem.NameDetail.length + 1) * this.lineSpace + 2 + (i - 1) * this.lineSpace, 0, -1, tempItem.DefaultColor, g);
            }
         }
      } else if(this.HaveVectorOfOther >= 0 && this.Sub_Id == id && !this.isFocus) {
         this.drawExpandBox = false;
      }

   }

   /**
    * Centres each title in its column. temp_Column_W sums the widths of the earlier columns; with
    * widths 80 and 120, a 40 px title in column 1 starts at x + 80 + (120 - 40) / 2 = x + 120.
    */
   private void drawTitle(Graphics g, short y1) {
      if(this.HaveTitle) {
         this.temp_Column_W = 0;

         for(short i = 0; i < this.Column; ++i) {
            if(i > 0) {
               this.temp_Column_W += this.Column_W[i - 1];
            }

            // Because >> binds weaker than -, the free space (column width minus text width) is
            // halved as a whole. Anchor 20 is Graphics.TOP | Graphics.LEFT.
            UtilGraphics.drawString(this.Title[i], super.x + this.temp_Column_W + (this.Column_W[i] - Defaults.sf.stringWidth(this.Title[i]) >> 1), (this.Title_H - Defaults.sfh >> 1) + y1, 20, -1, this.Title_Color, g);
         }

         // A 2 px divider panel is drawn 5 px above the bottom of the title band.
         UIPainter.getInstance().drawPanel((byte)30, super.x, this.Title_H + y1 - 5, super.w, 2);
      }

   }

   /**
    * Shows the selected row's alert while the countdown is between 1 and 37. A missing, null or
    * empty string, or a selection beyond the array, draws nothing.
    */
   private void drawTopAlert(Graphics g, int backY) {
      if(this.topAlertCount <= 0 || this.topAlertCount >= 38 || this.topAlert == null || this.Sub_Id >= this.topAlert.length || this.topAlert[this.Sub_Id] == null || this.topAlert[this.Sub_Id].equals("")) {
         return;
      }

      // The alert is wrapped to the canvas width minus 20. Each line takes one font height plus 10
      // px padding in total, so 2 lines with a 16 px font give a 42 px box.
      String[] str = UtilString.split(this.topAlert[this.Sub_Id], Defaults.CANVAS_W - 20);
      byte strCount = (byte)str.length;
      int backH = Defaults.sfh * strCount + 10;
      int y1 = this.lineSpace + backY;
      // The box normally sits one line below backY, the bottom of the selected row's detail area.
      // If that would cross the widget's bottom edge, it is drawn above backY instead.
      if(y1 + backH > super.y + super.h) {
         y1 = backY - backH;
      }

      UtilGraphics.paintFaceBox1Border(5, y1, Defaults.CANVAS_W - 10, backH, 3691870, g);

      for(byte i = 0; i < strCount; ++i) {
         UtilGraphics.drawString(g, str[i], 10, Defaults.sfh * i + y1 + 5, Defaults.TOP_LEFT, -1, 6385235, 0);
      }

   }

   /**
    * Maps a screen y to a row by summing row heights from row 0, where the focused selected row
    * also counts its detail box. It returns the first row whose bottom reaches the point, or -1
    * past the last row. With lineSpace 28 and a relative y of 40, row 0 ends at 28 and row 1 at
    * 56, so the result is 1.
    */
   private byte getIndex(int y1) {
      // Converts to a y relative to the widget top on screen. The title band and border are then
      // removed when a title exists.
      int _Y = y1 - (super.y - this.ui.focusY);
      if(this.HaveTitle) {
         _Y -= this.Title_H + this.borderH;
      }

      int temH = 0;

      byte index1;
      for(index1 = 0; index1 < this.Container.size(); ++index1) {
         int j1 = temH + this.lineSpace;

         for(int j2 = 0; j2 < this.Column; ++j2) {
            this.listItem_ = ((ListItem[])this.Container.elementAt(index1))[j2];
            if(this.listItem_ != null && this.HaveVectorOfOther >= 0 && this.Sub_Id == index1 && this.isFocus) {
               j1 += this.detailBoxHeight;
            }
         }

         if(j1 >= _Y) {
            return index1;
         }

         temH = j1;
      }

      index1 = -1;
      return index1;
   }

   /**
    * Visible body height: the row count times lineSpace, plus 6 px while a detail box is open,
    * capped at h. For example 5 * 28 + 6 = 146 against h 150 gives 146.
    */
   private int getShowHeight() {
      int showh = this.showRowNum * this.lineSpace;
      if(this.Sub_Line > 0) {
         showh += 6;
      }

      return showh > this.h?this.h:showh;
   }

   /**
    * Splits str into display lines and returns {key texts, key positions, plain texts, plain positions}.
    */
   private Vector[] initHighColor(int x1, int y1, int width, short lineSpace, String str, String[] keys) {
      // With null text the method returns null instead of the four vectors.
      if(str == null) {
         return null;
      } else {
         Vector keyNameV = new Vector();
         String[] tempKeys;
         byte x2;
         // Only keys that are non-empty and actually occur in str take part in highlighting.
         if(keys != null) {
            for(x2 = 0; x2 < keys.length; ++x2) {
               if(!UtilString.empty(keys[x2]) && str.indexOf(keys[x2]) != -1) {
                  keyNameV.addElement(keys[x2]);
               }
            }
         }

         // If no key is found, every wrapped line becomes one plain segment at x1, stacked
         // lineSpace apart from y1.
         if(keyNameV.size() == 0) {
            tempKeys = null;
         } else {
            tempKeys = new String[keyNameV.size()];

            for(x2 = 0; x2 < keyNameV.size(); ++x2) {
               tempKeys[x2] = (String)keyNameV.elementAt(x2);
            }
         }

         Vector highT = new Vector();
         Vector highV = new Vector();
         Vector txtT = new Vector();
         Vector txtV = new Vector();
         String[] showString = UtilString.split(str, width);
         int lineCount = showString.length;
         int k;
         if(tempKeys == null) {
            for(k = 0; k < lineCount; ++k) {
               short[] highXY = new short[]{(short)x1, (short)(k * lineSpace + y1)};
               txtT.addElement(showString[k]);
               txtV.addElement(highXY);
            }

            return new Vector[]{highT, highV, txtT, txtV};
         } else {
            // count all occurrences of all keys
            int m = 0;
            // from is the index where the next search starts, and it is reset to 0 for each key.
            int from = 0;
            int pos;
            for(k = 0; k < tempKeys.length; ++k) {
               // Occurrences are counted without overlap, because each search resumes at the end
               // of the previous match. For example, key X in aXbXc counts m = 2.
               for(pos = str.indexOf(tempKeys[k], from); pos > -1; pos = str.indexOf(tempKeys[k], from)) {
                  from = pos + tempKeys[k].length();
                  ++m;
               }

               from = 0;
            }

            // start and end of every key occurrence
            int[][] j = new int[m][2];
            // Write position in j. The loop below repeats the same scan so that j gets exactly m
            // start/end pairs.
            int n = 0;

            int index;
            int a1;
            for(a1 = 0; a1 < tempKeys.length; ++a1) {
               // Each occurrence is stored as a start index and an exclusive end index.
               for(index = str.indexOf(tempKeys[a1], from); index > -1; index = str.indexOf(tempKeys[a1], from)) {
                  j[n][0] = index;
                  j[n][1] = j[n][0] + tempKeys[a1].length();
                  ++n;
                  from = index + tempKeys[a1].length();
               }

               from = 0;
            }

            // sort occurrences by start position
            for(a1 = 0; a1 < j.length - 1; ++a1) {
               // Exchange sort by start index. Start and end are swapped together so each pair
               // stays intact.
               for(int a2 = a1 + 1; a2 < j.length; ++a2) {
                  if(j[a1][0] > j[a2][0]) {
                     index = j[a1][0];
                     j[a1][0] = j[a2][0];
                     j[a2][0] = index;
                     index = j[a1][1];
                     j[a1][1] = j[a2][1];
                     j[a2][1] = index;
                  }
               }
            }

            // number of plain text segments around the keys
            int segCount = m;
            // Plain gaps around m keys number m + 1, one fewer if str starts with a key and one
            // fewer if it ends with one. In aXbXc, X is at 1 and 3, so neither applies and there
            // are 3 gaps: a, b and c.
            if(j[0][0] == 0) {
               if(j[j.length - 1][1] == str.length()) {
                  segCount = m - 1;
               }
            } else if(j[j.length - 1][1] != str.length()) {
               segCount = m + 1;
            }

            // Start and exclusive end of each plain gap, filled from the sorted key ranges.
            short[][] segRange = new short[segCount][2];
            int keyIdx = 0;

            // The first gap runs from 0 to the first key, or from the end of a leading key to the
            // next key. Middle gaps run from one key's end to the next key's start, and the last
            // gap runs after the final key. For aXbXc this gives [0,1], [2,3] and [4,5].
            for(a1 = 0; a1 < segCount && keyIdx < m; ++a1) {
               if(a1 == 0 && keyIdx == 0) {
                  if(j[0][0] == 0) {
                     segRange[a1][0] = (short)j[keyIdx][1];
                     segRange[a1][1] = keyIdx + 1 < m?(short)j[++keyIdx][0]:(short)str.length();
                  } else {
                     segRange[a1][0] = 0;
                     segRange[a1][1] = (short)j[keyIdx][0];
                  }
               } else if(keyIdx == m - 1) {
                  if(j[keyIdx][1] != str.length()) {
                     segRange[a1][0] = (short)j[keyIdx][1];
                     segRange[a1][1] = (short)str.length();
                  }
               } else {
                  segRange[a1][0] = (short)j[keyIdx][1];
                  segRange[a1][1] = (short)j[++keyIdx][0];
               }
            }

            // character range of every display line
            short[][] lineRange = new short[lineCount][2];

            short lineNum;
            // Maps each wrapped line back to character indexes in str, assuming each line break
            // uses up one character. For lines abc and de the ranges are [0,3] and [4,6].
            for(lineNum = 0; lineNum < lineCount; ++lineNum) {
               if(lineNum == 0) {
                  lineRange[lineNum][0] = 0;
                  lineRange[lineNum][1] = (short)showString[lineNum].length();
               } else {
                  lineRange[lineNum][0] = (short)(lineRange[lineNum - 1][1] + 1);
                  lineRange[lineNum][1] = (short)(lineRange[lineNum][0] + showString[lineNum].length());
               }
            }

            // Places each plain gap. Util.getlineNum finds the lines holding its start and end. A
            // gap on one line becomes one piece whose x is shifted by the pixel width of the text
            // before it on that line.
            for(k = 0; k < segCount; ++k) {
               short[] textXY;
               short lineOffset;
               short endLine;
               if(segRange[k][0] != -1) {
                  lineNum = Util.getlineNum(lineRange, segRange[k][0]);
                  lineOffset = (short)(segRange[k][0] - lineRange[lineNum][0]);
                  endLine = Util.getlineNum(lineRange, segRange[k][1]);
                  if(lineNum == endLine) {
                     txtT.addElement(str.substring(segRange[k][0], segRange[k][1]));
                     textXY = new short[2];
                     if(lineOffset == 0) {
                        textXY[0] = (short)x1;
                        textXY[1] = (short)(lineNum * lineSpace + y1);
                     } else {
                        // For a gap starting at index 2 of line ab..., x is x1 plus the width of
                        // ab.
                        textXY[0] = (short)(Defaults.sf.stringWidth(str.substring(lineRange[lineNum][0], segRange[k][0])) + x1);
                        textXY[1] = (short)(lineNum * lineSpace + y1);
                     }

                     txtV.addElement(textXY);
                  } else {
                     // A gap spanning lines is split into one piece per line. The first piece runs
                     // to the end of its line plus one character, middle pieces take whole lines,
                     // and the last piece starts at column x1.
                     int span = endLine - lineNum;

                     for(int key = 0; key <= span; ++key) {
                        textXY = new short[2];
                        if(key == 0) {
                           txtT.addElement(str.substring(segRange[k][0], lineRange[lineNum][1] + 1));
                           if(lineOffset == 0) {
                              textXY[0] = (short)x1;
                              textXY[1] = (short)(lineNum * lineSpace + y1);
                           } else {
                              textXY[0] = (short)(Defaults.sf.stringWidth(str.substring(lineRange[lineNum][0], segRange[k][0])) + x1);
                              textXY[1] = (short)(lineNum * lineSpace + y1);
                           }

                           txtV.addElement(textXY);
                        } else if(key == span) {
                           txtT.addElement(str.substring(lineRange[endLine][0], segRange[k][1]));
                           textXY[0] = (short)x1;
                           textXY[1] = (short)(endLine * lineSpace + y1);
                           txtV.addElement(textXY);
                        } else {
                           txtT.addElement(str.substring(lineRange[lineNum + key][0], lineRange[lineNum + key][1] + 1));
                           textXY[0] = (short)x1;
                           textXY[1] = (short)((lineNum + key) * lineSpace + y1);
                           txtV.addElement(textXY);
                        }
                     }
                  }
               }
            }

            // Key occurrences get the same placement into highT and highV, so a key that wraps is
            // drawn and underlined piece by piece.
            for(k = 0; k < m; ++k) {
               short[] textXY;
               short lineOffset;
               short endLine;
               if(j[k][0] != -1) {
                  lineNum = Util.getlineNum(lineRange, (short)j[k][0]);
                  lineOffset = (short)(j[k][0] - lineRange[lineNum][0]);
                  endLine = Util.getlineNum(lineRange, (short)j[k][1]);
                  if(lineNum == endLine) {
                     highT.addElement(str.substring(j[k][0], j[k][1]));
                     textXY = new short[2];
                     if(lineOffset == 0) {
                        textXY[0] = (short)x1;
                        textXY[1] = (short)(lineNum * lineSpace + y1);
                     } else {
                        textXY[0] = (short)(Defaults.sf.stringWidth(str.substring(lineRange[lineNum][0], j[k][0])) + x1);
                        textXY[1] = (short)(lineNum * lineSpace + y1);
                     }

                     highV.addElement(textXY);
                  } else {
                     int span = endLine - lineNum;

                     for(int key = 0; key <= span; ++key) {
                        textXY = new short[2];
                        if(key == 0) {
                           highT.addElement(str.substring(j[k][0], lineRange[lineNum][1] + 1));
                           if(lineOffset == 0) {
                              textXY[0] = (short)x1;
                              textXY[1] = (short)(lineNum * lineSpace + y1);
                           } else {
                              textXY[0] = (short)(Defaults.sf.stringWidth(str.substring(lineRange[lineNum][0], j[k][0])) + x1);
                              textXY[1] = (short)(lineNum * lineSpace + y1);
                           }

                           highV.addElement(textXY);
                        } else if(key == span) {
                           highT.addElement(str.substring(lineRange[endLine][0], j[k][1]));
                           textXY[0] = (short)x1;
                           textXY[1] = (short)(endLine * lineSpace + y1);
                           highV.addElement(textXY);
                        } else {
                           highT.addElement(str.substring(lineRange[lineNum + key][0], lineRange[lineNum + key][1]));
                           textXY[0] = (short)x1;
                           textXY[1] = (short)((lineNum + key) * lineSpace + y1);
                           highV.addElement(textXY);
                        }
                     }
                  }
               }
            }

            // The order {key texts, key positions, plain texts, plain positions} is what
            // ListItem.setKeyString receives.
            return new Vector[]{highT, highV, txtT, txtV};
         }
      }
   }

   /**
    * Puts the rows back at their unshifted position, with the selection counted from the top of
    * the body.
    */
   private void reSetFocusY() {
      this.currentFocusY = this.myFocusY = 0;
   }

   /**
    * Restarts detail auto-scroll: offset 0 and a 50-frame wait.
    */
   private void resetOfferY_detailExpend() {
      this.offsetY_detailExpend = 0;
      this.waiTime_detailExpend = 50;
   }

   /**
    * Lays out the selected row's detail text only when its key and plain vectors are both empty.
    * Callers empty them first to force a new layout at the new position.
    */
   private void setDetailXY() {
      ListItem item = ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther];
      if(item.NameDetail != null && item.StringV.size() == 0 && item.Str.size() == 0) {
         int _X = super.x + 5;
         short _Y = this.Sub_Y;
         // The detail box sits under the visible slot of the selection. With showRowNum 5,
         // selection 7 uses slot 4.
         int index = this.Sub_Id >= this.showRowNum - 1?this.showRowNum - 1:this.Sub_Id;
         item.setKeyString(this.initHighColor(_X, _Y + (index + 1) * this.lineSpace + 2, super.w - 15, this.lineSpace, item.NameDetail[0], item.DetailKey));
      }

   }

   /**
    * Clearing the count first means a row without an alert also stops any alert still running.
    */
   private void startShowAlert() {
      this.topAlertCount = 0;
      if(this.topAlert == null || this.Sub_Id >= this.topAlert.length || this.topAlert[this.Sub_Id] == null) {
         return;
      }

      this.topAlertCount = 40;
   }

   /**
    * Called once per draw, so the alert lasts a fixed number of frames.
    */
   private void upDateTopAlet() {
      if(this.topAlertCount > 0) {
         --this.topAlertCount;
      }

   }

   /**
    * Removes one row. When the list becomes empty, the selection, Sub_Y and offsets are reset and
    * focus is handed to a neighbour. Otherwise the selection moves back one row, never below 0,
    * and the scroll state is recomputed. An index outside the Vector throws
    * ArrayIndexOutOfBoundsException.
    */
   public void DeletChoice(short index) {
      if(this.Container != null && this.Container.size() != 0) {
         this.Container.removeElementAt(index);
         if(this.Container.size() == 0) {
            this.Sub_Id = -1;
            this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
            this.reSetFocusY();
            this.ReturnFocus();
         } else {
            --this.Sub_Id;
            if(this.Sub_Id < 0) {
               this.Sub_Id = 0;
            }

            this.scrollVertical();
         }

      }
   }

   /**
    * Selected row index, -1 when none.
    */
   public short GetCommand() {
      return (short)this.Sub_Id;
   }

   /**
    * Inserts only into a non-empty list, with a full-width row and index at most size, and selects
    * the inserted row.
    */
   public void InsertChoice(ListItem[] choiceItem, byte index) {
      if(choiceItem != null && choiceItem.length == this.Column && this.Container != null && this.Container.size() != 0 && index <= this.Container.size()) {
         short i;
         for(i = 0; i < this.Column; ++i) {
            if(choiceItem[i] != null && choiceItem[i].NameDetail != null) {
               this.HaveVectorOfOther = (byte)i;
            }
         }

         this.Sub_Id = index;
         this.Container.insertElementAt(choiceItem, (int)index);
         // i is reused as the new row's detail box height: (entries + wrapped lines - 1) *
         // lineSpace + 4. With 3 entries and 2 wrapped lines this is 4 * 28 + 4 = 116.
         i = 0;
         int length;
         if(this.HaveVectorOfOther >= 0 && ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail != null) {
            length = Util.splitStringOneScreen(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail[0], super.w - 15, Defaults.sf).length;
            i = (short)((short)(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail.length + length - 1) * this.lineSpace + 4);
         }

         // Sub_Y moves down one line if the row would sit above the body. It moves up by the row
         // plus its detail if the bottom would pass the widget's height.
         if(this.Sub_Y + this.Sub_Id * this.lineSpace < super.y - this.ui.focusY + this.Title_H) {
            this.Sub_Y += this.lineSpace;
         } else if(this.Sub_Y + (this.Sub_Id + 1) * this.lineSpace + i > super.y - this.ui.focusY + this.Title_H + super.h) {
            this.Sub_Y -= i + this.lineSpace;
         }

         this.scrollVertical();
      }

   }

   /**
    * True when the rows do not all fit, meaning the list scrolls.
    */
   public boolean NextPage() {
      return this.Container == null?false:this.Container.size() > this.showRowNum;
   }

   /**
    * Recomputes the visible rows for a new height without rounding h to whole rows. For example h
    * 200 with a 28 px title and line gives 172 / 28 = 6 rows.
    */
   public void adaptionH(short h1) {
      super.h = h1;
      this.showRowNum = (byte)((this.HaveTitle?super.h - this.Title_H:super.h) / this.lineSpace);
   }

   /**
    * Rows whose length differs from Column are ignored. Container is created on first use, and the
    * scroll state is refreshed because the new row can change what fits.
    */
   public void addChoice(ListItem[] choiceItem) {
      if(choiceItem != null && choiceItem.length == this.Column) {
         for(byte i = 0; i < this.Column; ++i) {
            if(choiceItem[i] != null && choiceItem[i].NameDetail != null) {
               this.HaveVectorOfOther = i;
            }
         }

         if(this.Container == null) {
            this.Container = new Vector();
         }

         this.Container.addElement(choiceItem);
         this.scrollVertical();
      }

   }

   /**
    * Requires Container to be non-null, as it is after init. It empties the list, clears the
    * selection and offsets, and passes focus on.
    */
   public void clearAction() {
      this.Container.removeAllElements();
      this.Sub_Id = -1;
      this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
      this.reSetFocusY();
      this.ReturnFocus();
   }

   /**
    * Moves the selection one row back (Align true) or forward without any focus hand-off at the
    * ends, clearing tick so animations restart.
    */
   public void doListAction(boolean Align) {
      int k;
      if(Align) {
         GameUI.tick = 0;
         if(this.Sub_Id > 0) {
            --this.Sub_Id;
            // When the new row would lie above the body, Sub_Y moves down one line. At row 0 it
            // snaps back to the body top.
            if(this.Sub_Y + this.Sub_Id * this.lineSpace < super.y - this.ui.focusY + this.Title_H) {
               this.Sub_Y += this.lineSpace;
               if(this.Sub_Id == 0) {
                  this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
               }
            }

            ListItem detailItem;
            if(this.HaveVectorOfOther >= 0) {
               // Every row's laid-out detail pieces are dropped so setDetailXY lays out the new
               // selection from scratch.
               for(k = 0; k < this.Container.size(); ++k) {
                  detailItem = ((ListItem[])this.Container.elementAt(k))[this.HaveVectorOfOther];
                  if(detailItem.NameDetail != null) {
                     detailItem.StringV.removeAllElements();
                     detailItem.Str.removeAllElements();
                  }
               }
            }

            if(this.HaveVectorOfOther >= 0) {
               this.setDetailXY();
            }
         }
      } else {
         GameUI.tick = 0;
         if(this.Sub_Id < this.Container.size() - 1) {
            ++this.Sub_Id;
            short detailH = 0;
            if(this.HaveVectorOfOther >= 0 && ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail != null) {
               int i = Util.splitStringOneScreen(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail[0], super.w - 15, Defaults.sf).length;
               detailH = (short)((short)(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail.length + i - 1) * this.lineSpace + 4);
            }

            // If the new row plus its detail would pass the widget bottom, Sub_Y is set so the
            // detail ends exactly at the bottom. With a base of 0, h 200, row 6, lineSpace 28 and
            // detailH 60, Sub_Y becomes 200 - 60 - 196 = -56.
            if(this.Sub_Y + (this.Sub_Id + 1) * this.lineSpace + detailH > super.y - this.ui.focusY + super.h) {
               this.Sub_Y = (short)(super.y - this.ui.focusY + super.h - detailH - (this.Sub_Id + 1) * this.lineSpace);
            }

            ListItem detailItem;
            if(this.HaveVectorOfOther >= 0) {
               for(k = 0; k < this.Container.size(); ++k) {
                  detailItem = ((ListItem[])this.Container.elementAt(k))[this.HaveVectorOfOther];
                  if(detailItem.NameDetail != null) {
                     detailItem.StringV.removeAllElements();
                     detailItem.Str.removeAllElements();
                  }
               }
            }

            if(this.HaveVectorOfOther >= 0) {
               this.setDetailXY();
            }

            this.scrollVertical();
            // The selection becomes the last visible row once it passes the first page. With
            // showRowNum 5 and selection 7, startId is 3, so rows 3 to 7 are shown.
            this.startId = this.Sub_Id < this.showRowNum?0:this.Sub_Id - this.showRowNum + 1;
         }
      }

   }

   @Override
   public void draw(Graphics g, short y1) {
      // Turns the caller's scroll value into this widget's top on screen.
      y1 = (short)(super.y - y1);
      if(this.BG_Color != -1) {
         ;
      }

      this.drawTitle(g, y1);
      if(this.Container != null && this.Container.size() != 0) {
         short backY = 0;
         // y of the first drawn row: title band, border, the negative myFocusY shift, and the
         // widget top.
         short j1 = (short)(this.Title_H + this.borderH + this.myFocusY + y1);
         int x1 = g.getClipX();
         int y2 = g.getClipY();
         int width = g.getClipWidth();
         int height = g.getClipHeight();
         // Clips to the list body. The width is widened by 10 px and the height by 3 px beyond the
         // shown rows.
         g.setClip(super.x, this.Title_H + y1 + this.borderH, super.w + 10, this.getShowHeight() + 3);
         int row = this.startId;

         // Draws at most showRowNum rows starting at startId, stopping early at the end of
         // Container.
         for(int curH = this.startId + this.showRowNum; row < curH && row < this.Container.size(); ++row) {
            if(this.Sub_Id == row && this.isFocus) {
               int curX = super.x + this.borderH;
               // The focus bar is narrowed by 9 px when a scroll bar will be drawn beside the
               // rows.
               int curW = super.w - this.borderH * 2 - (this.Container.size() > this.showRowNum?9:0);
               UtilGraphics.drawFocuseBar(g, curX, j1, curW, this.lineSpace);
            }

            this.temp_Column_W = 0;

            for(byte i = 0; i < this.Column; ++i) {
               if(i > 0) {
                  this.temp_Column_W = (short)(this.temp_Column_W + this.Column_W[i - 1]);
               }

               this.listItem_ = ((ListItem[])this.Container.elementAt(row))[i];
               if(this.listItem_ != null) {
                  // Null cells are skipped. Column x offsets are the sums of the earlier widths,
                  // and the row is marked selected only while the list has focus.
                  this.listItem_.draw(g, (short)(super.x + this.temp_Column_W + (i == 0?this.offerX:0)), j1, (short)(this.Column_W[i] - (i == this.Column - 1?0:this.offerX)), this.lineSpace, GameUI.tick, this.Sub_Id == row && this.isFocus);
                  if(this.HaveVectorOfOther >= 0 && row == this.Sub_Id && this.isFocus) {
                     // The detail panel is anchored to the visible slot, not the absolute row
                     // index.
                     this.drawDetailPanl(g, row > this.showRowNum - 1?this.showRowNum - 1:row, y1);
                  }
               }
            }

            // Rows below the open detail box are pushed down by its height.
            if(this.HaveVectorOfOther >= 0 && row == this.Sub_Id && this.isFocus) {
               j1 = (short)(j1 + this.detailBoxHeight);
            }

            // backY ends up as the selected row's top plus the detail height. drawTopAlert places
            // its box one line below that point.
            if(this.Sub_Id == row && this.isFocus) {
               backY = j1;
            }

            j1 = (short)(j1 + this.lineSpace);
         }

         // The caller's clip is restored before the scroll bar, which sits at x + w, and the
         // alert, which uses the canvas width.
         g.setClip(x1, y2, width, height);
         UtilGraphics.drawScrolBar(this.Container.size(), this.showRowNum, this.Sub_Id, super.x + super.w, this.Title_H + y1 + this.borderH, this.getShowHeight(), g);
         // The alert countdown only advances while the list has rows.
         this.upDateTopAlet();
         this.drawTopAlert(g, backY);
      }
   }

   public short getColWidth(int j) {
      return this.Column_W[j];
   }

   public byte getColumn() {
      return this.Column;
   }

   /**
    * Returns null for a missing Container or an id outside 0..size-1, so callers must check the
    * result.
    */
   public ListItem[] getItem(int id) {
      return this.Container == null?null:(id >= 0 && id < this.Container.size()?(ListItem[])this.Container.elementAt(id):null);
   }

   public short getLineSpace() {
      return this.lineSpace;
   }

   public short getMyFocusY() {
      return this.myFocusY;
   }

   public byte getShowRowNum() {
      return this.showRowNum;
   }

   public short getSub_Id() {
      return (short)this.Sub_Id;
   }

   public short getmyFocusY() {
      return this.myFocusY;
   }

   @Override
   public void init(DataInputStream dis) throws IOException {
      this.HaveVectorOfOther = -1;
      this.Container = new Vector();
      super.init(dis);
      this.lineSpace = dis.readShort();
      // The line spacing read from the stream is replaced by a fixed 28 px.
      this.lineSpace = 28;
      dis.readByte();
      dis.readByte();
      this.showRowNum = dis.readByte();
      this.Title_H = (short)dis.readShort();
      this.Column = dis.readByte();
      this.Column_W = new short[this.Column];
      this.Title = new String[this.Column];
      this.item = new ListItem[this.Column];

      for(int i = 0; i < this.Column; ++i) {
         this.Column_W[i] = dis.readShort();
         this.item[i] = new ListItem(this);
      }

      // The last column is 14 px narrower than the stream says, as setColumn_W also does.
      this.Column_W[this.Column - 1] -= 14;
      this.calcSub_Y();
      this.Sub_Id = 0;
      this.startId = 0;
      this.currentFocusY = 0;
      // Any positive title height from the stream becomes one line height, otherwise 0.
      this.Title_H = (short)(byte)(this.Title_H > 0?this.lineSpace:0);
      this.showRowNum = (byte)((this.HaveTitle?(int)(this.h - this.Title_H):this.h) / this.lineSpace);
      // Height is rounded down to whole rows. With h 200 and lineSpace 28, 7 rows fit and h
      // becomes 196.
      this.h = (short)(this.showRowNum * this.lineSpace + (this.HaveTitle?this.Title_H:0));
      // Starts without a title, which recomputes showRowNum, Sub_Y and the offsets. Self adaption
      // can then replace size and spacing.
      this.setTitle((String[])null);
      if(this.ui.isSelfAdaptive()) {
         this.selfAdaption();
      }

   }

   /**
    * Wraps every cell into a one-element array; a row with fewer colors than columns repeats its last color.
    */
   public void init(Image[][] img, String[][] str, int[][] color, boolean[] mustShow) {
      String[][][] str_;
      str_ = null;
      int[][][] color_ = null;
      byte cel = this.getColumn();
      int i;
      int j;
      if(str != null) {
         String[][][] cells = new String[str.length][cel][];

         // Stops at the first null row or cell. Cells past a row's length stay null and become
         // empty columns.
         for(i = 0; i < str.length && str[i] != null; ++i) {
            for(j = 0; j < str[i].length && str[i][j] != null; ++j) {
               cells[i][j] = new String[]{str[i][j]};
            }
         }

         str_ = cells;
      }

      int[][][] colors;
      if(color != null) {
         colors = new int[color.length][cel][];

         // A colour row shorter than Column repeats its last colour. With 3 columns, {A, B}
         // becomes A, B, B.
         for(i = 0; i < color.length && color[i] != null; ++i) {
            for(j = 0; j < cel; ++j) {
               if(j < color[i].length) {
                  colors[i][j] = new int[]{color[i][j]};
               } else {
                  colors[i][j] = new int[]{color[i][color[i].length - 1]};
               }
            }
         }

         color_ = colors;
      }

      this.init(img, str_, color_, mustShow);
   }

   /**
    * Adds one row per entry of str; missing colors and visibility flags get defaults.
    */
   public void init(Image[][] img, String[][][] str, int[][][] color, boolean[] mustShow) {
      // Null text adds nothing.
      if(str != null) {
         byte cel = this.getColumn();
         int i = str.length;
         int color1;
         if(str == null) {
            str = new String[i][cel][];

            for(color1 = 0; color1 < i; ++color1) {
               for(int j = 0; j < cel; ++j) {
                  str[color1][j] = new String[]{""};
               }
            }
         }

         String[][][] cells = str;
         int[][][] colors;
         boolean[] must_;
         int k;
         int j;
         // Without colours every cell gets the same default colour value.
         if(color == null) {
            colors = new int[i][cel][];

            for(k = 0; k < i; ++k) {
               for(j = 0; j < cel; ++j) {
                  colors[k][j] = new int[]{14327619};
               }
            }
         } else {
            colors = color;
         }

         // Without visibility flags every column is shown.
         if(mustShow == null) {
            must_ = new boolean[cel];

            for(k = 0; k < cel; ++k) {
               must_[k] = true;
            }
         } else {
            must_ = mustShow;
         }

         // One row per text entry. Cells beyond the entry's length or Column stay null, and draw
         // skips them. A null entry yields an all-null row.
         for(k = 0; k < i; ++k) {
            ListItem[] items = new ListItem[cel];

            for(j = 0; cells[k] != null && j < cells[k].length && j < cel; ++j) {
               items[j] = new ListItem(this);
               if(img == null) {
                  items[j].Init(null, colors[k][j], cells[k][j], null, -1, -1, null, must_[j]);
               } else {
                  items[j].Init(img[k][j], colors[k][j], cells[k][j], null, -1, -1, null, must_[j]);
               }
            }

            this.addChoice(items);
         }
      }

   }

   @Override
   public void initSkin() {
      super.initSkin();
      this.BG_Color = -1;
      this.BODER1_COLOR = 3226458;
      this.BODER2_COLOR = 1788253;
      this.Title_BG_Color = 3821145;
      this.Focus_Color = 3695209;
      this.Title_Color = 11064016;
      this.BODER3_COLOR = 13801047;
      this.List_BG_Color = 2899528;
   }

   public boolean isFoucs() {
      return this.isFocus;
   }

   @Override
   public void keyEvent(int keyID) {
      if(super.focus) {
         if(keyID == -1 || keyID == -2) {
            this.startShowAlert();
         }

         if(keyID == -1) {
            GameUI.tick = 0;
            // Moves back one row, restarting detail auto-scroll, and keeps Sub_Y so the row stays
            // inside the body.
            if(this.Sub_Id > 0) {
               --this.Sub_Id;
               this.resetOfferY_detailExpend();
               if(this.Sub_Y + this.Sub_Id * this.lineSpace < super.y - this.ui.focusY + this.Title_H) {
                  this.Sub_Y += this.lineSpace;
                  if(this.Sub_Id == 0) {
                     this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
                  }
               }

               ListItem detailItem;
               int k;
               if(this.HaveVectorOfOther >= 0) {
                  for(k = 0; k < this.Container.size(); ++k) {
                     detailItem = ((ListItem[])this.Container.elementAt(k))[this.HaveVectorOfOther];
                     if(detailItem.NameDetail != null) {
                        detailItem.StringV.removeAllElements();
                        detailItem.Str.removeAllElements();
                     }
                  }
               }

               if(this.HaveVectorOfOther >= 0) {
                  this.setDetailXY();
               }
            } else if(-1 == super.upFocusIndex) {
               if(this.ui.getDepth() > 0) {
                  this.ui.setEdge(true);
               } else if(this.Container.size() > 0) {
                  this.Sub_Id = (byte)(this.Container.size() - 1);
                  // After wrapping, when the rows fill the height, Sub_Y puts the last row at the
                  // bottom. With 10 rows of 28 px and h 196, Sub_Y becomes base + 196 - 280 = base
                  // - 84.
                  if(this.Container.size() * this.lineSpace >= super.h) {
                     this.Sub_Y = (short)(super.y - this.ui.focusY + super.h - (this.Sub_Id + 1) * this.lineSpace);
                  }
               }
            } else {
               this.ui.setFocus(super.id, keyID);
            }
         } else if(keyID == -2) {
            GameUI.tick = 0;
            // Moves forward one row and pulls Sub_Y up if the row and its detail would pass the
            // bottom.
            if(this.Sub_Id < this.Container.size() - 1) {
               ++this.Sub_Id;
               this.resetOfferY_detailExpend();
               short detailH = 0;
               if(this.HaveVectorOfOther >= 0 && ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail != null) {
                  int lineCount = Util.splitStringOneScreen(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail[0], super.w - 15, Defaults.sf).length;
                  detailH = (short)((short)(((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther].NameDetail.length + lineCount - 1) * this.lineSpace + 4);
               }

               if(this.Sub_Y + (this.Sub_Id + 1) * this.lineSpace + detailH > super.y - this.ui.focusY + super.h) {
                  this.Sub_Y = (short)(super.y - this.ui.focusY + super.h - detailH - (this.Sub_Id + 1) * this.lineSpace);
               }

               ListItem detailItem;
               int k;
               if(this.HaveVectorOfOther >= 0) {
                  for(k = 0; k < this.Container.size(); ++k) {
                     detailItem = ((ListItem[])this.Container.elementAt(k))[this.HaveVectorOfOther];
                     if(detailItem.NameDetail != null) {
                        detailItem.StringV.removeAllElements();
                        detailItem.Str.removeAllElements();
                     }
                  }
               }

               if(this.HaveVectorOfOther >= 0) {
                  this.setDetailXY();
               }
            } else if(this.ui.lose_focus == -1) {
               this.ui.setFocus(super.id, keyID);
            } else if(-1 != super.dnFocusIndex) {
               if(this.ui.getDepth() > 0) {
                  this.ui.setEdge(true);
                  this.ui.setNextID(super.dnFocusIndex);
               } else {
                  this.ui.setFocus(super.id, keyID);
               }
            } else if(this.Container.size() > 0) {
               this.Sub_Id = 0;
               this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
               if(this.HaveVectorOfOther >= 0) {
                  this.setDetailXY();
               }
            }
         } else if(keyID == -3 || keyID == -4) {
            if(this.ui.getDepth() > 0) {
               this.ui.setNextID((byte)-1);
            } else {
               this.ui.setFocus(super.id, keyID);
            }

            this.resetOfferY_detailExpend();
         }

         if(keyID != -5) {
            this.scrollVertical();
            this.startId = this.Sub_Id < this.showRowNum?0:this.Sub_Id - this.showRowNum + 1;
         }
      }

   }

   @Override
   public byte pointEvent(int px, int py) {
      byte curId;
      if(this.HaveVectorOfOther >= 0) {
         // With a detail column, one area runs from the widget top to the selected row, and the
         // other runs from below the detail box to the bottom of the shown area.
         int[] index = new int[]{super.x, super.y, super.x + super.w, super.y + this.currentFocusY};
         int[] index1 = new int[]{super.x, super.y + this.lineSpace + this.currentFocusY + this.detailBoxHeight, super.x + super.w, this.getShowHeight() + super.y};
         byte sub_id = (byte)this.Sub_Id;
         if(PointerUtil.isPointerInArea(px, py, index)) {
            // Jumps back by the whole rows between the tap and the selected row, then keyEvent(-1)
            // moves one more. With currentFocusY 112, lineSpace 28 and a tap 50 px down, it jumps
            // (112 - 50) / 28 = 2 rows plus 1.
            this.Sub_Id -= (index[3] - py) / this.lineSpace;
            this.keyEvent(-1);
         } else if(PointerUtil.isPointerInArea(px, py, index1)) {
            this.Sub_Id += (py - index1[1]) / this.lineSpace;
            this.keyEvent(-2);
         }

         if(sub_id == this.Sub_Id) {
            ;
         }

         curId = !this.isFocus?-1:(byte)(this.Sub_Id == sub_id?super.id:-1);
      } else {
         // Without a detail column, a tap inside the widget's on-screen rectangle is mapped to a
         // row by getIndex.
         if(PointerUtil.isPointerInArea(px, py, new int[]{super.x, super.y - this.ui.focusY, super.x + super.w, super.y + super.h - this.ui.focusY - 1})) {
            byte rowIndex = this.getIndex(py);
            if(rowIndex > -1) {
               // Tapping the selected row returns the id at once, even when the list is unfocused.
               if(this.Sub_Id == rowIndex) {
                  return super.id;
               }

               byte sub_id1 = (byte)this.Sub_Id;
               // getIndex counts from row 0, so startId is added. The result is clamped to the
               // last row.
               this.Sub_Id = (byte)(rowIndex + this.startId);
               if(this.Sub_Id >= this.Container.size()) {
                  this.Sub_Id = (byte)(this.Container.size() - 1);
               }

               curId = !this.isFocus?-1:(byte)(this.Sub_Id == sub_id1?super.id:-1);
               this.scrollVertical();
               return curId;
            }
         }

         curId = -1;
      }

      return curId;
   }

   @Override
   public void release() {
      this.Column_W = null;
      this.Title = null;
      this.Container = null;

      for(int i = 0; this.item != null && i < this.item.length; ++i) {
         this.item[i].release();
      }

      this.item = null;
   }

   /**
    * Recomputes the detail layout after any change to Sub_Id or the rows. It needs Sub_Id to be a
    * valid index whenever a detail column exists, because elementAt is called with it.
    */
   public void scrollVertical() {
      this.detailBoxHeight = 0;
      ListItem detailItem;
      if(this.Sub_Id >= 0 && this.HaveVectorOfOther >= 0) {
         detailItem = ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther];
         if(detailItem != null && detailItem.NameDetail != null) {
            // Detail lines are the lines of entry 0 wrapped at w - 25 plus the other entries:
            // split lines + length - 2, then +1.
            this.Sub_Line = (byte)(UtilString.split(detailItem.NameDetail[0], super.w - 25).length + detailItem.NameDetail.length - 2);
            ++this.Sub_Line;
            this.detailBoxMaxLine = (byte)(this.showRowNum - 1);
            // The box shows at most showRowNum - 1 lines plus 6 px. For example 3 wrapped lines
            // and 4 entries give 6 lines; with showRowNum 5 the cap is 4, so the height is 4 * 28
            // + 6 = 118.
            this.detailBoxHeight = (short)((this.Sub_Line >= this.detailBoxMaxLine?this.detailBoxMaxLine:this.Sub_Line) * this.lineSpace + 6);
         } else {
            this.Sub_Line = 0;
         }
      } else {
         detailItem = null;
         this.Sub_Line = 0;
      }

      // A selection at or before row 0 shows the rows unshifted.
      if(this.Sub_Id <= 0) {
         this.reSetFocusY();
      } else if(this.Sub_Id < this.size()) {
         int showHeight = this.getShowHeight();
         // rowY is the visible slot's top, and tempH is the bottom of its detail box.
         int rowY = (this.Sub_Id >= this.showRowNum - 1?this.showRowNum - 1:this.Sub_Id) * this.lineSpace;
         int tempH = rowY + this.lineSpace + this.detailBoxHeight;
         if(rowY < 0) {
            this.myFocusY = (short)(-rowY);
         }

         // If the box would pass the shown height, every row is lifted by the overflow. With
         // showRowNum 5 and row 4: rowY 112, tempH 112 + 28 + 118 = 258, showHeight 146, so
         // myFocusY is -112 and currentFocusY is 0.
         if(tempH > showHeight) {
            this.myFocusY = (short)(showHeight - tempH);
            this.currentFocusY = (short)((this.Sub_Id >= this.showRowNum - 1?this.showRowNum - 1:this.Sub_Id) * this.lineSpace + this.myFocusY);
         } else {
            this.myFocusY = 0;
            this.currentFocusY = (short)((this.Sub_Id >= this.showRowNum - 1?this.showRowNum - 1:this.Sub_Id) * this.lineSpace);
         }
      }

      // The detail text is laid out at the shifted position. Sub_Line > 0 only happens when
      // detailItem was found above, so it is non-null here.
      if(this.Sub_Line > 0) {
         int _X = super.x + 5;
         int _Y = super.y - this.ui.focusY + this.myFocusY + this.Title_H;
         int index = this.Sub_Id >= this.showRowNum - 1?this.showRowNum - 1:this.Sub_Id;
         detailItem.setKeyString(this.initHighColor(_X, _Y + (index + 1) * this.lineSpace + 2, super.w - 25, this.lineSpace, detailItem.NameDetail[0], detailItem.DetailKey));
      }

   }

   @Override
   public void selfAdaption() {
      super.w = this.ui.getW();
      super.h = (short)(this.ui.getH() - super.y);
      this.lineSpace = (short)this.ui.getLineSpace();
      this.showRowNum = (byte)((this.HaveTitle?(int)(this.h - this.Title_H):this.h) / this.lineSpace);

      for(int i = 0; i < this.Column; ++i) {
         // Self adaption splits the width evenly across the columns.
         this.Column_W[i] = (short)(this.w / this.Column);
      }

   }

   public void setBG_Color(int bG_Color) {
      this.BG_Color = bG_Color;
   }

   /**
    * id must name an existing row, since getItem returns null otherwise and the loop would
    * dereference it.
    */
   public void setColor(int id, int colorIndex) {
      ListItem[] items = this.getItem(id);

      for(int i = 0; i < items.length; ++i) {
         items[i].setColor(colorIndex);
      }

   }

   /**
    * New widths are applied only when they add up to temp_w. For example {100, 140} with 240 is
    * accepted, and the last column becomes 126 after the 14 px cut.
    */
   public void setColumn_W(short[] temp_Column_W, short temp_w) {
      int index = 0;
      if(temp_Column_W != null) {
         this.Column = (byte)temp_Column_W.length;

         for(short i = 0; i < this.Column; ++i) {
            index += temp_Column_W[i];
         }

         if(index == temp_w) {
            super.w = temp_w;
            this.Column_W = temp_Column_W;
            this.Column_W[this.Column - 1] -= 14;
         }
      }

   }

   @Override
   public void setFocus(boolean focus) {
      if((this.isFocus = focus) == true) {
         GameUI.tick = 0;
         if(this.Sub_Id == -1) {
            this.Sub_Id = 0;
         }

         if(this.HaveVectorOfOther >= 0 && this.Sub_Id >= 0 && this.Container.size() > 0) {
            ListItem detailItem = ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther];
            if(detailItem.NameDetail != null) {
               if(detailItem.StringV.size() == 0 && detailItem.Str.size() == 0) {
                  detailItem.setKeyString(Util.InitHighColor(super.x + 5, this.Sub_Y + (this.Sub_Id + 1) * this.lineSpace + 2, super.w - 15, this.lineSpace, detailItem.NameDetail[0], detailItem.DetailKey, new int[]{detailItem.keyColor}));
               }

               byte lines = (byte)(Util.splitStringOneScreen(detailItem.NameDetail[0], super.w - 15, Defaults.sf).length + detailItem.NameDetail.length - 1);
               // The detail bottom is Sub_Y + (Sub_Id + 1 + lines) * lineSpace + 4. With row 2, 4
               // lines and lineSpace 28 that is Sub_Y + 200, compared with the widget bottom.
               if(this.Sub_Y + (this.Sub_Id + 1 + lines) * this.lineSpace + 4 > super.y - this.ui.focusY + super.h) {
                  this.Sub_Y = (short)(super.y - this.ui.focusY + super.h - (lines + (this.Sub_Id + 1)) * this.lineSpace - 4);
               }
            }
         }

         this.startShowAlert();
      } else if(this.HaveVectorOfOther >= 0 && this.Sub_Id >= 0 && this.Container.size() > 0) {
         ListItem detailItem = ((ListItem[])this.Container.elementAt(this.Sub_Id))[this.HaveVectorOfOther];

         if(detailItem.NameDetail != null) {
            if(detailItem.StringV.size() == 0 && detailItem.Str.size() == 0) {
               detailItem.setKeyString(Util.InitHighColor(super.x + 5, this.Sub_Y + (this.Sub_Id + 1) * this.lineSpace + 2, super.w - 15, this.lineSpace, detailItem.NameDetail[0], detailItem.DetailKey, new int[]{detailItem.keyColor}));
            }

            if(this.Sub_Y + this.Container.size() * this.lineSpace < super.y - this.ui.focusY + super.h) {
               this.Sub_Y = (short)(super.y - this.ui.focusY + super.h - this.Container.size() * this.lineSpace);
               if(this.Sub_Y > super.y - this.ui.focusY + this.Title_H) {
                  this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
               }
            }
         }
      }

      // Every focus change restarts detail auto-scroll.
      this.resetOfferY_detailExpend();
   }

   public void setSub_Id(byte sub_Id) {
      // Only stores the index. Scroll offsets, startId and detail layout wait for scrollVertical.
      this.Sub_Id = sub_Id;
   }

   /**
    * A non-null array turns the title on and makes the title band one line high. Either way the
    * border is 0, the visible rows are recomputed, and Sub_Y and the offsets are reset. With h 196
    * and a title, (196 - 28) / 28 = 6 rows.
    */
   public void setTitle(String[] temp) {
      this.Title = temp;
      this.HaveTitle = this.Title != null;
      if(this.HaveTitle) {
         this.Title_H = this.lineSpace;
         this.borderH = 0;
         this.showRowNum = (byte)((super.h - this.Title_H - this.borderH * 2) / this.lineSpace);
         this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
      } else {
         this.Title_H = 0;
         this.borderH = 0;
         this.showRowNum = (byte)((super.h - this.borderH * 2) / this.lineSpace);
         this.Sub_Y = (short)(super.y - this.ui.focusY + this.Title_H);
      }

      this.reSetFocusY();
   }

   public void setTopAlert(String[] topAlert) {
      // Accepted only when there is at least one alert per row. Otherwise the earlier array stays.
      if(this.Container != null && topAlert != null && this.Container.size() <= topAlert.length) {
         this.topAlert = topAlert;
      }
   }

   public void setValue(short row, int Column, String str) {
      // row and Column must address an existing cell, because getItem returns null for a bad row.
      ListItem[] item = this.getItem(row);
      item[Column].setName(str);
   }

   public void setY(int temp) {
      // Moves the top edge down and shrinks the height by the same amount, so the bottom edge
      // stays where it was. showRowNum is not recomputed.
      super.y += temp;
      super.h -= temp;
      this.reSetFocusY();
   }

   public void setchoiceItem(ListItem[] choiceItem, byte index) {
      // Replaces an existing row in place (index < size) and refreshes the detail layout for the
      // current selection.
      if(choiceItem != null && choiceItem.length == this.Column && this.Container != null && index < this.Container.size()) {
         this.Container.setElementAt(choiceItem, index);
         this.scrollVertical();
      }

   }

   public void setmyFocusY(short myFocusY) {
      this.myFocusY = myFocusY;
   }

   public int size() {
      // 0 while no Container exists.
      return this.Container != null?this.Container.size():0;
   }
}
