/*
 * Holds one public int constant, _all, whose value is zero.
 */
package gif.seguridadprivada.app_asistencia;

public class BR {
  public static final int _all = 0;
}
