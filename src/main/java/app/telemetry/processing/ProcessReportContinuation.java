/*
 * Holds the state of a suspended processReport call so that it can be resumed. invokeSuspend saves
 * the value it is resumed with and calls BetaSettingsScreenKt.accessProcessReport again, passing
 * outer and this continuation. The label field records progress between resumes.
 */
package app.telemetry.processing;

import java.util.Iterator;

import org.json.JSONException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.solraren.android.internal.core.telemetry.processing.TelemetryManager", f = "TelemetryManager.kt", l = {264,
        265}, m = "processReport")
public final class ProcessReportContinuation extends ContinuationImpl {
    public BetaSettingsScreenKt manager;
    public String name;
    public Iterator iterator;
    public Object result;
    public int label;
    public final BetaSettingsScreenKt outer;

    public ProcessReportContinuation(BetaSettingsScreenKt outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR sets the sign bit while keeping label's lower bits, which lets accessProcessReport
        // tell a resume of this continuation from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return BetaSettingsScreenKt.accessProcessReport(this.outer, null, this);
    }
}
