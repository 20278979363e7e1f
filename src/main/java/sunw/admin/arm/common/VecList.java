package sunw.admin.arm.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 An extension of Vector that can be written to and read back from a
 stream. Elements are not checked when they are added; writing a
 VecList that holds non-serializable objects results in an IOException.
 <P>
 Fields are stored as nested VecLists whose element 0 is the field's
 name and element 1 is the field's value. They are accessed using
 getField and setField and the typed getXxxField methods.
 */
public class VecList extends Vector implements JmapiResourceNames {
    private static final String sccs_id = "@(#)VecList.java 1.43 97/09/09 EXM";

    /**
     Creates a new copy of VecList with exactly the same values.

     @return a new copy of VecList or null if there was an error.
     */
    public Object clone () {
        try {
            VecList newVecList = (VecList) (super.clone());

            for (int i = 0; i < this.size(); i++) {
                Object newVal = this.elementAt(i);
                if (newVal instanceof VecList) {
                    newVecList.setElementAt(((VecList)newVal).clone(), i);
                }
            }
            return(newVecList);
        } catch (Exception e) { return(null); }
    }

    public void setElementAt (int vec, int index) {
        setElementAt(new java.lang.Long(vec), index);
    }

    public void setElementAt (double vec, int index) {
        setElementAt(new java.lang.Double(vec), index);
    }

    public void setElementAt (float vec, int index) {
        setElementAt(new java.lang.Double(vec), index);
    }

    public void setElementAt (boolean vec, int index) {
        setElementAt(new java.lang.Boolean(vec), index);
    }

    public void addElement (int elt) {
        addElement(new java.lang.Long(elt));
    }

    public void addElement (long elt) {
        addElement(new java.lang.Long(elt));
    }

    public void addElement (double elt) {
        addElement(new java.lang.Double(elt));
    }

    public void addElement (float elt) {
        addElement(new java.lang.Double(elt));
    }

    public void addElement (boolean elt) {
        addElement(new java.lang.Boolean(elt));
    }

    public void uncheckedAddElement (Object elt) {
        addElement(elt);
    }

