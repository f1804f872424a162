/*
 * Builds the statistics report for the main frame's database and device model, under a wait
 * cursor.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ReportActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ReportActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);

        AbstractMainFrame mainFrame = (AbstractMainFrame) owner;

        // The database's describeEntries supplies the rows the statistics dialog displays.
        Vector songData = mainFrame.getDatabase().describeEntries();

        StatisticsDialogController statisticsDialogController = new StatisticsDialogController();
        // The dialog is given the main frame as parent, plus the device model, so the report is
        // tied to the current device.
        statisticsDialogController.showStatistics(mainFrame, mainFrame.getDeviceModel(), songData);
        CursorUtil.clearWaitCursor(owner);
    }
}
