package v;

import java.io.Serializable;

/**
 * Immutable pair whose equality and hash depend on both components.
 */
public final class c<A, B> implements Serializable {
   public final A e;
   public final B f;

   public c(A first, B second) {
      this.e = first;
      this.f = second;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof c) {
            c pair = (c)other;
            // Components are compared pairwise: e with e, and f with f.
            if (v.o.c.g.a(this.e, pair.e) && v.o.c.g.a(this.f, pair.f)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      Object component = this.e;
      int secondHash = 0;
      int firstHash;
      if (component != null) {
         firstHash = component.hashCode();
      } else {
         firstHash = 0;
      }

      component = this.f;
      if (component != null) {
         secondHash = component.hashCode();
      }

      // A null component counts as 0; for hashes 2 and 5 the result is 2*31+5 = 67.
      return firstHash * 31 + secondHash;
   }

   @Override
   public String toString() {
      // Prints as "(first, second)".
      StringBuilder builder = new StringBuilder();
      builder.append('(');
      builder.append(this.e);
      builder.append(", ");
      builder.append(this.f);
      builder.append(')');
      return builder.toString();
   }
}
