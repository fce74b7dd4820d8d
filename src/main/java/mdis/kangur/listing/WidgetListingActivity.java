/*
 * Reuses NewListingActivity unchanged under its own separate activity class name.
 */
package mdis.kangur.listing;

public class WidgetListingActivity extends NewListingActivity {
}
