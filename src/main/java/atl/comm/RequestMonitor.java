/*
 * Serves one client socket on its own thread. The constructor sets a five-minute read timeout,
 * opens data streams, registers the monitor with Server under its id and starts run. run reads
 * each UTF request header, parses its key/value fields into this object's fields, and may read a
 * following data block with Marshal. It then hands this monitor to a cached Service instance. A
 * Server SERVER_SHUTDOWN request starts server shutdown and sends an empty CommandResult in reply.
 * When the loop ends, the monitor unregisters and closes its services and socket, unless
 * markShutdown was called first.
 */
package atl.comm;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.comm.CommMessageKeys;
import atl.server.Server;
import atl.server.service.Service;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;

public class RequestMonitor extends Thread implements BundleNames, CommMessageKeys
{
    Socket socket;
    /**
     * Cache of Service instances keyed by full class name, filled by getService and emptied by
     * closeServices.
     */
    Hashtable services;
    boolean shutdown = false;
    DataInputStream input;
    DataOutputStream output;
    
    Service service;
    String serviceName;
    String serviceClassName;
    /**
     * These public request fields are overwritten by every message read in run, and the service
     * receives this monitor in serviceRequest.
     */
    public String objectId;
    public String serviceMethod;
    public String userName;
    public String requestId;
    String dataMonitorId;
    public Object   data;
    /**
     * Also used, as a decimal string, as the key for registering this monitor with Server and
     * removing it.
     */
    public long   monitorId;
    public String moreData;
    
    /**
     * 300,000 ms. A read that waits longer throws SocketTimeoutException, a subclass of
     * InterruptedIOException, which run treats as a cue to keep reading.
     */
    private static final int SOCKET_TIMEOUT_MILLIS = 1000 * 300;   
        
    public RequestMonitor( Socket newsocket, long   newid) {
    
        Bug.comm("New RequestMonitor: local port = " + newsocket.getLocalPort());
        
        socket = newsocket;
        
        monitorId = newid;
        
        // reads time out after SOCKET_TIMEOUT_MILLIS milliseconds
        try {
            socket.setSoTimeout(SOCKET_TIMEOUT_MILLIS);
        } catch (SocketException e) {
            // The monitor still starts without a timeout, and its reads then wait without limit.
            Bug.comm("Unable to set socket timeout");
        }
        
        
        services = new Hashtable();
        
        try {
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            // When the streams cannot be opened, the socket is closed and the constructor returns
            // early, so the monitor is neither registered nor started.
            try {
                socket.close();
            } catch (IOException e2) {
                Bug.comm("Exception while closing socket: " + e2);
            }
            Bug.comm("Exception while getting socket streams: " + e);
            return;
        }
        
        // register this monitor with the server
        Server.addRequestMonitor( Long.toString( monitorId ), this);
        
        // Started last, once the streams and registration are in place, because run reads from
        // input straight away.
        start();
    }
        
    /** 
        Reads requests from the socket and dispatches them to services.
    */

