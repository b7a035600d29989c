/*
 * Collects every line given to onLine, each followed by '\n', into one string that getOutput
 * returns; progress calls are ignored.
 */
package app.log;

public class LineCollector extends BaseLogger {
    public StringBuilder sb;
    public LineCollector(String... strArr) {
        super(strArr);
        this.sb = new StringBuilder();
    }

    @Override
    public void onProgress(int i, int i2) {
    }

    @Override
    public void onLine(int i, String str) {
        this.sb.append(str).append('\n');
    }

    public String getOutput() {
        return this.sb.toString();
    }
}
