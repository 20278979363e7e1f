/*
 * Checks how CommandContext turns an action's command title into a command line. populateArgTable
 * collects the %-arguments, then resolveArgValues puts each matching event field in quotes. A
 * known argument with no value, such as the library name here, becomes the bundle's unavailable
 * text. An unknown name and a bare % stay as typed, the newline becomes a space, and the line
 * starts with a space. The second test checks that a millisecond timestamp is rendered in the
 * default date-time format.
 */
package atl.command;

import static org.junit.jupiter.api.Assertions.*;

import atl.action.ActionDefn;
import atl.action.ActionEvent;
import atl.resources.ATLResources;

import org.junit.jupiter.api.Test;

class CommandContextTest {

	@Test
	void resolvesTheArgumentsOfAnActionEvent() {
		ActionEvent action = new ActionEvent();
		action.setTitle("Door open");
		action.setDescription("the door was opened");
		action.setTypeSpecificData("slot 4");
		action.setDeviceName("/dev/changer");
		ActionDefn defn = new ActionDefn();
		defn.setCommandTitle("notify %EVENT_TYPESPECIFICDATA\n%EVENT_TITLE %DEVICE_NAME %LIBRARY_NAME %NOPE 100%");
		action.setActionDefn(defn);

		CommandContext context = new CommandContext(action);
		// The argument table must be filled from the same line before resolveArgValues reads it.
		context.populateArgTable(context.getCommandLine());
		String unavailable = ATLResources.getString("atl.resources.command.CommandMessageBundle", "S_ARG_VALUE_UNAVAIL");
		assertEquals(" notify \"slot 4\" \"Door open\" \"/dev/changer\" " + unavailable + " %NOPE 100%",
				context.resolveArgValues(context.getCommandLine()));
	}

	@Test
	void theEventTimestampKeepsItsTime() {
		ActionEvent action = new ActionEvent();
		action.setTimeStamp(1000000000000L);
		ActionDefn defn = new ActionDefn();
		defn.setCommandTitle("log %EVENT_TIMESTAMP");
		action.setActionDefn(defn);

		CommandContext context = new CommandContext(action);
		context.populateArgTable(context.getCommandLine());
		// The expected text is formatted the same way the context formats it, so the test holds in
		// any locale and time zone.
		assertEquals(" log \"" + java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(1000000000000L)) + "\"",
				context.resolveArgValues(context.getCommandLine()));
	}
}
