// Stand-in for Play Games' answer wrapper (com.google.android.gms.games.AnnotatedData): holds the data
// a load answered.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
