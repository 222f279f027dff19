/*
 * Boots the Parallax MIDlet once under the headless host and stops its own loop, so every later
 * frame comes from these tests. Before each test, the game is put back into play with fixed plane,
 * bullet and bad-guy values. The tests then press keys, pick commands or run single frames through
 * small helpers and read the canvas's fields, including the private camera offset via reflection.
 * Whatever the display thread handles, such as setCurrent or a queued repaint, needs settle before
 * its result can be read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Parallax once under MicroEmulator's headless host, which paints the current canvas on each
 * tick's serviceRepaints, so a tick here is a whole frame. The canvas's own game thread is stopped
 * first, so that only the tests tick. Tests run in name order: the title screen first, Exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParallaxTest {

	/**
	 * Static because the MIDlet starts once and every test shares the same canvas.
	 */
	private static Parallax midlet;
	private static ImageCanvas canvas;
	/**
	 * GAME_STATE as the MIDlet left it, saved before the value 99 below overwrites it.
	 */
	private static int stateAtStart;

	@BeforeClass
	public static void startMidlet() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Parallax"});
		midlet = (Parallax) MIDletBridge.getCurrentMIDlet();
		// The MIDlet's first screen is shown on the display thread, so getCurrent could still
		// return nothing before this.
		settle();
		canvas = (ImageCanvas) Display.getDisplay(midlet).getCurrent();
		stateAtStart = canvas.GAME_STATE;
		// The join below waits for each thread running ImageCanvas.run to end, which relies on
		// this value taking the canvas out of its loop.
		canvas.GAME_STATE = 99;
		// Finds threads by a frame of ImageCanvas.run on their stack; once joined, no frame from
		// that thread can race the tests' ticks.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals("ImageCanvas") && frame.getMethodName().equals("run")) thread.join();
			}
		}
	}

	@Before
	public void playing() throws Exception {
		// State 2 is play, as the Start tests check; every test begins from this state and these
		// values.
		canvas.GAME_STATE = 2;
		canvas.SCORE = 0;
		canvas.LEVEL = 0;
		setCamera(0);
		canvas.gameplayer.DIRECTION = 0;
		canvas.gameplayer.X_FORCE = 0;
		canvas.gameplayer.playerY = 25;
		canvas.gameplayer.drawFrame = 0;
		canvas.bullet.active = 0;
		canvas.badguy.Active = 0;
		canvas.badguy.drawFrame = 0;
		canvas.badguy.freqIndex = 0;
	}

	/** Waits for the host's event thread to show what Display.setCurrent queued, then to paint it. */
	private static void settle() throws InterruptedException {
		// A callSerially runnable runs only after the events queued before it, so each awaited
		// latch waits out one queued stage.
		for (int round = 0; round < 2; round++) {
			final CountDownLatch reached = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					reached.countDown();
				}
			});
			reached.await();
		}
	}

	private static Field field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses;
		// setAccessible opens private fields such as CAMERA_X.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Selects the command with this label among the screen's own, through the screen's own listener. */
	private static void select(String label, Displayable screen) throws Exception {
		// Reached through getDeclaredMethod and setAccessible so they can be called whatever their
		// access.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		// The first command whose label matches wins, and its listener runs on the test thread;
		// with no match the test fails.
		for (Object command : (Vector<?>) commands.invoke(screen)) {
			if (!((Command) command).getLabel().equals(label)) continue;
			((CommandListener) listener.invoke(screen)).commandAction((Command) command, screen);
			return;
		}
		fail(label + " is not on the screen");
	}

	private static void setCamera(int x) throws Exception {
		field(canvas, "CAMERA_X").setInt(canvas, x);
	}

	private static int camera() throws Exception {
		return field(canvas, "CAMERA_X").getInt(canvas);
	}

	private static void press(int gameAction) {
		// getKeyCode maps the game action to this device's key code, so tests don't depend on a
		// key layout.
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	private static void ticks(int count) {
		for (int i = 0; i < count; i++) canvas.tick();
	}

	private static void placeBadGuy(int x, int y) {
		canvas.badguy.Active = 1;
		canvas.badguy.drawFrame = 0;
		canvas.badguy.X = x;
		canvas.badguy.Y = y;
	}

	@Test
	public void test1StartShowsTheTitleScreenAndLoadsTheMusic() {
		assertEquals(0, stateAtStart);
		assertNotNull(canvas.musicPlayer);
	}

	@Test
	public void test2StartCommandBeginsTheGameOnTheNextFrame() throws Exception {
		canvas.GAME_STATE = 0;
		select("Start", canvas);
		settle();
		assertEquals(2, canvas.GAME_STATE);
	}

	@Test
	public void test3KeysFormShowsTheHelpOnceAndStartLeadsBackToTheGame() throws Exception {
		canvas.GAME_STATE = 0;
		select("Keys", canvas);
		select("Keys", canvas);
		settle();
		Form keys = (Form) Display.getDisplay(midlet).getCurrent();
		assertEquals(1, keys.size());
		select("Start", keys);
		settle();
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(2, canvas.GAME_STATE);
	}

	@Test
	public void test4ArrowsAndDiagonalsFlyThePlane() throws Exception {
		GamePlayer plane = canvas.gameplayer;
		press(Canvas.RIGHT);
		ticks(14);
		assertEquals(12, plane.X_FORCE);
		// The camera moved 1 px a frame for 6 frames, then 2 px for 8, giving 22.
		assertEquals(6 * 1 + 8 * 2, camera());
		press(Canvas.LEFT);
		ticks(1);
		// LEFT takes 2 off X_FORCE in one frame: 12 to 10.
		assertEquals(10, plane.X_FORCE);
		press(Canvas.UP);
		ticks(1);
		assertEquals(23, plane.playerY);
		press(Canvas.DOWN);
		ticks(2);
		// UP moved Y 2 px (25 to 23); two DOWN frames give 23 + 4 = 27, and X_FORCE is unchanged.
		assertEquals(27, plane.playerY);
		assertEquals(10, plane.X_FORCE);
		// Each diagonal: game action, then its change of X_FORCE and of Y.
		int[][] diagonals = {{Canvas.GAME_A, -2, -2}, {Canvas.GAME_B, 1, -2}, {Canvas.GAME_C, -2, 2}, {Canvas.GAME_D, 1, 2}};
		for (int[] diagonal : diagonals) {
			int force = plane.X_FORCE;
			int y = plane.playerY;
			press(diagonal[0]);
			ticks(1);
			assertEquals(force + diagonal[1], plane.X_FORCE);
			assertEquals(y + diagonal[2], plane.playerY);
		}
		// The diagonals leave X_FORCE at 10 - 2 + 1 - 2 + 1 = 8; with the key released, one frame
		// takes it to 7 and holds Y.
		canvas.keyReleased(canvas.getKeyCode(Canvas.GAME_D));
		int y = plane.playerY;
		ticks(1);
		assertEquals(7, plane.X_FORCE);
		assertEquals(y, plane.playerY);
	}

	@Test
	public void test5FireShootsOneBulletAtATime() {
		canvas.gameplayer.playerY = 30;
		press(Canvas.FIRE);
		assertEquals(1, canvas.bullet.active);
		// The bullet starts at X 17 and at Y 30 + 9 = 39.
		assertEquals(17, canvas.bullet.X);
		assertEquals(39, canvas.bullet.Y);
		ticks(1);
		// A second FIRE while the bullet is live doesn't restart it: X shows one frame's 5 px
		// move, 17 to 22.
		press(Canvas.FIRE);
		assertEquals(22, canvas.bullet.X);
		ticks(15);
		// 22 + 15 × 5 = 97, and the bullet is still live; the next frame ends it.
		assertEquals(97, canvas.bullet.X);
		assertEquals(1, canvas.bullet.active);
		ticks(1);
		assertEquals(0, canvas.bullet.active);
	}

	@Test
	public void test6BadGuysSpawnPastEachThresholdAndRaiseTheLevel() throws Exception {
		BadGuy badguy = canvas.badguy;
		// Camera 100 spawns nothing; 101 spawns a bad guy at X 99 with Y between 5 and 44.
		setCamera(100);
		ticks(1);
		assertEquals(0, badguy.Active);
		setCamera(101);
		ticks(1);
		assertEquals(1, badguy.Active);
		assertEquals(99, badguy.X);
		assertTrue(badguy.Y >= 5 && badguy.Y <= 44);
		canvas.gameplayer.X_FORCE = 12;
		canvas.gameplayer.DIRECTION = 2;
		ticks(1);
		// With X_FORCE 12 and DIRECTION 2, one frame moves the bad guy from 99 to 96.
		assertEquals(96, badguy.X);
		// At X -8 the bad guy is dropped on the next frame.
		badguy.X = -8;
		ticks(1);
		assertEquals(0, badguy.Active);
		setCamera(1001);
		// Spawns 2 to 10 keep LEVEL at 0; after the tenth, LEVEL is 1 and freqIndex is back to 0.
		for (int spawn = 2; spawn <= 10; spawn++) {
			assertEquals(0, canvas.LEVEL);
			badguy.Active = 0;
			ticks(1);
		}
		assertEquals(1, canvas.LEVEL);
		assertEquals(0, badguy.freqIndex);
	}

	@Test
	public void test7ShootingABadGuyScoresAndExplodesIt() {
		placeBadGuy(40, 30);
		press(Canvas.FIRE);
		// Runs frames until the bullet is spent, at most 20.
		for (int i = 0; i < 20 && canvas.bullet.active == 1; i++) ticks(1);
		assertEquals(100, canvas.SCORE);
		// A shot bad guy shows frames 1 then 2 and is dropped on the frame after.
		assertEquals(1, canvas.badguy.drawFrame);
		ticks(1);
		assertEquals(2, canvas.badguy.drawFrame);
		assertEquals(1, canvas.badguy.Active);
		ticks(1);
		assertEquals(0, canvas.badguy.Active);
	}

	@Test
	public void test8ThePlaneExplodesOnABadGuyOrTheGroundThenFliesOn() {
		GamePlayer plane = canvas.gameplayer;
		// A bad guy at 15,20 overlaps the plane at Y 25, so drawFrame 3 marks the crash; a frame
		// later the plane is back at Y 25.
		placeBadGuy(15, 20);
		ticks(1);
		assertEquals(3, plane.drawFrame);
		ticks(1);
		assertEquals(0, plane.drawFrame);
		assertEquals(25, plane.playerY);
		assertEquals(0, canvas.badguy.Active);
		ticks(1);
		assertTrue(plane.drawFrame < 2);
		assertEquals(2, canvas.GAME_STATE);

		// At Y 59 the plane crashes into the ground, yet GAME_STATE stays in play.
		plane.playerY = 59;
		ticks(1);
		assertEquals(3, plane.drawFrame);
		ticks(1);
		assertEquals(25, plane.playerY);
		assertEquals(2, canvas.GAME_STATE);
	}

	/** Places a bad guy at 50,30, sets the bullet where this frame's 5 px move starts, and ticks. */
	private static boolean bulletHits(int x, int y, int active) {
		placeBadGuy(50, 30);
		// Overwrites the Active that placeBadGuy set, so the same placement can test a dead bad
		// guy.
		canvas.badguy.Active = active;
		canvas.bullet.active = 1;
		canvas.bullet.X = x;
		canvas.bullet.Y = y;
		canvas.SCORE = 0;
		ticks(1);
		return canvas.SCORE == 100;
	}

	@Test
	public void test9BulletHitsOnlyInsideALiveBadGuysBox() {
		// The bad guy moves to X 49 and the bullet 5 px before the test: X 49 to 59, Y 31 to 41.
		assertTrue(bulletHits(44, 31, 1));
		assertTrue(bulletHits(54, 41, 1));
		// 43 and 55 land at 48 and 60, just outside X 49 to 59; Y 30 and 42 lie just outside 31 to
		// 41.
		assertTrue(!bulletHits(43, 35, 1));
		assertTrue(!bulletHits(55, 35, 1));
		assertTrue(!bulletHits(47, 30, 1));
		assertTrue(!bulletHits(47, 42, 1));
		assertTrue(!bulletHits(47, 35, 0));
	}

	private static boolean planeHit(int x, int y, int active) {
		canvas.gameplayer.playerY = 25;
		canvas.gameplayer.drawFrame = 0;
		placeBadGuy(x, y);
		canvas.badguy.Active = active;
		ticks(1);
		// A crash sets drawFrame to 2 or more.
		return canvas.gameplayer.drawFrame >= 2;
	}

	@Test
	public void test9PlaneCollidesOnlyWithinALiveBadGuysEdges() {
		// The plane at Y 25 spans 25 to 34, and is hit by a bad guy left of X 20 whose Y or Y+9
		// lies strictly inside that span.
		assertTrue(planeHit(19, 33, 1));
		assertTrue(planeHit(19, 17, 1));
		// Y 34, and 16 + 9 = 25, fall on the span's edges rather than inside it, so they miss.
		assertTrue(!planeHit(19, 34, 1));
		assertTrue(!planeHit(19, 16, 1));
		assertTrue(!planeHit(20, 30, 1));
		assertTrue(!planeHit(19, 30, 0));
	}

	@Test
	public void test9ParallaxLayersShiftByTheirSpeedAndCoverTheScreen() throws Exception {
		final int[] left = new int[canvas.tiles.length];
		final int[] right = new int[canvas.tiles.length];
		// Records only tile draws: for each layer, the leftmost x and the rightmost x + 32; both
		// arrays start at 0.
		Graphics recorder = new Graphics() {
			public void setColor(int rgb) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void drawImage(Image img, int x, int y, int anchor) {
				for (int i = 0; i < canvas.tiles.length; i++) {
					if (img != canvas.tiles[i]) continue;
					left[i] = Math.min(left[i], x);
					right[i] = Math.max(right[i], x + 32);
				}
			}
		};
		// CAMERA_X 95 is 31 into its 32 px block, the widest shift.
		setCamera(95);
		canvas.drawLevel(recorder);
		for (int i = 0; i < canvas.tiles.length; i++) {
			// 95 mod 32 is 31, so each layer starts 31 × its PARRALAX_XADD px left of 0, and its
			// tiles must reach at least x 101.
			assertEquals(-31 * canvas.PARRALAX_XADD[i], left[i]);
			assertTrue(right[i] >= 101);
		}
	}

	@Test
	public void testZExitCommandEndsTheMidlet() throws Exception {
		select("Exit", canvas);
		// Once Exit runs, the bridge has no context for the MIDlet.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
