// Stand-in for the image loader's request options (shortened name): a(res) the placeholder
// drawable, b(res) the error drawable.
package com.b.a.g;

public class e {
    public int placeholder;
    public int error;

    public e a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public e b(int errorRes) {
        error = errorRes;
        return this;
    }
}
