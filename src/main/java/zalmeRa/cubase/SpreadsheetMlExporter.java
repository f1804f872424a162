/*
 * Builds a SpreadsheetML workbook that lists the contents of a loaded synth file, one sheet or
 * more per kind of content. export first decides which kinds to write: for the S1A, S1M and S1Y
 * file types it shows an ExportOptionsDialog and copies the user's choices into the boolean flag
 * fields, and for S1V, S1S, S1P and S1R it turns on the single matching flag. It then derives a
 * default .xml name from the input file, asks for the target with a save dialog, and fills a
 * WorkbookWriter with the sheets whose flags are set before saving it. The two private helpers
 * build the voice sheets and read the bankNames and voiceSetSuffixes fields.
 */
package zalmeRa.cubase;

import common.ErrorLog;
import common.NoteNames;
import common.RowElement;
import common.WorkbookWriter;
import common.WorksheetElement;
import common.XmlFileFilter;

import zalmeRa.ExSynth;
import zalmeRa.table.ExportOptionsDialog;

import app.codec.Voice;
import app.keymap.AbstractKeymap;
import app.keymap.EmptyKeymap;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;
import app.pattern.Pattern;
import app.sample.Sample;
import app.song.Song;
import music.performance.Performance;
import synth.arpeggio.Arpeggio;
import wave.Wave;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public final class SpreadsheetMlExporter {
    /**
     * Holds the default name derived from the input file, then the absolute path chosen in the
     * save dialog, which is where the workbook is saved.
     */
    private String outputPath;
    /**
     * Eight column headers for the ALT sheets, where each column holds one group of 16 consecutive
     * slots, so bankNames[k] labels slots 16k to 16k+15.
     */
    private String[] bankNames;
    /**
     * Appended to the voice sheet names, and indexed by the voice set number, so only sets 0 and 1
     * are valid; any other value throws ArrayIndexOutOfBoundsException in the helpers.
     */
    private String[] voiceSetSuffixes;
    /**
     * Created anew on each export call and read only for the three file types that show the
     * options dialog.
     */
    private ExportOptionsDialog dataLoader;
    /**
     * Each flag enables one block of sheets in export; the blocks run in the order they appear
     * there, which fixes the sheet order in the workbook.
     */
    private boolean exportVoices;
    private boolean exportPerformances;
    private boolean exportWaves;
    private boolean exportSamples;
    private boolean exportSong;
    private boolean exportPatterns;
    private boolean exportArpeggios;
    private boolean exportKeymaps;
    private boolean useSpreadsheet;
    
    public SpreadsheetMlExporter() {
        this.outputPath = null;
        this.bankNames = new String[] { "Bank A", "Bank B", "Bank C", "Bank D", "Bank E", "Bank F", "Bank G", "Bank H" };
        this.voiceSetSuffixes = new String[] { " I1", " I2" };
        this.exportVoices = false;
        this.exportPerformances = false;
        this.exportWaves = false;
        this.exportSamples = false;
        this.exportSong = false;
        this.exportPatterns = false;
        this.exportArpeggios = false;
        this.exportKeymaps = false;
        this.useSpreadsheet = false;
    }
    
    /**
     * If the options dialog is cancelled, the method returns before any file chooser appears, and
     * if the save dialog is not approved, nothing is written. Any exception while building or
     * saving the workbook is caught and passed to ErrorLog, so callers never see it.
     */
    public final void export(final JFrame frame, final ExSynth synth, final File inputFile, final File outputDir) {
        this.dataLoader = new ExportOptionsDialog(synth);
        // File types with no case here leave every flag as it was, so the save dialog still
        // appears.
        switch (synth.getFileType()) {
            case S1A:
            case S1M:
            case S1Y:
                this.useSpreadsheet = true;
                this.dataLoader.show(frame, "SpreadsheetML");
                if (this.dataLoader.isCancelled()) {
                    return;
                }
                this.exportVoices = this.dataLoader.exportVoices();
                this.exportPerformances = this.dataLoader.exportPerformances();
                this.exportWaves = this.dataLoader.exportWaves();
                this.exportSamples = this.dataLoader.exportSamples();
                this.exportArpeggios = this.dataLoader.exportArpeggios();
                this.exportPatterns = this.dataLoader.exportPatterns();
                this.exportSong = this.dataLoader.exportSong();
                this.exportKeymaps = this.dataLoader.exportKeymaps();
                break;
            case S1V:
                this.exportVoices = true;
                break;
            case S1S:
                this.exportSong = true;
                break;
            case S1P:
                this.exportPatterns = true;
                break;
            case S1R:
                this.exportArpeggios = true;
                break;
            default:
                break;
        }
        final JFileChooser dialog = new JFileChooser();
        dialog.addChoosableFileFilter(new XmlFileFilter());
        dialog.setDialogTitle("Select Output XML File");
        if (outputDir != null) {
            dialog.setCurrentDirectory(outputDir);
        }
        // The default name replaces the text after the last dot, so "bank.s1a" becomes "bank.xml"
        // and "a.b.c" becomes "a.b.xml", while a name with no dot, such as "bank", becomes
        // "bank.xml".
        outputPath = inputFile.getName();
        final int n = outputPath.lastIndexOf('.');
        if (n != -1) {
            outputPath = outputPath.substring(0, n) + ".xml";
        }
        else {
            outputPath += ".xml";
        }
        dialog.setSelectedFile(new File(outputPath));
        boolean proceedSave;
        if (dialog.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            outputPath = dialog.getSelectedFile().getAbsolutePath();
            // The check is case-sensitive, so a chosen "out.XML" is saved as "out.XML.xml".
            if (!outputPath.endsWith(".xml")) {
                outputPath += ".xml";
            }
            proceedSave = true;
        }
        else {
            proceedSave = false;
        }
        if (proceedSave) {
            try {
                // This local copy shadows the field and is the path passed to workbook.save at the
                // end.
                final String outputPath = this.outputPath;
                final WorkbookWriter workbook = new WorkbookWriter();
                // Voice export adds four sheets in a fixed order: the list sheets for voice sets 0
                // and 1, then the ALT sheets for the same sets.
                if (this.exportVoices) {
                    this.addVoiceSheet(workbook, synth, 0);
                    this.addVoiceSheet(workbook, synth, 1);
                    this.addVoiceAltSheet(workbook, synth, 0);
                    this.addVoiceAltSheet(workbook, synth, 1);
                }
                if (this.exportPerformances) {
                    WorksheetElement sheet = workbook.addSheet("Performances");
                    // Column numbers start at 1, and the second argument is the column width.
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 100);
                    sheet.addColumn(3, 60);
                    sheet.addColumn(4, 100);
                    sheet.addColumn(5, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    // Header cells above numeric columns use style 23 and the others use 22; data
                    // rows use 24 for text, 25 for numbers and 26 for the empty comment cell, plus
                    // an offset of 0 or 3 that alternates between groups of rows.
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Bank/Number", 22);
                    row.addCell("String", "Category", 22);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Comment", 22);
                    // Row 1 is the header, so performance idx goes to row idx + 2 and is shown as
                    // number idx + 1.
                    for (int idx = 0; idx < 128; ++idx) {
                        row = sheet.addRow(idx + 2);
                        final Performance per = synth.getPerformanceBank().getPerformance(idx);
                        // The offset changes only at the first slot of each group of 16 and
                        // carries over to the rest, so slots 0 to 15 use offset 0, slots 16 to 31
                        // use 3 and slots 32 to 47 use 0 again. This relies on getIndex following
                        // the loop order from 0.
                        if (per.getIndex() % 16 == 0) {
                            style = ((per.getIndex() / 16 & 0x1) == 0x0) ? 0 : 3;
                        }
                        row.addCell("Number", Integer.toString(per.getIndex() + 1), 25 + style);
                        row.addCell("String", per.slotName(), 24 + style);
                        row.addCell("String", per.getCategoryName(), 24 + style);
                        row.addCell("String", per.getText(), 24 + style);
                        // Each data row ends with an empty cell under the Comment header.
                        row.addCell("String", "", 26 + style);
                    }
                    sheet = workbook.addSheet("Performances (ALT)");
                    sheet.addColumn(1, 70);
                    sheet.addColumn(2, 100);
                    sheet.addColumn(3, 100);
                    sheet.addColumn(4, 100);
                    sheet.addColumn(5, 100);
                    sheet.addColumn(6, 100);
                    sheet.addColumn(7, 100);
                    sheet.addColumn(8, 100);
                    sheet.addColumn(9, 100);
                    row = sheet.addRow(1);
                    // The blank top-left cell shifts the eight bank headers to columns 2 to 9,
                    // above the slot data.
                    row.addEmptyCell();
                    for (int bankIdx = 0; bankIdx < 8; ++bankIdx) {
                        row.addCell("String", this.bankNames[bankIdx], 22);
                    }
                    // The ALT sheet arranges the same 128 performances as a 16 by 8 grid, with
                    // each row giving a position within a group of 16 and its offset alternating
                    // per row.
                    for (int cat = 0; cat < 16; ++cat) {
                        style = (((cat & 0x1) == 0x0) ? 0 : 3);
                        row = sheet.addRow(cat + 2);
                        row.addCell("Number", Integer.toString(cat + 1), 25 + style);
                        for (int bankCol = 0; bankCol < 8; ++bankCol) {
                            // The slot is bankCol * 16 + cat, so the third column header with cat
                            // 5 reads performance (2 << 4) + 5 = 37.
                            row.addCell("String", synth.getPerformanceBank().getPerformance((bankCol << 4) + cat).getText(), 24 + style);
                        }
                    }
                }
                if (this.exportWaves) {
                    WorksheetElement sheet = workbook.addSheet("Waves");
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 60);
                    sheet.addColumn(3, 100);
                    sheet.addColumn(4, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Category", 22);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Comment", 22);
                    // Waves and samples each get 1024 rows, banded in groups of 10: idx 0 to 9 use
                    // offset 0, idx 10 to 19 use 3, and idx 20 to 29 use 0.
                    for (int idx = 0; idx < 1024; ++idx) {
                        if (idx % 10 == 0) {
                            style = ((idx / 10 & 0x1) == 0x0) ? 0 : 3;
                        }
                        row = sheet.addRow(idx + 2);
                        final Wave wav = synth.findWaveBank().getWave(idx);
                        row.addCell("Number", Integer.toString(wav.getIndex() + 1), 25 + style);
                        // The Category column of this sheet is filled from the wave's root note.
                        row.addCell("String", wav.getRootNote(), 24 + style);
                        row.addCell("String", wav.getText(), 24 + style);
                        row.addCell("String", "", 26 + style);
                    }
                }
                if (this.exportSamples) {
                    WorksheetElement sheet = workbook.addSheet("Samples");
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 60);
                    sheet.addColumn(3, 100);
                    sheet.addColumn(4, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Category", 22);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Comment", 22);
                    for (int idx = 0; idx < 1024; ++idx) {
                        if (idx % 10 == 0) {
                            style = ((idx / 10 & 0x1) == 0x0) ? 0 : 3;
                        }
                        row = sheet.addRow(idx + 2);
                        final Sample spl = synth.findSampleBank().getSample(idx);
                        row.addCell("Number", Integer.toString(spl.getIndex() + 1), 25 + style);
                        // The Category column of this sheet is filled from the sample's name.
                        row.addCell("String", spl.getName(), 24 + style);
                        row.addCell("String", spl.getText(), 24 + style);
                        row.addCell("String", "", 26 + style);
                    }
                }
                if (this.exportSong) {
                    // The song sheet has only the header row and one data row, with no banding
                    // offset.
                    WorksheetElement sheet = workbook.addSheet("Song");
                    sheet.addColumn(1, 100);
                    sheet.addColumn(2, 60);
                    sheet.addColumn(3, 400);
                    RowElement row = sheet.addRow(1);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Tracks", 23);
                    row.addCell("String", "Comment", 22);
                    row = sheet.addRow(2);
                    final Song son = synth.getSong();
                    row.addCell("String", son.getText(), 24);
                    row.addCell("String", Integer.toString(son.getTrackCount()), 25);
                    row.addCell("String", "", 26);
                }
                if (this.exportPatterns) {
                    WorksheetElement sheet = workbook.addSheet("Patterns");
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 100);
                    sheet.addColumn(3, 60);
                    sheet.addColumn(4, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Tracks", 23);
                    row.addCell("String", "Comment", 22);
                    // Patterns and arpeggios each list 50 entries, banded in groups of 10 like the
                    // wave sheet.
                    for (int idx = 0; idx < 50; ++idx) {
                        if (idx % 10 == 0) {
                            style = ((idx / 10 & 0x1) == 0x0) ? 0 : 3;
                        }
                        row = sheet.addRow(idx + 2);
                        final Pattern ptn = synth.getPatternBank().getPattern(idx);
                        row.addCell("Number", Integer.toString(ptn.getIndex() + 1), 25 + style);
                        row.addCell("String", ptn.getText(), 24 + style);
                        row.addCell("Number", Integer.toString(ptn.getTrackCount()), 25 + style);
                        row.addCell("String", "", 26 + style);
                    }
                }
                if (this.exportArpeggios) {
                    WorksheetElement sheet = workbook.addSheet("Arpeggios");
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 100);
                    sheet.addColumn(3, 60);
                    sheet.addColumn(4, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Name", 22);
                    row.addCell("String", "Tracks", 23);
                    row.addCell("String", "Comment", 22);
                    for (int idx = 0; idx < 50; ++idx) {
                        if (idx % 10 == 0) {
                            style = ((idx / 10 & 0x1) == 0x0) ? 0 : 3;
                        }
                        row = sheet.addRow(idx + 2);
                        final Arpeggio tne = synth.getArpeggioBank().getArpeggio(idx);
                        row.addCell("Number", Integer.toString(tne.getIndex() + 1), 25 + style);
                        row.addCell("String", tne.getText(), 24 + style);
                        // The Tracks column takes its value from the arpeggio's track count,
                        // written as a number cell.
                        row.addCell("Number", Integer.toString(tne.getTrackCount()), 25 + style);
                        row.addCell("String", "", 26 + style);
                    }
                }
                if (this.exportKeymaps) {
                    WorksheetElement sheet = workbook.addSheet("Keymaps");
                    sheet.addColumn(1, 60);
                    sheet.addColumn(2, 60);
                    sheet.addColumn(3, 100);
                    sheet.addColumn(4, 200);
                    sheet.addColumn(5, 400);
                    RowElement row = sheet.addRow(1);
                    int style = 0;
                    row.addCell("String", "Number", 23);
                    row.addCell("String", "Note", 22);
                    row.addCell("String", "Sample/Pattern", 22);
                    row.addCell("String", "Description", 22);
                    row.addCell("String", "Comment", 22);
                    // Keymaps get one row for each of the 128 note numbers, banded by octave in
                    // groups of 12: notes 0 to 11 use offset 0, 12 to 23 use 3 and 24 to 35 use 0.
                    for (int idx = 0; idx < 128; ++idx) {
                        row = sheet.addRow(idx + 2);
                        if (idx % 12 == 0) {
                            style = ((idx / 12 & 0x1) == 0x0) ? 0 : 3;
                        }
                        final AbstractKeymap kms = synth.getKeymapBank().getKeymap(idx);
                        // A missing keymap gets only the number and note-name cells, both with
                        // style 0, and no type, description or comment cell.
                        if (kms == null) {
                            row.addCell("Number", Integer.toString(idx + 1), 0);
                            row.addCell("String", NoteNames.getNoteName(idx), 0);
                        }
                        else {
                            row.addCell("Number", Integer.toString(idx + 1), 25 + style);
                            row.addCell("String", NoteNames.getNoteName(idx), 24 + style);
                            // The subclass decides the label in the third column and how the
                            // fourth is described: sample keymaps describe themselves from the
                            // whole synth, and track keymaps from the pattern bank.
                            if (kms instanceof SampleKeymap) {
                                final SampleKeymap smk = (SampleKeymap) kms;
                                row.addCell("String", "Sample", 24 + style);
                                row.addCell("String", smk.describe(synth), 24 + style);
                            }
                            else if (kms instanceof TrackKeymap) {
                                final TrackKeymap tmk = (TrackKeymap) kms;
                                row.addCell("String", "Pattern", 24 + style);
                                row.addCell("String", tmk.describe(synth.getPatternBank()), 24 + style);
                            }
                            else if (kms instanceof EmptyKeymap) {
                                row.addCell("String", "Empty", 24 + style);
                                row.addCell("String", "", 24 + style);
                            }
                            else {
                                System.err.println("Internal error processing keymaps");
                            }
                            row.addCell("String", "", 26 + style);
                        }
                    }
                }
                // Nothing reaches the file until this call, so an exception while building any
                // sheet means no workbook is written.
                workbook.save(outputPath);
            }
            catch (Exception ex) {
                ErrorLog.log("Application Error", ex);
            }
        }
    }
    
    /**
     * Writes one list sheet of the 128 voices in the given voice set (0 or 1), with one row per
     * voice, in the same layout and banding as the performance sheet plus Type and Elements
     * columns.
     */
    private void addVoiceSheet(final WorkbookWriter workbook, final ExSynth synth, final int bank) {
        final WorksheetElement sheet = workbook.addSheet("Voices" + this.voiceSetSuffixes[bank]);
        sheet.addColumn(1, 60);
        sheet.addColumn(2, 100);
        sheet.addColumn(3, 60);
        sheet.addColumn(4, 100);
        sheet.addColumn(5, 100);
        sheet.addColumn(6, 60);
        sheet.addColumn(7, 400);
        RowElement row = sheet.addRow(1);
        // each voice set holds 128 voices
        final int base = bank << 7;
        int style = 0;
        row.addCell("String", "Number", 23);
        row.addCell("String", "Bank/Number", 22);
        row.addCell("String", "Category", 22);
        row.addCell("String", "Name", 22);
        row.addCell("String", "Type", 22);
        row.addCell("String", "Elements", 23);
        row.addCell("String", "Comment", 22);
        for (int idx = 0; idx < 128; ++idx) {
            row = sheet.addRow(idx + 2);
            final Voice voi = synth.getVoiceBank().getVoice(base + idx);
            // Banding uses the absolute voice index, so for set 1 index 128 gives 128 / 16 = 8,
            // which is even, and the sheet still starts with offset 0.
            if (voi.getIndex() % 16 == 0) {
                style = ((voi.getIndex() / 16 & 0x1) == 0x0) ? 0 : 3;
            }
            // The Number column shows the absolute index plus 1, so set 1 shows 129 to 256 rather
            // than restarting at 1.
            row.addCell("Number", Integer.toString(voi.getIndex() + 1), 25 + style);
            row.addCell("String", voi.getNameCode(), 24 + style);
            row.addCell("String", voi.getCategoryName(), 24 + style);
            row.addCell("String", voi.getText(), 24 + style);
            row.addCell("String", voi.getVoiceTypeName(), 24 + style);
            // The Elements column holds the count of elements that the voice's element list
            // reports, written as a number cell.
            row.addCell("Number", Integer.toString(voi.getElements().countElements()), 25 + style);
            row.addCell("String", "", 26 + style);
        }
    }
    
    /**
     * Writes the grid view of one voice set: rows are positions 0 to 15 within a group of 16 and
     * columns are the eight groups, with only the voice names in the cells.
     */
    private void addVoiceAltSheet(final WorkbookWriter workbook, final ExSynth synth, final int bank) {
        final WorksheetElement sheet = workbook.addSheet("Voices" + this.voiceSetSuffixes[bank] + " (ALT)");
        sheet.addColumn(1, 70);
        sheet.addColumn(2, 100);
        sheet.addColumn(3, 100);
        sheet.addColumn(4, 100);
        sheet.addColumn(5, 100);
        sheet.addColumn(6, 100);
        sheet.addColumn(7, 100);
        sheet.addColumn(8, 100);
        sheet.addColumn(9, 100);
        RowElement row = sheet.addRow(1);
        row.addEmptyCell();
        final int base = bank << 7;
        for (int bankIdx = 0; bankIdx < 8; ++bankIdx) {
            row.addCell("String", this.bankNames[bankIdx], 22);
        }
        for (int cat = 0; cat < 16; ++cat) {
            // Unlike the list sheets, the offset here alternates on every row because each row is
            // a position within a group of 16 rather than a slot index.
            final int style = ((cat & 0x1) == 0x0) ? 0 : 3;
            row = sheet.addRow(cat + 2);
            row.addCell("Number", Integer.toString(cat + 1), 25 + style);
            for (int bankCol = 0; bankCol < 8; ++bankCol) {
                // The voice index is base + bankCol * 16 + cat, so for set 1, the fourth column
                // and cat 4 it is 128 + 48 + 4 = 180.
                row.addCell("String", synth.getVoiceBank().getVoice(base + (bankCol << 4) + cat).getText(), 24 + style);
            }
        }
    }
}
