package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A loadable data record that can be pooled and linked into a list. The pre and next fields chain
 * records together, while state and the ref fields track loading and use. Subclasses override init
 * to parse their stream. initFromBytes and initFromJar wrap that parse, setting state to READY on
 * success or to ERROR on failure or exception. Exceptions are also reported to GDataManager.
 */
public class GBaseData extends AbstractPoolObject {
	GBaseData pre;
	GBaseData next;
	public byte state = STATE_NULL;
	public static final byte STATE_NULL = 0;
	public static final byte STATE_LOADING = 1;
	public static final byte STATE_ERROR = 2;
	public static final byte STATE_READY = 3;
	public static final byte REFTYPE_NOUSE = 0;
	public static final byte REFTYPE_STATIC = 1;
	public static final byte REFTYPE_NOUSETIME = 2;
	public static final byte REFTYPE_SCENEREF = 3;
	public short refCount = 0;
	public byte refType = REFTYPE_NOUSE;
	public boolean isDelayRelease = false;
	public byte type;
	public String id;
	public short intId;
	
	public GBaseData() {
	}
	
	public final int getIntId() {
		// Integer.parseInt throws NumberFormatException if id is not numeric.
		return id==null?-1:Integer.parseInt(id);
	}
	
	/**
	 * The base parse does nothing and reports success. Subclasses override it to read their
	 * fields.
	 */
	public boolean init(InputStream is) throws Exception {
		return true;
	}
	
	public boolean initFromBytes(byte[] data) {
		try {
			if(init(new ByteArrayInputStream(data))) {
				state = STATE_READY;
				return true;
			}
		} catch (Exception e) {
			GDataManager.setError(this);
			e.printStackTrace();
		}
		state = STATE_ERROR;
		return false;
	}
	
	public boolean initFromJar() {
		try {
			Class c = GBaseData.class;
			String typeName = GDataManager.DATATYPE_NAMES[type];
			// The resource path is GUtil.dataPath, then the type name, a slash, the id, a dot and
			// the type name again. For example, type name T and id 12 give dataPath + "T/12.T".
			// The type indexes DATATYPE_NAMES directly.
			if(init(c.getResourceAsStream(GUtil.dataPath+typeName+"/"+id+"."+typeName))) {
				state = STATE_READY;
				return true;
			}
		} catch (Exception e) {
			GDataManager.setError(this);
			e.printStackTrace();
		}
		state = STATE_ERROR;
		return false;
	}
	
	public boolean isReady() {
		return state==STATE_READY;
	}

	/**
	 * Resets the links, the ref tracking and the state. The id and type are left as they were.
	 */
	@Override
	public void release() { 
		state = STATE_NULL;
		next = null;
		pre = null;
		poolNext = null;
		refType = REFTYPE_NOUSE;
		isDelayRelease = false;
		refCount = 0;
	}
	
	public final void setId(String dataId) {
		this.id = dataId;
		// The parsed id is cast to short, so ids outside -32768..32767 wrap around.
		this.intId = (short) (id==null?-1:Integer.parseInt(id));
	}
	
	public final void setId(short dataId) {
		this.intId = dataId;
		this.id = String.valueOf(intId);
	}
}
