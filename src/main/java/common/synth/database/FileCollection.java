package common.synth.database;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.regex.Pattern;

import common.synth.ElementNode;

/**
 * A collection for FileEntries
 */
public class FileCollection extends common.synth.NamedNode
{
private static DataFlavor flavor =
	new DataFlavor( FileCollection.class, "SY File Database Entry Collection" );

/**
 * Creates a new FileCollection
 *
 * @param parent the parent of this FileCollection
 */
public FileCollection( ElementNode parent )
{
	// The text is replaced by "Files" in finish.
	super( parent, 0, "SOURCES" );
	flavors[0] = flavor;
	finish();
}

@Override
public Object clone()
{
	FileCollection temp = new FileCollection( parent );
	copyTo( temp );
	return temp;
}

/**
 * Gets the name of this FileCollection
 *
 * @return the name
 */
@Override
public final String getTitle()
{
	return text;
}

/**
 * Gets the specified FileEntry
 *
 * @param id the index of the FileEntry
 * @return the requested FileEntry
 */
public final FileEntry getFile( int id )
{
	return (FileEntry) super.getChild( id );
}

/**
 * Find the file with a given id
 *
 * @param id the id of the file to find
 */
public final FileEntry findById( int id )
{
	FileEntry file;

	for( int i = 0; i < getChildCount(); i++ )
	{
		if( ( file = getFile( i ) ).getId() == id )
		     return file;
	}
	return null;
}

@Override
public final void finish()
{
	super.finish();
	text = "Files";
	textLength = text.length();
}

@Override
public final LibraryEntry createElement( int id, String text, String unused1, int unused2, int unused3, int hash, int unused4, int collection, String info, int owner, boolean isWritable )
{
	// Only hash, collection, owner and info carry over; isWritable and the other ints are ignored.
	return new FileEntry( id, text, hash, owner, info, collection );
}

/**
 * Looks for a file whose name matches the given path and whose path equals it
 * (ignoring case). Returns the matching file, or else the last file with a
 * matching name, or null if there is none.
 */
@Override
public final ElementNode findChild( String text )
{
	ElementNode result = null;
	ElementNode found;
	int start = 0;

	// The pattern is anchored only at the start, so it matches names that begin with the file
	// name. For "a.syx" it also finds "a.syx #2". Each pass resumes after the previous hit.
	while( ( found = super.findChildPattern( "^" + escapeRegex( new File( text ).getName() ), start, true ) ) != null )
	{
		result = found;
		// LITERAL makes the path match as plain text. matches() requires the whole stored path to
		// equal it, ignoring case.
		if( Pattern.compile( text, Pattern.LITERAL | Pattern.CASE_INSENSITIVE )
				.matcher( ( (FileEntry) found ).getPath() )
				.matches() )
		{
			// Finished means the path matched. Otherwise the result is the last name-only hit, or
			// null when there was none.
			setFinished(true);
			break;
		}
		else
		{
			setFinished(false);
			// Skipping past the hit keeps the loop from finding the same child again.
			start = found.getIndex() + 1;
		}
	}

	return result;
}

public final ElementNode findByPath( File file )
{
	ElementNode child;

	for( int i = 0; i < getChildCount(); i++ )
	{
		// Exact, case-sensitive comparison with the absolute path, unlike findChild.
		if( ( (FileEntry) ( child = getChild( i ) ) ).getPath().equals( file.getAbsolutePath() ) )
			return child;
	}
	return null;
}

/**
 * Returns a unique name for this file. The name will be unique within the Files
 * collection.
 *
 * @return an intelligent unique name for this file
 */
@Override
public final String makeUniqueName( LibraryEntry file )
{
	// Get the name of this file within the library
	String name = file.getText();
	String test;

	// Get the non-numbered version of this file
	name = Pattern.compile( " #[0-9]+$", Pattern.CASE_INSENSITIVE )
		.matcher( name )
		.replaceAll( "" );

	// The " #n" suffix has already been stripped, so "Bass #3" is numbered as "Bass".
	int sequenceNumber = 1;
	int start = 0;
	ElementNode match = null;

	// Look for equiv names in this collection
	while( ( match = findChildPattern( "^" + escapeRegex( name ), start, true ) ) != null )
	{
		// Only children named exactly the base name, or with empty text, raise the count. "Bass
		// #2" does not.
		if( name.equals( ( (LibraryEntry) match ).getText() ) ||
			((LibraryEntry) match ).getText().length() == 0 )
			sequenceNumber++;
		start = match.getIndex() + 1;
	}

	// With two children named "Bass" this gives "Bass #3". An empty name gives "#n" with no space.
	return (test = name + ( name.length() == 0 ? "" : " " ) + "#" + sequenceNumber);
}
}
