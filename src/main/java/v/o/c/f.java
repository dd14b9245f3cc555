package v.o.c;

/**
 * Marker parameter of the constructors that fill in default arguments.
 */
public final class f {
   private f() {
   }
}
