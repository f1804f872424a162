/*
 * Sends each element of a selection to consecutive user wave slots in a background task. It starts
 * at the slot it was given and steps to the next sibling slot after each send, while a progress
 * monitor shows which element is going to which slot. Each send goes through
 * WaveEditor.sendElement and is followed by a half-second pause.
 */
package zalmeRa.edit;

import app.presets.VlWaveNames;
import app.garvevia.UserWave;
import common.SwingTask;
import zalmeRa.transfer.IxriViaSelection;
import ixrivia.IxriVia;

import java.awt.Component;

import javax.swing.ProgressMonitor;

final class ExportElementTask extends SwingTask
{
    /**
     * Component the progress monitor is placed over; the constructor passes its other component to
     * the superclass instead.
     */
    private Component parent3;
    private IxriViaSelection elementSet;
    private UserWave current;

    ExportElementTask(Component parent, Component elementParent, IxriViaSelection element, UserWave wave)
    {
        super(parent);
        parent3 = elementParent;
        elementSet = element;
        current = wave;
    }

    @Override
    public final void doInBackground()
    {
        ProgressMonitor progressMonitor;
        IxriVia element;
        UserWave wave = null;

        // show progress
        progressMonitor = new ProgressMonitor(parent3, "Exporting Custom VL Elements To EX5 via MIDI Interface.",
            "", 0, elementSet.getChildCount());

        progressMonitor.setProgress(0);
        // With both delays at zero the monitor appears at once instead of after Swing's default
        // waiting times.
        progressMonitor.setMillisToDecideToPopup(0);
        progressMonitor.setMillisToPopup(0);

        // target wave
        wave = current;

        // send elements
        for (int e = 0; e < elementSet.getChildCount(); e++)
        {
            element = (IxriVia) elementSet.getChild(e);

            progressMonitor.setNote("Element: " + VlWaveNames.formatWaveLabel(wave.getIndex()) + ": "
            		+ element.getElementName());

            WaveEditor.sendElement(element, wave);

            // Moves to the slot after the one just written, so element e lands e slots after the
            // starting slot; for example, with a start at slot 3, element 2 goes to slot 5.
            wave = (UserWave) wave.getNextSibling();

            // Wait between elements
            try
            {
                Thread.sleep(500);
            }
            catch (Exception ex)
            {

            }

            // update progress
            progressMonitor.setProgress(e);

        }

        progressMonitor.close();

    }

    @Override
    public final void done()
    {
        // element transferred
    }
}
