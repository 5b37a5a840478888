/*
 * Traffic car anchored at its top-left corner. moveUp raises it by speed minus scroll, e.g. speed
 * 7 with scroll 10 lowers it 3.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Car extends GameObject
{
	private int speed = 0;
	
	public Car(Image image, int left, int top, int decrement)
	{
		super(image, 0, 0);
		initSprite();
	}
	
	public final void setSpeed(int s)
	{
		speed = s;
	}
	
	public final void moveUp(int parallaxSpeed)
	{
		y -= speed - parallaxSpeed;
	}
	
}
