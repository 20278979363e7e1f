package atl.util;

/**
 *
 * A Status Source reports the current status of a service.
 */
public interface StatusSource
{
  /*********************************************************************
   *
   * Indicate that service is running
   */
  boolean isRunning ();
  /*********************************************************************
   *
   * Indicate that service is ready to run
   */
  boolean isReady ();
  /*********************************************************************
   *
   * Indicate that service is enabled
   */
  boolean isEnabled ();

}
