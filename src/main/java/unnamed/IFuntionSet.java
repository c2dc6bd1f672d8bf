/*
 * Handler contract for an index-addressed set of functions: init, draw, keyProcess and function
 * each take the short index of the entry they act on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface IFuntionSet {

    public void processMessage(int receiveCMD);

    public void processAlert(int cmd, boolean isAstar);

    public boolean function(short index);

    public void processLodingBack(int cmd);

    public void draw(Graphics g, short index);

    public void init(short index);

    public void keyProcess(int key, short index);
}
