package v;

public final class j {
   /**
    * Records whether assertions are enabled for this class when it loads.
    */
   public static final boolean a = j.class.desiredAssertionStatus();
}
