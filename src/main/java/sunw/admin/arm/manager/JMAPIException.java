package sunw.admin.arm.manager;

import java.util.Locale;

import sunw.admin.arm.common.JmapiResource;

/**
 * Exception that carries a resource key plus format arguments instead of fixed text; the readable
 * message is looked up only when getLocalizedMessage is called.
 */
public class JMAPIException extends Exception {

    private Throwable detail;

	/**
	 * The key to the message (a la java.util.PropertyResourceBundle)
	 * for relay up the call stacks.
	 *
	 * @see #messageObjs
	 */
	private String messageKey;

	/**
	 * If this JMAPIException has message keys with message format 
	 * elements (e.g., '{0}', '{1}'), then the object array associated 
	 * with the key provides the elements for formatting.  
	 * @see java.text.MessageFormat
	 */
	private Object[] messageObjs;

    private static final String sccs_id = "@(#)JMAPIException.java 1.7 97/09/02 SMI";

    public JMAPIException(String messageKey, Object[] messageObjs, Throwable detail) {
        // The key also becomes the plain Throwable message, so getMessage() returns the raw key
        // while getLocalizedMessage() returns the looked-up text.
        super(messageKey);
        this.messageKey = messageKey;
		this.messageObjs = messageObjs;
        this.detail = detail;
    }

    public JMAPIException(String messageKey, String messageObj, Throwable detail) {
        super(messageKey);	

        // A single argument is wrapped in a one-element array so it fills the {0} element of the
        // message.
        Object[] params = { messageObj };

        this.messageKey = messageKey;	
		this.messageObjs = params;
        this.detail = detail;
    }

    public JMAPIException(String messageKey, String messageObj) {
        super(messageKey);	

        Object[] params = { messageObj };

        this.messageKey = messageKey;	
		this.messageObjs = params;
    }


    public JMAPIException(String messageKey, Object[] messageObjs) {
        this(messageKey, messageObjs, null);
    }

    public JMAPIException(String messageKey, Throwable detail) {
        // The cast is needed because a bare null would match both the Object[] and the String
        // constructors.
        this(messageKey, (Object[]) null, detail);
    }

    public JMAPIException(String messageKey) {
        this(messageKey, (Object[]) null, (Throwable) null);
    }

    public JMAPIException() {
        this((String) null, (Object[]) null, (Throwable) null);
    }

    public void setMessageObjects(Object[] messageObjs) {
		this.messageObjs = messageObjs;
	}

    public Object[] getMessageObjects() {
		return this.messageObjs;
	}

    public void setDetail(Throwable t) {
        this.detail = t;
    }
    
    public Throwable getDetail() {
        return this.detail;
    }

	public String getLocalizedMessage() {
	
	    Object[] mObjs = getMessageObjects();

		// A null key gives a null message. Null arguments mean a plain lookup; otherwise the text
		// is formatted with the arguments.
		if (this.messageKey == null) 	/* no key */
			return null;
		else if (mObjs == null) /* no message objects, just look up */
			return JmapiResource.getString(this.messageKey);
		else /* look up and format */
			return JmapiResource.getMessage(this.messageKey, mObjs);
	}

	/**
	 * Same as getLocalizedMessage() but looks the key up in the given locale.
	 */
	public String getLocalizedMessage(Locale locale) {

	    Object[] mObjs = getMessageObjects();

		if (this.messageKey == null) 	/* no key */
			return null;
		else if (mObjs == null) 	/* no message objects, just look up */
			return JmapiResource.getString(locale, this.messageKey);
		else /* look up and format */
			return JmapiResource.getMessage(locale, this.messageKey, mObjs);
	}

}
