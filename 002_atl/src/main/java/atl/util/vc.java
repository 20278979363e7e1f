/*
 * Keeps a fixed list of named settings, each defined by a row of key, description and default, and
 * holds a current value for each key beside a table of descriptions. initialize must run first: it
 * takes the definition rows, fills the description table unless one is passed in, and loads every
 * default into the value table. Values can then be replaced from a token string or a data stream,
 * and written back out as text or to a stream. The row order of the definitions sets the order in
 * which every token list, stream or string here is read or written.
 */
package atl.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

abstract public class vc
    implements c {

//-------------------------------------- CONSTANTS --------------------------------------

    static final int KEY_INDEX = 0;
    /**
     * Column positions within each definition row; each row needs at least three entries so that
     * setDefaults can read the default column.
     */
    static final int DESCRIPTION_INDEX = 1;
    static final int DEFAULT_INDEX = 2;

//------------------------------------- VARIABLES --------------------------------------

    private String definitions[][];
    /**
     * Current value per key, refilled with the defaults by each setDefaults call.
     */
    private Hashtable values;
    /**
     * Description per key, or the caller's own table when one is passed to initialize.
     */
    private Hashtable properties;
    private int count;

//------------------------------------------ CODE -------------------------------------------

    public vc() {
        // -1 marks the object as not yet initialized, so the loops over count do no work until
        // initialize sets it.
        count = -1;
    }

    public Hashtable initialize( String[][] parms_in, Hashtable hashtable_in ){
        definitions = parms_in;
        count = definitions.length;
        // A capacity of 2*count+1, for example 11 for five definitions, keeps the table well below
        // its load factor.
        values = new Hashtable( (2*count) + 1 );
        if( hashtable_in == null ){
            properties = new Hashtable( (2*count) + 1 );
            for(int i = 0; i < count; i++){
                setProperty( definitions[i][KEY_INDEX], definitions[i][DESCRIPTION_INDEX]);
            }
        }else{
            // A passed-in table is used as it is and is also the one returned, so later
            // setProperty calls write into the caller's table.
            properties = hashtable_in;
        }
        setDefaults();
        return properties;
    }

    public String[] getNames() {
        String[] names = new String[count];
        for(int i = 0; i < count; i++){
            names[i] = definitions[i][KEY_INDEX];
        }
        return names;
    }

    public String getProperty(String key_in){
        String value = (String) properties.get( key_in );
        String new_value = null;
        if( value != null ){
            new_value = new String( value );
        }
        return new_value;
    }

    public String getValue(String key_in) {
        String value = (String) values.get( key_in );
        String new_value = null;
        if( value != null ){
            new_value = new String( value );
        }
        return new_value;
    }

    /**
     * Tokens are given to keys by position after a reset to defaults: with three definitions,
     * input "a,b" and separator "," set the first two keys to a and b, leave the third at its
     * default, and a fourth token would be ignored.
     */
    public void setValuesFromTokens(String names_in, String separators_in){
        StringTokenizer stringtokenizer = new StringTokenizer(names_in, separators_in);
        int index = 0;
        setDefaults();
        while(stringtokenizer.hasMoreTokens() && index < count){
            setValue(definitions[index][KEY_INDEX], new String(stringtokenizer.nextToken()));
            index++;
        }
    }

    /**
     * Values are joined in definition order with the delimiter only between them, so values 1, 2,
     * 3 with ";" give "1;2;3"; a missing value appears as "null".
     */
    public String toDelimitedString(String delimiter_in){
        String string = new String();
        for(int i = 0; i < count; i++){
            String key = definitions[i][KEY_INDEX];
            String value = getValue(key);
            string = string + value;
            if(i < count - 1)
                string = string + delimiter_in;
        }
        return string;
    }

    /**
     * Reads one UTF string per definition, in the order writeValues wrote them; if the stream ends
     * early, readUTF throws and leaves the keys already read set and the rest at their defaults.
     */
    public void readValues(DataInputStream datainputstream, int version) throws IOException {
        setDefaults();
        for(int i = 0; i < count; i++){
            String string = datainputstream.readUTF();
            String key = definitions[i][KEY_INDEX];
            setValue(key, string);
        }
    }

    public void setDefaults() {
        for(int i = 0; i < count; i++){
            String key = definitions[i][KEY_INDEX];
            String value = definitions[i][DEFAULT_INDEX];
            setValue(key, new String(value));
        }
    }

    public void setProperty(String key_in, String value_in){
        properties.put( key_in, value_in );
    }

    /**
     * Stores a copy made through new String, so value_in must not be null.
     */
    public void setValue(String key_in, String value_in){
        values.put(key_in, new String(value_in));
    }

    public String toString(){
        String string = new String();
        for(int i = 0; i < count; i++){
            String key = definitions[i][KEY_INDEX];
            String description = definitions[i][DESCRIPTION_INDEX];
            String value = getValue(key);
            string = string + key + " : " + value + " : " + description + "\n";
        }
        return string;
    }

    public void writeValues(DataOutputStream dataoutputstream, int version)  throws IOException {
        for(int i = 0; i < count; i++){
            String key = definitions[i][KEY_INDEX];
            String value = getValue(key);
            dataoutputstream.writeUTF(value);
        }
    }

}
