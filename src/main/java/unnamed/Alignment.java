/*
 * Pairs an align type and offset value with a reference component and a list of components.
 * calculateBorder() finds the bounding box of the list from each item's rx, ry, w and h. The
 * getters return the results of the last calculation.
 */
package unnamed;

public class Alignment
{
	UI_Super referenceUI = null;	// 参考组件以referenceUI为准
	UI_Super arrayUI[] = null;  	// 队列组件
	public short value = 0;			// 对齐偏移值
	public byte alignType;			// 对齐方式
	
	private int minTop;
	private int minLeft;
	private int maxBottom;
	private int maxRight;
	
	public Alignment(byte alignType_, UI_Super ui_, UI_Super[] arrayUI_, short value_)
	{
		alignType = alignType_;
		referenceUI = ui_;
		arrayUI = arrayUI_;	
		value = value_;
	}
	
	// 寻找最大边界
	public void calculateBorder()
	{
		// Sentinels reset the box on each call. An empty array leaves them unchanged, so the
		// getters then return MAX_VALUE or MIN_VALUE. Example: items (10,5,w20,h10) and
		// (40,0,w10,h30) give left 10, top 0, right 50, bottom 30.
		minTop = Integer.MAX_VALUE;
		minLeft = Integer.MAX_VALUE;
		maxBottom = Integer.MIN_VALUE;
		maxRight = Integer.MIN_VALUE;
		
		UI_Super arryi;
		for(byte i = 0;i < arrayUI.length;i++)
		{
			arryi = arrayUI[i];
			minLeft = minLeft < arryi.rx ? minLeft : arryi.rx;
			minTop = minTop < arryi.ry ? minTop : arryi.ry;
			maxRight = maxRight > (arryi.rx + arryi.w) ? maxRight : (arryi.rx + arryi.w);
			maxBottom = maxBottom > (arryi.ry + arryi.h) ? maxBottom : (arryi.ry + arryi.h);
		}
	}

	public int getMaxBottom() {
		return maxBottom;
	}

	public int getMaxRight() {
		return maxRight;
	}

	public int getMinLeft() {
		return minLeft;
	}

	public int getMinTop() {
		return minTop;
	}
}
