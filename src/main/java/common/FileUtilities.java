/*
 * Shortens a file path so that it fits the width of a JLabel, by keeping a decreasing number of
 * leading path elements and replacing the rest before the file name with "...".
 */
package common;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.border.Border;

public class FileUtilities {
    private FileUtilities() {
    }

    public static String shorten(String longPath, JLabel label) {

        // The label must already have a graphics context, because text width is measured with its
        // current font.
        Graphics g = label.getGraphics();
        FontMetrics fm = g.getFontMetrics(label.getFont());

        int pathWidth = fm.stringWidth(longPath);
        int labelWidth = label.getWidth();
        int width = labelWidth;

        Border border = label.getBorder();

        if (border != null) {
            Insets borderInsets = border.getBorderInsets(label);
            width = width - borderInsets.left;
            width = width - borderInsets.right;
        } else {
            // With no border, 10 pixels are reserved instead of the border insets.
            width = width - 10;
        }

        if (pathWidth < width) {
            return longPath;
        }

        // This is a regex for a single backslash; a path with any "/" is split on "/" instead.
        String separator = "\\\\";

        String path = longPath;

        if (path.indexOf("/") != -1) {
            separator = "/";
        }

        String shortPath = longPath;

        String[] split = path.split(separator);
        int len = split.length;

        while (pathWidth > width) {
            // Each pass keeps one fewer leading element until the text fits; if none are left,
            // only the file name is returned.
            shortPath = shortenPath(longPath, len);
            pathWidth = label.getGraphics().getFontMetrics(label.getFont()).stringWidth(shortPath);
            len--;

            if (len == 0) {
                return new File(longPath).getName();
            }
        }
        return shortPath;
    }

    private static String shortenPath(String longPath, int n) {
        String separator = "\\\\";
        String charSequence = "\\";

        if (longPath.indexOf("/") != -1) {
            separator = "/";
            charSequence = "/";
        }

        String[] split = longPath.split(separator);
        int len = split.length;

        // A path with no more than n + 1 elements beyond the first is returned unchanged.
        if (((len - 1) <= n)) {
            return longPath;
        }
        StringBuilder result = new StringBuilder();

        int i = 0;
        int pos = longPath.indexOf(":");
        boolean isUNC = false;

        // A drive prefix such as "C:\" is copied as its first pos + 2 characters, and split[0] is
        // skipped.
        if (pos > 0) {
            result.append(longPath.substring(0, pos + 2));
            i++;

            if ((longPath.indexOf(":/") > 0) && (split[0].length() > 2)) {
                result.append("/");
            }
        } else {
            // Without a colon, a leading double backslash marks a network path and is kept.
            String prefix = longPath.substring(0, 2);

            isUNC = prefix.equals("\\\\");

            if (isUNC) {
                result.append("\\\\");
            }
        }

        // Copies elements 0 through n, each followed by the separator.
        while (i <= n) {
            result.append(split[i]).append(charSequence);
            i++;
        }

        if (i == (len - 1)) {
            result.append(split[len - 1]);
        } else {
            // For "/a/b/c/d/e/f.txt" and n = 2, the result is "/a/b/.../f.txt".
            result.append("...").append(charSequence).append(split[len - 1]);
        }

        return result.toString();
    }

    public static void main(String[] args) {
        String path = "/Users/jsmith/Synth Data/Montage/221129 Testing/MontageUser 221129.X7U";
        // Prints a sample path shortened with n = 3.
        System.out.println(FileUtilities.shortenPath(path, 3));
    }
}
