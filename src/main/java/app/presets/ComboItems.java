package app.presets;

/** The names of the pan positions 0 to 127 (64 is the centre) for combo boxes */
public final class ComboItems {

	private ComboItems() {
	}

	/** Returns the pan names, L64 to L1, C, R1 to R63 */
	public static String[] getItems() {
		String[] items = new String[128];
		for (int i = 0; i < items.length; i++)
			items[i] = i < 64 ? "L" + (64 - i) : i == 64 ? "C" : "R" + (i - 64);
		return items;
	}
}
