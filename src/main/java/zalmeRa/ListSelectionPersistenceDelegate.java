package zalmeRa;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;

import javax.swing.DefaultListSelectionModel;

/** Persistence delegate that also writes the selected indices of a list selection model
 */
final class ListSelectionPersistenceDelegate extends DefaultPersistenceDelegate {

	/** Writes an addSelectionInterval statement for every selected index */
	@Override
	protected final void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
		super.initialize(type, oldInstance, newInstance, out);
		DefaultListSelectionModel model = (DefaultListSelectionModel) oldInstance;
		// With no selection, min and max are both -1 and isSelectedIndex(-1) is false, so nothing
		// is written.
		for (int i = model.getMinSelectionIndex(); i <= model.getMaxSelectionIndex(); i++) {
			if (model.isSelectedIndex(i)) {
				// Each selected index becomes a one-index interval, so gaps between selected
				// ranges survive decoding.
				Statement statement = new Statement(oldInstance, "addSelectionInterval", new Object[] { Integer.valueOf(i), Integer.valueOf(i) } );
				out.writeStatement(statement);
			}
		}
	}
}
