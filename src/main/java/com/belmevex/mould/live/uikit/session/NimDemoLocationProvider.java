package com.belmevex.mould.live.uikit.session;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 地理位置提供者（交给 NimUIKit.setLocationProvider）。
 * The app sends no location messages and the kit asks the provider for nothing, so there is no
 * map or locating here; LocationExtras keeps the keys a location screen would use.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
