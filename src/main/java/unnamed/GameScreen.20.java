package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{	
	Pack userpack;
	private Graphics g;
	private final int CANVAS_H, CANVAS_W,CANVAS_WW;
	private final int TOP_LEFT;
	private final int TOP_HCENTER;

	public GUser gameworld_user;
	public     String chatContent;
    short[] outfit_xy;

	private int gameworld_tickCounter;
    
	public int skillDetailColor;
	private final int sfh;
	GameWorld gameWorld;
	private Image waitback;
	public byte pageOfDialog;
	public static byte focusOfDialog;//对话框中当前的焦点
	
	static byte showChatMessageLine=3;
	private Texter inputText;

 	private int chatPageLabW;

    /**
     * Draws a list of entries wrapped to width w, scrolled so the focused entry cursorfocus stays
     * visible. Entry 0 is a header line with an optional icon picked by skillid: -1 means no icon,
     * 0 or more a goods icon, -100 an icon block. Nothing is drawn if string or page is null or
     * empty.
     */
    private void paintColorStringInArea(Graphics g,int x,int y,int w,int h,int skillid,Vector string,Vector page,int cursorfocus,boolean hasBg){
        if(string==null||string.size()<1||page==null||page.size()<1)		return;
        //直接指定对话框最大可的高度
        if(h>Defaults.dialogBodyHight)h=Defaults.dialogBodyHight;
        if(y<28) y=28;
    	byte totalRowsIfOverflow;
    	int totalLinesCount,totalPagesCount;
        totalPagesCount=string.size();
        totalRowsIfOverflow=(byte) (h/sfh);
        if(cursorfocus>=totalPagesCount)cursorfocus=totalPagesCount-1;
        //每条信息结束时累计的行数
        int[] overflowCountArray=new int[totalPagesCount];
        for(int i=0; i<totalPagesCount; i++){
           String[] strs = Util.splitStringOneScreen((String)string.elementAt(i), w-(Defaults.sfh<<1), Defaults.sf);
           if(i==0) overflowCountArray[i]=strs.length;
           else overflowCountArray[i]=overflowCountArray[i-1]+strs.length;
        }
        int focusRowEnd=overflowCountArray[cursorfocus];
        totalLinesCount=overflowCountArray[overflowCountArray.length-1];
        //焦点超出可见区域时被卷走的行数
        int hiddenRows=focusRowEnd>totalRowsIfOverflow?focusRowEnd-totalRowsIfOverflow:0;
        int startIndex=0,endIndex,rowsOfStart;

		// With no scrolling, endIndex becomes the first entry whose cumulative end reaches the
		// visible row count. If none does, it falls back to 0.
		if(hiddenRows==0){
			rowsOfStart=overflowCountArray[0];
			int visibleRows=totalLinesCount<totalRowsIfOverflow?totalLinesCount:totalRowsIfOverflow;
			for(endIndex=0;endIndex<overflowCountArray.length;endIndex++){
				if(visibleRows<=overflowCountArray[endIndex])break;
			}
			if(endIndex>=overflowCountArray.length){
				endIndex=0;
			}
		}else{
			rowsOfStart=0;
			// With scrolling, startIndex is the first entry not fully hidden. rowsOfStart is how
			// many of its lines stay visible. For example, with {2,3,6} and hiddenRows=1, entry 0
			// shows 1 line.
			for(int i=0;i<overflowCountArray.length;i++){
			   if(hiddenRows>=overflowCountArray[i])continue;
			   rowsOfStart=overflowCountArray[i]-hiddenRows;
			   startIndex=i;
			   break;
			}
			// While scrolled, drawing ends at the focused entry, so the focus is always the last
			// entry drawn.
			endIndex=cursorfocus;
		}
		int count=0;
		for(int i = startIndex; i<=endIndex; i++){
            String str = (String)string.elementAt(i);
            //显示焦点行背景区
    	  String [] strs = Util.splitStringOneScreen(str, w-(Defaults.sfh<<1), Defaults.sf);
            if(cursorfocus==i){
                UtilGraphics.drawFocuseBar(g, x+3, y+7+sfh*count, w-10-14, strs.length*sfh);
            	g.setColor(0xffffff);
            }else{
            	g.setColor(0xda9f43);
            }
        	// Entry 0 draws only its first wrapped line and takes the i==0 branch even when it is
        	// also startIndex. Its partial-row logic is therefore never used.
        	if(i==0){
        		if(skillid==-1){
        			hasBg=false;
        		}
        		if(hasBg){
        			if(skillid>-1)
                		paintRoleGoodsIcon(String.valueOf(skillid), x+5, y+5, g, 0, 0, -1, true, false);
        			else{
        				if(skillid==-100)
        					UtilGraphics.drawIconBlock(x+5,y+3,g);
                		g.drawImage(Defaults.defaultAttack,(Defaults.sfh>>1)+x,y+7, Defaults.TOP_LEFT);
        			}
        		}else{
        			if(skillid!=-1)
        				UtilGraphics.drawIconBuff(x, y+15, (short)skillid, g);
        		}

    			if(skillid==-1){
        			UtilGraphics.drawString(strs[0], x+5, y+3, 20, -1, 0xda9f43,g);
            	}else{
            		UtilGraphics.drawString(strs[0], x+28, y+3, 20, -1, skillDetailColor!=-1?skillDetailColor:0xda9f43,g);
            	}
            	count++;
            }else if(i==startIndex){
    			for(int j=strs.length-rowsOfStart;j<strs.length;j++)
    				UtilGraphics.drawString(strs[j], (Defaults.sfh>>1)+x, y+5+(j-(strs.length-rowsOfStart))*sfh , 20, -1, ((Integer)page.elementAt(i)).intValue(), g);
           		count=rowsOfStart;
            }else{
            	for(int j=0;j<strs.length;j++)
            		if(j+count<totalRowsIfOverflow)
            			UtilGraphics.drawString(strs[j], x+10, y+5+(j+count)*sfh , 20, -1, ((Integer)page.elementAt(i)).intValue(), g);
            	count+=strs.length;
            }
        }//for

		// The scroll offset passed is the cumulative end line of the focus, or 0 when the focus is
		// on entry 0.
		UtilGraphics.drawScrolBar(totalLinesCount+1, totalRowsIfOverflow, cursorfocus==0?0:overflowCountArray[cursorfocus], x+w, 36, h-8, g);

    }
    private void paintCoordinate(int y, Graphics g){
    	// Each digit is taken as 5 px wide. The extra 5 on Y leaves room for the separator dot
    	// drawn between the two numbers.
    	int coodrSizeX=String.valueOf(gameworld_user.gridX).length()*5;
        int coodrSizeY=String.valueOf(gameworld_user.gridY).length()*5+5;
        UtilGraphics.showNumberNormal(CANVAS_W-19-coodrSizeX-coodrSizeY, y-7, gameworld_user.gridX, g);
        UtilGraphics.showNumberNormal(CANVAS_W-15-coodrSizeY, y-7, gameworld_user.gridY, g);
        //两个坐标之间的分隔点
        g.setColor(0xff0000);
        g.fillRect(CANVAS_W-15-coodrSizeY-3, y-2,2,2);
    }
	/**
	 * Lays out one, two or three equipment detail columns side by side. With two columns, entry 1
	 * goes on the left and entry 0 on the right. With three, entry 0 goes in the middle. Any other
	 * length draws nothing.
	 */
	private void paintEquipmentIntro(String[][] introString,int curPageRender, Graphics g){
		if(introString==null) return;
    	int length=introString.length;
    	//显示装备信息详情
		if(length==1){
			UtilGraphics.paintFloatingDailog("详情", g);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)346,(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender, gameWorld.introColor[0][0], gameWorld.introStringColor[0],(byte)0);
		}else if(length==2){
			UtilGraphics.paintDialog_SplitFloating_H2(g, "详情", 180);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)(166),(short)200, introString[1-0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1-0][1]],curPageRender, gameWorld.introColor[1-0][0], gameWorld.introStringColor[1-0],(byte)(1-0));
			paintCutLine((short)(Defaults.DIALOG_LEFTX+180), (short)32, (short)(166),(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender, gameWorld.introColor[0][0], gameWorld.introStringColor[0],(byte)0);
		}else if(length==3){
			// Each of the three columns is 106 px wide, with a 14 px gap between them.
			int width= 120-14;
			UtilGraphics.paintFloatingDailog("详情", g);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)(width),(short)200, introString[1],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]],curPageRender,gameWorld.introColor[1][0], gameWorld.introStringColor[1],(byte)1);
			paintCutLine((short)(Defaults.DIALOG_LEFTX+width+14), (short)32, (short)(width),(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender,gameWorld.introColor[0][0],  gameWorld.introStringColor[0],(byte)0);
			paintCutLine((short)(Defaults.DIALOG_LEFTX+width*2+28), (short)32, (short)(width),(short)200, introString[2],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[2][1]],curPageRender,gameWorld.introColor[2][0],  gameWorld.introStringColor[2],(byte)2);
		}
	}

    /**
     * 分页显示NPC的任务信息
     * @param str 标题
     * @param g
     * @param curPageRender 当前页
     */
    private void paintEveryPage(String str,  Graphics g,byte curPageRender){
		UtilGraphics.paintFloatingDailog(str, g);

        // Lists the lines of the current page, then draws a "current/total" page counter with a
        // slash drawn between the two numbers.
        for(byte i=0;i<gameWorld.renWuMessageOfNpc[curPageRender].length;i++)
            UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[curPageRender][i], Defaults.DIALOG_LEFTX+10,
                    sfh*i+37, TOP_LEFT, -1, 0xda9f43, g);
        int x=CANVAS_WW;
        int y=242;
        UtilGraphics.showNumberNormal(x-10, y, curPageRender+1, g);
        UtilGraphics.showNumberNormal(x+10, y, gameWorld.renWuMessageOfNpc.length, g);
        g.setColor(0xffffff);
        g.drawLine(x+0, y+5, x+5, y+0);

    }
    private void paintFunctionIntro(String str,int gridX,int gridY,Graphics g,int color,RoleGoods roleGoods,boolean needFix){
			if(str!=null){
                boolean isOutfit=false;
				if(roleGoods!=null){
                    // Types 6 and 0 are cast to RoleOutfit below and get 10 px of extra height for
                    // the star row.
                    isOutfit=roleGoods.getType()==6 || roleGoods.getType()==0;
                }

	    		String[] strings=UtilString.split(str, CANVAS_W-30);
	    		int w=Defaults.sf.stringWidth(strings[0])+4;
	    		int h=sfh*strings.length+4;
	                    if(isOutfit){
                        h+=10;
                    }
                // The tooltip is only shifted left when needFix is set. The vertical clamp is
                // always applied.
                if(needFix&&gridX+w>CANVAS_W-20){
                    //tips显示的起始位置，不允许跨越屏幕之外
                    gridX=CANVAS_W-20-w;
                }
                // If the text would pass 30 px above the bottom, it is moved up. One extra line of
                // height is reserved in that case.
                if(sfh*strings.length+gridY+4>CANVAS_H-30) {
                    gridY=CANVAS_H-30-4-sfh*(strings.length+1);
                }
	    		// The clip is locked around the box and released at the end, so nothing outside
	    		// the tooltip area is drawn.
	    		UtilGraphics.lockClip(g, gridX, gridY, w, h+1);
                    if(needFix){
	    		UtilGraphics.paintFaceBox(gridX, gridY, w, h, 3691870, g);
                    }
	    		g.setColor(color);
	    		for(byte i=0;i<strings.length;i++){
                        UtilGraphics.drawString(strings[i],gridX+2,(gridY+1)+sfh*i,TOP_LEFT, -1,color,g);
                }
                    if(isOutfit){
                       RoleOutfit outfit= (RoleOutfit)roleGoods;
                       gridX+=2;
                       outfit.drawStar(g, gridX, gridY+strings.length*sfh);

                    }
	    		UtilGraphics.unLockClip(g);
			}
		}
    private void paintFunctionRoleOutFitInPack(Graphics g){
    	if(paintIntroOfEquip(g)){
    		return;
    	}
    }
	
    private void paintGuDingKuang(String[] ss,String title,int column,Graphics g,boolean showNumber){
    	int gridW=CANVAS_W/column;
		//画固定宽度的框
        UtilGraphics.paintDialog(title, g);
    	// Only column tabs are visible at once. Once pageOfDialog passes the last visible tab, the
    	// window slides so the selected tab is the rightmost one.
    	int sta=0,end=column;
    	if(ss.length>column){
			if(pageOfDialog+1>column){
				sta=(pageOfDialog+1-column);
				end=(pageOfDialog+1);
			}
    	}else{
			end=ss.length;
		}
        int x = 0, y = 29;
        int height = Defaults.dialogBodyHight - Defaults.sfh - 4;
        for (int i = sta; i < end; i++) {
            int labW;
            // The last visible tab takes all remaining width, which absorbs the remainder of
            // CANVAS_W/column.
            if (i == end - 1) {
                labW = Defaults.CANVAS_W - x;
            } else {
                labW = gridW;
            }
            UtilGraphics.paintPageLable2(g, ss[i], 0, y, Defaults.CANVAS_W, height, x, labW, sfh, pageOfDialog == i, false, false);
             if(gameWorld.chatNewMessageFlag[i]){
                int h=gameWorld.tickCounter+i;
                int color=0xa8d2d0;
                // The colour blinks on ticks where tickCounter+i is a multiple of 5. Adding i
                // offsets the blink phase between tabs.
                if(h%5==0)color=0xcef9ea;
                UtilGraphics.drawString(g, ss[i], (labW>>1)+x, y+2+sfh, 33, -1, color, 0);
            }
        	x+=gridW;
        	if(showNumber){
        		UtilGraphics.showNumberNormal((i-sta)*gridW+2, 30, i+1, g);
        	}
        }
        // Later code reads this width to locate chat tabs.
        chatPageLabW=gridW;
    }
    //有输入字的时候,光标显示
    private void paintInputBox(Graphics g,int x,int y){
       	// The cursor is drawn on one tick in every 10. It is placed after the text up to the input
       	// focus and drawn 2 px wide.
       	if(gameworld_tickCounter%10==2){
			int pointer = inputText.getFcous();
			int w=g.getFont().stringWidth(chatContent.substring(0,pointer))+x;
			g.setColor(0xffffff);
			g.drawLine(w+5,y+3,w+5,y+sfh-6);
			g.drawLine(w+5+1,y+3,w+5+1,y+sfh-6);
		}
    }

    //在对话框中画一段介绍文字，返回所占的高度
	private short paintIntroInDialog(short x,short y,String content,Graphics g){
    	String[] str=UtilString.split(content, CANVAS_W-30);
    	short temp=(short) (str.length*sfh+10);
    	UtilGraphics.paintFaceBox(x,y, CANVAS_W, temp, 3691870, g);
    	for(byte i=0;i<str.length;i++){
    		UtilGraphics.drawString(str[i], x+5, y+5+sfh*i, 20, -1, 0xda9f43, g);
    	}
    	return temp;
    }
    //显示限时任务的剩余时间
    private void paintLimitedTaskTime(int num){
        if(gameWorld.haveLimitedTask){
        	long time=Util.getTime();
            // The time left until the earliest limited task ends, assuming Util.getTime uses the
            // same time base as minLimitedTaskOverTime.
            int times = (int)(gameWorld.minLimitedTaskOverTime-time);
            // Once the task has expired, the next limited task becomes the target and nothing is
            // drawn on this frame.
            if(times<=0){
            	//检测下一个限时任务的结束时间!
            	gameWorld.rushMinLimitedTaskTime();
            	return;
            }
            if(gameWorld.isSecondLimitedTask){
            	// For a second limited task, the timer stays hidden for its first 5 seconds.
            	if(time-gameWorld.minLimitedTaskStartTime<5000)return;
            }
            
            // Under 10 seconds left, the timer is drawn on only one tick in three, which makes it
            // blink.
            if(times<=10000){
            	if(GameWorld.tickCounter%3!=0)
            		return;
            }
            if(gameWorld.testChatOn()>=0&&num>=showChatMessageLine){
    		}
    		if(gameWorld.alertManager.getCurAlert((byte)3)!=null){
    		}
    		int x=Defaults.CANVAS_W-77;
    		// The timer shifts right when num is at least 1.
    		if(num>=1){
        		x=Defaults.CANVAS_W-60;
    		}
        	int y=PointerUtil.QUICK_USE_SKILL_XY[7][1]-Defaults.sfh;
			UtilGraphics.paintTime(times,g,x,y);
        }
    }
    private void paintLoading2(Graphics g){
    	int mid_x=CANVAS_W/2;
    	int bottomY=CANVAS_H-90;
		try{
	    	// The image is loaded lazily once and shared through UtilGraphics. A load failure is
	    	// only printed, and painting goes on.
	    	if(UtilGraphics.loading2==null){
	    		UtilGraphics.loading2=Image.createImage("/loading2.png");
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	g.setColor(0x1f4253);
    	g.fillRect(0, 0, CANVAS_W, CANVAS_H);
    	if(waitback!=null)
    		g.drawImage(waitback, Defaults.CANVAS_WW, (Defaults.CANVAS_H-waitback.getHeight())>>1, Defaults.TOP_HCENTER);
    	if(gameworld_user!=null){
    		if(gameworld_user.isRideOn&&gameworld_user.anotherRiderSprite!=null)
    			gameworld_user.anotherRiderSprite.setAction((byte)3, (byte)1);
    		gameworld_user.drawOut(g, mid_x, bottomY-40, 1, 3);
    	}
    	g.setColor(0x73d3c8);
    	// Progress is a percentage scaled to the bar length. For example, 50 with a maximum of 200
    	// gives 100.
    	UtilGraphics.paintLoadingDown(gameWorld.sceneLoadingProgress*UtilGraphics.loading_leng_max/100, bottomY, g);
    	// A negative progress value is shown as 0%.
    	UtilGraphics.drawString(g, "读取中..."+(gameWorld.sceneLoadingProgress<0?0:gameWorld.sceneLoadingProgress)+"%",mid_x, bottomY+20, 0x11, 0, 0x73d3c8, 1);
    	UtilGraphics.drawString(g, gameWorld.sceneLoadingInfo, mid_x, CANVAS_H-90-10-sfh, 0x11, 0, 0x73d3c8, 1);
		UtilGraphics.drawStringCutLine_with_bcolor(gameWorld.gameTips, Defaults.CANVAS_WW, 70, CANVAS_W-30, Defaults.TOP_HCENTER, 0, g.getColor(), g);
    }

    private void paintMapName(int num,Graphics g){
        short len = (short)(CANVAS_W-64-5);
        UIPainter.getInstance().drawPanel((byte)7, len+6, num, CANVAS_W-len-6, sfh);
        int x=len+8,y=num;
        int w=CANVAS_W-3-x;
        int color = Palette.getColor(ClientPalette.SMALL_MAP_COLOR_INDEX);
        UtilGraphics.drawStringScroll(g, gameWorld.sceneName, -1, color, x, y+1, w, (byte)100,true);
    }
    private void paintMatrialBag(Graphics g,int y,byte type){
    	if(paintIntroOfEquip(g)){
    		return;
    	}

    	RoleMaterial[] attrs = userpack.materialBagBlock;
    	final int color=3691870;
        UtilGraphics.paintFaceBox(0, y, CANVAS_W, 30, color, g);
        // The grid is 5 columns by 12 rows. pageOfDialog is the column and focusOfDialog is the
        // row, so the slot index is col+row*5.
        byte goodId=(byte) (pageOfDialog+focusOfDialog*5);
        // Only a valid slot holding an item of the requested type shows its name. The type is the
        // high 16 bits of the id.
        if(goodId<userpack.maxMaterialNum
        		&&attrs[goodId]!=null&&attrs[goodId].getId()>>16==type){
        	UtilGraphics.drawString(attrs[goodId].getName(), CANVAS_WW, y+5, TOP_HCENTER, -1, 0xda9f43, g);
        }
    	int widthTemp=28,xtemp=20;
    	y+=30;
        UtilGraphics.paintFaceBox(0, y, CANVAS_W, Defaults.dialogBodyHight+28-y, color, g);
        y+=10;
    	for(byte i=0;i<5;i++){
    		for(byte j=0;j<12;j++){
    			// Slots at maxMaterialNum or beyond are not drawn at all.
    			if(j*5+i>=userpack.maxMaterialNum)continue;
    			//画框
    			UtilGraphics.drawIconBlock(i*widthTemp+xtemp, j*widthTemp+y, g);
                if (attrs[j*5+i]!=null&&attrs[j*5+i].getId() >> 16 == type)
    				paintGoodsIcon(i*widthTemp+xtemp+2, j*widthTemp+y+2, g, attrs[j*5+i],false,false);
    		}
    	}
		UtilGraphics.paintFunctionBlockSelect(pageOfDialog*widthTemp+xtemp, focusOfDialog*widthTemp+y, g);
    }
    
	private void paintOpeningAnimation(Graphics g){
		// The panel is 10*sfh wide and centred horizontally.
		int x = Defaults.CANVAS_W-(Defaults.sfh<<1)*5>>1,y=50;
		UtilGraphics.drawAlphaImage(0x88000000, x, y, (Defaults.sfh<<1)*5, Defaults.CANVAS_H-(y<<1), g);
		g.setColor(0xffffff);
		g.drawString("您的账号信息如下：", x+30, y+5+(Defaults.sfh+5), Graphics.LEFT|Graphics.TOP);
		g.drawString("服务器："+Defaults.DEFAULT_SERVER_NAME, x+30, y+5+(Defaults.sfh+5)*2, Graphics.LEFT|Graphics.TOP);
		g.drawString("账号："+Defaults.userInfo[0], x+30, y+5+(Defaults.sfh+5)*3, Graphics.LEFT|Graphics.TOP);
		g.drawString("密码："+Defaults.userInfo[1], x+30, y+5+(Defaults.sfh+5)*4, Graphics.LEFT|Graphics.TOP);
    	UtilGraphics.paintAlertCommand(Defaults.CANVAS_WW, Defaults.CANVAS_H-y-Defaults.sfh*2, "确定", g, (byte)2);

	}
    private void paintOutFitDurable(Graphics g){
    	// Break state 1 draws the yellow indicator and 2 the other indicator. Any other value
    	// draws nothing. outfit_xy holds an (x,y) pair per slot, so it needs 2 entries for each
    	// RoleOutFitOnBreak slot.
    	if(gameWorld.OUTFIT_BREAK!=-1){
    		g.drawImage(Defaults.outfit_full, Defaults.BREAK_X, Defaults.BREAK_Y, Defaults.TOP_LEFT);
    		 for(int count=0;count<gameWorld.RoleOutFitOnBreak.length;count++){
    			 if(gameWorld.RoleOutFitOnBreak[count]==1){
    				 g.drawImage(Defaults.outfit_indicator_yellow[count], Defaults.BREAK_X+outfit_xy[count*2], Defaults.BREAK_Y+outfit_xy[count*2+1], Defaults.TOP_LEFT);
    			 }else if(gameWorld.RoleOutFitOnBreak[count]==2){
    			 		g.drawImage(Defaults.outfit_indicator[count], Defaults.BREAK_X+outfit_xy[count*2], Defaults.BREAK_Y+outfit_xy[count*2+1], Defaults.TOP_LEFT);
    			 	}
            }
    	}
    }

}
