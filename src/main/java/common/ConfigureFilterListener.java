/*
 * Opens the filter settings dialog preloaded with the panel's current flags; when isEnabled() is
 * false after it returns, copies the four answers back and rebuilds the column editors.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigureFilterListener implements ActionListener {
	ConfigureFilterListener( FilterPanelBase parent ) {
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		FilterDialog dialog = new FilterDialog( parent.exactMatch, parent.useBasicEditorLevel1, parent.useBasicEditorLevel2, parent.useBasicEditorLevel3 );
		dialog.showDialog( parent.owner );
		if ( !dialog.isEnabled() ) {
			// Comment, author and source-file answers drive the second, third and fourth column
			// editors; the rating answer sets exact matching.
			parent.useBasicEditorLevel1 = dialog.isComment();
			parent.useBasicEditorLevel2 = dialog.isAuthor();
			parent.useBasicEditorLevel3 = dialog.isSourceFile();
			parent.exactMatch = dialog.isRating();
			parent.refreshFilterEditors();
		}
	}

	private FilterPanelBase parent;
}
