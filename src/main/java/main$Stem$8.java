import loadableUtils.utils;

class main$Stem$8 implements Runnable {
    public void run() {
        try {
            // stem.db is read when run, not when built, so later reassignment is seen.
            stem.host.reopenDB(stem.db);
        } catch (Exception e) {
            throw utils.rethrow(e);
        }
    }

    final main.Stem stem;

    main$Stem$8(main.Stem stem) {
        this.stem = stem;
    }

    public String toString() {
        return "host.reopenDB(db)";
    }
}
