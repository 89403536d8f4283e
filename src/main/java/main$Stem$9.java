import loadableUtils.utils;

class main$Stem$9 implements Runnable {
    public void run() {
        try {
            stem.db.hide();
        } catch (Exception e) {
            // run() cannot declare checked exceptions, so each goes through utils.rethrow.
            throw utils.rethrow(e);
        }
    }

    final main.Stem stem;

    main$Stem$9(main.Stem stem) {
        this.stem = stem;
    }

    public String toString() {
        return "db.hide()";
    }
}
