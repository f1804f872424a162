/*
 * Holds the saved layout of one child window: its bounds and window flags, the file it shows, how
 * its panes are split, and scroll, tree and table state. Every property is a private field with a
 * plain getter and setter, and no setter checks, converts or copies its value. Fields whose names
 * end in 1 and 2 form two parallel sets with the same kinds of values. Restoring a window relies
 * on whoever fills this object in setting every property it reads back.
 */
package common;

import java.awt.Point;

import javax.swing.DefaultListSelectionModel;

import common.synth.SynthTableType;

/** The layout and view state of a child window, as a work space file keeps it (a bean for XMLEncoder) */
public class ChildWindowState {

	/**
	 * Until a setter is called, int fields read 0, booleans false and object fields null, so an
	 * unfilled state gives zero bounds at the origin.
	 */
	private int windowLeftEdge;
	private int windowTopEdge;
	private int windowWidth;
	private int windowHeight;
	private boolean iconised;
	private boolean maximised;
	private boolean selected;
	/**
	 * Null until set; nothing here checks that the name refers to an existing file.
	 */
	private String fileName;
	/**
	 * noSplit, horizontalSplit and splitLocation are stored independently, so nothing here keeps
	 * them consistent with each other.
	 */
	private boolean noSplit;
	private boolean horizontalSplit;
	private boolean viewTree1;
	private boolean viewTree2;
	/**
	 * These three flags are independent; this class does not make them exclusive, so more than one
	 * can be true.
	 */
	private boolean synthWindow;
	private boolean secondarySynthWindow;
	private boolean libraryWindow;
	private int splitLocation;
	/**
	 * Points are kept by reference, so moving the returned Point later also changes this saved
	 * state.
	 */
	private Point scrollPane1ViewPosition;
	private Point scrollPane2ViewPosition;
	/**
	 * The expansion and selection arrays are stored and returned as the same array objects, with
	 * no copy and no length check.
	 */
	private boolean[] tree1ExpansionState;
	private boolean[] tree2ExpansionState;
	private int[] tree1SelectionState;
	private int[] tree2SelectionState;
	/**
	 * Stored by reference, so later changes made through the model also show in this state.
	 */
	private DefaultListSelectionModel table1SelectionModel;
	private DefaultListSelectionModel table2SelectionModel;
	/**
	 * One width per column is expected, but the array length is never compared with any table.
	 */
	private int[] table1ColumnWidths;
	private int[] table2ColumnWidths;
	/**
	 * Null until set, in which case no view mode is recorded for that table.
	 */
	private SynthTableType table1ViewMode;
	private SynthTableType table2ViewMode;

	public int getWindowLeftEdge() {
		return windowLeftEdge;
	}

	public void setWindowLeftEdge(int windowLeftEdge) {
		this.windowLeftEdge = windowLeftEdge;
	}

	public int getWindowTopEdge() {
		return windowTopEdge;
	}

	public void setWindowTopEdge(int windowTopEdge) {
		this.windowTopEdge = windowTopEdge;
	}

