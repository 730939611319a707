/*
 * AsyncTask that sends the constructor's payload through TrackUploader on a worker thread. A
 * static fair semaphore makes uploads from all instances run one at a time. If send throws, the
 * payload is saved locally and retried when retryEnabled is set. The arguments passed to execute()
 * are not read.
 */
package app.waypoint;

import android.os.AsyncTask;

import java.util.concurrent.Semaphore;

//-----------------------------------------------------------
public class UploadTask extends AsyncTask <String, Integer, Void> {
	
	private String name;
	String payload;

	public UploadTask(String name, String payload) {
		this.name 		= name;
		this.payload 	= payload;
	}

	/**
	 * Shared by all instances, so a second task waits until the first upload, with its save and
	 * retry, has finished.
	 */
	static Semaphore lock = new Semaphore(1, true);	
	
	
	//-----------------------------------------------------------
	private void upload() {
		
			try {
				lock.acquire();
			    try {
					TrackUploader.send(payload);
			    } 
			    catch (Exception e) {
			    	e.printStackTrace();
			    	
			    	// Saving runs inside the same held permit, so it cannot overlap another task's
			    	// send.
			    	TrackUploader.saveLocally(payload);
			    	
			    	if(TrackUploader.retryEnabled) TrackUploader.retry(payload);
				}
			    finally {
			    	lock.release();
			    }
			} 
			catch(InterruptedException ex) {
			    ex.printStackTrace();
			}
	}	
        
	//-----------------------------------------------------------
	// The system calls this to perform work in a worker thread and
	// delivers it the parameters given to AsyncTask.execute()
	protected Void doInBackground(String... urls) {
		upload();
		return null;
	}

}
