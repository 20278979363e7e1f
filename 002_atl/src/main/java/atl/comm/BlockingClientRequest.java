/*
 * Lets one thread block in waitResults until another thread hands over a result through
 * notifyRequestor. Both methods synchronize on this instance, so the stored result and the wakeup
 * are seen together. waitResults returns that object, or an error CommandResult when the wait
 * times out or the thread is interrupted. setRequestType stores the identifier that
 * notifyRequestor passes on with the request.
 */
package atl.comm;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.comm.CommMessageKeys;
import atl.util.Bug;

/**
	Request listener that blocks until a result arrives.
*/

class BlockingClientRequest implements RequestListener, BundleNames, CommMessageKeys 
{
    /**
     * Stays null until notifyRequestor stores a value, and waitResults loops while it is null, so
     * a null result never ends the wait.
     */
    Object result;
    String requestType;

    /**
        wait here until notified async by a client service.
     */
    
    public Object waitResults() {
        
        Bug.ľ("In waitResults");
        
        int  wait_count = 0;
        
        // wait in 10 second steps, time out after the ninth
        try {
                synchronized( this ) {
                
                while( result == null ) {
                    
                    Bug.ľ("Entering wait");
                    
                    wait(10000);
                    
                    // Checked after each wait returns: wait_count is 0 after the first wait and 9
                    // after the tenth, so the error result comes only after ten waits, about 100
                    // seconds.
                    if( wait_count > 8 ) {
                        
                        // timeout
                        CommandResult cr = new CommandResult(CommandResult.STATUS_ERROR);
                        cr.setError(ATLResources.getString( "atl.resources.comm.CommMessageBundle", "S_ERROR_REQ_TMOUT") );
                        cr.setResultNone();
                        
                        return cr;
                    } 
                    wait_count ++;
                    }
                }     
        }catch( InterruptedException intexcp ) {
               Bug.ľ("waitResults"+intexcp);
               // Restores the interrupt flag that wait cleared when it threw, so callers further
               // up can still see it.
               Thread.currentThread().interrupt();
               CommandResult cr = new CommandResult(CommandResult.STATUS_ERROR);
               cr.setError( intexcp.toString() );
               cr.setResultNone();
               return cr;
        }            
            
        return result;
    }
       
    /**
        Someone finally got back to us.
     */
    
    public void notifyRequestor( zb request, Object result ) {
        
        synchronized( this ) {
            
            Bug.ľ("In BlockingClientRequest.notifyRequestor");
            // Stored before notify and under the same lock, so the woken waiter finds it non-null
            // on its next loop check.
            this.result = result;
            notify();
            request.ɮ( requestType);
        } 
    }
    
    /**
        Sets the request type.
     */
    
    public void setRequestType( String  ss) {
        
        requestType = ss;
    }
 }
