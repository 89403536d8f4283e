import loadableUtils.utils;

class main$Stem$6 implements Runnable {
    public void run() {
        try {
            stem.host.cleanExit();
        } catch (Exception e) {
            throw utils.rethrow(e);
        }
    }

    final main.Stem stem;

    main$Stem$6(main.Stem stem) {
        this.stem = stem;
    }

    /**
     * Returns the wrapped call as text, so a printed task shows what it runs.
     */
    public String toString() {
        return "host.cleanExit()";
    }
}
