/*
 * Keeps one high score in an RMS record store, as a single record holding a 4-byte int.
 * loadHighScore reads record 1 into the field and into MenuCanvas.highScore; saveHighScore
 * replaces the whole store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * High score store.
 */

public final class HighScoreStore
{
	private RecordStore recordStore;
	private int highScore = 0; // high score

	/**
	 * Returns the high score.
	 */
	public final int getHighScore()
	{
		return highScore;
	}

	public final void loadHighScore()
	{
		try
		{
			// open record store
			recordStore = RecordStore.openRecordStore( "Speed Rush High Score", true );

			// A new empty store makes getRecord throw. The catch prints the error, and highScore
			// keeps its earlier value, which is 0 at first.
			ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
			DataInputStream dis = new DataInputStream( bais );
			highScore = dis.readInt();
			MenuCanvas.highScore = highScore;

			// show success message
			System.out.println("Retrieved record: 1 Value: "+highScore);

			// release resources
			dis.close();
			bais.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// If opening failed, the exception from closing a null or already closed store is
				// caught here.
				recordStore.closeRecordStore();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Updates and saves the data.
	 */
	public final void saveHighScore( int score )
	{
		try
		{
			try
			{
				// Deleting first makes the single record added below record 1 of a fresh store,
				// where loadHighScore reads it. A missing store only prints a trace.
				RecordStore.deleteRecordStore("Speed Rush High Score");
			}
			catch( RecordStoreNotFoundException ex )
			{
				ex.printStackTrace();
			}
			catch( RecordStoreException ex )
			{
				ex.printStackTrace();
			}

			recordStore = RecordStore.openRecordStore("Speed Rush High Score",true);

			// Set before writing, so a failure below leaves the field holding score although
			// nothing was stored.
			highScore = score;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(highScore);
			dos.flush();

			byte[] b = baos.toByteArray();

			recordStore.addRecord(b,0,b.length);

			dos.close();
			baos.close();
			recordStore.closeRecordStore();
		}
		catch( Exception ex )
		{
			System.out.println( "::updateData::" + ex );
		}
	}
}
