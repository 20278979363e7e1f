package sunw.admin.arm.common;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Runs programs on a remote host and reads its system properties.
 * Each execProgram returns the program's exit value.
 */
public interface Exec extends Remote {
    int execProgram(String command)
	throws IOException, InterruptedException, RemoteException;
    int execProgram(String command, String[] envp)
	throws IOException, InterruptedException, RemoteException;
    int execProgram(String[] cmdarray)
	throws IOException, InterruptedException, RemoteException;
    int execProgram(String[] cmdarray, String[] envp)
	throws IOException, InterruptedException, RemoteException;
    Properties getSystemProperties() throws RemoteException;
}
