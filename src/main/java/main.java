import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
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
 * stem: a window of tasks beside the DB's own window. Stem declares no anonymous class and
 * VScrollingWrapLayout no local one: javac would name them like the task and helper files.
 */
public class main {

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        for (String file : args.length == 0 ? new String[]{"db.txt"} : args)
            host.stems.add(new Stem(host, new DB(new File(file))));
    }

    public static class Host {
        List<Stem> stems = new ArrayList<>();

        /** Disposes the DB's window and opens its file anew for the stem that held it. */
        void reopenDB(DB db) throws IOException {
            db.dispose();
            DB reopened = new DB(db.file);
            for (Stem stem : stems)
                if (stem.db == db) stem.db = reopened;
        }

        void cleanExit() {
            for (Stem stem : new ArrayList<>(stems))
                stem.deleteMe();
            System.exit(0);
        }
    }

    public static class Stem {
        Host host;
        DB db;
        JFrame frame = new JFrame("Stem");

        Stem(Host host, DB db) {
            this.host = host;
            this.db = db;
            VScrollingWrapLayout layout = new VScrollingWrapLayout();
            layout.centeredHorizontally = true;
            frame.setLayout(layout);
            Runnable[] tasks = {new main$Stem$5(this), new main$Stem$6(this), new main$Stem$8(this), new main$Stem$9(this)};
            for (Runnable task : tasks) {
                JButton button = new JButton(task.toString());
                button.addActionListener(e -> task.run());
                frame.add(button);
            }
            frame.setSize(400, 120);
            frame.setVisible(true);
        }

        void deleteMe() {
            host.stems.remove(this);
            frame.dispose();
            db.dispose();
        }
    }

    /** The stem's database: a text file of one long number a line, shown in its own window. */
    public static class DB extends JFrame {
        File file;
        SynchronizedLongBufferStoredAsLinearInts values = new SynchronizedLongBufferStoredAsLinearInts();

        DB(File file) throws IOException {
            super(file.getName());
            this.file = file;
            if (file.exists())
                for (String line : Files.readAllLines(file.toPath()))
                    if (!line.trim().isEmpty()) values.add(Long.parseLong(line.trim()));
            JPanel panel = new JPanel(new VScrollingWrapLayout());
            for (long value : values)
                panel.add(new JLabel(" " + value + " "));
            add(new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
            setBounds(0, 130, 300, 200);
            setVisible(true);
        }
    }

    /** Longs stored as ints on a line from a base, the first value added. */
    public static class SynchronizedLongBufferStoredAsLinearInts implements Iterable<Long> {
        long base;
        int[] data = new int[0];
        int size;

        public synchronized void add(long value) {
            if (size == 0) base = value;
            long diff = value - base;
            // The sign check catches a difference that overflowed long.
            if (diff != (int) diff || (value >= base) != (diff >= 0))
                throw utils.fail("Value out of int range from base " + base + ": " + value);
            if (size == data.length) data = Arrays.copyOf(data, utils.max(8, size * 2));
            data[size++] = (int) diff;
        }

        /** Unsynchronized: the iterator's hasNext() reads it without the lock. */
        public int size() {
            return size;
        }

        long expand(int value) {
            return base + value;
        }

        public Iterator<Long> iterator() {
            return new main$SynchronizedLongBufferStoredAsLinearInts$1(this);
        }
    }

    /** Wraps components into lines as wide as the container; the lines' height is the preferred height. */
    public static class VScrollingWrapLayout implements LayoutManager {
        boolean centeredHorizontally;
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
            new main$VScrollingWrapLayout$1X(this, target, Arrays.asList(target.getComponents())).run();
            // A new height reaches an enclosing scroll pane only through another layout pass.
            if (!preferredSize.equals(before)) target.revalidate();
        }

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }
    }
}
