/*
 * Runs the equipment gem-inlay screen as two dialogs: a bag where the player picks an equipment
 * item, then a dragon picture with up to four hole circles. Picking an item sends message 605 with
 * its grid id. The reply fills the holes, their descriptions and the usable material grid ids, and
 * the loading-back callback then builds the inlay dialog. Confirming a hole raises an alert;
 * accepting it sends message 606. A reply with reason 2 raises a second alert and sets the
 * confirmation flag, so the resend carries it. All state lives in the singleton and is dropped by
 * clear().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 装备镶嵌
 */
public class OutfitMosaic extends AbstractFunctionSet {
	private static OutfitMosaic instance;
	private OutfitMosaic(){}
	/**
	 * clear() sets instance back to null, so the next call builds a fresh object with no leftover
	 * holes or images.
	 */
	public static OutfitMosaic getInstance(){
		if(instance==null){
			instance = new OutfitMosaic();
		}
		return instance;
	}
	
	private String[] descOparation;
	
	/**
	 * action copies the hole state, which picks both the alert text and the operation sent: state
	 * 0 gives punch, 1 gives inlay (once a material is chosen) and 2 gives remove. The flag is
	 * reset so the first send is unconfirmed, and alert id 606 routes acceptance to
	 * send_ROLE_OUTFIT_MOSAIC.
	 */
	private void action(){
		isNeedConfrimed = false;
		action = jHoles[idxHole].getState();
		addAlert(STR_ALERT[action], 606);
	}
	
	/**
	 * Indexed by hole state through action(), so the order must stay punch, inlay, remove.
	 */
	private static String[] STR_ALERT = new String[]{"确定要打孔吗？","确定要镶嵌吗？","确定要取下吗?"};
	
	private static final byte DIALOG_OUTFIT_BAG = 0;
	private static final byte DIALOG_MOSAIC = 1;
	private byte dialog;
	/**装备网格id*/
	private byte outfitGridId;
	/**空槽的索引*/
	private byte idxHole;
	/**孔的数量*/
	private byte jHolesSize;
	
	private static final int IDX_CIRCLE_LEFT = 0;
	private static final int IDX_CIRCLE_RIGHT = 1;
	private static final int IDX_CIRCLE_MIDDLE = 2;
	private static final int IDX_CIRCLE_UP = 3;
	private int state;
	private static final byte STATE_CIRCLE = 0;
	private static final byte STATE_BAG = 1;
	
	
	private int dx,dy;
	private byte action;
	private byte materialGridId;
	private boolean isNeedConfrimed;
	
	private OutfitJewelryHole[] jHoles;
	/**
	 * x,y pairs relative to dx,dy; hole i sits at [i*2],[i*2+1], in the same left, right, middle,
	 * up order as the IDX_CIRCLE constants.
	 */
	private int[] circleXY = new int[]{
			35,52,  //左圈 --> 对应：0  行 right
			147, 52, //右圈  -->1  right
			92, 108, //大圈  -->2
			91,26,//上圈  -->3   倾斜多 居中
	};
	/**
	 * Only the first three circles; the upper circle uses its own open/closed images at a fixed
	 * offset.
	 */
	private int[] circleXY2 = new int[]{
			35,52,  //左圈 --> 对应：0  行 right
			147, 52, //右圈  -->1  right
			92, 108, //大圈  -->2
	};
	/**图标*/
	private Image[] imgJewelery;
	
	private Image imgDragon;
	private Image imgDragonOpen;
	private Image imgDragonColse;
	private Image imgDragonS;
	private Image imgDragonOpen2;
	private Image imgDragonColse2;
	private Image imgDragonS2;
	private static final int DRAGON_TOP_Y = Device.DRAGON_TOP_Y;
	private static final int lineHeight = Defaults.sfh;
	/**
	 * Dragon image height plus the device offset, set in initMosaic; it caps how many description
	 * lines fit below.
	 */
	private int bar_y;
	
