/*
 * Orders Reference objects by file path, ignoring case; any other argument type causes a
 * ClassCastException, and any two instances of this comparator count as equal.
 */
package common;

import java.util.Comparator;

public final class ReferenceFileComparator
		implements Comparator {
	@Override
	public final boolean equals(final Object o) {
		return o instanceof ReferenceFileComparator;
	}

	@Override
	public final int compare(final Object o, final Object o1) {
		final Reference reference = (Reference)o;
		final Reference reference2 = (Reference)o1;
		final Reference reference3 = reference;
		return reference.getFile().compareToIgnoreCase(reference2.getFile());
	}
}
