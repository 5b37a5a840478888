package unnamed;

final class TrafficLane
{
	private boolean collided = false;
	private int laneLeft;
	private int laneMin;
	private int laneMax;
	
	public TrafficLane(int left, int topLimit, int bottomLimit)
	{
		laneLeft = left;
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
	
	public final void setLaneLeft(int left)
	{
		laneLeft = left;
	}
	
	public final int getLaneLeft()
	{
		return laneLeft;
	}
	
	public final void updateCar(Car car, int parallaxSpeed)
	{
		if (car.getY2 () >= laneMin && car.getY2 () <= laneMax)
			car.moveUp (parallaxSpeed);
		else
			collided = true;
	}
	
}
