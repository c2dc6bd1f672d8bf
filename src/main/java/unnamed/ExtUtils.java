/*
 * Packs flags into integers. A long holds 64 single bits, and an int holds either 32 toggles or
 * eight 4-bit status fields. When an index is out of range, getters return false or 0 and setters
 * return the input unchanged. Also provides a random-number helper and a rectangle overlap test.
 */
package unnamed;

import java.util.Random;

public class ExtUtils {
    public static final int MAX_INT_STATUS_IDX = 7;
    public static final int MAX_INT_TOGGLE_IDX = 31;
    public static final int MAX_LONG_TOGGLE_IDX = 63;
    /**
     * Entry idx has the four bits at idx*4 cleared, and `setStatus` uses it to wipe that field
     * before ORing in the new value. For example, entry 0 is -16, whose low four bits are zero.
     */
    private static final int[] INT_MARKS = {-16, -241, -3841, -61441, -983041, -15728641, -251658241, 268435455};
    private static final Random rand = new Random();

    public ExtUtils() {
    }

    public static boolean getBit(long value, int idx) {
        return idx >= 0 && idx <= 63 ? (value & 1L << idx) != 0L : false;
    }

    public static int getStatus(int value, int idx) {
        // Shifts the field down to the low bits and masks it to the 4-bit status.
        return idx >= 0 && idx <= 7 ? (value >>> (idx << 2)) & 15 : 0;
    }

    public static boolean getToggle(int value, int idx) {
        return idx >= 0 && idx <= 31 ? (value & 1 << idx) != 0 : false;
    }

    /**
     * Returns 0 when max ≤ 0. For `Integer.MAX_VALUE`, `max + 1` would overflow, so masking
     * `nextInt()` with max clears the sign bit instead.
     */
    public static int randomValue(int max) {
        // Results are uniform in 0..max.
        return max > 0 ? (max == Integer.MAX_VALUE ? rand.nextInt() & max : rand.nextInt(max + 1)) : 0;
    }

    /**
     * Uses strict comparisons, so rectangles that only share an edge do not count. For example, x
     * 0 width 10 against x 10 gives 10 < 10, which is false.
     */
    public static boolean rectCollision(int cursor1_x, int cursor1_y, int cursor1_linger_x, int cursor1_linger_y, int cursor2_x, int cursor2_y, int cursor2_linger_x, int cursor2_linger_y) {
        return cursor1_x < cursor2_x + cursor2_linger_x && cursor2_x < cursor1_x + cursor1_linger_x && cursor1_y < cursor2_y + cursor2_linger_y && cursor2_y < cursor1_y + cursor1_linger_y;
    }

    public static long setBit(long value, boolean floor, int idx) {
        return idx >= 0 && idx <= 63 ? (floor ? value | 1L << idx : value & ~(1L << idx)) : value;
    }

    /**
     * A status outside 0..15 leaves value unchanged. For example, value 0, status 5 and idx 1 give
     * 5 << 4 = 80.
     */
    public static int setStatus(int value, int status, int idx) {
        return idx >= 0 && idx <= 7 && status >= 0 && status < 16 ? value & INT_MARKS[idx] | status << (idx << 2): value;
    }

    public static int setToggle(int value, boolean floor, int idx) {
        return idx >= 0 && idx <= 31 ? (floor ? value | 1 << idx : value & ~(1 << idx)) : value;
    }
}
