/*
 * OK-button handler for the export options dialog. It clears cancelled, copies all eight checkbox
 * states into the dialog's flags, then hides and disposes the dialog, which ends the modal show
 * call.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{
    private ExportOptionsDialog dialog;
    
    OkListener(ExportOptionsDialog edialog)
    {
        this.dialog=edialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.cancelled = false;
        // Boxes not added for this file type are read as well; they still hold show's preset, so
        // their flags keep their values.
        dialog.voices = dialog.optionsPanel.voicesBox.isSelected();
        dialog.performances = dialog.optionsPanel.performancesBox.isSelected();
        dialog.waves = dialog.optionsPanel.wavesBox.isSelected();
        dialog.samples = dialog.optionsPanel.samplesBox.isSelected();
        dialog.song = dialog.optionsPanel.songBox.isSelected();
        dialog.patterns = dialog.optionsPanel.patternsBox.isSelected();
        dialog.arpeggios = dialog.optionsPanel.arpeggiosBox.isSelected();
        dialog.keymaps = dialog.optionsPanel.keymapsBox.isSelected();
        dialog.dialog.setVisible(false);
        dialog.dialog.dispose();
    }
}
