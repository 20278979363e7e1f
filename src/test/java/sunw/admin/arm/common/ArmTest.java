/*
 * Tests class loading from jar files, signer checks, a tree and a connection cache. Before all
 * tests it compiles one small class into hello.jar and signs two copies with separate self-signed
 * keys. The trust store property points at the trusted key only, and a properties file names a
 * free local port for the class server. The tests then load the class through the plain helper,
 * the signed helper and the network class server. They compare the stored image and signer of a
 * signed library, build a tree and walk and search it, and check that a closed connection is not
 * reused.
 */
package sunw.admin.arm.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sunw.admin.arm.agents.NetClassServerImpl;

class ArmTest {

	@TempDir
	static Path dir;
	static int port;

	private static void run(String... cmd) throws Exception {
		// The tool name is replaced by its path in the running JDK; output is thrown away and only
		// a zero exit status is checked.
		cmd[0] = System.getProperty("java.home") + "/bin/" + cmd[0];
		assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
	}

	private static void keystore(String name) throws Exception {
		// A self-signed RSA key pair, valid for two days, in a PKCS12 file named after the signer,
		// all stores sharing one password.
		run("keytool", "-genkeypair", "-keystore", dir.resolve(name + ".p12").toString(), "-storepass", "secret",
			"-alias", name, "-dname", "CN=" + name, "-keyalg", "RSA", "-validity", "2");
	}

