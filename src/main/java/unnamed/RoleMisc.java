/*
 * Miscellaneous goods with type code 4. After the base record, readMore also reads a skill flag
 * with an optional icon id and an optional list of posList ids.
 */
package unnamed;

/**
 * 杂项物品
 * 
 */
public class RoleMisc extends RoleGoods {
    
    /** 辅助技能ID */
    private short skillIconId = -1;
    /** 是否在辅助技能上 */
    private boolean skillOn = false;
    /*穴位信息*/
    public byte posList[] = null;
    /**
     * 构造函数
     */
    public RoleMisc() {
        setType((byte) 4);
    }
    
    public boolean isSkillOn(){
        return skillOn;
    }
    
    

    /**
     * 读取附加信息
     * 
     * @param io
     *                要读取的数据
     */
    protected void readMore(IoBuffer io) {
        super.readMore(io);
        skillOn = io.getBoolean();
        // The icon id is present only when skillOn is true; otherwise the field is -1 and nothing
        // is read.
        skillIconId = isSkillOn() ? io.getShort() : -1;
        
        {//读穴位信息
		  	boolean isHaveSonMenu = io.getBoolean();// 是否有穴位信息
			if (isHaveSonMenu) {
				byte posListSize = io.getByte();//穴位数量
				// posList is assigned only when the flag is true and the count is above zero;
				// otherwise its current value stays.
				if (posListSize > 0) {
					posList = new byte[posListSize];
					byte posId=0;
					for (int i = 0; i < posListSize; i++) {
						posId=io.getByte();
						posList[i]=posId;
					}
				}
			}
		}			
    }
}
