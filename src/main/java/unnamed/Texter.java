/*
 * Multi-tap text entry: key codes reach onKeyInput, edit a buffer at cursor fcous, and each call
 * pushes the result to the bound view. In letter mode (2), pressing the same digit key again while
 * tick is below TICK cycles the character before the cursor. paint advances tick once per frame,
 * so after 10 frames the pending character is fixed. Number mode (4) inserts digits directly; keys
 * -3 and -4 move the cursor with wraparound, and -8 deletes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Texter {

	public IViewText text;
	private int tick = 0;
	public boolean enable = false;
	private final int TICK = 10;
	private StringBuffer sb = new StringBuffer();
	private int inputLength = 0;
	private English english = new English();
	private Number number = new Number();
	/**
	 * 2 selects letter input and 4 selects digit input; no other value edits the text.
	 */
	private int inputMode = 2;
	public boolean inputed = true;
	/**
	 * Cursor position, from 0 to the text length.
	 */
	private int fcous = 0;

	public Texter() {

	}

	public void clearMunLock() {
		this.inputMode = 2;
	}

	public void clearText() {
		this.sb.delete(0, this.sb.length());
		english.reset();
		fcous = 0;
	}

	public int getFcous() {
		return fcous;
	}

	public void onKeyInput(int keyCode) {
		if (enable) {
			if (inputed) {
				// While a letter is pending, the first press only fixes it; later presses move
				// left, wrapping from 0 to the end.
				if (keyCode == -3) {
					if (((inputMode == 2) || (inputMode == 3))
							&& (tick < TICK))
						tick = TICK;
					else if (sb.length() > 0) {
						if (fcous > 0)
							fcous--;
						else
							fcous = sb.length();
					}
					if ((inputMode == 2)
							|| (inputMode == 3))
						english.reset();
				}
				if (keyCode == -4) {
					if (((inputMode == 2) || (inputMode == 3))
							&& (tick < TICK))
						tick = TICK;
					else if (sb.length() > 0) {
						if (fcous < sb.length())
							fcous++;
						else
							fcous = 0;
					}
					if ((inputMode == 2)
							|| (inputMode == 3))
						english.reset();
				}
				// Deletes the character before the cursor and ends any pending cycle.
				if (keyCode == -8) {
					if (fcous > 0) {
						sb.deleteCharAt(fcous - 1);
						fcous--;
						tick = TICK;
						english.reset();
					}
				}
			}
			if (sb.length() <= inputLength) {
				switch (inputMode) {
				case 2: {
					// 英文输入
					english.isCaps = false;
					char ch = english.onWordInput(keyCode);
					if (ch != '!') {
						// A repeat of the last key inside the window replaces the character before
						// the cursor: key 50 inserts 'a' at fcous 1, and a second press within 10
						// frames turns it into 'b'.
						if ((english.isEqualKeyInput(keyCode)) && (tick < TICK)) {
							// 一次输入
							sb.deleteCharAt(fcous - 1);
							sb.insert(fcous - 1, ch);
						} else {
							// With the text full, a new letter is dropped and the cycle reset.
							if (sb.length() < inputLength) {
								sb.insert(fcous, ch);
								fcous++;
								english.reset();
							} else {
								english.reset();
								break;
							}
						}
						tick = 0;
						english.lastKeyCode = keyCode;
					}
				}
					break;
				case 4: {
					// 数字输入
					if (sb.length() < inputLength) {
						// Only key codes 48 to 57 give a digit; other keys insert nothing.
						int lockNumber = number.onNumberInput(keyCode);
						if (lockNumber != -1) {
							sb.insert(fcous, lockNumber);
							fcous++;
						}
					}
				}
				}
			}
			this.text.refreshView(sb.toString());
		}
	}

	public void paint(Graphics g) {
		if (enable) {
			// Counts frames up to TICK, then closes the multi-tap window.
			if (tick < TICK) {
				tick++;
				if (tick == TICK) {
					// 退出一次输入。
					english.reset();
				}
			}
		}
	}

	public void setEnglishLock() {
		this.inputMode = 2;
	}

	public void setInputLength(int length) {
		this.inputLength = length;
	}

	public void setInputModeViewXY(int x, int y) {
	}
	public void setMunLock() {
		this.inputMode = 4;
	}

	/**
	 * Puts the cursor after the new text.
	 */
	public void setText(String string) {
		this.clearText();
		this.sb.append(string);
		fcous = string.length();
	}
	class Number {
		private int[] numberList = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

		public Number() {
		}

		public int onNumberInput(int keyCode) {
			if((keyCode >= 48)&&(keyCode <= 57)){
				return numberList[(keyCode-48)];
			}
			return -1;
		}
	}
	class English {
		
		public int lastKeyCode = 0;

		private byte clickCount;

		/**
		 * One row per digit key, each ending in the digit itself; keys 0 and 1 give only their
		 * digit.
		 */
		private char[][] LOW_WORD = { { '0', '0', '0', '0' }, { '1', '1', '1', '1' },
				{ 'a', 'b', 'c', '2' }, { 'd', 'e', 'f', '3' }, { 'g', 'h', 'i', '4' },
				{ 'j', 'k', 'l', '5' }, { 'm', 'n', 'o', '6' },
				{ 'p', 'q', 'r', 's', '7' }, { 't', 'u', 'v', '8' },
				{ 'w', 'x', 'y', 'z', '9' },};

		public boolean isCaps = false;

		public English() {
			super();
		}

		public boolean isEqualKeyInput(int keyCode) {
			return keyCode == lastKeyCode;
		}

		public char onWordInput(int keyCode) {
			if((keyCode >= 48)&&(keyCode <=57)){
				int lockId = keyCode - 48;
				if (lastKeyCode == keyCode) {
					// Presses on the same key cycle through the row and wrap, e.g. key 55 goes p,
					// q, r, s, 7, p.
					if (clickCount < LOW_WORD[lockId].length - 1) {
						clickCount++;
					} else {
						clickCount = 0;
					}
				} else {
					clickCount = 0;
				}

				// 长按直接输入数字
				if(Defaults.longPressTick > 10){
					char word = LOW_WORD[lockId][LOW_WORD[lockId].length-1];
					lastKeyCode = keyCode;
					tick=0;
					return word;
				}else{
					return LOW_WORD[lockId][clickCount];
				}
			}
			return '!';
		}

		public void reset() {
			lastKeyCode = 0;
			clickCount = 0;
		}
	}
}
