// Stand-in for ManasCore's StorageHolder: an object that keeps storages by key.
package io.github.manasmods.manascore.storage.api;

public interface StorageHolder {
    <T> T manasCore$getStorage(StorageKey<T> key);
}
