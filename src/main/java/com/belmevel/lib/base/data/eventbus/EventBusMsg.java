package com.belmevel.lib.base.data.eventbus;

/**
 * The app's EventBus message: a type code, a payload and an optional second payload.
 */
public class EventBusMsg {
    public int type;
    public Object msg;
    public Object msg2;

    public EventBusMsg(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public EventBusMsg(int type, Object msg, Object msg2) {
        this(type, msg);
        this.msg2 = msg2;
    }
}
