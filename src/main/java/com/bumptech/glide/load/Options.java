package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Options implements Key {
    private final r.a_2<Option<?>, Object> values = new x1.b_2<>();

    /**
     * Unchecked cast binds the stored Object back to the option's type; safe only because set()
     * accepted a T for this same option.
     */
    private static <T> void f(Option<T> option, Object value, MessageDigest messageDigest) {
        option.g((T) value, messageDigest);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            f(this.values.i(i), this.values.m(i), messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // An option never set yields its own default from c(), not null.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.c();
    }

    public void putAll(Options options) {
        // Copies all entries of the other instance; entries for the same option are replaced by
        // the incoming value.
        this.values.j(options.values);
    }

    public <T> Options set(Option<T> option, T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
