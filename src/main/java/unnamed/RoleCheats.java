/*
 * Runs the cheat screens as a singleton dialog with two states: a view that lists each occupation
 * skill with its text and cheats, and a setup screen that equips cheats into slots. A request (655
 * for the view, 654 for setup) sets the loading state. processMessage parses the reply into the
 * arrays, and processLodingBack then switches state so that init builds the matching UI. draw and
 * keyProcess dispatch on state. Together, state and preState decide whether leaving setup returns
 * to the view or to the previous screen. Slot edits stay local until send_CHEATS_SAVE sends them
 * as message 656.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RoleCheats extends AbstractFunctionSet {

	private static final int COLOR_OCCUPATION_INFO = 0xda9f43;
	private static final int COLOR_OCCUPATION_EFFECT =ClientPalette.GREEN;
	/**
	 * STATE_NULL means no screen has been built yet. It is the starting value of both state and
	 * preState, and it decides where backFromSetup leads.
	 */
	private static final byte STATE_NULL = -1;
	private static final byte STATE_VIEW = 0;
	private static final byte STATE_SETUP = 1;
	/**
	 * Number of draw calls the scroll waits at the top before it starts moving, and at the bottom
	 * before it jumps back.
	 */
	private static final int MAX_TICK = 10;
	/**
	 * Id of the slot sprite box, which is item 0 in the setup UI and the only item in the view UI.
	 */
	private static final byte FOCUS_ON_SETUPS = 0;
	
	/**
	 * index is the skill selected in the view and is re-read from the UI on each draw and key.
	 * lastFocus is the group box that focus returns to when it leaves the slots.
	 */
	private byte state, preState, index, lastFocus;
	/**
	 * tick counts down the scroll pauses. sy is the vertical offset added to the view text; it is
	 * never above 0.
	 */
	private int tick, sy;
	private byte occupSkillSize;
	private byte listSize;
	private String[] listTitle;
	/**
	 * One icon array per cheat group, parallel to listTitle; both are filled from the 654 reply.
	 */
	private Icon[][] listCheats;
	/**
	 * occupSkillIcons, occupSkillInfo, occupSkillEffect, cheatsIcon and cheatsInfo are parallel
	 * arrays indexed by skill, filled by process_CHEAT_VIEW.
	 */
	private Icon[] occupSkillIcons;
	private String[][] occupSkillInfo;
	private String[] occupSkillEffect;
	private Icon[][] cheatsIcon;
	private String[][] cheatsInfo;
	/**
	 * Skill selected when a detail request was sent, so that initView can restore that cursor when
	 * the view is rebuilt.
	 */
	private int occupSkillIdx;
	/**
	 * Height of the bottom info panel in setup, three and a half font lines; for example 20*3+10 =
	 * 70 when sfh is 20.
	 */
	private static final int HEIGHT_SETUP=Defaults.sfh*3+(Defaults.sfh>>1);
	private Icon setupTarget;
	/**
	 * Slot icons shown in the top box and sent on save. setupSizeMax also serves as the number of
	 * icons per row for that box.
	 */
	private Icon[] setups;
	private byte setupSizeMax;
	private byte collectionMax;
	private byte collection;
	/**
	 * Set by any equip or unequip. When it is set, the back key asks before leaving setup.
	 */
	private boolean setupChanged;

	private static RoleCheats instance;

	/** 单例初始化武功秘笈系统 */
	private RoleCheats() {
		state = STATE_NULL;
		preState = STATE_NULL;
	}

	/**
	 * If no state was recorded before setup, the dialog goes back to the previous screen.
	 * Otherwise the view is rebuilt from the arrays it already holds.
	 */
	private void backFromSetup() {
		if (preState == STATE_NULL) {
			back2Pre();
		} else {
			init(STATE_VIEW);
		}
	}

	/**
	 * Draws the target skill and collection count at the top, then the UI boxes, a command bar
	 * chosen by which box has focus, and a bottom panel naming the icon under the focused box's
	 * cursor.
	 */
	private void drawSetup(Graphics graphics) {
		UtilGraphics.paintFloatingDailog("武功秘笈", graphics);
		int w=360-5-5;
		int x=5+Defaults.DIALOG_LEFTX,
				y=(Defaults.sfh>>1)+28+4,
				h=260-y;	
		if (setupTarget != null) {
			/*draw setup target */
			setupTarget.draw(graphics, x, y);
			setupTarget.drawDownInfo(graphics, 4+x, y+28);
			UtilGraphics.drawString(setupTarget.getNameString(), 28+x, y, 0,
					-1, COLOR_OCCUPATION_INFO, graphics);
		}
		// Anchor 24 is TOP|RIGHT, so the count ends at the right edge x+w.
		UtilGraphics.drawString("秘笈收集:"+collection+"/"+collectionMax,x+w, y, 24, 
			-1, COLOR_OCCUPATION_INFO, graphics);
		ui.draw(graphics);
		if (ui.focus == FOCUS_ON_SETUPS) {			
			/*draw view command change */
			UtilGraphics.paintCommand((byte)34, (byte)-1, graphics);
		} else {
			/*draw setup command change */
			UtilGraphics.paintCommand((byte)33, (byte)-1, graphics);
		}
		/*draw setup introduce info*/
		y=260-HEIGHT_SETUP;
		UtilGraphics.paintFrontBg(graphics, x, y, w, HEIGHT_SETUP);
		// This local shadows the field ui. It is the focused sprite box, and its current icon
		// supplies the panel text.
		UI_SpriteBox ui = (UI_SpriteBox)this.ui.getUI(this.ui.focus);
		if(ui.getIdxDrawable() != null){
			UtilGraphics.drawStringCutLine(((Icon)ui.getIdxDrawable()).getNameString(), x, y+(Defaults.sfh>>2),
					COLOR_OCCUPATION_EFFECT, graphics);
		}
	}

	/** 绘制武功秘笈信息 */
	private void drawView(Graphics graphics) {
		UtilGraphics.paintFloatingDailog("武功秘笈", graphics);
		int w=360-5-5;
		int x=Defaults.DIALOG_LEFTX+5,y=61+4,h=260-y;
		/*draw front dlg*/
		final int sfh=Defaults.sfh;
		final byte space=(byte)(sfh>>2);
		UtilGraphics.paintFrontBg(graphics, x, y, w, h);
		y+=space;
		// The clip starts below the header padding, so text pushed up by sy is hidden above it.
		graphics.setClip(x,y,Defaults.CANVAS_W,h);
		y+=sy;
		// Re-read on every frame so the text follows the box's cursor.
		index = (byte)((UI_SpriteBox)ui.getAction()).getIdx();
		UtilGraphics.drawString(occupSkillIcons[index].getNameString(),
			x, y, Defaults.TOP_LEFT,
					-1, COLOR_OCCUPATION_INFO, graphics);
		UtilGraphics.drawString("等级:"+occupSkillIcons[index].getLevel(),x+w, y, 24,
			-1, COLOR_OCCUPATION_INFO, graphics);
		
		/*draw occupSkill introduce info*/
		y+=Defaults.sfh;
		y=UtilGraphics.drawStringPage(graphics,occupSkillInfo[index], x, y);
		/*drawEffect*/
		y=UtilGraphics.drawStringCutLine(occupSkillEffect[index], x, y, COLOR_OCCUPATION_EFFECT, graphics)*sfh+y;
		int sceneRest=Defaults.SceneHight-y;
		y+=space;
		// A second clip keeps the cheat rows between the end of the effect text and the dialog
		// bottom at 260.
		graphics.setClip(0, y, Defaults.CANVAS_W, 260-y);
		/*draw occupSkill cheats info*/
		if(cheatsIcon!=null&&index<cheatsIcon.length)for(int i=0;i<cheatsIcon[index].length;i++){
			if(cheatsIcon[index][i]==null){
				break;
			}
			cheatsIcon[index][i].draw(graphics, x, y);
			// Text sits 34 px right of the icon, in width w-34. Each line takes sfh+6, so two
			// lines at sfh 20 advance y by 52.
			y = UtilGraphics.drawStringCutLine(cheatsInfo[index][i],x+34,y, w-34,
					0, -1, COLOR_OCCUPATION_EFFECT, graphics)*(sfh+6)+y;
		}
		UtilGraphics.resetClip(graphics);			
		ui.draw(graphics);	
		// The final y marks the bottom of the content and drives the next scroll step.
		scrool(y);
	}

	/**
	 * Created lazily. clear() drops the instance, so the next call starts with both states at
	 * STATE_NULL.
	 */
	public static RoleCheats getInstance() {
		if (instance == null) {
			instance = new RoleCheats();
		}
		return instance;
	}

	/**
	 * Sets the state and builds its UI. Any other value only stores the state.
	 */
	private void init(byte state) {
		this.state = state;
		switch (state) {
		case STATE_VIEW:
			initView();
			break;
		case STATE_SETUP:
			initSetup();
			break;
		}
	}
    /**
     * Puts the text back at the top and starts the pause before scrolling.
     */
    private void initScroll(){
    	sy=0;
		tick = MAX_TICK;
    }
	/**
	 * 初始化武功秘笈配置层
	 */
	private void initSetup() {
		// Loads the base layout and removes its first item before the boxes below are added.
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x=(short)Defaults.DIALOG_LEFTX;
		ui.w=360;
		ui.y=(short)((Defaults.sfh>>1)+60);
		// The UI area ends where the bottom info panel begins.
		ui.h=(short)(260-ui.y-HEIGHT_SETUP);
		ui.totalHight=0;
		
		UI_SpriteBox spritebox;
		final short DEFAULT_W=ui.w;
		final short DEFAULT_X=ui.x;
		byte id=0;
		short itemY=ui.y;
		// Item 0 is the slot box. Its vertical links are cut, so focus reaches the groups only
		// through key -5.
		spritebox=newSpriteBox(ui, id++, DEFAULT_X, itemY, DEFAULT_W, setups, setupSizeMax);
		spritebox.dnFocusIndex=-1;
		spritebox.upFocusIndex=-1;
		ui.addItem(spritebox);
		itemY+=spritebox.h+Defaults.sfh;
		// Icons per group row: 360/44 gives 8, and newSpriteBox then makes each cell 360/9 = 40
		// wide.
		byte MAX_LINE_LENGTH=(byte)(DEFAULT_W/44);
		// Each group adds a title text item and then a box, so group boxes get ids 2, 4, 6 and so
		// on. The id±2 links from newSpriteBox therefore jump from box to box, skipping the
		// titles.
		byte model=id++;
        for(int i=0;i<listSize;i++){     
        	ui.addItem(UI_FunctionItem.newText(ui, model++, DEFAULT_X, itemY, listTitle[i]));
    		itemY+=Defaults.sfh;
    		spritebox=newSpriteBox(ui, model++, DEFAULT_X, itemY, DEFAULT_W,listCheats[i], MAX_LINE_LENGTH);
    		ui.addItem(spritebox);
    		itemY+=spritebox.h+(Defaults.sfh>>2);
    		// The first group box would otherwise link up to the slot box at id 0, so that link is
    		// cut.
    		if(i==0){
    			spritebox.upFocusIndex=-1;
    		}
        }
        // spritebox holds the last box added, or the slot box when there are no groups. Its down
        // link is cut so focus stops at the bottom.
        if(spritebox!=null){
        	spritebox.dnFocusIndex=-1;
        	ui.totalHight=(short)(itemY+spritebox.h-ui.y);
        }
        ui.setFocus(FOCUS_ON_SETUPS);
        // Item 2 is the first group box, which the first -5 from the slots moves to.
        lastFocus=2;
        setupChanged=false; 	
	}

	private void initView() {
		initUI("/data/ui/SinglePack.bin");
		UI_SpriteBox spritebox;
		ui.deleteItem(0);
		ui.x=(short)Defaults.DIALOG_LEFTX;
		ui.y=32;
		ui.h=34;
		ui.w=360;
		ui.totalHight=ui.h;
		byte id=0;
		short itemY=ui.y;
		spritebox=newSpriteBox(ui, id, ui.x,itemY, ui.w,occupSkillIcons, occupSkillSize);
		spritebox.dnFocusIndex=-1;
		spritebox.upFocusIndex=-1;
		spritebox.setIdx(occupSkillIdx);
		ui.addItem(spritebox);
		ui.setFocus(FOCUS_ON_SETUPS);
		this.initScroll();
	}

	/**
	 * Key -7 leaves setup or returns focus to the slots, -6 saves, and -5 moves between the slots
	 * and a group or equips. Key 35 clears the selected slot; any other key goes to the UI.
	 */
	private void keySetup(int key) {
		 Icon selected, target;
		switch (key) {
		case -7:
			if (ui.focus == FOCUS_ON_SETUPS) {				
				if (setupChanged) {
					// Alert type 656 is answered in processAlert, which saves on yes and leaves
					// setup either way.
					addAlert("秘笈配置已被更改，是否同意帮你自动保存？", 656);
				} else {					
					backFromSetup();
				}
			} else {
				ui.setFocus(FOCUS_ON_SETUPS);
			}
			break;
		case -6:
			send_CHEATS_SAVE();
			break;
		case -5:
			if (ui.focus == FOCUS_ON_SETUPS) {
				ui.setFocus(lastFocus);
			} else {
				// Remembers the group so the next -5 from the slots returns to it.
				lastFocus = ui.focus;
				selected = (Icon)((UI_SpriteBox)ui
						.getUI(lastFocus)).getIdxDrawable();
				target = (Icon)((UI_SpriteBox)ui
						.getUI(FOCUS_ON_SETUPS)).getIdxDrawable();
				// Equipping needs an icon that is learned, not already active, and of a type that
				// fits the selected slot. Each failed check only shows a message.
				if (selected != null) {
					if (!selected.isOn()) {					
						addMsg("该秘笈尚未学习，无法激活");
					} else if (selected.isActivated()) {
						addMsg("该秘笈已激活");
					} else if (!Icon
							.isMatched(selected, target)) {
						addMsg("本栏位不可激活此类型秘笈");
					} else {
						setupChanged = true;
						// Runs before equip, so it still sees the id of the icon the slot held.
						Icon.setNotActivated(listCheats, target.getId());
						target.equip(selected);
						ui.setFocus(FOCUS_ON_SETUPS);
					}
				}
			}
			break;
		// 35 is Canvas.KEY_POUND, and it acts only while the slots have focus.
		case 35:
			if (ui.focus == FOCUS_ON_SETUPS) {
				setupChanged = true;
				target = (Icon)((UI_SpriteBox)ui
						.getUI(FOCUS_ON_SETUPS)).getIdxDrawable();
				Icon.setNotActivated(listCheats, target.getId());
				target.unequip();
			}
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * The key goes to the UI first, so index reflects the cursor after the move.
	 */
	private void keyView(int key) {
		ui.keyEvent(key);
		index = (byte)((UI_SpriteBox)ui.getAction()).getIdx();
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			occupSkillIdx=index;
			// Requests message 654 for the chosen skill; its reply opens setup.
			send_CHEATS_DETAIL_VIEW(occupSkillIcons[index].getId());
			break;
		case -4:
		case -3:
			// Moving to another skill restarts its text from the top.
			initScroll();
			break;
		}
	}

	/**
	 * Builds a box that lays ds out MAX_LINE_LENGTH per row, with 44 px rows and cells of width
	 * w/(MAX_LINE_LENGTH+1). Vertical links default to id±2.
	 */
	private UI_SpriteBox newSpriteBox(GameUI ui, byte id, short x, short y, short w,
			Icon[] ds, byte MAX_LINE_LENGTH) {
		UI_SpriteBox spritebox = new UI_SpriteBox(ui);
		spritebox.id = id;
		spritebox.x = x;
		spritebox.y = y;
		spritebox.w = w;
		byte spriteCount = (byte) ds.length;
		short widthSprite = (short) (spritebox.w/(MAX_LINE_LENGTH+1));
		// Height is the row count from Util.getLineNumInt times 44.
		spritebox.h=(short) ((byte) Util.getLineNumInt(spriteCount, MAX_LINE_LENGTH)*44);

		spritebox.init(spriteCount, MAX_LINE_LENGTH, widthSprite, (short) 44, ds);
		spritebox.dnFocusIndex = (byte) (id + 2);
		spritebox.upFocusIndex = (byte) (id - 2);
		spritebox.rtFocusIndex = -1;
		spritebox.lfFocusIndex = -1;
		return spritebox;
	}

	/**
	 * Reply 654 holds the target icon and a slot count. If the count is positive, it continues
	 * with the collection max and count, each slot icon, a group count, and per group a title, a
	 * count and its icons. A count of 0 or less is followed by a message string and ends loading.
	 */
	private void process_CHEATS_DETAIL_VIEW() {
		setupTarget=new Icon();
		setupTarget.read(readBuffer);
		setupSizeMax=readBuffer.getByte();
		if(setupSizeMax>0){
			setLoadingState(GameWorld.LOADINGBACK);
			collectionMax=readBuffer.getByte();
			collection=readBuffer.getByte();
			setups=new Icon[setupSizeMax];
			for(int i=0;i<setups.length;i++){
				setups[i]=new Icon();
				setups[i].read(readBuffer);
			}
			listSize=readBuffer.getByte();
			 if(listSize>0){
		        	listCheats=new Icon[listSize][];
		        	listTitle=new String[listSize];
		        	for(int i=0,j;i<listCheats.length;i++){       	
		        		listTitle[i]=readBuffer.getString();
		        		j=readBuffer.getByte();
		        		// A group with a count of 0 or less keeps an empty icon array.
		        		listCheats[i]=new Icon[0];
		        		if(j>0){
		        			listCheats[i]=new Icon[j];
		        			for(int k=0;k<listCheats[i].length;k++){
		        				listCheats[i][k]=new Icon();
		        				listCheats[i][k].read(readBuffer);        				
		        			}
		        		}
		        	}
		        }
		}else{
			addMsg(readBuffer.getString());
			setLoadingState(GameWorld.NOLOADING);
		}
	}

	private void process_CHEATS_SAVE() {
		setLoadingState(GameWorld.LOADINGBACK);
		// The save reply holds only a message string to show.
		addMsg(readBuffer.getString());
	}
	
	/**
	 * Reply 655 holds a skill count, then per skill an icon, a line count, those lines and an
	 * effect string. A second pass follows with, per skill, a cheat count and icon-string pairs.
	 * All skill blocks come before any cheat block, so the two loops must stay in this order.
	 */
	private void process_CHEAT_VIEW() {
		occupSkillSize=readBuffer.getByte();
		if(occupSkillSize>0){
			setLoadingState(GameWorld.LOADINGBACK);
			occupSkillIcons=new Icon[occupSkillSize];
			occupSkillInfo=new String[occupSkillSize][];
			occupSkillEffect=new String[occupSkillSize];
			cheatsIcon=new Icon[occupSkillSize][];
			cheatsInfo=new String[occupSkillSize][];
			for(int i=0,j;i<occupSkillSize;i++){
				occupSkillIcons[i]=new Icon();
				occupSkillIcons[i].read(readBuffer);
				j=(byte)readBuffer.getByte();
				// A skill with no lines leaves its info entry null.
				if(j>0){
					occupSkillInfo[i]=new String[j];
				}
				for(int s=0;s<j;s++){
					occupSkillInfo[i][s]=readBuffer.getString();				}
				occupSkillEffect[i]=readBuffer.getString();	
			}
			for(int i=0,j;i<occupSkillSize;i++){
				j=readBuffer.getByte();
				cheatsIcon[i]=new Icon[j];
				cheatsInfo[i]=new String[j];
				for(int k=0;k<j;k++){
					cheatsIcon[i][k]=new Icon();
					cheatsIcon[i][k].read(readBuffer);
					cheatsInfo[i][k]=readBuffer.getString();
				}
			}
		}else{
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	/** 武功秘笈信息滚动 */
	private void scrool(int endY) {
		// 滚动区域
		if (tick-- > 0) {
			// The last pause call resets sy, so after a finished pass the text restarts from the
			// top.
			if (tick == 0) {
				sy = 0;
			}
			return;
		}
		// After the pause, each call moves the text up one pixel while the content ends below 260.
		// Once it fits, tick resets and the pause runs again. From initScroll, for example, ten
		// calls pass without moving and the eleventh scrolls.
		if (endY > 260) {
			sy--;
		} else {
			tick = MAX_TICK;
		}
	}

	/** 发送获取武功秘笈配置层消息 */
	private boolean send_CHEATS_DETAIL_VIEW(short id) {
		// The reply is parsed in processMessage case 654.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(id);
		return network.SendData(654,
				sendBuffer.toBuffer());
	}

	/** 发送服务器保存武功秘笈配置 */
	private boolean send_CHEATS_SAVE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		// The body is the slot count as a byte, then each slot icon's id as a short, in slot
		// order. setups must already be loaded.
		sendBuffer.putByte((byte) setups.length);
		for (int i = 0; i < setups.length; i++) {
			sendBuffer.putShort(setups[i].getId());
		}
		return network.SendData(656,
				sendBuffer.toBuffer());
	}

	/** 发送获取武功秘笈信息消息 */
	public boolean send_CHEATS_VIEW() {
		// Resets the remembered skill so a new view starts on the first one.
		occupSkillIdx=0;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(655,
				sendBuffer.toBuffer());
	}

	/**
	 * Records the current state as preState before switching. init(byte) does not do this, which
	 * keeps preState unchanged across rebuilds.
	 */
	private void setState(byte state) {
		preState = this.state;
		this.state = state;
	}
	@Override
	protected void clear() {
		super.clear();
		Icon.releaseArray(occupSkillIcons);
		Icon.releaseArrays(cheatsIcon);
		occupSkillEffect=null;
		occupSkillInfo=null;
		occupSkillSize=0;
		cheatsInfo=null;
		listSize=0;
		listTitle=null;
		Icon.releaseArrays(listCheats);
		Icon.releaseArray(setups);
		// Dropping the singleton makes a reopened screen start from STATE_NULL.
		instance = null;
	}
	
	@Override
	public void draw(Graphics graphics, short data) {
	   // STATE_NULL draws nothing.
	   switch (state) {
		case STATE_VIEW:
			drawView(graphics);
			break;
		case STATE_SETUP:
			drawSetup(graphics);
			break;
		}
	}

	@Override
	public boolean function(short data) {
		return false;
	}

	@Override
	public void init(short data) {
		// The argument is unused; the UI for the current state is rebuilt.
		init(state);
	}

	@Override
	public void keyProcess(int key, short data) {
		switch (state) {
		case STATE_VIEW:
			keyView(key);
			break;
		case STATE_SETUP:
			keySetup(key);
			break;
		}
	}

	@Override
	public void processAlert(int type, boolean yesNo) {
		switch (type) {
		case 656:
			if (yesNo) {
				send_CHEATS_SAVE();
			}
			backFromSetup();
			break;
		}
	}

	@Override
	public void processLodingBack(int type) {
		switch (type) {
		case 654:
			// preState is STATE_NULL the first time setup is reached, either directly or from a
			// view entered from STATE_NULL. In that case setState stores the old state and
			// setDialog is called. Later requests only rebuild the setup UI.
			if (preState == STATE_NULL) {
				setState(STATE_SETUP);
				setDialog((short) 180);
			} else {
				init(STATE_SETUP);
			}
			break;
		case 655:
			// Entering the view stores the prior state, which is STATE_NULL on a new instance.
			setState(STATE_VIEW);
			setDialog((short) 180);
			break;
		}
	}

	@Override
	public void processMessage(int type) {
		switch (type) {
		case 654:
			process_CHEATS_DETAIL_VIEW();
			break;
		case 656:
			process_CHEATS_SAVE();
			break;
		case 655:
			process_CHEAT_VIEW();
			break;
		}
	}
}
