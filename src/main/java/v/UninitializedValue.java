/*
 * The private constructor keeps INSTANCE the only instance, so an identity comparison against it
 * is reliable.
 */
package v;

/**
 * Marker that a lazy value (SynchronizedLazyImpl) holds before its initializer has run.
 */
public final class UninitializedValue {
   public static final UninitializedValue INSTANCE = new UninitializedValue();

   private UninitializedValue() {
   }
}
