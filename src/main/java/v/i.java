package v;

public final class i {
   /**
    * Single shared instance; the callbacks above return it as their result.
    */
   public static final i a = new i();

   @Override
   public final String toString() {
      return "kotlin.Unit";
   }
}
