package atl.util;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.util.UtilMessageKeys;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * CommandRunner manages command execution.
 *
 * A command is only run if its first token names an existing file
 * that is not a directory.
 */

public class CommandRunner implements BundleNames, UtilMessageKeys
{

	private boolean   verbose  = false;
	/**
	 * -1 means no exit code was captured. runCommand resets it on every call.
	 */
	private int       exitValue = -1;


	/**
	 * Constructor
	 */

	public CommandRunner()
	{
	}


	/**
	 * Set the verbose flag
	 */

	public void setVerbose(boolean v)
	{
		verbose = v;
	}


	/**
	 * Return exit value from last command
	 */

	public int getExitValue()
	{
		return exitValue;
	}

	/**
	 * Just executes a command.
	 */

	public boolean exec(String command)
	{
		// No output is read, so this returns once the process starts and exitValue stays -1.
		return runCommand(command, null, false, false, false, null);
	}


	/**
	 * Just executes a command with the wait flag set.
	 */

	public boolean execWait(String command)
	{
		// doWait is only consulted when output is read, so this behaves like exec.
		return runCommand(command, null, false, false, true, null);
	}


	/**
	 * Executes a command and display output of it.
	 */

	public boolean execPrint(String command)
	{
		return runCommand(command, null, true, false, false, null);
	}


	/**
	 * Executes a command and save its output to a string buffer.
	 */

	public boolean execToBuffer(String command, StringBuffer buffer)
	{
		// Stdout lines come first, then stderr lines, each ended with "\n". If the command is
		// missing, the buffer gets its first token and a not-found text instead.
		return runCommand(command, null, true, true, true, buffer);
	}

	public boolean execToBuffer(String[] command, StringBuffer buffer)
	{
		// The arguments are joined with spaces and split again at exec, so an argument containing
		// spaces becomes several.
		return runCommand(null, command, true, true, true, buffer);
	}


	/**
	 * Start a pipe process for this command and data stream.
	 * The output of the command is written to the data stream.
	 */

	public boolean startPipe(String command, DataOutputStream outputStream)
	{
		ProcessPipe procPipe = new ProcessPipe(command, outputStream);
		// The ProcessPipe thread starts itself. True is returned even when the process could not
		// be launched.
		return true;
	}


	/**
	 * Make a temporary file name.
	 * If the passed directory is not null, it is used as the
	 * destination directory. Otherwise, /tmp is used.
	 */

	public String makeTempPath(String directory)
	{
		String tmpDir;

		if (directory == null)
		{
			tmpDir = "/tmp";
		}
		else
		{
			tmpDir = directory;
		}
		// Path from the current time in milliseconds, e.g. a null directory at 1000 ms gives
		// "/tmp/atl1000". Calls in the same millisecond return the same path.
		return tmpDir + "/" + "atl" + (new Date()).getTime();
	}


	/**
	 * Joins a set of arguments into a single arg. Not very efficient.
	 */

	public String joinArgs(String[] argv)
	{
		String args = "";

		for (int i = 0; i < argv.length; i++)
		{
			// Each argument is followed by a space, e.g. {"ls","-l"} gives "ls -l ". A null array
			// throws NullPointerException.
			args += (argv[i] + " ");
		}
		return args;
	}


	/**
	 * See if a command exists
	 */

	public boolean commandExists(String cmd)
	{
		boolean exists  = false;
		// Only the first token is checked. A relative name resolves against the working directory,
		// not the search path.
		File    cmdFile = new File(firstToken(cmd));
		if (cmdFile.exists() && !cmdFile.isDirectory())
		{
			exists = true;
		}
		return exists;
	}


	/**
	 * Return the first token in the command.
	 */

	public String firstToken(String cmd)
	{
		// Splits on whitespace. A blank or empty command gives "", which never names an existing
		// file.
		StringTokenizer cmdToks = new StringTokenizer(cmd);
		String cmdName = "";

		if (cmdToks.hasMoreTokens())
		{
			cmdName = cmdToks.nextToken();
		}
		return cmdName;
	}


	/**
	 * Executes a system command.
	 */

