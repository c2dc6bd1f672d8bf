/*
 * Drives the in-game function menus: it keeps the menu trees and the level now shown, turns that
 * level into a UI_Menu, and routes key and pointer input through it. Choosing an item with
 * children shows the child level. A common item sends its ids to the server. A local item runs
 * process(short), which sends requests or changes state, and then processSetDialog, which opens a
 * dialog. A separate check menu, built from chat goods, takes priority over the tree menu for
 * drawing and input while it exists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 功能菜单管理器
 *
 */
public class FunctionMenuManager
{
	/**
	 * 未定义的 FunctionMenuTree
	 */
	public static final byte TREE_NULL = -1;
	
	/**
	 * 应选菜单 FunctionMenu 排列
	 */
	private FunctionMenu menuFunction[];
	/**
	 * Indexed by top menu id; each FunctionMenu keeps its topMenuId so the back key can find its
	 * tree here.
	 */
	private FunctionMenuTree menuTree[];
	
	/** 锁定的角色 */
	private int roleId;
	/**
	 * roleName and roleId are set by lockRole and used as the target of the player actions in
	 * process(short).
	 */
	private String roleName;
	
	/** 当前所选定的 menu-tree */
	private byte crntMenuTreeId = TREE_NULL;

	/**
	 * 为 true，表示组成 FunctionMenu 数组的 menu tree 被服务器更新过。
	 */
	private boolean isMenuFunctionUpdated = false;
	/** 聊天对话框菜单 */
	private UI_Menu checkMenu;
	/** 当前树菜单 */
	private UI_Menu treeMenu;
	/**
	 * 确定功能菜单操作
	 */
	private final byte CHECKMENUTYPE_CHAT = 1;
	
	private final byte CHECKMENUTYPE_OTHERPLAYER = 2;
	
	/**
	 * Chosen by createCheckMenu and read by processCheckMenu to decide how a picked index is
	 * handled.
	 */
	private byte checkMenuType;
	
	private GameWorld gameWorld;
	private GameScreen screen;

	public FunctionMenuManager( GameWorld gameWorld )
	{
		this.gameWorld = gameWorld;
		this.screen = gameWorld.screen;
	}

	/**
	 * 创建确定功能菜单选项
	 */
	private void createCheckMenu( byte type )
	{
		this.checkMenuType = type;

		switch( this.checkMenuType )
		{
		case CHECKMENUTYPE_CHAT:
			// Item names and colours come from the current chat's goods, so a picked index lines
			// up with chat.goods and chat.goodsId.
			checkMenu = new UI_Menu( screen.chat.getGoodNames() );
			checkMenu.setColor( screen.chat.getGoodColors() );
			screen.viewStateOfDialog = 3;
			break;
		}
	}
	
	/**
	 * 使用公共菜单
	 */
	private void doCommonMenu( FunctionMenu functionMenu )
	{
		gameWorld.send_FUNCTION_COMMON_MEESAGE( functionMenu.getId(), functionMenu.getFunctionId() );
	}

	/**
	 * 打开功能菜单
	 * 
	 * Function menu id
	 */
	private void doFunctionMenu( short id )
	{
		process( id );
		processSetDialog( id );
	}
	
	/**
	 * 菜单选项事件
	 */
	private void process( FunctionMenu functionMenu )
	{
		// Items with children open the child level. Leaves either go to the server (common) or are
		// handled locally by id.
		FunctionMenu menuFunction[] = functionMenu.getSubMenu();
		// 有二级菜单即显示二级菜单
		if( menuFunction != null )
		{
			this.menuFunction = menuFunction;
			initTreeMenu();
		}
		else // 一级菜单选项无二级菜单
		{
			// 执行公共菜单
			if( functionMenu.isCommon() )
				doCommonMenu( functionMenu );
			// 执行本地菜单
			else
				doFunctionMenu( functionMenu.getId() );
		}
	}
	
