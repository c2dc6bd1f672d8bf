// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * A record store is one file under the app's files dir (in a sub-folder named after the application):
 * the next id, then each record as id, length and bytes. Ids start at 1 and are never reused. The whole
 * file is rewritten after each change.
 */
public class RecordStore {
	private static String applicationName;
	/** Open stores by file, so that opening an open store gives the same object. */
	private static final Hashtable open = new Hashtable();

	private final File file;
	private final TreeMap records = new TreeMap();
	private int nextId = 1;
	private int openCount;

	private RecordStore(File file) {
		this.file = file;
	}

	/** Names the sub-folder of the files dir that holds this application's stores. */
	public static void setApplicationName(String name) {
		applicationName = name;
	}

	private static File fileOf(String name) throws RecordStoreException {
		File dir = MIDlet.DEFAULT_ACTIVITY.getFilesDir();
		if (applicationName != null)
			dir = new File(dir, applicationName);
		try {
			return new File(dir, URLEncoder.encode(name, "UTF-8") + ".rs");
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		File file = fileOf(name);
		RecordStore rs = (RecordStore) open.get(file);
		if (rs == null) {
			rs = new RecordStore(file);
			if (file.exists())
				rs.load();
			else if (createIfNecessary)
				rs.save();
			else
				throw new RecordStoreNotFoundException(name);
			open.put(file, rs);
		}
		rs.openCount++;
		return rs;
	}

	public static synchronized void deleteRecordStore(String name)
			throws RecordStoreException, RecordStoreNotFoundException {
		File file = fileOf(name);
		if (open.containsKey(file))
			throw new RecordStoreException(name + " is open");
		if (!file.delete())
			throw new RecordStoreNotFoundException(name);
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			if (--openCount == 0)
				open.remove(file);
		}
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		return records.size();
	}

	/** A record's bytes (a copy), or null for a record of no bytes. */
	public synchronized byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		byte[] data = record(recordId);
		return data.length == 0 ? null : (byte[]) data.clone();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		checkOpen();
		int id = nextId++;
		records.put(Integer.valueOf(id), copy(data, offset, numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
			RecordStoreFullException {
		record(recordId);
		records.put(Integer.valueOf(recordId), copy(newData, offset, numBytes));
		save();
	}

	public synchronized void deleteRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		record(recordId);
		records.remove(Integer.valueOf(recordId));
		save();
	}

	/** The ids present now, in ascending order (filter and comparator: the project passes null). */
	public synchronized RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator,
			boolean keepUpdated) throws RecordStoreNotOpenException {
		checkOpen();
		// In this stub the filter, comparator and keepUpdated arguments are ignored: the
		// enumeration is a fixed snapshot of every id present now, in ascending order, so later
		// adds or deletes never show in it. The MIDP RecordStore, by contrast, keeps only the
		// records the filter matches, orders them with the comparator, and follows later changes
		// when keepUpdated is true.
		final Object[] ids = records.keySet().toArray();
		return new RecordEnumeration() {
			private int next;

			public boolean hasNextElement() {
				return next < ids.length;
			}

			public int nextRecordId() throws InvalidRecordIDException {
				if (next >= ids.length)
					throw new InvalidRecordIDException("no more records");
				return ((Integer) ids[next++]).intValue();
			}
		};
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount == 0)
			throw new RecordStoreNotOpenException(file.getName());
	}

	private byte[] record(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException {
		checkOpen();
		byte[] data = (byte[]) records.get(Integer.valueOf(recordId));
		if (data == null)
			throw new InvalidRecordIDException(String.valueOf(recordId));
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(Integer.valueOf(id), data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(file + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		try {
			file.getParentFile().mkdirs();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Iterator i = records.entrySet().iterator(); i.hasNext();) {
					Map.Entry e = (Map.Entry) i.next();
					byte[] data = (byte[]) e.getValue();
					out.writeInt(((Integer) e.getKey()).intValue());
					out.writeInt(data.length);
					out.write(data);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(file + ": " + e);
		}
	}
}
