/*
 * Tests device definition matching and log sense map loading against the definition files that
 * ScsiStandIn.install sets up once. loadDefinition compares inquiry vendor, product and device
 * type with the definitions, fills DeviceDefaults, and returns whether one matched; after a miss,
 * DEVICE_DEF_SUPPORTED reads FALSE. ScsiLogSenseMap loads categories and items for a model and
 * places page entries on those items. The last test appends definitions to the log sense file and
 * shows a model name must match whole.
 */
package atl.scsi;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import atl.util.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DeviceDefinitionsTest {

	@BeforeAll
	static void install() throws Exception {
		ScsiStandIn.install();
	}

	static ScsiInquiryFields inquiry(String vendor, String product, String type) {
		ScsiInquiryFields f = new ScsiInquiryFields();
		f.putValue("VENDOR", vendor);
		f.putValue("PRODUCT_ID", product);
		// The revision is fixed here; the definition used below accepts any revision.
		f.putValue("PRODUCT_REVISION", "2.5");
		f.putValue("DEVICE_TYPE", type);
		return f;
	}

	@Test
	void definedModelIsMatched() {
		DeviceDefaults def = new DeviceDefaults();
		// vendor compared upper-cased and trimmed, product by prefix, any revision (ALL)
		assertTrue(DeviceDefinitions.loadDefinition(inquiry(" atl", "TL100-4", "0x08"), def));
		assertEquals("tl100", def.getValue("DEVICE_DEF_SCSI"));
		assertEquals("SUPPORTED", def.getValue("MC_DEF_AUTO_CLEAN"));
		assertEquals("TRUE", def.getValue("DEVICE_DEF_SUPPORTED"));
	}

	@Test
	void undefinedModelIsRefused() {
		DeviceDefaults def = new DeviceDefaults();
		// The device type differs from the matching case, so the definition is refused even though
		// vendor and product match; the second call names an undefined product.
		assertFalse(DeviceDefinitions.loadDefinition(inquiry("ATL", "TL100", "0x01"), def));
		assertFalse(DeviceDefinitions.loadDefinition(inquiry("ATL", "XL900", "0x08"), def));
		// def is reused across both misses and reads FALSE afterwards.
		assertEquals("FALSE", def.getValue("DEVICE_DEF_SUPPORTED"));
	}

	@Test
	void logSensePageIsDecodedFromDefinitions() {
		ScsiLogSenseMap map = new ScsiLogSenseMap();
		map.load("tl100");
		ModePageFields picks = new ModePageFields();
		// The fields split on ':' and newline. The second number picks the item, so this entry
		// sets "Pick retries" to 7.
		picks.parseValues("0x3c:0x0002:7", ":\n");
		map.addEntry("tl100", picks);
		ModePageFields unknown = new ModePageFields();
		unknown.parseValues("0x3c:0x0009:1", ":\n");
		// An entry whose number has no item is dropped, and the categories stay as loaded.
		map.addEntry("tl100", unknown);
		assertEquals(List.of("Robot", "Door"), map.getCategories());
		assertEquals(List.of("Picks", "Pick retries"), map.getCategoryItems("Robot"));
		assertEquals("7", map.lookupValue("Pick retries"));
		// getEntry gives null for an item that has received no value.
		assertNull(map.getEntry("Door openings"));
	}

	@Test
	void logSenseModelIsMatchedWhole() throws Exception {
		// APPEND without CREATE requires the file to exist already, so install must have written
		// it.
		Files.writeString(Paths.get(Settings.getServerInstallDir(), "etc", "log_sense.def"),
				"DEVICE_DEF_SCSI ab7\nCATEGORY_TYPE:Mine\natl.util.ThresholdConvertableString:Loads:0x3c:0x0001\n"
						+ "END_CATEGORY_TYPE\nEND_LOG_SENSE_DEFINITION\n"
						+ "DEVICE_DEF_SCSI xab7\nCATEGORY_TYPE:Other\natl.util.ThresholdConvertableString:Moves:0x3c:0x0001\n"
						+ "END_CATEGORY_TYPE\nEND_LOG_SENSE_DEFINITION\n"
						+ "DEVICE_DEF_SCSI cd7\nCATEGORY_TYPE:Empty\nEND_CATEGORY_TYPE\nEND_LOG_SENSE_DEFINITION\n",
				StandardOpenOption.APPEND);
		ScsiLogSenseMap map = new ScsiLogSenseMap();
		// Loading "ab7" yields only Mine; the "xab7" definition, which contains that name, is not
		// taken.
		map.load("ab7");
		assertEquals(List.of("Mine"), map.getCategories());
		// Loading again replaces the categories, and a category with no items is still listed.
		map.load("cd7");
		assertEquals(List.of("Empty"), map.getCategories());
	}
}
