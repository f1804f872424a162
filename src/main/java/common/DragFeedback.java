/*
 * Holds static state for one drag-and-drop gesture at a time over tables and trees, and draws its
 * feedback. startDrag or startDragWithSpan records the transfer, the target node and how many rows
 * are dragged. showDragLabel builds a half-transparent image of the dragged text. The table and
 * tree indicator methods work out row bounds and hand them to paintDropIndicator, which draws the
 * image plus a drop line or a box straight onto the component. dirtyRect remembers what was drawn
 * last, so each new frame and repaintDirty first repaint that area. showDragLabel must run before
 * any indicator is shown, because the indicator uses its image.
 */
package common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

import common.synth.DocumentNode;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import zalmeRa.table.ObjectTable;
import zalmeRa.table.ObjectTree;

public class DragFeedback {
    
    private static Transferable transferData = null;
    private static DocumentNode dropTarget = null;
    
    private static boolean dragging = false;
    private static int dropIndex = 0;
    /**
     * Thickness in pixels of the drop line and of each edge of the box.
     */
    private static int dropLineThickness = 2;
    private static BufferedImage dragImage;
    private static JLabel dragLabel;
    /**
     * Reset to (0, 0) whenever the image is rebuilt, so the image's top-left corner sits at the
     * pointer.
     */
    private static Point dragOffset = new Point();
    private static TreePath dragPath = null;
    
    private static Rectangle2D.Float fullWidthLine = new Rectangle2D.Float();
    private static Rectangle2D.Float topEdge = new Rectangle2D.Float();
    private static Rectangle2D.Float bottomEdge = new Rectangle2D.Float();
    private static Rectangle2D.Float leftEdge = new Rectangle2D.Float();
    private static Rectangle2D.Float rightEdge = new Rectangle2D.Float();
    /**
     * The area painted by the previous indicator call; it is repainted before anything new is
     * drawn so old feedback does not linger.
     */
    private static Rectangle2D dirtyRect = new Rectangle2D.Float();
    private static Point mouseLocation = new Point();
    private static Rectangle labelBounds;
    /**
     * The row where the label was created; a rowIndex above it puts the drop line under the row,
     * otherwise over it.
     */
    private static int rowThreshold = 0;
    /**
     * Number of rows being dragged; it scales the box height, the label height and how many tree
     * rows are checked for width.
     */
    private static int rowSpan = 0;
    
    private static Color indicatorColor = new Color(Color.red.getRed(), Color.red.getGreen(), Color.red.getBlue(), 255);
    
    /**
     * Sums the widths of every column in the row under p. For example, three columns 100, 50 and
     * 80 wide give a rectangle starting at column 0's x that is 230 wide.
     */
    private static Rectangle getRowBounds(JTable table, Point p) {

        int row = table.rowAtPoint(p);
        Rectangle rect = table.getCellRect(row, 0, false);

        for(int i = 1; i < table.getColumnCount(); i++) {
            Rectangle r = table.getCellRect(row, i, false);
            rect.width += r.width;
        }

        return rect;

    }
    
    /**
     * Only clears the flag; the transfer data and target stay until the next startDrag.
     */
    public static void stopDrag() {
        dragging = false;
    }
    
    /**
     * The label is sized to the text width plus 40 by one row high. For example, text 60 pixels
     * wide gives a 100 × rowHeight image.
     */
    public static void showDragLabel(String value, int rowIndex, int rowHeight) {
        dragLabel = new JLabel(value);
        dragLabel.setHorizontalAlignment(SwingConstants.CENTER);
        FontMetrics metrics = dragLabel.getFontMetrics(dragLabel.getFont());
        dragLabel.setSize(metrics.stringWidth(dragLabel.getText()) + 40, rowHeight);
        labelBounds = new Rectangle();
        labelBounds.width = dragLabel.getWidth();
        labelBounds.height = dragLabel.getHeight();
        rowThreshold = rowIndex;
        paintDragImage();

    }
    
    /**
     * Rebuilds dragImage from dragLabel and labelBounds, so both must already be set.
     */
    private static void paintDragImage() {

        dragOffset.setLocation(0, 0);

        dragImage = new BufferedImage(
            (int) labelBounds.getWidth(),
            (int) labelBounds.getHeight(),
            BufferedImage.TYPE_INT_ARGB_PRE
        );

        Graphics2D g2 = dragImage.createGraphics();

        // SRC with an extra alpha of 0.5 writes the label's pixels at half opacity, replacing
        // rather than blending with the empty image.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.5f));

        dragLabel.paint(g2);

        Icon ic = dragLabel.getIcon();
        int nStartOfText = (ic == null) ? 0 : ic.getIconWidth() + dragLabel.getIconTextGap();

        // DST_OVER paints the grey only beneath what is already there, so the text stays on top of
        // the grey. With no icon the fill starts at x = 0.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, 0.5f));
        g2.setPaint(Color.lightGray);
        g2.fillRect(nStartOfText, 0, (int) labelBounds.getWidth(), dragImage.getHeight());

        g2.dispose();

    }
    