	/**
	 * 确定功能菜单选项事件
	 */
	private void processCheckMenu()
	{
		// -1 means nothing was picked yet, -2 closes the check menu, and any other value indexes
		// the chat goods.
		byte checkedMenuIndex = checkMenu.getCommand();
		if( checkedMenuIndex != -1 )
		{
			switch( checkMenuType )
			{
			case CHECKMENUTYPE_CHAT:
				switch( checkedMenuIndex )
				{
				case -2:
					checkMenu.release();
					checkMenu = null;
					screen.viewStateOfDialog = 0;
					break;
				default:
					ChatMessage chat = screen.chat;
					RoleGoods goods[] = chat.goods;
					// The goods details are requested from the server, while the local fields
					// below keep the name, icon, colour, level limit and binding so they can be
					// shown.
					gameWorld.sendGoodsDetailOhterOneMessage( goods[checkedMenuIndex].getType(), chat.spriteId, chat.goodsId[checkedMenuIndex] );
					gameWorld.questGoodsShowIntroName = goods[checkedMenuIndex].getWholeName();
					gameWorld.questGoodsShowIntroIconId = goods[checkedMenuIndex].getIconId();
					gameWorld.questGoodsShowIntroColor = goods[checkedMenuIndex].getColor();
					gameWorld.questGoodsShowlimitLevel = goods[checkedMenuIndex].getLimitUseLevel();
					gameWorld.questGoodsShowBind = goods[checkedMenuIndex].isBinded();
					GameScreen.showEquipmentIntroIndex = 0;
					GameWorld.getOneGoodIcon( goods[checkedMenuIndex].getType(), goods[checkedMenuIndex].getIconId() );
					break;
				}
				break;
			}
		}
	}

