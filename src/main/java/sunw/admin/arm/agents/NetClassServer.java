package sunw.admin.arm.agents;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import sunw.admin.arm.common.LibraryDefinition;

/**
 * The class server of the management agents, bound in the RMI registry as
 * "NetClassServerImpl": it hands out jar files, class images and native
 * libraries to a NetClassLoader.
 *
 * @see sunw.admin.arm.common.NetClassLoader
 */
public interface NetClassServer extends Remote {

    /** The directories that hold application libraries for the named operating system. */
    Vector getApplLibPath(String osName) throws RemoteException;

    /** The bytes of the named file, or null when there is none. */
    byte[] getFile(String name) throws RemoteException;

    /** The named class; getImage() gives its class file. */
    LibraryDefinition getClass(String name) throws RemoteException;

    /** The server's copy of the library described, with its image and version. */
    LibraryDefinition getLibrary(LibraryDefinition libDef)
	throws RemoteException, NoSuchLibException;
}
