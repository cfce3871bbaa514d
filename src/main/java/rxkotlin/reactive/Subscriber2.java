package rxkotlin.reactive;

/**
 * Receives items and terminal signals from a publisher.
 *
 * @param <T> the type of items received by a subscription
 */
public interface Subscriber2<T> {

    /**
     * Receives the Subscription used to request items or cancel them.
     */
    void onSubscribe(Subscription s);

    void onNext(T item);

    void onError(Throwable throwable);

    void onComplete();

}
