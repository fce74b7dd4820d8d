/*
 * Holds the app's custom permission name as a constant for code references.
 */
package mdis.kangur;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "mdis.kangur.permission.C2D_MESSAGE";
  }
}