    public static int getDropIndex() { return dropIndex; }
    public static DocumentNode getDropTarget() { return dropTarget; }
    public static Transferable getTransferData() { return transferData; }
    public static TreePath getDragPath() { return dragPath; }
    public static Point getMouseLocation() { return mouseLocation; }
    public static boolean isDragging() { return dragging; }
    
    /**
     * Compares by reference, so only the exact node passed to startDrag matches.
     */
    public static boolean isDropTarget(DocumentNode n) {
        if(dropTarget == n) {
            return true;
        } else return false;
    }
    
    /**
     * Draws through getGraphics rather than through paint, so anything drawn here lasts only until
     * the area is next repainted. That is why every drawn region is added to dirtyRect.
     */
    private static void paintDropIndicator(JComponent target, Point p,
            Rectangle r, int lineY, boolean snap, boolean binaryDrop,
            boolean glassHit) {

        Graphics2D g2 = (Graphics2D) target.getGraphics();
        // Must run before dirtyRect is reassigned, so the region erased is the one drawn by the
        // previous call.
        target.paintImmediately(dirtyRect.getBounds());

        // When snapping, the image keeps the pointer's x but takes the row's top as its y, so it
        // lines up with the row.
        if(snap) {
            dirtyRect.setRect(p.x - dragOffset.x, r.getY(), (float) dragImage.getWidth(), (float) dragImage.getHeight());
        } else {
            dirtyRect.setRect(p.x - dragOffset.x, p.y - dragOffset.y, (float) dragImage.getWidth(), (float) dragImage.getHeight());
        }

        g2.drawImage(dragImage, AffineTransform.getTranslateInstance(dirtyRect.getX(), dirtyRect.getY()), null);

        // The line or box is drawn only when both snapping and the last flag are set; otherwise
        // just the image follows the pointer.
        if(snap && glassHit) {

            if(binaryDrop) {
                
                fullWidthLine.setRect(
                    0,
                    (float) lineY,
                    (float) target.getWidth(),
                    (float) dropLineThickness
                );

                g2.setColor(indicatorColor);
                g2.fill(fullWidthLine);

                // The union grows the erase area so the next call also clears the line.
                dirtyRect = dirtyRect.createUnion(fullWidthLine);
            } else {
                // draw a box around the rows
                g2.setColor(indicatorColor);

                topEdge.setRect(
                    (float) r.x,
                    (float) r.y,
                    (float) r.width,
                    (float) dropLineThickness
                );

                bottomEdge.setRect(
                    (float) r.x,
                    (float) (r.y + r.height - dropLineThickness),
                    (float) r.width,
                    (float) dropLineThickness
                );

                leftEdge.setRect(
                    (float) r.x,
                    (float) r.y,
                    (float) dropLineThickness,
                    (float) (r.height - dropLineThickness)
                );

                rightEdge.setRect(
                    (float) (r.x + r.width),
                    (float) r.y,
                    (float) dropLineThickness,
                    (float) r.height);

                g2.fill(topEdge);
                g2.fill(bottomEdge);
                g2.fill(leftEdge);
                g2.fill(rightEdge);

                // createUnion returns a new rectangle; the following add calls extend that same
                // rectangle in place.
                dirtyRect = dirtyRect.createUnion(topEdge);
                dirtyRect.add(bottomEdge);
                dirtyRect.add(leftEdge);
                dirtyRect.add(rightEdge);

            }

        }

    }
    
    public static void showListDropIndicator(Point p, ObjectTable table, int rowIndex, boolean snap, boolean binaryDrop, boolean glassHit) {
        // Passes true as showIndicator and forwards glassHit as afterDropRow.
        showTableDropIndicator(p, table, rowIndex, snap, binaryDrop, true, glassHit);
    }
    