    public byte[] toByteArray () throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        writeVecList(byteOut);
        return(byteOut.toByteArray());
    }

    public void readFromByteArray(byte[] newIn) throws InvalidVecListException {
        VecList newVL = readVecList(newIn);
        this.removeAllElements();
        for (int vlIndex = 0; vlIndex < newVL.size(); vlIndex++) {
            this.addElement(newVL.elementAt(vlIndex));
        }
    }

    /**
     getStringField returns the field's value where the field's name is
     specified as an argument. VecListWrongFieldTypeException and
     VecListMissingFieldException are thrown if the field's value does not
     match the data type of the return value or if the field itself cannot
     be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public String getStringField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (!(oField instanceof String))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.String",
                    oField.getClass().getName()));

        return((String)oField);
    }

    public String getStringField (String strField, String defValue)
        throws VecListFieldException {
        Object oField = getField(strField, defValue);

        /* Make certain of the data type. */
        if (!(oField instanceof String))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.String",
                    oField.getClass().getName()));

        return((String)oField);
    }

    /**
     getIntField returns the field's value as an int where the field's name
     is specified as an argument. VecListWrongFieldTypeException and
     VecListMissingFieldException are thrown if the field's value does not
     match the data type of the return value or if the field itself cannot
     be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public int getIntField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (oField instanceof Integer)
            return( ((Integer)oField).intValue() );
        else if (oField instanceof Long)
            return( ((Long)oField).intValue() );
        else
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Long",
                    oField.getClass().getName()));
    }

    public int getIntField (String strField, int defValue)
        throws VecListFieldException {
        Object oField = getField(strField, new Long(defValue));

        /* Make certain of the data type. */
        if (oField instanceof Integer)
            return( ((Integer)oField).intValue() );
        else if (oField instanceof Long)
            return( ((Long)oField).intValue() );
        else
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Long",
                    oField.getClass().getName()));
    }

    /**
     getLongField returns the field's value as a long where the field's
     name is specified as an argument. VecListWrongFieldTypeException and
     VecListMissingFieldException are thrown if the field's value does not
     match the data type of the return value or if the field itself cannot
     be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public long getLongField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Long))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Long",
                    oField.getClass().getName()));

        return(((Long)oField).longValue());
    }

    public long getLongField (String strField, long defValue)
        throws VecListFieldException {
        Object oField = getField(strField, new Long(defValue));

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Long))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Long",
                    oField.getClass().getName()));

        return(((Long)oField).longValue());
    }

    /**
     getDoubleField returns the field's value as a double where the field's
     name is specified as an argument. VecListWrongFieldTypeException and
     VecListMissingFieldException are thrown if the field's value does not
     match the data type of the return value or if the field itself cannot
     be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public double getDoubleField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Double))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Double",
                    oField.getClass().getName()));

        return(((Double)oField).doubleValue());
    }

    public double getDoubleField (String strField, double defValue)
        throws VecListFieldException {
        Object oField = getField(strField, new Double(defValue));

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Double))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Double",
                    oField.getClass().getName()));

        return(((Double)oField).doubleValue());
    }

    /**
     getBooleanField returns the field's value as a boolean where the
     field's name is specified as an argument. VecListWrongFieldTypeException
     and VecListMissingFieldException are thrown if the field's value does
     not match the data type of the return value or if the field itself
     cannot be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public boolean getBooleanField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Boolean))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Boolean",
                    oField.getClass().getName()));

        return(((Boolean)oField).booleanValue());
    }

    public boolean getBooleanField (String strField, boolean defValue)
        throws VecListFieldException {
        Object oField = getField(strField, new Boolean(defValue));

        /* Make certain of the data type. */
        if (!(oField instanceof java.lang.Boolean))
            throw(new VecListWrongFieldTypeException(strField,
                    "java.lang.Boolean",
                    oField.getClass().getName()));

        return(((Boolean)oField).booleanValue());
    }

    /**
     getVecListField returns the field's value where the field's name is
     specified as an argument. VecListWrongFieldTypeException and
     VecListMissingFieldException are thrown if the field's value does not
     match the data type of the return value or if the field itself cannot
     be found.

     @see #getField
     @see VecListWrongFieldTypeException
     @see VecListMissingFieldException
     */
    public VecList getVecListField (String strField) throws VecListFieldException {
        Object oField = getField(strField);

        /* Make certain of the data type. */
        if (!(oField instanceof VecList))
            throw(new VecListWrongFieldTypeException(strField,
                    "sunw.admin.arm.common.VecList",
                    oField.getClass().getName()));

        return((VecList)oField);
    }

    public VecList getVecListField (String strField, VecList defValue)
        throws VecListFieldException {
        Object oField = getField(strField, defValue);

        /* Make certain of the data type. */
        if (!(oField instanceof VecList))
            throw(new VecListWrongFieldTypeException(strField,
                    "sunw.admin.arm.common.VecList",
                    oField.getClass().getName()));

        return((VecList)oField);
    }

    /**
     getField returns the field's value where the field's name is
     specified as the first argument. If there is no field with this name
     VecListMissingFieldException is thrown.

     @see #getVecListField
     @see #getStringField
     @see #getIntField
     @see #getLongField
     @see #getDoubleField
     @see #getBooleanField
     @see VecListMissingFieldException
     */
    public Object getField (String strField) throws VecListMissingFieldException {
        int vecListSize = this.size();

        /* Run the indices of the other elements in the VecList looking for
         * a VecList assigned to this field.
         */
        for (int i = 0; i < vecListSize; i++) {
            Object vecListElt = this.elementAt(i);
            if (vecListElt instanceof VecList) {
                VecList currentField = (VecList)vecListElt;
                if (currentField.elementAt(0).equals(strField))
                    /* If this is the right field, return its value.
                     */
                    return(currentField.elementAt(1));
            }
        }

        /* If the method has reached this point, then the field could
         * not be found in the VecList and a VecListMissingFieldException
         * should be thrown. */
        throw(new VecListMissingFieldException(strField));
    }

    public Object getField (String strField, Object defValue) {
        int vecListSize = this.size();

        /* Run the indices of the other elements in the VecList looking for
         * a VecList assigned to this field.
         */
        for (int i = 0; i < vecListSize; i++) {
            Object vecListElt = this.elementAt(i);
            if (vecListElt instanceof VecList) {
                VecList currentField = (VecList)vecListElt;
                if (currentField.elementAt(0).equals(strField))
                    /* If this is the right field, return its value.
                     */
                    return(currentField.elementAt(1));
            }
        }

        /* If the method has reached this point, then the field could
         * not be found in the VecList, and the default value
         * is returned.
         */
        return(defValue);
    }

    /**
     setField sets a new VecList to be a new element and assigns value to
     be that new VecList for the field specified by name. This makes field
     now accessible through name. If the VecList does not contain an element
     designated name then a new field is added. If a previous value for the
     field name is found, this new value overwrites the old one.

     @see #getField
     */
    public void setField (String name, int field) {
        setField(name, new java.lang.Long(field) );
    }

    public void setField (String name, long field) {
        setField(name, new java.lang.Long(field) );
    }

    public void setField (String name, double field) {
        setField(name, new java.lang.Double(field) );
    }

    public void setField (String name, float field) {
        setField(name, new java.lang.Double(field) );
    }

    public void setField (String name, boolean field) {
        setField(name, new java.lang.Boolean(field) );
    }

    public void uncheckedSetField (String name, Object field) {
        setField(name, field);
    }

    public Vector getVector () {
       return(this);
    }

    public void setField (String name, Object field) {
        int vecListSize = this.size();

        /* Run the indices of the other elements in the VecList looking for
         * a VecList assigned to this field name. If one is found, assign
         * it a new value.
         */
        for (int i = 0; i < vecListSize; i++) {
            Object vecListElt = this.elementAt(i);
            if (vecListElt instanceof VecList) {
                VecList currentField = (VecList)vecListElt;
                if (currentField.elementAt(0).equals(name)) {
                    currentField.setElementAt(field, 1);
                    return;
                }
            }
        }

        /* If this point has been reached, then the field name was not
         * found and a new VecList should be inserted into this VecList.
         */
        VecList newField = new VecList();
        newField.addElement(name);
        newField.addElement(field);
        this.addElement(newField);
    }

    public void setFieldIgnoreCase (String name, Object field) {
        int vecListSize = this.size();

        /* Run the indices of the other elements in the VecList looking for
         * a VecList assigned to this field name. If one is found, assign
         * it a new value. Names are compared ignoring case.
         */
        for (int i = 0; i < vecListSize; i++) {
            Object vecListElt = this.elementAt(i);
            if (vecListElt instanceof VecList) {
                VecList currentField = (VecList)vecListElt;
                Object fieldName = currentField.elementAt(0);
                if (fieldName instanceof String) {
                    if (((String)fieldName).equalsIgnoreCase(name)) {
                        currentField.setElementAt(field, 1);
                        return;
                    }
                }
            }
        }

        /* If this point has been reached, then the field name was not
         * found and a new VecList should be inserted into this VecList.
         */
        VecList newField = new VecList();
        newField.addElement(name);
        newField.addElement(field);
        this.addElement(newField);
    }

    public void writeVecList (OutputStream outstream) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(outstream);

        out.writeObject(this);
    }

    public static VecList readVecList (byte[] msgOut) throws InvalidVecListException {
        try{
            return(readVecList(new ByteArrayInputStream(msgOut)));
        } catch (IOException ioE) {
            throw(new InvalidVecListException());
        }

    }

    public static VecList readVecList (InputStream instream) throws IOException {
        ObjectInputStream in = new ObjectInputStream(instream);

        Object evt;

        try {
            evt = in.readObject();
        } catch(ClassNotFoundException e) {
           String message = JmapiResource.getString("Class not found");
           throw(new InvalidVecListException(message));
        }

        if (!(evt instanceof VecList)) {
            throw(new  InvalidVecListException());
        }
        else
            return((VecList)evt);
    }
}
