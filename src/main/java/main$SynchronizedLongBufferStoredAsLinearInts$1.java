import loadableUtils.utils;

class main$SynchronizedLongBufferStoredAsLinearInts$1 extends utils.IterableIterator<Long> {
    /**
     * This check is unlocked; next() repeats it under the lock before reading.
     */
    public boolean hasNext() {
        if (i < ints.size()) {
            return true;
        }
        return false;
    }

    public Long next() {
        // Locking the buffer keeps the bounds check and the read together against writers that
        // lock it.
        synchronized (ints) {
            if (hasNext()) {
                main.SynchronizedLongBufferStoredAsLinearInts buffer = ints;
                int[] data = ints.data;
                int index = i;
                i++;
                // Each stored int is widened back to a long by expand.
                return Long.valueOf(buffer.expand(data[index]));
            }
            throw utils.fail(new StringBuilder("Index out of bounds: ").append(i).toString());
        }
    }

    public int i = 0;

    final main.SynchronizedLongBufferStoredAsLinearInts ints;

    main$SynchronizedLongBufferStoredAsLinearInts$1(main.SynchronizedLongBufferStoredAsLinearInts ints) {
        this.ints = ints;
    }
}
