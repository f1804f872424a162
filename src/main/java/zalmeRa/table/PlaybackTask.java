/*
 * Plays the editor's sample through a Java Sound clip on a background task and stores that clip in
 * the editor so the dialog can stop it. The task waits while the editor's loopEnabled flag stays
 * set, which isCancelled and onDismiss clear. It then drains and closes the clip, releases the
 * play button and resets the loop button for the current mode.
 */
package zalmeRa.table;

import common.BackgroundTask;
import common.ErrorLog;

import java.awt.Color;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;

import ex.sysex.ExSettings;

final class PlaybackTask extends BackgroundTask

{
	private SampleEditor editor;

/** Create the task. */

	PlaybackTask(SampleEditor editor)
		{super(); this.editor = editor;}
		
/**
 * Play back the sample and control looping.
 * @return null for this implementation.
 */		
	
	@Override
	public final Object compute()
	{
		AudioFormat format = editor.sample.getAudioFormat();
		
		double sampleRate = zalmeRa.edit.SampleTransfer.getTransposedSampleRate(
			editor.sample, editor.rateIndex, editor.reversed);
		// Rates above 48000 Hz are capped and the info label turns red. For example, a transposed
		// rate of 96000 plays at 48000, while 44100 passes unchanged with a grey label.
		if (sampleRate > 48000)
		{
			sampleRate = 48000;
			editor.infoLabel.setBackground(Color.RED);
		}
		else editor.infoLabel.setBackground(Color.LIGHT_GRAY);
		// Both the sample rate and the frame rate take the new value; every other format field is
		// copied.
		format = new AudioFormat(format.getEncoding(), (float)sampleRate,
			format.getSampleSizeInBits(), format.getChannels(), format.getFrameSize(),
			(float)sampleRate, format.isBigEndian());
		byte[] buffer = zalmeRa.edit.SampleTransfer.readSampleBytes(
			editor.sample, false, editor.playModeCombo.getSelectedIndex());
		
		// Looping applies only in play mode 0, and then only while the loop button is down.
		if (editor.playModeCombo.getSelectedIndex() == 0) editor.loopEnabled = editor.loopButton.isSelected();
		else editor.loopEnabled = false;
		int start = editor.loopTopModel.getNumber().intValue();
		int end = editor.loopEndModel.getNumber().intValue();
							
		try
		{
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			
		   	editor.clip = (Clip)zalmeRa.edit.SampleTransfer.findConfiguredMixer().getLine(info);
		   	editor.clip.open(format, buffer, 0, buffer.length);	
		   	FloatControl gainControl = (FloatControl)editor.clip.getControl(FloatControl.Type.MASTER_GAIN);
		   	gainControl.setValue(editor.gainDb);
		   	if (editor.loopEnabled)
		   	{
		   		editor.clip.setLoopPoints(start, end);
		   		editor.clip.loop(Clip.LOOP_CONTINUOUSLY);
		   	}
		   	editor.clip.start();
		   	
		   	while (editor.loopEnabled) ExSettings.pause(100);
		   	
		   	// Once the loop flag drops, the clip is drained of buffered data before it is flushed
		   	// and closed.
		   	ExSettings.pause(100);
		   	editor.clip.drain();
		   	editor.clip.flush();
		   	editor.clip.close();
		   	
		}
		catch (Exception e)
			{ErrorLog.logError("Application Error", e);}

		// This runs after success or a logged exception alike.
		editor.playButton.setSelected(false);
		editor.setPlayMode(editor.playModeCombo.getSelectedIndex());
		return null;
	}
}
