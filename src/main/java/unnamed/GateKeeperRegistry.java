/*
 * Keeps i40 objects per app id in a two-level concurrent map, with each object's a() value as the
 * inner key. putGateKeepers replaces an app's whole inner map in one put, and getGateKeepers
 * copies that map's values into a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GateKeeperRegistry {
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, i40>> registry = new ConcurrentHashMap<>();

    public final List<i40> getGateKeepers(String appId) {
        ib0.f(appId, "appId");
        Map<String, i40> map = registry.get(appId);
        // Stays null, rather than an empty list, when nothing was ever put for appId.
        List<i40> list = null;
        if (map != null) {
            list = new ArrayList<>(map.size());
            for (Map.Entry<String, i40> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    public final void putGateKeepers(String appId, List<? extends i40> gateKeeperList) {
        ib0.f(appId, "appId");
        ib0.f(gateKeeperList, "gateKeeperList");
        ConcurrentHashMap<String, i40> concurrentHashMap = new ConcurrentHashMap<>();
        // Objects with the same a() value overwrite each other, so the last one in the list wins.
        for (i40 gateKeeper : gateKeeperList) {
            concurrentHashMap.put(gateKeeper.a(), gateKeeper);
        }
        this.registry.put(appId, concurrentHashMap);
    }
}
