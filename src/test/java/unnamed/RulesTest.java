/*
 * Starts the emulated device with no game, builds the game's Assets at 360x640 and an off-screen
 * Graphics, then checks TrafficManager, PlayerCar and HighScoreStore directly. TrafficManager
 * keeps its lanes and cars in static fields, read here by reflection, so each traffic test builds
 * a fresh manager and calls reset before relying on any position. The respawn helper pushes a
 * lane's car off the road, then updates and spawns in that order so the freed lane takes a new
 * car.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.get;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on, class by class, on MicroEmulator's device with no game running.
 */
public class RulesTest
{
	/**
	 * Expected lane x positions; each manager gets its own clone, so this array never changes
	 * under the asserts.
	 */
	private static final int[] LANE_X = { 77, 133, 189, 245 };
	private static Graphics g;

	@BeforeClass
	public static void startDevice()
	{
		// A null MIDlet brings up the device alone, before Assets and the image are made on it.
		Host.start(null);
		new Assets(360, 640);
		g = Image.createImage(360, 640).getGraphics();
	}

	private static TrafficManager traffic() throws Exception
	{
		// Road limits -130 and 770, then the two spawn heights: a spawn with throttle 0 lands at
		// 760 and one with throttle 1 at -120.
		return new TrafficManager(Assets.carImages, -130, 770, LANE_X.clone(), new int[] { -120, 760 });
	}

	private static TrafficLane[] lanes() throws Exception
	{
		return (TrafficLane[]) get(TrafficManager.class, "lanes");
	}

	private static Car[] cars() throws Exception
	{
		return (Car[]) get(TrafficManager.class, "cars");
	}

	/** Drives lane's car off the road and lets the manager respawn it. */
	private static Car respawn(int lane, int throttle) throws Exception
	{
		// A y of -500 lies beyond the -130 limit, so updateCars frees the lane and spawnCars
		// refills it.
		cars()[lanes()[lane].getCarIndex()].setY(-500);
		TrafficManager.updateCars(4);
		TrafficManager.spawnCars(throttle);
		return cars()[lanes()[lane].getCarIndex()];
	}

	@Test
	public void trafficManagerResetPutsFirstFourCarsInTheLanes() throws Exception
	{
		TrafficManager road = traffic();
		respawn(0, 0);
		respawn(3, 1);
		road.reset();
		for (int i = 0; i < 4; i++)
		{
			assertEquals(i, lanes()[i].getCarIndex());
			assertEquals(LANE_X[i], cars()[i].x);
			// After reset car i stands in lane i at y i*16, so car 3 sits at 48.
			assertEquals(i << 4, cars()[i].y);
		}
	}

	@Test
	public void trafficManagerSpawnsAFreeCarAtTheBoundOfItsDirection() throws Exception
	{
		traffic().reset();
		Car braking = respawn(1, 0);
		// The first free car after the four placed by reset is index 4, the next one 5; lanes 0
		// and 3 keep their cars.
		assertEquals(4, lanes()[1].getCarIndex());
		assertEquals(LANE_X[1], braking.x);
		assertEquals(760, braking.y);
		Car accelerating = respawn(2, 1);
		assertEquals(5, lanes()[2].getCarIndex());
		assertEquals(LANE_X[2], accelerating.x);
		assertEquals(-120, accelerating.y);
		assertEquals(0, lanes()[0].getCarIndex());
		assertEquals(3, lanes()[3].getCarIndex());
	}

	@Test
	public void trafficManagerCollidesOnlyWithAnOverlappingCar() throws Exception
	{
		traffic().reset();
		PlayerCar player = new PlayerCar(Assets.carSprite, Assets.blastImage, 180, 550);
		// Each collidesWith call here follows a paint of the player and the traffic.
		player.paint(g);
		TrafficManager.paintCars(g);
		assertFalse(TrafficManager.collidesWith(player));
		// Car 3 in the lane at x 245 is beside the player at 180, so no hit; car 2 at x 189
		// overlaps it.
		cars()[3].setY(500);
		TrafficManager.paintCars(g);
		assertFalse(TrafficManager.collidesWith(player));
		cars()[2].setY(500);
		TrafficManager.paintCars(g);
		assertTrue(TrafficManager.collidesWith(player));
	}

	@Test
	public void playerCarTiltsWhileSteeringAndStraightens()
	{
		PlayerCar car = new PlayerCar(Assets.carSprite, Assets.blastImage, 180, 550);
		car.moveLeft(6, 0);
		car.moveLeft(6, 0);
		car.moveLeft(6, 0);
		// Three left moves tilt the car to frame 0; two canAccelerate calls still refuse and the
		// third straightens it to frame 2.
		assertEquals(0, car.frame);
		assertFalse(car.canAccelerate());
		assertFalse(car.canAccelerate());
		assertTrue(car.canAccelerate());
		assertEquals(2, car.frame);
		car.moveRight(6, 360);
		car.moveRight(6, 360);
		car.moveRight(6, 360);
		assertEquals(4, car.frame);
		assertFalse(car.canBrake());
		assertFalse(car.canBrake());
		assertTrue(car.canBrake());
		assertEquals(2, car.frame);
	}

	@Test
	public void playerCarBlastEndsOnlyOnceItHasRunThrough()
	{
		PlayerCar car = new PlayerCar(Assets.carSprite, Assets.blastImage, 180, 550);
		car.resetBoost();
		// Thirteen blast draws stay false and leave frame 9; only the fourteenth reports the end.
		for (int i = 0; i < 13; i++)
		{
			assertFalse(car.drawWithBlast(g));
		}
		assertEquals(9, car.frame);
		assertTrue(car.drawWithBlast(g));
	}

	@Test
	public void highScoreStoreFirstLoadWithNoRecordLeavesZeroAndClosesTheStore() throws Exception
	{
		HighScoreStore store = new HighScoreStore();
		store.loadHighScore();
		assertEquals(0, store.getHighScore());
		RecordStore.deleteRecordStore("Speed Rush High Score");
	}
}
