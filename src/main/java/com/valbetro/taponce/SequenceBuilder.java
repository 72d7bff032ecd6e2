/*
 * Generates a requested number of short random percussion MIDI sequences, each with a distinct
 * pattern. For each slot the constructor picks a colour's instrument set and one to three layers.
 * It draws beat positions through getBeatLocation and getBeats, writes the events through
 * newMessage, and builds a sorted key to reject repeats. The getters return parallel arrays, where
 * index i in each one refers to the same sequence.
 */
package com.valbetro.taponce;

import com.valbetro.sketch.NoiseMakers;

import java.awt.Color;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

public class SequenceBuilder {

	final int NOTEON = ShortMessage.NOTE_ON;
	final int NOTEOFF = ShortMessage.NOTE_OFF;
	final int PROGRAM = ShortMessage.PROGRAM_CHANGE;

	MarkedSequence[] markedSequences;
	Sequence[] sequences;
	Track[] tracks;

	Color[] colors =
		{
			Color.blue,
			Color.red,
			Color.green,
			Color.cyan,
			Color.magenta,
			Color.orange };

	public SequenceBuilder(int qty) {

		markedSequences = new MarkedSequence[qty];
		sequences = new Sequence[qty];
		tracks = new Track[qty];

		NoiseMakers nm = new NoiseMakers();

		Hashtable hash = new Hashtable(qty);
		for (int i = 0; i < qty; i++) {

			Sequence sequence = null;
			String marker = null;
			Vector marks = new Vector();

			try {
				// A resolution of 4 ticks per quarter note means the ticks 0 to 15 used here span
				// four beats.
				sequence = new Sequence(Sequence.PPQ, 4);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Track track = sequence.createTrack();
			// Channel 9 is the General MIDI percussion channel, where the note number selects the
			// drum sound.
			newMessage(track, PROGRAM, 9, 1, 0);

			int colorCol = (int) Math.floor(Math.random() * 6);
			if (colorCol == 6)
				colorCol -= 1;

			int patternDepth = (int) Math.floor(Math.random() * 3);
			if (patternDepth == 3)
				patternDepth -= 1;

			for (int m = 0; m < patternDepth + 1; m++) {

				int inst = nm.getInstrument(colors[colorCol], m);
				int[] beats = getBeatLocation();
				for (int n = 0; n < beats.length; n++) {

					// The key records every instrument name and tick, sorted below, so identical
					// patterns yield identical keys whatever order their beats were drawn in.
					marks.add(nm.getName(inst) + beats[n]);
					newMessage(track, NOTEON, 9, inst, beats[n]);
					newMessage(track, NOTEOFF, 9, inst, beats[n] + 1);

				}

				// Half the time the second half reuses the first half's beats; in every case they
				// are shifted by 7 ticks onto ticks 7 to 14.
				if (Math.random() > .50)
					beats = getBeatLocation();
				for (int n = 0; n < beats.length; n++) {

					marks.add(nm.getName(inst) + (beats[n] + 7));
					newMessage(track, NOTEON, 9, inst, beats[n] + 7);
					newMessage(track, NOTEOFF, 9, inst, beats[n] + 8);

				}

			}
			// Note-offs end by tick 15 at the latest, so this event at tick 15 gives every pattern
			// the same 16-tick length.
			newMessage(track, PROGRAM, 9, 1, 15);
			Collections.sort(marks);
			marker += marks;

			// regenerate this slot if the same pattern was already built
			if (hash.containsKey(marker)) {
				// The loop ends only if qty does not exceed the number of distinct patterns the
				// random draws can produce.
				i--;
				continue;
			}
			hash.put(marker, new Integer(1));
			markedSequences[i] = new MarkedSequence(sequence, track, marker);
			sequences[i] = sequence;
			tracks[i] = track;

		}

	}

	public MarkedSequence[] getMarkedSequences() {
		return markedSequences;
	}

	public Sequence[] getSequences() {
		return sequences;
	}

	public Track[] getTracks() {
		return tracks;
	}

	private int[] getBeatLocation() {

		// A dex of 0 to 7 becomes 8 - dex beats, so each half holds one to eight distinct ticks
		// among 0 to 7; for example, dex 5 asks getBeats for 3 beats.
		int dex = (int) Math.floor(Math.random() * 8);
		if (dex == 8)
			dex -= 1;

		Vector vec = new Vector(8);
		Vector limits = new Vector(8);
		limits.add(new int[] { 0, 7 });
		getBeats(7 - dex, vec, limits);

		int[] beats = new int[vec.size()];
		for (int i = 0; i < vec.size(); i++)
			beats[i] = ((Integer) vec.get(i)).intValue();

		return beats;
	}

	// picks dex + 1 distinct beats by splitting the remaining free ranges
	private void getBeats(int dex, Vector vec, Vector limits) {

		// Each call takes one free range at random, places a beat in it and puts back the
		// non-empty pieces on either side, so no tick repeats. For example, range {0,7} with beat
		// 3 leaves {0,2} and {4,7}. At most eight beats are requested, so a range is always left
		// to choose from.
		if (dex < 0)
			return;

		int rangeIndex = (int) Math.floor(Math.random() * limits.size());
		if (rangeIndex == limits.size())
			rangeIndex -= 1;

		int[] xy = (int[]) limits.get(rangeIndex);
		limits.remove(rangeIndex);

		int x = xy[0];
		int y = xy[1];
		int range = y - x;
		int random = (int) Math.floor(Math.random() * (range + 1));
		if (random == range + 1)
			random -= 1;

		int location = random + x;
		vec.add(new Integer(location));
		dex -= 1;

		if ((location - 1) - x >= 0)
			limits.add(new int[] { x, location - 1 });
		if (y - (location + 1) >= 0)
			limits.add(new int[] { location + 1, y });
		getBeats(dex, vec, limits);

	}

	private void newMessage(
		Track track,
		int message,
		int channel,
		int instrument,
		long tick) {

		ShortMessage msg = new ShortMessage();
		try {
			// The instrument goes in as the first data byte and 100 as the second, which is the
			// velocity for notes. On an invalid message the error is printed and no event is
			// added.
			msg.setMessage(message, channel, instrument, 100);
			track.add(new MidiEvent(msg, tick));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {

		SequenceBuilder seqBuilder = new SequenceBuilder(54);
		seqBuilder.getSequences();

		MarkedSequence[] mseqs = seqBuilder.getMarkedSequences();
		for (int i = 0; i < mseqs.length; i++) {

			Sequencer sequencer = null;
			try {
				sequencer = MidiSystem.getSequencer();
				sequencer.open();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				sequencer.setSequence(mseqs[i].SEQUENCE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			sequencer.setTempoInBPM(120);
			sequencer.start();
			while (sequencer.isRunning());
			sequencer.stop();
			sequencer.close();

		}

	}

}
