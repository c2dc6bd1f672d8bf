/*
 * Reads and writes big-endian values and length-prefixed UTF-8 strings through one shared cursor,
 * index. For sending, put methods fill the initial 1024-byte array and toBuffer copies out the
 * first index bytes; clearSend rewinds for reuse. For receiving, setBuffer copies the data into a
 * fresh array of exact size and get methods advance the cursor. No bounds are checked, so callers
 * must keep reads within length and writes within the array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class IoBuffer
{
	private int returnInt;
	private short returnShort;
	private long returnLong;

	private byte returnByte;
	private String returnString;
	private byte[] StringTemp;
	private int index = 0;
	public int length;
	private byte[] longTemp = new byte[8];
	private byte[] intTemp = new byte[4];
	private byte[] shortTemp = new byte[2];

	private byte[] tempByte = new byte[270];

	private byte[] buffer = new byte[1024];

	public IoBuffer()
	{
		index = 0;
	}

	public void clearRecived()
	{
		index = 0;
		length = 0;
		// With buffer null, every get or put throws until setBuffer supplies a new array.
		buffer = null;
	}

	public void clearSend()
	{
		index = 0;
	}

	public boolean getBoolean()
	{
		return getByte() != 0;
	}

	public int getIndex()
	{
		return index;
	}

	public byte getByte()
	{
		returnByte = buffer[index];
		index++;
		return returnByte;
	}

	/**
	 * The index parameter is the offset in value; the read position is this.index.
	 */
	public byte[] getByteBuffer(byte[] value, int index, short bytesSize)
	{
		System.arraycopy(buffer, this.index, value, index, bytesSize);
		this.index += bytesSize;
		return value;
	}

	public byte[] getByteBuffer(short bytesSize)
	{
		byte[] value = new byte[bytesSize];
		System.arraycopy(buffer, index, value, 0, bytesSize);
		index += bytesSize;
		return value;
	}

	public DataInputStream getDataInputStream()
	{
		// Wraps only the unread bytes from index to length, then marks them all consumed.
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer, index,
				length - index);
		index = length;
		return new DataInputStream(bais);
	}

	public final int getInt()
	{
		// E.g. bytes 00 00 01 02 give 258.
		returnInt = (((int) buffer[index] & 0xff) << 24)
				| (((int) buffer[index + 1] & 0xff) << 16)
				| (((int) buffer[index + 2] & 0xff) << 8)
				| (((int) buffer[index + 3] & 0xff));
		index += 4;
		return returnInt;
	}

	public long getLong()
	{
		returnLong = (((long) buffer[index + 0] & 0xff) << 56)
				| (((long) buffer[index + 1] & 0xff) << 48)
				| (((long) buffer[index + 2] & 0xff) << 40)
				| (((long) buffer[index + 3] & 0xff) << 32)
				| (((long) buffer[index + 4] & 0xff) << 24)
				| (((long) buffer[index + 5] & 0xff) << 16)
				| (((long) buffer[index + 6] & 0xff) << 8)
				| (((long) buffer[index + 7] & 0xff) << 0);
		index += 8;

		return returnLong;
	}

	public short getShort()
	{
		// Signed: bytes FF FE give -2, while getUnsignedShort gives 65534 for the same bytes.
		returnShort = (short) ((((int) buffer[index] & 0xff) << 8) | ((((int) buffer[index + 1]) & 0xff)));
		index += 2;
		return returnShort;
	}

	public String getString()
	{
		String returnStr;
		short length = getShort();

		// A prefix of 0 or less returns "" and consumes only the two prefix bytes; prefixes above
		// 32767 read as negative and land here too.
		if (length > 0)
		{
			try
			{
				returnString = new String(buffer, index, length, "UTF-8");
			}
			catch (Exception e)
			{
			}

			index += length;
			returnStr = returnString;
		}
		else
		{
			returnStr = "";
		}
		return returnStr;
	}

	public String getString(int count)
	{
		int j = 0;
		// Reads a fixed-width field and drops every zero byte, not just trailing ones; e.g. count
		// 4 over 'a' 0 'b' 0 gives "ab", and index advances by count either way.
		for (int i = 0; i < count; i++)
		{
			if (buffer[index + i] != 0)
			{
				tempByte[j++] = buffer[index + i];
			}
		}
		try
		{
			returnString = new String(tempByte, 0, j, "UTF-8");

		}
		catch (Exception e)
		{
		}

		index += count;
		return returnString;
	}

	public void putBoolean(boolean sValue)
	{
		if (sValue)
			putByte((byte) 1);
		else
			putByte((byte) 0);
	}

	public void putByte(byte bValue)
	{
		buffer[index] = bValue;
		index += 1;
	}

	public void putInt(int iValue)
	{
		// E.g. 258 is written as 00 00 01 02, the layout getInt reads back.
		intTemp[3] = (byte) (iValue & 255);
		intTemp[2] = (byte) ((iValue & (255 << 8)) >> 8);
		intTemp[1] = (byte) ((iValue & (255 << 16)) >> 16);
		intTemp[0] = (byte) ((iValue & (255 << 24)) >> 24);

		System.arraycopy(intTemp, 0, buffer, index, 4);
		index += 4;
	}

	public void putLong(long value)
	{
		// High 32 bits fill bytes 0 to 3 and low 32 bits fill bytes 4 to 7, both big-endian,
		// matching getLong.
		longTemp[3] = (byte) (value >> 32 & 0xFF);
		longTemp[2] = (byte) ((value >> 32 & (0xFF << 8)) >> 8);
		longTemp[1] = (byte) ((value >> 32 & (0xFF << 16)) >> 16);
		longTemp[0] = (byte) ((value >> 32 & (0xFF << 24)) >> 24);

		longTemp[7] = (byte) (value >> 0 & 0xFF);
		longTemp[6] = (byte) ((value >> 0 & (0xFF << 8)) >> 8);
		longTemp[5] = (byte) ((value >> 0 & (0xFF << 16)) >> 16);
		longTemp[4] = (byte) ((value >> 0 & (0xFF << 24)) >> 24);

		System.arraycopy(longTemp, 0, buffer, index, 8);
		index += 8;
	}

	public void putShort(short sValue)
	{
		shortTemp[1] = (byte) (sValue & 255);
		shortTemp[0] = (byte) ((sValue & (255 << 8)) >> 8);
		System.arraycopy(shortTemp, 0, buffer, index, 2);
		index += 2;
	}

	public void putString(String str)
	{
		// A null string writes nothing at all, not even a length prefix.
		if (str == null)
		{
			try
			{
				throw new IOException("Send Data is Null!");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}
		else if (UtilString.empty(str))
		{
			putShort((short) 0);
		}
		else
		{
			try
			{
				StringTemp = str.getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// The prefix counts UTF-8 bytes, not characters; e.g. "é" is written as 00 02 C3 A9.
			short length = (short) StringTemp.length;
			putShort(length);
			System.arraycopy(StringTemp, 0, buffer, index, length);
			index += length;
		}
	}

	public void setBuffer(byte[] data, int length)
	{
		// length must not exceed data.length; the copy leaves the caller's array independent of
		// this buffer.
		this.length = length;
		index = 0;
		buffer = new byte[length];
		System.arraycopy(data, 0, buffer, 0, length);
	}

	public void setBuffer(byte[] data)
	{
		setBuffer(data, data.length);
	}

	public void skipByte(int n)
	{
		index += n;
	}

	public byte[] toBuffer()
	{
		// Returns a copy of only the bytes written since the last rewind.
		byte[] ret = new byte[index];
		System.arraycopy(buffer, 0, ret, 0, index);
		return ret;
	}

	public int getUnsignedByte()
	{
		returnInt = (int) (buffer[index] & 255);
		index += 1;
		return returnInt;
	}

	public int getUnsignedShort()
	{
		returnInt = (((int) buffer[index] & 0xff) << 8) | ((((int) buffer[index + 1]) & 0xff));
		index += 2;
		return returnInt;
	}
}
