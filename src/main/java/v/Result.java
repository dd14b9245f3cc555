/*
 * Represents a failure by wrapping a Throwable in Failure, and exceptionOrNull treats every other
 * object as carrying no exception. Failure's equality and hash follow the wrapped exception.
 */
package v;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
   /**
    * Returns the wrapped Throwable only when result is a Result.Failure; any other value, null
    * included, yields null.
    */
   public static final Throwable exceptionOrNull(Object result) {
      Result.Failure failure;
      if (result instanceof Result.Failure) {
         failure = (Result.Failure)result;
      } else {
         failure = null;
      }

      Throwable exception;
      // A non-Failure input and a Failure built with a null exception both give null, so a null
      // result alone does not show which case it was.
      if (failure != null) {
         exception = failure.exception;
      } else {
         exception = null;
      }

      return exception;
   }

   public static final class Failure implements Serializable {
      public final Throwable exception;

      public Failure(Throwable exception) {
         this.exception = exception;
      }

      @Override
      public boolean equals(Object other) {
         boolean same;
         // Equality is by the exceptions' equals, or both null. Throwable keeps identity equality,
         // so two distinct exception objects make unequal failures.
         if (other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }

      @Override
      public int hashCode() {
         // Dereferences exception, so a wrapper built with a null exception throws here.
         return this.exception.hashCode();
      }

      @Override
      public String toString() {
         // Prints as "Failure(" followed by the exception and ")".
         StringBuilder builder = app.util.StringUtils.builderOf("Failure(");
         builder.append(this.exception);
         builder.append(')');
         return builder.toString();
      }
   }
}
