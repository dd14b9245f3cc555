/*
 * Being a RuntimeException, it can be thrown without a throws clause or a catch.
 */
package v;

/**
 * Unchecked exception that carries only a message.
 */
public final class UninitializedPropertyAccessException extends RuntimeException {
   public UninitializedPropertyAccessException(String message) {
      super(message);
   }
}