	/**
	 * 打开对话框对话
	 * Function menu id
	 */
	private void processSetDialog( short id )
	{
		// Runs after process(short) for local items. Some ids (108, 110, 117, 118) are handled in
		// both methods, so a request is sent and then a dialog is opened.
		switch( id )
		{
		case 4:
			setDialog( ( short )0 );
			break;
		case 5:
			setDialog( ( short )17 );
			break;
		case 6:
			setDialog( ( short )16 );
			break;
		case 10:
			setDialog( ( short )42 );
			break;
		// 队伍
		case 11:
			// The team dialog opens only when the team list has members; otherwise an alert is
			// shown.
			if( gameWorld.teamList.size() > 0 )
				setDialog( ( short )21 );
			else
			{
				gameWorld.alertManager.addMsg("你还没有在队伍中" );
			}
			break;
		// 从菜单进入邮件
		case 15:
			screen.gotoEmailFromMenu = true;
			setState( ( byte )99, true );
			gameWorld.starManager.removeForFunctionType( 13 );
			break;
		case 18:
			setState( ( byte )21, true );
			gameWorld.starManager.removeForFunctionType( 12 );
			break;
		case 20:
			// For non-guests this id has no effect here.
			if (Defaults.isGuest){
				setState( ( byte )23, true);
			}
			break;
		case 25:
			setDialog( ( short )7 );
			gameWorld.starManager.removeForFunctionType( 4 );
			break;
		//系统设置-显示设置
		case 26:
			screen.gotoDialogFlag[2] = true;
			setDialog( ( short )3 );
			gameWorld.starManager.removeForFunctionType( 4 );
			break;
		//系统设置-背景音乐
		case 27:
			setDialog( ( short )4 );
			gameWorld.starManager.removeForFunctionType( 4 );
			break;
		//系统设置-游戏音效
		case 28:
			setDialog( ( short )5 );
			gameWorld.starManager.removeForFunctionType( 4 );
			break;
		//系统设置-其他设置
		case 29:
			setDialog( ( short )6 );
			gameWorld.starManager.removeForFunctionType( 4 );
			break;
		case 30:
			setDialog( ( short )126 );
			gameWorld.starManager.removeForFunctionType( 10 );
			break;
		case 31:
			setDialog( ( short )15 );
			break;
		case 32:
			setDialog( ( short )32 );
			break;
		//小喇叭
		case 35:
			setDialog( ( short )30 );
			break;
		case 36:
			setDialog( ( short )36 );
			gameWorld.starManager.removeForFunctionType( 8 );
			break;
		case 37:
			setDialog( ( short )15 );
			gameWorld.starManager.removeForFunctionType( 7 );
			break;
		//添加坐骑
		case 102:
			setDialog((short)181);
			BattleMounts.getInstance( ).setDialog( (byte)0 );
			break;
		case 108:
			screen.setDialog((short)183);
			break;
		case 110:
			screen.setDialog((short)184);
			break;
		case 117:
			screen.setDialog((short)189);
			break;
		case 118:
			screen.setDialog((short)191);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开对话
	 * 
	 * @param dialogId
	 *            对话 id
	 */
	private void setDialog(short dialogId)
	{
		screen.setDialog(dialogId);
	}
	
	/**
	 * 设置游戏场景状态
	 * 
	 * @param state
	 *            State type
	 * @param isChange
	 *            状态改变
	 * 
	 */
	private void setState(byte state, boolean isChange)
	{
		screen.setState((short) state, isChange);
	}

	/**
	 * 绘制
	 */
	public void draw( Graphics g )
	{
		try
		{
			// The check menu hides the tree menu while it exists. Any exception during drawing is
			// swallowed, so a bad frame draws nothing.
			if( checkMenu != null )
				checkMenu.draw( g );
			else if( treeMenu!=null )
				treeMenu.draw( g );
		}	catch (Exception e){}
		
	}

	/**
	 * 获取当前 menu-tree
	 */
	public byte getCrntMenuTreeId()
	{
		return crntMenuTreeId;
	}

	/**
	 * 获取菜单
	 */
	public FunctionMenu[] getMenuFunction()
	{
		return menuFunction;
	}

	/**
	 * 获取功能菜单
	 * 
	 * @return FunctionMenuTree[]
	 */
	public FunctionMenuTree[] getMenuTree()
	{
		return menuTree;
	}
	
	/**
	 * 初始化主菜单
	 */
	public void initTreeMenu()
	{
		// Needs menuFunction to be non-null and to have at least one item, since item 0 gives the
		// parent and tree ids.
		short parentId = menuFunction[0].getParentId();
		// After a server update, the current level is rebuilt from menuTree: it becomes the
		// parent's children, or the tree's top level when the parent id is -1.
		if( isMenuFunctionUpdated )
		{
			int topId = menuFunction[0].getTopMenuId();
			if( parentId != -1 )
				menuFunction = menuTree[topId].getMenu( parentId ).getSubMenu();
			else
				menuFunction = menuTree[topId].getMenu();
		}
		int count = menuFunction.length;
		String menuNames[] = new String[ count ];
		byte disableItemIndex[] = new byte[ count ];
		for( byte i = 0; i < count; i++ )
		{
			menuNames[i] = menuFunction[i].getName();
			// Items that are open get -1, and closed items get their own index. For example, open,
			// closed, open gives {-1, 1, -1}.
			disableItemIndex[i] = menuFunction[i].isOn() ? ( byte )-1 : i;
		}
		treeMenu = new UI_Menu( menuNames );
		// 菜单禁止项判定
		treeMenu.setDisableItemIndex(disableItemIndex);
		treeMenu.index = 0;
	}
	
	/**
	 * 判断组成 FunctionMenu 数组的 menu tree 是否被服务器更新过。
	 */
	public boolean isMenuFunctionUpdated()
	{
		return isMenuFunctionUpdated;
	}
	
	/**
	 * 处理键盘事件
	 */
	public void keyPressed( int key )
	{
		try
		{
			// While the check menu exists it takes all keys, and the tree menu is not touched.
			if( checkMenu != null )
			{
				checkMenu.keyEvent( key );
				processCheckMenu();
			}
			else
			{
				if( treeMenu == null )
				{
					// With no tree menu shown, a key press sets the screen state to 10.
					setState(( byte )10, true) ;

				} else
				{
					treeMenu.keyEvent( key );
					byte command = treeMenu.getCommand();
					switch( command )
					{
					// Back key: with a parent, it moves up one level. For example, if item 0 has
					// parent 7 and node 7 has parent 3, the level becomes node 3's children; if
					// node 7's parent is -1, it becomes the tree's top level. At the top level it
					// closes the menu.
					case -2: // 菜单返回 （最后一个返回退出）
						int topMenuId = menuFunction[0].getTopMenuId();
						short parentMenuId = menuFunction[0].getParentId();
						if(parentMenuId != -1)
						{
							short grandParentMenuId = menuTree[topMenuId].getMenu( parentMenuId ).getParentId();
							if( grandParentMenuId != -1 )
								menuFunction = menuTree[topMenuId].getMenu( grandParentMenuId ).getSubMenu();
							else
								menuFunction = menuTree[topMenuId].getMenu();
							
							initTreeMenu();
						}
						else
						{
							releaseTreeMenu();
							// In chat state 21, closing only resets the dialog view; outside state
							// 30, it returns to state 10.
							if ( screen.State == 21 )
								screen.viewStateOfDialog = 0;    
							else
                            {
								if ( screen.State != 30 )
									setState( ( byte )10, true );	
                            }
						}
						break;
					case -1:
						break;
					case -3:
						gameWorld.alertManager.addMsg("你的级别不够，请继续练级！");
						break;
					default:
						// Any other command is an item index in the current level.
						process(menuFunction[command]);
						break;
					}
				}
			}
		}	catch ( Exception e ) {e.printStackTrace();}
	}
	
	/**
	 * 锁定人物
	 */
	public void lockRole( String name, int id )
	{
		roleName = name;
		roleId = id;
	}

	/**
	 * 处理手写笔事件
	 */
	public int pointer()
	{
		// -1000 is returned when neither menu is shown.
		int event = -1000;
		if( checkMenu != null )// 确定功能菜单
		{
			event = checkMenu.pointer();
			processCheckMenu();
		}
		else if( treeMenu != null )
			event = treeMenu.pointer();

		return event;
	}

	/**
	 * 处理功能菜单 id
	 * 
	 * @param id 功能菜单 id
	 */
	public void process( short id )
	{
		int spriteId = -1;// 操作对象 id
		String spriteName;

		// The target defaults to the selected player; in chat state 21 the chat partner replaces
		// it.
		if( gameWorld.selectPlayer != null)
		{
			spriteId = gameWorld.selectPlayer.intId;
			spriteName = gameWorld.selectPlayer.name;
		}

		// 聊天状态下以聊天对象为操作目标
		if( screen.State == 21 )
		{
			spriteName = screen.chatToName;
			spriteId = screen.chat.spriteId;
		}

		switch( id )
		{
		case 0:
			gameWorld.sendGetGoodsPayMenuMessage();
			gameWorld.npcOrMenuPay = 2;
			break;
		case 2:
			gameWorld.sendROLE_PET_LIST();
			break;
		case 9:
			gameWorld.SendActivity_Type_Message();
			break;
		// 好友列表
		case 13:
			gameWorld.sendFriendsListMessage( ( byte )0, Defaults.linesOfScreen );
			screen.FromeEmail = false;
			break;
		case 17:
			gameWorld.sendSeniorityMenuListMessage();
			break;
		//属性
		case 21:
			gameWorld.sendGetRoleAttriTitleMessage();
			gameWorld.sendGetRolePropertyMessage();
			break;
		//称号
		case 22:
			gameWorld.sendROLE_TILE_LIST_Message();
			break;
		//法诀
		case 33:
			gameWorld.sendXINFA_LIST();
			break;
		//阵法
		case 34:
			GameScreen.teamLeadrFirstGroup = false;
			GameScreen.gangListToZhenFa = false;
			gameWorld.clan.sendZHENFA_LIST();
			break;
		//GM功能
		case 38:
			gameWorld.sendGMMessage();
			break;
		//出界功能
		case 39:
			gameWorld.sendOutOfLimitMessage();
			break;
		//重新选择
		case 40:
			if( Defaults.isGuest )
			{
				gameWorld.alertManager.addMsg( "游客账户只能有一个角色，不能重选角色！" );
			}
			else if( screen.gameworld_user.spriteState == 0 )
			{
				screen.viewStateOfDialog = 1;
				screen.startQuitTime = Util.getTime();
			}
			else
				gameWorld.alertManager.addMsg( "战斗中不能重选角色" );
			break;
		//退出
		case 41:
			if( screen.gameworld_user.spriteState == 0 )
			{
				if( Defaults.isGuest )
					screen.viewStateOfDialog = 3;
				else
					screen.viewStateOfDialog = 2;
				screen.startQuitTime = Util.getTime();
			}
			else
				gameWorld.alertManager.addMsg( "战斗中不能退出游戏" );
			break;
		//申请战场
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
			// Ids 42 to 47 map to battlefield types 0 to 5; for example, 44 sends type 2.
			gameWorld.sendBattleFieldInfoMessage( ( byte )( id - 42 ) );
			break;
		//师门列表
		case 48:
			gameWorld.sendTeacherGroupListMessage();
			break;
		//公会成员列表
		case 49:
			gameWorld.clan.send_MEMBER_LIST_Message( gameWorld.user.clanID );
			break;
		//帮派成员列表
		case 50:
			gameWorld.gang.send_CLAN_MEMBER_LIST_Message();
			break;
			//黑名单
		case 51:
			gameWorld.sendBlackListMessage();
			break;
		// 私聊
		case 52:
			if( screen.State != 21 )
				this.roleName = gameWorld.playerMenuTitle[0];
			screen.setChatPrivate( roleName );
			break; 
		// 交易
		case 53:
			gameWorld.sendQuestTradeMessage( roleName );
			break;
		// 好友请求
		case 55:
			gameWorld.sendAddFriendMessage( true, roleName );
			break;
			
		//进入队伍
		case 56:
			gameWorld.sendAddPlayerInTeamMessage(roleName);
			break;
		// 切磋 - 邀请切磋
		case 57:
			// Ids 57 and 58 read selectPlayer directly, so they need a selected player.
			gameWorld.sendFightInterchangeMessage( true, gameWorld.selectPlayer.intId, false );
			break;
			
		// 强制攻击
		case 58:
			gameWorld.sendFightForceAttackMessage( gameWorld.selectPlayer.intId );
			setState( ( byte )10, true );
			break;
		// 跟随
		case 59:
			gameWorld.sendFollowPlayer( gameWorld.selectPlayer.type, gameWorld.selectPlayer.intId);
			setState( ( byte )10, true );
			break;
		case 61:
			gameWorld.sendTeacherSelectCheckMessage(roleId, false);
			break;
		case 62:
			gameWorld.clan.send_INVITE_Message(roleName);
			break;
		case 63://邀请加入帮会
			gameWorld.gang.send_INVITE_Message(roleName);
			break;
		case 64:
			gameWorld.sendAddBlackListMessage(true,roleName);
			break;
		// 屏蔽频道
		case 65:
			byte type = Defaults.getChatSetIndex(screen.chat.type);
			// -1 means the channel cannot be blocked. Otherwise the setting is sent only when
			// testOpenSystemSet reports the channel still open.
			if (type == -1)
				gameWorld.alertManager.addMsg("此频道不能屏蔽");
			else if (Defaults.testOpenSystemSet((byte)1, type)) {
				gameWorld.sendSystemSetChangeMessage((byte)1, type);//1是聊天设置，type是频道类型
				gameWorld.alertManager.addMsg("屏蔽" + Defaults.sysSetList[1][type][0] + "频道");
			} else
				gameWorld.alertManager.addMsg("已经屏蔽过该频道");
			break;
		// 确定功能菜单
		case 66:
			createCheckMenu( CHECKMENUTYPE_CHAT );
			break;
		case 67:
			LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
			break;
		case 68:
			gameWorld.send_MARRY_SHOW_MESSAGE();
			break;	
		case 69:
			gameWorld.sendTeacherSelectCheckMessage(roleId, true);
			break;
		case 70:
			gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte)0, (byte)1, roleId);
			break;
		// 设置安全锁状态
		case 73:
			gameWorld.sendSetSecurityLockState( ( byte )0 );
			break;
		case 74:
			gameWorld.sendSetSecurityLockState( ( byte )1 );
			break;
		case 75:
			gameWorld.sendSetSecurityLockState( ( byte )2 );
			break;
		// 坐标传送
		case 76:
			int _x = 0;
			short _targetSceneId = 0;
			int _y = 0;
			// In chat, the target, scene and coordinates come from the chat message and the chat
			// dialog is closed. Otherwise the locked roleId is sent with scene 0 at (0, 0).
			if(screen.State == 21)
			{
				roleId = screen.chat.spriteId;
				_targetSceneId = screen.chat.sceneId;
				_x =screen.chat.gx;
				_y = screen.chat.gy;
				gameWorld.screen.closeChatDailog();
			}
			gameWorld.sendCoordInateTransport( (byte)0, roleId, _targetSceneId, _x, _y);
			break;
		case 77:
			setDialog( ( short )53 );
			break;
		case 78:
			setDialog( ( short )149 );
			break;
		case 79:
			gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE( ( byte )0, ( short )1 );
			screen.statePreGangBattleList = screen.State;
			break;
		case 81:
			gameWorld.sendProsperity();
			break;	
		//查看拍卖行
		case 83:
			screen.doAuctionBuy();
			break;
			//查看拍卖
		case 84:
			screen.setDialog( ( short )46 );
			break;
			//寄售
		case 85:
			screen.setDialog( ( short )45 );
			break;
			//仇人列表
		case 86:
			gameWorld.sendEnemyListMessage( ( byte )0, Defaults.linesOfScreen );
			break;
		case 87:
			gameWorld.send_PET_SKILL();
			break;
		// 查看角色信息
		case 88:
		case 89:
		case 90:
		case 98:
		case 105:
			RoleInfoView.getInstance().process(id, roleName, roleId);
			break;
		//骑乘 - 前方有坐骑
		case 91:
			gameWorld.sendApplyRideMessage( ( byte )-1, ( byte )0, spriteId );
			setState( ( byte )10, true );
			break;
			//骑乘 - 上乘
		case 92:
			gameWorld.sendApplyRideMessage( ( byte )-1, ( byte )1, spriteId );
			setState( ( byte )10, true );
			break;
			//灵缘
		case 94:
			FateSystem.getInstance().sendBuildGasMessage( ( byte )-1 );
			break;
			//羁绊
		case 95:
			screen.setDialog( ( short )175 );
			FateSystem.getInstance().setState( ( byte )1 );
			break;
			//结游丝
		case 97:
			screen.setDialog( ( short )175 );
			FateSystem.getInstance().setState( ( byte )3 );
			break;
			//马厩
		case 101:
			BattleMounts.getInstance().send_ROLE_HORSE_STABLE( ( byte )0, roleId,0, false );
			break;
		case 103:
			BattleMounts.getInstance().send_ROLE_HORSE_FIELD( roleId );
			break;
		case 104:
			RoleCheats.getInstance().send_CHEATS_VIEW();
			break;
		//血灵宝刀
		case 108:
			DragonPictureSet.getInstance().send_BLOOD_DRAGON((byte)0);
			break;
		case 110:
			DragonPictureSet.getInstance().send_COLLECT_SOUL((byte)0);
			break;
		case 111:
			gameWorld.sendROLE_PET_LIST2equip();
			break;
		case 117:
			ZhenQiFunctionSet.getInstance().setStateMessage((byte)0);
			break;
		case 118:
			ZhenQiFunctionSet.getInstance().setStateMessage((byte)1);
			break;
		// 成就
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
			// Ids 120 to 124 map to achievement types 0 to 4, and the name is taken from the
			// current level at the same index; for example, 122 uses menuFunction[2].
			RoleAchievement.getInstance().setAchievementType((byte)(id - 120));
			RoleAchievement.getInstance().setAchieveName(menuFunction[( byte )( id-120 )].getName());
			RoleAchievement.getInstance().sendGetROLE_ACHIEVE_LIST_Message();
			break;
		// 神兽魂魄信息
		case 125:
			PetAttach.getInstance().sendPET_FIXED_SOUL_DETAIL_Message();
			break;
		default:
			break;
		}
	}
	/**
	 * 释放资源
	 */
	public void release()
	{
		// Releases the shown menu, then each node of the current level and each tree, and clears
		// the references to the world and screen. The manager should not be used after this.
		releaseTreeMenu();
		
		for(int i=0; menuFunction != null && i < menuFunction.length; i++ )
		{
			if( menuFunction[i] != null )
				menuFunction[i].release();
			menuFunction[i] = null;
		}
		for( int i = 0; menuTree != null && i<menuTree.length; i++ )
		{
			if( menuTree[i] != null )
				menuTree[i].release();
			menuTree[i] = null;
		}
		
		gameWorld = null;
		screen = null;
	}
	
