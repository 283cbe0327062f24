/*
 * Holds a fixed array of value slots for one of seven numbered model types, sized from the
 * matching key array in Keys. getString reads the key name for a slot from that same array, so
 * slot i and key i line up. Subclasses only choose the type number passed to the constructor.
 */
package app.push;

public abstract class ModelBase implements ParamSet {
  private Object[] data;
  private Integer type;

  public ModelBase(int type) {
    this.data = null;
    this.type = null;
    int slotCount;
    this.type = type;
    slotCount = 0;

    // Types outside 0 to 6 leave slotCount at 0, and then no slot array is allocated.
    switch (this.type) {
      case 0: {
        slotCount = Keys.TYPE0_KEYS.length;
        break;
      }
      case 1: {
        slotCount = Keys.TYPE1_KEYS.length;
        break;
      }
      case 2: {
        slotCount = Keys.TYPE2_KEYS.length;
        break;
      }
      case 3: {
        slotCount = Keys.TYPE3_KEYS.length;
        break;
      }
      case 4: {
        slotCount = Keys.TYPE4_KEYS.length;
        break;
      }
      case 5: {
        slotCount = Keys.TYPE5_KEYS.length;
        break;
      }
      case 6: {
        slotCount = Keys.TYPE6_KEYS.length;
        break;
      }
    }

    if (slotCount > 0) {
      this.data = new Object[slotCount];
    }
  }

  @Override
  public final Object get(int index) {
    // An index below 0 or past the last slot reads as null rather than throwing.
    return ((index >= 0) && (index < this.data.length)) ? this.data[index] : null;
  }

  @Override
  public final void put(int index, Object value) {
    // Writes to an out-of-range index are dropped silently.
    if ((index >= 0) && (index < this.data.length)) {
      this.data[index] = value;
    }
  }

  @Override
  public final int size() {
    return this.data != null ? this.data.length : 0;
  }

  @Override
  public final String getString(int index) {
    String keys[] = null;

    switch (this.type) {
      case 0: {
        keys = Keys.TYPE0_KEYS;
        break;
      }
      case 1: {
        keys = Keys.TYPE1_KEYS;
        break;
      }
      case 2: {
        keys = Keys.TYPE2_KEYS;
        break;
      }
      case 3: {
        keys = Keys.TYPE3_KEYS;
        break;
      }
      case 4: {
        keys = Keys.TYPE4_KEYS;
        break;
      }
      case 5: {
        keys = Keys.TYPE5_KEYS;
        break;
      }
      case 6: {
        keys = Keys.TYPE6_KEYS;
        break;
      }
    }
    return keys != null ? keys[index] : null;
  }
}
