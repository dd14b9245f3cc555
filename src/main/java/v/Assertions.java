/*
 * Exposes one static flag that is set once, when the class is initialised.
 */
package v;

public final class Assertions {
   /**
    * Records whether assertions are enabled for this class when it loads.
    */
   public static final boolean ENABLED = Assertions.class.desiredAssertionStatus();
}
