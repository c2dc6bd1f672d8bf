/*
 * Runs the screen under page label 119: a row of slot icons with a cursor, a two-entry menu, a
 * duration submenu, and a goods box over the misc bag in which only subtype-75 items can be
 * chosen. Server replies 723, 724 and 725 arrive through processMessage. It first rebuilds the bag
 * box, then parses the payload into ImageId, CountDown and fashionDetail, or into CaoImage.
 * keyEvent moves between STATE_RESULT, STATE_MENU, STATE_MENU2 and STATE_BAG and sends requests
 * 723 and 724 built by the send_ methods, while drawMosaic paints from the parsed fields. A 724
 * reply has to come after a 723 reply, because its slot count is the ImageSize stored from the
 * earlier view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ShiZhuangCiXiuSet extends AbstractFunctionSet
{
    /**
     * Singleton built by getInstance and set back to null by clear, so the next getInstance builds
     * a fresh object with default field values.
     */
    public static ShiZhuangCiXiuSet instance;
    /**
     * STATE_BAG gives the goods box key focus and STATE_RESULT moves the slot cursor; STATE_MENU
     * and STATE_MENU2 (3 and 4, below) send keys to the open menu.
     */
    private static final byte STATE_BAG = 1;
    private static final byte STATE_RESULT = 2;
    private byte state;
    public int shiZhuangId;
    public byte shiZhuangIndex;
    public byte outfitGridId;
    /**
     * Slot count from the last 723 reply; it sizes ImageId, CaoImage and the icon row drawn by
     * drawMosaic.
     */
    private byte ImageSize;
    /**
     * Remaining time read from the 723 reply; drawMosaic splits it as minutes and shows it only
     * when it is above zero.
     */
    private long CountDown;
    /**
     * Icon id per slot from the 723 reply; key 48 shows no detail for a slot holding -1.
     */
    private int[] ImageId;
    private String fashionDetail;
    /**
     * Entries of the STATE_MENU menu: command 0 opens the bag and command 1 opens the menustr
     * duration menu.
     */
    private String[] packCiXiuMenu = {"刺绣", "充能"};
    private UI_GoodsBox goodsBox;
    public static String[] packGoodsMenu = {"使用", "移动", "拆分", "丢弃", "整理", "时装刺绣"};
    private static final int smallFontHeight = Defaults.sfh;
    private byte Success;
    /**
     * Slot icon ids from the 724 reply, drawn instead of ImageId while isOk is true.
     */
    private int[] CaoImage;
    /**
     * Duration choices shown in STATE_MENU2; the chosen index also indexes RECHARGE_COSTS.
     */
    private String[] menustr = {"3天", "7天", "14天", "30天"};
    /**
     * Selected slot, moved by keys -3 and -4 in STATE_RESULT; it starts at 0 on a new instance.
     */
    public int CaoIndex = 0;
    private final byte STATE_MENU = 3;
    private final byte STATE_MENU2 = 4;
    /**
     * Cost shown in the alert for each menustr entry, at the same index: command 2 shows 15.
     */
    private int[] RECHARGE_COSTS = { 5, 8, 15, 30 };
    public byte cmd1 = 0;
    public String shiZhuangName = null;
    /**
     * Chooses which id array drawMosaic paints: false after a 723 reply, true after a 724 reply.
     */
    private boolean isOk = false;
    private ShiZhuangCiXiuSet() 
    {}
    
    /**
     * Drops the singleton along with the base state, so getInstance after clear returns a new
     * object.
     */
    @Override
    protected void clear()
    {
        super.clear();
        instance = null;
    }
    
    public static ShiZhuangCiXiuSet getInstance()
    {
        if (instance == null)
        {
            instance = new ShiZhuangCiXiuSet();
        }
        return instance;
    }
    
    /**
     * Rebuilds screen.ui3 with a goods box over the misc bag, moved 40 pixels lower. It then
     * returns to STATE_RESULT with the box unfocused at index 0. processMessage calls it on every
     * call, so any bag cursor or focus is reset by each server reply.
     */
    private void initOufitBag()
    {
        screen.ui3 = new GameUI();
        screen.ui3.init("/data/ui/SinglePack.bin");
        screen.ui3.h = 160;
        screen.ui3.y += 40;
        
         short boxx = (short)(Defaults.CANVAS_WW+5);
         short boxy = (short)(Defaults.CANVAS_HH- smallFontHeight*4);
        // getGoodsBox starts from the boxes of page label 2; the setBoxs call below replaces them
        // with the misc bag.
        goodsBox = getGoodsBox(screen.ui3, (byte) 2);
        
        goodsBox.x = boxx;
        goodsBox.y = boxy;
        
        goodsBox.h = (short) (Defaults.CANVAS_HH-smallFontHeight*2);
        screen.ui3.addItem(goodsBox);

        goodsBox.dob = 1;
        goodsBox.setGameScreen(screen);
        goodsBox.setBoxs(screen.userpack.miscBagBlock);
        RoleGoods tempGoods=goodsBox.getBoxs()[1];
        // 只有子类型为75的物品可选
        for (int i = 0;i<goodsBox.getBoxs().length;i++)
        {
         // Only items of subtype 75 stay selectable; empty cells stay enabled, and the STATE_BAG
         // confirm key rejects them separately through its null check.
         if(goodsBox.getBoxs()[i]!=null && goodsBox.getBoxs()[i].getSubType0() != 75)
         {
             goodsBox.setDisable((byte)i, true);
         }
            
        }
        tempGoods=goodsBox.getBoxs()[1];
        goodsBox.setIndex((byte) 0);
        goodsBox.isFocus = false;

        screen.getPackIcon((byte) 2);
        // Going through setState also sets the focus of the screen's goods box 0 to match the new
        // state.
        setState(STATE_RESULT);
        
    }
    /**
     * Stores the state and gives the screen's first goods box focus only in STATE_BAG; each state
     * change passes through here so the focus stays in step.
     */
    private void setState(byte state)
    {
        this.state = state;
        screen.getUI_GoodsBox(0).setFocus(this.state == STATE_BAG);
    }
    /**
     * Handles keys only for page label 119. An open menu sees the key first, then the current
     * state decides what the key or the menu's command does.
     */
    public void keyEvent(int keyCode, byte pageLabel)
    {
        switch(pageLabel)
        {
        case 119:
            {
                // The menu gets the key before getCommand is read, so a choice made by this key is
                // seen in the same call.
                if(screen.menu!=null)
                    screen.menu.keyEvent(keyCode);
                switch (state)
                {
                    case STATE_MENU:
                    {
                        switch (screen.menu.getCommand())
                        {
                            // Command 0 puts the cursor on the first bag cell and lets the bag
                            // take keys.
                            case 0:
                            {
                                goodsBox.setIndex((byte)0);
                                goodsBox.isFocus = true;
                                setState(STATE_BAG);
                            }
                                break;
                            // Command 1 replaces the menu with the duration menu built from
                            // menustr.
                            case 1:
                            {
                                screen.menu = new UI_Menu(menustr);
                                setState((byte)STATE_MENU2);
                            }
                                break;
                            case -2:
                            {
                                setState(STATE_RESULT);
                            }
                                break;
                                
                        }

                    }
                        break;
                    case STATE_MENU2:
                        {
                            // The command index is kept in the public cmd1 field and picks the
                            // cost shown: command 1 shows 8 from RECHARGE_COSTS.
                            cmd1 = screen.menu.getCommand();
                            switch (cmd1)
                            {
                                //提示充能需要消耗的元宝
                                case 0:
                                    {
                                        gameWorld.alertManager.addNomalAlert("为刺绣充能需要消耗"+RECHARGE_COSTS[cmd1]+"元宝", 723);
                                    }
                                    break;
                                case 1:
                                    {
                                        gameWorld.alertManager.addNomalAlert("为刺绣充能需要消耗"+RECHARGE_COSTS[cmd1]+"元宝", 723);
                                    }
                                    break;
                                case 2:
                                    {
                                        gameWorld.alertManager.addNomalAlert("为刺绣充能需要消耗"+RECHARGE_COSTS[cmd1]+"元宝", 723);
                                    }
                                    break;
                                case 3:
                                    {
                                        gameWorld.alertManager.addNomalAlert("为刺绣充能需要消耗"+RECHARGE_COSTS[cmd1]+"元宝", 723);                                        
                                    }
                                    break;
                                // Command -2 leaves the duration menu and goes back to the slot
                                // cursor.
                                case -2:
                                    {
                                        setState(STATE_RESULT);
                                    }
                                    break;
                            }
                        }
                        break;
                    case STATE_RESULT:
                        {
                            switch (keyCode)
                            {
                                case -3:
                                    {
                                        // CaoIndex stays within 0 to 4: -3 stops at 0 and -4 stops
                                        // at 4.
                                        if(CaoIndex>0)
                                            CaoIndex--;
                                    }
                                    break;
                                case -4:
                                    {
                                        if(CaoIndex<4)
                                            CaoIndex++;
                                    }
                                    break;
                                case -7:
                                    {
                                        // Sets dialog 7 and moves the screen to state 30 to leave
                                        // this page.
                                        screen.dialogId = 7;
                                        screen.setState((short) 30,true);                              //退出
                                        
                                    }
                                    break;
                                case -6:
                                case -5:
                                    {
                                        // Keys -5 and -6 both open the two-entry menu.
                                        screen.menu = new UI_Menu(packCiXiuMenu);
                                        setState((byte)STATE_MENU);
                                    }
                                    break;
                                case 48://详情
                                    
                                    // Detail is asked for only when the slot lies inside the last
                                    // 723 reply and does not hold -1; with 3 slots and CaoIndex 4,
                                    // nothing is sent.
                                    if (CaoIndex >= ImageId.length)
                                        break;
                                    if(ImageId[CaoIndex]==-1)
                                    {
                                    	return;
                                    }
                                    // Name and icon are stored on gameWorld, a type-15 detail
                                    // request is sent for this item and slot, and the intro panel
                                    // is switched on.
                                    gameWorld.questGoodsShowIntroName = shiZhuangName; 
                                    gameWorld.questGoodsShowIntroIconId = ImageId[CaoIndex];
                                    gameWorld.sendCmd = 17;
                                    gameWorld.sendGoodsDetailMessage((byte) 15, shiZhuangIndex, CaoIndex);
                                    gameWorld.screen.showIntro = true;
                                    break;

                            }
                        }
                        break;
                    case STATE_BAG:
                        {
                            // ui3 handles the key first, so the index read below is the cell after
                            // any cursor move this key made.
                            screen.ui3.keyEvent(keyCode);
                            switch (keyCode)
                            {
                                case -6:
                                case -5:
                                {
                                    // An empty cell shows a message instead of sending a request.
                                    if(goodsBox.getIndexGood()==null)
                                    {
                                        addMsg("请选择装备");
                                        break;
                                    }
                                    outfitGridId = goodsBox.getIndex();
                                    // Request 724 carries the slot, the item's bag index and the
                                    // chosen bag cell.
                                    send_SHIZHUANG_CIXIU((byte)CaoIndex,shiZhuangIndex,outfitGridId);
                                }
                                break;
                                case -7:
                                {
                                    setState(STATE_RESULT);
                                }
                                    break;
                                    
                                    case 48:
                                        // No detail request is sent for a disabled or empty cell.
                                        if (goodsBox.getDisable(goodsBox.getIndex()))
                                        {
                                            break;
                                        }
                                        if (goodsBox.getIndexGood() == null)
                                            break;
                                        gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 4, goodsBox.getIndex(),0);
                                        break;
                            }
                        }
                        break;
                }
            }
            break;
        }
    }
    
    /**
     * A 725 reply only ends the loading state; its payload is not read here.
     */
    private void Process_SHIZHUANG_RECHARGE()
    {
        setLoadingState(GameWorld.LOADINGBACK);
    }
    
    /**
     * Parses a 723 reply in this order: a slot count byte, that many int icon ids, an int
     * remaining time and a detail string. It clears isOk so drawMosaic shows ImageId.
     */
    private void Process_SHIZHUANG_VIEW()
    {
        setLoadingState(GameWorld.LOADINGBACK);
         ImageSize = readBuffer.getByte();
        
        ImageId = new int[ImageSize];
        for (int i = 0;i < ImageId.length; i++)
        {
            ImageId[i] = readBuffer.getInt();
        }
        CountDown = readBuffer.getInt();
        fashionDetail = readBuffer.getString();
        isOk = false;
    }
    
    /**
     * Parses a 724 reply: a result byte, then ImageSize int ids. The count is not in this reply,
     * so ImageSize must already hold the value from a 723 reply; on a fresh instance it is 0 and
     * no ids are read.
     */
    private void Process_ShiZhuang_CiXiu()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        Success = readBuffer.getByte();
        
        CaoImage = new int[ImageSize];
        
        for (int i = 0;i < CaoImage.length; i++)
        {
            CaoImage[i] = readBuffer.getInt();
        }
        isOk = true;
    }
    /**
     * Paints the dialog, the item icon and name, the wrapped detail text, one icon per slot 30
     * pixels apart, the slot cursor, the bag UI, the remaining time and the detail command label.
     */
    private void drawMosaic(Graphics g)
    {
        UtilGraphics.paintDialog_SplitFloating_H2(g, "时装刺绣", 180);
        
        screen.paintRoleGoodsIcon(String.valueOf(shiZhuangId),Defaults.DIALOG_LEFTX + 5,smallFontHeight + 10,g,-1,-1,-1,true,false);
        UtilGraphics.drawString(shiZhuangName,Defaults.DIALOG_LEFTX +Defaults.hzWidth * 2 ,smallFontHeight + 10,Defaults.TOP_LEFT,-1,-1,g);
        UtilGraphics.drawStringCutLine(fashionDetail, Defaults.DIALOG_LEFTX + 5, smallFontHeight * 4, Defaults.CANVAS_WW - Defaults.DIALOG_LEFTX - 10, Defaults.TOP_LEFT,-1,-1, g);
        {
            for(int i=0;i<ImageSize;i++)
              {
                // With isOk true the ids come from CaoImage, otherwise from ImageId; each is sized
                // by ImageSize when its reply is parsed.
                screen.paintRoleGoodsIcon(isOk?String.valueOf(CaoImage[i]):String.valueOf(ImageId[i]),Defaults.DIALOG_LEFTX + 10 + i*30,Defaults.CANVAS_HH - smallFontHeight * 4,g,-1,-1,-1,true,false);
               
              }
        }
        // The cursor outline is drawn only in STATE_RESULT, at the same x as slot CaoIndex;
        // CaoIndex 2 places it at DIALOG_LEFTX + 70.
        if (state == STATE_RESULT)
        {
          UtilGraphics.drawRect(Defaults.DIALOG_LEFTX + 10 + CaoIndex *30,Defaults.CANVAS_HH - smallFontHeight * 4,(byte)1,g);
        }
        UtilGraphics.drawString("请选择刺绣",Defaults.CANVAS_WW +Defaults.hzWidth * 2 ,smallFontHeight + 10,Defaults.TOP_LEFT,-1,0xDA9F43,g);
        if (screen.ui3 != null)
        {
            screen.ui3.draw(g);
        }
        if (CountDown > 0)
        {
            // CountDown is split as minutes: 1500 gives 1500/60/24 = 1 day, 1500/60%24 = 1 hour
            // and 1500%60 = 0 minutes.
            UtilGraphics.drawString("刺绣剩余时间" + CountDown / 60/24 +"天" + CountDown /60 %24 + "小时" + CountDown %60 + "分钟", Defaults.DIALOG_LEFTX + 5, Defaults.CANVAS_HH + smallFontHeight,Defaults.TOP_LEFT,-1,0xDA9F43,g);
        }
       
        UtilGraphics.paintAlertAtCommand("详情", g);
        
    }
    /**
     * Creates a 180 by 160 goods box with 32-pixel cells at x 0 and gu's y, filled with the boxes
     * of the first UI item on the given page label; gu serves only as parent and y source.
     */
    private UI_GoodsBox getGoodsBox(GameUI gu, byte which)
    {
        RoleGoods[] roleGoodses = ((UI_GoodsBox)screen.getUI_PageLable(which).gu.getUI((byte) 0)).getBoxs();
        UI_GoodsBox goodsBox = new UI_GoodsBox(gu);
        goodsBox.setGameScreen(screen);
        goodsBox.x = 0;
        goodsBox.y = gu.y;
        goodsBox.h = 160;
        goodsBox.w = 180;
        goodsBox.setBlockWH((byte) 32);
        goodsBox.focus = true;
        goodsBox.setBoxs(roleGoodses);
        return goodsBox;
    }
    public void paint(Graphics g,byte pageLabel)
    {
        switch(pageLabel)
            {
                case 119:
                    {
                        drawMosaic(g);
                        // The menu is drawn over the page only while a menu state is active.
                        if((state == STATE_MENU || state == STATE_MENU2) && screen!=null &&screen.menu!=null)
                                screen.menu.draw(g);
                        
                    }
                    break;
            }
         
    }
    
    @Override
    public void processAlert(int style, boolean isOK)
    {
    }
    
    @Override
    public void processLodingBack(int type)
    {
    }
    
    @Override
    public void keyProcess(int keyCode, short which)
    {
    }
    
    /**
     * Each reply first rebuilds the bag through initOufitBag, which returns to STATE_RESULT, and
     * is then parsed by message type; any other type only gets the rebuild.
     */
    @Override
    public void processMessage(int type)
    {
        initOufitBag();
        switch (type)
        {
            
            case 725: //时装充能
            {
                Process_SHIZHUANG_RECHARGE();
            }
            break;
            case 723: //查看时装刺绣
            {
                Process_SHIZHUANG_VIEW();
            }
            break;
            case 724: //时装刺绣
            {
                Process_ShiZhuang_CiXiu();
            }
            break;
            
           
        }
    }
    
    /**
     * Sends request 723 with one byte and enters the loading state; Process_SHIZHUANG_VIEW parses
     * the reply.
     */
    public void send_SHIZHUANG_VIEW(byte shiZhuangId)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(shiZhuangId);
        network.SendData(723,sendBuffer.toBuffer());
    }
    /**
     * Request 724 holds the slot index, the item bag index and the target bag cell, one byte each,
     * in that order.
     */
    public void send_SHIZHUANG_CIXIU(byte outfitStoneStuffGrid, byte shiZhuangBagGrid,byte outfitBagGrid)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(outfitStoneStuffGrid);
        sendBuffer.putByte(shiZhuangBagGrid);
        sendBuffer.putByte(outfitBagGrid);
        network.SendData(724,sendBuffer.toBuffer());
    }
    /**
     * Request 725 holds a byte index followed by an int day count.
     */
    public void send_SHIZHUANG_RECHARGE(byte index, int rechargeDays)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(index);
        sendBuffer.putInt(rechargeDays);
        network.SendData(725,sendBuffer.toBuffer());
    }
    
    
    @Override
    public void draw(Graphics g,short pageLabel)
    {
    }

    @Override
    public boolean function(short functionID)
    {
    return false;
    }
    /**
     * Returns -1000 whatever the state.
     */
    public int pointer(byte state)
    {
    return -1000;
    }
    @Override
    public void init(short functionID)
    {
    }
    
}
