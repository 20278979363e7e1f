package atl.scsi;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VxmlCommandTest {

	@BeforeAll
	static void install() throws Exception {
		ScsiStandIn.install();
	}

	/**
	 * Simulation, model dir and device are set before buildCommand, and execute follows it; the
	 * command returned has already finished.
	 */
	static ScsiInquiry inquiry(String model, String device) {
		ScsiInquiry cmd = new ScsiInquiry();
		cmd.setSimulation(1);
		cmd.setModelDir(model);
		cmd.setDevice(device);
		cmd.buildCommand();
		cmd.execute();
		assertTrue(cmd.isFinished());
		return cmd;
	}

	@Test
	void inquiryIsParsedByPosition() throws Exception {
		// Fields are taken by position: the second field of the first line is the DEVICE_TYPE and
		// its last two are PRODUCT_ID and PRODUCT_REVISION, while the 0x80 line supplies
		// SERIAL_NUMBER.
		ScsiStandIn.state("/dev/inq0", "inquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TL100:1.0\n"
			+ "inquiry=0x80:0x00:SN42\n");
		ScsiInquiry cmd = inquiry("tl100", "/dev/inq0");
		assertEquals(0, cmd.getStatus());
		cmd.parse();
		ScsiInquiryFields f = (ScsiInquiryFields) cmd.getPayload();
		assertEquals("0x08", f.getValue("DEVICE_TYPE"));
		assertEquals("TL100", f.getValue("PRODUCT_ID"));
		assertEquals("1.0", f.getValue("PRODUCT_REVISION"));
		assertEquals("SN42", f.getValue("SERIAL_NUMBER"));
	}

	@Test
	void exitCodesAreMapped() throws Exception {
		ScsiStandIn.state("/dev/inq1", "inquiry.busy\n");
		assertEquals(2, inquiry("tl100", "/dev/inq1").getStatus());
		ScsiStandIn.state("/dev/inq2", "inquiry.error=[5] I/O error\n");
		ScsiInquiry cmd = inquiry("tl100", "/dev/inq2");
		assertEquals(3, cmd.getStatus());
		assertTrue(cmd.getText().contains("I/O error"));
		ScsiStandIn.state("/dev/inq3", "inquiry.sense=05:24:00\n");
		cmd = inquiry("tl100", "/dev/inq3");
		assertEquals(4, cmd.getStatus());
		assertEquals("05", cmd.getSenseKey());
		assertEquals("24", cmd.getAsc());
		assertEquals("00", cmd.getAscq());
		ScsiStandIn.state("/dev/inq4", "inquiry.exit=5\n");
		assertEquals(5, inquiry("tl100", "/dev/inq4").getStatus());
		ScsiStandIn.state("/dev/inq5", "inquiry.exit=7\n");
		// An exit code with no mapping of its own, such as 7, gives status 1, and a model whose
		// programs were never installed gives -1.
		assertEquals(1, inquiry("tl100", "/dev/inq5").getStatus());
		assertEquals(-1, inquiry("nomodel", "/dev/inq0").getStatus());
	}
}
