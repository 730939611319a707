/*
 * Decodes one FIS report payload into station id, report number, code, text, start and end times,
 * and a list of GeoPoints. parse resets most fields and requires version 1 in the high nibble of
 * byte 1. It reads the station id from bytes 2-4, then branches on the high nibble of byte 0: type
 * 8 is a graphical report with area flags, optional times and shape coordinates, and type 2 is a
 * text report. parse returns false on short or unsupported input, possibly with some fields
 * already set. The getters return whatever the last parse left.
 */
package avionics;

import java.util.Arrays;
import java.util.LinkedList;

public class FisReport {

    /**
     * Inner class, so points are only created through a FisReport; for shapes 7 and 8 the third
     * point reuses longitude, latitude and altitude to hold radius, arc and the mg byte instead of
     * a position.
     */
    public class GeoPoint {

        public double longitude;
        public double latitude;
        public double altitude;
    }

    String text;
    String stationId;
    int shapeType;
    int number;
    String startTime;
    String endTime;
    String code;
    LinkedList points;

    /**
     * Multiplies raw counts by a degrees-per-unit step, which is twice as coarse when high is
     * true, then wraps values past 90 or 180 to negative. Example, low step: lat 131072 gives
     * 90.046, which wraps to -89.954.
     */
    private GeoPoint toGeoPoint(int lat, int lng, boolean high) {
        GeoPoint gp = new GeoPoint();
        double a = 0.001373;

        if (!high) {
            a = 0.000687;
        }

        gp.latitude = a * lat;
        gp.longitude = a * lng;
        if (gp.latitude > 90.0) {
            gp.latitude -= 180.0;
        }
        if (gp.longitude > 180.0) {
            gp.longitude -= 360.0;
        }
        return gp;
    }

    /**
     * type selects how many of the four bytes are printed: 1 prints all four, 2 prints only mm, dd
     * and hh, 3 prints only mm and dd, and 0 or any other value gives "". Example: type 1 with 3,
     * 15, 12, 30 gives "03-15T12:30:00Z".
     */
    private static String formatTime(byte mm, byte dd, byte hh, byte mi, int type) {
        switch (type) {
            case 1:
                return String.format("%02d-%02dT%02d:%02d:00Z", mm, dd, hh, mi);
            case 2:
                return String.format("%02dT%02d:%02d:00Z", mm, dd, hh);
            case 3:
                return String.format("%02d:%02d:00Z", mm, dd);
            case 0:
            default:
                return "";

        }
    }

