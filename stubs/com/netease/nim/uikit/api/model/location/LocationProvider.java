// Stand-in for the NIM UI kit location provider. The kit stand-in sends no location messages, so it asks the
// provider nothing; the app only hands one over (NimUIKit.setLocationProvider).
package com.netease.nim.uikit.api.model.location;

public interface LocationProvider {
}
