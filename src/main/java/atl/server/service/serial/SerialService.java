package atl.server.service.serial;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.db.DatabaseException;
import atl.db.StoredObject;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.serial.ServiceSerialMessageKeys;
import atl.scsi.ScsiDeviceBase;
import atl.serial.SerialConstants;
import atl.serial.SerialCommandThread;
import atl.server.service.Service;
import atl.server.service.library.Library;
import atl.util.Bug;
import atl.util.Settings;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Serves serial requests for a library. The firmware file listing is answered directly; every
 * other command is checked against the library's stored data and handed to a new serial driver
 * that runs on its own.
 */
public class SerialService extends Service implements SerialConstants, BundleNames, ServerMessageKeys, ServiceSerialMessageKeys {
    
    /**
     * Execute a request.
     *
     */
    public void handleRequest(atl.comm.RequestMonitor requestMonitor) {
        Bug.service("In SerialService.handleRequest");
        
        // The firmware file list request is answered here and needs no library.
        if  (requestMonitor.serviceMethod.equals("SERIAL_DOWNLOAD_FILES")) {
            sendFirmwareFiles(requestMonitor);
            return;
        }
        
        // Each check from here on answers the request with a bundle message and returns before any
        // driver is created, so a failed check never reaches the serial port.
        String libraryID = requestMonitor.objectId;

        // Get the library instance.
        Library library = getLibrary(libraryID);
        // getLibrary also returns null for a non-numeric ID or a database error, so all three
        // cases get this same reply.
        if (library == null) {
            response = new CommandResult();
            response.setRequestType(requestMonitor.serviceMethod);
            response.setDetail("serial.SerialService");
            Object[] args = {libraryID};
            response.setError(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "S_NO_LIB_IN_DB",
                            args));
            response.setResultNone();
            write(
                    requestMonitor.requestId,
                    response);
            return;
        }
        
        // Get the SCSI definition of the library.
        ScsiDeviceBase scsiDef =
            library.getChanger();
        if (scsiDef==null) {
            response = new CommandResult();
            response.setRequestType(requestMonitor.serviceMethod);
            response.setDetail("serial.SerialService");
            Object[] args = {libraryID};
            response.setError(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "M_BAD_LIB_DATA",
                            args));

