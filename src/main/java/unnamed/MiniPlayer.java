/*
 * Holds a light player record (identity, job, sex, grade, map) and draws it through a GObjectData
 * animation, acting as the GIRenderManager that paints image clips at this player's alpha.
 * readAnim, or setObjectDataId plus setImageDataList, gets the object data and the per-slot image
 * data from GDataManager, and release returns them. nowOutFrame counts draw calls, so an animation
 * frame changes every second call until resetFrame sets it back to 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MiniPlayer
	implements GIRenderManager
{
	public int intId;
	public String id;
	public String name;
	public byte job;
	public short grade;
	public GObjectData objectData;
	public short objectDataId;
	public byte alpha;
	public byte sex;
	public boolean is_roll_name_illegal;
	public String mapName;
	public boolean supportChangeImage;
	protected static GImageData effectImage;
	public byte current_weapon_type;
	public GImageData imageDataList[];
	public short imageDataIdList[];

	public MiniPlayer()
	{
		alpha = 0;
		mapName = "";
		current_weapon_type = -1;
		imageDataList = null;
		imageDataIdList = null;
		in_map = "";
		nowOutFrame = 0;
	}

	public void drawFace(Graphics g, int i, int j)
	{
		if(objectData == null || !objectData.isReady())
			return;
		objectData.drawObjectFrame(g, 0, i, j, false, false, this, alpha, null);
	}

	public void drawHead(Graphics g, int i, int j, byte byte0)
	{
		// Unlike drawFace, this draws at the alpha passed in, not the alpha field.
		objectData.drawObjectFrame(g, 0, i, j, false, false, this, byte0, null);
	}

	public void drawOut(Graphics g, int i, int j, int k, int l)
	{
		if(objectData == null || !objectData.isReady())
			return;
		// Halving the call count shows each frame for two calls; for example, a counter of 5 draws
		// frame 2.
		int i1 = nowOutFrame >> 1;
		objectData.drawActionAnimFrame(g, 0, l, current_weapon_type, k, i1, i, j, false, false, this, alpha);
		nowOutFrame++;
	}

	/**
	 * Returns 1 while the animation plays or the data is not yet ready, and -1 once past the end,
	 * when it keeps drawing the last frame and stops advancing the counter.
	 */
	public byte drawOutOneAction(Graphics g, int i, int j, int k, int l)
	{
		if(objectData == null || !objectData.isReady())
			return 1;
		int i1 = objectData.getAnimFrameNum(objectData.getActionAnimDataIndexLR(l, k));
		int j1 = nowOutFrame >> 1;
		byte result;
		if(j1 >= i1)
		{
			result = -1;
			// With 4 frames and a counter of 8, j1 is 4, so frame 3 is drawn; an empty animation
			// falls back to frame 0.
			j1 = Math.max(i1 - 1, 0);
		}
		else
		{
			nowOutFrame++;
			result = 1;
		}
		objectData.drawActionAnimFrame(g, 0, l, current_weapon_type, k, j1, i, j, false, false, this, alpha);
		return result;
	}

	public byte getBodyType()
	{
		return 0;
	}

	@Override
	public GImageData[] getImageList()
	{
		return imageDataList;
	}

	/**
	 * Arrays are made only on the first call, so later calls with another size keep the old
	 * arrays; -1 marks an empty slot.
	 */
	public final void initImageDataList(int number)
	{
		if(imageDataIdList == null)
		{
			imageDataIdList = new short[number];
			for(int i = 0; i < number; i++)
				imageDataIdList[i] = -1;

			imageDataList = new GImageData[number];
		}
	}

	public void readAnim(IoBuffer buffer)
	{
		// Stream order: object id (short), index (byte), slot count (byte), then one image id
		// (short) per slot.
		short objectDataId = buffer.getShort();
		byte index = buffer.getByte();
		setObjectDataId(objectDataId, index);
		byte number = buffer.getByte();
		initImageDataList(number);
		for(int i = 0; i < number; i++)
		{
			short imageId = buffer.getShort();
			setImageData(imageId, i);
		}

	}

	public void release()
	{
		releaseImageDataList();
		if(objectData != null)
			GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, objectData.id);
		objectData = null;
		// effectImage is static and shared by every instance, so releasing one player clears it
		// for all.
		if(effectImage != null)
			GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, effectImage.id);
		effectImage = null;
	}

	protected final void releaseImageDataList()
	{
		if(imageDataList != null)
		{
			int i = imageDataList.length;
			for(int j = 0; j < i; j++)
				if(imageDataList[j] != null)
					GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, imageDataList[j].id);

			imageDataList = null;
			imageDataIdList = null;
		}
	}

	@Override
	public void renderImageClip(Graphics g, GImageData imageData, int frameNumOfArray, int dstX, int dstY, int dstWidth, int dstHeight, int anchor, byte mirror)
	{
		// Bit 2 of mirror sets the first flip flag and bit 1 the second; anchor, frameNumOfArray
		// and dstHeight are not passed on.
		imageData.drawClip(g, dstX, dstY, dstWidth, (mirror & 2) != 0, (mirror & 1) != 0, alpha);
	}

	public void resetFrame()
	{
		nowOutFrame = 0;
	}

	public final void setImageData(short imageDataId, int index)
	{
		try
		{
			// An index out of range is ignored, and any exception is printed, not thrown.
			if(imageDataList == null || index >= imageDataList.length)
				return;
			imageDataIdList[index] = imageDataId;
			GImageData preImageData = imageDataList[index];
			// An id of -1 records the empty id but leaves the previous image in its slot.
			if(imageDataId != -1)
			{
				// The new image is fetched before the old one is released.
				imageDataList[index] = (GImageData)GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imageDataId), false);
				if(preImageData != null)
					GDataManager.releaseObjectData(preImageData);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setImageDataList(short dataId[])
	{
		int len = dataId.length;
		initImageDataList(len);
		for(int i = 0; i < len; i++)
			setImageData(dataId[i], i);

	}

	public void setJob(byte job)
	{
		this.job = job;
	}

	public void setObjectDataId(short id, byte index)
	{
		if(id != -1)
		{
			if(supportChangeImage)
				objectDataId = Defaults.PlayerObj[(job << 1) + sex][index + 1];
			else
			{
				objectDataId = id;
			}
			if(objectData != null)
			{
				// The same id keeps everything loaded; otherwise the image slots and the old
				// object are released before the new fetch.
				if(objectData.getIntId() == objectDataId)
					return;
				releaseImageDataList();
				GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, objectData.id);
				objectData = null;
			}
			objectData = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(objectDataId), false);
			objectData.isDelayRelease = true;
		}
	}

	public String in_map;
	/**
	 * Draw-call counter behind the frame index; it is cleared by resetFrame.
	 */
	int nowOutFrame;
}
