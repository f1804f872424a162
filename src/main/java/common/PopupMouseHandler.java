package common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import common.synth.BaseTable;

/**
 * Opens the table's popup menu on a popup-trigger click, first selecting the clicked row unless
 * the click lands on the current selection.
 */
final class PopupMouseHandler extends MouseAdapter {
    private BaseTable table;
    private WindowViewPane view;

    public PopupMouseHandler(WindowViewPane view, BaseTable table) {
        this.view = view;
        this.table = table;
    }

    private void showPopup(MouseEvent e) {
        // select the row if it's not already (or part of) the current selection
        if (!table.isClickOnSelection(e)) {
            table.selectRow(table.rowAtPoint(e.getPoint()));
        }

        // display the table popup menu
        table.createPopupMenu(e).show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Both press and release are checked because platforms differ in which of the two events is
     * the popup trigger.
     */
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }
}
