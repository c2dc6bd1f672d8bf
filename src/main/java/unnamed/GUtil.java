/*
 * Static helpers shared across the program: big-endian reading and writing of ints and shorts on
 * streams and byte arrays, and reading length-prefixed UTF-8 strings. They also draw image regions
 * with mirror flags, compute rectangles for clips and objects in scene coordinates, and load a
 * classpath resource into a byte array. Frame timing constants, mask tables and fixed byte arrays
 * with their summed lengths sit alongside.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GUtil {
	public static final int
	FP_LEVEL = 0x10,
    FP_LEVEL2 = 0x8,
    FP_LEVELB = 0x4,
    FP_LEVELMASK = 0xf,
    FP_ANGLE225_X = 0x12,
    FP_ANGLE225_Y = 0x9;
    
	public static short[][] HITMASK = {
        {0x3ff, 0x3fe, 0x3fc, 0x3f8, 0x3f0, 0x3e0, 0x3c0, 0x380, 0x300, 0x100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 
        {1023, 511, 255, 127, 63, 31, 15, 7, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023}, 
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 256, 768, 896, 960, 992, 1008, 1016, 1020, 1022, 1023}, 
        {1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023}, 
        {256, 768, 896, 960, 992, 1008, 1016, 1020, 1022, 1023, 1023, 1023, 1023, 0xfff, 1023, 1023, 0xfff, 1023, 1023, 1023}, 
        {1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1022, 1020, 1016, 1008, 992, 960, 896, 768, 256}, 
        {1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 511, 255, 127, 63, 31, 15, 7, 3, 1}, 
        {1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 
        {31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31}, 
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023}, 
        {992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992, 992}
    };
    
    /**
     * Milliseconds per frame; FPS is computed once at class initialisation, so a later change to
     * MSPF does not update FPS.
     */
    public static int MSPF = 100;
    public static int FPS = 1000 / GUtil.MSPF;    
    public static String dataPath = "/data/";
    public static final byte TICKNUM_SENDMOVE = 8;
    public static final byte TICKNUM_WAITMOVE = 8;
    public static final short TIME_SENDMOVE = 1000;
    public static final short TIME_WAITMOVE = 1000;
    public static final byte TICKNUM_STILLMOVE = 20;
    
    
    public static final byte[] HEADChunk = new byte[] {-119, 80, 78, 71, 13, 10, 26, 10};
    public static byte[] tRNSChunk = new byte[] { 0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102 };
    public static final byte[] IENDChunk = new byte[] {
            0, 0, 0, 0, 73,69,78,68, -82,66,96,-126
    };
    /**
     * Combined length of the three arrays, 8 + 13 + 12 = 33; PNG_PREDATA_SIZE leaves out the last
     * one, giving 21.
     */
    public static final int PNG_EXTRA_SIZE = HEADChunk.length + tRNSChunk.length + IENDChunk.length;
    public static final int PNG_PREDATA_SIZE = HEADChunk.length + tRNSChunk.length ;
    /**
     * Single-bit masks from bit 9 down to bit 0, with entry i equal to 0x200 >> i.
     */
    public static short[] BYTEMASK = new short[] {
    	0x0200, 0x0100, 0x0080, 0x0040, 0x0020, 0x0010, 0x0008, 0x0004, 0x0002, 0x0001
    };
    
    /**
     * Big-endian: the first byte read becomes bits 24-31.
     */
    public static final int readInt(InputStream dis) throws Exception {
        return dis.read() << 24 | dis.read() << 16 | dis.read() << 8 | dis.read();
    }
    
    /**
     * Masking with 0xFF stops negative bytes from sign-extending; e.g. {0, 0, 1, -1} gives 511.
     */
    public static final int readInt(byte[] buff, int offset) {
        return (buff[offset] & 0xFF) << 24 | (buff[offset + 1] & 0xFF) << 16 | (buff[offset + 2] & 0xFF) << 8 | (buff[offset + 3] & 0xFF);
    }
    
    /**
     * Inverse of readInt(byte[], int), writing the high byte first.
     */
    public static final void writeInt(byte[] buff, int offset, int n) {
        buff[offset] = (byte)(n >> 24 & 0xFF);
        buff[offset + 1] = (byte)(n >> 16 & 0xFF);
        buff[offset + 2] = (byte)(n >> 8 & 0xFF);
        buff[offset + 3] = (byte)(n & 0xFF);
    }
    
    public static final int readUnsignedShort(InputStream dis) throws Exception {
        return dis.read() << 8 | dis.read();
    }
    
    public static final int readUnsignedShort(byte[] buff, int offset) {
        return (buff[offset] & 0xFF) << 8 | (buff[offset + 1] & 0xFF);
    }
    
    public static final void writeShort(byte[] buff, int offset, int n) {
        buff[offset] = (byte)(n >> 8 & 0xFF);
        buff[offset + 1] = (byte)(n & 0xFF);
    }
    
    /**
     * The cast to short makes values above 0x7FFF negative, so bytes 0xFF 0xFF give -1, which
     * GTransferArea and GWorldLocation treat as no id.
     */
    public static final short readShort(InputStream dis) throws Exception {
        return (short)(dis.read() << 8 | dis.read());
    }
    
    public static final short readShort(byte[] buff, int offset) {
        return (short)((buff[offset] & 0xFF) << 8 | (buff[offset + 1] & 0xFF));
    }
    
    public static final boolean readBoolean(InputStream dis) throws Exception {
        return dis.read() != 0;
    }
    
    /**
     * The length is a signed short prefix, and zero or a negative length gives an empty string
     * without reading further.
     */
    public static final String readUTF(final InputStream dis) throws Exception {
        final short len = readShort(dis);
        String buff = "";
        if (len > 0) {
            final byte[] utf = new byte[len];
            Util.read(dis, utf, len);
            buff = new String(utf, 0, len, "UTF-8");
        }
        return buff;
    }
    
    public static final void drawImageRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
        g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }
    
    public static final void drawImageRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int x_dest, int y_dest, boolean hMirror, boolean vMirror) {
        // Mirror flags become MIDP transform bits: 2 is a horizontal mirror and 1 a mirror with
        // 180 rotation, which is a vertical flip; anchor 20 is TOP | LEFT.
        g.drawRegion(img, x_src, y_src, width, height, (hMirror ? 2 : 0) | (vMirror ? 1 : 0), x_dest, y_dest, 20);
    }
    
    /**
     * Clip records are six shorts each, with width at 2, height at 3 and offsets at 4 and 5; an
     * index past the end falls back to clip 0. A horizontal flip (0x2) mirrors the x offset as
     * -(w-1)-offX, so w 10 and offX 2 give -11. The result is [x1, y1, x2, y2] in scene space.
     */
    public static short[] initSingleClipData(GImageData gid, short clipIndex, byte transform, short mapX, short mapY) {
        short[] clipData = new short[4];
        int index = clipIndex  * 6;
        if (index >= gid.clips.length) {
            index = 0;
        }        
        short clipW = (short)(gid.clips[index + 2] & 0xFFFF);
        short clipH = (short)(gid.clips[index + 3] & 0xFFFF);
        short offX = (short)((transform & 0x2) > 0 ? (-(clipW - 1) - gid.clips[index + 4]) : gid.clips[index + 4]);
        short offY = (short)((transform & 0x1) > 0 ? (-(clipH - 1) - gid.clips[index + 5]) : gid.clips[index + 5]);
        clipData[0] = (short)(offX + mapX);
        clipData[1] = (short)(offY + mapY);
        int n = 0;
        if ((transform & 0x2) > 0) {
            n |= 0x2;
        }
        if ((transform & 0x1) > 0) {
            n |= 0x1;
        }
        clipData[2] = (short)(clipData[0] + clipW);
        clipData[3] = (short)(clipData[1] + clipH);
        return clipData;
    }
    
    /**
     * clipIndex packs a transform in its high byte and a frame index in its low byte. Frame bounds
     * are used only when the object has them and transform bits 2-3 equal 1; otherwise the
     * object's overall box is used. An out-of-range frame index yields an empty box at the anchor.
     */
    public static short[] initDoodedData(GObjectData god, short clipIndex, short mapX, short mapY) {
        short[] clipData = new short[4];
        int transform = (byte)(clipIndex >> 8 & 0xFF);
        int index = (byte)(clipIndex & 0xFF);
        short clipW;
        short clipH;
        int offX;
        short offY;
        if (god.frameBounds == null || (byte)(transform >> 2 & 0x3) != 1) {
            offX = god.boundX;
            offY = god.boundY;
            clipW = god.boundW;
            clipH = god.boundH;
        }
        else {            
            offX = 0;
            offY = 0;
            try {
                offX = god.frameBounds[index * 4 + 0];
                offY = god.frameBounds[index * 4 + 1];
                clipW = god.frameBounds[index * 4 + 2];
                clipH = god.frameBounds[index * 4 + 3];
            }
            catch (Exception ex) {
                offX = 0;
                offY = 0;
                clipW = 0;
                clipH = 0;
            }
        }
        // Flips mirror the offset as -w-off, with no -1 as in initSingleClipData; e.g. w 20 and
        // offX 5 flipped give -25, so the box spans -25..-5.
        offX = ((transform & 0x2) > 0 ? (-clipW - offX) : offX);
        offY = (short)((transform & 0x1) > 0 ? (-clipH - offY) : offY);
        clipData[0] = (short)(offX + mapX);
        clipData[1] = (short)(offY + mapY);
        clipData[2] = (short)(clipData[0] + clipW);
        clipData[3] = (short)(clipData[1] + clipH);
        return clipData;
    }
    
    /**
     * Reads the whole classpath resource in 1 KB chunks; any exception, including one from a
     * missing resource, is printed and null is returned.
     */
    public static byte[] loadFile(String file)
    {
    	byte[] data = null;
		try {
			byte[] buffer_contents = new byte[1024];
			int contentSize=-1;
			InputStream inputStream = GUtil.class.getResourceAsStream(file);
			ByteArrayOutputStream fso =
			new ByteArrayOutputStream();
			
            while ((contentSize = inputStream.read(buffer_contents)) != -1)
            {
            	fso.write(buffer_contents, 0, contentSize);
			}
            data = fso.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;

	}
    
    
}
