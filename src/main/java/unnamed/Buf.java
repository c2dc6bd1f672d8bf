/*
 * Tracks one status entry and the special effect it attaches to a sprite. initEffcet stores the
 * effect ids and adds the effect, refreshEffect adds it again from the stored ids, and clearEffect
 * removes the current effect object from the sprite.
 */
package unnamed;

public class Buf {
	public int id;
	public short iconId;
	
	byte type = -1;
	byte num = 1;
	String name;
	String time;
	boolean canRemove = false;
	boolean Use = false;
	boolean UseState = false;
	public GSEObject bufSpecialEffect = null;
	private int effectOid = -1;	//效果的oid
	private int effectSeid = -1;	//效果的seid
	
	public void clearEffect(GSprite mainChar) {
		if ( bufSpecialEffect != null) {
			mainChar.removeSpecialEffect(bufSpecialEffect);
			bufSpecialEffect = null;
		}
	}
	
	/**
	 * 初始化特效
	 * 
	 * @param mainChar
	 * @param effectOid
	 * @param effectSeid
	 */
	public void initEffcet(GSprite mainChar, int effectOid, int effectSeid) {
		// If either id is -1 nothing is added, and the previously stored ids stay as they were.
		if (effectOid == -1 || effectSeid == -1) {
			return;
		}
		
		this.effectOid = effectOid;
		this.effectSeid = effectSeid;
		
		bufSpecialEffect = mainChar.addSpecialEffect(effectOid,
				effectSeid,
				mainChar.getNowActionTransferFlag((byte) 0),
				2, 0);
		if (bufSpecialEffect != null)
			bufSpecialEffect.type = 1;
	}
	
	public void refreshEffect(GSprite mainChar){
		// A non-negative effectOid shows that initEffcet stored a pair of ids at some point.
		if (effectOid > -1) {
			initEffcet(mainChar, effectOid, effectSeid);
		}
	}
	
}
