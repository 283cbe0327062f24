/*
 * Model of type 2; each new instance gets its own slot array.
 */
package app.push;

public final class ModelType2 extends ModelBase {
  public ModelType2() {
    super(2);
  }
}
