/*
 * Declares a listing activity identical to NewListingActivity under another class name.
 */
package mdis.kangur.listing;

public class NewSearchListingActivity extends NewListingActivity {

}
