/*
 * Posts a track's payload to the track server over HTTP. The server's address is the setting
 * serverUrl, which points at this machine unless it is changed. A payload that could not be sent
 * is saved beside the user waypoint file, and retry sends it once more.
 */
package app.waypoint;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//--------------------------------------------------------------------
public abstract class TrackUploader {

	public static String	serverUrl		= "http://localhost:8080/track";
	public static boolean	retryEnabled	= false;

	/**
	 * Throws when the server cannot be reached or does not accept the payload.
	 */
	public static void send(String payload) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(payload.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			int code = connection.getResponseCode();
			if (code / 100 != 2) throw new IOException("track server answered " + code);
		} finally {
			connection.disconnect();
		}
	}

	public static void saveLocally(String payload) {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/User/" + WaypointLoader.appContext.getPackageName() + "/data");
		folder.mkdirs();
		try {
			FileWriter writer = new FileWriter(new File(folder, "track-" + System.currentTimeMillis() + ".txt"));
			try {
				writer.write(payload);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void retry(String payload) {
		try {
			send(payload);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
