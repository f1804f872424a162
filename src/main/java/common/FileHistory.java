/*
 * Keeps a most-recently-used list of file paths and mirrors it as numbered menu items at the end
 * of the main frame's menu, after a separator. The display names, paths, limit and history file
 * location are static, so they are shared by every instance. load reads saved entries into the
 * lists and the menu, add moves or inserts a path at the head and rebuilds the items, and the
 * static save writes the lists back in the order load expects.
 */
package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JMenu;

public final class FileHistory {
    private static final String separator = System.getProperty("file.separator");
    /**
     * displayNames and paths are parallel lists: entry i of each describes the same file, newest
     * first.
     */
    static ArrayList displayNames = new ArrayList(FileHistory.maxItems);
    static ArrayList paths = new ArrayList(FileHistory.maxItems);
    private static int maxItems;
    private static String historyFile;
    MenuProvider frame;
    private JMenu menu;

    // Constructor for loading with fixed history file
    public FileHistory(AbstractMainFrame mainFrame, String file) {
        frame = mainFrame;
        // The history file location is static, so each new instance replaces it for save.
        historyFile = file;

        String numString;

        // The limit comes from the "itemnames.max" system property, defaulting to 9; an unparsable
        // value exits the program and a value of zero or less becomes 9.
        numString = System.getProperty("itemnames.max", "9");
        try {
            maxItems = Integer.parseInt(numString);
        } catch (NumberFormatException ex) {
            ErrorLog.log("Application Error", ex);
            System.exit(1);
        }
        if (maxItems <= 0) {
            maxItems = 9;
        }
        menu = mainFrame.getMenu();
    }

    public static String getFirst(int event) {
        if (!paths.isEmpty()) {
            // The argument is not used; the newest path is returned, or null when the history is
            // empty.
            return (String) paths.get(0);
        }
        return null;
    }

    public final void load() {
        // Load the previously saved file entries, but only up to the
        // maximum number allowed.

        // History file may not yet exist
        if (!new File(historyFile).exists()) {
            return;
        }

        try {
            FileInputStream fileStream = new FileInputStream(historyFile);
            ObjectInputStream inStream = new ObjectInputStream(fileStream);
            // The file holds a count followed by alternating display name and path objects, and
            // the count is capped at maxItems.
            int size = inStream.readInt();
            if (size > maxItems) {
                size = maxItems;
            }
            // The separator is added only when at least one entry will follow it.
            if (size > 0) {
                menu.addSeparator();
            }
            for (int i = 0; i < size; i++) {
                displayNames.add(inStream.readObject());
                paths.add(inStream.readObject());
                HistoryMenuItem historyItem = new HistoryMenuItem(this, (i + 1) + ": " + (String) displayNames.get(i));
                historyItem.setToolTipText((String) paths.get(i));
                historyItem.addActionListener(new HistoryListener(this, i));
                menu.add(historyItem);
            }
            inStream.close();
            fileStream.close();
        } catch (Exception ex) {
            ErrorLog.log("Trouble reading file history entries", ex);
        }
    }

    /**
     * History items always sit at the very end of the menu, so positions are computed from the
     * item count.
     */
    public final void add(String path) {
        // Start by removing this menuitem from the display; we'll add
        // later at the head of the list.

        for (int i = 0; i < paths.size(); i++) {
            if (((String) paths.get(i)).equals(path)) {
                // For example, with 10 menu items and 3 history entries, a match at i = 1 sits at
                // 10 - 3 + 1 = 8.
                int menuPosition = menu.getItemCount() - displayNames.size() + i;
                menu.remove(menuPosition);
                paths.remove(i);
                displayNames.remove(i);
                if (displayNames.isEmpty()) {
                    // When the last entry goes, the separator just above it is removed as well.
                    menu.remove(menuPosition - 1);
                }
                // Restart the scan from the first entry
                i = -1;
            }
        }
        if (displayNames.isEmpty()) {
            menu.addSeparator();
        } else {
            // Remove leading menu items from the current display

            int start = menu.getItemCount() - 1;
            for (int i = 0; i < displayNames.size(); i++) {
                menu.remove(start);
                start--;
            }
        }

        // If we've reached the maximum number that can be added, remove
        // the last entry (which would be the oldest).
        if (displayNames.size() == maxItems) {
            displayNames.remove(maxItems - 1);
            paths.remove(maxItems - 1);
        }

        // We can now add at the head of the list in the array
        displayNames.add(0, setDisplayName(path));
        paths.add(0, path);

        // Redisplay
        for (int i = 0; i < displayNames.size(); i++) {
            HistoryMenuItem historyItem = new HistoryMenuItem(this, (i + 1) + ": " + (String) displayNames.get(i));
            historyItem.setToolTipText((String) paths.get(i));
            historyItem.addActionListener(new HistoryListener(this, i));
            menu.add(historyItem);
        }
    }

    private String setDisplayName(String path) {
        String shortPath = path;
        String temp;
        int len;

        len = path.length();
        // Paths of 50 characters or fewer, or paths with a single separator, are shown unchanged.
        if (len <= 50) {
            return shortPath;
        }
        if (path.indexOf(separator) == path.lastIndexOf(separator)) {
            return shortPath;
        }

        char slash = separator.charAt(0);
        int start = 0;
        // The scan runs downward over the last 44 characters, so start ends at the leftmost
        // separator in that range; for a 60-character path with separators at 30 and 50, start
        // becomes 30.
        for (int i = len - 1; i >= (len - 44); i--) {
            if (path.charAt(i) == slash) {
                start = i;
            }
        }
        if (start > 0) {
            // The result keeps the first three characters, then "..", then the tail from that
            // separator.
            temp = path.substring(0, 3) + ".." + path.substring(start, len);
        } else {
            // With no separator in the tail range, the last 44 characters are kept after "..", the
            // separator and "..".
            temp = path.substring(0, 3) + ".." + separator + ".."
                    + path.substring(len - 44, len);
        }
        shortPath = temp;

        return shortPath;
    }

    public static void save() {
        try {
            // Writes the count and then each name/path pair, the layout load reads back.
            FileOutputStream fileStream = new FileOutputStream(historyFile);
            ObjectOutputStream outStream = new ObjectOutputStream(fileStream);

            int last = displayNames.size();
            outStream.writeInt(last);
            for (int i = 0; i < last; i++) {
                outStream.writeObject(displayNames.get(i));
                outStream.writeObject(paths.get(i));
            }
            outStream.flush();
            outStream.close();
            fileStream.close();
        } catch (Exception ex) {
            ErrorLog.log("Application Error - Trouble saving file history entries", ex);
        }
    }
}
