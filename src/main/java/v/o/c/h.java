package v.o.c;

import java.io.Serializable;

/**
 * Base of the lambda classes; holds how many arguments the function takes.
 */
public abstract class h implements Serializable {
   private final int arity;

   public h(int arity) {
      this.arity = arity;
   }

   public int getArity() {
      return this.arity;
   }
}
