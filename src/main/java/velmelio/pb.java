package velmelio;

import java.util.Random;

/**
 * A random value, drawn when the object is made.
 */
class pb {
	int	_̇;

	pb() {
	    _̇ = new Random().nextInt();
	}
}
