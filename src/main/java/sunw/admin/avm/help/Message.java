package sunw.admin.avm.help;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;

/**
 * Prints the help system's messages on System.out, looked up as avm
 * resources. A message shows when its severity is at least the one set:
 * errors always, then warnings, general progress and information. Errors
 * and warnings carry a prefix naming the source line, when it is known
 * (line 0 means unknown).
 */
class Message implements AvmResourceNames {

    private static MESSAGE_SEVERITY severity = MESSAGE_SEVERITY.ERROR;

    static void setMessageSeverity(MESSAGE_SEVERITY s) {
	severity = s;
    }

    static void info(String key) {
	print(MESSAGE_SEVERITY.INFO, null, 0, key, null);
    }

    static void general(String key) {
	print(MESSAGE_SEVERITY.GENERAL, null, 0, key, null);
    }

    static void general(String key, String arg) {
	print(MESSAGE_SEVERITY.GENERAL, null, 0, key, new Object[] {arg});
    }

    static void warning(String key, String arg, int line) {
	print(MESSAGE_SEVERITY.WARNING, HELP_WARNING, line, key, new Object[] {arg});
    }

    static void error(String key) {
	print(MESSAGE_SEVERITY.ERROR, HELP_ERROR, 0, key, null);
    }

    static void error(String key, String arg) {
	print(MESSAGE_SEVERITY.ERROR, HELP_ERROR, 0, key, new Object[] {arg});
    }

    static void error(String key, int line) {
	print(MESSAGE_SEVERITY.ERROR, HELP_ERROR, line, key, null);
    }

    static void error(String key, String arg, int line) {
	print(MESSAGE_SEVERITY.ERROR, HELP_ERROR, line, key, new Object[] {arg});
    }

    static void error(String key, Object[] args, int line) {
	print(MESSAGE_SEVERITY.ERROR, HELP_ERROR, line, key, args);
    }

    private static void print(MESSAGE_SEVERITY s, String prefix, int line,
			      String key, Object[] args) {
	if (s.level > severity.level)
	    return;
	// Without arguments the text is used as it stands, since MessageFormat would drop its
	// apostrophes ("can't").
	String text = (args == null) ? AvmResource.getString(key)
	    : AvmResource.getMessage(key, args);
	System.out.println(prefix(prefix, line) + text);
    }

    private static String prefix(String prefix, int line) {
	if (prefix == null)
	    return "";
	if (line <= 0)
	    return AvmResource.getString(prefix);
	String key = (prefix == HELP_ERROR) ? HELP_ERROR_WITH_LINE_NUMBER
	    : HELP_WARNING_WITH_LINE_NUMBER;
	return AvmResource.getMessage(key, new Object[] {String.valueOf(line)});
    }
}
