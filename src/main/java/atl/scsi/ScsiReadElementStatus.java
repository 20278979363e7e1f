package atl.scsi;

import java.util.StringTokenizer;

public class ScsiReadElementStatus extends VxmlCommand  {

    static final String READ_ELEMENT_STATUS_NAME = "SCSI_read_element_status";
    static final String READ_ELEMENT_STATUS_ALT = "SCSI_read_element_status";

    static final String NEWLINE = "\n";
    ScsiElementList elements;

    public ScsiReadElementStatus() {
        super();
        elements = new ScsiElementList();

        setExecutable(READ_ELEMENT_STATUS_NAME);
        setSimulator(READ_ELEMENT_STATUS_ALT);
    }

    public ScsiReadElementStatus(String  cmd,
                        String  results,
                        String  error)  {

        super(cmd,results,error);
        elements = new ScsiElementList();

        setExecutable(READ_ELEMENT_STATUS_NAME);
        setSimulator(READ_ELEMENT_STATUS_ALT);
    }

    /**
     * Builds a fresh list instead of adding to the old one. StringTokenizer drops empty tokens, so
     * blank lines in output yield no element. Each remaining line becomes one ElementStatusFields, parsed with ":\n".
     */
    public void parse() {

        elements = new ScsiElementList();

        StringTokenizer tokenizer = new StringTokenizer(output,NEWLINE);
        while (tokenizer.hasMoreTokens())
        {
            ElementStatusFields element = new ElementStatusFields();
            element.parseValues(tokenizer.nextToken(),":\n");
            elements.add(element);
        }

        setPayload(elements);
    }

    public void reset() {}
}
