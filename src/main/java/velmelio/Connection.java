/*
 * Mutable record of one license-server link (socket, reference count, protocol version, negotiated
 * ranges, cookie), filled in by Connector.
 */
package velmelio;

import java.net.Socket;

class Connection {
	short	kind;
	Connection	parent;
	int	connected;
	Socket	socket = null;
	int	refCount;
	int sessions;
	xe	server;
	String	feature;
	int	cookie;
	int	rangeStart;
	int rangeEnd;
	int	protoMajor;
	int	protoMinor;
	byte	tag;
	int	timeout;
	byte	param2;
	byte	param13;

	/* Public constructor with no args */
 	public Connection() {
	}
}
