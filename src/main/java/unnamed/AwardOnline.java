/*
 * Shows one online reward fetched from the server and counts down to when it can be claimed.
 * send_GET_AWARD_ONLINE_LIST sends request 610, and processMessage routes the reply to
 * processMessage_getList, which fills the item fields or a tip string and sets viewState. init
 * then wraps the text and sizes the box, and draw paints either the item box or the tip alert.
 * Confirming with a soft key sends request 611 if the server asked for it.
 * processMessage_GET_AWARD_ONLINE and processLodingBack turn the returned seconds into a deadline,
 * which drawAwardImage counts down. The instance is a lazy singleton that clear() drops.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * 领取在线奖励界面
 */
public class AwardOnline extends AbstractFunctionSet {
	
	/** 可领物品名称 */
	private String name;
	/** 可领物品数目 */
	private byte num;
	/** 图标id */
	private short iconId;
	/** 描述 */
	private String description;
	/** 物品id */
	private int goodId;
	/** 物品类型 */
	private byte goodType;
	/** 是否有要求描述 */
	private byte time;
	/** 要求描述 */
	private String requirString;
	/** 提示信息 */
	private String tipString;
	/** 退出时是否发送领取信息 */
	private boolean isSendGetMessage = false;
	/** 奖励是否是按倒计时领取 */
	private boolean isStartToTime = false;
	/** 奖励开始后的倒计时时间，单位秒 */
	private int timeInSecond;
	/** 距结束时间 */
	private long millOverTime;
	
	/** 显示状态 *0正常 1只显示提示信息 */
	private int viewState;
	/** 描述 */
	private TagString tagStr;
	/** 要求描述 */
	private TagString tagStringRequir; 
	/** 图标 */
	private Image awardImage;
	/**
	 * Width inside a margin of paintX on each side, so the canvas width minus 10. paintX is a
	 * compile-time constant, so it already holds 5 here even though it is declared below.
	 */
	private int paintW = Defaults.CANVAS_W - (paintX << 1);
	/**
	 * paintH and paintY are only set in init, from the wrapped text's line counts.
	 */
	private int paintH;
	private final static int paintX = 5;
	private int paintY;

	
	private static AwardOnline instance;

	private AwardOnline() {}

	public static AwardOnline getInstance() {
		if(instance==null){
			instance = new AwardOnline();
		}
		return instance;
	}
	
	/**
	 * Nothing is drawn only when countdown mode is on and timeInSecond is -1. The remaining time
	 * is the deadline minus now, in milliseconds. Above 10,000 ms it is painted every frame:
	 * 25,000 ms left is painted on each call. At or below that it is painted only on frames where
	 * tickCounter % 3 == 0, so 8,000 ms shows on every third frame. Once it reaches zero it shows
	 * 0.
	 */
	private void paintLimitedTime(Graphics g,int x,int y){
		if(!isStartToTime || timeInSecond != -1){
			long currentTime = Util.getTime();
			int temp = (int) (millOverTime - currentTime);
			if(temp <= 0){
				UtilGraphics.paintTime(0, g, x, y);
			}else if(temp > 10000 || GameWorld.tickCounter % 3 == 0){//时间不超过10秒时 每隔3帧刷新一次时间
				UtilGraphics.paintTime(temp, g, x, y);
			}
		}
	}
	
	/**
	 * Clearing instance makes the next getInstance build a fresh object. viewState, time,
	 * isSendGetMessage and the layout fields are not reset here.
	 */
	protected void clear() {
		super.clear();
		name = null;
		num = 0;
		iconId = -1;
		description = null;
		goodId = -1;
		goodType = -1;
		tipString = null;
		millOverTime = 0;
		isStartToTime = false;
		timeInSecond = -1;
		tagStr = null;
		awardImage = null;
		requirString = null;
		tagStringRequir = null;
		instance = null;
	}

