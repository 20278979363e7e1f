/*
 * Opens a server socket on a system-chosen port and serves one connection on a background thread.
 * It sends the client the host name of the client's own address as a serialized String, then
 * closes. getNameFinderPort builds the instance, which starts the thread, and returns the port for
 * a peer to connect to. newServerSocket falls back to random ports when port 0 is refused for lack
 * of permission.
 */
package sunw.admin.arm.common;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketUtil implements Runnable {
	private ServerSocket		ssock;
  private Thread thread;

  private SocketUtil() throws IOException {
    // Port 0 lets the system choose a free port, which getPort reads back.
    ssock = new ServerSocket(0);
    thread = new Thread(this);
    // The socket is already bound and listening, so a peer that connects before the thread reaches
    // accept waits in the backlog instead of being refused.
    thread.start();
  }

  public static ServerSocket newServerSocket() throws IOException {
    try {
      return new ServerSocket(0);
    } catch (IOException e) {
      return null;
    } catch (SecurityException e) {
      // Exceptions are thrown if there isn't an appropriate permission.
      // Therefore, we just try a few randoms..
      int tries = 100;
      // Each of up to 100 attempts picks a fresh port; for example, a Math.random() value of 0.5
      // gives 16384. The failure from the last attempt is rethrown.
      while (tries > 0) {
        --tries;

        // Return a pseudo-random number between 1024 and 32767, inclusive
        int randomPort;
        do {
          randomPort = (int) (Math.random() * (1<<15));
        } while (randomPort < 1024);

        try {
          return new ServerSocket(randomPort);
        } catch (IOException f) {
          if (tries == 0) {
            throw f;
          }
        } catch (SecurityException f) {
          if (tries == 0) {
            throw f;
          }
        }
      }

      return null;
    }
  }

	public static int getNameFinderPort() throws IOException
	{
    return new SocketUtil().getPort();
	}

  private int getPort() {
    return ssock.getLocalPort();
  }

  public void run()
	{
		Socket sock = null;
		try {
			sock = ssock.accept();

			ObjectOutputStream os = new ObjectOutputStream(
																sock.getOutputStream());
      InetAddress addr = sock.getInetAddress();
			// The name is that of the connecting peer's address, as seen from this side.
			os.writeObject(addr.getHostName());
			os.close();
			ssock.close();
      // Time to die...
      thread.stop();
		} catch (Exception e) {
			System.out.println("SocketUtil: Can't write client hostname.");
      try {
        if (sock != null) {
          sock.close();
        }
      } catch (IOException f) {
      }
      try {
        ssock.close();
      } catch (IOException f) {
      }
      // Time to die...
      thread.stop();
		}
	}
}
