/*
 * Represents one chat line. initMessage builds the "[channel]name:" prefix, wraps the text into
 * lines and splits each highlight string (HString) into per-line segments, stored in three
 * parallel vectors holding the text, the position and {color, index, line}. draw renders a range
 * of lines, overlays the underlined segments and records the drawn area for isPointed. The init*
 * methods size the parallel goods and highlight arrays; HString and color must be filled before
 * initMessage reads them.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ChatMessage
{
	/**
	 * Static, so one value is shared by every message, and copy's assignments to these fields
	 * change nothing.
	 */
	public static byte TimeStateInChat = 0;
	public static long ChatTime = 0;
	public static final int COLOR_POS = ClientConstants.CHAT_CHANNELCOLOR[7];
	byte type;// 聊天频道,如:系统/公会
	int stringColor = -1;
	
	/**GM消息显示特殊颜色*/
	boolean isGM = false;
	byte goodsSize = 0;
	byte posSize = 0;
	short sceneId = -1;
	int gx = 0;
	int gy = 0;
	String name = "";// 说话者名字.
	byte spriteType = 3;//说话者类型,如 玩家/Npc
	
	int spriteId = 0;
	String finalMessage = null;
	String[] message = null;//内容.
	String[] HString = null;
	RoleGoods[] goods = null;
	int[] color = null;
	int[] goodsId = null;
	
	int logtick = 0;//运行时间;

	byte paintStart = 0;//绘制的起始行数
	byte paintEnd   = 0;//绘制的结束行数

	byte scrollType = 2;//默认滚动方向
	byte specialType = 0;//特殊类型标志位

	Font f          = Defaults.sf;

	private int pointerX = 0,pointerY = 0,pointerW = 0,pointerH = 0;

	Vector xyV      = new Vector();
	Vector StringV  = new Vector();
	Vector colorV   = new Vector();

	public ChatMessage() {
		logtick = 0;
	}

	/**
	 * Shares array references and leaves message and the three vectors empty, so the copy needs
	 * initMessage before draw.
	 */
	public ChatMessage copy(){
		ChatMessage back = new ChatMessage();
		back.type = this.type;
		back.stringColor = this.stringColor;
		back.TimeStateInChat = TimeStateInChat;
		back.isGM = this.isGM;
		back.name = this.name;
		back.spriteType = this.spriteType;
		back.spriteId = this.spriteId;
		back.finalMessage = this.finalMessage;
		back.HString = this.HString;
		back.goods = this.goods;
		back.color = this.color;
		back.goodsId = this.goodsId;
		back.ChatTime = this.ChatTime;
		return back;
	};

	public void draw(int x, int y, Graphics g, int start, int end) {
		g.setFont(f);
		logtick++;
		// stringColor -1 means the channel color is used, unless the message is from a GM.
		if (stringColor==-1) {
			if (isGM) {g.setColor(0xff00ff);}
			else g.setColor(ClientConstants.CHAT_CHANNELCOLOR[type]);
		}
		else {
			g.setColor(stringColor);
		}
		for (int i = start; i < end; i++) {
			UtilGraphics.drawStringWithImage(g, message[i], x, y + (i - start) * f.getHeight() );
		}
		if (HString != null) {drawHightColor(x,y,g,start,end);}
		 
		// The hit area is the position and height of the lines just drawn; pointerW is fixed in
		// initMessage(String).
		pointerX                                = x;
		pointerY = y;
		pointerH = (end-start)*g.getFont().getHeight();
		
		g.setFont(Defaults.sf);
		
	}

	public void drawHightColor(int x,int y,Graphics g,int start,int end) {
		for (int i = 0; i<StringV.size(); i++) {
			
			int[] StringColor       = (int[])colorV.elementAt(i);
			if (StringColor[2]<start || StringColor[2]>=end) continue;
			
			int MX                  = ((short[])(xyV.elementAt(i)))[0];// 起始x坐标
			int MY                  = ( ((short[])xyV.elementAt(i))[1])-f.getHeight()*start;
			// 起始y坐标
			MX                = MX+x;
			MY                = MY+y;

			String s          = ((String)StringV.elementAt(i));// 特殊符号的字符串.
			// 画特殊符号
			UtilGraphics.drawString(s, MX, MY, 20, -1, StringColor[0], g);
			// 画下横线
			g.setColor(0xffff00);
			// Underline is drawn one font height below the segment's top.
			g.drawLine(MX, MY+f.getHeight(), MX+f.stringWidth(s), MY+f.getHeight() );

		}
	}

	/**
	 * Returns null when goods is null or empty; otherwise the array runs parallel to goods.
	 */
	public int[] getGoodColors() {
		if (goods == null) return null;
		else if (goods.length <= 0) return null;
		int[] buf = new int[goods.length];
		for (int i = 0; i < goods.length; i++) {
			buf[i] = ClientConstants.QUALITYCOLOR[goods[i].getColor()];
		}
		return buf;
	}

	public String[] getGoodNames() {
		if (goods == null) return null;
		else if (goods.length <= 0) return null;
		String[] buf = new String[goods.length];
		for (int i = 0; i < goods.length; i++) {
			buf[i] = goods[i].getName();
		}
		return buf;
	}

	/**
	 * A count of zero or less clears both arrays.
	 */
	public void initGoods(int num) {
		if (num <= 0) {
			goods = null;
			goodsId = null;
		} else {
			goods = new RoleGoods[num];
			goodsId = new int[num];
		}
	}

	public void initHString(int num){
		if (num <= 0) {
			HString = null;
			color = null;
		} else {
			HString = new String[num];
			color = new int[num];
		}
	}

	/**
	 * Sizes all four parallel arrays to the same count.
	 */
	public void initHightColorGoods(int num) {
		if (num <= 0) {
			goods = null;
			goodsId = null;
			HString = null;
			color = null;
		} else {
			goods = new RoleGoods[num];
			goodsId = new int[num];
			HString = new String[num];
			color = new int[num];
		}
	}

	/**
	 * The wrap width is the canvas width minus 10 and also serves as the hit width.
	 */
	public void initMessage(String str) {
		pointerW = Defaults.CANVAS_W - 10;

		StringBuffer msg                         = new StringBuffer();
		msg.append("[" + ClientConstants.chatType[type]+ "]");

		if (!UtilString.empty(name)) {
			msg.append(name + ":");
		}

		finalMessage = msg.append(str).toString();

		// Chat faces are replaced before wrapping, so highlight positions index into the replaced
		// text.
		initMessage(UtilString.replaceChatFaceWithFlog(finalMessage),pointerW,Defaults.sf);
	}

	/**
	 * The finalMessage parameter shadows the field, and every index below refers to this text.
	 */
	public void initMessage(String finalMessage,int w,Font f) {

		this.f = f;
		
		message                            = UtilString.refreashChatFaceFlog(UtilString.split(finalMessage, w, f));

		if (HString != null) {
			int[][] pos = new int[HString.length][2];	// 两列分别代表起始位置和结束位置
			int num = HString.length;					// 有多少个需要特殊显示的字符串
			// ht maps each highlight string to the index after its last match, so repeats find
			// later occurrences: in "ab ab", two "ab" entries match at 0 and then 3.
			Hashtable ht = new Hashtable();				// 用作保存寻找位置的当前起始位置,防止相同的字符串出现多次
			for (int i = 0; i < num; i++) {
				if (ht.containsKey(HString[i])) {
					pos[i][0] = finalMessage.indexOf(HString[i], Integer.parseInt((String) ht.get(HString[i])));		// 开始位置
					// End is inclusive; when there is no match the start is -1 and the entry is
					// skipped later.
					pos[i][1] = pos[i][0] + HString[i].length() - 1;													// 结束位置
					if (pos[i][0] != -1) {
						ht.put(HString[i], String.valueOf(pos[i][1] + 1));
					}
				}  else  {
					pos[i][0] = finalMessage.indexOf(HString[i]);
					pos[i][1] = pos[i][0] + HString[i].length() - 1;
					if (pos[i][0] != -1)
						ht.put(HString[i], String.valueOf(pos[i][1] + 1));
				}
			}
			// Treats the wrapped lines as consecutive slices of the text: lines "abcd","ef" give
			// [0,3],[4,5].
			short [][] lineHead =new short[message.length][2];/** 保存每条线的首尾位置 **/
			
			for (int i = 0; i< lineHead.length; ++i) {
				if (i == 0) {
					lineHead[0][0] = 0;
					lineHead[0][1] = (short) (message[0].length() - 1);
				} else {
					lineHead[i][0] = (short) (lineHead[i-1][1]+1);
					lineHead[i][1] = (short) (lineHead[i][0]+ message[i].length() -1);	// 保存的结束位置是指在一行中的结束位置
				}
			}		
		
			for (int i = 0; i < num; i++) {
				if (pos[i][0] != -1) {
					short lineNumber = (short) Util.getlineNum(lineHead, (short)pos[i][0]);					// 起始位置在哪一行
					short lineOffset =  (short) (pos[i][0] - lineHead[lineNumber][0]);	// 从起始行行首到特殊字符串的偏移量
					
					short lineNumber1 = (short) Util.getlineNum(lineHead, (short)pos[i][1]);
					
					// A match within one line becomes one segment, with x equal to the width of
					// the text before it on that line.
					if (lineNumber == lineNumber1) {
						StringV.addElement(HString[i]);
  						short[] xy = new short[2];
						if (lineOffset == 0) {
							xy[0] = 0;
							xy[1] = (short) (f.getHeight()*lineNumber);
						} else {
							xy[0] = (short) f.stringWidth(finalMessage.substring(lineHead[lineNumber][0],pos[i][0]));
							xy[1] = (short) (f.getHeight()* lineNumber);
						}
						xyV.addElement(xy);
						int[] tempColor = {color[i],(byte)i,(byte) lineNumber};
						colorV.addElement(tempColor);
					} else {
						// A match that spans lines is split: the first segment runs from the match
						// start to the end of its line at that line's offset, middle lines are
						// taken whole, and the last segment runs from its line's start to the
						// match end, both at x 0.
						int lineCount = lineNumber1 - lineNumber;
						for (int j = 0; j < lineCount + 1; j++) {
							if (j == 0) {
								StringV.addElement(finalMessage.substring(pos[i][0],lineHead[lineNumber][1] + 1));
								short[] xy = new short[2];
								if (lineOffset == 0) {
									xy[0] = 0;
									xy[1] = (short) (f.getHeight()*lineNumber);
								} else {
									xy[0] = (short) f.stringWidth(finalMessage.substring(lineHead[lineNumber][0],pos[i][0]));
									xy[1] = (short) (f.getHeight()*lineNumber);
								}
								xyV.addElement(xy);
								int[] tempColor = {color[i],(byte)i,(byte) lineNumber};
								colorV.addElement(tempColor);
							} else if (j == lineCount) {
								StringV.addElement(finalMessage.substring(lineHead[lineNumber1][0], pos[i][1] + 1));
								short[] xy1 = {000,(short) (f.getHeight()*lineNumber1)};
								xyV.addElement(xy1);
								int[] tempColor = {color[i],(byte)i,(byte) lineNumber1};
								colorV.addElement(tempColor);
							} else {
								StringV.addElement(finalMessage.substring(lineHead[lineNumber + j][0], (lineHead[lineNumber + j][1] + 1) ));
										short[] xy1 = {000,(short) (f.getHeight()* (lineNumber + j))};
										xyV.addElement(xy1);
										int[] tempColor = {color[i],(byte)i,(byte) (lineNumber + j)};
										colorV.addElement(tempColor);
							}
						}
					}
				}
			}
			
			
		}
		// By default every wrapped line is painted.
		paintEnd = (byte) message.length;
	}

	/**
	 * Uses the area recorded by the most recent draw.
	 */
	public boolean isPointed(){
		return PointerUtil.isPointerInArea(pointerX, pointerY, pointerW, pointerH);
	}
	
}
