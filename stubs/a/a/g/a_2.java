// Stand-in for the stream library's background schedulers (shortened name): RxJava 2's io().
package a.a.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {
    public static Scheduler a() {
        return Schedulers.io();
    }
}
