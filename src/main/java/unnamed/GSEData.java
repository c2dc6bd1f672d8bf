/*
 * Reads the frame list of a special effect: a flag byte, a frame count, and for each frame a type
 * byte plus a list of length-prefixed item records kept as raw bytes.
 */
package unnamed;

import java.io.InputStream;

public class GSEData {
	public boolean headOffset;
	public boolean suportHV;
	public byte frameNum;
	public byte[] frameTypeList;
	public byte[][][] itemDataList;

	public GObjectData objectData;

	public GSEData() {
		frameNum = 0;
	}

	public void init(InputStream is) throws Exception {
		byte valueByte;
		byte[][] itemByteList;
		int itemByteNum;

		// Bit 0 sets headOffset. suportHV is true when any bit from 4 up is set. Counts and
		// lengths are single unsigned bytes.
		valueByte = (byte) is.read();
		headOffset = (valueByte & 0x01) != 0 ? true : false;
		suportHV = (valueByte >> 4) != 0 ? true : false;

		int frameCount = is.read();
		frameNum = (byte) frameCount;
		frameTypeList = new byte[frameCount];
		itemDataList = new byte[frameCount][][];

		for (int i = 0; i < frameCount; i++) {
			frameTypeList[i] = (byte) is.read();

			itemByteNum = is.read();
			itemByteList = new byte[itemByteNum][];

			for (int j = 0; j < itemByteList.length; j++) {
				int length = is.read();
				byte[] dataList = new byte[length];
				Util.read(is, dataList, length);
				itemByteList[j] = dataList;
			}
			itemDataList[i] = itemByteList;
		}
	}

	public void release() {
		frameTypeList = null;
		itemDataList = null;
		objectData = null;
	}
}
