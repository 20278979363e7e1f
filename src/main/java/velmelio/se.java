package velmelio;

/**
 * The vendor secret: the values the handle is created with.
 */
class se {
	int	क[];

	se(int values[]) {
	    क = values;
	}
}