    public static void showTableDropIndicator(Point p, JTable table, int rowIndex, boolean snap, boolean binaryDrop, boolean showIndicator, boolean afterDropRow) {

        int lineY = 0;
        int skewRows = 0;
        // On a specification version of 1.6 or later, for example "1.8", this gives 1.8 ≥ 1.6, so
        // skewRows becomes 1 and shifts the line and box by a few pixels.
        float specVer = Float.valueOf(System.getProperties().getProperty("java.specification.version"));

        if(specVer >= 1.6) skewRows = 1;

        Rectangle r = DragFeedback.getRowBounds(table, p);

        if(binaryDrop) {

            if(rowIndex > rowThreshold) {
                // Example: the drag started at row 2 and the pointer is over row 5 (r.y = 80,
                // height 16), so lineY = 80 + 16 − 2 + 2 = 96. With afterDropRow set, r.y becomes
                // 96 so a snapped image sits below the row.
                lineY = (r.y + r.height - dropLineThickness + (skewRows << 1));
                if(afterDropRow) r.y += r.height;
            } else {
                lineY = (r.y - (skewRows << 1));
            }

        } else {
            // bounds of the box around the dragged rows
            r.y -= (skewRows * 3);
            // Example with skew: row height 16 and a rowSpan of 3 give (16 + 1) × 3 + 5 = 56, with
            // the box moved up 3 pixels.
            r.height = (r.height + 1) * rowSpan;
            if(skewRows != 0) r.height += 5;
        }

        mouseLocation = p;

        paintDropIndicator(table, p, r, lineY, snap, binaryDrop, showIndicator);
        
    }
    
    public static void showTreeNodeDropIndicator(Point p, ObjectTree table, int rowIndex, boolean snap, boolean binaryDrop, boolean glassHit) {
        showTreeDropIndicator(p, table, rowIndex, snap, binaryDrop, true, glassHit);
    }
    
    /**
     * Uses the path nearest to the pointer, so a point below the last row still resolves to a row.
     */
    public static void showTreeDropIndicator(Point p, JTree table, int rowIndex, boolean snap, boolean binaryDrop, boolean showIndicator, boolean afterDropRow) {

        int lineY = 0;
        int skewRows = 0;
        float specVer = Float.valueOf(System.getProperties().getProperty("java.specification.version"));

        if(specVer >= 1.6) skewRows = 1;

        TreePath path = table.getClosestPathForLocation(p.x, p.y);

        int tableRow = table.getClosestRowForLocation(p.x, p.y);

        Rectangle r = table.getPathBounds(path);

        // Widens the box to the widest of the rowSpan rows starting at the nearest row. Rows past
        // the end give null paths and are skipped.
        for(int i = 0; i < rowSpan; i++) {
            TreePath tp = table.getPathForRow(tableRow + i);
            if(tp != null && table.getPathBounds(tp).width > r.width) r.width = table.getPathBounds(tp).width;
        }

        if(binaryDrop) {

            if(rowIndex > rowThreshold) {
                lineY = r.y + (int) r.getHeight();
                if(afterDropRow) r.y += r.height;
            } else {
                lineY = (r.y - (skewRows << 1));
            }

        } else {
            // bounds of the box around the dragged rows
            r.y -= (skewRows << 1);
            r.x -= (skewRows * 3);
            // Example: row height 18 and a rowSpan of 2 give 36 + 4 = 40, with the box shifted 2
            // up and 3 left and made 3 wider.
            r.height = (r.height) * rowSpan;
            r.height += (skewRows << 2);
            r.width += (skewRows * 3);
        }

        mouseLocation = p;

        // Unlike the nearest-path lookups above, this is null when the pointer is not over a row.
        dragPath = table.getPathForLocation(p.x, p.y);
        paintDropIndicator(table, p, r, lineY, snap, binaryDrop, showIndicator);
        
    }
    
    public static void repaintDirty(JComponent target) {
        // Erases the last drawn feedback by repainting only the remembered area.
        target.paintImmediately(dirtyRect.getBounds());
    }
    
    public static void setDropIndex(int index) {
        DragFeedback.dropIndex = index;
    }
    
    public static void updateDragLabelHeight(int rowHeight) {
        // Requires showDragLabel first. For example, a row height of 16 and a rowSpan of 3 give a
        // 48-pixel-high label, and the image is rebuilt to match.
        dragLabel.setSize(dragLabel.getWidth(), rowHeight * rowSpan);
        labelBounds.height = rowHeight * rowSpan;
        paintDragImage();
    }
    
    public static void setDropListener(ElementNode n, ExSynth frame) {

    }
    
    /**
     * The asserts only take effect when assertions are enabled. rowSpan is reset to 1, so any span
     * from an earlier startDragWithSpan is dropped.
     */
    public static void startDrag(Transferable t, DocumentNode target) {
        assert target != null;
        assert t != null;
        transferData = t;
        dropTarget = target;
        rowSpan = 1;
    }
    
    public static void startDragWithSpan(Transferable t, DocumentNode target, int span) {
        assert target != null;
        assert t != null;
        transferData = t;
        dropTarget = target;
        rowSpan = span;
    }
    
    public static void startDragging() {
        dragging = true;
    }
    
}
