/*
 * Fills one shared static list with waypoints read from GPX-style XML: first from a bundled
 * airport asset, then from a user file on external storage. init must run first to store the
 * context and create the list. Both loaders pass their stream to parseWaypoints, which keeps only
 * entries whose name matches a pattern or that are marked fixed. loadAirports can then prune
 * distant non-fixed airports until at most 600 remain, and the loaded flag is cleared while a load
 * is in progress.
 */
package app.waypoint;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.units.GeoUtils;

abstract public class WaypointLoader {	
	/**
	 * Shared by every load and filled in append order, airports first and user waypoints after,
	 * when driven by WaypointLoadTask.
	 */
	public static ArrayList waypoints;
	public static boolean loaded = false;
	static Context appContext;
	
	/**
	 * Throws if init has not been called, since the list is only created there.
	 */
	public static void clearWaypoints() {
		waypoints.clear();
		loaded = false;
	}
	
	public static void loadAirports(float lat, float lon, boolean range, boolean strict) {
		loaded = false;
    	// Fails fast when init has not run, because both the asset lookup and the list need it.
    	if ((appContext == null || waypoints == null)) throw new NullPointerException();
        try {
        	XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
	        AssetManager res = appContext.getAssets();
	        InputStream waypointInput = res.open("waypoint/airport.gpx.xml");
	        xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	        xmlParser.setInput(waypointInput, null);
	        
	        // Strict mode admits only four uppercase letters. The loose pattern's range runs from
	        // '0' to 'Z', so digits, uppercase letters and the few symbols between them pass, in
	        // names of three or four characters.
	        if (strict) {
	        	parseWaypoints(xmlParser, "^[A-Z]{4}$");
	        } else {
	        	parseWaypoints(xmlParser, "^[0-Z]{3,4}$");
	        }
	        waypointInput.close();
        	loaded = true;
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
        
        if (range) {
	        // shrink the search distance until no more than rangeMax waypoints remain
	        ArrayList all = waypoints;
	        int rangeMax = 600;
	        float dist = 5400.0f;
	        while (all.size() > rangeMax) {
	        	// Walks backwards so removals do not shift the indices still to be visited.
	        	for (int n = all.size() - 1; n >= 0; n--) {
	        		Waypoint wp = (Waypoint) all.get(n);
	        		float pDist = GeoUtils.planarDistance(lat, lon, wp.latitude, wp.longitude);
	        		// Fixed waypoints are never pruned, however far away they are.
	        		if (pDist > dist && !wp.fixed) {
	        			waypoints.remove(n);
	        		}
	        	}
	        	// Each pass shrinks the radius by 7.8%, so 5400 becomes about 4978.8 after the
	        	// first pass, and the next pass prunes against that.
	        	dist *= 0.922;
	        }
	        Log.v("kwik", "ranged: " + (int) dist + " airports: " + waypoints.size());
        }
	}
	
	public static void loadUserWaypoints(float lat, float lon, boolean range) {
		// create user waypoint file if not available
        File userFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
        		                 "/User/" + appContext.getPackageName() + "/data");
        // Creates the User/<package>/data folder chain under external storage, and the file name
        // is then appended to it.
        userFile.mkdirs();
        userFile = new File(userFile, "user.gpx.xml");
        try {
		  // The file is seeded only on first run. After that, user edits are kept and simply
		  // parsed.
		  if (!userFile.exists()) {
	            FileWriter writer = new FileWriter(userFile);
	            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n" +
	            		     "<!-- Notes:                                              -->\n" +
	            		     "<!-- Elevation <ele> in in feet amsl                     -->\n" +
	            		     "<!-- Fixed <fixed> if TRUE the waypoint is always loaded -->\n\n" +
	            		     "<gpx>\n" +
	            		     "  <wpt lat=\"0.000000\" lon=\"0.000000\">\n" +
	            		     "    <ele>0</ele>\n" +
	            		     "    <magvar>5</magvar>\n" +
	            		     "    <name>0000</name>\n" +
	            		     "    <desc>User Waypoint 1,ZZ</desc>\n" +
	            		     "    <fixed>TRUE</fixed>\n" +
	            		     "  </wpt>\n" +
	            		     "</gpx>");
	            writer.close();
	            Log.v("kwik", "Writing to file " + "user.gpx.xml" + " completed...");
	            // copy internal default user waypoint file to external
	            InputStream in = appContext.getAssets().open("waypoint/user.gpx.xml");
	            try {
		            // Opened in append mode, so the bundled asset's contents follow the template
		            // just written instead of replacing it.
		            FileOutputStream out = new FileOutputStream(userFile, true);                
		            byte[] buf = new byte[1024];
		            int len;
		            try {
						while ((len = in.read(buf)) > 0){
						  out.write(buf, 0, len);
						}
					} finally {
						out.close();
					}
	            } finally {
					in.close();
	            }
        }
        } catch (Exception e1) { e1.printStackTrace(); }
        
