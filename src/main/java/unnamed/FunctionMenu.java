/*
 * Holds one node of a menu tree that is built from a server byte stream: an id, a display name, an
 * optional function id, an open flag and an ordered list of child nodes. read fills the node and
 * creates each child by recursion, passing down the tree id and its own id as the child's parent.
 * After that, getMenu searches the descendants and getSubMenu returns one level as an array.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Enumeration;
import java.util.Vector;

public class FunctionMenu
{
	/** 菜单ID 和对应功能ID 用于显示或执行的事件*/
	private short id, functionId;
	/** 标识由哪一个 menu-tree 定义的该 FunctionMenu */
	private int topMenuId;
	/** 上级 FunctionMenu ID */
	private short parentId;
	/** FunctionMenu 名称 */
	private String name;
	/** 子菜单集合 */
	private Vector subMenuVector;
	/** 菜单是否打开 */
	private boolean on;
	
	/**
	 * 标准构造
	 */
	public FunctionMenu( int topId )
	{
		// -1 means a local menu with no function id, which is what isCommon tests for.
		functionId = -1;
		subMenuVector = new Vector();
		this.topMenuId = topId;
		parentId = -1;
	}
	
	/**
	 * 构造
	 */
	public FunctionMenu( int topId, short parentId )
	{
		functionId = -1;
		subMenuVector = new Vector();
		this.topMenuId = topId;
		this.parentId = parentId;
	}
	
	/**
	 * 标准构造
	 */
	public FunctionMenu( short id, String name )
	{
		// Unlike the other constructors, this one leaves parentId and topMenuId at their default
		// of 0 rather than -1.
		functionId = -1;
		subMenuVector = new Vector();
		this.id = id;
		this.name = name;
	}

	public short getFunctionId()
	{
		return functionId;
	}

	public short getId()
	{
		return id;
	}

	public FunctionMenu getMenu( short menuId )
	{
		FunctionMenu functionMenu = null;
		// Depth-first search: each child is compared, then its whole subtree is searched before
		// the next sibling. This node's own id is never compared, and the result is null when
		// nothing matches.
		for( Enumeration e = subMenuVector.elements(); e.hasMoreElements(); )
		{
			functionMenu = ( FunctionMenu )e.nextElement();
			if( functionMenu.id == menuId )
				return functionMenu;
			
			if( subMenuVector.size() > 0 )
			{
				functionMenu = functionMenu.getMenu( menuId );
				if( functionMenu != null )
					return functionMenu;
			}
		}
		functionMenu = null;
		return functionMenu;
	}

	public String getName()
	{
		return name;
	}

	public short getParentId()
	{
		return parentId;
	}

	/**
	 * 得到子菜单
	 */
	public FunctionMenu[] getSubMenu()
	{
		// Returns null, not an empty array, when there are no children; callers treat null as a
		// leaf.
		FunctionMenu []subMenu = subMenuVector.size()<1? null:new FunctionMenu[subMenuVector.size()];
		if( subMenu != null )
			subMenuVector.copyInto( subMenu );
		return subMenu;
	}
	
	/**
	 * 得到标识由哪一个 menu-tree 定义的该 FunctionMenu Id
	 */
	public int getTopMenuId()
	{
		return topMenuId;
	}
	
	/**
	 * 判断该菜单项是否为公共菜单（带有功能ID）
	 */
	public boolean isCommon()
	{
		return functionId != -1;
	}

	/**
	 * 该菜单是否打开
	 */
	public boolean isOn()
	{
		return on;
	}
	
	/**
	 * 读取菜单配置信息
	 */
	public boolean read( IoBuffer in )
	{
		// Stream layout: present flag, open flag, local flag, then either an id (name looked up in
		// STR_MENU) or an id, name and function id, then a has-children flag with a byte count. An
		// absent node leaves this node unchanged and returns false.
		boolean ret = false;
		 
		//是否有菜单数据
		if( in.getBoolean() )
		{
			this.on = in.getBoolean();
			
			//本地菜单：名称取自 STR_MENU；否则为带功能ID的公共菜单
			if( in.getBoolean() )
			{
				functionId = -1;
				this.id = in.getShort();
				this.name = ClientConstants.STR_MENU[this.id];
			}
			else
			{
				this.id = in.getShort();
				this.name = in.getString();
				functionId = in.getShort();
			}
			if( in.getBoolean() )
			{
				// A child whose presence flag is false uses up one boolean and is dropped, so the
				// list can be shorter than size. A negative size reads no children.
				byte size = in.getByte();
				FunctionMenu functionMenu;
				for( byte i = 0; i < size; i++ )
				{
					// Children inherit this node's tree id and take its id as their parent id,
					// which initTreeMenu and the back-key handling in the manager later use to
					// find levels.
					functionMenu = new FunctionMenu( topMenuId, this.id );
					if( functionMenu.read( in ) )
						subMenuVector.addElement( functionMenu );
				}
			}
			ret = true;
		}
		
		return ret;
	}

	/**
	 * 释放资源
	 */
	public void release()
	{
		name = null;
		subMenuVector = null;
	}

	/**
	 * 设置该菜单项是否打开
	 */
	public void setOn( boolean on )
	{
		this.on = on;
	}
	
	/**
	 * 设置 menu-tree 的主菜单 ID
	 */
	public void setTopMenuId( int topMenuId )
	{
		this.topMenuId = topMenuId;
	}

}
