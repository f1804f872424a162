package common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The program's log: each entry is written with its time to
 *  ~/acme.apps/<app name>/logs/<app name>.log, and echoed to the console.
 */
public final class ErrorLog {

	private ErrorLog() { }

	/** Returns the log file of the running application */
	public static File getLogFile() {
		String separator = System.getProperty("file.separator");
		String name = AbstractMainFrame.getDefaultName();
		return new File(System.getProperty("user.home") + separator + "acme.apps" + separator + name
				+ separator + "logs" + separator + name + ".log");
	}

	/** Logs an information line */
	public static void info(String message) {
		write("INFO", message, null);
	}

	/** Logs a debugging line */
	public static void debug(String message) {
		write("DEBUG", message, null);
	}

	/** Logs a message line */
	public static void logMessage(String message) {
		write("INFO", message, null);
	}

	/** Logs a message line */
	public static void log(String message) {
		write("INFO", message, null);
	}

	/** Logs an error with its stack trace */
	public static void log(String message, Throwable e) {
		write("ERROR", message, e);
	}

	/** Logs an error with its stack trace */
	public static void error(String message, Throwable e) {
		write("ERROR", message, e);
	}

	/** Logs an error with its stack trace */
	public static void logError(String message, Throwable e) {
		write("ERROR", message, e);
	}

	/** Logs an error with its stack trace */
	public static void report(String message, Throwable e) {
		write("ERROR", message, e);
	}

	/**
	 * Synchronized so that entries from different threads do not interleave in the file.
	 */
	private static synchronized void write(String level, String message, Throwable e) {
		// A new formatter on each call, since SimpleDateFormat instances are not safe to share
		// between threads.
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level + " " + message;
		System.err.println(line);
		if (e != null) e.printStackTrace();

		File file = getLogFile();
		// Creates the logs directory on first use; if that fails, opening the file throws and only
		// the console copy remains.
		file.getParentFile().mkdirs();
		// Appends, so the log grows across runs; the file is opened and closed for each entry.
		try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
			out.println(line);
			if (e != null) e.printStackTrace(out);
		} catch (IOException ignored) {
			// the console copy above is all that can be kept
		}
	}
}
