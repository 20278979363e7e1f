/*
 * Checks a table of rows made of key, description and value. Values are written to a data stream
 * and read back into a fresh table, or parsed from a delimited string. A threshold string with
 * time formats is also round-tripped, and its converted messages are checked.
 */
package atl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

class ConfigTableTest {

	static ConfigTable table() {
		// The empty anonymous subclass lets the test build a table directly; each row gives a key,
		// a description and a default value.
		ConfigTable t = new ConfigTable() {};
		t.init(new String[][] { { "A", "first", "1" }, { "B", "second", "2" }, { "C", "third", "3" } }, null);
		return t;
	}

	@Test
	void valuesSurviveWriteAndRead() throws Exception {
		ConfigTable out = table();
		out.putValue("B", "changed");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.write(new DataOutputStream(bytes), Streamable.FLAG_0);

		ConfigTable in = table();
		in.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), Streamable.FLAG_0);
		// join lists the values in row order, so only B shows the value put before the write.
		assertEquals("1,changed,3", in.join(","));
	}

	@Test
	void parseSkipsEmptyFieldsAndKeepsDefaults() {
		ConfigTable t = table();
		t.putValue("C", "old");
		t.parseValues("x,,y", ",");
		// The empty middle field is dropped, so x and y fill A and B, and C shows its default 3
		// rather than the "old" put before.
		assertEquals("x:y:3", t.join(":"));
	}

	@Test
	void thresholdStringSurvivesWriteAndRead() throws Exception {
		TimeConvertableString out = new TimeConvertableString();
		out.setKey("Load Count");
		out.setValue("1:02:05");
		out.setSrcFormat(TimeConvertableString.HHMMSS);
		out.setDestFormat(TimeConvertableString.SECS_LONG);
		out.setCurFormat(TimeConvertableString.HHMMSS);
		out.setThresholdValue("100");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.write(new DataOutputStream(bytes), Streamable.FLAG_0);

		TimeConvertableString in = new TimeConvertableString();
		in.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), Streamable.FLAG_0);
		assertEquals(out.toString(), in.toString());
		// 1:02:05 gives 1*3600 + 2*60 + 5 = 3725 seconds, and the source message drops the leading
		// zeros.
		assertEquals("3725 seconds", in.getDestMessage());
		assertEquals("1:2:5", in.getSourceMessage());
	}
}
