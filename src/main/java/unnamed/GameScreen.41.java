package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// This file shows one part of the GameScreen class: the code that paints goods icons, names,
// intro panels, skill details and the top menu, and that handles pointer and key input for them.
// Members used here but declared in other parts of the class:
//   private boolean isGuideKeyFilterOn()
//   private void paintColorStringInArea(Graphics graphics, int x, int y, int width, int height, int iconId, Vector texts, Vector colors, int focusIndex, boolean flag)
//   private void paintEquipmentIntro(String[][] rows, int index, Graphics graphics)
//   private void paintFunctionIntro(String text, int x, int y, Graphics graphics, int color, RoleGoods goods, boolean centered)
//   public int getQuickMenuPointerIndex(int x, int y)
//   public int getQuickUsePointerIndex(int x, int y)
//   public int getRoleGoodsColor(RoleGoods goods)
//   public UI_GoodsBox getUI_GoodsBox(int index)
//   public boolean isPointerOnStar(int x, int y)
//   public void setState(short state, boolean flag)
public class GameScreen extends GameCanvas
  implements Runnable, IViewText, SoftKeyBoardHolder
{
  public static byte showEquipmentIntroIndex = 0; 
  public static int menuSelect = -1;
  public static int quickSelect = -1;
  public static boolean starSelect = false;
  
  public GUser gameworld_user; 
  boolean showIntro; 
  public short statePreGangBattleList; 
  GameUI ui; 
  private final int sfh; 
  private final int TOP_LEFT; 
  private volatile int keyCode; 
  private volatile boolean pressed;   
  
  short State;
  
  public final int TOPMENU_X; 
  public final byte EQUE_POST_MAP[];
  public int skillDetailColor; 
  SoftKeyboard softKeyboard;

  private final int CANVAS_H; 
  private final int CANVAS_W;   
  
  GameWorld gameWorld;
  
  public void paintGoodsIcon(int iconX, int iconY,  Graphics g, RoleGoods roleGoods,boolean isFocus, boolean bDraw)
  {
    if (roleGoods != null)
    {
      UtilGraphics.drawIconBlock(iconX, iconY, g);
      // Types 0 and 6 are cast to RoleOutfit below when not paid goods, so only outfit objects may
      // carry these types.
      if ( (roleGoods.getType() == 0) || (roleGoods.getType() == 6))
      {
        paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
            iconX, iconY, g,
            ClientConstants.QUALITYCOLOR_IMG[roleGoods.getColor()],
            ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
            (roleGoods.getLimitUseLevel() / 20),
            roleGoods.testCanUse(gameworld_user.grade), isFocus);
        if (!(roleGoods.isGoodsPay()))
        {
          RoleOutfit r = (RoleOutfit)roleGoods;
          if (r.getHoleNum() > 0)
          {
            UtilGraphics.showNumberNormal(iconX + 3, iconY + 28 - 10, 
                r.getHoleNum(), g);
          }
        }
      } else if (roleGoods.getType() == 5){
    	  paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
                  iconX, iconY, g,
                  ClientConstants.QUALITYCOLOR[roleGoods.getColor()],
                  ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
                  (roleGoods.getLimitUseLevel() / 20),
                  roleGoods.testCanUse(gameworld_user.grade), isFocus);
      }else{
        // Colour indexes above 5 use a fixed border colour instead of indexing the quality tables.
        paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
        iconX, iconY, g,
        (roleGoods.getColor() > 5 ) ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR_IMG[roleGoods.getColor()],
        (roleGoods.getColor() > 5 ) ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
        (roleGoods.getLimitUseLevel() / 20),
        roleGoods.testCanUse(gameworld_user.grade), isFocus);
        
        if ((GameWorld.SPECIAL_SHOP == 1) || (!bDraw && roleGoods.getNum() > 0 ))
        {
          // Two digit counts start 4 pixels further left so they stay inside the 28 pixel icon
          // block.
          if (roleGoods.getNum() >= 10)
          {
            UtilGraphics.showNumberNormal(iconX + 28 - 12, iconY + 28 - 10, 
                roleGoods.getNum(), g);
          }
          else
          {
            UtilGraphics.showNumberNormal(iconX + 28 - 8, iconY + 28 - 10, 
                roleGoods.getNum(), g);
          }
        }          
      }
            
      // The time limit mark takes precedence; a timed item never shows the bound lock.
      if (roleGoods.isLimitTime())
      {
        g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, 
            iconX + 28 - 10, iconY + 2, TOP_LEFT);
      }
      else if (roleGoods.isBinded() )
      {
        g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock,
            iconX + 28 - 10, iconY + 2,
            TOP_LEFT);
      }
    }
    else
    {
      UtilGraphics.drawIconBlock(iconX, iconY, g);
    }     
  }
  
  public void paintGoodsName(RoleGoods roleGoods, int areaX, int areaY, Graphics g)
  {
    paintGoodsName(roleGoods, areaX, areaY, g, true);
  }
  
  public void paintGoodsName(RoleGoods roleGoods, int areaX, int areaY, Graphics g, boolean isColor)
  {
    if (roleGoods != null)
    {
      paintFunctionIntro(roleGoods.getWholeName(), areaX, areaY, 
          g, getRoleGoodsColor(roleGoods), roleGoods, isColor);
    }    
  }
  
  public void paintGoodsNameScroll(RoleGoods role, int x, int y, int lineW, Graphics g)
  {
    if (role != null)
    {
    	UtilGraphics.paintStringInScrollType(g, role.getWholeName(), x, y, lineW, Defaults.sfh, 15, 0xffffff, getRoleGoodsColor(role), true);
    }
  }
  public boolean paintIntroOfEquip(Graphics g)
  {
    return paintIntroOfEquipOrSkill(g, (byte) 1, false);
  }
  public boolean paintIntroOfEquipInPack(Graphics g)
  {
	  if (showIntro && gameWorld.goodsIntro != null)
	    {
	      
	      paintEquipmentIntro(new String[][] {gameWorld.goodsIntro[0]},
	          showEquipmentIntroIndex, g);
	      return true;
	    }
	    return false;
  }  
  public boolean paintIntroOfEquipOrSkill(Graphics g, byte isEquipOrSkill, boolean v)
  {
    if (showIntro && (gameWorld.loading == GameWorld.NOLOADING))
    {
      if (isEquipOrSkill == 0)
      {
        paintSkillDetial(
          (short) (Defaults.DIALOG_LEFTX + 30), (short) 42,
          (short) 300, (short) 200,
          gameWorld.skillDetialIntro, g, 
          gameWorld.skillDetialColor, 
          showEquipmentIntroIndex, 
          gameWorld.questGoodsShowIntroIconId, v);
        
      }
      else if (isEquipOrSkill == 1)
      {
        paintEquipmentIntro(gameWorld.goodsIntro, 
            showEquipmentIntroIndex, g);
      }
      return true;
    }
    return false;
  }
  public boolean paintIntroOfSkill(Graphics g)
  {
	  return paintIntroOfEquipOrSkill(g, (byte) 0, true);
  }  
  public void paintRoleGoodsIcon(String iconID,
      int x, int y, Graphics g, int quality, int quality2,
      int limitLevel, boolean canUse, boolean isFocus)
  {
    Image img = (Image)gameWorld.iconHash.get(iconID);
    UtilGraphics.drawIconBlock(x, y, quality, quality2, limitLevel,
        isFocus, g);
    
    // A missing icon triggers a load request; this frame draws only the quality frame and the
    // image appears on a later repaint.
    if (img == null)
    {
        gameWorld.getOneGoodIcon(Short.parseShort(iconID));
    }
    if (img != null)
    {
      g.drawImage(img, x + 2, y + 2, TOP_LEFT);
    }
  }
  public void paintScrollScreenMenu(Graphics g, short x, short y, int menuW,
      byte menuSelect, byte allLineNum, boolean isFocus, 
      String[][] strMenus, int[] colIndex, int w, short[] iconId )
  {    
    byte startLine;
    byte endLine;
    // Only when there are more rows than fit does the window scroll, keeping the selected row as
    // the last visible one; e.g. 10 rows, 4 visible, selection 6 shows rows 3 to 6.
    if (strMenus.length > allLineNum)
    {
      if (menuSelect + 1 > (allLineNum))
      {
        startLine = (byte) (menuSelect + 1 - (allLineNum));
        endLine = (byte) (startLine + allLineNum);
      }
      else
      {
        startLine = 0;
        endLine = allLineNum;
      }
    }
    else
    {
      startLine = 0;
      endLine = (byte) strMenus.length;
    }
    // Publishes the visible menu geometry so pointer hits can be mapped back to a row, offset by
    // s_iMenuScrollIndex.
    PointerUtil.s_iMenuX = x + 3;
    PointerUtil.s_iMenuY = y + 10;
    PointerUtil.s_iMenuWidth = menuW; 
    PointerUtil.s_iMenuSpace = Defaults.sfh;
    PointerUtil.s_iMenuHeight = (( endLine - startLine))
        * Defaults.sfh;
    PointerUtil.s_iMenuScrollIndex = startLine;
    
    // icon is not reset per row, so a row whose id is -1 reuses the previous row's icon.
    Image icon = null;
    for (int i = startLine; i < endLine; i++)
    {
      if (iconId != null)
    	{
    	  short id = iconId[i];
          if(id != -1)
            icon = (Image)gameWorld.iconHash.get(String.valueOf(id));
    	}
      if (menuSelect == i)
      {
        if (isFocus)
        {
          UtilGraphics.drawFocuseBar(g, x + 3, y + 10 + ( i - startLine)
              * (sfh), strMenus[0].length * w,sfh );
        }        
        if (colIndex == null)
        {
          if(icon != null)
          g.drawImage(icon,x + 8, y + 10 + ( i - startLine)
              * (sfh),TOP_LEFT);
          
          for (int j = 0; j < strMenus[i].length; j++)
          {
            int paintX = j * w + (x + 10);
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            if(icon != null)
            UtilGraphics.drawString(strMenus[i][j], paintX + icon.getWidth(),paintY, 20,0xffffffff, 0xffffff, g);
            else 
          	  UtilGraphics.drawString(strMenus[i][j], paintX,paintY, 20,0xffffffff, 0xffffff, g);
            
          }
        }
        else
        {
          for (int j = 0; j < colIndex.length; j++)
          {
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            UtilGraphics.drawString(strMenus[i][colIndex[j]], j * w
                + (x + 10), paintY, 20,0xffffffff, 0xffffff, g);
          }
        }
      }
      else
      {
        
        if (colIndex == null)
        {
          if(icon != null)
          g.drawImage(icon,x + 8, y + 10 + (i - startLine)
              * (sfh),TOP_LEFT);
          for (int j = 0; j < strMenus[i].length; j++)
          {
            int paintX = j * w + (x + 10);
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            if (icon != null)
            UtilGraphics.drawString(strMenus[i][j], paintX + icon.getWidth(),
                    paintY, 20,0xffffffff, 0xffffff, g);
            else
             UtilGraphics.drawString(strMenus[i][j], paintX,
                         paintY, 20,0xffffffff, 0xda9f43, g);
          }
        }
        else
        {
          for (int j = 0; j < colIndex.length; j++)
          {
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            UtilGraphics.drawString(strMenus[i][colIndex[j]], j * w
                + (x + 10), paintY, 20, 0xffffffff, 0xffffff, g);
          }
        }
      }
    }
    
    UtilGraphics.drawScrolBar(strMenus.length, allLineNum, menuSelect, x + menuW 
        - 14, y + 10, (allLineNum * (sfh)), g);
  }
  
  public void paintSkillDetail(Graphics graphics,boolean newBox)
  {
	  UtilGraphics.paintDialogNoBody("详情", graphics);
    paintColorStringInArea(graphics, 0, 0,CANVAS_W, CANVAS_H,
        gameWorld.questGoodsShowIntroIconId,
        gameWorld.skillDetialIntro,
        gameWorld.skillDetialColor,
        GameScreen.showEquipmentIntroIndex, newBox);
  }

  public void paintSkillDetial(short areaX,short areaY,short width,short height, Vector detail,
				       Graphics graphics,Vector color,int index,int iconId,boolean forSkill) {
	  UtilGraphics.paintFloatingDailog("详情", graphics);
	  final int fontGap = 28;
	  int length = detail.size();
	  byte pageSize = (byte) (height / fontGap);
	  // An index past the end is clamped to the last entry; with an empty vector it becomes -1,
	  // which is safe only because everything below is guarded by length > 0.
	  index = index >= length ? length - 1 : index;
	  if(length > 0)
	  {
		  int cnt = 0;
		  //格式化整个字串
		  int rows[] = new int[length];
		  String[] text = null;
		  for(int ii=0; ii < length; ii++){
			  text = Util.splitStringOneScreen((String) detail.elementAt(ii), width - (Defaults.sfh << 1), Defaults.sf);
			  if(ii == 0){
				  rows[ii] = text.length;
			  }
			  else{
				  rows[ii] = rows[ii-1] + text.length;
			  }
		  }
		  // Scrolls so the focused entry's last wrapped row is the bottom row of the page; e.g.
		  // rows = {2,5,9}, pageSize 7, index 2 gives showBegin 2, so rows 2 to 8 are shown.
		  int showBegin = rows[index] > pageSize ? rows[index] - pageSize : 0;
		  int colorSkipLineCount = 0;
		  int showBeginIndex = 0;
		  int showEndIndex = 0;

		  // When the wrapped text fits in one page the box shrinks to its rows plus a 15 pixel
		  // margin and areaY is moved down to centre it inside the requested height; e.g. 3 rows
		  // in a 200 high area give boxHeight 99 and areaY + 50.
		  short boxHeight = rows[length-1] >= pageSize ? height : (short)(rows[length-1] * fontGap + 15);
		  areaY = (short) (rows[length-1] >= pageSize ? areaY : (height - boxHeight) / 2 + areaY);

		  if(showBegin == 0){
			  // On the first page entry 0 is drawn in full, so the line count carried into the
			  // next entries starts at its row count.
			  colorSkipLineCount = rows[0];
			  // showEndIndex becomes the first entry whose cumulative row count reaches the last
			  // visible row, so an entry cut by the page bottom is still visited and clipped later
			  // by the k + cnt < pageSize test.
			  int endLine = rows[rows.length-1] < pageSize ? rows[rows.length-1] : pageSize;
			  for(int k=0; k<rows.length; k++ ){
				  if(endLine <= rows[k]){
					  showEndIndex = k;
					  break;
				  }
			  }
			  showBeginIndex = 0;
		  }else{
			  for(int kk=0; kk<rows.length; kk++ ){
				  // Finds the entry holding the first visible row; only its trailing rows[kk] -
				  // showBegin wrapped lines are drawn, and cnt restarts from that count.
				  if(showBegin < rows[kk]){
					  colorSkipLineCount = rows[kk] - showBegin;
					  showBeginIndex = kk;
					  break;
				  }
			  }
			  // When scrolled, the page ends at the focused entry, because showBegin was chosen so
			  // that entry's last row is the page's last row.
			  showEndIndex = index;
		  }
		  // Text rows are placed from a fixed top at y = 32, not from areaY.
		  String[] textStr = null;
		  for(int i=showBeginIndex; i <= showEndIndex; i++)
		  {
			  textStr = Util.splitStringOneScreen((String)detail.elementAt(i), width - (Defaults.sfh << 1), Defaults.sf);
			  
			  if(index == i )
			  {
				  UtilGraphics.drawFocuseBar(graphics, areaX + 3, cnt*fontGap + 39, width - 10 - 14, textStr.length*fontGap);
				  graphics.setColor(0xffffff);
			  }else{
				  graphics.setColor(0xda9f43);
			  }
			  
			  if(i == 0){
				  // An icon id of -1 means no icon, so the first line falls back to the narrow
				  // text offset used for buffs.
				  if(iconId == -1)
					  forSkill = false;
				  if(forSkill)
				  {
					  if (iconId > -1)
					  {
						  paintRoleGoodsIcon(String.valueOf(iconId),
								  areaX + 5, 32 + 5, graphics,0,0,-1,true, false);
				  	  }else{
				  		  // -100 draws an empty icon frame under the default attack image; other
				  		  // negative ids draw the image without the frame.
				  		  if(iconId == -100){
				  			  UtilGraphics.drawIconBlock(areaX+5, 32 + 3, graphics);
				  		  }
				  		  graphics.drawImage(Defaults.defaultAttack, areaX+(Defaults.sfh >> 1), 32 + 7, Defaults.TOP_LEFT);
				  	  }
				  }else{
					  if(iconId != -1)
						  UtilGraphics.drawIconBuff(areaX, 32 + 15,(short)iconId,graphics);
				  }
				  
				  UtilGraphics.drawString(textStr[0], forSkill ? areaX + (Defaults.sfh >> 1) + 28 : areaX+9, 32 + 8, 20, 0xffffffff, (skillDetailColor == -1 ? 0xda9f43 : skillDetailColor), graphics);
				  ++cnt;
			  }
			  else if(i == showBeginIndex)
			  {
				  for(int j=textStr.length-colorSkipLineCount; j < textStr.length; j++)
				  {
					  UtilGraphics.drawString(textStr[j], areaX + (Defaults.sfh >> 1), (j - (textStr.length - colorSkipLineCount)) * fontGap + 37, 20, 0xffffffff, ((Integer)color.elementAt(i)).intValue(), graphics);
				  }
				  cnt = colorSkipLineCount;
			  }
			  else{
				  for(int k=0; k < textStr.length; k++)
				  {
					  if(k + cnt < pageSize)
					  {
						  UtilGraphics.drawString(textStr[k], areaX + 5 + 5, (k + cnt) * fontGap + 37, 20, 0xffffffff, ((Integer)color.elementAt(i)).intValue(), graphics);
					  }
				  }
				  cnt += textStr.length;
			  }
		  }
		  // The scroll bar total is one more than the wrapped row count; position 0 is forced for
		  // the first entry so the bar sits at the top.
		  UtilGraphics.drawScrolBar(rows[rows.length-1]+1, pageSize, index == 0 ? 0 : rows[index], areaX + width, 36, boxHeight - 2*4, graphics);
	  }
  }
  
  public void paintTopMenu(Graphics g)
  {
    //绘最上面菜单的背景
    for (int i = 0; i < (Defaults.quickMenu.length -1); i++)
    {
      if (menuSelect == (i))
      {
    	  // The selected slot is drawn 3 pixels higher with a different panel style to look
    	  // raised.
    	  UIPainter.getInstance().drawPanel((byte) 43, TOPMENU_X+61 * (i ), 7, 60, 30);
      }
      else
      {
    	  UIPainter.getInstance().drawPanel((byte) 42, TOPMENU_X+61 * (i ), 10, 60, 30);
      }
      //绘主菜单图片
      Image menuIt = Defaults.quickMenu[i];
      UtilGraphics.drawImage(g, menuIt, ((60-Defaults.quickMenu[i].getWidth())>>1) + TOPMENU_X + i*61, 16,
			false, false);
    } 
    
    if(FirstRecharge.getInstance().bFirstRecharge && Defaults.quickMenu.length == 4 && Defaults.quickMenu[3] != null)
    {
        UIPainter.getInstance().drawPanel((byte) 42, TOPMENU_X+61 , 40, 60, 30);
        Image menuIt = Defaults.quickMenu[3];
        UtilGraphics.drawImage(g, menuIt, ((60-Defaults.quickMenu[3].getWidth())>>1) + TOPMENU_X + 61, 46,
  			false, false);
    }
  }
  
  protected void pointerDragged(int x, int y)
  {
    if (softKeyboard.pointerDragged(x, y))
    {
      PointerUtil.clearReleasePointer();
      return;
    }
    
  }
  
  protected void pointerPressed(int x, int y)
  {
    // While the guide is on, presses are dropped so the guide sees only the release, which is sent
    // through its key filter.
    if (gameWorld.guideManager != null
        && isGuideKeyFilterOn())
    {
      if (gameWorld.guideManager.isOn())
      {
    	return;
      }
    }
    
    if (softKeyboard.pointerPressed(x, y))
    {
      PointerUtil.clearReleasePointer();
      
    }
    else
    {
      PointerUtil.pointX = x;
      PointerUtil.pointY = y;
      PointerUtil.dragX = x;
      PointerUtil.dragY = y;
      PointerUtil.isReleased = false;
      if (State == 10
          || State == 4)
      {
    	  // Hit tests run in priority order: quick menu, then quick use, then star; a later test
    	  // runs only if the earlier ones missed.
    	  menuSelect = getQuickMenuPointerIndex(x, y);
  	    if (menuSelect < 0)
  	    {
  	    	quickSelect = getQuickUsePointerIndex(x, y);
  	    }
  	    if (quickSelect < 0)
  	    {
  	    	starSelect = isPointerOnStar(x, y);
  	    }
      }
    }         
  }
  
  protected void pointerReleased(int x, int y)
  {
    if (gameWorld.guideManager != null
        && isGuideKeyFilterOn())
    {
      if (gameWorld.guideManager.isOn())
      {
        PointerUtil.clearPressPointer();        
        PointerUtil.clearReleasePointer();        
        keyCode = gameWorld.guideManager.keyFilter(-1000);
        this.pressed = true;
        return;
      }
    }
    
    if (softKeyboard.pointerReleased(x, y))
    {
      PointerUtil.clearReleasePointer();
    }
    else 
    {
      PointerUtil.releaseX = x;
      PointerUtil.releaseY = y;
      PointerUtil.isReleased = true;
      PointerUtil.clearPressPointer();
      // State 10 keeps its pending key so the pointer release does not overwrite it with the
      // pointer code -1000.
      if (State != 10)
      {
        keyCode = -1000;
        this.pressed = false;
      }
      if (State == 10
          || State == 4)
      {
        // Releasing clears any top menu, quick use or star highlight set by the press.
        if (menuSelect != -1 ||  quickSelect != -1 ||
        		starSelect)
        {
        	menuSelect = -1;
        	quickSelect = -1;
        	starSelect = false;          
        }
      }
    } 
  }
  
  public byte pressedFunctionMenu( byte focusIndex, byte strArrayLen)
  {
    byte focus0 = focusIndex;
	  // -1 moves up and -2 moves down, wrapping between 0 and strArrayLen inclusive, so
	  // strArrayLen itself is a valid focus.
	  if (this.keyCode == -1)
  	{
  		if (focus0 > 0)
  		{
  		    focus0--;
  		}
  		else
  		{
  			focus0 = strArrayLen;
  		}
  	}
  	else if (keyCode == -2)
  	{
  		if (focus0 < strArrayLen)
  		{
  			focus0++;
  		}
  		else
  		{
  			focus0 = 0;
  		}
  	}
  return focus0 ; 
  }
  public void pressedFunctionOfShowOutFitOn(boolean isCompare, int premodelid)
  {
	  // Only focus 0, the goods box, handles key 48 to request item details; other focuses pass
	  // every key to the UI.
	  if (ui.focus == 0)
	  {
		  UI_GoodsBox box = getUI_GoodsBox(ui.focus);
		  byte index1 = box.getIndex();
		  RoleGoods goods = box.getIndexGood();
		  switch (this.keyCode)
		  {
			case -4 :
				case -3 :
				case -2 :
				case -1 :
							ui.keyEvent(this.keyCode);
					break;
				case 48 :			  
				{					
					if (goods != null)
					  {
						// Details are requested only once the item's icon is loaded.
						if (GameWorld.iconHash.get(String.valueOf(goods.getIconId())) != null)
						  {
							  // Maps the box slot to the equipment position sent to the server;
							  // index1 must be within EQUE_POST_MAP.
							  byte pos = EQUE_POST_MAP[index1];
							  if (isCompare)
							  {
								gameWorld.sendGoodsDetailMessage(
								    (byte) 1, (byte) 0, pos);
							  }
							  else
							  {
								gameWorld.sendGoodsDetailMessage(
								    (byte) 7, pos, premodelid);
							  }
							  gameWorld.questGoodsShowIntroName = goods
								  .getUpGradeName();
							  gameWorld.questGoodsShowIntroIconId = goods
								  .getIconId();
							  gameWorld.questGoodsShowIntroColor = goods
								  .getColor();
							  gameWorld.questGoodsShowBind = goods.isBinded();
							  gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
							  // Resets the intro focus so new details open at their first entry.
							  showEquipmentIntroIndex = 0;
						  }
					  }
				}
					break;
			default :
				break;
		  }
	  }
	  else{
		  ui.keyEvent(this.keyCode);
	  }	
	  // Pending UI actions are cleared after every key, handled or not.
	  ui.clearAction();
  }
  public void pressedGangstaticonBattleInfo()
  {
    // Key -7 returns to the state saved before the gang battle list was opened.
    if ((this.keyCode == -7))
    {
    	setState(this.statePreGangBattleList, true);
    }
    else if (ui != null)
    {
    	ui.keyEvent(keyCode);
    }
  }
}
