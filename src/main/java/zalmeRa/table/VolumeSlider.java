/*
 * Volume slider from 0 to 100 that starts at 50 and whose labels show the position divided by ten.
 */
package zalmeRa.table;

import common.SliderPanel;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class VolumeSlider extends SliderPanel
{
	private zalmeRa.table.SampleEditor panel;
	
	public VolumeSlider(SampleEditor panel)
	{
		// Titled Volume, with a range of 0 to 100.
		super("Volume", 0, 100);
		this.panel = panel;
		
		setHorizontal(SwingConstants.CENTER);
		useFineTicks(10, 1);
		hideLabel(false);
		hideValueField(false);
		
		setValue(50);
		
		// Labels every tenth position from 0 to 10
		Hashtable labels = new Hashtable();
		// Example: position 70 is labelled "7"; positions between the labelled ones have no text.
		labels.put(Integer.valueOf(0), new JLabel("0"));
		labels.put(Integer.valueOf(10), new JLabel("1"));
		labels.put(Integer.valueOf(20), new JLabel("2"));
		labels.put(Integer.valueOf(30), new JLabel("3"));
		labels.put(Integer.valueOf(40), new JLabel("4"));
		labels.put(Integer.valueOf(50), new JLabel("5"));
		labels.put(Integer.valueOf(60), new JLabel("6"));
		labels.put(Integer.valueOf(70), new JLabel("7"));
		labels.put(Integer.valueOf(80), new JLabel("8"));
		labels.put(Integer.valueOf(90), new JLabel("9"));
		labels.put(Integer.valueOf(100), new JLabel("10"));
		setLabels(labels);
	}
}
