/*
 * Holds one animated tile: a header read from a stream, then a list of frames of three bytes each.
 * It draws the frame picked by the scene's render counter through the scene's tile image data.
 * scene is not set by init and must be assigned before drawTileAnim.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class GTileAnimData {
    public byte playType;
    public byte minIntervalTime;
    public byte maxIntervalTime;
    public byte[] tileDataList;
    public byte frameNum;
    public GScene scene;
    public GTileAnimData() {
        this.playType = 0;
        this.minIntervalTime = 0;
        this.maxIntervalTime = 0;
    }
   
    /**
     * The frame used is renderFrame mod frameNum. Its first two bytes go to drawTile and its third
     * holds flags: 0x80 skips drawing, while 0x2 and 0x1 toggle the horizontal and vertical mirror
     * passed in. renderFrame 7 with 3 frames uses frame 1, bytes 3..5.
     */
    public void drawTileAnim(Graphics g, int screen_x, int screen_y, boolean hMirror2, boolean vMirror2) {
        int timeIndex = this.tileDataList[(this.scene.renderFrame % this.frameNum) * 3 + 2];
        if ((timeIndex & 0x80) != 0x0) {
            return;
        }
        boolean hMirror3 = hMirror2;
        boolean vMirror3 = vMirror2;
        if ((timeIndex & 0x2) > 0) {
            hMirror3 = !hMirror3;
        }
        if ((timeIndex & 0x1) > 0) {
            vMirror3 = !vMirror3;
        }
        this.scene.tileImageData.drawTile(g, (int)this.tileDataList[(this.scene.renderFrame % this.frameNum) * 3 + 0], (int)this.tileDataList[(this.scene.renderFrame % this.frameNum) * 3 + 1], screen_x, screen_y, hMirror3, vMirror3);
    }
    
    public void init(InputStream dis) throws Exception {
        this.playType = (byte)dis.read();
        this.minIntervalTime = (byte)dis.read();
        this.maxIntervalTime = (byte)dis.read();
        // Stream values in 100 ms units become frame counts and are cast back to byte; with MSPF
        // 100, a value of 5 stays 5.
        this.minIntervalTime = (byte)(this.minIntervalTime * 100 / GUtil.MSPF);
        this.maxIntervalTime = (byte)(this.maxIntervalTime * 100 / GUtil.MSPF);
        this.frameNum = (byte)dis.read();
        // With frameNum 0 no list is allocated and tileDataList stays as it was.
        if (this.frameNum > 0) {
            Util.read(dis, this.tileDataList = new byte[this.frameNum * 3], this.frameNum * 3);
        }
    }
    
    public void release() {
        this.tileDataList = null;
        this.playType = 0;
        this.minIntervalTime = 0;
        this.maxIntervalTime = 0;
        this.scene = null;
    }
  
}
