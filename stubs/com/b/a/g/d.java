// Stand-in for the image loader's request listener (shortened name): the first a(...) hears of a
// loaded resource, the second of a failure; returning true means the listener set the target.
package com.b.a.g;

import com.b.a.c.a_2;
import com.b.a.c.b.o;
import com.b.a.g.a.h;

public interface d<R> {
    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);

    boolean a(o e, Object model, h<R> target, boolean isFirstResource);
}
