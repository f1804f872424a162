/*
 * Builds the application's toolbar of icon buttons and keeps their enabled state in step with the
 * selected internal frame. The constructor wires each button to a listener, mostly new action
 * objects that hold the owning frame. Cut, Copy and Paste instead send action commands to the
 * owner's shared layoutManager listener. Every button also gets a JavaHelp ID so the context-help
 * button can show the matching topic. updateButtonStates reads the desktop's selected frame, and
 * updateUndoRedoButtons reads the undo history, in two separate refresh passes.
 */
package common;

import java.net.URL;

import javax.help.CSH;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/*Creates the JToolBar and defines functionality for its buttons*/

public final class MainToolBar extends JToolBar
{

	/**
	 * Every button the update methods toggle is kept as a field. New, Open, Preferences, Tips and
	 * About are locals and are never disabled after construction.
	 */
	private JButton saveButton;
	private JButton saveAsButton;
	private JButton saveAllButton;
	private JButton undoButton;
	private JButton redoButton;
	private JButton findButton;
	private JButton findNextButton;
	private JButton cutButton;
	private JButton copyButton;
	private JButton pasteButton;
	private JButton importButton;
	private JButton exportButton;
	private JButton helpButton;
	private JButton contextHelpButton;

	private AbstractMainFrame app;

