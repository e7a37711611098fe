/*
 * Declares an empty public class with no members written in it.
 */
package gif.seguridadprivada.app_asistencia;

public class DataBindingTriggerClass {
}
