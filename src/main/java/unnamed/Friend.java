package unnamed;

/**
 * 游戏中好友信息
 */

public class Friend {
	
	/** 亲密度 */
    public byte relation;
    
    /** 玩家角色ID */
    public int id;
    
    
    /** 角色等级 */
    public byte level;
    
    /** 角色名称 */
    public String name;
    
    /** 角色职业 */
    public String job;
    
    /** 角色在线 */
    public byte online;
    
    /**
     * -1 until assigned.
     */
    public byte subRelation = -1;
}
