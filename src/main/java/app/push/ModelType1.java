/*
 * Model of type 1 whose shared instance comes from ModelType1Holder.
 */
package app.push;

public final class ModelType1 extends ModelBase {
    static ModelType1 INSTANCE = null;

    private ModelType1() {
        super(1);
    }

    /**
     * Lets ModelType1Holder reach the private constructor.
     */
    ModelType1(byte unused) {
        this();
    }

    //Getting instance of Singleton class
    public static synchronized ModelType1 getInstance() {
        return ModelType1Holder.INSTANCE;
    }
}
