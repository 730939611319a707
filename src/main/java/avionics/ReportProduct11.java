/*
 * Product 11 parses its data as a FisReport; getReport returns null before decode and whenever
 * parsing fails.
 */
package avionics;

public class ReportProduct11 extends TimedMessage {

    FisReport report;

    public ReportProduct11() {
        super(11);
    }

    @Override
    protected void decode(byte[] data) {
        report = new FisReport();
        if (!report.parse(data)) {
            report = null;
        }
    }

    public FisReport getReport() {
        return this.report;
    }

}
