/*
 * Keeps a singleton list of up to five recent chat strings, oldest first. add skips a string that
 * equals the newest entry and shifts out the oldest entry when the list is full; get returns a
 * copy sized to the count, or null if the list is empty.
 */
package unnamed;

/**
 * 最近使用的聊天内容缓存
 */
public class Cache4UserChat {
	//最多存储这么多条
	private static final byte MAX_NUM       = 5;

	private String[] strArray = new String[MAX_NUM];
	private byte size     = 0;

	private static Cache4UserChat instance;

	private Cache4UserChat() {}
	public static Cache4UserChat getInstance() {
		if (instance==null) {
			instance = new Cache4UserChat();
		}
		return instance;
	}

	/**
	 * 用户有填写聊天框时，添加到缓存
	 * @param str
	 */
	public void add(String str) {
		// Only the newest entry is compared, so a repeat that is not adjacent is stored again.
		if (size <= 0 || !(strArray[size-1].equals(str)) ) {
			if (size<MAX_NUM) {
				strArray[size++] = str;
			}else {
				//超额覆盖
				for (int i=0; i<MAX_NUM-1; i++) {
					strArray[i] = strArray[i+1];
				}
				strArray[MAX_NUM-1] = str;
			}
		}
	}

	/**
	 * 获取缓存
	 * @return
	 */
	public String[] get() {
		String[] ret   = null;
		if (size>0) {
			ret = new String[size];
			for (int i=0; i<ret.length; i++) {
				ret[i] = strArray[i];
			}
		}
		return ret;
	}

	public void release() {
		strArray = null;
	}
}
