/*
 * Model of type 4; each new instance gets its own slot array.
 */
package app.push;

public final class ModelType4 extends ModelBase {
  public ModelType4() {
    super(4);
  }
}
