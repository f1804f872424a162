package common.synth.database;

import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

import common.synth.ElementNode;

/**
 * A collection for AuthorEntries
 */
public class AuthorCollection extends common.synth.NamedNode
{
/**
 * One data flavor is shared by every AuthorCollection.
 */
private static DataFlavor flavor =
	new DataFlavor( AuthorCollection.class, "Author Database Entry Collection" );

/**
 * Creates a new AuthorCollection with a given parent
 *
 * @param parent the parent
 */
public AuthorCollection( ElementNode parent )
{
	super( parent, 0, "AUTHORS" );
	// Replaces the first flavor, so the flavors array must already exist after the super
	// constructor.
	flavors[0] = flavor;
	// Runs after super so the shown text becomes "Authors" rather than the "AUTHORS" key.
	finish();
}

@Override
public Object clone()
{
	// The copy gets the same parent; copyTo fills in the rest.
	AuthorCollection temp = new AuthorCollection( parent );
	copyTo( temp );
	return temp;
}

/**
 * Gets the name of this AuthorCollection
 *
 * @return the name
 */
@Override
public final String getTitle()
{
	return text;
}

/**
 * Gets the specified AuthorEntry
 *
 * @param id the index of the AuthorEntry
 * @return the requested AuthorEntry
 */
public final AuthorEntry getEntry( int id )
{
	return (AuthorEntry) super.getChild( id );
}

/**
 * Finds the AuthorEntry with a given id
 *
 * @param id the id of the AuthorEntry to find
 * @return the requested AuthorEntry, or null if none has this id
 */
public final AuthorEntry findById( int id )
{
	AuthorEntry entry;

	// Linear scan in child order; the first entry with this id wins.
	for( int i = 0; i < getChildCount(); i++ )
	{
		if( ( entry = getEntry( i ) ).getId() == id )
			return entry;
	}
	return null;
}

// Set the name of this AuthorCollection
@Override
public final void finish()
{
	super.finish();
	text = "Authors";
	textLength = text.length();
}

@Override
public final LibraryEntry createElement( int id, String name, String text, int unused, int unused2, int unused3, int unused4, int unused5, String info, int author, boolean isOld )
{
	// Only id, name, author, info and isOld reach the entry; text and the int arguments are
	// dropped.
	return new AuthorEntry( id, name, author, info, isOld );
}

public final Vector getNames()
{
	// Names come back in child order, one per entry.
	Vector names = new Vector();

	for( int i = 0; i < getChildCount(); i++ )
		names.add( getEntry( i ).getText() );

	return names;
}
}
