/*
 * Builds and maintains the menu bar for an AbstractMainFrame. The constructor creates the seven
 * top-level menus and their items, wires each item to a listener that receives the frame, and
 * seeds the first enabled states from the frame's settings. After that, the frame calls
 * updateMenus whenever the selection or the set of open frames changes. updateMenus sets item
 * states from the selected SynthChildWindow and then calls updateWindowMenu and updateMidiMenu,
 * while updateUndoMenu follows the undo history on its own. Several update steps find separators
 * and swapped items by fixed positions in the View, Window and MIDI popups, so the constructor's
 * insertion order must stay in step with those indices.
 */
package common;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import common.synth.SynthProperties;
import common.synth.midi.PortSelection;

/**
 * A JMenuBar subclass that keeps a field for every item a later update changes; items that are
 * only set up once stay local to the constructor.
 */
final public class MenuBarBuilder extends JMenuBar {
    private JMenu viewMenu;
    private JMenu windowMenu;
    /**
     * These submenus take View slots 7 and 8, in place of the Tree and Table radios, while the
     * selected frame is split; their titles switch between Left/Right and Top/Bottom according to
     * the split direction.
     */
    private JMenu leftTopMenu;
    private JMenu bottomRightMenu;
    private JMenuItem undoItem;
    private JMenuItem redoItem;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem saveItem;
    private JMenuItem closeItem;
    private JMenuItem closeAllItem;
    private JMenuItem saveWorkSpaceItem;
    private JMenuItem saveAsItem;
    private JMenuItem saveAllItem;
    private JMenuItem exitItem;
    private JMenu exportMenu;
    private JMenuItem htmlItem;
    private JMenuItem xmlItem;
    private JMenuItem spreadsheetItem;
    private JMenuItem cubaseItem;
    private JMenuItem sonarItem;
    private JMenuItem protoolsItem;
    private JMenuItem tileHorizontalItem;
    private JMenuItem tileVerticalItem;
    private JMenuItem maximiseWindowsItem;
    private JMenuItem restoreWindowsItem;
    private JMenuItem minimiseWindowsItem;
    private JMenuItem findItem;
    private JMenuItem findNextItem;
    private JMenuItem findCategoryItem;
    private JMenuItem findNextCategoryItem;
    private JMenuItem gotoItem;
    private JMenuItem clearUndoItem;
    /**
     * Primary and secondary variants of the MIDI items. The constructor adds only the primary ones
     * to the MIDI menu. Each carries a PortSelection client property that tells the shared
     * listener which port the item targets.
     */
    private JMenuItem importMidiPrimaryItem;
    private JMenuItem importMidiSecondaryItem;
    private JMenuItem exportMidiPrimaryItem;
    private JMenuItem exportMidiSecondaryItem;
    private JMenuItem midiRouterPrimaryItem;
    private JMenuItem midiRouterSecondaryItem;
    private JMenuItem masterPatchListItem;
    private JMenuItem libraryInfoItem;
    private JMenuItem batchImportItem;
    private JRadioButtonMenuItem noSplitRadio;
    private JRadioButtonMenuItem horizontalSplitRadio;
    private JRadioButtonMenuItem verticalSplitRadio;
    private JCheckBoxMenuItem toolBarCheck;
    private JCheckBoxMenuItem statusBarCheck;
    private JRadioButtonMenuItem treeViewRadio;
    private JRadioButtonMenuItem tableViewRadio;
    private JRadioButtonMenuItem leftTreeViewRadio;
    private JRadioButtonMenuItem leftTableViewRadio;
    private JRadioButtonMenuItem bottomTreeViewRadio;
    private JRadioButtonMenuItem bottomTableViewRadio;
    private JCheckBoxMenuItem viewSynthCheck;
    private JCheckBoxMenuItem viewSynthSecondCheck;
    private JCheckBoxMenuItem viewLibraryCheck;
    /**
     * Window-menu entries created for open internal frames. They are kept so updateWindowMenu can
     * remove exactly these entries before it rebuilds the list; the raw Vector holds JMenuItem
     * objects.
     */
    private Vector frameItems = null;
    private JMenu midiMenu;
    private JMenuItem getVlElementNamesItem;
    private JMenu toolsMenu;
    private JMenu helpMenu;
    private JMenuItem helpItem;
    private JMenuItem tipsItem;
    private JMenuItem licenseItem;
    private JMenuItem supportItem;
    private JMenuItem pdfDocumentationItem;
    /**
     * True while the secondary-port MIDI items are in the MIDI menu; updateMidiMenu removes them
     * and clears this flag.
     */
    private boolean midiPortsAdded = false;
    /**
     * When true, updateWindowMenu looks one position further down for the separator above the
     * frame list.
     */
    private boolean extraViewItemVisible = false;
    /**
     * The owning frame. The update methods query it for its desktop, its main, secondary and
     * tertiary frames, its device names and its flags.
     */
    private AbstractMainFrame mainFrame;

