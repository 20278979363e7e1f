/*
 * Stand-in for the management agents' class server (the agents product cannot be had). Written
 * from its caller, sunw.admin.arm.common.NetClassLoader: it serves the files, classes and native
 * libraries under one directory, bound as "NetClassServerImpl" in an RMI registry that listens on
 * loopback only.
 *   java sunw.admin.arm.agents.NetClassServerImpl <directory> <port>
 * A class a.b.C is served from <directory>/a/b/C.class; a library from
 * <directory><relative path of its definition><archive file name>, its version being the file's
 * modification time; getApplLibPath(os) names <directory>/<os>/lib.
 */
package sunw.admin.arm.agents;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import sunw.admin.arm.common.LibraryDefinition;

public class NetClassServerImpl extends UnicastRemoteObject implements NetClassServer {

    private static final RMIServerSocketFactory LOOPBACK =
        port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    private final File root;

    public NetClassServerImpl(File root) throws RemoteException {
        super(0, null, LOOPBACK);
        this.root = root;
    }

    public Vector getApplLibPath(String osName) {
        Vector paths = new Vector();
        paths.addElement(new File(root, osName + File.separator + "lib").getPath());
        return paths;
    }

    public byte[] getFile(String name) {
        try {
            return Files.readAllBytes(new File(root, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public LibraryDefinition getClass(String name) throws RemoteException {
        LibraryDefinition def = new LibraryDefinition();
        def.setLibName(name);
        try {
            def.setArchiveImage(new File(root, name.replace('.', File.separatorChar) + ".class"));
        } catch (Exception e) {
            throw new RemoteException(name, e);
        }
        return def;
    }

    public LibraryDefinition getLibrary(LibraryDefinition libDef) throws NoSuchLibException {
        File file = new File(root, libDef.getRelativePath() + libDef.getArchiveFileName());
        try {
            libDef.setArchiveImage(file);
        } catch (Exception e) {
            throw new NoSuchLibException(file.getPath());
        }
        libDef.setLibVersion(file.lastModified());
        return libDef;
    }

    /** Binds a server for the directory in a new registry on loopback at the port. */
    public static Registry start(File root, int port) throws RemoteException {
        if (System.getProperty("java.rmi.server.hostname") == null)
            System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
        Registry registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
        registry.rebind("NetClassServerImpl", new NetClassServerImpl(root));
        return registry;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("NetClassServerImpl serving " + args[0] + " on port " + args[1]);
    }
}
