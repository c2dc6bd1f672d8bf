/*
 * Forms the top of a three-level activity tree: a page holds items, each item holds grids, and one
 * read from the buffer parses all three levels in sequence. Besides add and delete, it flattens
 * the item colors and descriptions, and each item's grid colors and descriptions, into jagged
 * arrays. It also finds a grid by id across all items and tracks a selected item and grid.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ActivityPage {

    private ActivityItem actionItem;//当前活动项

    private String disc;//描述

    private int id;//标记

    /**
     * Items are kept in insertion order, which every flattening method follows.
     */
    private Vector itemVector = new Vector();//子项

    static int test = 0;

    private ActivityPage() {
    }

    public static ActivityPage getInstance(IoBuffer buf) {
        ActivityPage page = new ActivityPage();
        page.id = buf.getInt();
        page.disc = buf.getString();

        //以下为各个动作项
        byte num = buf.getByte();
        // Each item read takes its own grids from the buffer before the next item starts.
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                page.add(ActivityItem.getInstance(buf));
            }
        }

        return page;
    }

    public void add(ActivityItem item) {
        this.itemVector.addElement(item);
    }

    public void delete(ActivityItem item) {
        this.itemVector.removeElement(item);
    }

    public ActivityItem getActionItem() {
        return actionItem;
    }

    public String getDisc() {
        return disc;
    }

    /**
     * Asks the items in order and returns the first match, so a matching id in a later item is not
     * reached.
     */
    public ActivityGrid getGrid(int id) {
        ActivityGrid r = null;
        ActivityGrid temp;
        Enumeration em = this.itemVector.elements();
        while (em.hasMoreElements()) {
            temp = ((ActivityItem) em.nextElement()).getGrid(id);
            if (temp != null) {
                r = temp;
                break;
            }
        }
        return r;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null when there are no items.
     */
    public int[] getItemColors() {
        int[] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new int[this.size()];
            int index = 0;
            Enumeration em = this.itemVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityItem) em.nextElement()).getColor();
                index++;
            }
        }
        return r;
    }

    public String[] getItemDiscs() {
        String[] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new String[this.size()];
            int index = 0;
            Enumeration em = this.itemVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityItem) em.nextElement()).getDisc();
                index++;
            }
        }
        return r;
    }

    /**
     * Rows follow item order; a row is null for an item with no grids, so rows may be null or
     * differ in length.
     */
    public int[][] getItemGridColors() {
        int[][] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new int[this.size()][];
            int index = 0;
            Enumeration em = this.itemVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityItem) em.nextElement()).getGridColors();
                index++;
            }
        }
        return r;
    }

    public String[][] getItemGridDisc() {
        String[][] r;
        if (this.size() < 1) {
            r = null;
        } else {
            r = new String[this.size()][];
            int index = 0;
            Enumeration em = this.itemVector.elements();
            while (em.hasMoreElements()) {
                r[index] = ((ActivityItem) em.nextElement()).getGridDesc();
                index++;
            }
        }
        return r;
    }

    public void refresh() {
    }

    /**
     * A negative itemIndex keeps the current item and changes only its grid. An out-of-range
     * itemIndex throws inside elementAt and is caught before the grid is set, so both selections
     * stay as they were.
     */
    public void setActionItem(int itemIndex, int gridIndex) {
        try {
            if (itemIndex >= 0) {
                this.actionItem = (ActivityItem) this.itemVector.elementAt(itemIndex);
            }
            if (this.actionItem != null) {
                this.actionItem.setActionGrid(gridIndex);
            }
        } catch (Exception ex) {
        }
    }

    public int size() {
        return itemVector.size();
    }

}
