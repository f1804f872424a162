package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/** The splash screen: the splash image with the build line below, shown from creation while the program starts */
final class SplashWindow extends JWindow {

	private final int duration;

	/** Shows the splash centred on the screen while the program starts */
	SplashWindow(JFrame owner, int duration, ImageIcon image, String text) {
		super(owner);
		this.duration = duration;
		getContentPane().add(new JLabel(image), BorderLayout.CENTER);
		JLabel textLabel = new JLabel(text, SwingConstants.CENTER);
		textLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(textLabel, BorderLayout.SOUTH);
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// The splash is centred from its packed size. For example, a 400x300 splash on a 1920x1080
		// screen sits at (760, 390).
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		setVisible(true);
	}

	/** Brings the splash above the main window that has opened meanwhile, keeps it there for its duration, then closes it */
	final void showAndWait() {
		toFront();
		try {
			// This blocks the calling thread for the whole duration, in milliseconds.
			Thread.sleep(duration);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers can still see it, and the splash closes
			// early.
			Thread.currentThread().interrupt();
		}
		setVisible(false);
		dispose();
	}
}
