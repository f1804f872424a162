/*
 * Keeps the main frame in step with a check-box menu item: checking opens it with the configured
 * default view settings, unchecking closes it.
 */
package common;

import common.synth.SynthProperties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

final class ConfigToggleListener implements ItemListener {
	ConfigToggleListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}
	
	@Override
	public final void itemStateChanged( ItemEvent event ) {
		JCheckBoxMenuItem source;
		if ( ( source = ( JCheckBoxMenuItem )event.getSource() ).isSelected() ) {
			// Prevents opening a second main frame when one is already shown.
			if ( parent.mainFrame == null ) {
				parent.showMainFrame( SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal, SynthProperties.viewTree1, SynthProperties.viewTree2 );
			}
		}
		else {
			parent.closeMainFrame();
		}
		
		// Runs after either branch.
		parent.updateSelectedFrame();
	}

	private AbstractMainFrame parent;
}
