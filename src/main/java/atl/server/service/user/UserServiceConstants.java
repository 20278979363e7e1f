/*
 * Names the service and the two method strings UserService dispatches on.
 */
package atl.server.service.user;

public interface UserServiceConstants {

 String SERVICE_NAME = "user.UserService";
 String RETRIEVE = "retrieve";
 String UPDATE = "update";

}
