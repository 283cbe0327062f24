/*
 * Buffers push events and uploads them as one JSON payload through ReportUploader, under settings
 * given to start. After start, addEvent collects events until durationMillis has passed since
 * startTime; then it flushes everything and resets. Before that, batch mode also flushes when
 * bufferedBytes reaches BATCH_BYTES_LIMIT, and real mode when flushIntervalMillis has passed since
 * lastFlushTime. checkFlush applies the same duration and interval checks without adding an event.
 * Nothing is kept until start succeeds, because addEvent and checkFlush return at once while
 * enabled is false.
 */
package app.push;

import android.content.Context;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush推送上报事件记录缓存控制器.
 *
 */
public final class PushEventBuffer {

    /**
     * 批量上报.
     */
    private static final int MODE_BATCH = 2;
    
    /**
     * 按时间间隔上报.
     */
    private static final int MODE_REAL = 1;

    /**
     * 按时间间隔上报所需的最短打点时长.
     */
    private static final long BATCH_TIME_LIMIT = 5 * 60 * 1000;

    /**
     * 单次批量上报大小限制.
     */
    private static final long BATCH_BYTES_LIMIT = 10 * 1024;

    /**
     * Filled once by the static block; entry 0 is the first argument of every Logger2 call here,
     * and entries 4 to 6 are the keys of the uploaded payload.
     */
    private static final String[] strings = new String[20];
    
