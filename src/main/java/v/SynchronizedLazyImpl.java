/*
 * Defers computing a value until getValue is first called, then caches it for every later call.
 * Access uses double-checked locking on the volatile value field: a reader that finds anything
 * other than the UninitializedValue sentinel returns at once, and others lock and check again.
 * isInitialized and toString only compare against the sentinel.
 */
package v;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily computed value, initialized at most once under a lock.
 */
public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
   /**
    * Set to null once a value is stored, so the initializer and whatever it captures are no longer
    * referenced.
    */
   public Function0<? extends T> initializer;
   public volatile Object value;
   public final Object lock;

   public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask) {
      this.initializer = initializer;
      // Starting from the sentinel rather than null lets an initializer that returns null still
      // count as initialized.
      this.value = UninitializedValue.INSTANCE;
      // the instance itself always serves as the monitor
      this.lock = this;
   }

   @Override
   public String toString() {
      // Checks the sentinel without forcing initialization.
      boolean initialized = this.value != UninitializedValue.INSTANCE;
      String text;
      if (initialized) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }

   @Override
   public boolean isInitialized() {
      return this.value != UninitializedValue.INSTANCE;
   }

   @Override
   public T getValue() {
      Object value = this.value;
      // The lock-free fast path relies on value being volatile.
      if (value != UninitializedValue.INSTANCE) {
         return (T)value;
      } else {
         synchronized(this.lock) {
            Object current = this.value;
            // Rechecked under the lock so that two racing callers invoke the initializer only
            // once.
            if (current == UninitializedValue.INSTANCE) {
               Function0<? extends T> initializer = this.initializer;
               // A null initializer is only detected here, on first access, not in the
               // constructor; throwNpe throws before the next line.
               if (initializer == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               current = initializer.invoke();
               this.value = current;
               // Cleared only after success; if invoke throws, value stays unset and the next call
               // retries.
               this.initializer = null;
            }

            return (T)current;
         }
      }
   }
}
