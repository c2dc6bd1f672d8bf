/*
 * Describes one indexed data resource: its id, version, size, a flag byte that packs the data type
 * and a ready bit, its index and load state, and optional buffered bytes. init and save convert it
 * to and from a fixed 12-byte record through GUtil. The record holds id, version and dataSize as
 * two bytes each, then flag (1), index (4) and state (1).
 */
package unnamed;

/**
 * 描述数据索引
 */
class DataIndexInfo {

	/**
	 * 2 + 2 + 2 + 1 + 4 + 1 = 12, which matches the layout that save writes. init rejects any
	 * array of another length.
	 */
	public static byte INFODATA_SIZE = 12;

	// 数据 状态 字段的值
	public static final byte STATE_NULL = 0;
	public static final byte STATE_LOADING = 1;
	public static final byte STATE_ERROR = 2;
	public static final byte STATE_READY = 3;

	// 0.1 数据类型
	public byte flag = 0;
	// 0.2 索引ID(各数据类型之间的唯一性,键值)
	public String id;
	// 0.3 数据版本计数器
	public short version; // 版本
	public int dataSize; // 数据大小

	// X.1 序号
	public int index = -1;

	public int infoIndex = -1;
	public byte state = STATE_NULL;// 0为空，1为下载中，2为出错，3为就绪
	public byte[] bufferedData;

	/**
	 * Only the low four bits of flag are kept. For example, flag 0x83 gives type 3.
	 */
	public final byte getDataType() {
		return (byte) (flag & 0x0f);
	}

    public DataIndexInfo() {
    }

	/**
	 * 
	 * @param resId
	 *            数据索引
	 * @param version
	 *            版本
	 * @param dataSize
	 *            数据大小
	 * @param platformType
	 *            平台
	 * @param isInReady
	 *            是否处于就绪状态,
	 * @param index
	 *            序号
	 */
    public DataIndexInfo(String resId, int version, int dataSize, byte platformType,
            boolean isInReady, int index) {

		this.id = resId;
		this.version = (short) version;
		this.dataSize = dataSize;
        // When ready, the high bit 0x80 is set and the state becomes READY. platformType is then
        // added rather than ORed. For example, ready with platform 2 gives 0x82, and getDataType
        // returns 2.
        if (isInReady) {
            this.flag = (byte) (this.flag | 0x80);
			this.state = DataIndexInfo.STATE_READY;
		}
		this.flag = (byte) (this.flag + platformType);
		this.index = index;
	}

	/**
	 * Returns false for null input, a wrong length or any exception from GUtil. An exception
	 * midway leaves the fields read so far updated. The id becomes the decimal text of the stored
	 * short.
	 */
	public boolean init(byte[] data) {
        try {
            if (data != null && data.length == DataIndexInfo.INFODATA_SIZE) {
				int idx = 0;

                this.id = String.valueOf(GUtil.readShort(data, idx));
                idx += 2;
                this.version = GUtil.readShort(data, idx);
                idx += 2;
                this.dataSize = GUtil.readUnsignedShort(data, idx);
                idx += 2;
				this.flag = data[idx];
				idx++;
                this.index = GUtil.readInt(data, idx);
				idx += 4;
				state = data[idx];
				idx++;
			} else {
				return false;
			}
        } catch (Exception e) {
            return false;
        }

		return true;
	}

	public byte[] save() {
		byte[] buffer = new byte[DataIndexInfo.INFODATA_SIZE];

		int idx = 0;
        // Integer.parseInt throws if id is null or not a whole number. init reads dataSize back as
        // an unsigned short.
        GUtil.writeShort(buffer, idx, Integer.parseInt(this.id));
        idx += 2;
        GUtil.writeShort(buffer, idx, this.version);
        idx += 2;
        GUtil.writeShort(buffer, idx, this.dataSize);
        idx += 2;
		buffer[idx] = this.flag;
		idx++;
		GUtil.writeInt(buffer, idx, this.index);
		idx += 4;
		buffer[idx] = this.state;
		idx++;

		return buffer;
	}
}
