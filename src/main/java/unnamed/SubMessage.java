/*
 * Holds one piece of a chat message at a horizontal offset: either text, flagged FLAG_STRING, or
 * an image given by type and face id, flagged FLAG_IMAGE.
 */
package unnamed;

public class SubMessage
{
	private String content = "";
	private int faceId;
	private int offX;
	private int type;

	private int flag;

	public static final int FLAG_STRING = 0;
	/**
	 * FLAG_FACE shares its value with FLAG_STRING, and FLAG_MONEY shares its value with
	 * FLAG_IMAGE.
	 */
	public static final int FLAG_FACE = 0;
	public static final int FLAG_IMAGE = 1;

	public static final int FLAG_MONEY = 1;

public SubMessage(String content, int offX)
	{
		flag = FLAG_STRING;
		this.content = content;
		this.offX = offX;
	}

	public SubMessage(int type, int faceId, int offX)
	{
		flag = FLAG_IMAGE;
		this.type = type;
		this.faceId = faceId;
		this.offX = offX;
	}

	public String getContent()
	{
		return content;
	}


	public int getFaceId()
	{
		return faceId;
	}

	public int getFlag()
	{
		return flag;
	}

	public int getOffX()
	{
		return offX;
	}

	public int getType()
	{
		return type;
	}

}
