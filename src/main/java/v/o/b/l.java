package v.o.b;

/**
 * Function taking one argument.
 */
public interface l<P1, R> {
   R e(P1 p1);
}
