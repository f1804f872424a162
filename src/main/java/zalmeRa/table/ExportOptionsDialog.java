/*
 * Modal dialog that asks which parts of an EX document to export and keeps the answers in eight
 * package-visible flags. show presets the flags from the document's file type and builds an
 * ExportTypesPanel whose checkboxes start from those flags. It then blocks until the dialog
 * closes. OkListener copies the checkbox states back into the flags, while CancelListener,
 * CancelAction and the close handler set cancelled instead. Callers read the export getters and
 * isCancelled once show returns.
 */
package zalmeRa.table;

import com.byteslooser.filters.gui.brushedUI.BrushedPanel;

import common.FileType;
import zalmeRa.ExSynth;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ExportOptionsDialog
{
    private JFrame frame;
    /**
     * Only OkListener resets this to false; every other way of closing sets it true, and show
     * never clears it.
     */
    boolean cancelled = false;
    ExportTypesPanel optionsPanel;
    private ExSynth document;

    /**
     * Written by show from the file type, read by ExportTypesPanel for the initial checks, and
     * overwritten by OkListener.
     */
    boolean voices = false;
    boolean performances = false;
    boolean waves = false;
    boolean samples = false;
    boolean song = false;
    boolean patterns = false;
    boolean arpeggios = false;
    boolean keymaps = false;

    JDialog dialog;
    private boolean unused = false;

    public ExportOptionsDialog(ExSynth document)
    {
        this.document=document;
    }

    public final boolean exportArpeggios() { return arpeggios; }
    public final boolean exportKeymaps() { return keymaps; }
    public final boolean exportPatterns() { return patterns; }
    public final boolean exportPerformances() { return performances; }
    public final boolean exportSamples() { return samples; }
    public final boolean exportSong() { return song; }
    public final boolean exportVoices() { return voices; }
    public final boolean exportWaves() { return waves; }
    public final boolean isCancelled() { return cancelled; }

    public final void show(JFrame frame, String filetype)
    {
        this.frame=frame;

        // S1A selects every part, S1M only waves and samples, and S1Y only voices and
        // performances. Any other type leaves the flags as they were, which is false on a first
        // call.
        if ( document.getFileType() == FileType.S1A )
        {
            voices = true;
            performances = true;
            waves = true;
            samples = true;
            song = true;
            patterns = true;
            arpeggios = true;
            keymaps = true;
        }
        else if ( document.getFileType() == FileType.S1M )
        {
            voices = false;
            performances = false;
            waves = true;
            samples = true;
            song = false;
            patterns = false;
            arpeggios = false;
            keymaps = false;
        }
        else if ( document.getFileType() == FileType.S1Y )
        {
            voices = true;
            performances = true;
            waves = false;
            samples = false;
            song = false;
            patterns = false;
            arpeggios = false;
            keymaps = false;
        }

        // This must come after the presets, because the panel seeds each checkbox from the flags
        // as they stand now.
        optionsPanel = new ExportTypesPanel(this, document);

        JPanel fixedSize = new JPanel();
        fixedSize.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fixedSize.add(optionsPanel);

        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new CancelListener(this));

        JButton buttOk = new JButton("OK");
        // Capping OK at Cancel's preferred size lets the vertical BoxLayout widen OK to match
        // Cancel's width.
        buttOk.setMaximumSize(btnCancel.getPreferredSize());
        buttOk.addActionListener(new OkListener(this));

        JPanel buttonFlowLayout = new JPanel();
        buttonFlowLayout.setLayout(new BoxLayout(buttonFlowLayout, BoxLayout.Y_AXIS));
        buttonFlowLayout.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttonFlowLayout.add(Box.createVerticalStrut(10));
        buttonFlowLayout.add(buttOk);
        buttonFlowLayout.add(Box.createVerticalStrut(10));
        buttonFlowLayout.add(btnCancel);
        buttonFlowLayout.add(Box.createVerticalStrut(10));
        buttonFlowLayout.add(Box.createVerticalGlue());

        // Non-opaque panels let the BrushedPanel content pane paint behind the options and the
        // buttons.
        fixedSize.setOpaque(false);
        optionsPanel.setOpaque(false);
        buttonFlowLayout.setOpaque(false);

        dialog = new JDialog(this.frame, "ex.factory "+filetype+
                                         " Options", true);
        // The title-bar close disposes the dialog, and the listener below records that close as a
        // cancel.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelled = true;
            }
        });
        BrushedPanel panel1 = new BrushedPanel();
        panel1.setLayout(new BorderLayout(10, 10));
        dialog.setContentPane(panel1);

        dialog.getContentPane().add(fixedSize, BorderLayout.CENTER);
        dialog.getContentPane().add(buttonFlowLayout, BorderLayout.EAST);

        dialog.pack();
        dialog.setResizable(false);
        // Escape in any focused component of the window runs CancelAction, just as the Cancel
        // button does.
        Action cancel = new CancelAction(this, "Cancel");
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
        dialog.getRootPane().getActionMap().put("ESCAPE", cancel);

        // Centres the dialog over the frame: with the frame at x=100 and 800 wide and the dialog
        // 300 wide, x = 100 + (800 - 300) / 2 = 350. A dialog larger than the frame gets a
        // negative offset.
        Dimension screenSizeMinusFrameInsets = frame.getSize();
        Dimension dialogBoxSize = dialog.getSize();
        dialog.setLocation(frame.getX() + ((screenSizeMinusFrameInsets.width -
                                                       dialogBoxSize.width) / 2),
                           frame.getY() + ((screenSizeMinusFrameInsets.height -
                                                       dialogBoxSize.height) / 2));

        // The dialog is modal, so this call blocks until OK, Cancel, Escape or the close button
        // disposes it.
        dialog.setVisible(true);
    }
}