        loaded = false;
    	if ((appContext == null || waypoints == null)) throw new NullPointerException();
        try {
        	XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
	        FileInputStream waypointInput = new FileInputStream(userFile);
	        xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	        xmlParser.setInput(waypointInput, null);
	        
        	// User names may be one to four characters, looser than either airport pattern.
        	parseWaypoints(xmlParser, "^[0-Z]{1,4}$");
	        waypointInput.close();
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
        
        // Set even if parsing failed, because exceptions above are only printed.
        loaded = true;
	}
	
	private static void parseWaypoints(XmlPullParser xmlParser, String format) throws XmlPullParserException, IOException {
        Waypoint wp = null;
        int nLoaded = 0;
 
        int eventType = xmlParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
        	String name = null;
        	
        	switch (eventType){
        		case XmlPullParser.START_DOCUMENT:        			
        			break;
        		case XmlPullParser.START_TAG:
        			name = xmlParser.getName();
		            if (name.equals("wpt")){
		            	wp = new Waypoint();
		                // read attribute of a waypoint
		                if (xmlParser.getAttributeCount() == 2) {
		                	// Latitude and longitude are read by position, first and second
		                	// attribute, and only when exactly two are present. Otherwise they
		                	// keep their defaults.
		                	wp.latitude = Float.valueOf(xmlParser.getAttributeValue(0));
		                	wp.longitude = Float.valueOf(xmlParser.getAttributeValue(1));
		                }
		            } else if (wp != null) {
			            if (name.equals("ele")){
			                wp.altitude = Float.valueOf(xmlParser.nextText());
			            }
			            if (name.equals("name")){
			               	wp.name = xmlParser.nextText();
			            } else if (name.equals("desc")){
			            	wp.description = stripAccents(xmlParser.nextText());
			            } else if (name.equals("fixed")){
			            	// Boolean.valueOf ignores case, so "TRUE" marks the waypoint fixed and
			            	// any other text leaves it unfixed.
			            	wp.fixed = Boolean.valueOf(xmlParser.nextText());
			            }
		            }
		            break;
		        case XmlPullParser.END_TAG:
		            name = xmlParser.getName();
		            // A waypoint is kept when its name matches the given pattern or when it is
		            // fixed. The name is then passed through StringUtils.fitLength with 4 before
		            // being stored.
		            if (wp != null && name.equalsIgnoreCase("wpt") && (wp.name.matches(format) || wp.fixed)){
		            	wp.name = StringUtils.fitLength(wp.name, 4);
		                waypoints.add(wp);
		                nLoaded++;
		            }
		            break;
        	}
        	 eventType = xmlParser.next();
        }
        Log.v("kwik", "parsed: " + nLoaded + " airports: " + waypoints.size());
	}
	
	public static void init(Context context) {
		appContext = context;
		waypoints = new ArrayList();
	}
	
	public static String stripAccents(String s) {
        // NFD splits accented letters into a base letter plus combining marks, so "é" becomes "e"
        // followed by a combining acute accent, and the next step drops the mark.
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(s).replaceAll("");

        return s;
    }
}