	private void drawMosaic(Graphics g){
		UtilGraphics.paintDialog_SplitFloating_H2(g, "装备宝石镶嵌",180);
		int x = Defaults.DIALOG_LEFTX + 5;
		int bar_y = this.bar_y;
		// An open hole shows the goods box. A closed hole shows its server text, split at 180 px
		// on '|' and limited to (SceneHight - bar_y) / lineHeight lines.
		if(isOpen(idxHole)){
			//显示镶嵌列表
			ui.draw(g);
		}else if(descOparation!=null){
			if(descOparation[idxHole]!=null){
				x = Defaults.DIALOG_LEFTX + 180;
				int y1 = lineHeight + 32;
				
				UtilGraphics.drawStringPage(g, UtilString.split(descOparation[idxHole], 180, '|'), x, y1, 14327619, 0, (Defaults.SceneHight - bar_y)/lineHeight);
			}
		}
		
		g.drawImage(imgDragon, dx, dy, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; imgJewelery!=null && i < imgJewelery.length; i++) {
			if(imgJewelery[i]!=null)
				g.drawImage(imgJewelery[i], dx + circleXY[i*2], dy + circleXY[i*2+1], Graphics.HCENTER | Graphics.VCENTER);
		}
		
		
		// i steps by two, so i>>1 is the hole index; for example i=4 reads hole 2.
		for (int i = 0; i < circleXY2.length; i+=2) {
			g.drawImage(isOpen((byte)(i>>1))?imgDragonOpen:imgDragonColse, dx + circleXY2[i], dy + circleXY2[i+1], Graphics.HCENTER | Graphics.VCENTER);
		}
			//中上
		g.drawImage(isOpen((byte)IDX_CIRCLE_UP)?imgDragonOpen2:imgDragonColse2, dx + 90, dy + 26, Graphics.HCENTER | Graphics.VCENTER);
		// In circle state the selection marker blinks: it is drawn when tickCounter % 6 is 0 to 3
		// and hidden on 4 and 5. While the bag has focus it stays steady.
		if(state == STATE_BAG || GameWorld.tickCounter % 6 < 4){
			g.drawImage(idxHole<3?imgDragonS:imgDragonS2, dx + circleXY[idxHole*2], dy + circleXY[idxHole*2+1], Graphics.HCENTER | Graphics.VCENTER);
		}
		if(state == STATE_CIRCLE)
		if(isOpen(idxHole)){
			// The hole name is prepended as the first line, so colors[0] gives it a colour
			// separate from the description lines.
			String[] strs =Util.add2StrArray(jHoles[idxHole].getDesc(),jHoles[idxHole].getName(),0);
			int[] colors = new int[strs.length];
			colors[0] = 7590856;
			for (int i = 1; i < colors.length; i++) {
				colors[i] = 14327619;
			}
			
			
			UtilGraphics.paintFunctionIntro(g,strs, dx + circleXY[idxHole*2], dy + circleXY[idxHole*2+1]+20, colors);
		}
		
		if(state == STATE_BAG || imgJewelery[idxHole]!=null)
			UtilGraphics.paintAlertAtCommand("详情", g);
	}
	/**材料包裹中可用于镶嵌的格子*/
	private byte[] gridIdsCanPurifies;
	/**
	 * Disables every material grid, then enables only the ids from the view reply and focuses the
	 * first. With no ids, every grid stays disabled and the index is not moved. It ends in circle
	 * state, so keys go to the holes first.
	 */
	private void initMaterialBag(){
		initUI("/data/ui/SinglePack.bin");
		UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
		box.x = 310;
		box.setGameScreen(screen);
		box.setBoxs(screen.userpack.materialBagBlock);
		box.setDisable();
		if(gridIdsCanPurifies!=null){
			for (int i = 0; gridIdsCanPurifies!=null && i < gridIdsCanPurifies.length; i++) {
				box.setDisable(gridIdsCanPurifies[i],false);
			}
			box.setIndex(gridIdsCanPurifies[0]);
		}
		screen.getPackIcon((byte)2);//发包
		
		setState(STATE_CIRCLE);
	}
	/**
	 * Called only after the view reply is read. Images load first because bar_y depends on the
	 * dragon height. The material bag is built only when some hole has state above 0, and each
	 * hole's icon is then fetched by its icon id.
	 */
	private void initMosaic(){
		imgDragon = Util.createImage("/ui/dragon.png");
		imgDragonOpen = Util.createImage("/ui/dragonOpen.png");
		imgDragonColse = Util.createImage("/ui/dragonClose.png");
		imgDragonS = Util.createImage("/ui/dragonS.png");
		imgDragonOpen2 = Util.createImage("/ui/dragonOpen2.png");
		imgDragonColse2 = Util.createImage("/ui/dragonClose2.png");
		imgDragonS2 = Util.createImage("/ui/dragonS2.png");
		
		bar_y = 0;
		if(imgDragon!=null){
			bar_y = imgDragon.getHeight();
		}
		bar_y += Device.OUTFIT_BAR_Y;
		//镶嵌物包裹
		boolean hascanPurifies = false;
		for (int i = 0; i < jHoles.length; i++) {
			if(jHoles[i].getState()>0){
				hascanPurifies = true;
				break;
			}
		}
		if(hascanPurifies){
			initMaterialBag();
		}
		// The array is reused until clear() drops it.
		if(imgJewelery == null)
			imgJewelery = new Image[this.jHolesSize];
		for (int i = 0; i < imgJewelery.length; i++) {
			imgJewelery[i] = Util.getImageFromPngGroup(jHoles[i].getIconId());
		}
		
		dialog = DIALOG_MOSAIC;
		setState(STATE_CIRCLE);
		dx = Defaults.DIALOG_LEFTX;
		dy = DRAGON_TOP_Y +20;
		
		
		UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
		box.x = (short)(Defaults.DIALOG_LEFTX + 180+5);
		box.y    =52;
		
	}
	private void initOufitBag(){
		dialog = DIALOG_OUTFIT_BAG;
		initUI("/data/ui/SinglePack.bin");
		UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
		box.setGameScreen(screen);
		box.setBoxs(screen.userpack.outFitBagBlock);
		box.setIndex(outfitGridId);
		screen.getPackIcon((byte)0);//发包
		ui.autoLayout();
		box.y = 70;
	}
	/**
	 * The goods box takes focus only in bag state, keeping the highlight in step with which part
	 * handles keys.
	 */
	private void setState(byte s){
		this.state = s;
		screen.getUI_GoodsBox(TAB_OUTFIT).setFocus(state == STATE_BAG);
	}
	
