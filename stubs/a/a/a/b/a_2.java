// Stand-in for the stream library's Android main-thread scheduler (shortened name): RxJava 2 work
// posted to the main looper.
package a.a.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class a_2 {
    public static Scheduler a() {
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        });
    }
}
