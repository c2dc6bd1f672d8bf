/*
 * Drives a two-mode dialog, held as a singleton, whose `state` field selects what `draw` and
 * `keyProcess` do. In the first mode, a key or tap on one of two buttons sends command 679 with
 * type 1 or 2. The 679 reply carries up to three icon ids, a cost, a fee type and a text shown
 * under the dragon image. In the second mode, the 680 reply fills `soulGoods` by server slot.
 * `refreshGood` packs the filled slots into `packGoods` for the goods box and records in
 * `vir_index` which slot each box position came from, so a menu choice can send the original slot
 * back. A 692 reply empties listed slots, and `processLodingBack` then rebuilds the box from what
 * remains.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//血染龙图
public class DragonPictureSet extends AbstractFunctionSet 
{     
    /**
     * The first k entries, where k is the number of filled slots, hold the original `soulGoods`
     * slot of each box position. The remaining entries are -1. `keyProcess_Souleater` reads it
     * with the box's selected index.
     */
    private byte[] vir_index;//显示的物品原始位置，用于再次发送数据时
    /**
     * Static, so it outlives `clear()`. It is replaced by the slot count in each 680 reply and
     * sizes `soulGoods`, `packGood` and `vir_index`.
     */
    private static byte maxSoulNum = 50;//值随服务器改变而改变
    private static DragonPictureSet instance;
    /**
     * `build_gas_state0 == BUILD_GAS_BTN_0` means the first button has focus, and
     * `build_gas_state1 == BUILD_GAS_BTN_0` means the second does. Every key and pointer handler
     * sets the two fields to opposite values.
     */
    private static final byte BUILD_GAS_BTN_0 = 0;
    private static final byte BUILD_GAS_BTN_1 = 1;
    /**
     * The dragon image height plus `Device.OUTFIT_BAR_Y`, or `OUTFIT_BAR_Y` alone when the image
     * failed to load.
     */
    private int bar_y;//显示icon的标准y值
    private Image imgDragon;
    private Image imgDragonOpen;
    private Image imgDragonS;
    private static final int DRAGON_TOP_Y = Device.DRAGON_TOP_Y;
    
    private int money; //血染龙图价格
    private byte feeType; //血染龙图费用类型
    private String strDate; //血染龙图剩余的灵兽天数
    
    /**
     * Centre offsets of the three slots, relative to the dragon image's top-left corner (dx, dy).
     * Index i also lines up with `icon[i]` and `imager[i]`.
     */
    private int[][] circleXY = new int[][]{{35, 52}, {147, 52}, {92, 108}}; //需要画的3个小圆点的位置
    private short x_left = (short) (Defaults.DIALOG_LEFTX + 20);
    /**
     * Label 0 is drawn at x 150 and label 1 at x 2*sfh+260.
     */
    private String[] but = {"血染龙图", "凝聚兽灵"};
    private int dx, dy;
    /**
     * Starts at -1, so `draw` and `keyProcess` do nothing until `processLodingBack` picks a mode.
     */
    private byte state = -1;
    public static final byte STATE_BLOOD_DRAGON_GAS = 0;
    public static final byte STATE_SOULEATER_REFININGSOUL_GAS = 1;
    private byte build_gas_state0;
    private byte build_gas_state1;
    private short y;
    private int gy;
    /**
     * When true and no icon ids are held, the three slot markers blink instead of showing icons.
     */
    private static boolean isOpenSpirit;//是否灵兽mod开启
    /**
     * A raw '|'-separated id list from the 679 reply. `drawBloodDragon` shows icons only when this
     * is not empty.
     */
    private String iconId = "";//玩家选择的icon编号
    private int[] icon = new int[3];
    private Image[] imager = new Image[3];
    //凝聚兽灵   
    private String collectSoul; //凝聚兽灵界面文本
    private String soulMsg;//左边的素材
    private String[] gas_contine_menu = {"炼化单一", "泯灭同级"};
    /**
     * Static scratch values used by `readDetailOfSoulOutFit`. `price` and `priceType` keep the
     * arrays of the last item whose on-sell price array was non-empty. Before that, they hold two
     * zeros.
     */
    private static byte index;
    private static int[] price = new int[2];
    private static byte[] priceType = new byte[2];
    /**
     * Indexed by server slot, with length `maxSoulNum`; empty slots are null.
     */
    private RoleSoulGood[] soulGoods;//从服务器得到的物品,null表示没有
    /**
     * The filled slots of `soulGoods` in slot order with gaps removed, or null when no slot is
     * filled.
     */
    private RoleGoods[] packGoods;//玩家能见到的物品，是soulGoods的显示
    
    private DragonPictureSet()
    {
    }
    
    /**
     * Creates the object on first use. Because `clear()` sets `instance` back to null, the next
     * call builds a fresh object with default fields, while static fields keep their values.
     */
    public static DragonPictureSet getInstance()
    {
        if(instance == null)
        {
            instance = new DragonPictureSet();
        }
        
        return instance;
    }
    
    @Override
    public void processLodingBack(int subCmd)
    {
        switch(subCmd)
        {
            case 679:
            
                state = STATE_BLOOD_DRAGON_GAS;
            
            break;
            
            case 680:
            case 692:
                
                this.initCollectSoul();
                state = STATE_SOULEATER_REFININGSOUL_GAS;
             
            break;
        }
    }
    
    @Override
    public void processMessage(int subCmd)
    {
        switch(subCmd)
        {
            case 679:
            
                this.process_BLOODSHED_LUNG_MESSAGE();
            
            break;
            
            case 680:
            
                this.process_COLLECT_SOUL_MESSAGE();
            
            break;
            
            case 692:
            
                this.process_COLLECT_SOUL_UPDATE_GRID();
            
            break;
            
            case 697:
            
                this.processDloogDragonView();
            
            break;
        }
    }
    
    @Override
    public void init(short mntweId)
    {
        switch(mntweId)
        {
            case 183:
            
               this.initBloodDragon();
            
            break;
        }
    }
    
    @Override
    public boolean function(short mntweId)
    {
        return false;
    }
    
    @Override
    public void draw(Graphics g, short mntweId)
    {
        switch(state)
        {
            case STATE_BLOOD_DRAGON_GAS:
            
                this.drawBloodDragon(g);
            
            break;
            
            case STATE_SOULEATER_REFININGSOUL_GAS:
            
                this.drawSouleaterRef(g);
            
            break;
        }
    }
    
    @Override
    public void keyProcess(int keycode, short mntweId)
    {
        switch(state)
        {
          case STATE_BLOOD_DRAGON_GAS:
                
              this.keyProcess_Dloog_Dragon(keycode);
                
          break;
            
            case STATE_SOULEATER_REFININGSOUL_GAS:
            
                this.keyProcess_Souleater(keycode);
            
            break;
            
           default:
                
                break;
            
            
        }
    }
    
    @Override
    public void processAlert(int subCmd, boolean escOK)
    {
        
    }
    
    
    //<editor-fold defaultstate="collapsed" desc="//血染龙图">
    
    private void initBloodDragon()
    {
        // `bar_y` falls back to `OUTFIT_BAR_Y` alone when this image is missing.
        this.imgDragon = Util.createImage("/ui/dragon.png");
        this.bar_y = 0;
        
        if(this.imgDragon != null)
        {
            this.bar_y = this.imgDragon.getHeight();
        }
        
        this.imgDragonOpen = Util.createImage("/ui/dragonOpen.png");
        this.imgDragonS = Util.createImage("/ui/dragonS.png");
        this.bar_y += Device.OUTFIT_BAR_Y;
        this.build_gas_state0 = BUILD_GAS_BTN_0;
        this.build_gas_state1 = BUILD_GAS_BTN_1;
        // Makes the slot markers blink until a 679 reply supplies icon ids.
        isOpenSpirit = true;
        // Centres the dragon image horizontally. For example, a canvas 360 wide and an image 200
        // wide give dx = 160 >> 1 = 80.
        this.dx = (Defaults.CANVAS_W - this.imgDragon.getWidth()) >> 1;
        this.dy = DRAGON_TOP_Y;
    }
    
    private void drawDragonBg(Graphics g)
    {
        if(this.imgDragon != null)
        {
            g.drawImage(this.imgDragon, this.dx, this.dy, Graphics.LEFT | Graphics.TOP);
            
        }
    }
    
    private void initCollectSoul()
    {
        // Loads the single-pack layout before `readGoodsBox`, which takes UI 0 from it.
        this.initUI("/data/ui/SinglePack.bin");
        this.readGoodsBox((short) 32);
    }
    
    //画按键
    private void drawDragonBut(Graphics g, int x, int y)
    {
        // A button is highlighted when its state field equals `BUILD_GAS_BTN_0`. Pointer
        // rectangles 1 and 2 are re-registered on every paint, and `pointerOnBloodGas` tests them.
        UtilGraphics.paintCommandButton(g, but[BUILD_GAS_BTN_0], 150, y + Defaults.sfh, (Defaults.sfh * 4), Defaults.sfh, this.build_gas_state0 == BUILD_GAS_BTN_0);
        PointerUtil.setButtonCoordinate(1, 150, Defaults.sfh + y, (Defaults.sfh * 4), Defaults.sfh);//in painting
        
        UtilGraphics.paintCommandButton(g, but[BUILD_GAS_BTN_1], (Defaults.sfh * 2) + 260, y + Defaults.sfh, (Defaults.sfh * 4), Defaults.sfh, this.build_gas_state1 == BUILD_GAS_BTN_0);
        PointerUtil.setButtonCoordinate(2, (Defaults.sfh * 2) + 260, Defaults.sfh + y, Defaults.sfh * 4, Defaults.sfh);//in painting
    }
    
    private void drawBloodDragon(Graphics g)
    {
        // While the skill intro overlay is painted, it replaces the whole dialog.
        if (this.screen.paintIntroOfSkill(g))
        {
            return;
        }
        
        UtilGraphics.paintFloatingDailog("血染龙图", g);
        int title_w = 360 - 5 - 5 ; //标题框的宽
        int cmd_x = (Defaults.DIALOG_LEFTX) + 5;
        // Sets the vertical anchor for the lower rows. With sfh = 20, cmd_y = 260 - 32 - 80 = 148,
        // so the buttons sit at 180 + 20 = 200 and the cost row at 180 - 20 = 160.
        int cmd_y = 260 - (28 + 4) - (Defaults.sfh * 4);
        this.drawDragonBg(g);//画背景图
        this.drawDragonBut(g, cmd_x, cmd_y + 32);//画按键 参数cmd_x没有使用
        
        //画3个小圆点
        if(imgDragonOpen != null){
            for(int i = 0; i < circleXY.length; i++)
            {
                g.drawImage(imgDragonOpen, dx + circleXY[i][0], dy + circleXY[i][1], Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        //画图标
        if (isOpenSpirit && UtilString.empty(iconId)) {
            if ((GameWorld.tickCounter % 6)  < 3 && imgDragonS != null )
                {
                    for(int i = 0; i < circleXY.length; i++)
                    {
                        g.drawImage(imgDragonS, dx + circleXY[i][0], dy + circleXY[i][1], Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
        } else {
            if (icon != null) {
                for (int i = 0; i< icon.length; i++) 
                {   
                    if (imager[i] != null)
                        g.drawImage(imager[i], dx + circleXY[i][0], dy +circleXY[i][1], Graphics.HCENTER | Graphics.VCENTER);
                
                }
            }
        }
        UtilGraphics.drawString("需要:", cmd_x, cmd_y + 32 - Defaults.sfh, Defaults.TOP_LEFT,    -1, 0xda9f43, g);
        // The cost starts right after the label's pixel width, so the two read as one line.
        int fw = UtilString.stringWidth("需要:");
        UtilGraphics.paintMoneyOther(null, money, fw + cmd_x, cmd_y + 32 - Defaults.sfh,feeType, 0x73d3c8, g);//画费用
        // Right-aligned to the dialog's right edge at `DIALOG_LEFTX + 360`.
        UtilGraphics.drawString(strDate, Defaults.DIALOG_LEFTX + 360, cmd_y + 32 - Defaults.sfh, Defaults.RIGHT_TOP,  -1, 0xda9f43, g);
        UtilGraphics.paintAlertAtCommand("详情", g);
    }
    
    /**
     * Sends command 697 with an empty body, and sets `showIntro` before the reply arrives.
     * `processDloogDragonView` fills the text.
     */
    private void sendDloogDragonInfo()
    {
        this.setLoadingState(GameWorld.ONLOADING);
        
        gameWorld.screen.showIntro = true;
        this.sendBuffer.clearSend();
        this.network.SendData(697, this.sendBuffer.toBuffer());
    }
    
    /**
     * Reply layout: one count byte, then that many strings. All strings take the first intro
     * colour, and paging starts back at index 0.
     */
    private void processDloogDragonView()
    {
        this.setLoadingState(GameWorld.LOADINGBACK);
        gameWorld.questGoodsShowIntroIconId = -1;
        gameWorld.removeSkillDetial();
        GameScreen.showEquipmentIntroIndex = 0;
        
        byte presentSkillNum = this.readBuffer.getByte();         
        gameWorld.showEquipmentIntroIndexMax = presentSkillNum;      
        
        for (int i = 0; i < presentSkillNum; i++) 
        {            
            gameWorld.addSkillDetial(
                    this.readBuffer.getString(),
                    Defaults.IntroColor[0]);
        }
    }
    
    private void keyProcess_Dloog_Dragon(int keycode)
    {
        // While an intro overlay is open, it takes every key.
        if(this.screen.pressedIntroOfEquipOrSkill())
        {
            return;
        }
        
        // With the first button focused, confirm (-5 or -6) drops the shown icon images, turns the
        // spirit flag off and sends type 1, while -4 moves focus right. With the second button
        // focused, confirm turns the flag on and sends type 2, while -3 moves focus back. In both
        // cases, -7 leaves and 48 asks for details.
        switch(this.build_gas_state0)
        {
            case BUILD_GAS_BTN_0:
            
                 switch(keycode)
                {
                     case -5:
                     case -6:
                    
                        if (imager.length > 0) {
                            for (int i = 0; i < imager.length; i++) 
                            {
                                imager[i] = null;//清空无用图片引
                            }
                        }
                        isOpenSpirit = false;
                        send_BLOOD_DRAGON((byte) 1);                        
                    
                    break;
                    
                     case -7:
                        
                        this.back2Pre();
                        
                     break;
                    
                    case 48:
                        
                        this.sendDloogDragonInfo();
                    
                    break;
                    
                    case -4:
                    
                        this.build_gas_state0 = BUILD_GAS_BTN_1;
                        this.build_gas_state1 = BUILD_GAS_BTN_0;
                    
                    break;
                    
                    
                }
            
            break;
            
            case BUILD_GAS_BTN_1:
            
                switch(keycode)
                {
                    case -5:
                    case -6:
                    
                         isOpenSpirit = true;
                         send_BLOOD_DRAGON((byte) 2);
                    
                    break;
                    
                     case -7:
                        
                        this.back2Pre();
                        
                     break;
                    
                     case 48:
                        
                        this.sendDloogDragonInfo();
                    
                    break;
                    
                    case -3:
                    
                        this.build_gas_state0 = BUILD_GAS_BTN_0;
                        this.build_gas_state1 = BUILD_GAS_BTN_1;
                    
                    break;
                    
                    
                }
            
            break;
        }
    }
    
    /**
     * Returns -1000 when no key applies. A tap on the focused button returns -5, the confirm code
     * used in `keyProcess_Dloog_Dragon`. A tap on the other button only moves focus, so it takes
     * two taps to act.
     */
    private int pointerOnBloodGas()
    {
        int keycode = -1000;
        
        if(PointerUtil.isPointerOnButton(1))
        {
            if(this.build_gas_state0 == BUILD_GAS_BTN_0)
            {
                keycode = -5;
            }
            else
            {
                this.build_gas_state0 = BUILD_GAS_BTN_0;
                this.build_gas_state1 = BUILD_GAS_BTN_1;
            }
        }
        else if(PointerUtil.isPointerOnButton(2))
        {
            if(this.build_gas_state1 == BUILD_GAS_BTN_0)
            {
                keycode = -5;
            }
            else
            {
                this.build_gas_state1 = BUILD_GAS_BTN_0;
                this.build_gas_state0 = BUILD_GAS_BTN_1;
            }
        }
        
        return keycode;
    }
    
    /**
     * Only the dragon mode reacts to the pointer; in any other state this returns -1000.
     */
    public int pointer()
    {
        int keycode = -1000;
        
        switch(this.state)
        {
            case STATE_BLOOD_DRAGON_GAS:
            
                  keycode = this.pointerOnBloodGas();
            
            break;
        }
        
        return keycode;
    }
    
    /**
     * Body is one type byte on command 679; `process_BLOODSHED_LUNG_MESSAGE` handles the reply.
     */
    public  void send_BLOOD_DRAGON(byte type)
    {
        this.setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.network.SendData(679, this.sendBuffer.toBuffer());
    }
    
    /**
     * Reply layout, in this order: icon id string, int cost, byte fee type, remaining-days string,
     * boolean, and then a tag message only when the boolean is true.
     */
    private void process_BLOODSHED_LUNG_MESSAGE()
    {
        this.setLoadingState(GameWorld.LOADINGBACK);
        this.iconId = this.readBuffer.getString();
       
        if (!iconId.equals("") && iconId != null) {
            // With a trailing '|', for example "12|34|56|" splits into four parts, and the loop
            // stops before the empty last one, filling icons 0 to 2.
            String[] arr = UtilString.split(iconId, Defaults.CANVAS_W, '|');
            for (int i = 0; i < arr.length - 1; i++) {//减去一个空的数组
                
                    icon[i] = (Integer.parseInt(arr[i]));
                    imager[i] = Util.getImageFromPngGroup((short) icon[i]);
                
            }
        } 
        
        this.money = this.readBuffer.getInt(); //处理耗费额度
        this.feeType = this.readBuffer.getByte(); // 处理耗费类型
        this.strDate = this.readBuffer.getString(); //剩余日期字符串        
        final boolean show = this.readBuffer.getBoolean();
        
        if(show)
        {
            final  String msg = this.readBuffer.getString();               
            gameWorld.alertManager.addTagMsg(msg);
        }
    }
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="//凝聚兽灵">
    public void send_COLLECT_SOUL(byte type)
    {
        // Body is one type byte on command 680.
        this.setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.network.SendData(680, this.sendBuffer.toBuffer());
    }
    
    /**
     * Reply layout: interface text, side text, slot count, goods count, and then (slot byte, good)
     * pairs. `soulGoods` is reallocated, so goods from an earlier reply are dropped. Each slot
     * byte must be below the slot count.
     */
    private void process_COLLECT_SOUL_MESSAGE()
    {
        this.setLoadingState(GameWorld.LOADINGBACK);
        this.collectSoul = this.readBuffer.getString();
        this.soulMsg = this.readBuffer.getString();
        maxSoulNum = this.readBuffer.getByte();
        this.soulGoods = new RoleSoulGood[maxSoulNum];
        final byte goodsNum = this.readBuffer.getByte();
        
        for(byte i = 0; i < goodsNum; i++)
        {   
            int index=this.readBuffer.getByte();      
            this.soulGoods[index] = (RoleSoulGood) gameWorld.functionReadRoleGoods(true);
        }
    }
    
    /**
     * Reads new text and a '|'-separated list of slots to empty. For example, "3|7|" nulls slots 3
     * and 7. `processLodingBack` case 692 then rebuilds the box.
     */
    private void process_COLLECT_SOUL_UPDATE_GRID()
    {
        this.setLoadingState(GameWorld.LOADINGBACK);
        this.collectSoul = this.readBuffer.getString();
        
        String index = readBuffer.getString();    
        if (!index.equals("") && index != null) {
            String[] arr = UtilString.split(index, Defaults.CANVAS_W, '|');
            for (int i = 0; i < arr.length - 1; i++) {//减去一个空的数组
                if (! arr[i].equals("")) {
                       this.soulGoods[(Integer.parseInt(arr[i]))] = null;
                }
            }
        } 
    }
    
    @Override
    protected void clear()
    {
        // Drops the images and the singleton. Static fields such as `maxSoulNum`, `isOpenSpirit`,
        // `price` and `priceType` keep their values for the next instance.
        super.clear();
        
        if (imgDragon != null) {
            imgDragon = null;
        }
        
        if (imgDragonOpen != null) {
            imgDragonOpen = null;
        }
        
        if (imgDragonS != null) {
            imgDragonS = null;
        }
        
        if (imager.length > 0) {
            for (int i = 0; i < imager.length; i++) 
            {
                imager[i] = null;//清空无用图片引
            }
        }
        
        instance = null;
    }
    
    private void keyProcess_Souleater(int keycode)
    {
        if(this.screen.pressedIntroOfEquipOrSkill())
        {
            return;
        }
        
        // While the menu is open, it takes every key. Command 0 sends type 1 and command 1 sends
        // type 2, each with the original slot found through `vir_index`. Command -2 just closes
        // the menu.
        if(this.menu != null)
        {
            this.menu.keyEvent(keycode); 
            switch(this.menu.getCommand())
            {
                case -2:
                    
                     this.menu = null;
                
                break;
                
                case 0:
                
                     this.menu = null;
                    this.send_COLLECT_SOUL_SOLE((byte) 1, this.vir_index[this.getUI_GoodsBox(0).getIndex()]);
                
                break;
                    
                case 1:
                    
                     this.menu = null;
                     this.send_COLLECT_SOUL_SOLE((byte) 2, this.vir_index[this.getUI_GoodsBox(0).getIndex()]);
                
                break;  
            }
        }
        else
        {
            // Case order has no effect on matching, so key 48 still reaches its own case even
            // though `default` comes before it.
            switch(keycode)
            {
                case -7:
                    
                    this.releaseSouContine();
                    this.back2Pre();
                
                break;
                
                case -5:
                case -6:
                    
                    // The action menu opens only when the box has a good under its cursor.
                    if(this.getUI_GoodsBox(0).getIndexGood() != null){
                        initMenu(this.gas_contine_menu);
                    }
                
                break;
                
                default:
                    
                    if(this.ui != null)
                    {
                        this.ui.keyEvent(keycode);
                    }
                
                break;
                
                
                case 48:
                    
                    RoleGoods goods = this.getUI_GoodsBox(0).getIndexGood();
                    
                    if(goods != null){
                        this.gameWorld.sendGoodsDetail1Message(goods);
                    }
                    break;
            }
        }
    }
    
    /**
     * Pointer events reach the UI only while goods are shown; otherwise this returns -1000.
     */
    private int pointerOnSoulGas()
    {
        int keycode = -1000;
        
        if ((ui != null) &&
        (packGoods != null)) {
            keycode = ui.pointEvent();
        }
        
        return keycode;
    }
    
    private void drawSouleaterRef(Graphics g)
    {
        if(this.screen.paintIntroOfEquip(g))
        {
            return;
        }
        
        UtilGraphics.paintDialog_SplitFloating_H2(g, "噬灵炼魂", 150);
        int txt_x = Defaults.DIALOG_LEFTX;
        // `drawStringCutLine`'s result is multiplied by sfh, which makes `t_y1` the height of the
        // first text, so the side text starts right below it at `t_top + t_y1`.
        int t_top = ui.y + 44 ;
        int t_y1 = UtilGraphics.drawStringCutLine(
                this.collectSoul,
                txt_x,
                t_top,
                150,
                0xda9f43,
                g) * Defaults.sfh;
        int  t_y2 = UtilGraphics.drawStringCutLine(this.soulMsg, txt_x,
                  t_y1 + t_top,
                  150,
                  0xda9f43,
                  g) * Defaults.sfh + t_y1 + t_top ;
        
        if(this.ui != null)
        {
            this.ui.draw(g);
        }
        
        if(this.menu != null)
        {
            this.menu.draw(g);
        }
        
        UtilGraphics.paintAlertAtCommand("详情", g);
    }
    
    private void readGoodsBox(short packType)
    {
        // The box is moved right of the 150-pixel text column with a 20-pixel gap, and down by 44
        // to line up with the text top used in `drawSouleaterRef`.
        UI_GoodsBox goodsBox = this.getUI_GoodsBox(0);
        goodsBox.setGameScreen(this.screen);
        this.ui.autoLayout();
        goodsBox.x = (short) (Defaults.DIALOG_LEFTX + 150 + 20);
        goodsBox.y += 44;
        // Goods, focus, 38-pixel blocks and command type 2 are set only when at least one slot is
        // filled.
        packGoods = refreshGood();
        //1>读取各当格子物品，若有则填充
        
        if (packGoods != null) {
            
            goodsBox.setBoxs(packGoods);
            goodsBox.setFocus(true);
            goodsBox.setBlockWH((byte)38);
            this.screen.getPackIcon((byte) 5);
            this.ui.commandType = 2;
            this.ui.setFocus((byte) 0);
            
        }
    }
    
    private UI_GoodsBox getUI_GoodsBox(int index)
    {
        return (UI_GoodsBox)((UI_GoodsBox)this.ui.getUI((byte)index));
    }
    
    /**
     * Parses an item's detail reply into GameWorld's intro arrays, one entry per count read. Each
     * entry has a colour byte, a line count n and a sell flag, followed by n (string, colour)
     * pairs. For a sellable entry with n > 0, a price line is added and swapped into the
     * second-to-last place. For example, lines A, B, C become A, B, P, C. A sellable entry also
     * raises the page maximum by one. Entries with n = 0 stay null.
     */
    public static void readDetailOfSoulOutFit(IoBuffer in, GameWorld ggw) 
    {
       
        ggw.isOutFitDetail = false;
        ggw.setLoadingState(GameWorld.NOLOADING); 
        byte skillNum = in.getByte();
        
        if (skillNum > 0) {
           ggw.screen.showIntro = true;
           ggw.introColor = new int[skillNum][2];
           ggw.introStringColor = new byte[skillNum][];
           ggw.goodsIntro = new String[skillNum][];
           
           for (int i = 0; i < skillNum; i++) {
             byte introStringNum;
             ggw.introColor[i][0] = ggw.questGoodsShowIntroIconId;
             ggw.introColor[i][1] = in.getByte();
             introStringNum = in.getByte();
             boolean canSell = in.getBoolean();
             
             if (canSell) {
                 if(introStringNum > 0) {
                     ggw.introStringColor[i] = new byte[introStringNum + 1];//多一个物品介绍
                     ggw.goodsIntro[i] = new String[introStringNum + 1];
                     
                     for (int j = 0; j < introStringNum; j++) {
                         ggw.goodsIntro[i][j] = in.getString();
                         ggw.introStringColor[i][j] = in.getByte();
                     }
                     // The price arrays are replaced only when the selected item's on-sell price
                     // array has entries.
                     index  = ggw.sendGoodsDetialMessageGoodsIndex;
                     
                     if (ggw.onSellGoodsPrice[index].length > 0) {
                         priceType = ggw.onSellGoodsPriceType[index];
                         price = ggw.onSellGoodsPrice[index];      
                     }
                     ggw.goodsIntro[i][introStringNum] = (ClientConstants.REWAED_STR[priceType[0]] + String.valueOf(price[0]));
                     ggw.introStringColor[i][introStringNum] = 0;
                     String lastName = ggw.goodsIntro[i][introStringNum];                  
                     ggw.goodsIntro[i][introStringNum] = ggw.goodsIntro[i][introStringNum - 1];
                     ggw.goodsIntro[i][introStringNum - 1] = lastName;
                     
                     byte lastSize = ggw.introStringColor[i][introStringNum];
                     ggw.introStringColor[i][introStringNum] =  ggw.introStringColor[i][introStringNum - 1];
                     ggw.introStringColor[i][introStringNum - 1] = lastSize;
                     
                 }
                 ggw.showEquipmentIntroIndexMax = (byte)(ggw.getShowEquipmentIntroIndex() + 1);
             } else {
                 if (introStringNum > 0) {
                     ggw.introStringColor[i] = new byte[introStringNum];
                     ggw.goodsIntro[i] = new String[introStringNum];
                     
                     for (int j = 0; j < introStringNum; j++) {
                         ggw.goodsIntro[i][j] = in.getString();
                         ggw.introStringColor[i][j] = in.getByte();
                     }
                 }
                 ggw.showEquipmentIntroIndexMax = ggw.getShowEquipmentIntroIndex();
             }
           }
        }
    }
    
    /**
     * Packs filled slots in order. For example, with slots 2 and 5 filled out of 50, it returns
     * [g2, g5] and `vir_index` becomes [2, 5, -1, …]. It returns null when no slot is filled.
     */
    private RoleGoods[] refreshGood()
    { 
        RoleGoods[] view_good;
        boolean has_good = false;
        RoleGoods[] packGood = new RoleGoods[maxSoulNum];
        
        vir_index = new byte[maxSoulNum];//值随服务器改变而改变
        
        int k =0;
        for (int i = 0; i < this.soulGoods.length; i++) 
        {
            // Each write of k happens with k ≤ i, so the -1 set at a later i never overwrites a
            // recorded slot.
            this.vir_index[i] = -1;
            
            if (this.soulGoods[i] != null) 
            {               
                packGood[k] = this.soulGoods[i];                             
                this.vir_index[k] = (byte) i;//计数显示位置和保存原始位置
                k++;
                has_good = true;
            }
        }
      
        if (!has_good) {
            view_good = null;
        }else{//若需要有物品
            view_good = new RoleGoods[k];
            System.arraycopy(packGood, 0, view_good, 0, k);    
        }
        return view_good;
    } 
    
    /**
     * Drops the UI, the shown goods and the menu, but keeps `soulGoods`.
     */
    private void releaseSouContine()
    {
        this.ui = null;
        
        if(this.packGoods != null){
            for(int i = 0; i < packGoods.length; i++){
                this.packGoods[i] = null;
            }
        }
        
        this.packGoods = null;
        this.menu = null;
    }
    
    /**
     * Body on command 680 is a type byte and then an original `soulGoods` slot, one byte more than
     * `send_COLLECT_SOUL`.
     */
    private void send_COLLECT_SOUL_SOLE(byte type, byte index)
    {
        this.setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putByte(index);
        this.network.SendData(680, this.sendBuffer.toBuffer());
    }
    //</editor-fold>
}