	/**
	 * 释放菜单资源
	 */
	public void releaseTreeMenu()
	{
		if( treeMenu != null )
		{
			treeMenu.release();
			treeMenu = null;
		}
	}

	/**
	 * 设置当前 menu-tree 的 id
	 */
	public void setCrntMenuTreeId( byte crntMenuTreeId )
	{
		this.crntMenuTreeId = crntMenuTreeId;
	}

	/**
	 * 根据服务器数据更新应选菜单中的应选项
	 */
	public void setMenuFunction( FunctionMenu menuFunction[] )
	{
		this.menuFunction = menuFunction;
	}

	/**
	 * 设置 isMenuFunctionUpdated 标志
	 */
	public void setMenuFunctionUpdated( boolean isMenuFunctionUpdated )
	{
		this.isMenuFunctionUpdated = isMenuFunctionUpdated;
	}

	/**
	 * 设置 menu index
	 * @param menuIndex
	 */
	public void setMenuIndex( int menuIndex )
	{
		// Passes the index straight to keyEvent and needs a tree menu to exist.
		treeMenu.keyEvent( menuIndex );
	}
	
	/**
	 * 设置新的 menu-tree
	 */
	public void setMenuTree( byte crntMenuTreeId, boolean force )
	{
		// Reloads the top level only when the tree id changes or force is true. For example,
		// calling it twice with 2 reloads once unless force is set.
		if( force || this.crntMenuTreeId != crntMenuTreeId )
		{
			this.crntMenuTreeId = crntMenuTreeId;
			menuFunction = menuTree[this.crntMenuTreeId].getMenu();
		}
	}

	/**
	 * 设置功能菜单
	 * @param treeIndex
	 * @param functionMenuTree
	 */
	public void setMenuTree( int treeIndex, FunctionMenuTree functionMenuTree )
	{
		menuTree[treeIndex] = functionMenuTree;
	}

	/**
	 * 设置功能菜单
	 * @param menuTree
	 */
	public void setMenuTree( FunctionMenuTree menuTree[] )
	{
		this.menuTree = menuTree;
	}

	/**
	 * 获取主菜单数量
	 */
	public byte size()
	{
		// The length is cast to byte, and 0 is returned when no trees are set.
		return ( byte )( menuTree == null ? 0 : menuTree.length );
	}
}
