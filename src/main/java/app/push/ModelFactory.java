/*
 * Maps a type number to a model: types 0 and 1 return their shared instances, types 2 to 6 get a
 * new instance on each call, and any other number returns null.
 */
package app.push;

public final class ModelFactory {
    public static ParamSet createModel(int type) {
        ModelBase model = null;
        switch (type) {
            case 0: {
                // Every caller asking for type 0 gets the same object and shares its slots.
                model = ModelType0.getInstance();
            }
            break;
            case 1: {
                model = ModelType1.getInstance();
            }
            break;
            case 2: {
                model = new ModelType2();
            }
            break;
            case 3: {
                model = new ModelType3();
            }
            break;
            case 4: {
                model = new ModelType4();
            }
            break;
            case 5: {
                model = new ModelType5();
            }
            break;
            case 6: {
                model = new ModelType6();
            }
            break;
        }
        return model;
    }
}
