package v;

import java.io.Serializable;

/**
 * Lazily computed value, initialized at most once under a lock.
 */
public final class e<T> implements b<T>, Serializable {
   public v.o.b.a<? extends T> e;
   public volatile Object f;
   public final Object g_3;

   public e(v.o.b.a initializer, Object lock, int mask) {
      this.e = initializer;
      this.f = g.a;
      // the instance itself always serves as the monitor
      this.g_3 = this;
   }

   @Override
   public String toString() {
      // Checks the sentinel without forcing initialization.
      boolean initialized = this.f != g.a;
      String text;
      if (initialized) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }

   @Override
   public T getValue() {
      Object value = this.f;
      // The lock-free fast path relies on f being volatile.
      if (value != g.a) {
         return (T)value;
      } else {
         synchronized(this.g_3) {
            Object current = this.f;
            // Rechecked under the lock so that two racing callers invoke the initializer only
            // once.
            if (current == g.a) {
               v.o.b.a<? extends T> initializer = this.e;
               if (initializer == null) {
                  v.o.c.g.e();
                  throw null;
               }

               current = initializer.invoke();
               this.f = current;
               // Cleared only after success; if invoke throws, f stays unset and the next call
               // retries.
               this.e = null;
            }

            return (T)current;
         }
      }
   }
}
