/*
 * Groups activity grids under one item that has an id, a description and a color, all parsed from
 * a buffer together with its grids. Lookup and flattening methods let callers find a grid by id or
 * get the colors and descriptions of all grids in insertion order. A selected action grid can be
 * set by index.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ActivityItem {

    static int test = 0;

    private ActivityGrid actionGrid;// 动作格子

    private int color;//RGB颜色

    private String disc;//描述

    private int id;//标识

    /**
     * Holds the grids in the order they were added; getGridColors and getGridDesc keep that order.
     */
    private Vector gridVector = new Vector();//格子集合

    private ActivityItem() {
    }

    public static ActivityItem getInstance(IoBuffer buf) {
        ActivityItem item = new ActivityItem();
        item.id = buf.getInt();
        item.disc = buf.getString();
        item.color = buf.getInt();

        // A count of zero or less reads no grids; each grid reads its own fields from the same
        // buffer.
        byte num = buf.getByte();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                item.add(ActivityGrid.getInstance(buf));
            }
        }
        return item;
    }

    public void add(ActivityGrid grid) {
        this.gridVector.addElement(grid);
    }

    public void delete(ActivityGrid grid) {
        this.gridVector.removeElement(grid);
    }

    public ActivityGrid getActionGrid() {
        return actionGrid;
    }

    public int getColor() {
        return color;
    }

    public String getDisc() {
        return disc;
    }

    /**
     * Linear search that returns the first grid with a matching id, or null when none matches.
     */
    public ActivityGrid getGrid(int id) {
        ActivityGrid r = null;
        ActivityGrid temp;
        Enumeration em = this.gridVector.elements();
        while (em.hasMoreElements()) {
            temp = (ActivityGrid) em.nextElement();
            if (temp != null && temp.getId() == id) {
                r = temp;
                break;
            }
        }
        return r;
    }

    /**
     * Returns null, not an empty array, when there are no grids.
     */
    public int[] getGridColors() {
        int[] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new int[this.size()];
            int index = 0;
            Enumeration em = this.gridVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityGrid) em.nextElement()).getColor();
                index++;
            }
        }
        return r;
    }

    public String[] getGridDesc() {
        String[] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new String[this.size()];
            int index = 0;
            Enumeration em = this.gridVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityGrid) em.nextElement()).getDisc();
                index++;
            }
        }
        return r;
    }

    public int getId() {
        return id;
    }

    public void refresh() {
    }

    /**
     * A negative index clears the selection; an index past the end makes elementAt throw, which is
     * caught, so the previous selection stays.
     */
    public void setActionGrid(int index) {
        try {
            if (index >= 0) {
                this.actionGrid = (ActivityGrid) this.gridVector.elementAt(index);
            } else {
                this.actionGrid = null;
            }
        } catch (Exception ex) {
        }
    }

    public int size() {
        return gridVector.size();
    }

}
