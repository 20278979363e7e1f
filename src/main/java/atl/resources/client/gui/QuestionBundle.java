package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which all the question messages for the ATL Client
 * software are stored.  
 *
 * @see atl.resources.ATLResources 
 */

public class QuestionBundle extends ListResourceBundle implements MessageKeys
{

	/**
	 * The array of question message information.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ QUESTION0, "Do you really want to delete the selected library from the database?"},
		{ QUESTION1, "Do you really want to delete the selected event(s) from the database?"},
		{ QUESTION2, "Do you really want to delete the selected contact from the database?"},
		{ QUESTION3, "Do you really want to issue a serial command to the selected library?  "+
		  "Doing so will cause the library to go off-line and be unavailable to other applications."},
		{ QUESTION4, "Do you really want to issue a serial command to the selected library?"},

	};

	/**
	 * QUESTION3 and QUESTION4 ask the same question, and only QUESTION3 adds the off-line warning.
	 * None of these has a placeholder, so getString returns them unchanged.
	 */
	public Object[][] getContents() 
	{
		return contents;
	}
}
