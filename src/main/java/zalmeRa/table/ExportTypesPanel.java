/*
 * Checkbox panel inside the export options dialog. It creates all eight boxes from the dialog's
 * current flags but adds only the boxes that fit the document's file type. OkListener later reads
 * every box through these fields.
 */
package zalmeRa.table;

import common.FileType;
import zalmeRa.ExSynth;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

final class ExportTypesPanel extends JPanel
{
    JCheckBox voicesBox;
    JCheckBox performancesBox;
    JCheckBox wavesBox;
    JCheckBox samplesBox;
    JCheckBox songBox;
    JCheckBox patternsBox;
    JCheckBox arpeggiosBox;
    JCheckBox keymapsBox;

    private ExportOptionsDialog dialog;

    ExportTypesPanel(ExportOptionsDialog edialog, ExSynth document)
    {
        super();
        this.dialog = edialog;

        // Each box starts in the state show preset for this file type, so for S1M the hidden
        // Voices box is unchecked and OkListener reads false from it.
        voicesBox = new JCheckBox("Voices", edialog.voices);
        performancesBox = new JCheckBox("Performances", edialog.performances);
        wavesBox = new JCheckBox("Waves", edialog.waves);
        samplesBox = new JCheckBox("Samples", edialog.samples);
        songBox = new JCheckBox("Song", edialog.song);
        patternsBox = new JCheckBox("Patterns", edialog.patterns);
        arpeggiosBox = new JCheckBox("Arpeggios", edialog.arpeggios);
        keymapsBox = new JCheckBox("Keymaps", edialog.keymaps);

        // Transparent boxes let the dialog's brushed background show through.
        voicesBox.setOpaque(false);
        performancesBox.setOpaque(false);
        wavesBox.setOpaque(false);
        samplesBox.setOpaque(false);
        songBox.setOpaque(false);
        patternsBox.setOpaque(false);
        arpeggiosBox.setOpaque(false);
        keymapsBox.setOpaque(false);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Export"));
        // In a vertical BoxLayout this strut adds a 5-pixel width and no preferred height.
        add(Box.createHorizontalStrut(5));

        // A type other than S1A, S1Y or S1M adds no boxes, leaving only the strut inside the
        // titled border.
        if ( document.getFileType()==FileType.S1A )
        {
            add(voicesBox);
            add(performancesBox);
            add(wavesBox);
            add(samplesBox);
            add(songBox);
            add(patternsBox);
            add(arpeggiosBox);
            add(keymapsBox);
        }
        else if ( document.getFileType()==FileType.S1Y )
        {
            add(voicesBox);
            add(performancesBox);
        }
        else if ( document.getFileType()==FileType.S1M )
        {
            add(wavesBox);
            add(samplesBox);
        }
    }
}
