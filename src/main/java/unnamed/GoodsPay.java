/*
 * Parses one purchasable item and its list of payment options from an IoBuffer, then keeps them
 * for the menu screens. getInstance reads the item fields and hands the option list to initDisc
 * mid-stream, so the read order must match the server's message layout exactly. Later, refresh
 * re-reads the options, and refreshMyMoneyBy copies owned amounts from another instance by
 * matching money type. release drops every reference, but numDisc keeps its last value.
 */
package unnamed;

public class GoodsPay {
    /**
     * Parallel arrays with one slot per payment option, filled together by initDisc; refresh
     * rebuilds every one of them except discSellMoney.
     */
    private short[] discIconID;
    private byte[] discMoneyType;
    private long[] discMyMoney;
    private String[] discName;
    private int[] discSellMoney;
    private RoleGoods goods;
    /**
     * Read as a signed byte, so a raw value of 0x80 or more comes out negative and, like 0, leaves
     * the arrays untouched (null on a fresh instance).
     */
    private byte numDisc;

    private GoodsPay() {}

    /**
     * Stream order is int id, short icon, a byte passed to RoleGoods.newInstance, string name,
     * unsigned-byte level, the option list, boolean bound flag, then short count; reading any
     * field out of this order shifts every later field.
     */
    public static GoodsPay getInstance(IoBuffer ioBuffer) {
        GoodsPay temp = new GoodsPay();
        int goodsId = ioBuffer.getInt(); //物品id
        short goodsICONID = ioBuffer.getShort(); //物品图标id
        temp.goods = RoleGoods.newInstance(ioBuffer.getByte());
        temp.goods.setId(goodsId);
        temp.goods.setIconId(goodsICONID);
        temp.goods.setName(ioBuffer.getString());
        // Read unsigned, so a raw byte 0xC8 gives level 200 rather than -56.
        temp.goods.setLimitUseLevel((short) ioBuffer.getUnsignedByte());
        temp.initDisc(ioBuffer);
        temp.goods.setBinded(ioBuffer.getBoolean());
        temp.goods.setNum(ioBuffer.getShort());

        GameWorld.getOneGoodIcon(temp.goods.getIconId());
        return temp;
    }

    private void initDisc(IoBuffer ioBuffer) {
        this.numDisc = ioBuffer.getByte();
        if (this.numDisc > 0) {
            int i;
            this.discSellMoney = new int[this.numDisc];
            this.discName = new String[this.numDisc];
            this.discIconID = new short[this.numDisc];
            this.discMyMoney = new long[this.numDisc];
            this.discMoneyType = new byte[this.numDisc];

            // Per-option order is byte money type, int price, string description, short icon, then
            // long owned amount.
            for (i = 0; i < this.numDisc; ++i) {
                this.discMoneyType[i] = ioBuffer.getByte();  //钱的类型
                this.discSellMoney[i] = ioBuffer.getInt();  //优惠价
                this.discName[i] = ioBuffer.getString();  //优惠描述
                this.discIconID[i] = ioBuffer.getShort();
                this.discMyMoney[i] = ioBuffer.getLong() ;
                if(discMoneyType[i] == 5){//如果是礼券
					GameWorld.getOneGoodIcon(discIconID[i]);
				}
            }
        }
    }

    public short[] getDiscIconID() {
        return discIconID;
    }

    public byte[] getDiscMoneyType() {
        return discMoneyType;
    }

    public long[] getDiscMyMoney() {
        return discMyMoney;
    }

    public String[] getDiscName() {
        return discName;
    }

    public int[] getDiscSellMoney() {
        return discSellMoney;
    }

    public RoleGoods getGoods() {
        return goods;
    }

    public byte getNumDisc() {
        return numDisc;
    }

    /**
     * 获得货币为0的货币数
     */
    public long getUserMeony(long num) {

        // Returns num unchanged when there are no options or none has type 0; otherwise the loop
        // does not break, so the last type-0 option wins, e.g. types {5,0,0} with owned {10,20,30}
        // returns 30.
        if (discMoneyType != null){
            for (int i = 0; i < discMoneyType.length; i++) {
                if (discMoneyType[i] == 0) {
                    num = discMyMoney[i];
                }
            }
        }

        return num;
    }

    /**
     * Reads a different per-option layout from initDisc (byte type, long owned, string, short
     * icon, with no price), and discSellMoney is left as it was, so its length can differ from the
     * new numDisc.
     */
    public void refresh(IoBuffer ioBuffer) {
        this.numDisc = ioBuffer.getByte();
        if (this.numDisc > 0) {
            int i;

            this.discName = new String[this.numDisc];
            this.discIconID = new short[this.numDisc];
            this.discMyMoney = new long[this.numDisc];
            this.discMoneyType = new byte[this.numDisc];

            for (i = 0; i < this.numDisc; ++i) {

                this.discMoneyType[i] = ioBuffer.getByte();  //钱的类型
                this.discMyMoney[i] = ioBuffer.getLong();
                this.discName[i] = ioBuffer.getString();  //优惠描述
                this.discIconID[i] = ioBuffer.getShort();

            }
        }
    }

    /**
     * For each of this object's options, takes the owned amount from every option in money with
     * the same type, so the last match wins; e.g. types {0,5} and money types {5,0} with owned
     * {7,9} give {9,7}. A null argument or null type arrays change nothing.
     */
    public void refreshMyMoneyBy(GoodsPay money) {
        if( money != null ){
            for (int i = 0; discMoneyType != null && i < discMoneyType.length; i++) {
                for (int j = 0; money.discMoneyType != null && j < money.discMoneyType.length; j++) {
                    if (discMoneyType[i] == money.discMoneyType[j]) {
                        discMyMoney[i] = money.discMyMoney[j];
                    }
                }
            }
        }
    }

    public void release(){
        goods = null ;
		discIconID = null ;
		discMoneyType = null ;
		discMyMoney = null ;
		discName = null ;
		discSellMoney = null ;
    }
}
