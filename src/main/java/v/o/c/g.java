package v.o.c;

/**
 * Equality and the null checks the compiled code calls.
 */
public final class g {
   private g() {
   }

   public static boolean a(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }

   /** An expression of a platform call that must not be null. */
   public static void b(Object value, String expression) {
      if (value == null) {
         throw new IllegalStateException(expression + " must not be null");
      }
   }

   public static void e() {
      throw new NullPointerException();
   }

   /** A non-null parameter received null; names the calling method and the parameter. */
   public static void f(String parameter) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      throw new IllegalArgumentException("Parameter specified as non-null is null: method "
            + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + parameter);
   }

   public static void g(String property) {
      throw new v.h("lateinit property " + property + " has not been initialized");
   }
}
