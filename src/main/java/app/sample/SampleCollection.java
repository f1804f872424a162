/*
 * Holds the bank's samples as children and reads or writes them as one block: 1024 30-byte header
 * entries, a table of 1024 four-byte lengths, the data of each sample that has any, and zero
 * padding to a 128-byte boundary. writeAll numbers the samples that have data in order, and
 * readAll uses those numbers to route each data block back to its child. Both expect a Sample
 * child at every index below 1024.
 */
package app.sample;

import common.synth.LeafNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SampleCollection extends LeafNode
{
	public static final DataFlavor flavor = new DataFlavor( SampleCollection.class, "EX Sample Collection" );

	public SampleCollection( ExSynth p_parent )
	{
		super( p_parent, 0 );
		flavors[ 0 ] = flavor;
		finish();
	}
	
	@Override
	public Object clone()
	{
		SampleCollection samples = new SampleCollection( (ExSynth)parent );
		copyTo( samples );
		return samples;
	}
	
	public final void writeAll( FileOutputStream stream ) throws IOException
	{
		int s;
		int u_frames = 0;		
		int maxSamples = 1024;
		int samplePos = 0;
		Sample sample;
		
		for( int i = 0; i < maxSamples; i++ ) {
			sample = getSample( i );
			sample.writeHeader( stream );
			// Each entry ends with a 2-byte slot number: 0xFFFF for no data, otherwise a running
			// count, so the third sample with data gets 2.
			if( sample.getData() == null ) {
				stream.write( 0xff );
				stream.write( 0xff );
			} else {
				stream.write( (byte)(samplePos >> 8) );
				stream.write( (byte)(samplePos) );
				samplePos++;
			}
		}
		int lengthCount = 0;
		for( int i = 0; i < maxSamples; i++ ) {
			sample = getSample( i );
			s = sample.getDataLength();
			// Non-zero lengths are packed at the front in index order, and the loop below fills
			// the rest of the 1024 entries with zeros.
			if( s != 0 ) {
				stream.write( (byte)(s >>> 24) );
				stream.write( (byte)(s >> 16) );
				stream.write( (byte)(s >> 8) );
				stream.write( (byte)s );
				lengthCount++;
			}
			u_frames += s;
		}
		// Padding
		for( int i = lengthCount; i < maxSamples; i++ ) {
			stream.write( 0 );
			stream.write( 0 );
			stream.write( 0 );
			stream.write( 0 );
		}
		for( int i = 0; i < maxSamples; i++ ) {
			sample = getSample( i );
			byte[] buffer = sample.getData();
			if( buffer != null )
				stream.write( buffer );
		}
 		
 		// Pad so that the fixed base size plus the sample data is a multiple of 128
 		int modulus = 128;
 		// E.g. 1000 data bytes: 544750 % 128 is 110, so 18 zeros follow; an exact multiple still
 		// gets a full 128.
 		int p_frames = modulus - (543750 + u_frames) % modulus;
 		for( int i = 0; i < p_frames; i++ )
 			stream.write( 0 );

		valid = false;
	}
	
	public final Sample getSampleByName( String name )
	{
		return (Sample)(super.findChild( name ));
	}
		
	@Override
	public final String getTitle()
	{
		return "Samples";
	}
	
	public final Sample getSample( int index )
	{
		return (Sample)super.getChild( index );
	}
	
	/**
	 * Sums bytes, not frames, over every child.
	 */
	public final int getTotalDataLength()
	{
		int total = 0;
		
		for( int s = 0; s < getChildCount(); s++ )
			total += ((Sample)getChild( s )).getDataLength();
			
		return total;
	}
	
	public final void readAll( BufferedInputStream stream ) throws IOException
	{
		short count;
		short offset;
		int maxSamples = 1024;
		int[] lengths = new int[ maxSamples ];
		Sample[] samples = new Sample[ maxSamples ];
		int total = 0;
		
		for( int i = 0; i < maxSamples; i++ ) {
			getSample( i ).readHeader( stream );
			offset = (short)stream.read();
			offset <<= 8;
			// The slot number is read as a short, so 0xFFFF gives -1 and marks a child without
			// data; other values name the data block that belongs to this child.
			count = (short)(offset | stream.read());
			if( count != -1 )
				samples[ count ] = getSample( i );
		}
		for( int i = 0; i < maxSamples; i++ ) {
			// Each entry starts at zero, so OR-ing the four bytes builds its big-endian 32-bit
			// length.
			lengths[ i ] |= stream.read() << 24;
			lengths[ i ] |= stream.read() << 16;
			lengths[ i ] |= stream.read() << 8;
			lengths[ i ] |= stream.read();
			total += lengths[ i ];
		}
		for( int i = 0; i < maxSamples; i++ ) {
			// Blocks are read in slot order, which matches the order in which writeAll emitted
			// them.
			if( lengths[ i ] != 0 && samples[ i ] != null )
				samples[ i ].readData( stream, lengths[ i ] );
		}
		
 		int modulus = 128;
		// Same padding rule as writeAll; skipNBytes throws EOFException if the stream ends first.
		int padding = modulus - ((total + 543750) % modulus);
		stream.skipNBytes( padding );
	}
		
	@Override
	public final void finish()
	{
		super.finish();
		text = "User Samples";
		textLength = text.length();
	}
	
	@Override
	public final boolean isTopLevel()
	{
		return true;
	}

	@Override
	public String toString()
	{
		String s = "User Samples";
		
		return s;
	}
}
