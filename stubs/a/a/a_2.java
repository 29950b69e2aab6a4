// Stand-in for the stream library's backpressure strategy (shortened name): hands on to RxJava 2's
// BackpressureStrategy of the same name.
package a.a;

public enum a_2 {
    BUFFER
}