    // 解码字符串表.
    static {
    	int index = 0;
    	int state = -1;
    	int look = -1;
    	char[] chars = "".toCharArray();
    	int length = chars.length;
    	int pos = 0;
    	while(true) {
    		// Each character is XOR-ed with a key chosen by its position modulo 5; the state
    		// switch then stores the finished string and loads the next array, stopping after
    		// index 19.
    		chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? 37 : pos % 5 == 1 ? 2 : pos % 5 == 2 ? 21 : pos % 5 == 3 ? 33 : 53));
    		pos++;
    		if(length <= pos) {
    			String tmp = new String(chars).intern();
    			switch(state) {
    		    	case -1:
    		    		strings[index] = tmp;
		    			index = 1;
		    			chars = "".toCharArray();
		    			state = 0;
		    			break;
			    	case 0:
			    		strings[index] = tmp;
		    			index = 2;
		    			chars = "".toCharArray();
		    			state = 1;
		    			break;
			    	case 1:
			    		strings[index] = tmp;
		    			index = 3;
		    			chars = "".toCharArray();
		    			state = 2;
		    			break;
			    	case 2:
			    		strings[index] = tmp;
		    			index = 4;
		    			chars = "".toCharArray();
		    			state = 3;
		    			break;
			    	case 3:
			    		strings[index] = tmp;
		    			index = 5;
		    			chars = "".toCharArray();
		    			state = 4;
		    			break;
			    	case 4:
			    		strings[index] = tmp;
		    			index = 6;
		    			chars = "".toCharArray();
		    			state = 5;
		    			break;
			    	case 5:
			    		strings[index] = tmp;
		    			index = 7;
		    			chars = "".toCharArray();
		    			state = 6;
		    			break;
			    	case 6:
			    		strings[index] = tmp;
		    			index = 8;
		    			chars = "".toCharArray();
		    			state = 7;
		    			break;
			    	case 7:
			    		strings[index] = tmp;
		    			index = 9;
		    			chars = "".toCharArray();
		    			state = 8;
		    			break;
			    	case 8:
			    		strings[index] = tmp;
		    			index = 10;
		    			chars = "".toCharArray();
		    			state = 9;
		    			break;
			    	case 9:
			    		strings[index] = tmp;
		    			index = 11;
		    			chars = "".toCharArray();
		    			state = 10;
		    			break;
			    	case 10:
			    		strings[index] = tmp;
		    			index = 12;
		    			chars = "".toCharArray();
		    			state = 11;
		    			break;
			    	case 11:
			    		strings[index] = tmp;
		    			index = 13;
		    			chars = "".toCharArray();
		    			state = 12;
		    			break;
			    	case 12:
			    		strings[index] = tmp;
		    			index = 14;
		    			chars = "".toCharArray();
		    			state = 13;
		    			break;
			    	case 13:
			    		strings[index] = tmp;
		    			index = 15;
		    			chars = "".toCharArray();
		    			state = 14;
		    			break;
			    	case 14:
			    		strings[index] = tmp;
		    			index = 16;
		    			chars = "".toCharArray();
		    			state = 15;
		    			break;
			    	case 15:
			    		strings[index] = tmp;
		    			index = 17;
		    			chars = "".toCharArray();
		    			state = 16;
		    			break;
			    	case 16:
			    		strings[index] = tmp;
		    			index = 18;
		    			chars = "".toCharArray();
		    			state = 17;
		    			break;
			    	case 17:
			    		strings[index] = tmp;
		    			index = 19;
		    			chars = "".toCharArray();
		    			state = 18;
		    			break;
			    	case 18:
			    		strings[index] = tmp;
		    			look = 19;
		    			break;
		    	}
    	    	if(look != -1) {
    	    		break;
    	    	}
    	    	length = chars.length;
    	    	pos = 0;
    		}
    	}
    }

    /**
     * 上报类型.
     * {@link PushEventBuffer#MODE_BATCH} {@link PushEventBuffer#MODE_REAL}
     */
    private int uploadMode = MODE_BATCH;

    /**
     * 当前上报数据大小.
     */
    private int bufferedBytes = 0;

    /**
     * 上报间隔.
     */
    private long flushIntervalMillis = 0;

    /**
     * 上次上报时间.
     */
    private long lastFlushTime = 0;

    /**
     * 当前批次开始上报时间.
     */
    private long startTime = 0;

    /**
     * 本次打点持续时长.
     */
    private long durationMillis = 0;

    /**
     * 系统布控日志级别.
     */
    protected int flags = 0;

    /**
     * 当前打点控制开关.
     */
    protected boolean enabled = false;

    /**
     * 推送记录事件列表.
     */
    private ArrayList<PushEvent> events = new ArrayList<PushEvent>();

    /**
     * Context.
     */
    private Context context;

    protected PushEventBuffer() {

    }

    /**
     * Reads the string from the end and ORs in one bit per known letter: v=1, d=2, i=4, w=8,
     * e=0x10. For example, "we" gives 0x18. Unknown letters are ignored, and because it only ORs,
     * bits already set are kept.
     */
    private void parseFlags(String flags) {
        int i = flags.length();
        while (i > 0) {
            char c = flags.charAt(--i);
            switch (c) {
            case 'v':
                this.flags |= 1;
                break;
            case 'd':
                this.flags |= 2;
                break;
            case 'i':
                this.flags |= 4;
                break;
            case 'w':
                this.flags |= 8;
                break;
            case 'e':
                this.flags |= 0x10;
                break;
            }
        }
    }

    /**
     * Does not clear events, so every caller clears the list or calls reset afterwards to avoid
     * sending the same events twice.
     */
    private void flush() {
        JSONObject json = buildPayload();
        if (json != null) {
            Logger2.log(strings[0], json.toString());
            ReportUploader.sendEvent(context, json);
        }
    }

    /**
     * Drops the context along with everything else, so buffering can resume only through start.
     */
    private void reset() {
        enabled = false;
        bufferedBytes = 0;
        durationMillis = 0;
        flushIntervalMillis = 0;
        lastFlushTime = 0;
        flags = 0;
        startTime = 0;
        uploadMode = MODE_BATCH;
        context = null;
        events.clear();
    }

    /**
     * A null result, meaning no events or a failed put, makes flush send nothing.
     */
    private JSONObject buildPayload() {
        if (events == null) {
            return null;
        }
        int size = events.size();
        if (size <= 0) {
            return null;
        }
        JSONArray eventsArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            PushEvent event = events.get(i);
            eventsArray.put(event.toJson());
        }
        if (eventsArray.length() <= 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        // Adds PushService.ˈ to the absolute gap in seconds between now and PushService.ˉ; for
        // example, 100 and 1000 with now at 1030 s give 100 + 30 = 130.
        long clt = PushService.ˈ
                + Math.abs(System.currentTimeMillis() / 1000 - PushService.ˉ);
        try {
            json.put(strings[4], eventsArray);
            json.put(strings[5], strings[3]);
            json.put(strings[6], clt);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    protected final void checkFlush() {
        if (!enabled) {
            return;
        }

        // Once the period is over, the remaining events go out and the buffer disables itself;
        // with durationMillis 600000 this happens ten minutes after start.
        if (System.currentTimeMillis() - startTime >= durationMillis) {
            flush();
            reset();
            return;
        }

        if (uploadMode != MODE_REAL || System.currentTimeMillis() - lastFlushTime < flushIntervalMillis) {
            return;
        }
        // Flush, clear and counter reset happen under the same lock addEvent uses, so no event can
        // be added between sending and clearing.
        synchronized (events) {
            flush();
            events.clear();
            bufferedBytes = 0;
            lastFlushTime = System.currentTimeMillis();
        }
        return;
    }

    /**
     * A period that is still running is flushed and reset first, so its events do not mix with the
     * new period's events.
     */
    protected final void start(Context context, String settings) {
        Logger2.log(strings[0], strings[17] + settings);
        Logger2.log(strings[0], strings[10]);
        try {
            if (enabled) {
                enabled = false;
                flush();
                reset();
            }
            this.context = context;
            // getString and getLong throw JSONException when a key is missing, which leads to the
            // catch and leaves the buffer reset and disabled.
            JSONObject json = new JSONObject(settings);
            String mode = json.getString(strings[13]);
            String flags = json.getString(strings[9]);
            if (mode != null) {
                if (mode.equals(strings[11])) {
                    this.uploadMode = MODE_BATCH;
                } else if (mode.equals(strings[16])) {
                    this.uploadMode = MODE_REAL;
                }
            }
            parseFlags(flags);
            // The duration is given in seconds and stored in milliseconds, so 600 becomes 600000.
            durationMillis = json.getLong(strings[12]) * 1000;
            Logger2.log(strings[0], strings[18] + mode);
            Logger2.log(strings[0], strings[19] + flags);
            if (uploadMode == MODE_REAL) {
                // lastFlushTime starts now, so the first interval flush comes one full interval
                // after start.
                flushIntervalMillis = json.getLong(strings[16]) * 1000L;
                lastFlushTime = System.currentTimeMillis();
                Logger2.log(strings[0], strings[15] + flushIntervalMillis / 1000 + "");
                // Periods shorter than five minutes (300000 ms) fall back to batch mode even
                // though an interval was read; for example, a 120-second duration ends up in batch
                // mode.
                if (durationMillis < BATCH_TIME_LIMIT) {
                    uploadMode = MODE_BATCH;
                }
            } else {
                Logger2.log(strings[0], strings[7]);
            }
        } catch (JSONException e) {
            reset();
            Logger2.log(strings[0], strings[14] + e.getMessage());
            return;
        }
        // These are set only after parsing succeeds, since the catch returns early.
        startTime = System.currentTimeMillis();
        enabled = true;
        Logger2.log(strings[0], strings[8]);
    }

    protected final void addEvent(PushEvent event) {
        if (!enabled) {
            return;
        }
        synchronized (events) {
            // The size is counted before the mode checks, so the batch limit test already includes
            // the incoming event.
            bufferedBytes += event.getSize();
            Logger2.log(strings[0], strings[1] + event.getSize());
            Logger2.log(strings[0], strings[2] + (durationMillis - (System.currentTimeMillis() - startTime)) / 1000 + "");
            switch (uploadMode) {
            case MODE_REAL:
                // After the period ends the incoming event is never added: flush sends only the
                // earlier events, and reset clears the list.
                if (System.currentTimeMillis() - startTime >= durationMillis) {
                    flush();
                    reset();
                    return;
                }
                // This test is strictly greater, whereas checkFlush uses at least, so an event
                // arriving exactly one interval after the last flush does not flush here.
                if (System.currentTimeMillis() - lastFlushTime > flushIntervalMillis) {
                    synchronized (events) {
                        flush();
                        events.clear();
                        bufferedBytes = 0;
                        lastFlushTime = System.currentTimeMillis();
                    }
                }
                events.add(event);
                return;
            case MODE_BATCH:
                if (System.currentTimeMillis() - startTime >= durationMillis) {
                    flush();
                    reset();
                    return;
                }
                // For example, 10000 buffered bytes plus a 300-byte event gives 10300, which is at
                // least 10240, so the old events are sent and the counter restarts at 300 for this
                // event, which then joins the emptied list.
                if (bufferedBytes >= BATCH_BYTES_LIMIT) {
                    flush();
                    events.clear();
                    bufferedBytes = event.getSize();
                }
                events.add(event);
                return;
            default:
                break;
            }
            return;
        }
    }
}
