/*
 * Kinds of state change that StateService dispatches to its observers.
 */
package mdis.kangur.kern;

public enum SystemState {
  LOGGING,
  USER_CHANGED,
  COUNTRY_CHANGED
}
