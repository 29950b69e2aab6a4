// Stand-in for the stream library's emitter (shortened name), on RxJava 2's FlowableEmitter:
// a(item) emits, a() completes.
package a.a;

import io.reactivex.FlowableEmitter;

public class d_2<T> {
    private final FlowableEmitter<T> emitter;

    d_2(FlowableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void a(T item) {
        emitter.onNext(item);
    }

    public void a() {
        emitter.onComplete();
    }
}
