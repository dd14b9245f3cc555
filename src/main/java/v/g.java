package v;

/**
 * Marker that a lazy value (v.e) holds before its initializer has run.
 */
public final class g {
   public static final g a = new g();

   private g() {
   }
}
