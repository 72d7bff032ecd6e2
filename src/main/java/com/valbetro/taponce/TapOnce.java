/*
 * A full-screen pair-matching game played by ear: 54 distinct sequences are each dealt twice,
 * shuffled, onto 108 tiles. Clicking a tile plays its sequence and records it. The second click of
 * a pair hides both tiles when their keys match, and the click after that starts a new pair. Once
 * all 108 tiles are hidden, or when P or H is pressed, recorded plays are replayed through the
 * shared sequencer.
 */
package com.valbetro.taponce;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Vector;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TapOnce extends JPanel implements MouseListener {

	SoundSquare[][] squares = new SoundSquare[12][9];
	SequenceBuilder seqBuilder;
	/**
	 * Shared by every playback; playMove opens and closes it each time.
	 */
	Sequencer sequencer = null;

	SoundSquare squareLast = null;
	Vector recorder = new Vector(1024);
	int found = 0;

	public TapOnce(int width, int height) {

		try {
			sequencer = MidiSystem.getSequencer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setLayout(new BorderLayout());
		setFocusable(true);

		// make new builder and get sequences out and shuffle em
		seqBuilder = new SequenceBuilder(54);
		MarkedSequence[] mseqs = seqBuilder.getMarkedSequences();

		Vector vec = new Vector(mseqs.length * 2);
		int cnt = 0;
		int cnt2 = 0;
		// Copies the array twice in order, so each sequence appears exactly twice before
		// shuffling.
		while (cnt < mseqs.length * 2) {

			if (cnt2 == mseqs.length)
				cnt2 = 0;
			vec.add(mseqs[cnt2]);
			cnt++;
			cnt2++;

		}

		Collections.shuffle(vec);
		MarkedSequence[] mSequences =
			new MarkedSequence[mseqs.length * 2];
		vec.toArray(mSequences);

		// add SoundSquares

		JPanel view = new JPanel(new GridLayout(9, 12));
		view.setBackground(Color.black);
		cnt = 0;
		for (int i = 0; i < 12; i++) {

			for (int j = 0; j < 9; j++) {

				squares[i][j] = new SoundSquare(width, height);
				squares[i][j].setMarkedSequence(mSequences[cnt++]);
				squares[i][j].addMouseListener(this);
				view.add(squares[i][j]);

			}

		}

		add(view, BorderLayout.CENTER);
		addKeyListener(
			new KeyAdapter() {
			public void keyReleased(KeyEvent e) {

				// Esc exits, P replays every recorded play in order, and H replays up to the first
				// six recorded plays in reverse.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					System.exit(0);
				else if (e.getKeyCode() == KeyEvent.VK_P) {

					for (int i = 0; i < recorder.size(); i++)
						playMove((Sequence) recorder.get(i));

				}
				else if (e.getKeyCode() == KeyEvent.VK_H) {
					int cnt1 = 5;
					if (recorder.size() > 5)
						cnt1 = 5;
					else
						cnt1 = recorder.size() - 1;

					// With no recorded plays, cnt1 becomes -1 and nothing is replayed.
					for (int i = cnt1; i >= 0; i--)
						playMove((Sequence) recorder.get(i));

				}
			} });

	}

	/**
	 * Blocks the calling thread, which for mouse and key events is the event thread, until the
	 * sequence ends, so the window does not respond during playback.
	 */
	final void playMove(Sequence seq) {

		try {
			sequencer.open();
			sequencer.setSequence(seq);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		sequencer.setTempoInBPM(90);
		sequencer.start();
		while (sequencer.isRunning());
		sequencer.stop();
		sequencer.close();

	}

	public void mouseClicked(MouseEvent e) {

		if (!(e.getSource() instanceof SoundSquare))
			return;

		// play the sound

		SoundSquare squareCurrent = (SoundSquare) e.getSource();
		MarkedSequence mseq = squareCurrent.getMarkedSequence();
		playMove(mseq.SEQUENCE);
		recorder.add(mseq.SEQUENCE);

		// single click
		if (squareLast == null) {
			squareLast = squareCurrent;
			return;
		}

		// A matching key means the same pattern. The identity check stops two clicks on one tile
		// from counting as a match.
		if ((squareCurrent
			.getMarkedSequence()
			.KEY
			.equals(squareLast.getMarkedSequence().KEY)
			&& (squareCurrent != squareLast))) {

			squareCurrent.setVisible(false);
			squareLast.setVisible(false);
			found += 2;
			// 108 is every tile, so once all pairs are hidden this replays every recorded play in
			// order.
			if (found == 108) {
				for (int i = 0; i < recorder.size(); i++)
					playMove((Sequence) recorder.get(i));
			}

		}

		squareLast = null;

	}

	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}

	public static void main(String[] args) {

		JFrame frame = new JFrame();
		GraphicsConfiguration gc = frame.getGraphicsConfiguration();
		int width = gc.getBounds().width;
		int height = gc.getBounds().height;
		TapOnce tapPanel = new TapOnce(width, height);

		Container pane = frame.getContentPane();
		pane.setLayout(new BorderLayout());

		JPanel panel1 = new JPanel(new BorderLayout());
		panel1.add(tapPanel, BorderLayout.CENTER);

		pane.add(panel1, BorderLayout.CENTER);

		// STUFF BELOW IS FOR FULL SCREEN DISPLAY
		frame.setUndecorated(true);
		frame.setSize(width, height);
		frame.setLocation(new Point(0, 0));
		frame.setVisible(true);
		frame.transferFocus();

	}

}
