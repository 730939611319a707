/*
 * Product 12 parses its data as a FisReport; getReport returns null before decode and whenever
 * that parse fails.
 */
package avionics;

public class ReportProduct12 extends TimedMessage {

    FisReport report;

    public ReportProduct12() {
        super(12);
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
