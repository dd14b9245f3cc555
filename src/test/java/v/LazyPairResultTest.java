/*
 * Checks three helper types. SynchronizedLazyImpl computes its value once even when two threads
 * race, and retries an initializer that threw. Pair compares, hashes and prints by both components
 * in order. Result.Failure returns, compares and prints the exception it wraps. Each test builds
 * its own objects, so no state is shared between tests.
 */
package v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyPairResultTest {

   @Test
   public void lazyValueComputesOnceForEveryCaller() throws Exception {
      AtomicInteger calls = new AtomicInteger();
      final SynchronizedLazyImpl<Object> lazy = new SynchronizedLazyImpl<>(() -> {
         calls.incrementAndGet();
         return new Object();
      }, null, 2);
      assertEquals("Lazy value not initialized yet.", lazy.toString());

      Object[] seen = new Object[2];
      // The other thread races the main one into the first getValue; join also makes its write to
      // seen visible before the asserts.
      Thread other = new Thread(() -> seen[1] = lazy.getValue());
      other.start();
      seen[0] = lazy.getValue();
      other.join();

      assertSame(seen[0], seen[1]);
      assertSame(seen[0], lazy.getValue());
      assertEquals(1, calls.get());
      assertEquals(String.valueOf(seen[0]), lazy.toString());
   }

   @Test
   public void failedInitializerIsRetried() {
      AtomicInteger calls = new AtomicInteger();
      SynchronizedLazyImpl<String> lazy = new SynchronizedLazyImpl<>(() -> {
         if (calls.incrementAndGet() == 1) {
            throw new IllegalStateException("first");
         }
         return "ready";
      }, null, 2);
      try {
         lazy.getValue();
         fail();
      } catch (IllegalStateException expected) {
         assertEquals("first", expected.getMessage());
      }
      // The throw left nothing stored, so this call runs the initializer again and the next one
      // reuses its result: two runs in all.
      assertEquals("ready", lazy.getValue());
      assertEquals("ready", lazy.getValue());
      assertEquals(2, calls.get());
   }

   @Test
   public void pairsCompareBothComponentsAndPrint() {
      Pair<String, Integer> pair = new Pair<>("a", 1);
      assertEquals(new Pair<>("a", 1), pair);
      assertEquals(new Pair<>("a", 1).hashCode(), pair.hashCode());
      assertNotEquals(new Pair<>("a", 2), pair);
      assertNotEquals(new Pair<>(1, "a"), pair);
      assertEquals(new Pair<>(null, null), new Pair<>(null, null));
      assertEquals(0, new Pair<>(null, null).hashCode());
      // "a" hashes to 97 and Integer 1 to 1, so this expects 97 * 31 + 1 = 3008; null components
      // count as 0.
      assertEquals("a".hashCode() * 31 + 1, pair.hashCode());
      assertEquals("(a, 1)", pair.toString());
      assertEquals("(null, null)", new Pair<>(null, null).toString());
   }

   @Test
   public void failedResultsCompareByExceptionAndPrint() {
      RuntimeException problem = new RuntimeException("boom");
      Result.Failure failure = new Result.Failure(problem);
      assertSame(problem, Result.exceptionOrNull(failure));
      assertNull(Result.exceptionOrNull("value"));
      assertNull(Result.exceptionOrNull(null));
      assertEquals(new Result.Failure(problem), failure);
      // Throwable keeps identity equality, so an equal-looking exception still makes the Failures
      // unequal.
      assertNotEquals(new Result.Failure(new RuntimeException("boom")), failure);
      assertEquals("Failure(java.lang.RuntimeException: boom)", failure.toString());
   }
}
