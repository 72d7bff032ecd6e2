/*
 * Drives a 1200 by 900 TapOnce board by calling its mouse and key handlers directly, then reads
 * its fields. setUp wraps the game's sequencer in a proxy that adds to played every sequence given
 * to setSequence, so tests can compare what sounded against game.recorder. squaresByKey orders the
 * squares so that indexes 2i and 2i+1 share a pattern, which lets tests choose matching and
 * mismatching clicks.
 */
package com.valbetro.taponce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

import org.junit.Before;
import org.junit.Test;

public class TapOnceTest {

	TapOnce game;
	List<Sequence> played = new ArrayList<Sequence>();

	@Before
	public void setUp() {

		game = new TapOnce(1200, 900);
		// hands every call on to the game's real sequencer and notes each sequence it is given
		final Sequencer real = game.sequencer;
		game.sequencer = (Sequencer) Proxy.newProxyInstance(
			Sequencer.class.getClassLoader(),
			new Class[] { Sequencer.class },
			(proxy, method, args) -> {
				// The sequence is noted before the call is forwarded, so it is listed even if the
				// real call throws.
				if (method.getName().equals("setSequence"))
					played.add((Sequence) args[0]);
				try {
					return method.invoke(real, args);
				} catch (InvocationTargetException e) {
					// Unwrapping rethrows the real sequencer's own exception rather than the
					// reflection wrapper.
					throw e.getCause();
				}
			});

	}

	void click(SoundSquare square) {
		// The square is the event's source, clicked once at its point 5,5.
		game.mouseClicked(new MouseEvent(square, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
	}

	void key(int code) {
		game.getKeyListeners()[0].keyReleased(
			new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	Sequence seq(SoundSquare square) {
		return square.getMarkedSequence().SEQUENCE;
	}

	/** every square of the board, the two squares of each pattern next to each other */
	List<SoundSquare> squaresByKey() {

		Map<String, List<SoundSquare>> byKey = new HashMap<String, List<SoundSquare>>();
		for (SoundSquare[] column : game.squares)
			for (SoundSquare square : column)
				byKey.computeIfAbsent(square.getMarkedSequence().KEY, k -> new ArrayList<SoundSquare>())
					.add(square);
		List<SoundSquare> all = new ArrayList<SoundSquare>();
		for (List<SoundSquare> pair : byKey.values()) {
			// Each pattern key must sit on exactly two squares; the map's order is arbitrary, but
			// the two squares of a pair stay adjacent.
			assertEquals(2, pair.size());
			all.addAll(pair);
		}
		return all;

	}

	@Test
	public void boardHoldsEachOf54PatternsTwice() {

		List<SoundSquare> all = squaresByKey();
		assertEquals(108, all.size());
		// 54 patterns times two gives 108, and all of them are children of the game's first
		// component.
		assertEquals(108, ((Container) game.getComponent(0)).getComponentCount());
		for (int i = 0; i < all.size(); i += 2)
			assertSame(seq(all.get(i)), seq(all.get(i + 1)));

	}

	@Test
	public void firstClickPlaysRecordsAndRemembersItsSquare() {

		SoundSquare square = game.squares[3][4];
		click(square);
		assertEquals(Arrays.asList(seq(square)), played);
		assertEquals(Arrays.asList(seq(square)), game.recorder);
		assertSame(square, game.squareLast);
		assertTrue(square.isVisible());

	}

	@Test
	public void matchingPairIsHidden() {

		List<SoundSquare> all = squaresByKey();
		click(all.get(0));
		click(all.get(1));
		assertFalse(all.get(0).isVisible());
		assertFalse(all.get(1).isVisible());
		assertEquals(2, game.found);
		assertNull(game.squareLast);

	}

	@Test
	public void mismatchOrSameSquareTwiceHidesNothingAndResetsThePair() {

		List<SoundSquare> all = squaresByKey();
		click(all.get(0));
		// all.get(2) starts a different pair from all.get(0), so this click is a mismatch.
		click(all.get(2));
		assertNull(game.squareLast);
		click(all.get(0));
		click(all.get(0));
		assertNull(game.squareLast);
		assertEquals(0, game.found);
		assertTrue(all.get(0).isVisible());
		assertTrue(all.get(2).isVisible());
		// Each of the four clicks is played and recorded, whether it matched or not.
		assertEquals(4, game.recorder.size());
		assertEquals(4, played.size());

	}

	@Test
	public void lastPairReplaysTheWholeSession() {

		List<SoundSquare> all = squaresByKey();
		// Starting at 106, one more pair brings found to all 108 squares.
		game.found = 106;
		click(all.get(0));
		click(all.get(1));
		assertEquals(108, game.found);
		Sequence s = seq(all.get(0));
		// Two plays come from the clicks and two from replaying the recorded session of s and s.
		assertEquals(Arrays.asList(s, s, s, s), played);

	}

	@Test
	public void pReplaysAllInOrderAndHTheFirstSixInReverse() {

		key(KeyEvent.VK_H);
		key(KeyEvent.VK_P);
		// With nothing recorded, neither key plays anything.
		assertTrue(played.isEmpty());

		List<SoundSquare> all = squaresByKey();
		List<Sequence> seqs = new ArrayList<Sequence>();
		for (int i = 0; i < 7; i++)
			seqs.add(seq(all.get(2 * i)));
		game.recorder.addAll(seqs.subList(0, 2));
		key(KeyEvent.VK_P);
		assertEquals(seqs.subList(0, 2), played);

		// Seven sequences are recorded now, and H plays the first six backwards, leaving the
		// seventh out.
		game.recorder.addAll(seqs.subList(2, 7));
		played.clear();
		key(KeyEvent.VK_H);
		assertEquals(
			Arrays.asList(seqs.get(5), seqs.get(4), seqs.get(3), seqs.get(2), seqs.get(1), seqs.get(0)),
			played);

	}

}
