/*
 * Holds the menu's state and widgets in static fields and paints the main, help and about screens
 * onto the Graphics that the constructor stores. screenState picks the screen: 0 shows three
 * buttons and an exit icon, while 1 shows the help text and 2 the about text, each with a back
 * icon. The constructor must run before draw, drawLabels or the button methods, because they all
 * use the static graphics and sprites it creates. The race canvas drives it by calling pressButton
 * and releaseButton with codes 18 to 20, and updateTexts rebuilds the score labels from score and
 * highScore.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MenuCanvas extends GameCanvas
{
    private static Graphics graphics;
    private static ButtonSprite startButton;
    private static ButtonSprite helpButton;
    private static ButtonSprite aboutButton;
    public static ButtonSprite pausedDialog;
    private static GameObject exitIcon;
    private static GameObject backIcon;
    /**
     * 0 is the main menu, 1 help, 2 about. draw and drawLabels branch on it, and releaseButton and
     * showMainMenu set it.
     */
    public static int screenState;
    public static int score = 0;
    public static int highScore;
    /**
     * Reused label buffers that updateTexts clears and refills; drawLabels only reads them.
     */
    private static StringBuffer scoreText = new StringBuffer(100);
    private static StringBuffer highScoreText = new StringBuffer(100);
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    public MenuCanvas(Graphics graphics)
    {
        super(false);
        MenuCanvas.graphics = graphics;
        MenuCanvas.screenState = 0;
        startButton = new ButtonSprite(Assets.playButton, 182, 322);
        helpButton = new ButtonSprite(Assets.helpButton, 182, 384);
        aboutButton = new ButtonSprite(Assets.aboutButton, 182, 445);
        // Centred on the canvas and painted by the race loop while the game is paused.
        pausedDialog = new ButtonSprite(Assets.pausedMessage, getWidth() / 2, getHeight() / 2);
        (exitIcon = new GameObject(Assets.exitButton, 313, 593)).initSprite();
        (backIcon = new GameObject(Assets.backButton, 310, 590)).initSprite();
    }

    public static final void draw()
    {
        // The logo is painted on every screen before the content for the current state.
        graphics.drawImage(Assets.gameLogo, 33, 73, Graphics.LEFT | Graphics.TOP);
        if (MenuCanvas.screenState == 0)
        {
            startButton.paint(graphics);
            helpButton.paint(graphics);
            aboutButton.paint(graphics);
            exitIcon.paint(graphics);
        }
        else if (MenuCanvas.screenState == 1)
        {
            // Both text screens are placed relative to the play button image's size around the
            // screen centre, so they move if that image changes size.
            graphics.drawImage(Assets.backTextImage, ScreenSize.halfWidth - (Assets.playButton.getWidth() >> 1), ScreenSize.halfHeight - (Assets.playButton.getHeight() >> 1) - 60, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(Assets.helpText, ScreenSize.halfWidth - (Assets.playButton.getWidth() >> 1) + 50, ScreenSize.halfHeight - (Assets.playButton.getHeight() >> 1) - 40, Graphics.LEFT | Graphics.TOP);
            backIcon.paint(graphics);
        }
        else if (MenuCanvas.screenState == 2)
        {
            graphics.drawImage(Assets.backTextImage, ScreenSize.halfWidth - (Assets.playButton.getWidth() >> 1), ScreenSize.halfHeight - (Assets.playButton.getHeight() >> 1) - 60, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(Assets.aboutText, ScreenSize.halfWidth - (Assets.playButton.getWidth() >> 1) + 10, ScreenSize.halfHeight - (Assets.playButton.getHeight() >> 1) - 40, Graphics.LEFT | Graphics.TOP);
            backIcon.paint(graphics);
        }
    }

    /**
     * Only the main menu shows the labels, in white with the large proportional font. The text
     * comes from the buffers, so updateTexts must have run for the values to be current.
     */
    public static void drawLabels()
    {
        if (MenuCanvas.screenState == 0)
        {
            graphics.setColor(255, 255, 255);
            graphics.setFont(MenuCanvas.font);
            graphics.drawString(scoreText.toString(), ScreenSize.halfWidth - 40, ScreenSize.halfHeight - 100, Graphics.LEFT | Graphics.TOP);
            graphics.drawString(highScoreText.toString(), ScreenSize.halfWidth - 100, ScreenSize.halfHeight - 70, Graphics.LEFT | Graphics.TOP);
        }
    }

    public static final void updateTexts()
    {
        // delete(0, 99) empties a buffer as long as its text is under 99 characters, because
        // StringBuffer clamps the end index to the current length.
        MenuCanvas.scoreText.delete(0, 99);
        MenuCanvas.highScoreText.delete(0, 99);
        MenuCanvas.scoreText.append(new StringBuffer("Score : ").append(MenuCanvas.score).toString());
        MenuCanvas.highScoreText.append(new StringBuffer("High Score : ").append(MenuCanvas.highScore).toString());
    }

    /**
     * Codes 18, 19 and 20 highlight start, help and about; any other code changes nothing.
     */
    public static void pressButton(final int state)
    {
        switch (state)
        {
            case 18:
            {
                startButton.setHighlighted();
                return;
            }
            case 19:
            {
                helpButton.setHighlighted();
                return;
            }
            case 20:
            {
                aboutButton.setHighlighted();
                break;
            }
        }
    }

    /**
     * Each case restores the button's normal look. Help (19) and about (20) also switch
     * screenState to 1 or 2, while start (18) only restores the look and leaves starting the race
     * to the caller.
     */
    public static void releaseButton(final int state)
    {
        switch (state)
        {
            case 18:
            {
                startButton.setNormal();
                return;
            }
            case 19:
            {
                helpButton.setNormal();
                MenuCanvas.screenState = 1;
                return;
            }
            case 20:
            {
                aboutButton.setNormal();
                MenuCanvas.screenState = 2;
                break;
            }
        }
    }

    /**
     * Reached when the back icon on the help or about screen is released.
     */
    public static void showMainMenu()
    {
        MenuCanvas.screenState = 0;
    }
}
