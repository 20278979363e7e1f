package atl.command;

import atl.action.ActionDefn;
import atl.action.ActionEvent;
import atl.db.Database;
import atl.db.DatabaseException;
import atl.db.StoredObject;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.command.CommandMessageKeys;
import atl.resources.scsi.ScsiMessageKeys;
import atl.scsi.ScsiConstants;
import atl.server.Server;
import atl.server.service.contact.Contact;
import atl.server.service.library.Library;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Hashtable;

/**
 * Represents the information necessary to populate the argument table and act
 * on it.
 */
public class CommandContext implements CommandConstants, BundleNames, CommandMessageKeys,
		ScsiMessageKeys, ScsiConstants {

	//
	// The following are used to detect prior to the lookup process if any
	// parsing is required.
	//
	static final int UNSET = -1;

	static final String ARG_PREFIX = "%";

	static final String SPACE = " ";

	static final String QUOTE = "\"";

	static final String NO_STRING = null;

	// the following is a table of valid argument names
	static Hashtable argNames = new Hashtable();

	Hashtable argValues = new Hashtable();

	int availability = UNSET;

	Contact contact;

	String libraryId = "-1";

	String deviceName;

	Event event;

	Library library;

	String parameterName;

	String parameterValue;

	String thresholdValue;

	String commandLine;

	boolean reportUnknownArgs = false;

	public CommandContext() {
		clear();
	}

	public CommandContext(ActionEvent action) {
		clear();
		setAvailability(action.getAvailability());
		setLibraryId(action.getLibraryId());
		setDeviceName(action.getDeviceName());
		setEvent(action);

		// what if no threshold?
		final ActionDefn actiondefn = action.getActionDefn();
		ThresholdConvertableString threshold = actiondefn.getThresholdData();
		if (!threshold.getKey().equals("")) {
			setParameterName(threshold.getTranslatedKey());
			setParameterValue(threshold.getDestMessage());
			setThresholdValue(threshold.getThresholdValue());
		}
		//
		// Make a copy of the command line.
		//
		setCommandLine(actiondefn.getCommandTitle());
	}

	public void clear() {
		Bug.command("In CommandContext.clear");
		if (argNames.isEmpty())
			buildArgNameTable();
		argValues = new Hashtable();
		availability = UNSET;
		contact = null;
		libraryId = "-1";
		deviceName = new String();
		event = null;
		library = null;
		parameterName = new String();
		parameterValue = new String();
		thresholdValue = new String();
		commandLine = new String();
		reportUnknownArgs = false;
	}

	/**
	 * Populates the argument table with values for a Contact object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateContactArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			if (contact != null) {
				key = "CONTACT_EMAIL";
				val = contact.getEmailAddresses();
				argValues.put(key, quote(val));

				key = "CONTACT_FAX";
				val = contact.getFaxNumber();
				argValues.put(key, quote(val));

				key = "CONTACT_NAME";
				val = contact.getName();
				argValues.put(key, quote(val));

				key = "CONTACT_PAGE";
				val = contact.getPagerNumber();
				argValues.put(key, quote(val));

				key = "CONTACT_PHONE";
				val = contact.getPhoneNumber();
				argValues.put(key, quote(val));
			}
		}
	}

	/**
	 * Populates the argument table with values for a device object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateDeviceArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			//
			// Only perform population for the S/S case.
			//
			if (deviceName.compareTo("") != 0) {
				key = "DEVICE_NAME";
				val = deviceName;
				argValues.put(key, quote(val));
			}
		}
	}

	/**
	 * Populates the argument table with values for an event object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateEventArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			if (event != null) {
				key = "EVENT_DESCRIPTION";
				val = event.getDescription();
				argValues.put(key, quote(val));

				key = "EVENT_ORIGINATOR";
				val = event.getOriginator();
				argValues.put(key, quote(val));

				key = "EVENT_RECOVERY_MESSAGE";
				val = event.getRecoveryMessage();
				argValues.put(key, quote(val));

				key = "EVENT_SEVERITY";
				val = Integer.toString(event.getSeverity());
				argValues.put(key, quote(val));

				key = "EVENT_TIMESTAMP";
				DateFormat dFormat = DateFormat.getDateTimeInstance();

				java.util.Date d2 = new java.util.Date(event.getTimeStamp());

				val = dFormat.format(d2);

				argValues.put(key, quote(val));

				key = "EVENT_TITLE";
				val = event.getTitle();
				argValues.put(key, quote(val));

				key = "EVENT_TYPESPECIFICDATA";
				val = event.getTypeSpecificData();
				argValues.put(key, quote(val));
			}
		}
	}

	/**
	 * Populates the argument table with values for a host object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateHostArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			key = new String();

			try {
				key = "HOST_NAME";
				val = InetAddress.getLocalHost().getHostName();
				argValues.put(key, quote(val));
			} catch (UnknownHostException e) {
				Bug.command("Unable to get host name");
				return;
			}
		}
	}

	/**
	 * Populates the argument table with values for a Library object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateLibraryArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			if (library != null) {
				key = "LIBRARY_NAME";
				val = library.getName();
				argValues.put(key, quote(val));

				key = "LIBRARY_LOCATION";
				val = library.getLocation();
				argValues.put(key, quote(val));

				key = "LIBRARY_AVAILABILITY";
				if (availability == 0) {
					val = ATLResources.getString("atl.resources.scsi.ScsiMessageBundle",
							"S_DVC_AVAIL_STRINGS_SUCCESS");
				} else if (availability == 1) {
					val = ATLResources.getString("atl.resources.scsi.ScsiMessageBundle",
							"S_DVC_UNAVAIL_STRING");
				}
				argValues.put(key, quote(val));

			}
		}
	}

	/**
	 * Populates the argument table with values for a Parameter object.
	 */
	/*
	 * Only the argnames for which argvalues exist are updated.
	 */

	public void populateParameterArgs() {
		{
			String name = new String();

			name = new String();

			String val = new String();

			String key = new String();

			key = "PARAMETER_NAME";
			val = getParameterName();
			argValues.put(key, quote(val));

			key = "PARAMETER_VALUE";
			val = getParameterValue();
			argValues.put(key, quote(val));

			key = "THRESHOLD_VALUE";
			val = getThresholdValue();
			argValues.put(key, quote(val));

		}
	}

	/**
	 * Builds the table of all valid argument names for doing table lookups.
	 * 
	 */
	private static void buildArgNameTable() {
		Bug.command("In CommandContext.buildArgNameTable()");

		// every argument name maps to an empty string
		String name = new String();

		String val = new String();

		name = val;
		name = "CONTACT_EMAIL";
		argNames.put(name, val);

		name = "CONTACT_FAX";
		argNames.put(name, val);

		name = "CONTACT_NAME";
		argNames.put(name, val);

		name = "CONTACT_PAGE";
		argNames.put(name, val);

		name = "CONTACT_PHONE";
		argNames.put(name, val);

		name = "DEVICE_NAME";
		argNames.put(name, val);

		name = "EVENT_DESCRIPTION";
		argNames.put(name, val);

		name = "EVENT_ORIGINATOR";
		argNames.put(name, val);

		name = "EVENT_RECOVERY_MESSAGE";
		argNames.put(name, val);

		name = "EVENT_SEVERITY";
		argNames.put(name, val);

		name = "EVENT_TIMESTAMP";
		argNames.put(name, val);

		name = "EVENT_TITLE";
		argNames.put(name, val);

		name = "EVENT_TYPESPECIFICDATA";
		argNames.put(name, val);

		name = "HOST_NAME";
		argNames.put(name, val);

		name = "LIBRARY_NAME";
		argNames.put(name, val);

		name = "LIBRARY_LOCATION";
		argNames.put(name, val);

		name = "LIBRARY_AVAILABILITY";
		argNames.put(name, val);

		name = "PARAMETER_NAME";
		argNames.put(name, val);

		name = "PARAMETER_VALUE";
		argNames.put(name, val);

		name = "THRESHOLD_VALUE";
		argNames.put(name, val);
	}

	/**
	 * Surrounds the argument with quotes for use in the command invoked by
	 * the user.
	 * 
	 * @param argument
	 *            the value to quote
	 */
	public String quote(String argument) {
		String s = new String();

		StringBuffer sbuf = new StringBuffer();

		sbuf.append(QUOTE);
		sbuf.append(argument);
		sbuf.append(QUOTE);
		s = sbuf.toString();
		return s;
	}

	public Contact getContact() {
		return contact;
	}

	public String getArgumentValue(String argument) {
		String retval;
		Bug.command("In CommandContext.getArgumentValue with: " + argument);
		String lookup;

		lookup = new String();

		String name = (String) argNames.get(argument);

		if (name != null) {
			retval = (String) argValues.get(argument);
			if (retval == null) {
				retval = ATLResources.getString("atl.resources.command.CommandMessageBundle",
						"S_ARG_VALUE_UNAVAIL");
			}
		} else {
			if (isReportUnknownArgs())
				Bug.error(ATLResources.getMessage("atl.resources.command.CommandMessageBundle", "M_UNKNOWN_ARG",
						new Object[] { argument }));
			else
				Bug.command("Unrecognized argument:" + argument);
			retval = ARG_PREFIX + argument;
		}
		return retval;
	}

	public Contact retrieveContact(String id) {
		StoredObject dbObject = new Contact();

		Contact c = null;

		try {
			int contactId = Integer.parseInt(id);
			Database db = Server.getDatabase();
			dbObject.setIndexKey(contactId);
			c = (Contact) db.retrieve(dbObject.getKey());

			return c;
		} catch (DatabaseException e) {
			Bug.command("Cannot retrieve the contact from the database " + e);
			return null;
		} catch (NumberFormatException nfe) {
			Bug.command("Got a number format exception " + nfe);
			return null;
		}
	}

	public int getAvailability() {
		return availability;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public Event getEvent() {
		return event;
	}

	public Library getLibrary() {
		return library;
	}

	public Library retrieveLibrary(String id) {
		StoredObject dbObject = new Library();

		Library l = null;

		try {
			int libraryId = Integer.parseInt(id);
			Database db = Server.getDatabase();
			dbObject.setIndexKey(libraryId);
			l = (Library) db.retrieve(dbObject.getKey());

			return l;
		} catch (DatabaseException e) {
			Bug.command("Cannot retrieve the library from the db " + e);
			return null;
		} catch (NumberFormatException nfe) {
			Bug.command("Got a number format exception " + nfe);
			return null;
		}
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getThresholdValue() {
		return thresholdValue;
	}

	public String getCommandLine() {
		return new String(commandLine);
	}

	public boolean isReportUnknownArgs() {
		return reportUnknownArgs;
	}

	public void populateArgTable(String cmdLine) {
		Bug.command("In CommandContext.populateArgTable");
		String name = new String();

		String val = new String();

		//
		// Only look for a % indicating an argument. If there are none
		// then do nothing.
		//
		int index = cmdLine.indexOf(ARG_PREFIX);

		if (index == -1) {
			Bug.command("No predefined arguments used");
			return;
		}
		//
		// else we need to process the command line to determine
		// which arguments are used; however, we cannot determine
		// which argument values are actually used. If there are
		// none, then it is optimal to just pass along the
		// command.
		//

		//
		// Now populate the Argument table with the appropriate values.
		//
		if (event != null) {
			populateEventArgs();
		}
		//
		// Object only used thus far in S/S.
		//
		if (library == null && !libraryId.equals("-1")) {
			setLibrary(retrieveLibrary(libraryId));
		}

		//
		// Libraries have contacts
		//
		if (library != null) {
			populateLibraryArgs();
			setContact(retrieveContact(library.getContactId()));
		}

		//
		// Do not reduce the following cases into an else-if as
		// other objects may already present.
		//

		if (contact != null) {
			populateContactArgs();
		}
		//
		// Now do the following if this is for S/S case.
		//
		if (deviceName.compareTo("") != 0) {
			populateDeviceArgs();
		}
		//
		// For all cases we can populate host since this cannot be
		// wrong.
		//
		populateHostArgs();
		//
		// Now do the following if this is for S/S case.
		//
		if (parameterName.compareTo("") != 0) {
			populateParameterArgs();
		}
	}

	/*
	 * Goes through the command argument defined by the user and replaces all
	 * referenced values with those provided in the argument value table.
	 * 
	 * @param cmdLine the command line; the fully resolved command is returned
	 */
	public String resolveArgValues(String cmdLine) {
		Bug.command("In UserCommand.resolveArgValues with: " + cmdLine);
		String returnVal = new String(SPACE);

		String key = new String("");

		boolean scanning = true;

		String value;

		//
		// replace CRs with a space
		//
		String localCmdLine = cmdLine.replace('\n', ' ');

		int index = 0;

		//
		// define a scanning loop
		//
		while (scanning) {
			index = localCmdLine.indexOf(ARG_PREFIX);
			if (index != -1) {
				//
				// We have a % somewhere in our
				// command. There are two
				// possible places for the % which
				// indicate an argument, the
				// first character, or somewhere
				// else. However, we are
				// allocating a special case for
				// the first character % in
				// order to make it much simpler
				// to process a remote command
				// sent as a trap.
				//
				if (index == 0) {
					//
					// Simply ignore it and
					// continue as % is
					// the argument
					// identifier.
					//
				} else {
					returnVal = returnVal
							+ localCmdLine.substring(0, index);
				}
				//
				// Drop the remainder and
				// resume the processing.
				//
				if (index + 1 < localCmdLine.length()) {
					//
					// Now we need to copy
					// the remaining
					// values of the
					// argument.
					//
					String remCmdLine = localCmdLine.substring(index + 1);

					//
					// Now find the index of a
					// space so we can figure
					// out how much to
					// use
					//
					int delimIndex = remCmdLine.indexOf(SPACE);

					if (delimIndex != -1) {
						key = remCmdLine.substring(0, delimIndex);
						//
						// Now do a lookup in
						// the ArgVal table.
						//
						value = getArgumentValue(key);
						returnVal = returnVal + value;
						//
						// Now remove the
						// key remaining
						// portion of the
						// key.
						//
						localCmdLine = remCmdLine.substring(delimIndex);
					} else {
						value = getArgumentValue(remCmdLine);
						returnVal = returnVal + value;
						localCmdLine = new String();
					}
				} else {
					if (returnVal.compareTo(localCmdLine) != 0)
						returnVal = returnVal + localCmdLine.substring(index);
					localCmdLine = new String();
				}
			} else {
				// Either done, or all were (%) chars
				returnVal += localCmdLine;
				break; // we are finished here
			}
		}
		Bug.command("Return Argument String:" + returnVal);
		return returnVal;
	}

	public void setAvailability(int i) {
		availability = i;
	}

	public void setContact(Contact c) {
		contact = c;
	}

	public void setLibraryId(String string) {
		libraryId = string;
	}

	public void setParameterValue(String string) {
		parameterValue = string;
	}

	public void setDeviceName(String string) {
		deviceName = string;
	}

	public void setEvent(ActionEvent action) {
		event = new Event(action);
	}

	public void setLibrary(Library library) {
		this.library = library;
	}

	public void setParameterName(String string) {
		parameterName = string;
	}

	public void setThresholdValue(String string) {
		thresholdValue = string;
	}

	public void setCommandLine(String string) {
		commandLine = new String(string);
	}

	public void setReportUnknownArgs(boolean reportUnknownArgs) {
		this.reportUnknownArgs = reportUnknownArgs;
	}

	/**
	 * For testing purposes only.
	 */
	public static void main(String args[]) {
		Bug.load();
		CommandContext cctx = new CommandContext();

		String origCommand = new String();

		String newCommand = new String();

		if (args.length == 0)

			origCommand = "-T %LIBRARY_NAME\n-fg red -bg blue";
		else
			origCommand = args[0];

		Bug.monitor("Original command line: " + origCommand);

		newCommand = cctx.resolveArgValues(origCommand);
		Bug.monitor("New command line: " + newCommand);
	}
}
