/*
 * MIDlet entry point: builds one shared race canvas, then on each start shows it and starts its
 * thread. Pausing only raises the canvas's static paused flag.
 */
package alretix.game;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.RaceCanvas;

public class Speed_Rush extends MIDlet 
{
    private static RaceCanvas canvas;
    
    public Speed_Rush() 
	{        
            canvas = new RaceCanvas(this);
	}
    
    public void startApp() 
	{
            Display display = Display.getDisplay(this);
				try
				{
					// Device light control may be unsupported; any exception is dropped so startup
					// still reaches the canvas.
					DeviceControl.setLights(0, 100);
				}
				catch (Exception e)
				{}
				
            display.setCurrent(canvas);
            canvas.startThread();
	}
    
    public void pauseApp() 
	{
            RaceCanvas.paused = true;
	}
    public void destroyApp(boolean unconditional) 
	{}
    
    public final void exitApp()
	{
            destroyApp(false);
            notifyDestroyed();
	}
	
}