    /**
     * Builds all menus in a fixed order. toolBarVisible and statusBarVisible only seed the two
     * View check boxes. Every other starting state, label and filter test is read from appWindow,
     * so those getters must already return meaningful values when the bar is built.
     */
    MenuBarBuilder(final AbstractMainFrame appWindow, final boolean toolBarVisible, final boolean statusBarVisible) {
        super();
        mainFrame = appWindow;
        // Top-level menus are added left to right in this order. The help ID on each menu lets
        // JavaHelp context-sensitive help resolve it to a topic.
        final JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        add(fileMenu);
        CSH.setHelpIDString(fileMenu, "FileMenu");

        final JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic('E');
        add(editMenu);
        CSH.setHelpIDString(editMenu, "EditMenu");

        viewMenu = new JMenu("View");
        viewMenu.setMnemonic('V');
        add(viewMenu);
        CSH.setHelpIDString(viewMenu, "ViewMenu");

        midiMenu = new JMenu("MIDI");
        midiMenu.setMnemonic('M');
        add(midiMenu);
        CSH.setHelpIDString(midiMenu, "MidiMenu");

        toolsMenu = new JMenu("Tools");
        toolsMenu.setMnemonic('T');
        add(toolsMenu);

        windowMenu = new JMenu("Window");
        windowMenu.setMnemonic('W');
        add(windowMenu);
        CSH.setHelpIDString(windowMenu, "WindowMenu");

        helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('H');
        add(helpMenu);
        CSH.setHelpIDString(helpMenu, "HelpMenu");

        // Accelerators use the platform menu shortcut mask: Ctrl+N on Windows and Linux, Command+N
        // on macOS. The second constructor argument sets the mnemonic, the letter the user can
        // type while the menu is open.
        final JMenuItem newItem = new JMenuItem("New ...", KeyEvent.VK_N);
        newItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/New16.gif")));
        newItem.addActionListener(new NewFrameListener(appWindow));
        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        fileMenu.add(newItem);

        final JMenuItem openItem = new JMenuItem("Open ...", KeyEvent.VK_O);
        openItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Open16.gif")));
        openItem.addActionListener(new ShowDialogListener(appWindow));
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        fileMenu.add(openItem);

        // Close and Close All start disabled because no internal frame is open yet; updateMenus
        // enables them once a frame is selected.
        closeItem = new JMenuItem("Close", KeyEvent.VK_C);
        closeItem.addActionListener(new CloseSelectedFrameListener(appWindow));
        closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        closeItem.setEnabled(false); // Default when application begins
        fileMenu.add(closeItem);

        closeAllItem = new JMenuItem("Close All", KeyEvent.VK_A);
        closeAllItem.addActionListener(new CloseAllFramesListener(appWindow));
        closeAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.SHIFT_DOWN_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        closeAllItem.setEnabled(false); // Default when application begins
        fileMenu.add(closeAllItem);

        // Save, Save As, Save All, Save Work Space and the Export submenu start enabled only when
        // needsSaveConfirmation is true; updateMenus later refines these states for each selected
        // frame.
        saveItem = new JMenuItem("Save", KeyEvent.VK_S);
        saveItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Save16.gif")));
        saveItem.addActionListener(new SaveAction(appWindow));
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        saveItem.setEnabled(appWindow.needsSaveConfirmation());
        fileMenu.add(saveItem);

        saveAsItem = new JMenuItem("Save As ...", KeyEvent.VK_V);
        saveAsItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/SaveAs16.gif")));
        saveAsItem.addActionListener(new SaveAsAction(appWindow));
        saveAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        saveAsItem.setEnabled(appWindow.needsSaveConfirmation());
        fileMenu.add(saveAsItem);

        saveAllItem = new JMenuItem("Save All ...", KeyEvent.VK_L);
        saveAllItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/SaveAll16.gif")));
        saveAllItem.addActionListener(new SaveAllAction(appWindow));
        saveAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        saveAllItem.setEnabled(appWindow.needsSaveConfirmation());
        fileMenu.add(saveAllItem);

        fileMenu.addSeparator();

        // The work-space items add the Alt modifier to the O and S shortcuts, so they do not
        // collide with Open and Save, which use the same keys with the plain shortcut mask.
        final JMenuItem openWorkSpaceItem = new JMenuItem("Open Work Space...", KeyEvent.VK_W);
        openWorkSpaceItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        openWorkSpaceItem.addActionListener(new OpenWorkspaceListener(appWindow));
        openWorkSpaceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.ALT_DOWN_MASK, false));
        fileMenu.add(openWorkSpaceItem);

        saveWorkSpaceItem = new JMenuItem("Save Work Space ...", KeyEvent.VK_P);
        saveWorkSpaceItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        saveWorkSpaceItem.addActionListener(new SaveFileAction(appWindow));
        saveWorkSpaceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.ALT_DOWN_MASK, false));
        saveWorkSpaceItem.setEnabled(appWindow.needsSaveConfirmation());
        fileMenu.add(saveWorkSpaceItem);

        fileMenu.addSeparator();

        // The Export submenu is enabled or disabled as a whole, so its six format items never need
        // states of their own.
        exportMenu = new JMenu("Export to");
        exportMenu.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        exportMenu.setMnemonic('E');
        exportMenu.setEnabled(appWindow.needsSaveConfirmation());
        fileMenu.add(exportMenu);

        htmlItem = new JMenuItem("HTML ...", KeyEvent.VK_H);
        htmlItem.addActionListener(new ExportHtmlActionListener(appWindow));
        exportMenu.add(htmlItem);

        xmlItem = new JMenuItem("XML ...", KeyEvent.VK_X);
        xmlItem.addActionListener(new ExportXmlActionListener(appWindow));
        exportMenu.add(xmlItem);

        cubaseItem = new JMenuItem("Cubase Patch Script ...", KeyEvent.VK_C);
        cubaseItem.addActionListener(new ExportCubaseActionListener(appWindow));
        exportMenu.add(cubaseItem);

        protoolsItem = new JMenuItem("Protools 6 Patch Script ...", KeyEvent.VK_P);
        protoolsItem.addActionListener(new ExportProToolsActionListener(appWindow));
        exportMenu.add(protoolsItem);

        sonarItem = new JMenuItem("Sonar Patch Script ...", KeyEvent.VK_S);
        sonarItem.addActionListener(new ExportSonarActionListener(appWindow));
        exportMenu.add(sonarItem);

        spreadsheetItem = new JMenuItem("SpreadSheetML ...", KeyEvent.VK_M);
        spreadsheetItem.addActionListener(new ExportSpreadsheetMlActionListener(appWindow));
        exportMenu.add(spreadsheetItem);

        // Exit is left out when isMac is true; the same test later leaves out Preferences in View
        // and About in Help.
        if (!AbstractMainFrame.isMac) {
            fileMenu.addSeparator();
            exitItem = new JMenuItem("Exit", 'x');
            exitItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
            exitItem.addActionListener(new CloseActionListener(appWindow));
            fileMenu.add(exitItem);
        }

        // Undo and Redo start enabled, with plain labels; updateUndoMenu replaces their text and
        // enabled state from the undo history.
        undoItem = new JMenuItem("Undo", 'u');
        undoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Undo16.gif")));
        undoItem.addActionListener(new RunUndoListener(appWindow));
        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(undoItem);

        redoItem = new JMenuItem("Redo", 'r');
        redoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Redo16.gif")));
        redoItem.addActionListener(new RedoMenuListener(appWindow));
        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(redoItem);

        clearUndoItem = new JMenuItem("Clear Undo Buffer", KeyEvent.VK_B);
        clearUndoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        clearUndoItem.addActionListener(new ClearUndoListener(appWindow));
        editMenu.add(clearUndoItem);

        editMenu.addSeparator();

        // Cut, Copy and Paste share appWindow.layoutManager as their listener, which tells them
        // apart by the action command set on each item. Cut is built without a mnemonic.
        cutItem = new JMenuItem("Cut");
        cutItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Cut16.gif")));
        cutItem.setActionCommand(appWindow.getCutActionName());
        cutItem.addActionListener(appWindow.layoutManager);
        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        editMenu.add(cutItem);

        copyItem = new JMenuItem("Copy", KeyEvent.VK_C);
        copyItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Copy16.gif")));
        copyItem.setActionCommand(appWindow.getCopyActionName());
        copyItem.addActionListener(appWindow.layoutManager);
        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(copyItem);

        pasteItem = new JMenuItem("Paste", KeyEvent.VK_P);
        pasteItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Paste16.gif")));
        pasteItem.setActionCommand(appWindow.getLogoPath());
        pasteItem.addActionListener(appWindow.layoutManager);
        pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(pasteItem);

        editMenu.addSeparator();

        findItem = new JMenuItem("Find ...", 'f');
        findItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Find16.gif")));
        findItem.addActionListener(new FindActionListener(appWindow));
        findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(findItem);

        findNextItem = new JMenuItem("Find Next", 'n');
        findNextItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/FindAgain16.gif")));
        findNextItem.addActionListener(new FindNextActionListener(appWindow));
        // Find Next uses F3 alone and Find Next Category uses Shift+F3, with no shortcut mask,
        // unlike most other accelerators here.
        findNextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false));
        editMenu.add(findNextItem);

        findCategoryItem = new JMenuItem("Find Category ...");
        findCategoryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        findCategoryItem.addActionListener(new FindCategoryActionListener(appWindow));
        findCategoryItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.SHIFT_DOWN_MASK, false));
        editMenu.add(findCategoryItem);

        findNextCategoryItem = new JMenuItem("Find Next Category");
        findNextCategoryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        findNextCategoryItem.addActionListener(new FindNextCategoryActionListener(appWindow));
        findNextCategoryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK, false));
        editMenu.add(findNextCategoryItem);

        gotoItem = new JMenuItem("Goto ...", 'g');
        gotoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        gotoItem.addActionListener(new GotoActionListener(appWindow));
        gotoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        editMenu.add(gotoItem);

        // Both check boxes start from the constructor arguments, so the menu matches the
        // visibility the frame was created with.
        toolBarCheck = new JCheckBoxMenuItem("Tool Bar", toolBarVisible);
        toolBarCheck.addItemListener(new ToolVisibilityListener(appWindow));
        viewMenu.add(toolBarCheck);

        statusBarCheck = new JCheckBoxMenuItem("Status Bar", statusBarVisible);
        statusBarCheck.addItemListener(new PanelVisibilityListener(appWindow));
        viewMenu.add(statusBarCheck);

        viewMenu.addSeparator();

        // The button group allows only one split mode to be selected at a time; No Split starts
        // selected, which matches a freshly opened frame.
        noSplitRadio = new JRadioButtonMenuItem("No Split", true);
        horizontalSplitRadio = new JRadioButtonMenuItem("Horizontal Split", false);
        verticalSplitRadio = new JRadioButtonMenuItem("Vertical Split", false);
        ButtonGroup splitGroup = new ButtonGroup();
        splitGroup.add(noSplitRadio);
        splitGroup.add(horizontalSplitRadio);
        splitGroup.add(verticalSplitRadio);
        viewMenu.add(noSplitRadio);
        viewMenu.add(horizontalSplitRadio);
        viewMenu.add(verticalSplitRadio);

        viewMenu.addSeparator();

        // Each split radio has its own listener. These listeners run on action events, and
        // setSelected does not fire action events, so the setSelected calls in updateMenus do not
        // trigger them.
        noSplitRadio.addActionListener(new NoSplitListener(appWindow));
        horizontalSplitRadio.addActionListener(new ItemToggleListener(appWindow));
        verticalSplitRadio.addActionListener(new VerticalSplitListener(appWindow));
        ButtonGroup treeViewGroup = new ButtonGroup();
        // Tree and Table take View slots 7 and 8, after the tool bar, status bar, a separator, the
        // three split radios and a second separator. updateMenus relies on these positions when it
        // swaps in the pane submenus.
        treeViewRadio = new JRadioButtonMenuItem("Tree", true);
        tableViewRadio = new JRadioButtonMenuItem("Table", false);
        viewMenu.add(treeViewRadio);
        viewMenu.add(tableViewRadio);
        treeViewGroup.add(treeViewRadio);
        treeViewGroup.add(tableViewRadio);
        treeViewRadio.addActionListener(new ToggleSelectedFrameAction(appWindow));
        tableViewRadio.addActionListener(new ToggleSelectedFrameAction(appWindow));
        // The pane submenus and their radios are built here but not added to the View menu;
        // updateMenus puts them into slots 7 and 8 while the selected frame is split.
        leftTopMenu = new JMenu("Left/Top");
        bottomRightMenu = new JMenu("Bottom/Right");
        ButtonGroup leftGroup = new ButtonGroup();
        ButtonGroup bottomGroup = new ButtonGroup();
        leftTreeViewRadio = new JRadioButtonMenuItem("Tree");
        leftTableViewRadio = new JRadioButtonMenuItem("Table");
        bottomTreeViewRadio = new JRadioButtonMenuItem("Tree");
        bottomTableViewRadio = new JRadioButtonMenuItem("Table");
        leftTopMenu.add(leftTreeViewRadio);
        leftTopMenu.add(leftTableViewRadio);
        bottomRightMenu.add(bottomTreeViewRadio);
        bottomRightMenu.add(bottomTableViewRadio);
        leftGroup.add(leftTreeViewRadio);
        leftGroup.add(leftTableViewRadio);
        bottomGroup.add(bottomTreeViewRadio);
        bottomGroup.add(bottomTableViewRadio);
        // The left/top radios reuse the listener type of the single-pane radios, while the
        // bottom/right radios use a separate listener for the second pane.
        leftTreeViewRadio.addActionListener(new ToggleSelectedFrameAction(appWindow));
        leftTableViewRadio.addActionListener(new ToggleSelectedFrameAction(appWindow));
        bottomTreeViewRadio.addActionListener(new SelectedFrameAltAction(appWindow));
        bottomTableViewRadio.addActionListener(new SelectedFrameAltAction(appWindow));

        viewMenu.addSeparator();

        // Refresh follows the separator in slot 9. On systems other than macOS, another separator
        // and Preferences follow it.
        JMenuItem refreshItem = new JMenuItem("Refresh");
        refreshItem.addActionListener(new TreeRefreshAction(appWindow));
        viewMenu.add(refreshItem);

        if (!AbstractMainFrame.isMac) {
            viewMenu.addSeparator();
            JMenuItem preferencesItem = new JMenuItem("Preferences ...");
            preferencesItem.addActionListener(new PreferencesAction(appWindow));
            viewMenu.add(preferencesItem);
        }

        // These labels are placeholders: updateMidiMenu rewrites them from the device name and
        // version. The "Port" client property tells the shared import listener which port the item
        // belongs to.
        importMidiPrimaryItem = new JMenuItem("Import from MIDI");
        importMidiPrimaryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Import16.gif")));
        importMidiPrimaryItem.addActionListener(new ImportMidiActionListener(appWindow));
        importMidiPrimaryItem.putClientProperty("Port", PortSelection.PRIMARY);
        midiMenu.add(importMidiPrimaryItem);

        // The secondary import and export items are fully configured here but are not added to the
        // MIDI menu.
        importMidiSecondaryItem = new JMenuItem("Import from MIDI");
        importMidiSecondaryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Import16.gif")));
        importMidiSecondaryItem.addActionListener(new ImportMidiActionListener(appWindow));
        importMidiSecondaryItem.putClientProperty("Port", PortSelection.SECONDARY);

        exportMidiPrimaryItem = new JMenuItem("Export to MIDI");
        exportMidiPrimaryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Export16.gif")));
        exportMidiPrimaryItem.addActionListener(new ExportMidiActionListener(appWindow));
        exportMidiPrimaryItem.putClientProperty("Port", PortSelection.PRIMARY);
        midiMenu.add(exportMidiPrimaryItem);

        exportMidiSecondaryItem = new JMenuItem("Export to MIDI");
        exportMidiSecondaryItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Export16.gif")));
        exportMidiSecondaryItem.addActionListener(new ExportMidiActionListener(appWindow));
        exportMidiSecondaryItem.putClientProperty("Port", PortSelection.SECONDARY);

        // The value returned by markReady is not used here; updateMidiMenu uses the value this
        // same call returns to show or hide the router items.
        AbstractMainFrame.markReady();

        midiMenu.addSeparator();

        // Only the EX_SYNTHESIZER filter gets the VL element item and a second separator. These
        // shift every later MIDI entry down by two positions.
        if (appWindow.getDefaultFilter() == FileType.EX_SYNTHESIZER) {
            getVlElementNamesItem = new JMenuItem("Get VL Element Names", 'v');
            getVlElementNamesItem.addActionListener(new GetVlElementNamesListener(appWindow));
            getVlElementNamesItem
                    .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | 64, false));
            midiMenu.add(getVlElementNamesItem);
            midiMenu.addSeparator();
        }

        // The primary router uses F12 alone and the secondary uses F12 with the shortcut mask;
        // only the primary router is added to the menu.
        midiRouterPrimaryItem = new JMenuItem("MIDI Router ...");
        midiRouterPrimaryItem.addActionListener(new MidiRouterActionListener(appWindow));
        midiRouterPrimaryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false));
        midiMenu.add(midiRouterPrimaryItem);

        midiRouterSecondaryItem = new JMenuItem("MIDI Router ...");
        midiRouterSecondaryItem.addActionListener(new MidiRouterActionListener(appWindow));
        midiRouterSecondaryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));

        midiMenu.addSeparator();

        JMenuItem midiPreferencesItem = new JMenuItem("MIDI Preferences ...", KeyEvent.VK_P);
        midiPreferencesItem.addActionListener(new MidiPreferencesAction(appWindow));
        midiMenu.add(midiPreferencesItem);

        // Master Patch List, Library Information and Batch Import make up the Tools menu;
        // updateMenus sets its visibility and the states of these items.
        masterPatchListItem = new JMenuItem("Master Patch List ...", KeyEvent.VK_M);
        masterPatchListItem.addActionListener(new PatchListActionListener(appWindow));
        masterPatchListItem
                .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.ALT_DOWN_MASK, false));
        toolsMenu.add(masterPatchListItem);

        libraryInfoItem = new JMenuItem("Library Information ...", KeyEvent.VK_L);
        libraryInfoItem.addActionListener(new ReportActionListener(appWindow));
        toolsMenu.add(libraryInfoItem);

        batchImportItem = new JMenuItem("Batch Import to Library ...", KeyEvent.VK_B);
        batchImportItem.addActionListener(new BatchImportActionListener(appWindow));
        toolsMenu.add(batchImportItem);

        // Window popup positions used later: tile items at 0 and 1, separator at 2, maximise,
        // restore and minimise at 3 to 5, separator at 6, synth check at 7, library check at 8,
        // separator at 9, then one entry per open frame.
        tileHorizontalItem = new JMenuItem("Tile Horizontal", KeyEvent.VK_H);
        tileHorizontalItem.addActionListener(new TileColumnsAction(appWindow));
        tileHorizontalItem
                .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.ALT_DOWN_MASK, false));
        windowMenu.add(tileHorizontalItem);

        tileVerticalItem = new JMenuItem("Tile Vertical", KeyEvent.VK_V);
        tileVerticalItem.addActionListener(new TileRowsAction(appWindow));
        tileVerticalItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.ALT_DOWN_MASK, false));
        windowMenu.add(tileVerticalItem);

        windowMenu.addSeparator();

        maximiseWindowsItem = new JMenuItem("Maximise Windows", KeyEvent.VK_M);
        maximiseWindowsItem.addActionListener(new MaximizeAllActionListener(appWindow));
        maximiseWindowsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        windowMenu.add(maximiseWindowsItem);

        restoreWindowsItem = new JMenuItem("Restore Windows", KeyEvent.VK_R);
        restoreWindowsItem.addActionListener(new RestoreFramesAction(appWindow));
        restoreWindowsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        windowMenu.add(restoreWindowsItem);

        minimiseWindowsItem = new JMenuItem("Minimise Windows", KeyEvent.VK_I);
        minimiseWindowsItem.addActionListener(new IconifyAllActionListener(appWindow));
        minimiseWindowsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), false));
        windowMenu.add(minimiseWindowsItem);

        windowMenu.addSeparator();

        // updateWindowMenu rebuilds this label and sets the check from whether the main frame
        // exists.
        viewSynthCheck = new JCheckBoxMenuItem("View " + appWindow.getDeviceName() + " Synthesizer Data", false);
        viewSynthCheck.addItemListener(new ConfigToggleListener(appWindow));
        windowMenu.add(viewSynthCheck);

        // The secondary synth check is created with its listener but is not added to the Window
        // menu, so it does not count toward the popup positions.
        viewSynthSecondCheck = new JCheckBoxMenuItem("View " + appWindow.getDeviceVersion() + " Synthesizer Data", false);
        viewSynthSecondCheck.addItemListener(new SecondarySynthToggleListener(appWindow));

        viewLibraryCheck = new JCheckBoxMenuItem("View " + appWindow.getDeviceModel() + " Library", false);
        viewLibraryCheck.addItemListener(new StatisticsToggleListener(appWindow));
        // The library check's visibility follows hasSelection, both here and in updateWindowMenu.
        viewLibraryCheck.setVisible(appWindow.hasSelection());
        windowMenu.add(viewLibraryCheck);

        windowMenu.addSeparator();

        // Starts empty. updateWindowMenu fills it with entries appended after the separator at
        // position 9.
        frameItems = new Vector();

        helpItem = new JMenuItem("Get Help on " + appWindow.getAppName() + " ...", KeyEvent.VK_H);
        helpItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Help16.gif")));
        // DisplayHelpFromSource looks up the help ID of the component that fired the event, so
        // this item opens the "Introduction" topic assigned just below.
        helpItem.addActionListener(new CSH.DisplayHelpFromSource(AbstractMainFrame.helpBroker));
        helpMenu.add(helpItem);
        CSH.setHelpIDString(helpItem, "Introduction");

        tipsItem = new JMenuItem("View Tips and Tricks for " + appWindow.getAppName() + " ...", KeyEvent.VK_T);
        tipsItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/TipOfTheDay16.gif")));
        tipsItem.addActionListener(new TipOfTheDayAction(appWindow));
        helpMenu.add(tipsItem);

        helpMenu.addSeparator();

        pdfDocumentationItem = new JMenuItem("View PDF Documentation for " + appWindow.getAppName() + " ...");
        pdfDocumentationItem.addActionListener(new OpenPdfListener(appWindow));
        pdfDocumentationItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        helpMenu.add(pdfDocumentationItem);

        licenseItem = new JMenuItem("View License Agreement for " + appWindow.getAppName() + " ...");
        licenseItem.addActionListener(new LayoutActionListener(appWindow));
        licenseItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        helpMenu.add(licenseItem);

        supportItem = new JMenuItem("Get Support for " + appWindow.getAppName() + " ...");
        supportItem.addActionListener(new SupportLinkActionListener(appWindow));
        supportItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        helpMenu.add(supportItem);

        helpMenu.addSeparator();

        // About appears only on systems other than macOS; Register follows it on every platform.
        if (!AbstractMainFrame.isMac) {
            JMenuItem aboutItem = new JMenuItem("About " + appWindow.getAppName() + " ...");
            aboutItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/About16.gif")));
            aboutItem.addActionListener(new AboutAction(appWindow));
            helpMenu.add(aboutItem);
        }

        JMenuItem registerItem = new JMenuItem("Register and Activate " + appWindow.getAppName() + " ...");
        registerItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/Blank.gif")));
        registerItem.addActionListener(new LicenseAction(appWindow));
        helpMenu.add(registerItem);
    }

    /**
     * Refreshes MIDI labels and enabled states, and shows or hides the synth checks in the Window
     * menu, based on the selected frame and the main frame's device names. updateMenus calls it
     * after updateWindowMenu.
     */
    final void updateMidiMenu() {
        // The cast requires every selected internal frame on the desktop to be a SynthChildWindow.
        // A null selection passes the cast and is handled by the next line.
        SynthChildWindow selectedFrame = (SynthChildWindow) mainFrame.desktop.getSelectedFrame();
        // Import and export are blocked when nothing is selected or when the tertiary frame is
        // selected. For example, selecting the tertiary frame disables Import even when the frame
        // has pending edits.
        boolean flag = selectedFrame == null || selectedFrame == mainFrame.tertiaryFrame;

        // index 6 is the separator above the synthesizer data check items
        windowMenu.getPopupMenu().getComponents()[6].setVisible(mainFrame.isSaveEnabled());
        // The separator and both synth checks all follow isSaveEnabled, so they appear or
        // disappear together.
        viewSynthCheck.setVisible(mainFrame.isSaveEnabled());
        viewSynthSecondCheck.setVisible(mainFrame.isSaveEnabled());

        String s = "Import " + mainFrame.getDeviceName();
        String s1 = "Import " + mainFrame.getDeviceVersion();
        String s2 = "Export " + mainFrame.getDeviceName();
        String s3 = "Export " + mainFrame.getDeviceVersion();
        String s4 = mainFrame.getDeviceName();
        String s5 = mainFrame.getDeviceVersion();

        String importSecondary;
        String importPrimary;
        String exportPrimary;
        String exportSecondary;
        // Labels say "Controller Data" only for the FC300_CONTROLLER filter. For a device named X
        // with version Y, the primary import reads "Import X Synthesizer Data from MIDI" and the
        // secondary reads "Import Y (S) Synthesizer Data from MIDI".
        if (mainFrame.getDefaultFilter() != FileType.FC300_CONTROLLER) {
            importPrimary = s + " Synthesizer Data from MIDI";
            importSecondary = s1 + " (S) Synthesizer Data from MIDI";
            exportPrimary = s2 + " Synthesizer Data to MIDI";
            exportSecondary = s3 + " (S) Synthesizer Data to MIDI";
        } else {
            importPrimary = s + " Controller Data from MIDI";
            importSecondary = s1 + " (S) Controller Data from MIDI";
            exportPrimary = s2 + " Controller Data to MIDI";
            exportSecondary = s3 + " (S) Controller Data to MIDI";
        }

        String routerPrimary = s4 + " MIDI Router...";
        String routerSecondary = s5 + " (S) MIDI Router...";

        importMidiPrimaryItem.setText(importPrimary);
        importMidiSecondaryItem.setText(importSecondary);
        exportMidiPrimaryItem.setText(exportPrimary);
        exportMidiSecondaryItem.setText(exportSecondary);
        midiRouterPrimaryItem.setText(routerPrimary);
        midiRouterSecondaryItem.setText(routerSecondary);
        // Router items are tagged under the lowercase key "port", which is separate from the
        // "Port" key on the import and export items; client property keys are matched exactly.
        midiRouterPrimaryItem.putClientProperty("port", PortSelection.PRIMARY);
        midiRouterSecondaryItem.putClientProperty("port", PortSelection.SECONDARY);

        // When the secondary port items are in the menu, they are removed along with the entry at
        // position 3, and the flag is cleared, returning the menu to its primary-only layout.
        if (midiPortsAdded) {
            midiMenu.remove(importMidiSecondaryItem);
            midiMenu.remove(exportMidiSecondaryItem);
            midiMenu.remove(3);
            midiMenu.remove(midiRouterSecondaryItem);
            midiPortsAdded = false;
        }

        // The whole MIDI menu is hidden when SynthProperties.midiEnableSupport is false, though
        // its items are still updated below.
        midiMenu.setVisible(SynthProperties.midiEnableSupport);

        importMidiPrimaryItem.setEnabled(!flag);
        // Export also requires pending edits in addition to a usable selection; secondary import
        // stays disabled in every case.
        exportMidiPrimaryItem.setEnabled(mainFrame.hasPendingEdits() && !flag);
        importMidiSecondaryItem.setEnabled(false);
        exportMidiSecondaryItem.setEnabled(mainFrame.hasPendingEdits() && !flag);
        // Router visibility comes from the value markReady returns, which is called once for each
        // item.
        midiRouterPrimaryItem.setVisible(AbstractMainFrame.markReady());
        midiRouterSecondaryItem.setVisible(AbstractMainFrame.markReady());
    }

    /**
     * Sets the states of File, Edit, View and Tools items for the current selection, then
     * refreshes the Window and MIDI menus. Call it whenever the selected internal frame, the set
     * of open frames or the main frame's flags change.
     */
    public final void updateMenus() {
        SynthChildWindow selectedFrame = (SynthChildWindow) mainFrame.desktop.getSelectedFrame();

        // no frames open
        if (selectedFrame == null) {
            // With no frame selected, every frame-dependent item is disabled and the View menu is
            // reset to the single-pane layout, with No Split and Tree selected.
            closeItem.setEnabled(false);
            closeAllItem.setEnabled(false);
            saveItem.setEnabled(false);
            saveAsItem.setEnabled(false);
            saveAllItem.setEnabled(false);
            saveWorkSpaceItem.setEnabled(false);
            exportMenu.setEnabled(false);
            minimiseWindowsItem.setEnabled(false);
            noSplitRadio.setEnabled(false);
            horizontalSplitRadio.setEnabled(false);
            verticalSplitRadio.setEnabled(false);
            treeViewRadio.setEnabled(false);
            tableViewRadio.setEnabled(false);
            leftTopMenu.setEnabled(false);
            bottomRightMenu.setEnabled(false);
            findItem.setEnabled(false);
            findNextItem.setEnabled(false);
            findCategoryItem.setEnabled(false);
            findNextCategoryItem.setEnabled(false);
            gotoItem.setEnabled(false);
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
            pasteItem.setEnabled(false);

            importMidiPrimaryItem.setEnabled(false);
            exportMidiPrimaryItem.setEnabled(false);
            // Removing a submenu that is not in the menu does nothing, and inserting a radio that
            // is already in the popup moves it, so this reset gives the same layout however often
            // it runs.
            viewMenu.remove(leftTopMenu);
            viewMenu.remove(bottomRightMenu);
            viewMenu.insert(treeViewRadio, 7);
            viewMenu.insert(tableViewRadio, 8);
            noSplitRadio.setSelected(true);
            horizontalSplitRadio.setSelected(false);
            verticalSplitRadio.setSelected(false);
            treeViewRadio.setSelected(true);
            tableViewRadio.setSelected(false);
        } else {
            // flag, flag1 and flag2 mark the main, secondary and tertiary frames, for which Save,
            // Save As, Save All and Export stay disabled. flag3 is the frame-wide save switch.
            boolean flag = selectedFrame == mainFrame.mainFrame;
            boolean flag1 = selectedFrame == mainFrame.secondaryFrame;
            boolean flag2 = selectedFrame == mainFrame.tertiaryFrame;
            boolean flag3 = mainFrame.needsSaveConfirmation();

            // frames open
            closeItem.setEnabled(true);
            closeAllItem.setEnabled(true);

            // Save and Save All also require the frame's synth to be modified; Save As does not.
            // For a document frame whose synth is unmodified, only Save As is enabled.
            saveItem.setEnabled(!flag && !flag1 && !flag2 && flag3 && selectedFrame.getSynth().isModified());
            saveAsItem.setEnabled(!flag && !flag1 && !flag2 && flag3);
            saveAllItem.setEnabled(!flag && !flag1 && !flag2 && flag3 && selectedFrame.getSynth().isModified());

            saveWorkSpaceItem.setEnabled(true);
            exportMenu.setEnabled(flag3 && !flag2 && !flag && !flag1);
            minimiseWindowsItem.setEnabled(true);
            noSplitRadio.setEnabled(true);
            horizontalSplitRadio.setEnabled(true);
            verticalSplitRadio.setEnabled(true);
            treeViewRadio.setEnabled(true);
            tableViewRadio.setEnabled(true);
            leftTopMenu.setEnabled(true);
            bottomRightMenu.setEnabled(true);
            leftTreeViewRadio.setEnabled(true);
            bottomTreeViewRadio.setEnabled(true);
            leftTableViewRadio.setEnabled(true);
            bottomTableViewRadio.setEnabled(true);
            findItem.setEnabled(true);
            // Find Next and Find Next Category are enabled only when DialogUtils reports a stored
            // pattern or category.
            findNextItem.setEnabled(DialogUtils.hasFindPattern());

            findCategoryItem.setEnabled(true);
            findNextCategoryItem.setEnabled(DialogUtils.hasFindCategory());
            // Goto is disabled only for the tertiary frame.
            gotoItem.setEnabled(!flag2);
            FrameEditState listener;
            // The focused component is cast to FrameEditState, so it must implement that interface
            // or be null; a null component disables all three clipboard items.
            if ((listener = (FrameEditState) selectedFrame.getFocusedComponent()) != null) {
                cutItem.setEnabled(listener.canCut());
                copyItem.setEnabled(listener.canCopy());
                pasteItem.setEnabled(listener.canPaste());
            } else {
                cutItem.setEnabled(false);
                copyItem.setEnabled(false);
                pasteItem.setEnabled(false);
            }
            // view menu slots 7 and 8 hold either the single-pane view radios or the pane submenus
            if (!selectedFrame.isSplit()) {
                noSplitRadio.setSelected(true);
                horizontalSplitRadio.setSelected(false);
                verticalSplitRadio.setSelected(false);
                // A swap happens only when the slot holds something other than the wanted entry,
                // so repeated calls leave an already-correct layout untouched.
                if (viewMenu.getMenuComponent(7) != null && viewMenu.getMenuComponent(7) != treeViewRadio) {
                    viewMenu.remove(leftTopMenu);
                    // Adding with an index inserts at that position, which puts the radio back
                    // where the submenu had been.
                    viewMenu.add(treeViewRadio, 7);
                }
                if (viewMenu.getMenuComponent(8) != null && viewMenu.getMenuComponent(8) != tableViewRadio) {
                    viewMenu.remove(bottomRightMenu);
                    viewMenu.add(tableViewRadio, 8);
                }
                // In a single-pane view, isViewTree1 decides whether Tree or Table is selected.
                if (selectedFrame.isViewTree1()) {
                    treeViewRadio.setSelected(true);
                    tableViewRadio.setSelected(false);
                } else {
                    treeViewRadio.setSelected(false);
                    tableViewRadio.setSelected(true);
                }
            } else {
                if (viewMenu.getMenuComponent(7) != null && viewMenu.getMenuComponent(7) != leftTopMenu) {
                    viewMenu.remove(treeViewRadio);
                    viewMenu.add(leftTopMenu, 7);
                }
                if (viewMenu.getMenuComponent(8) != null && viewMenu.getMenuComponent(8) != bottomRightMenu) {
                    viewMenu.remove(tableViewRadio);
                    viewMenu.add(bottomRightMenu, 8);
                }
                // A horizontal split titles the submenus "Left Pane" and "Right Pane"; a vertical
                // split titles them "Top Pane" and "Bottom Pane".
                if (selectedFrame.isHorizontalSplit()) {
                    noSplitRadio.setSelected(false);
                    horizontalSplitRadio.setSelected(true);
                    verticalSplitRadio.setSelected(false);
                    leftTopMenu.setText("Left Pane");
                    bottomRightMenu.setText("Right Pane");
                } else {
                    noSplitRadio.setSelected(false);
                    horizontalSplitRadio.setSelected(false);
                    verticalSplitRadio.setSelected(true);
                    leftTopMenu.setText("Top Pane");
                    bottomRightMenu.setText("Bottom Pane");
                }
                // The first pane's choice comes from isViewTree1 and the second pane's from
                // isViewTree2.
                if (selectedFrame.isViewTree1()) {
                    leftTreeViewRadio.setSelected(true);
                    leftTableViewRadio.setSelected(false);
                } else {
                    leftTreeViewRadio.setSelected(false);
                    leftTableViewRadio.setSelected(true);
                }
                if (selectedFrame.isViewTree2()) {
                    bottomTreeViewRadio.setSelected(true);
                    bottomTableViewRadio.setSelected(false);
                } else {
                    bottomTreeViewRadio.setSelected(false);
                    bottomTableViewRadio.setSelected(true);
                }
            }
        }

        // These steps run in both branches, so category search and Tools states also update when
        // nothing is selected.
        findCategoryItem.setVisible(mainFrame.isClosable());
        findNextCategoryItem.setVisible(mainFrame.isClosable());
        masterPatchListItem.setEnabled(mainFrame.needsSaveConfirmation());
        libraryInfoItem.setEnabled(mainFrame.hasSelection());
        batchImportItem.setEnabled(mainFrame.hasSelection());
        // The Window menu is refreshed before the MIDI menu; updateMidiMenu then sets the
        // visibility of the separator and synth checks whose text and selection updateWindowMenu
        // has just set.
        updateWindowMenu();
        updateMidiMenu();
        // Tools menu visibility follows isAutoSaveEnabled, and the Master Patch List item's
        // visibility follows isPrintEnabled, separately from the enabled states set above.
        toolsMenu.setVisible(AbstractMainFrame.isAutoSaveEnabled());
        masterPatchListItem.setVisible(AbstractMainFrame.isPrintEnabled());
    }

    /**
     * Mirrors the undo history: each item's enabled state and label come from undoHistory, and
     * Clear Undo Buffer is enabled when either undo or redo is possible. Call it after every
     * change to the history.
     */
    final void updateUndoMenu() {
        undoItem.setEnabled(mainFrame.undoHistory.canUndo());
        undoItem.setText(mainFrame.undoHistory.getUndoPresentationName());
        redoItem.setEnabled(mainFrame.undoHistory.canRedo());
        redoItem.setText(mainFrame.undoHistory.getRedoPresentationName());
        clearUndoItem.setEnabled(mainFrame.undoHistory.canUndo() || mainFrame.undoHistory.canRedo());
    }

    /**
     * Rebuilds the Window menu: relabels the synth checks, lists one entry for each open internal
     * frame, and enables the tile and arrange items according to the number of frames.
     */
    final void updateWindowMenu() {
        String s = "View " + mainFrame.getDeviceName();
        String s1 = "View " + mainFrame.getDeviceVersion();
        String s3;
        String s4;
        // Uses the same naming as the MIDI labels: with the FC300_CONTROLLER filter, a device X
        // shows "View X Controller Data", and otherwise "View X Synthesizer Data".
        if (mainFrame.getDefaultFilter() != FileType.FC300_CONTROLLER) {
            s3 = s + " Synthesizer Data";
            s4 = s1 + " (S) Synthesizer Data";
        } else {
            s3 = s + " Controller Data";
            s4 = s1 + " (S) Controller Data";
        }
        viewSynthCheck.setText(s3);
        viewSynthSecondCheck.setText(s4);
        viewLibraryCheck.setVisible(mainFrame.hasSelection());
        // getAllFrames also returns iconified frames, so they are listed too; the cast requires
        // each frame to be a SynthChildWindow.
        JInternalFrame allFrames[] = mainFrame.desktop.getAllFrames();
        int j = allFrames.length;
        // Only entries recorded in frameItems are removed, so the fixed Window items stay in place
        // while the list is rebuilt.
        for (int k = 0; k < frameItems.size(); k++) {
            JMenuItem item = (JMenuItem) frameItems.get(k);
            windowMenu.remove(item);
        }
        frameItems.clear();
        for (int l = 0; l < allFrames.length; l++) {
            SynthChildWindow frame = (SynthChildWindow) allFrames[l];
            // Each entry stores its frame in the "Frame" client property, which the shared
            // FrameMenuItemListener reads to find the target frame.
            JMenuItem frameItem = new JMenuItem(frame.getFileName(false));
            frameItem.addActionListener(new FrameMenuItemListener(mainFrame));
            frameItem.putClientProperty("Frame", frame);
            windowMenu.add(frameItem);
            frameItems.add(frameItem);
        }
        // The check states follow whether the main and secondary frames exist, so they stay in
        // step after frames open or close.
        if (mainFrame.mainFrame != null)
            viewSynthCheck.setSelected(true);
        else
            viewSynthCheck.setSelected(false);
        if (mainFrame.secondaryFrame != null)
            viewSynthSecondCheck.setSelected(true);
        else
            viewSynthSecondCheck.setSelected(false);
        // index of the separator above the open frame list
        int i = 9;
        // When the extra view item is shown, the separator sits one slot lower, at position 10.
        if (extraViewItemVisible)
            i++;
        // The else binds to the inner if, so when hasSelection is false the library check keeps
        // its state; otherwise it is selected only while the tertiary frame exists.
        if (mainFrame.hasSelection())
            if (mainFrame.tertiaryFrame != null && viewLibraryCheck != null)
                viewLibraryCheck.setSelected(true);
            else
                viewLibraryCheck.setSelected(false);
        // The separator is shown only when at least one frame entry follows it.
        windowMenu.getPopupMenu().getComponents()[i].setVisible(j != 0);
        if (j != 0) {
            maximiseWindowsItem.setEnabled(true);
            restoreWindowsItem.setEnabled(true);
        } else {
            maximiseWindowsItem.setEnabled(false);
            restoreWindowsItem.setEnabled(false);
        }
        // Tiling needs two or more frames. With one open frame, Maximise and Restore are enabled
        // but both Tile items are disabled.
        if (j > 1) {
            tileHorizontalItem.setEnabled(true);
            tileVerticalItem.setEnabled(true);
        } else {
            tileHorizontalItem.setEnabled(false);
            tileVerticalItem.setEnabled(false);
        }
    }
}
