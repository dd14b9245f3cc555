/*
 * Bundles two values of independent types in final fields. equals, hashCode and toString all
 * derive from both components. So equal pairs hash alike as long as the components' own equals and
 * hashCode agree.
 */
package v;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair whose equality and hash depend on both components.
 */
public final class Pair<A, B> implements Serializable {
   public final A first;
   public final B second;

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true before any component is compared.
      if (this != other) {
         // A null or non-Pair argument gives false, and because of erasure the type parameters are
         // not checked, only the component values.
         if (other instanceof Pair) {
            // areEqual is null-safe, so two pairs whose first components are both null still match
            // on that component.
            Pair pair = (Pair)other;
            // Components are compared pairwise: first with first, and second with second.
            if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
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
      Object component = this.first;
      int secondHash = 0;
      int firstHash;
      if (component != null) {
         firstHash = component.hashCode();
      } else {
         firstHash = 0;
      }

      component = this.second;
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
      // append(Object) prints a null component as null, so new Pair(null, 5) shows as (null, 5).
      builder.append('(');
      builder.append(this.first);
      builder.append(", ");
      builder.append(this.second);
      builder.append(')');
      return builder.toString();
   }
}