            response.setResultNone();
            write(
                    requestMonitor.requestId,
                    response);
            return;
        }
                
        // Get the serial modeldef.
        String serialModelDef = scsiDef.getDefinitionValue("DEVICE_DEF_SERIAL");
        if (serialModelDef == null) {
            response = new CommandResult();
            response.setRequestType(requestMonitor.serviceMethod);
            response.setDetail("serial.SerialService");
            Object[] args = {libraryID};
            response.setError(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "M_NO_SER_MODELDEF",
                            args));

            response.setResultNone();
            write(
                    requestMonitor.requestId,
                    response);
            return;
        }

        // Get the SCSI modeldef.
        String scsiModelDef = scsiDef.getDefinitionValue("DEVICE_DEF_SCSI");
        if (scsiModelDef == null) {
            response = new CommandResult();
            response.setRequestType(requestMonitor.serviceMethod);
            response.setDetail("serial.SerialService");
            Object[] args = {libraryID};
            response.setError(
                ATLResources.getMessage(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "M_BAD_LIB_DATA",
                    args));

            response.setResultNone();
            write(
                requestMonitor.requestId,
                response);
            return;
        }
        
        // Get the serial port.
        String serialPort = library.getRecord().getValue("SERIAL_PORT"); 
        
        if (serialPort.equals("")) {
            response = new CommandResult();
            response.setRequestType(requestMonitor.serviceMethod);
            response.setDetail("serial.SerialService");
            Object[] args = {libraryID};
            response.setError(
                ATLResources.getMessage(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "M_NO_SER_PORT",
                    args));
            response.setResultNone();
            write(
                requestMonitor.requestId,
                response);
            return;
        }

        // Get the library name - use SCSI def name if name is empty.
        String libraryName = library.getRecord().getValue("NAME");
        // An empty name falls back to the SCSI definition name, so the driver gets a label even
        // for an unnamed library.
        if (libraryName.equals("")) {
            libraryName = scsiDef.getDefinitionValue("SCSI_DEF_NAME");
        }
        
        // SCSI defname
        String scsiDefName =
            scsiDef.getDefinitionValue("SCSI_DEF_NAME");
        Bug.serial(
            "libraryName =  "
                + libraryName
                + ", scsiDefName = "
                + scsiDefName);
        
        Bug.serial(
                "Executing \""
                + requestMonitor.serviceMethod
                + "\" args = \""
                + requestMonitor.data
                + "\" on libraryID \""
                + libraryID
                + "\" named \""
                + libraryName
                + "\" for modelDef \""
                + serialModelDef
                + "\" on port \""
                + serialPort
                + "\"");

        // Create the serial driver thread.
        SerialCommandThread serialDf = new SerialCommandThread();
        // Set the service
        serialDf.setService(this);        
        // Set the client
        serialDf.setUserName(requestMonitor.userName);
        // Set request monitor
        serialDf.setRequestId(requestMonitor.requestId);
        // Set the library ID
        serialDf.setLibraryId(libraryID);
        // Set the library name
        serialDf.setLibraryName(libraryName);
        // Set the command
        serialDf.setCommand(requestMonitor.serviceMethod);

        FirmwareRequest serialRequest = null;
        // The payload is cast to a FirmwareRequest only when the flag reads "YES"; otherwise no
        // firmware filename is passed on.
        if (requestMonitor.moreData.equals("YES")) {
            serialRequest = (FirmwareRequest) requestMonitor.data;
            
            Bug.serial("serialRequest = " + serialRequest);
                        
            // Relative firmware filenames are resolved against the firmware directory.
            if (serialRequest.getFirmwareFilename().startsWith(File.separator) == false) {
                // A name starting with the separator is kept as given. With firmware directory
                // /fw, "a/b.hex" becomes "/fw/a/b.hex", and "../x.hex" becomes "/fw/../x.hex",
                // which the containment check below resolves to /x.hex and refuses.
                serialRequest.setFirmwareFilename(
                        Settings.getFirmwareDir()
                        + File.separator
                        + serialRequest.getFirmwareFilename());
            }
            // The firmware file must lie within the firmware directory.
            if (isInFirmwareDir(serialRequest.getFirmwareFilename()) == false) {
                Bug.serial("firmware file outside firmware dir: " + serialRequest.getFirmwareFilename());
                response = new CommandResult();
                response.setRequestType(requestMonitor.serviceMethod);
                response.setDetail("serial.SerialService");
                response.setError(
                    ATLResources.getString(
                        "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                        "S_FRMWR_SEC_EXC"));
                response.setResultNone();
                write(
                    requestMonitor.requestId,
                    response);
                return;
            }
            // Only a name that passed the containment check reaches the driver.
            serialDf.setCommandParameters(serialRequest.getFirmwareFilename());
            Bug.serial("firmware filename = " + serialRequest.getFirmwareFilename());
        }
        
        // Serial port spec
        serialDf.setSerialPort(serialPort);
        // Serial def
        serialDf.setSerialModelDef(serialModelDef);
        // SCSI modeldef
        serialDf.setScsiModelDef(scsiModelDef);
        
        // Started last, after every setter above, so the driver has its full configuration from
        // its first step.
        serialDf.start();
    }
    
    /**
     * Tells whether the given file lies within the firmware directory.
     * 
     * @param filename the firmware filename
     * @return true if the file is inside the firmware directory
     */
    private static boolean isInFirmwareDir(String filename) {
        // Both paths are made canonical so ".." segments and symbolic links are resolved before
        // comparing. The walk starts at the file's parent, so the firmware directory itself never
        // qualifies, while any depth below it does. For /fw/a/b.hex the parents are /fw/a and then
        // /fw, which matches.
        try {
            File base = new File(Settings.getFirmwareDir()).getCanonicalFile();
            File file = new File(filename).getCanonicalFile();
            for (File f = file.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(base)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }
    
    /**
     * Send the list of firmware files in the firmware directory.
     * 
     * @param requestMonitor The request to handle.
     */
    private void sendFirmwareFiles(atl.comm.RequestMonitor requestMonitor) {
        // Exactly one reply is sent: an error for a missing directory, an error message for the
        // caught exceptions, or success carrying the status.
        String errorMsg = null;
        Vector firmwareFilenames = null;
        FirmwareStatus firmwareStatus = new FirmwareStatus();
        
        try {
            Bug.serial("firmware dir = " + Settings.getFirmwareDir());
            File firmwareDir = new File(Settings.getFirmwareDir());
            if (firmwareDir.exists() == false || firmwareDir.isDirectory() == false) {
                response = new CommandResult();
                response.setRequestType(requestMonitor.serviceMethod);
                response.setDetail("serial.SerialService");
                response.setError(
                    ATLResources.getString(
                        "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                        "S_NO_FRMWR_DIR"));
                response.setResultNone();
                write(
                    requestMonitor.requestId,
                    response);
                return;
            }
            
            firmwareFilenames = new Vector();
            // Get the list of firmware files.
            findFirmwareFiles(Settings.getFirmwareDir(), firmwareFilenames);
            // Package up the response.
            firmwareStatus.setObjectId(requestMonitor.objectId);
            // The path is sent along with the names because the names are relative to it.
            firmwareStatus.setFirmwarePath(Settings.getFirmwareDir());
            firmwareStatus.setFirmwareFilenames(firmwareFilenames);
        }
        catch (NullPointerException nullPointerException) {
            Bug.serial(nullPointerException.toString());
            errorMsg = 
                ATLResources.getString(
                        "atl.resources.server.ServerMessageBundle",
                        "S_UNKNOWN_STATE");
        }
        catch (SecurityException securityException) {
            Bug.serial(securityException.toString());
            errorMsg =
                ATLResources.getString(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "S_FRMWR_SEC_EXC");
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            Bug.serial(arrayIndexOutOfBoundsException.toString());
            errorMsg =         
                ATLResources.getString(
                        "atl.resources.server.ServerMessageBundle",
                        "S_UNKNOWN_STATE");
        }
        
        response = new CommandResult();
        response.setRequestType(requestMonitor.serviceMethod);
        response.setDetail("serial.SerialService");
        // A caught exception becomes an error reply, so the request is still answered.
        if (errorMsg != null) {
            response.setError(errorMsg);
            response.setResultNone();
            write(
                requestMonitor.requestId,
                response);
        } else {
            // Report success with the firmware status.
            response.setStatusOk();
            response.setResult(firmwareStatus);
            write(
                requestMonitor.requestId,
                    response);
        }
    }
    
    /**
     * Recursively find firmware files in the given directory.
     * 
     * @param directory file or directory to search
     * @param firmwareFilenames receives the filenames relative to the firmware directory
     */
    public static void findFirmwareFiles(
        String directory,
        Vector firmwareFilenames) {
            // Exceptions are printed and swallowed, so a failing entry drops only its own branch
            // and the caller keeps what was found so far.
            try {
                File currentDirectory = new File(directory);
                
                // list() gives null when the directory cannot be read; the loop condition then
                // treats it as empty. The ".hex" test below ignores case, so ".HEX" files count
                // too.
                if (currentDirectory.isDirectory()) {
                    // Get file list in this directory
                    String[] fileList = currentDirectory.list();
                    // For each file in the list, recurse to find firmware files.
                    for (int i = 0; (fileList != null) && (i < fileList.length); i++) {
                        // Entries are turned into full paths in place before recursing.
                        fileList[i] = directory + File.separator + fileList[i];
                        
                        // Kick off recursive find
                        findFirmwareFiles(fileList[i], firmwareFilenames);
                    }
                } else if (currentDirectory.isFile() == false) {
                    // We don't know what to do with this file so we ignore it.
                    return;
                } else if (directory.toLowerCase().endsWith(".hex") == false) {
                    // Only look at files that end with the extension .hex.
                    return;
                } else {
                    // Convert the filename to a relative filename.
                    String firmwareFilename = "";
                    // Strips the firmware directory and one separator: with /fw, "/fw/a/b.hex"
                    // gives "a/b.hex". A path not starting with the directory is added as an empty
                    // string.
                    if (directory.startsWith(Settings.getFirmwareDir())) {
                        firmwareFilename = 
                            directory.substring(
                                    Settings.getFirmwareDir().length() + 1,
                                    directory.length());
                    }
                    firmwareFilenames.addElement(firmwareFilename);
                    Bug.serial("Found firmware file: " + firmwareFilename);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }
    
    /**
     * Returns a library object given a library ID.
     * 
     * 
     * @param libraryID the library's id
     * @return Library the library.
     */
    public Library getLibrary(String libraryID) {
        
        // Look the library up in the db by its ID.
        StoredObject newLibrary = new Library();
        try {
            // The ID must parse as an int. A non-numeric ID or a bf exception both give null,
            // which handleRequest reports as no library in the database.
            newLibrary.setIndexKey(Integer.parseInt(libraryID));
            return (Library) database.retrieve(newLibrary.getKey());
        } catch (DatabaseException e) {
            Bug.service(
                "Cannot retrieve the library from the db "
                    + e);
            return null;
        } catch (NumberFormatException e) {
            Bug.service(
                "Got a number format exception "
                    + e);
            return null;
        }
    }
    
}
