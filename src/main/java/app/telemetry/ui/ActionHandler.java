package app.telemetry.ui;

import setup.DownloadCertificateState;

public class ActionHandler implements DownloadCertificateState.RouteTabInfo, uj1.a_2 {

    public static uj1.a_2 create(){
        return new ActionHandler();
    }

    @Override
    public void handle(DownloadCertificateState.Period2 period) {
        period.add(new wj1.a_2());
    }
}
