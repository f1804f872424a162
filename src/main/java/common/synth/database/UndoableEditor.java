package common.synth.database;

/** A library table model that tells which of its columns the filter header filters by; -1 where a column is not shown */
public interface UndoableEditor {

	/** Returns the column of the names */
	int getFirstColumn();

	/** Returns the column of the comments */
	int getSecondColumn();

	/** Returns the column of the authors */
	int getThirdColumn();

	/** Returns the column of the source files */
	int getFourthColumn();

	/** Returns the column of the ratings */
	int getRatingColumn();
}
