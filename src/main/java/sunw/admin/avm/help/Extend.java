/*
 * Records that one named object extends another, holding both names as given. toString joins them
 * with the localized " extends:" string from AvmResource, giving the object name followed directly
 * by that text and the extended name.
 */
package sunw.admin.avm.help;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;

class Extend implements AvmResourceNames {
    private String objectName;
    private String extendedObjectName;

    public
    Extend(String objectName, String extendedObjectName) {
	this.objectName		  = objectName;
	this.extendedObjectName	  = extendedObjectName;
    }

    public String
    getObjectName() {
	return objectName;
    }

    public String
    getExtendedObjectName() {
	return extendedObjectName;
    }

    private static final String sccs_id ="@(#)Extend.java 1.8 97/08/08 SMI";
    public String getClassVersion() {
	return sccs_id;
    }

    public String
    toString() {
	return objectName +
	    AvmResource.getString(" extends:") + extendedObjectName;
    }
}
