package atl.serial;

import atl.util.Bug;
import atl.util.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Reads the serial interface definitions from <installDir>/etc/<serial interface definition
 * file>. The file holds one block per serial model: "KEY = value" lines, the first of them
 * SERIAL_DEF_NAME = <model>, ended by END_SERIAL_DEFINITION. Lines starting with "#" and blank
 * lines are skipped. The file is read at each look-up, so a device gets the definition as it stands
 * when the device is reserved.
 */
public class SerialInterfaceDefinitions
{
	public final static String DEF_NAME = "SERIAL_DEF_NAME";
	public final static String END_DEFINITION = "END_SERIAL_DEFINITION";
	public final static String COMMENT_PREFIX = "#";
	public final static String KEY_VALUE_SEPARATOR = "=";

	private static SerialInterfaceDefinitions instance = null;


	public static synchronized SerialInterfaceDefinitions getInstance()
	{
		if(instance == null)
		{
			instance = new SerialInterfaceDefinitions();
		}
		return(instance);
	}


	/**
	 * Returns the definition of the given serial model, or null if there is none.
	 */
	public Hashtable getDefinition(String model)
	{
		String fileName = Settings.getServerInstallDir() + "/etc/" + Settings.getSerialInterfaceDefinitionFile();
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			Hashtable definition = new Hashtable();
			String line;
			while((line = reader.readLine()) != null)
			{
				line = line.trim();
				if(line.equals("") || line.startsWith(COMMENT_PREFIX))
				{
					continue;
				}
				if(line.equals(END_DEFINITION))
				{
					if(definition.get(DEF_NAME) != null && definition.get(DEF_NAME).equals(model))
					{
						reader.close();
						return(definition);
					}
					definition = new Hashtable();
					continue;
				}
				int separator = line.indexOf(KEY_VALUE_SEPARATOR);
				if(separator > 0)
				{
					definition.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
				}
			}
			reader.close();
		}
		catch(IOException ioe)
		{
			Bug.serial("Cannot read the serial interface definitions from " + fileName + ": " + ioe);
		}
		return(null);
	}


	/**
	 * Returns one value of the given serial model's definition, or null.
	 */
	public String getDefinitionValue(String model, String key)
	{
		Hashtable definition = getDefinition(model);
		if(definition == null)
		{
			return(null);
		}
		return((String)definition.get(key));
	}
}
