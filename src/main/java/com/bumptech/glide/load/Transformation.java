package com.bumptech.glide.load;

import android.content.Context;

import d1.v_2;

public interface Transformation<T> extends Key {
    /**
     * Returns a resource of the same type, sized to the given width and height.
     */
    v_2<T> transform(Context context, v_2<T> resource, int width, int height);
}
