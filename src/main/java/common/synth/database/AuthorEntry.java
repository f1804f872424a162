package common.synth.database;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import common.synth.ElementNode;

/**
 * Represents an author entry in the synth database
 */
public final class AuthorEntry extends LibraryEntry
{
/**
 * Creates a new AuthorEntry
 *
 * @param name the name of the author
 */
public AuthorEntry( String name )
{
	// Uses id -1, empty info and owner 0; the name serves as both name and text.
	super( -1, name, name, 0, 0, 0, -1, -1, "", 0, false );
}

/**
 * Recreates a previously-created AuthorEntry
 *
 * @param id the AuthorEntry ID
 * @param name the AuthorEntry name
 * @param author the AuthorEntry's owner id
 * @param info information about the AuthorEntry
 * @param isOld the old flag passed to the base entry
 */
public AuthorEntry( int id, String name, int author, String info, boolean isOld )
{
	// The name is passed twice, so name and text always start out equal.
	super( id, name, name, 0, 0, 0, -1, -1, info, author, isOld );
}

/**
 * Returns an InputStream for this AuthorEntry. The InputStream will contain
 * the AuthorEntry's text.
 *
 * @return an InputStream containing this AuthorEntry's text
 */
@Override
public final InputStream toInputStream()
{
	// Encodes with the platform default charset.
	return new ByteArrayInputStream( text.getBytes() );
}

/**
 * Returns null.
 */
@Override
public final ElementNode getItem()
{
	// An author entry has no item behind it.
	return null;
}

/**
 * Returns the type description of this entry
 *
 * @return the type description
 */
@Override
public final String getTitle()
{
	return "Author Database Entry";
}
}
