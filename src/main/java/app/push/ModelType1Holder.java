/*
 * Creates the shared ModelType1 when this class is first initialized.
 */
package app.push;

final class ModelType1Holder {

    public static ModelType1 INSTANCE = new ModelType1((byte) 0);
}
