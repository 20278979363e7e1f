package gjt;

/**
 * Where an fc places its title along the top edge. Only the one placement
 * its callers use, the centre, exists; compare with ==.
 */
public class fb
{
	public static final fb ƀ = new fb();

	private fb()
	{ }
}
