package velmelio;

/**
 * List node; the nodes are chained through ۋ.
 */
class le {
	le	ۋ;
}
