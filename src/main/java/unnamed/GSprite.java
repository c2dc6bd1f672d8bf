/*
 * Drives one on-screen character on top of GBaseSprite. It holds layered image data whose
 * replacements can load in the background, an optional mount whose frames carry rider attachment
 * points, floating combat numbers, buffs, restriction flags decoded from a bit mask, and a
 * wandering "crazy" movement among five nearby points. Each tick commonUpdate moves queued numbers
 * from bloodStor into bloodUp and animates them. updateData holds the sprite back until every
 * image slot is ready and swaps in loaded images and mounts. visibleReadyUpdate advances frames
 * and changes actions, while draw, drawName and drawSelected render the body, the name and title,
 * and the selection panel.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GSprite extends GBaseSprite {
    static final byte SP_STATE_DINGSHEN = 2;
    static final byte SP_STATE_HUNLUAN = 1;
    static final byte SP_STATE_KONGJU = 5;
    static final byte SP_STATE_TANHUAN = 4;
    static final byte SP_STATE_XUANYUN = 3;
    /**
     * The XZ_STATE values are indexes into xianZhiFlag; setSpecialState fills indexes 0 to 6, 8
     * and 9 from the bits of the same position in its mask, so index 7 is never set there.
     */
    static final byte XZ_STATE_BIGBODY = 8;
    static final byte XZ_STATE_MEHUNZOU = 4;
    static final byte XZ_STATE_NOATTACK = 2;
    static final byte XZ_STATE_NOMOVE = 0;
    static final byte XZ_STATE_NOSKILL = 1;
    static final byte XZ_STATE_NOUSEGOOD = 3;
    static final byte XZ_STATE_SERVERHUNZOU = 5;
    static final byte XZ_STATE_SMALLBODY = 9;
    static final byte XZ_STATE_YINSHEN = 6;
    static short heroObjDataId;
    static final byte maxStillTick = 50;
    /**
     * Equals the literal length setSpecialState gives xianZhiFlag, so every XZ_STATE index fits in
     * the array.
     */
    static final byte xianZhiNum = 30;
    /**
     * Static, so all sprites share one idle threshold; visibleReadyUpdate re-rolls it to
     * Util.random(10) + 6 each time a sprite starts its idle actions.
     */
    private static int freeStandMaxTick = 6;
    /**
     * Per-tick upward steps for numbers on the user's own sprite: index 0 is applied once at tick
     * 2, index 1 on ticks 3 to 6, and index 2 on later ticks.
     */
    private static final int[] upStringSpeed = new int[]{35, 5, 1};
    /**
     * Upward steps for image-style numbers and for other sprites: index 0 at tick 2, index 1 on
     * ticks 3 to 5, and index 2 from tick 6 on.
     */
    private static final int[] upImgSpeed = new int[]{25, 5, 1};
    public Bubble bubble;
    /**
     * Five x,y pairs laid out by setCrazy: the start point and four points 10 pixels away on each
     * axis; startCrazy cycles through them.
     */
    public short[] crazyMovePos;
    byte deadTick;
    protected GObjectData horseObjectData;
    protected byte horseType;
    protected GObjectData loadingHorseObjectData;
    public byte outlineType;
    public byte spriteState;
    public boolean supportChangeImage;
    public int titleImageId;
    public byte titleStyle;
    /**
     * Stays null until setSpecialState runs; isXianZhi reads a null array as every flag being
     * false.
     */
    public boolean[] xianZhiFlag;
    /**
     * Skill effect sequence played while the action type is 5; visibleReadyUpdate feeds it frame
     * flags and either chains to its next effect or resets and drops it when the animation ends.
     */
    private RoleSkillEffectData attackActionList = null;
    protected boolean horseRightToLeft = false;
    public int maxHp = 10000;
    public int maxMp = 10000;
    /**
     * Number of extra idle actions to chain, counted by freeStandNumTick; freeStandTick counts
     * finished standing loops until freeStandMaxTick is passed.
     */
    private byte freeStandNum = (byte) 0;
    private byte freeStandNumTick = (byte) 0;
    private byte freeStandTick = (byte) 0;
    private byte freeStandActionId = (byte) 0;
    /**
     * 0 means no mount; updateData sets it to horseType + 1 once a mount loads, and a passenger
     * sprite is forced to 2.
     */
    protected byte actionState = (byte) 0;
    public byte skillPos = (byte) -1;
    /**
     * With isRideOn set, drawSpriteOnHorse places this sprite and anotherRiderSprite on the
     * mount's two attachment points; isOwnerRide decides which sprite takes point 0.
     */
    public boolean isRideOn = false;
    public boolean isOwnerRide = false;
    public int anotherRiderId = -1;
    public GSprite anotherRiderSprite = null;
    public byte spriteSpecialState = (byte) 0;
    public short crazyMovePosIndex = (short) 1;
    /**
     * -1 when idle; commonUpdate counts a positive value down, and on reaching 0 while flag 4 is
     * set it starts the next crazy leg and goes back to -1.
     */
    byte crazyStopTick = (byte) -1;
    protected boolean rightHand = true;
    // entries: {value, x, y, tick, style, effect object id, attacker type}
    protected Vector bloodUp = new Vector();
    protected Vector bloodStor = new Vector();
    /**
     * Keyed by String.valueOf(buf.id), so adding a buff with an id already present replaces the
     * old one.
     */
    public Hashtable bufH = new Hashtable();
    /**
     * Consumed by the next draw, which offsets the body by 4 pixels for that one frame and then
     * clears it.
     */
    public boolean hitMove = false;
    public String titleA = "";
    public GObjectData titleObj = null;
    /**
     * Starts at -1 so the first drawInfo call shows frame 0 of the title animation.
     */
    private byte frame = (byte) -1;
    public int titleColor = 0;
    /**
     * imageDataList, imageDataLoadingList and imageDataIdList are parallel arrays indexed by slot;
     * an id of -1 marks an empty slot, and a loading entry waits for updateData to swap it in.
     */
    public GImageData[] imageDataList = null;
    private GImageData[] imageDataLoadingList = null;
    protected short[] imageDataIdList = null;
    public int attr_baseHP = 10000;
    public int attr_baseMP = 10000;
    public short nowMoveTick = (short) 0;
    /**
     * -1 means no mount animation is available, which makes drawSprite draw the body alone.
     */
    protected byte horseAnimDataIndex = (byte) -1;
    private byte current_weapon_type = (byte) -1;
    private byte new_weapon_type = this.current_weapon_type;
    /**
     * drawOut shows frame nowOutFrame >> 1, so each frame stays up for two calls.
     */
    int nowOutFrame = 0;
    /**
     * Lets drawSprite draw during drawOut even before the sprite has reached INIT_STATE_INITED.
     */
    boolean drawOutFlag = false;
    /**
     * draw does nothing while this is 0; other values, including the initial -1, allow drawing.
     */
    byte deadFlash = (byte) -1;
    public final int HEAD_FRAME_W = 35;
    /**
     * Full pixel width of the HP and MP bars; drawBloodBar and drawCastPointBar use the same
     * literal 71 when scaling the filled part.
     */
    public final int BAR_W = 71;
    private int floatSpeed = 2;
    /**
     * Reference body height; drawBloodUp lowers numbers on sprites whose bounds are taller than
     * this.
     */
    private int heroHeight = 48;
    /**
     * Destination that visibleReadyUpdate jumps to on frame 6 of action 14 while the action type
     * is 5, after which it is cleared.
     */
    public short[] sanxianDesXY = null;
    /**
     * One x,y position per frame for action 13; visibleReadyUpdate moves the sprite along it frame
     * by frame.
     */
    public short[][] chongfengD = ((short[][]) null);

    /**
     * Sprites built here start with type 2; subclasses can set other types.
     */
    public GSprite() {
        this.type = 2;
    }

    private boolean attackedByPet(int type) {
        return type == 8;
    }

    /**
     * Draws the passenger in the owner's current frame slot using the passenger's own animation
     * data. Each frame entry is two bytes (sprite id, flag), hence j << 1, and the frame number
     * wraps by modulo. Example: with 4 frames and nowFrame 6, j is 2 and the sprite id is read 4
     * bytes past the first entry. Nothing is drawn until the passenger's object data reports
     * ready.
     */
    private void drawAnotherSpriteOnHorse(Graphics g_ptr, int animate_index, int x, int y, boolean horizontalDirectionMirror, boolean verticalDirectionMirror, GIRenderManager aRenderObject, int render_layer, byte depth) {
        if (this.anotherRiderSprite != null && this.anotherRiderSprite.objectData != null) {
            GObjectData mpData = this.anotherRiderSprite.objectData;
            if (mpData != null && mpData.isReady()) {
                // The byte two past an animation's offset holds its frame count, and the frame
                // entries start right after it.
                int temp_index = mpData.animDataOffsets[animate_index] + 2;
                int action_id_index = temp_index + 1;
                byte animateframe_size = mpData.animDatas[temp_index];
                byte frameNo = this.anotherRiderSprite.nowFrame;
                if (frameNo < 0) {
                    frameNo = 0;
                }
                int j = frameNo >= animateframe_size ? frameNo % animateframe_size : frameNo;
                temp_index = action_id_index + (j << 1);
                byte sprie_id = mpData.animDatas[temp_index];
                // setClip and resetClip bracket every layer draw so the scene clip does not leak
                // into the following draws.
                mpData.setClip(this.scene);
                mpData.drawClipLayer(g_ptr, sprie_id, x, y, horizontalDirectionMirror, verticalDirectionMirror, aRenderObject, render_layer, (byte) 0);
                mpData.resetClip();
            }
        }
    }

    /**
     * For each live entry this draws the optional effect object from slot 5, then either a number
     * through UtilGraphics.showNumber or a fixed word image chosen by the style in slot 4; a style
     * with no branch here draws nothing besides that effect object.
     */
    private void drawBloodUp(Graphics g) {
        int screenX = this.scene.screen_mapx;
        int screenY = this.scene.screen_mapy;
        // Numbers on the user's own sprite, or on any type 8 sprite, are drawn with the isSelf
        // variant of showNumber.
        boolean isSelf = (this.type == 3 && this.intId == this.scene.user.intId) || this.type == 8;
        for (int i = 0; i < this.bloodUp.size(); i++) {
            int[] info = (int[]) this.bloodUp.elementAt(i);
            if (info[5] != -1) {
                ((GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(info[5]), false)).drawObjectFrame(g, 0, (info[1] - screenX) - 15, info[2] - screenY, false, false, null, this.alpha, null);
            }
            // Sprites other than type 3 shift their numbers up by the number image height, or,
            // when their bounds are taller than heroHeight, down by the excess. Example: bounds 60
            // high against 48 give +12.
            int hiddenY = 0;
            if (this.type != 3) {
                hiddenY = -Defaults.numBigImg.getHeight();
                if (this.boundY2 - this.boundY1 > this.heroHeight) {
                    hiddenY = (this.boundY2 - this.boundY1) - this.heroHeight;
                }
            }
            int iX = info[1] - screenX;
            int iY = (info[2] - screenY) + hiddenY;
            if (info[4] == 1) {
                UtilGraphics.showNumber(iX, iY, info[0], true, (byte) 0, g, isSelf);
            } else if (info[4] == -1) {
                UtilGraphics.showNumber(iX, iY, info[0], false, (byte) 0, g, isSelf);
            } else if (info[4] == 2) {
                // A critical hit draws its image 40 pixels left of the entry, and its number 10
                // pixels right of it only from tick 4 on, so the image appears alone first.
                g.drawImage(Defaults.baojiImg, iX - 40, iY, Defaults.TOP_LEFT);
                if (info[0] > 0) {
                    if (info[3] > 3) {
                        UtilGraphics.showNumber(iX + 10, iY, info[0], false, (byte) 3, g, isSelf);
                    }
                } else if (info[0] < 0 && info[3] > 3) {
                    UtilGraphics.showNumber(iX + 10, iY, info[0], true, (byte) 3, g, isSelf);
                }
            } else if (info[4] == 3) {
                g.drawImage(Defaults.shanbiImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 5) {
                UtilGraphics.showNumber(iX, iY, info[0], true, (byte) 1, g, isSelf);
            } else if (info[4] == 11) {
                UtilGraphics.showNumber(iX, iY, info[0], false, (byte) 1, g, isSelf);
            } else if (info[4] == 6) {
                UtilGraphics.showNumber(iX, iY, info[0], true, (byte) 2, g, isSelf);
            } else if (info[4] == 7) {
                g.drawImage(Defaults.shanbiImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 8) {
                g.drawImage(Defaults.xieliImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 9) {
                g.drawImage(Defaults.chaizhaoImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 10) {
                g.drawImage(Defaults.xishouImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 12) {
                g.drawImage(Defaults.huomianImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 13) {
                g.drawImage(Defaults.dikangImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 14) {
                g.drawImage(Defaults.huomianImg, iX, iY, Defaults.TOP_LEFT);
            } else if (info[4] == 15) {
                UtilGraphics.showNumber(iX, iY, info[0], false, (byte) 0, g, isSelf);
            } else if (info[4] == 16) {
                UtilGraphics.showNumber(iX, iY, info[0], false, (byte) 0, g, isSelf);
            }
        }
    }

    /**
     * Draws at most maxNum buff icons 12 pixels apart in Hashtable enumeration order, which is not
     * fixed. Icons whose tile index falls past the tile list are skipped and take no slot.
     */
    private void drawBuf(short x, short y, Graphics g, byte maxNum) {
        Enumeration e = this.bufH.elements();
        int num = 0;
        while (e.hasMoreElements() && num < maxNum) {
            Buf buf = (Buf) e.nextElement();
            // icon id packs the tile row in the high nibble and the column in the low nibble
            if (buf.iconId != -1 && ((buf.iconId >> 4) & 15) * Defaults.bufIcon.xnum + (buf.iconId & 15) < Defaults.bufIcon.tileImageList.length) {
                UtilGraphics.drawIconBuff((num * 12) + x, y - 4, buf.iconId, g);
                // num is increased before the stack count is drawn, so the count sits 10 pixels
                // left of the next icon slot; the value shown is buf.num + 1, and nothing is shown
                // when buf.num is 0.
                num = (byte) (num + 1);
                if (buf.num > 0) {
                    UtilGraphics.showNumberNormal((x - 10) + (num * 12), y, buf.num + 1, g);
                }
            }
        }
    }

    /**
     * Draws a mounted sprite in four layers. The mount frame is looked up like any animation
     * (count byte, then sprite/flag pairs), and its sprite's frame data gives rider attachment
     * points. Each flag byte packs 0x40 horizontal mirror, 0x80 vertical mirror, 0x20 x-nudge sign
     * with the magnitude in bits 2 to 3, and 0x10 y-nudge sign with the magnitude in bits 0 to 1.
     * Example: flag 45 sets 0x20 with magnitude 3 and clears 0x10 with magnitude 1, giving +3 x
     * and -1 y. The mount flag nudges the mount and the points, and the body flag nudges the
     * points again.
     */
    private void drawSpriteOnHorse(Graphics g, int x, int y, int frameNo, int animateIndex, int obj_animate_index, boolean flag_h, boolean flag_v) {
        int temp_index = this.horseObjectData.animDataOffsets[animateIndex] + 2;
        int action_id_index = temp_index + 1;
        byte animateframe_size = this.horseObjectData.animDatas[temp_index];
        int horseFrameNo;
        if (frameNo < 0) {
            horseFrameNo = 0;
        } else {
            horseFrameNo = frameNo;
        }
        int j = horseFrameNo >= animateframe_size ? horseFrameNo % animateframe_size : horseFrameNo;
        int horse_frame_index = action_id_index + (j << 1);
        byte sprite_index = this.horseObjectData.animDatas[horse_frame_index];
        short sp_dataoffset = this.horseObjectData.objectFrameDataOffsets[sprite_index];
        byte num;
        int temp_index2;
        // Object type 7 stores a point count followed by triples; other types store a single dx,dy
        // pair directly at the frame offset.
        if (this.horseObjectData.objectType == 7) {
            num = this.horseObjectData.objectFrameDatas[sp_dataoffset];
            temp_index2 = sp_dataoffset + 1;
        } else {
            temp_index2 = sp_dataoffset;
            num = (byte) 1;
        }
        int point_x[] = new int[num];
        int point_y[] = new int[num];
        int point_off_x[] = new int[num];
        int point_off_y[] = new int[num];
        byte point_dx[] = new byte[num];
        byte point_dy[] = new byte[num];
        if (this.horseObjectData.objectType == 7) {
            // each rider point: 1-based point number, dx, dy
            for (int index = 0; index < num; index++) {
                // Point numbers are 1-based in the data and become array indexes here, so they
                // must lie between 1 and the count; riding double reads point 1 later, so such a
                // mount needs two points.
                byte point_no = (byte) (this.horseObjectData.objectFrameDatas[temp_index2++] - 1);
                point_dx[point_no] = this.horseObjectData.objectFrameDatas[temp_index2++];
                point_dy[point_no] = this.horseObjectData.objectFrameDatas[temp_index2++];
            }
        } else {
            for (int index = 0; index < num; index++) {
                point_dx[0] = this.horseObjectData.objectFrameDatas[temp_index2++];
                point_dy[0] = this.horseObjectData.objectFrameDatas[temp_index2++];
            }
        }
        byte horse_flag = this.horseObjectData.animDatas[horse_frame_index + 1];
        boolean action_reverse = (horse_flag & 0x40) > 0;
        boolean horse_rever_v = (horse_flag & 0x80) > 0;
        for (int i = 0; i < num; i++) {
            point_off_x[i] = action_reverse ? -point_dx[i] : point_dx[i];
            point_off_y[i] = horse_rever_v ? -point_dy[i] : point_dy[i];
        }
        // These are the offsets that stay in use: x mirrored by the caller's flag_h, and y by the
        // mount's own vertical flag.
        for (int i = 0; i < num; i++) {
            point_off_x[i] = flag_h ? -point_dx[i] : point_dx[i];
            point_off_y[i] = horse_rever_v ? -point_dy[i] : point_dy[i];
        }
        int show_x = x + ((horse_flag & 32) == 0 ? 0 - ((horse_flag >> 2) & 3) : (horse_flag >> 2) & 3);
        int show_y = y + ((horse_flag & 16) == 0 ? 0 - (horse_flag & 3) : horse_flag & 3);
        for (int i = 0; i < num; i++) {
            point_off_x[i] += (horse_flag & 32) == 0 ? 0 - ((horse_flag >> 2) & 3) : (horse_flag >> 2) & 3;
            point_off_y[i] += (horse_flag & 16) == 0 ? 0 - (horse_flag & 3) : horse_flag & 3;
        }
        // The body frame is found with the same layout; when the body's animation has fewer frames
        // than the shared frame number, it loops by modulo.
        int temp_index3 = this.objectData.animDataOffsets[obj_animate_index] + 2;
        int body_id_index = temp_index3 + 1;
        byte body_frame_size = this.objectData.animDatas[temp_index3];
        if (frameNo < 0) {
            frameNo = 0;
        }
        int k = frameNo >= body_frame_size ? frameNo % body_frame_size : frameNo;
        int body_frame_index = body_id_index + (k << 1);
        byte body_sprite_index = this.objectData.animDatas[body_frame_index];
        byte body_flag = this.objectData.animDatas[body_frame_index + 1];
        boolean body_mirror_h = (body_flag & 0x40) > 0;
        boolean body_mirror_v = (body_flag & 0x80) > 0;
        for (int i = 0; i < num; i++) {
            point_x[i] = point_off_x[i] + x;
            point_y[i] = point_off_y[i] + y;
        }
        // Keeps the first point's offset so drawName can raise the name and title along with the
        // seated body.
        this.offsetOX = (short) point_off_x[0];
        this.offsetOY = (short) point_off_y[0];
        for (int i = 0; i < num; i++) {
            point_x[i] += (body_flag & 32) == 0 ? 0 - ((body_flag >> 2) & 3) : (body_flag >> 2) & 3;
            point_y[i] += (body_flag & 16) == 0 ? 0 - (body_flag & 3) : body_flag & 3;
        }
        // The caller's flag toggles the mount's own mirror bit, so a mirrored action on a mirrored
        // direction draws unmirrored.
        boolean horse_mirror_h = flag_h ? !action_reverse : action_reverse;
        // The last argument carries the body's own left-right flag (draw passes rightToLeft), so
        // it toggles the body's horizontal mirror here.
        if (flag_v) {
            body_mirror_h = !body_mirror_h;
        }
        // Drawing layer by layer with the mount first lets each rider layer land between mount
        // layers instead of wholly above or below.
        for (int layer = 0; layer < 4; layer++) {
            this.horseObjectData.setClip(this.scene);
            this.horseObjectData.drawClipLayer(g, sprite_index, show_x, show_y, horse_mirror_h, horse_rever_v, null, layer, (byte) 0);
            this.horseObjectData.resetClip();
            if (this.isRideOn) {
                // An owner facing direction 2 draws the passenger first so it lies behind;
                // otherwise the owner comes first. The owner always uses point 0 and the passenger
                // point 1.
                if (this.isOwnerRide) {
                    if (this.dir == (byte) 2) {
                        if (this.anotherRiderSprite != null) {
                            drawAnotherSpriteOnHorse(g, this.anotherRiderSprite.animDataIndex, point_x[1], point_y[1], body_mirror_h, body_mirror_v, this.anotherRiderSprite, layer, (byte) 0);
                        }
                        this.objectData.setClip(this.scene);
                        this.objectData.drawClipLayer(g, body_sprite_index, point_x[0], point_y[0], body_mirror_h, body_mirror_v, this, layer, (byte) 0);
                        this.objectData.resetClip();
                    } else {
                        this.objectData.setClip(this.scene);
                        this.objectData.drawClipLayer(g, body_sprite_index, point_x[0], point_y[0], body_mirror_h, body_mirror_v, this, layer, (byte) 0);
                        this.objectData.resetClip();
                        if (this.anotherRiderSprite != null) {
                            drawAnotherSpriteOnHorse(g, this.anotherRiderSprite.animDataIndex, point_x[1], point_y[1], body_mirror_h, body_mirror_v, this.anotherRiderSprite, layer, (byte) 0);
                        }
                    }
                } else if (this.dir == (byte) 2) {
                    this.objectData.setClip(this.scene);
                    this.objectData.drawClipLayer(g, body_sprite_index, point_x[1], point_y[1], body_mirror_h, body_mirror_v, this, layer, (byte) 0);
                    this.objectData.resetClip();
                    if (this.anotherRiderSprite != null) {
                        drawAnotherSpriteOnHorse(g, this.anotherRiderSprite.animDataIndex, point_x[0], point_y[0], body_mirror_h, body_mirror_v, this.anotherRiderSprite, layer, (byte) 0);
                    }
                } else {
                    if (this.anotherRiderSprite != null) {
                        drawAnotherSpriteOnHorse(g, this.anotherRiderSprite.animDataIndex, point_x[0], point_y[0], body_mirror_h, body_mirror_v, this.anotherRiderSprite, layer, (byte) 0);
                    }
                    this.objectData.setClip(this.scene);
                    this.objectData.drawClipLayer(g, body_sprite_index, point_x[1], point_y[1], body_mirror_h, body_mirror_v, this, layer, (byte) 0);
                    this.objectData.resetClip();
                }
            } else {
                this.objectData.setClip(this.scene);
                this.objectData.drawClipLayer(g, body_sprite_index, point_x[0], point_y[0], body_mirror_h, body_mirror_v, this, layer, (byte) 0);
                this.objectData.resetClip();
            }
        }
    }

    /**
     * The selected sprite always shows its info. At high quality types 2, 3 and 8 do too; at
     * middle quality only a type 2 with canHit 0, the user's own type 3 and the type 8 whose intId
     * is the user's petId do; at any other quality only the selected sprite does.
     */
    private boolean isNeedDrawInfo() {
        if (this.intId == this.scene.choicedSpriteId && this.type == this.scene.choicedSpriteType) {
            return true;
        }
        if (GameScreen.screenQuilityIndex == ClientConstants.SHOW_QUALITY_HIGH) {
            if (this.type == (byte) 2 || this.type == (byte) 3 || this.type == 8) {
                return true;
            }
            return false;
        } else if (GameScreen.screenQuilityIndex == ClientConstants.SHOW_QUALITY_MIDDLE && ((this.type == (byte) 2 && this.canHit == 0) || ((this.type == (byte) 3 && this.intId == this.scene.gameWorld.user.intId) || (this.type == 8 && this.intId == this.scene.gameWorld.user.petId)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Directions 0 and 3 move numbers toward larger x; every other direction moves them toward
     * smaller x.
     */
    private boolean leftUpString(byte dir) {
        return dir == (byte) 3 || dir == (byte) 0;
    }

    /**
     * Returns the next x for a floating entry. Styles 1, 5, 6, -1 and 11 drift only when the
     * attacker type is 8: floatSpeed each tick plus an extra 10 on tick 0. Example: direction 0,
     * floatSpeed 2, tick 0 gives x + 12 and later ticks x + 2. Style 4 never drifts. Other styles
     * move floatSpeed - 1 toward larger x or floatSpeed toward smaller x, except that style 2
     * holds still before tick 3 unless the attacker type is 3.
     */
    private int numFloat(int x, int st, int type, int tick) {
        if (st == 1 || st == 5 || st == 6 || st == -1 || st == 11) {
            if (attackedByPet(type)) {
                if (leftUpString(this.dir)) {
                    x += this.floatSpeed;
                } else {
                    x -= this.floatSpeed;
                }
                if (leftUpString(this.dir)) {
                    if (tick != 0) {
                        return x;
                    }
                    return x + 10;
                } else if (tick != 0) {
                    return x;
                } else {
                    return x - 10;
                }
            }
        } else if (st == 4) {
            return x;
        } else {
            if (st == 2 && tick < 3 && type != 3) {
                return x;
            }
            if (attackedByPet(type)) {
                if (leftUpString(this.dir)) {
                    return (this.floatSpeed + x) - 1;
                }
                return x - this.floatSpeed;
            } else if (leftUpString(this.dir)) {
                return (this.floatSpeed + x) - 1;
            } else {
                return x - this.floatSpeed;
            }
        }
        return x;
    }

    /**
     * Walks a straight line from the fixed-point position (map pixels times 16) toward (x, y). The
     * step count is the square root, through MathFP, of the squared distance divided by fp_speed,
     * and each step splits the remaining vector evenly over the steps left. A step that hitTest
     * does not report as 0 is dropped, and the next step is aimed from the last free point. With
     * oneroad only the last free point is returned; otherwise every free point is. If the sprite
     * is already at the target or no step is free, the result is the current position alone.
     */
    public short[][] GetCanMovep2p(int x, int y, boolean oneroad) {
        Vector path = new Vector();
        // With oneroad the divisor is FP_speed2, so the step count comes out as distance over
        // speed. Example: FP_speed 16 gives FP_speed2 256, and a 100 pixel move (1600 fixed-point)
        // gives sqrt(2560000 / 256) = 100 steps of 16, one pixel each.
        int fp_speed = 123904;
        if (oneroad) {
            fp_speed = this.FP_speed2;
        }
        short FriendspotsTmp[][] = (short[][]) Array.newInstance(Short.TYPE, new int[]{1, 2});
        FriendspotsTmp[0][0] = this.mapX;
        FriendspotsTmp[0][1] = this.mapY;
        if (!(this.mapX == x && this.mapY == y)) {
            int destX = x << 4;
            int destY = y << 4;
            int startX = this.FP_mapX;
            int startY = this.FP_mapY;
            int distX = destX - startX;
            int distY = destY - startY;
            // The integer division runs before MathFP.toFP, so any fraction of a step is dropped,
            // and a distance shorter than one step yields 0 steps.
            int num = MathFP.toInt(MathFP.sqrt(MathFP.toFP((distX * distX + distY * distY) / fp_speed)));
            while (num > 0) {
                int gox = (destX - startX) / num;
                int goy = (destY - startY) / num;
                int nextX = gox + startX;
                int nextY = goy + startY;
                num--;
                // blocked steps are skipped; the next step is recomputed from the last free point
                if (hitTest(nextX >> 4, nextY >> 4) == 0) {
                    path.addElement(new int[]{nextX, nextY});
                    startY = nextY;
                    startX = nextX;
                }
            }
            int len = path.size();
            if (len > 0) {
                int[] tmpX;
                if (oneroad) {
                    FriendspotsTmp = (short[][]) Array.newInstance(Short.TYPE, new int[]{1, 2});
                    tmpX = (int[]) path.lastElement();
                    FriendspotsTmp[0][0] = (short) (tmpX[0] >> 4);
                    FriendspotsTmp[0][1] = (short) (tmpX[1] >> 4);
                } else {
                    FriendspotsTmp = (short[][]) Array.newInstance(Short.TYPE, new int[]{len, 2});
                    for (int i = 0; i < len; i++) {
                        tmpX = (int[]) path.elementAt(i);
                        FriendspotsTmp[i][0] = (short) (tmpX[0] >> 4);
                        FriendspotsTmp[i][1] = (short) (tmpX[1] >> 4);
                    }
                }
            }
        }
        return FriendspotsTmp;
    }

    /**
     * Records the id in the slot first, so onVisible can reload it later. An id of -1 empties the
     * slot. While visible, a ready image replaces the slot at once after releasing the old one; an
     * image still loading goes straight into an empty slot, or into the loading list when the slot
     * holds an image, so the old one keeps drawing until updateData swaps it. While invisible only
     * the id is stored.
     */
    protected void _setImageData(short type, int index) {
        this.imageDataIdList[index] = type;
        if (type == (short) -1) {
            releaseImageDataAt(index);
            return;
        }
        if (this.visible) {
            GImageData data = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(type), true);
            if (data == null || !data.isReady()) {
                if (this.imageDataList[index] == null) {
                    this.imageDataList[index] = data;
                } else {
                    this.imageDataLoadingList[index] = data;
                }
            } else {
                releaseImageDataAt(index);
                this.imageDataList[index] = data;
            }
        }
    }

    public void addBuf(Buf buf) {
        this.bufH.put(String.valueOf(buf.id), buf);
    }

    public void addDestPos(int gox, int goy) {
        DestPos.addElement(new int[]{gox, goy});
    }

    /**
     * After the base picks the body animation, the mount animation for the same action and
     * direction is looked up, falling back to the mirrored left-right variant. animFrameNum is
     * raised to the mount's count so the shorter of the two loops inside the longer cycle.
     */
    @Override
    protected void changeAnimationIndex() {
        super.changeAnimationIndex();
        if (this.horseObjectData != null && this.horseObjectData.isReady()) {
            this.horseAnimDataIndex = this.horseObjectData.getActionAnimDataIndex(this.actionId, this.dir);
            if (this.horseAnimDataIndex == (byte) -1) {
                this.horseAnimDataIndex = this.horseObjectData.getActionAnimDataIndexLR(this.actionId, this.dir);
                this.horseRightToLeft = true;
            } else {
                this.horseRightToLeft = false;
            }
            byte horseActionFrameNum = this.horseObjectData.getAnimFrameNum(this.horseAnimDataIndex);
            if (this.animFrameNum < horseActionFrameNum) {
                this.animFrameNum = horseActionFrameNum;
            }
        }
    }

    /**
     * Guards against a null list and against a slot past the end; a negative index is not checked.
     */
    public void changeImageData(short dataId, int fashionIndex) {
        if (this.imageDataList != null && fashionIndex < this.imageDataIdList.length) {
            _setImageData(dataId, fashionIndex);
        }
    }

    /**
     * Resets the running effect sequence before dropping it.
     */
    protected void clearActionList() {
        if (this.attackActionList != null) {
            this.attackActionList.reset();
        }
        this.attackActionList = null;
    }

    /**
     * Asks each buff to clear its effect from this sprite; the buffs stay in bufH.
     */
    public void clearBuffEffet() {
        Enumeration e = this.bufH.elements();
        while (e.hasMoreElements()) {
            ((Buf) e.nextElement()).clearEffect(this);
        }
    }

    /**
     * Hands control back (controlType 0), stops the crazy timer and any remaining step, and puts
     * the sprite into action 0 under action type 0.
     */
    public void clearCrazy() {
        this.controlType = (byte) 0;
        this.crazyStopTick = (byte) -1;
        this.leftStep = (byte) 0;
        setActType((byte) 0);
        setAction((byte) 0, this.dir);
    }

    /**
     * Order per tick: advance destinations, count down the crazy timer, release one stored number
     * when GameWorld.tickCounter % 4 is 0 or 1, animate numbers, then run the base update.
     * Example: over ticks 0 to 3 at most two stored numbers move into bloodUp.
     */
    @Override
    protected void commonUpdate() {
        updataDestPos();
        if (this.crazyStopTick > (byte) 0) {
            this.crazyStopTick = (byte) (this.crazyStopTick - 1);
        }
        if (isXianZhi(4) && this.crazyStopTick == (byte) 0) {
            startCrazy();
            this.crazyStopTick = (byte) -1;
        }
        if (GameWorld.tickCounter % 4 < 2 && this.bloodStor.size() > 0) {
            this.bloodUp.addElement(this.bloodStor.elementAt(0));
            this.bloodStor.removeElementAt(0);
        }
        updateBloodUp();
        super.commonUpdate();
    }

    @Override
    public void draw(Graphics g) {
        // Nothing is drawn while deadFlash is 0 or no body animation is chosen.
        if (this.deadFlash != (byte) 0 && this.animDataIndex != -1) {
            int draw_x = this.mapX - this.scene.screen_mapx;
            int draw_y = this.mapY - this.scene.screen_mapy;
            if (this.visibleReady) {
                // For a non-type-2 sprite whose intId matches the scene user, positive HP clears
                // RoleDeathCommTitleMenuOn. Any other sprite with HP at or below 0 outside action
                // type 2 stops being visibleReady and draws nothing.
                if (this.type != (byte) 2 && this.intId == this.scene.user.intId) {
                    if (this.scene.gameWorld.RoleDeathCommTitleMenuOn && this.attr_baseHP > 0) {
                        this.scene.gameWorld.RoleDeathCommTitleMenuOn = false;
                        this.visibleReady = true;
                    }
                } else if (this.actionType != (byte) 2 && this.attr_baseHP <= 0) {
                    this.visibleReady = false;
                    return;
                }
                drawSpecialEffect(g, (byte) 0, draw_x, draw_y, -1);
                int p2_x4_off;
                int p2_y4_off;
                if (this.hitMove) {
                    // knock-back offset away from the facing direction
                    if (this.dir == (byte) 0) {
                        p2_x4_off = 0;
                        p2_y4_off = 4;
                    } else if (this.dir == (byte) 1) {
                        p2_x4_off = -4;
                        p2_y4_off = 0;
                    } else if (this.dir == (byte) 2) {
                        p2_x4_off = 0;
                        p2_y4_off = -4;
                    } else if (this.dir == (byte) 3) {
                        p2_x4_off = 4;
                        p2_y4_off = 0;
                    } else {
                        p2_x4_off = 0;
                        p2_y4_off = 0;
                    }
                    this.hitMove = false;
                } else {
                    p2_x4_off = 0;
                    p2_y4_off = 0;
                }
                int draw_x1 = p2_x4_off + draw_x;
                int draw_y1 = p2_y4_off + draw_y;
                // Flag 6 hides the body, but the special effects around it are still drawn.
                if (!isXianZhi(6)) {
                    // Flag 8 renders into an offscreen image 40 pixels larger than the bounds with
                    // the feet 15 pixels above its bottom, then scales it to 1.5 times; anchor 20
                    // is TOP|LEFT. Example: bounds 40 by 60 give a 80 by 100 image scaled to 120
                    // by 150 and placed 60 left and 127 up from the draw point, which keeps the
                    // feet there.
                    if (isXianZhi(8)) {
                        int imageW = (this.boundX2 - this.boundX1) + 40;
                        int imageH = (this.boundY2 - this.boundY1) + 40;
                        Image image = Image.createImage(imageW, imageH);
                        drawSprite(image.getGraphics(), imageW >> 1, imageH - 15, this.nowFrame, this.horseAnimDataIndex, this.animDataIndex, this.horseRightToLeft, this.rightToLeft);
                        g.drawImage(Util.effect_resizeImage(image, (imageW * 3) >> 1, (imageH * 3) >> 1), draw_x1 - ((imageW * 3) >> 2), draw_y1 - (((imageH - 15) * 3) >> 1), 20);
                    } else if (isXianZhi(9)) {
                        int imageW = (this.boundX2 - this.boundX1) + 40;
                        int imageH = (this.boundY2 - this.boundY1) + 40;
                        Image image = Image.createImage(imageW, imageH);
                        drawSprite(image.getGraphics(), imageW >> 1, imageH - 5, this.nowFrame, this.horseAnimDataIndex, this.animDataIndex, this.horseRightToLeft, this.rightToLeft);
                        g.drawImage(Util.effect_resizeImage(image, (imageW * 3) >> 2, (imageH * 3) >> 2), draw_x1 - ((imageW * 3) >> 3), draw_y1 - (((imageH - 5) * 3) >> 2), 20);
                    } else {
                        drawSprite(g, draw_x1, draw_y1, this.nowFrame, this.horseAnimDataIndex, this.animDataIndex, this.horseRightToLeft, this.rightToLeft);
                    }
                }
                drawSpecialEffect(g, (byte) 1, draw_x, draw_y, -1);
                return;
            }
            // A sprite that is not visibleReady still shows its special effects.
            drawSpecialEffect(g, (byte) 0, draw_x, draw_y, -1);
            drawSpecialEffect(g, (byte) 1, draw_x, draw_y, -1);
        }
    }

    /**
     * The filled width is attr_baseHP * 71 / maxHp computed in long so large values cannot
     * overflow int. Example: 5000 of 10000 gives 35 pixels. A maxHp of 0 or less draws no bar.
     */
    protected void drawBloodBar(Graphics g, int draw_x, int draw_y) {
        g.setColor(15424519);
        if (this.maxHp > 0) {
            UtilGraphics.fillTile(g, Defaults.hp, 0, 0, 19, 4, 0, draw_x, draw_y, (int) ((((long) this.attr_baseHP) * 71) / ((long) this.maxHp)), 4);
        }
    }

    /**
     * An invisible sprite (flag 6) hides its ground marker except for the hero.
     */
    @Override
    public void drawButtom(Graphics g) {
        if (!isXianZhi(6) || this.scene.gameWorld.isHero(this)) {
            super.drawButtom(g);
        }
    }

    /**
     * Scaled like the HP bar: attr_baseMP * 71 / maxMp in long, skipped when maxMp is 0 or less.
     */
    protected void drawCastPointBar(Graphics g, int draw_x, int draw_y) {
        if (this.maxMp > 0) {
            UtilGraphics.fillTile(g, Defaults.mp, 0, 0, 19, 4, 0, draw_x, draw_y, (int) ((((long) this.attr_baseMP) * 71) / ((long) this.maxMp)), 4);
        }
    }

    /**
     * Stacks the title above the name drawn by the base. Style 0 is text only. Other styles show
     * the title object from titleImageId and fall back to text while it loads. Style 1 puts the
     * object mirrored on both sides of the text, and any other style shows the object alone. The
     * bubble is painted at the final title height.
     */
    @Override
    protected void drawInfo(Graphics g, int draw_x, int draw_y, int state) {
        super.drawInfo(g, draw_x, draw_y, state);
        int stringY = draw_y - Defaults.sfh + this.by1;
        if (this.titleStyle == (byte) 0) {
            if (!UtilString.empty(this.titleA)) {
                stringY -= Defaults.sfh;
            }
            UtilGraphics.drawString(g, this.titleA, draw_x + 1, stringY, 17, 0, this.titleColor, state);
        } else {
            // Looked up on every call, so a title image that finishes loading is picked up on the
            // next frame.
            this.titleObj = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(this.titleImageId), false);
            if (this.titleObj == null || !this.titleObj.isReady()) {
                int titleY = !UtilString.empty(this.titleA) ? stringY - Defaults.sfh : stringY;
                UtilGraphics.drawString(g, this.titleA, draw_x + 1, titleY, 17, 0, this.titleColor, state);
                return;
            }
            // Advances once per call and wraps to 0 after passing the object's frame count.
            this.frame = (byte) (this.frame + 1);
            if (this.frame > this.titleObj.getAnimFrameNum(0)) {
                this.frame = (byte) 0;
            }
            // Raises the title by half the object's height or one font height, whichever is
            // larger.
            stringY -= (this.titleObj.boundH >> 1) > Defaults.sfh ? this.titleObj.boundH >> 1 : Defaults.sfh;
            if (this.titleStyle == (byte) 1) {
                if (this.titleObj.isReady()) {
                    this.titleObj.drawAnimFrame(g, 0, this.frame, (draw_x - (UtilString.stringWidth(this.titleA) >> 1)) - (this.titleObj.boundW >> 1) - 4, stringY, false, false, null, (byte) 0);
                    this.titleObj.drawAnimFrame(g, 0, this.frame, ((draw_x + (UtilString.stringWidth(this.titleA) >> 1)) + (this.titleObj.boundW >> 1)) + 4, stringY, true, false, null, (byte) 0);
                }
                UtilGraphics.drawString(g, this.titleA, draw_x + 1, stringY, 17, 0, this.titleColor, state);
            } else if (this.titleObj.isReady()) {
                this.titleObj.drawAnimFrame(g, 0, this.frame, draw_x, stringY, false, false, null, (byte) 0);
            }
        }
        if (this.bubble != null) {
            this.bubble.paint(g, (short) draw_x, (short) stringY);
        }
    }

    /**
     * Invisible sprites show nothing here except the hero. Before init only floating numbers are
     * drawn. A rider who is not the owner shifts its info by direction (8 pixels vertically or one
     * font height sideways) so it does not overlap the owner's. Numbers are drawn last so they
     * stay on top.
     */
    @Override
    public void drawName(Graphics g) {
        byte x_off_type = (byte) 0;
        byte y_off_type = (byte) 0;
        if (!isXianZhi(6) || this.scene.gameWorld.isHero(this)) {
            if (this.initState != INIT_STATE_INITED) {
                drawBloodUp(g);
                return;
            }
            if (this.visibleReady) {
                int draw_x = this.mapX - this.scene.screen_mapx;
                // A big-body sprite (flag 8) raises its info by its bounds height to sit above the
                // enlarged body.
                int draw_y = (this.mapY - this.scene.screen_mapy) - (isXianZhi(8) ? this.boundY2 - this.boundY1 : 0);
                int state = 0;
                if (isNeedDrawInfo()) {
                    if (this.scene.choicedSpriteId == this.intId && this.scene.choicedSpriteType == this.type) {
                        state = 1;
                    }
                    if (!this.isRideOn || this.isOwnerRide) {
                        drawInfo(g, draw_x, draw_y + this.offsetOY, state);
                    } else {
                        switch (this.dir) {
                            case (byte) 0:
                                y_off_type = (byte) (0 + 8);
                                break;
                            case (byte) 1:
                                x_off_type = (byte) (0 - Defaults.sfh);
                                break;
                            case (byte) 2:
                                y_off_type = (byte) (0 - 8);
                                break;
                            case (byte) 3:
                                x_off_type = (byte) (0 + Defaults.sfh);
                                break;
                        }
                        drawInfo(g, (draw_x + x_off_type), (draw_y + this.offsetOY) + y_off_type, state);
                    }
                }
            }
            drawBloodUp(g);
        }
    }

    /**
     * Draws the sprite in any given action and direction, without changing its current action,
     * using the mirrored left-right variant when no direct one exists for the body or the mount.
     * drawOutFlag lets drawSprite work before init, and each call advances nowOutFrame.
     */
    public void drawOut(Graphics g, int draw_x, int draw_y, int dir, int actionId) {
        int frameIndex = this.nowOutFrame >> 1;
        if (this.objectData != null && this.objectData.isReady()) {
            boolean spriteMirror;
            int actionIndex = this.objectData.getActionAnimDataIndex(actionId, dir);
            if (actionIndex == -1) {
                actionIndex = this.objectData.getActionAnimDataIndexLR(actionId, dir);
                spriteMirror = true;
            } else {
                spriteMirror = false;
            }
            int actionIndex2;
            boolean spriteMirror2;
            if (this.horseObjectData != null && this.horseObjectData.isReady()) {
                actionIndex2 = this.horseObjectData.getActionAnimDataIndex(actionId, dir);
                if (actionIndex2 == -1) {
                    actionIndex2 = this.horseObjectData.getActionAnimDataIndexLR(actionId, dir);
                    spriteMirror2 = true;
                } else {
                    spriteMirror2 = false;
                }
            } else {
                actionIndex2 = -1;
                spriteMirror2 = false;
            }
            drawSpecialEffect(g, (byte) 0, draw_x, draw_y, 1);
            this.drawOutFlag = true;
            drawSprite(g, draw_x, draw_y, frameIndex, actionIndex2, actionIndex, spriteMirror2, spriteMirror);
            this.drawOutFlag = false;
            drawSpecialEffect(g, (byte) 1, draw_x, draw_y, 1);
            this.nowOutFrame++;
        }
    }

    /**
     * Draws the head frame and the sprite's first object frame beside the 71 pixel bar, then
     * resets the clip to the full canvas.
     */
    protected void drawSelectIcon(int draw_x, int draw_y, Graphics g) {
        g.drawImage(Defaults.head_big_guai, draw_x - 2, draw_y - 3, 20);
        this.objectData.drawObjectFrame(g, 0, (draw_x + 17) + 71, draw_y + 15, false, false, this, this.alpha, null);
        g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
    }

    /**
     * Empty here; subclasses can override it to draw under the selection panel.
     */
    protected void drawSelectLine(int draw_x, int draw_y, Graphics g) {
    }

    @Override
    public void drawSelected(short draw_x, short draw_y, Graphics g) {
        if (this.initState == INIT_STATE_INITED) {
            int iNameX = draw_x + 40;
            int iNameY = draw_y;
            drawSelectLine(draw_x, draw_y, g);
            drawSelectIcon(draw_x, draw_y, g);
            drawBloodBar(g, draw_x, draw_y + 5);
            drawCastPointBar(g, draw_x, draw_y + 12);
            if (this.type == (byte) 3 && this.intId == this.scene.user.intId) {
                UtilGraphics.showNumberNormal(draw_x + 24, draw_y - 6, this.grade, g);
            } else if (this.grade - this.scene.user.grade > 20) {
                UtilGraphics.drawImageRegion(Defaults.norMalNumImag, iNameX + 71 + 10 - 14 - 8, iNameY - 4, 50, 0, 5, 7, g);
                UtilGraphics.drawImageRegion(Defaults.norMalNumImag, iNameX + 71 + 10 - 7 - 8, iNameY - 4, 50, 0, 5, 7, g);
            } else {
                UtilGraphics.showNumberNormalAlignRight(iNameX + 35 - 8, iNameY - 4, this.grade, g);
            }
            drawBuf((short) (draw_x + 45), (short) (draw_y + 25), g, (byte) 6);
            if (this.type == (byte) 3 && this.intId == this.scene.user.intId) {
                TeamRole member = (TeamRole) this.scene.gameWorld.teamList.get(String.valueOf(this.intId));
                if (member != null && member.leader == 1) {
                    g.drawImage(Defaults.teamLeaderImg, draw_x, 0, Defaults.TOP_LEFT);
                }
            } else {
                TeamRole member = (TeamRole) this.scene.gameWorld.teamList.get(String.valueOf(this.intId));
                if (member != null && member.leader == 1) {
                    g.drawImage(Defaults.teamLeaderImg, ((iNameX + 71) + 6) - 36, iNameY - 5, Defaults.TOP_LEFT);
                }
            }
            if (this.type == (byte) 3) {
                if (this.intId == this.scene.user.intId) {
                    UtilGraphics.drawImageRegion(Defaults.workIconImg, draw_x + 12, draw_y - 7, this.scene.user.job * 8, 0, 8, 8, g);
                } else {
                    // The job shown for another type 3 sprite comes from the scene's selected
                    // sprite cast to GUser, not from this object.
                    UtilGraphics.drawImageRegion(Defaults.workIconImg, iNameX + 35 - 24, iNameY - 5, ((GUser) this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType)).job * 8, 0, 8, 8, g);
                }
            }
        }
    }

    /**
     * Draws only after init or during drawOut, and only with a body animation. A mount animation
     * routes to drawSpriteOnHorse; otherwise the rider offsets are cleared, so the name goes back
     * to standing height. The last argument is the body's left-right flag, passed to drawAnimFrame
     * as its horizontal mirror.
     */
    protected void drawSprite(Graphics g, int draw_x, int draw_y, int iframe_num, int horse_action_index, int actionIndex, boolean horizontalDirectionMirror, boolean verticalDirectionMirror) {
        if ((this.initState == INIT_STATE_INITED || this.drawOutFlag) && actionIndex != -1) {
            if (horse_action_index != -1) {
                drawSpriteOnHorse(g, draw_x, draw_y, iframe_num, horse_action_index, actionIndex, horizontalDirectionMirror, verticalDirectionMirror);
                return;
            }
            this.offsetOX = (short) 0;
            this.offsetOY = (short) 0;
            this.objectData.setClip(this.scene);
            this.objectData.drawAnimFrame(g, actionIndex, iframe_num, draw_x, draw_y, verticalDirectionMirror, false, this, this.alpha);
            this.objectData.resetClip();
        }
    }

    public Buf getBuf(short bufId) {
        return (Buf) this.bufH.get(String.valueOf(bufId));
    }

    @Override
    public GImageData[] getImageList() {
        return this.imageDataList;
    }

    public byte getWeaponType() {
        return this.current_weapon_type;
    }

    /**
     * Reallocates only when the length changes; the same length keeps the current ids and loaded
     * images. New slots start with id -1.
     */
    public final void initImageDataList(int l) {
        if (this.imageDataIdList == null || this.imageDataIdList.length != l) {
            this.imageDataIdList = new short[l];
            for (int i = 0; i < l; i++) {
                this.imageDataIdList[i] = (short) -1;
            }
            this.imageDataList = new GImageData[l];
            this.imageDataLoadingList = new GImageData[l];
        }
    }

    /**
     * When flags exist, type must be below 30.
     */
    public boolean isXianZhi(int type) {
        return this.xianZhiFlag != null && this.xianZhiFlag[type];
    }

    /**
     * With spriteState 1, the standing action 0 is swapped for action 1.
     */
    @Override
    protected void onActionChanged(byte oldActionId) {
        if (this.actionId == (byte) 0 && this.spriteState == (byte) 1) {
            this.actionId = (byte) 1;
        }
    }

    /**
     * Releases every loaded image but keeps the ids, so onVisible can request them again.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (this.imageDataIdList != null) {
            int l = this.imageDataIdList.length;
            for (int i = 0; i < l; i++) {
                if (this.imageDataIdList[i] != (short) -1) {
                    releaseImageDataAt(i);
                }
            }
        }
    }

    /**
     * Goes straight into bloodUp rather than the stored queue. Style 4 does not drift and has no
     * drawing branch in drawBloodUp, so the visible cue comes from the special effect added here.
     */
    public void onLevelUp(short value, short x, short y, int petId) {
        this.bloodUp.addElement(new int[]{value, x, y, 0, 4, -1, petId});
        addSpecialEffect(Defaults.commonEffectId, 4, 0, 0, 0);
    }

    /**
     * Requests the image for each slot that has an id but no data, restoring what onInvisible
     * released.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (this.imageDataIdList != null) {
            int l = this.imageDataIdList.length;
            for (int i = 0; i < l; i++) {
                short imageDataId = this.imageDataIdList[i];
                if (imageDataId != (short) -1 && this.imageDataList[i] == null) {
                    this.imageDataList[i] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imageDataId), true);
                }
            }
        }
    }

    public void refreshBufEffcet() {
        Enumeration e = this.bufH.elements();
        while (e.hasMoreElements()) {
            ((Buf) e.nextElement()).refreshEffect(this);
        }
    }

    /**
     * Releases this sprite's images, the passenger's images and both mount objects through
     * GDataManager, and then resets movement, combat, title and bubble state.
     */
    @Override
    public void release() {
        super.release();
        releaseImageDataList();
        if (this.anotherRiderSprite != null) {
            this.anotherRiderSprite.releaseImageDataList();
            this.anotherRiderSprite = null;
        }
        if (this.horseObjectData != null) {
            GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, this.horseObjectData.id);
            this.horseObjectData = null;
        }
        if (this.loadingHorseObjectData != null) {
            GDataManager.releaseObjectData(this.loadingHorseObjectData);
        }
        this.loadingHorseObjectData = null;
        this.horseAnimDataIndex = (byte) -1;
        this.bloodUp.removeAllElements();
        this.bloodStor.removeAllElements();
        this.actionType = (byte) -1;
        this.actionId = (byte) 0;
        this.attr_baseHP = 0;
        this.bufH.clear();
        this.moved = false;
        this.alpha = (short) 0;
        this.DestPos.removeAllElements();
        this.leftStep = (byte) 0;
        this.chongfengD = ((short[][]) null);
        this.sanxianDesXY = null;
        this.canDeathRelive = false;
        this.deadFlash = (byte) -1;
        this.horseType = (byte) 0;
        this.actionState = (byte) 0;
        clearActionList();
        this.xianZhiFlag = null;
        this.crazyMovePos = null;
        clearBuffEffet();
        if (this.bubble != null) {
            this.bubble.release();
        }
        this.bubble = null;
        this.titleObj = null;
    }

    /**
     * Clears the slot's entry in clipAnimStateMap, releases both the active and the loading image
     * of the slot, and leaves the slot's id unchanged.
     */
    protected final void releaseImageDataAt(int index) {
        GImageData data = this.imageDataList[index];
        if (data != null) {
            this.clipAnimStateMap.remove(data.id);
            GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, data.id);
            this.imageDataList[index] = null;
        }
        if (this.imageDataLoadingList != null) {
            data = this.imageDataLoadingList[index];
            if (data != null) {
                GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, data.id);
                this.imageDataLoadingList[index] = null;
            }
        }
    }

    /**
     * Releases every active and loading image and drops the image and id lists; with the ids gone,
     * a later initImageDataList call builds fresh lists.
     */
    protected final void releaseImageDataList() {
        if (this.imageDataList != null) {
            int len = this.imageDataIdList.length;
            for (int i = 0; i < len; i++) {
                GImageData data = this.imageDataList[i];
                if (data != null) {
                    GDataManager.releaseObjectData(data);
                }
                if (this.imageDataLoadingList != null) {
                    data = this.imageDataLoadingList[i];
                    if (data != null) {
                        GDataManager.releaseObjectData(data);
                    }
                }
            }
            this.imageDataList = null;
            this.imageDataIdList = null;
        }
    }

    public void removeBuf(short bufId) {
        this.bufH.remove(String.valueOf(bufId));
    }

    /**
     * -1 refills MP to the current maximum; any other value becomes both the maximum and the
     * current MP.
     */
    public void resetCastPoint(int maxCastPoint) {
        if (maxCastPoint == -1) {
            this.attr_baseMP = this.maxMp;
            return;
        }
        this.maxMp = maxCastPoint;
        this.attr_baseMP = maxCastPoint;
    }

    @Override
    public boolean setActType(byte immediately) {
        boolean y = false;
        if (this.actionType == (byte) 5 && immediately == (byte) 1) {
            return false;
        }
        if (super.setActType(immediately)) {
            y = true;
        }
        if (y) {
            if (this.actionType == (byte) 0) {
                this.nowMoveTick = (short) 0;
                this.FP_nowSpeedY = 0;
                this.FP_nowSpeedX = 0;
                this.leftStep = (byte) 0;
            } else {
                this.freeStandTick = (byte) 0;
            }
            if (this.actionType == (byte) 2) {
                this.deadTick = (byte) 6;
            }
        }
        if (this.scene.gameWorld.isHero(this) && immediately == (byte) 0) {
            this.scene.gameWorld.stillMove = false;
        }
        return y;
    }

    /**
     * The list must not be null; it is bound to this sprite at once.
     */
    public void setAttackActionList(RoleSkillEffectData actionList) {
        this.attackActionList = actionList;
        this.attackActionList.setAttack(this);
    }

    /**
     * Queued with style 2; slot 5 takes soundId, which drawBloodUp draws as an effect object
     * unless it is -1.
     */
    public void setBaoJi(int visiable, short value, short x, int soundId, int petId) {
        this.bloodStor.addElement(new int[]{visiable, value, x, 0, 2, soundId, petId});
    }

    /**
     * effectId 0 keeps the given style, while 1, 2 and 3 map to styles 5, 6 and 11. Any other
     * effectId leaves style 0, for which drawBloodUp draws no number.
     */
    public void setBooldUp(int visiable, short value, short x, byte style, byte effectId, int skillId, int petId) {
        int[] aa = new int[7];
        aa[0] = visiable;
        aa[1] = value;
        aa[2] = x;
        aa[3] = 0;
        aa[5] = skillId;
        if (effectId == (byte) 0) {
            aa[4] = style;
        } else if (effectId == (byte) 1) {
            aa[4] = 5;
        } else if (effectId == (byte) 2) {
            aa[4] = 6;
        } else if (effectId == (byte) 3) {
            aa[4] = 11;
        }
        aa[6] = petId;
        this.bloodStor.addElement(aa);
    }

    /**
     * Reuses one bubble per sprite and only reinitialises its text.
     */
    public void setBubble(String s) {
        if (this.bubble == null) {
            this.bubble = new Bubble(true);
        }
        this.bubble.init(s);
    }

    public void setCastPoint(int castPoint) {
        this.attr_baseMP = castPoint;
    }

    /**
     * The value is stored before setMaxMp clamps it. Example: 120 with a maximum of 100 leaves MP
     * at 100.
     */
    public void setCastPoint(int castPoint, int maxCastPoint) {
        this.attr_baseMP = castPoint;
        setMaxMp(maxCastPoint);
    }

    /**
     * Lays out the start point and points 10 pixels to each side on x and y, then moves to the
     * first side point (index 1) and takes control with controlType 6.
     */
    public void setCrazy() {
        if (this.crazyMovePos == null) {
            this.crazyMovePos = new short[10];
        }
        this.crazyMovePos[0] = this.mapX;
        this.crazyMovePos[1] = this.mapY;
        this.crazyMovePos[2] = (short) (this.mapX - 10);
        this.crazyMovePos[3] = this.mapY;
        this.crazyMovePos[4] = (short) (this.mapX + 10);
        this.crazyMovePos[5] = this.mapY;
        this.crazyMovePos[6] = this.mapX;
        this.crazyMovePos[7] = (short) (this.mapY + 10);
        this.crazyMovePos[8] = this.mapX;
        this.crazyMovePos[9] = (short) (this.mapY - 10);
        setMoveDestPos(this.crazyMovePos[2], this.crazyMovePos[3], (byte) 3);
        this.crazyMovePosIndex = (short) 1;
        this.controlType = (byte) 6;
    }

    /**
     * Like the other word setters, this queues an entry with value 0 in slot 0 and its own style
     * code, here 13; slot 5 is drawn as an effect object unless it is -1.
     */
    public void setDiKang(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 13, petId, skillId});
    }

    public void setGeDang(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 8, petId, skillId});
    }

    /**
     * The same mount id returns at once; otherwise the current mount is released. -1 dismounts at
     * once: the pending load is dropped, actionState goes to 0, and animation and bounds are
     * redone. Any other id is only requested here, and updateData installs it once it is ready.
     */
    public void setHorse(byte ranks, int fashionId) {
        if (this.horseObjectData != null) {
            if (this.horseObjectData.getIntId() == fashionId) {
                return;
            }
            GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, this.horseObjectData.id);
            this.horseObjectData = null;
            this.horseAnimDataIndex = (byte) -1;
            this.actionState = (byte) 0;
        }
        if (fashionId == -1) {
            if (this.loadingHorseObjectData != null) {
                GDataManager.releaseObjectData(this.loadingHorseObjectData);
                this.loadingHorseObjectData = null;
            }
            byte old = this.actionState;
            this.actionState = (byte) 0;
            onActionStateChanged(old);
            changeAnimationIndex();
            updateBounds();
            return;
        }
        this.loadingHorseObjectData = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(fashionId), true);
        // Kept so updateData can set actionState to horseType + 1 when the mount is installed.
        this.horseType = (byte) ranks;
    }

    public void setHuoMian(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 12, petId, skillId});
    }

    public void setImageData(short dataId, int fashionIndex) {
        if (this.imageDataList != null && fashionIndex < this.imageDataIdList.length) {
            _setImageData(dataId, fashionIndex);
        }
    }

    /**
     * Sizes the slots to the array and fills each slot from it in order.
     */
    public void setImageDataList(short[] imageId) {
        int len = imageId.length;
        initImageDataList(len);
        for (int i = 0; i < len; i++) {
            setImageData(imageId[i], i);
        }
    }

    public void setMaxCastPoint(int maxCastPoint) {
        setMaxMp(maxCastPoint);
    }

    /**
     * Lowers current HP when it exceeds the new maximum. Example: 800 HP with a new maximum of 500
     * leaves 500.
     */
    public void setMaxHp(int maxHp) {
        if (this.attr_baseHP > maxHp) {
            this.maxHp = maxHp;
            this.attr_baseHP = maxHp;
            return;
        }
        this.maxHp = maxHp;
    }

    protected void setMaxMp(int maxMp) {
        if (this.attr_baseMP > maxMp) {
            this.maxMp = maxMp;
            this.attr_baseMP = maxMp;
            return;
        }
        this.maxMp = maxMp;
    }

    public void setMianYi(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 14, petId, skillId});
    }

    public void setMiss(short value, short x, int skillId, int petId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 7, skillId, petId});
    }

    public void setNianYa(short value, short x, int skillId, int petId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 16, skillId, petId});
    }

    /**
     * Bit 0 enables image changes, and bit 1 becomes outlineType.
     */
    public void setOutlineFlag(byte value) {
        this.supportChangeImage = (value & 1) != 0;
        this.outlineType = (byte) ((value >> 1) & 1);
    }

    public void setPianXie(short value, short x, int skillId, int petId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 15, skillId, petId});
    }

    /**
     * Keeps the fixed-point copy (times 16) used by GetCanMovep2p in step with the pixel position
     * and drops any remaining step.
     */
    @Override
    public void setPos(int x, int y, boolean update) {
        super.setPos(x, y, update);
        this.FP_mapX = this.mapX << 4;
        this.FP_mapY = this.mapY << 4;
        this.leftStep = (byte) 0;
    }

    public void setShanBi(short value, short x, int skillId, int petId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 3, skillId, petId});
    }

    /**
     * Bit n of state sets flag n for n from 0 to 6, 8 and 9. Example: 80 sets flags 4 and 6. For
     * the hero, flags 1 and 2 stop lead skills and autoAttack. Flag 0 stops the sprite, flag 4
     * starts the crazy walk and its absence ends it, and flag 5 sets controlType 1 after that so
     * it is not undone. Flag 6 on a selected non-hero moves the selection back to the user.
     */
    public void setSpecialState(int state) {
        if (this.xianZhiFlag == null) {
            this.xianZhiFlag = new boolean[30];
        }
        this.xianZhiFlag[0] = (state & 1) == 1;
        this.xianZhiFlag[1] = ((state >> 1) & 1) == 1;
        this.xianZhiFlag[2] = ((state >> 2) & 1) == 1;
        this.xianZhiFlag[3] = ((state >> 3) & 1) == 1;
        this.xianZhiFlag[4] = ((state >> 4) & 1) == 1;
        this.xianZhiFlag[5] = ((state >> 5) & 1) == 1;
        this.xianZhiFlag[6] = ((state >> 6) & 1) == 1;
        this.xianZhiFlag[8] = ((state >> 8) & 1) == 1;
        this.xianZhiFlag[9] = ((state >> 9) & 1) == 1;
        if (this.scene.gameWorld.isHero(this)) {
            if (isXianZhi(1)) {
                this.scene.gameWorld.stopLeadSkill((byte) 0);
            }
            if (isXianZhi(2)) {
                this.scene.gameWorld.stopLeadSkill((byte) 1);
            }
        }
        if (isXianZhi(0)) {
            clearCrazy();
            setActType((byte) 0);
            setAction((byte) 0, this.dir);
        }
        if (isXianZhi(4)) {
            setCrazy();
        } else {
            clearCrazy();
        }
        if (isXianZhi(5)) {
            this.controlType = (byte) 1;
        }
        if (isXianZhi(6) && !this.scene.gameWorld.isHero(this) && this.scene.choicedSpriteId == this.intId && this.scene.choicedSpriteType == this.type) {
            this.scene.choicedSpriteId = this.scene.user.intId;
            this.scene.choicedSpriteType = this.scene.user.type;
        }
        if ((isXianZhi(1) || isXianZhi(2)) && this.scene.gameWorld.isHero(this)) {
            this.scene.gameWorld.autoAttack = false;
        }
    }

    /**
     * Sets speed and nSpeed alike, as the three-argument form does with isRemainNSpeed false.
     */
    public void setSpeed(int value, boolean isUseNSpeed) {
        setSpeed(value, isUseNSpeed, false);
    }

    /**
     * FP_speed is speed * 16 / 10, passed through GMap.worldX2SceneX first when isUseNSpeed is
     * set. Example: speed 20 gives 32, FP_speed2 1024 and FP_standardDistance2 65536, the square
     * of eight steps. isRemainNSpeed keeps the old nSpeed.
     */
    public void setSpeed(int value, boolean isUseNSpeed, boolean isRemainNSpeed) {
        this.speed = (short) value;
        if (!isRemainNSpeed) {
            this.nSpeed = (short) value;
        }
        if (isUseNSpeed) {
            this.FP_speed = GMap.worldX2SceneX(this.speed << 4) / 10;
        } else {
            this.FP_speed = (this.speed << 4) / 10;
        }
        this.FP_speed2 = this.FP_speed * this.FP_speed;
        this.FP_standardDistance2 = this.FP_speed2 * 8 * 8;
    }

    public void setSpriteState(byte state) {
        this.spriteState = state;
    }

    public final void setState(byte state) {
        this.state = state;
    }

    /**
     * Sets the current and new weapon types together, while setWeaponType changes only the current
     * one.
     */
    public void setWeapon(byte wtype) {
        this.new_weapon_type = wtype;
        this.current_weapon_type = wtype;
    }

    public byte setWeaponType(byte weapon) {
        this.current_weapon_type = weapon;
        return this.current_weapon_type;
    }

    public void setXiShou(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 10, petId, skillId});
    }

    public void setZhaoJia(short value, short x, int petId, int skillId) {
        this.bloodStor.addElement(new int[]{0, value, x, 0, 9, petId, skillId});
    }

    /**
     * The index is advanced before use and taken modulo 5 with Util.abs, so the walk visits points
     * 2, 3, 4, 0, 1 and repeats.
     */
    public void startCrazy() {
        this.crazyMovePosIndex = (short) (this.crazyMovePosIndex + 1);
        short index = (short) Util.abs(this.crazyMovePosIndex % 5);
        setMoveDestPos(this.crazyMovePos[index * 2], this.crazyMovePos[(index * 2) + 1], (byte) 3);
        this.controlType = (byte) 6;
    }

    @Override
    public String toString() {
        return "[" + this.id + "," + this.name + "]";
    }

    /**
     * Moves every entry by its style and age, then ages it by one tick. A second pass removes
     * entries whose tick has reached 11, so each number lives for 11 updates. Other sprites'
     * entries drift by numFloat and rise only from tick 2. On the user's own sprite, number styles
     * rise by upStringSpeed, word styles by upImgSpeed, and the remaining styles rise 8 pixels on
     * even ticks without drifting.
     */
    public void updateBloodUp() {
        int i = 0;
        while (i < this.bloodUp.size()) {
            int[] info = (int[]) this.bloodUp.elementAt(i);
            int iTick;
            if (this.type != (byte) 3 || this.intId != this.scene.user.intId) {
                info[1] = numFloat(info[1], info[4], info[6], info[3]);
                if (info[3] > 2) {
                    if (info[3] > 2 && info[3] < 6) {
                        info[2] = info[2] - upImgSpeed[1];
                    } else {
                        info[2] = info[2] - upImgSpeed[2];
                    }
                } else if (info[4] == 2) {
                    iTick = info[3];
                    if (iTick == 2) {
                        info[2] = info[2] - upImgSpeed[0];
                    }
                } else {
                    iTick = info[3];
                    if (iTick == 2) {
                        info[2] = info[2] - upImgSpeed[0];
                    }
                }
            } else if (info[4] == 1 || info[4] == 5 || info[4] == 6) {
                info[1] = numFloat(info[1], info[4], info[6], info[3]);
                if (info[3] > 2 && info[3] < 7) {
                    info[2] = info[2] - upStringSpeed[1];
                } else if (info[3] > 2) {
                    info[2] = info[2] - upStringSpeed[2];
                } else if (info[3] == 2) {
                    info[2] = info[2] - upStringSpeed[0];
                }
            } else if (info[4] == -1 || info[4] == 11) {
                info[1] = numFloat(info[1], info[4], info[6], info[3]);
                if (info[3] > 2 && info[3] < 7) {
                    info[2] = info[2] - upStringSpeed[1];
                } else if (info[3] > 2) {
                    info[2] = info[2] - upStringSpeed[2];
                } else if (info[3] == 2) {
                    info[2] = info[2] - upStringSpeed[0];
                }
            } else if (info[4] == 2 || info[4] == 3 || ((info[4] >= 7 && info[4] <= 10) || info[4] == 12 || info[4] == 13)) {
                info[1] = numFloat(info[1], info[4], info[6], info[3]);
                iTick = info[3];
                if (iTick > 2) {
                    if (iTick > 2 && iTick < 6) {
                        info[2] = info[2] - upImgSpeed[1];
                    } else {
                        info[2] = info[2] - upImgSpeed[2];
                    }
                } else if (iTick == 2) {
                    info[2] = info[2] - upImgSpeed[0];
                }
            } else {
                if (info[3] % 2 == 0) {
                    info[2] = info[2] - 8;
                }
            }
            info[3] = info[3] + 1;
            this.bloodUp.setElementAt(info, i);
            i++;
        }
        i = 0;
        while (i < this.bloodUp.size()) {
            int j = ((int[]) this.bloodUp.elementAt(i))[3];
            if (j >= 11) {
                this.bloodUp.removeElementAt(i);
            } else {
                i++;
            }
        }
    }

    @Override
    protected void updateBounds() {
        if (this.objectData != null && this.objectData.isReady()) {
            super.updateBounds();
            int bounds_top = this.by1;
            if (this.horseObjectData != null) {
                short horse_bounds_l = this.horseObjectData.boundX;
                short horse_bounds_t = this.horseObjectData.boundY;
                short horse_bounds_r = (short) (this.horseObjectData.boundW + this.horseObjectData.boundX);
                short horse_bounds_b = (short) (this.horseObjectData.boundH + this.horseObjectData.boundY);
                if (this.bx1 > horse_bounds_l) {
                    this.bx1 = horse_bounds_l;
                }
                bounds_top += horse_bounds_t;
                if (this.bx2 < horse_bounds_r) {
                    this.bx2 = horse_bounds_r;
                }
                this.by2 = horse_bounds_b;
            }
            this.boundX1 = (short) (this.mapX + this.bx1);
            this.boundX2 = (short) (this.mapX + this.bx2);
            this.boundY1 = (short) (bounds_top + this.mapY);
            this.boundY2 = (short) (this.mapY + this.by2);
        }
    }

    @Override
    protected boolean updateData() {
        if (this.anotherRiderSprite != null) {
            if (this.anotherRiderSprite.actionState != (byte) 2) {
                this.anotherRiderSprite.actionState = (byte) 2;
                onActionStateChanged((byte) 0);
            }
            this.anotherRiderSprite.setAction(this.actionId, this.dir);
            this.anotherRiderSprite.updateData();
        }
        if (!super.updateData()) {
            return false;
        }
        int len = this.imageDataIdList.length;
        for (int i = 0; i < len; i++) {
            if (this.imageDataIdList[i] != (short) -1) {
                if (this.imageDataList[i] == null || !this.imageDataList[i].isReady()) {
                    return false;
                }
                if (this.imageDataLoadingList[i] != null && this.imageDataLoadingList[i].isReady()) {
                    if (this.imageDataList[i] != null) {
                        GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.imageDataList[i].id);
                    }
                    this.imageDataList[i] = this.imageDataLoadingList[i];
                    this.imageDataLoadingList[i] = null;
                }
            }
        }
        if (this.loadingHorseObjectData != null) {
            if (!this.loadingHorseObjectData.isReady()) {
                return true;
            }
            if (this.horseObjectData != null) {
                GDataManager.releaseObjectData(this.horseObjectData);
            }
            this.horseObjectData = this.loadingHorseObjectData;
            byte old = this.actionState;
            this.actionState = (byte) (this.horseType + 1);
            onActionStateChanged(old);
            this.loadingHorseObjectData = null;
            this.horseAnimDataIndex = this.horseObjectData.getActionAnimDataIndex(this.actionId, this.dir);
            if (this.horseAnimDataIndex == (byte) -1) {
                this.horseAnimDataIndex = this.horseObjectData.getActionAnimDataIndexLR(this.actionId, this.dir);
                this.horseRightToLeft = true;
            } else {
                this.horseRightToLeft = false;
            }
            updateBounds();
            changeAnimationIndex();
        }
        return true;
    }

    @Override
    protected void visibleReadyUpdate() {
        this.nowFrame++;
        byte now_action_id;
        if (this.actionType == (byte) 5) {
            now_action_id = this.actionId;
            if (now_action_id == (byte) 14) {
                if (this.nowFrame == (byte) 6 && this.sanxianDesXY != null) {
                    setPos(this.sanxianDesXY[0], this.sanxianDesXY[1], false);
                    this.sanxianDesXY = null;
                }
            } else if (now_action_id == (byte) 13 && this.chongfengD != null) {
                if (this.nowFrame < this.chongfengD.length) {
                    setPos(this.chongfengD[this.nowFrame][0], this.chongfengD[this.nowFrame][1], false);
                } else {
                    // When the charge path runs out, the frame is put on the last one and the
                    // sprite switches to action 9 under action type 5.
                    this.nowFrame = (byte) (this.animFrameNum - 1);
                    this.chongfengD = ((short[][]) null);
                    this.actionType = (byte) 0;
                    setAction((byte) 0, this.dir);
                    setActType((byte) 5);
                    setAction((byte) 9, this.dir);
                }
            }
            if (this.attackActionList != null) {
                // Passes the current frame's effect flag so skill effects line up with the
                // animation.
                this.attackActionList.setAttackSpescialEffect(this, this.objectData.getActionEffectFlag(this.animDataIndex, this.nowFrame), this.scene.gameWorld.isHero(this));
            }
        }
        if (this.nowFrame >= this.animFrameNum) {
            this.nowFrame = (byte) 0;
            now_action_id = this.actionType;
            if (now_action_id == (byte) 5) {
                this.actionType = (byte) 0;
                setAction((byte) 0, this.dir);
                if (this.attackActionList != null) {
                    if (this.attackActionList.isHasNextEffect()) {
                        this.attackActionList.setAttack(this);
                    } else {
                        this.attackActionList.reset();
                        this.attackActionList = null;
                    }
                }
            } else if (now_action_id == (byte) 0) {
                // Idle variety for a type 3 sprite with no mount. Each finished standing loop
                // counts up while spriteState is 0, and past freeStandMaxTick idle actions from
                // Util.getRoleFreeAction play back to back. Example: freeStandNum 1 plays three
                // idle actions before standing resumes, because the count must exceed
                // freeStandNum.
                if (this.actionState == (byte) 0 && this.type == (byte) 3) {
                    if (this.actionId == (byte) 0) {
                        if (this.spriteState == (byte) 0) {
                            this.freeStandTick = (byte) (this.freeStandTick + 1);
                        }
                        if (this.freeStandTick > freeStandMaxTick) {
                            this.freeStandNum = (byte) (Util.random(3) + 1);
                            this.freeStandNumTick = (byte) 0;
                            freeStandMaxTick = Util.random(10) + 6;
                            this.freeStandTick = (byte) 0;
                            this.freeStandActionId = Util.getRoleFreeAction(this.freeStandActionId);
                            this.actionType = (byte) 0;
                            setAction(this.freeStandActionId, this.dir);
                        }
                    } else if (this.freeStandNumTick > this.freeStandNum) {
                        this.freeStandTick = (byte) 0;
                        this.actionType = (byte) 0;
                        setAction((byte) 0, this.dir);
                    } else {
                        this.freeStandNumTick = (byte) (this.freeStandNumTick + 1);
                        this.freeStandActionId = Util.getRoleFreeAction(this.freeStandActionId);
                        this.actionType = (byte) 0;
                        setAction(this.freeStandActionId, this.dir);
                    }
                }
            } else if (now_action_id != (byte) 6) {
                if (now_action_id == (byte) 1) {
                    this.nowFrame = (byte) 0;
                } else if (now_action_id == (byte) 2 && this.type == (byte) 3) {
                    // Only the hero triggers setDeath; every type 3 sprite stops being
                    // visibleReady when its death animation ends.
                    if (this.scene.gameWorld.isHero(this)) {
                        this.scene.gameWorld.setDeath();
                    }
                    this.visibleReady = false;
                }
            }
        }
    }
}
