/*
 * Decodes a packed group of palette PNG images and turns chosen entries back into Image objects.
 * init reads the header, the palette and the table of entry sizes, and leaves the stream at the
 * first entry's bytes. The stream is only read forward: each request skips from the current
 * position to the entry, rebuilds a PNG around its bytes and moves past it. Requested ids are the
 * group id times 1000 plus the entry index, and they are served either all at once or one per call
 * after setImageMap.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class GPNGGroupData extends GBaseData {

    private short dataNum;
    private byte dataType;
    private byte[] paletteData;
    private short[] dataSize;
    /**
     * Start of each entry, counted from the first entry's bytes; for example, sizes 100, 50 and 80
     * give offsets 0, 100 and 150.
     */
    private int[] dataOffset;
    private InputStream stream;

    private short dataStartPos = 0;
    private boolean transparent = false;

    byte HashType = 0;
    int getIndex = 0;
    int maxSize = 0;
    short[] indece = null;
    /**
     * Entry offset the stream is at during the incremental walk, which is the end of the last
     * entry read.
     */
    int offsetSkip = 0;

    public GPNGGroupData() {
        type = GDataManager.DATATYPE_PNGGROUP;
        poolId = 9;
    }

    /**
     * Builds a whole PNG in memory from the head bytes, the palette, a tRNS chunk when
     * transparent, an IDAT chunk and the IEND bytes. The IDAT length field is imageSize - 4, so
     * the imageSize bytes read from the stream are the chunk data followed by its 4-byte CRC.
     * paletteData must be set, which init does only for dataType 0, and the stream must be at the
     * entry's first byte.
     */
    private Image readImage(int imageSize) throws Exception {
        Image image = null;

        int length = GUtil.PNG_EXTRA_SIZE + imageSize + 4 + 4 + paletteData.length;
        byte[] pngData = new byte[length];
        int offset = 0;
        // 文件头
        System.arraycopy(GUtil.HEADChunk, 0, pngData, offset, GUtil.HEADChunk.length);
        offset += GUtil.HEADChunk.length;

        // 调色板
        System.arraycopy(paletteData, 0, pngData, offset, paletteData.length);
        offset += paletteData.length;

        // 透明信息
        if (transparent) {
            System.arraycopy(GUtil.tRNSChunk, 0, pngData, offset, GUtil.tRNSChunk.length);
            offset += GUtil.tRNSChunk.length;
        }

        // 图片数据
        // 长度
        GUtil.writeInt(pngData, offset, imageSize - 4);
        offset += 4;
        // IDAT标志
        pngData[offset++] = 0x49;
        pngData[offset++] = 0x44;
        pngData[offset++] = 0x41;
        pngData[offset++] = 0x54;
        // 读取数据
        Util.read(stream, pngData, offset, imageSize);
        offset += imageSize;

        // 文件尾
        System.arraycopy(GUtil.IENDChunk, 0, pngData, offset, GUtil.IENDChunk.length);

        // 创建图片, 失败时返回 1x1 的图片
        image = Image.createImage(1, 1);
        try {
            image = Image.createImage(pngData, 0, pngData.length);
        } catch (Exception e) {
        }
        return image;
    }

    /**
     * 对数据流 读n个byte 数据
     * 
     * @param is
     * @param skip
     */
    private long skipBytesFromStream(InputStream is, long skip) {
        byte[] buffer = null;
        if (buffer == null) {
            buffer = new byte[2048];
        }
        if (skip > 0) {
            long remain = skip;
            int n = 0;

            while (remain > 0) {
                try {
                    n = is.read(buffer, 0, (int) Math.min(2048, remain));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (n < 0) { // EOF
                    break;
                }
                remain -= n;
            }
            return skip - remain;
        }
        return 0;
    }

    public void clean() {
        GDataManager.releaseObjectData(type, id);
    }

    /**
     * Each id is the group id times 1000 plus the index; id "3" with 4 entries gives 3000 to 3003.
     * The cast keeps only the low 16 bits of each value.
     */
    public short[] getIconIdList() {
        short[] res = new short[dataNum];

        int base = Integer.parseInt(id) * 1000;
        for (int i = 0; i < res.length; i++) {
            res[i] = (short) (base + i);
        }

        return res;
    }
    
    /**
     * Serves the next id from the list set by setImageMap on each call. Its image goes into
     * retMap, or a new table, keyed by the id's decimal string. The method returns null when there
     * is no stream, and once every id is taken it releases the data and returns null.
     */
    public Hashtable getImageMap(Hashtable retMap) {
    	Hashtable returnMap = null;
    	if(stream==null){
    		returnMap = null;
    	}else if(getIndex == maxSize){
    		GDataManager.releaseObjectData(type, id);
    		returnMap = null;
    	}else{
    		if(retMap==null){
    			returnMap = new Hashtable();
    		}else{
    			returnMap = retMap;
    		}
    		try{
	    		int base = Integer.parseInt(id) * 1000;
	    		int tempFindId = indece[getIndex] - base;
	    		if(tempFindId>=0 && tempFindId<dataNum){
		            int size = dataSize[tempFindId];
		            // A negative gap means the entry is behind the stream, which cannot go back,
		            // so it is left out. Ids must therefore come in increasing entry order, and a
		            // repeated id is never read twice.
		            int offset = (dataOffset[tempFindId] - offsetSkip);
		            if (offset >= 0) {
		                if (offset > 0) {
		                	// skipBytesFromStream loops until the whole gap is consumed.
		                	skipBytesFromStream(stream, offset);
		                }
	
		                Image image = readImage(size);
		                if (!returnMap.containsKey(String.valueOf(indece[getIndex]))) {
		                	returnMap.put(String.valueOf(indece[getIndex]), image);
		                }
	
		                // With sizes 100, 50, 80 and ids 3000 then 3002, the first call reads 100
		                // bytes and sets 100. The second call skips 50, reads 80 and sets 230.
		                offsetSkip = dataOffset[tempFindId] + size;
	
		            }
	    		}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		// getIndex advances on every call, so an out-of-range, backward or failed entry is
    		// skipped and later calls still reach maxSize.
    		getIndex++;
    	}
    	return returnMap;
    }

    /**
     * Reads every listed id in one pass and then releases the group. Its local position starts at
     * 0, so the stream must be where init left it. An entry behind the position ends the loop and
     * leaves later ids unread. An exception returns null without releasing.
     */
    public Hashtable getImageMap(short[] findIds, Hashtable resultList) {

        Hashtable retList = null;
        if (stream == null) {
            retList = null;
        } else {

            if (findIds == null) {
                GDataManager.releaseObjectData(type, id);
                retList = null;
            } else {
                try {
                    if (resultList == null) {
                        retList = new Hashtable();
                    } else {
                        retList = resultList;
                    }

                    int offsetSkip = 0;

                    // 返回id的基数
                    int base = Integer.parseInt(id) * 1000;
                    // 需要查找的id
                    short findId;
                    int findIdIndex;

                    int length = findIds.length;
                    int offset, size;
                    Image image;
                    for (int i = 0; i < length; i++) {
                        // 要查找的id
                        findId = findIds[i];
                        // 要查找id的index
                        findIdIndex = findId - base;

                        if (findIdIndex >= 0 && findIdIndex < dataNum) {
                            size = dataSize[findIdIndex];
                            offset = (dataOffset[findIdIndex] - offsetSkip);
                            if (offset < 0) {
                                // TODO id不对 需要处理
                                break;
                            }
                            if (offset > 0) {
                                skipBytesFromStream(stream, offset);
                            }

                            image = readImage(size);
                            if (!retList.containsKey(String.valueOf(findId))) {
                                retList.put(String.valueOf(findId), image);
                            }

                            offsetSkip = dataOffset[findIdIndex] + size;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // 数据全部转换完毕
                GDataManager.releaseObjectData(type, id);
            }
        }

        return retList;
    }

    @Override
    public boolean init(InputStream is) throws Exception {
    	stream = is;
        dataType = (byte) stream.read(); // dataType
        dataNum = GUtil.readShort(stream);

        // Counts the header bytes read so far: 1 type byte and 2 count bytes.
        dataStartPos = 3;

        if (dataNum == 0) {
            return false;
        }

        // 调色板
        if (dataType == 0) {
            transparent = GUtil.readBoolean(stream);
            int length = GUtil.readUnsignedShort(stream);
            paletteData = new byte[length];
            Util.read(stream, paletteData, length);

            dataStartPos += length + 1;
        }

        dataSize = new short[dataNum];
        dataOffset = new int[dataNum];
        int offset = 0;
        // Offsets are running sums, so the entries follow this table back to back, and the stream
        // is left at the first entry's bytes.
        for (int i = 0; i < dataNum; i++) {
            dataSize[i] = GUtil.readShort(stream);
            dataOffset[i] = offset;
            offset += dataSize[i];
        }
        dataStartPos += dataNum * 2;
        return true;
    }

    @Override
    public void release() {
        super.release();

        HashType = 0;
        getIndex = 0;
        maxSize = 0;
        indece = null;
        offsetSkip = 0;
        paletteData = null;
        dataSize = null;
        dataOffset = null;
        try {
            if (stream != null) {
            	stream.close();
            }

            stream = null;
        } catch (Exception e) {
        }
    }

    /**
     * Starts an incremental walk over findIds, taking the stream's current place as offset 0. With
     * no stream or no list, getIndex is set equal to maxSize so testOver and getImageMap report
     * the walk as done. A null list releases the data first.
     */
    public void setImageMap(short[] findIds, byte hashType) {
    	HashType = hashType;
    	if(stream==null){
    		getIndex = maxSize;
    	}else if(findIds==null){
    		GDataManager.releaseObjectData(type, id);
    		getIndex = maxSize;
    	}else{

    		indece = findIds;
    		maxSize = findIds.length;
    		getIndex = 0;
    		offsetSkip = 0;
    	}
    }

	/**
	 * Returns true once every id of the walk has been served, and releases the group's data in
	 * that case.
	 */
	public boolean testOver() {
		boolean a = (getIndex == maxSize)?true:false;
		
		if(a){
			GDataManager.releaseObjectData(type, id);
		}
		
		return a;
	}
}
