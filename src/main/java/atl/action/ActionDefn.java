package atl.action;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.command.CommandKeys;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
  The ActionDefn class encapsulates the properties of an action.  An
  action is defined utilizing email and/or command execution.  When
  action specific data is involved, a threshold/action relationship
  is employed.
 */
public class ActionDefn implements Streamable, Cloneable, BundleNames, CommandKeys {

	private String           commandTitle;
	private boolean          emailEnabled, commandEnabled;
	private ThresholdConvertableString   thresholdData;


	public ActionDefn() {

		reset();
	}

	/**
      Reinitialize the object
	 */
	public void reset() {

		emailEnabled = false;
		commandEnabled = false;
		commandTitle = new String(ATLResources.getString("atl.resources.command.CommandBundle", "NO_COMMAND"));
		thresholdData = new ThresholdConvertableString();
	}

	/**
	 * Builds a new ActionDefn and copies every field instead of calling super.clone(), so the copy
	 * never shares the threshold object with this one.
	 */
	public Object clone() {
        
        ActionDefn ad = new ActionDefn();

		ad.emailEnabled   = emailEnabled;
		ad.commandEnabled = commandEnabled;
		ad.commandTitle   = new String(commandTitle);

		// ThresholdConvertableString clone
        Object o = null;
        ThresholdConvertableString td = null;
		try 
		{
	        // Instantiates the same runtime class as thresholdData so a subclass keeps its type in
	        // the copy; if that fails, the copy falls back to a plain ThresholdConvertableString.
	        td = (ThresholdConvertableString) thresholdData.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
	        Bug.action(e.toString());
	        td = new ThresholdConvertableString();
		}
		// Copies the threshold values pair by pair onto the fresh instance rather than sharing the
		// original object.
		td.setKey(thresholdData.getKey());
		td.setValue( thresholdData.getValue());
		td.setThresholdValue(thresholdData.getThresholdValue());
		td.setSrcFormat( thresholdData.getSrcFormat());
		td.setDestFormat( thresholdData.getDestFormat());
		td.setCurFormat( thresholdData.getCurFormat());
		
        ad.setThresholdData(td);
		
		return ad;
	}

	/**
      Returns true if this command is enabled.
	 */
	public boolean isCommandEnabled() {

		return commandEnabled;
	}

	/**
      Returns true if this email is enabled.
	 */
	public boolean isEmailEnabled() {

		return emailEnabled;
	}

	/**
      Accessor for the command title.
	 */
	public String getCommandTitle() {

		return commandTitle;
	}

	/**
      Accessor for the threshold data object.
	 */
	public ThresholdConvertableString getThresholdData() {

		return thresholdData;
	}

	/**
      Read this object from the given stream.
      @param dis the source stream
	 */
	public void read(DataInputStream dis, int version) 
		throws IOException 
	{

		// Resetting first means that if reading the threshold data fails, thresholdData is left at
		// a fresh default, while the flags and title already read from the stream are kept.
		reset();

		emailEnabled   = dis.readBoolean();
		commandEnabled = dis.readBoolean();
		commandTitle   = dis.readUTF();
        
        try 
        {
            // The class name comes from the stream. It is loaded without running static
            // initialisers and is checked against ThresholdConvertableString before any instance
            // is created.
            Class tcClass = Class.forName(dis.readUTF(), false, ActionDefn.class.getClassLoader());

            if (!ThresholdConvertableString.class.isAssignableFrom(tcClass))
            {
                throw new IOException("Unexpected threshold data class: " + tcClass.getName());
            }

            ThresholdConvertableString tc =(ThresholdConvertableString) tcClass.newInstance();
        
            tc.read(dis, version);
            thresholdData = tc;
        }
        catch (Exception e) 
        {
            // Any failure here, including an unknown class or one that cannot be instantiated, is
            // rethrown as an IOException.
            Bug.action(e.toString());
            throw new IOException(e.toString());
        }
	}

	public void setCommandEnabled(boolean enabled) {

		commandEnabled = enabled;
	}

	public void setCommandTitle(String title) {

		commandTitle = title;
	}

	public void setEmailEnabled(boolean enabled) {

		emailEnabled = enabled;
	}

	public void setThresholdData(ThresholdConvertableString thrData) {

		thresholdData = thrData;
	}

	/**
      Returns a String representation of the object.
      @return the String representation
	 */
	public String toString() {

		String ret = new String();
		ret += "Email Enabled      : " + emailEnabled   + "\n";
		ret += "Command Enabled    : " + commandEnabled + "\n";
		ret += "Command Title      : " + commandTitle   + "\n";
		ret += "Threshold Data     :\n" + thresholdData + "\n";
		return ret;
	}

	/**
      Write this object to the given stream.
      @param dos the destination stream
	 */
	public void write(DataOutputStream dos, int version) 
		throws IOException 
	{

		// Field order must match read: two booleans, the title, the threshold class name, then the
		// threshold payload. writeUTF fails on a null title or one longer than 65535 encoded
		// bytes.
		dos.writeBoolean(emailEnabled);
		dos.writeBoolean(commandEnabled);
		dos.writeUTF(commandTitle);
        dos.writeUTF(thresholdData.getClass().getName());
		thresholdData.write(dos, version);
	}
}
