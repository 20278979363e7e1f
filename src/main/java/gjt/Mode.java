/*
 * Two instances, IN and OUT, are compared by identity, and the private constructor stops any more
 * from being made.
 */
package gjt;

public class Mode
{
	public static final Mode OUT = new Mode();
	public static final Mode IN = new Mode();

	public String toString()
	{
		if (this == OUT)
			return getClass().getName() + "=OUT";
		else
			return getClass().getName() + "=IN";
	}

	private Mode()
	{ }
}