	private boolean runCommand(
		String       cmdString,
		String       cmdArgs[],
		boolean      printOutput,
		boolean      saveOutput,
		boolean      doWait,
		StringBuffer saveBuffer)
	{
		// Reset first, so a failed run never reports the previous command's exit code.
		exitValue = -1;

		if (verbose)
		{
			printSeparator();
			if (cmdString != null)
			{
				Object tmpObjs[] = { cmdString };
				System.out.println(
					ATLResources.getMessage(
						"atl.resources.util.UtilMessageBundle",
						"M_EXEC_CMD",
						tmpObjs));
			}
			else
			{
				Object tmpObjs[] = { cmdArgs[0] };
				System.out.println(
					ATLResources.getMessage(
						"atl.resources.util.UtilMessageBundle",
						"M_EXEC_ARGV",
						tmpObjs));
			}
		}

		try
		{
			SystemInfo sysInfo       = SystemInfo.getInstance();
			String      cmdToExecute = null;

			if (cmdString != null)
			{
				cmdToExecute = cmdString;
			}
			else
			{
				cmdToExecute = joinArgs(cmdArgs);
			}

			//
			// Protect against bad shell commands
			//
			if (!commandExists(cmdToExecute))
			{
				// The command is never started, and the buffer gets the not-found text.
				exitValue = -1;
				if (saveBuffer != null)
				{
					saveBuffer.append(firstToken(cmdToExecute));
					saveBuffer.append(
						ATLResources.getString(
							"atl.resources.util.UtilMessageBundle",
							"S_CMD_NOT_FOUND"));
				}
				return false;
			}

			// Runtime.exec(String) splits on whitespace without a shell, so pipes and redirections
			// reach the program as plain arguments.
			Process process = Runtime.getRuntime().exec(cmdToExecute);
			process.getOutputStream().close();

			//
			// Read the stdout/stderr streams if we need them
			//
			if (printOutput)
			{
				BufferedReader  inputReader = 
					new BufferedReader(
						new InputStreamReader(process.getInputStream()));
				final BufferedReader  errorReader = 
					new BufferedReader(
						new InputStreamReader(process.getErrorStream()));
				// Stderr is collected on its own thread so a full stderr pipe cannot stall stdout.
				final StringBuffer errorText = new StringBuffer();
				Thread errorThread = new Thread()
				{
					public void run()
					{
						try
						{
							String errLine;
							while ((errLine = errorReader.readLine()) != null)
							{
								errorText.append(errLine);
								errorText.append("\n");
							}
						}
						catch (Exception e2)
						{
							//
							// Stream closed, ignore
							//
						}
					}
				};
				errorThread.start();

				try
				{
					try
					{
						String line;
						// Stdout lines are handled before stderr lines, so saved output is
						// never interleaved.
						while ((line = inputReader.readLine()) != null)
						{
							if (!saveOutput)
							{
								Object tmpObjs[] = { line };
								System.out.println(
									ATLResources.getMessage(
										"atl.resources.util.UtilMessageBundle",
										"M_OUTPUT",
										tmpObjs));
							}
							else
							{
								saveBuffer.append(line);
								saveBuffer.append("\n");
							}
						}
					}
					catch (Exception e1)
					{
						//
						// Stream closed, ignore
						//
					}
					try
					{
						errorThread.join();
						BufferedReader errorLines =
							new BufferedReader(new StringReader(errorText.toString()));
						String line;
						while ((line = errorLines.readLine()) != null)
						{
							if (!saveOutput)
							{
								Object tmpObjs[] = { line };
								System.out.println(
									ATLResources.getMessage(
										"atl.resources.util.UtilMessageBundle",
										"M_OUTPUT",
										tmpObjs));
							}
							else
							{
								saveBuffer.append(line);
								saveBuffer.append("\n");
							}
						}
					}
					catch (Exception e1)
					{
						//
						// Stream closed, ignore
						//
					}
				}
				catch (Exception e)
				{
					Object tmpObjs[] =
					{
						e.getMessage(),
						cmdString
					};
					System.err.println(
						ATLResources.getMessage(
							"atl.resources.util.UtilMessageBundle",
							"M_EXEC_ERROR_EXC",
							tmpObjs));
				}
				try
				{
					inputReader.close();
					errorReader.close();
				}
				catch (Exception e2)
				{
					//
					// Already closed, ignore
					//
				}
				//
				// If we have to do a wait, do it here
				//
				if (doWait)
				{
					exitValue = process.waitFor();
				}
				else
				{
					try
					{
						exitValue = process.exitValue();
					}
					catch (IllegalThreadStateException e2)
					{
						//
						// Still running, no exit code captured
						//
					}
				}
			}
			// True means the process was started, not that it succeeded. Check getExitValue when
			// output was read.
			return true;
		}
		catch (Exception e)
		{
			Object tmpObjs[] =
			{
				e.getMessage(),
				cmdString
			};
			System.err.println(
				ATLResources.getMessage(
					"atl.resources.util.UtilMessageBundle",
					"M_EXEC_ERROR_EXC",
					tmpObjs));
			exitValue = -1;
			return false;
		}
	}


	/**
	 * Report error on doExec
	 */

	private static void reportDoExecError(String execError, Exception exception)
	{
		Object tmpObjs[] =
		{
			execError,
			exception.getMessage()
		};
		System.out.println(
			ATLResources.getMessage(
				"atl.resources.util.UtilMessageBundle", 
				"M_ERROR_DO_EXEC", 
				tmpObjs));

		System.out.println(ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_SPEC_PATHNAME"));
	}


	/**
	 * Report error on exec
	 */

	private static void reportExecError(String execError)
	{
		Object tmpObjs[] =
		{
			execError
		};
		System.out.println(
			ATLResources.getMessage(
				"atl.resources.util.UtilMessageBundle", 
				"M_ERROR_EXEC", 
				tmpObjs));

	}


	/**
	 * Print a separator in verbose mode
	 */

	private static void printSeparator()
	{
		System.out.println(ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_LINE_SEPARATOR"));
	}


}
