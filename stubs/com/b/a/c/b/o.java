// Stand-in for the image loader's load failure exception (shortened name).
package com.b.a.c.b;

public class o extends Exception {
    public o(String message, Throwable cause) {
        super(message, cause);
    }
}
