/*
 * Model of type 5; each new instance gets its own slot array.
 */
package app.push;

public final class ModelType5 extends ModelBase {
  public ModelType5() {
    super(5);
  }
}
