package v.o.b;

/**
 * Function taking no argument.
 */
public interface a<R> {
   R invoke();
}
