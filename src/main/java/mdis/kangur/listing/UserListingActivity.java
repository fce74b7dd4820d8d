/*
 * Reuses NewListingActivity unchanged under its own separate activity class name.
 */
package mdis.kangur.listing;

public class UserListingActivity extends NewListingActivity {
}
