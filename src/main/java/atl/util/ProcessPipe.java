package atl.util;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.util.UtilMessageKeys;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ProcessPipe is a piping facility for running processes.
 * It starts a thread that drains the stdout and, concurrently, the stderr
 * output stream into the data output stream.
 */

public class ProcessPipe extends Thread
						 implements BundleNames, UtilMessageKeys
{

	/**
	 * Package-private, so other classes in atl.util can reach the streams directly.
	 */
	String           command;
	DataOutputStream output;
	BufferedReader   stdout;
	BufferedReader   stderr;
	private Process  child;


	/**
	 * Constructor
	 */

	ProcessPipe(String command, DataOutputStream outputStream)
	{
		//
		// Save in instance variables
		//
		String   commandLine = command;
		this.command = command;
		output = outputStream;

		//
		// Run the command
		//
		Process process = null;

		try
		{
			// On failure the error is printed and the constructor returns before start, so no
			// thread runs and the readers stay null.
			process = Runtime.getRuntime().exec(commandLine);
		}
		catch (Exception e)
		{
			Object tmpObjs[] =
			{
				e.getMessage(),
				commandLine
			};
			System.err.println(
				ATLResources.getMessage(
					"atl.resources.util.UtilMessageBundle",
					"M_EXEC_ERROR_EXC",
					tmpObjs));
			return;
		}

		// Both readers are set before start, so run never sees them null.
		stdout =
			new BufferedReader(
				new InputStreamReader(
					process.getInputStream()));

		stderr =
			new BufferedReader(
				new InputStreamReader(
					process.getErrorStream()));

		//
		// Start the thread
		//
		child = process;
		start();

	}


	/**
	 * Pipe to a data output stream
	 */

	private synchronized void writeLine(String s)
	{
		// Synchronized so that whole lines are written one at a time to the shared stream.
		try
		{
			// Each line keeps its separator, which readLine strips.
			output.write((s + "\n").getBytes());
		}
		catch (IOException e1)
		{
			Object tmpObjs[] =
			{
				e1.getMessage(),
				s
			};
			System.err.println(
				ATLResources.getMessage(
					"atl.resources.util.UtilMessageBundle",
					"M_WRTBYTES_ERROR_EXC",
					tmpObjs));
		}
	}


	/**
	 * Pipe the process output and error data.
	 */

	public void run()
	{
		Thread errPipe = new Thread()
		{
			public void run()
			{
				try
				{
					String s2;
					while ((s2 = stderr.readLine()) != null)
					{
						writeLine(s2);
					}
				}
				catch (IOException e)
				{
					Object tmpObjs[] =
					{
						e.getMessage(),
						ProcessPipe.this.command
					};
					System.err.println(
						ATLResources.getMessage(
							"atl.resources.util.UtilMessageBundle",
							"M_EXEC_ERROR_EXC",
							tmpObjs));
				}
			}
		};
		errPipe.start();

		try
		{
			String s1;
			// Stdout is drained here while stderr is drained by errPipe.
			while ((s1 = stdout.readLine()) != null)
			{
				writeLine(s1);
			}
		}
		catch (IOException e)
		{
			// Output not yet read when the IOException occurs is dropped.
			Object tmpObjs[] =
			{
				e.getMessage(),
				command
			};
			System.err.println(
				ATLResources.getMessage(
					"atl.resources.util.UtilMessageBundle",
					"M_EXEC_ERROR_EXC",
					tmpObjs));
		}
		finally
		{
			try
			{
				errPipe.join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			try
			{
				stdout.close();
				stderr.close();
				child.getOutputStream().close();
				child.waitFor();
			}
			catch (IOException e)
			{
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

}
