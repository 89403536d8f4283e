/*
 * Opens a control window per database file: each Stem is a frame of buttons whose tasks act on a
 * shared Host and on the stem's DB window. Host keeps the list of live stems. Tasks reach Host and
 * DB through the stem they were built with, so a DB swapped in by Host is what later clicks see. A
 * DB parses its file into a buffer that stores longs as int offsets from the first value, then
 * lists them as labels. Both windows use a wrap layout that places children left to right, breaks
 * lines at the container width and reports the resulting height as its preferred size.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import loadableUtils.utils;

/**
 * The program's main class, loaded by Starter. Each DB file named on the command line gets a
 * stem: a window of tasks beside the DB's own window.
 */
public class main {

    /**
     * With no arguments a single stem opens on db.txt, resolved against the working directory. A
     * DB constructor that throws, on an unreadable file or a non-numeric line, ends main, and the
     * remaining files get no stem.
     */
    public static void main(String[] args) throws Exception {
        Host host = new Host();
        for (String file : args.length == 0 ? new String[]{"db.txt"} : args)
            host.stems.add(new Stem(host, new DB(new File(file))));
    }

    public static class Host {
        /**
         * Stem's constructor does not add itself, so whoever builds a stem must add it here, as
         * main does.
         */
        List<Stem> stems = new ArrayList<>();

        /** Disposes the DB's window and opens its file anew for the stem that held it. */
        void reopenDB(DB db) throws IOException {
            db.dispose();
            // The new DB rereads the file from scratch and shows its own window, so file edits
            // made since the first load appear.
            DB reopened = new DB(db.file);
            // Matching is by identity, so only the stem holding this exact DB object is repointed.
            // ReopenDBTask and HideDBTask read stem.db on each click, so they then act on the new
            // window.
            for (Stem stem : stems)
                if (stem.db == db) stem.db = reopened;
        }

        void cleanExit() {
            // Iterates over a copy because deleteMe removes each stem from this same list.
            for (Stem stem : new ArrayList<>(stems))
                stem.deleteMe();
            // Exit with status 0 is reached only after every stem has disposed its frame and DB
            // window.
            System.exit(0);
        }
    }

    /**
     * db is reassigned by Host.reopenDB, so code should read it at the time of use rather than
     * keep a reference.
     */
    public static class Stem {
        Host host;
        DB db;
        JFrame frame = new JFrame("Stem");

        Stem(Host host, DB db) {
            this.host = host;
            this.db = db;
            VScrollingWrapLayout layout = new VScrollingWrapLayout();
            layout.centeredHorizontally = true;
            // JFrame forwards setLayout and add to its content pane, which is where StemTest looks
            // for the buttons.
            frame.setLayout(layout);
            // Each task's toString is its button label, and StemTest finds buttons by these exact
            // strings, so relabelling a task means updating the tests.
            Runnable[] tasks = {new DeleteMeTask(this), new CleanExitTask(this), new ReopenDBTask(this), new HideDBTask(this)};
            for (Runnable task : tasks) {
                JButton button = new JButton(task.toString());
                // The listener runs the task on the thread that fires the action, and an exception
                // from run comes out of that call.
                button.addActionListener(e -> task.run());
                frame.add(button);
            }
            frame.setSize(400, 120);
            frame.setVisible(true);
        }

        /**
         * Unregisters first, then closes the frame and whatever stem.db holds now, so after a
         * reopen the replacement window is the one closed.
         */
        void deleteMe() {
            host.stems.remove(this);
            frame.dispose();
            db.dispose();
        }

        /**
         * Each task's run catches any Exception and passes it to utils.rethrow, which returns
         * unchecked exceptions as they are and wraps checked ones, such as the IOException from
         * reopenDB, in a RuntimeException.
         */
        static class DeleteMeTask implements Runnable {
            public void run() {
                try {
                    stem.deleteMe();
                } catch (Exception e) {
                    throw utils.rethrow(e);
                }
            }

            final main.Stem stem;

            DeleteMeTask(main.Stem stem) {
                this.stem = stem;
            }

            public String toString() {
                return "deleteMe();";
            }
        }

        /**
         * Ends the whole program, closing every stem, not just this one.
         */
        static class CleanExitTask implements Runnable {
            public void run() {
                try {
                    stem.host.cleanExit();
                } catch (Exception e) {
                    throw utils.rethrow(e);
                }
            }

