/*
 * Holds no state; it offers the shared INSTANCE and a fixed toString text.
 */
package v;

public final class Unit {
   /**
    * Single shared instance; a callback with no result returns it.
    */
   public static final Unit INSTANCE = new Unit();

   @Override
   public final String toString() {
      return "kotlin.Unit";
   }
}
