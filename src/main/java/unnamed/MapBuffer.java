/*
 * Keeps a background-map image a little larger than the screen as a wrap-around buffer, so
 * scrolling redraws only the newly exposed grid strips instead of the whole map. updataMapBuffer
 * is the entry point: it redraws everything on a scene change or a jump larger than the buffer,
 * otherwise it moves the wrap point (refX, refY), paints the new column, row and corner strips
 * through copyAreaToMapBuffer at wrapped positions, then records the new grid position. drawScreen
 * reassembles the four wrapped quadrants on screen, shifted by the sub-cell offset and a shake
 * offset. The image and its sizes are static, so all instances share one buffer, and initBuf must
 * run before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapBuffer {
	
	private static Image imgMapBuf;// 背景地图缓冲区
	private static int bufW = 0;// 缓冲图宽
	private static int bufH = 0;// 缓冲图高	
	/**
	 * Both at -1 means nothing has been drawn yet, which isAllBufupdata treats as a forced full
	 * redraw.
	 */
	private static int bufx = -1;// 缓冲图对应的地图格坐标 x
	private static int bufy = -1;// 缓冲图对应的地图格坐标 y
	/**
	 * Kept within 0..bufW-1 and 0..bufH-1 by refXYUpdata; the buffer pixel at (refX, refY) holds
	 * the top-left of the visible map.
	 */
	private static int refX = 0;// 刷新缓冲区时的位置 x
	private static int refY = 0;// 刷新缓冲区时的位置 y
	private static int oldRefX = 0;// 上一次缓冲区时的位置 x
	private static int oldRefY = 0;// 上一次缓冲区时的位置 y
	private static int bufDx = 0;// 地图偏移量
	private static int bufDy = 0;// 地图偏移量
	
	/**
	 * Distinct bits, so obliqueUpdata can pass a horizontal and a vertical flag OR-ed together.
	 */
	private static final int MOVE_NO = 0x00;
	private static final int MOVE_UP = 0x01;
	private static final int MOVE_DOWN = 0x02;
	private static final int MOVE_LEFT = 0x04;
	private static final int MOVE_RIGHT = 0x08;
	
	private Graphics mapBuf_g;
	private GScene scene;
	private int sceneId = -1;

	private int GW = 16;
	private int GH = 16;
	
	
	/**
	 * 创建场景的背景地图缓冲区
	 * @param scene 所属场景
	 */	
	public MapBuffer(GScene scene) {
		super();
		this.scene = scene;
    	this.sceneId = -1;    	
    	this.GW = scene.GW;
    	this.GH = scene.GH;    	
	}

	
	/**
	 * 取x坐标差
	 * @param x
	 * @return
	 */
	private int getWinDx(int x) {
		return x - bufx;
	}

	/**
	 * 取y坐标差
	 * @param y
	 * @return
	 */
	private int getWinDy(int y) {
		return y - bufy;
	}

	/**
	 * 取x轴移动方向 0 不动 8 右 4 左
	 * @param curX
	 * @return
	 */
	private int getFlogX(int curX) {
		int winDx = getWinDx(curX);
		return (winDx < 0) ? MOVE_LEFT : (winDx > 0) ? MOVE_RIGHT : MOVE_NO;
	}

	/**
	 * y轴移动方向 0 不动 2向下 1向上
	 * @param curY
	 * @return
	 */
	private int getFlogY(int curY) {
		int winDy = getWinDy(curY);
		return (winDy < 0) ? MOVE_UP : (winDy > 0) ? MOVE_DOWN : MOVE_NO;
	}

	/**
	 * 是否全部更新地图缓冲区
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isAllBufupdata(int x, int y) {
		// A move larger than the buffer in either axis would make the strips overlap themselves,
		// so everything is redrawn; a move of exactly bufW still goes the incremental way.
		return (bufx == -1 && bufy == -1)
				|| (Math.abs(x - bufx) > bufW)
				|| (Math.abs(y - bufy) > bufH);
	}

	/**
	 * 更新地图缓冲区的位置
	 * @param x
	 * @param y
	 */
	private void bufXYUpdata(int x, int y) {
		// Runs last in updataMapBuffer because the strip passes measure the move against the old
		// bufx/bufy.
		if (getFlogX(x) != 0) {
			bufx = x;
		}
		if (getFlogY(y) != 0) {
			bufy = y;
		}
	}

	/**
	 * 地图偏移量
	 * @param x
	 * @param y
	 */
	private void mapDxDyUpdata(int x, int y) {
		// Example: x = 37 with GW = 16 gives bufDx = -5, so the cell-aligned buffer is drawn 5
		// pixels left of the screen edge.
		bufDx = -(x % (GW));// 屏幕位置－屏幕位置(以格为单位)
		bufDy = -(y % GH);
	}
	
	/**
	 * 更新整个缓冲区 (x,y)：屏幕第一个点的坐标
	 * @param x
	 * @param y
	 */
	private void updataAllBuffer(int x, int y) {
		// 横向,纵向都需要更新
		refX = 0;
		refY = 0;
		oldRefX = 0;
		oldRefY = 0;
		// 取格坐标
		bufx = (x / GW) * GW;
		bufy = (y / GH) * GH;
		mapDxDyUpdata(x, y);
		// The whole buffer is drawn from map position (x, y) into buffer origin (0, 0), matching
		// refX = refY = 0.
		scene.drawArea(mapBuf_g, 0, 0, x, y, bufW, bufH);
	}

	/**
	 * 更新地图缓冲区横向
	 * @param x
	 * @param y
	 */
	private void horizontalUpdata(int x, int y) {
		// Paints the newly exposed column strip of width |dx|; rows of the new vertical strip are
		// left out, as obliqueUpdata paints that corner.
		int flogX = getFlogX(x);
		if (flogX != MOVE_NO) {
			int flogY = getFlogY(y);
			// 纵向移动的方向 flogY=0不移动 flogY=2向下 flogY=1向上
			int winDx = Math.abs(getWinDx(x));
			int winDy = Math.abs(getWinDy(y));
			int drawW = winDx;

			// Moving left exposes the strip at the new left edge x; moving right exposes the last
			// drawW pixels of the new span, bufW + x - drawW.
			int drawX = (MOVE_LEFT == flogX) ? x : (bufW + x - drawW);

			int drawY = (MOVE_UP == flogY) ? (y + winDy) : y;
			int drawH = (flogY == MOVE_NO) ? bufH : (bufH - winDy);
			// 参考x,y
			int refx = (MOVE_RIGHT == flogX && refX == 0) ? bufW : refX;
			// When moving up, the target also starts winDy rows further down to skip the corner
			// rows.
			int refy = (MOVE_UP == flogY) ? (refY + winDy) % bufH : refY;

			copyAreaToMapBuffer(drawX, drawY, (MOVE_NO | flogX), drawW, drawH, refx, refy);

		}
	}

	
	/**
	 * Copies a w by h map area at (x, y) into the buffer at the wrap point, splitting it into up
	 * to four pieces where it crosses the right or bottom edge; the second column and row pieces
	 * wrap to 0.
	 */
	private void copyAreaToMapBuffer(int x, int y, int dir, 
			int w, int h, int refX, int refY) {
		// 检查参数
		if (w == 0 || h == 0) {
			return;
		}
		// ---------------------------------------------------------------
		 boolean isDirectionDown = (dir & MOVE_DOWN) != 0;
		 boolean isDirectionRight = (dir & MOVE_RIGHT) != 0;
		// ---------------------------------------------------------------
		// 左半截宽度
		 int leftW = getLeftW(isDirectionRight, refX, w);
		// 上半截高度
		 int upH = getUpH(isDirectionDown, refY, h);
		// ---------------------------------------------------------------
		 int dstLeftX = getDestLeftX(isDirectionRight, refX, w,leftW);
		 int dstUpY = getDestUpY(isDirectionDown, refY, h, upH);
		// ---------------------------------------------------------------
		scene.drawArea(mapBuf_g, dstLeftX, dstUpY, x, y, leftW, upH);
		if (w > leftW) {// 需要更新另外一列
			scene.drawArea(mapBuf_g, 0, dstUpY, x + leftW, y, w - leftW, upH);
		}
		if (h > upH) {// 需要更新下面一行
			scene.drawArea(mapBuf_g, dstLeftX, 0, x, y + upH, leftW, h - upH);
		}
		if (w > leftW && h > upH)// 需要更新另外一角
			scene.drawArea(mapBuf_g, 0, 0, x + leftW, y + upH, w - leftW, h - upH);
	}
	
	private int getDestLeftX(boolean isDirectionRight, int refX, int w,
			int leftW) {
		int dstLeftX =0;
		if (isDirectionRight) {
			dstLeftX = (leftW != w) ? (bufW - leftW) : (refX - leftW);
		} else {
			dstLeftX = refX;
		}
		return dstLeftX;
	}

	private int getDestUpY(boolean isDirectionDown, int refY, int h, int upH) {
		int dstUpY =0;
		if (isDirectionDown) {
			dstUpY=(upH!=h)?(bufH-upH):refY-upH;
		}else{
			dstUpY = refY;
		}
		return dstUpY;
	}

	/**
	 * Example moving right with bufW = 256, refX = 16 and w = 32: w exceeds refX, so leftW = 16
	 * goes at bufW - 16 = 240 (getDestLeftX) and the remaining 16 at 0. Moving left, the first
	 * piece starts at refX and takes at most bufW - refX.
	 */
	private int getLeftW(boolean isDirectionRight, int refX, int w) {
		int left = isDirectionRight ? refX : (bufW - refX);
		if (w <= left) {
			left = w;
		} else {
			left = isDirectionRight ? (w - left) : left;
		}
		return left;
	}

	/**
	 * Same split as getLeftW on the vertical axis, using bufH and refY.
	 */
	private int getUpH(boolean isDirectionDown, int refY, int h) {
		int upH=isDirectionDown ? refY : (bufH - refY);
		if (h <= upH) {
			upH = h;
		} else
			upH = isDirectionDown ? (h - upH) : upH;
		return upH;
	}

	/**
	 * 更新地图缓冲区纵向
	 * @param x
	 * @param y
	 */
	private void verticalUpdata(int x, int y) {
		// Paints the newly exposed row strip of height |dy|; its width leaves out the |dx| columns
		// the horizontal pass already drew (0 when x did not move), starting past them when moving
		// left.
		int flogY = getFlogY(y);
		if (flogY != MOVE_NO) {
			int flogX = getFlogX(x);
			// 纵向移动的方向 flogY=0不移动 flogY=2向下 flogY=1向上
			int winDx = Math.abs(getWinDx(x));// x坐标差
			int winDy = Math.abs(getWinDy(y));// y坐标差
			int drawH = winDy;
			// -----------------------------------------------------------------------------
			int drawX = ((MOVE_LEFT == flogX)) ? (x + winDx) : x;
			int drawY = (MOVE_UP == flogY) ? y : (bufH + y - drawH);
			// -----------------------------------------------------------------------------
			int drawW = flogY == MOVE_NO ? bufW : (bufW - winDx);
			// 参考x,y
			int refx = (MOVE_LEFT == flogX) ? (refX + winDx) % bufW : refX;
			// A refY of 0 becomes bufH when moving down, mirroring the right-move case in
			// horizontalUpdata.
			int refy = (MOVE_DOWN == flogY && refY == 0) ? bufH
					: refY;
			copyAreaToMapBuffer(drawX, drawY, (MOVE_NO | flogY), drawW,
					drawH, refx, refy);
		}
	}

	/**
	 * 更新地图缓冲区倾斜方向
	 * @param x
	 * @param y
	 */
	private void obliqueUpdata(int x, int y) {
		// Paints only the |dx| by |dy| corner left out by both strip passes, with both direction
		// flags at once.
		int flogX = getFlogX(x);
		int flogY = getFlogY(y);
		if (flogX != MOVE_NO && flogY != MOVE_NO) {
			int drawW = Math.abs(getWinDx(x));// x坐标差
			int drawH = Math.abs(getWinDy(y));// y坐标差
			int drawX = (MOVE_LEFT == flogX) ? x : (bufW + x - drawW);
			int drawY = (MOVE_UP == flogY) ? y : (bufH + y - drawH);
			int refx = 0;// 参考x,y
			if (MOVE_RIGHT == flogX && refX == 0) {
				refx = bufW;
			} else {
				refx = refX;
			}
			int refy = 0;
			if ((MOVE_DOWN) == flogY && refY == 0) {
				refy = bufH;
			} else {
				refy = refY;
			}
			copyAreaToMapBuffer(drawX, drawY, (flogY | flogX), drawW, drawH,
					refx, refy);
		}
	}

	/**
	 * Moves the wrap point by the cell delta modulo the buffer size; adding bufW keeps the sum
	 * non-negative, e.g. bufW = 256, refX = 0, dx = -16 gives 240. This needs |dx| no larger than
	 * bufW, which isAllBufupdata ensures.
	 */
	private void refXYUpdata(int x, int y) {
		int winDx = getWinDx(x);
		if ((winDx < 0) || (winDx > 0)) {
			oldRefX = refX;
			refX = (winDx + oldRefX + bufW) % bufW;
		}
		int winDy = getWinDy(y);
		if ((winDy < 0) || (winDy > 0)) {
			oldRefY = refY;
			refY = (winDy + oldRefY + bufH) % bufH;
		}
	}
	
	/**
	 * 释放图片缓冲区
	 */
	public void releaseImgBuffer() {
		// The next initBuf recreates the image; drawScreen draws nothing meanwhile.
		mapBuf_g = null;
		imgMapBuf = null;
	}//releaseImgBuffer
	
	/**
	 * 初始化 imgMapBuf
	 */
	public void initBuf(int x, int y) {
		if (imgMapBuf == null) {
			// 缓存比一屏多出一到两格 防断层
			bufW = (Defaults.CANVAS_W % GW == 0) ? Defaults.CANVAS_W + GW
					: ((Defaults.CANVAS_W / GW) + 2) * GW;
			bufH = (Defaults.CANVAS_H % GH == 0) ? Defaults.CANVAS_H + GH
					: ((Defaults.CANVAS_H / GH) + 2) * GH;
			imgMapBuf = Image.createImage(bufW, bufH);
			mapBuf_g = imgMapBuf.getGraphics();			
		}
		// Resetting sceneId forces updataMapBuffer into a full redraw.
		this.sceneId = -1;
		this.updataMapBuffer(x, y);
	}

	public void updataMapBuffer(int x, int y) {
		if (this.sceneId != scene.intId) {
			updataAllBuffer(x, y);// 场景切换，全部更新
			this.sceneId = scene.intId;
		} else {
			if (isAllBufupdata(x, y)) {
				updataAllBuffer(x, y);
			} else {
				// Incremental updates work on cell boundaries; the pixel remainder is applied
				// afterwards by mapDxDyUpdata.
				int gridX = x / GW * GW;
				int gridY = y / GH * GH;
				// The wrap point moves first so the strip passes write relative to the new one.
				refXYUpdata(gridX, gridY);// 更新参考点
				horizontalUpdata(gridX, gridY);// 水平方向更新
				verticalUpdata(gridX, gridY);// 垂直方向更新
				obliqueUpdata(gridX, gridY);// 倾斜方向更新
				bufXYUpdata(gridX, gridY);// 更新缓冲图对应的格坐标
			}
			mapDxDyUpdata(x, y);
		}
	}
	
	
	public void drawScreen(Graphics g) {
		if(imgMapBuf==null) return;
		
		int drawRefX = refX;
		int drawRefY = refY;
		
		// The part from refX to bufW is the left side of the view, so each call below draws one
		// quadrant where it undoes the wrap.
		int drawBgRightWidth=bufW-drawRefX;
		int drawBgBottomHeight=bufH-drawRefY;
		
		// 震屏偏移
	    final byte OFF_SET[] = { -1, 1, -3, 3, -1, 1 };
		// scene.shakeFrame indexes this six-entry table, so it must be 0 to 5; the same offset
		// moves both axes.
		int tempBufDx = bufDx + OFF_SET[scene.shakeFrame];
		final int TEMP_BUF_DY = bufDy + OFF_SET[scene.shakeFrame];
		// The buffer area before the wrap point on both axes is the bottom-right of the view.
		setClipImage(g, imgMapBuf,0,0,drawRefX,drawRefY, tempBufDx + drawBgRightWidth,TEMP_BUF_DY + drawBgBottomHeight);
		setClipImage(g, imgMapBuf, drawRefX, 0, drawBgRightWidth, drawRefY,
				tempBufDx, TEMP_BUF_DY + drawBgBottomHeight);
		setClipImage(g, imgMapBuf, 0, drawRefY, drawRefX, drawBgBottomHeight,
				tempBufDx + drawBgRightWidth, TEMP_BUF_DY);
		setClipImage(g, imgMapBuf, drawRefX, drawRefY, drawBgRightWidth,
				drawBgBottomHeight, tempBufDx, TEMP_BUF_DY);
	}
	private void setClipImage(Graphics g, Image img, int imgX, int imgY,
			int imgWidth, int imgHeight, int scrX, int scrY) {
		// Quadrants are empty when refX or refY is 0.
		if (imgWidth == 0 || imgHeight == 0) {
			return;
		}
		UtilGraphics.drawImageRegion(g, img, imgX, imgY, imgWidth, imgHeight, 0,
				scrX, scrY, Defaults.TOP_LEFT);
	}

}
