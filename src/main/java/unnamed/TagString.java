/*
 * Turns text with inline tags into colored, wrapped segments that can be drawn, with segments that
 * belong to actions underlined. The constructor splits the source on CR LF. For each piece,
 * initReady clears the per-line state and init cuts the piece into runs, each with a color and an
 * optional action taken from a <#header$>body</#> tag. initHighColor then wraps the joined text
 * and records each drawn segment in the parallel StringV and xyV vectors, after which totalLine
 * grows. paint walks those vectors to draw a range of rows.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

  public class TagString {
    private static final String START1 = "<#";
    private static final byte START1SIZE = 2;
    private static final String START2 = "$>";
    private static final byte START2SIZE = 2;
    private static final String END = "</#>";
    private static final byte ENDSIZE = 4;
    private static final String CUT = "|";
    private static final String CUTC = "|c=";
    private static final String CUTA = "|a=";
    /**
     * Text of the current input line with tags removed; rebuilt by init for each line.
     */
    private String text = "";
    /**
     * Per-line arrays filled by init: the runs, their [run index, color] pairs and their [run
     * index, action id] pairs.
     */
    private String[] cutString = null;
    private int[][] colorString = null;
    private short[][] actionString = null;
    /**
     * Every [run index, action id] pair, kept across lines in the order the actions were parsed.
     */
    Vector actionStor = new Vector();
    /**
     * For each action, the indices of the segments it covers in StringV and xyV, in the same order
     * as actionStor.
     */
    Vector[] actionA;
    /**
     * Parameters after the first '@' of each action tag, or null when there are none, appended in
     * the same order as the actions.
     */
    Vector actionParam = new Vector();
    /**
     * Inclusive [start, end] offsets of each run in text. It is null after initReady and for a
     * line without tags, which sends initHighColor down its plain path.
     */
    private short[][] colorStringIndex = null;
    private short width = 0;
    /**
     * Wrapped rows produced by earlier input lines; initHighColor uses it as the base row of the
     * current line.
     */
    private int totalLine = 0;
    private int defultColor;
    public int tagStartIndex = 0;
    /**
     * Scanner cursors for init and split. index is where the next search starts and becomes -1
     * when no opener remains. lastIndex is the end of the text already consumed, and startIndex is
     * the position of the current opener.
     */
    int index = 0;
    int lastIndex = 0;
    int startIndex = 0;
    /**
     * Per-line accumulators for runs, [run index, color] pairs and [run index, action id] pairs,
     * emptied at the end of init.
     */
    Vector cut = new Vector();
    Vector color = new Vector();
    Vector action = new Vector();
    /**
     * Parallel lists: the text of segment i is in StringV, and its int[]{x, y, color, row} is at
     * the same index in xyV.
     */
    private Vector StringV = new Vector();
    Vector xyV = new Vector();
    /**
     * One Vector of segment indices for each run that carries an action; copied into actionA after
     * all lines are parsed.
     */
    Vector actionV = new Vector();

    /**
     * Parses everything up front. width is handed to UtilString.split for wrapping, and the
     * default color applies to text outside tags and to tags without a color.
     */
    public TagString(String src, int defultColor, short width) {
        this.width = width;
        this.defultColor = defultColor;

        analyzeTagString(src);
        tagStartIndex = 0;
    }

    /**
     * Handles each CR LF separated line in turn; a null split result means no lines and leaves
     * everything empty.
     */
    private void analyzeTagString(String text) {
        String str = UtilString.replaceChatFaceWithFlog(text);
        String[] strs = UtilString.split(str, "\r\n");
        int leng = strs == null ? 0 : strs.length;
        for (int x = 0; x < leng; x++) {
            initReady();
            init(strs[x]);
            initHighColor();
            str = this.text;
            String[] lines = UtilString.split(str, width);
            lines = UtilString.refreashChatFaceFlog(lines);
            // Must run after initHighColor, which places this line's segments from the old
            // totalLine. For example, lines wrapping to 2 and 3 rows put the second line on rows 2
            // to 4 and leave totalLine at 5.
            totalLine += lines.length;
        }
        // actionA is built only after all lines, so paint sees actions from every line; the
        // per-line arrays are dropped because drawing reads only StringV, xyV and actionA.
        actionA = new Vector[actionV.size()];
        for (int x = 0; x < actionA.length; x++) {
            actionA[x] = (Vector) actionV.elementAt(x);
        }

        actionV.removeAllElements();

        cutString = null;
        colorString = null;
        actionString = null;

        colorStringIndex = null;
    }

    // Reads the color from "|c=n|" and the action id with its "@"-separated parameters from "|a=id@p1@p2|"
    private int[] getAction(String action) {
        // Slot 0 gets the color and slot 1 the action id; each is -1 when its key is absent or has
        // no closing '|'. The result is null when neither key appears.
        int[] actionnum = new int[2];

        int indexC = action.indexOf(CUTC);
        int indexA = action.indexOf(CUTA);
        if (indexC == -1 && indexA == -1) {
            return null;
        }
        if (indexC == -1) {
            actionnum[0] = -1;
        } else {
            int endC = action.indexOf(CUT, indexC + 3);
            if (endC == -1) {
                actionnum[0] = -1;
            } else {
                // Non-numeric text before the '|' makes parseInt throw NumberFormatException out
                // of the constructor.
                actionnum[0] = Integer.parseInt(action
                        .substring(indexC + 3, endC), 10);

                // An index outside COLOR_TEXT falls back to the fixed value 17 instead of a table
                // entry.
                if ((actionnum[0] >= 0)
                        && (actionnum[0] < ClientConstants.COLOR_TEXT.length)) {
                    actionnum[0] = ClientConstants.COLOR_TEXT[actionnum[0]];
                } else {
                    actionnum[0] = 17;
                }
            }
        }
        if (indexA == -1) {
            actionnum[1] = -1;
        } else {
            int endA = action.indexOf(CUT, indexA + 3);
            if (endA == -1) {
                actionnum[1] = -1;
            } else {
                // Example: the header '|c=2||a=5@x@y|' yields color text '2' and this substring
                // '5@x@y', which gives action id 5 and parameters {x, y}.
                String s = action.substring(indexA + 3, endA);
                String[] ss = UtilString.split(s, "@");
                if (ss == null) {
                    actionnum[1] = 0;
                    // A parameter entry is added whenever an id is set, so actionParam stays
                    // aligned with the action pairs recorded by split.
                    actionParam.addElement(null);
                } else {
                    if (ss.length > 1) {
                        String[] param = new String[ss.length - 1];
                        for (int i = 0; i < ss.length - 1; i++) {
                            param[i] = ss[(i + 1)];
                        }
                        actionParam.addElement(param);
                    } else {
                        actionParam.addElement(null);
                    }
                    actionnum[1] = Integer.parseInt(ss[0]);
                }
            }
        }
        return actionnum;
    }


    /**
     * True when index lies between the first and last segment of action act. The range test works
     * because a run's segments are added to xyV one after another.
     */
    private boolean haveCutInAction(int index, int act) {
        boolean flag = false;
        if ((actionA != null) && (actionA.length > 0)) {
            if ((index >= ((Integer) actionA[act].elementAt(0)).intValue())
                    && (index <= ((Integer) actionA[act]
                    .lastElement()).intValue())) {
                flag = true;
            }
        }
        return flag;
    }





    private void initReady() {
        text = "";
        cutString = null;
        colorString = null;
        actionString = null;
        colorStringIndex = null;
        index = 0;
        lastIndex = 0;
        startIndex = 0;
    }

    private boolean isAction(int index) {
        boolean flag = false;
        int len = actionA.length;
        for (int i = 0; i < len; i++) {
            if (haveCutInAction(index, i)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * An act of -1 matches any action; otherwise only the given action is checked.
     */
    private boolean isDrawActionLineOfOneCut(int index, int act) {
        boolean flag = false;
        if (act != -1) {
            if (haveCutInAction(index, act)) {
                flag = true;
            }
        } else {
            flag = isAction(index);
        }
        return flag;
    }

    /**
     * Tags the color with the index the next run will take, so it must be called just before that
     * run is added; this keeps colorString[i] paired with run i.
     */
    private void setColor(int color) {
        int[] colorIn = {
                this.cut.size(), color};
        this.color.addElement(colorIn);
    }

    /**
     * Consumes the tag at startIndex: the header between '<#' and '$>' goes to getAction, and the
     * body between '$>' and '</#>' becomes a run. If '</#>' is missing it is appended to the local
     * copy, so the body runs to the end of the line.
     */
    private void split(String s) {
        int index = s.indexOf(END, this.index);
        if (index < 0) {
            s += END;
            index = s.indexOf(END, this.index);
        }
        if (index > 0) {
            int indextemp = s.indexOf(START2, this.index);
            if (indextemp > 0) {
                int[] action = getAction(s.substring(startIndex + START1SIZE,
                        indextemp));
                if (action != null) {
                    // A header with no usable color still records the default, so every run has a
                    // color entry.
                    if (action[0] != -1) {
                        setColor(action[0]);
                    } else {
                        setColor(defultColor);
                    }
                    if (action[1] != -1) {
                        short[] actionIn = {
                                (short) this.cut.size(),
                                (short) action[1]
                        };
                        this.action.addElement(actionIn);
                    }
                } else {
                    setColor(defultColor);
                }
                this.cut.addElement(s.substring(indextemp
                        + START2SIZE,
                        index));
            }
            // The cursor moves past '</#>' even when no '$>' was found, so that tag is skipped and
            // not scanned again.
            this.index = (index + ENDSIZE);

            this.lastIndex = this.index;
        }
    }

    /**
     * Linear search for the action attached to run cutindex; returns -1 when the run has none.
     */
    private int testAction(int cutindex) {
        int result = -1;
        for (int i = 0; i < actionString.length; i++) {
            if (cutindex == actionString[i][0]) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * Joins the segments on one row in the order they were added; paint measures the result for
     * centering.
     */
    public String getLineString(int line) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.StringV.size(); i++) {
            int[] t = (int[]) (int[]) this.xyV.elementAt(i);
            if (t[3] == line) {
                sb.append((String) this.StringV.elementAt(i));
            }
        }
        return sb.toString();
    }


    public int getTotalLine() {
        return totalLine;
    }

    /**
     * Text outside tags becomes default-colored runs. Example: 'ab<#|c=1|$>hi</#>cd' gives runs
     * 'ab', 'hi' and 'cd', text 'abhicd' and offsets [0,1], [2,3] and [4,5], with 'hi' colored
     * from COLOR_TEXT[1].
     */
    public void init(String scr) {
        if (scr.indexOf(START1) == -1) {
            this.text = scr;
        } else {
            while (this.index != -1) {
                this.startIndex = scr.indexOf(START1, this.index);
                if (this.startIndex != -1) {
                    // Text between the previous tag and this opener becomes its own
                    // default-colored run before the tag is parsed.
                    if (this.startIndex > this.lastIndex) {
                        setColor(this.defultColor);
                        this.cut.addElement(scr.substring(this.lastIndex,
                                this.startIndex));

                        split(scr);
                    } else {
                        split(scr);
                    }
                } else {
                    // No opener is left, so index becomes -1 and ends the loop.
                    this.index = this.startIndex;
                }
            }
            if (this.lastIndex < scr.length()) {
                setColor(this.defultColor);
                this.cut.addElement(scr.substring(this.lastIndex, scr.length()));
            }
            this.cutString = new String[this.cut.size()];
            this.colorStringIndex = new short[this.cut.size()][2];
            for (int i = 0; i < this.cut.size(); i++) {
                this.cutString[i] = ((String) this.cut.elementAt(i));

                this.text += this.cutString[i];

                // Offsets are taken after appending, so the start is the length before this run
                // and the end is its last character.
                this.colorStringIndex[i][0] = (short) (this.text.length() - this.cutString[i]
                        .length());
                this.colorStringIndex[i][1] = (short) (this.text.length() - 1);
            }
            this.colorString = new int[this.color.size()][];
            for (int i = 0; i < this.color.size(); i++) {
                this.colorString[i] = ((int[]) (int[]) this.color.elementAt(i));
            }
            this.actionString = new short[this.action.size()][];
            for (int i = 0; i < this.action.size(); i++) {
                this.actionString[i] = ((short[]) (short[]) this.action.elementAt(i));
                // Copied so the pairs outlive the per-line arrays that analyzeTagString clears.
                this.actionStor.addElement(this.actionString[i]);
            }
            this.cut.removeAllElements();
            this.color.removeAllElements();
            this.action.removeAllElements();
        }
    }

    /**
     * Plain text gives one default-colored segment per wrapped row at x 0. Tagged text is wrapped
     * as a whole, and each run is then split into one segment per row it touches.
     */
    public void initHighColor() {
        if (this.colorStringIndex == null) {
            int i;
            String[] textTemp = UtilString.split(this.text, this.width);
            String[] textTemp0 = textTemp;
            textTemp = UtilString.refreashChatFaceFlog(textTemp0);
            int leng = textTemp.length;
            for (i = 0; i < leng; i++) {
                this.StringV.addElement(textTemp[i]);

                // y is the row number times the font height Defaults.sfh.
                int[] t = {
                        0,
                        (this.totalLine + i) * Defaults.sfh,
                        this.defultColor,
                        this.totalLine + i
                };
                this.xyV.addElement(t);
            }
        } else {
            int colorIndexNum = this.colorStringIndex.length;

            String[] text1 = UtilString.split(this.text, this.width);
            int textLine = text1.length;
            // lineCutIndex[i] holds the inclusive first and last offset of wrapped row i in text,
            // counting on the rows joining back into text; for example, rows 'abh' and 'icd' give
            // [0,2] and [3,5].
            short[][] lineCutIndex = new short[textLine][2];
            for (int i = 0; i < textLine; i++) {
                if (i == 0) {
                    lineCutIndex[i][0] = 0;

                    lineCutIndex[i][1] = ((short) (text1[i].length() - 1));
                } else {
                    lineCutIndex[i][0] = ((short) (lineCutIndex[(i - 1)][1] + 1));

                    lineCutIndex[i][1] = ((short) (lineCutIndex[i][0] + text1[i]
                            .length() - 1));
                }
            }
            for (int i = 0; i < colorIndexNum; i++) {
                // Segments of a run with an action are collected so haveCutInAction can treat them
                // as one range.
                int act = testAction(i);
                Vector actVector = null;
                if (act != -1) {
                    actVector = new Vector();
                }
                int[] posisionOneCut = null;
                if (this.colorStringIndex[i][0] == -1) {
                    if (act != -1) {
                        this.actionV.addElement(actVector);
                    }
                } else {
                    short startLineNum = Util.getlineNum(lineCutIndex,
                            this.colorStringIndex[i][0]);

                    // When the run does not start its row, the segment's x is the pixel width of
                    // the row text before it.
                    short startIndexOff = (short) (this.colorStringIndex[i][0] - lineCutIndex[startLineNum][0]);

                    short endLineNum = Util.getlineNum(lineCutIndex,
                            this.colorStringIndex[i][1]);
                    int k;
                    // A run that fits in one row yields one segment, and StringV receives the run
                    // text itself.
                    if (startLineNum == endLineNum) {
                        this.StringV
                                .addElement(this.cutString[i]);

                        posisionOneCut = new int[4];
                        String str;
                        if (startIndexOff == 0) {
                            posisionOneCut[0] = 0;
                            posisionOneCut[1] = ((this.totalLine + startLineNum)
                                    * Defaults.sfh);

                            posisionOneCut[2] = this.colorString[i][1];


                        } else {
                            str = this.text
                                    .substring(
                                            lineCutIndex[startLineNum][0],
                                            this.colorStringIndex[i][0]);

                            posisionOneCut[0] = Defaults.sf.stringWidth(str);

                            posisionOneCut[1] = ((this.totalLine + startLineNum)
                                    * Defaults.sfh);

                            posisionOneCut[2] = this.colorString[i][1];
                        }
                        posisionOneCut[3] = (startLineNum + this.totalLine);
                        // The size of xyV before the add is the index of the new segment.
                        if (act != -1) {
                            actVector.addElement(new Integer(this.xyV
                                    .size()));
                        }

                        this.xyV.addElement(posisionOneCut);
                    } else {
                        // A run spanning rows is cut into the tail of its first row, full middle
                        // rows and the head of its last row; only the first piece can start away
                        // from x 0. Example: run [2,3] over rows [0,2] and [3,5] gives 'h' on row
                        // 0 at width('ab') and 'i' on row 1 at x 0.
                        int offsetLineNum = endLineNum - startLineNum;

                        String[] oneCutTemp = new String[offsetLineNum + 1];

                        for (int j = 0; j <= offsetLineNum; j++) {
                            if (j == 0) {
                                k = this.colorStringIndex[i][0];

                                oneCutTemp[j] = this.text.substring(k,
                                        lineCutIndex[startLineNum][1] + 1);

                                posisionOneCut = new int[4];
                                String str;
                                if (startIndexOff == 0) {
                                    posisionOneCut[0] = 0;
                                    posisionOneCut[1] = ((this.totalLine + startLineNum)
                                            * Defaults.sfh);

                                    posisionOneCut[2] = this.colorString[i][1];


                                } else {
                                    str = this.text
                                            .substring(
                                                    lineCutIndex[startLineNum][0],
                                                    this.colorStringIndex[i][0]);

                                    posisionOneCut[0] = Defaults.sf.stringWidth(str);

                                    posisionOneCut[1] = ((this.totalLine + startLineNum)
                                            * Defaults.sfh);

                                    posisionOneCut[2] = this.colorString[i][1];
                                }
                                posisionOneCut[3] = (this.totalLine + startLineNum);
                                if (act != -1) {
                                    actVector.addElement(new Integer(
                                            this.xyV.size()));
                                }

                                this.xyV.addElement(posisionOneCut);
                            } else if (j == offsetLineNum) {
                                oneCutTemp[j] = this.text.substring(
                                        lineCutIndex[endLineNum][0],
                                        this.colorStringIndex[i][1] + 1);

                                posisionOneCut = new int[4];
                                posisionOneCut[0] = 0;
                                posisionOneCut[1] = ((this.totalLine + endLineNum)
                                        * Defaults.sfh);

                                posisionOneCut[2] = this.colorString[i][1];
                                if (act != -1) {
                                    actVector.addElement(new Integer(
                                            this.xyV.size()));
                                }

                                posisionOneCut[3] = (endLineNum + this.totalLine);
                                this.xyV.addElement(posisionOneCut);
                            } else {
                                oneCutTemp[j] = this.text.substring(
                                        lineCutIndex[(startLineNum + j)][0],
                                        lineCutIndex[(startLineNum + j)][1] + 1);

                                posisionOneCut = new int[4];
                                posisionOneCut[0] = 0;
                                posisionOneCut[1] = ((startLineNum + j + this.totalLine)
                                        * Defaults.sfh);

                                posisionOneCut[2] = this.colorString[i][1];
                                if (act != -1) {
                                    actVector.addElement(new Integer(
                                            this.xyV.size()));
                                }

                                posisionOneCut[3] = (startLineNum + j + this.totalLine);
                                this.xyV.addElement(posisionOneCut);
                            }
                        }
                        // The pieces go into StringV after the loop but match the xyV entries one
                        // for one, so both vectors keep the same length.
                        oneCutTemp = UtilString.refreashChatFaceFlog(oneCutTemp);
                        k = oneCutTemp.length;
                        for (byte m = 0; m < k; m++) {
                            this.StringV.addElement(oneCutTemp[m]);
                        }
                    }
                    if (act != -1) {
                        this.actionV.addElement(actVector);
                    }
                }
            }
        }
    }

    /**
     * Draws segments whose row lies from startLineNum to endLineNum, with y as the top of
     * startLineNum; for example, with sfh 12 a row 3 segment drawn from row 2 lands at y + 12.
     * With hCenter, x is the center of each row. An actionIndex of -1 underlines every action
     * segment.
     */
    public int paint(int x, int y, int startLineNum, int endLineNum,
                     Graphics g, int actionIndex, boolean hCenter) {
        int leng = this.StringV.size();
        int[] t = null;

        int offsetX = x;
        for (int i = 0; i < leng; i++) {
            t = (int[]) (int[]) this.xyV.elementAt(i);
            if ((t[3] <= endLineNum) && (t[3] >= startLineNum)) {
                // Negative stored colors fall back to the default color.
                if (t[2] < 0) {
                    g.setColor(this.defultColor);
                } else {
                    g.setColor(t[2]);
                }
                if (hCenter) {
                    // Shifts left by half the width of the whole row text.
                    offsetX = x - (Defaults.sf.stringWidth(getLineString(t[3])) >> 1);
                }
                UtilGraphics.drawStringWithImage(g, (String) this.StringV.elementAt(i), t[0]
                        + offsetX, t[1] + y - Defaults.sfh * startLineNum);
                if (isDrawActionLineOfOneCut(i, actionIndex)) {
                    // The underline sits one font height below the segment top and spans the
                    // segment text.
                    g.setColor(16724737);
                    g.drawLine(
                            t[0] + offsetX,
                            t[1] + Defaults.sfh + y - Defaults.sfh * startLineNum + 0,
                            t[0] + offsetX + Defaults.sf.stringWidth((String) this.StringV.elementAt(i)),
                            t[1] + Defaults.sfh + y - Defaults.sfh * startLineNum + 0);
                }
            }
        }
        // Font height times the number of segments, not the number of rows.
        return Defaults.sfh * leng;
    }

    /**
     * paint and getLineString must not be called after this, since both read StringV and xyV.
     */
    public void release()
    {
        action = null;
        actionA = null;
        actionParam = null;
        actionStor = null;
        actionString = null;
        actionV = null;
        colorString = null;
        colorStringIndex = null;
        cutString = null;
        text = null;
        StringV = null;
        xyV = null;
    }
}
