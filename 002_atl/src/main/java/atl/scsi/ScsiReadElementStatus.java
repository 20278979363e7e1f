package atl.scsi;

import java.util.StringTokenizer;

public class ScsiReadElementStatus extends lb  {

    static final String READ_ELEMENT_STATUS_NAME = "SCSI_read_element_status";
    static final String READ_ELEMENT_STATUS_ALT = "SCSI_read_element_status";

    static final String NEWLINE = "\n";
    ScsiElementList elements;

    public ScsiReadElementStatus() {
        super();
        elements = new ScsiElementList();

        ǐ(READ_ELEMENT_STATUS_NAME);
        Ǖ(READ_ELEMENT_STATUS_ALT);
    }

    public ScsiReadElementStatus(String  cmd,
                        String  results,
                        String  error)  {

        super(cmd,results,error);
        elements = new ScsiElementList();

        ǐ(READ_ELEMENT_STATUS_NAME);
        Ǖ(READ_ELEMENT_STATUS_ALT);
    }

    /**
     * Builds a fresh list instead of adding to the old one. StringTokenizer drops empty tokens, so
     * blank lines in ˤ yield no element. Each remaining line becomes one kd, parsed with ":\n".
     */
    public void ɘ() {

        elements = new ScsiElementList();

        StringTokenizer tokenizer = new StringTokenizer(ˤ,NEWLINE);
        while (tokenizer.hasMoreTokens())
        {
            kd element = new kd();
            element.___17(tokenizer.nextToken(),":\n");
            elements.add(element);
        }

        ɛ(elements);
    }

    public void ɜ() {}
}
