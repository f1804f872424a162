/*
 * Tests an ItemTableModel built over a new, empty ExLibrary. The first test switches the model
 * through the voice, arpeggio, file and author table types with setTableType and checks each
 * type's column count and column roles. The second test adds one voice to the library's voice list
 * and reads it back as row 0.
 */
package zalmeRa.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.codec.Voice;
import app.edit2.ExLibrary;
import app.edit2.VoiceEntry;
import common.FileType;
import common.synth.SynthTableType;
import java.nio.file.Files;
import javax.swing.undo.UndoableEditSupport;
import org.junit.jupiter.api.Test;
import zalmeRa.ExSynth;

/** The library table's columns for each kind of entry, and the columns its filter header filters */
class ItemTableModelTest
{
	@Test
	void eachKindHasItsColumnsAndFilterColumns() throws Exception
	{
		// Each test points user.home at its own new temporary directory before the library is
		// constructed.
		System.setProperty("user.home", Files.createTempDirectory("library").toString());
		ItemTableModel model = new ItemTableModel(new ExLibrary(), new UndoableEditSupport());

		// A new model starts as the voice table.
		assertEquals(SynthTableType.VOICE_TABLE, model.getTableType());
		assertEquals(7, model.getColumnCount());
		assertEquals("Name", model.getColumnName(model.getFirstColumn()));
		assertEquals("Comment", model.getColumnName(model.getSecondColumn()));
		assertEquals("Author", model.getColumnName(model.getThirdColumn()));
		assertEquals("Source", model.getColumnName(model.getFourthColumn()));
		assertEquals("Rating", model.getColumnName(model.getRatingColumn()));

		model.setTableType(SynthTableType.ARPEGGIO_TABLE);
		assertEquals(6, model.getViewIndex());
		assertEquals(0, model.getFirstColumn());
		assertEquals(1, model.getRatingColumn());

		model.setTableType(SynthTableType.FILE_TABLE);
		assertEquals("File", model.getColumnName(model.getFirstColumn()));
		// A getter returns -1 for a column role that the current table type lacks.
		assertEquals(-1, model.getFourthColumn());

		model.setTableType(SynthTableType.AUTHOR_TABLE);
		assertEquals(3, model.getColumnCount());
		assertEquals(-1, model.getThirdColumn());
		// The empty library yields no author rows.
		assertEquals(0, model.getRowCount());
	}

	@Test
	void aVoiceRowShowsTheVoicesCategoryAndType() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("library").toString());
		ExLibrary session = new ExLibrary();
		ItemTableModel model = new ItemTableModel(session, new UndoableEditSupport());
		Voice voice = new ExSynth(null, FileType.S1A).getVoiceBank().getVoice(3);
		// Category 1 must show as "Pf" in column 0, and column 2 holds the voice's type name.
		voice.setCategory(1);
		session.getVoices().addChild(new VoiceEntry(voice));

		assertEquals("Pf", model.getValueAt(0, 0));
		assertEquals(voice.getVoiceTypeName(), model.getValueAt(0, 2));
	}
}
