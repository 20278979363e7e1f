/*
 * Stand-in for the licence server (no licence daemon can be had here). It listens on loopback at
 * the licence port of the settings (atl.licensePort, default 10534), reads each request packet and
 * answers that it serves no such feature ('?' in the first byte of a 147-byte reply), then closes
 * the connection. It never grants a licence.
 *   java -cp <classes> standin.LicenseServer [port]
 */
package standin;

import atl.util.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LicenseServer extends Thread
{
	private static final int PACKET_SIZE = 147;

	private final ServerSocket listener;

	public LicenseServer(int port) throws IOException
	{
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public int getPort()
	{
		return listener.getLocalPort();
	}

	public void run()
	{
		while (!listener.isClosed()) {
			try (Socket socket = listener.accept()) {
				InputStream in = socket.getInputStream();
				byte[] request = new byte[PACKET_SIZE];
				int read = 0;
				int n;
				while (read < PACKET_SIZE && (n = in.read(request, read, PACKET_SIZE - read)) > 0) {
					read += n;
				}
				byte[] reply = new byte[PACKET_SIZE];
				reply[0] = '?';
				socket.getOutputStream().write(reply);
			} catch (IOException e) {
				// a client that went away: wait for the next one
			}
		}
	}

	public void close() throws IOException
	{
		listener.close();
	}

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args.length > 0 ? args[0] : Settings.getLicensePort());
		LicenseServer server = new LicenseServer(port);
		System.out.println("Licence server stand-in refusing every checkout on port " + server.getPort());
		server.run();
	}
}
