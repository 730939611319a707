/*
 * Holds eight speed thresholds for the chosen aircraft type. setType turns a name into the
 * AircraftType enum and then writes all eight static fields from one hard-coded profile. Until
 * setType is called, the fields hold placeholder values 20–90, which match the default branch.
 * Some types share a branch: RV6, RV7 and RV8 share one, and J160 and LSA share another. The
 * thresholds do not rise in field order in every profile. RV8 has speedDive 85 below speedMax 90,
 * and PA28 has speedVa 89 below speedDive 102. Callers must therefore compare the specific fields
 * they need and not assume the values ascend.
 */
package app.waypoint;

//--------------------------------------------------------------------
public abstract class PerformanceProfile {
	
	/**
	 * Records the parsed type; setType assigns it before every switch.
	 */
	static AircraftType		aircraftType    = AircraftType.RV8;
	
	public static int			speedMin  		= 20;
	public static int			speedBest  		= 30;
	public static int			speedCruise 	= 40;
	public static int			speedMax  		= 50;
	public static int			speedDive   	= 60;
	public static int			speedVa  		= 70;
	public static int			speedVne  		= 80;
	public static int			speedTurn  		= 90;
		
	public static void setType(String type) {
		//set airspeed thresholds according to aircraft-type	
		try {
			// valueOf needs the exact constant name. An unknown name throws
			// IllegalArgumentException and null throws NullPointerException; both are caught here
			// and fall back to RV8.
			aircraftType = AircraftType.valueOf(type);
		}
		catch (Exception e) {
			aircraftType = AircraftType.RV8;
		}
		
		// Each branch sets all eight fields, so no value from an earlier type carries over.
		switch(aircraftType){
		// RV6 and RV7 fall through to RV8 and get its values.
		case RV6:  
		case RV7:  
		case RV8:
			speedMin	= 51;
			speedBest	= 56;
			speedCruise	= 72;
			speedMax	= 90;
			speedDive	= 85;
			speedVa		= 120;
			speedVne	= 165;
			speedTurn	= 200;
			break;
		// J160 falls through to LSA and shares its values.
		case J160:
		case LSA:
			speedMin	= 40;
			speedBest	= 45;
			speedCruise	= 65;
			speedMax	= 68;
			speedDive	= 80;
			speedVa		= 90;
			speedVne	= 108;
			speedTurn	= 140;
			break;
		case LGEZ:
			speedMin	= 56;
			speedBest	= 56;
			speedCruise	= 72;
			speedMax	= 90;
			speedDive	= 85;
			speedVa		= 120;
			speedVne	= 161;
			speedTurn	= 200;
			break;
		case M20J:
			speedMin	= 53;
			speedBest	= 53;
			speedCruise	= 66;
			speedMax	= 85;
			speedDive	= 115;
			speedVa		= 120;
			speedVne	= 152;
			speedTurn	= 174;
			break;
		case AZTEC:
			speedMin	= 61;
			speedBest	= 66;
			speedCruise	= 93;
			speedMax	= 102;
			speedDive	= 140;
			speedVa		= 129;
			speedVne	= 172;
			speedTurn	= 216;									
			break;
		case CRUZ:
			speedMin	= 32;
			speedBest	= 39;
			speedCruise	= 56;
			speedMax	= 62;
			speedDive	= 75;
			speedVa		= 88;
			speedVne	= 108;
			speedTurn	= 138;									
			break;
		case CRICRI:
			speedMin	= 39;
			speedBest	= 49;
			speedCruise	= 56;
			speedMax	= 68;
			speedDive	= 70;
			speedVa		= 85;
			speedVne	= 100;
			speedTurn	= 140;									
			break;
		case W10:
			speedMin	= 48;
			speedBest	= 55;
			speedCruise	= 90;
			speedMax	= 104;
			speedDive	= 91;
			speedVa		= 130;
			speedVne	= 155;
			speedTurn	= 174;									
			break;
		case JET:
			speedMin	= 96;
			speedBest	= 120;
			speedCruise	= 180;
			speedMax	= 200;
			speedDive	= 220;
			speedVa		= 250;
			speedVne	= 540;
			speedTurn	= 550;									
			break;
		case HIP:
			speedMin	= 60;
			speedBest	= 70;
			speedCruise	= 76;
			speedMax	= 95;
			speedDive	= 145;
			speedVa		= 160;
			speedVne	= 280;
			speedTurn	= 300;									
			break;
		case ULTRA:
			speedMin	= 20;
			speedBest	= 25;
			speedCruise	= 30;
			speedMax	= 35;
			speedDive	= 30;
			speedVa		= 35;
			speedVne	= 50;
			speedTurn	= 55;									
			break;
		case PA28:
			speedMin	= 49;
			speedBest	= 55;
			speedCruise	= 64;
			speedMax	= 76;
			speedDive	= 102;
			speedVa		= 89;
			speedVne	= 125;
			speedTurn	= 154;									
			break;
		case SPACE:
			speedMin	= 100;
			speedBest	= 150;
			speedCruise	= 4950;
			speedMax	= 4950;
			speedDive	= 5000;
			speedVa		= 5000;
			speedVne	= 6000;
			speedTurn	= 7000;
			break;
		case BALLOON:
			speedMin	= 1;
			speedBest	= 1;
			speedCruise	= 1;
			speedMax	= 1;
			speedDive	= 999;
			speedVa		= 999;
			speedVne	= 2;
			speedTurn	= 50;									
			break;
		// Reached only by enum constants that no case lists; these restore the initial placeholder
		// values.
		default:
			speedMin	= 20;
			speedBest	= 30;
			speedCruise	= 40;
			speedMax	= 50;
			speedDive	= 60;
			speedVa		= 70;
			speedVne	= 80;
			speedTurn	= 90;
			break;
		}
	}	
}