    public void run() {
                    
        Bug.comm("Starting RequestMonitor thread: " + toString());
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
            Bug.comm("Sleep interrupted: " + ignored);
        }
        // The outer loop only lets a read timeout restart the inner read loop; every other exit
        // reaches the break below.
        while (true) {    
            try {
                while (true) {
                    Bug.comm("Before readUTF requestString");
                    // End of stream shows up here as EOFException, which the general Exception
                    // handler below turns into the end of the connection.
                    String currentMessage = input.readUTF();
                    if (currentMessage == null) {
                        break;
                    }
                    Bug.comm("After readUTF requestString: " + currentMessage);
                    
                    ConfigTable parser = new RequestMessage();
                    parser.parseValues(currentMessage, ":\n" );
                    dataMonitorId =   parser.getValue("DATA_MONITOR_ID");
                    requestId  =   parser.getValue("REQUEST_ID");
                    serviceName =   parser.getValue("SERVICE_NAME");
                    // Builds the class name from the service name, so a SERVICE_NAME of Query
                    // loads atl.server.service.Query.
                    serviceClassName = new String( "atl.server.service." + serviceName );
                    serviceMethod =   parser.getValue("SERVICE_METHOD");
                    userName = parser.getValue("USER_NAME");
                    objectId = parser.getValue("OBJECT_ID");
                    moreData = parser.getValue("MORE_DATA");              
                    Bug.comm("RECEIVED MONITORID: " + dataMonitorId);
            
                    Bug.comm("RECEIVED REQUESTID: " + requestId);
                    Bug.comm("RECEIVED SEVICENAME: " + serviceName);
                    Bug.comm("RECEIVED METHODNAME: " + serviceMethod);
                    Bug.comm("RECEIVED USERNAME: " + userName);
                    Bug.comm("RECEIVED OBJECTID: " + objectId);
           Bug.comm("RECEIVED MORE_DATA: " + moreData);
                    // A Server request with any method other than SERVER_SHUTDOWN is neither
                    // dispatched nor answered; the loop just reads the next header.
                    if (serviceName.equals("Server")) {                                      
                        if (serviceMethod.equals("SERVER_SHUTDOWN")) {                            
                            Bug.comm("Recevied SERVER_SHUTDOWN");
                            
                            Server.startShutdown();
                            
                            // send result to client   
                            Marshal cmd = new Marshal();                
                            CommandResult results = new CommandResult();
                        
                            // REQUEST_ID must parse as an int here. The reply is a CommandResult
                            // with status -1, and the break then ends this connection.
                            cmd.send(Integer.parseInt(requestId), results, output);
                            break;
                        }
                    }
                    else {
                        // if there are more data blocks, sit and wait for them.
                        if (moreData.equals("YES")){                           
                            Marshal cr = new Marshal(); 
                            Bug.comm("Waiting for  next message");
                            data = cr.receive(input);
                            requestId = Integer.toString(cr.getMessageType());
                        } else {
                            // Cleared so a service never sees the data block of an earlier
                            // request.
                            data = null;
                        }
                        service = getService(serviceClassName);
                        // Runs on this thread, so the next header is not read until the service
                        // returns.
                        service.serviceRequest(this);
                    }

                }
                
            }
            
            catch (InterruptedIOException e) {
                Bug.comm("InterruptedIOException in RequestMonitor.run(): " + e);                
                // A timeout is not fatal: continue restarts the inner loop, which waits for the
                // next header.
                continue;
            } catch (Exception e) {
                // close connections
                Bug.comm("Exception in RequestMonitor.run(), breaking connection: " + e);
            }
            // Reached after the shutdown break or any other exception, and it ends the outer loop.
            break;
        }
        if (!shutdown) {
        
            Bug.comm("Client broke connection, cleaning up requestMonitor");        
            // unregister from the server
            Server.removeRequestMonitor( Long.toString(monitorId));
            close();        
        }
        
        
        Bug.comm("Leaving RequestMonitor thread: " + toString());
    }
    
    /**
        Reuse a service, creating it on first use.
    */
    
    public Service getService( String serviceName ) throws Exception {
        
        Bug.comm("RequestMonitor entering getService for serviceName: " + serviceName);
        
        // Keyed by the full class name, so each monitor holds at most one instance per service
        // class.
        Service service = (Service)services.get(serviceName);
        
        if (service == null) {
            
            Bug.comm("Did not find service for: " + serviceName);
            
            try {
                // Needs a public no-arg constructor. initialize gets the current dataMonitorId and
                // this monitor's output stream, so the service keeps the data monitor id of the
                // request that created it.
                service = (Service)Class.forName( serviceName ).newInstance();
                service.initialize( dataMonitorId, output );
            } catch (Exception e) {
                // error creating the service
                Bug.error( ATLResources.getMessage( "atl.resources.comm.CommMessageBundle", "M_ERROR_NO_CR8_SVC", new Object[]{serviceName} ) );
                // Any failure to create or initialize the service becomes a bare Exception, which
                // run catches as the end of the connection; the failed instance is not cached.
                throw new Exception();
            }
            services.put( serviceName, service );
        }
        
        Bug.comm("Leaving getServiceid: " + dataMonitorId);
        return service; 
    }
    
    
    /**
        Close all my services and sockets.
    */
    
    public void close() {    
        Bug.comm("Entering RequestMonitor close");
        
        closeServices();
        closeSockets();
        
        Bug.comm("Leaving RequestMonitor close");
    }
    
    /**
        Close all of the services.
    */
    
    private void closeServices() {
    
        Bug.comm("Entering RequestMonitor.closeServices");
        
        Enumeration e = services.elements();
        while (e.hasMoreElements()) {
            Service serv = (Service)e.nextElement();
            // Stops every cached service and then empties the table, so a later getService would
            // build new instances.
            serv.stop();
            serv = null;
        }
        services.clear();
        
        Bug.comm("Leaving RequestMonitor.closeServices");
            
    }
    
    private synchronized void closeSockets() {
        
        Bug.comm("Entering RequestMonitor.closeSockets");
                                     
        try {
            // Pending output is flushed before closing. Each field is nulled after it closes, so a
            // repeated call skips what is already closed.
            if (output != null) {
                output.flush();
                output.close();
                output = null;
            }
            
            if (input != null) {
                input.close();
                input = null;
            }
            
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } 
        
        catch (IOException e) {
            Bug.comm("Exception while closing socket: " + e);
        } 
        
        catch (Exception e) {
            Bug.comm("Exception while closing RequestMonitor: " + e);
            Bug.error(ATLResources.getString( "atl.resources.comm.CommMessageBundle", "S_EXC_CLOSE_REQMON") );
        }
        
        Bug.comm("Leaving RequestMonitor.closeSockets");
    }
    /**
     * Must be set before run's loop ends to take effect; run then leaves without unregistering
     * from Server or closing anything.
     */
    public synchronized void markShutdown() {
        shutdown = true;
    }
}