	public boolean parse(final byte[] payload) {
        text = "";
        startTime = "";
        endTime = "";
        // Fresh lists and cleared strings keep points and times from an earlier parse out of this
        // result.
        points = new LinkedList();
        shapeType = -1;
        int i = 0;
        // Five bytes cover the two header bytes and the station id triplet.
        if (payload.length < 5) return false;
        //Report type
        int stationIdType = (payload[0] & 0xF0) >> 4;
        //Version
        int version = (payload[1] & 0xF0) >> 4;

        if (version != 1) {
            return false;
        }
        //Decode station Id
        stationId = TextCodec.decodeTriplet(payload[2],payload[3],payload[4]);
        //Clean stations
        stationId = TextCodec.cleanText(stationId);
        
        switch(stationIdType){
        	case 8:
            // The graphical report body starts at byte 6, so byte 5 is not read.
            if (payload.length < 6) return false;
            byte[] rawReport = Arrays.copyOfRange(payload, 6, payload.length);
            // Bytes 1-2 of the body give a 14-bit report number. Example: 0x41, 0x02 gives (1 <<
            // 8) + 2 = 258.
            if (rawReport.length < 7) return false;
            //obtain notam number
            number = ((rawReport[1] & 0x3F) << 8) + (rawReport[2] & 0xFF);      
            //Flag bit selects the code format
            if ((rawReport[4] & 1) == 0) {
               // numeric report code
                int rawCode = ((rawReport[5] & 0xFF) << 8) + (rawReport[6] & 0xFF);
                // Numeric code from bytes 5-6; the first 7 body bytes are then consumed.
                this.code = Integer.toString(rawCode); 
                rawReport = Arrays.copyOfRange(rawReport, 7, rawReport.length); 
            }else{
               // encoded text notam code
                if (rawReport.length < 14) return false;
                // Three triplets give a 12-character code; the first 14 body bytes are then
                // consumed.
                this.code = TextCodec.decodeTriplet(rawReport[5], rawReport[6], rawReport[7]) + TextCodec.decodeTriplet(rawReport[8], rawReport[9], rawReport[10]) + TextCodec.decodeTriplet(rawReport[11], rawReport[12], rawReport[13]);
                this.code = TextCodec.cleanText(this.code); 
                rawReport = Arrays.copyOfRange(rawReport, 14, rawReport.length);
            }
            if (rawReport.length < 1) return false;
            // Bit 6 of the next byte decides whether a 2-byte or a 5-byte field is skipped.
            if ((rawReport[0] & 64) >> 6 == 0) {
                if (rawReport.length < 2) return false;
                rawReport = Arrays.copyOfRange(rawReport, 2, rawReport.length);
            }else{
                if (rawReport.length < 5) return false;
                rawReport = Arrays.copyOfRange(rawReport, 5, rawReport.length);
            }
            if (rawReport.length < 2) return false;
            //Decode report flags
            int areaDef = (rawReport[0] & 192) >> 6;
            int timeDef = (rawReport[0] & 48) >> 4;
            shapeType = rawReport[0] & 15;
            int countPoint = (rawReport[1] & 63) + 1;
            // areaDef 3 carries start and end times (8 bytes), 2 only an end time, 1 only a start
            // time, 0 none. Each case also drops the two flag bytes.
            switch(areaDef){
                case 3:
                    if (rawReport.length < 10) return false;
                    startTime = formatTime(rawReport[2], rawReport[3], rawReport[4], rawReport[5], timeDef);
                    endTime = formatTime(rawReport[6], rawReport[7], rawReport[8], rawReport[9], timeDef);
                    rawReport = Arrays.copyOfRange(rawReport, 10, rawReport.length);
                    break;
                case 2:
                    if (rawReport.length < 6) return false;
                    endTime = formatTime(rawReport[2], rawReport[3], rawReport[4], rawReport[5], timeDef);
                    this.startTime = "";
                    rawReport = Arrays.copyOfRange(rawReport, 6, rawReport.length); 
                    break;
                case 1:
                    if (rawReport.length < 6) return false;
                    this.startTime = formatTime(rawReport[2], rawReport[3], rawReport[4], rawReport[5], timeDef);
                    this.endTime = "";
                    rawReport = Arrays.copyOfRange(rawReport, 6, rawReport.length); 
                    break;
                case 0:
                    rawReport = Arrays.copyOfRange(rawReport, 2, rawReport.length); 
                    break;
            }
            switch(shapeType){
                 case 3:
                    // Each polygon point takes 6 bytes: a 19-bit longitude, a 19-bit latitude and
                    // a 10-bit altitude.
                    if (rawReport.length < countPoint * 6) return false;
                    for (int idx=0;idx<countPoint;idx++){
                        i = idx * 6;
                        int coordRaw;
                        int altRaw;
                        int lat;
                        int lon;
                        // Longitude uses byte 0, byte 1 and the top 3 bits of byte 2; latitude
                        // uses the low 5 bits of byte 2, byte 3 and the top 6 bits of byte 4.
                        lon = ((rawReport[i] & 255) << 11) + ((rawReport[i + 1] & 255) << 3);
                        lon += (rawReport[i + 2] & 224) >> 5;
                        lat = ((rawReport[i + 2] & 31) << 14) + ((rawReport[i + 3] & 255) << 6);
                        coordRaw = lat + ((rawReport[i + 4] & 252) >> 2);
                        altRaw = ((rawReport[i + 4] & 3) << 8) + (rawReport[i + 5] & 255);
                        GeoPoint gp = toGeoPoint(coordRaw, lon, false);
                        // Altitude counts 100-unit steps; raw 35 gives 3500.
                        gp.altitude = altRaw * 100;
                        this.points.add(gp);
                    }
                    break;
                 case 7:
                 case 8:
                    // Check lenght
                    if (rawReport.length<14) return false;
                    int lonix = ((rawReport[0] & 0xFF) << 10) + ((rawReport[1] & 0xFF) << 2);
                    lonix += (rawReport[2] & 0xC0) >> 6;
                    int latix = ((rawReport[2] & 0x3F) << 12) + ((rawReport[3] & 0xFF) << 4);
                    latix += (rawReport[4] & 0xF0) >> 4;
                    int loniy = ((rawReport[4] & 0x0F) << 14) + ((rawReport[5] & 0xFF) << 6);
                    loniy += (rawReport[6] & 0xFC) >> 2;
                    int latiy = ((rawReport[6] & 0x03) << 16) + ((rawReport[7] & 0xFF) << 8) + (rawReport[8] & 0xFF);
                    int altiMax= ((rawReport[9]  & 0xFE) >> 1); 
                    altiMax*=500;
                    int altiMin=(((rawReport[9]  & 0x01) << 6) + ((rawReport[10] & 0xFC) >> 2));
                    altiMin *= 500;
                    double radius = (rawReport[10] & 0x03) << 7;
                    radius += (rawReport[11] & 0xFE) >> 1;
                    // Example: raw radius 50 gives 10.0.
                    radius *= 0.2;
                    double arc = (rawReport[11] & 0x01) << 8;
                    arc += rawReport[12] & 0xFF;
                    int mg = rawReport[13] & 0xFF;
                    //Point with altitude max
                    GeoPoint gp = toGeoPoint(latix, lonix, true);
                    gp.altitude = altiMax;
                    //Point with altitude min, stored first
                    GeoPoint gpMin = toGeoPoint(latiy, loniy, true);
                    gpMin.altitude = altiMin;
                    // The list ends up as the minimum-altitude point, the maximum-altitude point,
                    // then the radius, arc and mg entry.
                    this.points.add(gpMin);
                    this.points.add(gp);
                    //Add point  radius/angle/mg
                    gp = new GeoPoint();
                    gp.longitude = radius;
                    gp.latitude = arc*0.2;
                    gp.altitude = mg;
                    this.points.add(gp);
                    break;
                 // A single point uses the same 6-byte layout and scaling as one polygon point.
                 case 9:
                    // Check lenght
                    if (rawReport.length<6) return false;
                    int coordyLat;
                    int altiVal;
                    int coordxLon;
                    coordxLon = ((rawReport[0] & 0xFF) << 11) + ((rawReport[1] & 0xFF) << 3);
                    coordxLon += (rawReport[2] & 0xE0) >> 5;
                    coordyLat = ((rawReport[2] & 0x1F) << 14) + ((rawReport[3] & 0xFF) << 6);
                    coordyLat += (rawReport[4] & 0xFC) >> 2;
                    altiVal = ((rawReport[4] & 0x03) << 8) + (rawReport[5] & 0xFF);
                    GeoPoint gp2 = toGeoPoint(coordyLat, coordxLon, false);
                    gp2.altitude = altiVal * 100;
                    this.points.add(gp2);
                    break;
                default:
                    // Unknown shapes fail the parse, although shapeType, times and number are
                    // already set.
                    return false;
            }
            break;
        case 2:
            // Text report: bytes 6-7 give the text length, bytes 8-9 a 14-bit number, and
            // character triplets start at byte 11.
            if (payload.length < 10) return false;
            int textLength = ((payload[6] & 0xFF) << 8) + (payload[7] & 0xFF);
            int remaining = payload.length - textLength;
            if (remaining < 6) return false;
            number = ((payload[8] & 0xFF) << 6) + ((payload[9] & 0xFC) >> 2);
            this.text = "";
            // Reads (textLength - 8) / 3 triplets, rounded up. Example: textLength 14 reads i = 0
            // and 3, giving 8 characters. The remaining >= 6 check keeps index 13 + i inside the
            // payload.
            for (i = 0; i < textLength - 8; i += 3) {
                this.text += TextCodec.decodeTriplet(payload[11 + i], payload[12 + i], payload[13 + i]);
            }
            //Clean-text  
            this.text = TextCodec.cleanText(this.text);
            break;
        default:
        	return false;
        }
        return true;
	}
	
	/**
	 * Null until parse has run at least once.
	 */
	public LinkedList getPoints(){
	    return points;
	}
    
	public String getEndTime(){
	    return endTime;
	}
	
	public String getCode(){
        return code;
    }
	
	public String getStationId(){
        return stationId;
    }
	
	public int getNumber(){
	    return number;
	}

	/**
	 * Empty for shapeType -1 (text reports or a failed early parse) and for any code other than 3,
	 * 7, 8 and 9.
	 */
	public String getShapeName() {
        switch(shapeType){
	    	case 8:
	    		return "prism";
	        case 7:
	    		 return "prism.msl";
	        case 3:
	            return "polygon";
	        case 9:
	            return "point";
	    	default:
	    		return "";
        }
    }
	
	public String getStartTime(){
	    return startTime;
	}
	
	public String getText(){
	    return text;
	}
}
