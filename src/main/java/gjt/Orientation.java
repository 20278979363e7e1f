package gjt;

/**
 * Where a Box places its title along the top edge. Only the one placement
 * its callers use, the centre, exists; compare with ==.
 */
public class Orientation
{
	public static final Orientation CENTER = new Orientation();

	private Orientation()
	{ }
}
