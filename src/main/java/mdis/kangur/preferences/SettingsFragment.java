/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package mdis.kangur.preferences;

public class SettingsFragment {

}
