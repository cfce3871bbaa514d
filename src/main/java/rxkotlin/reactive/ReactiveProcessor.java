package rxkotlin.reactive;

/**
 * A processor that takes upstream type T and delivers downstream type R.
 */
public interface ReactiveProcessor<T, R> extends Publisher<R>, Subscriber2<T> {
}
