/*
 * Stand-in for the NetBeans wizard library's org.netbeans.api.wizard.displayer.NavProgress (no registry serves that
 * old wizard API): the progress panel that the wizard dialog shows while a deferred result works. Own code,
 * written from its caller zalmeRa/dataImport/BatchImportTask.
 */
package org.netbeans.api.wizard.displayer;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.netbeans.spi.wizard.ResultProgressHandle;

/** The progress panel of a wizard dialog, and the handle the background work reports to */
public class NavProgress extends JPanel implements ResultProgressHandle {

	/** the step being done */
	private final JLabel description = new JLabel(" ");
	/** the steps done */
	private final JProgressBar bar = new JProgressBar();
	/** told of the result */
	private final Consumer<Object> onFinished;
	/** told of a failure */
	private final Consumer<String> onFailed;

	/** Creates the panel; the consumers are called on the event thread when the work ends */
	public NavProgress(Consumer<Object> onFinished, Consumer<String> onFailed) {
		this.onFinished = onFinished;
		this.onFailed = onFailed;
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		description.setAlignmentX(LEFT_ALIGNMENT);
		bar.setAlignmentX(LEFT_ALIGNMENT);
		add(description);
		add(bar);
	}

	/** Adds a component below the progress */
	public void addComponent(Component component) {
		EventQueue.invokeLater(() -> {
			if (component instanceof javax.swing.JComponent)
				((javax.swing.JComponent) component).setAlignmentX(LEFT_ALIGNMENT);
			add(component);
			revalidate();
			repaint();
		});
	}

	@Override
	public void setProgress(String text, int currentStep, int totalSteps) {
		EventQueue.invokeLater(() -> {
			description.setText(text);
			bar.setMaximum(totalSteps);
			bar.setValue(currentStep);
		});
	}

	@Override
	public void finished(Object result) {
		EventQueue.invokeLater(() -> onFinished.accept(result));
	}

	@Override
	public void failed(String message, boolean canNavigateBack) {
		EventQueue.invokeLater(() -> onFailed.accept(message));
	}
}
