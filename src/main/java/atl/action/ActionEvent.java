package atl.action;

import atl.event.Event;

/**
 * An event that asks the action system to run an action: the action
 * definition, with the availability, library and device it was raised for.
 */
public class ActionEvent extends Event
{
	int availability;
	String libraryId = "-1";
	String deviceName = "";
	ActionDefn actionDefn;

	public int getAvailability()
	{
		return(availability);
	}

	public void setAvailability(int newAvailability)
	{
		availability=newAvailability;
	}

	public String getLibraryId()
	{
		return(libraryId);
	}

	public void setLibraryId(String newLibraryId)
	{
		libraryId=newLibraryId;
	}

	public String getDeviceName()
	{
		return(deviceName);
	}

	public void setDeviceName(String newDeviceName)
	{
		deviceName=newDeviceName;
	}

	public ActionDefn getActionDefn()
	{
		return(actionDefn);
	}

	public void setActionDefn(ActionDefn newActionDefn)
	{
		actionDefn=newActionDefn;
	}
}
