package app.listeners;

import kotlin.Result;

/**
 * A producer of items, each handed over as a {@link Result} instance.
 */
public interface Producer<T> {
  /**
   * Produce items and pass them to the {@code consumer}.
   *
   * @param consumer Consumes the items.
   */
  void produce(Consumer<T> consumer);

  /**
   * Receives each produced item, wrapped in a Result, through one accept call per item.
   */
  interface Consumer<T> {
    /**
     * Consume a pending result.
     */
    void accept(Result<T> result);
  }
}
