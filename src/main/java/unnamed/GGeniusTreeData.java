/*
 * Loads a skill tree from a stream and paints it as a scrolling grid of icons inside a floating
 * dialog. init reads a count byte and then that many GBaseSkillData records, keeps them in list
 * order and by id, sizes the per-icon position arrays and calls setRelation. paint works in two
 * passes: first the red connector bars and arrow heads from each skill to its children, then the
 * icons, so the icons sit on top of the connectors. The second pass also records where each icon
 * was placed. showTopAletIntro repeats the same position arithmetic for one skill and draws a name
 * box beside its icon, flipped left or up when it would run past the limits.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GGeniusTreeData extends GBaseSkillTree {
    /**
     * Screen position and id of each icon from the latest paint, indexed like skillDataList; they
     * stay zero or null until paint runs.
     */
    int[] geniusTreeIconY;
    String[] geniusIndex;
    int[] geniusTreeIconX;

    @Override
    public boolean init(InputStream stream) {
        boolean result = true;

        try {
            // A single byte gives the count, 0 to 255; end of stream gives -1, the array
            // allocation throws, and init returns false.
            int count = stream.read();
            this.skillDataList = new GBaseSkillData[count];

            for (int index = 0; index < count; ++index) {
                GBaseSkillData data = new GBaseSkillData(this);
                data.init(stream);
                this.skillDataList[index] = data;
                this.skillDatas.put(data.id, data);
            }

            this.geniusTreeIconX = new int[count];
            this.geniusTreeIconY = new int[count];
            this.geniusIndex = new String[count];
            // setRelation runs only once every record is in both the list and the table.
            this.setRelation();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    public void paint(Graphics graphics, Hashtable skills, Hashtable icons, String selectedId, short level) {
        int leftX = Defaults.DIALOG_LEFTX;
        // The margin is (360 - 290 - 28) >> 1 = 42 >> 1 = 21 pixels, because the shift binds after
        // the subtraction.
        int marginX = 360 - 5 * 58 - 28 >> 1;
        int startX = leftX + marginX;
        UtilGraphics.paintFloatingDailog("家族技能", graphics);
        graphics.setClip(Defaults.DIALOG_LEFTX, 37, 360, 162);
        GBaseSkillData selected = this.getSkillData(selectedId);
        byte selectedRow = selected.rowIndex;
        int startY;
        // scroll the tree up so the selected row stays inside the clip area
        if (selectedRow * 25 + 37 > 162) {
            // Example: selected row 6 gives 6*25+37 = 187 > 162, so startY = 162-150 = 12 and that
            // row is drawn at y = 162; row 4 gives 137, so startY stays 37.
            startY = 162 - selectedRow * 25;
        } else {
            startY = 37;
        }

        // First pass draws connectors only; the icons come in the second pass so they cover the
        // line ends.
        for (int index = 0; index < this.skillDataList.length; ++index) {
            GBaseSkillData data = this.skillDataList[index];
            Image image = (Image) icons.get(String.valueOf(data.iconImageId));
            byte column = data.columnIndex;
            byte row = data.rowIndex;
            // Cells are 30 pixels apart across and 25 down; an icon block is 28 pixels high.
            int x = column * 30 + startX;
            int y = row * 25 + startY;
            graphics.setColor(255, 0, 0);
            if (data.childList != null) {
                for (int childIndex = 0; childIndex < data.childList.length; ++childIndex) {
                    GBaseSkillData child = this.getSkillData(data.childList[childIndex]);
                    byte childColumn = child.columnIndex;
                    byte childRow = child.rowIndex;
                    int childX = childColumn * 30 + startX;
                    int childY = childRow * 25 + startY;
                    if (column == childColumn) {
                        // Same column: a 6-pixel bar runs from just below the parent icon to 10
                        // pixels above the child; for a child two rows down (childY - y = 50) it
                        // is 12 pixels tall.
                        graphics.fillRect(x + 5 + 5, y + 28 + 1, 6, childY - y - 28 - 10);

                        // arrow head above the child icon
                        for (int line = 0; line < 6; ++line) {
                            graphics.drawLine(childX + 5 + 2 + line, childY - 10 + line, childX + 5 + 13 - line, childY - 10 + line);
                        }
                    } else {
                        // Other column: a horizontal bar along the parent's row reaches the
                        // child's column (the corner), then a vertical bar drops down that column;
                        // direction -1 means the child lies to the left.
                        int direction = child.columnIndex < data.columnIndex ? -1 : 1;
                        byte cornerColumn = child.columnIndex;
                        byte cornerRow = data.rowIndex;
                        int cornerX = cornerColumn * 30 + startX;
                        int cornerY = cornerRow * 25 + startY;
                        if (direction == -1) {
                            graphics.fillRect(cornerX + 5 + 5, cornerY + 6, x - cornerX - 7 - 5, 6);
                        } else {
                            graphics.fillRect(x + 28 + 2, y + 6, cornerX - x - 28 + 14, 6);
                        }

                        // The vertical bar runs from 7 pixels below the corner row to 7 pixels
                        // above the child's top, overlapping the arrow head that starts 10 pixels
                        // above.
                        graphics.fillRect(cornerX + 5 + 5, cornerY + 7, 6, childY - cornerY - 7 - 7);

                        for (int line = 0; line < 6; ++line) {
                            graphics.drawLine(childX + 5 + 2 + line, childY - 10 + line, childX + 5 + 13 - line, childY - 10 + line);
                        }
                    }
                }
            }
        }

        // Positions are recorded for every skill, including ones whose icons fall outside the clip
        // and are not drawn.
        for (int index = 0; index < this.skillDataList.length; ++index) {
            GBaseSkillData data = this.skillDataList[index];
            Image image = (Image) icons.get(String.valueOf(data.iconImageId));
            byte column = data.columnIndex;
            byte row = data.rowIndex;
            int x = column * 30 + startX;
            int y = startY + row * 25;
            this.geniusTreeIconX[index] = x;
            this.geniusTreeIconY[index] = y;
            this.geniusIndex[index] = data.id;
            // An icon is drawn only if its whole 29-pixel cell fits between y = 37 and y = 199.
            if (y >= 37 && y + 28 + 1 <= 37 + 162) {
                UtilGraphics.drawIconBlock(x, y, graphics);
                // Any status but 2 draws the icon in black and white with a count of 0; status 2
                // draws it in colour with the level from skills, or 0 when the id is absent there.
                if (this.getOpenMagicGenius(data.id, skills, level) != 2) {
                    if (image != null) {
                        UtilGraphics.drawImageBlackWhite(image, graphics, x + 2, y + 2, 0, 0, image.getWidth(), image.getHeight());
                    }

                    UtilGraphics.showNumberNormal(x + 2, y + 2, 0, graphics);
                } else {
                    if (image != null) {
                        graphics.drawImage(image, x + 2, y + 2, Defaults.TOP_LEFT);
                    }

                    RoleSkill skill = (RoleSkill) skills.get(this.skillDataList[index].id);
                    if (skill != null) {
                        UtilGraphics.showNumberNormal(x, y, skill.level, graphics);
                    } else {
                        UtilGraphics.showNumberNormal(x, y, 0, graphics);
                    }
                }
            }
        }

        // The selection frame sits one pixel up and left of the selected icon and is still cut by
        // the dialog clip.
        UtilGraphics.paintFunctionBlockSelect(selected.columnIndex * 30 + startX - 1, selected.rowIndex * 25 + startY - 1, graphics);
        // Restores the full canvas clip so later painting is not confined to the dialog.
        graphics.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
    }

    public void showTopAletIntro(Graphics graphics, String skillId) {
        GBaseSkillData skillData = this.getSkillData(skillId);
        byte column = skillData.columnIndex;
        byte row = skillData.rowIndex;
        // Same x as in paint (DIALOG_LEFTX + 21 + column*30), moved 32 pixels right to clear the
        // 28-pixel icon.
        int x = 30 * column + Defaults.DIALOG_LEFTX + (360 - 5 * 58 - 28 >> 1) + 28 + 4;
        // The scroll rule uses this skill's own row rather than the selected one, so the box lines
        // up with paint only when skillId is the selected skill; for row 6, y = 150 + 12 + 32 =
        // 194.
        int y = 25 * row + (row * 25 + 37 > 162 ? 162 - row * 25 : 37) + 28 + 4;
        if (x < Defaults.DIALOG_LEFTX) {
            x = Defaults.DIALOG_LEFTX;
        }

        // The name is wrapped at 330 pixels; the box width comes from the first wrapped line only.
        String[] lines = UtilString.split(skillData.name, 330);
        int width = Defaults.sf.stringWidth(lines[0]) + 4;
        int height = Defaults.sfh * lines.length + 4;
        // Past the right limit the box flips to the left of the icon, 10 pixels clear of it, but
        // never left of the dialog edge.
        if (x + width > Defaults.CANVAS_WW + 360 - 180) {
            x = x - 28 - width - 10;
            if (x < Defaults.DIALOG_LEFTX) {
                x = Defaults.DIALOG_LEFTX;
            }
        }

        // Past y = 162 the box flips above the icon in the same way, but never above y = 37.
        if (y + height > 162) {
            y = y - 28 - height - 10;
            if (y < 37) {
                y = 37;
            }
        }

        UtilGraphics.paintFaceBox1Border(x, y, width, height, 3691870, graphics);

        for (int line = 0; line < lines.length; ++line) {
            UtilGraphics.drawString(lines[line], x + 2, y + 1 + Defaults.sfh * line, Defaults.TOP_LEFT, -1, 7590856, graphics);
        }

    }
}
