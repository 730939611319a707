/*
 * Product 8 parses its data as a FisReport; getReport is null before decode or after a failed
 * parse.
 */
package avionics;

public class ReportProduct8 extends TimedMessage {
    
	FisReport report;
    
	public ReportProduct8() {
        super(8);
    }

    @Override
    protected void decode(byte[] data) {
        report= new FisReport();
        if (!report.parse(data)) {
            report = null;
        }
    }

    public FisReport getReport() {
    	return this.report;
    }

}
