/*
 * Draws and hit-tests a touch keypad: four direction arrows in a square on the left, plus an OK
 * key and a right soft key at rectData's right-hand rectangles. Pointer presses, drags and
 * releases map a point to a rectangle index. That index is translated through rectKeyCode for the
 * current mode, and the press or release code goes to the holder. tick re-sends the press of a
 * held arrow. setHolder and initSoftKeyBoard must run before pointer input or draw, because
 * pressing calls the holder and drawing uses the loaded images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoftKeyboard {
	
	public static final byte MODE_NOMAL = 0;
	public static final byte MODE_CHANGEGOLE = 1;
	
	private static final short ARROW_W = 50;
	private static final short ARROW_H = 52;
	/**用小方块的一侧长度来计算的*/
	private static final short ARROW_W_HEAD = 32;
	/**
	 * Side of the arrow square; the top of the UP rectangle sits this far above the bottom of the
	 * DN rectangle.
	 */
	public static final short ARROWBORAD_WH = 115;
	
	private static final short CANCEL_WH = 50;
	public static final short OK_WH = 60;
	
	private static final byte RECT_NUM = 6;
	
	/**偏移量，根据实际使用情况可以进行调整*/
	private static final short offerRX = 6;
	private static final short offerRY = 6;
	private static final short offerLX = 3;
	private static final short offerLY = 18;
	
	/**这里的数据需要根据图像大小进行一些修正*/
	public static int rectData[][] = { 
		{35,Defaults.CANVAS_H-offerLY-ARROWBORAD_WH,ARROW_W,ARROW_H}, //上-四个
		{35,Defaults.CANVAS_H-offerLY-ARROW_H,ARROW_W,ARROW_H},		//下-四个
		{offerLX,Defaults.CANVAS_H-offerLY-ARROWBORAD_WH+ARROW_W_HEAD,ARROW_H,ARROW_W}, //左-四个
		{60,Defaults.CANVAS_H-offerLY-ARROWBORAD_WH+ARROW_W_HEAD,ARROW_H+5,ARROW_W},//右-四个
		{Defaults.CANVAS_W-offerRX-OK_WH,Defaults.CANVAS_H-offerRY-OK_WH,66,66},		//右-1
		{Defaults.CANVAS_W-offerRX-CANCEL_WH,109,56,CANCEL_WH+CANCEL_WH/20},		//右-2
	};
	
	/**
	 * Row indexes into rectData and column indexes into rectKeyCode; rows 0 to 3 are the arrows,
	 * and only arrows auto-repeat.
	 */
	public static final byte RECT_UP = 0;
	public static final byte RECT_DN = 1;
	public static final byte RECT_LF = 2;
	public static final byte RECT_RT = 3;
	public static final byte RECT_OK = 4;
	public static final byte RECT_RSOFT = 5;
	
	/**
	 * One row per mode, indexed by rectangle; the two modes differ only at RECT_RSOFT, which sends
	 * -7 in MODE_NOMAL and 48 in MODE_CHANGEGOLE.
	 */
	public static int rectKeyCode[][] = {
			{-1,-2,-3,-4,-5,-7},
			{-1,-2,-3,-4,-5,48}
	};
	
	/**
	 * Ticks between repeated presses of a held arrow.
	 */
	private static final short TIME_NEXT_KEYEVENT = 10;
	
	private static final boolean SUPPER_CONTINUEKEYEVENT = true;
	
	private boolean visible = true;
	private byte mode = MODE_NOMAL;
	
	/**
	 * Pressed rectangle, or -1 when none is pressed.
	 */
	private int rectIndex = -1;
	/**
	 * Counts down to the next repeat; 0 means no repeat is armed.
	 */
	private int timeCnt = 0;
	
	/**
	 * Releases handled since the keyboard was hidden; pointerReleased acts only while this is 0.
	 */
	private int releaseCount = 0;
	
	/**
	 * Ten images: 0 to 3 are key_s.png under the transforms in trans and show pressed arrows; 4
	 * and 5 are OK released and pressed, 6 and 7 the right soft key, and 8 and 9 the right soft
	 * key in MODE_CHANGEGOLE.
	 */
	private Image keyImg[];
	
	private Image key_all;
	private Image key;
	private Image key_select;
	
	private int rightX;
	private int rightY;
	private int rightWidth;
	private int rightHeight;
	
	private int leftX;
	private int leftY;
	private int leftWidth;
	private int leftHeight;
	
	/**图像变换方式*/
	private int[] trans = {0,1,4,7};
	
	private SoftKeyBoardHolder holder;
	
	private static SoftKeyboard instance;
	
	private SoftKeyboard(){
		
	}
	
	public static SoftKeyboard getInstance(){
		if (instance == null)
			instance = new SoftKeyboard();
		
		return instance;
	}
	
	/**
	 * When timeCnt reaches 0 while an arrow is held, it is reset to 10 and another press is sent,
	 * so a held arrow repeats every 10 calls after the first press.
	 */
	public void tick(){
		if (visible && timeCnt > 0){
			timeCnt --;
			
			if (timeCnt == 0){
				if (rectIndex >= 0 && rectIndex <= 3 && SUPPER_CONTINUEKEYEVENT){
					timeCnt = TIME_NEXT_KEYEVENT;
					holder.invokeKeyPressed(getRectKeyCode(rectIndex));
				}
				
			}
		}
	}
	
	public void draw(Graphics g){
		if (g == null || !visible)
			return;
		
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		
		g.drawImage(key_all, leftX + 85 - 28, leftY + 85 - 28, Graphics.HCENTER | Graphics.VCENTER);
		
		int len = rectData.length;
		for (int i=0;i<len;i++){
		
			switch (i) {
			case RECT_UP:
				// Arrows are drawn only while pressed, because getRectImage returns null for an
				// unpressed arrow.
				if (rectIndex == i){
					g.drawImage(getRectImage(i, rectIndex == i), leftX + 57 + (SUPPER_CONTINUEKEYEVENT ? 1 : 3), 
							leftY + (SUPPER_CONTINUEKEYEVENT ? 0 : 2),Graphics.TOP| Graphics.HCENTER);
				}
				break;

			case RECT_DN:
				if (rectIndex == i){
					g.drawImage(getRectImage(i, rectIndex == i), leftX + 57 + 2 , 
							leftY + ARROWBORAD_WH + (SUPPER_CONTINUEKEYEVENT ? -1 : 1),Graphics.BOTTOM| Graphics.HCENTER);
				}
				break;
			
			case RECT_LF:
				if (rectIndex == i){
					g.drawImage(getRectImage(i, rectIndex == i),leftX + (SUPPER_CONTINUEKEYEVENT ? 2 : 4), leftY + 57 + (SUPPER_CONTINUEKEYEVENT ? 0 : 2), 
									Graphics.VCENTER | Graphics.LEFT);
				}
				break;
			
			case RECT_RT:
				if (rectIndex == i){
					g.drawImage(getRectImage(i, rectIndex == i), leftX + ARROWBORAD_WH + (SUPPER_CONTINUEKEYEVENT ? 2 : 4), 
							leftY + 57 + (SUPPER_CONTINUEKEYEVENT ? -1 : 1), Graphics.VCENTER | Graphics.RIGHT);
				}
				break;
				
			case RECT_OK:
				// OK and the right soft key are always drawn, moved one pixel down and right while
				// pressed.
				g.drawImage(getRectImage(i, rectIndex == i), rectData[i][0] + 30  + (rectIndex == RECT_OK ? 1 : 0), 
								rectData[i][1] + 30 + (rectIndex == RECT_OK ? 1 : 0), Graphics.VCENTER| Graphics.HCENTER);
				break;
			
			case RECT_RSOFT:
				g.drawImage(getRectImage(i, rectIndex == i), rectData[i][0] + 25  + (rectIndex == RECT_RSOFT ? 1 : 0), 
						rectData[i][1] + 25 + (rectIndex == RECT_RSOFT ? 1 : 0), Graphics.VCENTER| Graphics.HCENTER);
				break;

			default:
				break;
			
			
			}
		}
		

		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}
	
	/**
	 * Pressed rectangle 5 maps to 5 + 1*2 = 7 and released to 6; RECT_OK maps to 5 and 4.
	 */
	private Image getRectImage(int rectIndex,boolean enable){
		if (rectIndex == RECT_RSOFT && mode == MODE_CHANGEGOLE){
			return enable ? keyImg[9] : keyImg[8];
		}else if (rectIndex < 4){
			return enable ? keyImg[rectIndex] : null;
		}else {
			
			return enable ? keyImg[5 + (rectIndex - 4) * 2] : keyImg[4 + (rectIndex - 4) * 2];
		}
		
	}
	
	public void initSoftKeyBoard(){
		initKeyData();
		initKeyImg();
	}
	
	//计算左侧方向键区域和右侧按键区域的范围
	private void initKeyData(){
		// The left area runs from the LF x to the right edge of RT and from the top of UP to the
		// bottom of DN: width 60 + 57 - 3 = 114, height 115.
		leftX = rectData[2][0];
		leftY = rectData[0][1];
		
		leftWidth = (short) (rectData[3][0] + rectData[3][2]  - leftX);
		leftHeight = (short) (rectData[1][1] + rectData[1][3]   - leftY);
		
		// The right area starts at the OK x and the RSOFT y and ends at the right and bottom edges
		// of the OK rectangle.
		rightX = rectData[4][0];
		rightY = rectData[5][1];
		
		rightWidth =  (short) (rectData[4][0] + rectData[4][2]  - rightX);
		rightHeight = (short) (rectData[4][1] + rectData[4][3] - rightY);
	}
	
	private void initKeyImg(){
		key = Util.createImage("/softkey/key_s.png");
		key_all = Util.createImage("/softkey/key_all.png");
		
		keyImg = new Image[10];
		for (int i=0;i<keyImg.length;i++){
			// Images 4 to 9 load from files numbered i + 4.
			if (i < trans.length)
				keyImg[i] = Image.createImage(key,0,0,key.getWidth(),key.getHeight(),trans[i]);
			else 
				keyImg[i] = Util.createImage("/softkey/"+(i+4)+".png");
		}
	}
	
	private int getRectKeyCode(int rectIndex){
		return rectKeyCode[mode][rectIndex];
	}
	
	/**
	 * Inside the left area, a point in an arrow rectangle picks that arrow; otherwise isInSquare
	 * splits a 50-pixel square, 52 pixels in from the area's corner, into four triangles. The
	 * right area checks OK before RSOFT. Returns -1 outside every key.
	 */
	private int getRectIndex(int x,int y){
		if (isInRect(x, y, leftX, leftY, leftWidth, leftHeight)){
			int index = -1;
			for (int i=0;i<=3;i++){
				if (isInRect(x, y, rectData[i][0], rectData[i][1], rectData[i][2], rectData[i][3])){
					index = i;
					break;
				}
			}
		
			
			if (index == -1){
				index = isInSquare(50, ( x - (leftX + 52) ), y - (leftY + 52));
				
				
			}
			
				
			
			return index;
		}else if (isInRect(x, y, rightX, rightY, rightWidth, rightHeight)){
			for (int i=4;i<=5;i++){
				if (isInRect(x, y, rectData[i][0], rectData[i][1], rectData[i][2], rectData[i][3])){
					return i;
				}
			}
			
		}
		
		return -1; //没有落在这些点上
		
	}
	
	/**
	 * 判断是否在中间小方块范围内,是则返回落点的区域值
	 * NOMAL:-1
	 * UP:0
	 * DOWN:1
	 * LEFT:2
	 * RIGHT:3
	 * @param squareSize 正方形的大小
	 * @param cx 相对方块左上角的X
	 * @param cy 相对方块左上角的Y
	 * @return 落点的区域值
	 */
	private final byte isInSquare(int squareSize,int cx,int cy){
		int x=cx,y=cy;
		byte nIndex=-1;
		int height=squareSize;
		int width=squareSize;
		
		// Points on the left or top edge, or outside the square, return -1.
		if(x<=0||y<=0 || x>width|| y>height) return -1;

		// The two diagonals split the square. For (25,5) in a 50 square, 30 < 50 and 25 > 5, so it
		// is not the lower part and returns 0 (up). For (40,10), 50 is not below 50 and 40 > 10,
		// so it is the lower part and returns 3 (right).
		boolean bIsDownRIGHT = (x + y < width);
		boolean bIsDownLEFT  = (x > y);
		boolean bIsLowerPart = bIsDownRIGHT ? (bIsDownLEFT ? false : true) 
										  : (bIsDownLEFT ? true  : false);
		
		nIndex = (byte) (bIsLowerPart ? (bIsDownLEFT ? 3 : 2) 
				                   : (bIsDownLEFT ? 0 : 1));
		
		
		return nIndex;
	}
	
	private final boolean isInRect(int px,int py, int rx, int ry, int rw, int rh){
		// Points on an edge count as outside.
		return px > rx  && px < (rx + rw) && py > ry && py < (ry + rh);
	}
	
	public boolean isVisible(){
		return visible;
	}
	
	/**
	 * Hiding resets releaseCount so the next release is still handled.
	 */
	public void setVisible(boolean visible){
		this.visible = visible;
		if (!visible)
			releaseCount = 0;
	}
	
	public void setMode(byte mode){
		this.mode = mode;
	}
	
	/**
	 * 
	 * 重置返回值,是否在按钮上抬起
	 */
	protected boolean pointerReleased(int x, int y) {
		// While hidden, only the first release after hiding is handled, so a key held when the
		// keyboard was hidden still gets its release; later releases return false. Returns whether
		// a key was held.
		if (visible || releaseCount == 0){
			boolean b = rectIndex != -1;
			releasedKey();
			if (!visible)
				releaseCount ++;
			return b;
		}else {
			return false;
		}
	}
	
	protected boolean pointerDragged(int x, int y){
		
		if (visible){
			int index = getRectIndex(x, y);
			// Dragging onto another key releases the old one and presses the new one; dragging onto
			// empty space keeps the current key.
			if (index != -1 && index != rectIndex){
				releasedKey();
				pressedKey(index);
				return true;
			}
		}
		
		return false;
	}
	
	//按下
	protected boolean pointerPressed(int x, int y) {
		// A press outside every key releases any held key and returns false.
		if (visible){
			int index = getRectIndex(x, y);
			if (index != -1){
				pressedKey(index);
				return true;
			}else {
				releasedKey();
			}
		}

		
		return false;
		
	}
	
	/**
	 * Only arrows arm the repeat timer; OK and the soft key send a single press.
	 */
	private void pressedKey(int index){
		if (index >=0 && index <=3){
			//循环
			timeCnt = TIME_NEXT_KEYEVENT;
		}
		
		rectIndex = index;
		holder.invokeKeyPressed(getRectKeyCode(rectIndex));
		
	}
	
	private void releasedKey(){
		// A release is sent only when a key is held; clearing timeCnt stops tick from repeating.
		if (rectIndex != -1){
			holder.invokeKeyReleased(getRectKeyCode(rectIndex));
		}
		rectIndex = -1;
		timeCnt = 0;
	}

	public void setHolder(SoftKeyBoardHolder holder) {
		this.holder = holder;
	}
	
}
