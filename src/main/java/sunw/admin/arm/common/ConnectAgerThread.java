package sunw.admin.arm.common;

import java.io.IOException;
import java.util.Vector;

/*
 * Ages the pooled SecureConnections once a second: a connection not in use
 * grows one second idler, and one with errors or idle for MAX_IDLE_TIME
 * seconds is closed and dropped from the pool.
 */
class ConnectAgerThread extends Thread {

  ConnectAgerThread() {
    super("ConnectAgerThread");
  }

  public void run() {
    while (true) {
      try {
        sleep(1000);
      } catch (InterruptedException e) {
        return;
      }
      age();
    }
  }

  static void age() {
    Vector connections = SecureConnection.getActiveConnections();
    synchronized (connections) {
      for (int i = connections.size() - 1; i >= 0; i--) {
        SecureConnection conn = (SecureConnection)connections.elementAt(i);
        synchronized (conn) {
          if (conn.inUse()) {
            continue;
          }
          conn.incrementIdleTime();
          if (conn.hasErrors() || conn.getIdleTime() >= SecureConnection.MAX_IDLE_TIME) {
            try {
              conn.close();
            } catch (IOException e) {
            }
            connections.removeElementAt(i);
          }
        }
      }
    }
  }
}