	/**
	 * In tip mode only the alert is drawn. In item mode the box is half the canvas wide and
	 * centred, and it is skipped while an equipment intro is on screen.
	 */
	public void draw(Graphics g, short state) {
		screen.drawOfDefaultState(g);
		if(viewState == 0){
			if(!screen.paintIntroOfEquip(g)){
				int w = Defaults.CANVAS_W >> 1;
				int x = Defaults.CANVAS_W - w >> 1;
				UtilGraphics.paintAlertBox(x, paintY, w, paintH, 0, g);
				// The 28 covers the icon. Icon plus text are centred within paintW, and the text
				// starts 38 px after the icon's x.
				int nameLen = UtilString.stringWidth(name+" x"+num) + 28;
				screen.paintRoleGoodsIcon(String.valueOf(iconId),(paintW-nameLen>>1)+paintX-2, paintY+(Defaults.sfh>>1)+paintX, g, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, true, false);
				UtilGraphics.drawString(name+" x"+num, (paintW-nameLen>>1)+paintX+28+10, paintY+(Defaults.sfh>>1)+paintX, Defaults.TOP_LEFT, 0, 0xFFFFFF, g);
				// The description starts two text rows below the box top. The requirement text
				// follows after the description's lines plus two rows.
				tagStr.paint(x+10, paintY + (Defaults.sfh << 1), 0, tagStr.getTotalLine(), g, -1, false);
				if(time != 0){
					tagStringRequir.paint(x+10, paintY + ((tagStr.getTotalLine()+2) * Defaults.sfh), 0, tagStringRequir.getTotalLine(), g, -1, false);
				}
				UtilGraphics.paintCommandButton(g, "详情", paintW+paintX-(Defaults.sfh*6)-15, paintY + paintH -Defaults.sfh - (Defaults.sfh >>1), Defaults.sfh * 2, Defaults.sfh, false);
				// The details button's rectangle is registered as pointer button 1, which
				// pointer() maps to key 48.
				PointerUtil.setButtonCoordinate(1, paintW+paintX-(Defaults.sfh*6)-15, paintY  + paintH -Defaults.sfh - (Defaults.sfh >>1), Defaults.sfh * 2, Defaults.sfh);
			}
		}else {
			UtilGraphics.paintAlert(g, tipString);
		}
	}
	/**
	 * 绘制领取奖励图标及可领取时的倒计时
	 * @param g
	 * @param x
	 * @param y
	 */
	public void drawAwardImage(Graphics g,int x,int y) {
		// The icon image is loaded once, then reused.
		if(awardImage == null){
			awardImage = Util.createImage("/ui/award.png");
		}
		g.drawImage(awardImage, x, y, Graphics.TOP | Graphics.LEFT);
		// The countdown sits 10 px left of the icon and 5 px below it.
		this.paintLimitedTime(g, x-10, y+awardImage.getHeight()+5);
	}

	public boolean function(short message) {
		// Handles no messages here and always reports false.
		return false;
	}

	public void init(short data) {
		// Layout is built only for the item view. The text wraps at half the canvas width, the
		// same width the box uses in draw.
		if(viewState == 0){
			if(awardImage == null){
				awardImage = Util.createImage("/ui/award.png");
			}
			tagStr = new TagString(description, ClientPalette.FBBodyFontSelectColor, (short)(Defaults.CANVAS_W>>1));
			if(requirString != null){
				tagStringRequir = new TagString(requirString, ClientPalette.FBBodyFontSelectColor, (short)(Defaults.CANVAS_W>>1));
			}
			// Box height is the description lines + 5 + the requirement lines, in rows of sfh. For
			// example, 3 description lines and 1 requirement line give 9 rows. paintY centres the
			// box, then lifts it 20 px.
			paintH = Defaults.sfh*(tagStr.getTotalLine()+5+(requirString==null?0:tagStringRequir.getTotalLine()));
			paintY = ((Defaults.CANVAS_H - paintH) >> 1) - 20;
			// The icon is requested only if iconHash has no entry under its id string.
			if (!gameWorld.iconHash.containsKey(String.valueOf(iconId))) {
				GameWorld.getOneGoodIcon(goodType, iconId);
			}
		}
	}

