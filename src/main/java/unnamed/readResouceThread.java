/*
 * Runs a background loader that drains GDataManager.readResV. Each pass loads at most one queued
 * resource, either from the jar or from buffered or record-store bytes, removes it, and then waits
 * 100 ms. The constructor starts the thread, and the loop runs while readThread still refers to
 * it.
 */
package unnamed;

class readResouceThread implements Runnable {

	private Thread readThread;

	public readResouceThread() {
		readThread = new Thread(this);
		readThread.start();
	}

	public void run() {
		Thread myThread = Thread.currentThread();
		while (myThread == readThread) {
			GBaseData rd = null;
			try {
				byte num = 0;
				while (GDataManager.readResV.size() > 0) {
					// num limits each pass to one load before the wait.
					if (num < 1) {
						rd = (GBaseData) GDataManager.readResV
								.elementAt(0);
						byte type = rd.type;
						String id = rd.id;
						DataIndexInfo dii = GDataManager.getDataIndexInfo(type,
								id);
						// The high bit of the index flag selects loading from the jar.
						if ((dii.flag & 0x80) != 0) {
							rd.initFromJar();
							num++;
						} else {
							byte[] db = dii.bufferedData;
							if (db == null) {
								db = GDataManager.getDataFromRS(type, id);
							}
							// If neither buffered nor record-store bytes exist, the entry is still
							// removed, without being initialised.
							if (db != null) {
								rd.initFromBytes(db);
							}
							num++;
						}
						// Removes the loaded resource itself, because the queue may have
						// changed while loading (releaseObjectData removes entries).
						GDataManager.readResV.removeElement(rd);
						rd = null;
					} else {
						break;
					}
				}

				synchronized (this) {
					this.wait(100);
				}
				Thread.yield();
			} catch (Exception err) {
				err.printStackTrace();
				// The failing entry is dropped so the next pass does not retry it.
				if (rd != null)
					GDataManager.readResV.removeElement(rd);
			}
		}
	}
}
