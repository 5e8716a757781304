/*
 * A callback with one untyped answer; each receiver casts it to the type its step sends.
 */
package joke.internal;

/**
 * One answer from a step of the login: a Boolean from preLogin, an Integer (1 loaded, else failed)
 * from a plugin load.
 */
public interface ResultCallback {
    void onResult(Object o);
}
