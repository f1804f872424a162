/*
 * Stand-in for the NetBeans wizard library's org.netbeans.api.wizard.WizardDisplayer (no registry serves that old
 * wizard API): shows a wizard's pages in order in a modal dialog with Back, Next, Finish and Cancel, then runs the
 * result, deferred ones in the background with a progress panel, and shows the summary. Own code, written from its
 * caller zalmeRa/dataImport/BatchImportLauncher.
 */
package org.netbeans.api.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.netbeans.api.wizard.displayer.NavProgress;
import org.netbeans.modules.wizard.MergeMap;
import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

/** Shows wizards in a modal dialog */
public final class WizardDisplayer {

	private final Wizard wizard;
	private final JDialog dialog;
	private final MergeMap settings = new MergeMap();
	private final List<WizardPage> pages = new ArrayList<>();
	private final JList<String> steps;
	private final JPanel center = new JPanel(new BorderLayout());
	private final JLabel problem = new JLabel(" ");
	private final JButton back = new JButton("< Back");
	private final JButton next = new JButton("Next >");
	private final JButton finish = new JButton("Finish");
	private final JButton cancel = new JButton("Cancel");
	/** the page shown */
	private int step;
	/** the work running, if any */
	private DeferredWizardResult running;
	/** the result handed back */
	private Object result;

	private WizardDisplayer(Wizard wizard, Rectangle bounds) {
		this.wizard = wizard;
		String[] names = new String[wizard.getPageCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = (i + 1) + ". " + wizard.getStepDescription(i);
		steps = new JList<>(names);
		steps.setEnabled(false);
		steps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		steps.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		dialog = new JDialog(owner instanceof java.awt.Window ? (java.awt.Window) owner : null, wizard.getTitle(),
				JDialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		back.addActionListener(e -> show(step - 1));
		next.addActionListener(e -> {
			pages.get(step).fillSettings(settings);
			settings.push();
			show(step + 1);
		});
		finish.addActionListener(e -> finish());
		cancel.addActionListener(e -> cancel());

		JPanel south = new JPanel(new BorderLayout());
		problem.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		south.add(problem, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.EAST);
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		dialog.getContentPane().add(steps, BorderLayout.WEST);
		dialog.getContentPane().add(center, BorderLayout.CENTER);
		dialog.getContentPane().add(south, BorderLayout.SOUTH);
		dialog.setBounds(bounds);
	}

	/**
	 * Shows the wizard in a modal dialog within the given bounds
	 * @return the result (a summary's result), or null when cancelled
	 */
	public static Object showWizard(Wizard wizard, Rectangle bounds) {
		WizardDisplayer displayer = new WizardDisplayer(wizard, bounds);
		displayer.show(0);
		displayer.dialog.setVisible(true);
		return displayer.result;
	}

	/** Shows the page of the given step; going back drops the settings of the pages left */
	private void show(int newStep) {
		if (newStep < step) {
			settings.pop();
			settings.clearTop();
		}
		step = newStep;
		try {
			while (pages.size() <= step) {
				WizardPage page = wizard.createPage(pages.size());
				page.watch((c, event) -> update(c, event));
				pages.add(page);
			}
		} catch (ReflectiveOperationException e) {
			problem.setText("Cannot create the page: " + e);
			return;
		}
		center.removeAll();
		center.add(pages.get(step), BorderLayout.CENTER);
		center.revalidate();
		center.repaint();
		steps.setSelectedIndex(step);
		update(null, null);
	}

	/** Enables the buttons as the page's contents allow */
	private void update(Component component, Object event) {
		String text = pages.get(step).check(component, event);
		boolean valid = text == null;
		problem.setText(valid ? " " : text);
		back.setEnabled(step > 0);
		next.setEnabled(valid && step < wizard.getPageCount() - 1);
		finish.setEnabled(valid && step == wizard.getPageCount() - 1);
	}

	/** Makes the result; deferred work runs in the background with a progress panel */
	private void finish() {
		pages.get(step).fillSettings(settings);
		Object made = wizard.finish(settings);
		back.setEnabled(false);
		next.setEnabled(false);
		finish.setEnabled(false);
		if (made instanceof DeferredWizardResult) {
			running = (DeferredWizardResult) made;
			cancel.setEnabled(running.canAbort());
			NavProgress progress = new NavProgress(this::done, this::failed);
			showInCenter(progress);
			Thread worker = new Thread(() -> running.start(settings, progress), wizard.getTitle());
			worker.setDaemon(true);
			worker.start();
		}
		else
			done(made);
	}

	/** Shows the end of the work: a summary stays open until closed */
	private void done(Object made) {
		running = null;
		if (made instanceof Summary) {
			result = ((Summary) made).getResult();
			showInCenter(((Summary) made).getSummaryComponent());
			closeOnly();
		}
		else {
			result = made;
			dialog.dispose();
		}
	}

	/** Shows the failure until closed */
	private void failed(String message) {
		running = null;
		problem.setText(message == null ? "Failed" : message);
		closeOnly();
	}

	/** Leaves one button that closes the dialog */
	private void closeOnly() {
		back.setVisible(false);
		next.setVisible(false);
		finish.setVisible(false);
		cancel.setText("Close");
		cancel.setEnabled(true);
	}

	private void showInCenter(Component component) {
		center.removeAll();
		center.add(component, BorderLayout.CENTER);
		center.revalidate();
		center.repaint();
	}

	/** Cancels: aborts running work, closes an ended wizard, or closes when the producer agrees */
	private void cancel() {
		if (running != null) {
			if (running.canAbort()) {
				running.abort();
				running = null;
				dialog.dispose();
			}
		}
		else if (cancel.getText().equals("Close") || wizard.cancel(settings))
			dialog.dispose();
	}
}
