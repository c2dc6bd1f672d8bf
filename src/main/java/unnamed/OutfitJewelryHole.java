/*
 * Holds one socket on a piece of gear, filled from a buffer. Only state 2 carries material id,
 * icon, gear score and description lines, and it also registers the icon in GameWorld.iconHash.
 */
package unnamed;

public class OutfitJewelryHole
{
	public String[] getDesc()
	{
		return desc;
	}

	public int getGearScore()
	{
		return gearScore;
	}

	public short getIconId()
	{
		return iconId;
	}

	public int getMaterialId()
	{
		return materialId;
	}

	public String getName()
	{
		return name;
	}

	public byte getState()
	{
		return state;
	}

	public void read(IoBuffer buffer)
	{
		name = buffer.getString();
		state = buffer.getByte();
		if(state == 2)
		{
			materialId = buffer.getInt();
			iconId = buffer.getShort();
			gearScore = buffer.getInt();
			// The count is read as a signed byte; zero or a negative count reads no lines and
			// leaves desc as it was, null on a new object.
			int descCount = buffer.getByte();
			if(descCount > 0)
			{
				desc = new String[descCount];
				for(int i = 0; i < desc.length; i++)
					desc[i] = buffer.getString();

			}
			Util.addIcon2(GameWorld.iconHash, iconId);
		}
	}

	/**
	 * Only the description lines are dropped; the other fields keep their values.
	 */
	public void release()
	{
		desc = null;
	}

	public void setDesc(String desc[])
	{
		this.desc = desc;
	}

	public void setGearScore(int gearScore)
	{
		this.gearScore = gearScore;
	}

	public void setIconId(short iconId)
	{
		this.iconId = iconId;
	}

	public void setMaterialId(int materialId)
	{
		this.materialId = materialId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setState(byte state)
	{
		this.state = state;
	}

	private String name;
	private short iconId;
	private byte state;
	private int gearScore;
	private int materialId;
	private String desc[];

	public OutfitJewelryHole()
	{
		// Stays -1 until a state-2 read or setIconId sets it.
		iconId = -1;
	}
}
