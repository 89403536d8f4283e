package loadableUtils;

import java.util.Collection;
import java.util.Iterator;

/** Shared helpers of the main class's nested classes. */
public class utils {

    /** Returns what to throw: a RuntimeException as it is, a checked exception wrapped; an Error is thrown here. */
    public static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) throw (Error) e;
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /**
     * Returns rather than throws, so a call site reads "throw fail(...)" and the compiler sees the
     * branch end.
     */
    public static RuntimeException fail(String msg) {
        return new RuntimeException(msg);
    }

    /**
     * A null collection counts as empty, so callers need no null check before asking for its size.
     */
    public static int l(Collection c) {
        return c == null ? 0 : c.size();
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /** An iterator that can stand in a for-each loop. */
    public abstract static class IterableIterator<A> implements Iterator<A>, Iterable<A> {
        /**
         * Returns itself, so every loop over it shares one cursor and it can be walked only once.
         */
        public Iterator<A> iterator() {
            return this;
        }
    }
}
