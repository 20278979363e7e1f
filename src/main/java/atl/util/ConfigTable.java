package atl.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * init must run before the other methods; until then count is -1, so getNames would try to build
 * an array of size -1.
 */
public abstract class ConfigTable
  implements Streamable
{
  //The following are simply used to hide the configuration table structure
  //It makes accessing different columns highly confusing... So let's at
  // lease define some semantics
  //
  static final int NAME_COLUMN        = 0;
  static final int DESCRIPTION_COLUMN = 1;
  static final int DEFAULT_COLUMN     = 2;

  //Entries hold all of the data alonside the name, and description
  //
  private String entries[][];

  //Values hold the current values (read in or reset to defaults)
  //
  private Hashtable values;

  //Defaults hold the default values
  //
  private Hashtable defaults;

  //Number of entries
  //
  private int count = -1;

  /**
   * Every row needs at least three columns, read through the *_COLUMN indexes. The returned table
   * is the caller's own when one is passed in.
   */
  public Hashtable init (String entries[][], Hashtable aDefaults)
  {
    // Initialize entries
    //
    this.entries = entries;
    count = this.entries.length;

    //Now initialize the static data
    //
    values = new Hashtable (2 * count + 1);

    //Having entries really allows one to do much more easily things like this:
    //
    if (aDefaults == null)
    {
      // Capacity is 2 * count + 1, e.g. 10 entries give 21.
      defaults = new Hashtable (2 * count + 1);

      for (int i = 0; i < count; i++)
	putDefault (entries[i][NAME_COLUMN], entries[i][DEFAULT_COLUMN]);
    }
    else
      defaults = aDefaults;

    //Finally set the current values to default
    //
    resetToDefaults ();

    //And return the "defaults Hashtable"
    //
    return defaults;
  }

  public String[] getNames ()
  {
    String sa[] = new String[count];

    for (int i = 0; i < count; i++)
      sa[i] = entries[i][NAME_COLUMN];

    return sa;
  }

  public String getDefault (String value)
  {
    //Return a copy, or null when there is no entry
    //
    String s = null;
    String d = (String) defaults.get (value);

    if (d != null)
      s = new String (d);

    return s;
  }

  public String getValue (String value)
  {
    //Return a copy, or null when there is no entry
    //
    String s = null;
    String d = (String) values.get (value);

    if (d != null)
      s = new String (d);

    return s;
  }

  /**
   * Values are reset first, then tokens are assigned to entries in order. Empty fields are
   * skipped, so "a,,c" split on "," sets entries 0 and 1 to "a" and "c". Extra tokens are ignored;
   * unfilled entries keep their defaults.
   */
  public void parseValues (String v, String tokens)
  {
    StringTokenizer t = new StringTokenizer (v, tokens);
    int i = 0;
    resetToDefaults ();
    while (t.hasMoreTokens () && i < count)
      putValue (entries[i++][NAME_COLUMN], new String (t.nextToken ()));
  }

  /**
   * E.g. values "a", "b", "c" joined with "," give "a,b,c", with no trailing separator.
   */
  public String join (String separator)
  {
    String joinedValues = new String ();

    for (int i = 0; i < count; i++)
    {
      String value = getValue (entries[i][NAME_COLUMN]);
      joinedValues += value;

      if (i < count -1)
	joinedValues += separator;
    }

    return joinedValues;
  }


  // Streamable implement
  //
  public void read (DataInputStream d, int objectVersion)
    throws IOException
  {
    // Reads exactly count strings in entry order, the order write writes them. If reading
    // fails partway, earlier entries hold read values and later ones their defaults.
    String values;

    //Reset the values to defaults before over writting them
    //
    resetToDefaults ();

    //There should be be a utf entry for every entry
    //
    for (int i = 0; i < count; i++)
    {
      values = d.readUTF ();
      putValue (entries[i][NAME_COLUMN],
		values);
    }
  }



  /**
   * Defaults come from each row's default column, not from the defaults table.
   */
  public void resetToDefaults ()
  {
    for (int i = 0; i < count; i++)
    {
      String value = entries[i][NAME_COLUMN];
      String defaultValue = entries[i][DEFAULT_COLUMN];
      putValue (value, new String (defaultValue));
    }
  }

  public void putDefault (String value, String s)
  {
    defaults.put (value, s);
  }

  /**
   * A null value throws, both from the copy and from Hashtable.
   */
  public void putValue (String name, String newValue)
  {
    //Stores a copy of the new value
    //
    values.put (name, new String (newValue));
  }

  public String toString ()
  {
    String s = new String ();

    for (int i = 0; i < count; i++)
    {
      String entry = entries[i][NAME_COLUMN];
      String desc = entries[i][DESCRIPTION_COLUMN];
      String value = getValue (entry);
      s += entry + " : " + value + " : " + desc + "\n";
    }
    return s;
  }

  // Streamable implement
  //
  public void write (DataOutputStream d, int objectVersion)
    throws IOException
  {
    //Write Utf entries of all entries
    //
    for (int i = 0; i < count; i++)
      d.writeUTF (getValue (entries[i][NAME_COLUMN]));
  }
}
