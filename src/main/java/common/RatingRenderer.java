/*
 * Draws the rating filter's choice list: "Unrated" for choice 0, a comparison sign followed by a
 * star icon for choices 1 to 5, and "Show All" for any value that is not a RatingChoice.
 */
package common;

import com.byteslooser.filters.gui.editors.ChoiceFilterEditor;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class RatingRenderer implements ChoiceFilterEditor.IRenderer {
	public RatingRenderer( FilterPanelBase parent ) {
		this.parent = parent;

		icons = null;

		recurse = false;
		// Icons Rating0 to Rating5 are indexed directly by choice value, so values must stay
		// within 0 to 5.
		icons = new ImageIcon[ 6 ];
		for ( int loop = 0; loop < icons.length; loop++ ) {
			URL iconUrl = ClassLoader.getSystemResource( "images/Rating" + loop + ".png" );
			icons[ loop ] = new ImageIcon( iconUrl );
		}
	}

	public final Component getChoiceComponent( Object value, boolean arg1, boolean arg2 ) {
		if ( value instanceof RatingChoice ) {
			RatingChoice choice = ( RatingChoice )value;
			if ( choice.getValue() == 0 ) {
				return new JLabel( "Unrated", SwingConstants.LEFT );
			}

			// The sign is chosen on every call from the panel's current exactMatch, so labels
			// follow a changed setting without a new renderer.
			String prefix = "";
			if ( !parent.exactMatch ) {
				prefix = ">=";
			}
			else {
				prefix = "=";
			}

			JLabel starLabel = new JLabel( prefix, icons[ choice.getValue() ], SwingConstants.LEFT );
			// Puts the sign text before the icon.
			starLabel.setHorizontalTextPosition( SwingConstants.LEFT );
			return starLabel;
		}
		return new JLabel( "Show All", SwingConstants.LEFT );
	}
	
	private FilterPanelBase parent;

	private ImageIcon[] icons;
	private boolean recurse;
}
