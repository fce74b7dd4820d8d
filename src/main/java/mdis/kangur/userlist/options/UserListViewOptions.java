/*
 * Declares an empty class that has no fields and no methods.
 */
package mdis.kangur.userlist.options;

public class UserListViewOptions {
}
