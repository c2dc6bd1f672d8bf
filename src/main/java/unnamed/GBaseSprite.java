/*
 * Keeps one map sprite's look and movement in step with the scene. update() is called each tick:
 * it advances the special effects, adds or removes the sprite from the scene view by testing its
 * bounds against the window, finishes setup once objectData has loaded, and then steps the
 * animation frame. Moves are planned by setDestPos or setMoveDestPos, which store a target in
 * 1/16-pixel units and a step count. moveNPC then covers one step per call, and updataDestPos
 * starts the next leg from the DestPos waypoint queue. Drawing comes in layers: the shadow and
 * select bar, then effects, sprite and effects again, then the name.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GBaseSprite
        extends GMapObject
        implements GIRenderManager {
    public String id = "";
    public String name = "";
    public byte alpha = 0;
    public int intId;
    public boolean canDeathRelive = false;
    protected byte state = 0;
    public byte canSelect = 1;
    public byte canHit = 0;
    public short grade;
    public byte relationState = 3;
    /**
     * Neighbour links in the scene's distance ordering; release() clears both.
     */
    GBaseSprite distancenext = null;
    GBaseSprite distancepre = null;
    public int distancewith;
    public short objectDataId = -1;
    public GObjectData objectData;
    protected byte actionType = -1;
    protected byte actionId = 0;
    protected byte nowFrame = 0;
    protected byte animFrameNum;
    protected byte animDataIndex = -1;
    protected boolean rightToLeft = false;
    /**
     * Head of a singly linked list of effects chained through nextSE. Each node comes from pool
     * type 4 and goes back to the pool when it is unlinked.
     */
    protected GSEObject specialEffectHead = null;
    public static final byte
    DIR_UP = 0,      //上
            DIR_RIGHT = 1,   //右
            DIR_DOWN = 2,    //下
            DIR_LEFT = 3,    //左
            DIR_UPRIGHT = 4, //UR
            DIR_DOWNRIGHT = 5, //DR
            DIR_DOWNLEFT = 6,	//DL
            DIR_UPLEFT = 7,   //UL
            DIR_NUM = 4;      //可表方向数量
    /**
     * Gives the opposite of each of the four main directions, indexed by direction: UP gives DOWN,
     * RIGHT gives LEFT, and so on.
     */
    protected static byte[] DIR_NEGATIVE_LIST = {DIR_DOWN, DIR_LEFT, DIR_UP, DIR_RIGHT};
    public byte dir = DIR_UP;
    // 切块动画状态，按图片id存放
    protected Hashtable clipAnimStateMap = new Hashtable();
    /**
     * 速度（移动速率）
     */
    public short speed = (5 * 8);
    public static final byte xyp = 10;
    public short nSpeed = (5 * 8);
    /**
     * Fixed-point speed with 4 fractional bits, set once from the starting speed. For the default
     * 40: (40 << 4) / 10 = 64, so FP_speed2 = 4096 and FP_standardDistance2 = 4096 * 64 = 262144.
     */
    protected int FP_speed = (speed << 4) / 10;
    protected int FP_speed2 = FP_speed * FP_speed;

    /**
     * Position in 1/16-pixel units; mapX and mapY are these values shifted right by 4.
     */
    public int FP_mapX;
    public int FP_mapY;
    protected int FP_destMapX;
    protected int FP_destMapY;
    protected int FP_nowSpeedX;
    protected int FP_nowSpeedY;

    protected int FP_standardDistance2 = FP_speed2 * 8 * 8;//标准移动距离的平方，超出此距离的NPC加速移动

    public boolean moved = false;
    /**
     * Bound offsets from objectData, relative to mapX/mapY; setPos1 and updateBounds add them to
     * the position to get boundX1..boundY2.
     */
    protected short bx1;
    protected short bx2;
    protected short by1;
    protected short by2;
    /**
     * leftStep counts the steps still to take on the current leg; moveNPC stops moving when it
     * reaches 0.
     */
    protected int totalStep, leftStep = 0;

    /*
     * 通用行为控制方面
     */
    public static final byte CONTROL_AUTO_ATTACK = 3;//警卫被附近攻击
    public static final byte CONTROL_CHARGE = 4;//回中点
    public static final byte CONTROL_MOVE2DES = 5;//移动到目标
    public static final byte CONTROL_CARZY_MOVE = 6;//疯狂移动
    public static final byte CONTROL_BY_CLIENT = 0;
    public static final byte CONTROL_BY_SERVER = 1;
    public static final byte CONTROL_FOLLOW = 7;//跟随
    /**
     * initAutoMove sets it to 1; releaseMineControl changes any positive value to 2.
     */
    public byte autoControlType = 0;//自动命令
    public byte controlTick = 0;//持续tick
    public static final byte CONTROLTICK = 100;
    public byte controlType = 0;
    /**
     * Queue of int[] {x, y} waypoints in world coordinates. updataDestPos takes them from the
     * front, one per finished leg.
     */
    public Vector DestPos = new Vector();
    public GBaseSprite() {
        layer = 1;
        store = 1;
    }

    /**
     * True only when the team list has an entry for this id whose leader flag is 1.
     */
    private boolean isLeader(int id) {
        TeamRole role = (TeamRole) scene.gameWorld.teamList.get(String.valueOf(id));
        return role != null && role.leader == 1;
    }

    /**
     * Returns null when index is -1, when there is no scene, when the cached object data is
     * missing or not ready, or when the effect index has no data. Otherwise the new effect goes at
     * the tail of the list, so effects keep the order in which they were added.
     */
    public GSEObject addSpecialEffect(int index, int effectIndex, int mirrorFlag,
            int playType, int playFrame) {
        if (index == -1 || scene == null)
            return null;
        GSEObject se = null;
        String key = String.valueOf(index);
        GObjectData od = scene.getCachedObjectData(key);
        if (od == null || !od.isReady())
            return null;
        GSEData seData = od.getSpecialEffectData(effectIndex);
        if (seData == null)
            return null;
        se = (GSEObject) GDataManager.getFromPool((byte) 4);
        se.init(this, seData, od, 0);
        // Bit 1 of mirrorFlag mirrors horizontally and bit 0 flips vertically; for example 3 sets
        // both and 2 sets only mirrorH.
        se.mirrorH = ((mirrorFlag >> 1) & 0x0001) == 1;
        se.mirrorV = (mirrorFlag & 0x0001) == 1;
        se.playType = (byte) playType;
        se.playFrame = (byte) playFrame;
        if (se.seData != null)
            if (se.seData.headOffset)
                se.setOffsetPos(-2, by1 - 20, 4, 4);
        if (specialEffectHead == null) {
            specialEffectHead = se;
        } else {
            GSEObject last = specialEffectHead;
            while (last.nextSE != null)
                last = last.nextSE;
            last.nextSE = se;
        }
        return se;
    }

    /**
     * When no animation exists for this action and direction, the left/right variant is used and
     * rightToLeft is set so drawing mirrors it. If that also yields -1, draw() skips the sprite.
     */
    protected void changeAnimationIndex() {
        if (objectData == null || !objectData.isReady()) {
            return;
        }
        animDataIndex = objectData.getActionAnimDataIndex(actionId, dir);
        if (animDataIndex == -1) {
            animDataIndex = objectData.getActionAnimDataIndexLR(actionId, dir);
            rightToLeft = true;
        } else {
            rightToLeft = false;
        }
        animFrameNum = objectData.getAnimFrameNum(animDataIndex);
    }

    protected void cleanSpecialEffect() {
        GSEObject last = specialEffectHead;
        GSEObject next;
        // next is read before release and pooling, because the node may be handed out again from
        // the pool.
        while (last != null) {
            next = last.nextSE;
            last.release();
            GDataManager.putToPool(last);
            last = next;
        }
        specialEffectHead = null;
    }

    protected void commonUpdate() {
        updateSpecialEffect();
    }

    @Override
    public void draw(Graphics g) {
        if (animDataIndex == -1)
            return;

        // Scene coordinates are turned into screen coordinates by subtracting the scrolled screen
        // origin.
        int drawX = (mapX - scene.screen_mapx);
        int drawY = (mapY - scene.screen_mapy);
        if (visibleReady) {
            // Effects with loopCheck 0 are drawn before the sprite and those with 1 after it.
            drawSpecialEffect(g, 0, drawX, drawY, -1);
            drawSprite(g, drawX, drawY, nowFrame, animDataIndex);
            drawSpecialEffect(g, 1, drawX, drawY, -1);
        } else {
            drawSpecialEffect(g, 0, drawX, drawY, -1);
            drawSpecialEffect(g, 1, drawX, drawY, -1);
        }

    }

    @Override
    public void drawButtom(Graphics g) {
        if (!visibleReady) {
            return;
        }
        int drawX = mapX - scene.screen_mapx;
        int drawY = mapY - scene.screen_mapy;

        // The shadow is an ellipse as wide as the bounds and half as tall. For bounds 30 wide,
        // radius is 15 and the ellipse is 30 by 15, starting 7 pixels above drawY.
        short width = (short) (boundX2 - boundX1);
        int radius = (width >> 1);
        g.setColor(0x3B3B3B);
        g.fillArc(mapX - radius - scene.win_x, drawY - (radius >> 1), width,
                radius, 0, 360);
        // The select bar appears only when both the id and the sprite type match the scene's
        // chosen sprite.
        if (this.intId == scene.choicedSpriteId
                && this.type == scene.choicedSpriteType) {
            drawSelectBar(g, width, drawX, drawY);
        }
    }

    /**
     * 绘制头像
     * @param drawX 绘制的座标X
     * @param drawY 绘制的座标Y
     */
    public void drawHead(int drawX, int drawY, Graphics g) {
        if (initState != INIT_STATE_INITED) {
            return;
        }
        // A 16x16 clip is set, frame 0 is drawn centred in it at +8, and the clip is then reset to
        // the full canvas.
        g.setClip(drawX, drawY, 16, 16);
        objectData.drawObjectFrame(g,
                0,
                drawX + 8,
                drawY + 8,
                false,
                false,
                this,
                alpha,
                null);
        g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
    }

    protected void drawInfo(Graphics g, int drawX, int drawY, int anchor) {
        boolean isLeader = isLeader(intId);
        String str = getName();
        // 是否为队伍队长
        if (isLeader) {
            // The leader icon sits 10 pixels left of the centred name text, whose half width is
            // stringWidth / 2.
            g.drawImage(Defaults.teamLeaderImg,
                    drawX -
                    Defaults.sf.stringWidth(str) / 2 - 10,
                    drawY + by1 - (Defaults.sfh + 10) / 2,
                    Defaults.TOP_LEFT);
        }
        // The name is raised by one font height above the by1 bound offset, and its colour is
        // looked up from relationState.
        drawY -= Defaults.sfh;
        UtilGraphics.drawString(g,
                                str,
                                drawX + 1,
                                drawY + by1,
                                Graphics.TOP | Graphics.HCENTER,
                                0,
                                Palette.getColor(relationState),
                                anchor);
    }

    @Override
    public void drawName(Graphics g) {
        if (!visibleReady) {
            return;
        }
        int drawX = mapX - scene.screen_mapx;
        int drawY = mapY - scene.screen_mapy;
        drawInfo(g, drawX, drawY, 0);
    }

    public void drawSelectBar(Graphics g, short width, int drawX, int drawY) {
        // offset picks a 12-pixel column of the select image: 24 for the hero, 12 for sprites that
        // can be hit, and 0 otherwise.
        int radius = (width >> 1);
        int offset;
        if (scene.gameWorld.isHero(this)) {
            offset = 12 * 2;
        } else if (canHit == 1) {
            offset = 12;
        } else {
            offset = 0;
        }
        // Gives 1 for two ticks out of every four and 0 for the other two, so the pieces pulse
        // outward by one pixel.
        int num = GameWorld.tickCounter % 4 < 2 ? 1 : 0;
        Image img = Defaults.selectDownImg1;
        // The first two pieces are 12x8 regions at row 9, drawn 5 pixels outside the shadow radius
        // on each side, with the right one mirrored. The last two are 12x9 regions at row 0, drawn
        // side by side just below the ellipse, with the second one mirrored.
        UtilGraphics.drawImageRegion(g,
                                     img,
                                     offset,
                                     9,
                                     12,
                                     8,
                                     drawX - radius - 12 - 5 - num,
                                     drawY - 4,
                                     false,
                                     false);
        UtilGraphics.drawImageRegion(g,
                                     img,
                                     offset,
                                     9,
                                     12,
                                     8,
                                     drawX + radius + 5 + num,
                                     drawY - 4,
                                     true,
                                     false);
        UtilGraphics.drawImageRegion(g,
                                     img,
                                     offset,
                                     0,
                                     12,
                                     9,
                                     drawX - 12,
                                     drawY + (radius >> 1) + 1 + num,
                                     false,
                                     false);
        UtilGraphics.drawImageRegion(g,
                                     img,
                                     offset,
                                     0,
                                     12,
                                     9,
                                     drawX,
                                     drawY + (radius >> 1) + 1 + num,
                                     true,
                                     false);
    }

    public void drawSelected(short x, short y, Graphics g) {
        if (initState != INIT_STATE_INITED) {
            return;
        }
        // Layered fills draw a 50-pixel bar frame next to the level number.
        g.setColor(0x000000);
        g.fillRect(x + 20, y + 7, 52, 13);
        g.setColor(ClientPalette.FaceBoxSmallBound);
        g.fillRect(x + 20, y + 8, 50, 11);
        g.setColor(54, 37, 43);
        g.fillRect(x + 20, y + 9, 50, 9);
        g.setColor(0x0F0905);
        g.fillRect(x + 20, y + 13, 50, 1);
        // When the sprite is more than 20 levels above the user, the same 5x7 region of the number
        // image is drawn twice in place of the real level.
        if (grade - scene.user.grade > 20) {
            UtilGraphics.drawImageRegion(Defaults.norMalNumImag,
                                         x + 21,
                                         y,
                                         50,
                                         0,
                                         5,
                                         7,
                                         g);
            UtilGraphics.drawImageRegion(Defaults.norMalNumImag,
                                         x + 27,
                                         y,
                                         50,
                                         0,
                                         5,
                                         7,
                                         g);
        } else {
            UtilGraphics.showNumberNormal(x + 21, y, grade, g);
        }
    }

    /**
     * 绘制特效
     * @param g Graphics
     * @param loopCheck int
     * @param drawX int
     * @param drawY int
     * @param type int 特效类型，-1表示处理所有type
     */
    final protected void drawSpecialEffect(Graphics g, int loopCheck, int drawX, int drawY,
                                           int type) {
        if (!visibleReady) {
            return;
        }
        // At low quality, player sprites (type 3) show effects only when they are in the team
        // list, and any other sprite shows them only when its type is 9.
        if (this.type == 3) {
            if (GameScreen.screenQuilityIndex == ClientConstants.SHOW_QUALITY_LOW &&
                !scene.gameWorld.teamList.containsKey(this.id)) {
                return;
            }
        } else if (GameScreen.screenQuilityIndex == ClientConstants.SHOW_QUALITY_LOW &&
                   this.type != 9) {
            return;
        }
        if (initState != INIT_STATE_INITED) {
            return;
        }
        GSEObject tmp = specialEffectHead;
        while (tmp != null) {
            // The filter is on each effect's type field; -1 passes every effect.
            if (type == -1 || tmp.type == type) {
                tmp.draw(g, loopCheck, drawX, drawY);
            }
            tmp = tmp.nextSE;
        }
    }

    short offsetOX, offsetOY;

    /**
     * 绘制动画
     * @param drawX int 绘制X
     * @param drawY int 绘制Y
     * @param index int 动画数据索引
     */
    protected void drawSprite(Graphics g, int drawX, int drawY, int frame, int index) {
        if (initState != INIT_STATE_INITED) {
            return;
        }
        // These offsets are reset to 0 before every frame is drawn.
        offsetOX = 0;
        offsetOY = 0;
        // The scene clip is set only for the animation draw and is restored right after it.
        objectData.setClip(scene);
        objectData.drawAnimFrame(g,
                index,
                frame,
                drawX,
                drawY,
                rightToLeft,
                false,
                this,
                alpha);
        objectData.resetClip();
    }

    @Override
    public GImageData[] getImageList() {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * In the returned flag, bit 1 is horizontal mirroring and bit 0 is vertical, as in
     * renderImageClip. When rightToLeft is set, bit 1 is toggled: 2 gives 0, 3 gives 1, 0 gives 2
     * and 1 gives 3.
     */
    public final byte getNowActionTransferFlag(byte flag) {
        if (objectData == null) {
            return 0;
        }
        byte flip = objectData.getAnimTransferFlag(animDataIndex, flag);
        if (rightToLeft) {
            if ((flip >> 1) == 1) {
                flip = (byte) (0x01 & flip);
            } else {
                flip = (byte) (0x02 | flip);
            }
        }
        return flip;
    }

    public GObjectData getObjectData() {
        return objectData;
    }

    /**
     * 点是否在主角更新点上（效率更高,用于判断主角）
     * @param x在当前场景中的座标
     * @param y在当前场景中的座标
     * @return int 0可行走；1不可行走；2超出地图
     */
    protected int hitTest(int x, int y) {
        if (x < 0 || x >= scene.map_w) {
            return 2;
        }
        if (y < 0 || y >= scene.map_h) {
            return 2;
        }

        // The scene point is turned into a grid cell and a remainder inside that cell, which
        // select the block type and the mask entry.
        int gx = scene.sceneX2GridX(x);
        int gy = scene.sceneY2GridY(y);
        int area = scene.getGridBlock(gx, gy);
        if (area == 13) {
            return 1;
        }
        int ttmx = scene.getGridRemainderX(x);
        int ttmy = scene.getGridRemainderY(y);
        // Block type 0 is fully walkable and 13 fully blocked. Any other value is stored one
        // higher than its HITMASK row, so area 5 reads HITMASK[4].
        if (area == 0)
            return 0;
        else
            area--; //减一恢复原值
        // The row is picked by the y remainder and the bit by half the x remainder; a set bit
        // means the point is blocked.
        if ((GUtil.HITMASK[area][ttmy] &
             GUtil.BYTEMASK[ttmx >> 1]) != (byte)0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Five candidate points: the position at first init, then 10 pixels left, right, down and up.
     * They are kept across calls so wandering stays around that first spot.
     */
    public short[] autoMovePos = null;
    public byte tickAutoMove = 0;
    public static final byte AtuoMoveMaxTick = 30;

    /**
     * 初始化自动行走流程
     */
    public void initAutoMove() {

        if (autoMovePos == null) {
            autoMovePos = new short[10];
            autoMovePos[0] = this.mapX;
            autoMovePos[1] = this.mapY;

            autoMovePos[2] = (short) (this.mapX - 10);
            autoMovePos[3] = this.mapY;

            autoMovePos[4] = (short) (this.mapX + 10);
            autoMovePos[5] = this.mapY;

            autoMovePos[6] = this.mapX;
            autoMovePos[7] = (short) (this.mapY + 10);

            autoMovePos[8] = this.mapX;
            autoMovePos[9] = (short) (this.mapY - 10);
        }
        tickAutoMove = 0;
        autoControlType = 1;

        // The random value is used as an index into the five x/y pairs, reading entries 2*index
        // and 2*index+1.
        int index = Util.abs(Util.random(5));
        setMoveDestPos(autoMovePos[2 * index], autoMovePos[2 * index + 1],
                       (byte) 3);
    }

    /**
     * Each call moves by the remaining delta divided by the remaining steps, so the last step
     * lands exactly on the target. For example, dx = 100 with 3 steps gives moves of 33, 33 and
     * 34.
     */
    protected final void moveNPC() {
        if (leftStep == 0) {
            moved = false;
        } else {
            int nextMapX;
            int nextMapY;
            int dx = FP_destMapX - FP_mapX;
            int dy = FP_destMapY - FP_mapY;
            FP_nowSpeedX = dx / leftStep;
            FP_nowSpeedY = dy / leftStep;
            nextMapX = FP_mapX + FP_nowSpeedX;
            nextMapY = FP_mapY + FP_nowSpeedY;
            leftStep--;
            moved = true;

            if (this.scene.gameWorld.isHero(this)) {
                if (controlType == CONTROL_BY_SERVER ||
                    controlType == CONTROL_FOLLOW) {
                    //服务器指定主角，不需检测
                    FP_mapX = nextMapX;
                    FP_mapY = nextMapY;
                    setPos1(FP_mapX >> 4, FP_mapY >> 4);

                } else {
                    // A client-controlled hero checks the next pixel position with hitTest first;
                    // if it is blocked or off the map, it stops and clears leftStep.
                    if (hitTest(nextMapX >> 4, nextMapY >> 4) == 0) {
                        FP_mapX = nextMapX;
                        FP_mapY = nextMapY;
                        setPos1(FP_mapX >> 4, FP_mapY >> 4);
                    } else {
                        moved = false;
                        leftStep = 0;
                    }
                }

            } else {
                FP_mapX = nextMapX;
                FP_mapY = nextMapY;
                setPos1(FP_mapX >> 4, FP_mapY >> 4);
            }
        }
    }

    protected void onActionChanged(byte flag) {
    }

    protected void onActionStateChanged(byte flag) {

    }

    protected void onDirChanged(byte flag) {

    }

    protected void onInvisible() {
        cleanSpecialEffect();
        // actionType is reset before setAction because setAction refuses every change while
        // actionType is 2.
        actionType = 0;
        setAction((byte) 0, dir);
    }

    protected void onVisible() {
    }

    /**
     * The object data goes back to the manager by id, effects are returned to the pool, and
     * animation and alpha state are reset, so a reused instance starts clean.
     */
    @Override
    public void release() {
        super.release();
        autoMovePos = null;
        distancenext = null;
        distancepre = null;
        if (objectData != null) {
            GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT,
                                           objectData.id);
            objectData = null;
        }
        cleanSpecialEffect();
        animDataIndex = -1;
        actionType = -1;
        actionId = 0;
        clipAnimStateMap.clear();
        alpha = 0;
        canDeathRelive = false;
    }

    public void releaseMineControl() {
        // Only a sprite already under auto control (value above 0) is switched to 2, with its tick
        // counter reset.
        if (autoControlType > 0) {
            autoControlType = 2;
            controlTick = 0;
        }
    }

    /**
     * Removes only the first effect whose playType matches, then returns it to the pool.
     */
    public void removeSpecialEffect(int type) {
        GSEObject last = specialEffectHead;
        GSEObject lastLast = null;
        GSEObject next;
        while (last != null) {
            next = last.nextSE;
            if (last.playType == type) {
                if (lastLast == null) {
                    specialEffectHead = next;
                } else {
                    lastLast.nextSE = next;
                }
                last.release();
                GDataManager.putToPool(last);
                break;
            }
            lastLast = last;
            last = next;
        }
    }

    /**
     * Matches by identity; if the effect is not in the list, nothing changes.
     */
    public void removeSpecialEffect(GSEObject se) {
        GSEObject last = specialEffectHead;
        GSEObject lastLast = null;
        GSEObject next;
        while (last != null) {
            next = last.nextSE;
            if (last == se) {
                if (lastLast == null) {
                    specialEffectHead = next;
                } else {
                    lastLast.nextSE = next;
                }
                last.release();
                GDataManager.putToPool(last);
                break;
            }
            lastLast = last;
            last = next;
        }
    }

    @Override
    public void renderImageClip(
            Graphics g,
            GImageData imageData,
            int layer,
            int clipIndex,
            int drawX,
            int drawY,
            int offsetX,
            int offsetY,
            byte flag) {
        if (!imageData.isReady()) {
            return;
        }

        // Bit 1 of flag mirrors horizontally and bit 0 flips vertically.
        boolean mirror = (flag & 2) != 0;
        boolean flip = (flag & 1) != 0;

        byte flagAnim = imageData.clipAnimIndex[clipIndex];
        // In the clip's animation byte, a set high bit means no animation. Otherwise the low 7
        // bits give the animation index, with 127 also meaning none; for example 0x05 is animation
        // 5, while 0x85 and 0x7F are none.
        boolean hasAnim = ( (flagAnim >> 7) & 0x01) == (byte) 0;
        int indexAnim = -1;
        if (hasAnim) {
            indexAnim = flagAnim & 0x7F;
            if (indexAnim == 127) {
                indexAnim = -1;
            }
        }

        //根据动态数据，得到实际绘制的clip
        if (indexAnim != -1 && imageData.clipAnimDatas != null) {
            byte[] dataAnimClip = imageData.clipAnimDatas[indexAnim];
            //当前帧的在动态数据中的起始位置
            int offsetRow = 0; //承载数据起始行
            byte[] animState = (byte[]) clipAnimStateMap.get(imageData.id);
            if (animState != null) {
                // Each draw moves one row on. After the last row (count in byte 4), the slot gets
                // a negative random value between bytes 2 and 3. That value counts up through
                // later draws as a pause, during which row 0 is shown.
                offsetRow = animState[indexAnim] + 1;
                if (offsetRow >= dataAnimClip[4]) {
                    offsetRow = -Util.random(dataAnimClip[2], dataAnimClip[3]);
                }
                animState[indexAnim] = (byte) offsetRow;
            } else {
                // On first use the array is created full of zeros and row 0 is drawn, without
                // storing a new position.
                animState = new byte[imageData.clipAnimDatas.length];
                clipAnimStateMap.put(imageData.id, animState);
            }
            if (offsetRow < 0) {
                offsetRow = 0;
            }
            // Rows begin after a 5-byte header and take 2 bytes each, so row 3 is read at bytes 11
            // and 12.
            offsetRow = offsetRow * 2 + 5;

            //绘制
            if (imageData.imageType == 4) {
                // For image type 4, the high nibble of the first byte holds flags and the
                // remaining 12 bits hold the clip index. For example, bytes 0x21 and 0x0A give f =
                // 2 (mirror toggle) and index 0x10A = 266.
                byte f = (byte) ( (dataAnimClip[offsetRow] >> 4) & 0x0F);
                byte index2 = dataAnimClip[offsetRow + 1];
                byte index1 = dataAnimClip[offsetRow];
                int index = ((index1 & 0x0F) << 8) | (index2 & 0xFF);

                boolean b = (f & 0x08) != 0; //不绘制
                if (!b) {
                    // The row's flags toggle the incoming mirror and flip rather than setting
                    // them, so the two combine.
                    if ( (f & 0x02) != 0) { //左右反转
                        mirror = mirror ? false : true;
                    }
                    if ( (f & 0x01) != 0) { //上下反转
                        flip = flip ? false : true;
                    }
                    imageData.drawClip(g,
                                       index,
                                       drawX,
                                       drawY,
                                       mirror,
                                       flip,
                                       alpha);
                }
            } else {
                // For other image types, the first byte is the clip index and the second is the
                // flags, with bit 7 meaning skip.
                byte index = dataAnimClip[offsetRow];
                byte f = dataAnimClip[offsetRow + 1];

                boolean b = (f & 0x80) != 0; //不绘制
                if (!b) {
                    if ( (f & 0x02) != 0) { //左右反转
                        mirror = mirror ? false : true;
                    }
                    if ( (f & 0x01) != 0) { //上下反转
                        flip = flip ? false : true;
                    }
                    imageData.drawClip(g,
                                       index,
                                       drawX,
                                       drawY,
                                       mirror,
                                       flip,
                                       alpha);
                }
            }
        } else {
            imageData.drawClip(g,
                               clipIndex,
                               drawX,
                               drawY,
                               mirror,
                               flip,
                               alpha);
        }
    }

    /**
     * Action type 2 locks out every change. The method returns true only when the type actually
     * changed.
     */
    public boolean setActType(byte type) {
        if (actionType == 2) {
            return false;
        }
        if (actionType != type) {
            actionType = type;
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the request is ignored: the sprite is locked (type 2), the action and
     * direction are the same, the action is -1 (which only resets the type to 0), or the type is 5
     * and the action is 3. It returns 1 when the request is applied.
     */
    public byte setAction(byte type, byte d) {
        if (actionType == 2) {
            return -1;
        } else if (actionId == type && dir == d) {
            //相同行为与方向无需设置
            return -1;
        } else if (type == -1) { //忽略
            setActType((byte) 0);
            return -1;
        }
        else if (actionType == 5 && type == 3) {
            return -1;
        } else {
            // Set to -1 so that the next visibleReadyUpdate increment starts the new animation at
            // frame 0.
            nowFrame = -1;
            if (dir != d) {
                byte old = dir;
                dir = d;
                // The callbacks receive the old value after the field has already been updated.
                onDirChanged(old);
            }
            if (actionId != type) {
                byte old = actionId;
                actionId = type;
                onActionChanged(old);
            }
            changeAnimationIndex();
            return 1;
        }
    }

    public void setDestPos(int x, int y, boolean isWorld) {
        // A speed of zero or less makes the sprite unable to move.
        if (FP_speed2 <= 0) {
            return;
        }
        if (isWorld) {
            x = GMap.worldX2SceneX(x);
            y = GMap.worldY2SceneY(y);
        }
        if (this.mapX == x && this.mapY == y) {
            //不需要移动
            setActType((byte) 0);
            setAction((byte) 0, this.dir);
            leftStep = 0;
        } else {
            FP_destMapX = x << 4;
            FP_destMapY = y << 4;

            int dx = FP_destMapX - FP_mapX;
            int dy = FP_destMapY - FP_mapY;

            // The squared distance is compared with FP_standardDistance2, which is 8 steps at the
            // starting speed. Farther non-hero sprites catch up in a fixed number of frames
            // instead.
            long distance2 = (long) ( (dx * dx + dy * dy));
            if (this.scene.gameWorld.isHero(this) ||
                distance2 < FP_standardDistance2) {
                long needTime = distance2 * GUtil.MSPF;
                long stepDistance = (long) (FP_speed2 *
                                            GameScreen.averageFrameTimeTaken);
                // Steps = sqrt(distance2 * MSPF / (FP_speed2 * frame time)). With the default
                // speed, dx = 640 (40 pixels) and MSPF equal to the frame time, this is
                // sqrt(409600 / 4096) = 10 steps. The count is at least 1.
                totalStep = (int) MathFP.toInt(MathFP.sqrt(MathFP.toFP( (int) ( (needTime / stepDistance)))));
                if (totalStep == 0) {
                    totalStep = 1;
                }
            } else { //非主角且超过标准距离的移动，加速处理
                if (DestPos.size() > 0) {
                    // A far leg takes averageFPS steps, or two fewer when more waypoints are
                    // queued, and never less than 1.
                    int nexttotal = GameScreen.averageFPS - 2;
                    if (nexttotal <= 0) {
                        totalStep = 1;
                    } else {
                        totalStep = nexttotal;
                    }
                } else {
                    totalStep = GameScreen.averageFPS;
                }

            }
            leftStep = totalStep;
            byte d = Util.getFaceDirection(dx, dy);

            setActType((byte) 1);
            setAction((byte) 3, d);
        }
    }

    /**
     * Takes scene coordinates. The step count is distance / FP_speed; for example, 10 pixels at
     * the default speed is sqrt(25600 / 4096) = sqrt(6), giving 2 steps.
     */
    public void setMoveDestPos(int x, int y, byte action) {
        if (FP_speed2 <= 0) {
            return;
        }
        if (this.mapX == x && this.mapY == y) {
            //不需要移动
            setActType((byte) 0);
            setAction((byte) 0, this.dir);
            leftStep = 0;
        } else {
            FP_destMapX = x << 4;
            FP_destMapY = y << 4;

            int dx = FP_destMapX - FP_mapX;
            int dy = FP_destMapY - FP_mapY;

            int b = (dx * dx + dy * dy) / FP_speed2;
            int n = MathFP.toInt(MathFP.sqrt(MathFP.toFP(b)));

            // When the target is less than one step away, mapX/mapY jump straight to it and
            // leftStep becomes 0.
            if (n == 0) {
                this.mapX = (short) x;
                this.mapY = (short) y;
            }
            leftStep = n;
            byte d = Util.getFaceDirection(dx, dy);

            setActType((byte) 1);
            setAction(action, d);
        }
    }

    public void setObjectDataId(short id) {
        // An id of -1 or the id already loaded is ignored. Otherwise the old data is released and
        // the new data requested, and the INITING0 state makes updateData finish setup once the
        // new data is ready.
        if (id == -1) {
            return;
        }
        if (objectData != null) {
            if (objectData.getIntId() == id) {
                return;
            } else {
                GDataManager.releaseObjectData(objectData);
            }
        }
        objectDataId = id;
        initState = INIT_STATE_INITING0;
        objectData = (GObjectData)
                GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,
                                           String.valueOf(id),
                                           true);
    }

    public void setPos(int x, int y, boolean isWorld) {
        if (isWorld) {
            x = GMap.worldX2SceneX(x);
            y = GMap.worldY2SceneY(y);
        }
        setPos1(x, y);
    }

    protected void setPos1(int mapX, int mapY) {
        if (scene != null && visible) {
            // The old position is compared before it is overwritten. Moving up, or left along the
            // same row, calls movePre; any other move calls moveNext.
            if (mapY < this.mapY || (mapY == this.mapY && mapX <= this.mapX)) {
                scene.movePre(this);
            } else {
                scene.moveNext(this);
            }
        }
        this.mapX = (short) mapX;
        this.mapY = (short) mapY;
        // The grid cell and bounds are recomputed from the new position each time it changes.
        gridX = (short) scene.sceneX2GridX(this.mapX);
        gridY = (short) scene.sceneY2GridY(this.mapY);
        boundX1 = (short) (this.mapX + bx1);
        boundX2 = (short) (this.mapX + bx2);
        boundY1 = (short) (this.mapY + by1);
        boundY2 = (short) (this.mapY + by2);
    }

    protected void updataDestPos() {
        // Action types 5, 2 and 4 freeze waypoint handling.
        if (actionType == 5 || actionType == 2 ||
            actionType == 4) {
            return;
        }
        if (leftStep != 0) {
            actionType = 1;
        }

        // The local player's sprite follows queued paths only under server, follow or 117 control.
        // Under any other control its queue is dropped and the current leg is stopped.
        if (this.type == 3 &&
            this.intId == scene.user.intId) {
            if (controlType == CONTROL_BY_SERVER ||
                controlType == CONTROL_FOLLOW ||
                controlType == 117) {
                //服务器指定主角，使用路径移动
                if (DestPos.size() > 0 && leftStep == 0) {
                    int index[] = (int[]) DestPos.elementAt(0);
                    DestPos.removeElementAt(0);
                    setDestPos(index[0], index[1], true);
                }
            } else if (DestPos.size() > 0) {
                DestPos.removeAllElements();
                leftStep = 0;
            }
        } else {
            // Other sprites start their next queued waypoint only once the current leg has
            // finished.
            if (DestPos.size() > 0 && leftStep == 0) {
                int index[] = (int[]) DestPos.elementAt(0);
                DestPos.removeElementAt(0);
                setDestPos(index[0], index[1], true);
            }
        }
    }

    /**
     * 更新数据
     * @return 0:不需要重绘；1：需要重绘
     */
    @Override
    public byte update() {
        if (super.update() == 0) {
            return 0;
        }
        commonUpdate();
        // The sprite enters the view when its bounds overlap the scene window and leaves it when
        // they no longer do; the hooks fire only when this changes.
        if (boundX2 >= scene.win_x && boundX1 < scene.win_x2 &&
            boundY2 >= scene.win_y && boundY1 < scene.win_y2) {
            if (!visible) {
                scene.addToView(this, true);
                onVisible();
            }
        } else {
            if (visible) {
                scene.removeFromView(this);
                onInvisible();
            }
        }
        // Returns 0 while objectData is still loading, so no frame advance happens before setup is
        // done.
        if (updateData() == false) {
            return 0;
        }

        if (visible && visibleReady) {
            visibleReadyUpdate();
        }
        return 1;
    }

    protected void updateBounds() {
        if (objectData == null || !objectData.isReady()) {
            return;
        }
        bx1 = objectData.boundX;
        by1 = objectData.boundY;
        // objectData gives x, y, width and height; they are stored as start and end offsets.
        bx2 = (short) (objectData.boundW + objectData.boundX);
        by2 = (short) (objectData.boundH + objectData.boundY);
        boundX1 = (short) (mapX + bx1);
        boundX2 = (short) (mapX + bx2);
        boundY1 = (short) (mapY + by1);
        boundY2 = (short) (mapY + by2);
    }

    /**
     * 更新数据
     * @return boolean true 已初始化；false 未初始化
     */
    protected boolean updateData() {
        // Setup finishes only once the data is ready; until then the method returns false for
        // INITING0. It returns true for any other state.
        if (initState == INIT_STATE_INITING0) {
            if (objectData != null && objectData.isReady()) {
                updateBounds();
                changeAnimationIndex();
                initState = INIT_STATE_INITED;
            }
        }
        return initState != INIT_STATE_INITING0;
    }

    protected void updateSpecialEffect() {
        GSEObject last = specialEffectHead;
        GSEObject next;
        GSEObject lastLast = null;
        while (last != null) {
            next = last.nextSE;
            // An effect whose update returns anything other than 1 is unlinked and pooled.
            // lastLast moves on only past the effects that are kept.
            if (last.update() != 1) {
                if (lastLast == null) {
                    specialEffectHead = next;
                } else {
                    lastLast.nextSE = next;
                }
                last.release();
                GDataManager.putToPool(last);
            } else {
                lastLast = last;
            }
            last = next;
        }
    }

    protected void visibleReadyUpdate() {
        nowFrame++;
        // The frame loops back to 0 after the last one; when animFrameNum is 0 it stays at 0.
        if (nowFrame >= animFrameNum) { //最后一帧
            nowFrame = 0;
        }
    }
}
