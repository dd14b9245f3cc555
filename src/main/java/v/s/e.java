package v.s;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text functions.
 */
public final class e {
   private e() {
   }

   /** Replaces every occurrence of oldValue; bit 2 of mask leaves ignoreCase at its default (false). */
   public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
      if ((mask & 4) != 0) {
         ignoreCase = false;
      }
      if (!ignoreCase) {
         return text.replace(oldValue, newValue);
      }
      return Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
            .matcher(text).replaceAll(Matcher.quoteReplacement(newValue));
   }

   /** Drops leading and trailing whitespace. */
   public static CharSequence z(CharSequence text) {
      int start = 0;
      int end = text.length() - 1;
      while (start <= end && isWhitespace(text.charAt(start))) {
         start++;
      }
      while (end >= start && isWhitespace(text.charAt(end))) {
         end--;
      }
      return text.subSequence(start, end + 1);
   }

   private static boolean isWhitespace(char ch) {
      return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
   }
}