            final main.Stem stem;

            CleanExitTask(main.Stem stem) {
                this.stem = stem;
            }

            public String toString() {
                return "host.cleanExit()";
            }
        }

        /**
         * Passes the stem's current DB, so each click reopens the latest window.
         */
        static class ReopenDBTask implements Runnable {
            public void run() {
                try {
                    stem.host.reopenDB(stem.db);
                } catch (Exception e) {
                    throw utils.rethrow(e);
                }
            }

            final main.Stem stem;

            ReopenDBTask(main.Stem stem) {
                this.stem = stem;
            }

            public String toString() {
                return "host.reopenDB(db)";
            }
        }

        /**
         * Hides the DB window without disposing it, and a later reopen still replaces it.
         */
        static class HideDBTask implements Runnable {
            public void run() {
                try {
                    stem.db.hide();
                } catch (Exception e) {
                    throw utils.rethrow(e);
                }
            }

            final main.Stem stem;

            HideDBTask(main.Stem stem) {
                this.stem = stem;
            }

            public String toString() {
                return "db.hide()";
            }
        }
    }

    /** The stem's database: a text file of one long number a line, shown in its own window. */
    public static class DB extends JFrame {
        /**
         * Kept so Host.reopenDB can build a fresh DB from the same path.
         */
        File file;
        SynchronizedLongBufferStoredAsLinearInts values = new SynchronizedLongBufferStoredAsLinearInts();

        DB(File file) throws IOException {
            super(file.getName());
            this.file = file;
            // A missing file gives an empty DB. Blank lines are skipped, and the rest are trimmed
            // and parsed with Long.parseLong, which throws NumberFormatException on anything else.
            // A value too far from the first one makes the buffer throw.
            if (file.exists())
                for (String line : Files.readAllLines(file.toPath()))
                    if (!line.trim().isEmpty()) values.add(Long.parseLong(line.trim()));
            JPanel panel = new JPanel(new VScrollingWrapLayout());
            // Labels are built once here, so later changes to values do not update the window.
            for (long value : values)
                panel.add(new JLabel(" " + value + " "));
            add(new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
            setBounds(0, 130, 300, 200);
            setVisible(true);
        }
    }

    /** Longs stored as ints on a line from a base, the first value added. */
    public static class SynchronizedLongBufferStoredAsLinearInts implements Iterable<Long> {
        /**
         * Set by the first add. Every stored int is an offset from it.
         */
        long base;
        /**
         * data.length is the capacity, and size counts the stored values. Only indexes below size
         * hold values.
         */
        int[] data = new int[0];
        int size;

        public synchronized void add(long value) {
            // The first value becomes the base, so the first stored offset is always 0.
            if (size == 0) base = value;
            // Example: with base 0, adding Integer.MAX_VALUE + 1 gives a diff whose int cast is
            // negative, so it is rejected.
            long diff = value - base;
            // The sign check catches a difference that overflowed long.
            if (diff != (int) diff || (value >= base) != (diff >= 0))
                throw utils.fail("Value out of int range from base " + base + ": " + value);
            // Capacity grows from 0 to 8, then doubles to 16, 32 and so on. A rejected value
            // throws before this step, leaving size and data unchanged.
            if (size == data.length) data = Arrays.copyOf(data, utils.max(8, size * 2));
            data[size++] = (int) diff;
        }

        /** Unsynchronized: the iterator's hasNext() reads it without the lock. */
        public int size() {
            return size;
        }

        /**
         * Reverses the offset taken in add. For base 5,000,000,000 and stored -100,000,000 it
         * returns 4,900,000,000.
         */
        long expand(int value) {
            return base + value;
        }

        public Iterator<Long> iterator() {
            return new ValueIterator(this);
        }

        /**
         * Walks indexes 0 to size-1 in insertion order. Since hasNext rereads size, values added
         * during iteration are visited too.
         */
        static class ValueIterator extends utils.IterableIterator<Long> {
            public boolean hasNext() {
                return i < ints.size();
            }

            public Long next() {
                synchronized (ints) {
                    if (hasNext()) {
                        // Reading inside the buffer's lock means the index check and the array
                        // read see the same size and array that a synchronized add leaves behind.
                        return ints.expand(ints.data[i++]);
                    }
                    // Past the end, next throws a RuntimeException that names the index.
                    throw utils.fail("Index out of bounds: " + i);
                }
            }