	/**
	 * hasFileManagement controls only whether the whole toolbar is visible; all buttons are still
	 * built and wired either way.
	 */
	MainToolBar(AbstractMainFrame owner, boolean hasFileManagement)
	{
		super(owner.getAppName() + " Toolbar");

		this.app = owner;
		this.setVisible(hasFileManagement);

		// Add New button (and associated functionality)
		URL newUrl = ClassLoader.getSystemResource("images/New16.gif");
		JButton newButton = new JButton(new ImageIcon(newUrl));
		newButton.addActionListener(new NewFrameListener(owner));
		newButton.setToolTipText("New");
		this.add(newButton);
		CSH.setHelpIDString(newButton, "FileNew");

		// Add Open button (and associated functionality)
		URL openUrl = ClassLoader.getSystemResource("images/Open16.gif");
		JButton openButton = new JButton(new ImageIcon(openUrl));
		openButton.addActionListener(new ShowDialogListener(owner));
		openButton.setToolTipText("Open");
		this.add(openButton);
		CSH.setHelpIDString(openButton, "FileOpen");

		// Add Save button (and associated functionality)
		URL saveUrl = ClassLoader.getSystemResource("images/Save16.gif");
		this.saveButton = new JButton(new ImageIcon(saveUrl));
		this.saveButton.addActionListener(new SaveAction(owner));
		this.saveButton.setToolTipText("Save");

		// The initial Save state comes only from needsSaveConfirmation; updateButtonStates later
		// refines it for the selected frame.
		if (owner.needsSaveConfirmation())
			this.saveButton.setEnabled(true);
		else
			this.saveButton.setEnabled(false);

		this.add(this.saveButton);
		CSH.setHelpIDString(this.saveButton, "FileSave");

		// Add Save As button  (and associated functionality)
		URL saveAsUrl = ClassLoader.getSystemResource("images/SaveAs16.gif");
		this.saveAsButton = new JButton(new ImageIcon(saveAsUrl));
		this.saveAsButton.addActionListener(new SaveAsAction(owner));
		this.saveAsButton.setToolTipText("Save As");

		// Save As and Save All start in the same enabled state as Save.
		if (owner.needsSaveConfirmation())
			this.saveAsButton.setEnabled(true);
		else
			this.saveAsButton.setEnabled(false);

		this.add(this.saveAsButton);
		CSH.setHelpIDString(this.saveAsButton, "FileSave");

		// Add Save All button  (and associated functionality)
		URL saveAllUrl = ClassLoader.getSystemResource("images/SaveAll16.gif");
		this.saveAllButton = new JButton(new ImageIcon(saveAllUrl));
		this.saveAllButton.addActionListener(new SaveAllAction(owner));
		this.saveAllButton.setToolTipText("Save All");

		if (owner.needsSaveConfirmation())
			this.saveAllButton.setEnabled(true);
		else
			this.saveAllButton.setEnabled(false);

		this.add(this.saveAllButton);
		CSH.setHelpIDString(this.saveAllButton, "FileSave");

		this.addSeparator();

		// Add Cut button (and associated functionality)
		URL cutUrl = ClassLoader.getSystemResource("images/Cut16.gif");
		this.cutButton = new JButton(new ImageIcon(cutUrl));
		// Cut, Copy and Paste carry no logic of their own. Each sets an action command and passes
		// the click to the owner's shared layoutManager listener, which receives that command in
		// the ActionEvent.
		this.cutButton.setActionCommand(owner.getCutActionName());
		this.cutButton.addActionListener(owner.layoutManager);
		this.cutButton.setToolTipText("Cut");
		this.add(this.cutButton);
		CSH.setHelpIDString(this.cutButton, "EditClipboard");

		// Add Copy button (and associated functionality)
		URL copyUrl = ClassLoader.getSystemResource("images/Copy16.gif");
		this.copyButton = new JButton(new ImageIcon(copyUrl));
		this.copyButton.setActionCommand(owner.getCopyActionName());
		this.copyButton.addActionListener(owner.layoutManager);
		this.copyButton.setToolTipText("Copy");
		this.add(this.copyButton);
		CSH.setHelpIDString(this.copyButton, "EditClipboard");

		// Add Paste button (and associated functionality)
		URL pasteUrl = ClassLoader.getSystemResource("images/Paste16.gif");
		this.pasteButton = new JButton(new ImageIcon(pasteUrl));
		this.pasteButton.setActionCommand(owner.getLogoPath());
		this.pasteButton.addActionListener(owner.layoutManager);
		this.pasteButton.setToolTipText("Paste");
		this.add(this.pasteButton);
		CSH.setHelpIDString(this.pasteButton, "EditClipboard");

		this.addSeparator();

		// Add Undo button and associated listener
		URL undoUrl = ClassLoader.getSystemResource("images/Undo16.gif");
		this.undoButton = new JButton(new ImageIcon(undoUrl));
		// Undo and Redo get their enabled state and tooltips only from updateUndoRedoButtons,
		// never from updateButtonStates.
		this.undoButton.addActionListener(new RunUndoListener(owner));
		this.undoButton.setToolTipText("Undo");
		this.add(this.undoButton);
		CSH.setHelpIDString(this.undoButton, "EditUndo");

		// Add Redo button and associated listener
		URL redoUrl = ClassLoader.getSystemResource("images/Redo16.gif");
		this.redoButton = new JButton(new ImageIcon(redoUrl));
		this.redoButton.addActionListener(new RedoMenuListener(owner));
		this.redoButton.setToolTipText("Redo");
		this.add(this.redoButton);
		CSH.setHelpIDString(this.redoButton, "EditUndo");

		this.addSeparator();

		// Add Find button (and associated functionality)
		URL findUrl = ClassLoader.getSystemResource("images/Find16.gif");
		this.findButton = new JButton(new ImageIcon(findUrl));
		this.findButton.addActionListener(new FindActionListener(owner));
		this.findButton.setToolTipText("Find");
		this.add(this.findButton);
		CSH.setHelpIDString(this.findButton, "Find");

		// Add FindAgain button (and associated functionality)
		URL findAgainUrl = ClassLoader.getSystemResource("images/FindAgain16.gif");
		this.findNextButton = new JButton(new ImageIcon(findAgainUrl));
		// Find Next is later enabled only when DialogUtils reports a stored find pattern.
		this.findNextButton.addActionListener(new FindNextActionListener(owner));
		this.findNextButton.setToolTipText("Find Next");
		this.add(this.findNextButton);
		CSH.setHelpIDString(this.findNextButton, "Find");

		this.addSeparator();

		// Add MIDI Import button (and associated functionality)
		URL importUrl = ClassLoader.getSystemResource("images/Import16.gif");
		this.importButton = new JButton(new ImageIcon(importUrl));
		// updateButtonStates disables Import and Export for the tertiary frame; Export also needs
		// pending edits.
		this.importButton.addActionListener(new ImportMidiActionListener(owner));
		this.importButton.setToolTipText("Import from MIDI");
		this.add(this.importButton);
		CSH.setHelpIDString(this.importButton, "MidiSupport");

		// Add MIDI Export button (and associated functionality)
		URL exportUrl = ClassLoader.getSystemResource("images/Export16.gif");
		this.exportButton = new JButton(new ImageIcon(exportUrl));
		this.exportButton.addActionListener(new ExportMidiActionListener(owner));
		this.exportButton.setToolTipText("Export to MIDI");
		this.add(this.exportButton);
		CSH.setHelpIDString(this.exportButton, "MidiSupport");

		this.addSeparator();

		URL propertiesUrl = ClassLoader.getSystemResource("images/Properties16.gif");
		JButton propertiesButton = new JButton(new ImageIcon(propertiesUrl));
		// app was set to owner at the top of the constructor, so this listener gets the same frame
		// as the others.
		propertiesButton.addActionListener(new PreferencesAction(app));
		propertiesButton.setToolTipText("Preferences");
		this.add(propertiesButton);
		CSH.setHelpIDString(propertiesButton, "Options");

		this.addSeparator();

		// Add Help button (and associated functionality)
		URL helpUrl = ClassLoader.getSystemResource("images/Help16.gif");
		this.helpButton = new JButton(new ImageIcon(helpUrl));
		// DisplayHelpFromSource shows the help ID set on the clicked button itself, so this button
		// opens the Introduction topic set just below.
		this.helpButton.addActionListener(new CSH.DisplayHelpFromSource(AbstractMainFrame.helpBroker));
		this.helpButton.setToolTipText("Help");
		this.add(this.helpButton);
		CSH.setHelpIDString(this.helpButton, "Introduction");

		// Add Context Sensitive Help button (and associated functionality)
		URL contextHelpUrl = ClassLoader.getSystemResource("images/ContextualHelp16.gif");
		this.contextHelpButton = new JButton(new ImageIcon(contextHelpUrl));
		// DisplayHelpAfterTracking lets the user click another component and then shows the help
		// topic registered for it, which is why every button gets a help ID.
		this.contextHelpButton.addActionListener(new CSH.DisplayHelpAfterTracking(AbstractMainFrame.helpBroker));
		this.contextHelpButton.setToolTipText("Context Sensitive Help");
		this.add(this.contextHelpButton);
		CSH.setHelpIDString(this.contextHelpButton, "OnlineHelp");

		// Add Tip Of The Day button (and associated functionality)
		URL tipOfTheDayUrl = ClassLoader.getSystemResource("images/TipOfTheDay16.gif");
		JButton tipOfTheDayButton = new JButton(new ImageIcon(tipOfTheDayUrl));
		// Tips and Tricks reruns the frame's startup-completion hook rather than calling a
		// dedicated tip method.
		tipOfTheDayButton.addActionListener(new TipOfTheDayAction(owner));
		tipOfTheDayButton.setToolTipText("Tips and Tricks");
		CSH.setHelpIDString(tipOfTheDayButton, "TipsAndTricks");
		this.add(tipOfTheDayButton);

		this.addSeparator();

		// Add About button (and associated functionality)
		URL aboutUrl = ClassLoader.getSystemResource("images/About16.gif");
		JButton aboutButton = new JButton(new ImageIcon(aboutUrl));
		aboutButton.addActionListener(new AboutAction(owner));
		aboutButton.setToolTipText("About Application");
		this.add(aboutButton);
		CSH.setHelpIDString(aboutButton, "About");

	}

