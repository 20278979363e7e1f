package sunw.admin.arm.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/*
 * A pooled socket connection that sends and receives length-prefixed
 * messages.  Idle connections are aged by a daemon thread.
 */
public class SecureConnection {

  private DataInputStream peerInput; 
  private DataOutputStream peerOutput;
  private Socket theSocket;
  private String hostName;
  private int portNumber;
  private boolean inUse;
  private boolean errors;
  private int idleTime;
  static final int MAX_IDLE_TIME = 600;
  private static Vector connections = new Vector();
  private static final String sccs_id = 
      "@(#)SecureConnection.java 1.22 97/08/11 SMI";

  static {
    Thread aa = new ConnectAgerThread();
    aa.setDaemon(true);
    aa.start();
  }

  static Vector getActiveConnections() {
    return (connections);
  }

  public static SecureConnection getConnection(String hostName, int portNumber) throws IOException {
    SecureConnection conn = null;
    Enumeration elements;
    synchronized (connections) {
      for (elements = connections.elements(); elements.hasMoreElements(); ) {
        if ((conn = ((SecureConnection)elements.nextElement()).available(hostName, portNumber)) != null) {
          break;
        }
      }
    }
    if (conn == null) {
      conn = new SecureConnection(hostName, portNumber);
      connections.addElement(conn);
    }
    return (conn);
  }

  /**
   * A constructor method.
   *
   * @param hName a hostname.
   * @param portNum a port number to which to connect.
   * @exception IOException if socket can't be created.
   */
  public SecureConnection(String hName, int portNum) throws IOException {
    
    hostName = hName;
    portNumber = portNum;
    theSocket = new Socket( hostName, portNum );
    peerInput = new DataInputStream( theSocket.getInputStream());
    peerOutput = new DataOutputStream(theSocket.getOutputStream());
    inUse = true;
    errors = false;
    idleTime = 0;
  }
    
  public SecureConnection(Socket theSocket) throws IOException {
    this.theSocket = theSocket;
    peerInput = new DataInputStream ( theSocket.getInputStream());
    peerOutput = new DataOutputStream(theSocket.getOutputStream());
    inUse = true;
    errors = false;
    idleTime = 0;
  }
    
  synchronized SecureConnection available(String hostName, int portNumber) {
    SecureConnection connection = null; 
    if (hostName.equals(this.hostName) == true &&
        portNumber == this.portNumber &&
        inUse == false && 
        errors == false) {
      inUse = true;
      idleTime = 0;
      errors = false;
      connection = this;
    }
    return (connection);
  }

  /**
   * Send a message across the wire.
   * @see VecList 
   */
  public void  sendMessage(VecList msg) throws IOException {
    sendBytes(msg.toByteArray());
  }

  /**
   * Send a byte array across the wire.
   * @see VecList 
   */
  public void  sendBytes(byte[] bytes) throws IOException {
    int chunk = 512;
    int bytesSent = 0;
    int len = bytes.length;
    int count = 0;
    int i = 0;

    try {
      peerOutput.writeInt(len);
      while (bytesSent < len) {
        if (len - bytesSent > chunk) {
          count = chunk;
        }
        else {
          count = len - bytesSent;
        }
        peerOutput.write(bytes, i, count);
        bytesSent += count;
        i += count;
      }
    } catch (IOException e) {
      errors = true;
      throw e;
    }
  }
        

  /**
   * Close the connection.  This needs to be done when all transactions are 
   * completed.
   */
  public synchronized void close() throws IOException {
    idleTime = MAX_IDLE_TIME;
    inUse = false;
    errors = true;
    theSocket.close();
  }

  /**
   * Release this connection.  This needs to be done when all transactions are 
   * completed.
   */
  public synchronized void release() {
    idleTime = 0;
    inUse = false;
  }
        
  /**
   * Recv a message from the socket.
   * @return A message (VecList).
   * @see VecList 
   *
   */
  public VecList recvMessage() throws IOException {
	
    return VecList.readVecList(recvBytes());
  }
   
  /**
   * Recv some bytes from the socket.
   * @return An array of bytes from the socket.
   */
  public byte[] recvBytes() throws IOException {
    int len = 0;

    try {
      len = peerInput.readInt();
      if (len < 0) {
        throw new IOException("Invalid message length: " + len);
      }
      byte[] bytes = new byte[len];
      peerInput.readFully(bytes,0,len);
      return bytes;
    } catch (IOException e) {
      errors = true;
      throw e;
    } catch (OutOfMemoryError e) {
      errors = true;
      throw e;
    }
  }	

  boolean inUse() {
    return (inUse);
  }

  boolean hasErrors() {
    return (errors);
  }

  int getIdleTime() {
    return (idleTime);
  }

  void incrementIdleTime() {
    idleTime++;
  }
}
