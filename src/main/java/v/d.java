package v;

import java.io.Serializable;

public final class d<T> implements Serializable {
   /**
    * Returns the wrapped Throwable only when result is a d.a; any other value, null included,
    * yields null.
    */
   public static final Throwable a(Object result) {
      d.a failure;
      if (result instanceof d.a) {
         failure = (d.a)result;
      } else {
         failure = null;
      }

      Throwable exception;
      if (failure != null) {
         exception = failure.e;
      } else {
         exception = null;
      }

      return exception;
   }

   public static final class a implements Serializable {
      public final Throwable e;

      public a(Throwable exception) {
         this.e = exception;
      }

      @Override
      public boolean equals(Object other) {
         boolean same;
         if (other instanceof d.a && v.o.c.g.a(this.e, ((d.a)other).e)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }

      @Override
      public int hashCode() {
         // Dereferences e, so a wrapper built with a null exception throws here.
         return this.e.hashCode();
      }

      @Override
      public String toString() {
         // Prints as "Failure(" followed by the exception and ")".
         StringBuilder builder = app.util.StringUtils.builderOf("Failure(");
         builder.append(this.e);
         builder.append(')');
         return builder.toString();
      }
   }
}
