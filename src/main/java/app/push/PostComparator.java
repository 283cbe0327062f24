package app.push;

import java.util.Comparator;

final class PostComparator implements Comparator {

    final SendQueue queue;

    PostComparator(SendQueue queue){
        this.queue = queue;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // orders by state, then by sequence number
        TrackedSession session1 = (TrackedSession) obj1;
        TrackedSession session2 = (TrackedSession) obj2;
        int state1 = session1.getState();
        int state2 = session2.getState();
        // The higher state comes first; equal states go by the lower sequence number, and 0 is
        // returned only when state and sequence number are both equal.
        if (state2 <= state1) {
            if (state2 < state1)
                return -1;

            if (session1.getSequence() < session2.getSequence())
                return -1;
            if (session1.getSequence() == session2.getSequence())
                return 0;
        }

        return 1;
    }

}
