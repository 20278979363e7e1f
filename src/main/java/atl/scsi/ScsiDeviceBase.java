/*
 * Models a SCSI device that polls its hardware with the commands held by its container. It turns
 * the replies into events and action events, and it tracks availability, sense keys, drive errors
 * from the element map and log-sense thresholds. getState runs the command table from
 * container.getListeners() and records status, message and payload per command in the state
 * results table. It then hands element-map, log-sense and sense outcomes to the process and update
 * methods, which build events, store them in the events vector and pass them to the event handler
 * when one is set. The container, state results table and event handler all start null, so callers
 * must set them before calling getState, determineDevice or buildThresholdActions. The device
 * definition and actions persist through write and read in that order.
 */
package atl.scsi;

import atl.action.ActionDefn;
import atl.action.ActionConstants;
import atl.action.ActionEvent;
import atl.action.ActionSet;
import atl.action.ActionContainer;
import atl.event.Event;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.event.EventKeys;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.Streamable;
import atl.util.h;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Subclasses supply the tracking policy through the abstract methods. The action container holds
 * slot 0, the definition used for the available action, slot 1, the one used for the unavailable
 * action, and slot 2, the threshold ActionSet.
 */
public abstract class ScsiDeviceBase implements ActionConstants, h, ScsiConstants, Streamable, BundleNames, EventKeys, ScsiMessageKeys{


	ActionContainer actions; 
	DeviceDefaults deviceDefinition; 
	/**
	 * Holds the events built since the last resetSenseState, which replaces the vector.
	 */
	Vector events; 
	/**
	 * Supplies the command table through getListeners and receives name and path changes from
	 * setName and setScsiDevice.
	 */
	ScsiElement container; 
	/**
	 * Row i receives status, message and payload for command i on each getState; rows for the
	 * device definition and actions are refreshed too.
	 */
	DataTable stateResults; 

	DataTable secondaryResults;
	EventManager eventHandler;


	/**
	 * Starts at -1, becomes 0 in resetSenseState and 1 when updateSenseKeys sees changed sense
	 * keys.
	 */
	int senseState = -1; 
	/**
	 * Together with asc and ascq, holds the last sense keys reported, so updateSenseKeys can tell
	 * a new condition from one that persists.
	 */
	String senseKey; 
	String asc; 
	String ascq; 
	/**
	 * Starts at -1, meaning unknown; only updateSenseKeys, processSenseKeysChanged,
	 * resetSenseState and setAvailability change it.
	 */
	int availability = -1; 
	ActionEvent actionEvent; 

	String statusMessage;

	/**
	 * Cleared before each log-sense reply is processed and set when any threshold action fires, so
	 * it reflects only the latest poll.
	 */
	boolean thresholdCrossed = false; 
	/**
	 * Holds the previous element map, which processElementSenseKeys compares against the new one
	 * to spot changed drive errors.
	 */
	ScsiElementList elementMap; 


	public ScsiDeviceBase(){

		initialize();

	} 


	/**
	 * initialize runs first so the given definition replaces the default one; container is still
	 * null here, so the name and path only go into the definition.
	 */
	public ScsiDeviceBase(DeviceDefaults deviceDefinition){

		initialize();
		setDeviceDefinition(deviceDefinition);

	} 

	public void addEvent(Event e){

		events.addElement(e);

	} 



