/*
 * Runs the real Speed Rush MIDlet in the headless host, waits out both splash screens, then plays
 * one job a test in name order, since each leaves state the next uses: job07 sets the high score
 * that job08 reads, and job11 destroys the MIDlet. Touches go straight to the RaceCanvas pointer
 * methods at the button places, and game state is read from RaceCanvas, MenuCanvas, PlayerCar and
 * TrafficManager fields by reflection. laneX is the game's own lane array, so writing to it moves
 * live traffic off or onto the road.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.get;
import static unnamed.Host.getInt;
import static unnamed.Host.is;
import static unnamed.Host.waitUntil;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.midlet.MIDlet;

/**
 * One test a job of the game, through the real MIDlet running in MicroEmulator's headless host,
 * driven by touches at the places that the game lays out on its 360x640 screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpeedRushTest
{
	private static final Class<?> R = RaceCanvas.class;
	private static MIDlet game;
	private static RaceCanvas canvas;
	private static int[] laneX;
	private static int[] roadLanes;

	@BeforeClass
	public static void startGame() throws Exception
	{
		Host.start("alretix.game.Speed_Rush");
		// Up to 15 s for the second splash to have shown and a screen to be current.
		waitUntil("the splash screens have run", 15000, () -> is(R, "splash2Shown") && Host.current() != null);
		game = Host.midlet();
		canvas = (RaceCanvas) Host.current();
		laneX = (int[]) get(R, "laneOffsets");
		// Keeps the real lane positions so traffic can be put back on the road.
		roadLanes = laneX.clone();
	}

	private static void touch(int x, int y) throws Exception
	{
		canvas.pointerPressed(x, y);
		// Holds the press 50 ms before the release, as a finger would.
		Thread.sleep(50);
		canvas.pointerReleased(x, y);
	}

	private static boolean inGame() throws Exception
	{
		return is(R, "inGame");
	}

	private static int speed() throws Exception
	{
		return getInt(R, "speed");
	}

	private static PlayerCar player() throws Exception
	{
		return (PlayerCar) get(R, "player");
	}

	/** Puts the traffic lanes on the road, or far to its left, where no car can be hit. */
	private static void traffic(boolean onRoad)
	{
		for (int i = 0; i < 4; i++)
		{
			// Off the road lane i sits at -1000 - 100*i, e.g. lane 2 at -1200.
			laneX[i] = onRoad ? roadLanes[i] : -1000 - 100 * i;
		}
	}

	private static void backToMenu() throws Exception
	{
		traffic(true);
		// With traffic back on the road, a race still running ends in a crash within 30 s.
		waitUntil("the race has ended", 30000, () -> !inGame());
		waitUntil("the menu shows", 1000, () -> MenuCanvas.screenState == 0);
	}

	/** Starts a race with the traffic off the road, from the menu. */
	private static void race() throws Exception
	{
		if (!inGame())
		{
			backToMenu();
			traffic(false);
			// (182, 322) is the Play button.
			touch(182, 322);
			waitUntil("the race has started", 1000, () -> inGame());
		}
	}

	@Test
	public void job01StartShowsMenuWithScores() throws Exception
	{
		assertTrue(is(R, "splash1Shown"));
		assertFalse(inGame());
		assertEquals(0, MenuCanvas.screenState);
		int stored = ((HighScoreStore) get(R, "records")).getHighScore();
		assertEquals(stored, MenuCanvas.highScore);
		assertEquals("Score : 0", get(MenuCanvas.class, "scoreText").toString());
		assertEquals("High Score : " + stored, get(MenuCanvas.class, "highScoreText").toString());
	}

	@Test
	public void job02PlayStartsRace() throws Exception
	{
		backToMenu();
		traffic(false);
		ButtonSprite play = (ButtonSprite) get(MenuCanvas.class, "startButton");
		canvas.pointerPressed(182, 322);
		// Play shows frame 1 while pressed and the race starts only on release.
		waitUntil("Play is highlighted", 1000, () -> play.frame == 1);
		assertFalse(inGame());
		canvas.pointerReleased(182, 322);
		waitUntil("the race has started", 1000, () -> inGame());
		assertEquals(0, play.frame);
		assertFalse(is(R, "gameOver"));
	}

	@Test
	public void job03AccelerateThroughGearsCountsDistance() throws Exception
	{
		race();
		int distance = getInt(R, "distance");
		int scroll = getInt(R, "scrollY");
		canvas.pointerPressed(330, 460);
		// Holding (330, 460) accelerates; speed 10 is the third gear, and distance and scroll must
		// both have moved.
		waitUntil("the third gear", 3000, () -> speed() >= 10);
		assertTrue(getInt(R, "distance") > distance);
		assertTrue(getInt(R, "scrollY") != scroll);
		canvas.pointerReleased(330, 460);
		// Released, the speed falls back to the base of 4.
		waitUntil("the car slows to its base speed", 5000, () -> speed() == 4);
	}

	@Test
	public void job04BrakeStopsAndRollsOn() throws Exception
	{
		race();
		canvas.pointerPressed(330, 525);
		waitUntil("the car stops", 3000, () -> speed() == 0);
		int scroll = getInt(R, "scrollY");
		Thread.sleep(100);
		// At speed 0 the road scroll stays put over 100 ms.
		assertEquals(scroll, getInt(R, "scrollY"));
		canvas.pointerReleased(330, 525);
		waitUntil("the car rolls on", 1000, () -> speed() == 4);
	}

	@Test
	public void job05SteerToTheRoadEdges() throws Exception
	{
		race();
		// (30, 460) steers left to x 84 with tilt frame 0; (30, 525) steers right to x 276 with
		// frame 4.
		steer(460, 84, 0);
		steer(525, 276, 4);
	}

	/** Holds a steering button at canvas y until the car stands at the road's edge, tilted. */
	private static void steer(int y, int edge, int tilt) throws Exception
	{
		PlayerCar car = player();
		canvas.pointerPressed(30, y);
		waitUntil("the road's edge", 3000, () -> car.x == edge);
		// The car must still be at the edge 100 ms later, not past it.
		Thread.sleep(100);
		assertEquals(edge, car.x);
		assertEquals(tilt, car.frame);
		canvas.pointerReleased(30, y);
		waitUntil("the car straightens", 1000, () -> car.frame == 2);
	}

	@Test
	public void job06TrafficMovesAndRespawnsInItsLane() throws Exception
	{
		race();
		TrafficLane[] lanes = (TrafficLane[]) get(TrafficManager.class, "lanes");
		Car[] cars = (Car[]) get(TrafficManager.class, "cars");
		int[] held = new int[4];
		int[] y = new int[4];
		for (int i = 0; i < 4; i++)
		{
			held[i] = lanes[i].getCarIndex();
			y[i] = cars[held[i]].y;
		}
		Thread.sleep(200);
		for (int i = 0; i < 4; i++)
		{
			Car car = cars[held[i]];
			// A car at the player's own speed stands still on screen, so a lane counts as moving
			// if its car changed, its y changed, or speeds match.
			boolean keepsPace = ((Integer) get(Car.class, car, "speed")).intValue() == speed();
			assertTrue("lane " + i + " moves", lanes[i].getCarIndex() != held[i] || car.y != y[i] || keepsPace);
		}
		waitUntil("a car is respawned", 10000, () -> {
			for (int i = 0; i < 4; i++)
			{
				if (lanes[i].getCarIndex() != held[i])
				{
					Car spawned = cars[lanes[i].getCarIndex()];
					assertEquals(laneX[i], spawned.x);
					// A respawned car takes its lane's current x and a y within the road limits.
					assertTrue(spawned.y >= -130 && spawned.y <= 770);
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void job07CrashBlastsAndEndsRace() throws Exception
	{
		// backToMenu leaves traffic on the road, so holding accelerate drives into it.
		backToMenu();
		int highScore = MenuCanvas.highScore;
		touch(182, 322);
		waitUntil("the race has started", 1000, () -> inGame());
		canvas.pointerPressed(330, 460);
		waitUntil("a crash", 30000, () -> is(R, "gameOver"));
		BlastSprite blast = (BlastSprite) get(PlayerCar.class, player(), "carBlast");
		waitUntil("the blast plays", 1000, () -> blast.frame > 1);
		waitUntil("the menu is back", 2000, () -> !inGame());
		canvas.pointerReleased(330, 460);
		int score = getInt(R, "lastScore");
		assertTrue(score > 0);
		assertEquals(score, MenuCanvas.score);
		// The menu keeps the larger of the old high score and this score, and distance is reset.
		assertEquals(Math.max(score, highScore), MenuCanvas.highScore);
		assertEquals("Score : " + score, get(MenuCanvas.class, "scoreText").toString());
		assertEquals("High Score : " + MenuCanvas.highScore, get(MenuCanvas.class, "highScoreText").toString());
		assertEquals(0, getInt(R, "distance"));
	}

	@Test
	public void job08HighScoreIsKeptInTheRecordStore() throws Exception
	{
		int highScore = MenuCanvas.highScore;
		// Relies on job07 having run first, which the name order ensures.
		assertTrue("the crash of job07 has set a high score", highScore > 0);
		HighScoreStore next = new HighScoreStore();
		next.loadHighScore();
		assertEquals(highScore, next.getHighScore());

		touch(182, 322);
		// Starting without touching the controls still crashes into the traffic, scoring 0.
		waitUntil("a crash without driving a metre", 30000, () -> inGame() && is(R, "gameOver"));
		waitUntil("the menu is back", 2000, () -> !inGame());
		assertEquals(0, MenuCanvas.score);
		// A 0 score leaves the high score unchanged in the menu and in the store.
		assertEquals(highScore, MenuCanvas.highScore);
		next = new HighScoreStore();
		next.loadHighScore();
		assertEquals(highScore, next.getHighScore());
	}

	@Test
	public void job09HelpAndAboutAndBack() throws Exception
	{
		backToMenu();
		// (182, 384) opens Help (state 1), (182, 445) opens About (state 2), and (330, 610)
		// returns to the menu.
		touch(182, 384);
		waitUntil("the Help screen", 1000, () -> MenuCanvas.screenState == 1);
		touch(330, 610);
		waitUntil("the menu", 1000, () -> MenuCanvas.screenState == 0);
		touch(182, 445);
		waitUntil("the About screen", 1000, () -> MenuCanvas.screenState == 2);
		touch(330, 610);
		waitUntil("the menu", 1000, () -> MenuCanvas.screenState == 0);
		assertFalse(inGame());
	}

	@Test
	public void job10PauseAndResume() throws Exception
	{
		race();
		Car[] cars = (Car[]) get(TrafficManager.class, "cars");
		TrafficLane[] lanes = (TrafficLane[]) get(TrafficManager.class, "lanes");
		// In a race (330, 610) toggles pause.
		touch(330, 610);
		waitUntil("the race is paused", 1000, () -> RaceCanvas.paused);
		Thread.sleep(50);
		int scroll = getInt(R, "scrollY");
		Car car = cars[lanes[0].getCarIndex()];
		int carY = car.y;
		Thread.sleep(200);
		// Neither the scroll nor a traffic car moves while paused.
		assertEquals(scroll, getInt(R, "scrollY"));
		assertEquals(carY, car.y);
		touch(330, 610);
		// Resuming counts only once the scroll has moved again.
		waitUntil("the race runs again", 1000, () -> !RaceCanvas.paused && getInt(R, "scrollY") != scroll);

		// Hiding the canvas pauses the race too, and the same button resumes it.
		canvas.hideNotify();
		assertTrue(RaceCanvas.paused);
		touch(330, 610);
		waitUntil("the race runs again", 1000, () -> !RaceCanvas.paused);
		assertTrue(inGame());
	}

	@Test
	public void job11ExitFromMenu() throws Exception
	{
		backToMenu();
		assertSame(game, Host.midlet());
		// On the menu (330, 610) exits, so the current MIDlet stops being this game.
		touch(330, 610);
		waitUntil("the MIDlet is destroyed", 2000, () -> Host.midlet() != game);
	}
}
