/*
 * Starts the server's configured services in one process. main first sets the locale from
 * properties and sends stdout and stderr to files named in properties. It then reads the
 * jmapi.services list and calls each listed class's static main(String[]) with an empty argument
 * array. Services start by reflection, in list order, on the calling thread, so a service whose
 * main blocks holds back every later one. A service that fails to load or start is reported and
 * skipped; only a missing service list ends the process.
 */
package sunw.admin.arm.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class Services implements JmapiResourceNames {
	/**
	 * Set by the first redirectOutput call, so later calls return at once, even when that first
	 * call could not open a file.
	 */
	private static boolean ioRedirected = false;

	public static void main( String[] args) {
		Vector services = null;

		new JmapiResource();
		JmapiResource.setLocale(setupLocale());

		redirectOutput("jmapi.server.stdout", "jmapi.server.stderr");

		try {
			services = JmapiProperties.getVecListField("jmapi.services");
		} catch (VecListFieldException e) {
			System.out.println(getMessage("ERROR: Missing required property: {0}.",
									 "jmapi.services"));
			// Without the list there is nothing to start, so the process exits with status -1.
			System.exit(-1);
		}

		Enumeration enumeration = services.elements();
		while (enumeration.hasMoreElements()) {
			String className = (String) enumeration.nextElement();
			Class argTypes[] = {args.getClass()};
			Object params[] = {new String[] {}};
			
			try {
				System.out.println(getMessage("Starting service {0}.",
										 className));
				Class.forName(className).getMethod(
						"main", argTypes).invoke(null, params);
				System.out.println(getMessage("Started service {0}.",
										 className));
			} catch (ClassNotFoundException e) {
				System.out.println(getMessage("Service {0} specified in " +
										 "the properties file " +
										 "was not found.", className));
			} catch (NoSuchMethodException e) {
				System.out.println(getMessage("Service {0} has no " +
										 "suitable main method " +
										 "or the call to it failed.", 
										 className));
			} catch (InvocationTargetException e) {
				System.out.println(getMessage("Service {0} has no " +
										 "suitable main method " +
										 "or the call to it failed.", 
										 className));
			} catch (IllegalAccessException e) {
				System.out.println(getMessage("Service {0} has no " +
										 "suitable main method " +
										 "or the call to it failed.", 
										 className));
			}
		}
	}

	public static void redirectOutput(String stdoutProperty, 
									  String stderrProperty) {
		FileOutputStream fileOutputStream = null;
		PrintStream printStream = null;
		String toFile = null;

		if (ioRedirected == true)
			return;

		ioRedirected = true;

		try {
			toFile = JmapiProperties.getStringField(stdoutProperty);
		
			if (toFile != null && toFile.length() != 0) {
				try {
					fileOutputStream = new FileOutputStream(toFile);
					printStream = new PrintStream(fileOutputStream, true);
					System.setOut(printStream);
				} catch (IOException e) {
					System.err.println(getMessage("Could not redirect output " +
							"to file {0}.", toFile));
				}
			}

		} catch (VecListFieldException e) {
			;
		}
		
		try {
			String errFile = JmapiProperties.getStringField(stderrProperty);
			
			// Share the stdout stream when both go to the same file.
			if (printStream != null && 
					errFile != null &&
					errFile.equals(toFile)) {
				// Reusing the stdout stream matters because opening the same file again with
				// FileOutputStream would truncate it and leave two streams writing over each
				// other.
				System.setErr(printStream);
			} else {
				if (errFile != null && errFile.length() != 0) {
					try {
						fileOutputStream = new FileOutputStream(errFile);
						System.setErr(new PrintStream(fileOutputStream, true));
					} catch (IOException e) {
						System.err.println(getMessage("Could not redirect " +
								"output to file {0}.", errFile));
					}
				}
			}
		} catch (VecListFieldException e) {
	    	;
		}
	}

	public static Locale setupLocale() {
		String language = null;
		String country = null;
		String variant = null;
		Locale locale = null;

		// Language is the only required part: without it nothing is changed and the JVM default is
		// returned as it stands.
		try {
			language = JmapiProperties.getStringField("jmapi.server.language");
		} catch (VecListFieldException e) {
			// Return the default locale;
			return Locale.getDefault();
		}

		try {
			country = JmapiProperties.getStringField("jmapi.server.country");
		} catch (VecListFieldException e) {
			country = "";
		}

		try {
			variant = JmapiProperties.getStringField("jmapi.server.variant");
		} catch (VecListFieldException e) {
			variant = "";
		}

		locale = new Locale(language, country, variant);
		// Also becomes the JVM-wide default, so later Locale.getDefault() callers follow it; for
		// example language fr with no country or variant gives the locale fr.
		Locale.setDefault(locale);

		return locale;
	}

	private static String getMessage(String key, String insertion) {
		// Wraps the single value in an array so it fills the {0} placeholder of the key.
		Object insertions[] = {insertion};

		return JmapiResource.getMessage(key, insertions);
	}
}
