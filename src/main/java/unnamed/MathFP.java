package unnamed;

/**
 * 定点数运算：整数与 12 位小数定点数之间的转换及开平方。
 * The callers use it as MathFP.toInt(MathFP.sqrt(MathFP.toFP(n))), the square root of n rounded
 * to the nearest whole number. With 12 fraction bits toFP keeps n up to 524287 in an int.
 */
public class MathFP
{
	private static final int PRECISION = 12;

	private static final int ONE = 1 << PRECISION;

	/** n in fixed point: 3 gives 3 * 4096. */
	public static int toFP(int n)
	{
		return n << PRECISION;
	}

	/**
	 * Fixed point to the nearest whole number, halves rounded up: 1.5 gives 2, 1.49 gives 1,
	 * -1.5 gives -1.
	 */
	public static int toInt(int fp)
	{
		// Adding half (2048) before the arithmetic shift rounds to nearest. Because the shift
		// floors, -1.5 becomes -1.
		return (fp + (ONE >> 1)) >> PRECISION;
	}

	/**
	 * Square root of a fixed-point value, in fixed point and rounded down to the last fraction
	 * bit. Zero and negative values give 0.
	 */
	public static int sqrt(int fp)
	{
		if (fp <= 0)
		{
			return 0;
		}
		// sqrt(fp / ONE) * ONE = sqrt(fp * ONE): the integer square root of the widened value.
		long n = (long) fp << PRECISION;
		long root = 0;
		// Start at the highest power of four in a long, then come down to the highest one not
		// above n.
		long bit = 1L << 62;
		while (bit > n)
		{
			bit >>= 2;
		}
		while (bit != 0)
		{
			if (n >= root + bit)
			{
				n -= root + bit;
				// Digit-by-digit root: root ends as floor(sqrt(n)). For example 4.0 = 16384 widens
				// to 2^26, which gives 8192 = 2.0.
				root = (root >> 1) + bit;
			}
			else
			{
				root >>= 1;
			}
			bit >>= 2;
		}
		// fp < 2^31 makes n < 2^43, so root < 2^22 always fits in an int.
		return (int) root;
	}
}
