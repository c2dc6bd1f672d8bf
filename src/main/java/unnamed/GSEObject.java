/*
 * Plays one frame-based special effect attached to a map object, read from GSEData, where every
 * frame spawns pooled GSEItemObject pieces. Each update() call first uses up the start delay, then
 * moves the frame index according to playType. It then updates and prunes the live items and
 * spawns the items of the new frame, either into this effect's two layer lists or into the scene's
 * screen effect slots. draw() paints both lists at the effect's position plus a random jitter
 * offset. release() and reset() return every item to the pool.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GSEObject extends GMapObject
{
  public static final byte PLAYTYPE_ONE = 0;
  public static final byte PLAYTYPE_GIVENFRAME = 1;
  public static final byte PLAYTYPE_LOOP = 2;
  private static final byte EFFECT_MAX_ROUND = 8;
  private static final byte EFFECT_MIN_ROUND = 3;
  public static byte SPECIALEFFECT_SPRITE_LAYER = 7;
  public GSEData seData;
  private GMapObject mapObject;
  private GObjectData objectData;
  public byte offsetX;
  public byte offsetY;
  public byte offsetW;
  public byte offsetH;
  private short nowOffsetX;
  private short nowOffsetY;
  /**
   * -1 means playback has not started, so the first update() moves to frame 0.
   */
  private byte frameIndex = -1;
  private byte delayFrameNum = 0;
  /**
   * Read differently per mode: remaining frames for PLAYTYPE_GIVENFRAME, remaining passes for
   * PLAYTYPE_LOOP, unused for PLAYTYPE_ONE.
   */
  public byte playFrame = 0;
  public byte playType = PLAYTYPE_ONE;
  public GSEObject nextSE;
  /**
   * Index 0 holds items whose layer is below SPECIALEFFECT_SPRITE_LAYER and index 1 holds the
   * rest; draw paints list 0 first.
   */
  private GSEItemObject[] itemHeads = new GSEItemObject[2];

  public GSEObject()
  {
    poolId = 4;
  }

  private void cleanItems() {
    for (int i = 0; i < 2; ++i)
    {
      GSEItemObject item = itemHeads[i];
      for (; item != null;)
      {
        // The link is read before the item goes back to the pool, so the walk does not rely on a
        // pooled object's fields.
        GSEItemObject nextItem = item.nextSEItem;
        item.release();
        GDataManager.putToPool(item);
        item = nextItem;
      }
      itemHeads[i] = null;
    }
  }

  // Inserts the item so that each list stays ordered by layer (low 4 bits of flag2)
  private void addItemObject(int poolId, GSEItemObject dstItem) {
    try {
      GSEItemObject item = itemHeads[poolId];
      if (item != null)
      {
        GSEItemObject prevItem = null;
        while (item != null)
        {
          // Testing with >= puts the new item before existing items of the same layer, so among
          // equal layers the newest is drawn first.
          if ((item.flag2 & 15) >= (dstItem.flag2 & 15)) {
            if (prevItem == null)
            {
              itemHeads[poolId] = dstItem;
              dstItem.nextSEItem = item;
              return;
            }
            prevItem.nextSEItem = dstItem;
            dstItem.nextSEItem = item;

            return;
          }

          GSEItemObject nextItem = item.nextSEItem;
          prevItem = item;
          item = nextItem;
        }
        // Reached only when every existing layer is lower, so the item is appended after the tail.
        prevItem.nextSEItem = dstItem;
      }
      else {
        itemHeads[poolId] = dstItem;
      }
    } catch (Exception e) {
    }
  }

  private void updateOffsetPos() {
    // A zero-sized jitter box pins the effect to the fixed offset.
    if ((offsetW < 1) && (offsetH < 1))
    {
      nowOffsetX = offsetX;
      nowOffsetY = offsetY;
    }
    else {
      // Each side is raised to at least 8, so a box of 4 by 2 jitters within 8 by 8.
      offsetW = ((offsetW < 8) ? 8 : offsetW);
      offsetH = ((offsetH < 8) ? 8 : offsetH);
      if ((nowOffsetX == 0) && (nowOffsetX == 0))
      {
        nowOffsetX = (short)(offsetX + Util.random(offsetW));
        nowOffsetY = (short)(offsetY + Util.random(offsetH));
      }
      else {
        short lastX = nowOffsetX;
        short lastY = nowOffsetY;
        nowOffsetX = (short)(offsetX + Util.random(offsetW));
        nowOffsetY = (short)(offsetY + Util.random(offsetH));
        // avoid landing too close to the previous position
        if ((Math.abs(lastX - nowOffsetX) <= 3) && (Math.abs(lastY - nowOffsetY) <= 3)) {
          // The retry moves from the last position by a random amount bounded by half the box side
          // rather than picking again from the base offset.
          nowOffsetX = (short)(lastX + Util.random(offsetW >> 1));
          nowOffsetY = (short)(lastY + Util.random(offsetH >> 1));
        }
      }
    }
  }

  /**
   * Returns 0 when the effect has no data or has finished, and 1 while it is still running,
   * including during the start delay.
   */
  public byte update()
  {
    if ((seData == null) || (objectData == null)) {
      return 0;
    }
    // Delay frames keep the effect alive without advancing or spawning anything.
    if (delayFrameNum > 0) {
      --delayFrameNum;
      return 1;
    }
if (playType==PLAYTYPE_ONE)
	{
		frameIndex ++;
		if(frameIndex>=seData.frameNum)
		{
			return 0;
		}
	}else if(playType==PLAYTYPE_GIVENFRAME)
	{
		// In this mode playFrame counts the remaining frames and frameIndex is never advanced; an
		// unset index starts at the first frame.
		if(playFrame<=0)
		{
			return 0;
		}
		playFrame--;
		if(frameIndex<0)
		{
			frameIndex=0;
		}
	}else if(playType==PLAYTYPE_LOOP)
	{

	// When playFrame is 0 the effect loops forever. With playFrame 3, the first wrap sets it to 2
	// and the second wraps to 1, so the third wrap ends the effect after 3 full passes. Each new
	// pass picks a fresh jitter offset.
	frameIndex ++;
		if(frameIndex>=seData.frameNum)
		{
			if(playFrame>0)
			{
				if(playFrame==1)
				{
					return 0;
				}else
				{
					playFrame--;
				}
			}
			frameIndex=0;
			updateOffsetPos();
		}
}
   

    byte[][] itemDatas = seData.itemDataList[frameIndex];

    // Bit 0 of the frame type sets hitMove on the owner, but only for owner types 2 and 3, which
    // are cast to GSprite.
    if (((seData.frameTypeList[frameIndex] & 0x1) != 0) && (
      (mapObject.type == 2) || (mapObject.type == 3)))
    {
      ((GSprite)mapObject).hitMove = true;
    }

    // Live items are updated first. An item whose update() returns false is unlinked and pooled,
    // and prevItem only advances past kept items so the links stay intact.
    for (int j = 0; j < 2; ++j) {
      GSEItemObject prevItem = null;
      GSEItemObject item = itemHeads[j];
      while (item != null)
      {
        GSEItemObject nextItem = item.nextSEItem;
        if (item.update())
        {
          prevItem = item;
        }
        else
        {
          if (prevItem == null)
          {
            itemHeads[j] = nextItem;
          }
          else {
            prevItem.nextSEItem = nextItem;
          }

          item.release();
          GDataManager.putToPool(item);

        }

        item = nextItem;
      }

    }

    int len = itemDatas.length;
    // Every item record of the current frame spawns a new pooled item (pool id 5). A record whose
    // init fails is pooled again at once.
    for (int i = 0; i < len; ++i)
    {
      byte[] itemData = itemDatas[i];
      GSEItemObject item = (GSEItemObject)GDataManager.getFromPool((byte) 5);

      if (!(item.init(this, objectData, i, itemData)))
      {
        item.release();
        GDataManager.putToPool(item);
      }
      else {
        // The low 4 bits of flag1 pick the destination. Types 3 and 4 go to scene screen slots 0
        // and 1. Type 5 goes to slot 2 after its offset is turned into screen coordinates. Every
        // other type goes to this effect's own lists.
        switch (item.flag1 & 15)
        {
        case 2:
          if ((item.flag2 & 15) < SPECIALEFFECT_SPRITE_LAYER)
            addItemObject(0, item);
          else
            addItemObject(1, item);
          break;
        case 3:
          scene.setScreenSE(item, 
            0);
          break;
        case 4:
          scene.setScreenSE(item, 
            1);
          break;
        case 5:
          // Without an owner, the effect's own map position anchors the item.
          if (mapObject == null) {
            item.offsetX += mapX 
              - scene.screen_mapx;
            item.offsetY += mapY 
              - scene.screen_mapy;
          } else {
            item.offsetX += mapObject.mapX 
              - scene.screen_mapx;
            item.offsetY += mapObject.mapY 
              - scene.screen_mapy;
          }
          scene.setScreenSE(item, 
            2);
          break;
        case 0:
        case 1:
        default:
          if ((item.flag2 & 15) < SPECIALEFFECT_SPRITE_LAYER)
            addItemObject(0, item);
          else
            addItemObject(1, item);
        }
      }
    }

    return 1;
  }

  public void draw(Graphics g) {
    int winPosX = mapX - scene.win_x;
    int winPosY = mapY - scene.win_y;

    draw(g, 0, winPosX, winPosY);

    draw(g, 1, winPosX, winPosY);
  }

  public void draw(Graphics g, int poolId, int winPosX, int winPosY)
  {
    // The jitter offset is added once here, so every item of the list shares it.
    winPosX += nowOffsetX;
    winPosY += nowOffsetY;
    GSEItemObject item = itemHeads[poolId];
    for (; item != null; item = item.nextSEItem)
      if (seData.suportHV)
        item.draw(g, winPosX, winPosY, mirrorH, mirrorV);
      else
        item.draw(g, winPosX, winPosY);
  }

  public void drawName(Graphics g)
  {
  }

  public void drawButtom(Graphics g)
  {
  }

  public void init(GBaseSprite mapObject, GSEData seData, GObjectData objectData, int delay)
  {
    this.mapObject = mapObject;
    this.seData = seData;
    this.objectData = objectData;
    // The scene is taken from the owner, so mapObject must not be null.
    scene = this.mapObject.scene;
    // The delay is cast to byte, so values above 127 wrap around.
    delayFrameNum = ((byte)delay);
  }

  public void reset()
  {
    cleanItems();
    // Only the items and frame index are cleared; seData, objectData and the delay are kept for a
    // replay.
    frameIndex = -1;
  }

  public void setOffsetPos(int offsetX, int offsetY, int offsetW, int offsetH) {
    // Each value is cast to byte, so only -128..127 survive unchanged.
    this.offsetX = ((byte)offsetX);
    this.offsetY = ((byte)offsetY);
    this.offsetW = ((byte)offsetW);
    this.offsetH = ((byte)offsetH);

    // The jitter position is picked at once, so the first draw already uses it.
    updateOffsetPos();
  }

  /**
   * Puts the object back into its empty pooled state, including the owner link and mirror flags.
   */
  public void release()
  {
    super.release();
    seData = null;
    cleanItems();

    frameIndex = -1;
    delayFrameNum = 0;
    type = 0;
    offsetX = 0;
    offsetY = 0;
    offsetW = 0;
    offsetH = 0;
    mapObject = null;
    nowOffsetX = 0;
    nowOffsetY = 0;
    nextSE = null;
    objectData = null;
    mirrorH = false;
    mirrorV = false;
  }
}
