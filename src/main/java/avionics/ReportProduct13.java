/*
 * Product 13 parses its data as a FisReport; getReport is null before decode or after a failed
 * parse.
 */
package avionics;

public class ReportProduct13 extends TimedMessage {
	
	FisReport report;
	
	public ReportProduct13() {
		super(13);
	}

	@Override
	protected void decode(final byte[] data) {
		report = new FisReport();
        if (!report.parse(data)) {
            report = null;
        }
	}
	
	public FisReport getReport() {
	      return this.report;
	 }

}
