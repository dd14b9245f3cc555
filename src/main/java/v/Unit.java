package v;

public final class Unit {
   /**
    * Single shared instance; the callbacks above return it as their result.
    */
   public static final Unit INSTANCE = new Unit();

   @Override
   public final String toString() {
      return "kotlin.Unit";
   }
}
