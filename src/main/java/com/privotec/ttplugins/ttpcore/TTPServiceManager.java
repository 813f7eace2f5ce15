package com.privotec.ttplugins.ttpcore;

import java.util.HashMap;

public class TTPServiceManager {

    /** The services the host hands to the plug-ins, each stored under its class. */
    public static class ServiceMap extends HashMap<Class<?>, Object> {
        public <T> T getService(Class<T> serviceClass) {
            return serviceClass.cast(get(serviceClass));
        }
    }
}
