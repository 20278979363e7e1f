package sunw.admin.arm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is a way for JMAPI Manager Application Developers to
 * use a set of common properties. These properties are read from a
 * file when the class is initialized, and can be referenced using
 * the same interface as the VecList class; the properties are kept
 * in a static VecList.
 * <p>
 * This class looks for a file named "properties" in the classpath when
 * initializing, unless the JMAPI_PROPERTIES system property names a file.
 * </p>
 *    
 * @see       VecList
 * 
 */
public class JmapiProperties implements JmapiResourceNames
{
  /** the name of the properties file */
  private static String properties_filename = null;

  private static VecList prop_vec = null;

  /** 
   * the version of the javaadmin system, stored under
   * jmapi.system.version
   */
  private static final int jmapi_system_version = 0;

  static {
    try {
     init();
    } catch (Exception e) {
     System.out.println("Error while loading JmapiProperties.");
     e.printStackTrace();
    }
  }

  /** 
   * Initialize the properties VecList static variable
   * defined in this class, by - creating the VecList
   * - getting the names of the properties from the
   *   <i> properties </i> file
   * - adding those names and the values to the VecList
   */
  public static void init()
  {

    Enumeration propNames;
    Properties props = null;
    prop_vec = null;

    props = getJmapiProperties();

    /**
     * Create a VecList to house the properties
     */
    prop_vec = new VecList();

    /**
     * Now get the names of the parameters and their values from
     * the Properties object, and store them all in our static
     * version of the VecList.
     */
    propNames = props.propertyNames();
    int intvar = 0;
    String strvar = null;

    while(propNames.hasMoreElements())
    {
      strvar = (String)propNames.nextElement();

      try 
      {
        intvar = (Integer.parseInt(props.getProperty(strvar)));
        prop_vec.setField(strvar, intvar);
      } 
      catch (NumberFormatException nfe)
      {
        prop_vec.setField(strvar, props.getProperty(strvar));
      }
    }

    /**
     * Now that we have stored the properties, make sure that we have the
     * correct values for jmapi.system.version, and jmapi.current.hostname,
     * since users shouldn't have to worry about them anyways and also, if
     * they specified them during install, they might have been wrong.
     */
    prop_vec.setField("jmapi.system.version", jmapi_system_version);
  
    try
    {
      prop_vec.setField("jmapi.current.hostname", (InetAddress.getLocalHost()).getHostName());
    }
    catch ( UnknownHostException ue )
    {
      String error_msg = JmapiResource.getString("Unable to get local hostname!");
      System.out.println(error_msg);
      System.exit(-1);
    }
    /**
     * A SecurityException is reported but not fatal, so that the
     * VecList is still built.
     */
    catch (SecurityException se)
    {
      System.out.println("SecurityException: "+se.getClass().getName());
    }
  }
  
  /** 
   * getField returns an Object containing the value associated with the
   * specified key.
   *
   * @param key A string containing the key whose value is to be returned.
   * @return The Object value of the key; the Object can be cast to the appropriate data type.
   * @throws VecListFieldException 
   * @throws VecListMissingFieldException
   */
  public static Object getField(String key) 
	throws VecListFieldException, VecListMissingFieldException 
  {
    return (prop_vec.getField(key));
  }

  /** 
   * getIntField returns an int containing the value associated with the 
   * specified key.
   *
   * @param key A String containing the key whose value is to be returned.
   * @return int value of the key
   * @throws NumberFormatException not AN integer.
   * @throws VecListFieldException 
   * @throws VecListMissingFieldException
   */
  public static int getIntField(String key)
	  throws NumberFormatException, VecListFieldException, VecListMissingFieldException 
  {
    return prop_vec.getIntField(key);
  }

  /** 
   * getStringField returns a String containing the value associated with
   * the specified key.
   *
   * @param key A String containing the key whose value is to be returned.
   * @return String value of the key.
   * @throws VecListFieldException
   * @throws VecListMissingFieldException
   */
  public static String getStringField (String key)
	  throws VecListFieldException, VecListMissingFieldException
  {
    return prop_vec.getStringField(key);
  }

