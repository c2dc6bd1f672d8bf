/*
 * Base for pooled objects, chained through poolNext, tagged by poolId, reset by release.
 */
package unnamed;

public abstract class AbstractPoolObject {
    public byte poolId;
    public AbstractPoolObject poolNext;

    public AbstractPoolObject() {
        this.poolId = 0;
        this.poolNext = null;
    }

    public abstract void release();
}
