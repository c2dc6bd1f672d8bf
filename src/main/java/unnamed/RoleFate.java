/*
 * Bag item of goods type 5 that adds three int values. They are read after the base fields and
 * carried over when the item is cloned.
 */
package unnamed;

/**
  * 内丹物品
 */
public class RoleFate extends RoleGoods {

	/** 当前经验 */
	private int curexp;

	/** 当前的等级升级所需经验 */
	private int levelneedexp;

	/** 内丹献饰值 */
	private int veilivalue;

	public RoleFate() {
		super();
		setType((byte) 5);
	}

	public int getCurexp() {
		return curexp;
	}

	public int getLevelneedexp() {
		return levelneedexp;
	}

	public int getVeilivalue() {
		return veilivalue;
	}

	@Override
	protected void readMore(IoBuffer buffer) {
		// The three ints are read in this order after the superclass fields, so the order must
		// match the incoming data.
		super.readMore(buffer);
		/** 当前经验 */
		curexp = buffer.getInt();
		/** 当前的等级升级所需经验 */
		levelneedexp = buffer.getInt();
		/** 内丹献饰值 */
		veilivalue = buffer.getInt();
	};

	@Override
	protected RoleGoods copyFieldsMore(RoleGoods rg) {
		// The superclass returns its argument, so rf is the clone passed in. A null clone passes
		// straight through.
		RoleFate rf = (RoleFate) super.copyFieldsMore(rg);
		if (rf != null) {
			rf.curexp = curexp;
			rf.levelneedexp = levelneedexp;
			rf.veilivalue = veilivalue;
		}
		return rf;
	}
}
