/*
 * Holds decoded SCSI log sense parameters keyed by string, plus an ordered list of category names
 * and a list of parameter keys for each category. Parameters arrive through addParameter, which
 * asks ScsiLogSenseDecoder for the matching definition, or through readFrom; categories come from
 * loadCategory or readFrom. writeTo and readFrom share one stream layout: a parameter count, then
 * key, class name and the parameter's own data for each entry, then a category count with each
 * category's name and key list. The two sections must be read in the order they were written.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.LogParameter;
import atl.util.SerialData;
import atl.util.ThresholdConvertableString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>ScsiLogSenseMap</code> is an object for storing and accessing
 * SCSI log parameter data.
 */
public class ScsiLogSenseMap
                         implements SerialData, BundleNames, ScsiMessageKeys
{
	/**
	 * Parameter objects by key; every read casts the value to ThresholdConvertableString.
	 */
	private Hashtable  parameters;
	/**
	 * Category names in display and stream order; duplicates are not filtered.
	 */
	private Vector     categories;
	/**
	 * Maps a category name to a Vector of parameter key strings; a category may have no entry
	 * here.
	 */
	private Hashtable  categoryParameterLists;

	/**
	 * Create a ScsiLogSenseMap instance.
	 */
	public ScsiLogSenseMap()
	{
		initialize();
	}

	/**
	 * Add a parameter request.
	 */
	public void addParameter(String category, LogParameterRequest logParamData)
	{
		// Finds the definition by category plus the request's page and parameter codes, passed as
		// the strings the request holds for those fields.
		LogParameter logParameter =
			ScsiLogSenseDecoder.getParameter(
				category,
				logParamData.getValue("PAGE_CODE"),
				logParamData.getValue("PARAMETER_CODE")
			);

		// A combination the decoder does not know yields null, and the request is dropped without
		// any signal to the caller.
		if (logParameter != null)
		{
			logParameter.setValue(logParamData.getValue("PARAMETER_VALUE"));
			// Each add resets the threshold to the definition's default.
			logParameter.setThreshold(logParameter.getDefaultThreshold());
			// The key comes from the definition itself, so a second request for the same parameter
			// replaces the first.
			parameters.put(
				logParameter.getKey(),
				logParameter
			);
		}
	}

	/**
	 * Initialize the Hashtables in a <code>ScsiLogSenseMap</code> instance.
	 */
	public void initialize()
	{
		// New objects are created rather than cleared, so a Vector or Hashtable a caller got
		// earlier does not see later changes.
		parameters                = new Hashtable();
		categoryParameterLists    = new Hashtable();
		categories                = new Vector();
	}

	/**
	 * Return a Vector of parameter definitions for the parameters in a category.
	 * @param category the name of the log sense page category to reference.
	 */
	public Vector getCategoryParameters(String category)
	{
		// The method never returns null: a category with no key list gets a fresh empty Vector
		// that is not stored, so anything added to it is lost.
		Vector categoryParameterList = (Vector)categoryParameterLists.get(category);
		if (categoryParameterList == null)
		{
			categoryParameterList = new Vector();
		}
		return categoryParameterList;
	}

	/**
	 * Return a Vector of category names.
	 */
	public Vector getCategories()
	{
		// Returns the live Vector, so a caller's changes alter this map and what writeTo emits.
		return categories;
	}

	/**
	 * Get a specific parameter in this Map.
	 */
	public String getParameterText(String key)
	{
		ThresholdConvertableString parameters =
			(ThresholdConvertableString)this.parameters.get(key);
		String parameterText = null;

		if (parameters != null)
		{
			parameterText = parameters.getText();
		}
		else
		{
			// An unknown key yields the localized not-supported text from the SCSI message bundle
			// instead of null.
			parameterText =
				new String(
					ATLResources.getString(
						"atl.resources.scsi.ScsiMessageBundle",
						"S_NOT_SUP"
					)
				);
		}

		return parameterText;
	}

	/**
	 * Return a specific parameter object in this Hashtable.
	 */
	public ThresholdConvertableString getParameter(String key)
	{
		return (ThresholdConvertableString)parameters.get(key);
	}

	/**
	 * Read from a <code>DataInputStream</code>.
	 */
	public void readFrom(DataInputStream in, int version)
		throws IOException
	{
		// All current contents are discarded first, so the map holds only what the stream
		// supplies.
		initialize();
		String               key;


		int                  i,n;

		i = in.readInt();

		for (n = 0; n < i; n++)
		{
			key = in.readUTF();

			try
			{
				// The class is loaded without running its static initializers, and anything that
				// is not a ThresholdConvertableString is refused before an instance is made.
				Class parameterClass =
					Class.forName(in.readUTF(), false, ScsiLogSenseMap.class.getClassLoader());

				if (!ThresholdConvertableString.class.isAssignableFrom(parameterClass))
				{
					throw new IOException("Unexpected parameter class: " + parameterClass.getName());
				}

				// Needs an accessible no-argument constructor; the new instance then reads its own
				// fields from the same stream at the same version.
				ThresholdConvertableString parameter = (ThresholdConvertableString)parameterClass.newInstance();

				parameter.readFrom(in, version);

				parameters.put(key, parameter);
			}
			catch (Exception e)
			{
				// Any failure, including a refused class, is reported to Bug and rethrown as
				// IOException; entries read before it stay in the map.
				e.printStackTrace();
				Bug.report(e.toString());
				throw new IOException(e.toString());
			}
		}

		String      category;
		int         j;
		Vector      parameterKeys;

		j = in.readInt();

		for (i = 0; i < j; i++)
		{
			category       = in.readUTF();
			categories.addElement(category);
			parameterKeys  = new Vector();
			categoryParameterLists.put(category, parameterKeys);

			int li = in.readInt();

			for (int li2 = 0; li2 < li; li2++)
			{
				parameterKeys.addElement(in.readUTF());
			}
		}

		compact();
	}

	/**
	 * Compact this <code>ScsiLogSenseMap</code>.
	 */
	public void compact()
	{
		// Copies every key and value into two parallel Vectors, clears the table and puts each
		// pair back, so the table ends with the same pairs it started with.
		Vector                    parameterKey   = new Vector();
		Vector                    parameter      = new Vector();
		Vector                    temp001        = new Vector();
		Vector                    temp002        = new Vector();
		ThresholdConvertableString logParameter;
		String                     tempKey;

		Enumeration e = parameters.keys();

		while (e.hasMoreElements())
		{
			tempKey = (String)e.nextElement();
			parameterKey.addElement(tempKey);
			logParameter = (ThresholdConvertableString)parameters.get(tempKey);
			parameter.addElement(logParameter);
		}

		parameters.clear();

		for (int i = 0; i < parameterKey.size(); i++)
		{
			parameters.put(parameterKey.elementAt(i), parameter.elementAt(i));
		}
	}

	/**
	 * Set the <code>categoryParameterLists</code>.
	 */
	public void setCategoryParameterLists(Hashtable categoryParameterLists)
	{
		// Null becomes an empty table, keeping the field non-null for writeTo and
		// getCategoryParameters.
		if (categoryParameterLists != null)
			this.categoryParameterLists = categoryParameterLists;
		else
			this.categoryParameterLists = new Hashtable();
	}

	/**
	 * Set the <code>categories</code>.
	 */
	public void setCategories(Vector categories)
	{
		if (categories != null)
			this.categories = categories;
		else
			this.categories = new Vector();
	}

	/**
	 * Load the parameter map definitions for a SCSI category.
	 * @param category The category name to load definitions for.
	 */
	public void loadCategory(String category)
	{
		// Replaces both the key lists and the category names with the decoder's tables for this
		// category; parameters already added are kept.
		setCategoryParameterLists(ScsiLogSenseDecoder.getCategoryParameterListTable(category));
		setCategories(ScsiLogSenseDecoder.getCategoryTypeList(category));
	}

	/**
	 * Return the object in string format.
	 */
	public String toString()
	{
		compact();

		String       result      = new String();
		String       key         = "";
		ThresholdConvertableString parameter = null;
		Enumeration  e           = parameters.keys();

		while (e.hasMoreElements())
		{
			key        = (String)e.nextElement();
			parameter  = (ThresholdConvertableString)parameters.get(key);
			result    += key + ":\n";
			result    += parameter.toString();
			result    += "\n";
		}

		{
			Vector categories = getCategories();
			Vector categoryParameters = null;
			String categoryName = null;

			for (int i = 0, n = categories.size(); i < n; i++)
			{
				categoryName = (String)categories.elementAt(i);
				result += "CATEGORY" + " : " + categoryName + "\n";

				categoryParameters = getCategoryParameters(categoryName);

				if (categoryParameters != null)
				{
					for (int bi = 0, bn = categoryParameters.size(); bi < bn; bi++)
					{
						result += (String)categoryParameters.elementAt(bi) + "\n";
					}
				}

				result += "\n";
			}
		}

		return result;
	}

	/**
	 * Write to a <code>DataOutputStream</code>.
	 */
	public void writeTo(DataOutputStream out, int version)
		throws IOException
	{
		String                    key            = null;
		ThresholdConvertableString logParameter;

		compact();

		// Entries follow Hashtable enumeration order, not insertion order; readFrom stores each
		// one under its written key, so the order does not change the result.
		out.writeInt(parameters.size());

		Enumeration e = parameters.keys();

		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			out.writeUTF(key);

			logParameter = (ThresholdConvertableString)parameters.get(key);
			// The runtime class name is written so readFrom can create the same subclass again.
			out.writeUTF(logParameter.getClass().getName());
			logParameter.writeTo(out, version);
		}

		Vector categoryParameters;

		int i,j;
		i = categories.size();

		out.writeInt(i);

		for (j = 0; j < i; j++)
		{
			key = (String)categories.elementAt(j);
			out.writeUTF(key);
			categoryParameters = (Vector)categoryParameterLists.get(key);

			if (categoryParameters != null)
			{
				int ai = categoryParameters.size();
				out.writeInt(ai);

				for (int aii = 0; aii < ai; aii++)
				{
					out.writeUTF((String)categoryParameters.elementAt(aii));
				}
			}
			else
			{
				// A category without a key list is written with zero keys, so readFrom gives it an
				// empty Vector.
				out.writeInt(0);
			}
		}
	}
}
