import loadableUtils.utils;

class main$SynchronizedLongBufferStoredAsLinearInts$1 extends utils.IterableIterator<Long> {
    /**
     * This check is unlocked; next() repeats it under the lock before reading.
     */
    public boolean hasNext() {
        return i < ints.size();
    }

    public Long next() {
        // Locking the buffer keeps the bounds check and the read together against writers that
        // lock it.
        synchronized (ints) {
            if (hasNext()) {
                // Each stored int is widened back to a long by expand.
                return ints.expand(ints.data[i++]);
            }
            throw utils.fail("Index out of bounds: " + i);
        }
    }

    public int i = 0;

    final main.SynchronizedLongBufferStoredAsLinearInts ints;

    main$SynchronizedLongBufferStoredAsLinearInts$1(main.SynchronizedLongBufferStoredAsLinearInts ints) {
        this.ints = ints;
    }
}
