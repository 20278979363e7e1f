package atl.util;

/**
 * The class Preconditions gathers a set of checks that all throw an exception
 * if the condition is not met. They are used to write more concise precondition
 * checks.
 * 
 * 
 */
public class Preconditions {
	/**
	 * Private, so the checks are used only as static methods.
	 */
	private Preconditions() {
	}
	
	/**
	 * Throws exception if boolean expression is false.
	 * 
	 * @param expression
	 */
	public static void checkArgument(boolean expression){
		if(!expression){
			throw new IllegalArgumentException("boolean expression false");
		}
	}
	
	/**
	 * Throws exception if object is null.
	 * 
	 * @param object
	 */
	public static void checkNotNull(Object object){
		// A null argument raises IllegalArgumentException, not NullPointerException, so callers
		// see the same exception type for both kinds of failure.
		if(object == null){
			throw new IllegalArgumentException("null argument");
		}
	}
	
	/**
	 * Throws exception if boolean expression is false with the specified message
	 * as the message of the exception.
	 * 
	 * @param expression
	 * @param errorMessage
	 */
	public static void checkArgument(boolean expression, String errorMessage){
		// The given message becomes the exception message unchanged.
		if(!expression){
			throw new IllegalArgumentException(errorMessage);
		}
	}
	
	/**
	 * Throws exception if object is null with the specified message
	 * as the message of the exception.
	 * 
	 * @param object
	 * @param errorMessage
	 */
	public static void checkNotNull(Object object, String errorMessage){
		if(object == null){
			throw new IllegalArgumentException(errorMessage);
		}
	}

}
