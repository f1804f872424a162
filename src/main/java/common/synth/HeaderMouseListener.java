/*
 * Forwards every mouse click on a BaseTable's column header to that table's handlePopup.
 */
package common.synth;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderMouseListener extends MouseAdapter {

	private BaseTable table;

	public HeaderMouseListener(final BaseTable table) {
		super();
		this.table=table;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		table.handlePopup(e);
	}

}
