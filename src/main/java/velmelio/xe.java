package velmelio;

/**
 * Server record: one licence server, chained to the next redundant server through _ॆ.
 */
class xe {
	String	_ॄ;		/* host name */
	int	_ै;		/* port; 0 means none was given */
	xe	_ॆ;		/* next server in the redundancy chain, or null */
}
