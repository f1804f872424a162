/*
 * Main application frame that ties the EX synth, the patch library, the reference store and the
 * document windows together. The constructor loads references, the patch list and settings. When
 * MIDI support, a valid licence and reading on startup are all enabled, the connection test passes
 * and the sysex timeout is zero, it imports wave names synchronously and then reads the synth over
 * MIDI in the background. The static synth and library fields are shared with this package's task
 * classes and are created lazily by their getters. Opening an S1A, S1Y, S1V or S1M file also opens
 * or reuses the windows of files linked to it in ReferenceStore, and attaches their synths as
 * flash or RAM parts.
 */
package zalmeRa;

import app.edit2.ExLibrary;

import common.AbstractMainFrame;
import common.ErrorLog;
import common.FileChooserBase;
import common.FileType;
import common.LicenseManager;
import common.PatchListStore;
import common.SynthChildWindow;
import common.TipsDialog;
import common.dialog.ExFileChooser;

import common.synth.DocumentNode;
import common.synth.SynthProperties;
import common.synth.database.LibraryDatabase;
import common.synth.midi.MidiManager;
import common.synth.midi.PortSelection;

import ex.sysex.ExSettings;

import zalmeRa.cubase.CubasePatchExporter;
import zalmeRa.cubase.HtmlListingWriter;
import zalmeRa.cubase.MidnamExporter;
import zalmeRa.cubase.SonarScriptExporter;
import zalmeRa.cubase.SpreadsheetMlExporter;
import zalmeRa.cubase.XmlListingExporter;
import zalmeRa.dataImport.BatchImportLauncher;
import zalmeRa.table.ExDocumentWindow;
import zalmeRa.table.ZalmeRaApplication;
import zalmeRa.table.ZalmeRaWindow;
import zalmeRa.table.MidiRouterDialog;
import zalmeRa.table.NewFileDialog;
import zalmeRa.table.PreferencesDialog;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

/** ex.factory main application class
 *
 */
public class ZalmeRa extends AbstractMainFrame {

	/**
	 * Static and package-visible so ExportMidiTask, ImportMidiTask and RefreshTask can read it as
	 * app.synth; it stays null until createExSynth runs.
	 */
	static ExSynth synth = null;
	/**
	 * Static so LibraryLoadTask can reach it as ZalmeRa.library; it is assigned only in
	 * runLicensedStartup.
	 */
	static ExLibrary library = null;

	/**
	 * Each call replaces any existing synth with a new, invalidated instance; the constructor
	 * calls it again after importing wave names, so the synth read over MIDI is a fresh object.
	 */
	private static void createExSynth() {
		synth = new ExSynth(null, FileType.EX_SYNTHESIZER);
		synth.invalidate();
	}

	/** Creates the library and loads it in the background */
	@Override
	protected final void runLicensedStartup() {
		// The library is assigned before the load task starts, so getLibrary and createOtherFrame
		// get the object at once while creating, connecting and reading continue in the
		// background.
		library = new ExLibrary();
		LibraryLoadTask loadTask = new LibraryLoadTask(this, this);
		loadTask.start();
	}

	/** Returns the EX synth, creating it first if needed */
	public static ExSynth getExSynth() {
		// Lazy creation lets ImportMidiTask obtain a target synth even if startup skipped the MIDI
		// read.
		if (synth == null) createExSynth();
		return synth;
	}

	/** Returns the patch library */
	public final ExLibrary getLibrary() {
		// Startup runs here only while library is still null, so repeated calls do not start a
		// second load task.
		if (library == null) runLicensedStartup();
		return library;
	}

	/** Returns the patch library */
	@Override
	public final LibraryDatabase getDatabase() {
		return getLibrary();
	}

	/** Entry point */
	public static void main(String[] args) {
		try {
            // Startup work runs inside the constructor, so any exception it throws is logged here
            // rather than ending main with a stack trace.
            new ZalmeRa();
		} catch (Exception e) {
			ErrorLog.log("Unhandled Exception", e);
		}
	}

