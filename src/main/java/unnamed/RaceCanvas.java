/*
 * Runs the game on one canvas, with a background thread looping about every 16 ms. Each pass turns
 * touch actions into speed, gear and steering changes, advances the traffic, and paints the splash
 * screens, the menu or the race. Touch callbacks only record a numeric action code per pointer in
 * pointerActions, and lifting a finger turns a press code into a release code. The run loop reads
 * these codes and clears some, so input and game logic meet only through that array and the static
 * flags. inGame, paused and gameOver decide what the loop processes and draws. After a crash the
 * loop plays the blast, stores the distance as score and possibly high score, and returns to the
 * menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import alretix.game.Speed_Rush;

public final class RaceCanvas extends GameCanvas implements Runnable
{
    private static Speed_Rush game;
    private static Assets assets;
    private static Graphics graphics;
    private static int frameTick = 0;
    /**
     * Vertical offset of the scrolling background. It grows by speed each frame and wraps to 0 at
     * the screen height.
     */
    private static int scrollY = 0;
    /**
     * Pixels per frame for the background and traffic. It ranges from 0 to 22, because
     * accelerating adds 2 only while speed is below 21.
     */
    private static int speed;
    /**
     * Score of the current race. It rises while accelerating, and while coasting above speed 4.
     */
    private static int distance;
    /**
     * 1 while accelerate is held and 0 after braking or releasing; it is passed to
     * TrafficManager.spawnCars.
     */
    private static int throttle = 0;
    private static int lastScore = 0;
    private static boolean gameOver;
    /**
     * Set once a finished race's score is stored. It blocks collision checks until the next start
     * from the menu clears it.
     */
    private static boolean scoreSaved = false;
    /**
     * Set after the post-crash reset has run so the blast is not handled again; the next start
     * clears it when a score was saved.
     */
    private static boolean restarted;
    private static boolean splash1Shown = false;
    private static boolean splash2Shown = false;
    private static boolean inGame = false;
    public static boolean paused = false;
    /**
     * Frames held toward the next speed step. Accelerating counts it up to 8 before adding speed,
     * and coasting counts it down to 0 before removing speed.
     */
    private static int gearCounter = 0;
    private static PlayerCar player;
    private static TrafficManager road;
    /**
     * X offsets of the four lanes; the constructor finishes them by adding car widths.
     */
    private static int[] laneOffsets = new int[] { 5, 5, 5, 5 };
    /**
     * Vertical range passed to TrafficManager, extending 120 pixels above and below the screen.
     */
    private int[] laneBounds;
    private static int pointerX;
    private static int pointerY;
    // Action code per pointer; press codes are turned into release codes in pointerReleased
    private static int[] pointerActions = new int[2];
    private static HighScoreStore records;
    /**
     * Size of a control button image, used only for the pause hit box.
     */
    private static int buttonHeight;
    private static int buttonWidth;

    /**
     * Resets every static field, because statics keep their values across instances, and then
     * builds the shared objects in dependency order.
     */
    public RaceCanvas(Speed_Rush alreTix)
    {
        super(false);
        setFullScreenMode(true);
        laneBounds = new int[] { -120, getHeight() + 120 };
        game = alreTix;
        graphics = getGraphics();
        frameTick = 0;
        scrollY = 0;
        speed = 4;
        distance = 0;
        throttle = 0;
        lastScore = 0;
        scoreSaved = false;
        splash1Shown = false;
        gameOver = false;
        splash2Shown = false;
        inGame = false;
        restarted = false;
        // Assets is built first because MenuCanvas, the lane offsets, the player and the traffic
        // all read its images or sizes.
        assets = new Assets(getWidth(), getHeight());
        new MenuCanvas(graphics);
        new ScreenSize(getWidth(), getHeight());
        records = new HighScoreStore();
        records.loadHighScore();
        // The menu labels are rebuilt once the high score store has loaded.
        MenuCanvas.updateTexts();
        // Each lane adds k scaled car widths plus 16 to the base of 5. With a scaled width of 40
        // the lanes sit at 61, 101, 141 and 181.
        laneOffsets[0] += Assets.carScaledWidth + 16;
        laneOffsets[1] += 2 * Assets.carScaledWidth + 16;
        laneOffsets[2] += 3 * Assets.carScaledWidth + 16;
        laneOffsets[3] += 4 * Assets.carScaledWidth + 16;
        player = new PlayerCar(Assets.carSprite, Assets.blastImage, getWidth() / 2, getHeight() - 90);
        new ScoreDisplay(Assets.scorePanelImage, 0, 0);
        // Cars move between 130 pixels above the screen and 130 below it.
        road = new TrafficManager(Assets.carImages, -130, getHeight() + 130, laneOffsets, laneBounds);
        buttonHeight = Assets.controlButtons[2].getHeight();
        buttonWidth = Assets.controlButtons[2].getWidth();
    }

    /**
     * Hiding the canvas during a race pauses it, and hiding it on the menu changes nothing.
     * showNotify does not resume play; only the play icon does.
     */
    public final void hideNotify()
    {
        if (inGame)
        {
            paused = true;
        }
    }

    public final void showNotify()
    {
    }

    /**
     * The loop in run never exits, so this should be called once.
     */
    public final void startThread()
    {
        Thread animation = new Thread(this);
        animation.start();
    }

    public final void run()
    {
        final long sleepInterval = 16L;
        long lastFrameTime = 0L;
        while (true)
        {
            long now = System.currentTimeMillis();
            // Aims for 16 ms between frame starts. For example, if the previous pass began at 1000
            // and this one reads 1010, it sleeps 6 ms; an overrun still sleeps at least 1 ms.
            long delay = lastFrameTime + sleepInterval - now;
            if (delay < 1L)
            {
                delay = 1L;
            }
            try
            {
                Thread.sleep(delay);
            }
            catch (InterruptedException e)
            {
            }
            // Input and motion are skipped while a crash is being shown, which freezes the traffic
            // during the blast.
            if (!gameOver)
            {
                if (!gameOver && !paused)
                {
                    scrollY += speed;
                }
                // Wrapping keeps scrollY in [0, screenHeight), so the two background copies drawn
                // later always cover the screen.
                if (scrollY >= ScreenSize.screenHeight)
                {
                    scrollY = 0;
                }
                // Scans both pointer slots. An action that leaves with break skips the traffic
                // update this frame, while actions handled inside the switch continue to the next
                // slot.
                for (int i = 0; ; ++i)
                {
                    // Traffic only advances when no action ended the scan early
                    if (i >= 2)
                    {
                        TrafficManager.updateCars(speed);
                        TrafficManager.spawnCars(throttle);
                        break;
                    }
                    if (!inGame)
                    {
                        // Code 12 is a released play button, which starts the race. If a previous
                        // race's score was saved, the traffic and flags are reset and stale
                        // pointer codes cleared, so an old code cannot act in the new race.
                        if (pointerActions[i] == 12)
                        {
                            inGame = true;
                            MenuCanvas.releaseButton(18);
                            if (scoreSaved)
                            {
                                scoreSaved = false;
                                restarted = false;
                                road.reset();
                                for (int k = 0; k < 2; ++k)
                                {
                                    pointerActions[k] = 0;
                                }
                            }
                            break;
                        }
                        // Code 11 is the play button held down; it highlights the button and
                        // resets the traffic.
                        if (pointerActions[i] == 11)
                        {
                            MenuCanvas.pressButton(18);
                            road.reset();
                            break;
                        }
                        // Codes 15/16 and 13/14 are the press and release of help and about, with
                        // each release switching the menu screen. Code 17 is the back icon.
                        if (pointerActions[i] == 15)
                        {
                            MenuCanvas.pressButton(19);
                            break;
                        }
                        if (pointerActions[i] == 16)
                        {
                            MenuCanvas.releaseButton(19);
                            break;
                        }
                        if (pointerActions[i] == 13)
                        {
                            MenuCanvas.pressButton(20);
                            break;
                        }
                        if (pointerActions[i] == 14)
                        {
                            MenuCanvas.releaseButton(20);
                            break;
                        }
                        if (pointerActions[i] == 17)
                        {
                            MenuCanvas.showMainMenu();
                            break;
                        }
                    }
                    // Code 9 pauses the game. Every paused frame then breaks at the next check, so
                    // the car and traffic stop until pointerReleased clears paused.
                    if (pointerActions[i] == 9)
                    {
                        paused = true;
                        break;
                    }
                    if (paused)
                    {
                        break;
                    }
                    switch (pointerActions[i])
                    {
                        // Accelerate held: every ninth frame adds 2 to speed while it is below 21,
                        // so from 4 it climbs 6, 8, ... up to 22. Distance gains speed/4 + 1 per
                        // frame, for example 3 at speed 10.
                        case 1:
                        {
                            if (gearCounter < 8)
                            {
                                ++gearCounter;
                            }
                            else
                            {
                                if (speed < 21)
                                {
                                    speed += 2;
                                }
                                gearCounter = 0;
                            }
                            throttle = 1;
                            distance += (speed >> 2) + 1;
                            break;
                        }
                        // Brake held: each frame drops speed by 2 down to 4, and the next frame
                        // drops it to 0, for example 8, 6, 4, 0.
                        case 2:
                        {
                            if (speed > 4)
                            {
                                speed -= 2;
                            }
                            else
                            {
                                speed = 0;
                            }
                            throttle = 0;
                            break;
                        }
                        case 3:
                        {
                            // Steering moves 6 pixels per frame. The second argument is built from
                            // the scaled car width and half the player's width, and the right-hand
                            // value mirrors it from the screen edge.
                            player.moveLeft(6, Assets.carScaledWidth + (PlayerCar.carWidth >> 1) + 2);
                            break;
                        }
                        case 4:
                        {
                            player.moveRight(6, ScreenSize.screenWidth - Assets.carScaledWidth - (PlayerCar.carWidth >> 1) - 2);
                            break;
                        }
                        case 5:
                        {
                            // Code 5 follows a released accelerate and repeats every frame.
                            // gearCounter counts down, then speed drops by 2 above 7 or by 1
                            // otherwise and the counter restarts at 7, so the car coasts down to 4
                            // and no lower, for example 8, 6, 5, 4.
                            if (gearCounter > 0)
                            {
                                --gearCounter;
                            }
                            else
                            {
                                if (speed > 4)
                                {
                                    if (speed > 7)
                                    {
                                        speed -= 2;
                                    }
                                    else
                                    {
                                        --speed;
                                    }
                                }
                                gearCounter = 7;
                            }
                            throttle = 0;
                            if (speed > 4)
                            {
                                distance += (speed >> 2) + 1;
                            }
                            break;
                        }
                        case 6:
                        {
                            // Code 6 follows a released brake: a stopped car restarts at 4, so
                            // lifting off the brake never leaves it stationary.
                            if (speed == 0)
                            {
                                speed = 4;
                            }
                            gearCounter = 0;
                            break;
                        }
                        case 7:
                        case 8:
                        {
                            // Codes 7 and 8 follow released steering. A slot is cleared to 0 once
                            // the matching PlayerCar check returns true; otherwise it is tried
                            // again next frame.
                            if (pointerActions[i] == 7 && player.canAccelerate())
                            {
                                pointerActions[i] = 0;
                                break;
                            }
                            if (pointerActions[i] == 8 && player.canBrake())
                            {
                                pointerActions[i] = 0;
                                break;
                            }
                            break;
                        }
                    }
                }
            }
            // Each splash image holds the screen for 4 s on the loop thread, one per pass, before
            // normal frames are drawn.
            if (!splash1Shown)
            {
                graphics.drawImage(Assets.logoImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                flushGraphics();
                try
                {
                    Thread.sleep(4000L);
                }
                catch (Exception e)
                {
                }
                splash1Shown = true;
            }
            else if (!splash2Shown)
            {
                graphics.drawImage(Assets.splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                flushGraphics();
                try
                {
                    Thread.sleep(4000L);
                }
                catch (Exception e)
                {
                }
                splash2Shown = true;
            }
            else
            {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);
                // The background is drawn twice, at scrollY and one screen height above, so it
                // tiles while scrolling.
                graphics.drawImage(Assets.tileBackImage, 0, scrollY, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(Assets.tileBackImage, 0, scrollY - ScreenSize.screenHeight, Graphics.LEFT | Graphics.TOP);
                if (!inGame)
                {
                    MenuCanvas.draw();
                    MenuCanvas.drawLabels();
                }
                else
                {
                    // The controls and pause icon are hidden while paused, and the pause overlay
                    // below draws a play icon in the same place.
                    if (!paused)
                    {
                        graphics.drawImage(Assets.controlButtons[0], 15, 443, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(Assets.controlButtons[1], 15, 510, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(Assets.controlButtons[2], 311, 443, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(Assets.controlButtons[3], 311, 510, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(Assets.pauseImage, 313, 593, Graphics.LEFT | Graphics.TOP);
                    }
                    player.paint(graphics);
                    TrafficManager.paintCars(graphics);
                    if (gameOver && !restarted)
                    {
                        // After a crash the blast plays until drawWithBlast returns true. The car
                        // and speed are then reset, and the distance replaces the stored high
                        // score if larger and becomes the menu score. The game then returns to the
                        // menu with the pointer codes cleared.
                        if (player.drawWithBlast(graphics))
                        {
                            player.setX(ScreenSize.halfWidth);
                            player.setY(ScreenSize.screenHeight - 90);
                            player.setBoost(2);
                            speed = 4;
                            gearCounter = 0;
                            int hs = records.getHighScore();
                            if (hs < distance)
                            {
                                records.saveHighScore(distance);
                                MenuCanvas.highScore = distance;
                            }
                            MenuCanvas.score = distance;
                            lastScore = distance;
                            scoreSaved = true;
                            distance = 0;
                            gameOver = false;
                            inGame = false;
                            restarted = true;
                            MenuCanvas.updateTexts();
                            for (int j = 0; j < 2; ++j)
                            {
                                pointerActions[j] = 0;
                            }
                        }
                    }
                    ScoreDisplay.drawScore(graphics, distance);
                    // Collision is checked after painting and only until a finished race is saved.
                    // A hit sets gameOver, which stops input and motion on the following frames.
                    if (!scoreSaved && TrafficManager.collidesWith(player))
                    {
                        player.resetBoost();
                        gameOver = true;
                    }
                    if (paused)
                    {
                        graphics.drawImage(Assets.pauseBack, 0, 0, Graphics.LEFT | Graphics.TOP);
                        MenuCanvas.pausedDialog.paint(graphics);
                        graphics.drawImage(Assets.playIcon, 313, 593, Graphics.LEFT | Graphics.TOP);
                    }
                }
                flushGraphics();
            }
            // This pass's start time becomes the reference for the next delay.
            lastFrameTime = now;
        }
    }

    /**
     * Maps a touch to an action code for its pointer slot, using fixed pixel boxes that match
     * where the buttons are drawn. For example, the menu buttons' box spans x 118 to 246, centred
     * on their x of 182. A later matching box overwrites an earlier one, and the main menu's exit
     * box calls exitApp directly.
     */
    protected final void pointerPressed(int x, int y)
    {
        int idx = getPointerIndex();
        pointerX = x;
        pointerY = y;
        if (!inGame)
        {
            if (MenuCanvas.screenState == 0)
            {
                if (pointerX > 118 && pointerX < 246 && pointerY > 301 && pointerY < 348)
                {
                    pointerActions[idx] = 11;
                }
                if (pointerX > 118 && pointerX < 246 && pointerY > 363 && pointerY < 410)
                {
                    pointerActions[idx] = 15;
                }
                if (pointerX > 118 && pointerX < 246 && pointerY > 424 && pointerY < 471)
                {
                    pointerActions[idx] = 13;
                }
                if (pointerX > 303 && pointerX < 355 && pointerY > 580 && pointerY < 632)
                {
                    game.exitApp();
                }
            }
            if (MenuCanvas.screenState == 1 || MenuCanvas.screenState == 2)
            {
                if (pointerX > 303 && pointerX < 355 && pointerY > 580 && pointerY < 632)
                {
                    pointerActions[idx] = 17;
                }
            }
        }
        else
        {
            // While paused, only the play icon box at the pause icon's position registers, as code
            // 10.
            if (paused && pointerX > 303 && pointerX < 355 && pointerY > 580 && pointerY < 632)
            {
                pointerActions[idx] = 10;
            }
            if (!paused)
            {
                if (pointerX > 5 && pointerX < 58 && pointerY > 433 && pointerY < 491)
                {
                    pointerActions[idx] = 3;
                }
                if (pointerX > 5 && pointerX < 58 && pointerY > 500 && pointerY < 553)
                {
                    pointerActions[idx] = 4;
                }
                if (pointerX > 301 && pointerX < 356 && pointerY > 433 && pointerY < 494)
                {
                    pointerActions[idx] = 1;
                }
                if (pointerX > 301 && pointerX < 356 && pointerY > 500 && pointerY < 557)
                {
                    pointerActions[idx] = 2;
                }
                // The pause box is measured from the screen's bottom-right corner and the control
                // button size, not from fixed pixels.
                if (pointerX > ScreenSize.screenWidth - buttonWidth - 6 && pointerX < ScreenSize.screenWidth && pointerY > ScreenSize.screenHeight - 50 && pointerY < ScreenSize.screenHeight - 10 + buttonHeight)
                {
                    pointerActions[idx] = 9;
                }
            }
        }
    }

    /**
     * Turns a press code into its release code so run can act on the release: 11 to 12, 15 to 16
     * and 13 to 14 on the menu, and 1 to 5, 2 to 6, 3 to 7 and 4 to 8 in a race. Codes without a
     * release form, such as 9 or 17, stay as they are.
     */
    protected final void pointerReleased(int x, int y)
    {
        int id = getPointerIndex();
        if (!inGame)
        {
            if (pointerActions[id] == 11)
            {
                pointerActions[id] = 12;
                return;
            }
            if (pointerActions[id] == 15)
            {
                pointerActions[id] = 16;
                return;
            }
            if (pointerActions[id] == 13)
            {
                pointerActions[id] = 14;
            }
            return;
        }
        // Lifting the play icon (code 10) resumes the game. The slot keeps 10, which run ignores.
        if (paused)
        {
            for (int i = 0; i < 2; ++i)
            {
                if (pointerActions[id] == 10)
                {
                    paused = false;
                }
            }
        }
        if (!paused)
        {
            for (int j = 0; j < 2; ++j)
            {
                switch (pointerActions[id])
                {
                    case 1:
                    {
                        pointerActions[id] = 5;
                        break;
                    }
                    case 2:
                    {
                        pointerActions[id] = 6;
                        break;
                    }
                    case 3:
                    {
                        pointerActions[id] = 7;
                        break;
                    }
                    case 4:
                    {
                        pointerActions[id] = 8;
                        break;
                    }
                }
            }
        }
    }

    // Index of the touching pointer on Nokia multi-touch devices, 0 otherwise
    private static int getPointerIndex()
    {
        String multiPointerProp = System.getProperty("com.nokia.pointer.number");
        int index = 0;
        if (multiPointerProp != null)
        {
            // Integer.parseInt throws NumberFormatException if the property is not a decimal
            // integer.
            index = Integer.parseInt(multiPointerProp);
        }
        return index;
    }
}
