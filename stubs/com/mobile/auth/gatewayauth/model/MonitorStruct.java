// Stand-in for the Aliyun number-auth SDK (native only, not served): the monitor record type the
// app's AuthMonitor names in its native methods. Nothing else uses it.
package com.mobile.auth.gatewayauth.model;

public class MonitorStruct {
}