    /** Constructor - creates and runs the application */
    public ZalmeRa() {
    	super("ex.factory - Yamaha EX5/EX5R/EX7 Librarian", "ex.factory");

		// Loaded first so that references, the patch list and settings are in place before any
		// window or MIDI work below.
		ReferenceStore.loadReferences();
    	PatchListStore.loadPatchList("ex.factory");
		ExSettings.loadSettings();

		if (SynthProperties.midiEnableSupport) {
			if (LicenseManager.hasValidLicense()) {
				// Ensures a synth exists whenever MIDI is enabled and licensed, even when the
				// startup read is skipped.
				if (synth == null) createExSynth();

				if (SynthProperties.midiReadSynthDataOnStartup) {
					if (ExSettings.testConnection(this, false)) {
						// The read goes ahead only when getSysexTimeout returns zero; any other
						// value leaves the empty synth as it is.
						if (MidiManager.getSysexTimeout() == 0) {
							// Passing true blocks until RefreshTask.done has run, so the wave
							// names are imported before the synth is rebuilt and read.
							importVlElementNames(true);
							createExSynth();
							// ImportMidiTask collects this synth's banks and sends them to
							// getExSynth(), which at this point returns this same object.
							importFromMidi(synth);
						}
					}
				}
			}
		}
    }

    /** Returns the default file dialog instance (ex.factory) */
    @Override
    public final FileChooserBase getFileDialog() {
		return new ExFileChooser();
	}

    /** Asks for a file type and opens a new window of that type */
    @Override
    protected final SynthChildWindow createDefaultFrame() {
		// show is called before the file type is read, and the main frame is repainted once it
		// returns; FileType.EMPTY means no type was chosen, and then no window is made.
		NewFileDialog dialog = new NewFileDialog();
   		dialog.show(this);
   		paint(getGraphics());
   		FileType type = dialog.getFileType();
   		if (type == FileType.EMPTY) return null;
		else return new ZalmeRaWindow(this, null, type, undoSupport, desktop,
			helpSet, helpBroker, SynthProperties.defaultViewSingle,
			SynthProperties.defaultSplitHorizontal, SynthProperties.viewTree1,
			SynthProperties.viewTree2);
	}

    /** Instantiates a new child window, typically for loading data from a file */
	@Override
	public final SynthChildWindow createDocumentFrame(File path, boolean viewSingle, boolean splitHoriz, boolean viewTree1, boolean viewTree2) {
		// The window is built with FileType.EMPTY and a path, so its model comes from the loaded
		// file and is read back below.
		SynthChildWindow toAdd = new ZalmeRaWindow(this, path, FileType.EMPTY, undoSupport, desktop, helpSet, helpBroker, viewSingle, splitHoriz, viewTree1, viewTree2);

		// References are loaded on demand in case this runs before the constructor has loaded
		// them.
		if (!ReferenceStore.isLoaded()) ReferenceStore.loadReferences();

		// Automatic loading of referenced/referencing files
		// - depending on filetype
		FileType type = toAdd.getSynth().getModel();
		// One-to-one links: a reverse entry whose file matches this path names the file attached
		// as the flash part, and a forward entry names the file attached as the RAM part.
		if (type == FileType.S1A || type == FileType.S1Y || type == FileType.S1V) {
			if (ReferenceStore.isReferencedByFile(path)) {
				File ref = new File(ReferenceStore.getReferencePath(path));
				SynthChildWindow frame;
				// An already open window is reused; otherwise the linked file gets its own window,
				// added to the desktop before its synth is attached.
				if (isFileOpen(ref)) frame = (ZalmeRaWindow) findOpenFrame(ref);
				else {
					frame = new ZalmeRaWindow(this, ref, FileType.EMPTY, undoSupport, desktop, helpSet, helpBroker, viewSingle, splitHoriz, viewTree1, viewTree2);
					addFrame(frame);
				}
				((ExSynth) toAdd.getSynth()).attachFlashPart((ExSynth) frame.getSynth());
			}
			if (ReferenceStore.isReferencingFile(path)) {
				File ref = new File(ReferenceStore.getReverseReferencePath(path));
				SynthChildWindow frame;
				if (isFileOpen(ref)) frame = (ZalmeRaWindow) findOpenFrame(ref);
				else {
					frame = new ZalmeRaWindow(this, ref, FileType.EMPTY, undoSupport, desktop, helpSet, helpBroker, viewSingle, splitHoriz, viewTree1, viewTree2);
					addFrame(frame);
				}
				((ExSynth) toAdd.getSynth()).attachRamPart((ExSynth) frame.getSynth());
			}
		} else if (type == FileType.S1M) {
			// Many-to-one links for S1M: every reverse entry whose reference equals this path
			// yields a source file, and each source's synth gets this synth as its flash part. For
			// example, two S1A files that both reference this S1M each receive it.
			if (ReferenceStore.hasReferencedFrom(path)) {
				String[] refs = ReferenceStore.getSourceFiles(path);
				for (int i = 0; i < refs.length; i++) {
					File ref = new File(refs[i]);
					SynthChildWindow frame;
					if (isFileOpen(ref)) frame = (ZalmeRaWindow) findOpenFrame(ref);
					else {
						frame = new ZalmeRaWindow(this, ref, FileType.EMPTY, undoSupport, desktop, helpSet, helpBroker, viewSingle, splitHoriz, viewTree1, viewTree2);
						addFrame(frame);
					}
					((ExSynth) frame.getSynth()).attachFlashPart((ExSynth) toAdd.getSynth());
				}
			} if (ReferenceStore.hasReferenceTo(path)) {
				// The same walk over the forward list attaches this synth as the RAM part of each
				// target file's synth.
				String[] refs = ReferenceStore.getTargetFiles(path);
				for (int i = 0; i < refs.length; i++) {
					File ref = new File(refs[i]);
					SynthChildWindow frame;
					if (isFileOpen(ref)) frame = (ZalmeRaWindow) findOpenFrame(ref);
					else {
						frame = new ZalmeRaWindow(this, ref, FileType.EMPTY, undoSupport, desktop, helpSet, helpBroker, viewSingle, splitHoriz, viewTree1, viewTree2);
						addFrame(frame);
					}
					((ExSynth) frame.getSynth()).attachRamPart((ExSynth) toAdd.getSynth());
				}
			}
		}

		// Only the linked windows are passed to addFrame here; toAdd itself is returned without
		// being added.
		return toAdd;
   }

