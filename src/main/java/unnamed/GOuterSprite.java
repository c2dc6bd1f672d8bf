/*
 * Pooled record of a sprite's id, grid cell, relation state and flags.
 */
package unnamed;

public class GOuterSprite extends AbstractPoolObject{

    public byte[] Flag = null;
	public String id;
	public short gridX;
	public short gridY;
    public byte  relationState=3;
	public byte type =0;
	public byte  iconId = -1;

	public GOuterSprite(){
    	poolId =12;
    }

	public void setFlag(byte[] other){
		this.Flag = other;
		if(Flag!=null){
			// The first flag that is at most 4 becomes the icon; if there is none, the previous
			// iconId is kept.
			for(byte i= 0;i<Flag.length;i++){
				if(Flag[i]<=4){
					iconId = Flag[i];
					break;
				}
			}
		}
	}

	public void release() {
		poolNext=null;
		Flag=null;

	}

}
