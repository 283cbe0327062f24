/*
 * Turns a key, parameter map, duration and count into an event, converting at most ten usable
 * parameters to ParamValue, and registers itself as the handler of a named entry in a
 * ParamContainer. createRecord and joinKey build an EventRecord and its key without creating an
 * event.
 */
package app.push;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TrackEvent extends BaseEvent implements EventHandler {
	
	public TrackEvent(String key, Map<String, Object> params, long duration, int count) {
		setKey(key);
		setTimestamp(System.currentTimeMillis());
		
		// params must be non-null; an empty map leaves the event without params.
		if (params.size() > 0) {
			setParams(convertParams(params));
		}
		
		// A count of 0 or below is stored as 1, and a non-positive duration is never set.
		setCount((count > 0) ? count : 1);
		
		if (duration > 0) {
			setDuration(duration);
		}
	}
	
	private HashMap<String, ParamValue> convertParams(Map<String, Object> params) {
		
		// count rises only for entries that are kept, so skipped values do not use up the ten
		// slots; which ten survive follows the map's iteration order.
		int count = 0;
		Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
		HashMap<String, ParamValue> rt = new HashMap<String, ParamValue>();
		
		// 有効な値は最大10件まで
		while (count < 10 && it.hasNext()) {
			Map.Entry<String, Object> e = it.next();
			ParamValue pv = new ParamValue();
			Object v = e.getValue();
			
			if (v instanceof String) {
				pv.setString((String) v);
				
			} else if (v instanceof Long) {
				pv.setLong((Long) v);
				
			} else if (v instanceof Integer) {
				pv.setLong(((Integer) v).longValue());
				
			} else if (v instanceof Float) {
				// Float and Double values are truncated toward zero, so 2.9 is sent as 2.
				pv.setLong(((Float) v).longValue());
				
			} else if (v instanceof Double) {
				pv.setLong(((Double) v).longValue());
			}
			
			// 値が設定されていない場合はスキップ
			if (!pv.isValid()) {
				continue;
			}
			
			rt.put(e.getKey(), pv);
			count++;
		}
		
		return rt;
	}
	
	public static EventRecord createRecord(String category, String label, Map<String, Object> params) {
		EventRecord record = new EventRecord();
		record.category = category;
		record.label = label;
		record.params = params;
		
		return record;
	}
	
	public static String joinKey(String category, String label, Map<String, Object> params) {
		// params is not used, so the key matches EventRecord.buildKey for the same category and
		// label.
		return category + label;
	}
	
	@Override
	public void handle(final ParamContainer container, final String tag) {
		ParamEntry foundEntry = null;
		if (container.size() > 0) {
			for (ParamEntry entry : container.getEntries()) {
				if (tag.equals(entry.getName())) {
					foundEntry = entry;
					break;
				}
			}
		}
		
		if (foundEntry == null) {
			foundEntry = new ParamEntry();
			foundEntry.setName(tag);
			container.add(foundEntry);
		}
		
		// A missing entry is created under tag, so after this call the container always holds an
		// entry named tag with this event as its handler.
		foundEntry.setHandler(this);
	}
	
}
