/*
 * Declares a pair of methods through which an object reads itself from, and writes itself to,
 * binary data streams, each given a version number.
 */
package atl.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Streamable
{
	public final static int FLAG_0 = 0;
	public final static int FLAG_1 = 1;
	 
	public void read(DataInputStream i_stream, int i_version) throws IOException;
	public void write(DataOutputStream i_stream, int i_version) throws IOException;
}
