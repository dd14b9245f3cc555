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
      final e<Object> lazy = new e<>(() -> {
         calls.incrementAndGet();
         return new Object();
      }, null, 2);
      assertEquals("Lazy value not initialized yet.", lazy.toString());

      Object[] seen = new Object[2];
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
      e<String> lazy = new e<>(() -> {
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
      assertEquals("ready", lazy.getValue());
      assertEquals("ready", lazy.getValue());
      assertEquals(2, calls.get());
   }

   @Test
   public void pairsCompareBothComponentsAndPrint() {
      c<String, Integer> pair = new c<>("a", 1);
      assertEquals(new c<>("a", 1), pair);
      assertEquals(new c<>("a", 1).hashCode(), pair.hashCode());
      assertNotEquals(new c<>("a", 2), pair);
      assertNotEquals(new c<>(1, "a"), pair);
      assertEquals(new c<>(null, null), new c<>(null, null));
      assertEquals(0, new c<>(null, null).hashCode());
      assertEquals("a".hashCode() * 31 + 1, pair.hashCode());
      assertEquals("(a, 1)", pair.toString());
      assertEquals("(null, null)", new c<>(null, null).toString());
   }

   @Test
   public void failedResultsCompareByExceptionAndPrint() {
      RuntimeException problem = new RuntimeException("boom");
      d.a failure = new d.a(problem);
      assertSame(problem, d.a(failure));
      assertNull(d.a("value"));
      assertNull(d.a(null));
      assertEquals(new d.a(problem), failure);
      assertNotEquals(new d.a(new RuntimeException("boom")), failure);
      assertEquals("Failure(java.lang.RuntimeException: boom)", failure.toString());
   }
}
