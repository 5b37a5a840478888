/*
 * One traffic lane. It records which car index it carries and moves that car only while its y lies
 * in the inclusive lane range. Once the car is outside, collided is set and stays set until
 * resetCollided clears it, whatever its argument.
 */
package unnamed;

final class TrafficLane
{
	private boolean collided = false;
	private int carIndex;
	private int laneMin;
	private int laneMax;
	
	public TrafficLane(int index, int topLimit, int bottomLimit)
	{
		carIndex = index;
		laneMin = topLimit;
		laneMax = bottomLimit;
	}
	
	public final boolean isCollided()
	{
		return collided;
	}
	
	public final void resetCollided(boolean r)
	{
		collided = false;
	}
	
	public final void setCarIndex(int index)
	{
		carIndex = index;
	}
	
	public final int getCarIndex()
	{
		return carIndex;
	}
	
	public final void updateCar(Car car, int parallaxSpeed)
	{
		if (car.getY () >= laneMin && car.getY () <= laneMax)
			car.moveUp (parallaxSpeed);
		else
			collided = true;
	}
	
}
