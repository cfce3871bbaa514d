package rxkotlin.reactive;

/**
 * Link between a publisher and a subscriber, used to request items or cancel.
 */
public interface Subscription {

    /**
     * n counts further items asked for from the publisher.
     */
    void request(long n);

    void cancel();

}
