/*
 * Adds strikethrough parsing to commonmark. create returns a new instance usable as an Extension,
 * and each call to handle adds one more StrikethroughDelimiterProcessor to the Period2 it is
 * given.
 */
package app.telemetry.ui;

import setup.DownloadCertificateState;
import org.commonmark.Extension;
import org.commonmark.ext.gfm.strikethrough.internal.StrikethroughDelimiterProcessor;

public class ActionHandler implements DownloadCertificateState.RouteTabInfo, Extension {

    public static Extension create(){
        return new ActionHandler();
    }

    @Override
    public void handle(DownloadCertificateState.Period2 period) {
        period.add(new StrikethroughDelimiterProcessor());
    }
}
