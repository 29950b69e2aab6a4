// Stand-in for the stream library's disposable (shortened name): an RxJava 2 Disposable.
package a.a.b;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {
}
