// Stand-in for the stream library's disposable subscriber (shortened name), on RxJava 2's
// DisposableSubscriber: a_(item) for each item, a(error) on failure, c_() on completion.
package a.a.h;

import a.a.b.b;
import io.reactivex.subscribers.DisposableSubscriber;

public abstract class a_2<T> extends DisposableSubscriber<T> implements b {
    public abstract void a_(T item);

    public abstract void a(Throwable e);

    public abstract void c_();

    @Override
    public void onNext(T item) {
        a_(item);
    }

    @Override
    public void onError(Throwable e) {
        a(e);
    }

    @Override
    public void onComplete() {
        c_();
    }
}
