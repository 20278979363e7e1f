package atl.scsi;

import atl.action.ActionDefn;
import atl.action.a;
import atl.action.bb;
import atl.action.cc;
import atl.action.ke;
import atl.event.Event;
import atl.event.de;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.event.EventKeys;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.ae;
import atl.util.c;
import atl.util.h;
import atl.util.vc;
import atl.util.ze;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class ScsiDeviceBase implements a, h, ab, c, BundleNames, EventKeys, ScsiMessageKeys{


	ke actions; 
	ub deviceDefinition; 
	Vector events; 
	ie container; 
	ze stateResults; 

	ze secondaryResults;
	de eventHandler;


	int senseState = -1; 
	String senseKey; 
	String asc; 
	String ascq; 
	int availability = -1; 
	bb actionEvent; 

	String statusMessage;

	boolean thresholdCrossed = false; 
	pe elementMap; 


	public ScsiDeviceBase(){

		initialize();

	} 


	/**
	 * initialize() must run first because it replaces the definition with an empty one.
	 */
	public ScsiDeviceBase(ub deviceDefinition){

		initialize();
		setDeviceDefinition(deviceDefinition);

	} 

	public void addEvent(Event e){

		events.addElement(e);

	} 



	/**
	 * Clears the threshold action set in action slot 2 and rebuilds it from the log sense map of
	 * command slot 4. There is one action per parameter that has a threshold, and parameters
	 * without one are skipped.
	 */
	public void buildThresholdActions(){

		Bug.ī(new StringBuffer("Building threshold actions for ").append(getName()).append(" ...").toString());


		ze results = getContainer().Ұ();
		if(results.ւ(4) == 0){

			Bug.ī(new StringBuffer("There is no log sense command for device : ").append(getName()).toString());
			return; 

		} 

		wb cmd = 
			(wb)results.և(4);



		cmd.Ȓ();

		cmd.ɟ();


		if(cmd.Ȗ()){
			setStatusMessage(cmd.ɓ());
			if(cmd.ɒ() == 0){

				Bug.ī("Build Action Threshold Command SUCCESS ...");

				cmd.ɘ(); 

				ScsiLogSenseMap map = 
					(ScsiLogSenseMap)cmd.ɐ();


				cc threshold_actions = 
					(cc)actions.և(2);


				// Cleared before adding, so repeated builds do not duplicate actions.
				threshold_actions.ʎ(); 

				Vector pages = map.Ե();
				int size = pages.size(); 

				for(int i = 0 ; i < size ; i++){

					Vector params = map.ӹ((String)pages.elementAt(i));
					int psize = params.size(); 

					for(int j = 0 ; j < psize ; j++){

						ThresholdConvertableString threshold = 
							map.Գ(
									(String)params.elementAt(j));

						if(threshold != null){

							ActionDefn action = new ActionDefn(); 

							action.һ(threshold); 

							threshold_actions.ʓ(action);

						} 
					} 
				} 
			}
			else {

				Bug.ī("Build Action Threshold Command FAILED ...");
				setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_FAIL_BLD_ACTN_CMD",
						new Object[]{cmd.ɓ()}));
			} 

		} 
		else {


			Bug.ī("Build Action Threshold Command did not finish ...");
			setStatusMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_BLD_ACTN_CMD_NOT_FINISH"));
		} 

	} 


	public void initialize(){

		actions = new ke(); 
		deviceDefinition = new ub();
		events = new Vector(); 


		container = null; 
		stateResults = null; 

		secondaryResults = null; 
		eventHandler = null; 


		elementMap = new pe();

		resetSenseState(); 
		clearThresholdCrossed(); 

	} 


	/**
	 * Replaces the event list, so getEvents only holds events since the last reset. Availability
	 * is never changed from -1 here. A device that was unavailable returns to 0, and the available
	 * action fires only when one of the tracking flags is set.
	 */
	public void resetSenseState(){

		senseState = 0; 
		senseKey = new String();
		asc = new String(); 
		ascq = new String(); 

		actionEvent = null; 
		events = new Vector(); 

		statusMessage = new String(); 
		// availability: 0 = available, 1 = unavailable
		if(availability == 1){
			if(isAvailabilityTracked() || isUnavailableTracked()){
				availability = 0; 
				addAvailableAction(); 
			} 
		} 

	} 


	public void clearThresholdCrossed(){

		thresholdCrossed = false; 

	} 


	/**
	 * True only when both strings parse as ints and current is strictly greater than base. For
	 * example, "12" against "10" is crossed, but "10" against "10" is not. A value that does not
	 * parse gives false.
	 */
	public boolean isThresholdCrossed(ThresholdConvertableString tc){

		boolean crossed = false; 

		try{

			int current = Integer.parseInt(tc.ќ());
			int base = Integer.parseInt(tc.ɸ());
			if((current - base) > 0){
				crossed = true; 
			} 

		} 
		catch (NumberFormatException nfe){}

		return crossed; 

	} 

	/**
	 * The event is fired before the action event. The action records the current availability, so
	 * callers set it to 0 beforehand. It uses action definition slot 0.
	 */
	public void addAvailableAction(){

		Vector actionItems = null; 
		Event e = new Event(); 

		e.Ղ(0);
		e.Յ(0);
		// An empty nickname falls back to the SCSI definition name. The same rule is used for
		// every event below.
		String name = deviceDefinition.___16("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			e.Չ(deviceDefinition.___16("SCSI_DEF_NAME").trim());
		}
		else{
			e.Չ(name);
		} 
		e.Վ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_IS_AVAIL"));
		addEvent(e);
		fireEvent(e); 



		actionEvent = new bb(); 
		actionEvent.Ղ(4);
		actionEvent.ư(getAvailability());
		actionEvent.Յ(0);
		name = deviceDefinition.___16("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			actionEvent.Չ(deviceDefinition.___16("SCSI_DEF_NAME").trim());
		}
		else{
			actionEvent.Չ(name);
		} 
		actionEvent.Վ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_AVAIL_ACTN_INIT"));
		actionEvent.ƭ(deviceDefinition.___16("SCSI_DEF_NAME").trim());
		actionEvent.Ʊ(getContainerId()); 


		ActionDefn def = (ActionDefn)actions.և(0);

		actionEvent.Ƭ(def); 



		fireActionEvent(actionEvent); 

	} 


	/**
	 * Severity maps failure to 2, warning to 1 and anything else to 0. When a nickname is given,
	 * it is appended as "name - nickname". The event is stored and fired before it is returned.
	 */
	public Event buildSenseEvent(mc ed, String nickname){

		Vector actionItems = null; 
		Event e = new Event(); 



		e.Ղ(0);
		String severity = ed.___16("SEVERITY").trim();
		if(severity.equals(ATLResources.getString("atl.resources.event.EventBundle","S_SEVERITY_FAILURE"))){
			e.Յ(2);
		} 
		else if(severity.equals(ATLResources.getString("atl.resources.event.EventBundle","S_SEVERITY_WARNING"))){
			e.Յ(1);
		} 
		else{

			e.Յ(0);
		} 
		String name = deviceDefinition.___16("DEVICE_DEF_NICKNAME").trim(); 
		if(name.equals("")){
			name = deviceDefinition.___16("SCSI_DEF_NAME").trim();
		} 
		if(nickname != null){
			name = new StringBuffer(name).append(" - ").append(nickname).toString();
		} 
		e.Չ(name);
		e.Կ(ed.___16("SENSE_KEYS").trim());
		e.Վ(ed.___16("TITLE").trim());
		e.Պ(new StringBuffer(ed.___16("SENSE_KEYS").trim()).append(" - ")
				.append(ed.___16("DESCRIPTION").trim()).toString());
		e.Ճ(ed.___16("RECOVERY_ACTION").trim());

		addEvent(e);
		fireEvent(e); 

		return e; 

	} 


	/**
	 * Always severity 2. The given error text, trimmed, is stored as the event's sense-key field.
	 */
	public Event buildSystemErrorEvent(String syserr){

		Vector actionItems = null; 
		Event e = new Event(); 


		e.Ղ(0);
		e.Յ(2);
		String name = deviceDefinition.___16("DEVICE_DEF_NICKNAME").trim(); 
		if(name.equals("")){
			name = deviceDefinition.___16("SCSI_DEF_NAME").trim();
		} 
		e.Չ(name);
		e.Կ(syserr.trim());
		e.Վ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SYSTEM_ERROR"));
		e.Պ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_NO_COMM_DVC"));
		e.Ճ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_CHK_PWR_CONN_APP"));

		addEvent(e);
		fireEvent(e); 

		return e; 

	} 


	/**
	 * Severity 1, using the caller's action definition. The description is built from the
	 * threshold's name, base and limit values.
	 */
	public void addThresholdAction(ActionDefn actionDef){

		actionEvent = new bb(); 
		actionEvent.Ƭ(actionDef); 

		actionEvent.Ղ(4);
		actionEvent.ư(getAvailability());
		actionEvent.Յ(1);
		String name = deviceDefinition.___16("DEVICE_DEF_NICKNAME").trim();
		if(name.equals("")){
			name = deviceDefinition.___16("SCSI_DEF_NAME").trim();
		} 
		actionEvent.Չ(name);
		actionEvent.Կ("");

		ThresholdConvertableString thresh = actionDef.Ӄ();


		Object attrs[] = {thresh.ѡ(),
				thresh.ɸ(),
				thresh.ѩ()};
		actionEvent.Պ(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_PARAM_X_THRSHLD",attrs));
		actionEvent.Ճ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_THRSHLD_DISABLED_MANUAL"));
		actionEvent.Վ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_THRSHLD_X_ACTN_INIT"));
		actionEvent.ƭ(deviceDefinition.___16("SCSI_DEF_NAME").trim());
		actionEvent.Ʊ(getContainerId()); 

		fireActionEvent(actionEvent); 

	} 


	/**
	 * A null error event is replaced by a blank Event. The action uses definition slot 1, and
	 * callers set availability to 1 before calling.
	 */
	public void addUnavailableAction(Event errorEvent){

		actionEvent = new bb(); 
		Event e = null; 

		actionEvent.Ղ(4);
		if(errorEvent == null){
			e = new Event(); 
		} 
		else{
			e = errorEvent; 
		} 

		actionEvent.ư(getAvailability());
		actionEvent.Մ(e.Ն());
		actionEvent.Յ(e.Ց());
		actionEvent.Չ(e.Հ());
		actionEvent.Ր(e.Ս());
		actionEvent.Կ(e.Խ());
		actionEvent.Պ(new StringBuffer(String.valueOf(e.Ռ())).append(" : ").append(e.Շ()).toString());
		actionEvent.Ճ(e.Ո());
		actionEvent.Վ(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_UNAVAIL_ACTN_INIT"));
		actionEvent.ƭ(deviceDefinition.___16("SCSI_DEF_NAME").trim());
		actionEvent.Ʊ(getContainerId()); 


		ActionDefn def = (ActionDefn)actions.և(1);

		actionEvent.Ƭ(def); 


		fireActionEvent(actionEvent); 

	} 

	/**
	 * Runs the inquiry command in slot 1 and checks the product against the definition. It returns
	 * false when the command is missing, fails or does not finish.
	 */
	public boolean determineDevice(){

		boolean valid = false; 
		ze results = getContainer().Ұ();
		if(results.ւ(1) == 0){

			Bug.ī(new StringBuffer("There is no inquiry command for device : ").append(getName()).toString());
			return valid; 

		} 

		wb cmd = 
			(wb)results.և(1);


		cmd.Ȓ();

		cmd.ɟ();


		if(cmd.Ȗ()){
			setStatusMessage(cmd.ɓ());
			if(cmd.ɒ() == 0){

				Bug.ī("Determine Command SUCCESS ...");

				cmd.ɘ(); 
				od prodInfo = 
					(od)cmd.ɐ();

				ub deviceDefinition = getDeviceDefinition();
				valid = id.Ϣ(prodInfo,deviceDefinition);
				// Re-set through the setter so the name and SCSI device reach the container.
				setDeviceDefinition(deviceDefinition);
				if(valid){

					setStatusMessage(cmd.ɓ());
					Bug.ī("Product Variant Supported ...");
				} 
				else{

					setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_PROD_VAR_NOT_SUP",
							new Object[]{prodInfo.___16("PRODUCT_ID")}));
					Bug.ī("Product Variant NOT Supported ...");

				} 

			} 
			else{

				Bug.ī("Determine Command FAILED ...");
				setStatusMessage(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_FAIL_DTRMN_CMD",
						new Object[]{cmd.ɓ()}));
			} 

		} 
		else {


			Bug.ī("Determine Command did not finish ...");
			setStatusMessage(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DTRMN_CMD_NOT_FINISH"));
		} 

		return valid;

	} 


	public abstract boolean isAvailabilityTracked();

	public abstract boolean isUnavailableTracked();


	public abstract boolean requiresAlert();


	public ke getActions(){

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


	public String getContainerId(){

		return deviceDefinition.___16("DEVICE_DEF_CONTAINER_ID"); 

	} 


	public ub getDeviceDefinition(){

		return deviceDefinition;

	} 


	public String getDefinitionValue(String id){

		return deviceDefinition.___16(id); 

	} 


	public String getName(){

		return deviceDefinition.___16("SCSI_DEF_NAME"); 

	} 


	/**
	 * Polls command slots 0 to 4 into the state results. Result status 2 means success, 0 means
	 * the command did not finish, and -1 means any failure. Only slots 0 and 3 update the status
	 * message.
	 */
	public void getState(){

		int inquiry_response = 3; 

		Bug.ī(new StringBuffer("About to execute getState() for device : ").append(getName()).toString());


		try{
			// The slot that carries check-sense results. It is 3 when the value is missing or not
			// a number.
			inquiry_response = Integer.parseInt(deviceDefinition.___16("SCSI_DEF_CHECK_SENSE_CMD").trim());
			Bug.ī(new StringBuffer("Check sense command type is ").append(inquiry_response).append(" ...").toString());
		} 
		catch (NumberFormatException nfe){

			Bug.ī("Check sense command type format exception setting to RES ...");
			inquiry_response = 3;

		} 



		ze results = getStateResults();
		ze commands = getContainer().Ұ();

		// slots 6 and 7 carry the device definition and the action set
		results.ք(6,2);
		results.օ(6,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SUCCESS"));
		results.ց(6,getDeviceDefinition());

		results.ք(7,2);
		results.օ(7,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_SUCCESS"));
		results.ց(7,getActions());


		for(int i = 0 ; i < 6 ; i++){

			String message = null; 
			Object commandObject = null;
			int status = -1; 

			// command 5 is not run as part of the state poll
			if(commands.ւ(i) != 0 

					&& i != 5){
				wb cmd = 
					(wb)commands.և(i);


				cmd.Ȓ();

				cmd.ɟ();


				if(cmd.Ȗ()){
					if(cmd.ɒ() == 0){

						cmd.ɘ(); 

						// A clean reply from the check-sense slot clears any stored sense
						// condition before the slot-specific handling below.
						if(i == inquiry_response){

							resetSenseState(); 
						} 

						if(i == 3){

							processElementSenseKeys(cmd,(pe)cmd.ɐ());
							pe temp = postProcessElementMap((pe)cmd.ɐ());
							// null means no post-processing applies, and the command keeps its
							// original map.
							if(temp != null){

								cmd.ɛ(temp);

							} 
						} 
						else if(i == 4){

							clearThresholdCrossed(); 
							processThresholds((ScsiLogSenseMap)cmd.ɐ());
						} 
						status = 2; 
						message = new String(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_CMD_SUCCESS"));
						commandObject = cmd.ɐ(); 

					}
					else if(cmd.ɒ() == 2){

						Bug.ī("Error string is ...");
						Bug.ī(cmd.ɓ());
						status = -1; 
						message = new String(cmd.ɓ());
					}
					else if(cmd.ɒ() == 3){

						Bug.ī("Error string is ...");
						Bug.ī(cmd.ɓ());
						if(i == 3){
							processSenseKeysChanged(cmd);
						}
						status = -1; 
						message = new String(cmd.ɓ());
					}
					else if(cmd.ɒ() == 4){

						Bug.ī("Error string is ...");
						Bug.ī(cmd.ɓ());
						// Sense keys are only re-read from the check-sense slot.
						if(i == inquiry_response){
							updateSenseKeys(cmd);
						}
						status = -1; 
						message = new String(cmd.ɓ());

					}
					else{

						Bug.ī("Error string is ...");

						Bug.ī(cmd.ɓ());

						status = -1; 
						message = new String(cmd.ɓ());
						commandObject = cmd.ɐ();
					} 

				}
				else{

					Bug.ī("Command did not finish ...");
					status = 0; 
					Object args[] = {cmd.ɕ()};
					message = new String(ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_CMD_NOT_FINISH",args));

				} 

				results.ք(i,status);
				results.օ(i,message);
				results.ց(i,commandObject);

				if(i == 0 || i == 3){

					setStatusMessage(message);
				} 
			} 
		} 

	} 


	public String getType(){

		return deviceDefinition.___16("SCSI_DEF_TYPE"); 

	} 


	public Vector getEvents(){

		return events; 

	} 


	public Event getEvent(int index){

		return (Event)events.elementAt(index); 

	} 

	public de getEventHandler(){

		return eventHandler; 

	} 

	public ze getSecondaryResults(){

		return secondaryResults; 

	} 

	public String getNickname(){

		return deviceDefinition.___16("DEVICE_DEF_NICKNAME");

	} 

	public int getEventCount(){

		return events.size();

	} 

	public ze getStateResults(){

		return stateResults; 

	} 

	public String getScsiDevice(){

		return deviceDefinition.___16("DEVICE_DEF_SCSI");

	} 

	public String getScsiId(){

		return deviceDefinition.___16("SCSI_DEF_ID");

	} 

	public String getSenseKey(){

		return senseKey; 

	} 

	public ie getContainer(){

		return container; 
	} 


	public String getStatusMessage(){

		return statusMessage; 

	} 

	public boolean isThresholdCrossed(){

		return thresholdCrossed; 

	} 

	public void fireEvent(Event event){

		Bug.ī(new StringBuffer("Calling event handler with event\n").append(event.toString()).toString());
		if(eventHandler != null){
			eventHandler.ѻ(event); 
		} 

	} 

	public void fireActionEvent(bb actionEvent){

		Bug.ī(new StringBuffer("Calling event handler with action event\n").append(actionEvent.toString()).toString());
		if(eventHandler != null){
			eventHandler.ѽ(actionEvent); 
		} 

	} 


	/**
	 * Returns null unless one of the four element features is SUPPORTED. Elements keep their
	 * category order: drives, medium changers, slots, import/export, reserved, dts, magazines,
	 * bga, zasl. Retyped elements are the same objects as in the input map.
	 */
	public pe postProcessElementMap(pe map){

		Bug.ī("Post-Processing Element Map ...");

		pe newMap = null; 

		boolean exportOnly = deviceDefinition.___16("MC_DEF_EXPORT_ONLY").equals("SUPPORTED");
		boolean importOnly = deviceDefinition.___16("MC_DEF_IMPORT_ONLY").equals("SUPPORTED");
		boolean ptm = deviceDefinition.___16("MC_DEF_PTM").equals("SUPPORTED");
		boolean cleaning = deviceDefinition.___16("MC_DEF_CLEAN_STORAGE").equals("SUPPORTED");

		if(exportOnly || importOnly || ptm || cleaning){

			Vector drives = map.ӥ();
			Vector medium_changers = map.Ө();
			Vector slots = map.Ӧ();
			Vector import_export = map.ӫ();
			Vector reserved = map.Ӥ();
			Vector dts = map.Ӯ();
			Vector magazines = map.Ӣ();
			Vector bga = map.ӣ();
			Vector zasl = map.ӧ();

			newMap = new pe();


			for(int i = 0 ; i < drives.size() ; i++){

				kd element = (kd)drives.elementAt(i);
				newMap.Ӫ(element);

			} 

			for(int i = 0 ; i < medium_changers.size() ; i++){

				kd element = (kd)medium_changers.elementAt(i);
				newMap.Ӫ(element);

			} 

			String exportAddress = deviceDefinition.___16("MC_DEF_EXPORT_ONLY_ADDRESS");
			String importAddress = deviceDefinition.___16("MC_DEF_IMPORT_ONLY_ADDRESS");
			String ptmAddress = deviceDefinition.___16("MC_DEF_PTM_ADDRESS");

			for(int i = 0 ; i < slots.size() ; i++){

				kd element = (kd)slots.elementAt(i);
				String elem_addr = element.___16("ELEMENT_ADDRESS");
				// Addresses are compared as strings. A slot that matches several addresses keeps
				// the last type set: PTM, then Import, then Export.
				if(exportOnly && elem_addr.equals(exportAddress) == true){

					Bug.ī("Found EXPORT ONLY Element ...");
					element.ˡ("ELEMENT_TYPE",
							"Export");

				} 
				if(importOnly && elem_addr.equals(importAddress) == true){

					Bug.ī("Found IMPORT ONLY Element ...");
					element.ˡ("ELEMENT_TYPE",
							"Import");

				} 
				if(ptm && elem_addr.equals(ptmAddress) == true){

					Bug.ī("Found PTM Element ...");
					element.ˡ("ELEMENT_TYPE",
							"PTM");

				} 

				newMap.Ӫ(element);

			} 

			for(int i = 0 ; i < import_export.size() ; i++){

				kd element = (kd)import_export.elementAt(i);
				newMap.Ӫ(element);

			} 

			for(int i = 0 ; i < reserved.size() ; i++){

				kd element = (kd)reserved.elementAt(i);
				newMap.Ӫ(element);

			} 

			for(int i = 0 ; i < dts.size() ; i++){

				kd element = (kd)dts.elementAt(i);
				newMap.Ӫ(element);

			} 

			// The cleaning address is matched only against magazines.
			if(cleaning){

				String cleaningAddress = deviceDefinition.___16("MC_DEF_CLEAN_STORAGE_ADDRESS");
				for(int i = 0 ; i < magazines.size() ; i++){

					kd element = (kd)magazines.elementAt(i);
					String elem_addr = element.___16("ELEMENT_ADDRESS");
					if(elem_addr.equals(cleaningAddress)){

						Bug.ī("Found CLEANING STORAGE Element ...");
						element.ˡ("ELEMENT_TYPE",
								"Cleaning");

					} 
					newMap.Ӫ(element);

				} 
			} 
			else {


				for(int i = 0 ; i < magazines.size() ; i++){

					kd element = (kd)magazines.elementAt(i);
					newMap.Ӫ(element);

				} 
			} 

			for(int i = 0 ; i < bga.size() ; i++){

				kd element = (kd)bga.elementAt(i);
				newMap.Ӫ(element);

			} 

			for(int i = 0 ; i < zasl.size() ; i++){

				kd element = (kd)zasl.elementAt(i);
				newMap.Ӫ(element);

			} 

			return newMap; 

		} 

		return newMap; 

	} 


	/**
	 * Compares each medium-changer entry with the one at the same index in the previous map. A
	 * sense event is raised only when EXCEPT_FIELD is "1" and ASC or ASCQ changed, so a fault that
	 * persists is reported once.
	 */
	public void processElementSenseKeys(wb cmd,pe map){

		Bug.ī("Processing Element Map Sense Keys ...");

		Vector oldMediumChangers = elementMap.Ө();
		Vector mediumChangers = map.Ө();


		int diff = mediumChangers.size() - oldMediumChangers.size();


		// Adds one placeholder of type Drive to the previous map for each extra entry in the new
		// list. The loop below reads the previous list at the same position.
		if(diff > 0){

			for(int i = 0 ; i < diff ; i++){

				kd element = new kd();
				element.ˡ("ELEMENT_TYPE","Drive");
				elementMap.Ӫ(element);

			} 

		} 

		for(int i = 0 ; i < mediumChangers.size() ; i++){

			vc newDrive = (kd)mediumChangers.elementAt(i);
			if(newDrive.___16("EXCEPT_FIELD").equals("1")){

				vc oldDrive = (kd)oldMediumChangers.elementAt(i);
				String oldAsc = oldDrive.___16("ASC");

				String oldAscq =oldDrive.___16("ASCQ");

				String newAsc = newDrive.___16("ASC");


				String newAscq = newDrive.___16("ASCQ");


				if(!oldAsc.equals(newAsc) || !oldAscq.equals(newAscq)){

					Bug.ī("Got a new error condition from the element map");

					// Lookup key, for example "Drive:04:01". The event nickname comes from the
					// drive index i.
					String key = new String(new StringBuffer("Drive:").append(newAsc).append(":").append(newAscq).toString());

					mc ed = zc._̠(cmd.ɝ(),key);

					Object args[] = {new Integer(i)};
					String nickname = ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle","M_DRIVE_NUM",args);

					buildSenseEvent(ed,nickname);

				} 
			} 
		} 

		// The new map becomes the baseline for the next poll.
		elementMap = map; 

	} 


	/**
	 * Checks only the first ʕ() threshold actions. Every one that has a stored value gets its
	 * current reading refreshed. Crossings are tested only while mayContinue holds. max limits how
	 * many actions are tested, not how many cross. For example, with max 2 and three testable
	 * actions, the third only gets its value refreshed.
	 */
	public void processThresholds(ScsiLogSenseMap map){

		Bug.ī("Processing Thresholds ...");

		boolean mayContinue;
		int enabledCount;
		ActionDefn actionDef;
		ThresholdConvertableString st;
		ae ti;
		int actionCount = 0; 

		cc thresholdActions = null; 

		if(actions != null){
			thresholdActions = 
				(cc)actions.և(2);
		} 

		if(thresholdActions == null){

			return; 
		} 

		mayContinue = thresholdActions.ʑ();
		int max = thresholdActions.ʔ();
		enabledCount = thresholdActions.ʕ();

		for(int i = 0 ; i < enabledCount ; i++){

			actionDef = thresholdActions.ʏ(i);


			st = actionDef.Ӄ();
			ti = map.Գ(st.Ѣ());
			if(ti != null){

				st.ў(ti.ќ());


				if(mayContinue == true){


					// An action is tested only when one of its two flags is set and it has a
					// non-empty base value.
					if((actionDef.ҿ() || actionDef.Ӂ()) && 
							!st.ɸ().equals("")){

						if(isThresholdCrossed(st) == true){

							Bug.ī(new StringBuffer("Got a THRESHOLD crossing for ").append(st.Ѣ()).append(" ...").toString());

							addThresholdAction(actionDef);
							setThresholdCrossed(true);

							// Both flags are cleared after a crossing, so the same threshold fires
							// once and stays quiet on later polls until the flags are set again.
							actionDef.Ҽ(false);

							actionDef.Ҿ(false);

						} 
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
	 * Raises an event only when sense key, ASC or ASCQ differ from the stored triple. The key has
	 * the form "senseKey:asc:ascq".
	 */
	public void updateSenseKeys(wb cmd){

		if(senseKey.equals(cmd.ɞ()) &&
				asc.equals(cmd.Ȏ()) &&
				ascq.equals(cmd.ȗ())){

			Bug.ī("Sense keys same ...");
			return; 

		} 

		Bug.ī("Sense keys CHANGED ...");

		senseState = 1; 
		setSenseKey(cmd.ɞ());
		setAsc(cmd.Ȏ());
		setAscq(cmd.ȗ());

		String key = new String(new StringBuffer(String.valueOf(senseKey)).append(":").append(asc).append(":").append(ascq).toString());

		Bug.ī(new StringBuffer("Sense keys = ").append(key).toString());

		mc ed = zc._̠(cmd.ɝ(),key);

		Event e = buildSenseEvent(ed,null);

		String availableAfterError = ed.___16("AVAILABILITY");
		// This branch sets availability to 0 without firing the available action. That action is
		// fired only from resetSenseState.
		if(availableAfterError.trim().equals(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_DVC_AVAIL_STRINGS_SUCCESS"))){

			availability = 0; 
		} 

		else{

			// Availability moves from 0 to 1 only when unavailability is tracked. Otherwise it
			// stays at 0 and only the sense event is raised.
			if(availability == 0){

				if(isUnavailableTracked()){
					availability = 1; 
					addUnavailableAction(e);
				} 
			} 
		} 

	} 


	/**
	 * Runs only from the available state. Availability becomes 1 even when unavailability is
	 * untracked, so repeated failures raise one system-error event until the device is reset.
	 */
	public void processSenseKeysChanged(wb cmd){

		Bug.ī("Processing SYSTEM ERROR ...");

		if(availability == 0){
			availability = 1; 
			Event e = buildSystemErrorEvent(cmd.ɓ());

			if(isUnavailableTracked()){
				addUnavailableAction(e);
			} 
		} 

	} 


	/**
	 * Rebuilds the device from a stream. initialize() runs first, so sense state, events, the
	 * element map and the container link start fresh. The definition is read before the actions,
	 * the same order writeState uses.
	 */
	public void readState(DataInputStream dis,int version) throws IOException{

		initialize(); 

		deviceDefinition.P(dis,version);
		actions.P(dis,version);

		setName(deviceDefinition.___16("SCSI_DEF_NAME"));
		setScsiDevice(deviceDefinition.___16("DEVICE_DEF_SCSI"));


	} 


	public void setActions(ke actions){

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

		deviceDefinition.ˡ("DEVICE_DEF_CONTAINER_ID",containerId); 

	} 


	public void setDeviceDefinition(ub deviceDefinition){

		this.deviceDefinition = deviceDefinition; 
		setName(deviceDefinition.___16("SCSI_DEF_NAME"));
		setScsiDevice(deviceDefinition.___16("DEVICE_DEF_SCSI"));

	} 


	/**
	 * Name and SCSI device go through their setters so the container is kept in step.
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

		deviceDefinition.ˡ(id,value); 

	} 


	public void setName(String name){

		deviceDefinition.ˡ("SCSI_DEF_NAME",name); 

		if(container != null){
			container.Ҭ(name);
		} 

	} 

	public abstract boolean hasStatusUpdate();

	public void setType(String type){

		deviceDefinition.ˡ("SCSI_DEF_TYPE",type); 

	} 


	public void setEventHandler(de eventHandler){

		this.eventHandler = eventHandler; 

	} 

	public void setSecondaryResults(ze secondaryResults){

		this.secondaryResults = secondaryResults; 

	} 

	public void setNickname(String nickname){

		deviceDefinition.ˡ("DEVICE_DEF_NICKNAME",nickname); 

	} 


	public void setStateResults(ze stateResults){

		this.stateResults = stateResults; 

	} 

	public void setScsiId(String scsiId){

		deviceDefinition.ˡ("SCSI_DEF_ID",scsiId); 

	} 


	public void setContainer(ie container){

		this.container = container; 

	} 


	public void setScsiDevice(String scsiDevice){

		deviceDefinition.ˡ("DEVICE_DEF_SCSI",scsiDevice); 

		if(container != null){
			container.Ҵ(scsiDevice);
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
		return new StringBuffer(String.valueOf(s)).append("\n").append(actions.toString()).toString(); 

	} 


	/**
	 * Writes the definition, then the actions. readState must read them back in the same order.
	 */
	public void writeState(DataOutputStream dos,int version) throws IOException{



		deviceDefinition.O(dos,version);
		actions.O(dos,version); 



	} 




}
