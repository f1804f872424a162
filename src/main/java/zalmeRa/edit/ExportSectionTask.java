/*
 * Sends the elements of a collection, in order, to the slots of a user wave list in a background
 * task, so element p goes to slot p. At most 16 elements are sent: a collection of 20 sends its
 * first 16, and one of 5 sends all 5. A progress monitor names each transfer, and each send
 * through WaveEditor.sendElement is followed by a half-second pause.
 */
package zalmeRa.edit;

import app.presets.VlWaveNames;
import app.garvevia.UserWave;
import app.garvevia.UserWaveList;
import common.SwingTask;
import ixrivia.IxriVia;
import ixrivia.IxriViaCollection;

import java.awt.Component;

import javax.swing.ProgressMonitor;

final class ExportSectionTask extends SwingTask
{
    private Component owner;
    private IxriViaCollection elements;
    private UserWaveList sections;

    ExportSectionTask(Component parent, IxriViaCollection elements, Component owner, UserWaveList sections)
    {
        super(parent);
        this.elements = elements;
        this.owner = owner;
        this.sections = sections;
    }

    @Override
    public final void doInBackground()
    {
        int waveMax;
        IxriVia element;
        UserWave wave;

        // at most 16 user waves
        if (elements.getChildCount() < 16)
            waveMax = elements.getChildCount();
        else
            waveMax = 16;

        ProgressMonitor progressMonitor =
            new ProgressMonitor(owner, "Exporting Custom VL Elements To EX5 via MIDI Interface.", "", 0, waveMax);

        progressMonitor.setProgress(0);
        progressMonitor.setMillisToDecideToPopup(0);
        progressMonitor.setMillisToPopup(0);

        for (int p = 0; p < waveMax; p++)
        {
            element = (IxriVia) elements.getChild(p);
            // The slot is chosen by the same index as the element, so this relies on the list
            // holding at least waveMax slots.
            wave = (UserWave) sections.getChild(p);

            progressMonitor.setNote("Element: " + VlWaveNames.formatWaveLabel(p) + ": "
            					+ element.getElementName());

            WaveEditor.sendElement(element, wave);

            // Wait between elements
            try
            {
                // A fixed pause after each element; an interruption is swallowed and the loop
                // carries on with the next element.
                Thread.sleep(500);
            }
            catch (Exception ex)
            {

            }

            // update progress
            progressMonitor.setProgress(p);
        }

        progressMonitor.close();
    }

    @Override
    public final void done()
    {
        // element transferred
    }
}
