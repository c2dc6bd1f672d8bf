/*
 * Static helpers for a MIDP game: byte and bit packing, random numbers, stream reading, string
 * splitting, wrapping text to a font width, laying out text with coloured keywords, image loading,
 * scaling and cropping, image lookup through PNG groups, and formatting of time and money.
 * InitHighColor builds on splitStringOneScreen and getlineNum and measures with the shared font
 * Defaults.sf. The static Random is shared by both random methods. The isKEmulator flag is fixed
 * once, when the class loads, and decides how getTime reads the clock. The long-press helpers
 * write their state into fields of Defaults.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class Util {
   /**
    * Shared by both random overloads, so every caller draws from one sequence.
    */
   static Random rand = new Random();
   /**
    * Assigned once in the static block near the end of the class; getTime branches on it.
    */
   public static final boolean isKEmulator;
	/**
	 * Big-endian: temp[0] is the most significant byte, and the array needs at least four entries.
	 * The & 255 stops sign extension, so byte -1 adds 255; for example {0,0,1,2} gives 258.
	 */
	public static final int ByteToInt(byte[] temp) {
		return (temp[0] & 255) << 24 | (temp[1] & 255) << 16
				| (temp[2] & 255) << 8 | temp[3] & 255;
	}

	/***********************************************************************
	 * 字体加颜色
	 * displayStr null 没有加颜色，返回Null
	 * Keys 为null 或者""或者 displayStr 中没有要加颜色的字符 ,返回显示字串
	 * Vector[]数组含义：0.highColorStr；1.highColorXY；2 strNormal; 
	 *                 3 strNormalXY; 4 colorType;
   
	 ************************************************************************/
	// 一排两种字颜色
	public static Vector[] InitHighColor(int frameX, int frameY, int paintW,
			int add, String displayStr, String[] Keys, int[] Values) {
		// Returns five vectors: coloured pieces with their x,y, plain pieces with their x,y, and
		// colour values. Each x,y is a short[2] in pixels, so a piece spanning a wrapped line
		// break is split into one piece per line.
		if (displayStr == null)
			return null;
		else {
			Vector vTempKeys = new Vector();
			Vector ColorType = new Vector();
			// Keeps only non-empty keys that occur in displayStr; a key that never appears would
			// otherwise produce no positions.
			if (Keys != null) {
				/* 去除串中不存在的字符 */
				for (byte i = 0; i < Keys.length; i++) {
					if (!"".equals(Keys[i])) {
						if (displayStr.indexOf(Keys[i]) != -1) {
							vTempKeys.addElement(Keys[i]);
						}
					}
				}
			}
			String[] Keys_n = null;
			if (vTempKeys.size() == 0) {
				Keys_n = null;
			} else {
				/* 把要加颜色的字赋值到新串 */
				Keys_n = new String[vTempKeys.size()];
				for (byte i = 0; i < vTempKeys.size(); i++) {
					Keys_n[i] = (String)vTempKeys.elementAt(i);
				}
			}
			Vector highColorStr = new Vector();
			Vector highColorXY = new Vector();
			Vector strNormal = new Vector();
			Vector strNormalXY = new Vector();
			// Wraps the whole text first; the layout below maps character offsets to these wrapped
			// lines.
			String[] lineStr = splitStringOneScreen(displayStr, paintW,
					Defaults.sf);
			int lineCount = lineStr.length;
			// With no usable key, every wrapped line is plain text at frameX, one line every add
			// pixels, and the coloured vectors and ColorType stay empty.
			if (Keys_n == null) {
				for (int i = 0; i < lineCount; i++) {
					short[] xy = { (short) frameX, (short) (frameY + i * add) };
					strNormal.addElement(lineStr[i]);
					strNormalXY.addElement(xy);
				}
				return new Vector[] { highColorStr, highColorXY, strNormal,
						strNormalXY, ColorType };
			} else {
				{ /* 设置一个二维数组 用于取得所有要加颜色的字串位置 */
					int searchIndex = 0;
					int searchSum = 0;
					/* 计算出存在字串的总个数 */
					for (int i = 0; i < Keys_n.length; i++) {
						// Counts non-overlapping occurrences, resuming the search after each
						// match's end; key "ab" in "abab" counts 2.
						while (true) {
							searchIndex = displayStr.indexOf(Keys_n[i],
									searchIndex);
							if (searchIndex == -1) {
								searchIndex=0;
								break;
							} else {
								searchIndex = searchIndex + Keys_n[i].length();
								searchSum++;
							}
						}
						searchIndex = 0;
					}
					// Each row is a [start, end) character range of one key occurrence, filled in
					// the same order as the counting loop.
					int[][] pos = new int[searchSum][2];
					for (int i = 0, searchIndexTemp = 0, z = 0; i < Keys_n.length; i++) {
						while (true) {
							searchIndexTemp = displayStr.indexOf(Keys_n[i],
									searchIndexTemp);
							if (searchIndexTemp == -1) {
								searchIndexTemp=0;
								break;
							} else {
								pos[z][0] = searchIndexTemp;
								pos[z][1] = pos[z][0] + Keys_n[i].length();
								z++;
								searchIndexTemp = searchIndexTemp
										+ Keys_n[i].length();
							}
						}
						searchIndexTemp = 0;
					}
					/* 排序 */
					for (int i = 0; i < pos.length - 1; i++) {
						for (int j = i + 1; j < pos.length; j++) {
							if (pos[i][0] > pos[j][0]) {
								int temp = pos[i][0];
								pos[i][0] = pos[j][0];
								pos[j][0] = temp;
								int temp2 = pos[i][1];
								pos[i][1] = pos[j][1];
								pos[j][1] = temp2;
							}
						}
					}
					/* 设置非加颜色字串 二维数组大小 有可能比加颜色字串数大 */
					int arrayCount = 0;
					// Gaps between n matches number n-1, plus one before if the first match is not
					// at 0, plus one after if the last does not end the text. With "xabyab" and
					// key "ab" (ranges [1,3),[4,6)), this gives 2: [0,1) and [3,4).
					if (pos[0][0] == 0) {
						if (pos[pos.length - 1][1] == displayStr.length()) { // 字符都满
							arrayCount = searchSum - 1;
						} else { // 字符左满
							arrayCount = searchSum;
						}
					} else {
						if (pos[pos.length - 1][1] == displayStr.length()) { // 右满
							arrayCount = searchSum;
						} else {
							arrayCount = searchSum + 1;
						}
					}
					short[][] noColourPos = new short[arrayCount][2];
					/* 初始化非加颜色集 */
					for (int i = 0, z = 0; i < noColourPos.length && z < searchSum; i++) {
						if (i == 0 && z == 0) {
							if (pos[0][0] == 0) {
								noColourPos[i][0] = (short) pos[z++][1];
								noColourPos[i][1] = (short) (z < searchSum ? pos[z][0] : displayStr.length());
							} else {
								noColourPos[i][0] = 0;
								noColourPos[i][1] = (short) pos[z][0];
							}
						} else if (z == searchSum - 1) { // 最后一个
							if (pos[z][1] != displayStr.length()) {
								noColourPos[i][0] = (short) pos[z][1];
								noColourPos[i][1] = (short) (displayStr.length());
							}
						} else {
							noColourPos[i][0] = (short) pos[z++][1];
							noColourPos[i][1] = (short) pos[z][0];
							if (noColourPos[i][1] < noColourPos[i][0]) {
								noColourPos[i][1] = noColourPos[i][0];
							}
						}
					}

					/* 换算行数 为了方便处理时候 高颜色字在几行 */
					short[][] lineDate = new short[lineCount][2];
					short lineCount3 = 0;
					for (int i = 0; i < lineCount; i++) {
						if (i == 0) {
							lineDate[i][0] = 0;
							lineDate[i][1] = (short) lineStr[i].length();
						} else {
							lineDate[i][0] = lineDate[i - 1][1];
							lineDate[i][1] = (short) (lineDate[i][0] + lineStr[i]
									.length());
						}
					}

					/* 拼出非颜色字符集 */
					for (int i = 0; i < noColourPos.length; i++) {
						if (noColourPos[i][0] == -1) {
							continue;
						}
						// getlineNum treats both ends as inclusive, so an offset on a line
						// boundary, such as 4 above, resolves to the earlier line.
						lineCount3 = Util.getlineNum(lineDate,
								noColourPos[i][0]);
						short colorFlagAtLineX = (short) (noColourPos[i][0] - lineDate[lineCount3][0]);
						short lineCount4 = Util.getlineNum(lineDate,
								noColourPos[i][1]);
						if (lineCount3 == lineCount4) {
							String colorStr = displayStr.substring(
									noColourPos[i][0], noColourPos[i][1]);
							strNormal.addElement(colorStr);
							short[] xy2 = new short[2];
							// A segment not at line start is shifted right by the pixel width of
							// the text before it on that line.
							if (colorFlagAtLineX == 0) {
								xy2[0] = (short) frameX;
								xy2[1] = (short) (frameY + lineCount3 * add);
							} else {
								String Str = displayStr.substring(
										lineDate[lineCount3][0],
										noColourPos[i][0]);
								xy2[0] = (short) (Defaults.sf.stringWidth(Str) + frameX);
								xy2[1] = (short) (frameY + lineCount3 * add);
							}
							strNormalXY.addElement(xy2);
						} else {
							// A segment crossing lines is cut into a tail of its first line, whole
							// middle lines and a head of its last line, the last two starting at
							// frameX.
							int distance = lineCount4 - lineCount3;
							for (int t = 0; t <= distance; t++) {
								short[] xy2 = new short[2];
								// When the segment starts exactly at a boundary offset, this tail
								// is the empty string placed at the end of the previous line.
								if (t == 0) // 首行
								{
									String Str = displayStr.substring(
											noColourPos[i][0],
											lineDate[lineCount3][1]);
									strNormal.addElement(Str);
									if (colorFlagAtLineX == 0) {
										xy2[0] = (short) frameX;
										xy2[1] = (short) (frameY + lineCount3
												* add);
									} else {
										String Str2 = displayStr.substring(
												lineDate[lineCount3][0],
												noColourPos[i][0]);
										xy2[0] = (short) (Defaults.sf
												.stringWidth(Str2) + frameX);
										xy2[1] = (short) (frameY + lineCount3
												* add);
									}
									strNormalXY.addElement(xy2);
								} else if (t == distance) {
									String Str2 = displayStr.substring(
											lineDate[lineCount4][0],
											noColourPos[i][1]);
									strNormal.addElement(Str2);
									xy2[0] = (short) frameX;
									xy2[1] = (short) (frameY + lineCount4 * add);
									strNormalXY.addElement(xy2);
								} else {
									String Str3 = displayStr.substring(
											lineDate[lineCount3 + t][0],
											lineDate[lineCount3 + t][1]);
									strNormal.addElement(Str3);
									xy2[0] = (short) frameX;
									xy2[1] = (short) (frameY + (lineCount3 + t)
											* add);
									strNormalXY.addElement(xy2);
								}
							}
						}
					}

					/* 拼出加颜色字符集 */
					for (int i = 0; i < pos.length; i++) {
						if (pos[i][0] == -1) {
							continue;
						}
						lineCount3 = getlineNum(lineDate, (short) pos[i][0]);
						short colorFlagAtLineX = (short) (pos[i][0] - lineDate[lineCount3][0]);
						short lineCount4 = getlineNum(lineDate,
								(short) pos[i][1]);
						if (lineCount3 == lineCount4) {
							String colorStr = displayStr.substring(pos[i][0],
									pos[i][1]);
							highColorStr.addElement(colorStr);
							short[] xy2 = new short[2];
							if (colorFlagAtLineX == 0) {
								xy2[0] = (short) frameX;
								xy2[1] = (short) (frameY + lineCount3 * add);
							} else {
								String Str = displayStr.substring(
										lineDate[lineCount3][0], pos[i][0]);
								xy2[0] = (short) (Defaults.sf.stringWidth(Str) + frameX);
								xy2[1] = (short) (frameY + lineCount3 * add);
							}
							highColorXY.addElement(xy2);
						} else {
							int distance = lineCount4 - lineCount3;
							for (int t = 0; t <= distance; t++) {
								short[] xy2 = new short[2];
								if (t == 0) // 首行
								{
									String Str = displayStr.substring(
											pos[i][0], lineDate[lineCount3][1]);
									highColorStr.addElement(Str);
									if (colorFlagAtLineX == 0) {
										xy2[0] = (short) frameX;
										xy2[1] = (short) (frameY + lineCount3
												* add);
									} else {
										String Str2 = displayStr.substring(
												lineDate[lineCount3][0],
												pos[i][0]);
										xy2[0] = (short) (Defaults.sf
												.stringWidth(Str2) + frameX);
										xy2[1] = (short) (frameY + lineCount3
												* add);
									}
									highColorXY.addElement(xy2);
								} else if (t == distance) {
									String Str2 = displayStr.substring(
											lineDate[lineCount4][0], pos[i][1]);
									highColorStr.addElement(Str2);
									xy2[0] = (short) frameX;
									xy2[1] = (short) (frameY + lineCount4 * add);
									highColorXY.addElement(xy2);
								} else {
									String Str3 = displayStr.substring(
											lineDate[lineCount3 + t][0],
											lineDate[lineCount3 + t][1]);
									highColorStr.addElement(Str3);
									xy2[0] = (short) frameX;
									xy2[1] = (short) (frameY + (lineCount3 + t)
											* add);
									highColorXY.addElement(xy2);
								}
							}
						}
					}
					/* 去除空串 */
					for (int i = 0; i < highColorStr.size(); i++) {
						if (highColorStr.elementAt(i).equals("")) {
							highColorStr.removeElementAt(i);
							highColorXY.removeElementAt(i);
						}
					}
					// A piece equal to a key takes that key's value. A piece that is only part of
					// a key, because the key was wrapped, also takes it; if joining it with the
					// next piece rebuilds the key, that next piece gets the same value and is
					// skipped. Key "hello" wrapped as "hel" and "lo" gives two equal entries.
					for (int i = 0; i < highColorStr.size(); i++) {
						for (int t = 0; t < Keys_n.length; t++) {
							if (highColorStr.elementAt(i).equals(Keys_n[t])) {
								ColorType.addElement(Values[t] + "");
								break;
							} else {
								String ColorStr = (String) highColorStr
										.elementAt(i);
								if (Keys_n[t].indexOf(ColorStr) != -1) { 
									ColorType.addElement(Values[t] + "");
									if (i < highColorStr.size() - 1) {
										ColorStr = ColorStr
												+ (String) highColorStr
														.elementAt(i + 1);
										if (Keys_n[t].equals(ColorStr)) {
											ColorType.addElement(Values[t] + "");
											i++;
										}
									} else {
										break;
									}
									break;
								}
							}
						}
					}
					return new Vector[] { highColorStr, highColorXY, strNormal,
							strNormalXY, ColorType };
				}
			}
		}
	}

	/**
	 * Inverse of ByteToInt, most significant byte first; 258 gives {0,0,1,2}.
	 */
	public static final byte[] IntToByte(int temp) {
		byte[] ret = new byte[4];
		ret[3] = (byte) (temp & 0xff);
		ret[2] = (byte) (((temp) & 0xff00) >> 8);
		ret[1] = (byte) (((temp) & 0xff0000) >> 16);
		// The mask is a negative int and >> keeps the sign, but the byte cast keeps only the low 8
		// bits, so the result is still the top byte.
		ret[0] = (byte) (((temp) & 0xff000000) >> 24);
		return ret;
	}

	public static final byte Num_R2(int s) {
		// Drops the two low bits, then keeps 8 bits: 1030 >> 2 is 257, and 257 & 0xff is 1.
		return (byte) (s >> 2 & 0x000000ff);
	}

	public static void OpenIE(final MIDlet midlet, final String str) {
		if (midlet != null) {
			// platformRequest runs on its own thread so the caller does not wait; a
			// ConnectionNotFoundException is ignored and a null midlet does nothing.
			new Thread() {
				public void run() {
					try {
						midlet.platformRequest(str);
					} catch (ConnectionNotFoundException ce) {
					}
				}
			}.start();
		}
	}

	public static int String2Int(String val) {
		int jbd = 0;
		try {
			// A null or non-numeric string throws inside and yields 0, the same result as "0".
			jbd = Integer.parseInt(val);
		} catch (Exception ex) {
		}
		return jbd;
	}

	public static int abs(int param) {
		// Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
		return param >= 0 ? param : -param;
	}

	public static String[] add2StrArray(String[] arr, String s, int order) {
		String[] retArr;
		// A null s returns arr itself; a null arr returns {s} whatever order is.
		if (s == null) {
			retArr = arr;
		} else if (arr == null) {
			retArr = new String[] { s };
		} else {
			Vector v = new Vector();
			// The order check runs before arr[i] is added, so s lands in front of the element at
			// index order: {"a","b"} with "x" at 1 gives {"a","x","b"}.
			for (int i = 0; i < arr.length; v.addElement(arr[i++])) {
				if (i == order) {
					v.addElement(s);
				}
			}
			// order equal to the length appends; an order below 0 or above the length leaves s
			// out.
			if (arr.length == order) {
				v.addElement(s);
			}
			retArr = new String[v.size()];
			v.copyInto(retArr);
		}
		return retArr;
	}

	public static void addIcon2(Hashtable icon, short actionId) {
		if (actionId >= 0) {
			// The group id is the thousands part: action 2015 belongs to group "2". Negative ids
			// are ignored.
			int imageGroupId = actionId / 1000;
			GPNGGroupData pngGpData = (GPNGGroupData) GDataManager
					.getObjectData(GDataManager.DATATYPE_PNGGROUP,
							String.valueOf(imageGroupId), false);
			if (pngGpData != null) {
				// The id is passed through getTaxisId, and the caller's icon table is handed to
				// the group's getImageMap.
				pngGpData.getImageMap(Util.getTaxisId(new short[] { actionId }), icon);
			}
		}
	}

	public static String byte2string(byte[] b, int offset, int len) {
		String result = null;
		try {
			// Returns null if the platform lacks UTF-8, since UnsupportedEncodingException is an
			// IOException.
			result = new String(b, offset, len, "UTF-8");
		} catch (IOException e) {

		}
		return result;
	}
	public static Image createImage(String name) {
		Image img = null;
		try {
			// Null when the resource cannot be read; the stack trace is printed.
			img = Image.createImage(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	public static Image createImage(byte[] array) {
		Image img = null;
		try {
			// Every exception, including a null array, is swallowed and gives null.
			img = Image.createImage(array, 0, array.length);
		} catch (Exception e) {
		}
		return img;
	}
	public static int[] delInts(int[] oldInt, int del) {
		int[] newArry = null;
		// Returns null when del is outside the array or the array has one element or none;
		// otherwise a copy without index del, so {5,6,7} with del 1 gives {5,7}.
		int len = oldInt.length;if(!((del<0 || del >= len)||len-1<=0)){
		newArry = new int[oldInt.length - 1];
		for (int i = 0, step = 0; i < oldInt.length; i++) {
			if (del == i) {
				continue;
			}
			newArry[step] = oldInt[i];
			step++;
		}
		}
		return newArry;
	}

	/***************************************************************************
	 * 返回按照要求缩放后的Image
	 * 
	 * @param src需要处理图像
	 * @param nwidth新的图像的宽
	 * @param nheight新的图像的高
	 **************************************************************************/
	public static Image effect_resizeImage(Image src, int nwidth, int nheight) {
		int width = src.getWidth();
		int height = src.getHeight();
		int rgb[] = new int[width * height];
		src.getRGB(rgb, 0, width, 0, 0, width, height);
		int ss = width * height;
		for (int i = 0; i < ss; i++) {
			// Opaque white (all ARGB bits set) becomes the same colour with zero alpha, so white
			// pixels turn transparent in the alpha-enabled image built at the end.
			if (rgb[i] == -1)
				rgb[i] = 16777215;
		}
		int rgbnew[] = new int[nwidth * nheight];
		for (int yIndex = 0; yIndex < nheight; yIndex++) {
			for (int xIndex = 0; xIndex < nwidth; xIndex++) {
				// Nearest neighbour: destination column x reads source column x*width/nwidth, so
				// halving 100 pixels to 50 maps x=10 to 20; rows scale the same way.
				rgbnew[yIndex * nwidth + xIndex] = rgb[xIndex * width / nwidth
						+ yIndex * height / nheight * width];
			}
		}
		return Image.createRGBImage(rgbnew, nwidth, nheight, true);
	}
	public static String getBufTime(int time) {
		String str = "";
		// Only the largest whole unit is shown and the rest is truncated: 3700 seconds gives
		// "1小时".
		if (time >= 60 * 60 * 24) {
			str = time / (60 * 60 * 24) + "天";
		} else {
			if (time >= 60 * 60) {
				str = time / (60 * 60) + "小时";
			} else {
				if (time >= 60) {
					str = time / (60) + "分钟";
				} else {
					str = time + "秒钟";
				}
			}
		}
		return str;
	}
	public static int getCurrentIndexUPDN(int index, int length, int up1down2) {
		// -1 steps back and -2 steps forward, each wrapping at the ends (index 0 of 5 going back
		// becomes 4); any other value returns index unchanged.
		if (up1down2 <= 0) {
			if (up1down2 == -1) {
				if (index == 0) {
					index = length - 1;
				} else {
					index--;
				}
			} else if (up1down2 == -2) {
				if (index == length - 1) {
					index = 0;
				} else {
					index++;
				}
			}
		}
		return index;
	}
	public static int getDistance2(short x1, short y1, short x2, short y2) {
		int temp1 = x1 - x2;
		int temp2 = y1 - y2;
		// Squared distance, to be compared with a squared radius without a square root.
		return temp1 * temp1 + temp2 * temp2;
	}
	public static byte getFaceDirection(int dx, int dy) {
		// The larger axis wins and a tie goes to the horizontal codes: vertical gives 2 for
		// positive dy and 0 otherwise, horizontal gives 1 for positive dx and 3 otherwise. dx=3,
		// dy=-5 gives 0.
		return Math.abs(dy) > Math.abs(dx) ? (dy > 0 ? (byte) 2 : (byte) 0)
				: (dx > 0 ? (byte) 1 : (byte) 3);
	}

	public static byte getFaceDirection(GBaseSprite target, GBaseSprite obj) {
		if (obj == null) {
			return target.dir;
		} else if (obj.mapX == target.mapX || obj.mapY == target.mapY) {
			return target.dir;
		} else {
			return getFaceDirection(obj.mapX - target.mapX, obj.mapY
					- target.mapY);
		}
	}

	public static long getFeeMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	/***************************************************************************
	 * 获取一个字节的高4Bit值
	 * 
	 * @param v一个字节值
	 * @return 一个字节的高4Bit值
	 **************************************************************************/

	public static byte getHigh4Bits(byte v) {
		// Masking after the shift removes the copied sign bits, so byte 0xA5 gives 10 rather than
		// a negative value.
		return (byte) ((v >> 4) & 15);

	}

	public static Image getImage(Image src, int W, int H, int actionId) {
		Image drawImage = null;
		if (src != null) {
			int[] rgb = new int[W * H];
			// Treats src as a horizontal strip of W by H frames and copies frame actionId,
			// starting at x = actionId * W (16-pixel frames, id 3, x 48).
			src.getRGB(rgb, 0, W, actionId * W, 0, W, H);
			drawImage = Image.createRGBImage(rgb, W, H, true);
		}
		return drawImage;
	}

	public static Image getImageFromPngGroup(short actionId) {
		Image[] imageAry = getImageFromPngGroup(new short[] { actionId });
		// Null or an empty result gives null.
		return imageAry != null && imageAry.length > 0 ? imageAry[0] : null;
	}
	public static Image[] getImageFromPngGroup(short[] actionId) {
		if (actionId != null) {
			// The group comes from the first id only, so all ids should share the same thousands
			// part.
			int ImageGroup = actionId[0] / 1000;
			GPNGGroupData pngGdata = (GPNGGroupData) GDataManager
					.getObjectData(GDataManager.DATATYPE_PNGGROUP, String
							.valueOf(ImageGroup), false);
			if (pngGdata != null) {
				Hashtable imageMap = pngGdata.getImageMap(Util
						.getTaxisId(actionId), new Hashtable());
				// Images come out in Hashtable enumeration order, which need not match the sorted
				// id order.
				Image[] image = new Image[imageMap.size()];
				Enumeration enum1 = imageMap.elements();
				byte i = 0;
				while (enum1.hasMoreElements()) {
					image[i] = (Image) enum1.nextElement();
					i++;
				}
				return image;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/***************************************************************************
	 * 描述：获取所需要的数据总行数
	 * @param allNum:所需要元素的个数, 类似于：String[]中的元素个数
	 * @param lineNum:每行放置的个数， 一行所放置的个数
	 * @return 返回所需要的行数
	 * <p>示例：getLineNumInt(3,2)==2</p>
	 * 
	 **************************************************************************/

	public static int getLineNumInt(int allNum, byte lineNum) {
		// Ceiling division: 5 items, 2 per line, gives 3. A lineNum of 0 throws
		// ArithmeticException.
		return (allNum % lineNum == 0) ? (allNum / lineNum)
				: (allNum / lineNum == 0 ? 1 : (allNum / lineNum + 1));
	}

	/***************************************************************************
	 * 获取一个字节的低4Bit值
	 * 
	 * @param v一个字节值
	 * @return 一个字节的低4Bit值
	 **************************************************************************/

	public static byte getLow4Bits(byte v) {
		return (byte) (v & 15);
	}

	public static String getMoney(long lVal) {
		StringBuffer sb = new StringBuffer();
		// 100 of the lower unit make one of the higher: 250 gives "2金50银", and 0 gives an empty
		// string.
		long gold = lVal / 100;
		long silve = lVal % 100;
		if (gold > 0)
			sb.append(gold + "金");
		if (silve > 0)
			sb.append(silve + "银");
		return sb.toString();
	}
	public static byte getRoleFreeAction(byte roleSex) {
		// Returns 1 whatever roleSex is.
		byte freeActionIndex=1;
		return freeActionIndex;
	}
	public static String getString(byte[] bytes) {
		String str = null;
		if (bytes == null) {
			str = null;
		} else {
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte becomes one char with sign extension, so only bytes 0 to 127 map to
				// the matching character; UTF-8 text is not decoded here.
				strBuffer.append((char) bytes[i]);
			}
			str = strBuffer.toString();
		}
		return str;
	}

	public static short[] getTaxisId(short[] actionId) {
		int actionIdLen = actionId.length;
		short[] newActionId = new short[actionIdLen];
		short actionIdCount = 0;
		// Drops negative ids and keeps the first copy of each duplicate.
		for (int i = 0; i < actionIdLen; i++) {
			if (actionId[i] < 0) {
				continue;
			}
			boolean isSame = true;
			for (int j = 0; j < actionIdCount; j++) {
				if (newActionId[j] == actionId[i]) {
					isSame = false;
					break;
				}
			}
			if (isSame) {
				newActionId[actionIdCount++] = actionId[i];
			}
		}
		short[] returnActionId = new short[actionIdCount];
		System.arraycopy(newActionId, 0, returnActionId, 0, actionIdCount);
		// Insertion sort, ascending; {5,-1,3,5} gives {3,5}, and an input with no usable id gives
		// an empty array.
		for (int i = 1; i < actionIdCount; i++) {
			short temp = returnActionId[i];
			int j = i;
			while (returnActionId[j - 1] > temp) {
				returnActionId[j] = returnActionId[j - 1];
				j = j - 1;
				if (j <= 0) {
					break;
				}
			}
			returnActionId[j] = temp;
		}
		return returnActionId;
	}
	/***************************************************************************
	 * 为了统一KEM和KV时间方法不同的而存在的方法 统一使用API接口获得时间
	 ***************************************************************************/
	public static final long getTime() {
		long ltime;
		// Both branches return milliseconds since the epoch; the flag only selects which API reads
		// them.
		if (isKEmulator) {
			ltime = Calendar.getInstance().getTime().getTime();
		} else {
			ltime = System.currentTimeMillis();
		}

		return ltime;
	}

	public static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	/********************
	 * 获得图片翻转的显示标志
	 * 
	 * isSword==true, 水平翻转; isMirror==true, 垂直翻转
	 * 
	 * return 翻转标志
	 *********************************************************************************************************************/
	public static final byte getTransFlag(boolean isSword, boolean isMirror) {
		byte flag = Sprite.TRANS_NONE;

		if (isSword) {// 水平方向
			// In MIDP, TRANS_MIRROR is 2 and TRANS_MIRROR_ROT180 is 1, so setting both flips gives
			// 3, which is TRANS_ROT180: the horizontal and vertical flips combined.
			flag = Sprite.TRANS_MIRROR;
		}

		if (isMirror) {// 垂直方向上
			flag = (byte) (flag | Sprite.TRANS_MIRROR_ROT180);
		}

		return flag;
	}

	public static String getYuanBao(int iCurCapital,int n) {
		String money = "";
		int gold = iCurCapital / 100;
		int slive = iCurCapital % 100;
		String gname="";
		String sname="";
		// n equal to 1 picks the leaf unit names, and any other value picks the ingot names.
		if(n==1){
		 gname="金叶子";
		 sname="银叶子";
		}else{
		 gname="金元宝";
		 sname="银元宝";
		}
		if (gold > 0)
			money += gold + gname;
		if (slive > 0)
			money += slive + sname;
		// Zero spells out both units; 305 with n other than 1 gives "3金元宝5银元宝". A negative amount
		// appends nothing and returns "".
		if (iCurCapital == 0)
			money = "0"+gname+"0" + sname;
		return money;
	}
        static{
            // Runs once when the class is initialised, after rand, so getTime sees a fixed value
            // for the whole run.
            isKEmulator = GameScreen.isABB();
        }
	/***************************************************************************
	 * 描述：获取位置所在的行号，找不到时返回0
	 * 
	 * @param lineAndX
	 *            : 每行的起止位置
	 * @param tempInt
	 *            : 要查找的位置
	 * 
	 **************************************************************************/

	public static short getlineNum(short[][] lineAndX, short tempInt) {
		for (short i = 0; i < lineAndX.length; i++) {
			if (tempInt >= lineAndX[i][0] && tempInt <= lineAndX[i][1]) {
				return i;
			}
		}
		return 0;
	}

	public static void initLongPress() {
		// Resets the long-press tracking kept in Defaults; setLongPressKeyCode stores a real code.
		Defaults.longPressKeyCode = -1000;
		Defaults.longPressTick = 0;
	}

	public static boolean isTrueOnBit(byte val, int bitOnIndex) {
		// The byte is promoted to int with sign extension, so for a negative byte, indexes 8 to 31
		// read as set.
		return ((val >>> bitOnIndex & 1) == 0 ? false : true);
	}
	public static boolean isTrueOnBit(int val, byte bitOnIndex) {
		// The shift distance is taken modulo 32, so index 33 tests bit 1.
		return ((((val >>> bitOnIndex) & 1) == 1) ? true : false);
	}

	public static boolean isTrueOnBit(long val, int bitOnIndex) {
		return ((val >>> bitOnIndex & 1) == 0L ? false : true);
	}

	public static int onLongKeyPressed(int keyState, boolean isLongPress) {
		// Returns keyState as given; isLongPress is not read.
		return keyState;
	}

	static void println(String println) {
		System.out.println(println);
	}

	/***************************************************************************
	 * 随机 0 - rank 中一个值
	 * 
	 **************************************************************************/
	public static int random(int rank) {
		// Masking clears the sign bit so the remainder falls in [0, rank). rank must be positive;
		// 0 throws ArithmeticException.
		int positive = rand.nextInt() & Integer.MAX_VALUE;
		return positive % rank;
	}

	/***************************************************************************
	 * 取得一个随机数
	 * 
	 * @param fromRank开始区间
	 * @param toRank结束区间
	 * @return 返回[开始区间，结束区间)之间的随机数
	 **************************************************************************/
	public static final int random(int fromRank, int toRank) {
		// An empty or reversed range returns fromRank; 5 to 8 yields 5, 6 or 7.
		if (fromRank >= toRank) {
			return fromRank;
		}
		int positive = rand.nextInt() & Integer.MAX_VALUE;
		return positive % (toRank - fromRank) + fromRank;
	}

	/*
	 * 从输入流中读取一定长度数据，存储在提供的字节数组中
	 * 
	 * @param is输入流
	 * @param data字节数组
	 * @param length指定长度
	 * @param offset数据偏移量
	 **************************************************************************/

	public static void read(InputStream is, byte[] data, int offset, int length)
			throws IOException {
		// Repeats reads because one read may return fewer bytes. It stops without error at end of
		// stream, leaving the rest of data as it was.
		for (int len; length > 0
				&& (len = is.read(data, offset, length)) > 0; length -= len) {
			offset += len;
		}
	}

	public static void read(InputStream is, byte[] data, int length)
			throws IOException {
		// Fills data from index 0.
		read(is, data, 0, length);
	}

	public static byte setBitOff(byte val, int bitOffIndex) {
		// Clears the bit inside the low 8 bits: 0x0F with index 1 gives 0x0D; indexes 8 and up
		// leave val unchanged.
		return (byte) (~(1 << bitOffIndex) & 0xff & val);
	}
	/***************************************************************************
	 * 清除整数位值
	 * 
	 * @param val整数
	 * @param bitOffIndex清除位标记
	 * @return 返回处理后的值
	 **************************************************************************/

	public static int setBitOff(int val, int bitOffIndex) {
		// The & ~0 terms have no effect, so this equals val & ~(1 << bitOffIndex): 7 with index 0
		// gives 6.
		return (~((1 << bitOffIndex) & ~0) & ~0 & val);
	}
	public static long setBitOff(long val, int bitOffIndex) {
		// The 1L shift reaches bits 32 to 63, which the int version cannot; the & ~0 does nothing.
		return val & ~(1L << bitOffIndex) & ~0;
	}
	/***************************************************************************
	 * 设置字节位值
	 * 
	 * @param val字节
	 * @return 返回处理后的字节
	 **************************************************************************/

	public static byte setBitOn(byte val, int bitOnIndex) {
		// The & 0xff drops indexes 8 to 31, which change nothing, and index 7 makes the byte
		// negative.
		return (byte) (val | (1 << bitOnIndex & 0xff));
	}
	public static int setBitOn(int val, int bitOnIndex) {
		return val | ((1 << bitOnIndex) & ~0);
	}
	public static long setBitOn(long val, int bitOnIndex) {
		// Shift precedes |, so this is val | (1L << bitOnIndex).
		return val | 1L << bitOnIndex;
	}

	public static int setFlagAt(int src, byte desetmtBitPos, boolean isOnOrOff) {

		// The byte position widens to int, so the int overloads are chosen.
		return isOnOrOff ? setBitOn(src, desetmtBitPos) : setBitOff(src,
				desetmtBitPos);
	}
	public static void setLongPressKeyCode(int keyCode) {
		Defaults.longPressKeyCode = keyCode;
	}

	/***************************************************************************
	 * Parse a string into an array of strings split by delimiter.
	 * 
	 * @param Str
	 *            : The string to split.
	 * @param delimiter
	 *            the delimiter which splits the strings.
	 **************************************************************************/

	public static String[] split(String Str, String delimiter) {
		// An empty string returns null rather than an empty array, and a null Str throws
		// NullPointerException.
		if (Str.equals("")) {
			return null;
		}

		Vector list = new Vector();
		int start = 0;
		int index = Str.indexOf(delimiter);
		int length = delimiter.length();
		String token = null;

		// Cuts at each delimiter and keeps empty tokens: "a,,b" with "," gives {"a","","b"}, and
		// "a," gives {"a",""}.
		while (index != -1) {
			token = Str.substring(start, index);
			list.addElement(token);
			Str = Str.substring(index + length);
			index = Str.indexOf(delimiter);
		}

		token = Str;
		list.addElement(token);

		int count = list.size();
		String[] result = new String[count];

		for (int i = 0; i < count; ++i) {
			result[i] = (String) (list.elementAt(i));
		}
		return result;
	}

	/***************************************************************************
	 * 把传进来的字符串按宽度分行， 先把每行字符串放进一个Vector， 然后再把Vector转换成数组返回
	 **************************************************************************/

	public static String[] splitStringOneScreen(String modString,
			int frameWidth, Font sf) {
		Vector vPage = new Vector(2, 1);
		String[] result = null;
		// A null string becomes one line holding a single space, so callers always receive an
		// array.
		if (modString == null) {
			result = new String[1];
			result[0] = " ";
			return result;
		}
		int modStringL = modString.length();
		// 如果该字符串小于一行
		if (sf.stringWidth(modString) <= frameWidth) {
			result = new String[] { modString.substring(0) };
			return result;
		}
		int startIndex = 0;
		// Greedy wrap with no word boundaries: each line takes characters until the next one would
		// overflow, and no character is dropped, so the lines join back into modString. If four
		// characters fit, "abcdefghij" gives "abcd","efgh","ij". InitHighColor relies on this.
		while (startIndex < modStringL) {
			// 如果剩下的字符串小于一行
			if (sf.stringWidth(modString.substring(startIndex, modStringL)) <= frameWidth) {
				vPage.addElement(modString.substring(startIndex, modStringL));
				break;
			}
			// 如果剩下的字符串大于一行, 则去下一个字符看看
			for (int i = startIndex; i < modStringL; i++) {
				// 看i截取的字符串长度
				if (sf.stringWidth(modString.substring(startIndex, i + 1)) <= frameWidth) {
					continue;
				}
				// 已经大于一行了,开始存要显示的字符串
				vPage.addElement(modString.substring(startIndex, i));
				// 把start下标变成上次结尾的下标,开始新字符串的截取
				startIndex = i;
				break;
			}
		}

		result = new String[vPage.size()];
		for (int i = 0; i < vPage.size(); i++) {
			result[i] = (String) vPage.elementAt(i);
		}
		return result;
	}

	/***************************************************************************
	 * 矩形碰撞检测，是否相交, 大于和等于不算相交
	 **************************************************************************/
	public static boolean testInterRect(int dis1x, int dis1y, int dis2x,
			int dis2y, int disX, int disY) {
		// A hit needs both axis gaps strictly below the limits, so touching edges do not count.
		int disx1 = abs(dis1x - dis2x);
		int disy1 = abs(dis1y - dis2y);
		return (disx1 < disX && disy1 < disY);
	}
	public static boolean testInterRound(int dis1x, int dis1y, int dis2x,
			int dis2y, int rad) {
		int disx1 = dis1x - dis2x;
		int disy1 = dis1y - dis2y;
		// Compares squared values, so points exactly on the radius count as a hit.
		return (disx1 * disx1 + disy1 * disy1 <= rad * rad);
	}

	/***************************************************************************
	 * 测试NPC上是否存在某种状态
	 **************************************************************************/
	public static boolean testNpcFlag(byte[] state, byte npcstate) {
		// Linear scan; an empty state array returns false.
		for (byte i = 0; i < state.length; i++) {
			if (state[i] == npcstate) {
				return true;
			}
		}
		return false;
	}

}
