/*
 * File chooser for the EX, AN1, WAV, workspace, VL and SysEx kinds. It owns one filter object per
 * kind, registers them all in configure, and maps a FileType either to its filter or to an
 * extension check. The two switches cover different sets of types, so AN1, WAV or MID can be
 * chosen as a filter yet never pass isValidExtension.
 */
package common.dialog;

import common.FileChooserBase;
import common.FileType;

import java.io.File;

public final class ExFileChooser extends FileChooserBase {
	/* Class Variables */
	private ExFileFilter allFilter = new ExFileFilter(this);
	private S1aFileFilter s1aFilter = new S1aFileFilter(this);
	private S1mFileFilter s1mFilter = new S1mFileFilter(this);
	private S1pFileFilter s1pFilter = new S1pFileFilter(this);
	private S1rFileFilter s1rFilter = new S1rFileFilter(this);
	private S1sFileFilter s1sFilter = new S1sFileFilter(this);
	private S1vFileFilter s1vFilter = new S1vFileFilter(this);
	private S1yFileFilter s1yFilter = new S1yFileFilter(this);
	private An1FileFilter an1Filter = new An1FileFilter(this);
	private WavFileFilter wavFilter = new WavFileFilter(this);
	private ExwFileFilter exwFilter = new ExwFileFilter(this);
	private VlLibFileFilter vlLibFilter = new VlLibFileFilter(this);
	private MidFileFilter midFilter = new MidFileFilter(this);
	private SyxFileFilter syxFilter = new SyxFileFilter(this);
	
	/* Class Methods */
	@Override
	public final boolean isValidExtension(File file, FileType fileType) {
		// Upper- then lower-casing leaves a lower-case name, so "VOICE.S1V" matches ".s1v".
		String name = file.getName().toUpperCase();
		name = name.toLowerCase();
		// Only ten types are checked; every other type, including AN1, WAV, MID and EX_ALL, falls
		// through to false.
		switch (fileType) {
			case S1V:
				if (name.endsWith(".s1v"))	
					return true;
				break;
			case S1Y:	
				if (name.endsWith(".s1y"))
					return true;
				break;
			case S1A:
				if (name.endsWith(".s1a"))
					return true;
				break;
			case S1M:
				if (name.endsWith(".s1m"))
					return true;	
				break;
			case S1S:
				if (name.endsWith(".s1s"))
					return true;
				break;
			case S1P:
				if (name.endsWith(".s1p"))
					return true;
				break;
			case S1R:	
				if (name.endsWith(".s1r"))
					return true;
				break;
			case SYX:	
				if (name.endsWith(".syx"))
					return true;
				break;
			case EXW:
				if (name.endsWith(".exw"))
					return true;
				break;
			case VL_LIB:	
				if (name.endsWith(".lib"))
					return true;
				break;
		}
		return false;
	}
    	
	@Override
	public final void applyExtension(FileType fileType) {
		// A type with no case here leaves the current filter unchanged.
		switch (fileType) {
			case S1V:
				setFileFilter(s1vFilter);
				break;
			case S1Y:
				setFileFilter(s1yFilter);
				break;
			case S1A:
				setFileFilter(s1aFilter);
				break;
			case S1M:
				setFileFilter(s1mFilter);
				break;
			case S1S:
				setFileFilter(s1sFilter);
				break;			
			case S1P:
				setFileFilter(s1pFilter);
				break;
			case S1R:
				setFileFilter(s1rFilter);
				break;
			case SYX:
				setFileFilter(syxFilter);
				break;
			case EXW:
				setFileFilter(exwFilter);
				break;
			case VL_LIB:
				setFileFilter(vlLibFilter);
				break;
			case EX_ALL:
				setFileFilter(allFilter);
				break;
			case AN1:
				setFileFilter(an1Filter);
				break;
			case WAV:
				setFileFilter(wavFilter);
				break;
			case MID: 
				setFileFilter(midFilter);
				break;				
 		}
	}

	@Override
	protected final void configure() {
		// Registration order sets the order of the filter list; the final setFileFilter selects
		// the combined EX filter rather than the last one added.
		addChoosableFileFilter(allFilter);
		addChoosableFileFilter(vlLibFilter);
		addChoosableFileFilter(s1aFilter);
		addChoosableFileFilter(s1mFilter);
		addChoosableFileFilter(s1pFilter);
		addChoosableFileFilter(s1rFilter);
		addChoosableFileFilter(s1sFilter);
		addChoosableFileFilter(s1vFilter);
		addChoosableFileFilter(s1yFilter);
		addChoosableFileFilter(an1Filter);
		addChoosableFileFilter(wavFilter);
		addChoosableFileFilter(exwFilter);
		addChoosableFileFilter(midFilter);
		addChoosableFileFilter(syxFilter);
		setFileFilter(allFilter);	
	}
}
