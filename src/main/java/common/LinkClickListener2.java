/*
 * Opens the address embedded in the clicked label's HTML link through a BrowseUriWorker2; an
 * address that is not a valid URI is rethrown as an AssertionError carrying the label text.
 */
package common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;

final class LinkClickListener2
		extends MouseAdapter {
	@Override
	public final void mouseClicked(final MouseEvent mouseEvent) {
		final JLabel label = (JLabel)mouseEvent.getSource();
		try {
			final URI uri = new URI(RegistrationDialog.extractUrl(label.getText()));
			final BrowseUriWorker2 browseUriWorker2 = new BrowseUriWorker2(uri);
			browseUriWorker2.execute();
		}
		catch (URISyntaxException ex) {
			throw new AssertionError(ex + ": " + label.getText());
		}
	}
}
