package atl.scsi;

import atl.util.Settings;

/**
	<P>Base class for all SCSI commands.</P>
*/
public abstract class ScsiCommandBase implements ScsiConstants {

    /**
     * Base for SCSI commands. Every String field starts empty, except index, which starts as "-1",
     * and mode, which starts as "DEFAULT".
     */
    String	name;		//Command name
    String	description;		//General description of the command
    String	revision;		//Revision of the command
    String	index;		//Index of that command
    String	mode;		//Command mode, DEFAULT unless set
    
    int	type = 0;	//Command type
    boolean	enabled = false;	//Enabling
    int	status = -2;	//Execution status
    String	label;		//Label of the command specific parameters
    String	text;		//Complete output of that command
    String	details;		//Details (that is: what furtherly in output)
    String	note;		//Additional info about that command
    Object	data;		//Input data
    Object	payload;		//Output data
    String	commandLine;		//Command line
    String	modelDir;		//Model directory of the device programs
    int	simulation;		//0 runs the programs under bin, anything else the simulators under sim
    String	installDir;		//Directory holding bin and sim
    String	device;		//Device file
    boolean	finished;		//Set once the command has run
    String	senseKey;		//Sense key, ASC and ASCQ of a check condition
    String	asc;
    String	ascq;
	
    public ScsiCommandBase() {
	initialize();
	}

    /**
     * Values are applied after initialize so they override its defaults. A null argument throws
     * NullPointerException from the String copy.
     */
    public ScsiCommandBase(String mode, String name, String revision) {
	initialize();
	setMode(mode);
	setName(name);
	setRevision(revision);
	}

    /**
     * Resets every field except type, which keeps its current value. Status returns to -2 and data
     * and payload become null.
     */
    public void initialize() {
	name = new String();
	description = new String();
	revision = new String();
	index = new String("-1");
	mode = new String("DEFAULT");
	enabled = false;
	status = -2;
	label = new String();
	text = new String();
	details = new String();
	note = new String();
	data = null;
	payload = null;
	commandLine = new String();
	modelDir = new String();
	simulation = Settings.getRunMode().equals("SIM") ? 1 : 0;
	installDir = Settings.getServerInstallDir();
	device = new String();
	finished = false;
	senseKey = new String();
	asc = new String();
	ascq = new String();
	}

    public void clear() {}
    public void validate() {}
    public void load() {}
    public abstract void reset();
    public abstract void parse();
    public abstract void buildCommand();
    public abstract void execute();

    /**
	Returns a textual indication of what the command is doing.<BR>
	In particular, this is intended as a command legend, that is: something tipically useful within the environment.
	<BR>Note that it should be a "TRANSLATION" of the command.
	@return String containing a quick indication of the essence of the command.
    */
    public String getDescription() {
	// Getters return copies, so changing a returned value never alters the command.
	return new String(description);
	}

    /**
	Returns the command NAME.<BR>
	<BR>Note that it should be a sort of "ZIP" (in space terms) representation of the command.
	@return String containing the command name.
    */
    public String getName() {
	return new String(name);
	}

    /**
	Returns the revision of the command.<BR>
	
	@return String containing a revision of the command.
    */
    public String getRevision() {
	// Returns an empty string rather than null when the field is null.
	if (revision != null)
	    return new String(revision);
	else
	    return new String();
	}

    /**
	Returns the type of the command.<BR>
	
	@return int type of the command.
    */
    public int getType() {
	return type;
	}

    public Object getPayload() {
	return payload;
	}

    /**
	Returns the index of the command.<BR>
	
	@return String containing an index of the command.
    */
    public String getIndex() {
	return new String(index);
	}

    /**
	Returns the mode of the command.<BR>
	
	@return String containing the mode of the command.
    */
    public String getMode() {
	return new String(mode);
	}

    /**
	Returns a textual label of the command.<BR>
	
	@return String containing a label of the command.
    */
    public String getLabel() {
	return new String(label);
	}

    /**
	Returns the status of command's execution.<BR>
	
	@return int status of the command.
    */
    public int getStatus() {
	return status;
	}

    /**
	Returns an additional note about the command.<BR>
	
	@return String containing a note about the command.
    */
    public String getNote() {
	// Returns an empty string rather than null when the field is null.
	if (note != null)
	    return new String(note);
	else
	    return new String();
	}

    /**
	Returns the command ENABLING STATUS.<BR>
	
	@return TRUE if command is enabled.
		FALSE otherwise.
    */
    public boolean isEnabled() {
	return enabled;
	}

    /**
	Returns the complete command output indication.<BR>
	<BR>Note that it is something like the command.<BR>
	@return String containing command output.
    */
    public String getText() {
	return new String(text);
    	}

    /**
	Gets full output details.<BR>
	<BR>Normally, this is something additional to the "getText" stuff.<BR>
	@return String containing command output.
    */
    public String getDetails() {
	return new String(details);
   	}

    /**
     * Every String setter stores a copy, so a null argument throws NullPointerException instead of
     * storing null.
     */
    public void setText(String text) {
	this.text = new String(text);
	}

    public void setDetails(String details) {
	this.details = new String(details);
	}

    public void setDescription(String description) {
	this.description = new String(description);
	}

    public void setName(String name) {
	this.name = new String(name);
	}

    public void setRevision(String revision) {
	this.revision = new String(revision);
	}

    /**
     * Stored by reference, not copied, unlike the String fields.
     */
    public void setData(Object data) {
	this.data = data;
	}

    public void setEnabled(boolean en) {
	enabled = en;
	}

    public void setType(int type) {
	this.type = type;
	}

    /**
     * Stored by reference, not copied.
     */
    public void setPayload(Object payload) {
	this.payload = payload;
	}

    public void setIndex(String index) {
	this.index = new String(index);
	}

    public void setMode(String mode) {
	this.mode = new String(mode);
	}

    public void setLabel(String label) {
	this.label = new String(label);
	}

    public void setStatus(int status) {
	this.status = status;
	}

    public void setNote(String note) {
	this.note = new String(note);
	}

    /**
     * Same value as getStatus.
     */
    public int getStatusCode() {
	return status;
	}

    public boolean isFinished() {
	return finished;
	}

    public void setFinished(boolean finished) {
	this.finished = finished;
	}

    public String getSenseKey() {
	return senseKey;
	}

    public String getAsc() {
	return asc;
	}

    public String getAscq() {
	return ascq;
	}

    public void setSenseKey(String senseKey) {
	this.senseKey = senseKey;
	}

    public void setAsc(String asc) {
	this.asc = asc;
	}

    public void setAscq(String ascq) {
	this.ascq = ascq;
	}

    public String getModelDir() {
	return modelDir;
	}

    public String getInstallDir() {
	return installDir;
	}

    public String getDevice() {
	return device;
	}

    /**
     * Listener side of ScsiElement: its name is the device file, its description the install
     * directory, its path the model directory and its status the simulation flag.
     */
    public void setDevice(String device) {
	this.device = device;
	}

    public void setInstallDir(String installDir) {
	this.installDir = installDir;
	}

    public void setModelDir(String modelDir) {
	this.modelDir = modelDir;
	}

    public void setSimulation(int simulation) {
	this.simulation = simulation;
	}
}
