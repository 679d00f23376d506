/*
 * JUnit tests that host the colli1 applet in a shown 600 x 400 Frame and drive it directly. Each
 * test steps the simulation with move() or the applet's own thread, picks options by firing events
 * on its checkboxes, and then checks the radii, positions, velocities or buffer pixels it exposes.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.image.PixelGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class colli1Test {
	colli1 applet;
	Frame frame;

	@Before
	public void host() {
		applet = new colli1();
		frame = new Frame("colli1");
		applet.setPreferredSize(new Dimension(600, 400));
		frame.add(applet);
		frame.pack();
		// The frame is shown before init() so that the applet is displayable when init runs.
		frame.setVisible(true);
		applet.init();
		frame.validate();
	}

	@After
	public void close() {
		frame.dispose();
	}

	void click(String label) {
		for (Component c : applet.getComponents()) {
			if (c instanceof Checkbox && label.equals(((Checkbox) c).getLabel())) {
				// The ItemEvent is dispatched straight to the checkbox, so the applet's listener
				// runs at once without any mouse input.
				c.dispatchEvent(new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
				return;
			}
		}
		fail("no checkbox " + label);
	}

	/** Steps until the moving ball's velocity changes, that is until the balls meet. */
	void hit() {
		// The cap of 200 steps keeps a missed collision from looping forever. A velocity of (5, 0)
		// is the starting state.
		for (int k = 0; k < 200 && applet.dx[0] == 5 && applet.dy[0] == 0; k++) {
			applet.move();
		}
		assertFalse("no hit", applet.dx[0] == 5 && applet.dy[0] == 0);
	}

	int pixel(int i) throws InterruptedException {
		int[] rgb = new int[1];
		int c = applet.r[i];
		new PixelGrabber(applet.buffer, applet.x[i] + c, applet.y[i] + c, 1, 1, rgb, 0, 1).grabPixels();
		// The mask drops the alpha byte, so the assertions compare RGB only.
		return rgb[0] & 0xffffff;
	}

	@Test
	public void headOnHitThenRightWall() {
		assertEquals(0, applet.x[0]);
		assertEquals(5, applet.dx[0]);
		hit();
		// With equal masses the balls swap velocities: the moving ball stops and the other leaves
		// at 5.
		assertArrayEquals(new int[] {0, 5}, applet.dx);
		assertArrayEquals(new int[] {0, 0}, applet.dy);
		for (int k = 0; k < 200 && applet.dx[1] == 5; k++) {
			applet.move();
		}
		assertEquals(576, applet.x[1]);
		assertEquals(-5, applet.dx[1]);
	}

	@Test
	public void ratioOfMass() {
		click("4:1");
		assertArrayEquals(new int[] {12, 6}, applet.r);
		hit();
		// This matches the one-dimensional elastic collision with masses 4 and 1. (4-1)/5·5 = 3
		// and 2·4/5·5 = 8. Swapping the masses gives -3 and 2.
		assertArrayEquals(new int[] {3, 8}, applet.dx);
		click("1:4");
		assertArrayEquals(new int[] {6, 12}, applet.r);
		hit();
		assertArrayEquals(new int[] {-3, 2}, applet.dx);
	}

	@Test
	public void colour() throws InterruptedException {
		click("green");
		applet.drawToBuffer();
		assertEquals(0x0000ff, pixel(0));
		assertEquals(0x00ff00, pixel(1));
		click("white");
		applet.drawToBuffer();
		assertEquals(0xffffff, pixel(1));
	}

	@Test
	public void position() {
		click("2");
		hit();
		// Option "2" makes the hit off-centre, so the balls leave with opposite vertical
		// velocities.
		assertTrue(applet.dy[0] < 0 && applet.dy[1] > 0);
		for (int k = 0; k < 200 && applet.dy[0] < 0; k++) {
			applet.move();
		}
		assertTrue(applet.dy[0] > 0);
		assertEquals(80, applet.y[0]);
		click("1");
		hit();
		assertArrayEquals(new int[] {0, 0}, applet.dy);
	}

	@Test
	public void threadStartsAndStops() throws InterruptedException {
		applet.start();
		Thread th = applet.th;
		for (int k = 0; k < 50 && applet.x[0] == 0; k++) {
			Thread.sleep(20);
		}
		assertTrue(applet.x[0] > 0);
		// Choices made while the thread moves and draws the balls are applied whole.
		for (long k = 0, end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; k++) {
			click(k % 2 == 0 ? "4:1" : "1:4");
			assertArrayEquals(k % 2 == 0 ? new int[] {12, 6} : new int[] {6, 12}, applet.r);
		}
		assertTrue(th.isAlive());
		applet.stop();
		assertNull(applet.th);
		th.join(1000);
		assertFalse(th.isAlive());
	}
}