	/** lib/Hello.class in hello.jar, signed by trusted (the trust store) and by stranger. */
	@BeforeAll
	static void jars() throws Exception {
		Files.createDirectories(dir.resolve("src/lib"));
		Files.writeString(dir.resolve("src/lib/Hello.java"),
			"package lib; public class Hello { public String toString() { return \"hello\"; } }");
		// With no -d option the compiler writes Hello.class next to its source, where the jar step
		// and a later test read it.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, dir.resolve("src/lib/Hello.java").toString());
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(dir.resolve("hello.jar").toFile()))) {
			jar.putNextEntry(new JarEntry("lib/Hello.class"));
			jar.write(Files.readAllBytes(dir.resolve("src/lib/Hello.class")));
		}
		// Each pass signs hello.jar into its own copy, so the unsigned jar stays as it is.
		for (String signer : new String[] { "trusted", "stranger" }) {
			keystore(signer);
			run("jarsigner", "-keystore", dir.resolve(signer + ".p12").toString(), "-storepass", "secret",
				"-signedjar", dir.resolve(signer + ".jar").toString(), dir.resolve("hello.jar").toString(), signer);
		}
		System.setProperty("jmapi.truststore", dir.resolve("trusted.p12").toString());
		System.setProperty("jmapi.truststore.password", "secret");
		// Port 0 lets the system pick a free port; the socket is closed at once so the class
		// server can bind that port later.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Files.writeString(dir.resolve("properties"), "jmapi.server.hostname=127.0.0.1\n"
			+ "jmapi.port.sunw.admin.arm.agents.NetClassServerImpl=" + port + "\n");
		System.setProperty("JMAPI_PROPERTIES", dir.resolve("properties").toString());
		// init runs after JMAPI_PROPERTIES is set, so it reads the file just written.
		JmapiProperties.init();
	}

	private static Class load(JarClassLoaderHelper helper, String jar) throws Exception {
		NetClassLoader loader = new NetClassLoader(helper);
		// The jar is loaded from a file URL before any class is asked for.
		loader.loadJarClassFile(dir.resolve(jar).toUri().toURL());
		return loader.loadClass("lib.Hello");
	}

	@Test
	void classesLoadFromAJar() throws Exception {
		assertEquals("hello", load(new JarClassLoaderHelper(), "hello.jar").getDeclaredConstructor().newInstance().toString());
	}

	@Test
	void aSignedJarLoadsOnlyWhenItsSignerIsTrusted() throws Exception {
		Class c = load(new SignedJarClassLoaderHelper(), "trusted.jar");
		assertEquals("hello", c.getDeclaredConstructor().newInstance().toString());
		assertNotNull(c.getSigners());
		// A jar signed by a key outside the trust store is refused, and so is the unsigned jar.
		assertThrows(ClassNotFoundException.class, () -> load(new SignedJarClassLoaderHelper(), "stranger.jar"));
		assertThrows(ClassNotFoundException.class, () -> load(new SignedJarClassLoaderHelper(), "hello.jar"));
	}

	@Test
	void aSignedLibraryKnowsItsSigners() throws Exception {
		for (String jar : new String[] { "trusted", "stranger" }) {
			SignedJarLibraryDefinition lib = new SignedJarLibraryDefinition();
			lib.setLibName("lib/Hello.class");
			lib.setArchiveImage(dir.resolve(jar + ".jar").toFile());
			assertArrayEquals(Files.readAllBytes(dir.resolve("src/lib/Hello.class")), lib.getImage());
			// Both jars give the same class bytes, but only the one signed by the trusted key
			// counts as trusted.
			assertEquals(jar.equals("trusted"), lib.hasTrustedSigner());
		}
	}

	@Test
	void netClassLoaderLoadsFromTheClassServer() throws Exception {
		// The server serves the temporary directory on the chosen port, so the loader below
		// fetches the jar by its bare name.
		NetClassServerImpl.start(dir.toFile(), port);
		NetClassLoader loader = new NetClassLoader();
		loader.loadJarClassFile("hello.jar");
		assertTrue(loader.jarFileLoaded("hello.jar"));
		assertEquals("hello", loader.loadClass("lib.Hello").getDeclaredConstructor().newInstance().toString());
		assertThrows(ClassNotFoundException.class, () -> loader.loadClass("lib.Missing"));
	}

	@Test
	void treeIsBuiltWalkedSearchedAndStored() {
		Tree tree = new Tree();
		tree.setSeperator(".");
		TreeNode a = new TreeNode("A"), java = new TreeNode("JAVA"), apps = new TreeNode("APPS"), lib = new TreeNode("LIB");
		a.setTreePath("A");
		// A child's path is its parent's path, the separator and its own name; the root's path has
		// to be set by hand first.
		tree.addNode(a, java);
		tree.addNode(java, apps);
		tree.addNode(a, lib);
		assertEquals("A.JAVA.APPS", apps.getTreePath());
		assertEquals("A.LIB", lib.getTreePath());
		SerializableTree stored = new SerializableTree();
		stored.setSeperator("/");
		SerializableTreeNode root = new SerializableTreeNode("R"), leaf = new SerializableTreeNode("L");
		root.setTreePath("R");
		stored.addNode(root, leaf);
		assertEquals("R/L", leaf.getTreePath());
		String walk = "";
		for (Enumeration e = a.elements(); e.hasMoreElements(); )
			walk += e.nextElement() + " ";
		// The walk gives children before their parent, in the order they were added.
		assertEquals("APPS JAVA LIB A ", walk);
		// A new node named APPS is enough to find the parent, so the search matches by name.
		assertSame(java, tree.findParent(a, new TreeNode("APPS")));
		assertNull(tree.findParent(a, new TreeNode("NONE")));
		tree.setRootName("libraries");
		// update keeps the root name, and access brings it back, so the "changed" set between them
		// is lost.
		tree.update();
		tree.setRootName("changed");
		tree.access();
		assertEquals("libraries", tree.getRootName());
		a.updateTree();
		assertTrue(java.removeChild(apps));
		// Once APPS is removed from JAVA, no parent is found for it.
		assertNull(tree.findParent(a, apps));
	}

	@Test
	void aClosedConnectionIsNotHandedOutAgain() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			SecureConnection first = SecureConnection.getConnection("127.0.0.1", s.getLocalPort());
			first.close();
			// After close, asking again for the same host and port must give a new connection
			// object.
			assertNotSame(first, SecureConnection.getConnection("127.0.0.1", s.getLocalPort()));
		}
	}
}
