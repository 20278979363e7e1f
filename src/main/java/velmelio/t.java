package velmelio;

/**
 * Connection options. LicenseState sets the defaults; ķ and Ķ are the port and family that
 * redirectPort is given, and a non-zero ĵ turns the handshake off.
 */
class t {
	int	İ;
	int	ı;
	int	Ĳ;
	int	ĳ;
	int	ĵ;
	int	Ķ;
	int	ķ;
	int	ĸ;
}
