/*
 * Shows a prompt with two labels and turns a key press into flag-driven actions. Bits of loadState
 * decide whether the pressed side clears GameWorld.commAlertOn, whether it sends the side plus
 * cmdlist under cmd, and whether loading starts first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 一般提示或对话框
public class CommAlert {

    GameWorld gameworld;

    String content;

    String left = "确定";
    String right = "返回";
    /**
     * Bits 4 and 5 close on left and right, bits 2 and 3 send, and bits 0 and 1 enter loading
     * before the send. At 0, no key does anything.
     */
    byte loadState = 0x00;

    byte[] cmdlist;

    int cmd = 0;
    int numFlag;

    int timeOn;
    int tickTime;

    public CommAlert(String content, GameWorld gameworld) {

        this.content = content;
        this.gameworld = gameworld;

    }

    // 发送左/右键选择及命令列表；async为true时进入等待状态
    private boolean sendMessage(boolean leftFirst, boolean async) {
        if (async)
            gameworld.setLoadingState(GameWorld.ONLOADING);
        gameworld.sendBuffer.clearSend();
        gameworld.sendBuffer.putBoolean(leftFirst);

        // cmdlist must be set before any send bit is used, since its length is read here without a
        // null check.
        gameworld.sendBuffer.putByte((byte) cmdlist.length);
        for (byte i = 0; i < cmdlist.length; i++) {
            gameworld.sendBuffer.putByte(cmdlist[i]);
        }
        return gameworld.network.SendData(cmd,
                gameworld.sendBuffer.toBuffer());
    }

    public void KeyEvent(int keyCode) {
        // The close bit is tested before the send bit, so a key with both bits still sends after
        // commAlertOn is cleared.
        if (keyCode == -6 || keyCode == -5) {
            if (left != null) {
                // 关闭标志位
                if (((loadState >> 4) & 0x1) == 0x1)
                    gameworld.commAlertOn = false;
                // 刷新标志位
                if (((loadState >> 2) & 0x1) == 0x1)
                    sendMessage(true, ((loadState) & 0x1) == 0x1);
            }
        } else if (keyCode == -7) {
            if (right != null) {
                // 关闭标志位
                if (((loadState >> 5) & 0x1) == 0x1)

                    gameworld.commAlertOn = false;
                // 刷新标志位
                if (((loadState >> 3) & 0x1) == 0x1)
                    sendMessage(false, ((loadState >> 1) & 0x1) == 0x1);

            }
        }
    }

    public void draw(Graphics g) {
        UtilGraphics.paintAlert(g, content, left, right);
    }
}
