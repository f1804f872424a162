/*
 * One rating filter choice: 0 matches only unrated rows; other values match exactly when
 * exactMatch is set, otherwise that rating or higher, e.g. 3 matches 3, 4 and 5. Cell values must
 * be Integers.
 */
package common;

import com.byteslooser.filters.gui.editors.ChoiceFilterEditor;

final class RatingChoice implements ChoiceFilterEditor.IChoice {
	public RatingChoice( FilterPanelBase parent, int value ) {
		this.parent = parent;
		this.value = value;
	}
	
	public final boolean matches( Object o ) {
		if ( value == 0 ) {
			return ( ( Integer )o ).intValue() == value;
		}

		if ( !parent.exactMatch ) {
			return ( ( Integer )o ).intValue() >= value;
		}

		return ( ( Integer )o ).intValue() == value;
	}

	public final int getValue() {
		return value;
	}

	private FilterPanelBase parent;
	private int value;
}
