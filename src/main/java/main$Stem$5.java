import loadableUtils.utils;

class main$Stem$5 implements Runnable {
    /**
     * Runnable wrapper so deleteMe() can be queued and run later.
     */
    public void run() {
        try {
            stem.deleteMe();
        } catch (Exception e) {
            // run() cannot declare checked exceptions, so they are rethrown through utils.
            throw utils.rethrow(e);
        }
    }

    final main.Stem stem;

    main$Stem$5(main.Stem stem) {
        this.stem = stem;
    }

    public String toString() {
        return "deleteMe();";
    }
}
