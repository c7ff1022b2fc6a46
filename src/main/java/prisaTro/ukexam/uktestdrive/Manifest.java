/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package prisaTro.ukexam.uktestdrive;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="prisaTro.ukexam.uktestdrive.permission.C2D_MESSAGE";
  }
}
