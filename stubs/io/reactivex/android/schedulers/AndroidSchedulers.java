// Stand-in for RxAndroid's AndroidSchedulers (served only as an AAR, which Maven puts on no class
// path): RxJava 2 work posted to the main looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class AndroidSchedulers {
    public static Scheduler mainThread() {
        // A new scheduler is made on each call, where RxAndroid returns one shared instance.
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        });
    }
}
