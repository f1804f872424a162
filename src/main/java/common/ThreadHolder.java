/*
 * Holds a thread reference behind synchronized accessors; after clear(), current() returns null.
 */
package common;

final class ThreadHolder {
	private Thread thread;

	ThreadHolder(final Thread thread) {
		super();
		this.thread = thread;
	}

	final synchronized void clear() {
		this.thread = null;
	}

	final synchronized Thread current() {
		return this.thread;
	}
}