	/** Instantiates a frame for displaying full MIDI Synth info (including connector) */
	@Override
	protected final SynthChildWindow createFrame(boolean viewSingle, boolean horizSplit, boolean viewTree1, boolean viewTree2) {
		// Without a shared synth a new EX_SYNTHESIZER window is made; otherwise the window
		// displays the existing static synth.
		if (synth == null) {
			return new ZalmeRaWindow(this, null, FileType.EX_SYNTHESIZER, undoSupport, desktop,
						helpSet, helpBroker, viewSingle, horizSplit, viewTree1, viewTree2);
		} else return new ZalmeRaWindow(synth, this, undoSupport, desktop, helpSet, helpBroker,
						viewSingle, horizSplit, viewTree1, viewTree2);
	}


	/** Instantiates a frame for displaying MIDI Core Library */
	@Override
	protected final SynthChildWindow createOtherFrame(boolean viewSingle, boolean horizSplit, boolean viewTree1, boolean viewTree2) {
		// The library window needs the library object, so startup is triggered first if it has not
		// run.
		if (library == null) runLicensedStartup();
		return new ExDocumentWindow(library, this, undoSupport, desktop, helpSet, helpBroker,
				viewSingle, horizSplit, viewTree1, viewTree2);
	}

	/** Displays the preferences dialog */
	@Override
	public final boolean showPreferences(int page) {
		// The path is captured before the dialog so a changed library directory can be detected;
		// the user is only told to restart, and nothing is reloaded here.
		String oldLibraryPath = SynthProperties.dataBaseDirectory;
		PreferencesDialog dialog = new PreferencesDialog(this);
		dialog.selectTab(page);
		dialog.setVisible(true);
		if (!dialog.isCancelled()) {
			if (!oldLibraryPath.equals(SynthProperties.dataBaseDirectory)) {
				JOptionPane.showMessageDialog(this, "The Library path has changed. Please restart ex.factory.");
			}
		}
		return (!dialog.isCancelled());
	}

	@Override
	protected final boolean needsSaveConfirmation() {
		return LicenseManager.isActivated();
	}

	/** Returns true if the selected window holds an S1A, S1Y, S1V or synthesizer and the licence is valid */
	@Override
	protected final boolean hasPendingEdits() {
		if (desktop != null) {
			// Returns true only for an S1A, S1Y, S1V or synthesizer document with a valid licence;
			// no desktop, no selection or any other model gives false.
			SynthChildWindow doc = (SynthChildWindow) desktop.getSelectedFrame();
			if (doc != null) {
				FileType type = doc.getSynth().getModel();
				if (type == FileType.S1A || type == FileType.S1Y 
						|| type == FileType.S1V || type == FileType.EX_SYNTHESIZER) {
					return LicenseManager.hasValidLicense();
				}
			} return false;
		} else return false;
	}

	@Override
	protected final boolean isReadOnly() {
		return true;
	}

	@Override
	protected final boolean isSaveEnabled() {
		return true;
	}

