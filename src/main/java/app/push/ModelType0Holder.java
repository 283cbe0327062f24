/*
 * Creates the shared ModelType0 when this class is first initialized.
 */
package app.push;

final class ModelType0Holder {

    public static ModelType0 INSTANCE = new ModelType0((byte) 0);
}
