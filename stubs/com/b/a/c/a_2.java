// Stand-in for the image loader's data source enum (shortened name): where a resource came from.
package com.b.a.c;

public enum a_2 {
    LOCAL
}
