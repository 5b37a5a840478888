/*
 * Player car as a strip of 52x80 frames starting at frame 2. Steering left lowers the frame toward
 * 0 and steering right raises it toward 4; canAccelerate and canBrake step back toward 2 and
 * return true once there. resetBoost jumps to frame 5, and drawWithBlast then plays the explosion
 * over the car, raising its frame up to 9.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerCar extends AnimatedSprite
{
	private BlastSprite carBlast;
	public static int carWidth;
	
	public PlayerCar(Image carImage,Image blastImage, int posx, int posy)
	{
		super(carImage, posx, posy, 9, 52, 80, 2 );
		
		carBlast = new BlastSprite(blastImage,posx,posy);
		initSprite();
		
		carWidth = sprite.getWidth();
	}
	
	public final void setBoost(int boost)
	{
		frame = 2;
	}
	
	public final void moveLeft(int speed,int maxLeft)
	{
		if(x > maxLeft)
		x -= 6;
		
		if(frame > 0)
				frame--;
	}
	
	public final void moveRight(int speed, int maxRight)
	{
		if(x < maxRight)
		x += 6;
		
		if(frame < 4)
			frame++;
	}
	
	public final boolean canAccelerate()
	{
		if(frame < 2)
		{
			frame++;
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public final boolean canBrake()
	{
		if(frame > 2)
		{
			frame--;
			return false;
		}
		return true;
	}
	
	public final void resetBoost()
	{
		frame = 5;
	}
	
	public final boolean collidesWith(Sprite rhs)
	{
		if(sprite.collidesWith(rhs,true))
			return true;
		return false;
	}
	
	public final boolean drawWithBlast(Graphics g)
	{
		carBlast.setX(x);
		carBlast.setY(y);
		if(!carBlast.advanceFrame())
		{
			carBlast.paint(g);
			if(frame < maxFrame)
				frame++;
			return false;
		}
		return true;
	}
}