	public void keyProcess(int key, short data) {
		if(viewState == 0){
			if (!screen.pressedIntroOfEquipOrSkill()) {
				switch (key) {
				// Key 48 is also what pointer() returns for the details button. It asks for item
				// details and stores the name and icon for the intro screen.
				case 48:
					//查看详情
					gameWorld.sendGoodsDetailMessage((byte)4, goodType, goodId);
					gameWorld.questGoodsShowIntroName = name;
					gameWorld.questGoodsShowIntroIconId = iconId;
					break;
				case -5:
				case -6:
				case -7:
					// The soft keys claim the reward first, when the server flagged it, then
					// return to the previous screen state.
					if(isSendGetMessage){
						send_GET_AWARD_ONLINE();	
					}
					this.setState(screen.PreState);
					break;
				}
			}
		}else {
			//无论按任何键，返回前一个界面
			back2Pre();
		}
	}

	public void processAlert(int space, boolean page) {
	}

	public void processLodingBack(int menu) {
		switch (menu) {
		case 610:
			screen.setDialog((short) 173);
			break;
		case 611:
			//倒计时为-1时不再显示奖励图标
			if(timeInSecond == -1 && isStartToTime){
				gameWorld.canDrawAwardImage = false;
				isStartToTime = false;
				clear();
			}
			if(isStartToTime){
				// The deadline is now plus the seconds in milliseconds. For example, timeInSecond
				// 300 puts it 300,000 ms ahead.
				millOverTime = Util.getTime() + timeInSecond * 1000;
			}
			break;

		default:
			break;
		}
	}

	public void processMessage(int menu) {
		switch (menu) {
		case 610:
			processMessage_getList();
			break;
		case 611:
			processMessage_GET_AWARD_ONLINE();
			break;
		default:
			break;
		}
	}
	
	public int pointer(){
		if(PointerUtil.isPointerOnButton(1)){
			return 48;// 详情
		}
		// -1000 means no button was hit.
		return -1000;
	}

	public void processMessage_GET_AWARD_ONLINE() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		// The reply is a countdown flag, followed by an int of seconds only when the flag is true.
		// A false flag leaves timeInSecond as it was.
		isStartToTime = readBuffer.getBoolean();
		if(isStartToTime){
			timeInSecond = readBuffer.getInt();
			gameWorld.canDrawAwardImage = true;
		}
	}
	
	public void processMessage_getList() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		// Byte 1 means a reward follows, with its fields in this fixed order. Any other value
		// carries only a tip string and switches to tip view.
		if (readBuffer.getByte() == 1) {
			iconId = readBuffer.getShort();
			name = readBuffer.getString();
			num = readBuffer.getByte();
			description = readBuffer.getString();
			goodId = readBuffer.getInt();
			goodType = readBuffer.getByte();
			time = readBuffer.getByte();
			// A requirement string is sent only when time is 1.
			if (time == 1) {
				requirString = readBuffer.getString();
			}else {
				requirString = null;
			}
			isSendGetMessage = readBuffer.getBoolean();
			viewState = 0;
		}else {
			tipString = readBuffer.getString();
			// With no reward, the award icon is hidden.
			gameWorld.canDrawAwardImage = false;
			viewState = 1;
		}
	}

	public boolean send_GET_AWARD_ONLINE() {
		// Sends an empty-body claim request, 611. Its reply arrives through processMessage.
		this.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return this.network.SendData(611, sendBuffer.toBuffer());
	}

	public boolean send_GET_AWARD_ONLINE_LIST() {
		// Sends the empty-body list request, 610, that starts the flow.
		this.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return this.network.SendData(610, sendBuffer.toBuffer());
	}
}