	/**
	 * Updates ToolBar button states
	 */
	public final void updateButtonStates()
	{
		FrameEditState editState;
		// The cast expects every internal frame on the desktop to be a SynthChildWindow; null
		// means no frame is selected.
		SynthChildWindow theFrame = (SynthChildWindow) this.app.desktop.getSelectedFrame();

		// With nothing selected, every frame-dependent button is disabled; Undo, Redo and the
		// always-on buttons are left as they are.
		if (theFrame == null)
		{
			this.saveButton.setEnabled(false);
			this.saveAsButton.setEnabled(false);
			this.saveAllButton.setEnabled(false);
			this.findButton.setEnabled(false);
			this.findNextButton.setEnabled(false);
			this.cutButton.setEnabled(false);
			this.copyButton.setEnabled(false);
			this.pasteButton.setEnabled(false);
			this.importButton.setEnabled(false);
			this.exportButton.setEnabled(false);

		}
		else
		{
			// The main, secondary and tertiary windows are found by identity against the frame's
			// fixed references, and none of them can be saved from the toolbar.
			boolean isMainFrame = (theFrame == this.app.mainFrame);

			boolean isSecondaryFrame = (theFrame == this.app.secondaryFrame);

			boolean isTertiaryFrame = (theFrame == this.app.tertiaryFrame);

			// Get the editable component from the child window
			editState = (FrameEditState) theFrame.getFocusedComponent();

			if ((isMainFrame) || (isSecondaryFrame) || (isTertiaryFrame))
			{
				this.saveButton.setEnabled(false);
				this.saveAsButton.setEnabled(false);
				this.saveAllButton.setEnabled(false);
			}

			else
			// A SynthChildWindow
			{

				// Example: with save confirmation on and an unmodified synth, Save and Save All
				// are off while Save As stays on; a modified synth turns all three on. Save All
				// looks only at the selected frame's modified flag.
				this.saveButton.setEnabled(((this.app.needsSaveConfirmation()) && (theFrame.getSynth().isModified())));

				this.saveAsButton.setEnabled(this.app.needsSaveConfirmation());

				this.saveAllButton.setEnabled(((this.app.needsSaveConfirmation()) && (theFrame.getSynth().isModified())));
			}

			this.findButton.setEnabled(true);
			// Find is available in any selected frame; Find Next needs a stored pattern.
			this.findNextButton.setEnabled(DialogUtils.hasFindPattern());

			// When the focused edit state is null, the clipboard buttons are all disabled rather
			// than queried.
			if (editState != null)
			{
				this.cutButton.setEnabled(editState.canCut());

				this.copyButton.setEnabled(editState.canCopy());

				this.pasteButton.setEnabled(editState.canPaste());
			}
			else
			{
				this.cutButton.setEnabled(false);
				this.copyButton.setEnabled(false);
				this.pasteButton.setEnabled(false);
			}

			// The tertiary frame disables both MIDI buttons. Every other frame allows Import, and
			// allows Export only when hasPendingEdits is true.
			if (isTertiaryFrame)
			{
				this.importButton.setEnabled(false);
				this.exportButton.setEnabled(false);
			}

			else
			{
				this.importButton.setEnabled(true);
				this.exportButton.setEnabled(this.app.hasPendingEdits());
			}
		}

	}

	/**
	 * Kept apart from updateButtonStates, so Undo and Redo change state only when this is called.
	 * Tooltips show the undo history's presentation names for the next undo and redo step.
	 */
	final void updateUndoRedoButtons()
	{

		this.undoButton.setEnabled(this.app.undoHistory.canUndo());
		this.undoButton.setToolTipText(this.app.undoHistory.getUndoPresentationName());

		this.redoButton.setEnabled(this.app.undoHistory.canRedo());
		this.redoButton.setToolTipText(this.app.undoHistory.getRedoPresentationName());
	}

}
