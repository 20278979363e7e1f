package atl.scsi;

import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An <code>ElementCollection</code> is a collection of ElementStatus
 * objects.
 */
public class ElementCollection
                   implements Streamable
{
	public static final String ROBOT         = "Robot";
	public static final String DRIVE         = "Drive";
	public static final String IMPEXP        = "ImpExp";
	public static final String STORAGE       = "Storage";
	public static final String PTM           = "PTM";
	public static final String IMPORT        = "Import";
	public static final String EXPORT        = "Export";
	public static final String CLEANING      = "Cleaning";

	private int elementCount;

	/**
	 * Index 0 holds elements of unknown type. These indices and LIST_COUNT set the order of the
	 * stream, so renumbering breaks data already written.
	 */
	private final int ROBOT_INDEX         = 1;
	private final int DRIVE_INDEX         = 2;
	private final int IMPEXP_INDEX        = 3;
	private final int STORAGE_INDEX       = 4;
	private final int PTM_INDEX           = 5;
	private final int IMPORT_INDEX        = 6;
	private final int EXPORT_INDEX        = 7;
	private final int CLEANING_INDEX      = 8;
	private final int LIST_COUNT          = 9;

	private Vector[] elementLists = new Vector[LIST_COUNT];

	/**
	 * Create an ElementCollection instance.
	 */
	public ElementCollection()
	{
		initialize();
	}

	/**
	 * Add an element definition to this element collection.
	 */
	public void add(ElementStatus ed)
	{
		// The type is matched exactly and is case-sensitive; a null type throws
		// NullPointerException, and any unmatched type goes to the unknown list.
		String type = ed.getValue("ELEMENT_TYPE");

		if (type.equals(STORAGE))
		{
			elementLists[STORAGE_INDEX].addElement(ed);
		}
		else if (type.equals(ROBOT))
		{
			elementLists[ROBOT_INDEX].addElement(ed);
		}
		else if (type.equals(DRIVE))
		{
			elementLists[DRIVE_INDEX].addElement(ed);
		}
		else if  (type.equals(IMPEXP))
		{
			elementLists[IMPEXP_INDEX].addElement(ed);
		}
		else if  (type.equals(PTM))
		{
			elementLists[PTM_INDEX].addElement(ed);
		}
		else if  (type.equals(IMPORT))
		{
			elementLists[IMPORT_INDEX].addElement(ed);
		}
		else if  (type.equals(EXPORT))
		{
			elementLists[EXPORT_INDEX].addElement(ed);
		}
		else if  (type.equals(CLEANING))
		{
			elementLists[CLEANING_INDEX].addElement(ed);
		}
		else
		{
			elementLists[0].addElement(ed);
		}
	}

	/**
	 * Initializes the ElementStatus Vectors in an ElementCollection.
	 */
	public void initialize()
	{
		for (int i = 0; i < LIST_COUNT; i++)
		{
			elementLists[i] = new Vector();
		}
	}

	/**
	 * Return a Vector of Cleaning ElementStatus objects.
	 */
	public Vector getCleaning()
	{
		// The getters return the live Vectors, so changes made by callers alter this collection.
		return elementLists[CLEANING_INDEX];
	}

	/**
	 * Return a Vector of Drive ElementStatus objects.
	 */
	public Vector getDrive()
	{
		return elementLists[DRIVE_INDEX];
	}

	/**
	 * Return a Vector of Export ElementStatus objects.
	 */
	public Vector getExport()
	{
		return elementLists[EXPORT_INDEX];
	}

	/**
	 * Return a Vector of ImpExp ElementStatus objects.
	 */
	public Vector getImpExp()
	{
		return elementLists[IMPEXP_INDEX];
	}

	/**
	 * Return a Vector of Import ElementStatus objects.
	 */
	public Vector getImport()
	{
		return elementLists[IMPORT_INDEX];
	}

	/**
	 * Return a Vector of Ptm ElementStatus objects.
	 */
	public Vector getPtm()
	{
		return elementLists[PTM_INDEX];
	}

	/**
	 * Return a Vector of Robot ElementStatus objects.
	 */
	public Vector getRobot()
	{
		return elementLists[ROBOT_INDEX];
	}

	/**
	 * Return a Vector of Storage ElementStatus objects.
	 */
	public Vector getStorage()
	{
		return elementLists[STORAGE_INDEX];
	}

	/**
	 * Return a Vector of Unknown ElementStatus objects.
	 */
	public Vector getUnknown()
	{
		return elementLists[0];
	}

	/**
	 * Existing lists are cleared first, then LIST_COUNT blocks are read in index order, each one
	 * an int count followed by that many descriptors.
	 */
	public void read (DataInputStream in, int version)
		throws IOException
	{
		initialize();
		ElementStatus ed = null;

		for (int i = 0; i < LIST_COUNT; i++)
		{
			int n = in.readInt();

			for (int r = 0; r < n; r++)
			{
				ed = new ElementStatus();
				ed.read(in, version);
				elementLists[i].addElement(ed);
			}
		}
	}

	public String toString()
	{
		String       result     = new String();
		int          n;
		Object       target     = null;

		for (int i = 0; i < LIST_COUNT; i++)
		{
			n = elementLists[i].size();

			for (int r = 0; r < n; r++)
			{
				target   = (ElementStatus)elementLists[i].elementAt(r);
				result  += target.toString();
				result  += "\n";
			}
		}

		return result;
	}

	public void write(DataOutputStream out, int version)
		throws IOException
	{
		int          n;
		Object       target     = null;

		// All nine lists are written, empty ones as a count of 0, so the layout always matches
		// readFrom.
		for (int i = 0; i < LIST_COUNT; i++)
		{
			n = elementLists[i].size();
			out.writeInt(n);

			for (int r = 0; r < n; r++)
			{
				target = (ElementStatus)elementLists[i].elementAt(r);
				((ElementStatus)target).write(out, version);
			}
		}
	}
}