            public int i = 0;

            final main.SynchronizedLongBufferStoredAsLinearInts ints;

            ValueIterator(main.SynchronizedLongBufferStoredAsLinearInts ints) {
                this.ints = ints;
            }
        }
    }

    /** Wraps components into lines as wide as the container; the lines' height is the preferred height. */
    public static class VScrollingWrapLayout implements LayoutManager {
        boolean centeredHorizontally;
        /**
         * Holds the size computed by the last layout pass, and (0,0) before the first.
         * preferredLayoutSize returns it without measuring.
         */
        Dimension preferredSize = new Dimension(0, 0);

        void preferredSize(int width, int height) {
            preferredSize = new Dimension(width, height);
        }

        public Dimension preferredLayoutSize(Container target) {
            return preferredSize;
        }

        public Dimension minimumLayoutSize(Container target) {
            return new Dimension(1, 1);
        }

        public void layoutContainer(Container target) {
            Dimension before = preferredSize;
            // A fresh LayoutPass is needed each time because its cursor fields start at zero and
            // are never reset.
            new LayoutPass(this, target, Arrays.asList(target.getComponents())).run();
            // A new height reaches an enclosing scroll pane only through another layout pass.
            if (!preferredSize.equals(before)) target.revalidate();
        }

        /**
         * Components are read from the container on every pass, so nothing is tracked here.
         */
        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        /**
         * One placement pass. x and y are the cursor, lineHeight is the tallest component of the
         * current line, componentsInLine counts that line's components, and i is the index being
         * placed.
         */
        static class LayoutPass {
            final main.VScrollingWrapLayout layout;
            public int x;
            public int maxWidth;
            public int componentsInLine;
            public int y;
            public int i;
            public int lineHeight;
            private final List<Component> components;

            LayoutPass(main.VScrollingWrapLayout wrapLayout, Container target, List<Component> comps) {
                this.layout = wrapLayout;
                components = comps;
                // The container's current width bounds each line and becomes the reported
                // preferred width.
                maxWidth = target.getWidth();
            }

            /** Align components in the current line if the layout is centered horizontally */
            public void finishLine() {
                if (layout.centeredHorizontally) {
                    // Called with i one past the line's last component, so the line is components
                    // i-componentsInLine to i-1. The margin halves the unused width: in a 300-wide
                    // container, a line ending at x=220 moves right by 40. A lone component wider
                    // than the line gets a negative margin, so 150 in a width of 100 moves left by
                    // 25.
                    int extraMargin = (maxWidth - x) / 2;
                    for (int j = i-componentsInLine; j< i; ++j) {
                        // move all components of this line to the right
                        Component comp = components.get(j);
                        Rectangle r = comp.getBounds();
                        comp.setBounds (r.x + extraMargin, r.y, r.width, r.height);
                    }
                }
            }

            /**
             * The reported height is the last line's y plus its height. With no components it is
             * 0, and finishLine does nothing because componentsInLine is 0.
             */
            public void run() {
                // Place the components from left to right
                for (i = 0; i < utils.l(components); ++i) {
                    Component comp = components.get(i);

                    // Determine preferred size
                    Dimension d = comp.getPreferredSize();

                    // Can we fit the component in the current line?
                    boolean in_current_line = !(x + d.width > maxWidth && componentsInLine != 0);

                    // A line's first component is always placed in it, even if wider than
                    // maxWidth, so a width of 0 puts each component on its own line.
                    if (!in_current_line) {
                        // Adjust the previous set of components
                        // (for example for horizontal centering)
                        finishLine();

                        // place component in a new line
                        y += lineHeight;
                        // y has already moved past the finished line, and the new line's height
                        // starts from 0.
                        lineHeight = 0;
                        componentsInLine = 0;
                        x = 0;
                    }

                    // add component
                    comp.setBounds(x, y, d.width, d.height);

                    // next
                    x += d.width;
                    // A line's height is its tallest component, so heights 20 and 30 give 30.
                    lineHeight = utils.max(d.height, lineHeight);
                    componentsInLine++;
                }

                // Are the components centered horizontally?
                finishLine();

                // calculate preferred layout
                layout.preferredSize(maxWidth, y + lineHeight);
            }
        }
    }
}
