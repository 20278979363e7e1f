/*
 * Each check returns quietly when it holds; the one-argument forms take their message from the
 * resource bundle, while the two-argument notFalse uses the caller's own text.
 */
package sunw.admin.avm.base;

/**
 *  Checks of arguments and conditions; a failed check throws
 *  IllegalArgumentException.
 */
public class Assert implements AvmResourceNames
{
	private Assert() {}

	public static void notNull(Object obj)
	{
		if (obj == null)
			throw new IllegalArgumentException(
				AvmResource.getString(ASRT_NOTNULL_XCPN));
	}

	public static void notFalse(boolean b)
	{
		if (!b)
			throw new IllegalArgumentException(
				AvmResource.getString(ASRT_NOTFLS_XCPN));
	}

	public static void notFalse(boolean b, String msg)
	{
		if (!b)
			throw new IllegalArgumentException(msg);
	}
}
