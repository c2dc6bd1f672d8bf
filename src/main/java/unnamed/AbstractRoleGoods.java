/*
 * Holds one item's common fields and decodes them from the stream. read decodes a fixed header in
 * readDefault, then the subclass-specific tail in readMore. The header packs flags into bytes that
 * become usability, binding, time-limit and colour fields. The name helpers append the level
 * requirement and upgrade count for display. testCanUse combines the level requirement with the
 * job flag.
 */
package unnamed;

public abstract class AbstractRoleGoods {
    private byte color;
    private short grade;
    private short iconId;
    private int id;
    private boolean isGoodsPay;
    private String name;
    private short num;
    private byte subType0;
    private byte type;
    private short limitUseLevel;

    private boolean binded;
    private boolean jobCanUse;
    private boolean miscCanUse;
    private byte upGrade;
    private boolean limitTime;

    private boolean isNewCollection;

    /**
     * jobCanUse starts true until read overwrites it through setCanUse.
     */
    public AbstractRoleGoods() {
        this.isGoodsPay = false;
        this.name = "";
        this.limitUseLevel = 0;
        this.binded = false;
        this.jobCanUse = true;
        this.miscCanUse = false;
        this.upGrade = 0;
        this.limitTime = false;
        this.isNewCollection = false;
    }

    private String getLimitUserLeveLName() {
        if (this.limitUseLevel > 0) {
            return this.name + "(" + ((int) this.limitUseLevel) + "级" + ")";
        }
        return this.name;
    }

    /**
     * The level byte is masked with 255 so values 128 to 255 stay positive. In the flag byte, bit
     * 0 is bound, bit 1 is time-limited and the high nibble is the colour; 0x53 gives bound,
     * time-limited, colour 5. The order must match the stream.
     */
    private void readDefault(IoBuffer readBuffer) {
        setId(readBuffer.getInt());
        setName(readBuffer.getString());
        setIconId(readBuffer.getShort());
        setLimitUseLevel((short) (readBuffer.getByte() & 255));
        setCanUse(readBuffer.getByte());
        short iFlag = readBuffer.getByte();
        setBinded((iFlag & 1) != 0);
        setLimitTime(((iFlag >> 1) & 1) != 0);
        setColor((byte) ((iFlag >> 4) & 15));
        setNum(readBuffer.getByte());
        setSubType0(readBuffer.getByte());
    }

    protected abstract RoleGoods copyFieldsMore(RoleGoods roleGoods);

    public byte getColor() {
        return this.color;
    }

    public short getIconId() {
        return this.iconId;
    }

    public int getId() {
        return this.id;
    }

    public short getLimitUseLevel() {
        return this.limitUseLevel;
    }

    public String getName() {
        return this.name;
    }

    public short getNum() {
        return this.num;
    }

    public byte getSubType0() {
        return this.subType0;
    }

    public byte getType() {
        return this.type;
    }

    public byte getUpGrade() {
        return this.upGrade;
    }

    /**
     * With upGrade 3, a name "Sword" becomes "Sword+3"; an upGrade of zero or less returns the
     * name alone.
     */
    public String getUpGradeName() {
        if (this.upGrade > 0) {
            return this.name + "+" + ((int) this.upGrade);
        }
        return this.name;
    }

    /**
     * Both suffixes are combined with the level first, so level 20 and upgrade 3 give name(20级)+3.
     */
    public String getWholeName() {
        if (this.upGrade > 0) {
            return getLimitUserLeveLName() + "+" + ((int) this.upGrade);
        }
        return getLimitUserLeveLName();
    }

    public boolean isBinded() {
        return this.binded;
    }

    public boolean isGoodsPay() {
        return this.isGoodsPay;
    }

    public boolean isJobCanUse() {
        return this.jobCanUse;
    }

    public boolean isLimitTime() {
        return this.limitTime;
    }

    public boolean isMiscCanUse() {
        return this.miscCanUse;
    }

    public boolean isNewCollection() {
        return this.isNewCollection;
    }

    public void read(IoBuffer readBuffer) {
        readDefault(readBuffer);
        readMore(readBuffer);
    }

    protected abstract void readMore(IoBuffer ioBuffer);

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    /**
     * Bit 0 sets the job flag and bit 1 the misc flag; higher bits are ignored.
     */
    public void setCanUse(byte iFlag) {
        if ((iFlag & 1) == 1) {
            setJobCanUse(true);
        } else if ((iFlag & 1) == 0) {
            setJobCanUse(false);
        }
        if (((iFlag >> 1) & 1) == 1) {
            setMiscCanUse(true);
        } else if (((iFlag >> 1) & 1) == 0) {
            setMiscCanUse(false);
        }
    }

    public void setColor(byte color) {
        this.color = color;
    }

    public void setGoodsPay(boolean isGoodsPay) {
        this.isGoodsPay = isGoodsPay;
    }

    public void setIconId(short iconId) {
        this.iconId = iconId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobCanUse(boolean jobCanUse) {
        this.jobCanUse = jobCanUse;
    }

    public void setLimitTime(boolean limitTime) {
        this.limitTime = limitTime;
    }

    public void setLimitUseLevel(short limitUseLevel) {
        this.limitUseLevel = limitUseLevel;
    }

    public void setMiscCanUse(boolean miscCanUse) {
        this.miscCanUse = miscCanUse;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value set is returned, so the call can sit inside a condition.
     */
    public boolean setNewCollection(boolean isNewCollection) {
        this.isNewCollection = isNewCollection;
        return isNewCollection;
    }

    /**
     * The value is narrowed to short, so values beyond the short range wrap.
     */
    public void setNum(int num) {
        this.num = (short) num;
    }

    public void setSubType0(byte subType0) {
        this.subType0 = subType0;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUpGrade(byte upGrade) {
        this.upGrade = upGrade;
    }

    /**
     * The result is true only when the required level is at most gradeLimit and the job flag is
     * set; the misc flag plays no part. Level 30 against gradeLimit 25 fails.
     */
    public boolean testCanUse(int gradeLimit) {
        if (getLimitUseLevel() <= gradeLimit && isJobCanUse()) {
            return true;
        }
        return false;
    }
}
