// Stand-in for the stream library's flowable source (shortened name): emits through the emitter.
package a.a;

public interface e_2<T> {
    void a(d_2<T> emitter) throws Exception;
}
