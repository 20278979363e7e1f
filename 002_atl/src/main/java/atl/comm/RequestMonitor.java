package atl.comm;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.comm.CommMessageKeys;
import atl.server.Server;
import atl.server.service.hd;
import atl.util.Bug;
import atl.util.vc;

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
    Hashtable services;
    boolean shutdown = false;
    DataInputStream input;
    DataOutputStream output;
    
    hd service;
    String serviceName;
    String serviceClassName;
    public String objectId;
    public String serviceMethod;
    public String userName;
    public String requestId;
    String dataMonitorId;
    public Object   data;
    public long   monitorId;
    public String moreData;
    
    private static final int SOCKET_TIMEOUT_MILLIS = 1000 * 300;   
        
    public RequestMonitor( Socket newsocket, long   newid) {
    
        Bug.ľ("New RequestMonitor: local port = " + newsocket.getLocalPort());
        
        socket = newsocket;
        
        monitorId = newid;
        
        // reads time out after SOCKET_TIMEOUT_MILLIS milliseconds
        try {
            socket.setSoTimeout(SOCKET_TIMEOUT_MILLIS);
        } catch (SocketException e) {
            Bug.ľ("Unable to set socket timeout");
        }
        
        
        services = new Hashtable();
        
        try {
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException e2) {
                Bug.ľ("Exception while closing socket: " + e2);
            }
            Bug.ľ("Exception while getting socket streams: " + e);
            return;
        }
        
        // register this monitor with the server
        Server.յ( Long.toString( monitorId ), this);
        
        start();
    }
        
    /** 
        Reads requests from the socket and dispatches them to services.
    */

    public void run() {
                    
        Bug.ľ("Starting RequestMonitor thread: " + toString());
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
            Bug.ľ("Sleep interrupted: " + ignored);
        }
        while (true) {    
            try {
                while (true) {
                    Bug.ľ("Before readUTF requestString");
                    String currentMessage = input.readUTF();
                    if (currentMessage == null) {
                        break;
                    }
                    Bug.ľ("After readUTF requestString: " + currentMessage);
                    
                    vc parser = new w();
                    parser.___17(currentMessage, ":\n" );
                    dataMonitorId =   parser.___16("DATA_MONITOR_ID");
                    requestId  =   parser.___16("REQUEST_ID");
                    serviceName =   parser.___16("SERVICE_NAME");
                    serviceClassName = new String( "atl.server.service." + serviceName );
                    serviceMethod =   parser.___16("SERVICE_METHOD");
                    userName = parser.___16("USER_NAME");
                    objectId = parser.___16("OBJECT_ID");
                    moreData = parser.___16("MORE_DATA");              
                    Bug.ľ("RECEIVED MONITORID: " + dataMonitorId);
            
                    Bug.ľ("RECEIVED REQUESTID: " + requestId);
                    Bug.ľ("RECEIVED SEVICENAME: " + serviceName);
                    Bug.ľ("RECEIVED METHODNAME: " + serviceMethod);
                    Bug.ľ("RECEIVED USERNAME: " + userName);
                    Bug.ľ("RECEIVED OBJECTID: " + objectId);
           Bug.ľ("RECEIVED MORE_DATA: " + moreData);
                    if (serviceName.equals("Server")) {                                      
                        if (serviceMethod.equals("SERVER_SHUTDOWN")) {                            
                            Bug.ľ("Recevied SERVER_SHUTDOWN");
                            
                            Server.չ();
                            
                            // send result to client   
                            qb cmd = new qb();                
                            CommandResult results = new CommandResult();
                        
                            cmd.ǰ(Integer.parseInt(requestId), results, output);
                            break;
                        }
                    }
                    else {
                        // if there are more data blocks, sit and wait for them.
                        if (moreData.equals("YES")){                           
                            qb cr = new qb(); 
                            Bug.ľ("Waiting for  next message");
                            data = cr.ǭ(input);
                            requestId = Integer.toString(cr.ǯ());
                        } else {
                            data = null;
                        }
                        service = getService(serviceClassName);
                        service.Ϛ(this);
                    }

                }
                
            }
            
            catch (InterruptedIOException e) {
                Bug.ľ("InterruptedIOException in RequestMonitor.run(): " + e);                
                continue;
            } catch (Exception e) {
                // close connections
                Bug.ľ("Exception in RequestMonitor.run(), breaking connection: " + e);
            }
            break;
        }
        if (!shutdown) {
        
            Bug.ľ("Client broke connection, cleaning up requestMonitor");        
            // unregister from the server
            Server.ղ( Long.toString(monitorId));
            close();        
        }
        
        
        Bug.ľ("Leaving RequestMonitor thread: " + toString());
    }
    
    /**
        Reuse a service, creating it on first use.
    */
    
    public hd getService( String serviceName ) throws Exception {
        
        Bug.ľ("RequestMonitor entering getService for serviceName: " + serviceName);
        
        hd service = (hd)services.get(serviceName);
        
        if (service == null) {
            
            Bug.ľ("Did not find service for: " + serviceName);
            
            try {
                service = (hd)Class.forName( serviceName ).newInstance();
                service.ϐ( dataMonitorId, output );
            } catch (Exception e) {
                // error creating the service
                Bug.ĺ( ATLResources.getMessage( "atl.resources.comm.CommMessageBundle", "M_ERROR_NO_CR8_SVC", new Object[]{serviceName} ) );
                throw new Exception();
            }
            services.put( serviceName, service );
        }
        
        Bug.ľ("Leaving getServiceid: " + dataMonitorId);
        return service; 
    }
    
    
    /**
        Close all my services and sockets.
    */
    
    public void close() {    
        Bug.ľ("Entering RequestMonitor close");
        
        closeServices();
        closeSockets();
        
        Bug.ľ("Leaving RequestMonitor close");
    }
    
    /**
        Close all of the services.
    */
    
    private void closeServices() {
    
        Bug.ľ("Entering RequestMonitor.closeServices");
        
        Enumeration e = services.elements();
        while (e.hasMoreElements()) {
            hd serv = (hd)e.nextElement();
            serv.ϔ();
            serv = null;
        }
        services.clear();
        
        Bug.ľ("Leaving RequestMonitor.closeServices");
            
    }
    
    private synchronized void closeSockets() {
        
        Bug.ľ("Entering RequestMonitor.closeSockets");
                                     
        try {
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
            Bug.ľ("Exception while closing socket: " + e);
        } 
        
        catch (Exception e) {
            Bug.ľ("Exception while closing RequestMonitor: " + e);
            Bug.ĺ(ATLResources.getString( "atl.resources.comm.CommMessageBundle", "S_EXC_CLOSE_REQMON") );
        }
        
        Bug.ľ("Leaving RequestMonitor.closeSockets");
    }
    public synchronized void markShutdown() {
        shutdown = true;
    }
}
