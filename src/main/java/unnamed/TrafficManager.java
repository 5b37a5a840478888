/*
 * Runs four traffic lanes from a pool of eight cars. updateCars scrolls each lane's car, paintCars
 * draws them, and collidesWith tests them against the player. When a lane flags its car as out of
 * range, spawnCars moves a car no lane is using to the start or end point. All state is static and
 * set by the constructor, which must run first.
 */
package unnamed;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrafficManager
{
	private static Random random;
	private static Random spawnRandom;
	
	private static int [] laneX;
	private static int startY;
	private static int endY;
	private static int nextCar;
	private static int speedRow = 0;
	
	private static Car [] cars;
	private static int laneSlot0 = 0;
	private static int laneSlot1 = 0;
	private static int laneSlot2 = 0;
	private static int laneSlot3 = 0;
	
	
	/**
	 * reset shuffles this array in place, so later resets start from the shuffled order.
	 */
	private final static int [] laneSpeeds = new int[] { 3, 7, 11, 14 };
	/**
	 * Spawn speeds indexed [random row][lane]. The constructor fills the rows 2 3 4 5, 7 8 9 10,
	 * 12 13 14 15 and 14 15 16 14.
	 */
	private final static int [][] speedGrid = new int[4][4];
	private static TrafficLane [] lanes;
	
	public TrafficManager(Image[] carImages, int screenHeight, int finishLine, int [] laneX, int[] lanePoints)
	{
		/*
		 * laneX is a array with the left X point of each car lane.
		 */
		
		this.laneX = laneX;
		this.startY = lanePoints[0];
		this.endY = lanePoints[1];
		nextCar = 4;
		cars = new Car [8];
		lanes = new TrafficLane [4];
		random = new Random (new Date ().getTime () % 100000);
		spawnRandom = new Random (new Date ().getTime () % 100000);
		
		for (int v = 0; v < 8; v++)
		{
			cars [v] = new Car (carImages [v], 0, 0, 0);
		}
		
		for (int w = 0; w < 4; w++)
		{
			// Each lane's range runs from -130 to finishLine, inclusive.
			lanes [w] = new TrafficLane (w, -130, finishLine);
			cars [w].setX (laneX [w]);
			cars [w].setY (w << 4); //Stagger the starting Y positions
			cars [w].setSpeed (laneSpeeds [spawnRandom.nextInt (4)]);
		}
		
		// These mirror each lane's car index so that spawnCars can find unused cars; cars 4 to 7
		// start idle.
		laneSlot0 = 0;
		laneSlot1 = 1;
		laneSlot2 = 2;
		laneSlot3 = 3;
		
		int start = 2;
		for (int j = 0; j < 4; j++)
		{
			for (int i = 0; i < 4; i++)
			{
				speedGrid [j][i] = start + j;
				// The ++ runs before the test, so start climbs by one per cell and wraps to 11
				// whenever it reaches 14.
				start = ++start >= 14 ? 11 : start;
			}
		}
		
	}
	
	public static void spawnCars(int laneDirection)
	{
		//Navigate through 4 lanes
		for (int lane = 0; lane < 4; lane++)
		{
			//if this current lane is collided
			if (lanes [lane].isCollided ())
			{
				lanes [lane].resetCollided (false);
				final int y; //y car spawn position according to direction
				
				if (laneDirection == 0)
				{
					y = endY;
				}
				else
				{
					y = startY;
				}
				//search for a car not used by any lane
				while ((nextCar == laneSlot0) || (nextCar == laneSlot1) || (nextCar == laneSlot2) || (nextCar == laneSlot3))
				{
					if (nextCar >= 7)
					{
						nextCar = 0;
					}
					else
					{
						nextCar++;
					}
				}
				
				//Update the index
				lanes [lane].setCarIndex (nextCar);
				cars [nextCar].setX (laneX [lane]);
				cars [nextCar].setY (y);
				speedRow = spawnRandom.nextInt (4);
				cars [nextCar].setSpeed (speedGrid [speedRow][lane]); //set random speed
				
				switch (lane)
				{
					case 0:laneSlot0 = nextCar; break;
					case 1:laneSlot1 = nextCar; break;
					case 2:laneSlot2 = nextCar; break;
					case 3:laneSlot3 = nextCar; break;
				}
				
			}
			
		}
		
	}
	
	public final void reset()
	{
		final int [] values = laneSpeeds;
		random.nextInt ();
		for (int m = 0, length = values.length, index; m < length; m++)
		{
			// Fisher-Yates shuffle of the four speeds; the nextInt call before the loop discards
			// one value.
			index = m + random.nextInt (length - m);
			int selected = values [index];
			values [index] = values [m];
			values [m] = selected;
		}
		
		for (int x = 0; x < 4; x++)
		{
			lanes [x].resetCollided (false);
			lanes [x].setCarIndex (x);
			cars [x].setX (laneX [x]);
			cars [x].setY (x << 4);
			// Each of the first four cars returns to its own lane, 16 pixels apart, with a
			// shuffled speed.
			cars [x].setSpeed (laneSpeeds [x]);
		}
		
		laneSlot0 = 0;
		laneSlot1 = 1;
		laneSlot2 = 2;
		laneSlot3 = 3;
		nextCar = 4;
	}
	
	public static void updateCars(int parallaxSpeed)
	{
		for (int i = 0; i < 4; i++)
		{
			final int carIndex = lanes [i].getCarIndex ();
			lanes [i].updateCar (cars [carIndex], parallaxSpeed);
		}
		
	}
	
	public static void paintCars(Graphics g)
	{
		for (int i = 0; i < 4; i++)
		{
			final int carIndex = lanes [i].getCarIndex ();
			cars [carIndex].paint (g);
		}
		
	}
	
	/*
	 * Call this function with the player car
	 * as argument to detect the collision
	 */
	public static boolean collidesWith(PlayerCar playerCar)
	{
		for (int i = 0; i < 4; i++)
		{
			final int carIndex = lanes [i].getCarIndex ();
			if (playerCar.collidesWith (cars [carIndex].getSprite ()))
				return true;
		}
		return false;
	}
	
}
