/*
 * Model of type 0 whose shared instance comes from ModelType0Holder.
 */
package app.push;

public final class ModelType0 extends ModelBase {
    static ModelType0 INSTANCE = null;

    private ModelType0() {
        super(0);
    }

    /**
     * Lets ModelType0Holder reach the private constructor.
     */
    ModelType0(byte unused) {
        this();
    }

    //Getting instance of Singleton class
    public static synchronized ModelType0 getInstance() {
        return ModelType0Holder.INSTANCE;
    }
}
