/*
 * Animates falling flowers or snow by drawing one loaded image as a set of particles. The
 * particles are held in two parallel batches so that one batch can start while the other is still
 * falling. set() sizes the arrays and starts batch 0, InitFlower() loads the image, and
 * effectInWorld() draws and advances a frame on each call once the image is ready. Halfway through
 * its life, each batch starts the other batch until loopTick reaches loop.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class SceneEffect {
  Random ran = new Random();
  static final byte EFF_TYPE_FLOWERS = 0;
  static final byte EFF_TYPE_SNOWS = 1;
  private byte typeEffect = 0;
  public byte loop = 0;
  public byte loopTick = 0;
  int size;
  final byte flowerNum = 3;
  int[] x;
  int[] y;
  byte type[];
  int f[];
  GImageData img = null;

  boolean flag = true;
  /**
   * Lifetime of a batch in frames. The other batch is started at half of it, 125, while loops
   * remain.
   */
  static final short finalTick = 250;
  short tick = finalTick;
  int[] x1;
  int[] y1;
  byte type1[];
  int f1[];
  short tick1 = finalTick;
  /**
   * start[0] marks batch 0 (x, y, f, type, tick) as live, and start[1] marks batch 1 (x1, y1, f1,
   * type1, tick1).
   */
  private boolean[] start = new boolean[2];

  private byte[] flowerXy = new byte[] {
      -21, -19, -17, -15, -13, -11, -9, -7, -5, -3, -1, 0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 21, 19, 17, 15, 13, 11, 9, 7, 5, 3, 1, 0, -1, -3, -5, -7, -9, -11, -13, -15, -17, -19, -21
  };
  /**
   * The table has 46 entries, climbing from -21 to 21 and falling back again. Because f advances
   * by one each frame, a particle sways 42 px across and back every 46 frames.
   */
  int DePos = flowerXy.length;

  public SceneEffect() {

  }

  private void eff_Flowers(Graphics g) {
    if (flag) {
      for (int i = 0; i < size; i++) {
        if (start[0]) {
          if (type[i] == 0) {
            img.drawClip(g, 0, x[i] + (int) flowerXy[f[i] % DePos], y[i], type[i]);
          }
          else {

            if (tick % 4 < 2)
              img.drawClip(g, 1, x[i] + (int) flowerXy[f[i] % DePos], y[i], type[i]);
            else
              img.drawClip(g, 2, x[i] + (int) flowerXy[f[i] % DePos], y[i], type[i]);
            // Any nonzero type maps into 1..4 and never returns to 0; for example, 4 becomes 2.
            // Particles of type 0 keep image frame 0, while the others switch between frames 1 and
            // 2 every two ticks.
            type[i] = (byte) ((type[i] + 1) % 4 + 1);
          }
          // Each particle falls 2 px per frame.
          y[i] += 2;
          f[i] = (short) Util.abs(f[i] + 1);

        }
        if (start[1]) {

          if (type1[i] == 0) {
            img.drawClip(g, 0, x1[i] + (int) flowerXy[f1[i] % DePos], y1[i], type[i]);
          }
          else {
            if (tick % 4 < 2)
              img.drawClip(g, 1, x1[i] + (int) flowerXy[f1[i] % DePos], y1[i], type[i]);
            else
              img.drawClip(g, 2, x1[i] + (int) flowerXy[f1[i] % DePos], y1[i], type[i]);
            type1[i] = (byte) ((type1[i] + 1) % 4 + 1);
          }
          y1[i] += 2;
          f1[i] = (short) Util.abs(f1[i] + 1);

        }

      }
      if (start[0]) {
        tick--;
        if (tick <= 0) {
          // Batch 0 expires after 250 frames. Both its expiry and the handover at its midpoint
          // count toward loop.
          loopTick++;
          start[0] = false;
        }
        else if (tick == 125) {
          if (loopTick < loop) {
            ready1();
            loopTick++;
          }
        }
      }
      if (start[1]) {
        tick1--;
        if (tick1 <= 0) {
          loopTick++;
          start[1] = false;
        }
        else if (tick1 == 125) {
          if (loopTick < loop) {
            ready();
            loopTick++;
          }
        }
      }
    }
    // This check runs even when flag is false. With loop 0, the image is released right after the
    // first call. With loop 1, it is released as soon as batch 1 starts at frame 125.
    if (loopTick >= loop) {
      flag = false;
      start[1] = start[0] = false;
      if (img != null) GDataManager.releaseObjectData(img);
      img = null;
    }
  }

  /**
   * Uses the same motion and batch handover as eff_Flowers, but always draws frame 0 and never
   * releases the image. Batches stop once loopTick reaches loop.
   */
  private void eff_snows(Graphics g) {
    if (flag) {
      for (int i = 0; i < size; i++) {
        if (start[0]) {
          img.drawClip(g, 0, x[i] + (int) flowerXy[f[i] % DePos], y[i], type[i]);
          y[i] += 2;
          f[i] = (short) Util.abs(f[i] + 1);
        }
        if (start[1]) {
          img.drawClip(g, 0, x1[i] + (int) flowerXy[f1[i] % DePos], y1[i], type[i]);
          y1[i] += 2;
          f1[i] = (short) Util.abs(f1[i] + 1);

        }

      }
      if (start[0]) {
        tick--;
        if (tick <= 0) {
          loopTick++;
          start[0] = false;
        }
        else if (tick == 125) {
          if (loopTick < loop) {
            ready1();
            loopTick++;
          }
        }
      }
      if (start[1]) {
        tick1--;
        if (tick1 <= 0) {
          loopTick++;
          start[1] = false;
        }
        else if (tick1 == 125) {
          if (loopTick < loop) {
            ready();
            loopTick++;
          }
        }
      }
    }
  }

  private void ready() {
    start[0] = true;
    tick = finalTick;
    for (int i = 0; i < size; i++) {
      // nextInt can be negative, so x falls between 101 - CANVAS_WW and CANVAS_WW + 99, and y
      // between -219 and 39, mostly above the top edge.
      x[i] = (ran.nextInt() % Defaults.CANVAS_WW) + 100;
      y[i] = ran.nextInt() % 130 - 90;
      // tick has just been reset to 250, so the starting sway phase is 0..249 after Util.abs, and
      // type is 0..4.
      f[i] = Util.abs(ran.nextInt() % tick);
      type[i] = (byte) Util.abs(ran.nextInt() % 5);
    }
  }

  private void ready1() {
    start[1] = true;
    tick1 = finalTick;

    for (int i = 0; i < size; i++) {
      x1[i] = (ran.nextInt() % Defaults.CANVAS_WW) + 100;
      y1[i] = ran.nextInt() % 130 - 90;
      f1[i] = Util.abs(ran.nextInt() % tick);
      type1[i] = (byte) Util.abs(ran.nextInt() % 5);
    }
  }

  public void InitFlower(byte type, int subType) {

    // Loads only when no image is held. Until the image has loaded and reports ready,
    // effectInWorld draws nothing.
    if ((typeEffect == EFF_TYPE_FLOWERS || EFF_TYPE_SNOWS == typeEffect) && img == null) {
      img = (GImageData) GDataManager.getObjectData(type, String.valueOf(subType), false);
    }

  }

  public void effectInWorld(Graphics g) {
    if (typeEffect == EFF_TYPE_FLOWERS && img != null) {
      if (img.isReady()) {
        eff_Flowers(g);

      }
    }
    else if (typeEffect == EFF_TYPE_SNOWS && img != null) {
      if (img.isReady())
        eff_snows(g);
    }
  }

  public void raining(Graphics g) {
    g.setColor(0xffffff);
    int posx1 = 0;
    // nextInt() % 2 is -1, 0 or 1, so columns are 9 to 11 px apart. Each column gets 15 short
    // streaks about 20 px apart, jittered by up to 9 px.
    for (posx1 = 0; posx1 < Defaults.CANVAS_W; posx1 += this.ran.nextInt() % 2 + 10) {

      for (int i = 0; i < 15; i++) {
        int mt = i * 20 + this.ran.nextInt() % 10;
        g.drawLine(posx1, mt, posx1, mt + this.ran.nextInt() % 3);
      }
    }
  }

  /**
   * Performs the same teardown eff_Flowers does when loops run out. InitFlower must be called
   * again before anything draws.
   */
  public void release() {
    flag = false;
    start[1] = start[0] = false;
    if (img != null) GDataManager.releaseObjectData(img);
    img = null;
  }

  /**
   * Must run before effectInWorld because it allocates the arrays. tick / 125 gives the handover
   * count, so 500 gives 4, and the batch 1 arrays are allocated only when that count is positive.
   * Passing active as false prepares batch 0 without drawing it.
   */
  public void set(int sizeX, int tick, boolean active) {
    size = sizeX;
    loop = (byte) (tick / 125);

    loopTick = 0;
    x = new int[size];
    y = new int[size];
    f = new int[size];
    type = new byte[size];
    if (loop > 0) {

      x1 = new int[size];
      y1 = new int[size];
      f1 = new int[size];
      type1 = new byte[size];
    }
    ready();
    flag = active;
  }

  public void setTypeEffect(byte type) {
    typeEffect = type;
  }
}
