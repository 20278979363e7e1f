package atl.comm;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Listens for messages from the server and calls ClientConnection.dispatch() to deal with them
 */
public class ClientListenThread extends Thread {

    ClientConnection connection;

    DataInputStream input;

    Marshal current;

    /**
     * Creates a new ClientListenThread and listens to messages coming from the server.
     *
     * @param connection connection whose input stream is read
     */
    ClientListenThread(ClientConnection connection) {
        Bug.ľ("New ClientListenThread : " + toString());
        this.connection = connection;
        input = connection.Ϋ;

        // set to daemon thread so there is a clean exit
        try {
            // As a daemon the thread does not keep the JVM running once other threads end; if this
            // fails it is logged and the thread runs as a normal one.
            setDaemon(true);
        } catch (SecurityException sd) {
            Bug.ľ("Can't set client listen thread to daemon mode : " + sd);
        }
        init();
    }

    /**
     * Basic initialisation
     */
    public void init() {

        Bug.ľ("Entering ClientListenThread init ");
        Bug.ľ("Leaving ClientListenThread init ");
    }

    /**
     * Waits for a message to come from the server and dispatches it to the ClientConnection
     */
    public void run() {

        Bug.ľ("Starting ClientListenThread : " + toString());

        try {

            // read from the input stream
            while (true) {
                // A fresh Marshal per message, so no decoding state carries over.
                current = new Marshal();

                Bug.ľ("Waiting for  next message");
                Object rawObject = current.receive(input);
                String message = Integer.toString(current.getMessageType());

                // need to verify that we are getting non-null message
                if (message != null && rawObject != null) {
                    connection.dispatch(message, rawObject);
                } else {
                    Bug.ľ("ERROR: Got a bad message re-init'ing connection");
                    connection.resetConnection();
                    break;
                }
            }
        } catch (EOFException eof) {
            // the remote end closed the connection
            Bug.ľ("ClientListenThread Monitor port closed to " + connection.getRemoteAddress());
            connection.closeSocket();
            close();
            connection.notifyPortClosed();
        } catch (IOException ioe) {
            Bug.ľ("ClientListenThread Monitor read IO Error: " + ioe + this.toString());
            // EOFException is caught first since it extends IOException; both report the port
            // as closed.
            connection.closeSocket();
            close();
            connection.notifyPortClosed();
        }
        Bug.ľ("Leaving ClienListenThread : " + toString());
    }

    public void close() {
        Bug.ľ("Entering ClientListenThread close");
        Bug.ľ("Leaving ClientListenThread close");
    }
}
