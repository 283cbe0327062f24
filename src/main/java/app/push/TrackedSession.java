package app.push;

import java.util.ArrayList;

public final class TrackedSession {
  ArrayList entries;
  int state;
  int priority;
  long id;
  long sequence;
  int hash;

  public TrackedSession(long id, int priority) {
    this.entries = null;
    this.state = 0;
    this.priority = 0;
    this.id = 0;
    this.sequence = 0;
    this.hash = 0;
    this.id = id;
    this.priority = priority;
    this.state = 0;
    // hashCode follows the id, so sessions that are equal by id have the same hash.
    this.hash = this.hashCode();
  }

  @Override
  public final boolean equals(Object obj) {
    // Equality depends on id alone; priority, state, entries and sequence number are ignored.
    return obj instanceof TrackedSession && id == ((TrackedSession) obj).getId();
  }

  @Override
  public final int hashCode() {
    return (int) (id ^ (id >>> 32));
  }

  public final int getHash() {
    return this.hash;
  }

  public final long getId() {
    return this.id;
  }

  public final void setSequence(long sequence) {
    this.sequence = sequence;
  }

  public final void setEntries(ArrayList entryArrayList) {
    this.entries = entryArrayList;
  }

  public final int getPriority() {
    return this.priority;
  }

  public final int getState() {
    return this.state;
  }

  public final long getSequence() {
    return this.sequence;
  }

  public final ArrayList getEntries() {
    return this.entries;
  }
}
