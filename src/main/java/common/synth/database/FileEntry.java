package common.synth.database;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.ResultSet;

import common.ErrorLog;
import common.synth.ElementNode;

/**
 * Represents a file entry in the synth database
 */
public final class FileEntry extends LibraryEntry
{
/**
 * Stays null when the entry was built from an id, until loadFrom sets it.
 */
private String path;

/**
 * Creates a new FileEntry from a given file
 *
 * @param file the file from which to create the FileEntry
 * @param hash the hash value of this file
 */
public FileEntry( File file, int hash )
{
	super( -1, file.getName(), file.getName(), 0, 0, hash, -1, -1, "", 0, false );
	path = file.getAbsolutePath();
	// Every constructor starts with an empty reference list of the same size.
	references = new ReferenceList( 10000 );
}

/**
 * Creates a new FileEntry with a given name for a given file
 *
 * @param path the name to give the entry
 * @param unused1 the collection passed to the base entry
 * @param hash the hash value of the file
 * @param file the file whose path is used in creating this FileEntry
 */
public FileEntry( String path, int unused1, int hash, File file )
{
	// The entry's name is the given string, while path holds the file's absolute path.
	super( -1, path, path, 0, 0, hash, -1, unused1, "", 0, false );
	this.path = file.getAbsolutePath();
	references = new ReferenceList( 10000 );
}

/**
 * Recreates a previously-created FileEntry
 *
 * @param id the FileEntry ID
 * @param text the FileEntry name
 * @param hash the hash value of the file
 * @param owner the id of the FileEntry owner
 * @param info information about the FileEntry
 * @param collection the Collection in which the FileEntry exists
 */
public FileEntry( int id, String text, int hash, int owner, String info, int collection )
{
	// Path is left null here; getPath reloads the entry to fill it.
	super( id, text, text, 0, 0, hash, -1, collection, info, owner, false );
	references = new ReferenceList( 10000 );
}

/**
 * Returns a byte stream representation of this FileEntry, which contains its
 * path, prepended by an integer indicating its length
 *
 * @return an InputStream representation of this FileEntry
 */
@Override
public final InputStream toInputStream()
{
	ByteArrayOutputStream bos = new ByteArrayOutputStream();

	try
	{
		// Four-byte little-endian length, then the bytes. A 300-byte path starts 2C 01 00 00.
		byte bytes[] = path.getBytes();
		bos.write( bytes.length & 0xff );
		bos.write( (bytes.length >> 8) & 0xff );
		bos.write( (bytes.length >> 16) & 0xff );
		bos.write( bytes.length >>> 24 );
		bos.write( bytes );
	}
	catch( Exception e )
	{
		// If path is null, getBytes throws and an empty stream is returned.
		ErrorLog.report( "Application Error", e );
	}

	return new ByteArrayInputStream( bos.toByteArray() );
}

/**
 * Returns the path of this file, reloading the entry if the path is not known
 *
 * @return the path of this file
 */
public final String getPath()
{
	// Returns path as it stands after the reload.
	if( path == null )
		super.reload();
	return path;
}

/**
 * Returns null.
 *
 * @return null
 */
@Override
public final ElementNode getItem()
{
	return null;
}

/**
 * Returns the text identifier for this database entry
 *
 * @return the text identifier
 */
@Override
public final String getTitle()
{
	return "File Database Entry";
}

// Records a range in the reference list
public final void markRange( int start, int length )
{
	// References must be loaded before they are marked or queried.
	loadRefs();

	references.mark( start, length );

	// Marks the entry valid after the range is recorded.
	valid = true;
}

// Checks whether the given entry holds the range in the reference list
public final boolean containsRange( LibraryEntry entry, int start, int length )
{
	loadRefs();

	// The lookup is keyed by the other entry's id.
	if( references.contains( entry.getId(), start, length ) )
		return true;
	else
		return false;
}

/**
 * Gets the name of this FileEntry
 *
 * @return the name
 */
@Override
public final String toString()
{
	return text;
}

@Override
public final void loadFrom( ResultSet rs )
{
	try
	{
		// Base fields are read before the path column.
		super.loadFrom( rs );

		// Read the length-prefixed path from column 12
		BufferedInputStream bis = new BufferedInputStream( rs.getBinaryStream( 12 ) );
		// Java evaluates the reads left to right, so this decodes the little-endian prefix written
		// by toInputStream. At end of stream, read gives -1 and the size goes negative, which
		// throws and is reported.
		byte buffer[] = new byte[bis.read()|(bis.read()<<8)|(bis.read()<<16)|(bis.read()<<24)];

		// Set file path
		bis.read( buffer );
		// Decodes with the default charset, matching getBytes in toInputStream.
		path = new String( buffer );
	}
	catch( Exception e )
	{
		ErrorLog.report( "Application Error", e );
	}
}
}
