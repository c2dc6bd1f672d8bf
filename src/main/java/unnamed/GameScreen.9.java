package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	
	public static int SPOUSE_MINPLAYER_X, SPOUSE_MINPLAYER_Y;
	public static byte focusOfDialog;
	public static int xiangqianState= 0;//状态1:插入,状态2:升级,状态0:装备选择
	public static int xiangqianIndex = 0;//装备的背包index
	public static int xiangqianStoneIndex = 0;//升级宝石所在孔的index
	private int facePageIndex;

	private final int CANVAS_HH = Defaults.CANVAS_H >> 1;
	private final int CANVAS_WW= Defaults.CANVAS_W >> 1;
	
	GameWorld gameWorld;
	
	Pack userpack;

	GameUI ui, ui2;
	UI_Menu menu;
	// 拍卖行
	public byte viewStateOfDialog;// 拍卖行
	public byte focusOfList;// 选项列表焦点
	private String[] auctionBrowseFunctionList;
	private String[] auctionBuyFunctionList;
	private String[] auctionSaleFunctionList;
	private String[] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	private String[] auctionMyBidList;// 我的竞标菜单
	private String[] auctionMySaleList;// 我的拍卖菜单
	private String[] auctionDetailSaleFunction;
	
	private GUser tmpUser;// 用来绘制商品详情中的人物


	
	private final int sfh = Defaults.sfh;// 字体高度

	private void drawDialogSelectFace(Graphics g) {
		// Page 2 shows only 7 faces and pages 0 and 1 show 9 each, so the face index i runs from
		// facePageIndex*9 to facePageIndex*9+len-1, at most 24 faces in all.
		int len=facePageIndex==2?7:9;
		final int w = 300, h = 200;
		final int sx = (Defaults.CANVAS_W - w) / 2;
		// The extra 36 pixels are kept out of the vertical centring, which pushes the grid up to
		// leave room for the soft-key bar at the bottom.
		final int sy = (Defaults.CANVAS_H - h - 36) / 2;
		final int face_height = 66;
		final int face_width = 100;
		// With face_height 66 this gives (66 - 16) / 2 - 10 = 15, centring the 16-pixel face in
		// its cell and then lifting it by 10.
		final int offy = (face_height - 16) / 2 -10;// 垂直调整
		final int offx = (face_width - 35) / 2;
		{
			g.setColor(0x132430);
			g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);

			for (int i = facePageIndex*9; i < facePageIndex*9+len; i++)
			{
			
				// Faces sit in a 3-column grid: i % 3 picks the column, and (i - facePageIndex*9)
				// / 3 picks the row within the page. The source cell in the strip is 18x16 at x =
				// i*18, so face 10 is read from x = 180.
				UtilGraphics.drawImageRegion(Defaults.chatFaceImg[0], i % 3 * face_width + sx+offx, (i - facePageIndex*9) / 3 * face_height + sy+offy, i * 18, 0, 18, 16, g);
				g.setColor(0xffffff);
				// The label counts from 1 on every page, so the first face of page 1 (i = 9) is
				// labelled "1", not "10".
				g.drawString(""+((i + 1) - facePageIndex*9), i % 3 * face_width + sx + 30+offx, (i - facePageIndex*9) / 3 * face_height + sy - 5+offy, 0);
			}
		}
		UtilGraphics.paintCommand_FullScreen(null, "返回", g);
		UtilGraphics.paintFullScreenLFRTarrow(g);
	}

	//配偶信息
	private void drawDialogSpouseInfo(Graphics g) {
		final int height = 180;
		UtilGraphics.paintDialog_SplitFloating_H2(g, "配偶信息", height);
		int j = 0;
		for (int i = 0; i < gameWorld.spouseBase.length; i++) {
			j = i;
			UtilGraphics.drawString(gameWorld.spouseBase[i], Defaults.DIALOG_LEFTX + 10, (10 + Defaults.sfh * j) + 28, 0x14, -1, 0x73D3C8, g);
		}
		ui.draw(g);
		if (gameWorld.spouseMiniPlayer != null) {
			gameWorld.spouseMiniPlayer.drawOut(g, SPOUSE_MINPLAYER_X, SPOUSE_MINPLAYER_Y, 2, 3);
		}
	}
	
	private void drawDialogYaoBeiXiangQian(Graphics g) {
		final int gap = Defaults.sfh + 4;
		// xiangqianState selects the sub-screen: 0 picks the waist or back item, 1 inserts, 2 and
		// 8 upgrade, 3 picks a stone, 4 is the operation menu, 5 confirms breaking, 6 shows
		// details, and 7 confirms soul casting. Every state except 0 and 6 first redraws the item
		// and stone panels.
		switch (xiangqianState) {
		case 0:
			UtilGraphics.paintFloatingDailog("选择腰饰背饰", g);
			if (ui != null) {
				ui.draw(g);
			}
			g.setColor(0xffffff);
			g.drawString("选择需要铸魂的腰饰或背饰", Defaults.CANVAS_WW, 40, Graphics.TOP | Graphics.HCENTER);
			UtilGraphics.paintAlertAtCommand("详情", g);
			break;
		case 1:
			drawXiangQianState1();
			drawStoneProperty();
			break;
		case 2: {// 宝石升级
			drawXiangQianState1();
			drawStoneProperty();
			int sy = Defaults.TOP_KUANG_HEIGHT + gap * 2 - 10;
			int sx = Defaults.DIALOG_LEFTX + 5;
			g.setColor(0xffffff);
			g.drawString("升级需要: ", sx, sy, 0);
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, sx, sy + gap, gameWorld.xiangqianType, 0x73D3C8, g);
			g.setColor(ClientPalette.GREEN_LIGHT);
			// The preview score swaps the hole's current stone score for the score it would have
			// after the upgrade: gear score + equipedScore - score. It is drawn just right of the
			// "装备评分:" text so the two line up.
			g.drawString("-->" 
			+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
					+ gameWorld.hole[xiangqianStoneIndex].equipedScore 
					- gameWorld.hole[xiangqianStoneIndex].score)
			, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
			,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			// 熟练度
			
			int py=sy + Defaults.sfh * 2;
            UtilGraphics.drawString("熟练度:",sx, py, Graphics.TOP | Graphics.LEFT, 0xffffff, 0x73D3C8, g);
            //熟练度框
            int rx=Defaults.DIALOG_LEFTX + 360-sx-Defaults.sf.stringWidth("熟练度: ")-40;
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , rx
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.GRAY
	             , -1
	             , g);
	        // The blue fill is drawn over the gray track. A rate of 50 on a 200-pixel track gives
	        // 100 pixels. rate is treated as a percentage, so values above 100 overrun the track.
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , gameWorld.hole[xiangqianStoneIndex].rate*rx/100
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.BLUE
	             , -1
	             , g);
	        //百分比
	        UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate+"%",Defaults.sf.stringWidth("熟练度: ")+sx+rx/2, py, Graphics.TOP | Graphics.HCENTER, -1, ClientPalette.WHITE, g);
		}
			break;
		case 3: {
			drawXiangQianState1();
			drawStoneProperty();
			UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);
			// Both checks must pass before the stone table is indexed; an empty box or a good that
			// is not a stone shows no score preview.
			if (goodsBox.getIndexGood() != null && existStone(goodsBox.getIndex())) {
				g.drawString("-->" 
				+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
						+ gameWorld.stone[this.getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore)
				, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
				,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			}
			if (ui != null) {
				ui.draw(g);
			}
		}
			break;
		case 4: // 操作菜单
			drawXiangQianState1();
			drawStoneProperty();
			if (menu != null) {
				menu.draw(g);
			}
			break;
		case 5:// 拆解魂魄需要确定
			drawXiangQianState1();
			drawStoneProperty();
			UtilGraphics.paintAlert(g, " 敲碎后宝石消失,您确定要敲碎吗？", "确认", "返回");
			break;
		case 6:// 腰饰背饰详情
			drawDetailYaoBei();
			break;
		case 7:// 铸魂
			drawXiangQianState1();
			drawStoneProperty();
			// Unlike state 3, this branch does not check that the focused box holds a good before
			// calling existStone.
			if (existStone(getUI_GoodsBox(ui.focus).getIndex())) {
				g.drawString("-->" 
				+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
						+ gameWorld.stone[this.getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore)
				, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
				,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			}
			if (ui != null) {
				ui.draw(g);
			}
			UtilGraphics.paintAlert(g, "确定铸魂吗？", "确认", "返回");
			break;
		case 8: {// 宝石升级
			drawXiangQianState1();
			drawStoneProperty();
			int sy = Defaults.TOP_KUANG_HEIGHT + gap * 2 - 10;
			int sx = Defaults.DIALOG_LEFTX + 5;
			g.setColor(0xffffff);
			g.drawString("升级需要: ", sx, sy, 0);
			// Each material line goes two rows below "升级需要", under the money row. The number of
			// lines drawn comes from materialNum, not from the length of the material array.
			if(gameWorld.hole[xiangqianStoneIndex].materialNum>0){
			for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].materialNum; i++) {
				g.drawString(gameWorld.hole[xiangqianStoneIndex].material[i], 
						sx, sy+((i+2)*gap), 0);
			}
			}
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, sx, sy + gap, gameWorld.xiangqianType, 0x73D3C8, g);
			g.setColor(ClientPalette.GREEN_LIGHT);
			g.drawString("-->" 
			+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
					+ gameWorld.hole[xiangqianStoneIndex].equipedScore 
					- gameWorld.hole[xiangqianStoneIndex].score)
			, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
			,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			// 熟练度
			
			int py=sy + Defaults.sfh * 2;
            UtilGraphics.drawString("熟练度:",sx, py, Graphics.TOP | Graphics.LEFT, 0xffffff, 0x73D3C8, g);
            //熟练度框
            int rx=Defaults.DIALOG_LEFTX + 360-sx-Defaults.sf.stringWidth("熟练度: ")-40;
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , rx
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.GRAY
	             , -1
	             , g);
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , gameWorld.hole[xiangqianStoneIndex].rate*rx/100
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.BLUE
	             , -1
	             , g);
	        //百分比
	        UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate+"%",Defaults.sf.stringWidth("熟练度: ")+sx+rx/2, py, Graphics.TOP | Graphics.HCENTER, -1, ClientPalette.WHITE, g);
			// The alert box is drawn with empty text so that the cost label and the money are
			// drawn inside it, vertically centred on 2.5 font heights.
			UtilGraphics.paintAlert(g, "", "确认", "返回");
			UtilGraphics.drawString(
					"升级需要", Defaults.CANVAS_WW >> 1, 
					(Defaults.CANVAS_H-(sfh*2+(sfh>>1)))>>1,
					Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, (Defaults.CANVAS_WW >> 1)+Defaults.sf.stringWidth("升级需要")+5, 
					(Defaults.CANVAS_H-(sfh*2+(sfh>>1)))>>1, gameWorld.xiangqianType, 0x73D3C8, g);
		}
			break;
		default:
			break;
		}
	}

	private void drawEquip(Graphics g) {
		draw2OfDialogOutFit(g);
	}
	
	private void drawExp(int x, int y, Graphics g) {
		// The bar is 245 pixels wide. Exp is scaled before dividing, so exp 300 of 1000 gives 73
		// pixels. getNextExp() must not be zero here.
		int percent = (int) (245 * gameWorld.user.getExp() / gameWorld.user.getNextExp());
		g.setColor(0x141414);
		g.fillRect(x, y, 245, 2);
		// The result is clamped to 0..245 so that exp above the threshold, or negative, cannot
		// draw past the track.
		percent = percent > 245 ? 245 : percent;
		percent = percent < 0 ? 0 : percent;
		// The 19x2 exp tile repeats across the filled width; the double-exp flag only changes
		// which tile image is used.
		UtilGraphics.fillTile(g, gameWorld.user.shuangBeiExp ? Defaults.exp2 : Defaults.exp, 0, 0, 19, 2, Sprite.TRANS_NONE, x, y, percent, 2);
	}

	private void drawGangPlant(Graphics g) {
		UtilGraphics.paintFloatingDailog("选择种子", g);
		if (ui != null) {
			ui.draw(g);
		}
		UtilGraphics.drawStringCutLine("请选择要播种的种子", Defaults.DIALOG_LEFTX + 10, 36, ClientPalette.WHITE, g);
	}

	//拍卖行--浏览
	private void drawOfDIALOG_AUCTION_BROWSE(Graphics g) {

		// viewStateOfDialog 0 is the plain list and 1 adds the function menu over it. Both use the
		// same layout, but the page number sits 27 pixels below the list in state 0 and 23 in
		// state 1.
		if (viewStateOfDialog == 0) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1, 32,
					131, 200);
			UtilGraphics.paintAlertAtCommand("详情", g);
			ui.draw(g);
			UI_Super uis = ui.getUI((byte) 0);

			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
					gameWorld.pageOfAuctionGoodsList, uis.x
							+ (uis.w >> 1) - 10, uis.y + uis.h
							+ 27, false);

		} else if (viewStateOfDialog == 1) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1, 32,
					131, 200);
			ui.draw(g);
			UI_Super uis = ui.getUI((byte) 0);

			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
					gameWorld.pageOfAuctionGoodsList, uis.x
							+ (uis.w >> 1) - 10, uis.y + uis.h
							+ 23, false);

			UtilGraphics.paintAlertAtCommand("详情", g);
			UtilGraphics.paintMenuExpand(g, auctionBrowseFunctionList,
					focusOfList);

		} else if (viewStateOfDialog == 2) {
			// When the equipment intro overlay is showing, it replaces the whole detail view.
			if(paintIntroOfEquip(g) )return;
				
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);
			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
		} else if (viewStateOfDialog == 3) {
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList, focusOfList);
		}
	}
	
	//拍卖行--购买
	private void drawOfDIALOG_AUCTION_BUY(Graphics g) {
		if (viewStateOfDialog == 0) {
			UtilGraphics.paintFloatingDailog("我的商品菜单", g);
			UtilGraphics.paintMenuExpand(g, auctionMyGoodsChoice, focusOfList);
		} else if (viewStateOfDialog == 1) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230, 32,
					131, 200);
			UtilGraphics.paintAlertAtCommand("详情", g);
			if (ui != null) ui.draw(g);
			//页码
			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog, gameWorld.pageOfAuctionGoodsList,
					CANVAS_WW, (Defaults.SceneHight-(Defaults.sfh>>1)), false);
		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "出售物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230, 32,
					130, 200);
			if (ui != null)	ui.draw(g);
			
			UtilGraphics.paintPageNumberAndTriangle(
					g,
					focusOfDialog,
					gameWorld.pageOfAuctionGoodsList,
					Defaults.DIALOG_LEFTX + 115, 260-(Defaults.sfh+10), false);
			
			UtilGraphics.paintAlertAtCommand("详情", g);
		} else if (viewStateOfDialog == 3 || viewStateOfDialog == 11) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1,
					32, 131, 200);
			if (ui != null)	ui.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionMyBidList, focusOfList);
		} else if (viewStateOfDialog == 4 || viewStateOfDialog == 10) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "出售物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1,
					32, 131, 200);
			if (ui != null)	ui.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionMySaleList, focusOfList);

			if(viewStateOfDialog == 10){
				// The cancel confirmation warns that the listing fee is not refunded.
				UtilGraphics.paintAlert(g, "撤销拍卖的物品不予返还手续费，是否确定撤销？", (byte) 3);
			}
		} else if (viewStateOfDialog == 5) {
			if(paintIntroOfEquip(g))return;
			
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);
			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			
			
		} else if (viewStateOfDialog == 6) {
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList, focusOfList);
		} else if (viewStateOfDialog == 7) {//我的拍卖商品详情
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailSaleFunction, focusOfList);
		}
	}

	//拍卖行--出售
	private void drawOfDIALOG_AUCTION_SALE(Graphics g) {
		// The intro overlay takes priority over the sale list, as it does in the browse and buy
		// details.
		if(paintIntroOfEquip(g))return;
		
		UtilGraphics.paintDialog_SplitFloating_H2(g, "物品拍卖", 150);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
		UtilGraphics.paintAlertAtCommand("详情", g);
		ui.draw(g);
		// State 1 opens the sale menu over the list and state 2 opens the buy menu; any other
		// state shows only the list.
		if (viewStateOfDialog == 1) {
			UtilGraphics.paintMenuExpand(g, auctionSaleFunctionList, focusOfList);
		} else if(viewStateOfDialog==2){
			UtilGraphics.paintMenuExpand(g, auctionBuyFunctionList, focusOfList);
		}

	}
	
	//拍卖行--拍卖寄存
	private void drawOfDIALOG_AUCTION_TAKE_OUT(Graphics g) {
		UtilGraphics.paintFloatingDailog("拍卖寄存", g);
		ui.draw(g);

	}

}
