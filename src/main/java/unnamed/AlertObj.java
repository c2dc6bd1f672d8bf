/*
 * Base for every alert: it holds the type, content, content type, pop timing, colour, bounds and a
 * show-cycle countdown. Equality and hash depend only on the class and content, which AlertManager
 * uses to merge repeated messages. update() counts the lifetime down by one each call and reports
 * when it runs out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class AlertObj {

	/** 消息类型：普通消息 */
	public static final byte TYPE_MSG = 0;

	/** 消息类型：活动点中的动作 */
	public static final byte TYPE_ACTION = 1;

	/** 消息类型：任务顶端消息 */
	public static final byte TYPE_TOPSCROLL = 2;

	/** 消息类型：系统消息 */
	public static final byte TYPE_SYSRADIO = 3;
	
	/** 消息类型：系统强制公告 */
	public static final byte TYPE_FORCEDNOTICE = 4;
	
	/** 消息类似的总数 */
	public static final byte TYPE_NUM = 5;

	/** 消息弹出的时机：立刻弹出 */
	public static final byte POPTYPE_IMMEDIATELY = 0;

	/** 消息弹出的时机：到主界面才弹出 */
	public static final byte POPTYPE_NODAILOG = 1;
	
	/** 内容类型：文本 */
	public static final byte CONTENTTYPE_TEXT = 0;
	
	/** 内容类型：tag */
	public static final byte CONTENTTYPE_TAG = 1;
	
	/**
	 * 永远显示
	 */
	public static final short SHOWCYCLE_WAIT=-1;
	/**
	 * 弹框显示周期
	 */
	public static final short SHOWCYCLE_ALERT=600;
	
	/**
	 * The default lifetime for alerts built with the empty constructor and for AlertMsg messages.
	 */
	public static final short SHOWCYCLE_MSG=25;
	
	/** 类型 */
	protected byte alertType;
	
	/** 消息内容 */
	protected String content;
	
	/** 内容类型：文本/tag */
	protected byte contentType;
	
	/** 弹出时机 */
	protected byte popType;

	/**
	 * 消息存在的周期
	 */
	protected short showCycle=SHOWCYCLE_MSG;

	/** 内容的颜色 */
	protected int frontColor = ClientPalette.WHITE;

	/** 左上角坐标 */
	public int x, y;
	
	/**
	 * Width and height of the box; subclasses or the manager set these, not this constructor.
	 */
	public int width, height;
	

	public AlertObj() {
		//empty constructor
	}
	
	public AlertObj(byte alertType, String content, byte contentType, byte popType, short showCycle, int frontColor) {
		this.alertType = alertType;
		this.content = content;
		this.contentType = contentType;
		this.popType = popType;
		this.showCycle = showCycle;
		this.frontColor = frontColor;
	}
	
	public abstract void draw(Graphics g);
	
	/**
	 * Two alerts of the same class with equal content, or both null, are equal whatever their
	 * type, pop timing or lifetime.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AlertObj other = (AlertObj) obj;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		return true;
	}

	public byte getAlertType() {
		return alertType;
	}

	public String getContent() {
		return content;
	}

	public byte getPopType() {
		return popType;
	}

	public short getShowCycle() {
		return showCycle;
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((content == null) ? 0 : content.hashCode());
		return result;
	}

	public void release() {
		content = null;
	}

	public void setShowCycle(short showCycle) {
		this.showCycle = showCycle;
	}

	/**
	 * SHOWCYCLE_WAIT never counts down. Otherwise a cycle of 25 returns true on the 26th call, is
	 * held at 0, and returns true on every later call.
	 */
	public boolean update() {
		boolean result = false;
		if (showCycle > -1) {
			showCycle--;
			if (showCycle == -1) {
				showCycle++;
				result = true;
			}
		}
		return result;
	}
}
