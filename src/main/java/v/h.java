package v;

/**
 * Unchecked exception that carries only a message.
 */
public final class h extends RuntimeException {
   public h(String message) {
      super(message);
   }
}