  /** 
   * getVecListField returns a VecList containing the whitespace-separated
   * tokens of the value associated with the specified key.
   *
   * @param key A String containing the key whose value is to be split
   * @return VecList containing the tokens of the value associated with the key.
   * @throws VecListFieldException
   * @throws VecListMissingFieldException
   */
  public static VecList getVecListField (String key)
	  throws VecListFieldException, VecListMissingFieldException
  {
    VecList vl = new VecList();
    StringTokenizer st = new StringTokenizer(getStringField(key));

    while(st.hasMoreTokens())
      vl.addElement(st.nextToken());

    return vl;
  }

  /** 
   * elements returns an Enumeration of Objects containing the keys
   * for this VecList.
   *
   * @return Enumeration of keys in this VecList.
   */
  public static Enumeration elements()
  {
    return prop_vec.elements();
  }

  /** 
   * setField sets a String value associated with key.
   *
   * @param key (String, int val)  Each time a call is made to setField,
   * a new entry is made in the VecList. This is the key of that entry.
   * @param val (String, int val) The String value to be associated with
   * the key in this object.
   * @throws VecListFieldException
   */
  public static void setField (String key, String val) 
	  throws VecListFieldException
  {
      prop_vec.setField(key, val);
  }

  /** 
   * setField sets a int value associated with key.
   *
   * @see #setField
   */
  public static void setField (String key, int val) 
	  throws VecListFieldException
  {
      prop_vec.setField(key, val);
  }

  /**
   * setPropertiesVecList sets the properites vector list that is maintained as controlled
   * access class variable.  
   *
   * @param VecList containing properties vector list to set to. Warning: no exception is thrown if vector is null.
   */
   public static void setPropertiesVecList (VecList vl)
   {
	prop_vec = vl;
   }
	
  /**
   * Name: getJmapiProperties
   * Desc: Create a properties object from the "properties" file,
   *       or from the file named by the JMAPI_PROPERTIES system property.
   * @return Properties created from the properties file.
   */
  private static Properties getJmapiProperties()
  {
    /* 
     * Define some variables that will be used by
     * the rest of the method
     */
    InputStream is = null;
    Properties props = null;

    /* 
     * Get the name of the properties file(s) 
     * for the JMAPI manager, out of the JMAPI_PROPERTIES
     * system property.
     */
   try 
   { 
      properties_filename = System.getProperty("JMAPI_PROPERTIES");
   } 
   catch(SecurityException s)
   {
	properties_filename = null;
   }

    if(properties_filename != null)
    {
      File properties_file = null;

      try
      {
        /**
         * The property JMAPI_PROPERTIES was set,
         * so use this file to find the properties
         */
        properties_file = getPropertiesFile();
        is = new FileInputStream(properties_file);
      }
      catch (FileNotFoundException fnf)
      {
        fnf.printStackTrace();
        System.exit(-1);
      }
    }
    else
    {
      Class this_class = (new JmapiProperties()).getClass();
      /**
       * create a properties object from the file "properties"
       * in the CLASSPATH. If that file is not there, quit.
       */
      if ((this_class.getClassLoader()) == null)
      {
        is = ClassLoader.getSystemResourceAsStream("properties");
      }
      else
      {
        is = this_class.getClassLoader().getResourceAsStream("properties");
      }
      if(is == null)
      {
         System.out.println("ClassLoader unable to load properties.");
         System.exit(-1);
      }
    }

    props = new Properties();
    try
    {
      props.load(is);
      is.close();
    }
    catch(IOException e)
    {
      e.printStackTrace();
      System.exit(-1);
    }

    return props;
  } // end getJmapiProperties method

  /**
   * Name: getPropertiesFile
   * Desc: Return a File object representing the properties
   *       file that has been specified by setting the JMAPI_PROPERTIES
   *       system property
   * @return File representing the properties file specified by
   * the user with a system property.
   */
  private static File getPropertiesFile() 
     throws FileNotFoundException
  {
    File f = null;
    f = new File(properties_filename);
    if(! f.exists())
    {
      throw new FileNotFoundException(f.getPath());
    }

    return f;
  } // end getPropertiesFile()

} // end class JmapiPrperties
