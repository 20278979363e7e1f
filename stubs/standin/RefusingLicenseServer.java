/*
 * Stand-in for the licence server (none can be had here). It refuses every checkout: it listens on
 * loopback at the port the settings name (atl.licensePort, default 10534), reads each request
 * packet, answers with the refusal '?' (147 bytes, the first '?', "no server for this feature")
 * and closes the connection. It never grants a licence.
 *   java -cp $CP -Datl.licensePort=10534 standin.RefusingLicenseServer
 */
package standin;

import atl.util.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class RefusingLicenseServer
{
	public static void main(String[] args) throws IOException
	{
		ServerSocket listener = new ServerSocket(Integer.parseInt(Settings.getLicensePort()), 50,
				InetAddress.getLoopbackAddress());
		System.out.println("Refusing licence server on " + listener.getLocalSocketAddress());
		while (true)
		{
			Socket socket = listener.accept();
			try
			{
				InputStream in = socket.getInputStream();
				byte[] packet = new byte[147];
				int n = 0;
				int got = 0;
				while (n < packet.length && (got = in.read(packet, n, packet.length - n)) != -1)
				{
					n += got;
				}
				byte[] refusal = new byte[147];
				refusal[0] = '?';
				socket.getOutputStream().write(refusal);
			}
			finally
			{
				socket.close();
			}
		}
	}
}
