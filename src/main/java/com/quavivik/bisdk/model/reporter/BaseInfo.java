/*
 * Gson writes the common part as a nested object named common and the flag under the key
 * usedAlais, spelled exactly as the field is.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * What every report holds: its common part (none in CommonInfo itself) and the alias flag.
 */
public abstract class BaseInfo {

    private final CommonInfo common;

    private boolean usedAlais;

    protected BaseInfo(CommonInfo common) {
        this.common = common;
    }

    public void setUsedAlais(boolean usedAlais) {
        this.usedAlais = usedAlais;
    }
}
