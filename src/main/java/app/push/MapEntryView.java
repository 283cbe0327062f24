/*
 * Entry view that takes its key from the wrapped entry and finds its value by looking up
 * outer.mapView.key in the nested map stored as that entry's value.
 */
package app.push;

import java.util.Map;

class MapEntryView extends AbstractMapEntry {
    final TableMap.MapView.EntryView outer;

    MapEntryView(TableMap.MapView.EntryView outer, Map.Entry entry) {
        super();
        this.outer = outer;
        this.entry = entry;
    }

    final Map.Entry entry;


    @Override
    public Object getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        return ((Map) entry.getValue()).get(outer.mapView.key);
    }

    @Override
    public Object setValue(Object value) {
        // A null value is rejected before anything is written to the nested map; the return value
        // is whatever put returns.
        return ((Map) entry.getValue()).put(outer.mapView.key, Preconditions.checkNotNull(value));
    }
}
