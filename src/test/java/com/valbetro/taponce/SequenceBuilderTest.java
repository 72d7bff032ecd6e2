/*
 * Builds patterns with a SequenceBuilder and checks the shape of each one: a single-track sequence
 * with a unique key, every event on channel 9 within ticks 0 to 15, and a note set equal to the
 * first one, two or three layers of one colour from NoiseMakers. Helper methods turn a track into
 * note-on strings and into note sets, and both tests read them.
 */
package com.valbetro.taponce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbetro.sketch.NoiseMakers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

public class SequenceBuilderTest {

	/**
	 * The 1000 is the number of patterns the first test expects back.
	 */
	SequenceBuilder builder = new SequenceBuilder(1000);

	/**
	 * Each note a track plays, as "note@tick", once every message is seen on channel 9 in ticks 0
	 * to 15.
	 */
	List<String> noteOns(Track track) {

		List<String> noteOns = new ArrayList<String>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent event = track.get(i);
			// Meta events, such as the end-of-track event every Track holds, are skipped before
			// the channel and tick checks.
			if (!(event.getMessage() instanceof ShortMessage))
				continue;
			ShortMessage msg = (ShortMessage) event.getMessage();
			assertEquals(9, msg.getChannel());
			assertTrue(event.getTick() >= 0 && event.getTick() <= 15);
			if (msg.getCommand() == ShortMessage.NOTE_ON)
				noteOns.add(msg.getData1() + "@" + event.getTick());
		}
		return noteOns;

	}

	Set<Integer> notes(Track track) {

		Set<Integer> notes = new HashSet<Integer>();
		for (String noteOn : noteOns(track))
			notes.add(Integer.valueOf(noteOn.split("@")[0]));
		return notes;

	}

	@Test
	public void buildsDistinctPatternsFromOneColoursLayers() {

		NoiseMakers nm = new NoiseMakers();
		MarkedSequence[] mseqs = builder.getMarkedSequences();
		assertEquals(1000, mseqs.length);
		Set<String> keys = new HashSet<String>();
		for (MarkedSequence mseq : mseqs) {
			keys.add(mseq.KEY);
			assertEquals(1, mseq.SEQUENCE.getTracks().length);
			assertEquals(mseq.TRACK, mseq.SEQUENCE.getTracks()[0]);
			Set<Integer> notes = notes(mseq.TRACK);
			boolean fromOneColour = false;
			for (int c = 0; c < builder.colors.length; c++) {
				Set<Integer> layers = new HashSet<Integer>();
				for (int m = 0; m < 3; m++) {
					layers.add(nm.getInstrument(builder.colors[c], m));
					// The layers set grows by one layer on each pass, so red accepts {39} or {39,
					// 71} but not {71} alone.
					fromOneColour |= layers.equals(notes);
				}
			}
			assertTrue(notes.toString(), fromOneColour);
		}
		assertEquals(1000, keys.size());

	}

	@Test
	public void eachLayerHalfPlaysDistinctBeats() {

		// a layer's first half lies in ticks 0 to 7 and its second in 7 to 14, so only tick 7 may
		// hold a note twice; magenta's layers share a note and are left out
		for (Track track : builder.getTracks()) {
			if (notes(track).contains(56))
				continue;
			Map<String, Integer> count = new HashMap<String, Integer>();
			// merge returns the running count for each note@tick string, so a second 39@3 fails
			// while a second 39@7 passes.
			for (String noteOn : noteOns(track))
				assertTrue(count.merge(noteOn, 1, Integer::sum) <= (noteOn.endsWith("@7") ? 2 : 1));
		}

	}

}
