package atl.scsi;

import atl.util.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Install directory of the SCSI tests: the shipped definition files and the device program stand-in. */
class ScsiStandIn {
	static final String[] PROGRAMS = {"SCSI_test_unit_ready", "SCSI_inquiry", "SCSI_mode_sense",
		"SCSI_read_element_status", "SCSI_log_sense", "SCSI_mode_select"};

	static String install() throws Exception {
		if (System.getProperty("atl.serverInstallDir") == null)
			System.setProperty("atl.serverInstallDir", Files.createTempDirectory("atl").toString());
		String dir = Settings.getServerInstallDir();
		Path etc = Files.createDirectories(Paths.get(dir, "etc"));
		for (String f : new String[] {"devices.def", "log_sense.def"})
			Files.copy(Paths.get("002_atl/src/main/install/etc", f), etc.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		for (String model : new String[] {"MC_DEFAULT", "SA_DEFAULT", "tl100", "td20"}) {
			Path m = Files.createDirectories(Paths.get(dir, "sim", model));
			for (String p : PROGRAMS) {
				Files.copy(Paths.get("stubs/scsi/scsi_device_program"), m.resolve(p), StandardCopyOption.REPLACE_EXISTING);
				m.resolve(p).toFile().setExecutable(true);
			}
		}
		return dir;
	}

	/** Writes the library state file the stand-in answers from for this device. */
	static void state(String device, String text) throws Exception {
		Files.writeString(Paths.get(Settings.getSimDataDir(), device.replace('/', '_') + ".state"), text);
	}
}
