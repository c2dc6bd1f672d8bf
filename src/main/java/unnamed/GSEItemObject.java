/*
 * One pooled element of a special effect. init decodes a short byte record into offsets, flag
 * bytes and a graphic source, update moves the frame counter on, and draw renders the frame in a
 * mode chosen by the low 4 bits of flag1. Items link into a list through preSEItem and nextSEItem
 * and use the owning effect's scene for clipping and window fills. update returns false once the
 * frame count in flag2 is used up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GSEItemObject extends AbstractPoolObject {

    private GSEObject seObject;
    private GObjectData objectData;
    /**
     * Second object data, fetched by id in init for frame type 8 and handed back in release.
     */
    private GObjectData otherFrameObjectData;

    public GSEItemObject preSEItem;
    public GSEItemObject nextSEItem;

    /**
     * Current frame, which is -1 before the first update or draw.
     */
    public byte nowFrameNum;
    public short offsetX;
    public short offsetY;

    /**
     * flag1 holds the frame type in its low 4 bits, 0x10 for vertical flip, 0x20 for horizontal
     * flip, and 0x40 and 0x80 as sign bits for byte offsets. flag2 holds the frame count in its
     * high 4 bits and the layer in its low 4 bits. flag3 and flag4 hold per-type parameters.
     */
    public byte flag1;
    public byte flag2;
    public byte flag3;
    public byte flag4;

    public byte objectFrameDataIndex;
    public byte animDataIndex;

    public GImageData imageData;
    /**
     * Colours for the colour-based types; the array is empty when the record lists none.
     */
    public int[] effectColorList;

    public boolean inited;

    public GSEItemObject() {
        poolId = 5;

        nowFrameNum = -1;
        offsetX = 0;
        offsetY = 0;

        objectFrameDataIndex = -1;
        animDataIndex = -1;

        inited = false;
    }

    public boolean draw(Graphics g, int offX, int offY) {
        return draw(g, offX, offY, false, false);
    }

    /**
     * Draws at (offX, offY) plus the item offset. It returns true only for type 4 after filling
     * the scene window. enableH and enableV mirror on top of the item's own flips; for example, hv
     * false with offsetX 12 and enableH gives hv true at offset -12.
     */
    public boolean draw(Graphics g, int offX, int offY, boolean enableH, boolean enableV) {

        byte dir = 0;
        GMap scene = seObject.scene;

        boolean reDraw = false;
        if (nowFrameNum == -1) {
            nowFrameNum = 0;
        }

        // 低4位为 frametype
        int frameType = flag1 & 0x0F;
        // 水平垂直
        boolean hv = (flag1 & 0x20) > 0 ? true : false;
        boolean vv = (flag1 & 0x10) > 0 ? true : false;

        // 计算组合坐标
        // offsetX offsetY 保存有符号的
        // The mirrored offsets hold for this draw only; the stored ones stay as read.
        int offsetX = enableH ? -this.offsetX : this.offsetX;
        int offsetY = enableV ? -this.offsetY : this.offsetY;

        // 计算组合翻转
        if (enableH) {
            hv = hv ? false : true;
        }
        if (enableV) {
            vv = vv ? false : true;
        }

        // 缓存计算
        int tempNum, tempX,tempIndex, tempCount, tempAngle, tempAddAngle, tempSize, tempRadius;

        // //////////////////////////////////////////////////////////
        if (frameType == 0) {
            // 底层 贴图
            int imageFrameIndex = flag3 & 0xFF;
            imageData.drawClip(g, imageFrameIndex, offX + offsetX, offY + offsetY, hv, vv, dir);

        } // 特效层 帧贴图
        else if (frameType == 1) {
            int num = objectFrameDataIndex & 0xFF;
            // A 0xFF frame index means no frame.
            if (num != 0xFF && objectData.isReady()) {
                objectData.setClip(scene);
                objectData.drawObjectFrame(g, num, offX + offsetX, offY + offsetY, hv, vv,
                        null, dir, null);
                objectData.resetClip();
                reDraw = false;
            }
        } else if (frameType == 8) {
            // Same as type 1, but uses the object data fetched by id in init.
            int num = objectFrameDataIndex & 0xFF;
            if (num != 0xFF && otherFrameObjectData.isReady()) {
                otherFrameObjectData.setClip(scene);
                otherFrameObjectData.drawObjectFrame(g, num, offX + offsetX, offY
                        + offsetY, hv, vv, null, dir, null);
                otherFrameObjectData.resetClip();
                reDraw = false;
            }
        }// 使用贴图动画
        else if (frameType == 2) {
            objectData.setClip(scene);
            objectData.drawAnimFrame(g, animDataIndex, nowFrameNum, offX + offsetX, offY
                    + offsetY, hv, vv, null, dir);
            objectData.resetClip();
            reDraw = false;
        }// 纯色填充
        else if (frameType == 4) {
            // Fills the scene window with a colour. With one colour only even frames are filled,
            // which makes it flash. With several colours they are used in turn; for example, 3
            // colours at frame 4 use colour 1.
            tempSize = effectColorList.length;
            if (tempSize > 0) {
                if (tempSize == 1) {
                    if(nowFrameNum%2==0){
                        g.setColor(effectColorList[0]);
                        g.fillRect(scene.WX, scene.WY, scene.WW, scene.WH);
                        reDraw = true;
                    }
                }else{

                  tempIndex = (int)(nowFrameNum % tempSize);
                  // 取色
                  g.setColor(effectColorList[tempIndex]);
                  g.fillRect(scene.WX, scene.WY, scene.WW, scene.WH);                  
                  reDraw = true;
                }
            }
        } // 光环
        else if (frameType == 5) {

            // Halo: bits 2-4 of flag3 give the base, bits 5-7 the growth, and the low nibble of
            // flag4 the number of sectors.
            tempSize = flag3 >> 2 & 0x07;
            tempCount = flag4 & 0x0F;
            tempRadius = flag3 >> 5 & 0x07;

            int tempTotal = effectColorList.length;
            // 有色的特效可以绘制
            if (tempTotal > 0 && tempCount > 0) {
                tempAngle = 0;
                int offxx, offyy;

                // 光环的最大半径
                offxx = GScene.WIN_DIAGONAL;
                offxx = offsetX - offxx;
                offyy = GScene.WIN_DIAGONAL;
                offyy = offsetY - offyy;
                // The sectors start evenly spaced. The tempCount > 0 test above keeps this from
                // dividing by zero.
                tempAddAngle = 360 / tempCount;
                // 保存光环的结束角度
                // 动画的计算 (基数 + 增长 * 帧数 / 2) * 帧数
                tempNum = ((tempSize + tempRadius * (nowFrameNum + 1) / 2) * (nowFrameNum + 1));

                // At frame f each sector sweeps (base + growth*(f+1)/2)*(f+1) degrees; for
                // example, base 2, growth 4 and frame 2 give (2 + 6) * 3 = 24. Colours repeat over
                // the sectors.
                for (int i = 0; i < tempCount; i++) {
                    tempIndex = (i % tempTotal);

                    // 取色
                    g.setColor(effectColorList[tempIndex]);
                    g.fillArc(offxx, offyy, GScene.WIN_DIAGONAL << 1,
                            GScene.WIN_DIAGONAL << 1, tempAngle, tempNum);

                    tempAngle += tempAddAngle;
                }

            }

        } // 雨
        else if (frameType == 6) {
        	// Rain: flag3 bits 2-4 give the base half-width, bits 5-7 the growth and the low 2
        	// bits the frames per wave. The low nibble of flag4 gives the wave count and the low
        	// nibble of flag2 the layer.
        	tempAngle = flag3 >> 2 & 0x07;//基础宽度
    		tempIndex = flag4 & 0x0F;//数量
    		tempNum = flag3 >> 5 & 0x07;//增长
    		// 间隔
    		int tempSpace = flag3 & 0x03;
    		int layer = flag2 & 0x0F;
            
    		// 有色的特效可以绘制
            int tempTotal = effectColorList.length;
            if (tempTotal > 0 && tempSpace > 0 && tempIndex > 0) {
                // The frame picks a wave and a step within it, and the wave is capped at the last
                // one. With 2 frames per wave, 3 waves, base 1 and growth 2 at frame 3, this gives
                // wave 1 and step 1. The half-widths are 4*(4*2/2+1) = 20 for wave 1 and 2*(2+1) =
                // 6 for wave 0.
                int wave = nowFrameNum / tempSpace;
                int waveNumber = nowFrameNum % tempSpace;

                if (wave >= tempIndex) {
                    wave = tempIndex - 1;
                }
                // Below the sprite layer, every wave back to the first is drawn, each as a 200 px
                // bar above the point ending in a lower half ellipse. At or above that layer only
                // the current wave is drawn.
                if (layer < GSEObject.SPECIALEFFECT_SPRITE_LAYER) {
                    // 逐波绘制到第一波
                    tempX = waveNumber + 1;
                    while (wave >= 0) {
                        // 计算需要的长度
                        tempSize = wave * tempSpace + tempX;
                    	tempCount = tempSize * (tempSize * tempNum / 2 + tempAngle);

                        g.setColor(effectColorList[wave % tempTotal]);

                        // 竖条
                        g.fillRect(offX + offsetX - tempCount, offY + offsetY
                                - 200, tempCount * 2, 200);
                        // 半圆
                        g.fillArc(offX + offsetX - tempCount, offY
                                + offsetY - tempCount / 2, tempCount * 2,
                                tempCount, 0, -180);

                        wave--;
                    }
                } else {
                    // 只画当前一波
                    tempX = waveNumber + 1;

                    // 计算需要的长度
                    tempSize = wave * tempSpace + tempX;
                    tempCount = tempSize * (tempSize * tempNum / 2 + tempAngle);
                    g.setColor(effectColorList[wave % tempTotal]);

                    // 竖条
                    g.fillRect(offX + offsetX - tempCount, offY + offsetY
                            - 200, tempCount * 2, 200);

                    // 半圆
                    g.fillArc(offX + offsetX - tempCount, offY + offsetY
                            - tempCount / 2, tempCount * 2, tempCount, 0,
                            -180);
                }

            }
        } // 闪电
        else if (frameType == 7) {
    		// Lightning uses the same flag3 layout as rain for base, growth and interval. The low
    		// nibble of flag4 caps how many rings are drawn.
    		tempSize = flag3 >> 2 & 0x07;
    		tempCount = flag4 & 0x0F;
    		tempRadius = flag3 >> 5 & 0x07;
    		// 间隔
    		tempIndex = flag3 & 0x03;

            // 有色的特效可以绘制
            int tempTotal = effectColorList.length;
            if (tempTotal > 0 && tempIndex > 0) {

                // 保存每次要构成的 集合
                int wave = nowFrameNum / tempIndex;
                int waveNumber = nowFrameNum % tempIndex;

                // Rings go from the current wave back toward wave 0, at most tempCount of them.
                // Each ring is two ellipse outlines 2 px apart, which gives a thicker line.
                for (int j = 0; j < tempCount; j++) {

                    tempX = waveNumber + 1;

                    // 计算需要的长度
                    tempAngle = tempX + wave * tempIndex;
                    // The right side uses the old value. For example, 3 with base 3 and growth 2
                    // gives 3 * (3 + 3) = 18, an ellipse 36 wide and 18 high.
                    tempAngle *= tempSize + tempRadius * tempAngle / 2;
                    int colorIndex = wave % tempTotal;
                    // 取色
                    g.setColor(effectColorList[colorIndex]);
                    // 椭圆
                    g.drawArc(offX + offsetX - tempAngle,
                            offY + offsetY - tempAngle / 2, tempAngle << 1,
                            tempAngle, 0, 360);

                    // 椭圆
                    g.drawArc(offX + offsetX - tempAngle - 2, offY + offsetY
                            - tempAngle / 2 - 1, (tempAngle << 1) + 4,
                            tempAngle + 2, 0, 360);

                    wave--;
                    if (wave < 0) {
                        break;
                    }
                }
            }
        }
        return reDraw;
    }

    /**
     * Decodes one record laid out as flag1, the offsets, flag2, and then fields that depend on the
     * frame type; it always returns true. objectType 5 stores the offsets as two shorts.
     * objectType 2 stores two bytes made signed by flag1's sign bits. Other object types leave the
     * offsets unchanged.
     */
    public boolean init(GSEObject seObject, GObjectData objectData, int stateType, byte[] data) {
    	 
    	int offset;
    	
        this.seObject = seObject;
        this.objectData = objectData;

        offset = 0;
        // frame类型
        // : 0,图片
        // : 1,帧贴图
        // : 2,动画
        // : 3,爆炸
        // : 4,渐变
        // : 5,旋转
        // : 6,雨
        // : 7,闪电
        // : 8,帧组合贴图
        flag1 = data[offset++];
        int frameType = flag1 & 0x0F;

        if (this.objectData.objectType == 5) {
            offsetX = GUtil.readShort(data, offset);
            offset += 2;
            offsetY = GUtil.readShort(data, offset);
            offset += 2;
        }
        else if (this.objectData.objectType == 2) {
            offsetX = (short) (data[offset++] & 0xFF);
            offsetY = (short) (data[offset++] & 0xFF);

            // 符号位
            if ((flag1 & 0x40) > 0) {
                // For example, a stored 0xF6 (246) with 0x40 set becomes 246 - 256 = -10.
                offsetX = (short) (offsetX - 0x100);
            }
            if ((flag1 & 0x80) > 0) {
                offsetY = (short) (offsetY - 0x100);
            }
        }

        flag2 = data[offset++];

        if (frameType == 0) {
            // 使用图片
            byte imageIndex = data[offset++];
            
            imageData = this.objectData.imageDatas[imageIndex];
            
            // 图片帧
            flag3 = data[offset++];
        } // 使用帧贴图
        else if (frameType == 1) {
            objectFrameDataIndex = (byte) (data[offset++] & 0xFF);
        }else if(frameType == 8){
        	
            otherFrameObjectData = (GObjectData)GDataManager.getObjectData(
                    GDataManager.DATATYPE_OBJECT,
                    String.valueOf(GUtil.readShort(data, offset)), false);
            offset+=2;
            
        	objectFrameDataIndex = (byte) (data[offset++] & 0xFF);
        } // 使用贴图动画
        else if (frameType == 2) {
            // Type 2 packs its top bit into flag3 and the animation index into the low 7 bits.
            byte temp = data[offset++];
            flag3 = (byte) (temp >> 7 & 0x01);
            animDataIndex = (byte) (temp & 0x7F);
        } else {
            flag3 = data[offset++];
            flag4 = data[offset++];
            // 颜色数 颜色内容
            int tCount = flag4 >> 4 & 0x0F;

            // The colour count is flag4's high nibble, and each colour is a 4-byte int. For
            // example, flag4 0x23 reads 2 colours and keeps 3 in the low nibble.
            if (tCount > 0) {
                effectColorList = new int[(tCount)];
                for (int i = 0; i < effectColorList.length; i++) {
                    effectColorList[i] =  GUtil.readInt(data, offset);
                    offset+=4;
                }
            } else {
                effectColorList = new int[0];
            }
        }
        inited = true;
        return true;
    }

    /**
     * objectData is only dropped here, while the object data fetched in init is handed back to
     * GDataManager.
     */
    public void release() {
        seObject = null;
        objectData = null;
        if (otherFrameObjectData!=null) {
            GDataManager.releaseObjectData(otherFrameObjectData);
        }
        otherFrameObjectData = null;
        preSEItem = null;
        nextSEItem = null;

        nowFrameNum = -1;

        imageData = null;
        // 保存颜色的list
        effectColorList = null;

        inited = false;
    }

    /**
     * Moves one frame on and returns whether it is still below the frame count in flag2's high
     * nibble, which runs 0 to 15. For example, 0x40 allows frames up to 3.
     */
    public boolean update() {
        nowFrameNum++;

        // 帧数在此
        if (nowFrameNum < (((flag2 >> 4) & 0x0F))) {
            // 特效层需要计算
            if ((flag1 & 0x0F) == 3) {
                // Type 3 shakes the item. Bits 2-4 of flag3 give a radius r, and flag4's low
                // nibble gives the direction. Each frame takes Util.random between r - r/2 and r +
                // r/2 and flips the sign on odd frames. Direction 0 is vertical with a small
                // horizontal jitter, 1 is horizontal, 2 is one diagonal and 3 the other. For
                // example, r 6 gives bounds 3 and 9.
                int tempRadius = (flag3 >> 2) & 0x07;
                int tempType = (flag4) & 0x0F;
                int half = tempRadius >> 1;

                if (tempType == 0) {
                    tempRadius = Util.random(tempRadius - half, tempRadius
                            + half);

                    offsetX = (short) Util.random(-half, half);

                    if (nowFrameNum % 2 == 0) {
                        offsetY = (short) tempRadius;
                    } else {
                        offsetY = (short) -tempRadius;
                    }
                } else if (tempType == 1) {
                    tempRadius = Util.random(tempRadius - half, tempRadius
                            + half);
                    offsetY = (short) Util.random(-half, half);

                    if (nowFrameNum % 2 == 0) {
                        offsetX = (short) tempRadius;
                    } else {
                        offsetX = (short) -tempRadius;
                    }
                } else if (tempType == 2) {
                    int tempRadius1 = Util.random(tempRadius - half, tempRadius
                            + half);
                    int tempRadius2 = Util.random(tempRadius - half, tempRadius
                            + half);

                    if (nowFrameNum % 2 == 0) {
                        offsetX = (short) tempRadius1;
                        offsetY = (short) tempRadius2;
                    } else {
                        offsetX = (short) -tempRadius1;
                        offsetY = (short) -tempRadius2;
                    }
                } else if (tempType == 3) {
                    int tempRadius1 = Util.random(tempRadius - half, tempRadius
                            + half);
                    int tempRadius2 = Util.random(tempRadius - half, tempRadius
                            + half);

                    if (nowFrameNum % 2 == 0) {
                        offsetX = (short) tempRadius1;
                        offsetY = (short) -tempRadius2;
                    } else {
                        offsetX = (short) -tempRadius1;
                        offsetY = (short) tempRadius2;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

}
