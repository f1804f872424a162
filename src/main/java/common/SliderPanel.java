package common;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A labelled slider with a field showing its value.
 */
public class SliderPanel extends JPanel implements ChangeListener
{
	private final JLabel label;

	private final JSlider slider;

	private final JLabel valueField = new JLabel();

	/** A slider named label, from min to max. */
	public SliderPanel(String label, int min, int max)
	{
		super(new BorderLayout());
		this.label = new JLabel(label);
		slider = new JSlider(min, max);
		// The slider is not opaque, so the panel's background shows through it.
		slider.setOpaque(false);
		slider.addChangeListener(this);
		// The field is set once here because the listener only fires on later changes. Without
		// this the field stays empty until the first move.
		valueField.setText(Integer.toString(slider.getValue()));
		add(this.label, BorderLayout.WEST);
		add(slider, BorderLayout.CENTER);
		add(valueField, BorderLayout.EAST);
	}

	/** Aligns the label (a SwingConstants value). */
	public final void setHorizontal(int alignment)
	{
		label.setHorizontalAlignment(alignment);
	}

	/** Paints ticks every major and minor steps. */
	public final void useFineTicks(int major, int minor)
	{
		slider.setMajorTickSpacing(major);
		slider.setMinorTickSpacing(minor);
		slider.setPaintTicks(true);
	}

	/** Hides or shows the label. */
	public final void hideLabel(boolean hide)
	{
		label.setVisible(!hide);
	}

	/** Hides or shows the value field. */
	public final void hideValueField(boolean hide)
	{
		valueField.setVisible(!hide);
	}

	/** Moves the slider to the given value. */
	public final void setValue(int value)
	{
		slider.setValue(value);
	}

	/** The slider's value. */
	public final int getVolume()
	{
		return slider.getValue();
	}

	/** Paints the given labels (Integer positions to components) under the slider. */
	public final void setLabels(Hashtable labels)
	{
		// The keys must be Integer slider positions and the values must be components, or no
		// labels are painted.
		slider.setLabelTable(labels);
		slider.setPaintLabels(true);
	}

	/** Tells listener of each move of the slider. */
	public final void addSliderListener(ChangeListener listener)
	{
		// Listeners added here run alongside this panel's own listener, which keeps the value
		// field current.
		slider.addChangeListener(listener);
	}

	/** Shows the new value in the value field. */
	@Override
	public void stateChanged(ChangeEvent event)
	{
		valueField.setText(Integer.toString(slider.getValue()));
	}
}
