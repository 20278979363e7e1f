package atl.server.service.user;

/**
 * Names of the user service and its operations.
 */
public interface UserServiceNames {

	public static final String SERVICE_NAME = "user.UserService";
	/**
	 * Same strings as UserRequest.RETRIEVE and UPDATE; keep both in step.
	 */
	public static final String RETRIEVE = "retrieve";
	public static final String UPDATE = "update";
}
