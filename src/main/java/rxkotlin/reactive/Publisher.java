package rxkotlin.reactive;

/**
 * Source of items that are delivered to a subscriber.
 *
 * @param <T> the type of items published
 */
public interface Publisher<T> {
    /**
     * Attaches s, which may accept any supertype of T.
     */
    void subscribe(Subscriber2<? super T> s);
}
