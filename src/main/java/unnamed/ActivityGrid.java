/*
 * Holds one grid cell of an activity listing, read from a network buffer: an id, a state byte, a
 * color, a description and an action type.
 */
package unnamed;

public class ActivityGrid {

    private byte actType;// 动作类型,参见：ACTION_TYPE_*

    private int color;//RGB颜色值

    private String disc;//描述

    private int id;//格子编号

    private byte state;//状态編號,参见：STATE_*

    private static final byte ACTION_TYPE_CHECK_ALL = 0;//查看所有
    private static final byte ACTION_TYPE_ALTER = 1;
    private static final byte ACTION_TYPE_NUM = 2;

    private final static byte STATE_NOT_OPEN = 0;
    private final static byte STATE_OPENED = 1;
    private final static byte STATE_LOCKED = 2;
    private final static byte STATE_OPENOK = 3;

    private static final int[] COLORS = {ClientPalette.GREEN, ClientPalette.BLUE, ClientPalette.RED, ClientPalette.WHITE};

    private static int test = 0;

    private ActivityGrid() {
    }

    /**
     * Fields are read in the order id, state, color, description, action type; this order must
     * match the sender, or every later read from the same buffer shifts.
     */
    public static ActivityGrid getInstance(IoBuffer buf) {
        ActivityGrid grid = new ActivityGrid();
        grid.id = buf.getInt();
        grid.state = buf.getByte();
        grid.color = buf.getInt();
        grid.disc = buf.getString();
        grid.actType = buf.getByte();
        return grid;
    }

    public byte getActType() {
        return actType;
    }

    public int getColor() {
        return color;
    }

    /**
     * Copies all five fields from ag into this grid; a null ag leaves it unchanged.
     */
    public void getCopy(ActivityGrid ag) {
        if (ag != null) {
            this.actType = ag.actType;
            this.color = ag.color;
            this.disc = ag.disc;
            this.id = ag.id;
            this.state = ag.state;
        }
    }

    public String getDisc() {
        return disc;
    }

    public int getId() {
        return id;
    }

    public byte getState() {
        return state;
    }

}
