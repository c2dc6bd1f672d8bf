/*
 * Manages game resource data for a Java ME client: it caches loaded resource objects per data
 * type, tracks an index entry per resource, and persists both to RMS record stores, one store per
 * data type plus an "index" store. Callers obtain objects through getObjectData, which reuses a
 * cached object or takes one from the object pools. It then loads the object from a packaged file
 * or stored bytes, or asks gameWorld to request it when the index state is 0. releaseObjectData
 * counts references down and either returns the object to its pool or parks delayed-release images
 * on a cost-limited linked list. When that list's budget is reached, its tail entry is evicted.
 * Writes are queued in SaveDateV and drained by update or saveAllReadyForSaveRes, and init must
 * run before lookups because the per-type index tables start out null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GDataManager {
	/** 基础数据方法文件 **/
	public static final int MAX_M = 500;// 缓存资源大小M
	/**
	 * New entries are linked in at the head, so the tail holds the entry parked earliest and is
	 * the one evicted when the budget is exceeded.
	 */
	static GBaseData listHead = null;// 对象头节点
	static GBaseData listEnd = null;// 对象末尾节点
	/**
	 * Running cost of everything currently on the delayed-release list; addToLink raises it and
	 * removeFromLink lowers it.
	 */
	public static int totalM = 0;// 已经使用的总缓存
	public static final int DATATYPE_NUM = 5;

	/**
	 * DataIndexInfo entries waiting to be written; saveDataToRS appends here and update or
	 * saveAllReadyForSaveRes remove from the front, so writes happen in FIFO order.
	 */
	public static Vector SaveDateV = new Vector();// 待写资源队列
	/**
	 * Objects whose load was deferred because getObjectData was called with isAdd true;
	 * releaseObjectData removes an entry from here if its last reference goes away first.
	 */
	public static Vector readResV = new Vector();// 待读资源队列
	static boolean breakFlag1 = false;
	static boolean breakFlag2 = false;

	public static byte TimeState = 0;

	/** 缓存pool **/
	public static final byte POOL_NUM = 17;
	public static final byte POOL_SINGLETILEOBJECT = 0;
	public static final byte POOL_DOODADOBJECT = 1;
	public static final byte POOL_NPCOBJECT = 2;
	public static final byte POOL_USEROBJECT = 3;
	public static final byte POOL_SEOBJECT = 4;
	public static final byte POOL_SEITEMOBJECT = 5;
	public static final byte POOL_ANIMOBJECT = 6;
	public static final byte POOL_IMAGEDATA = 7;
	public static final byte POOL_OBJECTDATA = 8;
	public static final byte POOL_PNGGROUPDATA = 9;
	public static final byte POOL_WORLDMAPDATA = 10;
	public static final byte POOL_TILEANIMDATA = 11;
	public static final byte POOL_OUTSPRITEOBHECT = 12;
	public static final byte POOL_SINGLECLIPOBJECT = 13;
	public static final byte POOL_COLLECTION = 14;// 采集物
	public static final byte POOL_PET = 15;
	public static final byte POOL_BUILDING = 16;// 地表建筑
	/**
	 * One free list per pool id, chained through poolNext; putToPool pushes onto the head and
	 * getFromPool pops from it.
	 */
	public static AbstractPoolObject[] poolHeads = new AbstractPoolObject[POOL_NUM];

	/**
	 * 缓存资源类型
	 */
	public static final byte TYPE_ACTIVITY_RES = 0;// 活动资源
	public static final byte TYPE_RMS_STATIC_RES = 1;// 常驻资源
	public static final byte TYPE_MOMERY_RES = 2;// 内存常驻资源

	/** 资源存储 **/
	public static byte DATATYPE_IMAGE = 0;
	public static byte DATATYPE_OBJECT = 1;
	public static byte DATATYPE_SCENE = 2;
	public static byte DATATYPE_PNGGROUP = 3;
	public static byte DATATYPE_WORLDMAP = 4;
	public static final String[] DATATYPE_NAMES = { "img", "obj", "scn", "pgg",
			"wmp" };
	public static final String[] DATATYPE_CNAMES = { "图形资源", "动画资源", "场景数据",
			"图标资源", "世界地图" };

	/**
	 * Per data type, cached objects keyed by String id; a table is created lazily by getObjectData
	 * and set back to null by cleanRMSData and release.
	 */
	public static final Hashtable[] objectDatas = new Hashtable[DATATYPE_NUM];
	/**
	 * Open record store per data type, named by DATATYPE_NAMES and filled by init.
	 */
	public static final RecordStore[] rsList = new RecordStore[DATATYPE_NUM];
	/**
	 * Per data type, DataIndexInfo entries keyed by String id; the tables exist only after init
	 * has run.
	 */
	public static final Hashtable[] dataIndexInfos = new Hashtable[DATATYPE_NUM];
	/**
	 * Holds one serialized DataIndexInfo per record; each info's infoIndex is its record id here.
	 */
	public static RecordStore indexRS;
	/**
	 * Bit 0 is set when the rounded gameWorld speed differs from the screen's user speed, and bit
	 * 1 when it differs from SoundPlayer.UserSpeed; both are recomputed by update.
	 */
	public static byte speedbit;
	public static GameWorld gameWorld = null;
	static readResouceThread readThreads;

	/**
	 * Parsing a non-numeric string always throws, so the catch block always runs and System.gc()
	 * is requested on every call.
	 */
	public static final void SystemGC() {
		try {
			Integer.parseInt("a");
		} catch (Exception e) {
			System.gc();
		}
	}

	/**
	 * Writes info.bufferedData to its type's store, updating the existing record when index is set
	 * or adding a new one when index is -1. A new record id is cast to short and kept in
	 * info.index. It returns false when there is no buffered data or the store call fails.
	 */
	private static boolean _saveDataToRS(DataIndexInfo info) {
		if (info.bufferedData == null)
			return false;
		byte type = info.getDataType();
		RecordStore rs = rsList[type];
		if (info.index != -1) {
			if (updateRecordToRS(rs, info.index, info.bufferedData) != 1) {
				return false;
			}
		} else {
			int newIndex = addRecordToRS(rs, info.bufferedData);
			if (newIndex < 0) {
				return false;
			}
			info.index = (short) newIndex;
		}
		return true;
	}

	/**
	 * 添加DataIndexInfo数据信息到Hashtable中，用于管理。如果当前信息已经存在Hashtable中了，就不再进行操作。
	 * 
	 * @param info
	 *            需要添加的索引信息
	 */
	public static final void addDataIndexInfo(DataIndexInfo info) {
		// The data type is carried in the low four bits of flag, so a flag of 0x81 maps to type 1.
		// If an id is already present, the first entry stays and the new one is ignored.
		byte type = (byte) (info.flag & 0x0F);
		Hashtable t = dataIndexInfos[type];
		if (!t.containsKey(info.id)) {
			t.put(info.id, info);
		}
	}

	/**
	 * 添加记录到RMS中
	 * 
	 * @return 新记录的ID，存储已满返回-2，失败返回-1
	 */
	public static final int addRecordToRS(RecordStore rs, byte[] bytes) {
		int result;
		// A null store makes the synchronized statement throw NullPointerException, which the
		// generic catch turns into -1.
		try {
			synchronized (rs) {
				result = rs.addRecord(bytes, 0, bytes.length);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			result = -2;
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Pushes data onto the head of the delayed-release list after adding its cost. That cost may
	 * already have evicted the old tail before data is linked.
	 */
	private static void addToLink(GBaseData data) {
		total(data, true);
		if (listHead == null) {
			listHead = listEnd = data;
			data.pre = null;
			data.next = null;
		} else {
			data.next = listHead;
			listHead.pre = data;
			listHead = data;
		}
	}

	/**
	 * Each pair overwrites flag, so the returned value is decided by the last type/id pair. It is
	 * true when that pair's type table or entry is missing, or when the entry's state is not 3.
	 */
	public static final boolean checkResErr(byte[] type, short[] id) {
		boolean flag = false;
		for (int i = 0; i < type.length; i++) {
			if (dataIndexInfos[type[i]] != null) {
				DataIndexInfo dataIndexInfo = (DataIndexInfo) dataIndexInfos[type[i]]
						.get(String.valueOf(id[i]));
				if (dataIndexInfo != null) {
					flag = dataIndexInfo.state != 3;
				} else
					flag = true;
			} else
				flag = true;
		}
		return flag;
	}

	/**
	 * 清除所有错误资源
	 */
	public static final void cleanAllErrRes() {
		// Every index entry whose state is 2, which setError assigns, is fully removed: its cached
		// object, its data record, its index entry and its index record.
		for (int i = 0; i < DATATYPE_NUM; i++) {
			DataIndexInfo dataIndexInfo;
			if (dataIndexInfos[i] != null) {
				Enumeration enumeration = dataIndexInfos[i].keys();
				while (enumeration.hasMoreElements()) {
					dataIndexInfo = (DataIndexInfo) dataIndexInfos[i]
							.get(enumeration.nextElement());
					if (dataIndexInfo.state == 2) {
						cleanRMSDataBy(dataIndexInfo.getDataType(),
								dataIndexInfo.id, true);
					}
				}
			}

		}
	}

	/**
	 * Selects which data type the next cleanOldRMS call wipes; each call advances it by one.
	 */
	static byte cleanOldRMSType = 0;

	/** 清除所有RMS上的资源数据 **/
	public static final void cleanOldRMS() {
		if (cleanRMSData(cleanOldRMSType)) {
			SystemGC();
			GDataManager.init();// 初始化
			Defaults.ResVer = -1;

			writeUserDataToRMS();// 写入UserData

			// 清除静态资源列表
			try {
				// A missing store is expected here and is ignored silently.
				RecordStore.deleteRecordStore("staticreslist");
			} catch (RecordStoreNotFoundException e) {
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		cleanOldRMSType++;

		// Runs on every call, whether or not the stores were rebuilt.
		releaseDelayLink();
	}

	/**
	 * Releases the cached objects of the type, clears its index table, then closes and deletes its
	 * record store. The result is true only for the world-map type, which also deletes the "index"
	 * store. Any exception is printed and yields false.
	 */
	public static final boolean cleanRMSData(byte type) {
		try {
			Hashtable t = objectDatas[type];
			if (t != null) {
				Enumeration enumeration = t.elements();
				while (enumeration.hasMoreElements()) {
					GBaseData data = (GBaseData) enumeration.nextElement();
					if (data != null)
						data.release();
				}
				t.clear();
				objectDatas[type] = null;
			}
			if (dataIndexInfos[type] != null) {
				dataIndexInfos[type].clear();
			}

			if (rsList[type] != null) {
				rsList[type].closeRecordStore();
				RecordStore.deleteRecordStore(DATATYPE_NAMES[type]);
			}
			if (type == DATATYPE_WORLDMAP) {
				if (indexRS != null) {
					indexRS.closeRecordStore();
					RecordStore.deleteRecordStore("index");
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据类型和ID删除RMS数据信息。在删除数据时还需要将DataIndexInfo从RMS中删除。
	 * 
	 * @param type
	 *            要删除数据的类型
	 * @param id
	 *            要删除数据的ID
	 * @param isClearAll
	 *            true:从RMS中彻底删除，false:重置状态并重新获取
	 */
	public static final void cleanRMSDataBy(byte type, String id,
			boolean isClearAll) {
		try {
			Hashtable t = objectDatas[type];
			if (t != null) {
				GBaseData data = (GBaseData) t.get(id);
				if (data != null) {
					t.remove(id);
					data.state = 0;
					putToPool(data);
				}
			}

			DataIndexInfo dataIndexInfo;
			if (dataIndexInfos[type] != null) {
				dataIndexInfo = (DataIndexInfo) dataIndexInfos[type].get(id);
				if (dataIndexInfo != null) {
					// With isClearAll the data record, the index entry and its index record are
					// all deleted. Without it the state is reset to 0, and getObjectData then asks
					// gameWorld for the resource again and creates a fresh cached object.
					if (isClearAll) {
						removeDataFromRS(dataIndexInfo);
						dataIndexInfos[type].remove(id);
						delDataIndexInfoFromRMS(dataIndexInfo);
					} else {
						dataIndexInfo.state = 0;
						getObjectData(type, id, false);
					}
				} else {
					// With no index entry, getObjectData creates one through getDataIndexInfo
					// before requesting the resource.
					if (!isClearAll) {
						getObjectData(type, id, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从Hashtable中删除一个资源索引信息，如果RMS中还存在，则一并从RMS中删除。
	 * 
	 * @param type
	 *            要删除数据的类型
	 * @param id
	 *            要删除数据的ID
	 */
	public static final void delDataIndexInfo(byte type, String id) {
		Hashtable t = dataIndexInfos[type];
		DataIndexInfo dataIndexInfo = (DataIndexInfo) t.get(id);
		if (dataIndexInfo != null) {
			t.remove(id);
			// An infoIndex of -1 means the entry was never stored in the index store, so there is
			// no record to delete.
			if (dataIndexInfo.infoIndex != -1) {
				delDataIndexInfoFromRMS(dataIndexInfo);
			}
		}
	}

	/**
	 * 从RMS中删除索引
	 * 
	 * @param dataIndexInfo
	 *            要删除的数据信息
	 */
	public static final void delDataIndexInfoFromRMS(DataIndexInfo dataIndexInfo) {
		if (dataIndexInfo.infoIndex != -1)
			deleteRecordFromRS(indexRS, dataIndexInfo.infoIndex);
	}

	/**
	 * Finds the "firstinfo" record whose stored time equals timeInMsecs and deletes it; when
	 * nothing matches, nothing is deleted.
	 */
	public static synchronized void deletFirstTimeInGame(int timeInMsecs) {
		try {
			RecordStore rs = RecordStore.openRecordStore("firstinfo", true);
			int num = rs.getNumRecords();
			if (num > 0) {
				int rsId = testFirstTimeInGame(num, rs, timeInMsecs, false);
				if (rsId != -1)
					rs.deleteRecord(rsId);
			}
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Returns false instead of throwing when the store is null or the record does not exist.
	 */
	public static final boolean deleteRecordFromRS(RecordStore rs, int id) {
		boolean result = true;
		try {
			synchronized (rs) {
				rs.deleteRecord(id);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks only at the cache; it neither loads anything nor changes refCount.
	 */
	public static final GBaseData getBufferedObjectData(byte type, String id) {
		Hashtable t = objectDatas[type];
		if (t != null)
			return ((GBaseData) t.get(id));
		return null;
	}

	/**
	 * 从资源信息中获取相应的资源
	 * 
	 * @param type
	 *            要获取的资源信息的类型
	 * @param id
	 *            要获取的具体ID
	 * @return 如果得到就返回资源数据，没得到就返回空
	 */
	public static byte[] getDataFromRS(byte type, String id) {
		// Expects an index entry for the id; its index of -1 makes getRecordFromRS return null.
		DataIndexInfo dataIndexInfo = (DataIndexInfo) dataIndexInfos[type]
				.get(id);
		return (getRecordFromRS(rsList[type], dataIndexInfo.index));
	}

	/**
	 * 根据类型和ID，从Hashtable中获取DataInfoIndex。
	 * 
	 * @param type
	 *            要获取数据的类型
	 * @param id
	 *            要读取数据的ID
	 * @return 已经获取到的数据对象
	 */
	public static final DataIndexInfo getDataIndexInfo(byte type, String id) {
		// A missing entry is created on demand. It records whether a packaged file exists for the
		// id and uses -1 as the last argument, then it is registered so later lookups return the
		// same object.
		DataIndexInfo dataIndexInfo = (DataIndexInfo) dataIndexInfos[type]
				.get(id);
		if (dataIndexInfo == null) {
			boolean brp = isHaveFile(type, id);
			dataIndexInfo = new DataIndexInfo(id, 0, 0, type, brp,
					-1);
			// 添加
			addDataIndexInfo(dataIndexInfo);
		}
		return dataIndexInfo;
	}

	/**
	 * Reuses the head of the pool's free list when there is one. Otherwise it creates a new
	 * instance for the pool id, and an id with no case below gets null.
	 */
	public static AbstractPoolObject getFromPool(byte poolId) {
		if (poolId >= POOL_NUM) {
			return null;
		}
		AbstractPoolObject obj = poolHeads[poolId];
		if (obj != null) {
			poolHeads[poolId] = obj.poolNext;
			obj.poolNext = null;
			return obj;
		}

		switch (poolId) {
		case GDataManager.POOL_SINGLETILEOBJECT:
			return new GSingleTileObject();
		case GDataManager.POOL_DOODADOBJECT:
			return new GDoodadObject();
		case GDataManager.POOL_NPCOBJECT:
			return new GNPC();
		case GDataManager.POOL_USEROBJECT:
			return new GUser();

		case GDataManager.POOL_SEOBJECT:
			return new GSEObject();
		case GDataManager.POOL_SEITEMOBJECT:
			return new GSEItemObject();

		case GDataManager.POOL_IMAGEDATA:
			return new GImageData();
		case GDataManager.POOL_OBJECTDATA:
			return new GObjectData();
		case GDataManager.POOL_PNGGROUPDATA:
			return new GPNGGroupData();
		case GDataManager.POOL_WORLDMAPDATA:
			return new GWorldMap();

		case GDataManager.POOL_OUTSPRITEOBHECT:
			return new GOuterSprite();
		case GDataManager.POOL_SINGLECLIPOBJECT:
			return new GSingleClipObject();
		case GDataManager.POOL_COLLECTION:
			return new GCollection();
		case GDataManager.POOL_BUILDING:
			return new GSpriteBuilding();
		case GDataManager.POOL_PET:
			return new GPet();
		}

		return null;
	}

	/**
	 * 根据数据类型和对象ID，获取一个数据对象。如果内存中存在，则返回存在的对象。否则，就创建。
	 * 
	 * @param type
	 *            要获取的数据的类型
	 * @param id
	 *            要获取数据的ID
	 * @param isAdd
	 *            true:加入待读队列稍后读取，false：立即读取
	 * @return 已经获取到的数据对象
	 */
	public static GBaseData getObjectData(byte type, String id, boolean isAdd) {
		// The first request for a type creates its cache table.
		Hashtable hTable = objectDatas[type];

		if (hTable == null) {
			hTable = new Hashtable();
			objectDatas[type] = hTable;
		}
		GBaseData result = (GBaseData) hTable.get(id);
		// A new object comes from the pool matching the type and, for images, is marked for
		// delayed release. If initObjectData rejects it, null is returned and nothing is cached.
		if (result == null) {
			if (type == DATATYPE_OBJECT) {
				result = (GBaseData) getFromPool(POOL_OBJECTDATA);
			} else if (type == DATATYPE_IMAGE) {
				result = (GBaseData) getFromPool(POOL_IMAGEDATA);
				result.isDelayRelease = true;
			} else if (type == DATATYPE_PNGGROUP) {
				result = (GBaseData) getFromPool(POOL_PNGGROUPDATA);
			} else if (type == DATATYPE_WORLDMAP) {
				result = (GBaseData) getFromPool(POOL_WORLDMAPDATA);
			}
			result.setId(id);
			if (!initObjectData(result, isAdd)) {
				return null;
			}
			hTable.put(id, result);
		} else if (result.refCount <= 0 && result.refType == 0) {
			removeFromLink(result);
		}
		// Every successful call counts one reference, which the caller must balance with
		// releaseObjectData.
		result.refCount += 1;
		return result;
	}

	public static final byte[] getRecordFromRS(RecordStore rs, int index) {
		byte[] b = null;
		if (rs == null)
			return b;
		// Record ids below 0 are the unsaved marker used by DataIndexInfo, so no read is
		// attempted.
		if (index < 0)
			return b;
		try {
			synchronized (rs) {
				b = rs.getRecord(index);
			}
		} catch (Exception e) {
			b = null;
			e.printStackTrace();
		}
		return b;
	}

	// 获取静态资源列表
	public static final Vector getStaticResList() {
		try {
			// The list is one record: a count byte followed by a type byte and a short id per
			// entry, as written by saveStaticResList.
			RecordStore rs = RecordStore.openRecordStore("staticreslist", true);

			if (rs.getNumRecords() == 1) {
				byte[] data = rs.getRecord(1);
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(data));
				try {
					byte n = dis.readByte();
					Vector V = new Vector();
					for (byte i = 0; i < n; i++) {
						short[] b = new short[2];
						b[0] = dis.readByte();
						b[1] = dis.readShort();
						V.addElement(b);
					}
					// The finally block still runs after this return, closing the stream and the
					// store.
					return V;
				} catch (IOException e) {

				} finally {
					try {
						dis.close();
					} catch (IOException e) {
					}
					rs.closeRecordStore();
					System.gc();
				}
			} else {
				rs.closeRecordStore();
				return null;
			}
		} catch (RecordStoreNotOpenException e) {
			return null;
		} catch (RecordStoreException e) {
			return null;
		}
		return null;
	}

	/**
	 * 初始化方法，会从RMS中获取本地保存的资源索引信息。
	 */
	public static void init() {
		try {
			for (int i = 0; i < DATATYPE_NUM; i++) {
				// Each type gets a fresh index table and its own store, which is created if
				// absent.
				dataIndexInfos[i] = new Hashtable();
				RecordStore rs = RecordStore.openRecordStore(DATATYPE_NAMES[i],
						true);
				rsList[i] = rs;
			}
			indexRS = RecordStore.openRecordStore("index", true);
			RecordEnumeration re = indexRS.enumerateRecords(null, null, false);
			DataIndexInfo dataIndexInfo;
			while (re.hasNextElement()) {
				dataIndexInfo = new DataIndexInfo();
				// The record id itself becomes infoIndex, so later saves update this record in
				// place.
				dataIndexInfo.infoIndex = re.nextRecordId();
				// Records whose init returns false are skipped and never enter the tables.
				if (dataIndexInfo.init(indexRS
						.getRecord(dataIndexInfo.infoIndex))) {
					addDataIndexInfo(dataIndexInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化默认
	 */
	public static void initDefaultData() {

		// These three objects are loaded immediately. refType 1 keeps releaseObjectData from ever
		// freeing them.
		Defaults.bufIcon = (GImageData) getObjectData(DATATYPE_IMAGE,
				String.valueOf(1000), false);
		Defaults.bufIcon.refType = 1;
		Defaults.transferAreaObject = (GObjectData) getObjectData(DATATYPE_OBJECT,
				"2000", false);
		Defaults.transferAreaObject.refType = 1;

		Defaults.pointerAnimation = (GObjectData) getObjectData(DATATYPE_OBJECT,
				"2016", false);
		Defaults.pointerAnimation.refType = 1;

	}

	/**
	 * Returns false for a type outside the table range, a negative intId, index state 2, or state
	 * 0 with no gameWorld. With state 0 and a gameWorld, it requests the resource and returns true
	 * without loading. State 1 also returns true without loading, and any other state proceeds to
	 * load.
	 */
	public static boolean initObjectData(GBaseData data, boolean isAdd) {
		byte type = data.type;
		String id = data.id;
		if (type < 0 || type >= DATATYPE_NUM) {
			return false;
		}
		// ID小于0的数据不处理
		if (data.intId < 0)
			return false;

		DataIndexInfo dataIndexInfo = getDataIndexInfo(type, id);
		if (dataIndexInfo.state == 0) {
			if (gameWorld == null)
				return false;

			gameWorld.requestUpdateResource(dataIndexInfo);// 发包等待请求
			return true;
		} else if (dataIndexInfo.state == 2) {
			return false;
		} else if (dataIndexInfo.state == 1){
			return true;
		}
		// When the high bit of flag is set, the data comes from a packaged file. Otherwise it
		// comes from the pending bufferedData or from the type's record store, and a null result
		// leaves the object uninitialized. In both cases, with isAdd true, loading is deferred to
		// readResV.
		if ((dataIndexInfo.flag & 0x80) != 0) {
			if (isAdd) {
				readResV.addElement(data);
			} else {
				data.initFromJar();
			}
		} else {
			if (isAdd) {
				readResV.addElement(data);
			} else {
				byte[] temp = dataIndexInfo.bufferedData;
				if (temp == null)
					temp = getDataFromRS(type, id);
				if (temp != null)
					data.initFromBytes(temp);
			}
		}
		return true;
	}

	/**
	 * 加载静态资源并保存静态资源列表
	 */
	public static final void initStaticRes(Vector resList) {
		// Each entry is a short pair of type and id. Every resource is loaded immediately and
		// pinned with refType 1, then the list is stored for the next start.
		int count = resList.size();
		for (byte m = 0; m < count; m++) {
			short[] b = (short[]) resList.elementAt(m);
			GBaseData rd = (GBaseData) getObjectData((byte) b[0], String
					.valueOf(b[1]), false);
			rd.refType = 1;
		}

		// 保存静态资源列表
		saveStaticResList(resList);
	}

	/**
	 * Checks for a packaged resource at dataPath + name + "/" + id + "." + name, for example
	 * "img/1000.img" under dataPath for image 1000.
	 */
	private static final boolean isHaveFile(int type, String resName) {
		String typeName = DATATYPE_NAMES[type];
		String name = GUtil.dataPath + typeName + "/" + resName + "."
				+ typeName;
		InputStream is = GDataManager.class.getResourceAsStream(name);
		if (is != null) {
			return true;
		}
		return false;
	}

	/**
	 * The object is released before being pushed, so pooled objects hold no data; ids at or above
	 * POOL_NUM are dropped.
	 */
	public static final void putToPool(AbstractPoolObject obj) {
		byte poolId = obj.poolId;
		if (poolId >= POOL_NUM) {
			return;
		}
		obj.release();
		obj.poolNext = poolHeads[poolId];
		poolHeads[poolId] = obj;
	}

	/**
	 * Sets Defaults.FIRST_TIME_IN_GAME to the flag byte stored for timeInMsecs, or to 0 when there
	 * is no match or no record.
	 */
	public static synchronized void readFirstTimeInGame(int timeInMsecs) {
		try {
			RecordStore rs = RecordStore.openRecordStore("firstinfo", true);
			int num = rs.getNumRecords();
			if (num > 0) {
				testFirstTimeInGame(num, rs, timeInMsecs, true);
			}
			rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

	public static synchronized boolean readUserDataFromRMS() {
		try {
			RecordStore rs = RecordStore.openRecordStore("userinfo", true);
			if (rs.getNumRecords() == 1) {
				byte[] data = rs.getRecord(1);
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(data));
				try {
					// Fields must be read in exactly the order writeUserDataToRMS writes them. A
					// record that ends early throws IOException, which resets firNet and makes the
					// method return false.
					AuthenticateCommon.remenber = dis.readBoolean();
					Defaults.userInfo[0] = dis.readUTF();
					Defaults.userInfo[1] = dis.readUTF();
					Defaults.userInfo[2] = dis.readUTF();
					Defaults.ResVer = dis.readShort(); // 资源版本号
					Defaults.netType = dis.readByte(); // 网络类型
					Defaults.userInfo[3] = dis.readUTF();
					Defaults.userInfo[4] = dis.readUTF();
					Defaults.userInfo[5] = dis.readUTF();
					Defaults.userInfo[6] = dis.readUTF();
					Defaults.userInfo[7] = dis.readUTF();
					Defaults.userPhoneNum = dis.readUTF(); // userPhoneNum
					Defaults.smsUrl = dis.readUTF(); // 短信Url
					TcpNetwork.firNet = dis.readByte(); // 是否第一次上
					Defaults.getWhiteList = dis.readInt(); // 获得玩家是否在白名单中
					return true;
				} catch (IOException e) {
					TcpNetwork.firNet = 0;
				} finally {
					try {
						dis.close();
					} catch (IOException e) {
						// ignore
					}
					System.gc();
				}
			}
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
		return false;
	}

	/**
	 * Frees every cached object, closes every store, clears the index tables and empties the
	 * pools. init is needed before the stores can be used again.
	 */
	public static final void release() {
		try {
			GBaseData data;
			Hashtable t;
			for (int i = 0; i < DATATYPE_NUM; i++) {
				t = objectDatas[i];
				if (t != null) {
					Enumeration enumeration = t.elements();
					while (enumeration.hasMoreElements()) {
						data = (GBaseData) enumeration.nextElement();
						if (data != null) {
							data.release();
						}
					}
					t.clear();
					objectDatas[i] = null;
				}
				if (rsList[i] != null)
					rsList[i].closeRecordStore();
				if (dataIndexInfos[i] != null) {
					dataIndexInfos[i].clear();
				}
			}
			if (indexRS != null)
				indexRS.closeRecordStore();

			releasePools();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SystemGC();
	}

	public static void releaseDefaultData() {
	}

	/**
	 * 释放延迟链表
	 */
	public static void releaseDelayLink() {
		GBaseData gd = listHead, temp = null;
		while (gd != null) {
			temp = gd.next;
			Hashtable t;
			t = objectDatas[gd.type];
			if (t == null) {
				return;
			}
			GBaseData _gd = (GBaseData) t.get(gd.id);
			if (_gd != null) {
				_gd.refCount = 0;
				t.remove(gd.id);
				_gd.state = 0;
				putToPool(_gd);
			}
			gd = temp;
		}
		listHead = null;
		listEnd = null;
		totalM = 0;
	}

	/**
	 * 释放数据
	 * @param type
	 *            资源类型
	 * @param id
	 *            释放的资源编号
	 */
	public static final GBaseData releaseObjectData(byte type, String id) {
		// A nonzero refType, as set by initDefaultData and initStaticRes, keeps the object cached
		// even at zero references.
		GBaseData result = null;
		if (objectDatas[type] == null) {
			return result;
		}
		if (id == null) {
			return result;
		}
		boolean needRemove = false;

		result = (GBaseData) objectDatas[type].get(id);
		if (result != null) {
			if (result.refCount > 0) {
				result.refCount -= 1;
				if (result.refCount <= 0) {
					if (result.refType == 0) {
						if (result.type == DATATYPE_IMAGE
								|| result.type == DATATYPE_OBJECT) {
							boolean flag = false;
							for (int i = 0; i < readResV.size(); i++) {
								if (result == (GBaseData) readResV
										.elementAt(i)) {
									readResV.removeElementAt(i);
									flag = true;
									break;
								}
							}

							if (!flag) {
								if (result.isDelayRelease) {// 图片需要延迟释放
									addToLink(result);
								} else {
									needRemove = true;
								}
							} else {
								needRemove = true;
							}
						} else {
							needRemove = true;
						}
					}
					if (needRemove) {
						objectDatas[type].remove(id);
						result.state = 0;
						putToPool(result);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 释放对象
	 * 
	 * @param gdata
	 */
	public static final GBaseData releaseObjectData(GBaseData gdata) {
		return releaseObjectData(gdata.type, gdata.id);
	}

	/**
	 * Unlinks every pooled object so the pools hold nothing after this call.
	 */
	public static final void releasePools() {
		AbstractPoolObject obj;
		AbstractPoolObject tempObj;
		for (int i = 0; i < POOL_NUM; i++) {
			obj = poolHeads[i];
			while (obj != null) {
				tempObj = obj.poolNext;
				obj.poolNext = null;
				obj = tempObj;
			}
			poolHeads[i] = null;
		}
	}

	/**
	 * Deletes only the data record; index entries are handled by the callers.
	 */
	private static synchronized boolean removeDataFromRS(DataIndexInfo info) {
		if (info == null) {
			return false;
		}
		byte type = info.getDataType();
		RecordStore rs = rsList[type];
		if (rs == null) {
			return false;
		}
		try {
			if (info.index == -1) {
				return false;
			}
			rs.deleteRecord(info.index);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Standard doubly linked unlink that also subtracts the object's cost from totalM. A node with
	 * no pre is treated as the head and one with no next as the tail.
	 */
	private static void removeFromLink(GBaseData data) {
		if (data != null) {
			total(data, false);

			if (data.pre != null) {
				data.pre.next = data.next;
			} else {
				listHead = data.next;
			}
			if (data.next != null) {
				data.next.pre = data.pre;
			} else {
				listEnd = data.pre;
			}
			data.pre = data.next = null;
		}
	}

	/**
	 * 保存所有待存资源数据
	 */
	public static void saveAllReadyForSaveRes() {
		// Drains the whole write queue at once, unlike update, which writes at most two entries
		// per call.
		while (SaveDateV.size() > 0) {
			GDataManager.saveDataToRMS((DataIndexInfo) SaveDateV.elementAt(0));
			SaveDateV.removeElementAt(0);
		}
	}

	/**
	 * 根据ID将索引信息存入RMS中
	 * 
	 * @param info
	 */
	public static final void saveDataIndexInfo(DataIndexInfo info) {
		byte[] bytes = info.save();
		// An infoIndex below 0 creates a new index record and stores its id. A failed add leaves -1
		// or -2 here, so the next save adds it again.
		if (info.infoIndex < 0) {
			info.infoIndex = addRecordToRS(indexRS, bytes);
		} else {
			updateRecordToRS(indexRS, info.infoIndex, bytes);
		}
	}

	/**
	 * 保存数据到RMS上，首先将要保存的数据存放到相应的RMS上，然后存放信息到索引表中，最后清空缓存的数据。
	 * 
	 * @param dataIndexInfo
	 */
	public static void saveDataToRMS(DataIndexInfo dataIndexInfo) {
		// The data record is written first so that a newly assigned index is included when the
		// index entry is saved. The buffered bytes are then dropped, and later reads go to the
		// record store.
		_saveDataToRS(dataIndexInfo);
		// 保存索引表
		saveDataIndexInfo(dataIndexInfo);
		// 清空缓存的数据对象
		dataIndexInfo.bufferedData = null;
	}

	/** 加入待写资源队列 **/
	public static boolean saveDataToRS(DataIndexInfo dataIndexInfo) {
		// Only queues the entry; nothing is written until update or saveAllReadyForSaveRes runs.
		SaveDateV.addElement(dataIndexInfo);
		return true;
	}

	// 保存静态资源列表
	public static final void saveStaticResList(Vector resList) {
		try {
			RecordStore rs = RecordStore.openRecordStore("staticreslist", true);
			int n = rs.getNumRecords();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				int num = resList.size();
				// The entry count is written as a single byte, matching the readByte in
				// getStaticResList.
				dos.writeByte((byte) num); // 总数量

				for (byte i = 0; i < num; i++) {
					short[] b = (short[]) resList.elementAt(i);
					dos.writeByte((byte) b[0]);
					dos.writeShort(b[1]);
				}
				dos.flush();
				byte[] data = baos.toByteArray();

				// The list always lives in record 1; it is overwritten when present and added
				// otherwise.
				if (n == 1) {
					rs.setRecord(1, data, 0, data.length);
				} else {
					rs.addRecord(data, 0, data.length);
				}
			} catch (IOException e) {
			} finally {
				try {
					dos.close();
					baos.close();
				} catch (IOException e) {
					// ignore
				}
				rs.closeRecordStore();
				System.gc();
			}
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Marks the object's index entry with state 2 and persists it. initObjectData then refuses the
	 * resource, and cleanAllErrRes deletes it.
	 */
	public static final void setError(GBaseData data) {
		DataIndexInfo dataIndexInfo;
		if (dataIndexInfos[data.type] != null) {
			dataIndexInfo = (DataIndexInfo) dataIndexInfos[data.type]
					.get(data.id);
			dataIndexInfo.state = 2;
			saveDataIndexInfo(dataIndexInfo);
		}
	}

	public static void startReadThread() {
		readResouceThread tempReadResouceThread = new readResouceThread();
		readThreads = tempReadResouceThread;
	}

	/**
	 * Each "firstinfo" record holds 5 bytes: a 4-byte time value followed by a flag byte. With
	 * readInfo false it returns the record id whose time equals timeInMsecs. With readInfo true it
	 * copies the matching flag into Defaults.FIRST_TIME_IN_GAME and returns -1, as it also does
	 * when nothing matches.
	 */
	private static synchronized int testFirstTimeInGame(int num,
			RecordStore rs, int timeInMsecs, boolean readInfo) {
		int[][] firsttimes = new int[num][3];
		try {
			int n = 0;
			int id;
			byte[] t;
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				id = re.nextRecordId();
				t = rs.getRecord(id);
				firsttimes[n][0] = Util.ByteToInt(t);
				firsttimes[n][1] = t[4];
				firsttimes[n][2] = id;
				n++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (readInfo) {
			Defaults.FIRST_TIME_IN_GAME = 0;
		}
		for (int i = 0; i < firsttimes.length; i++) {
			if (timeInMsecs == firsttimes[i][0]) {
				if (readInfo) {
					Defaults.FIRST_TIME_IN_GAME = (byte) firsttimes[i][1];
				} else {
					return firsttimes[i][2];
				}
				break;
			}
		}
		return -1;
	}

	/**
	 * 测试资源是否需要更新
	 * 
	 * @param _type
	 *            资源类型
	 * @param _id
	 *            资源id
	 * @param _ver
	 *            资源版本号
	 * @return 是否需要更新
	 */
	public static final boolean testResVison(byte _type, String _id, byte isDown,
			short _ver) {
		// Without a known index entry, the answer is whether isDown is nonzero. With one, only the
		// version matters: stored version 3 and _ver 4 gives true, and equal versions give false.
		boolean brp = false;
		if (isDown != 0)
			brp = true;
		if (dataIndexInfos[_type] != null) {
			DataIndexInfo info = (DataIndexInfo) dataIndexInfos[_type].get(_id);
			if (info != null) {
				brp = (_ver != info.version);
			}
		}
		return brp;
	}

	/** 缓存管理 **/
	private static void total(GBaseData data, boolean isAdd) {
		if (data != null) {
			int _m = 20;
			if (data.type == DATATYPE_IMAGE) {
				GImageData idata = (GImageData) data;
				_m = ((idata.img_h * idata.img_w) >> 9);
			}
			totalM += isAdd ? _m : -_m;
			if (isAdd && totalM >= MAX_M) {
				if (listEnd != null) {
					GBaseData _data = listEnd;
					removeFromLink(listEnd);
					Hashtable t = objectDatas[_data.type];
					if (t != null) {
						GBaseData gd = (GBaseData) t.get(_data.id);
						if (gd != null) {
							gd.refCount = 0;
							t.remove(_data.id);
							gd.state = 0;
							putToPool(gd);
						}
					}
				}
			}
		}
	}

	public static final void updataActivityRes(byte _type, short _id) {
		cleanRMSDataBy(_type, String.valueOf(_id), true);
	}

	public static final void updataMomeryRes(byte _type, short _id,
			boolean isLink) {
		cleanRMSDataBy(_type, String.valueOf(_id), false);
	}

	/**
	 * With isDel the resource is fully deleted. Otherwise only the cached object is dropped and
	 * the index entry is reset to state 0 and requested again from gameWorld.
	 */
	public static final void updataRmsReadyRes(byte _type, short _id,
			boolean isDel) {
		String _rid = String.valueOf(_id);

		if (isDel) {
			cleanRMSDataBy(_type, _rid, true);
		} else {
			// 清除释放
			GBaseData result = null;
			Hashtable t;

			t = objectDatas[_type];
			if (t != null) {
				result = (GBaseData) t.get(_rid);
				if (result != null) {
					t.remove(_rid);
					result.state = 0;
					putToPool(result);
				}
			}

			if (dataIndexInfos[_type] != null) {
				DataIndexInfo dataIndexInfo;
				dataIndexInfo = getDataIndexInfo(_type, _rid);
				dataIndexInfo.state = 0;
				gameWorld.requestUpdateResource(dataIndexInfo);// 发包等待请求
			}
		}
	}

	public static void update() {
		if (gameWorld != null) {
			// Each call writes at most two queued entries, and only while the user has actionType
			// 0 or autoAttackGuaJi set to 1.
			byte num = 2;
			for (byte i = 0; i < num; i++) {
				if (gameWorld.user != null) {
					if (SaveDateV.size() > 0
							&& (gameWorld.user.actionType == 0 || gameWorld.user.autoAttackGuaJi == 1)) {
						GDataManager
								.saveDataToRMS((DataIndexInfo) SaveDateV
										.elementAt(0));
						SaveDateV.removeElementAt(0);
					}
				}
			}
			byte std = Util.Num_R2(gameWorld.speedtemp);
			if (std != gameWorld.screen.userspeed) {
				speedbit |= 1 << 0;
			} else {
				speedbit &= ~(1 << 0);
			}
			if (std != SoundPlayer.UserSpeed) {
				speedbit |= 1 << 1;
			} else {
				speedbit &= ~(1 << 1);
			}
		}
	}

	public static final int updateRecordToRS(RecordStore rs, int index,
			byte[] bytes) {
		// Returns 1 on success, -2 when the store is full and -1 on any other failure, including a
		// null store.
		int result = 1;
		try {
			synchronized (rs) {
				rs.setRecord(index, bytes, 0, bytes.length);
			}
		} catch (RecordStoreFullException e) {
			result = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stores the 4-byte time and the flag as one record. It overwrites the record already holding
	 * the same time, or adds a new one.
	 */
	public static synchronized void writeFirstTimeInGame(int timeInMsecs,
			byte flag) {
		try {
			RecordStore rs = RecordStore.openRecordStore("firstinfo", true);
			int num = rs.getNumRecords();
			byte[] time = new byte[5];
			System.arraycopy(Util.IntToByte(timeInMsecs), 0, time, 0,
					4);
			time[4] = flag;
			if (num > 0) {
				int rsId = testFirstTimeInGame(num, rs, timeInMsecs, false);
				if (rsId == -1)
					rs.addRecord(time, 0, time.length);
				else
					rs.setRecord(rsId, time, 0, time.length);
			} else {
				rs.addRecord(time, 0, time.length);
			}

			rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * The user record is always record 1 of "userinfo". The field order here is the format
	 * readUserDataFromRMS expects.
	 */
	public static synchronized void writeUserDataToRMS() {
		try {
			RecordStore rs = RecordStore.openRecordStore("userinfo", true);
			int n = rs.getNumRecords();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeBoolean(AuthenticateCommon.remenber); // 是否记住密码
				dos.writeUTF(Defaults.userInfo[0]);
				dos.writeUTF(Defaults.userInfo[1]);
				dos.writeUTF(Defaults.userInfo[2]);
				dos.writeShort(Defaults.ResVer); // 资源版本号
				dos.writeByte(Defaults.netType); // 网络类型
				dos.writeUTF(Defaults.userInfo[3]);
				dos.writeUTF(Defaults.userInfo[4]);
				dos.writeUTF(Defaults.userInfo[5]);
				dos.writeUTF(Defaults.userInfo[6]);
				dos.writeUTF(Defaults.userInfo[7]);
				dos.writeUTF(Defaults.userPhoneNum); // userPhoneNum
				dos.writeUTF(Defaults.smsUrl); // 短信Url
				dos.writeByte(TcpNetwork.firNet); // 是否第一次上
				dos.writeInt(Defaults.getWhiteList); // 获得玩家是否在白名单中
				dos.flush();
				byte[] data = baos.toByteArray();
				if (n == 1) {
					rs.setRecord(1, data, 0, data.length);
				} else {
					rs.addRecord(data, 0, data.length);
				}
			} catch (IOException e) {
			} finally {
				try {
					dos.close();
					baos.close();
				} catch (IOException e) {
					// ignore
				}
				rs.closeRecordStore();
				System.gc();
			}
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

}
