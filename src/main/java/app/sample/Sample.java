/*
 * Holds one sample: a block of raw frame bytes plus a packed header giving its name, category,
 * flags, note, tuning, loop mode and a four-part frame layout. readHeader and readData fill it
 * from a bank stream. loadFromAudio and applyParams fill it from a Java Sound stream and wave
 * parameters. writeHeader and writeData emit the same 28-byte header and data form. Loop points
 * are not stored; they are sums of offset, bodyLength, leadIn and tailOut, and bit 7 of flags
 * picks 8-bit single-byte frames over 16-bit two-byte frames.
 */
package app.sample;

import wave.WaveFileInfo;

import common.Categories;
import common.synth.ElementNode;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public class Sample extends ElementNode
{
	/**
	 * Shared transfer flavor; finish puts it in flavors[0], so each sample advertises it.
	 */
	public static final DataFlavor flavor = new DataFlavor( Sample.class, "EX Sample" );
	/**
	 * Bit 7 set marks an 8-bit sample (isCompressed true, frameSize 1); the whole byte is written
	 * back as it is.
	 */
	private byte flags;
	/**
	 * Read and written as a 3-byte header field, but getLoopStart and getLoopEnd derive from the
	 * layout fields instead.
	 */
	private int loopStart;
	/**
	 * Only the low 6 bits reach the header; the two top bits of that byte carry fixedPitch and
	 * oneShotLoop.
	 */
	private byte note;
	/**
	 * The layout runs offset, bodyLength, leadIn, tailOut; loop start is offset plus bodyLength,
	 * and loop end adds leadIn.
	 */
	private int bodyLength;
	/**
	 * Kept as a 7-bit signed value in the header and sign-extended from bit 6 when read.
	 */
	private byte fineTune;
	private int leadIn;
	private byte rootKey;
	private int offset;
	private int tailOut;
	private boolean fixedPitch;
	private boolean oneShotLoop;
	private boolean loopBackward;	
	private int bitDepth;
	private int frameSize;
	private byte[] data;	
	private transient int readPos;
	private transient int writePos;
	private AudioFormat audioFormat;
	
	/**
	 * finish sets every field to defaults, so a new sample has no data, the name NewSampl and a
	 * 16-bit mono big-endian format.
	 */
	public Sample( SampleCollection p_parent, int p_index )
	{
		super( p_parent, p_index );
		finish();
	}
	
	/**
	 * Sizes the buffer as frames times bytes per sample and splits the frames around the wave loop
	 * points with offset 0; e.g. 1000 frames, loop 200 to 800 gives leadIn 600, tailOut 200 and
	 * bodyLength 200, so getLoopStart is 200 and getLoopEnd 800.
	 */
	public Sample( SampleCollection p_parent, int p_index, int frames, int bits, WaveFileInfo params )
	{
		this( p_parent, p_index );
		data = new byte[ frames * (bits / 8) ];
		leadIn = params.getLoopEnd() - params.getLoopStart();
		rootKey = (byte)params.getRootNote();
		offset = 0;
		tailOut = frames - params.getLoopEnd();
		bodyLength = frames - leadIn - tailOut;
	}
	
	@Override
	public Object clone()
	{
		// Construction runs finish first, then copyTo overwrites every copied field.
		Sample sample = new Sample( (SampleCollection)parent, index );
		copyTo( sample );
		return sample;
	}
	
	public final void copyTo( Sample sample )
	{
		super.copyTo( sample );
		sample.flags = flags;
		sample.loopStart = loopStart;
		sample.note = note;
		sample.bodyLength = bodyLength;
		sample.fineTune = fineTune;
		sample.leadIn = leadIn;
		sample.rootKey = rootKey;
		sample.offset = offset;
		sample.tailOut = tailOut;
		sample.fixedPitch = fixedPitch;
		sample.oneShotLoop = oneShotLoop;
		sample.loopBackward = loopBackward;
		sample.bitDepth = bitDepth;
		sample.frameSize = frameSize;
		// A fresh AudioFormat with the same settings, so the copy does not share this sample's
		// format object.
		sample.audioFormat = new AudioFormat(
			audioFormat.getEncoding(), audioFormat.getSampleRate(),
			audioFormat.getSampleSizeInBits(), audioFormat.getChannels(),
			audioFormat.getFrameSize(), audioFormat.getFrameRate(),
			audioFormat.isBigEndian()
		);
		// The data array is cloned, so edits to the copy's bytes do not reach this sample; readPos
		// and writePos are not copied.
		if( data != null )
			sample.data = (byte[])data.clone();
		else
			sample.data = null;
		sample.index = index;
		sample.valid = true;
	}
	
	/**
	 * Writes nothing when there is no data; writeAll marks such slots 0xFFFF.
	 */
	public final void writeData( ByteArrayOutputStream stream ) throws IOException
	{
		if( data != null )
			stream.write( data );
	}
	
	/**
	 * Emits a fixed 28-byte header: the 8-byte name, category, flags, then big-endian 3-byte
	 * fields with packed bytes between them, in exactly the order readHeader reads.
	 */
	public final void writeHeader( OutputStream stream ) throws IOException
	{
		stream.write( text.getBytes( StandardCharsets.ISO_8859_1 ) );
		for( int i = text.length(); i < 8; i++ )
			stream.write( ' ' );
		// Packs note into bits 0-5, oneShotLoop into bit 6 and fixedPitch into bit 7; e.g. note 5
		// with fixedPitch gives 0x85.
		byte b = (byte)(note & 0x3f);
		if( fixedPitch == true )
			b |= 0x80;
		if( oneShotLoop == true )
			b |= 0x40;
		// fineTune keeps its low 7 bits and bit 7 holds loopBackward; -1 becomes 0x7F, or 0xFF
		// with loopBackward set.
		byte b2 = (byte)(fineTune & 0x7F);
		if( loopBackward == true )
			b2 |= 0x80;
		stream.write( category );
		stream.write( flags );
		// Only the low 24 bits of each layout value are written, most significant byte first.
		stream.write( (byte)(loopStart >> 16) );
		stream.write( (byte)(loopStart >> 8) );
		stream.write( (byte)loopStart );
		stream.write( b );
		stream.write( (byte)(bodyLength >> 16) );
		stream.write( (byte)(bodyLength >> 8) );
		stream.write( (byte)bodyLength );
		stream.write( b2 );
		stream.write( (byte)(leadIn >> 16) );
		stream.write( (byte)(leadIn >> 8) );
		stream.write( (byte)leadIn );
		stream.write( rootKey );
		stream.write( (byte)(offset >> 16) );
		stream.write( (byte)(offset >> 8) );
		stream.write( (byte)offset );
		stream.write( (byte)(tailOut >> 16) );
		stream.write( (byte)(tailOut >> 8) );
		stream.write( (byte)tailOut );
		valid = false;
	}

	public final String getName()
	{
		return Categories.getCategoryName( category );
	}

	public final int getRootKey()
	{
		return (int)rootKey;
	}

	public final AudioFormat getAudioFormat()
	{
		return audioFormat;
	}
	
	/**
	 * Counts the body, loop and tail frames but not offset; 0 while there is no data.
	 */
	public final int getTotalFrames()
	{
		if( data != null )
			return bodyLength + leadIn + tailOut;
		return 0;
	}
	
	public final int getDataLength()
	{
		if( data != null )
			return data.length;
		return 0;
	}
	
	public final int getLoopEnd()
	{	
		return offset + bodyLength + leadIn;
	}
	
	public final int getNote()
	{
		return (int)note;
	}
	
	public final int getLeadIn()
	{
		return leadIn;
	}

	/**
	 * loopBackward wins over oneShotLoop: 2 for backward, 1 for one-shot, 0 otherwise; setLoopMode
	 * maps the same codes back.
	 */
	public final int getLoopMode()
	{
		if( loopBackward == true )
			return 2;
		else {
			if( oneShotLoop == true )
				return 1;
			else
				return 0;
		}
	}
	
	public final int getLoopStart()
	{
		return offset + bodyLength;
	}
	
	public final int getFineTune()
	{
		return (int)fineTune;
	}

	/**
	 * Zero-pads the one-based number to four digits: index 0 gives 0001, index 9 gives 0010, index
	 * 98 gives 0099 and index 1023 gives 1024.
	 */
	@Override
	public final String getDisplayNumber()
	{
		StringBuffer s = new StringBuffer( 50 );
		if( index < 9 )
			s.append( "0" );
		if( index < 99 )
			s.append( "0" );
		if( index < 999 )
			s.append( "0" );
		s.append( index + 1 );
		return s.toString();
	}
	
	/**
	 * Truncated to whole nanoseconds; at 44100 frames per second this gives 22675.
	 */
	public final int getFrameDuration()
	{
		return (int)(1E9 / audioFormat.getFrameRate()); // in nanoseconds...
	}
	
	@Override
	public final String getTitle()
	{
		return "Sample";
	}

	/**
	 * Returns the live array, so writes through it change this sample.
	 */
	public final byte[] getData()
	{
		return data;
	}
	
	public final String getDescription()
	{
		// Same sum as getTotalFrames but without the check for missing data.
		int frames = bodyLength + leadIn + tailOut;
		return Integer.toString( bitDepth ) + " bits, " + Integer.toString( frames ) + " frames";
	}

	/**
	 * Without flags bit 7, frameSize 0 or 1 streams the bytes as they are, 2 streams the two-byte
	 * pairs in reverse pair order, and any other size gives null. With bit 7 set, the bytes of
	 * each pair are swapped and 0x80 is added when signed is true.
	 */
	public final InputStream openStream( boolean signed, int frameSize )
	{
		int signChange;
		if( signed == true )
			signChange = 0x80;
		else
			signChange = 0;
		if( isCompressed() == false )
			switch( frameSize ) {
				case 0:
				case 1:
					return new ByteArrayInputStream( data );
				case 2:
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Walks pairs from the end, keeping byte order within each pair; bytes A B C D
					// come out as C D A B.
					for( int i = data.length - 2; i >= 0; i -= 2 ) {
						out.write( data[ i ] );
						out.write( data[ i + 1 ] );
					}
					return new ByteArrayInputStream( out.toByteArray() );
				default:
					return null;
			}			
		else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for( int i = 0; i < (data.length - 1); i += 2 ) {
				// ByteArrayOutputStream.write keeps only the low 8 bits, so adding 0x80 flips the
				// top bit: 0x10 becomes 0x90 and 0x90 wraps to 0x10.
				out.write( data[ i + 1 ] + signChange );
				out.write( data[ i ] + signChange );
			}
			// An odd trailing byte has no partner and is passed on alone.
			if( (data.length % 2) != 0 )
				out.write( data[ data.length - 1 ] + signChange );
			return new ByteArrayInputStream( out.toByteArray() );
		}
	}

	public final int getOffset()
	{
		return offset;
	}
	
	public final byte getFlags()
	{
		return flags;
	}
	
	public final void readData( BufferedInputStream stream, int dataLength ) throws IOException
	{
		// A zero length leaves the current data in place; otherwise a new array of exactly
		// dataLength bytes is filled by one read call.
		if( dataLength != 0 ) {
			data = new byte[ dataLength ];
			stream.read( data, 0, dataLength );
		}
	}

	public final void loadFromAudio( AudioInputStream stream, WaveFileInfo info )
		throws IOException
	{		
		int nBytes = 0;
		// bitDepth follows from the frame size, so a 2-byte frame gives 16 and a 1-byte frame 8.
		frameSize = (int)stream.getFormat().getFrameSize();
		bitDepth = (int)frameSize << 3;
		int numFrames = (int)stream.getFrameLength();
		int bufferFrames = numFrames;
		// Even up the data length if odd size
		if( bitDepth == 8 ) {
			// An odd byte count for 8-bit data gets one extra frame so the two-byte copy below
			// stays inside the array; e.g. 1001 one-byte frames allocate 1002 bytes.
			if( ((numFrames * frameSize) % 2) == 1 ) {
				nBytes = 1;
				bufferFrames++;
			}
		}
		// Allocate the sample data buffer
		data = new byte[ bufferFrames * frameSize ];
		// Read the data from the input stream
		if( bitDepth == 16 ) {
			int pos = 0;
			int n;
			// Loops because read may return fewer bytes than asked; it stops when the buffer is
			// full or read returns 0 or less.
			while( pos < data.length && (n = stream.read( data, pos, data.length - pos )) > 0 )
				pos += n;
		} else {
			byte[] buffer = new byte[2];
			for( int i = 0; i < data.length; i += 2 ) {
				stream.read( buffer );
	 			// Internal byte order is swapped.
				data[ i + 1 ] = (byte)(buffer[0] - 128);
				data[ i ] = (byte)(buffer[1] - 128);
			}
			// After the swap the extra pad byte sits at length minus 2, so that slot is cleared.
			if( nBytes == 1 )
				data[ data.length - 2 ] = 0;
		}
		// Create meaningful defaults if this is a newly loaded sample
		category = 0;
		flags = 0;
		loopStart = 0;
		note = 0;
		fineTune = 0;
		offset = 0;
		// Apply extra parameters from info object
		applyParams( info, numFrames );
	}
	
	/**
	 * Reads the 28 bytes writeHeader emits, building each 24-bit field from three big-endian bytes
	 * and unpacking the flag bits. It then picks the bit depth from flags bit 7 and builds a 44100
	 * Hz mono signed big-endian format.
	 */
	public final void readHeader( BufferedInputStream stream ) throws IOException 
	{
		byte[] buffer = new byte[8];
		stream.read( buffer, 0, 8 );
		text = new String( buffer, 0, 8, StandardCharsets.ISO_8859_1 );
		category = (byte)stream.read(); 
		flags = (byte)stream.read();
		loopStart = stream.read();
		loopStart <<= 8;
		loopStart |= stream.read();
		loopStart <<= 8;
		loopStart |= stream.read();
		byte b = (byte)stream.read();
		bodyLength = stream.read();
		bodyLength <<= 8;
		bodyLength |= stream.read();
		bodyLength <<= 8;
		bodyLength |= stream.read();
		byte b2 = (byte)stream.read();
		leadIn = stream.read();
		leadIn <<= 8;
		leadIn |= stream.read();
		leadIn <<= 8;
		leadIn |= stream.read();
		rootKey = (byte)stream.read();
		offset = stream.read();
		offset <<= 8;
		offset |= stream.read();
		offset <<= 8;
		offset |= stream.read();
		tailOut = stream.read();
		tailOut <<= 8;
		tailOut |= stream.read();
		tailOut <<= 8;
		tailOut |= stream.read();
		if( (b & 0x80) != 0 )
			fixedPitch = true;
		else
			fixedPitch = false;
		if( (b & 0x40) != 0 )
			oneShotLoop = true;
		else
			oneShotLoop = false;
		note = (byte)(b & 0x3f);
		if( (b2 & 0x80) != 0 )
			loopBackward = true;
		else
			loopBackward = false;
		fineTune = (byte)(b2 & 0x7f);
		// Sign-extends the 7-bit value so 0x40 to 0x7F read as -64 to -1; e.g. 0x7F becomes -1.
		if( (fineTune & 0x40) != 0 )
			fineTune |= 0x80;
		if( (flags & 0x80) != 0 ) {
			bitDepth = 8;
			frameSize = 1;
		} else {
			bitDepth = 16;
			frameSize = 2;
		}
		audioFormat = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED,
			44100.0f,
			bitDepth, 1,
			frameSize,
			44100.0f,
			true
		);
		readPos = 0;
		writePos = 0;
	}
	
	@Override
	public final void finish()
	{
		super.finish();
		textLength = 8;
		flavors[ 0 ] = flavor;
		text = new String( "NewSampl" );
		data = null;
		category = 0;
		flags = 0;
		loopStart = 0;
		note = 0;
		bodyLength = 0;
		fineTune = 0;
		leadIn = 0;
		rootKey = 60;
		offset = 0;
		tailOut = 0;
		fixedPitch = false;
		oneShotLoop = false;
		// loopBackward starts true, so a fresh sample reports loop mode 2.
		loopBackward = true;
		// flags was just cleared, so this always takes the 16-bit branch.
		if( (flags & 0x80) != 0 ) {
			bitDepth = 8;
			frameSize = 1;
		} else {
			bitDepth = 16;
			frameSize = 2;
		}
		audioFormat = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED,
			44100.0f,
			bitDepth, 1,
			frameSize,
			44100.0f,
			true
		);
		readPos = 0;
		writePos = 0;
		valid = true;
	}

	public final boolean isCompressed()
	{
		if( (flags & 0x80) != 0 )
			return true;
		else
			return false;
	}

	@Override
	public final boolean isFinished()
	{
		// True while there is no data, the data is empty or the name is still the default
		// NewSampl.
		if( data == null )
			return true;
		if( data.length == 0 )
			return true;
		if( text.equals( "NewSampl" ) == true )
			return true;
		return false;
	}
	
	@Override
	public final boolean isEditable()
	{
		return true;
	}
	
	@Override
	public final boolean isTopLevel()
	{
		return true;
	}
	
	public final void setRootKey( int rootKey )
	{
		this.rootKey = (byte)rootKey;
	}

	public final void setFrameSize( int frameSize )
	{
		this.frameSize = frameSize;
		bitDepth = ((int)frameSize) << 3;
	}
	
	public final void setNote( int newNote )
	{
		note = (byte)newNote;
	}

	/**
	 * Values other than 0, 1 and 2 leave both loop flags untouched.
	 */
	public final void setLoopMode( int loopMode )
	{
		switch( loopMode ) {
			case 0:
				oneShotLoop = false;
				loopBackward = false;
				break;
			case 1:
				oneShotLoop = true;
				loopBackward = false;
				break;
			case 2:
				oneShotLoop = false;
				loopBackward = true;
				break;
		}
	}
	
	/**
	 * Turns absolute frame positions into layout lengths; e.g. offset 100, loop 1000 to 1500 and
	 * total 2000 give bodyLength 900, leadIn 500 and tailOut 500, so getLoopStart returns 1000,
	 * getLoopEnd 1500 and getTotalFrames 1900.
	 */
	public final void setLayout( int newOffset, int newLoopStart, int newLoopEnd, int newTotalFrames )
	{
		offset = newOffset;
		bodyLength = newLoopStart - newOffset;
		leadIn = newLoopEnd - newLoopStart;
		tailOut = newTotalFrames - leadIn - bodyLength - offset;
	}
	
	public final void setFineTune( int newFineTune )
	{
		fineTune = (byte)newFineTune;
	}
	
	/**
	 * With a sampler chunk the frames split around its loop points as in the five-argument
	 * constructor; without one, all frames form the body, so with offset 0 loop start and loop end
	 * both equal numFrames. offset is left as it is, and flags and the format follow bitDepth,
	 * which must already be set.
	 */
	public final void applyParams( WaveFileInfo info, int numFrames )
	{
		rootKey = (byte)info.getRootNote();
		fineTune = (byte)info.getPitchFraction();
		oneShotLoop = info.isOneShot();
		loopBackward = info.isReverseLoop();
		fixedPitch = false;
		if( info.hasSamplerChunk() == true ) {
			leadIn = info.getLoopEnd() - info.getLoopStart();
			tailOut = numFrames - info.getLoopEnd();
			bodyLength = numFrames - leadIn - tailOut;
		} else {
			leadIn = 0;
			tailOut = 0;
			bodyLength = numFrames;
		}
		if( bitDepth == 8 )
			flags = (byte)0x80;
		else
			flags = 0;
		audioFormat = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED,
			44100.0f,
			bitDepth, 1,
			frameSize,
			44100.0f,
			true		
		);
	}

	public final void setByte( int pos, byte b )
	{
		// Ignored while there is no data; pos must lie inside the array.
		if( data == null )
			return;
		data[ pos ] = b;
		valid = true;
	}

	public final void setFlags( byte newFlags )
	{
		flags = newFlags;
	}
	
	@Override
	public String toString()
	{
		String s = getDisplayNumber();
		
		return s + "  " + Categories.getCategoryName( category ) + ": " + text;
	}
	
	/**
	 * Compares every header field and the data bytes one by one, with two null arrays counting as
	 * equal; audioFormat, readPos and writePos are not compared.
	 */
	@Override
	public boolean equals( Object b )
	{
		if( super.equals( b ) == false )
			return false;
		
		Sample tmp = (Sample)b;
		
		if( flags != tmp.flags )
			return false;
		if( loopStart != tmp.loopStart )
			return false;
		if( note != tmp.note )
			return false;
		if( bodyLength != tmp.bodyLength )
			return false;
		if( fineTune != tmp.fineTune )
			return false;
		if( leadIn != tmp.leadIn )
			return false;
		if( rootKey != tmp.rootKey )
			return false;
		if( offset != tmp.offset )
			return false;
		if( tailOut != tmp.tailOut )
			return false;
		if( fixedPitch != tmp.fixedPitch )
			return false;
		if( oneShotLoop != tmp.oneShotLoop )
			return false;
		if( loopBackward != tmp.loopBackward )
			return false;
		if( bitDepth != tmp.bitDepth )
			return false;
		if( frameSize != tmp.frameSize )
			return false;
		if( data == null && tmp.data != null )
			return false;
		if( data != null && tmp.data == null )
			return false;
		if( data != null && tmp.data != null ) {
			if( data.length != tmp.data.length )
				return false;
			for( int i = 0; i < data.length; i++ )
				if( data[i] != tmp.data[i] )
					return false;
		}
		
		return true;
	}
}
