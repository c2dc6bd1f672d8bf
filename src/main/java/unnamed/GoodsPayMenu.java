/*
 * Runs a two-level in-game menu on top of UI_Menu for four modes: store, leaderboard, activities
 * and NPC common menus. The caller fills the MenuLv arrays, calls setGameScreen and init, then
 * forwards keys to keyPressed. Each key is passed to the menu first, and getCommand is then read:
 * -1 means nothing chosen, -2 leaves the current level, and any other value is an index. A
 * level-one choice either opens its second-level list or sends a request through GameWorld chosen
 * by type, and store entry id 5 starts a UC SDK payment instead.
 */
package unnamed;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import j2ab.android.app.ConstantsUC;
import j2ab.android.app.Sdk9u;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GoodsPayMenu {

	/**
	 * The menu now on screen; it is replaced when switching levels and is null after release.
	 */
	UI_Menu menu ;

	public static final byte TYPE_STORE = 0 ;
	public static final byte TYPE_SENIORITY = 1 ;
	public static final byte TYPE_ACTIVITIES = 2 ;
	public static final byte TYPE_COMMMENU = 3 ;

	/**
	 * Chosen level-one index, kept so the cursor can be restored when backing out of level two.
	 */
	public byte MenuLv1Indes ;
	public byte MenuLv2Indes ;
	public byte type = TYPE_STORE ;



	public String[] MenuLv1 ; //一级菜单名字
	public String[][] menuLv2Des ;

	public String[][] MenuLv2 ;  //二级菜单名字
	public byte[] MenuLv1Id ;  //一级菜单id
	public byte[] MenuLv1LoadId ;  //一级菜单载入id
	/**
	 * Bit-flag bytes read in keyPressed: a selection uses bits 4, 2 and 0, while a back or -100
	 * action uses bits 5, 3 and 1.
	 */
	public byte[][] MenuLv2LoadId ; //二级菜单载入id
	public int[][] MenuLv2Id ;  //二级菜单id
	/**
	 * -1 means the entry has no submenu; any other value opens MenuLv2 at the same index.
	 */
	public byte[] MenuLv1Next ;  //是否有二级菜单
	byte[] cmdlist ;


	// 0: 一级菜单, 1: 二级菜单
	public byte viewState ;

	GameWorld gw ;
	public GameScreen gs ;

	int numFlag ;
	int tickTime ;
	int timeOn ;
	public int cmd = 0 ;

	public void draw(Graphics g){
		if( menu != null ){
			menu.draw(g);
		}
	}

	/**
	 * MenuLv1 must be filled first; keyPressed and pointer use menu without a null check, so init
	 * is also required before them.
	 */
	public void init(){
		menu = new UI_Menu( MenuLv1 );
	}

	public void keyPressed(int key){
		boolean isDo = false ;
		menu.keyEvent( key );
		if( viewState == 0 ){
			MenuLv1Indes = menu.getCommand() ;
			if( MenuLv1Indes != -1 ){
				if( MenuLv1Indes == -2 ){

					if( type == TYPE_COMMMENU ){
						// Clamps the cursor to the last load-id entry, e.g. index 3 with 3 entries
						// becomes 2.
						int index = this.menu.index ;
						if(this.menu.index >= this.MenuLv1LoadId.length ){
							index = this.MenuLv1LoadId.length -1 ;
						}

						// Example: load id 0x2A (binary 101010) sets commMenuOn false, since bit 5
						// is set, and sends the action with param 1, since bits 3 and 1 are set.
						if( (this.MenuLv1LoadId[index] >> 5 & 1) == 1 ){
							gw.commMenuOn = false ;
						}

						if(  (this.MenuLv1LoadId[index] >> 3 & 1) == 1 ) {
							//发送玩家对npc对话操作
							gw.sendcommMenuActionMessage(false ,  this.MenuLv1Id[index], (byte)(this.MenuLv1LoadId[index] >> 1 & 1) ) ;
						}
					}else{

						// Picks state 11 when npcOrMenuPay is already 2, otherwise state 18, and
						// then forces npcOrMenuPay to 2 for the next time.
						if( gw.npcOrMenuPay == 2 ){
                            gs.setState((short) 11,false);
                        } else {
                            gs.setState((short) 18,true);
                        }

                        gw.npcOrMenuPay = 2 ;
					}
					// Triggers release at the end, which nulls every menu array, so they must be
					// filled again before the next init.
					isDo = true ;

				}else{
					if( MenuLv1Next[MenuLv1Indes] != -1 ){
						menu.release();
						menu = null ;
						menu = new UI_Menu( MenuLv2[MenuLv1Indes] );
						viewState = 1 ;
						MenuLv2Indes = 0 ;
					}else{
						// Id -100 is handled like back but indexed by the selection without
						// clamping; non-NPC modes go to state 11.
						if( MenuLv1Id[MenuLv1Indes] == -100 ){

						if( type == TYPE_COMMMENU ){
							if( (this.MenuLv1LoadId[MenuLv1Indes] >> 5 & 1) == 1 ){
								gw.commMenuOn = false ;
							}

							if(  (this.MenuLv1LoadId[MenuLv1Indes] >> 3 & 1) == 1 ) {
								//发送玩家对npc对话操作
								gw.sendcommMenuActionMessage(false ,  this.MenuLv1Id[MenuLv1Indes], (byte)(this.MenuLv1LoadId[MenuLv1Indes] >> 1 & 1) ) ;
							}
						}else{
							gs.setState((short) 11,false);
						}

						isDo = true ;

						}else{
							if( type == TYPE_STORE ){

								if( this.MenuLv1Id[MenuLv1Indes] == 5){

									this.sdkStatePay() ;	
								}else{
									gw.sendGetGoodsPayMessage(MenuLv1Id[MenuLv1Indes],(byte)0 );

									gs.goodsPayTitle = MenuLv1[MenuLv1Indes] ;


								}

							}else if( type == TYPE_SENIORITY ){

								gw.sendSeniorityListMessage(MenuLv1Id[MenuLv1Indes], (byte)0);
								gs.str_TitleOfSeniority = MenuLv1[MenuLv1Indes] ;

								gs.typeOfSeniority = MenuLv1Id[MenuLv1Indes] ;
							}else if( type == TYPE_ACTIVITIES ){

								// activityType is stored on GameWorld before dispatch; ids 0 and 1
								// request the calendar with -1, and other unlisted ids, including
								// 3, do nothing.
								gw.activityType = MenuLv1Id[this.MenuLv1Indes];



								switch( gw.activityType ){
									case 0 :
									case 1 :
										gw.SendACTIVITY_CALENDAR_LIST_MESSAGE( gw.activityType, (byte)-1 );
										break;
									case 2:
										gw.screen.showFormContr( 30 , false , null , 0);
										break;
									case 4:
										gw.SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE( (byte)0 );
										break;
									case 5:
										gs.gameWorld.requestGameBulletin((byte)5);
										break;
									case 6:
										AchivementsSeven.getInstance().send_ACHIVEMENTS_SEVEN_MESSAGE( (byte)-1 );
										break;

									case 7:
                                        ActivityPointSet.getInstance().send_TODAY_GUIDE_INFO();
                                        break;
									
									case 8:
									  FirstRecharge.getInstance().sendDialogFRecharge();
								      break;
									
									case 9:	  
									  FirstRecharge.getInstance().sendDialogQRechargeList();
								      break;
								      
								   default:	
								}
							}else if( type == TYPE_COMMMENU ){

								// A selection uses bit 4 to close the common menu, bit 2 to send
								// the action with true, and bit 0 as its param.
								if( (this.MenuLv1LoadId[MenuLv1Indes] >> 4 & 1) == 1 ){
									gw.commMenuOn = false ;
								}

								if(  (this.MenuLv1LoadId[MenuLv1Indes] >> 2 & 1) == 1 ) {
									//发送玩家对npc对话操作
									gw.sendcommMenuActionMessage(true ,  this.MenuLv1Id[MenuLv1Indes], (byte)(this.MenuLv1LoadId[MenuLv1Indes] & 1) ) ;
								}

							}else if( type == TYPE_COMMMENU ){
								if( (this.MenuLv1LoadId[MenuLv1Indes] >> 4 & 1) == 1 ){
									gw.commMenuOn = false ;
								}

								if(  (this.MenuLv1LoadId[MenuLv1Indes] >> 2 & 1) == 1 ) {
									//发送玩家对npc对话操作
									gw.sendcommMenuActionMessage(true ,  this.MenuLv1Id[MenuLv1Indes], (byte)(this.MenuLv1LoadId[MenuLv1Indes] & 1) ) ;
								}
							}
						}
					}
				}
			}
		}else if( viewState == 1 ){
			MenuLv2Indes = menu.getCommand();
			if( MenuLv2Indes != -1 ){
				// Rebuilds the level-one menu from MenuLv1 and puts the cursor back on the entry
				// that opened this submenu.
				if( MenuLv2Indes == -2 ){
					menu.release();
					menu = null ;
					menu = new UI_Menu( MenuLv1 );
					menu.index = MenuLv1Indes ;
					viewState = 0 ;
				}else{
					if( type == TYPE_STORE ){
						// Level-two ids come from the int array MenuLv2Id, addressed by the
						// remembered level-one index.
						gw.sendGetGoodsPayMessage(MenuLv2Id[MenuLv1Indes][MenuLv2Indes], (byte)0);

						gs.goodsPayTitle = MenuLv2[MenuLv1Indes][MenuLv2Indes] ;

					}else if( type == TYPE_SENIORITY ){

						gw.sendSeniorityListMessage(MenuLv2Id[MenuLv1Indes][MenuLv2Indes],(byte)0 );
						gs.str_TitleOfSeniority = MenuLv2[MenuLv1Indes][MenuLv2Indes] ;

						gs.typeOfSeniority = MenuLv2Id[MenuLv1Indes][MenuLv2Indes] ;

					}else if( type== TYPE_ACTIVITIES ){

					}else if( type == TYPE_COMMMENU ){

						if( (this.MenuLv2LoadId[MenuLv1Indes][MenuLv2Indes] >> 4 & 1) == 1 ){
							gw.commMenuOn = false ;
						}


						if(  (this.MenuLv2LoadId[MenuLv1Indes][MenuLv2Indes] >> 2 & 1) == 1 ) {
							//发送玩家对npc对话操作
							gw.sendcommMenuActionMessage(true ,  this.MenuLv2Id[MenuLv1Indes][MenuLv2Indes], (byte)(this.MenuLv2LoadId[MenuLv1Indes][MenuLv2Indes] & 1) ) ;

						}
					}
				}
			}
		}

		// Only the paths that set isDo release everything; every other key keeps the menu and
		// calls clearCommand on whichever level is now shown.
		if( isDo )
			this.release() ;
		else{
			if( menu != null ){
				menu.clearCommand();
			}
		}

	}

	public int pointer(){
		return menu.pointer();
	}

	private void sdkStatePay(){
		sdkUCAndroidPay() ;
	}

	/**
	 * Custom info joins the server id cast to int with the role id, e.g. 3 and 77 give "3_77"; the
	 * server id passed to the SDK is fixed at 1087, and the role fields come from the Sdk9u
	 * singleton.
	 */
	private void sdkUCAndroidPay(){
		PaymentInfo payInfo = new PaymentInfo();

		payInfo.setAllowContinuousPay(false);
		payInfo.setCustomInfo( (int) Defaults.HEAD_SERVERID + "_" + ConstantsUC.roleId );
		payInfo.setServerId( 1087 );
		payInfo.setRoleId(Sdk9u.getInstance().roleId);
		payInfo.setRoleName(Sdk9u.getInstance().roleName);
		payInfo.setGrade(Sdk9u.getInstance().roleLevel);
		try {
			// On status 0 with non-null order data, the order id, amount, pay way and its name are
			// stored in ConstantsUC statics before Send_UC_BUY_COIN reports the order; other codes
			// are only printed, and exceptions thrown by pay are printed, not rethrown.
			UCGameSDK.defaultSDK().pay(MIDlet.DEFAULT_ACTIVITY, payInfo,
					new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int statueCode, OrderInfo data) {
							System.out.println("statueCode pay = " + statueCode);
							if( statueCode == 0 && data != null ){
								ConstantsUC.ordered = data.getOrderId();
								ConstantsUC.amount = String.valueOf( data.getOrderAmount() );
								ConstantsUC.payType = String.valueOf( data.getPayWay() );
								ConstantsUC.payTypeName = data.getPayWayName() ;
								gw.Send_UC_BUY_COIN(  Defaults.CHANNELS , ConstantsUC.ordered , ConstantsUC.amount );
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Sets gw from the screen's gameWorld; every dispatch branch in keyPressed uses gw, so
		 * this must run first.
		 */
		public void setGameScreen(GameScreen gs){
		this.gs = gs ;
		gw = gs.gameWorld ;
	}


	public void release(){
		if( menu != null ){
			menu.release();
			menu = null ;
		}

		MenuLv1 = null ;
		MenuLv2 = null ;
		MenuLv1Next = null ;  //是否有二级菜单
		MenuLv1Id = null ;
		MenuLv2Id = null ;
		menuLv2Des = null ;
		MenuLv1LoadId = null ;
		MenuLv2LoadId = null ;
		cmdlist = null ;
	}
}
