/*
 * Loads a drawable object record from a stream and draws its frames and animations with Graphics.
 * init reads the header and resolves image and sub-object references through GDataManager. It then
 * fills the frame and animation byte tables, whose layout depends on objectType and imageType.
 * drawObjectFrame decodes one frame either as a list of image parts, which may nest frames of
 * other objects, or as a grid of tiles culled against the edges set by setClip. drawAnimFrame and
 * drawActionAnimFrame pick a frame from an animation record and hand it to drawObjectFrame, which
 * draws nothing until state is 3.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class GObjectData extends GBaseData {

	/**
	 * Values of objectType, switched on in init; imageType is compared against TYPE_COMMON and
	 * TYPE_SPECIALEFFECT (0 and 2).
	 */
	public static final byte TYPE_COMMON = 0;
	public static final byte TYPE_SPRITE = 1;
	public static final byte TYPE_SPECIALEFFECT = 2;
	public static final byte TYPE_COMMON2 = 3;
	public static final byte TYPE_SPRITE2 = 4;
	public static final byte TYPE_SPECIALEFFECT2 = 5;
	public static final byte TYPE_COMMON3 = 6;
	public static final byte TYPE_SPRITE3 = 7;
	
	/**
	 * 0 or 2 makes drawObjectFrame treat each frame as a tile grid drawn from imageDatas[0]; other
	 * values mean a list of 4-byte parts.
	 */
	public byte imageType;
	public byte objectType;
	
	public GImageData[] imageDatas;
	/**
	 * Start offset into objectFrameDatas of each frame record, indexed by a frame number masked to
	 * 0..255.
	 */
	public short[] objectFrameDataOffsets;
	public byte[] objectFrameDatas;
	/**
	 * Start offset into animDatas of each animation record: two flag bytes, a frame-count byte,
	 * then two bytes per frame.
	 */
	public short[] animDataOffsets;
	public byte[] animDatas;
	
	private static final byte DIR_NUM = 4;
	/**
	 * Animation index per action and direction, DIR_NUM entries per action, so the 80 bytes read
	 * in init hold 20 actions; -1 marks an empty slot.
	 */
	private byte[] actionAnimList;
	public GSEData[] specialEffectMap;
	/**
	 * Sub-objects that parts can embed, addressed by a part's image nibble 0..14.
	 */
	private GObjectData[] objDatas;
	/**
	 * Four shorts per frame, read only for TYPE_COMMON2 and TYPE_COMMON3; null otherwise.
	 */
	public short[] frameBounds;

	/**
	 * Culling edges for tile frames: clipX and clipY are the left and top edges, and clipW and
	 * clipH are the right and bottom edges, not sizes. A zero clipW or clipH turns culling off on
	 * that axis.
	 */
	private short clipX;
	private short clipY;
	private short clipW;
	private short clipH;
	public short boundX, boundY, boundW, boundH;
	
	public GObjectData() {
		imageType = 0;
		objectType = 0;
		type = GDataManager.DATATYPE_OBJECT;
		poolId = 8;
	}
	
	public final void drawActionAnimFrame(Graphics g, int action, int actionOffset, byte aniType, int dir, int frame,
			int x, int y, boolean transX, boolean transY, GIRenderManager rm, byte pal) {
		// Looks up the animation index for the action row and direction; -1 means there is no
		// table, no row, or no entry.
		byte offset = getActionAnimDataIndex(actionOffset, dir);
		if (offset == -1) {
			// 没有该方向的动画时使用镜像方向的动画
			offset = getActionAnimDataIndexLR(actionOffset, dir);
			// The mirrored direction (1 is retried as 3) is drawn flipped horizontally, whatever
			// transX was.
			transX = true;
		}
	
		if (offset != -1) {
			// Passes the animation index first and the frame within it second, which is the order
			// drawAnimFrame reads them in.
			drawAnimFrame(g, offset, frame, x, y, transX, transY, rm, pal);
		}
	}
	
	public void drawAnimFrame(Graphics g, int frame, int animIndex, int x, int y, boolean transX, boolean transY,
			GIRenderManager rm , byte pal) {
		// The first int selects the animation record and the second the frame inside it; +2 skips
		// the record's two flag bytes to reach its frame count.
		int frameOffset = animDataOffsets[frame] + 2;
	
		int offset = frameOffset;
		int frameNum = animDatas[offset++];
		// Negative indices clamp to 0 and indices past the end wrap, so with 4 frames index 6
		// plays frame 2. A record with 0 frames makes the modulo throw ArithmeticException.
		if (animIndex < 0) {
			animIndex = 0;
		}
		if (animIndex >= frameNum) {
			animIndex %= frameNum;
		}
	
		offset = offset + (animIndex << 1);
		// Frame flag byte: bits 6 and 7 flip x and y, and bits 2-3 and 0-1 are a 0..3 pixel nudge
		// on x and y, with bits 5 and 4 choosing + over -. For example 0x26 gives x+1, y-2.
		int flag = animDatas[offset + 1];
		boolean isTransX = ((flag & 0x40) > 0);
		boolean isTransY = ((flag & 0x80) > 0);
	
		// A caller flip toggles the frame's own flip instead of overriding it, so two flips
		// cancel.
		isTransX = transX ? !isTransX : isTransX;
		isTransY = transY ? !isTransY : isTransY;
		int drawX = ((flag & 0x20) == 0) ? (x - ((flag >> 2) & 0x3)) : (x + ((flag >> 2) & 0x3));
		int drawY = ((flag & 0x10) == 0) ? (y - (flag & 0x3)) : (y + (flag & 0x3));
	
		// The frame byte is masked to 0..255 before it indexes objectFrameDataOffsets.
		drawObjectFrame(g, animDatas[offset] & 0xff, drawX, drawY, isTransX, isTransY, rm, pal, null);
	
	}
	
	/**
	 * Draws only the parts of one frame whose layer bits (flagIndex1 bits 4-5) equal layer. It
	 * uses the same 4-byte part layout as the part branch of drawObjectFrame, and passes kernel on
	 * as the palette.
	 */
	public void drawClipLayer(Graphics g, int frame, int x, int y, boolean transX, boolean transY,
			GIRenderManager rm, int layer, byte kernel) {
	
		frame &= 0xff;
		GImageData[] imageList = null;
		if (rm != null) {
			imageList = rm.getImageList();
		}

		int ptr;
		if (objectType == TYPE_SPRITE3) {
			// TYPE_SPRITE3 的帧数据前有额外的头部，需要跳过
			ptr = objectFrameDataOffsets[frame];
			// The header is one count byte plus two bytes per entry, placed after the two leading
			// bytes; with a count of 3, the part count sits at offset +9.
			ptr += objectFrameDatas[ptr] * 2 + 1 + 2;
		} else {
			ptr = objectFrameDataOffsets[frame];
			ptr += 2;
		}
	
		int count = objectFrameDatas[ptr++];
		for (int i = 0; i < count; i++) {
			int flagIndex1 = objectFrameDatas[ptr++];
			// A part is four bytes and only its first has been read, so skipping it advances
			// three.
			if (((flagIndex1 >> 4) & 0x03) != layer) {
				ptr += 3;
				continue;
			}
	
			int imgIndex = flagIndex1 & 0xF;
			int flagIndex2 = objectFrameDatas[ptr + 1];
			if (objectType != TYPE_SPRITE2 && objectType != TYPE_SPRITE3) {
				continue;
			}

			if ((flagIndex2 & 0x80) != 0x0) { // 如果此元数据没有部件数据，就调用子结构中的物件记录
				// Sub-object reference: the frame byte names a frame of objDatas[imgIndex], or of
				// this object itself when the nibble is 15.
				int transData = objectFrameDatas[ptr] & 0xff;
				ptr += 2;

				// Bit 6 of flagIndex2 is the sign and bits 0-5 the magnitude, so 0x45 gives -5 and
				// 0x05 gives +5.
				int offsetX = (flagIndex2 & 0x40) == 0x00 ? flagIndex2 & 0x3f : -(flagIndex2 & 0x3f);
				int offsetY = objectFrameDatas[ptr++];
	
				if (transX)
					offsetX = -offsetX;
				if (transY)
					offsetY = -offsetY;
	
				boolean transMode = (flagIndex1 & 0x40) != 0x0;
				boolean transMode2 = (flagIndex1 & 0x80) != 0x0;
				if (transX)
					transMode = !transMode;
				if (transY)
					transMode2 = !transMode2;

				if (imgIndex == 15)
					drawObjectFrame(g, transData, x + offsetX, y + offsetY, transMode, transMode2, rm, kernel, null);
				else {
					if (objDatas[imgIndex].isReady()) {
						// The child draws with this object's imageDatas as its fallback image
						// list.
						objDatas[imgIndex].drawObjectFrame(g, transData, x + offsetX, y + offsetY, transMode, transMode2, rm, kernel, imageDatas);
					}
				}
				continue;
			}
	
			GImageData pImgData = null;
			// The render manager's list wins over this object's own images; an index past both
			// lists leaves pImgData null and the part is skipped.
			if (imageList != null && imgIndex < imageList.length) {
				pImgData = imageList[imgIndex];
			}
			if (pImgData == null && imgIndex < imageDatas.length) {
				pImgData = imageDatas[imgIndex];
			}
	
			boolean found = ((pImgData != null) && pImgData.isReady());
	
			if (found) {
				short transData = (short) (objectFrameDatas[ptr++] & 0xff);
				// transData is masked, so it is never negative. A frame beyond the image's xnum is
				// skipped, and +2 steps over the rest of the part.
				if (transData < 0 || transData >= pImgData.xnum) {
					ptr += 2;
					continue;
				}
				ptr++; // flagIndex2
	
				int offsetX = (flagIndex2 & 0x40) == 0x00 ? flagIndex2 & 0x3f : -(flagIndex2 & 0x3f);
				int offsetY = objectFrameDatas[ptr++];
				if (transX)
					offsetX = -offsetX;
				if (transY)
					offsetY = -offsetY;
	
				boolean transMode = (flagIndex1 & 0x40) != 0x0;
				boolean transMode2 = (flagIndex1 & 0x80) != 0x0;
				if (transX)
					transMode = !transMode;
				if (transY)
					transMode2 = !transMode2;
	
				// With a render manager, the clip is handed over with the combined flip flag;
				// otherwise the image draws itself with kernel as palette.
				if (rm != null) {
					rm.renderImageClip(g, pImgData, imgIndex, transData, x + offsetX, y + offsetY, offsetX, offsetY, Util
							.getTransFlag(transMode, transMode2));
				} else {
				pImgData.drawClip(g, transData, x + offsetX, y + offsetY, transMode, transMode2, kernel);
				}
	
			} else {
				ptr += 3;
			}
		} // end for
	} // end func

	/**
	 * Draws one object frame at x,y. ref, when non-null, is a fallback image list passed down from
	 * a parent object, and pal is handed to the image drawing.
	 */
	public void drawObjectFrame(Graphics g, int frame, int x, int y, boolean transX, boolean transY,
			GIRenderManager rm, byte pal, GImageData[] ref) {
		// State 3 is the same value isReady tests for; any other state draws nothing.
		if (state != 3) {
			return;
		}
	
		// 判断帧号是否合法
		frame &= 0xff;
		// Frame numbers wrap into 0..255 first, so 257 draws frame 1 if it exists.
		if (frame > objectFrameDataOffsets.length - 1) {
			return;
		}
		int index1 = objectFrameDataOffsets[frame];
		if (imageType != 0 && imageType != 2) {
			// 逐个绘制部件;
			GImageData[] imageList = null;
			if (rm != null) {
				imageList = rm.getImageList();
			}
			// Two leading bytes are skipped; TYPE_SPRITE3 also skips its header of one count byte
			// and two bytes per entry.
			int offset = index1 + 2;
			if (objectType == TYPE_SPRITE3) {
				offset += objectFrameDatas[index1] * 2 + 1;
			}
			int count = objectFrameDatas[offset++];
			for (int i = 0; i < count; i++) {
				// Each part is flagIndex1 (image nibble in bits 0-3, flips in bits 6-7), the frame
				// byte, flagIndex2, then a signed y offset. flagIndex2 is peeked ahead without
				// moving offset.
				int flagIndex1 = objectFrameDatas[offset++];
				int imgIndex = flagIndex1 & 0xf;
				int flagIndex2 = objectFrameDatas[offset + 1];

				boolean transMode;
				boolean transMode2;

				// Only TYPE_SPRITE2 parts may reference sub-objects here; TYPE_SPRITE3 frames take
				// the plain branch below.
				if (objectType == TYPE_SPRITE2) {
					if ((flagIndex2 & 0x80) != 0x0) {
						// 如果物件数据没有部件数据，就调用子结构中的物件记录
						int transData = objectFrameDatas[offset] & 0xff;
						// Steps over the frame byte and flagIndex2 together, leaving the y byte
						// next.
						offset += 2;

						int offsetX = (flagIndex2 & 0x40) == 0x00 ? flagIndex2 & 0x3f : -(flagIndex2 & 0x3f);
						int offsetY = objectFrameDatas[offset++];

						if (transX)
							offsetX = -offsetX;
						if (transY)
							offsetY = -offsetY;
			
						transMode = (flagIndex1 & 0x40) != 0x0;
						transMode2 = (flagIndex1 & 0x80) != 0x0;
						if (transX)
							transMode = !transMode;
						if (transY)
							transMode2 = !transMode2;

						if (imgIndex == 15)
							drawObjectFrame(g, transData, x + offsetX, y + offsetY, transMode, transMode2, rm, pal, null);
						else {
							if (objDatas[imgIndex].isReady()) {
								// The child gets the parent's ref, or this object's images if
								// there is none, so nested frames keep the outermost list.
								objDatas[imgIndex].drawObjectFrame(g, transData, x + offsetX, y + offsetY, transMode, transMode2, rm, pal, ref == null ? imageDatas : ref);
							}
						}
						continue;
					}

					// 图片来源优先级：渲染管理器 > 传入的图片列表 > 自身图片
					GImageData pImgData = null;
					if (ref != null && imgIndex < ref.length && ref[imgIndex] != null) {
						pImgData = ref[imgIndex];
					}
					// A null entry in the render manager's list does not replace a choice already
					// taken from ref.
					if (imageList != null && imgIndex < imageList.length && imageList[imgIndex] != null) {
						pImgData = imageList[imgIndex];
					}
					if (pImgData == null && imgIndex < imageDatas.length) {
						pImgData = imageDatas[imgIndex];
					}

					boolean found = ((pImgData != null) && pImgData.isReady());
					if (!found) {
						// Only flagIndex1 has been consumed, so three bytes of the part remain.
						offset += 3;
						continue;
					}

					short transData = (short) (objectFrameDatas[offset++] & 0xff);
					if (transData < 0 || transData >= pImgData.xnum) {
						offset += 2;
						continue;
					}
					offset++; // flagIndex2

					int offsetX = (flagIndex2 & 0x40) == 0x00 ? flagIndex2 & 0x3f : -(flagIndex2 & 0x3f);
					int offsetY = objectFrameDatas[offset++];
					if (transX)
						offsetX = -offsetX;
					if (transY)
						offsetY = -offsetY;

					transMode = (flagIndex1 & 0x40) != 0x0;
					transMode2 = (flagIndex1 & 0x80) != 0x0;
					if (transX)
						transMode = !transMode;
					if (transY)
						transMode2 = !transMode2;

					// pal 为 -1 时不绘制 6 号和 11 号图片
					if (pal == -1 && (imgIndex == 6 || imgIndex == 11)) {
						// The part has already been fully consumed, so skipping it here keeps
						// offset aligned.
						continue;
					}

					if (rm != null) {
						rm.renderImageClip(g, pImgData, imgIndex, transData, x + offsetX, y + offsetY, offsetX, offsetY,
								Util.getTransFlag(transMode, transMode2));
					} else {
						pImgData.drawClip(g, transData, x + offsetX, y + offsetY, transMode, transMode2, pal);
					}
				} else {
					GImageData pImgData = null;
					// Other object types use only the render manager's list and then this object's
					// images; ref is ignored.
					if (imageList != null && imgIndex < imageList.length) {
						pImgData = imageList[imgIndex];
					}
					if (pImgData == null && imgIndex < imageDatas.length) {
						pImgData = imageDatas[imgIndex];
					}

					boolean found = ((pImgData != null) && pImgData.isReady());

					if (found) {
						short transData = (short) (objectFrameDatas[offset++] & 0xff);
						if (transData < 0 || transData >= pImgData.xnum) {
							offset += 2;
							continue;
						}

						int offsetX;
						int offsetY;
						if (objectType == TYPE_COMMON3) {
							// 坐标为无符号值，符号位保存在 flagIndex1 中
							offsetX = objectFrameDatas[offset++] & 0xff;
							offsetY = objectFrameDatas[offset++] & 0xff;
							// Bit 5 of flagIndex1 negates x and bit 4 negates y, so bytes 0xC8 and
							// 0x10 with only bit 5 set give (-200, 16).
							offsetX = ((flagIndex1 >> 5) & 0x1) == 0x1 ? -offsetX : offsetX;
							offsetY = ((flagIndex1 >> 4) & 0x1) == 0x1 ? -offsetY : offsetY;
						} else {
							// Here flagIndex2 is the whole signed x offset, so 0xFB means -5; no
							// sign bit is split out.
							offsetX = flagIndex2;
							offset++; // flagIndex2
							offsetY = objectFrameDatas[offset++];
						}

						// Caller flips mirror the part's offset around x,y and toggle its own
						// flip.
						if (transX)
							offsetX = -offsetX;
						if (transY)
							offsetY = -offsetY;
	
						transMode = (flagIndex1 & 0x40) != 0x0;
						transMode2 = (flagIndex1 & 0x80) != 0x0;
						if (transX)
							transMode = !transMode;
						if (transY)
							transMode2 = !transMode2;
	
						// 图片渲染数据
						if(rm != null){
							rm.renderImageClip(g, pImgData, imgIndex, transData, x + offsetX, y + offsetY, offsetX, offsetY,
									Util.getTransFlag(transMode, transMode2));
						}else{
						pImgData.drawClip(g, transData, x + offsetX, y + offsetY, transMode, transMode2, pal);
						}
					} else {
						offset += 3;
					}
				}
			}
		} else {
			// Tile grid: a 4-byte header (columns, rows, start column, start row) followed by 3
			// bytes per cell, row by row, drawn from imageDatas[0] only.
			GImageData pImgData0 = imageDatas[0];
			if (pImgData0 == null || !pImgData0.isReady()) {
				return;
			}
	
			int offset = index1;
			byte tileCols = objectFrameDatas[offset++];
			byte tileRows = objectFrameDatas[offset++];
			byte startCol = objectFrameDatas[offset++];
			byte startRow = objectFrameDatas[offset++];
			byte tileSize = 3;
			byte xSize = pImgData0.tileW;
			byte ySize = pImgData0.tileH;
			int rowOffset = tileCols * tileSize;
			int imgX = startCol * xSize;
			// Rows start startRow tiles below y, and columns start startCol tiles from x, running
			// leftwards when transX is set.
			int imgY = startRow * ySize + y;
	
			boolean ret;
			int flag1, flag2, flag3, index2, drawX;
	
			for (int j = 0; j < tileRows; j++) {
				ret = false;
				// Row culling against clipY and clipH: with clipY 0, clipH 240 and 16-pixel tiles,
				// a row at -16 or 240 is skipped and one at -15 or 239 is drawn.
				if (clipH > 0 && (imgY <= clipY - ySize || imgY >= clipH))
					ret = true;
	
				if (ret) {
					imgY += ySize;
					// A culled row still advances offset past its cols*3 bytes, so later rows stay
					// aligned.
					offset += rowOffset;
				} else {
					index2 = imgX;
					for (int i = 0; i < tileCols; i++) {
						drawX = transX ? (x - index2) : (x + index2);
						ret = false;
						if (clipW > 0 && (drawX <= clipX - xSize || drawX >= clipW))
							ret = true;
						if (ret) {
							index2 += xSize;
							offset += tileSize;
						} else {
							// Bits 0 and 1 of flag1 enable two stacked tiles, taken from flag2 and
							// flag3, each with its own flip bit (0x10, 0x20). The low and high
							// nibbles of each tile byte become the first two arguments of
							// drawTile.
							flag1 = objectFrameDatas[offset++];
							flag2 = objectFrameDatas[offset++];
							flag3 = objectFrameDatas[offset++];
							if ((flag1 & 0x01) != 0x00) {
								boolean flip = (flag1 & 0x10) != 0x00;
								// transX toggles each tile's flip; vertical flip is always false
								// here.
								pImgData0.drawTile(g, (flag2 & 0x0f), (flag2 & 0xf0) >> 4,
										drawX, imgY, transX ? !flip : flip, false);
							}
	
							if ((flag1 & 0x02) != 0x00) {
								boolean flip = (flag1 & 0x20) != 0x00;
								pImgData0.drawTile(g, (flag3 & 0x0f), (flag3 & 0xf0) >> 4,
										drawX, imgY, transX ? !flip : flip, false);
							}
	
							index2 += xSize;
						}
					}
					imgY += ySize;
				}
			}
		}
	}

	public GSEData getSpecialEffectData(int index) {
		// Returns null when there is no effect table or the index is past its end.
		if (specialEffectMap != null && index < specialEffectMap.length) {
			return specialEffectMap[index];
		}
		return null;
	}
	
	/**
	 * Reads in stream order: the image and object type bytes, then a byte whose low nibble counts
	 * images and high nibble counts sub-objects, then their ids, four bound shorts, optional frame
	 * bounds, and finally the type-specific tables.
	 */
	public final boolean init(InputStream pStream) throws Exception {
		imageType = (byte) (pStream.read());
		objectType = (byte) (pStream.read());
	
		int count = pStream.read();
		int objNum = count & 0xf;
		imageDatas = new GImageData[objNum];
		for (int i = 0; i < imageDatas.length; i++) {
			short id = GUtil.readShort(pStream);
			// An id of -1 leaves an empty image slot, which isReady and release skip.
			if (id == -1) {
				imageDatas[i] = null;
			} else {
				imageDatas[i] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(id), false);
			}
			// One byte follows each image id and is read and discarded.
			pStream.read();
		}
	
		objNum = ((count >> 4) & 0xf);
		objDatas = new GObjectData[objNum];
		for (short i = 0; i < objDatas.length; i++) {
			short id = GUtil.readShort(pStream);
			objDatas[i] = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(id), false);
		}
	
		boundX = GUtil.readShort(pStream);
		boundY = GUtil.readShort(pStream);
		boundW = GUtil.readShort(pStream);
		boundH = GUtil.readShort(pStream);
		// Types 3 and 6 are TYPE_COMMON2 and TYPE_COMMON3; a frame-bound count of 2 reads 8
		// shorts.
		if (objectType == 3 || objectType == 6) {
			int num = pStream.read();
			frameBounds = new short[num * 4];
			for (int i = 0; i < num; i++) {
				frameBounds[i * 4 + 0] = GUtil.readShort(pStream);
				frameBounds[i * 4 + 1] = GUtil.readShort(pStream);
				frameBounds[i * 4 + 2] = GUtil.readShort(pStream);
				frameBounds[i * 4 + 3] = GUtil.readShort(pStream);
			}
		}
	
		// Object types not listed read no tables, leaving the frame and animation arrays null.
		switch (objectType) {
		case TYPE_COMMON:
		case TYPE_SPRITE: {
			readObjectFrameDataAndAnimData(pStream);
		}
			break;
	
		case TYPE_SPECIALEFFECT: {
			readObjectFrameDataAndAnimData(pStream);
			// The effect count is an unsigned short; each GSEData reads its own record from the
			// stream in turn.
			int sesize = GUtil.readUnsignedShort(pStream);
			specialEffectMap = new GSEData[sesize];
			for (int i = 0; i < sesize; i++) {
				GSEData se = new GSEData();
				se.init(pStream);
				specialEffectMap[i] = se;
			}
		}
			break;
		case TYPE_SPECIALEFFECT2: {
			// Image types 0 and 2 use readObjectFrameDataAndAnimData; other image types use the
			// second reader.
			if (imageType == TYPE_COMMON || imageType == TYPE_SPECIALEFFECT)
				readObjectFrameDataAndAnimData(pStream);
			else
				readObjectFrameDataAndAnimData2(pStream);
			int sesize = GUtil.readUnsignedShort(pStream);
			specialEffectMap = new GSEData[sesize];
			for (int i = 0; i < sesize; i++) {
				GSEData se = new GSEData();
				se.init(pStream);
				specialEffectMap[i] = se;
			}
		}
			break;
		case TYPE_COMMON2:
		case TYPE_COMMON3: {
			if (imageType == TYPE_COMMON || imageType == TYPE_SPECIALEFFECT)
				readObjectFrameDataAndAnimData(pStream);
			else
				readObjectFrameDataAndAnimData2(pStream);
		}
			break;
	
		case TYPE_SPRITE2:
		case TYPE_SPRITE3: {
			if (imageType == TYPE_COMMON || imageType == TYPE_SPECIALEFFECT)
				readObjectFrameDataAndAnimData(pStream);
			else
				readObjectFrameDataAndAnimData2(pStream);
			// One byte is discarded before the fixed 80-byte action table.
			pStream.read();
			actionAnimList = new byte[80];
			Util.read(pStream, actionAnimList, actionAnimList.length);
		}
			break;
		}
	
		return true;
	}
	
	/**
	 * Ready means state 3 plus every referenced image being ready; empty image slots are ignored.
	 * Sub-objects are not checked here; the drawing code checks each one when it is used.
	 */
	public boolean isReady() {
		if (state == 3) {
			int num = imageDatas.length;
			for (int i = 0; i < num; i++) {
				if ((imageDatas[i] != null) && !imageDatas[i].isReady()) {
					return false;
				}
			}
	
			return true;
		}
	
		return false;
	}

	/**
	 * Reads two tables of the same shape: a count byte, a signed short total length, count offset
	 * shorts, then length bytes. A count of 0, or -1 at end of stream, skips that table and leaves
	 * its arrays unchanged.
	 */
	public final void readObjectFrameDataAndAnimData(InputStream pStream) throws Exception {
		int count;
		short len;
		count = pStream.read();
		if (count > 0) {
			objectFrameDataOffsets = new short[count];
			len = GUtil.readShort(pStream);
			for (int i = 0; i < count; i++) {
				objectFrameDataOffsets[i] = GUtil.readShort(pStream);
			}
			objectFrameDatas = new byte[len];
			Util.read(pStream, objectFrameDatas, objectFrameDatas.length);
		}

		count = pStream.read();
		if (count > 0) {
			animDataOffsets = new short[count];
			len = GUtil.readShort(pStream);
			for (int i = 0; i < count; i++) {
				animDataOffsets[i] = GUtil.readShort(pStream);
			}

			animDatas = new byte[len];
			Util.read(pStream, animDatas, animDatas.length);
		}
	}

	/**
	 * Reads the same layout as readObjectFrameDataAndAnimData.
	 */
	public final void readObjectFrameDataAndAnimData2(InputStream pStream) throws Exception {
		int count;
		short len;
		count = pStream.read();
		if (count > 0) {
			objectFrameDataOffsets = new short[count];
			len = GUtil.readShort(pStream);
			for (int i = 0; i < count; i++) {
				objectFrameDataOffsets[i] = GUtil.readShort(pStream);
			}
			objectFrameDatas = new byte[len];
			Util.read(pStream, objectFrameDatas, objectFrameDatas.length);
		}

		count = pStream.read();
		if (count > 0) {
			animDataOffsets = new short[count];
			len = GUtil.readShort(pStream);
			for (int i = 0; i < count; i++) {
				animDataOffsets[i] = GUtil.readShort(pStream);
			}

			animDatas = new byte[len];
			Util.read(pStream, animDatas, animDatas.length);
		}
	}

	/**
	 * Returns every referenced image and sub-object to GDataManager by id, releases each effect,
	 * then drops all tables.
	 */
	public void release() {
		super.release();
		
		if (imageDatas != null) {
			int len = imageDatas.length;
			for (int i = 0; i < len; i++) {
				if (imageDatas[i] != null) {
					GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, imageDatas[i].id);
				}
			}
			imageDatas = null;
		}

		if (objDatas != null) {
			int len = objDatas.length;
			for (int i = 0; i < len; i++) {
				if (objDatas[i] != null) {
					GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, objDatas[i].id);
				}
			}
			objDatas = null;
		}

		objectFrameDatas = null;
		animDatas = null;
		actionAnimList = null;
		if (specialEffectMap != null) {
			int len = specialEffectMap.length;
			for (int i = 0; i < len; i++) {
				if (specialEffectMap[i] != null) {
					specialEffectMap[i].release();
				}
				specialEffectMap[i] = null;
			}
			specialEffectMap = null;
		}
		objectFrameDataOffsets = null;
		objectFrameDatas = null;
		animDataOffsets = null;
		frameBounds = null;
	}

	/**
	 * Zero right and bottom edges switch tile culling off on both axes.
	 */
	public final void resetClip() {
		clipH = 0;
		clipW = 0;
		clipX = 0;
		clipY = 0;
	}

	/**
	 * The second pair are the right and bottom edges, not width and height; all values are
	 * narrowed to short.
	 */
	public final void setClip(int x1, int y1, int x2, int y2) {
		clipX = (short)x1;
		clipY = (short)y1;
		clipW = (short)x2;
		clipH = (short)y2;
	}

	/**
	 * Copies the map's WX, WY, WX2 and WY2 as the clip edges; a null map leaves the current clip.
	 */
	public final void setClip(GMap map) {
		if (map == null)
			return;
			
		clipX = (short)map.WX;
		clipY = (short)map.WY;
		clipW = (short)map.WX2;
		clipH = (short)map.WY2;

	}
	
	/**
	 * Returns -1 when there is no action table or idx is -1. An empty slot falls back to action 0
	 * in the same direction, so idx 2, dir 1 reads entry 9 and then entry 1; -1 is returned only
	 * if both are empty.
	 */
	public byte getActionAnimDataIndex(int idx, int dir) {
		byte result = 0;
		if (actionAnimList != null && idx != -1) {
			byte offset = actionAnimList[idx * DIR_NUM + dir];
			if (offset == -1) {
				offset = actionAnimList[dir];
			}
			result = offset;
		} else {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Reads the record's two flag bytes big-endian. Mode 0 yields bits 10-11 as 0..3, and mode 1
	 * yields bits 4-5 shifted right by one (0, 8, 16 or 24); for flag 0x0C30 these give 3 and 24.
	 * Any other mode, a negative index or missing tables give 0.
	 */
	public final byte getAnimTransferFlag(int anim, int mode) {
		byte result = 0;
	
		if ((anim < 0) || (animDataOffsets == null) || (animDatas == null))
			return result;
	
		int offset = animDataOffsets[anim];
		// Both bytes are masked, so a byte of 0x80 or more does not sign-extend into the high byte.
		int flag = ((animDatas[offset++] << 8) & 0xff00) | (animDatas[offset++] & 0xff);
		if (mode == 0)
			result = (byte) (((flag & 0xc00) >> 10) & 0xff);
		else if (mode == 1)
			result = (byte) (((flag & 0x30) >> 1) & 0xff);
	
		return result;
	
	}
	/**
	 * Compares brightness with three 4-bit fields of the flags: bits 10-13 set result bit 2, bits
	 * 4-7 set bit 1, and bits 0-3 set bit 0. Flag 0x0C53 with brightness 3 gives 5; before the
	 * object is ready the result is 0.
	 */
	public final byte getActionEffectFlag(byte anim, byte brightness) {
		byte result = 0;
	
		if (!isReady())
			return result;
	
		int offset = animDataOffsets[anim];
		int flag = ((animDatas[offset++] << 8) & 0xff00) | (animDatas[offset++] & 0xff);
		if (((flag & 0x3c00) >> 10) == brightness)
			result |= 1 << 2;
		if (((flag & 0xf0) >> 4) == brightness)
			result |= 1 << 1;
		if ((flag & 0xf) == brightness)
			result |= 1 << 0;
	
		return result;
	}

	/**
	 * Returns 0 for -1 or missing tables; any exception while reading, such as an out-of-range
	 * index, is printed and 0 is returned.
	 */
	public final byte getAnimFrameNum(int anim) {
		if (anim == -1)
			return 0;
		byte result = 0;
		try {
			if ((animDataOffsets == null) || (animDatas == null))
				return result;
	
			int offset = animDataOffsets[anim];
			offset += 2; // 跳过两字节标志
			result = animDatas[offset]; // 帧数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Direction 1 is looked up as 3; every other direction is looked up unchanged.
	 */
	public byte getActionAnimDataIndexLR(int idx, int dir) {
		int old = dir == 1 ? 3 : dir;
		return getActionAnimDataIndex(idx, old);
	}
}
