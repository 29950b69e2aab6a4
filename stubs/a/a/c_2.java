// Stand-in for the stream library's Flowable (shortened name), wrapping RxJava 2's Flowable.
package a.a;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.List;

public class c_2<T> {
    private final Flowable<T> flowable;

    private c_2(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public static <T> c_2<T> a(final e_2<T> source, a_2 mode) {
        return new c_2<>(Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                source.a(new d_2<>(emitter));
            }
        }, BackpressureStrategy.valueOf(mode.name())));
    }

    public c_2<T> b() {
        return new c_2<>(flowable.onBackpressureBuffer());
    }

    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(flowable.unsubscribeOn(scheduler));
    }

    public c_2<T> b(Scheduler scheduler) {
        return new c_2<>(flowable.subscribeOn(scheduler));
    }

    public c_2<T> c(Scheduler scheduler) {
        return new c_2<>(flowable.observeOn(scheduler));
    }

    public c_2<List<T>> a(int count) {
        return new c_2<>(flowable.buffer(count));
    }

    public <S extends a.a.h.a_2<? super T>> S c(S subscriber) {
        return flowable.subscribeWith(subscriber);
    }
}
