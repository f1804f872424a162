/*
 * Builds and runs the main window of a synthesizer librarian application. The constructor sets up
 * folders under the user's home directory and moves older files into them. It then loads
 * properties, online help and licence state, builds the desktop pane with its menu, tool and
 * status bars, and opens the saved MIDI ports. Subclasses supply the child windows, the import and
 * export actions and the application text through abstract methods. Document windows and the three
 * special windows all go onto the shared desktop pane and are counted for the macOS dock badge.
 * Files the OS asks to open during construction are held until startup finishes.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Taskbar;
import java.awt.desktop.OpenFilesEvent;
import java.awt.dnd.DragSource;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.UndoableEditSupport;

import common.edit.UndoHistory;
import common.synth.DocumentNode;
import common.synth.SynthProperties;
import common.synth.database.LibraryDatabase;
import common.synth.midi.MidiManager;
import uk.co.xfactorylibrarians.coremidi4j.CoreMidiDeviceProvider;

public abstract class AbstractMainFrame extends JFrame implements MenuProvider, ChangeListener {
	/**
	 * Builds the About text from the subclass header, the Java vendor and version properties, the
	 * licence key and the hardware id, and on macOS adds the CoreMIDI4J version. The splash image
	 * resource is reused as the dialog icon. The macOS About handler registered in the constructor
	 * calls this.
	 */
	void showAboutDialog() {
		URL splashURL = ClassLoader.getSystemResource("images/SplashScreen.jpg");
		
		String coreStr = "";
		
		// Off macOS coreStr stays empty, so the concatenation below adds nothing.
		if (isMac) {
			coreStr = "\nThe CoreMIDI4J Library Version is " + getCoreMidiVersion();
		}
		
		JOptionPane.showMessageDialog(this, getHeaderText() + "Written by Sam Example\nwww.vendor.example\n\n" + getAppName() + " is programmed in Java 17\n\nThe JRE Vendor is " + System.getProperty("java.vendor") + "\nThe JRE Version is " + System.getProperty("java.version") + coreStr + "\n\nLicense Key: " + LicenseManager.getLicenseKey() + "\nRegistered to: " + LicenseManager.getHardwareId(), "About " + getAppName(), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(splashURL));
	}

	/**
	 * Static so that getDefaultName and getDefaultDatabaseDirectory can read it without an
	 * instance; it holds "MainFrame" until a frame's constructor overwrites it.
	 */
	private static String appName = "MainFrame";
	/**
	 * Both help fields stay null until the constructor loads a help set; enableHelp checks the
	 * broker before using either one.
	 */
	protected static HelpSet helpSet = null;
	protected static HelpBroker helpBroker = null;

	/**
	 * Registers the help key on comp for topic helpId, and does nothing when no help broker has
	 * been created.
	 */
	public static void enableHelp(JComponent comp, String helpId) {
		if (helpBroker != null) {
			helpBroker.enableHelpKey(comp, helpId, helpSet);
		}
	}

	/**
	 * Folder the open dialog starts in. It is set from SynthProperties.startDirectory and then
	 * moved to the parent folder of each newly opened document.
	 */
	protected File currentDirectory = null;
	protected BackgroundDesktopPane desktop;
	private SplashWindow splashScreen;
	protected StatusPanel statusBar;
	protected MenuBarBuilder menuBar;
	protected MainToolBar toolBar;
	private FileHistory fileHistory;
	protected UndoHistory undoHistory;
	public UndoableEditSupport undoSupport;
	/**
	 * The three special child windows are each tracked here and are null while closed; the
	 * matching close method resets the field.
	 */
	protected SynthChildWindow mainFrame = null;
	protected SynthChildWindow secondaryFrame = null;
	protected SynthChildWindow tertiaryFrame = null;
	protected FocusedComponentActionListener layoutManager;
	private Desktop macDesktop;
	/**
	 * True only when os.name is exactly "Mac OS X". It is assigned in the constructor before the
	 * desktop handlers are registered.
	 */
	public static boolean isMac;
	private static String rootDirectory;
	private static String dataDirectory;
	/**
	 * Returned by getConfigPath. It is set to the application data folder, not to the
	 * configuration subfolder.
	 */
	private static String currentDataDirectory;
	private static String configDirectory;
	private static String licenseDirectory;
	private static String logDirectory;
	protected static String documentsDirectory;
	/**
	 * Keeps the open-files event that arrives while isStarting is true; a later event replaces an
	 * earlier one, so only the last is replayed.
	 */
	private OpenFilesEvent pendingOpenEvent = null;
	/**
	 * Controls whether handleOpenFiles queues an event or opens its files. It turns false only
	 * after the last-used file has been reopened.
	 */
	private boolean isStarting = true;

	/**
	 * The order of steps matters. The folders must exist before the properties, history and
	 * licence files are read from them. Properties must load before the menus, window geometry and
	 * MIDI ports use their values. The window must be visible before documents and dialogs appear.
	 */
	public AbstractMainFrame(String title, String appName) {
		super(title);

		this.title = title;
		// Stores the name in the static field that getAppName reads; every directory path built
		// below embeds this name, so it must be set first.
		this.appName = appName;
		
		boolean midiLoadFailed = false;

		// Logs the runtime, OS and desktop capabilities so that later errors in the log can be
		// matched to the environment.
		ErrorLog.info(getAppName() + " " + getSplashText());
		ErrorLog.info("The Java Home Directory is " + System.getProperty("java.home"));
		ErrorLog.info("The Java Vendor is " + System.getProperty("java.vendor"));
		ErrorLog.info("The Java Version is " + System.getProperty("java.version"));
		ErrorLog.info("The OS Architecture is " + System.getProperty("os.arch"));
		ErrorLog.info("The OS Name is " + System.getProperty("os.name"));
		ErrorLog.info("The OS Version is " + System.getProperty("os.version"));
		ErrorLog.info("The Desktop is " + (Desktop.isDesktopSupported() ? "Supported" : " not Supported"));
		ErrorLog.info("The Taskbar is " + (Taskbar.isTaskbarSupported() ? "Supported" : " not Supported"));
		ErrorLog.info("Default Locale:   " + Locale.getDefault());

		if (DragSource.isDragImageSupported()) {
			ErrorLog.info("Drag Image is supported");
		} else {
			ErrorLog.info("Drag Image is not supported");
		}

		// Create the main application directories and log folder if needed
		String separator = System.getProperty("file.separator");
		// Each path extends the previous one. For an application named x, the data folder is the
		// root plus x, and the logs folder is that path plus "logs".
		rootDirectory = System.getProperty("user.home") + separator + "acme.apps";
		dataDirectory = rootDirectory + separator + getAppName();
		configDirectory = dataDirectory +  separator + "configuration";
		currentDataDirectory = dataDirectory;
		licenseDirectory = dataDirectory +  separator + "license";
		logDirectory = dataDirectory +  separator + "logs";
		documentsDirectory = dataDirectory +  separator + "documents";

		String home = System.getProperty("user.home");
		String osDir;
	
		// The legacy root sat under ~/Library on macOS and under ~/Application Data elsewhere.
		if (System.getProperty("os.name").equals("Mac OS X")) {
			osDir = home + System.getProperty("file.separator") + "Library";
		} else {
			osDir = home + System.getProperty("file.separator") + "Application Data";
		}

		File oldDir = new File(osDir + System.getProperty("file.separator") + "acme.apps");
		File directoryStart = new File(rootDirectory);
		
		// Moves the whole legacy tree in one step before the folders below are checked, so its
		// contents end up under the new root.
		if (oldDir.exists()) {
			oldDir.renameTo(directoryStart);
		}

		{
			// mkdir creates only one level, so the root is created before the data folder, and the
			// data folder before its subfolders.
			if (!directoryStart.exists()) {
				directoryStart.mkdir();
			}
	
			File directoryData = new File(dataDirectory);

			if (!directoryData.exists()) {
				directoryData.mkdir();
			}
			
			File directoryConfig = new File(configDirectory);

			if (!directoryConfig.exists()) {
				directoryConfig.mkdir();
			}
			
			File directoryLicense = new File(licenseDirectory);

			if (!directoryLicense.exists()) {
				directoryLicense.mkdir();
			}
			
			File directoryLog = new File(logDirectory);

			if (!directoryLog.exists()) {
				directoryLog.mkdir();
			}
			
			File directoryDocuments = new File(documentsDirectory);

			if (!directoryDocuments.exists()) {
				directoryDocuments.mkdir();
			}
		}
		
		// extract the PDF document file if necessary
		String documentName = getAppName() + ".pdf";
		String separate = System.getProperty("file.separator");

		try {
			File documentFile;
			long documentFileLastModified = 0;
			// Reads the bundled PDF's last-modified time from its resource connection. If the
			// resource is absent, the failure is caught and logged below and no copy is made.
			final long lastModifiedLong = getClass().getResource("/documentation/" + getAppName() + ".pdf").openConnection().getLastModified();
			
			if ((documentFile = new File(documentsDirectory + separate + documentName)).exists()) {
				documentFileLastModified = documentFile.lastModified();
			}

			// Copies only when the bundled PDF is newer. A missing file leaves the time at 0, so
			// for example a resource time of 1000 is greater than 0 and the file is extracted.
			if (lastModifiedLong > documentFileLastModified) {
				InputStream stream = getClass().getResourceAsStream("/documentation/" + documentName);
				Files.copy(stream, documentFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			ErrorLog.error("Error Extracting and writing PDF Document File", e);
		}
		
		// Rename config files if necessary
		String renameSeparator = System.getProperty("file.separator");

		// Older property files sat directly in the home folder; each one is moved into the
		// configuration folder under its current name, and only if it exists.
		File oldPropertiesFile = new File(System.getProperty("user.home") + renameSeparator + getAppName() + "_Properties.cfg");
		if (oldPropertiesFile.exists()) {
			File newPropertiesFile = new File(configDirectory + renameSeparator + getAppName() + "_Properties.cfg");
			oldPropertiesFile.renameTo(newPropertiesFile);
		}

		File oldHistoryFile = new File(System.getProperty("user.home") + renameSeparator + getAppName() + "_FILE_HISTORY.cfg");
		if (oldHistoryFile.exists()) {
			// The legacy history name is upper case, while the new name matches the one
			// FileHistory loads below.
			File newHistoryFile = new File(configDirectory + renameSeparator + getAppName() + "_File_History.cfg");
			oldHistoryFile.renameTo(newHistoryFile);
		}

		File oldPatchListFile = new File(System.getProperty("user.home") + renameSeparator + getAppName() + ".master.patch.list");
		if (oldPatchListFile.exists()) {
			File newPatchListFile = new File(configDirectory + renameSeparator + getAppName() + "_Master_Patch_List.cfg");
			oldPatchListFile.renameTo(newPatchListFile);
		}

		File oldReferencesFile = new File(System.getProperty("user.home") + renameSeparator + getAppName() + ".references");
		if (oldReferencesFile.exists()) {
			File newReferencesFile = new File(configDirectory + renameSeparator + getAppName() + "_References.cfg");
			oldReferencesFile.renameTo(newReferencesFile);
		}

		// move the old library folder and remove the legacy directory if no sub-directories are left in it
		String librarySeparator = System.getProperty("file.separator");
		// Migrates the legacy shared library folder, in which each application kept its own
		// subfolder.
		File libraryDirectory = new File(System.getProperty("user.home") + librarySeparator + "acme.libraries");
		if (libraryDirectory.exists()) {
			File singleLibraryDirectory = new File(System.getProperty("user.home") + librarySeparator + "acme.libraries" + librarySeparator + getAppName());
			if (singleLibraryDirectory.exists()) {
				// Moves this application's subfolder into its data folder as "library", the same
				// location that getDefaultDatabaseDirectory returns.
				singleLibraryDirectory.renameTo(new File(System.getProperty("user.home") + librarySeparator + "acme.apps" + librarySeparator + getAppName() + librarySeparator + "library"));
			}
			// The folder is listed after the move, so this application's moved subfolder no longer
			// counts.
			File[] files = libraryDirectory.listFiles();
	
			boolean hasDirectories = false;
			
			// If any remaining entry is a folder, another application still uses the legacy
			// folder, and nothing is deleted.
			for (int i = 0; i < files.length; i++) {
				hasDirectories |= files[i].isDirectory();
			}
	
			// When no subfolders remain, the plain files are deleted first, because File.delete
			// cannot remove a non-empty folder.
			if (!hasDirectories) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
	
				libraryDirectory.delete();
			}
		}
	
		// remove any instances of license.zip and replace with license.jar
		String jarSeparator = System.getProperty("file.separator");
		String fromName = licenseDirectory + jarSeparator + "license.zip";
		String toName = licenseDirectory + jarSeparator + "license.jar";
		File oldFile = new File(fromName);
		// Rewrites license.zip as license.jar by copying the decompressed bytes of the archive's
		// first entry only, and deletes the zip afterwards.
		if (oldFile.exists()) {
			try {
				ZipInputStream zipIn = new ZipInputStream(new FileInputStream(fromName));
				OutputStream jarOut = new FileOutputStream(toName);

				byte[] buf = new byte[1024];
				int len;
				ZipEntry entry = zipIn.getNextEntry();

				// An archive with no entries produces an empty license.jar.
				if (entry != null) {
					while ((len = zipIn.read(buf)) > 0) {
						jarOut.write(buf, 0, len);
					}
				}

				jarOut.close();
				zipIn.close();
				oldFile.delete();
			} catch (IOException e) {
				ErrorLog.error("Application Error", e);
			}
		}

		// Initialize macOS Desktop
		isMac = System.getProperty("os.name").equals("Mac OS X");
		// Routes the macOS application menu's About, Preferences and Quit items, and the OS
		// file-open requests, to this frame. The open handler can fire before the constructor
		// ends, which is why handleOpenFiles checks isStarting.
		if (isMac) {
			macDesktop = Desktop.getDesktop();

			macDesktop.setAboutHandler(event -> {
				showAboutDialog();
			});

			macDesktop.setPreferencesHandler(event -> {
				handlePreferences();
			});

			macDesktop.setQuitHandler((event, response) -> {
				quitApplication();
			});
			
			macDesktop.setOpenFileHandler(event -> {
				handleOpenFiles(event);
			});
		}

		// Load the Help Set
		URL hsURL = HelpSet.findHelpSet(getClass().getClassLoader(), getHelpSetPath());

		// A HelpSetException leaves the help fields unset and is only logged. The window position
		// and size given to the broker come from the current SynthProperties fields.
		try {
			helpSet = new HelpSet(getClass().getClassLoader(), hsURL);
			helpBroker = helpSet.createHelpBroker("EX Presentation");
			helpBroker.enableHelpKey(getRootPane(), "Introduction", helpSet);
			helpBroker.setLocation(new Point(SynthProperties.helpWindowLeftEdge, SynthProperties.helpWindowTopEdge));
			helpBroker.setSize(new Dimension(SynthProperties.helpWindowWidth, SynthProperties.helpWindowHeight));
		} catch (HelpSetException e) {
			ErrorLog.error("Error Loading Helpset", e);
		}

		// Load up the System Properties File
		try {
			// If the properties cannot be loaded, midiLoadFailed is set. That flag later runs the
			// MIDI setup, writes a fresh properties file and changes how port errors are reported.
			SynthProperties.load(configDirectory +  System.getProperty("file.separator") + getAppName() + "_Properties.cfg");
		} catch (Exception e) {
			ErrorLog.error("Application Error", e);
			midiLoadFailed = true;
		}

		LicenseManager.initialize(getAppName(), getVersion(), getProductId());

		// Unlicensed copies show the restriction in the window title.
		if (!LicenseManager.isLicenseFullyValid()) {
			this.setTitle(title + "   -- (UNLICENSED: File Save and MIDI Export Disabled)");
		}

		layoutManager = new FocusedComponentActionListener(this);

		// Create the main user interface elements
		desktop = new BackgroundDesktopPane();
		getContentPane().add(desktop, BorderLayout.CENTER);

		// The tool and status bar visibility flags come from the properties loaded above.
		menuBar = new MenuBarBuilder(this, SynthProperties.viewToolBar, SynthProperties.viewStatusBar);
		setJMenuBar(menuBar);

		menuBar.updateMidiMenu();

		toolBar = new MainToolBar(this, SynthProperties.viewToolBar);
		getContentPane().add(toolBar, BorderLayout.NORTH);

		statusBar = new StatusPanel(SynthProperties.viewStatusBar);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// The close button does nothing by itself, so exiting can go through quitApplication,
		// where closing can be cancelled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		currentDirectory = new File(SynthProperties.startDirectory);
		setLocation(SynthProperties.windowLeftEdge, SynthProperties.windowTopEdge);
		setSize(SynthProperties.windowWidth, SynthProperties.windowHeight);
		setExtendedState(SynthProperties.windowState);
		// The splash is created here but shown only after startup work finishes, in showAndWait
		// below.
		splashScreen = new SplashWindow(this, 2000, new ImageIcon(ClassLoader.getSystemResource("images/SplashScreen.jpg")), getSplashText());

		// Load the File History File
		fileHistory = new FileHistory(this, configDirectory + System.getProperty("file.separator") + getAppName() + "_File_History.cfg");
		// The history must be loaded before the last-file check below reads its first entry.
		fileHistory.load();
		undoHistory = new UndoHistory();

		// Initialize the Undo Manager
		undoSupport = new UndoableEditSupport();
		// Every undoable edit posted through undoSupport reaches UndoEditListener, which keeps the
		// undo and redo controls current.
		undoSupport.addUndoableEditListener(new UndoEditListener(this));
		refreshToolbars();

		// Made visible before the MIDI setup dialog and document loading, so they have a showing
		// parent.
		setVisible(true);

		// The properties could not be loaded
		if (midiLoadFailed) {
			// With no saved properties, MIDI setup runs and saveWindowState writes the properties
			// file, so the next start finds one.
			MidiManager.initMidi(this);
			saveWindowState();
		}

		if (LicenseManager.isLicensed()) {
			runLicensedStartup();
		}

		// Open most recent file if allowed
		if (SynthProperties.loadLastFile) {
			// getFirst(0) is null when the history is empty, and then nothing is reopened.
			if (fileHistory.getFirst(0) != null) {
				try {
					// Pauses 100 ms before opening the last file; an interruption is logged and
					// the file is still opened.
					Thread.sleep(100);
				} catch (Exception e) {
					ErrorLog.error("Application Error", e);
				}

				openDocument(new File(fileHistory.getFirst(0)), SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal, SynthProperties.viewTree1, SynthProperties.viewTree2);
			}
		}

		// Startup is done: open any files requested in the meantime
		isStarting = false;

		// Replays a file-open request queued during startup. isStarting is already false, so
		// handleOpenFiles opens the files instead of queuing the event again.
		if (pendingOpenEvent != null) {
			handleOpenFiles(pendingOpenEvent);
			pendingOpenEvent = null;
		}

		// Bring menus and toolbars up to date
		menuBar.updateMenus();
		toolBar.updateButtonStates();

		// Blocks until the splash window finishes.
		splashScreen.showAndWait();

		// Open the MIDI ports
		SynthProperties.unusedFlag = true;
		
		// Each port is opened in its own try, so one unavailable port does not stop the others.
		// The last argument to reportPortError is true only when the properties loaded.
		try {MidiManager.setKeyboardInputPort(SynthProperties.midiKeyboardInputPort);
			} catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Primary Keyboard Input Port", SynthProperties.midiKeyboardInputPort, !midiLoadFailed);}

		try {MidiManager.setInputPort(SynthProperties.midiInputPort);
			} catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Primary Input Port", SynthProperties.midiInputPort, !midiLoadFailed);}

		try {MidiManager.setOutputPort(SynthProperties.midiOutputPort);
			}catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Primary Output Port", SynthProperties.midiOutputPort, !midiLoadFailed);}
		
		MidiManager.setSysexDeviceNumber(SynthProperties.midiDeviceNumber);
		MidiManager.setDeviceType(SynthProperties.midiDeviceType);
		MidiManager.setChannelNumber(SynthProperties.midiChannelNumber);

		// Secondary MIDI ports for an.factory and sy.factory
		if (getAppName().equals("an.factory") || getAppName().equals("sy.factory")) {
			// The secondary device is set up only for these two application names and only when it
			// is enabled in the properties.
			if (SynthProperties.secondaryMidiDeviceEnabled) {
				try {MidiManager.setSecondaryKeyboardInputPort(SynthProperties.secondaryMidiKeyboardInputPort);
					} catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Secondary Keyboard Input Port", SynthProperties.secondaryMidiKeyboardInputPort, !midiLoadFailed);}

				try {MidiManager.setSecondaryInputPort(SynthProperties.secondaryMidiInputPort);
					} catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Secondary Input Port", SynthProperties.secondaryMidiInputPort, !midiLoadFailed);}

				try {MidiManager.setSecondaryOutputPort(SynthProperties.secondaryMidiOutputPort);
					} catch (MidiUnavailableException e) {MidiManager.reportPortError(this, e, "Secondary Output Port", SynthProperties.secondaryMidiOutputPort, !midiLoadFailed);}

				MidiManager.setSecondaryDeviceNumber(SynthProperties.secondaryMidiDeviceNumber);
				MidiManager.setSecondaryDeviceType(SynthProperties.secondaryMidiDeviceType);
				MidiManager.setSecondaryChannelNumber(SynthProperties.secondaryMidiChannelNumber);
			}
		}

		// Include the window and component listeners
		addWindowListener(new MainWindowListener(this));
		addComponentListener(new FrameResizeListener(this));

		// Add help codes to UI components
		CSH.setHelpIDString(getRootPane(), "Introduction");
		// These help IDs let context help open the matching topic for each main area.
		CSH.setHelpIDString(menuBar, "Menu Bar");
		CSH.setHelpIDString(toolBar, "Tool Bar");
		CSH.setHelpIDString(desktop,"Desktop");
		CSH.setHelpIDString(statusBar,"Status Bar");
		
		// Load the tips
		TipsDialog.loadTips();
		// onStartupComplete is called only when the user has tips turned on.
		if (SynthProperties.showTips) {
			onStartupComplete();
		}
		
		// Log the availability of the CoreMidi4J library. 
		if (isMac) {
			// Class.forName throws when CoreMIDI4J is missing, and the catch below shows the error
			// dialog. A NoSuchMethodError from an older copy falls back to the standard MidiSystem
			// device list.
			try {
				Class.forName("uk.co.xfactorylibrarians.coremidi4j.CoreMidiDeviceProvider");
				ErrorLog.info("CoreMIDI4J Java classes are available.");
				ErrorLog.info("Working MIDI Devices:");
				MidiDevice.Info[] devices;
				
				try {
					devices = uk.co.xfactorylibrarians.coremidi4j.CoreMidiDeviceProvider.getMidiDeviceInfo();
				} catch (NoSuchMethodError e) {
					ErrorLog.error("Application Error", e);
					devices = MidiSystem.getMidiDeviceInfo();
					JOptionPane.showMessageDialog(this, "ERROR: It loooks like you have an older version of CoreMidi4J in the /Library/Java/Extensions folder\nEither delete this version (" + getAppName() + " now has CoreMIDI4J embedded), or, if you must retain a \nversion of CoreMidi4J in the /Library/Java/Extensions folder (e.g. for other Java Software to have MIDI access),\nplease ensure you have the latest version of CoreMidi4J installed in the extensions folder.", getAppName(), JOptionPane.ERROR_MESSAGE);
				}
				
				for (MidiDevice.Info device : devices) {
					ErrorLog.info("  " + device);
				}

				// Reports separately whether the native part of the library loaded, since the Java
				// classes can exist without it.
				if (uk.co.xfactorylibrarians.coremidi4j.CoreMidiDeviceProvider.isLibraryLoaded()) {
					ErrorLog.info("CoreMIDI4J native library is running.");
				} else {
					ErrorLog.info("CoreMIDI4J native library is not available.");
				}
				
				ErrorLog.info("The CoreMIDI4J Library Version is " + getCoreMidiVersion());
			} catch (Exception e) {
				ErrorLog.info("CoreMIDI4J Java classes are not available.");
				JOptionPane.showMessageDialog(this, "ERROR: It loooks like CoreMidi4J is not present in either the Application Package or in the /Library/Java/Extensions folder\n" + getAppName() + " requires CoreMIDI4J in order for Java to acees external synthesizers as the default Java libraries do not support" 
		+ "SYSEX data transfer.", getAppName(), JOptionPane.ERROR_MESSAGE);
			}
		}

		// Gives the root pane the keyboard focus once startup is complete.
		getRootPane().requestFocus();
	}
	
	/**
	 * Returns "UNKNOWN" when the loaded CoreMIDI4J class has no getLibraryVersion method, instead
	 * of letting the error escape.
	 */
	private static String getCoreMidiVersion() {
		try {
			return CoreMidiDeviceProvider.getLibraryVersion();
		} catch (NoSuchMethodError e) {
			return "UNKNOWN";
		}
	}
	
	public abstract FileChooserBase getFileDialog();
	protected abstract SynthChildWindow createDefaultFrame();
	/**
	 * openDocument calls this to build the window for a file; the four flags choose the single or
	 * split view and which trees are shown.
	 */
	public abstract SynthChildWindow createDocumentFrame(File file, boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2);	
	/**
	 * showMainFrame calls this with the view flags.
	 */
	protected abstract SynthChildWindow createFrame(boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2);
	/**
	 * showSecondaryFrame calls this, and the view flags given to that method are not passed on.
	 */
	protected abstract SynthChildWindow createSpecialFrame();
	/**
	 * showTertiaryFrame calls this with the view flags.
	 */
	protected abstract SynthChildWindow createOtherFrame(boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2);
	/**
	 * The constructor calls this only when LicenseManager reports a licence.
	 */
	protected abstract void runLicensedStartup();

	/**
	 * When the preferences dialog returns true, the window and help geometry are saved with the
	 * properties and the open-dialog folder is reset. The selected frame is refreshed in either
	 * case.
	 */
	private void applySettings(int preconditions) {
        if (showPreferences(preconditions)) {
        	saveWindowState();
            currentDirectory = new File(SynthProperties.startDirectory);
        }

        updateSelectedFrame();
	}
	
	void handlePreferences() {
		// The macOS Preferences menu passes 0 as the preconditions.
		applySettings(0);
	}
	
    /**
     * Returns true when the user accepted the new settings; applySettings saves only then.
     */
    public abstract boolean showPreferences(int preconditions);
	protected abstract boolean needsSaveConfirmation();
	protected abstract boolean hasPendingEdits();
	protected abstract boolean isReadOnly();
	protected abstract boolean isSaveEnabled();
	protected abstract boolean hasSelection();
	public abstract void prepareExit();

	/**
	 * Each child window gets the chance to refuse, and the first refusal cancels the quit. The
	 * cast requires every desktop frame to be a SynthChildWindow. After that, exit work runs, the
	 * geometry, properties and history are saved, and the JVM exits.
	 */
	public final void quitApplication() {
		if (needsSaveConfirmation()) {
        	JInternalFrame[] frames = desktop.getAllFrames();

	        for (int i = 0; i < frames.length; i++) {
	        	SynthChildWindow frame = (SynthChildWindow) frames[i];

	        	if (!frame.confirmDiscard()) {
	                return;
	            }
	        }
		}
		
		prepareExit();
		saveWindowState();
		fileHistory.save();
		System.exit(0);
	}

	/**
	 * Copies the frame and help window geometry into SynthProperties and writes the file. The
	 * extended state keeps the maximised setting for the next start.
	 */
	private void saveWindowState() {
		SynthProperties.windowLeftEdge = getX();
		SynthProperties.windowTopEdge = getY();
		SynthProperties.windowWidth = getWidth();
		SynthProperties.windowHeight = getHeight();
		SynthProperties.windowState = getExtendedState();
		// Reads the help window's current position and size from the broker created in the
		// constructor.
		SynthProperties.helpWindowLeftEdge = (int) helpBroker.getLocation().getX();
		SynthProperties.helpWindowTopEdge = (int) helpBroker.getLocation().getY();
		SynthProperties.helpWindowWidth = (int) helpBroker.getSize().getWidth();
		SynthProperties.helpWindowHeight = (int) helpBroker.getSize().getHeight();
		SynthProperties.save();
	}

	protected abstract void exportToMidi(DocumentNode device);
	public abstract void exportCubasePatchScript(AbstractMainFrame mainFrame, DocumentNode device, File toFile, File fromFile);
	public abstract void exportHtml(AbstractMainFrame mainFrame, DocumentNode device, File fromFile, File toFile);
	public abstract void exportProToolsPatchScript(AbstractMainFrame mainFrame, DocumentNode device, File toFile, File fromFile);
	public abstract void exportSonarPatchScript(AbstractMainFrame mainFrame, DocumentNode device, File fromFile, File toFile);
	public abstract void exportSpreadsheetMl(AbstractMainFrame mainFrame, DocumentNode device, File toFile, File fromFile);
	public abstract void exportXml(AbstractMainFrame mainFrame, DocumentNode device, File fromFile, File toFile);
	public abstract String getHeaderText(); 
	/**
	 * Returns the static name, so every instance reports the name set by the latest constructor.
	 */
	public String getAppName() {
		return appName;
	}
	public abstract String getProductId(); 
	public abstract String getVersion(); 
	public abstract String getSplashText(); 
	public abstract String getCopyActionName();
	protected abstract void importVlElementNames(boolean forceSynchronous);
	public abstract String getCutActionName();
	public abstract FileType getDocumentFilter();

	public final JDesktopPane getDesktopPane() { 
		return desktop;
	}

	public abstract FileType getDefaultFilter();

	@Override
	public final JMenu getMenu() {
		// The MenuProvider menu is the first menu of the menu bar.
		return menuBar.getMenu(0);
	}

	/**
	 * Linear scan of the desktop that returns the first window whose document file equals file.
	 * File.equals compares path names, so two different paths to one file do not match. Windows
	 * with no file are skipped, and null means no match.
	 */
	protected final SynthChildWindow findOpenFrame(File file) {
		JInternalFrame[] frames = desktop.getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			SynthChildWindow frame = (SynthChildWindow) frames[i];

			if (frame.getSynth().getFile() != null) {
				if (frame.getSynth().getFile().equals(file)) {
					return frame;
				}
			}
		}

		return null;
	} 
	public abstract String getHelpSetPath();
	public abstract int getMaxDocuments();
	public abstract String getLogoPath();
	public abstract DocumentNode getSynthSettings();
	public abstract String getDeviceName();
	public abstract String getDeviceModel();
	public abstract String getDeviceVersion();
	protected abstract void importFromMidi(DocumentNode device);

	/**
	 * Uses the same test as findOpenFrame but only reports whether a match exists.
	 */
	protected final boolean isFileOpen(File file) {
		JInternalFrame[] frames = desktop.getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			SynthChildWindow frame = (SynthChildWindow) frames[i];

			if (frame.getSynth().getFile() != null) {
				if (frame.getSynth().getFile().equals(file)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final void openFile(String location) {
		openDocument(new File(location), SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal, SynthProperties.viewTree1, SynthProperties.viewTree2);
	}

	public abstract void showPatchList(); 
	public abstract void showMidiRouter(); 
	public abstract void showBatchImport();

	/**
	 * There are three outcomes. A cancelled dialog or a declined reload returns null. A confirmed
	 * reload fills the existing window again. Otherwise a new window is created, added, recorded
	 * in the history and selected. The wait cursor is cleared on every return path.
	 */
	public final SynthChildWindow openDocument(File file, boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2) {
		// Repaints at once, so the window is drawn before the wait cursor and any dialog.
		paint(this.getGraphics());
		CursorUtil.setWaitCursor(this);
		SynthChildWindow frame;

		// A null file means the user picks one; cancelling the chooser returns null with the
		// cursor restored.
		if (file == null) {
			FileChooserBase dialog = getFileDialog();

			if (!dialog.openFile(this, getAppName() + " - Select the file to open", currentDirectory, file,  getDocumentFilter(), "FileOpen")) {
				CursorUtil.clearWaitCursor(this);
				return null;
			}

			file = dialog.getFile();
		}

		paint(this.getGraphics());

		// An already-open file is never opened twice. Answering yes reloads its bank into the
		// existing window and moves it to the top of the history.
		if (isFileOpen(file)) {
			if (JOptionPane.showConfirmDialog(this, "The file \"" + file.getName() + "\" is already open. Reload from file?", getAppName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				frame = findOpenFrame(file);
				frame.openBank(this, file);
				paint(this.getGraphics());
				fileHistory.add(file.getAbsolutePath());
				CursorUtil.clearWaitCursor(this);
				updateSelectedFrame();
				return frame;
			} else {
				CursorUtil.clearWaitCursor(this);
				return null;
			}
		} else {
			// A new document moves the open-dialog folder to the file's parent folder.
			currentDirectory = file.getParentFile();
	
			frame = createDocumentFrame(file, viewSingle, splitHorizontal, viewTree1, viewTree2);
	
			addFrame(frame);
			fileHistory.add(file.getAbsolutePath());
			frame.toFront();
			onFrameSelected(frame);
	
			// If selection is vetoed, null is returned even though the window has already been
			// added and recorded.
			try {
				frame.setSelected(true);
				CursorUtil.clearWaitCursor(this);
				return frame;
			} catch (PropertyVetoException e) {
				ErrorLog.error("Application Error", e);
				CursorUtil.clearWaitCursor(this);
				return null;
			}
		}
	}

	/**
	 * Creates the main special window, registers it with the desktop and the dock badge, selects
	 * and maximises it, and stores it in mainFrame for closeMainFrame.
	 */
	public final SynthChildWindow showMainFrame(boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2) {
		mainFrame = createFrame(viewSingle, splitHorizontal, viewTree1, viewTree2);
		mainFrame.addInternalFrameListener(new MainInternalFrameListener(this));
		desktop.add(mainFrame);
		updateTaskbarBadge();
		mainFrame.addSource(this);

		try {
			mainFrame.setSelected(true);
			mainFrame.setMaximum(true);
		} catch (PropertyVetoException e) {
			ErrorLog.error("Application Error", e);
		}

		mainFrame.toFront();
		onFrameSelected(mainFrame);
		return mainFrame;
	}
	
	/**
	 * Does nothing when no main window is open. The badge is updated after removal, so the count
	 * excludes this window; the field is cleared last.
	 */
	public final void closeMainFrame() {
		if (mainFrame != null) {
			mainFrame.setVisible(false);

			desktop.remove(mainFrame);
			updateTaskbarBadge();

			mainFrame.dispose();
			mainFrame = null;
		} 
	}
	
	/**
	 * Follows the same hide, remove, badge update and dispose order as closeMainFrame.
	 */
	public final void closeSecondaryFrame() {
		if (secondaryFrame != null) {
			secondaryFrame.setVisible(false);

			desktop.remove(secondaryFrame);
			updateTaskbarBadge();
	
			secondaryFrame.dispose();
			secondaryFrame = null;
		} 
	}
		
	/**
	 * Follows the same steps as showMainFrame, but the window comes from createSpecialFrame, which
	 * receives no view flags.
	 */
	public final SynthChildWindow showSecondaryFrame(boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2) {
		secondaryFrame = createSpecialFrame();
		secondaryFrame.addInternalFrameListener(new MainInternalFrameListener(this));
		desktop.add(secondaryFrame);
		updateTaskbarBadge();
		secondaryFrame.addSource(this);

		try {
			secondaryFrame.setSelected(true);
			secondaryFrame.setMaximum(true);
		} catch (PropertyVetoException e) {
			ErrorLog.error("Application Error", e);
		}

		secondaryFrame.toFront();
		onFrameSelected(secondaryFrame);
		return secondaryFrame;
	}

	/**
	 * Follows the same steps as showMainFrame, and also clears a wait cursor a caller may have
	 * set.
	 */
	public final SynthChildWindow showTertiaryFrame(boolean viewSingle, boolean splitHorizontal, boolean viewTree1, boolean viewTree2) {
		tertiaryFrame = createOtherFrame(viewSingle, splitHorizontal, viewTree1, viewTree2);
		tertiaryFrame.addInternalFrameListener(new MainInternalFrameListener(this));
		desktop.add(tertiaryFrame);
		updateTaskbarBadge();
		tertiaryFrame.addSource(this);

		try {
			tertiaryFrame.setSelected(true);
			tertiaryFrame.setMaximum(true);
		} catch (PropertyVetoException e) {
			ErrorLog.error("Application Error", e);
		}

		tertiaryFrame.toFront();
		onFrameSelected(tertiaryFrame);
		CursorUtil.clearWaitCursor(this);
		return tertiaryFrame;
	}

	/**
	 * Brings the undo and redo menu items and toolbar buttons in line with the undo history; the
	 * constructor calls this once the listener is registered.
	 */
	public final void refreshToolbars() {
		menuBar.updateUndoMenu();
		toolBar.updateUndoRedoButtons();
	}

	/**
	 * Unlike the show methods, this neither selects the window nor brings it to the front;
	 * openDocument does both after calling it.
	 */
	protected final void addFrame(SynthChildWindow newFrame) {
        newFrame.addInternalFrameListener(new MainInternalFrameListener(this));
        desktop.add(newFrame);
        updateTaskbarBadge();
        newFrame.addSource(this);
 
		try {
			newFrame.setMaximum(true);
        } catch (PropertyVetoException e) {
			ErrorLog.error("Application Error", e);
        }
	}
	
	public abstract boolean isClosable();

	@Override
	public void stateChanged(ChangeEvent arg0) {
		onFrameSelected((SynthChildWindow) arg0.getSource());
	}

	public abstract void onStartupComplete();

	public final void showLicenseAgreement() {
		LicenseDialog licenseDialog = new LicenseDialog(this, getAppName() + " License Agreement");
		licenseDialog.setVisible(true);
	}

	/**
	 * getSelectedFrame returns null when no window is selected, and that null is passed straight
	 * to onFrameSelected.
	 */
	public final void updateSelectedFrame() {
		onFrameSelected((SynthChildWindow) desktop.getSelectedFrame());
	}

	protected abstract void onFrameSelected(SynthChildWindow frame);
	public abstract void initializeUI();

	/**
	 * During startup the event is stored for the constructor to replay, and its files are only
	 * logged. Afterwards each file is opened in list order. Any exception is logged, which stops
	 * the remaining files.
	 */
	private void handleOpenFiles(OpenFilesEvent event) {
		ErrorLog.debug("Handle Open Files. Trace 1");

		try {
			if (isStarting) {
				ErrorLog.debug("Handle Open Files. Trace 2");
				pendingOpenEvent = event;
				ErrorLog.debug("Handle Open Files. Trace 3");

				if (event != null) {
					List<File> files = event.getFiles();

					if (files != null) {
						ErrorLog.debug("Handle Open Files. File Count is " + files.size());
		
						for (File file : files) {
							ErrorLog.debug("Handle Open Files. Trace 4");
							ErrorLog.debug("  -- Open File " + file.getName());
						}
					} else {
						ErrorLog.debug("Handle Open Files. Event files list is NULL");
					}
				}
			} else {
				ErrorLog.debug("Handle Open Files. Trace 3");

				if (event != null) {
					List<File> files = event.getFiles();
	
					if (files != null) {
					ErrorLog.debug("Handle Open Files. File Count is " + files.size());
	
						for (File file : files) {
						ErrorLog.debug("Handle Open Files. Trace 4");
						ErrorLog.debug("  -- Open File " + file.getName());
							// Each file is opened with the default view settings, the same way
							// openFile does it.
							openFile(file.getPath());
						}
					}
					else {
					ErrorLog.debug("Handle Open Files. Event files list is NULL");
					}
				}
				else {
			    ErrorLog.debug("Handle Open Files. Event is NULL");
				}
			}
		} catch (Exception e) {
			ErrorLog.error("Handle Open Files.", e);
		}
	}

	/**
	 * On macOS the dock badge shows the number of desktop components and is cleared at zero; for
	 * example, three open windows show "3".
	 */
	public final void updateTaskbarBadge() {
		if (isMac) {
			int count = desktop.getComponentCount();
				
			if (Taskbar.isTaskbarSupported()) {
				if (count > 0) {
					Taskbar.getTaskbar().setIconBadge(String.valueOf(count));					
				} else {
					Taskbar.getTaskbar().setIconBadge(null);
				}
			}
		}
	}

	public static String getUserHome() {
		return System.getProperty("user.home");
	}
	
	/**
	 * The install path is the database folder stored in the properties.
	 */
	public static String getInstallPath() {
		return SynthProperties.dataBaseDirectory;
	}

	/**
	 * Returns the application data folder set in the constructor, not its configuration subfolder.
	 */
	public static String getConfigPath() {
		return currentDataDirectory; 
	}

	/** Returns the default library directory: ~/acme.apps/<app name>/library */
	public static String getDefaultDatabaseDirectory() {
		// Builds the same path that the constructor's library migration moves files to.
		String separator = System.getProperty("file.separator");
		return System.getProperty("user.home") + separator + "acme.apps" + separator + appName + separator + "library";
	}

	public abstract LibraryDatabase getDatabase();

	/**
	 * Returns the static name, which is "MainFrame" until a frame has been constructed.
	 */
	public static String getDefaultName() {
		return appName;
	}

	public static boolean isAutoSaveEnabled() {
		return true;
	}

	public static boolean isPrintEnabled() {
		return true;
	}

	/**
	 * Returns a raw Vector of category names in index order, from 0 to Categories.count minus 1.
	 */
	public static Vector getCategoryList() {
		Vector list = new Vector();

		for (int i = 0; i < Categories.count; i++) {
			list.add(Categories.getCategoryName(i));
		}

		return list;
	}

	/**
	 * Sets the same SynthProperties flag the constructor sets before opening ports, and always
	 * returns true.
	 */
	public static boolean markReady() {
		SynthProperties.unusedFlag = true;
		return true;
	}
	
	/**
	 * Holds the title passed to the constructor.
	 */
	String title;
}
