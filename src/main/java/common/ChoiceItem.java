package common;

/**
 * An item type of the Goto dialog: its name, its type value and the range of item numbers it has.
 */
public class ChoiceItem
{
	/**
	 * The name is only shown, through toString; value, flag and index are what callers read.
	 */
	private final String name;

	private final int value;

	private final int flag;

	private final int index;

	/** An item type named name, of type value, numbered from flag to index. */
	public ChoiceItem(String name, int value, int flag, int index)
	{
		this.name = name;
		this.value = value;
		this.flag = flag;
		this.index = index;
	}

	/** The item type. */
	public int getValue()
	{
		return value;
	}

	/** The lowest item number. */
	public int getFlag()
	{
		return flag;
	}

	/** The highest item number. */
	public int getIndex()
	{
		return index;
	}

	/**
	 * A combo box or list shows this item by its toString, so the name is what the user sees.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
