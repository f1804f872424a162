/*
 * Shows BaseTable's context menu on whichever press or release the platform reports as the popup
 * trigger, first selecting the clicked row when it lies outside the current selection. A plain
 * press on a selected row is consumed.
 */
package common.synth;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

	final class TableMouseListener extends MouseAdapter {
		private BaseTable table;
		
		TableMouseListener(final BaseTable table){
			super();
			this.table = table;
		}
		
		private void showPopupIfTriggered(final MouseEvent event){
			if (event.isPopupTrigger()) {
				if(!table.isClickOnSelection(event)){
					table.selectRow(table.rowAtPoint(event.getPoint()));
				}
				final JPopupMenu popupMenu = table.createPopupMenu(event);
				popupMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
		
		@Override
		public final void mousePressed(final MouseEvent e) {
			if(e.isPopupTrigger()){
				showPopupIfTriggered(e);
			}else{
				if(table.isClickOnSelection(e)){
					e.consume();
				}
			}
		}

		@Override
		public final void mouseReleased(final MouseEvent e) {
			if(e.isPopupTrigger()){
				showPopupIfTriggered(e);
			}
		}
	}
