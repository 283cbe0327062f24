/*
 * Model of type 6; each new instance gets its own slot array.
 */
package app.push;

public final class ModelType6 extends ModelBase {
  public ModelType6() {
    super(6);
  }
}
