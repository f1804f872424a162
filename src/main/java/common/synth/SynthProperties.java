/*
 * Keeps application and synth settings as static fields of one final class, shared by the whole
 * process, with load filling them from a properties file and save writing them back. Field
 * initializers and the static block set the values used before load runs. After that, load
 * replaces each field it reads with the file's text or with the fallback literal it passes for
 * that key. load must run before save, because save writes into the Properties object and file
 * path that load stores. Keys in the file that load does not read stay in that Properties object,
 * so save writes them back.
 */
package common.synth;

import common.AbstractMainFrame;
import common.ErrorLog;

import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Application and synth settings, loaded from and saved to a properties file.
 */

public final class SynthProperties {

/**
 * Filled by load from Auto.Update.Synth with fallback false, the same as this initializer, and
 * saved under the same key. Being public and static, whatever value it holds when save runs is
 * what reaches the file.
 */
public static boolean autoUpdateSynth = false;

/**
 * Secondary counterpart of autoUpdateSynth, read from Auto.Update.Secondary.Synth with fallback
 * false and written back under that key; the two flags are loaded and saved independently.
 */
private static boolean autoUpdateSecondarySynth = false;

/**
 * Read from Check.For.Duplicates; a missing key gives true, so duplicate checking stays on for a
 * file that never stored it.
 */
public static boolean checkForDuplicates = true;

/**
 * Read from Copy.Referenced.Items.To.Database with fallback true and saved under the same key.
 */
public static boolean copyReferencedItemsToDatabase = true;

/**
 * Read from Copy.User.Arpeggio.With.Drum.Voice with fallback true. Boolean.parseBoolean gives true
 * only for the text true in any letter case, so a stored yes, 1 or a misspelling loads as false
 * rather than failing.
 */
private static boolean copyUserArpeggioWithDrumVoice = true;

private static boolean copyUserArpeggioWithMixingVoice = true;

private static boolean copyUserArpeggioWithMulti = true;

/**
 * Public copy flag read from Copy.User.Arpeggio.With.Performance, fallback true, and saved under
 * the same key.
 */
public static boolean copyUserArpeggioWithPerformance = true;

private static boolean copyUserArpeggioWithPluginVoice = true;

/**
 * Read from Copy.User.Arpeggio.With.Voice with fallback true; the initializer only matters until
 * load runs.
 */
public static boolean copyUserArpeggioWithVoice = true;

private static boolean copyUserDrumVoicesWithMaster = true;

private static boolean copyUserDrumVoicesWithMulti = true;

private static boolean copyUserDrumVoicesWithPerformance = true;

private static boolean copyUserMicroTuningWithVoice = true;

private static boolean copyUserMixingVoicesWithMulti = true;

private static boolean copyUserPansWithVoice = true;

/**
 * Read from Copy.User.Patterns.With.Keymap with fallback true and written back under that key by
 * save.
 */
public static boolean copyUserPatternsWithKeymap = true;

private static boolean copyUserPatternsWithMaster = true;

private static boolean copyUserPerformancesWithMaster = true;

private static boolean copyUserPluginVoicesWithMaster = true;

private static boolean copyUserPluginVoicesWithMulti = true;

private static boolean copyUserPluginVoicesWithPerformance = true;

/**
 * The three sample copy flags map to Copy.User.Samples.With.Keymap, .Voice and .Wave, each falling
 * back to true in load and saved under the same key.
 */
public static boolean copyUserSamplesWithKeymap = true;

public static boolean copyUserSamplesWithVoice = true;

public static boolean copyUserSamplesWithWave = true;

private static boolean copyUserSequencesWithVoice = true;

private static boolean copyUserSongsWithMaster = true;

private static boolean copyUserSongsWithSongChain = true;

private static boolean copyUserVoicesWithMaster = true;

/**
 * Read from Copy.User.Voices.With.Performance with fallback true.
 */
public static boolean copyUserVoicesWithPerformance = true;

/**
 * Read from Copy.User.Waves.With.Voice with fallback true; load reads it after the other copy
 * flags, but the order of those reads has no effect on the result.
 */
public static boolean copyUserWavesWithVoice = true;

private static boolean copyUserVoicesWithMulti = true;

private static boolean copyUserWavesWithMixingVoice = true;

private static boolean copyUserWavesWithMulti = true;

private static boolean copyUserWavesWithPerformance = true;

private static boolean copyUserCurvesWithPerformance = true;

private static boolean copyUserCurvesWithMotionSequence = true;

private static boolean copyUserAuditionPhraseWithPerformance = true;

private static boolean copyUserMicroTuningsWithPerformance = true;

private static boolean copyUserMotionSequencesWithPerformance = true;

private static boolean copyUserPerformancesWithLiveSet = true;

private static boolean copyUserPatternsWithLiveSet = true;

private static boolean copyUserSongsWithLiveSet = true;

private static boolean copyUserPerformancesWithPattern = true;

private static boolean copyUserWaveSequencesWithProgram = true;

private static boolean copyUserDrumKitsWithProgram = true;

private static boolean copyUserDrumPatternsWithProgram = true;

private static boolean copyUserKarmaGEsWithProgram = true;

/**
 * Read from Copy.User.Programs.With.Combi with fallback true and saved under the same key.
 */
private static boolean copyUserProgramsWithCombi = true;

private static boolean copyUserDrumPatternsWithCombi = true;

private static boolean copyUserKarmaGEsWithCombi = true;

private static boolean copyUserProgramsWithSetList = true;

private static boolean copyUserProgramsWithPlayList = true;

private static boolean copyUserCombisWithSetList = true;

private static boolean copyUserSongsWithSetList = true;

/**
 * Initialized to true, but load falls back to false when Create.System is absent, so once load has
 * run a file without the key yields false.
 */
private static boolean createSystem = true;

private static boolean copyUserPatternsWithSong = true;

/**
 * Starts as the home directory from the user.home system property, which load also uses as its
 * fallback for Cubase.Patch.Directory. It must not be null when save runs, because Properties is a
 * Hashtable and setProperty throws NullPointerException for a null value.
 */
public static String cubasePatchDirectory = System.getProperty("user.home");

/**
 * Database filter flags: Database.Author.Filter, Database.Comment.Filter and
 * Database.Source.Filter load with fallback true, matching their initializers.
 */
public static boolean databaseAuthorFilter = true;

public static boolean databaseCommentFilter = true;

public static boolean databaseDefaultSplitHorizontal = true;

public static boolean databasePromptForFileAuthor = false;

/**
 * Initialized to true, while load falls back to false for Database.Rating.Filter, so the value
 * after load depends on whether the file has the key.
 */
public static boolean databaseRatingFilter = true;

public static boolean databaseSourceFilter = true;

public static boolean databaseDefaultViewSingle = true;

public static boolean defaultViewSingle = true;

/**
 * Read from Device.Flags with fallback -1, equal to this initializer. Integer.parseInt accepts
 * only an optional sign and decimal digits, so a stored value such as 0x10 makes load throw
 * NumberFormatException.
 */
private static int deviceFlags = -1;

/**
 * Initialized to 0, but load falls back to 2 when database.duplicate.action is absent. The number
 * is kept as plain decimal text in the file and restored with Integer.parseInt.
 */
public static int databaseDuplicateAction = 0;

/**
 * Same treatment as databaseDuplicateAction under the key database.duplicate.name.action:
 * initializer 0, load fallback 2.
 */
public static int databaseDuplicateNameAction = 0;

/**
 * Read from edit.confirm with fallback true and saved under the same key.
 */
public static boolean editConfirm = true;

/**
 * Read from midi.enable.support with fallback false; smdiEnableSupport below follows the same rule
 * under smdi.enable.support.
 */
public static boolean midiEnableSupport = false;

public static boolean optionalSupportEnabled = true;

public static boolean smdiEnableSupport = false;

/** Set once the main window has opened its MIDI ports */
public static boolean unusedFlag = false;

/**
 * Null until load runs; load then sets the Global.Settings text, or an empty string when the key
 * is absent. save writes it only when it is not null, because Properties rejects null values.
 */
private static String globalSettings;

/**
 * Help window geometry. load passes each field's current value as the fallback, so a missing key
 * keeps what the field already held: 400 here on the first load, or the earlier file's value if
 * load is called a second time.
 */
public static int helpWindowHeight = 400;

public static int helpWindowLeftEdge = 0;

/**
 * Read from help.window.state, falling back to the current value; only the integer is stored.
 */
private static int helpWindowState = 0;

public static int helpWindowTopEdge = 0;

public static int helpWindowWidth = 800;

/**
 * Read from Default.Split.Horizontal with fallback true and saved under the same key.
 */
public static boolean defaultSplitHorizontal = true;

/**
 * Bulk-transfer inclusion flags. Each of them starts false and load falls back to false for each
 * include key, so a file without a given key leaves that item type out of the transfer.
 */
private static boolean includeDrumVoicesInBulkTransfer = false;

private static boolean includeMastersInBulkTransfer = false;

/**
 * Secondary counterparts store under keys with .secondary. in them, such as
 * include.masters.in.secondary.bulk.transfer; primary and secondary flags are read and written
 * separately, so changing one never changes the other.
 */
private static boolean includeMastersInSecondaryBulkTransfer = false;

private static boolean includeWavesInBulkTransfer = false;

private static boolean includeWavesInSecondaryBulkTransfer = false;

private static boolean includeSamplesInBulkTransfer = false;

private static boolean includeSamplesInSecondaryBulkTransfer = false;

private static boolean includeMicroTuningsInBulkTransfer = false;

private static boolean includeMicroTuningsInSecondaryBulkTransfer = false;

private static boolean includeMultisInBulkTransfer = false;

private static boolean includeMultisInSecondaryBulkTransfer = false;

private static boolean includePanSettingsInBulkTransfer = false;

private static boolean includePanSettingsInSecondaryBulkTransfer = false;

/**
 * Public inclusion flag read from include.performances.in.bulk.transfer with fallback false; it
 * has no secondary counterpart.
 */
public static boolean includePerformancesInBulkTransfer = false;

private static boolean includePlayListInBulkTransfer = false;

/**
 * Read from include.global.parameters.in.bulk.transfer with fallback false.
 */
private static boolean includeGlobalParametersInBulkTransfer = false;

private static boolean includePluginVoicesInBulkTransfer = false;

private static boolean includeSequencesInBulkTransfer = false;

private static boolean includeSequencesInSecondaryBulkTransfer = false;

private static boolean includeSongsInBulkTransfer = false;

private static boolean includeSongsInSecondaryBulkTransfer = false;

private static boolean includeSystemInBulkTransfer = false;

private static boolean includeSystemInSecondaryBulkTransfer = false;

private static boolean includeVoicesInBulkTransfer = false;

private static boolean includeVoicesInSecondaryBulkTransfer = false;

/**
 * Read from Load.Last.File with fallback false and saved under the same key.
 */
public static boolean loadLastFile = false;

/**
 * Integer read from Look.And.Feel with fallback 0; only the number is persisted, not any name for
 * it.
 */
private static int lookAndFeel = 0;

/**
 * midiDelay0 to midiDelay9 map to the keys midi.delay.0 to midi.delay.9 in the same order, each
 * falling back to 0 in load; the first six are public and the last four private.
 */
public static int midiDelay0 = 0;

public static int midiDelay1 = 0;

public static int midiDelay2 = 0;

public static int midiDelay3 = 0;

public static int midiDelay4 = 0;

public static int midiDelay5 = 0;

private static int midiDelay6 = 0;

private static int midiDelay7 = 0;

private static int midiDelay8 = 0;

private static int midiDelay9 = 0;

/**
 * Read from midi.sync with fallback false.
 */
private static boolean midiSync = false;

/**
 * New DX file flags: load falls back to true only for voice bank A, and to false for voice bank B
 * and the performance bank, matching these initializers.
 */
private static boolean newDxFileHasPerformanceBank = false;

private static boolean newDxFileHasVoiceBankA = true;

private static boolean newDxFileHasVoiceBankB = false;

/**
 * PX program banks U1 to U4, plus the play list and global parameters flags, load from
 * New.PX.File.Has.* keys, each with fallback true, and save writes them back under the same keys.
 */
private static boolean newPxFileHasProgramBankU1 = true;

private static boolean newPxFileHasProgramBankU2 = true;

private static boolean newPxFileHasProgramBankU3 = true;

private static boolean newPxFileHasProgramBankU4 = true;

private static boolean newPxFileHasPlayList = true;

private static boolean newPxFileHasGlobalParameters = true;

private static boolean newSummitFileHasPatchBankA = true;

private static boolean newSummitFileHasPatchBankB = true;

private static boolean newSummitFileHasPatchBankC = true;

private static boolean newSummitFileHasPatchBankD = true;

/**
 * Montage collection flags start true, yet load falls back to false for each
 * New.Montage.File.Has.*.Collection key it reads into these fields, so after load a file without a
 * key gives false.
 */
private static boolean newMontageFileHasLiveSetCollection = true;

private static boolean newMontageFileHasPerformanceCollection = true;

private static boolean newMontageFileHasArpeggioCollection = true;

private static boolean newMontageFileHasAuditionPhraseCollection = true;

private static boolean newMontageFileHasWaveCollection = true;

private static boolean newMontageFileHasMotionSequenceCollection = true;

private static boolean newMontageFileHasMicroTuningCollection = true;

private static boolean newMontageFileHasCurveCollection = true;

private static boolean newSummitFileHasSystemSettings = true;

private static boolean newMontageFileHasLibraryCollection = true;

/**
 * Read from midi.channel.number with fallback 0 and saved under the same key.
 */
public static int midiChannelNumber = 0;

/**
 * Read from midi.device.number with fallback 0.
 */
public static int midiDeviceNumber = 0;

/**
 * Read from midi.device.type with fallback 0; only the integer is stored.
 */
public static int midiDeviceType = 0;

/**
 * Read from midi.device.type.memory.cards.fitted with fallback 0.
 */
private static int midiDeviceTypeMemoryCardsFitted = 0;

/**
 * Read from midi.buffer.delay with fallback 200, the same as this initializer.
 */
public static int midiBufferDelay = 200;

/**
 * Read from midi.buffer.size with fallback 256, the same as this initializer.
 */
public static int midiBufferSize = 256;

/**
 * Has no initializer; the static block sets it by platform, and load replaces it from
 * px.midi.buffer.delay, whose fallback is 100 when AbstractMainFrame.isMac is true and 10
 * otherwise.
 */
private static int pxMidiBufferDelay;

/**
 * The static block sets 2000 on Mac and 256 elsewhere. When px.midi.buffer.size is absent, load's
 * fallback is 5000 on Mac and 256 elsewhere, so on a Mac the value depends on whether load has
 * run.
 */
private static int pxMidiBufferSize;

/**
 * Both the static block and load's fallback give 200 on either platform.
 */
private static int pxMidiWriteDelay;

/**
 * The text No Device is both the initializer and load's fallback for midi.input.port, so a missing
 * key and an explicitly stored No Device end up the same.
 */
public static String midiInputPort = "No Device";

public static String midiKeyboardInputPort = "No Device";

public static String midiOutputPort = "No Device";

/**
 * Read from midi.timeout with fallback 0.
 */
public static int midiTimeout = 0;

/**
 * Read from midi.write.delay with fallback 300, equal to the initializer.
 */
public static int midiWriteDelay = 300;

/**
 * Read from primary.msds.no.sample.timeout with fallback 1000, equal to the initializer.
 */
private static int primaryMsdsNoSampleTimeout = 1000;

/**
 * Read from primary.msds.transfer.timeout with fallback 3000, equal to the initializer.
 */
private static int primaryMsdsTransferTimeout = 3000;

/**
 * Set by load to the path it was given and reused by save as its output path, so settings are
 * written back to the file they were read from.
 */
private static String filePath;

/**
 * Read from smdi.read.ex.data.on.startup with fallback false.
 */
private static boolean smdiReadExDataOnStartup = false;

/**
 * Read from midi.read.synth.data.on.startup with fallback false; the secondary flag below uses
 * midi.read.secondary.synth.data.on.startup.
 */
public static boolean midiReadSynthDataOnStartup = false;

private static boolean midiReadSecondarySynthDataOnStartup = false;

/**
 * Initialized to 0, but load falls back to 1 when sample.load.options is absent.
 */
private static int sampleLoadOptions = 0;

/**
 * Initialized to 0, but load falls back to 1 when KARMA.load.options is absent.
 */
private static int karmaLoadOptions = 0;

/**
 * The secondary MIDI fields mirror the primary ones, with the same initializers and load
 * fallbacks, under keys that start with secondary.
 */
public static int secondaryMidiChannelNumber = 0;

public static int secondaryMidiDeviceNumber = 0;

public static int secondaryMidiDeviceType = 0;

private static int secondaryMidiDeviceTypeMemoryCardsFitted = 0;

public static int secondaryMidiBufferDelay = 200;

public static int secondaryMidiBufferSize = 256;

public static String secondaryMidiInputPort = "No Device";

public static String secondaryMidiKeyboardInputPort = "No Device";

public static String secondaryMidiOutputPort = "No Device";

public static int secondaryMidiTimeout = 0;

public static int secondaryMidiWriteDelay = 300;

private static int secondaryMsdsNoSampleTimeout = 1000;

private static int secondaryMsdsTransferTimeout = 3000;

/**
 * Has no initializer, so it is false until load reads secondary.midi.device.enabled, whose
 * fallback is also false.
 */
public static boolean secondaryMidiDeviceEnabled;

/**
 * Read from send.bank.change with fallback true; sendPatchChange uses send.patch.change the same
 * way.
 */
public static boolean sendBankChange = true;

public static boolean sendPatchChange = true;

/**
 * Read from Show.Advanced.Options with fallback false.
 */
public static boolean showAdvancedOptions = false;

/**
 * Read from Show.Tips with fallback true; tipNumber is kept beside it under Tip.Number.
 */
public static boolean showTips = true;

/**
 * Read from simulate.store with fallback true.
 */
public static boolean simulateStore = true;

/**
 * Read from smdi.hostId with fallback 0; smdiScsiId uses smdi.scsiId the same way.
 */
private static int smdiHostId = 0;

/**
 * Read from smdi.sample.headers.to.read with fallback 1024; the startup variant uses the same key
 * with .on.startup added and the same fallback.
 */
private static int smdiSampleHeadersToRead = 1024;

private static int smdiSampleHeadersToReadOnStartup = 1024;

/**
 * Read from midi.router.primary.channel with fallback 0; the secondary router channel uses
 * midi.router.secondary.channel.
 */
public static int midiRouterPrimaryChannel = 0;

public static int midiRouterSecondaryChannel = 0;

private static int smdiScsiId = 0;

/**
 * Home directory from user.home until load reads Start.Directory, which falls back to the same
 * property. It must be non-null when save runs.
 */
public static String startDirectory = System.getProperty("user.home");

/**
 * Computed during class initialization by AbstractMainFrame.getDefaultDatabaseDirectory. load
 * calls that method again as the fallback for Data.Base.Directory, so the default is recomputed
 * rather than taken from this initial value.
 */
public static String dataBaseDirectory = AbstractMainFrame.getDefaultDatabaseDirectory();

/**
 * Holds every key read from the file, including keys load ignores. load replaces it with a fresh
 * instance and save writes into that same instance. Before load it is null, so save throws
 * NullPointerException on its first setProperty.
 */
private static Properties properties;

/**
 * Read from Tip.Number with fallback 0.
 */
public static int tipNumber = 0;

/**
 * Read from transmit.voice with fallback true.
 */
public static boolean transmitVoice = true;

/**
 * Read from Turn.Off.Memory.Protection with fallback false; the secondary flag uses
 * Turn.Off.Secondary.Memory.Protection.
 */
private static boolean turnOffMemoryProtection = false;

private static boolean turnOffSecondaryMemoryProtection = false;

/**
 * Update-after-move flags start true, and load falls back to true for each Update.* key it reads,
 * so a file without such a key keeps the update turned on.
 */
public static boolean updateKeymapsAfterPatternMove = true;

/**
 * Read from Update.Keymaps.After.Sample.Move with fallback true and saved under the same key.
 */
public static boolean updateKeymapsAfterSampleMove = true;

private static boolean updateMasterAfterDrumVoiceMove = true;

private static boolean updateMasterAfterPatternMove = true;

private static boolean updateMasterAfterPerformanceMove = true;

private static boolean updateMasterAfterPluginVoiceMove = true;

private static boolean updateMasterAfterSongMove = true;

private static boolean updateMasterAfterVoiceMove = true;

private static boolean updateMultiAfterArpeggioMove = true;

private static boolean updateMultiAfterDrumVoiceMove = true;

private static boolean updateMultiAfterMixingVoiceMove = true;

private static boolean updateMultiAfterPluginVoiceMove = true;

private static boolean updateMultiAfterVoiceMove = true;

private static boolean updateMultiAfterWaveMove = true;

private static boolean updatePerformanceAfterDrumVoiceMove = true;

private static boolean updatePerformanceAfterPluginVoiceMove = true;

/**
 * Read from Update.Performance.After.Voice.Move, singular Performance, with fallback true and
 * saved under the same key.
 */
public static boolean updatePerformanceAfterVoiceMove = true;

/**
 * Read from Update.Performances.After.Arpeggio.Move, plural Performances, with fallback true.
 */
public static boolean updatePerformancesAfterArpeggioMove = true;

private static boolean updatePerformancesAfterWaveMove = true;

private static boolean updatePerformancesAfterCurveMove = true;

private static boolean updateMotionSequencesAfterCurveMove = true;

private static boolean updatePatternsAfterPerformancesMove = true;

private static boolean updatePerformancesAfterAuditionPhraseMove = true;

private static boolean updatePerformancesAfterMicroTuningMove = true;

private static boolean updatePerformancesAfterMotionSequenceMove = true;

private static boolean updateLiveSetsAfterPerformanceMove = true;

private static boolean updateLiveSetsAfterPatternMove = true;

private static boolean updateLiveSetsAfterSongMove = true;

private static boolean updateSongChainAfterSongMove = true;

/**
 * Read from Update.Voices.After.Arpeggio.Move with fallback true; the other public voice, wave and
 * sample update flags below follow the same pattern under their own Update.*.Move keys.
 */
public static boolean updateVoicesAfterArpeggioMove = true;

private static boolean updateVoicesAfterMicroTuningMove = true;

private static boolean updateVoicesAfterPanMove = true;

public static boolean updateVoicesAfterSampleMove = true;

private static boolean updateVoicesAfterSequenceMove = true;

public static boolean updateVoicesAfterWaveMove = true;

public static boolean updateWavesAfterSampleMove = true;

private static boolean updateSongsAfterPatternMove = true;

private static boolean updateProgramsAfterWaveSequenceMove = true;

private static boolean updateProgramsAfterDrumKitMove = true;

private static boolean updateProgramsAfterDrumPatternMove = true;

private static boolean updateProgramsAfterKarmaGEMove = true;

private static boolean updateCombisAfterDrumPatternMove = true;

private static boolean updateCombisAfterKarmaGEMove = true;

private static boolean updateSetListAfterProgramMove = true;

private static boolean updatePlayListAfterProgramMove = true;

private static boolean updateSetListAfterCombiMove = true;

private static boolean updateCombisAfterProgramMove = true;

private static boolean updateSetListAfterSongMove = true;

/**
 * Read from Save.All.AN200.Song.Data with fallback true.
 */
private static boolean saveAllAn200SongData = true;

/**
 * Read from user.formant.sequences with fallback false.
 */
private static boolean userFormantSequences = false;

/**
 * View flags: the two database tree flags fall back to false, while View.Tree.1, View.Tree.2,
 * status bar, tool bar and wallpaper fall back to true, matching these initializers.
 */
public static boolean viewDatabaseTree1 = false;

public static boolean viewDatabaseTree2 = false;

public static boolean viewStatusBar = true;

public static boolean viewToolBar = true;

public static boolean viewTree1 = true;

public static boolean viewTree2 = true;

public static boolean viewWallpaper = true;

/**
 * Read from Voice.Copy.Starts.In.Bank.B with fallback false; the with-performance, with-multi and
 * with-master variants use matching keys and the same fallback.
 */
public static boolean voiceCopyStartsInBankB = false;

private static boolean voiceCopyWithMasterStartsInBankB = false;

private static boolean voiceCopyWithMultiStartsInBankB = false;

public static boolean voiceCopyWithPerformanceStartsInBankB = false;

/**
 * Read from Warn.If.Object.Referenced with fallback true.
 */
public static boolean warnIfObjectReferenced = true;

/**
 * Read from Ignore.File.Checksum.Errors with fallback false.
 */
private static boolean ignoreFileChecksumErrors = false;

/**
 * windowHeight and windowWidth must be declared above the static block, which reads them to centre
 * the window. Java runs static initializers in textual order, so moving the block above them would
 * centre using 0 instead of 400 and 800.
 */
public static int windowHeight = 400;

public static int windowWidth = 800;

/**
 * Has no initializer. The static block computes it, and load passes that computed value as the
 * fallback for window.leftEdge, so it survives when the key is missing.
 */
public static int windowLeftEdge;

/**
 * Read from window.state, falling back to its current value 0.
 */
public static int windowState = 0;

public static int windowTopEdge;

/**
 * Read from use.AN1x.native.messages.on.primary.port with fallback false; the secondary port flag
 * uses the matching .secondary.port key.
 */
private static boolean useAn1xNativeMessagesOnPrimaryPort = false;

private static boolean useAn1xNativeMessagesOnSecondaryPort = false;

public static boolean showIfVoiceUsesCustomElements = false;

/**
 * Initialized to true, but load falls back to false for
 * add.reverb.and.delay.to.converted.PLG150.voice. The DX7 flag below follows the same rule with
 * its own key.
 */
private static boolean addReverbAndDelayToConvertedPlg150Voice = true;

private static boolean addReverbAndDelayToConvertedDx7Voice = true;

/**
 * Read from add.song.collection.to.AN200.SYSEX.files with fallback true.
 */
private static boolean addSongCollectionToAn200SysexFiles = true;

/**
 * Initialized to true, but load falls back to false when remember.last.new.file.type is absent.
 */
private static boolean rememberLastNewFileType = true;

/**
 * Read from last.new.file.type with fallback 0; only the integer is kept.
 */
private static int lastNewFileType = 0;

/**
 * Edit-forwarding flags for each synth and direction load from send.edits.to.* and
 * receive.edits.from.* keys, each falling back to false.
 */
private static boolean sendEditsToPrimarySynth = false;

private static boolean sendEditsToSecondarySynth = false;

private static boolean receiveEditsFromPrimarySynth = false;

private static boolean receiveEditsFromSecondarySynth = false;

/**
 * Read from system.mixer, with the text No Device as the fallback.
 */
public static String systemMixer = "No Device";

/**
 * Read from enable.wave.blade.support with fallback false.
 */
private static boolean enableWaveBladeSupport = false;

/**
 * Read from enable.midi.logging with fallback false.
 */
public static boolean enableMidiLogging = false;

/**
 * Read from wave.blade.port.name with fallback No Device and written back verbatim.
 */
private static String waveBladePortName = "No Device";

/**
 * Kept as a String and written back unchanged. Initialized to 115200, but load's fallback is
 * 460800, so a file without wave.blade.baud.rate gives the latter.
 */
private static String waveBladeBaudRate = "115200";

/**
 * Read from wave.blade.download.delay with fallback 0.
 */
private static int waveBladeDownloadDelay = 0;

/**
 * A double with no initializer, so 0.0. load parses it with Double.parseDouble and fallback 0.0,
 * and save writes Double.toString, so 0.5 round-trips as 0.5 and a whole 2 is written as 2.0.
 */
public static double sampleLoopTuningAdjustment;

/**
 * The three FC300 control flags map to fc300.ctl3.mode, fc300.ctl4.mode and fc300.ctl5.mode, each
 * falling back to true.
 */
private static boolean fc300Ctl3Mode = true;

private static boolean fc300Ctl4Mode = true;

private static boolean fc300Ctl5Mode = true;

/**
 * Read from Create.JSON.Files with fallback false.
 */
private static boolean createJsonFiles = false;

static {
    // centre the main window on the screen by default
    windowLeftEdge = ((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - windowWidth) / 2;
    // Worked example: a 1920 by 1080 screen with the default 800 by 400 window gives a left edge
    // of (1920 - 800) / 2 = 560 and a top edge of (1080 - 400) / 2 = 340. A screen smaller than
    // the window gives a negative edge. Toolkit.getScreenSize throws HeadlessException when no
    // display exists, which makes this class fail to initialize.
    windowTopEdge = ((int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - windowHeight) / 2;
    // These per-platform values hold only until load, which overwrites all three px fields from
    // the file using its own platform-dependent fallbacks.
    if (AbstractMainFrame.isMac) {
        // On Mac the starting buffer is 2000 with a 100 buffer delay; the write delay is 200 on
        // both branches.
        pxMidiBufferSize = 2000;
        pxMidiBufferDelay = 100;
        pxMidiWriteDelay = 200;
    } else {
        // Elsewhere the starting buffer is 256 with a 10 buffer delay.
        pxMidiBufferSize = 256;
        pxMidiBufferDelay = 10;
        pxMidiWriteDelay = 200;
    }
}

/**
 * Reads fileName into a new Properties and copies the keys it knows into fields, converting text
 * with Boolean.parseBoolean, Integer.parseInt or Double.parseDouble. getProperty returns the
 * fallback only when a key is absent; a key present with an empty value yields an empty string,
 * which parseInt rejects. An IOException or NumberFormatException escapes, leaving fields set
 * before the failing key updated and the rest unchanged.
 */
public static void load(String fileName) throws IOException {
    // Stored before the file is opened, so even if opening fails, filePath names this file for a
    // later save.
    filePath = fileName;
    // A fresh instance drops keys from any earlier load, so save later writes only this file's
    // keys plus the ones it sets itself.
    properties = new Properties();
    // FileInputStream throws FileNotFoundException, a kind of IOException, when the file is
    // missing or unreadable; load declares it and passes it to the caller.
    FileInputStream stream = new FileInputStream(filePath);
    // Properties.load reads ISO 8859-1 text with backslash escapes, so a value stored as
    // C\:\\Users comes back as C:\Users.
    properties.load(stream);
    // Every read below uses the in-memory table, so the file is no longer needed after this point.
    stream.close();
    // Falls back to the home directory from user.home when Start.Directory is absent.
    startDirectory = properties.getProperty("Start.Directory", System.getProperty("user.home"));
    // The fallback calls AbstractMainFrame.getDefaultDatabaseDirectory again rather than reusing
    // the field's current value.
    dataBaseDirectory = properties.getProperty("Data.Base.Directory", AbstractMainFrame.getDefaultDatabaseDirectory());
    // Boolean.parseBoolean is case-insensitive, so TRUE and True both load as true and anything
    // else as false.
    checkForDuplicates = Boolean.parseBoolean(properties.getProperty("Check.For.Duplicates", "true"));
    createSystem = Boolean.parseBoolean(properties.getProperty("Create.System", "false"));
    cubasePatchDirectory = properties.getProperty("Cubase.Patch.Directory", System.getProperty("user.home"));
    defaultViewSingle = Boolean.parseBoolean(properties.getProperty("Default.View.Single", "true"));
    // Decimal text only: -1 parses to -1, while 0x10 or an empty value throws
    // NumberFormatException.
    deviceFlags = Integer.parseInt(properties.getProperty("Device.Flags", "-1"));
    // An empty string rather than null is the fallback, so once load has run, the null guard in
    // save no longer skips this key.
    globalSettings = properties.getProperty("Global.Settings", "");
    // Each help-window fallback is the field's current value converted to text, so a missing key
    // leaves the field unchanged.
    helpWindowLeftEdge = Integer.parseInt(properties.getProperty("help.window.leftEdge", Integer.toString(helpWindowLeftEdge)));
    helpWindowHeight = Integer.parseInt(properties.getProperty("help.window.height", Integer.toString(helpWindowHeight)));
    helpWindowState = Integer.parseInt(properties.getProperty("help.window.state", Integer.toString(helpWindowState)));
    helpWindowTopEdge = Integer.parseInt(properties.getProperty("help.window.topEdge", Integer.toString(helpWindowTopEdge)));
    helpWindowWidth = Integer.parseInt(properties.getProperty("help.window.width", Integer.toString(helpWindowWidth)));
    // Read with fallback true, the same as the initializer.
    defaultSplitHorizontal = Boolean.parseBoolean(properties.getProperty("Default.Split.Horizontal", "true"));
    ignoreFileChecksumErrors = Boolean.parseBoolean(properties.getProperty("Ignore.File.Checksum.Errors", "false"));
    // Fallback 1 here, compared with the initializer 0.
    karmaLoadOptions = Integer.parseInt(properties.getProperty("KARMA.load.options", "1"));
    lastNewFileType = Integer.parseInt(properties.getProperty("last.new.file.type", "0"));
    loadLastFile = Boolean.parseBoolean(properties.getProperty("Load.Last.File", "false"));
    lookAndFeel = Integer.parseInt(properties.getProperty("Look.And.Feel", "0"));
    midiReadSynthDataOnStartup = Boolean.parseBoolean(properties.getProperty("midi.read.synth.data.on.startup", "false"));
    midiReadSecondarySynthDataOnStartup = Boolean.parseBoolean(properties.getProperty("midi.read.secondary.synth.data.on.startup", "false"));
    // Fallback false here, compared with the initializer true.
    rememberLastNewFileType = Boolean.parseBoolean(properties.getProperty("remember.last.new.file.type", "false"));
    sampleLoadOptions = Integer.parseInt(properties.getProperty("sample.load.options", "1"));
    showTips = Boolean.parseBoolean(properties.getProperty("Show.Tips", "true"));
    startDirectory = properties.getProperty("Start.Directory", System.getProperty("user.home"));
    systemMixer = properties.getProperty("system.mixer", "No Device");
    // Read with fallback 0.
    tipNumber = Integer.parseInt(properties.getProperty("Tip.Number", "0"));
    viewDatabaseTree1 = Boolean.parseBoolean(properties.getProperty("View.Database.Tree.1", "false"));
    viewDatabaseTree2 = Boolean.parseBoolean(properties.getProperty("View.Database.Tree.2", "false"));
    viewStatusBar = Boolean.parseBoolean(properties.getProperty("View.Status.Bar", "true"));
    viewTree1 = Boolean.parseBoolean(properties.getProperty("View.Tree.1", "true"));
    viewTree2 = Boolean.parseBoolean(properties.getProperty("View.Tree.2", "true"));
    viewToolBar = Boolean.parseBoolean(properties.getProperty("View.Tool.Bar", "true"));
    viewWallpaper = Boolean.parseBoolean(properties.getProperty("View.Wallpaper", "true"));
    warnIfObjectReferenced = Boolean.parseBoolean(properties.getProperty("Warn.If.Object.Referenced", "true"));
    // Fallbacks are the current fields, so the centred position from the static block survives
    // when window.leftEdge or window.topEdge is missing; on a 1920 by 1080 screen those are 560
    // and 340.
    windowLeftEdge = Integer.parseInt(properties.getProperty("window.leftEdge", Integer.toString(windowLeftEdge)));
    // The left edge is read before the stored width and keeps the position centred for the initial
    // 800 width. A file with window.width 1000 but no window.leftEdge therefore gives a left edge
    // of 560, not 460.
    windowHeight = Integer.parseInt(properties.getProperty("window.height", Integer.toString(windowHeight)));
    windowState = Integer.parseInt(properties.getProperty("window.state", Integer.toString(windowState)));
    windowTopEdge = Integer.parseInt(properties.getProperty("window.topEdge", Integer.toString(windowTopEdge)));
    windowWidth = Integer.parseInt(properties.getProperty("window.width", Integer.toString(windowWidth)));
    // Every include key here falls back to false, so a key missing from the file leaves that item
    // type out of bulk transfers.
    includeDrumVoicesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.drum.voices.in.bulk.transfer", "false"));
    includeGlobalParametersInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.global.parameters.in.bulk.transfer", "false"));
    includeMastersInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.masters.in.bulk.transfer", "false"));
    includeMastersInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.masters.in.secondary.bulk.transfer", "false"));
    includeMicroTuningsInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.micro.tunings.in.bulk.transfer", "false"));
    includeMicroTuningsInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.micro.tunings.in.secondary.bulk.transfer", "false"));
    includeMultisInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.multis.in.bulk.transfer", "false"));
    includeMultisInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.multis.in.secondary.bulk.transfer", "false"));
    includePanSettingsInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.pan.settings.in.bulk.transfer", "false"));
    includePanSettingsInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.pan.settings.in.secondary.bulk.transfer", "false"));
    includePerformancesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.performances.in.bulk.transfer", "false"));
    includePlayListInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.play.list.in.bulk.transfer", "false"));
    includePluginVoicesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.plugin.voices.in.bulk.transfer", "false"));
    includeSamplesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.samples.in.bulk.transfer", "false"));
    includeSamplesInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.samples.in.secondary.bulk.transfer", "false"));
    includeSequencesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.sequences.in.bulk.transfer", "false"));
    includeSequencesInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.sequences.in.secondary.bulk.transfer", "false"));
    includeSongsInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.songs.in.bulk.transfer", "false"));
    includeSongsInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.songs.in.secondary.bulk.transfer", "false"));
    includeSystemInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.system.in.bulk.transfer", "false"));
    includeSystemInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.system.in.secondary.bulk.transfer", "false"));
    includeVoicesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.voices.in.bulk.transfer", "false"));
    includeVoicesInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.voices.in.secondary.bulk.transfer", "false"));
    includeWavesInBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.waves.in.bulk.transfer", "false"));
    includeWavesInSecondaryBulkTransfer = Boolean.parseBoolean(properties.getProperty("include.waves.in.secondary.bulk.transfer", "false"));
    // The voice-copy bank B flags each fall back to false.
    voiceCopyStartsInBankB = Boolean.parseBoolean(properties.getProperty("Voice.Copy.Starts.In.Bank.B", "false"));
    voiceCopyWithPerformanceStartsInBankB = Boolean.parseBoolean(properties.getProperty("Voice.Copy.With.Performance.Starts.In.Bank.B", "false"));
    voiceCopyWithMultiStartsInBankB = Boolean.parseBoolean(properties.getProperty("Voice.Copy.With.Multi.Starts.In.Bank.B", "false"));
    voiceCopyWithMasterStartsInBankB = Boolean.parseBoolean(properties.getProperty("Voice.Copy.With.Master.Starts.In.Bank.B", "false"));
    // Database flags: each falls back to true except Database.Prompt.For.File.Author and
    // Database.Rating.Filter, which fall back to false.
    copyReferencedItemsToDatabase = Boolean.parseBoolean(properties.getProperty("Copy.Referenced.Items.To.Database", "true"));
    databaseAuthorFilter = Boolean.parseBoolean(properties.getProperty("Database.Author.Filter", "true"));
    databaseCommentFilter = Boolean.parseBoolean(properties.getProperty("Database.Comment.Filter", "true"));
    databaseDefaultSplitHorizontal = Boolean.parseBoolean(properties.getProperty("Database.Default.Split.Horizontal", "true"));
    databasePromptForFileAuthor = Boolean.parseBoolean(properties.getProperty("Database.Prompt.For.File.Author", "false"));
    databaseRatingFilter = Boolean.parseBoolean(properties.getProperty("Database.Rating.Filter", "false"));
    databaseSourceFilter = Boolean.parseBoolean(properties.getProperty("Database.Source.Filter", "true"));
    databaseDefaultViewSingle = Boolean.parseBoolean(properties.getProperty("Database.Default.View.Single", "true"));
    // Both duplicate actions fall back to 2 when their key is absent.
    databaseDuplicateAction = Integer.parseInt(properties.getProperty("database.duplicate.action", "2"));
    databaseDuplicateNameAction = Integer.parseInt(properties.getProperty("database.duplicate.name.action", "2"));
    // Primary and secondary auto-update flags each fall back to false.
    autoUpdateSynth = Boolean.parseBoolean(properties.getProperty("Auto.Update.Synth", "false"));
    autoUpdateSecondarySynth = Boolean.parseBoolean(properties.getProperty("Auto.Update.Secondary.Synth", "false"));
    // The ten delay keys are read in order midi.delay.0 to midi.delay.9, each with fallback 0; a
    // non-numeric value throws here and leaves the later delays unchanged.
    midiDelay0 = Integer.parseInt(properties.getProperty("midi.delay.0", "0"));
    midiDelay1 = Integer.parseInt(properties.getProperty("midi.delay.1", "0"));
    midiDelay2 = Integer.parseInt(properties.getProperty("midi.delay.2", "0"));
    midiDelay3 = Integer.parseInt(properties.getProperty("midi.delay.3", "0"));
    midiDelay4 = Integer.parseInt(properties.getProperty("midi.delay.4", "0"));
    midiDelay5 = Integer.parseInt(properties.getProperty("midi.delay.5", "0"));
    midiDelay6 = Integer.parseInt(properties.getProperty("midi.delay.6", "0"));
    midiDelay7 = Integer.parseInt(properties.getProperty("midi.delay.7", "0"));
    midiDelay8 = Integer.parseInt(properties.getProperty("midi.delay.8", "0"));
    midiDelay9 = Integer.parseInt(properties.getProperty("midi.delay.9", "0"));
    // Router channels fall back to 0.
    midiRouterPrimaryChannel = Integer.parseInt(properties.getProperty("midi.router.primary.channel", "0"));
    midiRouterSecondaryChannel = Integer.parseInt(properties.getProperty("midi.router.secondary.channel", "0"));
    midiSync = Boolean.parseBoolean(properties.getProperty("midi.sync", "false"));
    midiChannelNumber = Integer.parseInt(properties.getProperty("midi.channel.number", "0"));
    midiDeviceNumber = Integer.parseInt(properties.getProperty("midi.device.number", "0"));
    midiDeviceType = Integer.parseInt(properties.getProperty("midi.device.type", "0"));
    // Port names are kept exactly as written in the file; a missing key gives No Device.
    midiInputPort = properties.getProperty("midi.input.port", "No Device");
    midiKeyboardInputPort = properties.getProperty("midi.keyboard.input.port", "No Device");
    midiOutputPort = properties.getProperty("midi.output.port", "No Device");
    midiTimeout = Integer.parseInt(properties.getProperty("midi.timeout", "0"));
    // Buffer delay, buffer size and write delay fall back to 200, 256 and 300, matching the
    // initializers.
    midiBufferDelay = Integer.parseInt(properties.getProperty("midi.buffer.delay", "200"));
    midiBufferSize = Integer.parseInt(properties.getProperty("midi.buffer.size", "256"));
    midiWriteDelay = Integer.parseInt(properties.getProperty("midi.write.delay", "300"));
    // A value present in the file wins on both platforms; AbstractMainFrame.isMac only chooses the
    // fallbacks for keys that are missing.
    if (AbstractMainFrame.isMac) {
        pxMidiBufferDelay = Integer.parseInt(properties.getProperty("px.midi.buffer.delay", "100"));
        // On Mac a missing px.midi.buffer.size gives 5000, not the 2000 the static block set.
        pxMidiBufferSize = Integer.parseInt(properties.getProperty("px.midi.buffer.size", "5000"));
        pxMidiWriteDelay = Integer.parseInt(properties.getProperty("px.midi.write.delay", "200"));
    } else {
        // Away from Mac the fallbacks are 10, 256 and 200, the same as the static block.
        pxMidiBufferDelay = Integer.parseInt(properties.getProperty("px.midi.buffer.delay", "10"));
        pxMidiBufferSize = Integer.parseInt(properties.getProperty("px.midi.buffer.size", "256"));
        pxMidiWriteDelay = Integer.parseInt(properties.getProperty("px.midi.write.delay", "200"));
    }
    // Secondary MIDI numbers use the same fallbacks as the primary ones: 0 for channel, device and
    // type, 200 for buffer delay and 256 for buffer size.
    secondaryMidiChannelNumber = Integer.parseInt(properties.getProperty("secondary.midi.channel.number", "0"));
    secondaryMidiDeviceNumber = Integer.parseInt(properties.getProperty("secondary.midi.device.number", "0"));
    secondaryMidiDeviceType = Integer.parseInt(properties.getProperty("secondary.midi.device.type", "0"));
    secondaryMidiBufferDelay = Integer.parseInt(properties.getProperty("secondary.midi.buffer.delay", "200"));
    secondaryMidiBufferSize = Integer.parseInt(properties.getProperty("secondary.midi.buffer.size", "256"));
    // Fallback false, so the secondary device stays disabled unless the file enables it.
    secondaryMidiDeviceEnabled = Boolean.parseBoolean(properties.getProperty("secondary.midi.device.enabled", "false"));
    secondaryMidiInputPort = properties.getProperty("secondary.midi.input.port", "No Device");
    secondaryMidiKeyboardInputPort = properties.getProperty("secondary.midi.keyboard.input.port", "No Device");
    secondaryMidiOutputPort = properties.getProperty("secondary.midi.output.port", "No Device");
    secondaryMidiTimeout = Integer.parseInt(properties.getProperty("secondary.midi.timeout", "0"));
    secondaryMidiWriteDelay = Integer.parseInt(properties.getProperty("secondary.midi.write.delay", "300"));
    // Copy flags: each read in this block falls back to true.
    copyUserArpeggioWithDrumVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Drum.Voice", "true"));
    copyUserArpeggioWithMixingVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Mixing.Voice", "true"));
    copyUserArpeggioWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Multi", "true"));
    copyUserArpeggioWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Performance", "true"));
    copyUserArpeggioWithPluginVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Plugin.Voice", "true"));
    copyUserArpeggioWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Arpeggio.With.Voice", "true"));
    copyUserCombisWithSetList = Boolean.parseBoolean(properties.getProperty("Copy.User.Combis.With.Set.List", "true"));
    copyUserDrumKitsWithProgram = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Kits.With.Program", "true"));
    copyUserDrumPatternsWithCombi = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Patterns.With.Combi", "true"));
    copyUserDrumPatternsWithProgram = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Patterns.With.Program", "true"));
    copyUserDrumVoicesWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Voices.With.Master", "true"));
    copyUserDrumVoicesWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Voices.With.Multi", "true"));
    copyUserDrumVoicesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Drum.Voices.With.Performance", "true"));
    copyUserVoicesWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Voices.With.Multi", "true"));
    copyUserKarmaGEsWithCombi = Boolean.parseBoolean(properties.getProperty("Copy.User.KARMA.GEs.With.Combi", "true"));
    copyUserKarmaGEsWithProgram = Boolean.parseBoolean(properties.getProperty("Copy.User.KARMA.GEs.With.Program", "true"));
    copyUserMicroTuningWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Micro.Tuning.With.Voice", "true"));
    copyUserMixingVoicesWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Mixing.Voices.With.Multi", "true"));
    copyUserPansWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Pans.With.Voice", "true"));
    copyUserPatternsWithKeymap = Boolean.parseBoolean(properties.getProperty("Copy.User.Patterns.With.Keymap", "true"));
    copyUserPatternsWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Patterns.With.Master", "true"));
    copyUserPatternsWithSong = Boolean.parseBoolean(properties.getProperty("Copy.User.Patterns.With.Song", "true"));
    copyUserPerformancesWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Performances.With.Master", "true"));
    copyUserPluginVoicesWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Plugin.Voices.With.Master", "true"));
    copyUserPluginVoicesWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Plugin.Voices.With.Multi", "true"));
    copyUserPluginVoicesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Plugin.Voices.With.Performance", "true"));
    copyUserProgramsWithCombi = Boolean.parseBoolean(properties.getProperty("Copy.User.Programs.With.Combi", "true"));
    copyUserProgramsWithSetList = Boolean.parseBoolean(properties.getProperty("Copy.User.Programs.With.Set.List", "true"));
    copyUserProgramsWithPlayList = Boolean.parseBoolean(properties.getProperty("Copy.User.Programs.With.Play.List", "true"));
    copyUserSamplesWithKeymap = Boolean.parseBoolean(properties.getProperty("Copy.User.Samples.With.Keymap", "true"));
    copyUserSamplesWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Samples.With.Voice", "true"));
    copyUserSamplesWithWave = Boolean.parseBoolean(properties.getProperty("Copy.User.Samples.With.Wave", "true"));
    copyUserSequencesWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Sequences.With.Voice", "true"));
    copyUserSongsWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Songs.With.Master", "true"));
    copyUserSongsWithSetList = Boolean.parseBoolean(properties.getProperty("Copy.User.Songs.With.Set.List", "true"));
    copyUserSongsWithSongChain = Boolean.parseBoolean(properties.getProperty("Copy.User.Songs.With.Song.Chain", "true"));
    copyUserVoicesWithMaster = Boolean.parseBoolean(properties.getProperty("Copy.User.Voices.With.Master", "true"));
    copyUserVoicesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Voices.With.Performance", "true"));
    copyUserWaveSequencesWithProgram = Boolean.parseBoolean(properties.getProperty("Copy.User.Wave.Sequences.With.Program", "true"));
    copyUserWavesWithMixingVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Waves.With.Mixing.Voice", "true"));
    copyUserWavesWithMulti = Boolean.parseBoolean(properties.getProperty("Copy.User.Waves.With.Multi", "true"));
    copyUserWavesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Waves.With.Performance", "true"));
    copyUserCurvesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Curves.With.Performance", "true"));
    copyUserCurvesWithMotionSequence = Boolean.parseBoolean(properties.getProperty("Copy.User.Curves.With.Motion.Sequence", "true"));
    copyUserMicroTuningsWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Micro.Tunings.With.Performance", "true"));
    copyUserMotionSequencesWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.Motion.Sequences.With.Performance", "true"));
    copyUserAuditionPhraseWithPerformance = Boolean.parseBoolean(properties.getProperty("Copy.User.AuditionPhrase.With.Performance", "true"));
    copyUserPerformancesWithLiveSet = Boolean.parseBoolean(properties.getProperty("Copy.User.Performances.With.Live.Set", "true"));
    copyUserPatternsWithLiveSet = Boolean.parseBoolean(properties.getProperty("Copy.User.Patterns.With.Live.Set", "true"));
    copyUserSongsWithLiveSet = Boolean.parseBoolean(properties.getProperty("Copy.User.Songs.With.Live.Set", "true"));
    copyUserWavesWithVoice = Boolean.parseBoolean(properties.getProperty("Copy.User.Waves.With.Voice", "true"));
    // Update-after-move flags: each read in this block falls back to true.
    updateCombisAfterDrumPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Combis.After.Drum.Pattern.Move", "true"));
    updateCombisAfterKarmaGEMove = Boolean.parseBoolean(properties.getProperty("Update.Combis.After.KARMA.GE.Move", "true"));
    updateCombisAfterProgramMove = Boolean.parseBoolean(properties.getProperty("Update.Combis.After.Program.Move", "true"));
    updateKeymapsAfterPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Keymaps.After.Pattern.Move", "true"));
    updateKeymapsAfterSampleMove = Boolean.parseBoolean(properties.getProperty("Update.Keymaps.After.Sample.Move", "true"));
    updateMasterAfterDrumVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Drum.Voice.Move", "true"));
    updateMasterAfterPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Pattern.Move", "true"));
    updateMasterAfterPerformanceMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Performance.Move", "true"));
    updateMasterAfterPluginVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Plugin.Voice.Move", "true"));
    updateMasterAfterSongMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Song.Move", "true"));
    updateMasterAfterVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Master.After.Voice.Move", "true"));
    updateMultiAfterArpeggioMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Arpeggio.Move", "true"));
    updateMultiAfterDrumVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Drum.Voice.Move", "true"));
    updateMultiAfterMixingVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Mixing.Voice.Move", "true"));
    updateMultiAfterPluginVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Plugin.Voice.Move", "true"));
    updateMultiAfterVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Voice.Move", "true"));
    updateMultiAfterWaveMove = Boolean.parseBoolean(properties.getProperty("Update.Multi.After.Wave.Move", "true"));
    updatePerformancesAfterArpeggioMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Arpeggio.Move", "true"));
    updatePerformancesAfterWaveMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Wave.Move", "true"));
    updatePerformancesAfterCurveMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Curve.Move", "true"));
    updateMotionSequencesAfterCurveMove = Boolean.parseBoolean(properties.getProperty("Update.Motion.Sequences.After.Curve.Move", "true"));
    updatePatternsAfterPerformancesMove = Boolean.parseBoolean(properties.getProperty("Update.Patterns.After.Performances.Move", "true"));
    updatePerformancesAfterMicroTuningMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Micro.Tuning.Move", "true"));
    updatePerformancesAfterMotionSequenceMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Motion.Sequence.Move", "true"));
    updatePerformancesAfterAuditionPhraseMove = Boolean.parseBoolean(properties.getProperty("Update.Performances.After.Audition.Phrase.Move", "true"));
    updateLiveSetsAfterPerformanceMove = Boolean.parseBoolean(properties.getProperty("Update.Live.Sets.After.Performance.Move", "true"));
    updateLiveSetsAfterPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Live.Sets.After.Pattern.Move", "true"));
    updateLiveSetsAfterSongMove = Boolean.parseBoolean(properties.getProperty("Update.Live.Sets.After.Song.Move", "true"));
    updatePerformanceAfterDrumVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Performance.After.Drum.Voice.Move", "true"));
    updatePerformanceAfterPluginVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Performance.After.Plugin.Voice.Move", "true"));
    updatePerformanceAfterVoiceMove = Boolean.parseBoolean(properties.getProperty("Update.Performance.After.Voice.Move", "true"));
    updateProgramsAfterDrumKitMove = Boolean.parseBoolean(properties.getProperty("Update.Programs.After.Drum.Kit.Move", "true"));
    updateProgramsAfterDrumPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Programs.After.Drum.Pattern.Move", "true"));
    updateProgramsAfterKarmaGEMove = Boolean.parseBoolean(properties.getProperty("Update.Programs.After.KARMA.GE.Move", "true"));
    updateProgramsAfterWaveSequenceMove = Boolean.parseBoolean(properties.getProperty("Update.Programs.After.Wave.Sequence.Move", "true"));
    updateSetListAfterCombiMove = Boolean.parseBoolean(properties.getProperty("Update.Set.List.After.Combi.Move", "true"));
    updateSetListAfterProgramMove = Boolean.parseBoolean(properties.getProperty("Update.Set.List.After.Program.Move", "true"));
    updateSetListAfterSongMove = Boolean.parseBoolean(properties.getProperty("Update.Set.List.After.Song.Move", "true"));
    updatePlayListAfterProgramMove = Boolean.parseBoolean(properties.getProperty("Update.Play.List.After.Program.Move", "true"));
    updateSongChainAfterSongMove = Boolean.parseBoolean(properties.getProperty("Update.Song.Chain.After.Song.Move", "true"));
    updateSongsAfterPatternMove = Boolean.parseBoolean(properties.getProperty("Update.Songs.After.Pattern.Move", "true"));
    updateVoicesAfterArpeggioMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Arpeggio.Move", "true"));
    updateVoicesAfterMicroTuningMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Micro.Tuning.Move", "true"));
    updateVoicesAfterPanMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Pan.Move", "true"));
    updateVoicesAfterSampleMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Sample.Move", "true"));
    updateVoicesAfterSequenceMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Sequence.Move", "true"));
    updateVoicesAfterWaveMove = Boolean.parseBoolean(properties.getProperty("Update.Voices.After.Wave.Move", "true"));
    updateWavesAfterSampleMove = Boolean.parseBoolean(properties.getProperty("Update.Waves.After.Sample.Move", "true"));
    // Fallback false, compared with the initializer true.
    addReverbAndDelayToConvertedPlg150Voice = Boolean.parseBoolean(properties.getProperty("add.reverb.and.delay.to.converted.PLG150.voice", "false"));
    addSongCollectionToAn200SysexFiles = Boolean.parseBoolean(properties.getProperty("add.song.collection.to.AN200.SYSEX.files", "true"));
    saveAllAn200SongData = Boolean.parseBoolean(properties.getProperty("Save.All.AN200.Song.Data", "true"));
    useAn1xNativeMessagesOnPrimaryPort = Boolean.parseBoolean(properties.getProperty("use.AN1x.native.messages.on.primary.port", "false"));
    useAn1xNativeMessagesOnSecondaryPort = Boolean.parseBoolean(properties.getProperty("use.AN1x.native.messages.on.secondary.port", "false"));
    // Only voice bank A falls back to true among the DX flags.
    newDxFileHasVoiceBankA = Boolean.parseBoolean(properties.getProperty("New.DX.File.Has.Voice.Bank.A", "true"));
    newDxFileHasVoiceBankB = Boolean.parseBoolean(properties.getProperty("New.DX.File.Has.Voice.Bank.B", "false"));
    newDxFileHasPerformanceBank = Boolean.parseBoolean(properties.getProperty("New.DX.File.Has.Performance.Bank", "false"));
    // Both memory-protection flags fall back to false.
    turnOffMemoryProtection = Boolean.parseBoolean(properties.getProperty("Turn.Off.Memory.Protection", "false"));
    turnOffSecondaryMemoryProtection = Boolean.parseBoolean(properties.getProperty("Turn.Off.Secondary.Memory.Protection", "false"));
    // Each PX flag falls back to true.
    newPxFileHasProgramBankU1 = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Program.Bank.U1", "true"));
    newPxFileHasProgramBankU2 = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Program.Bank.U2", "true"));
    newPxFileHasProgramBankU3 = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Program.Bank.U3", "true"));
    newPxFileHasProgramBankU4 = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Program.Bank.U4", "true"));
    newPxFileHasPlayList = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Play.List", "true"));
    newPxFileHasGlobalParameters = Boolean.parseBoolean(properties.getProperty("New.PX.File.Has.Global.Parameters", "true"));
    newSummitFileHasPatchBankA = Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Patch.Bank.A", "true"));
    newSummitFileHasPatchBankB = Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Patch.Bank.B", "true"));
    newSummitFileHasPatchBankC = Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Patch.Bank.C", "true"));
    newSummitFileHasPatchBankD = Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Patch.Bank.D", "true"));
    Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Multi.Bank.A", "true"));
    Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Multi.Bank.B", "true"));
    Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Multi.Bank.C", "true"));
    Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.Multi.Bank.D", "true"));
    newSummitFileHasSystemSettings = Boolean.parseBoolean(properties.getProperty("New.Summit.File.Has.System.Settings", "true"));
    // Each Montage collection flag read into a newMontageFile field falls back to false, compared
    // with the initializers of true.
    newMontageFileHasLiveSetCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Live.Set.Collection", "false"));
    newMontageFileHasPerformanceCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Performance.Collection", "false"));
    newMontageFileHasArpeggioCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Arpeggio.Collection", "false"));
    newMontageFileHasAuditionPhraseCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Audition.Phrase.Collection", "false"));
    newMontageFileHasWaveCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Wave.Collection", "false"));
    newMontageFileHasMotionSequenceCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Motion.Sequence.Collection", "false"));
    newMontageFileHasMicroTuningCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Micro.Tuning.Collection", "false"));
    newMontageFileHasCurveCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Curve.Collection", "false"));
    newSummitFileHasSystemSettings = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.System.Collection", "false"));
    newMontageFileHasLibraryCollection = Boolean.parseBoolean(properties.getProperty("New.Montage.File.Has.Library.Collection", "false"));
    // Fallback true.
    editConfirm = Boolean.parseBoolean(properties.getProperty("edit.confirm", "true"));
    midiEnableSupport = Boolean.parseBoolean(properties.getProperty("midi.enable.support", "false"));
    smdiEnableSupport = Boolean.parseBoolean(properties.getProperty("smdi.enable.support", "false"));
    smdiReadExDataOnStartup = Boolean.parseBoolean(properties.getProperty("smdi.read.ex.data.on.startup", "false"));
    showAdvancedOptions = Boolean.parseBoolean(properties.getProperty("Show.Advanced.Options", "false"));
    sendBankChange = Boolean.parseBoolean(properties.getProperty("send.bank.change", "true"));
    sendPatchChange = Boolean.parseBoolean(properties.getProperty("send.patch.change", "true"));
    showIfVoiceUsesCustomElements = Boolean.parseBoolean(properties.getProperty("show.if.voice.uses.custom.elements", "false"));
    simulateStore = Boolean.parseBoolean(properties.getProperty("simulate.store", "true"));
    // SMDI ids fall back to 0 and the header counts to 1024.
    smdiHostId = Integer.parseInt(properties.getProperty("smdi.hostId", "0"));
    smdiScsiId = Integer.parseInt(properties.getProperty("smdi.scsiId", "0"));
    smdiSampleHeadersToRead = Integer.parseInt(properties.getProperty("smdi.sample.headers.to.read", "1024"));
    smdiSampleHeadersToReadOnStartup = Integer.parseInt(properties.getProperty("smdi.sample.headers.to.read.on.startup", "1024"));
    // Fallback true.
    transmitVoice = Boolean.parseBoolean(properties.getProperty("transmit.voice", "true"));
    addReverbAndDelayToConvertedDx7Voice = Boolean.parseBoolean(properties.getProperty("add.reverb.and.delay.to.converted.DX7.voice", "false"));
    // Fallback false.
    userFormantSequences = Boolean.parseBoolean(properties.getProperty("user.formant.sequences", "false"));
    // Memory cards fall back to 0; the two primary MSDS timeouts fall back to 1000 and 3000.
    midiDeviceTypeMemoryCardsFitted = Integer.parseInt(properties.getProperty("midi.device.type.memory.cards.fitted", "0"));
    primaryMsdsNoSampleTimeout = Integer.parseInt(properties.getProperty("primary.msds.no.sample.timeout", "1000"));
    primaryMsdsTransferTimeout = Integer.parseInt(properties.getProperty("primary.msds.transfer.timeout", "3000"));
    // Each edit-forwarding flag falls back to false.
    receiveEditsFromPrimarySynth = Boolean.parseBoolean(properties.getProperty("receive.edits.from.primary.synth", "false"));
    receiveEditsFromSecondarySynth = Boolean.parseBoolean(properties.getProperty("receive.edits.from.secondary.synth", "false"));
    sendEditsToPrimarySynth = Boolean.parseBoolean(properties.getProperty("send.edits.to.primary.synth", "false"));
    sendEditsToSecondarySynth = Boolean.parseBoolean(properties.getProperty("send.edits.to.secondary.synth", "false"));
    // Secondary memory cards and MSDS timeouts use the same fallbacks as the primary ones: 0, 1000
    // and 3000.
    secondaryMidiDeviceTypeMemoryCardsFitted = Integer.parseInt(properties.getProperty("secondary.midi.device.type.memory.cards.fitted", "0"));
    secondaryMsdsNoSampleTimeout = Integer.parseInt(properties.getProperty("secondary.msds.no.sample.timeout", "1000"));
    secondaryMsdsTransferTimeout = Integer.parseInt(properties.getProperty("secondary.msds.transfer.timeout", "3000"));
    // Fallback false.
    enableWaveBladeSupport = Boolean.parseBoolean(properties.getProperty("enable.wave.blade.support", "false"));
    // Double.parseDouble accepts forms such as -1.5 or 1e-3; other text throws
    // NumberFormatException, which load does not catch.
    sampleLoopTuningAdjustment = Double.parseDouble(properties.getProperty("sample.loop.tuning.adjustment", "0.0"));
    // Kept as text, with fallback 460800.
    waveBladeBaudRate = properties.getProperty("wave.blade.baud.rate", "460800");
    // Fallback 0 for the delay; the port name below falls back to No Device.
    waveBladeDownloadDelay = Integer.parseInt(properties.getProperty("wave.blade.download.delay", "0"));
    waveBladePortName = properties.getProperty("wave.blade.port.name", "No Device");
    // Fallback false.
    enableMidiLogging = Boolean.parseBoolean(properties.getProperty("enable.midi.logging", "false"));
    // Each FC300 control mode falls back to true.
    fc300Ctl3Mode = Boolean.parseBoolean(properties.getProperty("fc300.ctl3.mode", "true"));
    fc300Ctl4Mode = Boolean.parseBoolean(properties.getProperty("fc300.ctl4.mode", "true"));
    fc300Ctl5Mode = Boolean.parseBoolean(properties.getProperty("fc300.ctl5.mode", "true"));
    // The last key read; a failure on any earlier key stops load before this one.
    createJsonFiles = Boolean.parseBoolean(properties.getProperty("Create.JSON.Files", "false"));
}

/**
 * Copies fields back into the Properties object from load, converting with Boolean.toString,
 * Integer.toString or Double.toString, then writes the whole table to filePath. Needs a prior
 * load, since properties and filePath are null before it. Write failures are logged and not
 * rethrown, so callers can't tell whether the file was written; errors while setting values, such
 * as a null string field, are not caught.
 */
public static void save() {
    // Booleans become the text true or false, exactly what Boolean.parseBoolean in load reads
    // back.
    properties.setProperty("Check.For.Duplicates", Boolean.toString(checkForDuplicates));
    properties.setProperty("Create.System", Boolean.toString(createSystem));
    // A null cubasePatchDirectory would throw NullPointerException here, outside the try block, so
    // the file would not be written.
    properties.setProperty("Cubase.Patch.Directory", cubasePatchDirectory);
    properties.setProperty("Default.View.Single", Boolean.toString(defaultViewSingle));
    // Written as signed decimal text, so -1 becomes -1 and load's Integer.parseInt restores it
    // unchanged.
    properties.setProperty("Device.Flags", Integer.toString(deviceFlags));
    // Properties rejects null values, so this guard covers a save before load set the field; once
    // load has run, globalSettings is at least an empty string.
    if (globalSettings != null) {
        properties.setProperty("Global.Settings", globalSettings);
    }
    // Help window geometry is written from the current fields so that load's current-value
    // fallbacks find it next time.
    properties.setProperty("help.window.leftEdge", Integer.toString(helpWindowLeftEdge));
    properties.setProperty("help.window.height", Integer.toString(helpWindowHeight));
    properties.setProperty("help.window.state", Integer.toString(helpWindowState));
    properties.setProperty("help.window.topEdge", Integer.toString(helpWindowTopEdge));
    properties.setProperty("help.window.width", Integer.toString(helpWindowWidth));
    properties.setProperty("Default.Split.Horizontal", Boolean.toString(defaultSplitHorizontal));
    properties.setProperty("Ignore.File.Checksum.Errors", Boolean.toString(ignoreFileChecksumErrors));
    // Written as decimal text; load reads it back with fallback 1.
    properties.setProperty("KARMA.load.options", Integer.toString(karmaLoadOptions));
    properties.setProperty("last.new.file.type", Integer.toString(lastNewFileType));
    properties.setProperty("Load.Last.File", Boolean.toString(loadLastFile));
    properties.setProperty("Look.And.Feel", Integer.toString(lookAndFeel));
    properties.setProperty("midi.read.synth.data.on.startup", Boolean.toString(midiReadSynthDataOnStartup));
    properties.setProperty("midi.read.secondary.synth.data.on.startup", Boolean.toString(midiReadSecondarySynthDataOnStartup));
    properties.setProperty("remember.last.new.file.type", Boolean.toString(rememberLastNewFileType));
    properties.setProperty("sample.load.options", Integer.toString(sampleLoadOptions));
    properties.setProperty("Show.Tips", Boolean.toString(showTips));
    // Start and database directories, like the mixer name below, are written as they stand and
    // must be non-null.
    properties.setProperty("Start.Directory", startDirectory);
    properties.setProperty("Data.Base.Directory", dataBaseDirectory);
    properties.setProperty("system.mixer", systemMixer);
    properties.setProperty("Tip.Number", Integer.toString(tipNumber));
    properties.setProperty("View.Database.Tree.1", Boolean.toString(viewDatabaseTree1));
    properties.setProperty("View.Database.Tree.2", Boolean.toString(viewDatabaseTree2));
    properties.setProperty("View.Status.Bar", Boolean.toString(viewStatusBar));
    properties.setProperty("View.Tree.1", Boolean.toString(viewTree1));
    properties.setProperty("View.Tree.2", Boolean.toString(viewTree2));
    properties.setProperty("View.Tool.Bar", Boolean.toString(viewToolBar));
    properties.setProperty("View.Wallpaper", Boolean.toString(viewWallpaper));
    properties.setProperty("Warn.If.Object.Referenced", Boolean.toString(warnIfObjectReferenced));
    // Window position and size from the fields; any change made to them while the program ran is
    // what is stored.
    properties.setProperty("window.leftEdge", Integer.toString(windowLeftEdge));
    properties.setProperty("window.height", Integer.toString(windowHeight));
    properties.setProperty("window.state", Integer.toString(windowState));
    properties.setProperty("window.topEdge", Integer.toString(windowTopEdge));
    properties.setProperty("window.width", Integer.toString(windowWidth));
    // Primary and secondary include flags are written under separate keys, so each keeps its own
    // value in the file.
    properties.setProperty("include.drum.voices.in.bulk.transfer", Boolean.toString(includeDrumVoicesInBulkTransfer));
    properties.setProperty("include.global.parameters.in.bulk.transfer", Boolean.toString(includeGlobalParametersInBulkTransfer));
    properties.setProperty("include.masters.in.bulk.transfer", Boolean.toString(includeMastersInBulkTransfer));
    properties.setProperty("include.masters.in.secondary.bulk.transfer", Boolean.toString(includeMastersInSecondaryBulkTransfer));
    properties.setProperty("include.micro.tunings.in.bulk.transfer", Boolean.toString(includeMicroTuningsInBulkTransfer));
    properties.setProperty("include.micro.tunings.in.secondary.bulk.transfer", Boolean.toString(includeMicroTuningsInSecondaryBulkTransfer));
    properties.setProperty("include.multis.in.bulk.transfer", Boolean.toString(includeMultisInBulkTransfer));
    properties.setProperty("include.multis.in.secondary.bulk.transfer", Boolean.toString(includeMultisInSecondaryBulkTransfer));
    properties.setProperty("include.pan.settings.in.bulk.transfer", Boolean.toString(includePanSettingsInBulkTransfer));
    properties.setProperty("include.pan.settings.in.secondary.bulk.transfer", Boolean.toString(includePanSettingsInSecondaryBulkTransfer));
    properties.setProperty("include.performances.in.bulk.transfer", Boolean.toString(includePerformancesInBulkTransfer));
    properties.setProperty("include.play.list.in.bulk.transfer", Boolean.toString(includePlayListInBulkTransfer));
    properties.setProperty("include.plugin.voices.in.bulk.transfer", Boolean.toString(includePluginVoicesInBulkTransfer));
    properties.setProperty("include.samples.in.bulk.transfer", Boolean.toString(includeSamplesInBulkTransfer));
    properties.setProperty("include.samples.in.secondary.bulk.transfer", Boolean.toString(includeSamplesInSecondaryBulkTransfer));
    properties.setProperty("include.sequences.in.bulk.transfer", Boolean.toString(includeSequencesInBulkTransfer));
    properties.setProperty("include.sequences.in.secondary.bulk.transfer", Boolean.toString(includeSequencesInSecondaryBulkTransfer));
    properties.setProperty("include.songs.in.bulk.transfer", Boolean.toString(includeSongsInBulkTransfer));
    properties.setProperty("include.songs.in.secondary.bulk.transfer", Boolean.toString(includeSongsInSecondaryBulkTransfer));
    properties.setProperty("include.system.in.bulk.transfer", Boolean.toString(includeSystemInBulkTransfer));
    properties.setProperty("include.system.in.secondary.bulk.transfer", Boolean.toString(includeSystemInSecondaryBulkTransfer));
    properties.setProperty("include.voices.in.bulk.transfer", Boolean.toString(includeVoicesInBulkTransfer));
    properties.setProperty("include.voices.in.secondary.bulk.transfer", Boolean.toString(includeVoicesInSecondaryBulkTransfer));
    properties.setProperty("include.waves.in.bulk.transfer", Boolean.toString(includeWavesInBulkTransfer));
    properties.setProperty("include.waves.in.secondary.bulk.transfer", Boolean.toString(includeWavesInSecondaryBulkTransfer));
    properties.setProperty("Voice.Copy.Starts.In.Bank.B", Boolean.toString(voiceCopyStartsInBankB));
    properties.setProperty("Voice.Copy.With.Performance.Starts.In.Bank.B", Boolean.toString(voiceCopyWithPerformanceStartsInBankB));
    properties.setProperty("Voice.Copy.With.Multi.Starts.In.Bank.B", Boolean.toString(voiceCopyWithMultiStartsInBankB));
    properties.setProperty("Voice.Copy.With.Master.Starts.In.Bank.B", Boolean.toString(voiceCopyWithMasterStartsInBankB));
    properties.setProperty("Copy.Referenced.Items.To.Database", Boolean.toString(copyReferencedItemsToDatabase));
    properties.setProperty("Database.Author.Filter", Boolean.toString(databaseAuthorFilter));
    properties.setProperty("Database.Comment.Filter", Boolean.toString(databaseCommentFilter));
    properties.setProperty("Database.Default.Split.Horizontal", Boolean.toString(databaseDefaultSplitHorizontal));
    properties.setProperty("Database.Prompt.For.File.Author", Boolean.toString(databasePromptForFileAuthor));
    properties.setProperty("Database.Rating.Filter", Boolean.toString(databaseRatingFilter));
    properties.setProperty("Database.Source.Filter", Boolean.toString(databaseSourceFilter));
    properties.setProperty("Database.Default.View.Single", Boolean.toString(databaseDefaultViewSingle));
    // Duplicate actions are written as decimal text.
    properties.setProperty("database.duplicate.action", Integer.toString(databaseDuplicateAction));
    properties.setProperty("database.duplicate.name.action", Integer.toString(databaseDuplicateNameAction));
    properties.setProperty("Auto.Update.Synth", Boolean.toString(autoUpdateSynth));
    properties.setProperty("Auto.Update.Secondary.Synth", Boolean.toString(autoUpdateSecondarySynth));
    // The ten delays go back under midi.delay.0 to midi.delay.9 in the same order load reads them.
    properties.setProperty("midi.delay.0", Integer.toString(midiDelay0));
    properties.setProperty("midi.delay.1", Integer.toString(midiDelay1));
    properties.setProperty("midi.delay.2", Integer.toString(midiDelay2));
    properties.setProperty("midi.delay.3", Integer.toString(midiDelay3));
    properties.setProperty("midi.delay.4", Integer.toString(midiDelay4));
    properties.setProperty("midi.delay.5", Integer.toString(midiDelay5));
    properties.setProperty("midi.delay.6", Integer.toString(midiDelay6));
    properties.setProperty("midi.delay.7", Integer.toString(midiDelay7));
    properties.setProperty("midi.delay.8", Integer.toString(midiDelay8));
    properties.setProperty("midi.delay.9", Integer.toString(midiDelay9));
    properties.setProperty("midi.router.primary.channel", Integer.toString(midiRouterPrimaryChannel));
    properties.setProperty("midi.router.secondary.channel", Integer.toString(midiRouterSecondaryChannel));
    properties.setProperty("midi.sync", Boolean.toString(midiSync));
    properties.setProperty("midi.channel.number", Integer.toString(midiChannelNumber));
    properties.setProperty("midi.device.number", Integer.toString(midiDeviceNumber));
    properties.setProperty("midi.device.type", Integer.toString(midiDeviceType));
    // Port names are written verbatim, including the No Device text.
    properties.setProperty("midi.input.port", midiInputPort);
    properties.setProperty("midi.keyboard.input.port", midiKeyboardInputPort);
    properties.setProperty("midi.output.port", midiOutputPort);
    properties.setProperty("midi.timeout", Integer.toString(midiTimeout));
    properties.setProperty("midi.buffer.delay", Integer.toString(midiBufferDelay));
    properties.setProperty("midi.buffer.size", Integer.toString(midiBufferSize));
    properties.setProperty("midi.write.delay", Integer.toString(midiWriteDelay));
    // The px values are written whatever platform produced them, so a file moved between platforms
    // carries them along; load uses platform fallbacks only for missing keys.
    properties.setProperty("px.midi.buffer.delay", Integer.toString(pxMidiBufferDelay));
    properties.setProperty("px.midi.buffer.size", Integer.toString(pxMidiBufferSize));
    properties.setProperty("px.midi.write.delay", Integer.toString(pxMidiWriteDelay));
    // Secondary MIDI settings go back under their secondary. keys, apart from the primary ones.
    properties.setProperty("secondary.midi.channel.number", Integer.toString(secondaryMidiChannelNumber));
    properties.setProperty("secondary.midi.device.number", Integer.toString(secondaryMidiDeviceNumber));
    properties.setProperty("secondary.midi.device.type", Integer.toString(secondaryMidiDeviceType));
    properties.setProperty("secondary.midi.buffer.delay", Integer.toString(secondaryMidiBufferDelay));
    properties.setProperty("secondary.midi.buffer.size", Integer.toString(secondaryMidiBufferSize));
    properties.setProperty("secondary.midi.device.enabled", Boolean.toString(secondaryMidiDeviceEnabled));
    properties.setProperty("secondary.midi.input.port", secondaryMidiInputPort);
    properties.setProperty("secondary.midi.keyboard.input.port", secondaryMidiKeyboardInputPort);
    properties.setProperty("secondary.midi.output.port", secondaryMidiOutputPort);
    properties.setProperty("secondary.midi.timeout", Integer.toString(secondaryMidiTimeout));
    properties.setProperty("secondary.midi.write.delay", Integer.toString(secondaryMidiWriteDelay));
    // Copy-with flags are written as true or false text.
    properties.setProperty("Copy.User.Arpeggio.With.Drum.Voice", Boolean.toString(copyUserArpeggioWithDrumVoice));
    properties.setProperty("Copy.User.Arpeggio.With.Mixing.Voice", Boolean.toString(copyUserArpeggioWithMixingVoice));
    properties.setProperty("Copy.User.Arpeggio.With.Multi", Boolean.toString(copyUserArpeggioWithMulti));
    properties.setProperty("Copy.User.Arpeggio.With.Performance", Boolean.toString(copyUserArpeggioWithPerformance));
    properties.setProperty("Copy.User.Arpeggio.With.Plugin.Voice", Boolean.toString(copyUserArpeggioWithPluginVoice));
    properties.setProperty("Copy.User.Arpeggio.With.Voice", Boolean.toString(copyUserArpeggioWithVoice));
    properties.setProperty("Copy.User.Combis.With.Set.List", Boolean.toString(copyUserCombisWithSetList));
    properties.setProperty("Copy.User.Curves.With.Motion.Sequence", Boolean.toString(copyUserCurvesWithMotionSequence));
    properties.setProperty("Copy.User.Curves.With.Performance", Boolean.toString(copyUserCurvesWithPerformance));
    properties.setProperty("Copy.User.Drum.Kits.With.Program", Boolean.toString(copyUserDrumKitsWithProgram));
    properties.setProperty("Copy.User.Drum.Patterns.With.Combi", Boolean.toString(copyUserDrumPatternsWithCombi));
    properties.setProperty("Copy.User.Drum.Patterns.With.Program", Boolean.toString(copyUserDrumPatternsWithProgram));
    properties.setProperty("Copy.User.Drum.Voices.With.Master", Boolean.toString(copyUserDrumVoicesWithMaster));
    properties.setProperty("Copy.User.Drum.Voices.With.Multi", Boolean.toString(copyUserDrumVoicesWithMulti));
    properties.setProperty("Copy.User.Drum.Voices.With.Performance", Boolean.toString(copyUserDrumVoicesWithPerformance));
    properties.setProperty("Copy.User.KARMA.GEs.With.Combi", Boolean.toString(copyUserKarmaGEsWithCombi));
    properties.setProperty("Copy.User.KARMA.GEs.With.Program", Boolean.toString(copyUserKarmaGEsWithProgram));
    properties.setProperty("Copy.User.Micro.Tunings.With.Voice", Boolean.toString(copyUserMicroTuningWithVoice));
    properties.setProperty("Copy.User.Micro.Tunings.With.Performance", Boolean.toString(copyUserMicroTuningsWithPerformance));
    properties.setProperty("Copy.User.Mixing.Voices.With.Multi", Boolean.toString(copyUserMixingVoicesWithMulti));
    properties.setProperty("Copy.User.Motion.Sequences.With.Performance", Boolean.toString(copyUserMotionSequencesWithPerformance));
    properties.setProperty("Copy.User.Pans.With.Voice", Boolean.toString(copyUserPansWithVoice));
    properties.setProperty("Copy.User.Patterns.With.Keymap", Boolean.toString(copyUserPatternsWithKeymap));
    properties.setProperty("Copy.User.Audition.Phrase.With.Performance", Boolean.toString(copyUserAuditionPhraseWithPerformance));
    properties.setProperty("Copy.User.Patterns.With.Master", Boolean.toString(copyUserPatternsWithMaster));
    properties.setProperty("Copy.User.Patterns.With.Song", Boolean.toString(copyUserPatternsWithSong));
    properties.setProperty("Copy.User.Performances.With.Live.Set", Boolean.toString(copyUserPerformancesWithLiveSet));
    properties.setProperty("Copy.User.Patterns.With.Live.Set", Boolean.toString(copyUserPatternsWithLiveSet));
    properties.setProperty("Copy.User.Songs.With.Live.Set", Boolean.toString(copyUserSongsWithLiveSet));
    properties.setProperty("Copy.User.Performances.With.Master", Boolean.toString(copyUserPerformancesWithMaster));
    properties.setProperty("Copy.User.Performances.With.Pattern", Boolean.toString(copyUserPerformancesWithPattern));
    properties.setProperty("Copy.User.Plugin.Voices.With.Master", Boolean.toString(copyUserPluginVoicesWithMaster));
    properties.setProperty("Copy.User.Plugin.Voices.With.Multi", Boolean.toString(copyUserPluginVoicesWithMulti));
    properties.setProperty("Copy.User.Plugin.Voices.With.Performance", Boolean.toString(copyUserPluginVoicesWithPerformance));
    properties.setProperty("Copy.User.Programs.With.Combi", Boolean.toString(copyUserProgramsWithCombi));
    properties.setProperty("Copy.User.Programs.With.Set.List", Boolean.toString(copyUserProgramsWithSetList));
    properties.setProperty("Copy.User.Programs.With.Play.List", Boolean.toString(copyUserProgramsWithPlayList));
    properties.setProperty("Copy.User.Samples.With.Keymap", Boolean.toString(copyUserSamplesWithKeymap));
    properties.setProperty("Copy.User.Samples.With.Voice", Boolean.toString(copyUserSamplesWithVoice));
    properties.setProperty("Copy.User.Samples.With.Wave", Boolean.toString(copyUserSamplesWithWave));
    properties.setProperty("Copy.User.Sequences.With.Voice", Boolean.toString(copyUserSequencesWithVoice));
    properties.setProperty("Copy.User.Songs.With.Master", Boolean.toString(copyUserSongsWithMaster));
    properties.setProperty("Copy.User.Songs.With.Set.List", Boolean.toString(copyUserSongsWithSetList));
    properties.setProperty("Copy.User.Songs.With.Song.Chain", Boolean.toString(copyUserSongsWithSongChain));
    properties.setProperty("Copy.User.Voices.With.Master", Boolean.toString(copyUserVoicesWithMaster));
    properties.setProperty("Copy.User.Voices.With.Multi", Boolean.toString(copyUserVoicesWithMulti));
    properties.setProperty("Copy.User.Voices.With.Performance", Boolean.toString(copyUserVoicesWithPerformance));
    properties.setProperty("Copy.User.Wave.Sequences.With.Program", Boolean.toString(copyUserWaveSequencesWithProgram));
    properties.setProperty("Copy.User.Waves.With.Mixing.Voice", Boolean.toString(copyUserWavesWithMixingVoice));
    properties.setProperty("Copy.User.Waves.With.Multi", Boolean.toString(copyUserWavesWithMulti));
    properties.setProperty("Copy.User.Waves.With.Performance", Boolean.toString(copyUserWavesWithPerformance));
    properties.setProperty("Copy.User.Waves.With.Voice", Boolean.toString(copyUserWavesWithVoice));
    // Update-after-move flags are written as true or false text.
    properties.setProperty("Update.Combis.After.Drum.Pattern.Move", Boolean.toString(updateCombisAfterDrumPatternMove));
    properties.setProperty("Update.Combis.After.KARMA.GE.Move", Boolean.toString(updateCombisAfterKarmaGEMove));
    properties.setProperty("Update.Combis.After.Program.Move", Boolean.toString(updateCombisAfterProgramMove));
    properties.setProperty("Update.Keymaps.After.Pattern.Move", Boolean.toString(updateKeymapsAfterPatternMove));
    properties.setProperty("Update.Keymaps.After.Sample.Move", Boolean.toString(updateKeymapsAfterSampleMove));
    properties.setProperty("Update.Performances.Sets.After.Audition.Phrase.Move", Boolean.toString(updatePerformancesAfterAuditionPhraseMove));
    properties.setProperty("Update.Live.Sets.After.Performance.Move", Boolean.toString(updateLiveSetsAfterPerformanceMove));
    properties.setProperty("Update.Live.Sets.After.Pattern.Move", Boolean.toString(updateLiveSetsAfterPatternMove));
    properties.setProperty("Update.Live.Sets.After.Song.Move", Boolean.toString(updateLiveSetsAfterSongMove));
    properties.setProperty("Update.Masters.After.Drum.Voice.Move", Boolean.toString(updateMasterAfterDrumVoiceMove));
    properties.setProperty("Update.Masters.After.Pattern.Move", Boolean.toString(updateMasterAfterPatternMove));
    properties.setProperty("Update.Masters.After.Performance.Move", Boolean.toString(updateMasterAfterPerformanceMove));
    properties.setProperty("Update.Masters.After.Plugin.Voice.Move", Boolean.toString(updateMasterAfterPluginVoiceMove));
    properties.setProperty("Update.Masters.After.Song.Move", Boolean.toString(updateMasterAfterSongMove));
    properties.setProperty("Update.Masters.After.Voice.Move", Boolean.toString(updateMasterAfterVoiceMove));
    properties.setProperty("Update.Motion.Sequences.After.Curve.Move", Boolean.toString(updateMotionSequencesAfterCurveMove));
    properties.setProperty("Update.Multis.After.Arpeggio.Move", Boolean.toString(updateMultiAfterArpeggioMove));
    properties.setProperty("Update.Multis.After.Drum.Voice.Move", Boolean.toString(updateMultiAfterDrumVoiceMove));
    properties.setProperty("Update.Multis.After.Mixing.Voice.Move", Boolean.toString(updateMultiAfterMixingVoiceMove));
    properties.setProperty("Update.Multis.After.Plugin.Voice.Move", Boolean.toString(updateMultiAfterPluginVoiceMove));
    properties.setProperty("Update.Multis.After.Voice.Move", Boolean.toString(updateMultiAfterVoiceMove));
    properties.setProperty("Update.Multis.After.Wave.Move", Boolean.toString(updateMultiAfterWaveMove));
    properties.setProperty("Update.Patterns.After.Performance.Move", Boolean.toString(updatePatternsAfterPerformancesMove));
    properties.setProperty("Update.Performances.After.Arpeggio.Move", Boolean.toString(updatePerformancesAfterArpeggioMove));
    properties.setProperty("Update.Performances.After.Curve.Move", Boolean.toString(updatePerformancesAfterCurveMove));
    properties.setProperty("Update.Performance.After.Drum.Voice.Move", Boolean.toString(updatePerformanceAfterDrumVoiceMove));
    properties.setProperty("Update.Performances.After.Micro.Tuning.Move", Boolean.toString(updatePerformancesAfterMicroTuningMove));
    properties.setProperty("Update.Performances.After.Motion.Sequence.Move", Boolean.toString(updatePerformancesAfterMotionSequenceMove));
    properties.setProperty("Update.Performance.After.Plugin.Voice.Move", Boolean.toString(updatePerformanceAfterPluginVoiceMove));
    properties.setProperty("Update.Performance.After.Voice.Move", Boolean.toString(updatePerformanceAfterVoiceMove));
    properties.setProperty("Update.Performances.After.Wave.Move", Boolean.toString(updatePerformancesAfterWaveMove));
    properties.setProperty("Update.Programs.After.Drum.Kit.Move", Boolean.toString(updateProgramsAfterDrumKitMove));
    properties.setProperty("Update.Programs.After.Drum.Pattern.Move", Boolean.toString(updateProgramsAfterDrumPatternMove));
    properties.setProperty("Update.Programs.After.KARMA.GE.Move", Boolean.toString(updateProgramsAfterKarmaGEMove));
    properties.setProperty("Update.Programs.After.Wave.Sequence.Move", Boolean.toString(updateProgramsAfterWaveSequenceMove));
    properties.setProperty("Update.Set.Lists.After.Combi.Move", Boolean.toString(updateSetListAfterCombiMove));
    properties.setProperty("Update.Set.Lists.After.Program.Move", Boolean.toString(updateSetListAfterProgramMove));
    properties.setProperty("Update.Set.Lists.After.Song.Move", Boolean.toString(updateSetListAfterSongMove));
    properties.setProperty("Update.Play.Lists.After.Program.Move", Boolean.toString(updatePlayListAfterProgramMove));
    properties.setProperty("Update.Song.Chains.After.Song.Move", Boolean.toString(updateSongChainAfterSongMove));
    properties.setProperty("Update.Songs.After.Pattern.Move", Boolean.toString(updateSongsAfterPatternMove));
    properties.setProperty("Update.Voices.After.Arpeggio.Move", Boolean.toString(updateVoicesAfterArpeggioMove));
    properties.setProperty("Update.Voices.After.Micro.Tuning.Move", Boolean.toString(updateVoicesAfterMicroTuningMove));
    properties.setProperty("Update.Voices.After.Pan.Move", Boolean.toString(updateVoicesAfterPanMove));
    properties.setProperty("Update.Voices.After.Sample.Move", Boolean.toString(updateVoicesAfterSampleMove));
    properties.setProperty("Update.Voices.After.Sequence.Move", Boolean.toString(updateVoicesAfterSequenceMove));
    properties.setProperty("Update.Voices.After.Wave.Move", Boolean.toString(updateVoicesAfterWaveMove));
    properties.setProperty("Update.Waves.After.Sample.Move", Boolean.toString(updateWavesAfterSampleMove));
    // Conversion and AN1x flags written as true or false text.
    properties.setProperty("add.reverb.and.delay.to.converted.PLG150.voice", Boolean.toString(addReverbAndDelayToConvertedPlg150Voice));
    properties.setProperty("add.song.collection.to.AN200.SYSEX.files", Boolean.toString(addSongCollectionToAn200SysexFiles));
    properties.setProperty("Save.All.AN200.Song.Data", Boolean.toString(saveAllAn200SongData));
    properties.setProperty("use.AN1x.native.messages.on.primary.port", Boolean.toString(useAn1xNativeMessagesOnPrimaryPort));
    properties.setProperty("use.AN1x.native.messages.on.secondary.port", Boolean.toString(useAn1xNativeMessagesOnSecondaryPort));
    // DX new-file bank flags.
    properties.setProperty("New.DX.File.Has.Voice.Bank.A", Boolean.toString(newDxFileHasVoiceBankA));
    properties.setProperty("New.DX.File.Has.Voice.Bank.B", Boolean.toString(newDxFileHasVoiceBankB));
    properties.setProperty("New.DX.File.Has.Performance.Bank", Boolean.toString(newDxFileHasPerformanceBank));
    // Both memory-protection flags are written, whatever value load gave them.
    properties.setProperty("Turn.Off.Memory.Protection", Boolean.toString(turnOffMemoryProtection));
    properties.setProperty("Turn.Off.Secondary.Memory.Protection", Boolean.toString(turnOffSecondaryMemoryProtection));
    // PX new-file flags under the same New.PX.File.Has.* keys load reads.
    properties.setProperty("New.PX.File.Has.Program.Bank.U1", Boolean.toString(newPxFileHasProgramBankU1));
    properties.setProperty("New.PX.File.Has.Program.Bank.U2", Boolean.toString(newPxFileHasProgramBankU2));
    properties.setProperty("New.PX.File.Has.Program.Bank.U3", Boolean.toString(newPxFileHasProgramBankU3));
    properties.setProperty("New.PX.File.Has.Program.Bank.U4", Boolean.toString(newPxFileHasProgramBankU4));
    properties.setProperty("New.PX.File.Has.Play.List", Boolean.toString(newPxFileHasPlayList));
    properties.setProperty("New.PX.File.Has.Global.Parameters", Boolean.toString(newPxFileHasGlobalParameters));
    properties.setProperty("New.Summit.File.Has.Patch.Bank.U1", Boolean.toString(newSummitFileHasPatchBankA));
    properties.setProperty("New.Summit.File.Has.Patch.Bank.U2", Boolean.toString(newSummitFileHasPatchBankB));
    properties.setProperty("New.Summit.File.Has.Patch.Bank.U3", Boolean.toString(newSummitFileHasPatchBankC));
    properties.setProperty("New.Summit.File.Has.Patch.Bank.U4", Boolean.toString(newSummitFileHasPatchBankD));
    properties.setProperty("New.Summit.File.Has.System.Settings", Boolean.toString(newSummitFileHasSystemSettings));
    // Montage new-file collection flags written as true or false text.
    properties.setProperty("New.Montage.File.Has.Live.Set.Collection", Boolean.toString(newMontageFileHasLiveSetCollection));
    properties.setProperty("New.Montage.File.Has.Performance.Collection", Boolean.toString(newMontageFileHasPerformanceCollection));
    properties.setProperty("New.Montage.File.Has.Arpeggio.Collection", Boolean.toString(newMontageFileHasArpeggioCollection));
    properties.setProperty("New.Montage.File.Has.Audition.Phrase.Collection", Boolean.toString(newMontageFileHasAuditionPhraseCollection));
    properties.setProperty("New.Montage.File.Has.Wave.Collection", Boolean.toString(newMontageFileHasWaveCollection));
    properties.setProperty("New.Montage.File.Has.Motion.Sequence.Collection", Boolean.toString(newMontageFileHasMotionSequenceCollection));
    properties.setProperty("New.Montage.File.Has.Micro.Tuning.Collection", Boolean.toString(newMontageFileHasMicroTuningCollection));
    properties.setProperty("New.Montage.File.Has.Curve.Collection", Boolean.toString(newMontageFileHasCurveCollection));
    properties.setProperty("New.Montage.File.Has.System.Collection", Boolean.toString(newSummitFileHasSystemSettings));
    properties.setProperty("New.Montage.File.Has.Library.Collection", Boolean.toString(newMontageFileHasLibraryCollection));
    // Written as true or false text, like the support and SMDI flags that follow.
    properties.setProperty("edit.confirm", Boolean.toString(editConfirm));
    properties.setProperty("midi.enable.support", Boolean.toString(midiEnableSupport));
    properties.setProperty("smdi.enable.support", Boolean.toString(smdiEnableSupport));
    properties.setProperty("smdi.read.ex.data.on.startup", Boolean.toString(smdiReadExDataOnStartup));
    properties.setProperty("Show.Advanced.Options", Boolean.toString(showAdvancedOptions));
    properties.setProperty("send.bank.change", Boolean.toString(sendBankChange));
    properties.setProperty("send.patch.change", Boolean.toString(sendPatchChange));
    properties.setProperty("show.if.voice.uses.custom.elements", Boolean.toString(showIfVoiceUsesCustomElements));
    properties.setProperty("simulate.store", Boolean.toString(simulateStore));
    // SMDI ids and header counts written as decimal text.
    properties.setProperty("smdi.hostId", Integer.toString(smdiHostId));
    properties.setProperty("smdi.scsiId", Integer.toString(smdiScsiId));
    properties.setProperty("smdi.sample.headers.to.read", Integer.toString(smdiSampleHeadersToRead));
    properties.setProperty("smdi.sample.headers.to.read.on.startup", Integer.toString(smdiSampleHeadersToReadOnStartup));
    properties.setProperty("transmit.voice", Boolean.toString(transmitVoice));
    properties.setProperty("add.reverb.and.delay.to.converted.DX7.voice", Boolean.toString(addReverbAndDelayToConvertedDx7Voice));
    properties.setProperty("user.formant.sequences", Boolean.toString(userFormantSequences));
    // Memory cards and MSDS timeouts written as decimal text.
    properties.setProperty("midi.device.type.memory.cards.fitted", Integer.toString(midiDeviceTypeMemoryCardsFitted));
    properties.setProperty("primary.msds.no.sample.timeout", Integer.toString(primaryMsdsNoSampleTimeout));
    properties.setProperty("primary.msds.transfer.timeout", Integer.toString(primaryMsdsTransferTimeout));
    // Edit-forwarding flags for both synths and both directions.
    properties.setProperty("receive.edits.from.primary.synth", Boolean.toString(receiveEditsFromPrimarySynth));
    properties.setProperty("receive.edits.from.secondary.synth", Boolean.toString(receiveEditsFromSecondarySynth));
    properties.setProperty("send.edits.to.primary.synth", Boolean.toString(sendEditsToPrimarySynth));
    properties.setProperty("send.edits.to.secondary.synth", Boolean.toString(sendEditsToSecondarySynth));
    // Secondary memory cards and MSDS timeouts, under their secondary. keys.
    properties.setProperty("secondary.midi.device.type.memory.cards.fitted", Integer.toString(secondaryMidiDeviceTypeMemoryCardsFitted));
    properties.setProperty("secondary.msds.no.sample.timeout", Integer.toString(secondaryMsdsNoSampleTimeout));
    properties.setProperty("secondary.msds.transfer.timeout", Integer.toString(secondaryMsdsTransferTimeout));
    properties.setProperty("enable.wave.blade.support", Boolean.toString(enableWaveBladeSupport));
    // Double.toString writes 0.25 as 0.25 and 0.0001 as 1.0E-4, and Double.parseDouble in load
    // reads both forms back.
    properties.setProperty("sample.loop.tuning.adjustment", Double.toString(sampleLoopTuningAdjustment));
    // The baud rate is stored as text, so no conversion is needed.
    properties.setProperty("wave.blade.baud.rate", waveBladeBaudRate);
    properties.setProperty("wave.blade.port.name", waveBladePortName);
    // Written as decimal text.
    properties.setProperty("wave.blade.download.delay", Integer.toString(waveBladeDownloadDelay));
    properties.setProperty("enable.midi.logging", Boolean.toString(enableMidiLogging));
    // FC300 control modes written as true or false text.
    properties.setProperty("fc300.ctl3.mode", Boolean.toString(fc300Ctl3Mode));
    properties.setProperty("fc300.ctl4.mode", Boolean.toString(fc300Ctl4Mode));
    properties.setProperty("fc300.ctl5.mode", Boolean.toString(fc300Ctl5Mode));
    properties.setProperty("Create.JSON.Files", Boolean.toString(createJsonFiles));
    // Only the file write is guarded; the setProperty calls above run outside this block.
    try {
        // FileOutputStream creates the file or truncates an existing one, and throws
        // FileNotFoundException when the path is a directory or can't be created.
        FileOutputStream stream = new FileOutputStream(filePath);
        properties.store(stream, "Synth Properties");
        // Closed only after store has written the whole table.
        stream.close();
        return;
    } catch (Exception e1) {
        // Logged under the Application Error title through ErrorLog.log; the method then returns
        // normally.
        ErrorLog.log("Application Error", e1);
        return;
    }
}

}
