package v;

/**
 * A value computed on first access (what v.e implements).
 */
public interface b<T> {
   T getValue();
}
