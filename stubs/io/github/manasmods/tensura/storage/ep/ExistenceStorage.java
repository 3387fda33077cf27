// Stand-in for Tensura's ExistenceStorage: the EP kept on each entity.
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.manascore.storage.api.StorageKey;

public class ExistenceStorage implements IExistence {
    private static final StorageKey<ExistenceStorage> KEY = new StorageKey<>(entity -> new ExistenceStorage());
    private double ep;

    public static StorageKey<ExistenceStorage> getKey() {
        return KEY;
    }

    @Override
    public double getEP() {
        return ep;
    }

    @Override
    public void setEP(double ep) {
        this.ep = ep;
    }
}
