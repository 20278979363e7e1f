package atl.scsi;

import atl.util.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Install directory of the SCSI tests: the shipped definition files and the device program stand-in. */
public class ScsiStandIn {
	static final String[] PROGRAMS = {"SCSI_test_unit_ready", "SCSI_inquiry", "SCSI_mode_sense",
		"SCSI_read_element_status", "SCSI_log_sense", "SCSI_mode_select"};

	public static String install() throws Exception {
		if (System.getProperty("atl.serverInstallDir") == null)
			System.setProperty("atl.serverInstallDir", Files.createTempDirectory("atl").toString());
		String dir = Settings.getServerInstallDir();
		install(Paths.get(dir));
		return dir;
	}

	/** Copies the definition files, the device programs of each model and simcounter into that install dir. */
	public static void install(Path dir) throws Exception {
		Path etc = Files.createDirectories(dir.resolve("etc"));
		for (String f : new String[] {"devices.def", "log_sense.def"})
			Files.copy(Paths.get("src/main/install/etc", f), etc.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		for (String model : new String[] {"MC_DEFAULT", "SA_DEFAULT", "tl100", "td20"})
			for (String p : PROGRAMS)
				copy("scsi_device_program", dir.resolve("sim/" + model + "/" + p));
		copy("simcounter", dir.resolve("sim/simcounter"));
	}

	private static void copy(String program, Path to) throws Exception {
		Files.createDirectories(to.getParent());
		Files.copy(Paths.get("stubs/scsi", program), to, StandardCopyOption.REPLACE_EXISTING);
		to.toFile().setExecutable(true);
	}

	/** Writes the library state file the stand-in answers from for this device. */
	public static void state(String device, String text) throws Exception {
		Files.writeString(Paths.get(Settings.getSimDataDir(), device.replace('/', '_') + ".state"), text);
	}
}
