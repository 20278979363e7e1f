/*
 * Runs the SCSI inquiry executable or its simulator and turns the text output into a
 * ScsiInquiryFields payload. parse keeps the first output line and appends a colon and the last
 * field of every line starting with 0x80. It then hands the joined string to parseValues and
 * stores the result with setPayload.
 */
package atl.scsi;

import java.util.StringTokenizer;

public class ScsiInquiry extends VxmlCommand {

    static	final	String SCSI_INQUIRY_COMMAND	= "SCSI_inquiry";
    static	final	String SCSI_INQUIRY_NAME	= "SCSI_inquiry";
    static final String PAGE_CODE	= "0x80";
    
    //Results
    ScsiInquiryFields result = new ScsiInquiryFields();
    
    public ScsiInquiry() {
	setExecutable(SCSI_INQUIRY_COMMAND);
	setSimulator(SCSI_INQUIRY_NAME);
	}

    public ScsiInquiry(String mode, String name, String revision) {
	super(mode, name, revision);
	setExecutable(SCSI_INQUIRY_COMMAND);
	setSimulator(SCSI_INQUIRY_NAME);
	}

    /**
	Result parsing.
    */
    public void parse() {
	result = new ScsiInquiryFields();
	
	// The local output shadows the inherited field, so this.output is the raw text and the local
	// one is the rebuilt line.
	String	output, serialNumber, token2;
	StringTokenizer tokenizer = new StringTokenizer(this.output, "\n");
	int	tokens;
	
	tokens = tokenizer.countTokens();
	
	//First parse everything
	if (tokens > 1) {
		output = new String(tokenizer.nextToken());
		while (tokenizer.hasMoreTokens()) {
			token2 = tokenizer.nextToken();
			//Append the last field of each page 0x80 line
			if (token2.startsWith(PAGE_CODE)) {
				serialNumber = new String();
				// The last token wins, so "0x80:a:SN1:" yields "SN1".
				StringTokenizer tokenizer2 = new StringTokenizer(token2, DeviceDefaults.FIELD_LINE_END);
				while (tokenizer2.hasMoreTokens())
					serialNumber = tokenizer2.nextToken();
				output = output + DeviceDefaults.FIELD_SEPARATOR + serialNumber;
			}
		}
		// Output of one line or none skips the rebuild and is parsed unchanged.
		this.output = output;
		}
	    
	//Now arrange output into classes
	result.parseValues(this.output, DeviceDefaults.FIELD_LINE_END);
	
	setPayload(result);
	}

    public void reset() {}
	
}
