/*
 * Keeps the touch-pointer state for the game in static fields and turns the latest release point
 * into key codes, menu indexes or button hits. Press, drag and release coordinates are stored
 * separately, with -1 meaning "none". drag() records a reference point, and getDir() compares a
 * later point against it to classify a swipe into dragDir. The hit tests mostly read
 * releaseX/releaseY, so callers set the release point first, query it, then call
 * clearReleasePointer() to drop it and the per-frame isReact flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PointerUtil {
	public static final int ARROW_W = 20;
	public static final int FIRE = 116;

	public static final int QUICK_MENU_ICON_WH = 38;
	public static final int QUICK_USE_ICONICON_SPACE = 2;

	public static short QUICK_USE_EMAILX;
	public static short QUICK_USE_EMAILY;
	public static short QUICK_USE_STARX;
	public static short QUICK_USE_STARY;
	public static int QUICK_USE_SKILL1_X;
	public static int QUICK_USE_SKILL1_Y;
	public static int QUICK_USE_SKILL_BACK_X;
	public static final int QUICK_USE_SKILL_ICON_X = 42;
	public static final int QUICK_USE_SKILL_ICON_WH = 38;
	public static int[][] QUICK_USE_SKILL_XY;

	public static int[][] QUICK_USE_EMAIL_XYWH;

	public static int[][] QUICK_USE_PAGE_XYWH;
	public static int RIGHT_ARROW_X;
	public static int LEFT_ARROW_X;
	public static int UP_ARROW_X;
	public static int DOWN_ARROW_X;
	public static int ARROW_Y;

	public static int FULLSCREEN_UPARROW_X;
	public static int FULLSCREEN_DNARROW_X;
	public static int FULLSCREEN_ARROW_Y;

	/**
	 * 按下坐标，当释放时应该置-1
	 */
	static int pointX = -1;
	static int pointY = -1;
	/**
	 * 释放坐标，当执行完逻辑后置-1
	 */
	static int releaseX = -1;
	static int releaseY = -1;
	/**
	 * 拖拽坐标
	 */
	static int dragX = -1;
	static int dragY = -1;

	public static short dragTick = -1;
	/**
	 * Read only by clearReleasePointer: dragDir is reset there only while this is true, so a
	 * recognised swipe survives the clear otherwise.
	 */
	public static boolean isReleased = false;

	/**
	 * Soft-key label widths; isPointBottomButtom widens each hit box by 50 pixels beyond them.
	 */
	public static int dialogButtonLW = -1;
	public static int dialogButtonRW = -1;
	public static boolean isReactBottomButton = false;
	/**
	 * Alert button geometry for isPointAlertButtom, whose boxes use a fixed height of 36.
	 */
	public static int alertButtonLX = -1;
	public static int alertButtonLW = -1;
	public static int alertButtonRX = -1;
	public static int alertButtonRW = -1;
	public static int alertButtonY = -1;
	public static boolean isReactAlertButton = false;

	/**
	 * Menu geometry read by getMenuIndex; it must describe the menu on screen before a release is
	 * tested against it.
	 */
	static int s_iMenuX;
	static int s_iMenuY;
	static int s_iMenuSpace;
	static int s_iMenuWidth;
	static int s_iMenuHeight;
	static int s_iMenuScrollIndex;

	static boolean s_isPointerPressed;
	/**
	 * Set by getPointerMenuIndex when two releases in a row land on the same item, and consumed by
	 * isPointerConfirmInMenu.
	 */
	static boolean s_isPointConfirmInMenu;
	/**
	 * Last item index hit inside a menu, or -1 when none is pending; compared against the next hit
	 * to detect a confirming second tap.
	 */
	public static int s_iPointerMenuIndex;

	public static int inputX;
	public static int inputY;
	public static int inputW;
	public static int inputH;
	public static int[][] invalidPointerArear;
	/**
	 * Scroll offset added to the row or column computed by the title-menu hit tests; reset to 0 by
	 * clearReleasePointer.
	 */
	static byte listStartLine = 0;
	/**
	 * Title-menu hit box; -1 until set.
	 */
	static short titleMenuY = -1;
	static short titleMenuX = -1;
	static short titleMenuW = -1;
	static short titleMenuH = -1;

	/**
	 * Per-release flags; clearReleasePointer resets every one of them to false.
	 */
	static boolean isReactTitleMenu = false;
	static boolean isReactNOTitleVectorMenu = false;
	static boolean isReactFunctionMenu = false;
	public static boolean isReactNumInput = false;

	public static int button1X;
	public static int button1Y;
	public static int button1W;
	public static int button1H;

	public static int button2X;
	public static int button2Y;
	public static int button2W;
	public static int button2H;

	public static int button3X;
	public static int button3Y;
	public static int button3W;
	public static int button3H;

	static boolean isReact0Key = false;
	public static boolean isReactDir = false;
	/**
	 * Swipe direction from getDir: 0, 1, 2 or 3, or -1 for no swipe.
	 */
	static public byte dragDir = -1;

	/**
	 * Drops any pending first tap, so the next menu hit starts a new two-tap sequence.
	 */
	public static void clearConfirmInMenu() {
		s_isPointConfirmInMenu = false;
		s_iPointerMenuIndex = -1;
	}

	/** 清除拖动和点击信息 */
	public static void clearPressPointer() {
		pointX = pointY = -1;
		dragX = dragY = -1;
	}

	/** 清除释放信息 */
	public static void clearReleasePointer() {
		releaseX = releaseY = -1;
		isReactBottomButton = false;
		isReactAlertButton = false;
		isReactTitleMenu = false;
		isReactFunctionMenu = false;
		listStartLine = 0;
		isReact0Key = false;
		isReactNumInput = false;
		isReactDir = false;
		isReactNOTitleVectorMenu = false;

		// The release point is always cleared, but the swipe direction only once isReleased is
		// true.
		if (isReleased)
			dragDir = -1;
	}

	/** 返回拖动的方向键 */
	public static int dir2key() {
		return dir2key(dragDir);
	}

	/** 方向转方向键 */
	public static int dir2key(byte dir) {
		// Swipe direction to key code: 0 gives -1, 1 gives -4, 2 gives -2, 3 gives -3, anything
		// else the "no key" value -1000. The codes match those from dirArrowClick.
		switch (dir) {
		case 0:// 上手势
			return -1;
		case 1:// 右手势
			return -4;
		case 2:// 下手势
			return -2;
		case 3:// 左手势
			return -3;
		default:// 不存在
			return -1000;
		}
	}

	/**
	 * Tests the arrows in the order up, down, left, right and returns the code of the first one
	 * hit, so overlapping boxes resolve to the earlier arrow.
	 */
	public static int dirArrowClick() {
		final int KEY_ERROR = -1000;
		if (PointerUtil.isClickUPArrow()) {
			return -1;
		} else if (PointerUtil.isClickDownArrow()) {
			return -2;
		} else if (PointerUtil.isClickLeftArrow()) {
			return -3;
		} else if (PointerUtil.isClickRightArrow()) {
			return -4;
		}
		return KEY_ERROR;
	}

	public static void drag(int x, int y) {
		dragX = x;
		dragY = y;
	}

	/**
	 * Moves of under 50 pixels on both axes are not a swipe. Otherwise the longer axis decides.
	 * Example: dragX=20, dragY=100, px=100, py=110 gives dx=80, dy=10; xm > ym and dx >= 0, so
	 * dragDir=3, which dir2key turns into -3.
	 */
	public static void getDir(int px, int py) {
		int dx = px - dragX;
		int dy = py - dragY;
		int xm = Util.abs(dx);
		int ym = Util.abs(dy);
		if (xm < 50 && ym < 50) {
			dragDir = -1;
		} else {
			// A vertical move with dy > 0 gives 0 and one with dy <= 0 gives 2. For dy=60, dx=10,
			// ym wins and dragDir is 0. Horizontal moves are classified the same way in both
			// branches.
			if (dy > 0) {
				if (xm > ym) {
					if (dx < 0)
						dragDir = 1;
					else
						dragDir = 3;
				} else {
					dragDir = 0;
				}
			} else {
				if (xm > ym) {
					if (dx < 0)
						dragDir = 1;
					else
						dragDir = 3;
				} else {
					dragDir = 2;
				}
			}
		}
	}

	/**
	 * A vector menu is laid out vertically, so its index comes from the Y offset; any other menu
	 * uses the X offset.
	 */
	public static byte getMenuIndex(boolean isVectorMenu) {
		boolean isPointInMenu = getPointerMenuIndex(releaseX, releaseY,
				s_iMenuX, s_iMenuY, s_iMenuWidth, s_iMenuHeight, s_iMenuSpace,
				!isVectorMenu);
		// Inside the menu, s_iPointerMenuIndex always equals the index just computed, because
		// getPointerMenuIndex either matched it or stored it.
		return isPointInMenu ? (byte) s_iPointerMenuIndex : -1;
	}

	/**
	 * 获取鼠标在菜单中的位置
	 * 
	 * @param pointX
	 *            按下的坐标X
	 * @param pointY
	 *            按下的坐标Y
	 * @param menuX
	 *            菜单起始位置的X
	 * @param menuY
	 *            菜单起始位置的Y
	 * @param menuWidth
	 *            菜单的宽度
	 * @param menuHeight
	 *            菜单的高度
	 * @param gap
	 *            菜单的间距
	 * @param isHorizontal
	 *            是否是横向选择
	 * @return 所选项是范围之内
	 */
	public static boolean getPointerMenuIndex(int pointX, int pointY,
			int menuX, int menuY, int menuWidth, int menuHeight, int gap,
			boolean isHorizontal) {
		// 菜单S_PointerIndex
		int menuIndex = -1;
		boolean isPointInMenu = false;
		// 判断所选项是否在菜单S_PointerIndex之内
		if (pointX != -1 && pointX >= menuX && pointX <= menuX + menuWidth
				&& pointY != -1 && pointY >= menuY
				&& pointY <= menuY + menuHeight) {
			isPointInMenu = true;
			// 横向
			if (isHorizontal) {
				// gap must be non-zero whenever the point is inside, or the integer division
				// throws ArithmeticException. Example: menuY=100, gap=20, pointY=145 gives index
				// 2. The bottom edge is inclusive, so with height 60 a point at 160 gives index 3.
				menuIndex = (pointX - menuX) / gap;
			}
			// 竖向
			else {
				menuIndex = (pointY - menuY) / gap;
			}
		}
		// 如果单击的是同一行，则判为确认
		if (menuIndex != -1 && s_iPointerMenuIndex == menuIndex) {
			s_isPointConfirmInMenu = true;
		} else if (menuIndex != -1) {
			// 保存当前所选项，判断下一次释放是否相同
			s_iPointerMenuIndex = menuIndex;
		}

		return isPointInMenu;
	}

	/**
	 * 判断拖拽是否位移超过指定距离
	 */
	public static boolean isBegainDragMove() {
		// Measures the drag point against the press point; more than 30 pixels on either axis
		// counts as a drag.
		int distY = dragY - pointY;
		int distX = dragX - pointX;
		int xm = Util.abs(distX);
		int ym = Util.abs(distY);
		if (xm > 30 || ym > 30) {
			return true;
		} else
			return false;
	}

	public static boolean isClickDownArrow() {
		// Each arrow box is 20 wide and 36 tall, anchored at its X and at ARROW_Y.
		return isPointerInArea(DOWN_ARROW_X, ARROW_Y, 20, 36);
	}

	public static boolean isClickLeftArrow() {
		return isPointerInArea(LEFT_ARROW_X, ARROW_Y, 20, 36);
	}

	public static boolean isClickRightArrow() {
		return isPointerInArea(RIGHT_ARROW_X, ARROW_Y, 20, 36);
	}

	public static boolean isClickUPArrow() {
		return isPointerInArea(UP_ARROW_X, ARROW_Y, 20, 36);
	}

	public static int isPointAlertButtom() {
		final int KEY_ERROR = -1000;
		int key = KEY_ERROR;
		// The left button is tested first, so if the boxes overlap it wins with -6; -7 is the
		// right button, and -1000 means neither was hit.
		if (isPointerInArea(alertButtonLX, alertButtonY, alertButtonLW, 36))
			key = -6;
		else if (isPointerInArea(alertButtonRX, alertButtonY, alertButtonRW, 36))
			key = -7;

		return key;
	}

	public static int isPointBottomButtom() {
		final int KEY_ERROR = -1000;
		int key = KEY_ERROR;
		// Both boxes cover the bottom 36 pixels of the canvas. The left one starts at x=0, and the
		// right one ends at CANVAS_W: with CANVAS_W=240 and dialogButtonRW=40 it spans 150 to 240.
		if (isPointerInArea(0, Defaults.CANVAS_H - 36, dialogButtonLW + 50, 36))
			key = -6;
		// There is no else here, so where the boxes overlap the right button's -7 overwrites -6.
		if (isPointerInArea(Defaults.CANVAS_W - dialogButtonRW - 50,
				Defaults.CANVAS_H - 36, dialogButtonRW + 50, 36))
			key = -7;

		return key;
	}

	public static boolean isPointerConfirmInMenu() {
		// Consumes the confirmation: it returns true once, then resets the stored index so a third
		// tap counts as a first tap again.
		if (s_isPointConfirmInMenu) {
			s_isPointConfirmInMenu = false;
			s_iPointerMenuIndex = -1;
			return true;
		}
		return false;
	}

	public static boolean isPointerDownArrow_FullScreen() {
		// Box 100 wide and 36 tall, centred on the arrow position.
		return isPointerInArea(FULLSCREEN_DNARROW_X - 50, releaseX,
				FULLSCREEN_ARROW_Y - 18, releaseY, 100, 36);
	}

	/**
	 * 判断鼠标是否在指定范围之类
	 * 
	 * @param x
	 *            x位置
	 * @param y
	 *            y位置
	 * @param w
	 *            区域宽度
	 * @param h
	 *            区域高度
	 * @return 是否在区域里释放
	 */
	public static boolean isPointerInArea(int x, int y, int w, int h) {
		// Edges are inclusive, so a box covers w+1 by h+1 pixels. A cleared release at (-1,-1)
		// never hits a box starting at 0 or beyond.
		if (releaseX <= x + w && releaseX >= x && releaseY <= y + h
				&& releaseY >= y) {
			return true;
		} else
			return false;
	}

	/**
	 * 判断鼠标是否在指定范围之类
	 * 
	 * @param x
	 *            坐标点x位置
	 * @param pointerX
	 *            x位置
	 * @param y
	 *            坐标点y位置
	 * @param pointerY
	 *            y位置
	 * @param w
	 *            区域宽度
	 * @param h
	 *            区域高度
	 * @return 是否在区域里释放
	 */
	public static boolean isPointerInArea(int x, int pointerX, int y,
			int pointerY, int w, int h) {
		// Arguments alternate between box and pointer values: box X, pointer X, box Y, pointer Y,
		// then width and height.
		if (pointerX <= x + w && pointerX >= x && pointerY <= y + h
				&& pointerY >= y) {
			return true;
		} else
			return false;
	}

	/**
	 * 判断鼠标是否在指定范围之类
	 * 
	 * @param x
	 *            x位置
	 * @param y
	 *            y位置
	 * @param areaXYWH
	 *            {x,y,wight,height}
	 * @return 是否在区域里释放
	 */
	public static boolean isPointerInArea(int x, int y, int[] areaXYWH) {
		// Indices 2 and 3 are compared directly as inclusive right and bottom coordinates, not
		// added to the origin.
		if (x >= areaXYWH[0] && x <= areaXYWH[2] && y >= areaXYWH[1]
				&& y <= areaXYWH[3]) {
			return true;
		} else
			return false;
	}

	public static boolean isPointerOnButton(int softKey) {
		// Slots 1 to 3 use the geometry stored by setButtonCoordinate; any other slot returns
		// false.
		switch (softKey) {
		case 1: {
			return isPointerInArea(button1X, releaseX, button1Y, releaseY,
					button1W, button1H);
		}
		case 2: {
			return isPointerInArea(button2X, releaseX, button2Y, releaseY,
					button2W, button2H);
		}
		case 3: {
			return isPointerInArea(button3X, releaseX, button3Y, releaseY,
					button3W, button3H);
		}

		}
		return false;
	}

	public static boolean isPointerUpArrow_FullScreen() {
		return isPointerInArea(FULLSCREEN_UPARROW_X - 50, releaseX,
				FULLSCREEN_ARROW_Y - 18, releaseY, 100, 36);
	}

	/**
	 * 如果有释放的坐标，且方向坐标为无
	 */
	public static boolean isReactPointerEvent() {
		// A release is handled as a tap only if one is recorded and no swipe direction is set.
		if (releaseX == -1 && releaseY == -1) {
			return false;
		} else if (dragDir != -1) {
			return false;
		}
		return true;
	}

	/**
	 * 判断释放坐标是否处在某个按扭上
	 * 
	 * @param whichButton
	 *            指定按扭
	 */
	public static boolean isreleasedOnButton(int whichButton) {
		// Same test as isPointerOnButton.
		switch (whichButton) {
		case 1:
			return isPointerInArea(button1X, releaseX, button1Y, releaseY,
					button1W, button1H);
		case 2:
			return isPointerInArea(button2X, releaseX, button2Y, releaseY,
					button2W, button2H);
		case 3:
			return isPointerInArea(button3X, releaseX, button3Y, releaseY,
					button3W, button3H);
		}

		return false;
	}

	/** 在鼠标周围绘制效果 */
	public static void paintDrag(Graphics g, int clip_y, int clip_h) {
		if (dragDir != -1000) {
			// 显示效果，根据拖动的方向，显示箭头，根据拖动时间长短指示拖动长度
		}
	}

	public static int pointer0Key() {
		final int KEY_ERROR = -1000;
		final int KEY_0 = 48;
		// 100/2 is evaluated first, so the box starts 50 pixels left of CANVAS_WW at y=234. 48 is
		// the character code of '0'.
		if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 100 / 2, 234,
				100, Defaults.sfh))
			return KEY_0;
		return KEY_ERROR;
	}

	public static boolean pointerInput() {
		boolean isPointerInShortcutTrigram = isPointerInArea(inputX, inputY,
				inputW, inputH);
		// A hit counts only while isReactNumInput is set, and clearReleasePointer clears that
		// flag.
		if (isPointerInShortcutTrigram && isReactNumInput)
			return true;
		else
			return false;
	}

	public static byte pointerNoTitleVectorMenu() {
		if (isPointerInArea(titleMenuX, titleMenuY, titleMenuW, titleMenuH)) {
			// Columns are MENU_H_SPACE wide. With titleMenuX=10 and a spacing of 40, a release at
			// x=95 gives listStartLine + 2.
			return (byte) (listStartLine + (releaseX - titleMenuX)
					/ Defaults.MENU_H_SPACE);
		} else
			return -1;
	}

	public static byte pointerTitleMenu() {
		if (isPointerInArea(titleMenuX, titleMenuY, titleMenuW, titleMenuH)) {
			// Rows are one font height (sfh) tall; the overload below takes the row height as an
			// argument.
			return (byte) (listStartLine + (releaseY - titleMenuY)
					/ Defaults.sfh);
		} else
			return -1;
	}

	public static byte pointerTitleMenu(int h) {
		if (isPointerInArea(titleMenuX, titleMenuY, titleMenuW, titleMenuH)) {
			return (byte) (listStartLine + (releaseY - titleMenuY) / h);
		} else
			return -1;
	}

	// 滚动显示列表
	public static byte scrollList(int selectedIndex, int maxLine,
			int endLine, int startLine) {
		// Returns the new first visible line. focus is the selection's position within the visible
		// window.
		System.out.println("focus=" + selectedIndex);
		int start = startLine;
		int focus = selectedIndex - start;
		// When the selection sits on the last visible row and more lines follow, the window moves
		// down one. Example: selectedIndex=5, startLine=1, maxLine=5, endLine=10 gives focus 4,
		// then 5 < 9, so the result is 2.
		if (focus == maxLine - 1) {
			focus += 1;
			if (focus < endLine - start) {
				start += 1;
			}
		} else if (focus == 0 && start > 0) {
			start -= 1;
		}
		return (byte) start;
	}

	public static void setButtonCoordinate(int index, int x, int y, int w, int h) {
		// Only slots 1 to 3 exist; any other index is ignored.
		if (index == 1) {
			button1X = x;
			button1Y = y;
			button1W = w;
			button1H = h;
		} else if (index == 2) {
			button2X = x;
			button2Y = y;
			button2W = w;
			button2H = h;
		} else if (index == 3) {
			button3X = x;
			button3Y = y;
			button3W = w;
			button3H = h;
		}
	}

}
