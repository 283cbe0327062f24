/*
 * Model of type 3; each new instance gets its own slot array.
 */
package app.push;

public final class ModelType3 extends ModelBase {
  public ModelType3() {
    super(3);
  }
}
