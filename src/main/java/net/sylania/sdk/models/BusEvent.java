package net.sylania.sdk.models;

import net.sylania.sdk.backend.Finals;

/**
 * Event posted on the Otto bus. Subscribers switch on the request type, so a posted event needs
 * one; the no-arg form only carries an ok flag as a task result. The result is handed back as
 * stored (the same object).
 */
public class BusEvent {
    private Finals.RequestType requestType;
    private Object result;
    private boolean ok;

    public BusEvent() {
    }

    public BusEvent(Finals.RequestType requestType) {
        this.requestType = requestType;
    }

    public Finals.RequestType getRequestType() {
        return requestType;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