	/**
	 * Uses command slot 4, the log sense command, where a getInt of 0 means the slot is empty. On
	 * status 0 it rebuilds the threshold set in action slot 2 with one action per reported
	 * parameter that has a threshold entry. The status message records success, the failure text
	 * or the not-finished case.
	 */
	public void buildThresholdActions(){

		Bug.scsi(new StringBuffer("Building threshold actions for ").append(getName()).append(" ...").toString());


		DataTable results = getContainer().getListeners();
		if(results.getInt(4) == 0){

			Bug.scsi(new StringBuffer("There is no log sense command for device : ").append(getName()).toString());
			return; 

		} 

		ScsiCommandBase cmd = 
			(ScsiCommandBase)results.getObject(4);



		cmd.buildCommand();

		cmd.execute();


		if(cmd.isFinished()){
			setStatusMessage(cmd.getText());
			if(cmd.getStatus() == 0){

				Bug.scsi("Build Action Threshold Command SUCCESS ...");

				cmd.parse(); 

				ScsiLogSenseMap map = 
					(ScsiLogSenseMap)cmd.getPayload();


				ActionSet threshold_actions = 
					(ActionSet)actions.getObject(2);


				threshold_actions.reset(); 

				Vector pages = map.getCategories();
				int size = pages.size(); 

				for(int i = 0 ; i < size ; i++){

					Vector params = map.getCategoryItems((String)pages.elementAt(i));
					int psize = params.size(); 

					for(int j = 0 ; j < psize ; j++){

						ThresholdConvertableString threshold = 
							map.getEntry(
									(String)params.elementAt(j));

						// Parameters with no threshold entry get no action.
						if(threshold != null){

							ActionDefn action = new ActionDefn(); 

							action.setThresholdData(threshold); 

							threshold_actions.addAction(action);

						} 
					} 
				} 
			}
			else {

				Bug.scsi("Build Action Threshold Command FAILED ...");
				setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_FAIL_BLD_ACTN_CMD",
						new Object[]{cmd.getText()}));
			} 

		} 
		else {


			Bug.scsi("Build Action Threshold Command did not finish ...");
			setStatusMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_BLD_ACTN_CMD_NOT_FINISH"));
		} 

	} 


	/**
	 * Also reached from read, so a deserialized device starts with fresh sense state, no events
	 * and no container link.
	 */
	public void initialize(){

		actions = new ActionContainer(); 
		deviceDefinition = new DeviceDefaults();
		events = new Vector(); 


		// The container and result tables are supplied by the caller through setters.
		container = null; 
		stateResults = null; 

		secondaryResults = null; 
		eventHandler = null; 


		elementMap = new ScsiElementList();

		resetSenseState(); 
		clearThresholdCrossed(); 

	} 


	/**
	 * getState calls this when the configured sense-check command succeeds. Clearing the stored
	 * keys makes the next failure count as new, even if its keys match the old ones, and the
	 * events vector is replaced. A device marked unavailable (1) goes back to available, and the
	 * available action fires if either tracking method says so; -1 and 0 are left alone.
	 */
	public void resetSenseState(){

		senseState = 0; 
		// Empty strings rather than null, so the equals calls in updateSenseKeys work on them.
		senseKey = new String();
		asc = new String(); 
		ascq = new String(); 

		actionEvent = null; 
		events = new Vector(); 

		statusMessage = new String(); 
		// availability: 0 = available, 1 = unavailable
		if(availability == 1){
			availability = 0; 
			if(isAvailabilityTracked() || isUnavailableTracked()){
				addAvailableAction(); 
			} 
		} 

	} 


	public void clearThresholdCrossed(){

		thresholdCrossed = false; 

	} 


	/**
	 * Both strings are parsed as ints, and the result is true only when the value is strictly
	 * above the threshold. For example, value "12" against threshold "10" gives 2 and true, while
	 * "10" against "10" gives false. A value that does not parse is caught and yields false.
	 */
	public boolean isThresholdCrossed(ThresholdConvertableString tc){

		boolean crossed = false; 

		try{

			int current = Integer.parseInt(tc.getValue());
			int base = Integer.parseInt(tc.getThresholdValue());
			if((current - base) > 0){
				crossed = true; 
			} 

		} 
		catch (NumberFormatException nfe){}

		return crossed; 

	} 

	/**
	 * Emits two things. The first is a plain event of type 0 and severity 0, which is stored and
	 * fired. The second is a type 4 action event carrying the current availability, the action
	 * definition in slot 0 and the container id as library id, which is fired only. The originator
	 * is the nickname, or the SCSI name when the nickname is blank after trimming.
	 */
	public void addAvailableAction(){

		Vector actionItems = null; 
		Event e = new Event(); 

		e.setType(0);
		e.setSeverity(0);
		String name = deviceDefinition.getValue("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			e.setOriginator(deviceDefinition.getValue("SCSI_DEF_NAME").trim());
		}
		else{
			e.setOriginator(name);
		} 
		e.setTitle(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_IS_AVAIL"));
		addEvent(e);
		fireEvent(e); 



		actionEvent = new ActionEvent(); 
		actionEvent.setType(4);
		actionEvent.setAvailability(getAvailability());
		actionEvent.setSeverity(0);
		name = deviceDefinition.getValue("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			actionEvent.setOriginator(deviceDefinition.getValue("SCSI_DEF_NAME").trim());
		}
		else{
			actionEvent.setOriginator(name);
		} 
		actionEvent.setTitle(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_AVAIL_ACTN_INIT"));
		actionEvent.setDeviceName(deviceDefinition.getValue("SCSI_DEF_NAME").trim());
		actionEvent.setLibraryId(getContainerId()); 


		ActionDefn def = (ActionDefn)actions.getObject(0);

		actionEvent.setActionDefn(def); 



		fireActionEvent(actionEvent); 

	} 


	/**
	 * Severity comes from matching the trimmed SEVERITY text against the localized strings:
	 * failure gives 2, warning gives 1 and any other text gives 0. The description is "SENSE_KEYS
	 * - DESCRIPTION". The event is stored, fired and returned so a caller can base an unavailable
	 * action on it.
	 */
	public Event buildSenseEvent(SenseKeyFields senseFields, String nickname){

		Vector actionItems = null; 
		Event e = new Event(); 



		e.setType(0);
		String severity = senseFields.getValue("SEVERITY").trim();
		if(severity.equals(ATLResources.getString("atl.resources.event.EventBundle","S_SEVERITY_FAILURE"))){
			e.setSeverity(2);
		} 
		else if(severity.equals(ATLResources.getString("atl.resources.event.EventBundle","S_SEVERITY_WARNING"))){
			e.setSeverity(1);
		} 
		else{

			e.setSeverity(0);
		} 
		String name = deviceDefinition.getValue("DEVICE_DEF_NICKNAME").trim(); 
		if(name.equals("")){
			name = deviceDefinition.getValue("SCSI_DEF_NAME").trim();
		} 
		// A non-null nickname is appended to the device name with " - ", as
		// processElementSenseKeys does to name the drive by its index.
		if(nickname != null){
			name = new StringBuffer(name).append(" - ").append(nickname).toString();
		} 
		e.setOriginator(name);
		e.setTypeSpecificData(senseFields.getValue("SENSE_KEYS").trim());
		e.setTitle(senseFields.getValue("TITLE").trim());
		e.setDescription(new StringBuffer(senseFields.getValue("SENSE_KEYS").trim()).append(" - ")
				.append(senseFields.getValue("DESCRIPTION").trim()).toString());
		e.setRecoveryMessage(senseFields.getValue("RECOVERY_ACTION").trim());

		addEvent(e);
		fireEvent(e); 

		return e; 

	} 


	/**
	 * Always severity 2. The raw error text goes into the type-specific data, and the title,
	 * description and recovery text come from the message bundle.
	 */
	public Event buildSystemErrorEvent(String syserr){

		Vector actionItems = null; 
		Event e = new Event(); 


		e.setType(0);
		e.setSeverity(2);
		String name = deviceDefinition.getValue("DEVICE_DEF_NICKNAME").trim(); 
		if(name.equals("")){
			name = deviceDefinition.getValue("SCSI_DEF_NAME").trim();
		} 
		e.setOriginator(name);
		e.setTypeSpecificData(syserr.trim());
		e.setTitle(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SYSTEM_ERROR"));
		e.setDescription(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_NO_COMM_DVC"));
		e.setRecoveryMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_CHK_PWR_CONN_APP"));

		addEvent(e);
		fireEvent(e); 

		return e; 

	} 


	/**
	 * Fires a severity 1 action event for a crossed threshold, formatting the description from the
	 * translated key, the threshold value and the destination message. Unlike the sense events,
	 * nothing is added to the events vector.
	 */
	public void addThresholdAction(ActionDefn actionDef){

		actionEvent = new ActionEvent(); 
		actionEvent.setActionDefn(actionDef); 

		actionEvent.setType(4);
		actionEvent.setAvailability(getAvailability());
		actionEvent.setSeverity(1);
		String name = deviceDefinition.getValue("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			name = deviceDefinition.getValue("SCSI_DEF_NAME").trim();
		} 
		actionEvent.setOriginator(name);
		actionEvent.setTypeSpecificData("");

		ThresholdConvertableString thresh = actionDef.getThresholdData();


		Object attrs[] = {thresh.getTranslatedKey(),
				thresh.getThresholdValue(),
				thresh.getDestMessage()};
		actionEvent.setDescription(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_PARAM_X_THRSHLD",attrs));
		actionEvent.setRecoveryMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_THRSHLD_DISABLED_MANUAL"));
		actionEvent.setTitle(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_THRSHLD_X_ACTN_INIT"));
		actionEvent.setDeviceName(deviceDefinition.getValue("SCSI_DEF_NAME").trim());
		actionEvent.setLibraryId(getContainerId()); 

		fireActionEvent(actionEvent); 

	} 


	/**
	 * Copies the id, severity, originator, timestamp, data and recovery text from the error event,
	 * or from a new blank Event when null is passed. The description becomes "title :
	 * description", and the action definition comes from slot 1.
	 */
	public void addUnavailableAction(Event errorEvent){

		actionEvent = new ActionEvent(); 
		Event e = null; 

		actionEvent.setType(4);
		if(errorEvent == null){
			e = new Event(); 
		} 
		else{
			e = errorEvent; 
		} 

		actionEvent.setAvailability(getAvailability());
		actionEvent.setId(e.getId());
		actionEvent.setSeverity(e.getSeverity());
		actionEvent.setOriginator(e.getOriginator());
		actionEvent.setTimeStamp(e.getTimeStamp());
		actionEvent.setTypeSpecificData(e.getTypeSpecificData());
		actionEvent.setDescription(new StringBuffer(String.valueOf(e.getTitle())).append(" : ").append(e.getDescription()).toString());
		actionEvent.setRecoveryMessage(e.getRecoveryMessage());
		actionEvent.setTitle(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_UNAVAIL_ACTN_INIT"));
		actionEvent.setDeviceName(deviceDefinition.getValue("SCSI_DEF_NAME").trim());
		actionEvent.setLibraryId(getContainerId()); 


		ActionDefn def = (ActionDefn)actions.getObject(1);

		actionEvent.setActionDefn(def); 


		fireActionEvent(actionEvent); 

	} 

	/**
	 * Uses command slot 1, the inquiry command. It returns true only when the command finishes
	 * with status 0 and loadDefinition accepts the parsed product data. An empty slot, an
	 * unfinished run, a failure status or an unsupported product all return false, each with its
	 * own status message.
	 */
	public boolean determineDevice(){

		boolean valid = false; 
		DataTable results = getContainer().getListeners();
		if(results.getInt(1) == 0){

			Bug.scsi(new StringBuffer("There is no inquiry command for device : ").append(getName()).toString());
			return valid; 

		} 

		ScsiCommandBase cmd = 
			(ScsiCommandBase)results.getObject(1);


		cmd.buildCommand();

		cmd.execute();


		if(cmd.isFinished()){
			setStatusMessage(cmd.getText());
			if(cmd.getStatus() == 0){

				Bug.scsi("Determine Command SUCCESS ...");

				cmd.parse(); 
				ScsiInquiryFields prodInfo = 
					(ScsiInquiryFields)cmd.getPayload();

				// The getter returns the field itself, so loadDefinition receives the live
				// definition. setDeviceDefinition then pushes its name and path to the container.
				DeviceDefaults deviceDefinition = getDeviceDefinition();
				valid = DeviceDefinitions.loadDefinition(prodInfo,deviceDefinition);
				setDeviceDefinition(deviceDefinition);
				if(valid){

					setStatusMessage(cmd.getText());
					Bug.scsi("Product Variant Supported ...");
				} 
				else{

					setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_PROD_VAR_NOT_SUP",
							new Object[]{prodInfo.getValue("PRODUCT_ID")}));
					Bug.scsi("Product Variant NOT Supported ...");

				} 

			} 
			else{

				Bug.scsi("Determine Command FAILED ...");
				setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_FAIL_DTRMN_CMD",
						new Object[]{cmd.getText()}));
			} 

		} 
		else {


			Bug.scsi("Determine Command did not finish ...");
			setStatusMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DTRMN_CMD_NOT_FINISH"));
		} 

		return valid;

	} 


	/**
	 * Either this or isUnavailableTracked returning true lets resetSenseState fire the available
	 * action. Only isUnavailableTracked gates the unavailable action.
	 */
	public abstract boolean isAvailabilityTracked();

	public abstract boolean isUnavailableTracked();


	public abstract boolean requiresAlert();


	public ActionContainer getActions(){

		return actions; 

	} 


	public String getAsc(){

		return asc; 

	} 


	public String getAscq(){

		return ascq; 

	} 


	public int getAvailability(){

		return availability; 

	} 


	/**
	 * Used as the library id on every action event built here.
	 */
	public String getContainerId(){

		return deviceDefinition.getValue("DEVICE_DEF_CONTAINER_ID"); 

	} 


	public DeviceDefaults getDeviceDefinition(){

		return deviceDefinition;

	} 


	public String getDefinitionValue(String id){

		return deviceDefinition.getValue(id); 

	} 


	public String getName(){

		return deviceDefinition.getValue("SCSI_DEF_NAME"); 

	} 


	/**
	 * Polls command slots 0 to 5 of the container's table and writes status, message and payload
	 * into row i of the state results table. A success stores STATUS_AVAILABLE and the parsed
	 * payload. An unfinished command stores 0 with no payload. Statuses 2, 3 and 4 store -1 with
	 * only the command text. Any other status stores -1 with the text and the payload.
	 */
	public void getState(){

		// The index of the command whose success resets the sense state and whose status 4 feeds
		// updateSenseKeys. It defaults to 3 when SCSI_DEF_CHECK_SENSE_CMD is not an integer.
		int inquiry_response = 3; 

		Bug.scsi(new StringBuffer("About to execute getState() for device : ").append(getName()).toString());


		try{
			inquiry_response = Integer.parseInt(deviceDefinition.getValue("SCSI_DEF_CHECK_SENSE_CMD").trim());
			Bug.scsi(new StringBuffer("Check sense command type is ").append(inquiry_response).append(" ...").toString());
		} 
		catch (NumberFormatException nfe){

			Bug.scsi("Check sense command type format exception setting to RES ...");
			inquiry_response = 3;

		} 



		DataTable results = getStateResults();
		DataTable commands = getContainer().getListeners();

		// slots 6 and 7 carry the device definition and the action set
		results.setInt(DATA_TYPE_DEVICE_DEF,STATUS_AVAILABLE);
		results.setString(DATA_TYPE_DEVICE_DEF,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SUCCESS"));
		results.setObject(DATA_TYPE_DEVICE_DEF,getDeviceDefinition());

		results.setInt(DATA_TYPE_DEVICE_ACTIONS,STATUS_AVAILABLE);
		results.setString(DATA_TYPE_DEVICE_ACTIONS,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SUCCESS"));
		results.setObject(DATA_TYPE_DEVICE_ACTIONS,getActions());


		for(int i = 0 ; i < 6 ; i++){

			String message = null; 
			Object commandObject = null;
			int status = -1; 

			// command 5 is not run as part of the state poll
			if(commands.getInt(i) != 0 

					&& i != 5){
				ScsiCommandBase cmd = 
					(ScsiCommandBase)commands.getObject(i);


				cmd.buildCommand();

				cmd.execute();


				if(cmd.isFinished()){
					if(cmd.getStatus() == 0){

						cmd.parse(); 

						// The reset runs before the element map or log sense handling, so events
						// they build land in the new events vector.
						if(i == inquiry_response){

							resetSenseState(); 
						} 

						if(i == DATA_TYPE_ELEMENT_MAP){

							// Sense keys are checked against the raw parsed map. The
							// post-processed map replaces the payload only when special elements
							// are configured; otherwise postProcessElementMap returns null and the
							// payload stays.
							processElementSenseKeys(cmd,(ScsiElementList)cmd.getPayload());
							ScsiElementList temp = postProcessElementMap((ScsiElementList)cmd.getPayload());
							if(temp != null){

								cmd.setPayload(temp);

							} 
						} 
						else if(i == DATA_TYPE_LOG_SENSE){

							// Clearing first makes thresholdCrossed reflect only this log-sense
							// reply.
							clearThresholdCrossed(); 
							processThresholds((ScsiLogSenseMap)cmd.getPayload());
						} 
						status = STATUS_AVAILABLE; 
						message = new String(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_CMD_SUCCESS"));
						commandObject = cmd.getPayload(); 

					}
					else if(cmd.getStatus() == 2){

						Bug.scsi("Error string is ...");
						Bug.scsi(cmd.getText());
						status = -1; 
						message = new String(cmd.getText());
					}
					else if(cmd.getStatus() == 3){

						Bug.scsi("Error string is ...");
						Bug.scsi(cmd.getText());
						// On the element map command, status 3 is treated as lost communication
						// and may mark the device unavailable.
						if(i == DATA_TYPE_ELEMENT_MAP){
							processSenseKeysChanged(cmd);
						}
						status = -1; 
						message = new String(cmd.getText());
					}
					else if(cmd.getStatus() == 4){

						Bug.scsi("Error string is ...");
						Bug.scsi(cmd.getText());
						// Only the configured sense-check command turns status 4 into sense-key
						// tracking.
						if(i == inquiry_response){
							updateSenseKeys(cmd);
						}
						status = -1; 
						message = new String(cmd.getText());

					}
					else{

						Bug.scsi("Error string is ...");

						Bug.scsi(cmd.getText());

						status = -1; 
						message = new String(cmd.getText());
						commandObject = cmd.getPayload();
					} 

				}
				else{

					// This 0 marks an unfinished command and is set apart from the command's own
					// status 0, which means success.
					Bug.scsi("Command did not finish ...");
					status = 0; 
					Object args[] = {cmd.getName()};
					message = new String(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_CMD_NOT_FINISH",args));

				} 

				// Every polled row is overwritten, so a failed poll replaces an earlier payload
				// with null.
				results.setInt(i,status);
				results.setString(i,message);
				results.setObject(i,commandObject);

				// Only the test unit ready and element map commands update the device status
				// message.
				if(i == DATA_TYPE_TEST_UNIT_READY || i == DATA_TYPE_ELEMENT_MAP){

					setStatusMessage(message);
				} 
			} 
		} 

	} 


	public String getType(){

		return deviceDefinition.getValue("SCSI_DEF_TYPE"); 

	} 


	public Vector getEvents(){

		return events; 

	} 


	/**
	 * The index must lie within the events vector, which is replaced on every resetSenseState.
	 */
	public Event getEvent(int index){

		return (Event)events.elementAt(index); 

	} 

	public EventManager getEventHandler(){

		return eventHandler; 

	} 

	public DataTable getSecondaryResults(){

		return secondaryResults; 

	} 

	public String getNickname(){

		return deviceDefinition.getValue("DEVICE_DEF_NICKNAME");

	} 

	public int getEventCount(){

		return events.size();

	} 

	public DataTable getStateResults(){

		return stateResults; 

	} 

	public String getScsiDevice(){

		return deviceDefinition.getValue("DEVICE_DEF_SCSI");

	} 

	public String getScsiId(){

		return deviceDefinition.getValue("SCSI_DEF_ID");

	} 

	public String getSenseKey(){

		return senseKey; 

	} 

	public ScsiElement getContainer(){

		return container; 
	} 


	public String getStatusMessage(){

		return statusMessage; 

	} 

	public boolean isThresholdCrossed(){

		return thresholdCrossed; 

	} 

	/**
	 * Always logs. Without a handler the event goes nowhere, though callers have already stored it
	 * through addEvent.
	 */
	public void fireEvent(Event event){

		Bug.scsi(new StringBuffer("Calling event handler with event\n").append(event.toString()).toString());
		if(eventHandler != null){
			eventHandler.handleEvent(event); 
		} 

	} 

	public void fireActionEvent(ActionEvent actionEvent){

		Bug.scsi(new StringBuffer("Calling event handler with action event\n").append(actionEvent.toString()).toString());
		if(eventHandler != null){
			eventHandler.handleEvent(actionEvent); 
		} 

	} 


	/**
	 * Returns null unless at least one of the export-only, import-only, PTM or cleaning-storage
	 * flags is "SUPPORTED". Otherwise it builds a new list from the same element objects, group by
	 * group in a fixed order, and rewrites ELEMENT_TYPE in place on storage elements whose address
	 * matches a configured address. Because the objects are shared, the rewritten types also show
	 * in the original map.
	 */
	public ScsiElementList postProcessElementMap(ScsiElementList map){

		Bug.scsi("Post-Processing Element Map ...");

		ScsiElementList newMap = null; 

		boolean exportOnly = deviceDefinition.getValue("MC_DEF_EXPORT_ONLY").equals("SUPPORTED");
		boolean importOnly = deviceDefinition.getValue("MC_DEF_IMPORT_ONLY").equals("SUPPORTED");
		boolean ptm = deviceDefinition.getValue("MC_DEF_PTM").equals("SUPPORTED");
		boolean cleaning = deviceDefinition.getValue("MC_DEF_CLEAN_STORAGE").equals("SUPPORTED");

		if(exportOnly || importOnly || ptm || cleaning){

			Vector drives = map.getRobot();
			Vector medium_changers = map.getDrive();
			Vector slots = map.getStorage();
			Vector import_export = map.getImpExp();
			Vector reserved = map.getPtm();
			Vector dts = map.getImport();
			Vector magazines = map.getOther();
			Vector bga = map.getExport();
			Vector zasl = map.getCleaning();

			newMap = new ScsiElementList();


			for(int i = 0 ; i < drives.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)drives.elementAt(i);
				newMap.add(element);

			} 

			for(int i = 0 ; i < medium_changers.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)medium_changers.elementAt(i);
				newMap.add(element);

			} 

			String exportAddress = deviceDefinition.getValue("MC_DEF_EXPORT_ONLY_ADDRESS");
			String importAddress = deviceDefinition.getValue("MC_DEF_IMPORT_ONLY_ADDRESS");
			String ptmAddress = deviceDefinition.getValue("MC_DEF_PTM_ADDRESS");

			for(int i = 0 ; i < slots.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)slots.elementAt(i);
				String elem_addr = element.getValue("ELEMENT_ADDRESS");
				// The checks are not exclusive, so the last match wins. If the export and import
				// addresses are the same, the element ends up as "Import", or "PTM" if the PTM
				// address matches as well.
				if(exportOnly && elem_addr.equals(exportAddress) == true){

					Bug.scsi("Found EXPORT ONLY Element ...");
					element.putValue("ELEMENT_TYPE",
							"Export");

				} 
				if(importOnly && elem_addr.equals(importAddress) == true){

					Bug.scsi("Found IMPORT ONLY Element ...");
					element.putValue("ELEMENT_TYPE",
							"Import");

				} 
				if(ptm && elem_addr.equals(ptmAddress) == true){

					Bug.scsi("Found PTM Element ...");
					element.putValue("ELEMENT_TYPE",
							"PTM");

				} 

				newMap.add(element);

			} 

			for(int i = 0 ; i < import_export.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)import_export.elementAt(i);
				newMap.add(element);

			} 

			for(int i = 0 ; i < reserved.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)reserved.elementAt(i);
				newMap.add(element);

			} 

			for(int i = 0 ; i < dts.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)dts.elementAt(i);
				newMap.add(element);

			} 

			// Elements from getOther are retyped "Cleaning" only when cleaning storage is
			// supported and the address matches; otherwise they are copied unchanged.
			if(cleaning){

				String cleaningAddress = deviceDefinition.getValue("MC_DEF_CLEAN_STORAGE_ADDRESS");
				for(int i = 0 ; i < magazines.size() ; i++){

					ElementStatusFields element = (ElementStatusFields)magazines.elementAt(i);
					String elem_addr = element.getValue("ELEMENT_ADDRESS");
					if(elem_addr.equals(cleaningAddress)){

						Bug.scsi("Found CLEANING STORAGE Element ...");
						element.putValue("ELEMENT_TYPE",
								"Cleaning");

					} 
					newMap.add(element);

				} 
			} 
			else {


				for(int i = 0 ; i < magazines.size() ; i++){

					ElementStatusFields element = (ElementStatusFields)magazines.elementAt(i);
					newMap.add(element);

				} 
			} 

			for(int i = 0 ; i < bga.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)bga.elementAt(i);
				newMap.add(element);

			} 

			for(int i = 0 ; i < zasl.size() ; i++){

				ElementStatusFields element = (ElementStatusFields)zasl.elementAt(i);
				newMap.add(element);

			} 

			return newMap; 

		} 

		return newMap; 

	} 


	/**
	 * Compares the drive entries of the new element map with those of the previous map, index by
	 * index. For each entry flagged EXCEPT_FIELD "1" whose ASC or ASCQ differs from the entry at
	 * the same index, it looks up "Drive:ASC:ASCQ" and raises a sense event naming the drive by
	 * its index. For example, ASC "04" and ASCQ "01" on entry 2 give the key "Drive:04:01".
	 */
	public void processElementSenseKeys(ScsiCommandBase cmd,ScsiElementList map){

		Bug.scsi("Processing Element Map Sense Keys ...");

		Vector oldMediumChangers = elementMap.getDrive();
		Vector mediumChangers = map.getDrive();


		int diff = mediumChangers.size() - oldMediumChangers.size();


		// When the new map has more drives, the stored map is padded with blank Drive elements so
		// the index lookup below has an old entry to read.
		if(diff > 0){

			for(int i = 0 ; i < diff ; i++){

				ElementStatusFields element = new ElementStatusFields();
				element.putValue("ELEMENT_TYPE","Drive");
				elementMap.add(element);

			} 

		} 

		for(int i = 0 ; i < mediumChangers.size() ; i++){

			ConfigTable newDrive = (ElementStatusFields)mediumChangers.elementAt(i);
			if(newDrive.getValue("EXCEPT_FIELD").equals("1")){

				ConfigTable oldDrive = (ElementStatusFields)oldMediumChangers.elementAt(i);
				String oldAsc = oldDrive.getValue("ASC");

				String oldAscq =oldDrive.getValue("ASCQ");

				String newAsc = newDrive.getValue("ASC");


				String newAscq = newDrive.getValue("ASCQ");


				if(!oldAsc.equals(newAsc) || !oldAscq.equals(newAscq)){

					Bug.scsi("Got a new error condition from the element map");

					String key = new String(new StringBuffer("Drive:").append(newAsc).append(":").append(newAscq).toString());

					SenseKeyFields senseFields = SenseData.parseSense(cmd.getModelDir(),key);

					Object args[] = {new Integer(i)};
					String nickname = ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_DRIVE_NUM",args);

					buildSenseEvent(senseFields,nickname);

				} 
			} 
		} 

		// The next poll compares against this reply; any padding goes away with the old map.
		elementMap = map; 

	} 


	/**
	 * Checks every threshold action. Every one that has a stored value gets its
	 * current reading refreshed. Crossings are tested only while mayContinue holds. max limits how
	 * many actions are tested, not how many cross. For example, with max 2 and three testable
	 * actions, the third only gets its value refreshed.
	 */
	public void processThresholds(ScsiLogSenseMap map){

		Bug.scsi("Processing Thresholds ...");

		boolean mayContinue;
		int enabledCount;
		ActionDefn actionDef;
		ThresholdConvertableString st;
		ThresholdConvertableString ti;
		int actionCount = 0; 

		ActionSet thresholdActions = null; 

		// With no action container or no threshold set, nothing is processed and no values are
		// refreshed.
		if(actions != null){
			thresholdActions = 
				(ActionSet)actions.getObject(2);
		} 

		if(thresholdActions == null){

			return; 
		} 

		mayContinue = thresholdActions.isAnyEnabled();
		int max = thresholdActions.size();
		enabledCount = thresholdActions.getEnabledCount();

		for(int i = 0 ; i < max ; i++){

			actionDef = thresholdActions.getAction(i);


			st = actionDef.getThresholdData();
			// Entries missing from this reply keep their previous value.
			ti = map.getEntry(st.getKey());
			if(ti != null){

				st.setValue(ti.getValue());


				if(mayContinue == true){


					// An action is tested only when at least one delivery, command or email, is
					// enabled and a threshold value is configured.
					if((actionDef.isCommandEnabled() || actionDef.isEmailEnabled()) && 
							!st.getThresholdValue().equals("")){

						if(isThresholdCrossed(st) == true){

							Bug.scsi(new StringBuffer("Got a THRESHOLD crossing for ").append(st.getKey()).append(" ...").toString());

							addThresholdAction(actionDef);
							setThresholdCrossed(true);

							// Both deliveries are switched off after firing, so a value that stays
							// above the threshold does not fire again on later polls.
							actionDef.setCommandEnabled(false);

							actionDef.setEmailEnabled(false);

						} 
						// Counts every tested action, crossed or not.
						actionCount++;
						if(actionCount >= max){

							mayContinue = false; 

						} 
					} 
				} 
			} 
		} 

	} 


	/**
	 * Raises at most one event per distinct sense condition. Matching keys return at once, so a
	 * persisting error is not reported again until resetSenseState clears them. If the looked-up
	 * AVAILABILITY text matches the success string, availability becomes 0 without firing an
	 * action. Otherwise a device that was available (0) becomes unavailable only when
	 * isUnavailableTracked, and the unavailable action is fired. From -1 it stays -1.
	 */
	public void updateSenseKeys(ScsiCommandBase cmd){

		if(senseKey.equals(cmd.getSenseKey()) &&
				asc.equals(cmd.getAsc()) &&
				ascq.equals(cmd.getAscq())){

			Bug.scsi("Sense keys same ...");
			return; 

		} 

		Bug.scsi("Sense keys CHANGED ...");

		senseState = 1; 
		setSenseKey(cmd.getSenseKey());
		setAsc(cmd.getAsc());
		setAscq(cmd.getAscq());

		// The lookup key is "senseKey:asc:ascq", built from the values just stored.
		String key = new String(new StringBuffer(String.valueOf(senseKey)).append(":").append(asc).append(":").append(ascq).toString());

		Bug.scsi(new StringBuffer("Sense keys = ").append(key).toString());

		SenseKeyFields senseFields = SenseData.parseSense(cmd.getModelDir(),key);

		Event e = buildSenseEvent(senseFields,null);

		String availableAfterError = senseFields.getValue("AVAILABILITY");
		if(availableAfterError.trim().equals(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_AVAIL_STRINGS_SUCCESS"))){

			availability = 0; 
		} 

		else{

			if(availability == 0){

				if(isUnavailableTracked()){
					availability = 1; 
					addUnavailableAction(e);
				} 
			} 
		} 

	} 


	/**
	 * Acts only when availability is 0. In that case it marks the device unavailable whether or
	 * not unavailability is tracked, unlike updateSenseKeys, and raises a system error event. The
	 * unavailable action fires only when tracked. At -1 or 1 no event is raised, so repeated
	 * failures report once.
	 */
	public void processSenseKeysChanged(ScsiCommandBase cmd){

		Bug.scsi("Processing SYSTEM ERROR ...");

		if(availability == 0){
			availability = 1; 
			Event e = buildSystemErrorEvent(cmd.getText());

			if(isUnavailableTracked()){
				addUnavailableAction(e);
			} 
		} 

	} 


	/**
	 * Rebuilds the device from a stream. initialize() runs first, so sense state, events, the
	 * element map and the container link start fresh. The definition is read before the actions,
	 * the same order write uses.
	 */
	public void read(DataInputStream dis,int version) throws IOException{

		initialize(); 

		deviceDefinition.read(dis,version);
		actions.read(dis,version);

		setName(deviceDefinition.getValue("SCSI_DEF_NAME"));
		setScsiDevice(deviceDefinition.getValue("DEVICE_DEF_SCSI"));


	} 


	public void setActions(ActionContainer actions){

		this.actions = actions; 

	} 


	public void setAvailability(int availability){

		this.availability = availability; 

	} 


	public void setAsc(String asc){

		this.asc = asc; 

	} 


	public void setAscq(String ascq){

		this.ascq = ascq; 

	} 


	public void setContainerId(String containerId){

		deviceDefinition.putValue("DEVICE_DEF_CONTAINER_ID",containerId); 

	} 


	/**
	 * Replaces the definition object, then writes its name and path back through the setters so a
	 * set container picks them up too.
	 */
	public void setDeviceDefinition(DeviceDefaults deviceDefinition){

		this.deviceDefinition = deviceDefinition; 
		setName(deviceDefinition.getValue("SCSI_DEF_NAME"));
		setScsiDevice(deviceDefinition.getValue("DEVICE_DEF_SCSI"));

	} 


	/**
	 * The name and SCSI path go through their setters so the container is updated as well; every
	 * other id is written straight into the definition.
	 */
	public void setDefinitionValue(String id,String value){

		if(id.equals("SCSI_DEF_NAME")){

			setName(value); 
			return; 
		} 

		if(id.equals("DEVICE_DEF_SCSI")){

			setScsiDevice(value); 
			return; 
		} 

		deviceDefinition.putValue(id,value); 

	} 


	/**
	 * Keeps the container's name in step with the definition when a container is set.
	 */
	public void setName(String name){

		deviceDefinition.putValue("SCSI_DEF_NAME",name); 

		if(container != null){
			container.setName(name);
		} 

	} 

	public abstract boolean hasStatusUpdate();

	public void setType(String type){

		deviceDefinition.putValue("SCSI_DEF_TYPE",type); 

	} 


	public void setEventHandler(EventManager eventHandler){

		this.eventHandler = eventHandler; 

	} 

	public void setSecondaryResults(DataTable secondaryResults){

		this.secondaryResults = secondaryResults; 

	} 

	public void setNickname(String nickname){

		deviceDefinition.putValue("DEVICE_DEF_NICKNAME",nickname); 

	} 


	public void setStateResults(DataTable stateResults){

		this.stateResults = stateResults; 

	} 

	public void setScsiId(String scsiId){

		deviceDefinition.putValue("SCSI_DEF_ID",scsiId); 

	} 


	public void setContainer(ScsiElement container){

		this.container = container; 

	} 


	/**
	 * Keeps the container's path in step with the definition when a container is set.
	 */
	public void setScsiDevice(String scsiDevice){

		deviceDefinition.putValue("DEVICE_DEF_SCSI",scsiDevice); 

		if(container != null){
			container.setPath(scsiDevice);
		} 

	} 


	public void setThresholdCrossed(boolean thresholdCrossed){

		this.thresholdCrossed = thresholdCrossed; 

	} 

	public void setSenseKey(String senseKey){

		this.senseKey = senseKey; 

	} 


	public void setStatusMessage(String statusMessage){

		this.statusMessage = statusMessage; 

	} 


	public String toString(){

		String s = deviceDefinition.toString(); 
		// String.valueOf makes a null definition string print as "null" instead of throwing.
		return new StringBuffer(String.valueOf(s)).append("\n").append(actions.toString()).toString(); 

	} 


	/**
	 * Writes the definition, then the actions. read must read them back in the same order.
	 */
	public void write(DataOutputStream dos,int version) throws IOException{



		deviceDefinition.write(dos,version);
		actions.write(dos,version); 



	} 




}