	@Override
	protected final boolean hasSelection() {
		return LicenseManager.isLicensed();
	}

	/** Saves the references and the patch list before exit */
	@Override
	public final void prepareExit() {
		// References are written before the patch list; each store logs its own failures.
		ReferenceStore.saveReferences();
		PatchListStore.savePatchList();
	}

	/** Transfers the banks of the given synth in the background */
	@Override
	protected final void exportToMidi(DocumentNode subject) {
		// The transfer runs on the task's thread, and the task posts its own undoable edit when
		// done.
		ExportMidiTask task = new ExportMidiTask(this, this, subject);
		task.start();
	}

	@Override
	public final void exportCubasePatchScript(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		// Each exporter casts the subject to ExSynth, so a library document here throws
		// ClassCastException.
		new CubasePatchExporter().export(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	@Override
	public final void exportHtml(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		new HtmlListingWriter().export(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	@Override
	public final void exportProToolsPatchScript(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		new MidnamExporter().exportMidnam(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	@Override
	public final void exportSonarPatchScript(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		new SonarScriptExporter().exportSonarScript(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	@Override
	public final void exportSpreadsheetMl(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		new SpreadsheetMlExporter().export(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	@Override
	public final void exportXml(AbstractMainFrame frame, DocumentNode subject, File selectedFile, File lastDirectory) {
		new XmlListingExporter().exportXml(frame, (ExSynth) subject, selectedFile, lastDirectory);
	}

	/** Returns the about text */
	@Override
	public final String getHeaderText() {
		return "ex.factory: the Yamaha EX5/5R/7 Librarian\nBuild 6.11.02 - (C) 2001-2023 Alex Rowan\n";
	}

	/** Returns the name of the application */
	@Override
	public final String getAppName() {
		return "ex.factory";
	}

	/** Returns the build and copyright line */
	@Override
	public final String getSplashText() {
		return "Build 6.11.02 - (C) 2001-2023 Alex Rowan";
	}

	/** Returns the name of the copy action */
	@Override
	public final String getCopyActionName() {
		// The name is read from Swing's shared copy action in TransferHandler.
		return (String) TransferHandler.getCopyAction().getValue(javax.swing.Action.NAME);
	}

	/** Reloads the wave names in the background; waits for it to finish if asked */
	@Override
	protected final void importVlElementNames(boolean forceSynchronous) {
		RefreshTask task = new RefreshTask(this, this, forceSynchronous);
		// Asynchronous mode just starts the task and returns.
		if (!forceSynchronous) task.start();

		if (forceSynchronous) {
			// start is called while holding the task's monitor, so RefreshTask.done cannot reach
			// its synchronized notifyAll until wait releases the monitor, and the notification
			// cannot be missed; an interrupted wait is ignored.
			synchronized(task) {
				task.start();
				try {
					task.wait();
				} catch (Exception e) { }
			}
		}
	}

	/** Returns the name of the cut action */
	@Override
	public final String getCutActionName() {
		return (String) TransferHandler.getCutAction().getValue(javax.swing.Action.NAME);
	}

	/** Returns the filters for files tables */
	@Override
	public final FileType getDocumentFilter() {
		return FileType.EX_ALL;
	}

	/** Returns the default filter display for files tables */
	@Override
	public final FileType getDefaultFilter() {
		return FileType.EX_SYNTHESIZER;
	}

	/** Returns the HelpSet filename for this application */
	@Override
	public final String getHelpSetPath() {
		return "help/ex.hs";
	}

	@Override
	public final int getMaxDocuments() {
		return 7;
	}

	/** Returns the name of the paste action */
	@Override
	public final String getLogoPath() {
		return (String) TransferHandler.getPasteAction().getValue(javax.swing.Action.NAME);
	}

	/** Not used; returns null */
	@Override
	protected final SynthChildWindow createSpecialFrame() {
		return null;
	}

	/** Returns the EX synth */
	@Override
	public final DocumentNode getSynthSettings() {
		// May be null while no synth has been created.
		return synth;
	}

	@Override
	public final String getDeviceName() {
		return "EX";
	}

	@Override
	public final String getDeviceVersion() {
		return "** No Secondary Synth";
	}

	@Override
	public final String getDeviceModel() {
		return "EX";
	}

	/** Returns the public key data for licence checks */
	@Override
	public final String getVersion() {
		return "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e00045c6e654538d0e930abce81a8112e417df5e86f7232ca01f02766babfG02818100a1d035c28574d92d88a10aefad24a02678e901b1ce309a0b037ebefd6b5e90bd8364493445c1b040b2a7f95207ed0c6c122b1f1c35d55143aa0e863f8a34cd464e08809993b333a24e2421fa6a6085ce03c79e87cb1f3fe51a044e322793fa8503RSA4102413SHA512withRSA8c5eeba64cb520f6121decc40aeac841e939dc15cea577c778ceadc14ca863b30203010001";
	}

	@Override
	public final String getProductId() {
		return "1398445122492";
	}

	/** Sends the banks of the given synth to the connected synth in the background */
	@Override
	protected final void importFromMidi(DocumentNode subject) {
		// The task reads the given synth's banks and sends them to the synth from getExSynth,
		// posting an undoable edit if the result is significant.
		ImportMidiTask task = new ImportMidiTask(this, this, subject);
		task.start();
	}

	/** Opens the application window */
	@Override
	public final void showPatchList() {
		new ZalmeRaApplication(this).setVisible(true);
	}

	@Override
	public final boolean isClosable() {
		return true;
	}

	/** Shows the tips dialog and stores its settings */
	@Override
	public final void onStartupComplete() {
		// The tip index and show-at-startup flag are read back once setVisible returns and stored
		// in SynthProperties.
		TipsDialog tips = new TipsDialog(this, "ex.factory Tips and Tricks", SynthProperties.showTips, SynthProperties.tipNumber);
		tips.setVisible(true);
		SynthProperties.tipNumber = tips.getTipIndex();
		SynthProperties.showTips = tips.isShowAtStartup();
	}

	/** Updates the status bar, menus and tool bar for the selected window */
	@Override
	protected final void onFrameSelected(SynthChildWindow frame) {
		if (frame != null) {
			// The status bar is updated only for the selected frame, but menus and the tool bar
			// are refreshed for any non-null frame.
			if (desktop.getSelectedFrame() == frame) {

				Object data = frame.getSynth();
				// Any data that is not an ExSynth is cast to ExLibrary and shows zero counts,
				// since a library has no voice or wave figures.
				if (data instanceof ExSynth) {
					ExSynth synth = (ExSynth) data;

					statusBar.setFileName(frame.getFileName(true));
					statusBar.update(synth.getTitle());
					statusBar.update(synth.getModel());
					statusBar.update(synth.getModel(), synth.countVoiceElements());
					statusBar.update(synth.getModel(),
							synth.countUsedWaves(),
							synth.countWaveLayers(),
							synth.getSampleBankSize());
				} else {
					ExLibrary synth = (ExLibrary) data;

					statusBar.setFileName(frame.getFileName(true));
					statusBar.update(synth.getTitle());
					statusBar.update(synth.getModel());
					statusBar.update(synth.getModel(), 0);
					statusBar.update(synth.getModel(), 0, 0, 0);
					
					// No measurements
				}

				// With the first tree hidden, the left status text shows the root text of the
				// first table's model; otherwise a single space clears it.
				if (!frame.isViewTree1()) statusBar.setLeftText(frame.getTable1().getSynthModel().getRootNode().getText().toString());
				else statusBar.setLeftText(" ");

				// Right text appears only when the window is split and its second tree is hidden.
				if (frame.isSplit() && !frame.isViewTree2()) statusBar.setRightText(frame.getTable2().getSynthModel().getRootNode().getText().toString());
				else statusBar.setRightText(" ");
			}
			menuBar.updateMenus();
			toolBar.updateButtonStates(); // ensure these reflect latest options
		} else statusBar.clear();
	}

	@Override
	public final void initializeUI() {
		// A view is applied only when a synth already exists; the false flag is passed through
		// unchanged.
		if (synth != null) {
			synth.applyView(this, false);
		}
	}

	/** Starts the data import */
	@Override
	public final void showBatchImport() {
		new BatchImportLauncher().launch(this);
	}

	/** Opens a window for the given synth */
	public final void openSynthFrame(ExSynth source) {
		// The new window shares the given synth and uses the default view settings from
		// SynthProperties.
		addFrame(new ZalmeRaWindow(source, this, undoSupport, desktop, helpSet, helpBroker,
				SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal,
				SynthProperties.viewTree1, SynthProperties.viewTree2));
	}

	/** Opens the MIDI router dialog for the primary port */
	@Override
	public final void showMidiRouter() {
		// The dialog is always opened for the primary MIDI port.
		new MidiRouterDialog().show(this, PortSelection.PRIMARY);
	}
}
