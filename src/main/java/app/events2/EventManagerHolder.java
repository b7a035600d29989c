package app.events2;

public final class EventManagerHolder {
    public final logging.Logger2 eventSendingManager = new logging.Logger2("EventSendingManager");
}
