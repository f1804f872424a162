/*
 * Reads 16 names over MIDI through ExSettings.fetchPatchName and stores each with
 * VlWaveNames.setUserWaveName. A progress monitor can stop the loop. The ports are closed in
 * finally after a full run, a cancel or an exception, and an exception is logged and shown.
 */
package zalmeRa.table;

import common.ErrorLog;
import common.synth.midi.MidiManager;
import ex.sysex.ExSettings;
import zalmeRa.ZalmeRa;
import app.presets.VlWaveNames;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

public final class VlNameImporter
{
    public static void importNames(ZalmeRa zalmeRa)
    {
        ProgressMonitor pm = new ProgressMonitor(zalmeRa, "Importing VL Custom Element Names From EX5 via MIDI.", "", 0, 16);
        pm.setProgress(0);
        pm.setMillisToDecideToPopup(0);
        pm.setMillisToPopup(500);

        try
        {
            MidiManager.openPorts();
            
            for( int i = 0; i < 16; ++i )
            {
                VlWaveNames.setUserWaveName(i, ExSettings.fetchPatchName(i));

                // Progress peaks at 15 against a maximum of 16, so the monitor never closes itself
                // and pm.close below is needed.
                pm.setProgress( i );
                pm.setNote("VL Custom Element: " + VlWaveNames.formatWaveLabel(i) );

                // Cancel is checked after each fetch, so the current slot is stored before the
                // loop stops.
                if ( pm.isCanceled() )
                    break;
            }
        }
        catch (Exception ex)
        {
            ErrorLog.log("Application Error", ex);
            JOptionPane.showMessageDialog(zalmeRa, ex.getMessage(), "ex.factory", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            //==============================================================
            // Close Midi Input & Out ports
            //==============================================================
            MidiManager.closePorts();
        }

        pm.close();
    }
}