	public int getWindowWidth() {
		return windowWidth;
	}

	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}

	public int getWindowHeight() {
		return windowHeight;
	}

	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

	public boolean isIconised() {
		return iconised;
	}

	public void setIconised(boolean iconised) {
		this.iconised = iconised;
	}

	public boolean isMaximised() {
		return maximised;
	}

	public void setMaximised(boolean maximised) {
		this.maximised = maximised;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isNoSplit() {
		return noSplit;
	}

	public void setNoSplit(boolean noSplit) {
		this.noSplit = noSplit;
	}

	public boolean isHorizontalSplit() {
		return horizontalSplit;
	}

	public void setHorizontalSplit(boolean horizontalSplit) {
		this.horizontalSplit = horizontalSplit;
	}

	public boolean isViewTree1() {
		return viewTree1;
	}

	public void setViewTree1(boolean viewTree1) {
		this.viewTree1 = viewTree1;
	}

	public boolean isViewTree2() {
		return viewTree2;
	}

	public void setViewTree2(boolean viewTree2) {
		this.viewTree2 = viewTree2;
	}

	public boolean isSynthWindow() {
		return synthWindow;
	}

	public void setSynthWindow(boolean synthWindow) {
		this.synthWindow = synthWindow;
	}

	public boolean isSecondarySynthWindow() {
		return secondarySynthWindow;
	}

	public void setSecondarySynthWindow(boolean secondarySynthWindow) {
		this.secondarySynthWindow = secondarySynthWindow;
	}

	public boolean isLibraryWindow() {
		return libraryWindow;
	}

	public void setLibraryWindow(boolean libraryWindow) {
		this.libraryWindow = libraryWindow;
	}

	public int getSplitLocation() {
		return splitLocation;
	}

	public void setSplitLocation(int splitLocation) {
		this.splitLocation = splitLocation;
	}

	public Point getScrollPane1ViewPosition() {
		return scrollPane1ViewPosition;
	}

	public void setScrollPane1ViewPosition(Point scrollPane1ViewPosition) {
		this.scrollPane1ViewPosition = scrollPane1ViewPosition;
	}

	public Point getScrollPane2ViewPosition() {
		return scrollPane2ViewPosition;
	}

	public void setScrollPane2ViewPosition(Point scrollPane2ViewPosition) {
		this.scrollPane2ViewPosition = scrollPane2ViewPosition;
	}

	public boolean[] getTree1ExpansionState() {
		return tree1ExpansionState;
	}

	/**
	 * Keeps the caller's array itself; changing its elements afterwards changes this state too.
	 */
	public void setTree1ExpansionState(boolean[] tree1ExpansionState) {
		this.tree1ExpansionState = tree1ExpansionState;
	}

	public boolean[] getTree2ExpansionState() {
		return tree2ExpansionState;
	}

	public void setTree2ExpansionState(boolean[] tree2ExpansionState) {
		this.tree2ExpansionState = tree2ExpansionState;
	}

	public int[] getTree1SelectionState() {
		return tree1SelectionState;
	}

	public void setTree1SelectionState(int[] tree1SelectionState) {
		this.tree1SelectionState = tree1SelectionState;
	}

	public int[] getTree2SelectionState() {
		return tree2SelectionState;
	}

	public void setTree2SelectionState(int[] tree2SelectionState) {
		this.tree2SelectionState = tree2SelectionState;
	}

	public DefaultListSelectionModel getTable1SelectionModel() {
		return table1SelectionModel;
	}

	/**
	 * The caller's model object is kept, not its current selection, so it should not be reused for
	 * a live table afterwards.
	 */
	public void setTable1SelectionModel(DefaultListSelectionModel table1SelectionModel) {
		this.table1SelectionModel = table1SelectionModel;
	}

	public DefaultListSelectionModel getTable2SelectionModel() {
		return table2SelectionModel;
	}

	public void setTable2SelectionModel(DefaultListSelectionModel table2SelectionModel) {
		this.table2SelectionModel = table2SelectionModel;
	}

	public int[] getTable1ColumnWidths() {
		return table1ColumnWidths;
	}

	public void setTable1ColumnWidths(int[] table1ColumnWidths) {
		this.table1ColumnWidths = table1ColumnWidths;
	}

	public int[] getTable2ColumnWidths() {
		return table2ColumnWidths;
	}

	public void setTable2ColumnWidths(int[] table2ColumnWidths) {
		this.table2ColumnWidths = table2ColumnWidths;
	}

	public SynthTableType getTable1ViewMode() {
		return table1ViewMode;
	}

	public void setTable1ViewMode(SynthTableType table1ViewMode) {
		this.table1ViewMode = table1ViewMode;
	}

	/**
	 * Like every getter here, returns null if its setter was never called.
	 */
	public SynthTableType getTable2ViewMode() {
		return table2ViewMode;
	}

	public void setTable2ViewMode(SynthTableType table2ViewMode) {
		this.table2ViewMode = table2ViewMode;
	}
}
