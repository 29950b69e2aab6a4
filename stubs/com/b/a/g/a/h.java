// Stand-in for the image loader's target (shortened name): what a loaded resource is set on.
package com.b.a.g.a;

public interface h<R> {
    void a(R resource);
}