	/**已经打开的孔*/
	private boolean isOpen(byte i){
		return jHoles[i].getState() > 0;
	}
	
	/**
	 * The bag state forwards the key to the UI first, so the selection moves before box.getIndex()
	 * is read.
	 */
	private void keyMosaic(int key){
		if(screen.pressedIntroOfEquipOrSkill()){
			return;
		}
		
		switch (state) {
		case STATE_BAG:
			ui.keyEvent(key);
			UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
			switch (key) {
			case -7:
				if(key == -7){
					setState(STATE_CIRCLE);
				}
				break;
			case -6:case -5:
				// A disabled grid is one the server did not list as usable.
				if(!box.getDisable(box.getIndex())){
					materialGridId = box.getIndex();
					action();
				}else{
					addMsg("请选择材料");
				}
				break;
			case '0'://信息
				if(!box.getDisable(box.getIndex()))
					gameWorld.sendGoodsDetailMessage((byte)0, (byte)2, box.getIndex(),0);
				break;
			}
			break;
		case STATE_CIRCLE:
			switch (key) {
			case -7:
				initOufitBag();
				break;
			case -6:case -5:
				// A state-1 hole needs a material, so focus moves to the bag; any other state goes
				// straight to the alert.
				switch (jHoles[idxHole].getState()) {
				case 1:
					setState(STATE_BAG);
					break;
				default:
					action();
					break;
				}
				break;
			// Details exist only for a hole holding a gem (state 2).
			case '0'://信息
				if(jHoles[idxHole].getState() != 2)
					break;
				gameWorld.sendGoodsDetailMessage((byte)4,(byte)2, jHoles[idxHole].getMaterialId(),0);
				
				// The hole knows its gem's name and icon only; the goods box holds the material bag,
				// not the gem, so level, binding and colour stay plain.
				gameWorld.questGoodsShowIntroName = jHoles[idxHole].getName();
				gameWorld.questGoodsShowIntroIconId = jHoles[idxHole].getIconId();
				gameWorld.questGoodsShowlimitLevel = 0;
				gameWorld.questGoodsShowBind = false;
				gameWorld.questGoodsShowIntroColor = 0;
				break;
			}
			// This runs after the action switch for every key in circle state. From left: -4 goes
			// right, -2 middle, -1 up. From right: -3 left, -2 middle, -1 up. From middle: -1 or
			// -4 right, -3 left. From up: -2 or -4 right, -3 left.
			switch (idxHole) {
			case IDX_CIRCLE_LEFT:
				if(key == -4){idxHole = IDX_CIRCLE_RIGHT;}
				else if(key == -2){idxHole = IDX_CIRCLE_MIDDLE;}
				else if(key == -1){idxHole = IDX_CIRCLE_UP;}
				break;
			case IDX_CIRCLE_RIGHT:
				if(key == -3){idxHole = IDX_CIRCLE_LEFT;}
				else if(key == -2){idxHole = IDX_CIRCLE_MIDDLE;}
				else if(key == -1){idxHole = IDX_CIRCLE_UP;}
				break;
			case IDX_CIRCLE_MIDDLE:
				if(key == -1||key==-4){idxHole = IDX_CIRCLE_RIGHT;}
				else if(key == -3){idxHole = IDX_CIRCLE_LEFT;}
				break;
			case IDX_CIRCLE_UP:
				if(key == -2||key==-4){idxHole = IDX_CIRCLE_RIGHT;}
				else if(key == -3){idxHole = IDX_CIRCLE_LEFT;}
				break;
			}
			break;
		}
		
	}
	/**
	 * Confirm needs a good in the selected grid. It stores that grid id for both requests, then
	 * asks for the hole view.
	 */
	private void keyOutfitBag(int key){
		ui.keyEvent(key);
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:case -5:
			UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
			if(box.getIndexGood()!=null){
				outfitGridId = box.getIndex();
				send_ROLE_OUTFIT_MOSAIC_VIEW();
			}else{
				addMsg("请选择装备");
			}
			break;
		case '0'://信息
			box = screen.getUI_GoodsBox(TAB_OUTFIT);
			if(!box.getDisable(box.getIndex()))
				gameWorld.sendGoodsDetailMessage((byte)0, (byte)0, box.getIndex(),0);
			break;
		}
		
	}
	
	/**
	 * Each circle's hit area is the open image size padded by 5 px on every side, centred on the
	 * circle. Tapping the selected hole returns -5, the same code as the confirm key. Tapping
	 * another hole selects it. -1000 means no key.
	 */
	private int pointerMosaic(){
		int ret = -1000;
		
		switch (state) {
		case STATE_CIRCLE:
			for (int i = 0; i < circleXY.length/2; i++) {
				if(PointerUtil.isPointerInArea(dx + circleXY[i*2]-imgDragonOpen.getWidth()/2-5, dy + circleXY[i*2+1]-imgDragonOpen.getHeight()/2-5, imgDragonOpen.getWidth()+10, imgDragonOpen.getHeight()+10)){
					if(idxHole == i){
						ret = -5;
						break;
					}
					idxHole = (byte)i;//选择
				}
			}
			break;
		case STATE_BAG:
			break;
		}
		return ret;
	}
	private int pointerOutfitBag(){
		int ret = -1000;
		return ret;
	}
	private static final int TAB_OUTFIT = 0;
	/**装备镶嵌*/
	private static final int MSG_ROLE_OUTFIT_MOSAIC = 606;
	/**
	 * Reasons -1, 0 and 1 only show the text. Reason 2 asks again, and isNeedConfrimed makes the
	 * resend confirmed. Other reasons do nothing.
	 */
	private void process_ROLE_OUTFIT_MOSAIC(){
		setLoadingState(GameWorld.LOADINGBACK);
		byte reason = readBuffer.getByte();
		String desc = readBuffer.getString();
		switch (reason) {
		case -1:
		case 0:
		case 1:
			addMsg(desc);
			break;
		case 2:
			addAlert(desc, MSG_ROLE_OUTFIT_MOSAIC);
			isNeedConfrimed = true;
			break;
		}
	}
	
	/**
	 * Reply layout: a success flag; then a hole count, and for each hole its record followed by a
	 * description string; then a count and that many material grid ids. If that count is not
	 * positive, gridIdsCanPurifies keeps its previous value. On failure, loading stops and the
	 * server text is shown.
	 */
	private void process_ROLE_OUTFIT_MOSAIC_VIEW(){
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if(success){
			jHolesSize = readBuffer.getByte();
			jHoles = new OutfitJewelryHole[jHolesSize];
			descOparation = new String[jHolesSize];
			for (int i = 0; i < jHoles.length; i++) {
				jHoles[i] = new OutfitJewelryHole();
				jHoles[i].read(readBuffer);
				descOparation[i] = readBuffer.getString();
			}
			//我的包裹里可以用来淬炼的道具
			byte size =readBuffer.getByte();
			if(size >0){
				gridIdsCanPurifies = new byte[size];
			
				for (int i = 0; i < gridIdsCanPurifies.length; i++) {
					gridIdsCanPurifies[i] = readBuffer.getByte();
				}
			}
			
		}else{
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}
	
	/**
	 * Writes equipment grid, hole, action, material grid and confirmation flag in this order; the
	 * reply is handled by process_ROLE_OUTFIT_MOSAIC.
	 */
	private boolean send_ROLE_OUTFIT_MOSAIC(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(outfitGridId);
		sendBuffer.putByte(idxHole);//孔的索引
		sendBuffer.putByte(action);//孔的操作
		sendBuffer.putByte(materialGridId);
		sendBuffer.putBoolean(isNeedConfrimed);
		return network.SendData(MSG_ROLE_OUTFIT_MOSAIC, sendBuffer.toBuffer());
	}
	
	private static final int MSG_ROLE_OUTFIT_MOSAIC_VIEW = 605;
	private boolean send_ROLE_OUTFIT_MOSAIC_VIEW(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(outfitGridId);
		return network.SendData(MSG_ROLE_OUTFIT_MOSAIC_VIEW, sendBuffer.toBuffer());
	}
	
		/**
		 * Releases each hole before dropping the array, clears the shared icon hash and nulls the
		 * singleton so state cannot leak into the next opening.
		 */
		protected void clear() {
			super.clear();
			this.outfitGridId  = 0;
			
			GameWorld.iconHash.clear();
			descOparation = null;
			
			imgDragon = null;
			imgDragonOpen = null;
			imgDragonColse = null;
			imgDragonS = null;
			imgJewelery = null;
			
			imgDragonOpen2 = null;
			imgDragonColse2 = null;
			imgDragonS2 = null;
			
			for (int i = 0; jHoles!=null && i < jHoles.length; i++) {
				if(jHoles[i]!=null){
					jHoles[i].release();
					jHoles[i] = null;
				}
			}
			jHoles = null;
			gridIdsCanPurifies=null;
			
			instance = null;
		}


	@Override
	public void draw(Graphics g, short layer) {
		// While an equipment intro is painted, it replaces the dialog.
		if(screen.paintIntroOfEquip(g)){
			return;
		}
		switch (dialog) {
		case DIALOG_OUTFIT_BAG:
			drawOutfitBag(g);
			break;
		case DIALOG_MOSAIC:
			drawMosaic(g);
			break;
		}
	}

	private void drawOutfitBag(Graphics g) {
		UtilGraphics.paintFloatingDailog("选择装备", g);
		UtilGraphics.drawString("请选择需要镶嵌的装备", Defaults.CANVAS_WW, 30, Defaults.TOP_HCENTER, -1, ClientPalette.WHITE, g);
		ui.draw(g);
		UtilGraphics.paintAlertAtCommand("详情", g);
	}

	@Override
	public boolean function(short id) {
		// Only id 1 is handled; any other id reports false.
		boolean success = true;
		switch (id) {
		case 1:
			setDialog((short)171);
			break;
			default:
				success = false;
				break;
		}
		return success;
	}

	@Override
	public void init(short id) {
		initOufitBag();
	}

	@Override
	public void keyProcess(int key, short layer) {
		if(screen.pressedIntroOfEquipOrSkill()){
			return;
		}
		switch (dialog) {
		case DIALOG_OUTFIT_BAG://选择所要镶嵌的装备
			keyOutfitBag(key);
			break;
		case DIALOG_MOSAIC://进入镶嵌
			keyMosaic(key);
			break;
		}
	}

	public int pointer() {
		int key = -1000;
		switch (dialog) {
		case DIALOG_OUTFIT_BAG:
			key = pointerOutfitBag();
			break;
		case DIALOG_MOSAIC:
			key = pointerMosaic();
			break;
		}
		return key;
	}

	@Override
	public void processAlert(int id, boolean confirmed) {
		switch (id) {
		case MSG_ROLE_OUTFIT_MOSAIC:
			if (confirmed)
				send_ROLE_OUTFIT_MOSAIC();
			break;
		}
		
	}

	@Override
	public void processLodingBack(int id) {
		// The inlay dialog is built only on loading-back for 605, after processMessage has filled
		// jHoles.
		switch (id) {
			case MSG_ROLE_OUTFIT_MOSAIC_VIEW:
				initMosaic();
				break;
			default:
		}
		
	}

	@Override
	public void processMessage(int id) {
		switch (id) {
		case MSG_ROLE_OUTFIT_MOSAIC_VIEW:
			process_ROLE_OUTFIT_MOSAIC_VIEW();
			break;
		case MSG_ROLE_OUTFIT_MOSAIC:
			process_ROLE_OUTFIT_MOSAIC();
			break;
		}
		
	}
}
