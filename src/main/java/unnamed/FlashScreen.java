/*
 * Splash canvas that paints a logo and a caption on black from its own thread, one frame about
 * every 100 ms. In the default mode, a full-screen overlay's alpha rises by 10 each frame, and
 * game initialization in GameCanvasController is started once alpha passes 30. The other mode
 * simply counts 20 frames. Once either mode has finished and the controller reports initend,
 * control passes to doneFlash and the loop stops.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 系统启动画面
 *
 */
public class FlashScreen extends GameCanvas implements Runnable {
    /**
     * The only state that updateState handles.
     */
    public static final byte FLASHSCREEN_STATE_LOGO = 0;
    /**
     * 绘制类型UPDATE_TYPE_CTOR缺省状态
     */
    public static final byte UPDATE_TYPE_CTOR = 0;
    /**
     * 绘制类型UPDATE_TYPE_UPDATE状态
     */
    public static final byte UPDATE_TYPE_UPDATE = 1;
    /**
     * 绘制类型UPDATE_TYPE_DRAW
     */
    public static final byte UPDATE_TYPE_DRAW = 2;
    /**
     * 绘制类型UPDATE_TYPE_DTOR
     */
    public static final byte UPDATE_TYPE_DTOR = 3;

    /**
     * Target frame period; run waits for whatever part of it the frame did not use.
     */
    static final int MILLIS_PER_TICK = 100;
    static final int MILLIS_PER_TICK_T = 80;

    private Image imgT4Logo;
    /**
     * 0 selects the fading overlay, and any other value selects the 20-frame count.
     */
    private byte DefenceType = 0;
    private int defenctTick = 0;

    /**
     * Stays true until the fade or the count finishes, and keeps the splash on screen.
     */
    private boolean ageLimit = true;

    private byte iCurrentState;
    private int iStateTick;

    /**
     * Alpha byte of the overlay; drawLogo shifts it into the top 8 bits of an ARGB colour.
     */
    private int alp = 0;

    /**
     * Taken once from GameCanvas; drawing goes to its off-screen buffer, and run shows it with
     * flushGraphics.
     */
    private Graphics g = getGraphics();

    private boolean isRunning;

    /**
     * 创建实例
     */
    FlashScreen() {
        super(false);
        setFullScreenMode(true);
        // Loads the logo image before the thread starts.
        switchState((byte) 0);
        // Sets the resolution from the canvas size before the first frame reads Defaults.
        Defaults.setResolutionRatio(getWidth(), getHeight());
        isRunning = true;
        new Thread(this).start();
    }

    /**
     * 绘制初始动画
     */
    private void drawLogo(Graphics g) {
        g.setFont(Defaults.sf);
        // Hand-off needs both conditions; until then a frame is painted on every tick, even after
        // the fade has finished.
        if ((!ageLimit) && GameCanvasController.initend) {
            SoundPlayer.sSoundSwitch = false;
            GameCanvasController.getInstance().doneFlash();
            missFlash();
        } else {
            g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
            g.setColor(0x000000);
            g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
            //参数一:图片 参数二:横坐标 参数三:纵坐标 参数四:锚点 锚点为中上
            g.drawImage(imgT4Logo, Defaults.CANVAS_W >> 1, (Defaults.CANVAS_H >> 1) - imgT4Logo.getHeight(), Graphics.HCENTER | Graphics.TOP);
            //游戏说明
            UtilGraphics.drawString("御剑逍遥永久免费", Defaults.CANVAS_W >> 1,
                    Defaults.CANVAS_H - Defaults.sfh * 2, Graphics.HCENTER | Graphics.TOP,
                    0x000000, 0xffde49, g);

            if (DefenceType == 0) {
                // startgameinit is called on every frame while alp > 30 and init has not finished,
                // starting with the frame where alp is 40.
                if (alp > 30 && !GameCanvasController.initend)
                    GameCanvasController.getInstance().startgameinit();
                if (alp >= 0)
                    UtilGraphics.drawAlphaImg(alp << 24, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, g);

                // alp goes from 0 to 250 in 25 frames; the next frame finds it at or above 245 and
                // clears ageLimit.
                if (alp < 245) {
                    alp += 10;
                } else {
                    ageLimit = false;
                }

            } else {
                // 20 frames at 100 ms each is about two seconds.
                if (defenctTick < 20)
                    defenctTick++;
                else
                    ageLimit = false;
            }
        }
    }

    /**
     * 退出启动画面
     */
    private void missFlash() {
        // Releases the image and ends the run loop after the current frame.
        this.imgT4Logo = null;
        isRunning = false;
    }

    private void switchState(byte newState) {
        iCurrentState = newState;
        iStateTick = 0;
        updateState(iCurrentState, UPDATE_TYPE_CTOR);
    }

    /**
     * 更新状态
     *
     * @param s    状态ID
     * @param type 调用方法
     */
    private void updateState(byte s, byte type) {
        switch (s) {
            case FLASHSCREEN_STATE_LOGO:
                switch (type) {
                    case UPDATE_TYPE_CTOR:/** 启动画面 */
                        try {
                            imgT4Logo = Image.createImage("/t4gamelogo.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case UPDATE_TYPE_DRAW:
                        drawLogo(g);
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * 绘制
     */
    public void draw() {
        updateState(iCurrentState, UPDATE_TYPE_DRAW);
    }

    @Override
    public void run() {
        while (isRunning) {
            long t1 = Util.getTime();
            iStateTick++;
            draw();
            flushGraphics();
            long t2 = Util.getTime();
            long slep = t2 - t1;
            try {
                // A frame that took 30 ms waits 70 ms; a frame that overran only yields.
                if (slep < MILLIS_PER_TICK)
                    synchronized (this) {
                        this.wait(MILLIS_PER_TICK - slep);
                    }
                else {
                    Thread.yield();
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
